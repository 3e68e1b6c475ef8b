/*
 * Shows a two-column staggered grid of photos loaded from a remote JSON list, with three filter
 * buttons and a button for sending a new photo. onCreateView binds the views and, only when a
 * network is present, builds the adapter, starts the first load and wires the listeners. Each load
 * runs a ContentTask: it fetches and parses the JSON on a worker thread, then onPostExecute
 * appends the photo numbers and IDs to the photono and photo_id lists and adds the items to the
 * adapter. Switching filters clears those lists and the adapter before a new load. The photo
 * button needs sharedPreferences, which onResume sets; it either asks the user to log in or starts
 * the camera or gallery, and onActivityResult passes the chosen file path on to Photo_Send.
 */
package com.prirolix.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dodola.model.DuitangInfo;
import com.example.android.bitmapfun.util.Helper;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.adapter.StaggeredAdapter;
import com.prirolix.ui.Login;
import com.prirolix.ui.Photo_Info;
import com.prirolix.ui.Photo_Send;
import com.origamilabs.library.views.StaggeredGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class PhotosFragment extends Fragment {

	StaggeredGridView gridView;
	private ImageFetcher mImageFetcher;
	/**
	 * Replaced by each delivered result; it stays null until the first load finishes, so the
	 * filter handlers use it to tell whether anything needs clearing.
	 */
	List<DuitangInfo> duitangs;
	DuitangInfo newsInfo1;
	private StaggeredAdapter mAdapter;
	ImageView photo;
	Button photo_all, suipai_btn, biaoliao_btn;
	WindowManager wm;
	/**
	 * Returns local time as 14 digits in year-month-day-hour-minute-second order, used as a camera
	 * file name that stays unique to the second.
	 */
	public static String getStringToday() {  
        Date currentTime = new Date();  
         SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");  
        return formatter.format(currentTime);  
    } 
	/**
	 * Order matters: the chooser's which==0 runs the camera branch, and any other index runs the
	 * gallery pick.
	 */
	String[] items = { "相机", "相册" }; 
	/**
	 * Parallel to photo_id: entry i of each list belongs to grid position i, and the item click
	 * handler reads both lists at the clicked position.
	 */
	List<String> photono = new ArrayList<String>();
	List<String> photo_id = new ArrayList<String>();
	SharedPreferences sharedPreferences;
	String account;
	Dialog dialog_login;
	List newslist_result;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	@Override
	public void onCreate(Bundle savedInstanceState) {

		/**
		 * 设置为true后，就可以处理按钮menu了。
		 */
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		// Restores the camera file name after the activity is recreated while the camera app was
		// open, so onActivityResult can still find the photo.
		if (savedInstanceState != null) {
			ImageName = savedInstanceState.getString("ImageName");
		}
	}

	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	  Bundle savedInstanceState) { 
		  View rootView = inflater.inflate(R.layout.fragment_photos, container, false);
	  // Runs before the network check, so the buttons and photo view are bound even when there is
	  // no connection.
	  findView(rootView);
	  // Without a network, gridView and mAdapter stay null and click() is never called, so no
	  // listeners are set.
	  if (Util.isNetworkConnected(getActivity())) {
	  wm = (WindowManager)getActivity() 
				.getWindowManager(); 
		mImageFetcher = new ImageFetcher(getActivity(), 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		gridView = (StaggeredGridView) rootView.findViewById(R.id.staggeredGridView1);
		getResources().getDimensionPixelSize(R.dimen.margin);

		gridView.setFastScrollEnabled(true);

		// The adapter gets the screen height in pixels from the default display.
		mAdapter = new StaggeredAdapter(getActivity(),mImageFetcher,wm.getDefaultDisplay().getHeight());
		gridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
  		// Type 1 makes onPostExecute call addItemTop; "0" is the filter value for the all-photos
  		// tab.
  		AddItemToContainer(1, 1, "0");
  		click();
	} else {
		Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
	}
	return rootView;
	}
	/**
	 * Only type and type1 are used here: type1 becomes the type query parameter and the page
	 * number in the URL is fixed at 0.
	 */
	private void AddItemToContainer(int pageindex, int type, String type1) { 
		// The field task holds the last started ContentTask. Cancelling it keeps a load still
		// running (or whose result is not yet delivered) from adding its result, then a new
		// ContentTask of the given type is run and stored.
		task.cancel(true);
		String url;
		if(!type1.equals("")){
			url = "http://api.news.example:41001//app/discover_listVersionTwo?type=" + type1 + "&pictype=photoList&pageno=0&state=1";
		}else {
			url = "http://api.news.example:41001//app/discover_listVersionTwo?type=" + type1 + "&pictype=photoList&pageno=0&state=1";
		}
		Log.d("MainActivity", "current url:" + url); 
		task = new ContentTask(getActivity(), type); 
		task.execute(url); 
	}
		private int itemWidth; 
		private List<String> image_filenames;
		private int column_count = 2;
		private int page_count = 15; 
		private int current_page = 0; 
		private Display display;
		private AssetManager assetManager; 
		public void findView(View rootView) { 
			display = getActivity().getWindowManager().getDefaultDisplay(); 
			// Splits the display width across column_count columns, e.g. a 1080-pixel-wide display
			// gives 540.
			itemWidth = display.getWidth() / column_count; 
			assetManager = getActivity().getAssets(); 
			photo = (ImageView)rootView.findViewById(R.id.photo);
			photo_all = (Button)rootView.findViewById(R.id.photo_all);
			suipai_btn = (Button)rootView.findViewById(R.id.photo_suipai);
			biaoliao_btn = (Button)rootView.findViewById(R.id.photo_baoliao);
		}
		/**
		 * Built at field initialisation, before the fragment is attached, so getActivity() returns
		 * null here. This instance is never run; AddItemToContainer replaces it with each task it
		 * starts.
		 */
		private ContentTask task = new ContentTask(getActivity(), 2);
		/**
		 * Must run after gridView has been assigned in onCreateView, since the first call
		 * dereferences it.
		 */
		public void click() {
			gridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {  
	            
		            @Override  
		            public void onItemClick(StaggeredGridView parent,  
		                    View view, int position, long id) {  
		               System.out.println("-----");
		                for(int i=0;i<photono.size();i++){
		                	System.out.println(position+","+photono.get(position).toString());
		                }
		                Intent it = new Intent(getActivity(), Photo_Info.class);
		                // position must be below the sizes of photono and photo_id, which only
		                // grow when a load's result is delivered.
		                it.putExtra("photono", photono.get(position).toString());
		                
		                System.out.println(photono.get(position).toString());
		                it.putExtra("id", photo_id.get(position).toString());
		                startActivity(it);
		            }  
		  });  
			photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Reread on every click so that a login finished in another activity takes
					// effect; an empty account counts as logged out.
					account  = sharedPreferences.getString("account", "");
					if(account.equals("")){
						// The dialog is built and its two buttons are wired only once; later
						// clicks show the same instance again if it is not already visible.
						if(dialog_login==null){
							dialog_login = Util.showDialog(getActivity(), "提示", "请先登录您的账号",
									"取消", "确定");
							dialog_login.show();
							Button btOk_login = (Button) dialog_login.findViewById(R.id.bt_dialog_right);
							btOk_login.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog_login.dismiss();
									Intent it = new Intent(getActivity(), Login.class);
									startActivity(it);
								}
							});
							Button btCancel = (Button) dialog_login.findViewById(R.id.bt_dialog_left);
							btCancel.setOnClickListener(new View.OnClickListener() {
								@Override
							public void onClick(View v) {
								dialog_login.dismiss();
							}
						});
						} else {
							if(!dialog_login.isShowing()){
								dialog_login.show();
							}
					}
					} else {
						 new AlertDialog.Builder(getActivity())
		            	 .setTitle("请选择") 
		                 .setItems(items, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									// The leading slash lets onActivityResult join the name to the
									// external storage directory with plain string concatenation.
									ImageName = "/" + getStringToday()+ ".jpg";
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									// 指定调用相机拍照后照片的储存路径
									intent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(
													Environment
															.getExternalStorageDirectory(),
															ImageName)));

									// Request code 1 marks a camera result and code 2 a gallery
									// result; onActivityResult branches on these values.
									startActivityForResult(intent,
											1);
								} else {
									Intent intent = new Intent(
											Intent.ACTION_PICK, null);
									// 调用图库的所有图片
									intent.setDataAndType(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											"image/*");
									startActivityForResult(intent, 2);
								}
								
							}
		                	 
		                 }).create().show();
					}
					
				}
			});
			photo_all.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Each tab handler makes the other two buttons transparent with white text and
					// marks its own with the qiehuan_cur background and blue text.
					suipai_btn.setBackgroundColor(Color.parseColor("#00000000"));
					suipai_btn.setTextColor(Color.parseColor("#ffffff"));
					biaoliao_btn.setBackgroundColor(Color.parseColor("#00000000"));
					biaoliao_btn.setTextColor(Color.parseColor("#ffffff"));
					
					photo_all.setBackgroundResource(R.drawable.qiehuan_cur);
					photo_all.setTextColor(Color.parseColor("#0085da"));
					
					// The lists must be emptied before reloading because onPostExecute appends to
					// photono and photo_id instead of replacing them.
					if (duitangs != null) {

						photo_id.clear();
						photono.clear();
						duitangs.clear();
						mInfos.clear();
						mAdapter.remove();
						newsInfo1 = null;
					}
					AddItemToContainer(1, 1, "0");
					mAdapter.notifyDataSetChanged();
					
				}
			});
			suipai_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					photo_all.setBackgroundColor(Color.parseColor("#00000000"));
					photo_all.setTextColor(Color.parseColor("#ffffff"));
					biaoliao_btn.setBackgroundColor(Color.parseColor("#00000000"));
					biaoliao_btn.setTextColor(Color.parseColor("#ffffff"));
					
					suipai_btn.setBackgroundResource(R.drawable.qiehuan_cur); 
					suipai_btn.setTextColor(Color.parseColor("#0085da"));
					
					if (duitangs != null) {

						photo_id.clear();
						photono.clear();
						duitangs.clear();
						mInfos.clear();
						mAdapter.remove();
						newsInfo1 = null;
					}
					// "1" and, below, "2" select the other two filters; each still uses type 1, so
					// the results go through addItemTop.
					AddItemToContainer(1, 1, "1");
				}
			});
			biaoliao_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					photo_all.setBackgroundColor(Color.parseColor("#00000000"));
					photo_all.setTextColor(Color.parseColor("#ffffff"));
					suipai_btn.setBackgroundColor(Color.parseColor("#00000000"));
					suipai_btn.setTextColor(Color.parseColor("#ffffff"));
					
					biaoliao_btn.setBackgroundResource(R.drawable.qiehuan_cur);
					biaoliao_btn.setTextColor(Color.parseColor("#0085da"));
					
					if (duitangs != null) {

						photo_id.clear();
						photono.clear();
						duitangs.clear();
						mInfos.clear();
						mAdapter.remove();
						newsInfo1 = null;
					}
					AddItemToContainer(1, 1, "2");
				}
			});
		}
		private String ImageName;
		@Override
		public void onResume() {
			super.onResume();
			// Set on each resume, so the photo button's click handler, which only fires while the
			// fragment is resumed, always finds it set.
			sharedPreferences = getActivity().getSharedPreferences("jsnews",
					Context.MODE_PRIVATE);
			account = sharedPreferences.getString("account", "");
			System.out.println("uid=" + account);
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Keeps the pending camera file name across recreation; onCreate reads it back.
			outState.putString("ImageName", ImageName);
		}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);

	}

	/**
	 * Cleared together with the other lists whenever a filter tab is selected.
	 */
	LinkedList<DuitangInfo> mInfos = new LinkedList<DuitangInfo>();

	/**
	 * 
	 * 处理后台请求数据问题。
	 * 
	 */
	private class ContentTask extends AsyncTask<String, Integer, List<DuitangInfo>> {

		/**
		 * Passed to Helper.checkConnection; it is null for the field-initialised instance, which
		 * is never executed.
		 */
		private Context mContext;
		/**
		 * 1 sends results to addItemTop, 2 to addItemLast; with any other value only the ID lists
		 * are updated.
		 */
		private int mType = 1;
		/**
		 * Filled on the worker thread and copied into the fragment's lists only in onPostExecute,
		 * so the fragment's lists are changed only on the UI thread.
		 */
		private List<String> mPhotono = new ArrayList<String>();
		private List<String> mPhotoId = new ArrayList<String>();

		public ContentTask(Context context, int type) {
			super();
			this.mContext = context;
			this.mType = type;
		}

		@Override
		protected List<DuitangInfo> doInBackground(String... params) {
			List<DuitangInfo> newList = null;
			try {
				// parseNewsJSON returns a list even when fetching fails, so a null result only
				// comes from an IOException that it lets escape.
				newList = parseNewsJSON(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return newList;
		}

		/**
		 * Runs on the UI thread and, as usual for AsyncTask, is skipped once the task has been
		 * cancelled, so a cancelled load adds nothing.
		 */
		protected void onPostExecute(List<DuitangInfo> result) {
			duitangs = result;
			photono.addAll(mPhotono);
			photo_id.addAll(mPhotoId);
			if (mType == 1) {
				mAdapter.addItemTop(result);

				mAdapter.notifyDataSetChanged();
			} else if (mType == 2) {
				mAdapter.addItemLast(result);
				mAdapter.notifyDataSetChanged();
			}
		}

		protected void onPreExecute() {
		}

		/**
		 * 解析JSON数据
		 */
		public List<DuitangInfo> parseNewsJSON(String url) throws IOException {
			// This runs on the AsyncTask worker thread and fills task-local lists, which
			// onPostExecute hands to duitangs, photono and photo_id on the UI thread.
			List<DuitangInfo> duitangs = new ArrayList<DuitangInfo>();
			String json ="";
		        // With no connection json stays empty, the JSONObject constructor throws, and the
		        // JSONException handler leads to an empty list.
		        if (Helper.checkConnection(mContext)) {
		        	
		            try {
		            	json = Helper.getStringFromUrl(url);
					} catch (IOException e) {
						Log.e("IOException is : ", e.toString());
						e.printStackTrace();
						return duitangs;
					} 
		        	
		        }

			Log.d("MainActiivty", "json:" + json);
JSONObject object;
			if (json != null) {
				try {
					object = new JSONObject(
							json);
					 
					// Expects {"Value":{"PageInfo":...}}; PageInfo and its DList are each read as
					// strings and parsed again, DList as an array.
					String list_brand = object.getJSONObject("Value").getString("PageInfo");
					if (!StringUtil.isNull(list_brand)) {
						 String DList = new JSONObject(
								list_brand).getString("DList");
		            	if (!StringUtil.isNull(DList)) {
		            		JSONArray goodsArray = new JSONArray(DList);
		            		// Builds items from the last array element to the first, e.g. indices
		            		// 2, 1, 0 for three elements; a missing PassCommentCount makes getInt
		            		// throw and ends parsing with the items built so far.
		            		for(int i=goodsArray.length()-1;i>=0;i--){
		            			JSONObject newsInfoLeftObject = goodsArray
									.getJSONObject(i);

		            			// newsInfo1 ends up holding the last item built, which is array
		            			// element 0.
		            			newsInfo1 = new DuitangInfo();
		            			newsInfo1.setIsrc(newsInfoLeftObject.isNull("F_PicPath") ? ""
										: newsInfoLeftObject.getString("F_PicPath"));
		            			newsInfo1.setMsg(newsInfoLeftObject.isNull("Title") ? ""
										: newsInfoLeftObject.getString("Title"));
		            			newsInfo1.setDate(newsInfoLeftObject.isNull("ShootingTimeShow") ? ""
										: newsInfoLeftObject.getString("ShootingTimeShow"));
		            			newsInfo1.setCommentNum(newsInfoLeftObject.getInt("PassCommentCount"));
		            			
		            			newsInfo1.setState("1000");
		            				            			
		            			duitangs.add(newsInfo1);
		            		}
		                	// Collects ShootingNo and ID in array order; it runs only if the first
		                	// loop finished without an exception.
		                	for(int i=0;i<goodsArray.length();i++){
		                	
		                	
							JSONObject newsInfoLeftObject = goodsArray
									.getJSONObject(i);
							
								mPhotono.add(newsInfoLeftObject.getString("ShootingNo"));
							
								mPhotoId.add(newsInfoLeftObject.getString("ID"));
								System.out.println(newsInfoLeftObject.getString("ShootingNo"));
							}
		            	}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return duitangs;
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode="+requestCode);
		if (requestCode == 1) { 
			// The camera does not return data here because EXTRA_OUTPUT was set, so the path is
			// rebuilt from the saved ImageName.
			if (resultCode == getActivity().RESULT_OK) {
				try {
				System.out.println(Environment.getExternalStorageDirectory()+ImageName);
					Intent it = new Intent(getActivity(), Photo_Send.class);
					it.putExtra("path", Environment.getExternalStorageDirectory()+ImageName);
					it.putExtra("where", "1");
					startActivity(it);
				
				} catch (Exception e) {
					e.printStackTrace();
				} 
			} 
		} 
		if (requestCode == 2) { 
			if (resultCode == getActivity().RESULT_OK) {
				String[] proj = { MediaStore.Images.Media.DATA };
				Uri originalUri = data.getData();
				
				// Looks up the DATA column for the picked URI; the activity manages the returned
				// cursor, and the path is read from its first row.
				Cursor cursor = getActivity().managedQuery(originalUri, proj, null, null, null);  
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
				cursor.moveToFirst();    
				String path = cursor.getString(column_index); 
				System.out.println("本地相册路径："+path);
				
				Intent it = new Intent(getActivity(), Photo_Send.class);
				it.putExtra("path", path);
				// Both branches send "1" as the where extra to Photo_Send.
				it.putExtra("where", "1");
				startActivity(it);
			}

			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

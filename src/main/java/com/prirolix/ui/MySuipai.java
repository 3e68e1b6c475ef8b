/*
 * Shows the signed-in user's own uploaded photos in a two-column staggered grid, split by the
 * review state chosen with three tab buttons, and offers camera or gallery capture for a new
 * upload. Each tab click or successful delete clears the shared lists, then AddItemToContainer
 * starts a ContentTask. That task fetches the JSON list off the UI thread, fills its own number
 * and ID lists, and merges them into photono and photo_id on the UI thread. Grid positions index
 * photono and photo_id, so item click and long-press delete depend on those lists staying in step
 * with the adapter. Deletion runs on a worker thread and reports back through listHander, which
 * reloads the list.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dodola.model.DuitangInfo;
import com.example.android.bitmapfun.util.Helper;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.adapter.StaggeredAdapter;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;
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

public class MySuipai extends Activity {
	WindowManager wm;
	/**
	 * Set from photono just before delThread starts; delThread sends it to the delete call.
	 */
	String delphotono;
	/**
	 * Non-empty only while the state "2" tab is selected (set to "12" there, "" on the other two
	 * tabs); long-press deletion is offered only when it is non-empty.
	 */
	String tag = "";
	private String ImageName;
	ImageView back;
	ImageView photo;
	Button photo_tongguo, photo_chehui, photo_shehe;
	RelativeLayout mysuishou_nodata;
	/**
	 * Parallel to photo_id: both are filled by the same loop over the JSON array, so index i in
	 * each refers to the same record.
	 */
	List<String> photono = new ArrayList<String>();
	List<String> photo_id = new ArrayList<String>();
	SharedPreferences sharedPreferences;
	private AssetManager assetManager;
	String account; // 获取当前登录用户账号

	private Display display;

	private StaggeredAdapter mAdapter;
	private String[] items = { "相机", "相册" };

	private ImageFetcher mImageFetcher;
	private int column_count = 2;
	private int page_count = 15;
	private int current_page = 0;
	StaggeredGridView gridView;
	List<DuitangInfo> duitangs;
	DuitangInfo newsInfo1;
	private int itemWidth;
	private List<String> image_filenames;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	LinkedList<DuitangInfo> mInfos = new LinkedList<DuitangInfo>();

	/**
	 * Replaced by each AddItemToContainer call, which cancels the previous instance first.
	 */
	private ContentTask task = new ContentTask(this, 2);
	ImageView hengtiao;
	ImageView hengtiao1;
	ImageView hengtiao2;

	List newslist_result;
	List<String> getnum = new ArrayList<String>();
	int delPosition;
	/**
	 * Created on the main thread, so handleMessage runs there even though delThread posts from a
	 * worker thread. After a delete it clears every list and the adapter, then reloads with state
	 * "2" written out, because deletion is only reachable from that tab.
	 */
	private Handler listHander = new Handler() {
		public void handleMessage(Message msg) {
			// 如果消息来自子线程
			switch (msg.what) {
			// 业务标识
			case 1:
				try {

					Toast.makeText(MySuipai.this, "成功删除", 1).show();
					photo_id.clear();
					photono.clear();
					duitangs.clear();
					mInfos.clear();
					mAdapter.remove();
					newsInfo1 = null;
					AddItemToContainer(1, 1, "", "2");

				} catch (Exception e) {
					Log.e("err", e.toString());
				}
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Review-state filter sent as the state query parameter: "1", "0" or "2", matching the three
	 * tab buttons.
	 */
	String state = "1";

	/**
	 * Builds a 14-digit local timestamp (year through seconds), used as a camera file name so
	 * successive shots get different names.
	 */
	public static String getStringToday() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(currentTime);
	}

	/**
	 * Runs the network delete off the UI thread; only a non-null result posts message 1, so a
	 * failed delete leaves the grid unchanged and shows nothing.
	 */
	class delThread extends Thread {
		public void run() {
			String code = WebServiceIml.discover_delete(delphotono,
					MySuipai.this);
			if (code != null) {
				Message msg = new Message();
				msg.what = 1;
				listHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Keeps the pending camera file name, which onActivityResult needs to rebuild the photo path.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("ImageName", ImageName);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera's file name outlives this screen being rebuilt while the camera is up.
		if (savedInstanceState != null) {
			ImageName = savedInstanceState.getString("ImageName");
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mysuishou);
		TabActivity.MyApplication.getInstance().addActivity(this);

		display = getWindowManager().getDefaultDisplay();
		// Column width is half the screen width, e.g. 720 px wide gives 360 px per column.
		itemWidth = display.getWidth() / column_count;
		assetManager = getAssets();

		photo = (ImageView) findViewById(R.id.mysuishou_photo);
		photo_tongguo = (Button) findViewById(R.id.mysuishou_tongguo);
		photo_chehui = (Button) findViewById(R.id.mysuishou_chehui);
		photo_shehe = (Button) findViewById(R.id.mysuishou_shehe);
		mysuishou_nodata = (RelativeLayout) findViewById(R.id.mysuishou_nodata);

		back = (ImageView) findViewById(R.id.mysuipai_back);

		// An empty account means no user is signed in; it is still put into the request URL as the
		// uid.
		sharedPreferences = getSharedPreferences("jsnews", 0);
		account = sharedPreferences.getString("account", "");

		// 图片加载相关
		if (!Util.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络", 1).show();
			// Offline, only the back button is wired; gridView and mAdapter stay null and click()
			// is never called, so no list is loaded.
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();

				}
			});
		} else {

			// 图片加载
			mImageFetcher = new ImageFetcher(this, 240);
			mImageFetcher.setLoadingImage(R.drawable.empty_photo);
			gridView = (StaggeredGridView) findViewById(R.id.mystaggeredGridView1);

			wm = this.getWindowManager();

			getResources()
					.getDimensionPixelSize(R.dimen.margin);
			gridView.setFastScrollEnabled(true);

			// The adapter is given the screen height along with the shared image fetcher.
			mAdapter = new StaggeredAdapter(this, mImageFetcher, wm
					.getDefaultDisplay().getHeight());
			gridView.setAdapter(mAdapter);

			gridView.setOnItemLongClickListener(new StaggeredGridView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(StaggeredGridView parent,
						View view, final int position, long id) {
					try {

						// Delete is confirmed through a dialog and offered only on the state "2"
						// tab.
						if (!"".equals(tag)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MySuipai.this);
							LayoutInflater factory = LayoutInflater
									.from(MySuipai.this);
							final View textEntryView = factory.inflate(
									R.layout.del_dialog, null);// 加载自定义样式

							builder.setView(textEntryView);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
											// 删除照片
											delPosition = position;
											// Reads photono by grid position, so it relies on
											// photono being in the same order as the adapter's
											// items.
											delphotono = photono.get(position);
											new delThread().start();
										}
									});

							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						}

					} catch (Exception e) {
						Log.e("ex", e.toString());
					}

					// Returns false, so the long press is not reported as consumed.
					return false;
				}
			});

			mAdapter.notifyDataSetChanged();
			// Loads the initially selected tab, state "1", as page 1 with type 1, so results go to
			// the top of the adapter.
			AddItemToContainer(1, 1, "", state);

			click();
		}

	}

	/**
	 * Wires the back button, grid taps, the three state tabs and the photo-source picker; it must
	 * run after gridView and mAdapter exist.
	 */
	public void click() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		gridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridView parent, View view,
					int position, long id) {
				// 跳转到图片详情界面
				Intent it = new Intent(MySuipai.this, Photo_Info.class);
				// Passes the number and ID at the tapped position, plus a flag marking that the
				// detail screen was opened from this list.
				it.putExtra("photono", photono.get(position).toString());
				it.putExtra("id", photo_id.get(position).toString());
				it.putExtra("mysuipai", "1");
				startActivity(it);

			}
		});
		photo_tongguo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tag = "";
				photo_shehe.setBackgroundColor(Color.parseColor("#00000000"));
				photo_shehe.setTextColor(Color.parseColor("#ffffff"));

				photo_chehui.setBackgroundColor(Color.parseColor("#00000000"));
				photo_chehui.setTextColor(Color.parseColor("#ffffff"));

				photo_tongguo.setBackgroundResource(R.drawable.qiehuan_cur);
				photo_tongguo.setTextColor(Color.parseColor("#0085da"));

				// Each tab resets every list, the adapter and newsInfo1 before reloading, so
				// entries from the previous state are not mixed in.
				state = "1";
				photo_id.clear();
				photono.clear();
				duitangs.clear();
				mInfos.clear();
				mAdapter.remove();
				newsInfo1 = null;
				AddItemToContainer(1, 1, "", state);

			}

		});
		photo_shehe.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tag = "";
				photo_tongguo.setBackgroundColor(Color.parseColor("#00000000"));
				photo_tongguo.setTextColor(Color.parseColor("#ffffff"));

				photo_chehui.setBackgroundColor(Color.parseColor("#00000000"));
				photo_chehui.setTextColor(Color.parseColor("#ffffff"));

				photo_shehe.setBackgroundResource(R.drawable.qiehuan_cur);
				photo_shehe.setTextColor(Color.parseColor("#0085da"));

				// State "0" tab; same reset-and-reload sequence with delete disabled.
				state = "0";
				photo_id.clear();
				photono.clear();
				duitangs.clear();
				mInfos.clear();
				mAdapter.remove();
				newsInfo1 = null;
				AddItemToContainer(1, 1, "", state);

			}

		});
		photo_chehui.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only this tab enables long-press delete.
				tag = "12";
				photo_tongguo.setBackgroundColor(Color.parseColor("#00000000"));
				photo_tongguo.setTextColor(Color.parseColor("#ffffff"));

				photo_shehe.setBackgroundColor(Color.parseColor("#00000000"));
				photo_shehe.setTextColor(Color.parseColor("#ffffff"));

				photo_chehui.setBackgroundResource(R.drawable.qiehuan_cur);
				photo_chehui.setTextColor(Color.parseColor("#0085da"));

				state = "2";
				photo_id.clear();
				photono.clear();
				duitangs.clear();
				mInfos.clear();
				mAdapter.remove();
				newsInfo1 = null;
				AddItemToContainer(1, 1, "", state);

			}

		});
		photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(MySuipai.this).setTitle("请选择")
						.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Item 0 opens the camera and writes to a timestamp-named JPEG at
								// the external storage root; any other item opens the gallery
								// picker. Request codes 1 and 2 tell the two apart in
								// onActivityResult.
								if (which == 0) {

									ImageName = "/" + getStringToday()
											+ ".jpg";
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(
													Environment
															.getExternalStorageDirectory(),
													ImageName)));
									startActivityForResult(intent, 1);
								} else {
									Intent intent = new Intent(
											Intent.ACTION_PICK, null);
									intent.setDataAndType(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											"image/*");
									startActivityForResult(intent, 2);
								}
							}
						}).create().show();

			}

		});
	}

	/**
	 * Only state and type1 change the URL, and pageno is always 0 whatever pageindex is. Every
	 * call in this class passes an empty type1, so the second URL form is the one used.
	 */
	private void AddItemToContainer(int pageindex, int type, String type1,
			String state) {
		// A load still running is for the list being replaced. Once cancelled it never reaches
		// onPostExecute, so only this new load fills the lists.
		task.cancel(false);

		String url = "";
		if (!type1.equals("")) {
			url = "http://api.photo-feed.example:41001/"
					+ "/app/discover_listVersionTwo?type=0" + "&uid="
					+ account + "&pictype=photoList&state=" + state
					+ "&pageno=0";
		} else {
			url = "http://api.photo-feed.example:41001/"
					+ "/app/discover_listVersionTwo?uid=" + account
					+ "&type=0&pictype=photoList&state=" + state
					+ "&pageno=0";
		}

		Log.d("MainActivity", "current url:" + url);
		// Type 1 makes onPostExecute put results at the top of the adapter, type 2 at the bottom.
		task = new ContentTask(this, type);
		task.execute(url);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode=" + requestCode);
		// Camera result: the picture sits at the path built from ImageName, which must have
		// survived any rebuild of this activity.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				System.out.println(Environment.getExternalStorageDirectory()
						+ ImageName);
				Intent it = new Intent(MySuipai.this, Photo_Send.class);
				it.putExtra("path", Environment.getExternalStorageDirectory()
						+ ImageName);
				startActivity(it);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Gallery result: the returned content URI is queried for its DATA column to get a file
		// path, which goes to the upload screen.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Uri originalUri = data.getData();
			Cursor cursor = managedQuery(originalUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Uses only the first row of the cursor; one picked image gives one row.
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			System.out.println("本地相册路径：" + path);
			Intent it = new Intent(MySuipai.this, Photo_Send.class);
			it.putExtra("path", path);
			startActivity(it);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads one page of the list. Numbers and IDs go into its own lists during the background step
	 * and are appended to the activity's lists only in onPostExecute, which runs on the UI thread.
	 */
	private class ContentTask extends AsyncTask<String, Integer, List<DuitangInfo>> {

		private int mType = 1;
		private Context mContext;
		private List<String> mPhotono = new ArrayList<String>();
		private List<String> mPhotoId = new ArrayList<String>();

		public ContentTask(Context context, int type) {
			super();
			mContext = context;
			mType = type;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<DuitangInfo> doInBackground(String... params) {
			try {
				return parseNewsJSON(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<DuitangInfo> result) {
			// Appends rather than replaces, so callers clear photono and photo_id before starting
			// a reload.
			photono.addAll(mPhotono);
			photo_id.addAll(mPhotoId);

			// Type 1 puts the new page at the adapter's top, type 2 at its bottom; no other type
			// adds items.
			if (mType == 1) {
				mAdapter.addItemTop(result);
				mAdapter.notifyDataSetChanged();
			} else if (mType == 2) {
				mAdapter.addItemLast(result);
				mAdapter.notifyDataSetChanged();
			}
			// 判断list是否有数据，若无，页面进行提示
			if (result.size() > 0) {
				mysuishou_nodata.setVisibility(View.GONE);
			} else {
				mysuishou_nodata.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * Reads Value.PageInfo, itself a JSON string, then DList inside it, another JSON string
		 * holding the array of photo records. Missing text fields become ""; a missing
		 * PassCommentCount, State, ShootingNo or ID throws JSONException, which is logged, and the
		 * list built so far is returned.
		 */
		public List<DuitangInfo> parseNewsJSON(String url) throws IOException {
			// Reassigns the activity's shared duitangs field from the worker thread.
			duitangs = new ArrayList<DuitangInfo>();
			String json = "";

			// Without a connection json stays "", which fails to parse as JSON, so an empty list
			// comes back.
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
			if (json != null) {
				try {
					JSONObject root = new JSONObject(json);
					JSONObject Value_list_brand = root.getJSONObject("Value");

					String list_brand = Value_list_brand.getString("PageInfo");

					JSONObject list_brand1;
					String DList;
					if (!StringUtil.isNull(list_brand)) {
						list_brand1 = new JSONObject(list_brand);
						DList = list_brand1.getString("DList");

						JSONObject newsInfoLeftObject;
						if (!StringUtil.isNull(DList)) {

							// Display items are added from the last array element to the first,
							// while numbers and IDs below are added first to last: for records A,
							// B, C duitangs gets C, B, A and mPhotono gets A, B, C.
							JSONArray goodsArray = new JSONArray(DList);
							// 倒序遍历图片列表

							for (int i = goodsArray.length() - 1; i >= 0; i--) {
								newsInfoLeftObject = goodsArray.getJSONObject(i);
								newsInfo1 = new DuitangInfo();
								newsInfo1.setIsrc(newsInfoLeftObject
										.isNull("F_PicPath") ? ""
										: newsInfoLeftObject
												.getString("F_PicPath"));
								newsInfo1.setMsg(newsInfoLeftObject
										.isNull("Title") ? "" : newsInfoLeftObject
										.getString("Title"));
								newsInfo1
										.setDate(newsInfoLeftObject
												.isNull("ShootingTimeShow") ? ""
												: newsInfoLeftObject
														.getString("ShootingTimeShow"));
								newsInfo1.setCommentNum(newsInfoLeftObject
										.getInt("PassCommentCount"));
								newsInfo1.setState(newsInfoLeftObject
										.getString("State"));
								duitangs.add(newsInfo1);
							}
							for (int i = 0; i < goodsArray.length(); i++) {
								newsInfoLeftObject = goodsArray.getJSONObject(i);
								mPhotono.add(newsInfoLeftObject
										.getString("ShootingNo"));
								mPhotoId
										.add(newsInfoLeftObject.getString("ID"));
								System.out.println(newsInfoLeftObject
										.getString("ShootingNo"));
							}
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return duitangs;

		}
	}

}

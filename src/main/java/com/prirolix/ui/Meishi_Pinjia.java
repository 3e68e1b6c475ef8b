/*
 * Runs a store review screen where the user rates four star rows, writes up to 100 characters of
 * text, may give a per-person price, and attaches up to 9 photos. On start it restores any draft
 * from the intent and the photo list from shared preferences, then loads the review field list on
 * a background thread; the handler copies field names into the labels and tags each label with its
 * list index. Submitting runs SendThread, which fills those fields, posts the review through
 * WebServiceIml, then re-encodes each photo and uploads it as a multipart POST that carries the
 * returned evaluation number. Worker threads report back only through messages to webHander, and
 * the static photo lists are shared with the picker and zoom screens and cleared on back or
 * success.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rendanex.util.ImageUtil;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.CommentFieldBean;
import com.prirolix.bean.CommonBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;
import com.ralvotro.multiphotopicker.adapter.ImagePublishAdapter;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.KeyboardUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 美食评论
 * 
 */
public class Meishi_Pinjia extends Activity {

	/**
	 * Review text; the watcher below cuts it to 100 characters, and submit refuses it while empty.
	 */
	EditText meishi_pinlun_et;
	// 人均
	EditText meishi_info_renjun_et;
	Button meishi_pinlun_send;
	/**
	 * Overall-rating stars: clicking the nth star lights stars 1 to n and sets all_vaule to n;
	 * intentState redraws the same pattern from a restored value.
	 */
	ImageView all_iv1, all_iv2, all_iv3, all_iv4, all_iv5;
	/**
	 * This row and the next two work like the overall row and feed kouwei_value, huanjing_value
	 * and fuwu_value; their labels carry field indices 1, 2 and 3.
	 */
	ImageView kouwei_iv1, kouwei_iv2, kouwei_iv3, kouwei_iv4, kouwei_iv5;
	ImageView huanjing_iv1, huanjing_iv2, huanjing_iv3, huanjing_iv4, huanjing_iv5;
	ImageView fuwu_iv1, fuwu_iv2, fuwu_iv3, fuwu_iv4, fuwu_iv5;

	/**
	 * Shows how many characters are left out of 100.
	 */
	TextView meishi_pinlun_zishu;

	boolean all_iv1_index = true;
	boolean all_iv2_index = true;
	boolean all_iv3_index = true;
	boolean all_iv4_index = true;
	boolean all_iv5_index = true;
	boolean kouwei_iv1_index = true;
	boolean kouwei_iv2_index = true;
	boolean kouwei_iv3_index = true;
	boolean kouwei_iv4_index = true;
	boolean kouwei_iv5_index = true;
	boolean huanjing_iv1_index = true;
	boolean huanjing_iv2_index = true;
	boolean huanjing_iv3_index = true;
	boolean huanjing_iv4_index = true;
	boolean huanjing_iv5_index = true;
	boolean fuwu_iv1_index = true;
	boolean fuwu_iv2_index = true;
	boolean fuwu_iv3_index = true;
	boolean fuwu_iv4_index = true;
	boolean fuwu_iv5_index = true;
	/**
	 * Overall rating, 0 until a star is clicked or a value arrives in the intent; submit is
	 * blocked while it is 0, and it is written into field 0.
	 */
	int all_vaule;
	/**
	 * Ratings for fields 1 to 3; unlike the overall rating they are not checked, so an unpicked
	 * row is submitted as "0".
	 */
	int kouwei_value, huanjing_value = 0, fuwu_value;
	/**
	 * storeName fills the title; storeNo names the store for both the field-list query and every
	 * upload.
	 */
	String storeName;
	String storeNo;
	/**
	 * Draft text and price passed in by the intent; applied to the two EditTexts once the watcher
	 * is attached.
	 */
	String dec;
	/**
	 * User account read from the "jsnews" preferences, "" when absent; sent as userno on uploads
	 * and as the account on the review.
	 */
	String account;
	String renjun;
	/**
	 * Evaluation number returned by the review submit; each photo upload sends it as evaluateNo,
	 * and a failure message resets it to "".
	 */
	String value;
	/**
	 * Success dialog, built once on the first success message and only reshown afterwards.
	 */
	Dialog dialog;

	/**
	 * Holds only the bitmap decoded last by change(); onDestroy recycles that one.
	 */
	Bitmap bit;

	/**
	 * Photos picked for this review. Being static, the list outlives this screen and is shared
	 * with the album and zoom screens; getTempFromPref may swap in a new list object before the
	 * adapter is built.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * Re-encoded copies made by change(); these, not the picks, are what get uploaded.
	 */
	public static List<ImageItem> new_mDataList = new ArrayList<ImageItem>();

	private GridView mGridView;
	private ImagePublishAdapter mAdapter;
	// 拍照请求码
	private static final int TAKE_PICTURE = 0;

	/**
	 * The address ends in "?", so sendphoto appends "storeNo=..." directly and every parameter
	 * travels in the query string.
	 */
	private String SERVER_URL = "http://api.paper.example:43001/uploadfile/StoreAlbumSubmit?";// 服务器的地址
	/**
	 * Submit progress; shown right before SendThread starts and dismissed by the handler on
	 * failure or success.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Multipart delimiters: a part opens with "--*****\r\n" and the body closes with
	 * "--*****--\r\n\r\n". The boundary must match the one in the Content-Type header.
	 */
	private String end = "\r\n";
	private String twoHyphens = "--";
	private String boundary = "*****";
	/**
	 * Loading dialog for the field list; built once in onCreate and dismissed by either field-list
	 * message.
	 */
	CustomProgressDialog progressDialog;
	SharedPreferences mySharedPreferences;

	/**
	 * Review fields from FW_CommentPage. Positions 0 to 4 map to the overall, three row and price
	 * labels, whose tags hold those indices. Written on the loader thread and read on the UI
	 * thread and SendThread.
	 */
	private List<CommentFieldBean> mCommentFieldBean;

	/**
	 * Price row: visible only when the intent carries AttrTypeBasicStr. When visible, a price is
	 * required and is written into the field at meishi_info_renjue's tag.
	 */
	private View mRenjun_layout;
	private TextView mMeishi_pinlun_pingjia, mMeishi_pinlun_kouwei, mMeishi_pinlun_huanjing, mMeishi_pinlun_fuwu;
	public static final int SEND_PINGJIA_ERR1_TYPE = 0x02; // 提交评价后服务器返回的信息
	public static final int SEND_PINGJIA_ERR_TYPE = 0x03;// 提交失败
	public static final int OBTAIN_COMMENTFIELD_BEAN_SUCCUSE_TYPE = 0X04; // 成功加载美食评论页面信息
	public static final int OBTAIN_COMMENTFIELD_BEAN_FAIL_TYPE = 0X05; // 加载美食评论页面信息失败
	TextView meishi_info_pinlun_title, meishi_info_renjue;

	/**
	 * File the camera writes to; set before the camera opens, saved across recreation and read
	 * when the result returns.
	 */
	private String path = "";

	/**
	 * Keeps the pending camera path if the system rebuilds this screen while the camera app is in
	 * front.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", path);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera's file name outlives this screen being rebuilt while the camera is up.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path");
		}
		// Must come before setContentView; Android refuses window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabActivity.MyApplication.getInstance().addActivity(Meishi_Pinjia.this);
		setContentView(R.layout.meishi_pinlun);

		// Logs disk and network use on the main thread; the VM policy kills the process when a
		// SQLite object is leaked.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog()
				.build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);

		Intent it = getIntent();

		// These are the same keys the album button passes on, so a screen started with them gets
		// that draft back.
		storeNo = it.getStringExtra("storeno");
		storeName = it.getStringExtra("storename");
		dec = it.getStringExtra("dec");
		renjun = it.getStringExtra("renjun");

		mProgressDialog = new ProgressDialog(Meishi_Pinjia.this);
		mProgressDialog.setMessage("正在提交，请稍后...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		// Integer.valueOf(null) throws NumberFormatException, so the parsing stops at the first
		// missing value. For example, all_value "3" with no huanjing_value gives an overall 3 and
		// leaves the other three at 0.
		try {
			all_vaule = Integer.valueOf(it.getStringExtra("all_value"));
			huanjing_value = Integer.valueOf(it.getStringExtra("huanjing_value"));
			kouwei_value = Integer.valueOf(it.getStringExtra("kouwei_value"));
			fuwu_value = Integer.valueOf(it.getStringExtra("fuwu_value"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Private preference file holding the logged-in account; "" when none is stored.
		mySharedPreferences = getSharedPreferences("jsnews", Activity.MODE_PRIVATE);
		account = mySharedPreferences.getString("account", "");
		
		/*
		 * 从SharedPreferences中获取缓存的图片数据集
		 */
		getTempFromPref();
				
		// Photos handed in by another screen are appended after whatever getTempFromPref loaded,
		// with no check for duplicates.
		List<ImageItem> incomingDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (incomingDataList != null) {
			mDataList.addAll(incomingDataList);
		}
		
		meishi_info_pinlun_title = (TextView) findViewById(R.id.meishi_info_pinlun_title);
		meishi_info_pinlun_title.setText(storeName);

		mRenjun_layout = findViewById(R.id.renjun_layout_id);
		meishi_info_renjue = (TextView) findViewById(R.id.meishi_info_renjue);
		// The price row's label text comes from this extra; an empty or missing value hides the
		// whole row, and that turns off price validation and the price field on submit.
		if (TextUtils.isEmpty(getIntent().getStringExtra("AttrTypeBasicStr")))
			mRenjun_layout.setVisibility(View.GONE);
		else {
			mRenjun_layout.setVisibility(View.VISIBLE);
			meishi_info_renjue.setText(getIntent().getStringExtra("AttrTypeBasicStr"));
		}

		all_iv1 = (ImageView) findViewById(R.id.meishi_pinlun_all_xing);
		all_iv2 = (ImageView) findViewById(R.id.meishi_pinlun_all_xing2);
		all_iv3 = (ImageView) findViewById(R.id.meishi_pinlun_all_xing3);
		all_iv4 = (ImageView) findViewById(R.id.meishi_pinlun_all_xing4);
		all_iv5 = (ImageView) findViewById(R.id.meishi_pinlun_all_xing5);
		kouwei_iv1 = (ImageView) findViewById(R.id.meishi_pinlun_kouwei_xing);
		kouwei_iv2 = (ImageView) findViewById(R.id.meishi_pinlun_kouwei_xing2);
		kouwei_iv3 = (ImageView) findViewById(R.id.meishi_pinlun_kouwei_xing3);
		kouwei_iv4 = (ImageView) findViewById(R.id.meishi_pinlun_kouwei_xing4);
		kouwei_iv5 = (ImageView) findViewById(R.id.meishi_pinlun_kouwei_xing5);
		huanjing_iv1 = (ImageView) findViewById(R.id.meishi_pinlun_huanjing_xing);
		huanjing_iv2 = (ImageView) findViewById(R.id.meishi_pinlun_huanjing_xing2);
		huanjing_iv3 = (ImageView) findViewById(R.id.meishi_pinlun_huanjing_xing3);
		huanjing_iv4 = (ImageView) findViewById(R.id.meishi_pinlun_huanjing_xing4);
		huanjing_iv5 = (ImageView) findViewById(R.id.meishi_pinlun_huanjing_xing5);
		fuwu_iv1 = (ImageView) findViewById(R.id.meishi_pinlun_fuwu_xing);
		fuwu_iv2 = (ImageView) findViewById(R.id.meishi_pinlun_fuwu_xing2);
		fuwu_iv3 = (ImageView) findViewById(R.id.meishi_pinlun_fuwu_xing3);
		fuwu_iv4 = (ImageView) findViewById(R.id.meishi_pinlun_fuwu_xing4);
		fuwu_iv5 = (ImageView) findViewById(R.id.meishi_pinlun_fuwu_xing5);

		meishi_pinlun_send = (Button) findViewById(R.id.meishi_pinlun_send);
		meishi_pinlun_et = (EditText) findViewById(R.id.meishi_pinlun_et);
		meishi_info_renjun_et = (EditText) findViewById(R.id.meishi_info_renjun_et);
		meishi_pinlun_zishu = (TextView) findViewById(R.id.meishi_pinlun_zishu);

		// Needs all twenty star views found above, since each listener is attached to one of them.
		initClick();
		mGridView = (GridView) findViewById(R.id.meishi_pinlun_gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Built after mDataList is final for this start, so the grid wraps the same list that
		// later additions mutate.
		mAdapter = new ImagePublishAdapter(Meishi_Pinjia.this, mDataList, 2);

		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell at index equal to the photo count opens the photo-source popup, after
				// hiding the keyboard if it is open. A lower index opens the zoom screen at that
				// photo with the whole list.
				if (position == getDataSize()) {
					if (KeyboardUtil.getKeyboardState(Meishi_Pinjia.this)) {
						KeyboardUtil.hideKeyboard(Meishi_Pinjia.this);
					}
					new PopupWindows(Meishi_Pinjia.this, mGridView);
				} else {
					System.out.println(mDataList.size());
					Intent intent = new Intent(Meishi_Pinjia.this, ImageZoomActivity_Pinlun.class);
					intent.putExtra("image_list", (Serializable) mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
		});

		meishi_pinlun_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order (overall rating, then text, then price only if its row
				// shows), and the first failure only toasts. Passing all of them shows the
				// progress dialog and starts SendThread.
				if (all_vaule == 0) {
					Toast.makeText(Meishi_Pinjia.this, "请进行评价", Toast.LENGTH_LONG).show();
				} else {
					if ("".equals(meishi_pinlun_et.getText().toString())) {
						Toast.makeText(Meishi_Pinjia.this, "请填写评价内容", Toast.LENGTH_LONG).show();
					} else {
						if (mRenjun_layout.getVisibility() == View.VISIBLE) {
							if ("".equals(meishi_info_renjun_et.getText().toString())) {
								Toast.makeText(Meishi_Pinjia.this, "请输入人均价格", Toast.LENGTH_LONG).show();
							} else {
								mProgressDialog.show();
								new SendThread().start();
							}
						} else {
							mProgressDialog.show();
							new SendThread().start();
						}

					}
				}
			}
		});

		ImageView back = (ImageView) findViewById(R.id.meishi_info_pinlun_back);
		// Back clears the cached photo key and both static lists before closing, so the next
		// review starts with no photos.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeTempFromPref();
				finish();
			}
		});

		meishi_pinlun_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming with setText fires this listener again with exactly 100 characters, and
				// that second call sets the label to "还可以输入0个字".
				String content = meishi_pinlun_et.getText().toString();
				System.out.println(content.length());
				// Past 100 characters the text is cut back to the first 100. For example, 40
				// characters shows "还可以输入60个字".
				if (content.length() > 100) {
					Toast.makeText(Meishi_Pinjia.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
					meishi_pinlun_et.setText(content.substring(0, 100));
					meishi_pinlun_et.setSelection(100);
				} else {
					int nb = 100 - content.length();
					meishi_pinlun_zishu.setText("还可以输入" + nb + "个字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Runs after the watcher is attached, so restoring the text also updates the remaining
		// count.
		if (dec != null) {
			meishi_pinlun_et.setText(dec);
		}

		if (renjun != null) {
			meishi_info_renjun_et.setText(renjun);
		}
		// Star images are redrawn only when an overall rating arrived; the three other rows are
		// skipped too while it is 0.
		if (all_vaule != 0) {
			intentState();
		}

		// Only created once; the check keeps an existing dialog.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}

		// These labels get their text and index tags from the field-list handler; SendThread reads
		// the tags.
		mMeishi_pinlun_pingjia = (TextView) findViewById(R.id.meishi_pinlun_pingjia);
		mMeishi_pinlun_kouwei = (TextView) findViewById(R.id.meishi_pinlun_kouwei);
		mMeishi_pinlun_huanjing = (TextView) findViewById(R.id.meishi_pinlun_huanjing);
		mMeishi_pinlun_fuwu = (TextView) findViewById(R.id.meishi_pinlun_fuwu);

		// This loading dialog is dismissed when the field list arrives, with entries or without.
		progressDialog.show();
		new FW_CommentPagetThread().start();
	}

	/** 从Pref获取缓存的数据集 */
	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp2", MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images2", null);
		if (!TextUtils.isEmpty(prefStr)) {
			final List<ImageItem> tempImages = JSON.parseArray(prefStr, ImageItem.class);
			mDataList = tempImages;
		}
	}

	/**
	 * Treats a null list as empty; the grid uses this to find the trailing add cell.
	 */
	private int getDataSize() {
		return mDataList == null ? 0 : mDataList.size();
	}

	/**
	 * Photo slots left out of 9, never negative: 7 photos gives 2, and 11 gives 0. Passed to the
	 * album chooser.
	 */
	private int getAvailableSize() {
		int availSize = 9 - mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}

	public String getString(String s) {
		String path = null;
		if (s == null) {
			return "";
		}
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bit != null) {
			bit.recycle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		notifyDataChanged();
	}

	/**
	 * Decodes each pick with convertToBitmap(path, 400, 500), saves the result as
	 * "/myimage/<millis>.jpg", and appends a copy pointing at the saved file. It adds to
	 * new_mDataList without clearing it, so callers clear it first.
	 */
	public void change() {
		if (mDataList.size() > 0) {
			for (int i = 0; i < mDataList.size(); i++) {
				ImageItem item = mDataList.get(i);
				System.out.println(item.sourcePath);
				bit = ImageUtil.convertToBitmap(item.sourcePath, 400, 500);
				System.out.println(bit.getRowBytes() * bit.getHeight());
				ImageItem item1 = new ImageItem();
				item1.sourcePath = ImageUtil.saveBitmap2file(bit, "/myimage/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
				new_mDataList.add(item1);
			}
		}

	}

	/**
	 * The query string carries every parameter, including the local file path as filename. The
	 * body is the file as one multipart part, then the closing boundary. Returns whether the
	 * server took the photo (its reply's Code is "200"); errors are printed and count as not.
	 */
	public boolean sendphoto(String path) {
		// Built outside the try so the finally block can disconnect it whether the upload succeeds
		// or throws.
		HttpURLConnection con = null;
		try {
			URL url = new URL(SERVER_URL + "storeNo=" + storeNo + "&userno=" + account + "&filename=" + path + "&evaluateNo=" + value + "&type=" + "1"
					+ "&describe=" + "&groupNo=");
			System.out.println(SERVER_URL + "storeNo=" + storeNo + "&userno=" + account + "&filename=" + path + "&evaluateNo=" + value + "&type=" + "1"
					+ "&describe=" + "&groupNo=");
			con = (HttpURLConnection) url.openConnection();

			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			// A POST with output enabled; the multipart body written below is the request body,
			// and the boundary in the header matches the one in the body.
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);

			DataOutputStream dataOut = new DataOutputStream(con.getOutputStream());
			// One entry keyed by the full path, so the part's name is that path and its filename
			// is the file's last segment.
			Map<String, File> fileMap = new HashMap<String, File>();
			fileMap.put(path, new File(path));
			writeFileParams(fileMap, dataOut);
			Map<String, String> strMap = new HashMap<String, String>();
			paramsEnd(dataOut);

			// The body is complete once the closing boundary is written; getInputStream then sends
			// it and waits for the reply.
			dataOut.flush();
			// 读取响应内容
			InputStream inputStream = con.getInputStream();
			StringBuffer response = new StringBuffer();
			int ch;
			// Reads the reply one byte at a time and casts each to char, so only single-byte text
			// comes back intact.
			while ((ch = inputStream.read()) != -1) {
				response.append((char) ch);

			}
			System.out.println("上传成功" + (response.toString().trim()));
			inputStream.close();
			dataOut.close();
			// Success means the reply parses as a JSON object whose Code is "200". A reply that is
			// not JSON throws, which the catch turns into false.
			return "200".equals(JSON.parseObject(response.toString().trim()).getString("Code"));
		} catch (Exception e) {
			System.out.println("err=" + e);
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param params
	 * @param dataOut
	 * @throws Exception
	 */
	private void writeFileParams(Map<String, File> params, DataOutputStream dataOut) throws Exception {
		Set<String> keySet = params.keySet();
		for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
			String name = it.next();
			File value = params.get(name);
			dataOut.writeBytes(twoHyphens + boundary + end);
			dataOut.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + value.getName() + "\"" + end);
			dataOut.writeBytes("Content-Type: " + getContentType(value) + end);
			dataOut.writeBytes(end);
			dataOut.write(getBytes(value));
			dataOut.writeBytes(end);
		}
	}

	/**
	 * 上传文件的类型
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	private String getContentType(File f) throws Exception {
		// The same type for every file, whatever it holds.
		return "application/octet-stream";
	}

	/**
	 * 将文件转化为二进制数据上传
	 * 
	 * @param f
	 * @return
	 * @throws Exception
	 */
	private byte[] getBytes(File f) throws Exception {
		// Loads the whole file into memory in 1024-byte reads before anything is written to the
		// connection.
		System.out.println(f.toString());
		FileInputStream fileIn = new FileInputStream(f);

		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];
		int count;
		while ((count = fileIn.read(buffer)) != -1) {
			byteOut.write(buffer, 0, count);
		}

		fileIn.close();

		return byteOut.toByteArray();

	}

	/**
	 * Closing delimiter "--*****--" plus a trailing blank line; it must follow the last part.
	 */
	private void paramsEnd(DataOutputStream dataOut) throws Exception {
		dataOut.writeBytes(twoHyphens + boundary + twoHyphens + end);
		dataOut.writeBytes(end);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press, clears the photo cache and both lists and closes, as the back
		// image does. Repeat events and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			removeTempFromPref();
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in milliseconds under "myimage" on external storage. A
		// missing parent folder is created, and a file that already exists is deleted so the
		// camera writes fresh.
		File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		// Stored before the camera starts, because the result intent is not read and
		// onActivityResult rebuilds the photo item from this path.
		path = vFile.getPath();
		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/** 移除临时数据缓存 */
	private void removeTempFromPref() {
		// Clears the cached photo list key with a synchronous commit.
		SharedPreferences sp = getSharedPreferences("myApp2", MODE_PRIVATE);
		sp.edit().remove("pref_temp_images2").commit();
		sp.edit().clear();
		sp.edit().commit();
		// Empties the shared static lists too, so the grid and any later upload see no photos.
		mDataList.clear();
		new_mDataList.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// -1 is Activity.RESULT_OK. A cancelled capture or a list already at 9 adds nothing,
			// and neither does an empty path.
			if (mDataList.size() < 9 && resultCode == -1) {
				if (!TextUtils.isEmpty(path)) {
					ImageItem item = new ImageItem();
					item.sourcePath = path;
					mDataList.add(item);
				}
			}
			break;
		}
	}

	/**
	 * Redraws the grid from mDataList.
	 */
	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Full-screen popup anchored at the bottom of the grid, offering the camera, the album or
	 * cancel; each button dismisses it.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The camera result comes back through onActivityResult with request code
					// TAKE_PICTURE.
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Hands the current draft (text, price, four ratings) and the free slots to
					// the album screen, then finishes this one; the picks survive in the static
					// mDataList.
					Intent intent = new Intent(Meishi_Pinjia.this, ImageBucketChooseActivity_Pinlun.class);
					intent.putExtra("can_add_image_size", getAvailableSize());
					intent.putExtra("storeno", storeNo);
					intent.putExtra("storename", storeName);
					intent.putExtra("dec", meishi_pinlun_et.getText().toString());
					intent.putExtra("renjun", meishi_info_renjun_et.getText().toString());
					intent.putExtra("all_value", String.valueOf(all_vaule));
					intent.putExtra("huanjing_value", String.valueOf(huanjing_value));
					intent.putExtra("kouwei_value", String.valueOf(kouwei_value));
					intent.putExtra("fuwu_value", String.valueOf(fuwu_value));

					startActivity(intent);
					finish();
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Sets one listener per star. Clicking star n in a row lights stars 1 to n, dims the rest and
	 * stores n, so repeated clicks only overwrite the value.
	 */
	void initClick() {
		all_iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv2.setBackgroundResource(R.drawable.dianpingxing);
				all_iv3.setBackgroundResource(R.drawable.dianpingxing);
				all_iv4.setBackgroundResource(R.drawable.dianpingxing);
				all_iv5.setBackgroundResource(R.drawable.dianpingxing);
				all_vaule = 1;
			}
		});
		all_iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv3.setBackgroundResource(R.drawable.dianpingxing);
				all_iv4.setBackgroundResource(R.drawable.dianpingxing);
				all_iv5.setBackgroundResource(R.drawable.dianpingxing);
				all_vaule = 2;
			}
		});
		all_iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv4.setBackgroundResource(R.drawable.dianpingxing);
				all_iv5.setBackgroundResource(R.drawable.dianpingxing);
				all_vaule = 3;
			}
		});
		all_iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv5.setBackgroundResource(R.drawable.dianpingxing);
				all_vaule = 4;
			}
		});
		all_iv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_iv5.setBackgroundResource(R.drawable.dianpingxing_liang);
				all_vaule = 5;
			}
		});
		// Second row: its value goes to field index 1 on submit.
		kouwei_iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_value = 1;
			}
		});
		kouwei_iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_value = 2;
			}
		});
		kouwei_iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_value = 3;
			}
		});
		kouwei_iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing);
				kouwei_value = 4;
			}
		});
		kouwei_iv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing_liang);
				kouwei_value = 5;
			}
		});
		// Third row: its value goes to field index 2 on submit.
		huanjing_iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_value = 1;
			}
		});
		huanjing_iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_value = 2;
			}
		});
		huanjing_iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_value = 3;
			}
		});
		huanjing_iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing);
				huanjing_value = 4;
			}
		});
		huanjing_iv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing_liang);
				huanjing_value = 5;
			}
		});
		// Fourth row: its value goes to field index 3 on submit.
		fuwu_iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_value = 1;
			}
		});
		fuwu_iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_value = 2;
			}
		});
		fuwu_iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_value = 3;
			}
		});
		fuwu_iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing);
				fuwu_value = 4;
			}
		});
		fuwu_iv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing_liang);
				fuwu_value = 5;
			}
		});
	}

	/**
	 * Redraws all four rows from restored values with the same pattern as the click handlers; a
	 * value of 0 or outside 1 to 5 leaves that row's images as they are.
	 */
	void intentState() {
		if (all_vaule == 1) {
			all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv2.setBackgroundResource(R.drawable.dianpingxing);
			all_iv3.setBackgroundResource(R.drawable.dianpingxing);
			all_iv4.setBackgroundResource(R.drawable.dianpingxing);
			all_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (all_vaule == 2) {
			all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv3.setBackgroundResource(R.drawable.dianpingxing);
			all_iv4.setBackgroundResource(R.drawable.dianpingxing);
			all_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (all_vaule == 3) {
			all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv4.setBackgroundResource(R.drawable.dianpingxing);
			all_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (all_vaule == 4) {
			all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (all_vaule == 5) {
			all_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
			all_iv5.setBackgroundResource(R.drawable.dianpingxing_liang);
		}

		if (kouwei_value == 1) {
			kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing);
			kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing);
			kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing);
			kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (kouwei_value == 2) {
			kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing);
			kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing);
			kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (kouwei_value == 3) {
			kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing);
			kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (kouwei_value == 4) {
			kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (kouwei_value == 5) {
			kouwei_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
			kouwei_iv5.setBackgroundResource(R.drawable.dianpingxing_liang);
		}

		if (huanjing_value == 1) {
			huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing);
			huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing);
			huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing);
			huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (huanjing_value == 2) {
			huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing);
			huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing);
			huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (huanjing_value == 3) {
			huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing);
			huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (huanjing_value == 4) {
			huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (huanjing_value == 5) {
			huanjing_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
			huanjing_iv5.setBackgroundResource(R.drawable.dianpingxing_liang);
		}

		if (fuwu_value == 1) {
			fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing);
			fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing);
			fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing);
			fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (fuwu_value == 2) {
			fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing);
			fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing);
			fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (fuwu_value == 3) {
			fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing);
			fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (fuwu_value == 4) {
			fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing);
		} else if (fuwu_value == 5) {
			fuwu_iv1.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv2.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv3.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv4.setBackgroundResource(R.drawable.dianpingxing_liang);
			fuwu_iv5.setBackgroundResource(R.drawable.dianpingxing_liang);
		}
	}

	/**
	 * 提交美食评论操作
	 * 
	 * 
	 */
	class SendThread extends Thread {
		@Override
		public void run() {
			System.out.println(meishi_pinlun_et.getText().toString());
			System.out.println(meishi_info_renjun_et.getText().toString());
			System.out.println(all_vaule);
			// Without a field list or a tagged overall label there is nowhere to write the
			// ratings, so this reports failure at once.
			if (mCommentFieldBean == null || mMeishi_pinlun_pingjia.getTag() == null) {
				Message msg = new Message();
				msg.what = SEND_PINGJIA_ERR_TYPE;
				webHander.sendMessage(msg);
				return;
			}
			// Each tag is the field index set by the loading handler: overall to 0, the three rows
			// to 1, 2 and 3.
			mCommentFieldBean.get((Integer) mMeishi_pinlun_pingjia.getTag()).setFieldValue(String.valueOf(all_vaule));
			mCommentFieldBean.get((Integer) mMeishi_pinlun_kouwei.getTag()).setFieldValue(String.valueOf(kouwei_value));
			mCommentFieldBean.get((Integer) mMeishi_pinlun_huanjing.getTag()).setFieldValue(String.valueOf(huanjing_value));
			mCommentFieldBean.get((Integer) mMeishi_pinlun_fuwu.getTag()).setFieldValue(String.valueOf(fuwu_value));
			// Price goes into field 4, and only while the price row is visible.
			if (mRenjun_layout.getVisibility() == View.VISIBLE)
				mCommentFieldBean.get((Integer) meishi_info_renjue.getTag()).setFieldValue(meishi_info_renjun_et.getText().toString());

			// Sends the store number, account, review text and the filled field list; a null reply
			// counts as a failure.
			CommonBean cb = WebServiceIml.FW_StoreCommentSubmit(storeNo, account, meishi_pinlun_et.getText().toString(), mCommentFieldBean, storeNo,
					Meishi_Pinjia.this);
			if (cb != null) {
				value = cb.getValue();
			} else {
				Message msg = new Message();
				msg.what = SEND_PINGJIA_ERR_TYPE;
				webHander.sendMessage(msg);
				return;
			}
			// Every non-null reply posts its message text here; the handler currently ignores this
			// message type.
			Message msgg = new Message();
			msgg.what = SEND_PINGJIA_ERR1_TYPE;
			Bundle data = new Bundle();
			data.putString("message", cb.getMessage());
			msgg.setData(data);
			webHander.sendMessage(msgg);
			// Counts as success only when Code is "200" and a non-empty evaluation number came
			// back, since uploads need that number.
			if (cb.getCode().equals("200")) {// 成功
				if (value != null && !TextUtils.isEmpty(value)) {
					if (mDataList.size() > 0) {
						// change() writes re-encoded copies into new_mDataList, and only those
						// copies are uploaded, not the original picks; a failed send's copies go.
						new_mDataList.clear();
						change();
						boolean sent = true;
						for (int i = 0; i < new_mDataList.size(); i++) {
							ImageItem item = new_mDataList.get(i);
							System.out.println(item.sourcePath);
							sent &= sendphoto(item.sourcePath);
						}
						Message msg = new Message();
						// A what value of 1 means success. It does not clash with the constants
						// 0x02 to 0x04. A photo not taken is a failure, and the picks are kept.
						msg.what = sent ? 1 : SEND_PINGJIA_ERR_TYPE;
						webHander.sendMessage(msg);
					} else {
						Message msg = new Message();
						// With no photos a successful review reports success right away.
						msg.what = 1;
						webHander.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					msg.what = SEND_PINGJIA_ERR_TYPE;
					webHander.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = SEND_PINGJIA_ERR_TYPE;
				webHander.sendMessage(msg);
			}
		}
	}

	/** 加载美食评论页面各项的线程 */
	private class FW_CommentPagetThread extends Thread {
		@Override
		public void run() {
			super.run();
			mCommentFieldBean = WebServiceIml.FW_CommentPage(Meishi_Pinjia.this, storeNo);
			// An empty or null field list leaves the view tags unset and only closes the dialog.
			if (mCommentFieldBean != null && mCommentFieldBean.size() > 0) {
				Message msg = new Message();
				msg.what = OBTAIN_COMMENTFIELD_BEAN_SUCCUSE_TYPE;
				webHander.sendMessage(msg);
			} else {
				webHander.sendEmptyMessage(OBTAIN_COMMENTFIELD_BEAN_FAIL_TYPE);
			}
		}
	}

	/** 加载数据 或 数据提交后更新UI */
	private Handler webHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SEND_PINGJIA_ERR1_TYPE:
				break;

			case SEND_PINGJIA_ERR_TYPE:
				// Shared failure path for submit and upload: clears the evaluation number and
				// closes the progress dialog. The draft and photo picks are kept, so the user can
				// retry.
				Toast.makeText(Meishi_Pinjia.this, "提交失败。", Toast.LENGTH_SHORT).show();
				value = "";
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				break;

			case 1:
				// Success clears the photo cache and lists; the dialog's OK button closes the
				// screen.
				mProgressDialog.dismiss();
				removeTempFromPref();
				if (dialog == null) {
					dialog = Util.showDialog(Meishi_Pinjia.this, "提示", "上传成功，请等待审核中", "确定");
					dialog.show();
					final Button btOk = (Button) dialog.findViewById(R.id.bt_dialog_middle);
					btOk.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				} else {
					if (!dialog.isShowing())
						dialog.show();
				}

				break;

			case OBTAIN_COMMENTFIELD_BEAN_SUCCUSE_TYPE:
				/** 加载美食评论页面各项数据 */
				for (int i = 0; i < mCommentFieldBean.size(); i++) {
					CommentFieldBean bean = mCommentFieldBean.get(i);
					switch (i) {
					case 0:
						mMeishi_pinlun_pingjia.setTag(0);
						mMeishi_pinlun_pingjia.setText(bean.getFieldName());
						break;
					case 1:
						mMeishi_pinlun_kouwei.setTag(1);
						mMeishi_pinlun_kouwei.setText(bean.getFieldName());
						break;
					case 2:
						mMeishi_pinlun_huanjing.setTag(2);
						mMeishi_pinlun_huanjing.setText(bean.getFieldName());
						break;
					case 3:
						mMeishi_pinlun_fuwu.setTag(3);
						mMeishi_pinlun_fuwu.setText(bean.getFieldName());
						break;
					case 4:
						meishi_info_renjue.setTag(4);
						meishi_info_renjue.setText(bean.getFieldName());
						break;
					}
				}

				if (progressDialog != null)
					progressDialog.dismiss();
				break;
			case OBTAIN_COMMENTFIELD_BEAN_FAIL_TYPE:
				// Nothing gets tagged, so a later submit fails at SendThread's tag check.
				progressDialog.dismiss();
				break;
			}
		}
	};
}

/*
 * Collects pictures for one store and uploads them. Camera shots and gallery picks each become an
 * ImageItem in mDataList, which ImagePublishAdapter shows in the grid. The send button starts
 * SendThread, which shrinks each picture, posts each one through sendphoto and then sends a single
 * message to webHander. webHander runs on the main thread, closes the progress dialog and either
 * finishes the screen or reports failure. path carries the camera's target file from takePhoto to
 * onActivityResult and is saved across the screen being rebuilt.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.main.R;
import com.ralvotro.multiphotopicker.adapter.ImagePublishAdapter;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.rendanex.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 上传商家图片: pictures taken or picked here go to the album of the store Meishi_Info passes
 * ("storeno", "storename"), one upload each, the same way Meishi_Pinjia sends its pictures.
 */
public class PublishActivity extends Activity {
	/**
	 * The two request codes tell onActivityResult whether a result came from the camera or the
	 * gallery.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int PICK_PICTURE = 1;
	/**
	 * Parameters are appended straight after the trailing "?".
	 */
	private String SERVER_URL = "http://api.paper.example:43001/uploadfile/StoreAlbumSubmit?";
	/**
	 * Pieces of the multipart body: with these values each part opens with "--*****\r\n" and the
	 * body ends with "--*****--\r\n". The boundary must match the one given in the Content-Type
	 * header.
	 */
	private String end = "\r\n";
	private String twoHyphens = "--";
	private String boundary = "*****";
	/**
	 * Dialog choice 0 opens the camera; any other choice opens the gallery.
	 */
	String[] choose = { "拍照", "本地图片" };
	String storeNo;
	String storeName;
	/**
	 * Read from the "jsnews" preferences, or an empty string if none is stored, and sent as
	 * userno.
	 */
	String account;
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private GridView mGridView;
	private ImagePublishAdapter mAdapter;
	/**
	 * Shown just before SendThread starts, and dismissed by webHander on both outcomes.
	 */
	ProgressDialog progressDialog;
	/**
	 * The file the camera was last told to write to.
	 */
	private String path = "";

	/**
	 * what 1: every picture was taken by the server; what 2: at least one was not.
	 */
	private Handler webHander = new Handler() {
		// Built on the thread that creates the activity, so this runs there and may touch the
		// dialog and toasts, which SendThread must not.
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				Toast.makeText(PublishActivity.this, "上传成功，请等待审核中", Toast.LENGTH_LONG).show();
				// Only on full success does the screen close; after a failure mDataList is
				// unchanged, so a second tap on send posts every picture again.
				finish();
				break;
			case 2:
				Toast.makeText(PublishActivity.this, "上传失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without this, path would be lost if the screen were rebuilt while the camera app was
		// open.
		outState.putString("path", path);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera's file name outlives this screen being rebuilt while the camera is up.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pic_send);
		storeNo = getIntent().getStringExtra("storeno");
		storeName = getIntent().getStringExtra("storename");
		SharedPreferences mySharedPreferences = getSharedPreferences("jsnews", Activity.MODE_PRIVATE);
		account = mySharedPreferences.getString("account", "");

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在上传...");
		progressDialog.setCanceledOnTouchOutside(false);

		TextView pic_send_title = (TextView) findViewById(R.id.pic_send_title);
		pic_send_title.setText(storeName);
		ImageView back = (ImageView) findViewById(R.id.pic_send_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mGridView = (GridView) findViewById(R.id.pic_send_gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImagePublishAdapter(this, mDataList, 1);
		mGridView.setAdapter(mAdapter);
		// The cell after the last picture is the add button; the adapter drops it at 9 pictures.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the add cell reacts; taps on pictures already in the list do nothing.
				if (position == mDataList.size()) {
					new AlertDialog.Builder(PublishActivity.this).setTitle("请选择")
							.setItems(choose, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (which == 0) {
										takePhoto();
									} else {
										Intent intent = new Intent(Intent.ACTION_PICK, null);
										intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
										startActivityForResult(intent, PICK_PICTURE);
									}
								}
							}).create().show();
				}
			}
		});

		Button pic_send = (Button) findViewById(R.id.pic_send);
		pic_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty list SendThread's loop would run zero times and ok would stay
				// true, so success would be reported with nothing sent.
				if (mDataList.size() == 0) {
					Toast.makeText(PublishActivity.this, "请添加图片", Toast.LENGTH_SHORT).show();
				} else {
					progressDialog.show();
					new SendThread().start();
				}
			}
		});
	}

	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Named after the current time in milliseconds, giving a new file per shot; mkdirs makes
		// the folder on first use.
		File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		vFile.getParentFile().mkdirs();
		// Recorded before launch, because the camera reports only success and onActivityResult
		// needs to know where it wrote.
		path = vFile.getPath();
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(vFile));
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or gallery leaves the list as it was.
		if (resultCode == RESULT_OK) {
			ImageItem item = new ImageItem();
			if (requestCode == TAKE_PICTURE) {
				item.sourcePath = path;
			} else if (requestCode == PICK_PICTURE) {
				// The gallery answers with a content uri; its DATA column is the file path.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// A pick yields one image, so only the first row is read.
				cursor.moveToFirst();
				item.sourcePath = cursor.getString(column_index);
			}
			mDataList.add(item);
			// The grid redraws with the new picture and moves the add cell one place on.
			mAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each picture is shrunk to 400 x 500 into /myimage/ first, as Meishi_Pinjia does, and the copy
	 * is sent.
	 */
	class SendThread extends Thread {
		/**
		 * Runs off the main thread and only signals the outcome through webHander.
		 */
		public void run() {
			boolean ok = true;
			// Pictures go one at a time, and a failed upload does not stop the rest; one failure
			// is enough to report failure.
			for (int i = 0; i < mDataList.size(); i++) {
				Bitmap bit = ImageUtil.convertToBitmap(mDataList.get(i).sourcePath, 400, 500);
				// The shrunken copy gets its own time-based name, and that copy, not the source,
				// is sent.
				String filePath = ImageUtil.saveBitmap2file(bit, "/myimage/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
				if (!sendphoto(filePath)) {
					ok = false;
				}
			}
			webHander.sendEmptyMessage(ok ? 1 : 2);
		}
	}

	/**
	 * The query string carries every parameter, the body the file as one multipart part and the
	 * closing boundary. There is no evaluation behind these pictures, so evaluateNo is empty; the type is the
	 * album type 1 that Meishi_Pinjia sends too.
	 */
	public boolean sendphoto(String path) {
		try {
			// filename carries the copy's full local path, the same string written below as the
			// part's field name.
			URL url = new URL(SERVER_URL + "storeNo=" + storeNo + "&userno=" + account + "&filename=" + path + "&evaluateNo=" + "&type=" + "1"
					+ "&describe=" + "&groupNo=");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);

			DataOutputStream dataOut = null;
			InputStream inputStream = null;
			try {
				dataOut = new DataOutputStream(con.getOutputStream());
				// The body is one part: the boundary line, headers naming the field after the full
				// path and the file after its last segment, a blank line, the file bytes, then the
				// closing boundary.
				dataOut.writeBytes(twoHyphens + boundary + end);
				dataOut.writeBytes("Content-Disposition: form-data; name=\"" + path + "\"; filename=\"" + new File(path).getName() + "\"" + end);
				dataOut.writeBytes("Content-Type: application/octet-stream" + end);
				dataOut.writeBytes(end);
				// The whole file is read into memory before it is written.
				dataOut.write(getBytes(new File(path)));
				dataOut.writeBytes(end);
				dataOut.writeBytes(twoHyphens + boundary + twoHyphens + end);
				dataOut.writeBytes(end);
				dataOut.flush();
				// The reply is the usual envelope; only its Code "200" means the picture was taken.
				inputStream = con.getInputStream();
				ByteArrayOutputStream response = new ByteArrayOutputStream();
				int ch;
				while ((ch = inputStream.read()) != -1) {
					response.write(ch);
				}
				System.out.println("上传" + path + ":" + response.toString("UTF-8"));
				// A reply that is not JSON or has no Code throws JSONException, which also returns
				// false.
				return "200".equals(new JSONObject(response.toString("UTF-8")).getString("Code"));
			} finally {
				// The finally block runs even after the return above, so the streams and the
				// connection are released on every path.
				if (dataOut != null) {
					dataOut.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				con.disconnect();
			}
		} catch (Exception e) {
			System.out.println("err=" + e);
			// Any failure, from the network, the file or the reply, counts as a failed upload.
			return false;
		}
	}

	/**
	 * Reads the file in 1 KB chunks and returns all of its bytes; an empty file gives an empty
	 * array.
	 */
	private byte[] getBytes(File f) throws Exception {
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
}

/*
 * Lets the user attach up to three images, pick a post type and enter a title and body, then
 * uploads the images one at a time over HTTP. Each image slot opens a camera, gallery or clear
 * menu, and onActivityResult stores the returned file path for that slot and shows a small
 * preview. Pressing send starts a PinlunThread for the first filled slot. send() posts the outcome
 * to webHander, which starts the next thread for any filled slot not yet in path_list, or shows
 * the success dialog once none remain. The photoNo from each server reply is carried into the
 * query of the next upload.
 */
package com.prirolix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class Photo_Send extends Activity {
	/**
	 * pic, pic2 and pic3 are the three image slots; bl and sp are the two type toggles that set
	 * type.
	 */
	ImageView pic,back,sp,bl,pic2,pic3;//选择图片
	EditText title_et,content_et;//标题,内容
	Button send_btn;//提交 
	private String ImageName; //最终的图片名称
	private Dialog dialog;
	String account;
	SharedPreferences sharedPreferences;
	ProgressDialog mProgressDialog;
	/**
	 * Every slot shows this menu, and the clicked index is matched as 0 for camera, 1 for gallery
	 * and 2 for clearing the slot.
	 */
	String[] items = new String[] { "相机", "相册", "刪除" };
	
	/**
	 * path3 starts as an empty string, while path2 stays null until a result or a clear sets it.
	 */
	String path3="";
	/**
	 * Click counters for bl and sp; an even count before the click selects that toggle, and an odd
	 * count only swaps its drawable back.
	 */
	int i=0,j=0;
	boolean isflag;
	private String SERVER_URL="http://upload.example:43001/uploadfile/discover_Moresubmit?"; 
	private String end = "\r\n";  
	private String twoHyphens = "--";  
	/**
	 * Delimiter between multipart parts; writeFileParams and paramsEnd both prefix it with
	 * twoHyphens.
	 */
	private String boundary = "*****"; 
	/**
	 * Post type sent to the server: "1" after selecting sp, "2" after selecting bl; while it is
	 * empty, sending is refused.
	 */
	String type="";
	/**
	 * Holds the Value field of the last reply and is sent back as photoNo with the next upload.
	 */
	String photoNo="";
	Intent it;
	/**
	 * path belongs to slot pic, path2 to pic2 and path3 to pic3; send_path is the one the next
	 * PinlunThread uploads.
	 */
	String path,path2,send_path;
	/**
	 * Paths the server has accepted; webHander skips these when it chooses the next upload.
	 */
	List<String> path_list=new ArrayList<String>();
	/**
	 * Gives local time as fourteen digits, from year down to second, so each camera capture gets a
	 * new file name unless two fall in the same second.
	 */
	public static String getStringToday() {
	    Date currentTime = new Date();
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	    return formatter.format(currentTime);
	    }
	/**
	 * Byte sizes recorded for the first two slots when their images are set.
	 */
	int length,length2,length3;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// ImageName is the only state saved, because the camera result handlers rebuild the
		// captured file's path from it.
		outState.putString("ImageName", ImageName);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera's file name outlives this screen being rebuilt while the camera is up.
		if (savedInstanceState != null) {
			ImageName = savedInstanceState.getString("ImageName");
		}
		// Must run before setContentView, or the window refuses the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.suipai_send);
		// Registers this screen in the activity list kept by TabActivity.MyApplication.
		TabActivity.MyApplication.getInstance().addActivity(this);
		it=getIntent();
		// The launching screen passes the first image's path, which fills slot pic at start-up.
		path=it.getStringExtra("path");
		// Only whether this extra is present matters later: the success dialog goes to TabActivity
		// when it is set, otherwise to MySuipai.
		String where=it.getStringExtra("where");
		System.out.println("intent path="+path);
		System.out.println("where path="+where);

		pic=(ImageView) findViewById(R.id.suipai_send_pic);
		pic2=(ImageView) findViewById(R.id.suipai_send_pic2);
		pic3=(ImageView) findViewById(R.id.suipai_send_pic3);
		bl=(ImageView) findViewById(R.id.suipai_send_pl);
		sp=(ImageView) findViewById(R.id.suipai_send_sp);
		
		title_et=(EditText) findViewById(R.id.suipai_send_et);
		content_et=(EditText) findViewById(R.id.suipai_send_et2);
		send_btn=(Button) findViewById(R.id.suipai_send_btn);
		back=(ImageView) findViewById(R.id.suipai_send_back);
		sharedPreferences = getSharedPreferences("jsnews", Context.MODE_PRIVATE);
		// Sent as the uid query parameter with every upload; an empty string if nothing is stored.
		account = sharedPreferences.getString("account", "");
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交，请稍后...");
		// Stays up until webHander dismisses it after the last upload or the first failure.
		mProgressDialog.setCanceledOnTouchOutside(false);
	
		pic.setBackgroundDrawable(null);
		// Decodes a preview about 120 px wide; an empty path gives a null bitmap and a blank slot.
		pic.setImageBitmap(getBitmapByWidth(path,120,0));
		

		try {
			// Reads the whole file just to measure it; if the file can't be read the exception is
			// only logged and length stays 0.
			length=getBytes(new File(path)).length;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Diagnostic output only; each of these calls decodes or reads the file again.
		System.out.println("asdfa"+getBitmapsize(getBitmapByWidth(path,120,0)));
		System.out.println("byte[]"+Bitmap2Bytes(getBitmapByWidth(path,120,0)).length);		
		try {
			System.out.println("get==="+getBytes(new File(path)).length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		pic.setScaleType(ScaleType.FIT_XY);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 finish();
			}
		});
		// Each click also resets sp's drawable. With i even, bl is selected and type becomes "2";
		// with i odd only the drawable changes, so type keeps "2". E.g. first click (i=0) sets "2"
		// and i becomes 1; second click shows pl_02 but type is still "2".
		bl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sp.setBackgroundResource(R.drawable.sp_02);
				if(i%2==0){
					isflag=true;
					bl.setBackgroundResource(R.drawable.pl_01);
					type="2";
				}else{
					isflag=false;
					bl.setBackgroundResource(R.drawable.pl_02);
				}
				i++;
			}
		});
		// Mirror of bl: each click resets bl's drawable, and an even j selects sp and sets type to
		// "1".
		sp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bl.setBackgroundResource(R.drawable.pl_02);
				if(j%2==0){
					sp.setBackgroundResource(R.drawable.sp_01);
					type="1";
				}else{
					sp.setBackgroundResource(R.drawable.sp_02);
				}
				j++;
			}
		});
		send_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks in order: network, then a chosen type, then at least one filled slot.
				if(Util.isNetworkConnected(Photo_Send.this)){
					if(type.equals("")){
						Toast.makeText(Photo_Send.this, "请选择类型", 1).show();
					}else if(!StringUtil.isNotNull(path) && !StringUtil.isNotNull(path2) && !StringUtil.isNotNull(path3)){
						Toast.makeText(Photo_Send.this, "请选择图片", 1).show();
					}else{
						mProgressDialog.show();
						// Uploads start with the first filled slot in the order pic, pic2, pic3;
						// webHander picks the rest after each success.
						if(!"".equals(path)){
							send_path=path;
						}else if(!"".equals(path2)){
							send_path=path2;
						}else if(!"".equals(path3)){
							send_path=path3;
						}
						// Network I/O runs off the UI thread; send reports back only through
						// webHander.
						new PinlunThread().start();
					}
				}else{
					Toast.makeText(Photo_Send.this, "请检查网络", 1).show();
				}
			}
		});
		
		// Returning false leaves the long press unconsumed, so releasing the touch can still fire
		// pic2's click menu.
		pic2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		pic.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(Photo_Send.this).setTitle("请选择").setItems(items, 
	                    new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    if(which==0){
	                        // Kept in a field because the camera writes to this file and the
	                        // result handler rebuilds the path from ImageName, not from the
	                        // returned intent.
	                        ImageName = "/"+getStringToday()+".jpg";
	                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),ImageName)));
	                        // Request codes per slot: pic uses 5 and 6, pic2 uses 1 and 2, pic3
	                        // uses 3 and 4; onActivityResult routes by them.
	                        startActivityForResult(intent, 5);
	                    }else if(which==1){
	                    	System.out.println("1111111");
	                    	Intent intent = new Intent(Intent.ACTION_PICK, null);  
	                    	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");  
	                    	startActivityForResult(intent, 6);  
	                    	
	                    }else if(which==2){
	                    	System.out.println("22222222");
	                    	// Restoring the add drawable and emptying the path makes the send
	                    	// checks and webHander treat this slot as unfilled.
	                    	path="";
	                    	pic.setImageDrawable(null);
	                    	pic.setBackgroundResource(R.drawable.add);	                    	
	                    }
	                }
	            }).create().show();
			}
		});
		// Same menu as pic, driving path2 with request codes 1 and 2.
		pic2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(Photo_Send.this).setTitle("请选择").setItems(items, 
	                    new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    if(which==0){
	                        ImageName = "/"+getStringToday()+".jpg";
	                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),ImageName)));
	                        startActivityForResult(intent, 1);
	                    }else if(which==1){
	                    	System.out.println("1111111");
	                    	Intent intent = new Intent(Intent.ACTION_PICK, null);  
	                    	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");  
	                    	startActivityForResult(intent, 2);  
	                    	
	                    }else if(which==2){
	                    	System.out.println("22222222");
	                    	path2="";
	                    	pic2.setImageDrawable(null);
	                    	pic2.setBackgroundResource(R.drawable.add);	                    	
	                    }
	                }
	            }).create().show();
			}
		});
		// Same menu as pic, driving path3 with request codes 3 and 4.
		pic3.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(Photo_Send.this).setTitle("请选择").setItems(items, 
	                    new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    if(which==0){
	                        ImageName = "/"+getStringToday()+".jpg";
	                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),ImageName)));
	                        startActivityForResult(intent, 3);
	                    }else if(which==1){
	                    	
	                    	Intent intent = new Intent(Intent.ACTION_PICK, null);  
	                    	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");  
	                    	startActivityForResult(intent, 4);  
	                    	
	                    }else if(which==2){
	                    	path3="";
	                    	pic3.setImageDrawable(null);
	                    	pic3.setBackgroundResource(R.drawable.add);	                    	
	                    }
	                }
	            }).create().show();
			}
		});
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		System.out.println("requestCode="+requestCode);
		// Camera result for pic2: the photo sits in external storage under ImageName. length2 here
		// is the size of the preview re-encoded as PNG, not of the file.
		if(requestCode==1&&resultCode==RESULT_OK){
			try {
				System.out.println(Environment.getExternalStorageDirectory() + ImageName);
				path2=Environment.getExternalStorageDirectory() + ImageName; 
				length2= Bitmap2Bytes(getBitmapByWidth(Environment.getExternalStorageDirectory() + ImageName,120,0)).length;
				pic2.setBackgroundDrawable(null);
				pic2.setImageBitmap(getBitmapByWidth(Environment.getExternalStorageDirectory() + ImageName,120,0));
				pic2.setScaleType(ScaleType.FIT_XY);
       
			} catch (Exception e) {
				e.printStackTrace();
	        }
		}
		// Gallery result for pic2: the picked content URI is resolved to a file path through its
		// DATA column, and length2 is the real file size.
		if(requestCode==2&&resultCode==RESULT_OK){
			String[] proj = { MediaStore.Images.Media.DATA };  
			Uri originalUri = data.getData();
	        Cursor cursor = managedQuery(originalUri, proj, null, null, null);  
	        //获取图片路径所在列的索引值  
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
	        //将光标移至开头 ，这个很重要，不小心很容易引起越界  
	        cursor.moveToFirst();  
	        //最后根据索引值获取图片路径  
	        String path = cursor.getString(column_index);
	        System.out.println("本地相册路径："+path);
	        path2=path;
	        pic2.setBackgroundDrawable(null);
	        pic2.setImageBitmap(getBitmapByWidth(path,120,0));
	        try {
				length2=getBytes(new File(path)).length;
			} catch (Exception e) {
				e.printStackTrace();
			}
	        pic2.setScaleType(ScaleType.FIT_XY);
		}
		// Camera result for pic3; no size is recorded for this slot.
		if(requestCode==3&&resultCode==RESULT_OK){
			try {
				System.out.println(Environment.getExternalStorageDirectory() + ImageName);
				path3=Environment.getExternalStorageDirectory() + ImageName; 
				pic3.setBackgroundDrawable(null);
				pic3.setImageBitmap(getBitmapByWidth(Environment.getExternalStorageDirectory() + ImageName,120,0));
				pic3.setScaleType(ScaleType.FIT_XY);
       
			} catch (Exception e) {
				e.printStackTrace();
	        }
		}
		if(requestCode==4&&resultCode==RESULT_OK){
			String[] proj = { MediaStore.Images.Media.DATA };  
			Uri originalUri = data.getData();
	        Cursor cursor = managedQuery(originalUri, proj, null, null, null);  
	        //获取图片路径所在列的索引值  
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
	        //将光标移至开头 ，这个很重要，不小心很容易引起越界  
	        cursor.moveToFirst();  
	        //最后根据索引值获取图片路径  
	        String path = cursor.getString(column_index);
	        System.out.println("本地相册路径："+path);
	        path3=path;
	        pic3.setBackgroundDrawable(null);
	        pic3.setImageBitmap(getBitmapByWidth(path,120,0));
	        pic3.setScaleType(ScaleType.FIT_XY);
		}
		// Camera result for pic, same steps as for pic3.
		if(requestCode==5&&resultCode==RESULT_OK){
			try {
				System.out.println(Environment.getExternalStorageDirectory() + ImageName);
				path=Environment.getExternalStorageDirectory() + ImageName; 
				pic.setBackgroundDrawable(null);
				pic.setImageBitmap(getBitmapByWidth(Environment.getExternalStorageDirectory() + ImageName,120,0));
				pic.setScaleType(ScaleType.FIT_XY);
       
			} catch (Exception e) {
				e.printStackTrace();
	        }
		}
		// Gallery result for pic; the local path shadows the field, hence this.path.
		if(requestCode==6&&resultCode==RESULT_OK){
			String[] proj = { MediaStore.Images.Media.DATA };  
			Uri originalUri = data.getData();
	        Cursor cursor = managedQuery(originalUri, proj, null, null, null);  
	        //获取图片路径所在列的索引值  
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
	        //将光标移至开头 ，这个很重要，不小心很容易引起越界  
	        cursor.moveToFirst();  
	        //最后根据索引值获取图片路径  
	        String path = cursor.getString(column_index);
	        System.out.println("本地相册路径："+path);
	        this.path=path;
	        pic.setBackgroundDrawable(null);
	        pic.setImageBitmap(getBitmapByWidth(this.path,120,0));
	        pic.setScaleType(ScaleType.FIT_XY);
		}
		
		// Cancelled results and unmatched codes fall through to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Scales to exactly w by h, stretching when the aspect ratio differs; e.g. 200x100 to 100x100
	 * uses scales 0.5 and 1.0.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap,int w,int h){   
	    int width = bitmap.getWidth();   
	    int height = bitmap.getHeight();   
	    Matrix matrix = new Matrix();   
	    float scaleWidht = (float)w/width;
	    float scaleHeight = (float)h/height;   
	    matrix.postScale(scaleWidht, scaleHeight);   
	    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);   
	}

	
	/**
	 * Posts message 1 when the reply's Code is "200", and 2 for any other code or any exception,
	 * so webHander can touch views on the main thread.
	 */
	public void send(String path,String type,String title,String content,String photoNo){
		try {
			// URLEncoder.encode(String) without a charset uses the platform default encoding.
			URL url=new URL(SERVER_URL+"uid="+account+"&filename="+path+"&type="+type+"&title="+URLEncoder.encode(title)+"&content="+URLEncoder.encode(content)+"&photoNo="+photoNo);
			System.out.println("url="+(SERVER_URL+"uid="+account+"&filename="+path+"&type="+type+"&title="+URLEncoder.encode(title)+"&content="+URLEncoder.encode(content)+"&photoNo="+photoNo));
			HttpURLConnection con=(HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",  
	                "multipart/form-data;boundary=" + boundary);
			// The body is the file as one multipart part, then the closing boundary. All other
			// fields travel in the query string. title and content are URL-encoded, but path is
			// appended as it is.
			DataOutputStream ds=new DataOutputStream(con.getOutputStream());
			HashMap<String, File> fileMap = new HashMap<String, File>();
			fileMap.put(path, new File(path));
			writeFileParams(fileMap, ds);
			paramsEnd(ds);
			ds.flush();
			// getResponseCode sends the request and waits for the reply before the body is read.
			System.out.println(con.getResponseCode());
			InputStream is = con.getInputStream();  
			StringBuffer b = new StringBuffer();  
			// Reads the reply one byte at a time and casts each to char, so only single-byte text
			// arrives unchanged.
			while (true) {  
				//通过InputStream读取服务器回复信息  
				int ch = is.read();  
				if (ch != -1) {  
					b.append((char) ch);  
				}else{
					break;  
				}  
			}
			System.out.println("b="+b);
			ds.close();
			if(!"".equals(b.toString())){
				JSONObject message = new JSONObject(b.toString());
				String code = message.getString("Code");
				// Value is stored before Code is checked, so photoNo also changes on a failed
				// reply; a missing key throws and ends in the catch as message 2.
				this.photoNo = message.getString("Value");
				if("200".equals(code)){
					// Recording the path before posting 1 keeps webHander from picking the same
					// image again.
					path_list.add(path);
					Message msg=new Message();
					msg.what=1;
					webHander.sendMessage(msg);
				}else{
					Message msg=new Message();
					msg.what=2;
					webHander.sendMessage(msg);
				}
			}
			
			
		} catch (Exception e) {
			Message msg=new Message();
			msg.what=2;
			webHander.sendMessage(msg);
			System.out.println("err="+e);
		}
	}
	/**
	 * Writes one part per map entry: boundary line, a header naming the part after the map key and
	 * the file after its base name, a blank line, the raw bytes, then CRLF.
	 */
	private void writeFileParams(Map<String, File> params, DataOutputStream ds)
            throws Exception {
        Set<String> keySet = params.keySet();
        for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
            String name = it.next();
            File value = params.get(name);
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + value.getName() + "\"" + end);
            ds.writeBytes("Content-Type: application/octet-stream" + end);
            ds.writeBytes(end);
            ds.write(getBytes(value));
            ds.writeBytes(end);
        }
    }
	/**
	 * Copies into a new array of the given length; byte_3 is copied only when byte_2 is non-empty.
	 * length must cover the copied arrays or arraycopy throws. E.g. sizes 2, 3, 4 with length 9
	 * fill it exactly; with byte_2 empty only byte_1 is copied and the rest stays zero.
	 */
	public static byte[] byteMerger(byte[] byte_1, byte[] byte_2, byte[] byte_3, int length){  
	    byte[] byte_r = new byte[length];  
	    System.arraycopy(byte_1, 0, byte_r, 0, byte_1.length);
	    	if(byte_2.length>0){
	    		System.arraycopy(byte_2, 0, byte_r, byte_1.length, byte_2.length);
	    	}
	    if(byte_2.length>0&&byte_3.length>0){
	    	System.arraycopy(byte_3, 0, byte_r, byte_1.length + byte_2.length, byte_3.length);
	    }
	    return byte_r;  
	}
	/**
	 * Closing delimiter: the boundary with twoHyphens on both sides, i.e. --*****-- and CRLF, then
	 * one more CRLF.
	 */
	private void paramsEnd(DataOutputStream ds) throws Exception {  
        ds.writeBytes(twoHyphens + this.boundary + twoHyphens + end);  
        ds.writeBytes(end);  
    }
	/**
	 * Loads the whole file into memory in 1024-byte chunks; a missing file throws
	 * FileNotFoundException to the caller.
	 */
	private byte[] getBytes(File f) throws Exception {
        FileInputStream in = new FileInputStream(f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
	/**
	 * Like getBytes, but reads through the caller's array, whose length sets the chunk size and
	 * whose contents get overwritten.
	 */
	private byte[] getBytes11(File f,byte b[]) throws Exception {
		System.out.println(""+f.toString());
        FileInputStream in = new FileInputStream(f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n;
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
	/**
	 * Returns null when the file can't be opened; decodeStream also gives null for data it can't
	 * decode.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap=null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	/**
	 * First pass reads only the dimensions, second pass decodes with a sample size that shrinks
	 * wide images toward width. An empty path returns null.
	 */
	public static Bitmap getBitmapByWidth(String localImagePath,int width,int addedScaling){
		Bitmap bitmap = null;
		if(TextUtils.isEmpty(localImagePath)){
			return null;
		}
		try {
			BitmapFactory.Options outOptions = new BitmapFactory.Options();
			outOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(localImagePath, outOptions);
	
			int outHeight = outOptions.outHeight;
	
			if (outOptions.outWidth > width) {
				// E.g. a 1000 px wide image with width 120: 1000/120 is 8, plus 1 gives 9, plus
				// addedScaling; the decoder keeps roughly one pixel in 9 per side.
				outOptions.inSampleSize = (outOptions.outWidth / width + 1) + addedScaling;
				outOptions.outWidth = width;
				outOptions.outHeight /= outOptions.inSampleSize;
			}
			outOptions.inJustDecodeBounds = false;
			outOptions.inPurgeable = true;
			outOptions.inInputShareable = true;
			bitmap = BitmapFactory.decodeFile(localImagePath, outOptions);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	 /**
	  * PNG is lossless, so the quality value 100 has no effect; the result is the encoded size,
	  * not the memory size.
	  */
	 public byte[] Bitmap2Bytes(Bitmap bm) {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
         return baos.toByteArray();
     }
	 @SuppressLint("NewApi")
	    public long getBitmapsize (Bitmap bitmap){
	        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB_MR1){
	            return  bitmap.getByteCount();
	        }
	        // Pre HC-MR1
	        return bitmap.getRowBytes() * bitmap.getHeight();
	    }
	 
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update
	 * views.
	 */
	private Handler webHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 依次上传尚未上传的图片，全部完成后提示成功
				if(StringUtil.isNotNull(path)&&!path_list.contains(path)){
					send_path=path;
					new PinlunThread().start();
				}else if(StringUtil.isNotNull(path2)&&!path_list.contains(path2)){
					send_path=path2;
					new PinlunThread().start();
				}else if(StringUtil.isNotNull(path3)&&!path_list.contains(path3)){
					send_path=path3;
					new PinlunThread().start();
				}else{
					mProgressDialog.dismiss();
					// The success dialog is built once; later successes only show it again if
					// hidden.
					if(dialog==null){
						dialog=Util.showDialog(Photo_Send.this, "提示", "提交成功，等待审核中", "确定");
						dialog.show();
						Button btOk=(Button) dialog.findViewById(R.id.bt_dialog_middle);
						btOk.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// it here is the launching intent field; the new local it only
								// shadows it inside each branch.
								if(it.getStringExtra("where")!=null){
									Intent it=new Intent(Photo_Send.this,TabActivity.class);
									it.putExtra("photo", "photo");
									startActivity(it);
									finish();
								}else{
									Intent it=new Intent(Photo_Send.this,MySuipai.class);
									startActivity(it);
									finish();
								}
								
							}
						});
					}else{
						if(!dialog.isShowing()){
							dialog.show();
						}
					}
				}
				break;
			// Any failure stops the chain; images already accepted stay in path_list, so a new
			// send skips them.
			case 2:
				mProgressDialog.dismiss();
				Toast.makeText(Photo_Send.this, "提交失败", 1).show();
				break;
			}

		}
	};
	/**
	 * Reads send_path, type, photoNo and the text fields at run time, so each thread picks up the
	 * photoNo left by the previous reply.
	 */
	class PinlunThread extends Thread{
		@Override
		public void run() {
			System.out.println("photoNo="+photoNo);
			send(send_path, type, title_et.getText().toString(), content_et.getText().toString(), photoNo);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		path_list.clear();
		path="";
		path2="";
		path3="";
	}
}

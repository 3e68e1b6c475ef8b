/*
 * Collects and submits a comment of at most 200 characters on the item given in the launching
 * intent, showing a live character counter. The submit button checks sign-in, network and
 * non-empty text in that order, then PinlunThread sends the comment off the UI thread and reports
 * success or failure to webHander, which closes the screen or shows an error.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.Util;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

public class PinLun extends Activity {
	SharedPreferences sharedPreferences;
	ImageView back;
	/**
	 * Item ID and type come from the launching intent and are passed unchanged to the submit call.
	 */
	String type;
	String title;
	String list_id2;
	String nickname;// 作者昵称
	String account;
	
	TextView title_tv;
	TextView nickname_tv;
	TextView num_tv;
	Button go_btn;
	EditText et;
	/**
	 * Result of the submit call; non-null counts as success.
	 */
	String value;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabActivity.MyApplication.getInstance().addActivity(this);
		
		setContentView(R.layout.pinlun);
		Intent intent = getIntent();
		title = intent.getStringExtra("title_name");
		list_id2 = intent.getStringExtra("list_id2");
		type=intent.getStringExtra("type");
		
		sharedPreferences=this.getSharedPreferences("jsnews", Activity.MODE_PRIVATE);
		account=sharedPreferences.getString("account","");
		
		// The nickname comes from the signed-in user's stored preferences.
		nickname=sharedPreferences.getString("nickname","");
		
		title_tv=(TextView)findViewById(R.id.pinlun_huati1);
		nickname_tv=(TextView)findViewById(R.id.pinlun_tv2); 
		num_tv=(TextView)findViewById(R.id.pinlun_num1);
		go_btn=(Button)findViewById(R.id.pinlun_btn);
		et=(EditText)findViewById(R.id.pinlun_et);
		
		back=(ImageView)findViewById(R.id.pinlun_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
		title_tv.setText(title);
		nickname_tv.setText(nickname);
		
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = et.getText().toString();
				System.out.println(content.length());
				// Over 200 characters, the text is cut to the first 200 and the cursor moved to
				// the end. Setting the text fires this watcher again with exactly 200 characters,
				// which takes the else branch and shows "200/200字".
				if (content.length() > 200) {
					Toast.makeText(PinLun.this, "你输入的字数已经超过了限制！",
							0).show();
					et.setText(content.substring(0, 200));
					et.setSelection(200);
				} else {
					num_tv.setText(String.valueOf(content
							.length())
							+ "/" + 200 + "字");
					
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
								
			}
			
			@Override
			public void afterTextChanged(Editable s) {
								
			}
		});
		go_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An empty stored account means nobody is signed in, so no request is sent.
				if(account.equals("")){
					Toast.makeText(PinLun.this, "请先登录",1).show();
				}else{
					if(Util.isNetworkConnected(PinLun.this)){
						if(et.getText().toString().equals("")){
							Toast.makeText(PinLun.this, "内容不能为空",1).show();
						}else{
							new PinlunThread().start();
						}							
					}else{
						Toast.makeText(PinLun.this, "请检查网络",1).show();
					}
				}
				
				
				
			}
		});
		
	}
	class PinlunThread extends Thread
	{
		
		
		public void run() 
		{	
			// Reads the EditText text from this worker thread at send time.
			value = WebServiceIml.comment_submit(PinLun.this,account, list_id2, et.getText().toString(),type);
		
			// Sends 1 on a non-null result and 2 otherwise, so the UI always gets an outcome.
			if(value!=null){
				Message msg = new Message(); 
				 msg.what = 1;
				 webHander.sendMessage(msg);
			}else{
				Message msg = new Message(); 
				 msg.what = 2;
				 webHander.sendMessage(msg);
			}
				
			
		}
	}
	 /**
	  * Created on the main thread, so the finish and the toasts it triggers run on the UI thread.
	  */
	 private Handler webHander = new Handler() 
	 { 
	     public void handleMessage(Message msg) 
	     { 
	         
	         switch(msg.what){
	         //评论提交成功
	         	case 1:
	         		try
		         	{
	         			// The toast uses the application-wide Toast window, so it still appears
	         			// after this activity finishes.
	         			finish();
	         			 Toast.makeText(PinLun.this, "评论审核中，谢谢",1).show();
	         		
		         	}
		         	catch(Exception ex)
		         	{
		         		ex.printStackTrace();
		         	}          
		         	break;
		         	case 2:
			        	Toast.makeText(PinLun.this, "评论失败",1).show();
		         		break;
	         	
	         	
	            
	         	
	         }
	     } 
	 	}; 
}

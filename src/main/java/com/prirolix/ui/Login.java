/*
 * Collects a username and password, checks them against the web service on a background thread,
 * and on success saves the returned member fields to the "jsnews" preferences and closes. The
 * login button starts a LoginThread, which stores the reply in the shared member_info field and
 * posts what=1 (reply present) or what=2 (no reply) to webHander. webHander runs on the main
 * thread, so all dialog, toast and preference work happens there. The progress dialog doubles as
 * the busy flag: it is shown before the thread starts and dismissed in each branch that ends the
 * attempt.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.StringUtil;
import com.prirolix.bean.Member_InfoBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

public class Login extends Activity {
	Member_InfoBean member_info;
	EditText username,password;
	Button go_btn;
	ImageView login_back;
	TextView forgetpassword,regin;
	ProgressDialog mProgressDialog;
	SharedPreferences mySharedPreferences;
	boolean isclick;
	/**
	 * Wires the back, register and recovery links and the login button; the dialog and preferences
	 * are created first because the button handler and webHander use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		TabActivity.MyApplication.getInstance().addActivity(this);
		Intent it = getIntent();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交，请稍后...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mySharedPreferences = getSharedPreferences("jsnews", Activity.MODE_PRIVATE);
		login_back = (ImageView)findViewById(R.id.login_back);
		login_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Login.this.finish();
			}			
		});
		username = (EditText)findViewById(R.id.login_user_icon_et);
		password = (EditText)findViewById(R.id.login_pw_icon_et);
		go_btn = (Button)findViewById(R.id.userLogin);
		forgetpassword = (TextView)findViewById(R.id.userLogin_forgetpassword);
		// This register link finishes Login after opening Regin, while the one below leaves Login
		// on the back stack.
		TextView userLogin_regin1 = (TextView)findViewById(R.id.userLogin_regin1);
		userLogin_regin1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(Login.this,Regin.class);
				startActivity(it);
				finish();
			}
		});
		regin = (TextView)findViewById(R.id.userLogin_regin);
		regin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(Login.this, Regin.class);
				startActivity(it);
			}
		});
		forgetpassword.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(Login.this, ForgetPassword.class);
				startActivity(it);
			}
		});
		go_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					if(StringUtil.isNull(username.getText().toString())||
							StringUtil.isNull(password.getText().toString())){
						Toast.makeText(Login.this, "请填写完整", Toast.LENGTH_LONG).show();
					}else{
						// A showing dialog means a login is still running, so a second tap is
						// ignored instead of starting another thread.
						if(!mProgressDialog.isShowing()){
						mProgressDialog.show();
						LoginThread  lt = new LoginThread();
						lt.start();
						}
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		// A "mobile" extra, when present, prefills the username field.
		if(it.getStringExtra("mobile")!=null){
			username.setText(it.getStringExtra("mobile"));
		}
	}
	
	/**
	 * Runs the network call off the main thread; member_info is written here and read later by
	 * webHander.
	 */
	class LoginThread extends Thread{
		public void run() {
			member_info = WebServiceIml.getMember_Info(Login.this,username.getText().toString(), password.getText().toString());
			if(member_info !=null){
				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);
			}else {
				Message msg = new Message();
				msg.what = 2;
				webHander.sendMessage(msg);
			}			
		}		
	}
	
	private Handler webHander = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Any message from the server is shown first, whether or not the login then counts
				// as successful.
				if(member_info !=null && !TextUtils.isEmpty(member_info.getMessage())){
					Toast.makeText(Login.this, member_info.getMessage(), Toast.LENGTH_SHORT).show();
				}
				try {
					Editor editor = mySharedPreferences.edit();
					// Success requires a non-empty account; only then are the member fields saved,
					// committed synchronously, and the screen closed, otherwise the dialog is
					// dismissed with a failure toast.
					if(!TextUtils.isEmpty(member_info.getAccount())){
						editor.putString("account", member_info.getAccount());
						editor.putString("nickname", member_info.getNickName());
						editor.putString("username", member_info.getUserName());
						editor.putString("mobile", member_info.getMobile());
						editor.putString("image", member_info.getImgPath());
						editor.putString("force", member_info.getForce());
						editor.commit();
						mProgressDialog.dismiss();
						Login.this.finish();
						if(member_info !=null){
							Toast.makeText(Login.this, "登录成功", Toast.LENGTH_LONG).show();
						}
						}else{
							mProgressDialog.dismiss();
							Toast.makeText(Login.this, "登录失败。", Toast.LENGTH_LONG).show();
						}
				} catch (Exception e) {
					e.printStackTrace();
				}				
				break;
			case 2:
				if(member_info !=null){
					Toast.makeText(Login.this, member_info.getMessage(), Toast.LENGTH_SHORT).show();
				}
				try {
					mProgressDialog.dismiss();
					if(member_info ==null){
						Toast.makeText(Login.this, "登录失败", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		}
	};	
}

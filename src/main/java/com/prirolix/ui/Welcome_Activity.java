/*
 * Splash screen that runs several startup tasks side by side and hands off after a fixed delay.
 * onCreate opens a local SQLite database and starts getPicThread to fetch link-picture entries.
 * webHander and imgThread then store the first entry's id and image URL in the linkpic table
 * unless that id is already present, and close the database. It also starts AlarmService when push
 * is enabled, sends the device token until a call succeeds, and records battery health,
 * temperature and voltage from the first battery broadcast. After three seconds a background
 * thread resets isver and opens GuideActivity on the first launch or TabActivity afterwards.
 */
package com.prirolix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rendanex.util.StringUtil;
import com.prirolix.bean.LinkPicBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.service.AlarmService;
import com.prirolix.service.UserInfo;
import com.prirolix.webservice.WebServiceIml;

import java.util.List;

//启动界面
public class Welcome_Activity extends Activity {
	private boolean first;
	/**
	 * PREFS_NAME holds only the first-start flag, kept apart from the jsnews file used for isver
	 * and battery values.
	 */
	public static final String PREFS_NAME = "prefs";
	public static final String FIRST_START = "first";
	private SharedPreferences spn;
	WindowManager wm;
	private boolean isver;
	private Intent intent;
	String dianchi;
	BatteryReceiver batteryReceiver;
	String deviceId;
	ImageView pic;
	private UserInfo uInfo;
	/**
	 * Shared by webHander and imgThread; each ending path of the link-picture flow closes it.
	 */
	SQLiteDatabase db=null;
	List<LinkPicBean> result_list;
	Cursor cursor=null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//第二个参数会让 activity 全屏显示 , 并且去掉上面的状态栏
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		TabActivity.MyApplication.getInstance().addActivity(this);
		wm=this.getWindowManager();
		uInfo=new UserInfo(this);
		// 启动图链接：本地表 linkpic 记下服务器给的第一张
		db=openOrCreateDatabase("linkpic.db", MODE_PRIVATE, null);
		// Created if absent so the lookup in webHander case 3 always has a table to query.
		db.execSQL("CREATE TABLE IF NOT EXISTS linkpic (id INTEGER, imageurl TEXT)");
		new getPicThread().start();
		if (uInfo.getPushMsg()) {

			Intent intent = new Intent(this, AlarmService.class);
			startService(intent);
		}
		// The device token is sent on each launch until a call succeeds and sets the flag.
		if (!uInfo.getDeviceId()) {
			new setDeviceIdThread().start();
		}
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver();
		// The receiver unregisters itself after the first battery broadcast, so values are stored
		// once per launch.
		registerReceiver(batteryReceiver, intentFilter);
		// spn first points at jsnews, used by the battery receiver and the isver reset; the
		// delayed thread later repoints it to PREFS_NAME.
		spn = getSharedPreferences("jsnews",
				Context.MODE_PRIVATE);
		new Thread(){
			@Override
			public void run() {
				try {
					// The splash always stays for three seconds, whether or not the picture fetch
					// or token call has finished.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				SharedPreferences.Editor e = spn.edit();
				e.putString("isver", "0");
				e.commit();
				intent = new Intent();
				spn = getSharedPreferences(PREFS_NAME, 0);
				// Defaults to true, so a fresh install with no stored flag counts as the first
				// launch.
				first = spn.getBoolean(FIRST_START, true);
				SharedPreferences.Editor editor = spn.edit();
				if (Welcome_Activity.this.first) {
					intent.setClass(Welcome_Activity.this,
							GuideActivity.class);
					startActivity(intent);
					// The flag is cleared only on the guide path, so the guide appears once and
					// later launches go straight to TabActivity.
					editor.putBoolean(FIRST_START, false);
					editor.commit();
					// Finishing removes the splash from the back stack, so back from the next
					// screen does not return here.
					Welcome_Activity.this.finish();
				} else {
					Intent it = new Intent(Welcome_Activity.this, TabActivity.class); 
					Welcome_Activity.this.startActivity(it);
					Welcome_Activity.this.finish();
				}
			};
		}.start();
	}

	// 电池信息读取
	public class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				// Each extra falls back to 0, or false for present, when the broadcast lacks it.
				int status = intent.getIntExtra("status", 0);
				int health = intent.getIntExtra("health", 0);
				boolean present = intent.getBooleanExtra("present", false);
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 0);
				int plugged = intent.getIntExtra("plugged", 0);
				int voltage = intent.getIntExtra("voltage", 0);
				int temperature = intent.getIntExtra("temperature", 0);
				String technology = intent.getStringExtra("technology");
				String strHealth = "";
				// Maps the health code to a label: 0 and 1 both read unknown, 2 to 6 get their own
				// label, and any other code such as 7 leaves the label empty.
				switch (health) {
				case 0:
					strHealth = "unknown";
					break;
				case 1:
					strHealth = "unknown";
					break;
				case 2:
					strHealth = "good";
					break;
				case 3:
					strHealth = "overheat";
					break;
				case 4:
					strHealth = "dead";
					break;
				case 5:
					strHealth = "voltage";
					break;
				case 6:
					strHealth = "unspecified failure";
					break;
				}
				// dianchi always contains the separators, so the check below always passes and the
				// values are always stored.
				dianchi = status + "," + health + "," + present + "," + level
						+ "," + scale + "," + plugged + "," + voltage + ","
						+ temperature + "," + technology;
				SharedPreferences.Editor e = spn.edit();
				if (!dianchi.equals("")) {
					System.out.println(status + "");
					e.putString("status", strHealth);
					// Raw broadcast units are stored as text: temperature 312 is written as "312",
					// meaning tenths of a degree, and voltage is in millivolts.
					e.putString("temperature", temperature + "");
					e.putString("voltage", voltage + "");
					e.commit();
				}
				unregisterReceiver(batteryReceiver);
			}
		}
	}
	
	class getPicThread extends Thread{
		@Override
		public void run() {
			// Fetches link-picture entries sized to the screen width; null is posted as 2, which
			// closes the database with nothing stored.
			result_list=WebServiceIml.getLinkPic(Welcome_Activity.this, wm.getDefaultDisplay().getWidth());
			if (result_list!=null) {
				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				webHander.sendMessage(msg);
			}
		};
	}
	/*
	 * webservice回调
	 */
	@SuppressLint("NewApi")
	private Handler webHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// imgThread only checks that the list is non-empty and posts 3 back here, so
					// the database work itself runs on the main thread.
					new imgThread().start();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				System.out.println("null");
				db.close();
				break;
			case 3:
				// Looks up the first entry's id; if a row with that id exists it is only logged,
				// otherwise its id and image URL are inserted. Example: id 7 already stored means
				// no insert.
				cursor=db.query("linkpic", new String[]{"id"}, "id=?",
						new String[]{ String.valueOf(result_list.get(0).getId())}, null, null, null);
				if (cursor.moveToNext()) {
					Log.i("equals", "equals");
				} else {
					ContentValues values = new ContentValues();
					values.put("id", result_list.get(0).getId());
					values.put("imageurl", result_list.get(0).getImgUrl());
					db.insert("linkpic", null, values);
				}
				cursor.close();
				// Closing here ends the database use for this launch.
				db.close();
				break;
			default:
				break;
			}
		}
	};
	class imgThread extends Thread{
		@Override
		public void run() {
			// An empty list has no first entry to store, so the database is closed without posting
			// 3.
			if (result_list.size()>0) {
				Message msg = new Message();
				msg.what = 3;
				webHander.sendMessage(msg);
			} else {
				db.close();
			}
		};
	}
	class setDeviceIdThread extends Thread {
		@Override
		public void run() {
			String valueString = WebServiceIml.SetDeviceToken(Welcome_Activity.this);
			// Any non-empty response marks the token as sent, so later launches skip this thread.
			if (StringUtil.isNotNull(valueString)) {
				uInfo.setDeviceId(true);
			}
		}
	}
}

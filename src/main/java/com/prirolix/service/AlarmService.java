/*
 * Polls the server for notifications while the push-message preference is on, and posts each
 * result as a system notification. onStartCommand starts one MessageThread, which calls getMessage
 * and then sleeps, repeating until the preference turns off or onDestroy interrupts it. getMessage
 * chooses each notification's tap target from its open type.
 */
package com.prirolix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.prirolix.bean.NotifyBean;
import com.prirolix.main.R;
import com.prirolix.ui.WebActivity;
import com.prirolix.ui.Welcome_Activity;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

public class AlarmService extends Service {
	private MessageThread messageThread = null;
	private NotifyBean sBean;
	/**
	 * Sleep multiplier: the thread waits Times * 2000 ms, which is 120 s at 60.
	 */
	private int Times = 60;
	private List<NotifyBean> list = new ArrayList<NotifyBean>();
	private UserInfo uInfo;
	/**
	 * Assigned in onCreate and static, so it holds the manager from the most recently created
	 * instance.
	 */
	public static NotificationManager notificationManager;
	public static Notification notification;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		uInfo = new UserInfo(this);
		notificationManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A polling thread is launched only when none is already running.
		if (messageThread == null || !messageThread.isAlive()) {
			messageThread = new MessageThread();
			messageThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (messageThread != null) {
			messageThread.interrupt();
			messageThread = null;
		}
		super.onDestroy();
	}

	private class MessageThread extends Thread {
		@Override
		public void run() {
			// The preference is read again before every poll, so switching it off ends the loop
			// after the current sleep; if it is off at start, the thread exits at once.
			while (uInfo.getPushMsg()) {
				try {
					getMessage();
					// 60 * 2000 = 120000 ms, which polls every two minutes. An interrupt ends
					// polling.
					Thread.sleep(Times * 2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	private void getMessage() {
		String uid = uInfo.getUserId();
		System.out.println("获取服务器消息:" + uid);
		try {
			list = WebServiceIml.GetNotify(uid, getApplicationContext());
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Notification notification = new Notification(R.drawable.icon1,
							"掌上金山", System.currentTimeMillis() + 1000);
					Intent intent = null;
					// Open type "1" opens WebActivity with a two-element url array whose first
					// element is empty, "2" hands the URL to any activity that handles
					// ACTION_VIEW, and "0" opens Welcome_Activity; any other value is skipped by
					// the continue below.
					if (list.get(i).getOpenType().equals("1")) {
						intent = new Intent(this, WebActivity.class);
						intent.setAction("android.content.jsnews.alarm");
						String[] webview = { "", list.get(i).getUrl() };
						intent.putExtra("url", webview);
						intent.putExtra("title", list.get(i).getTitle());
					} else if (list.get(i).getOpenType().equals("2")) {
						intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(list.get(i).getUrl());
						intent.setData(content_url);
					} else if (list.get(i).getOpenType().equals("0")) {
						intent = new Intent(this, Welcome_Activity.class);
					}
					if (intent == null) {
						continue;
					}
					// Request code i gives each index its own PendingIntent, and 0x08000000 is
					// FLAG_UPDATE_CURRENT, so a later poll at the same index replaces that
					// intent's extras.
					PendingIntent contentIntent = PendingIntent.getActivity(
							this, i, intent, 0x08000000);
					notification.setLatestEventInfo(this, list.get(i)
							.getTitle(), list.get(i).getContent(), contentIntent);
					// The tag "jsnews" plus i, combined with a fixed id, means index i on a later
					// poll replaces the earlier notification at that index rather than adding a
					// new one.
					notificationManager.notify("jsnews" + i, R.drawable.icon1,
							notification);
				}
			}

		} catch (Exception e) {
			// A failed poll is only printed, and the thread retries after its next sleep.
			e.printStackTrace();
		}
	}

}

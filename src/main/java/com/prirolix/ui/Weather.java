/*
 * Shows current weather and air quality above a fixed grid of four shortcut actions. onCreate
 * builds the grid from the parallel imgs and titles arrays and wires the two tab icons. It then
 * starts getInfoThread, which fetches an AirQBean off the main thread and signals mhandler with 1
 * on success or 2 on failure. On success setView fills the text fields and loads the weather icon
 * through ImageFetcher. It also slides the AQI marker along its bar in proportion to the AQI,
 * capped at 300.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.rendanex.util.StringUtil;
import com.prirolix.adapter.AdapterGridItemAction;
import com.prirolix.bean.ActionBean;
import com.prirolix.bean.AirQBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.view.NoScrollGridView;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Weather extends Activity {
	/**
	 * imgs and titles are parallel arrays: entry i of each makes one grid item, and the loop in
	 * onCreate runs over imgs.length, so titles must be at least as long.
	 */
	private int[] imgs = { R.drawable.search, R.drawable.about,R.drawable.night, R.drawable.invite };
	private String[] titles = { "搜索", "关于金山", "夜间", "邀请好友" };
	private Context context;
	private List<ActionBean> list = new ArrayList<ActionBean>();
	private AdapterGridItemAction adapter;
	private NoScrollGridView gv_action;
	private TextView tv_CurrentTemperature, tv_CurrentDate, tv_LunarCalendar,
			tv_Week, tv_Weather, tv_Area, tv_Pollution, tv_AQI, tv_Description;
	private ImageView iv_WeatherImgUrl, iv_aqi_bar, iv_aqi_cur;
	/**
	 * Written by getInfoThread and read by setView on the main thread only after mhandler receives
	 * 1.
	 */
	private AirQBean airQBean;
	ImageView chanel, yaowen;
	private DisplayImageOptions options;
	ImageFetcher mImageFetcher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather);
		TabActivity.MyApplication.getInstance().addActivity(this);
		context = this;
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.xin) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.xin) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
		mImageFetcher = new ImageFetcher(this, 240);
		initView();
		for (int i = 0; i < imgs.length; i++) {
			ActionBean actionBean = new ActionBean();
			actionBean.setImg(imgs[i]);
			actionBean.setTxt(titles[i]);
			list.add(actionBean);
		}
		adapter = new AdapterGridItemAction(context, list);
		gv_action.setAdapter(adapter);
		// Started after initView so every view setView touches is already bound when the result
		// arrives.
		new getInfoThread().start();
	}

	private void initView() {
		gv_action = (NoScrollGridView) findViewById(R.id.gv_action);
		tv_CurrentTemperature = (TextView) findViewById(R.id.tv_CurrentTemperature);
		tv_CurrentDate = (TextView) findViewById(R.id.tv_CurrentDate);
		tv_LunarCalendar = (TextView) findViewById(R.id.tv_LunarCalendar);
		tv_Week = (TextView) findViewById(R.id.tv_Week);
		tv_Weather = (TextView) findViewById(R.id.tv_Weather);
		tv_Area = (TextView) findViewById(R.id.tv_Area);
		tv_Pollution = (TextView) findViewById(R.id.tv_Pollution);
		tv_AQI = (TextView) findViewById(R.id.tv_AQI);
		tv_Description = (TextView) findViewById(R.id.tv_Description);

		iv_WeatherImgUrl = (ImageView) findViewById(R.id.iv_WeatherImgUrl);
		iv_aqi_bar = (ImageView) findViewById(R.id.iv_aqi_bar);
		iv_aqi_cur = (ImageView) findViewById(R.id.iv_aqi_cur);
		
		chanel = (ImageView) findViewById(R.id.tab_weather);
		yaowen = (ImageView) findViewById(R.id.tab_yaowen);

		chanel.setBackgroundResource(R.drawable.x);
		
		chanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the weather tab closes this screen and returns to the one below it in
				// the back stack.
				Weather.this.finish();
			}
		});
		yaowen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Weather.this, Yaowen.class); 
				Weather.this.startActivity(it);
				// Finishing after the launch keeps this screen out of the back stack, so back from
				// Yaowen does not return here.
				Weather.this.finish();
			}
		});
	}

	private void setView() {
		tv_CurrentTemperature.setText(airQBean.getCurrentTemperature() + "");
		tv_CurrentDate.setText(airQBean.getCurrentDate());
		tv_LunarCalendar.setText(airQBean.getLunarCalendar());
		tv_Week.setText(airQBean.getWeek());

		tv_Weather.setText(airQBean.getWeather());
		if (StringUtil.isNotNull(airQBean.getWeatherImgUrl())) {
			// Only the file name after the last '/' is URL-encoded, so the scheme, host and path
			// separators stay intact. For .../icons/a b.png the request goes to .../icons/a%20b.png.
			String s = airQBean.getWeatherImgUrl().substring(
					airQBean.getWeatherImgUrl().lastIndexOf("/") + 1,
					airQBean.getWeatherImgUrl().length());
			try {
				// URLEncoder produces form encoding, where a space becomes '+'; in a URL path '+'
				// is a literal plus, so it is swapped for %20.
				String encodedURL = URLEncoder.encode(s, "UTF-8").replace("+", "%20");
				mImageFetcher.loadImage(
						airQBean.getWeatherImgUrl().substring(0,
								airQBean.getWeatherImgUrl().lastIndexOf("/") + 1)
								+ encodedURL, iv_WeatherImgUrl);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			iv_WeatherImgUrl.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

		tv_Area.setText(airQBean.getArea());
		tv_Pollution.setText(airQBean.getPollution());
		System.out.println("aqi==" + airQBean.getAQI());
		// Converting the number to a String selects setText(CharSequence); passing an int would be
		// read as a resource id.
		tv_AQI.setText(airQBean.getAQI() + "");
		tv_Description.setText(airQBean.getDescription());
		float y = iv_aqi_bar.getMeasuredWidth();
		System.out.println("iv_aqi_bar.getMeasuredWidth():"
				+ iv_aqi_bar.getMeasuredWidth());
		// per is pixels per AQI unit on a 0–300 scale, using the bar width less half the marker
		// width (integer division). Example: bar 600, marker 40 gives (600 - 20) / 300 ≈ 1.93, so
		// AQI 150 moves the marker about 290 pixels.
		float per = (y - iv_aqi_cur.getMeasuredWidth()/2) / 300;
		System.out.println("per:" + per);
		// Values above 300 are clamped so the marker stops at the end of the bar; this writes back
		// into airQBean after tv_AQI already shows the unclamped number.
		if (airQBean.getAQI() > 300) {
			airQBean.setAQI(300);
		}
		float tox = airQBean.getAQI() * per;
		// Moves the marker only along x from its laid-out position; setFillAfter keeps it at the
		// end point once the 1.5-second decelerating slide finishes.
		TranslateAnimation animation = new TranslateAnimation(0, tox, 0, 0);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(1500);
		animation.setFillAfter(true);
		iv_aqi_cur.startAnimation(animation);
	}

	private class getInfoThread extends Thread {
		@Override
		public void run() {
			// Network call kept off the main thread; views are touched only through mhandler.
			airQBean = WebServiceIml.getCurrentAirQ(context);
			if (airQBean != null) {
				mhandler.sendEmptyMessage(1);
			} else {
				mhandler.sendEmptyMessage(2);
			}
		}
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread: 1 fills the views, 2 shows a "data fetch failed" toast, and
			// any other code is ignored.
			switch (msg.what) {
			case 1:
				setView();
				break;
			case 2:
				Toast.makeText(context, "数据获取失败。", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}

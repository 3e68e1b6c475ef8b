/*
 * Shows a list of regions loaded from the web service and stores the one the user taps. LoadThread
 * fetches a CityEntity list off the main thread and signals webHander with what=1 on success or 2
 * when the result is null. On 1, the handler copies names and ids into parallel lists, builds one
 * title map per row and installs the adapter and click listener. A tap writes the id, the name and
 * a change flag to the "jsnews" preferences, then opens TabActivity and closes this screen.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.adapter.NewCityadapter;
import com.prirolix.bean.CityEntity;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListActivity extends Activity {
	private ImageView back;
	private TextView title;
	private ListView mListView;
	/**
	 * One map per row, holding only the region name under the key "title".
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * cityList and cityList_id are filled in the same order as cityentityList, so one index refers
	 * to the same region in all three.
	 */
	ArrayList<String> cityList;
	List<CityEntity> cityentityList;
	ArrayList<Integer> cityList_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newcity);
		TabActivity.MyApplication.getInstance().addActivity(this);
		// The editor is created once here and reused by the item click handler.
		mySharedPreferences=getSharedPreferences("jsnews",Activity.MODE_PRIVATE);
				editor=mySharedPreferences.edit();
		initView();
		initData();
	}
	
	private void initView() {
		back=(ImageView) findViewById(R.id.newcity_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	    title=(TextView) findViewById(R.id.newcity_title);
	    mListView=(ListView) findViewById(R.id.newcity_list);
	}
	
	private void initData() {
		title.setText("选择区域");
			   cityList=new ArrayList<String>();
			   cityList_id=new ArrayList<Integer>();
			   new LoadThread().start();
		
	}
	class LoadThread extends Thread{
		@Override
		public void run() {
			cityentityList=WebServiceIml.GetCityList(CityListActivity.this);
			// Only null counts as failure; an empty list still sends what=1 and shows an empty
			// list.
			if (cityentityList!=null) {
				Message msg=new Message();
				msg.what=1;
				webHander.sendMessage(msg);
			} else {
				webHander.sendEmptyMessage(2);
			}
		}
	}	

	private Handler webHander = new  Handler(){
		@Override
		 public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Copying in list order keeps row i tied to cityentityList.get(i), which the click
				// handler relies on.
				for (int i = 0; i <cityentityList.size();i++) {
					   cityList.add(cityentityList.get(i).getName());
					   cityList_id.add(cityentityList.get(i).getId());
					  } 
					    for (int i = 0; i < cityList.size(); i++) {
					   Map<String, Object> map = new HashMap<String, Object>();
					   map.put("title", cityList.get(i).toString());
					   list.add(map);
					  }
					    NewCityadapter adapter = new NewCityadapter(CityListActivity.this, list);
					    mListView.setAdapter(adapter);
					    
					   
					    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					     @Override
					     public void onItemClick(AdapterView<?> parent, View view,
					       int position, long id) {
					    	 // position indexes cityentityList directly, which works because the
					    	 // rows were built in that same order.
					    	 System.out.println(cityentityList.get(position).getName());
					    	 // The int id is stored as text, e.g. id 12 becomes "12".
					    	 editor.putString("cityId", cityentityList.get(position).getId()+"");
					         editor.putString("cityName", cityentityList.get(position).getName());
					         editor.putString("ischange", "ischange");
					         // commit writes synchronously, so the values are saved before
					         // TabActivity is started.
					         editor.commit();
					          Intent intent=new Intent(CityListActivity.this,TabActivity.class);
					          startActivity(intent);
					          finish();
					          
					          // Called right after startActivity and finish so the slide animation
					          // applies to this transition.
					          overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
					     }
					    });

					  
				break;

			case 2:
				Toast.makeText(CityListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
}

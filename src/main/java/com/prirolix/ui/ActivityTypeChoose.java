/*
 * Lets the user either pick a category type from a list or type a keyword, and hands the choice
 * back to the calling screen through setResult before finishing. onCreate reads the caller's "id"
 * and "KindName" extras, shows a progress dialog and starts ListThread, which fetches the
 * categories off the main thread. ListThread then posts what=1 to listHander when the list is
 * non-empty, or what=0 otherwise. On the main thread, listHander dismisses the dialog and, only
 * for 1, calls InitList to build the adapter.
 */
package com.prirolix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.szg.library.util.StringUtil;

import com.rendanex.util.ListViewForScrollView;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.ListItemCategoryAdapter;
import com.prirolix.adapter.ListItemGridTypeAdapter;
import com.prirolix.bean.ListCategoryBean;
import com.prirolix.bean.ListCategoryTypeBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

import java.util.List;

public class ActivityTypeChoose extends Activity implements View.OnClickListener{
	private List<ListCategoryBean> list;
	private ListViewForScrollView lv; 
	private ListItemCategoryAdapter adapter;
	private CustomProgressDialog mProgressDialog;
	private ImageView tab_yaowen,tab_weather,tab_back;
	private RelativeLayout tab_rel;
	private TextView tab_title;
	private Button choose_btn;
	private EditText choose_et;
	/**
	 * initType and intKindname come from the caller's extras; a non-empty initType turns them into
	 * the preselected item in InitList.
	 */
	private String initType,intKindname;
	/**
	 * The current selection: null when no initial id was passed, and replaced on each tap in the
	 * category list.
	 */
	private ListCategoryTypeBean itemBean;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_choose);
		TabActivity.MyApplication.getInstance().addActivity(this);
		initType = this.getIntent().getStringExtra("id");
		intKindname = this.getIntent().getStringExtra("KindName");
		tab_yaowen=(ImageView) findViewById(R.id.tab_yaowen);
        tab_weather=(ImageView) findViewById(R.id.tab_weather);
        tab_back=(ImageView) findViewById(R.id.tab_back);
        tab_title=(TextView) findViewById(R.id.tab_title);
        tab_rel=(RelativeLayout) findViewById(R.id.tab_rel);
        lv=(ListViewForScrollView) findViewById(R.id.lv);
        tab_rel.setBackgroundResource(R.color.tab_background);
        tab_back.setImageResource(R.drawable.back);
        choose_btn=(Button) findViewById(R.id.choose_btn);
		choose_et=(EditText) findViewById(R.id.choose_et);
		tab_title.setText("筛选");
        tab_weather.setVisibility(View.GONE);
        tab_yaowen.setVisibility(View.GONE);
        tab_back.setOnClickListener(this);
        choose_btn.setOnClickListener(this);
        // The dialog is created once per instance and reused; the message and the outside-touch
        // behaviour are set only at creation.
        if (mProgressDialog == null) {
			mProgressDialog = CustomProgressDialog.createDialog(this);
			mProgressDialog.setMessage("正在加载中...");
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
        // The network fetch runs on this worker thread; the UI is touched only after listHander
        // receives its message.
        new ListThread().start();
	}
	       /**
	        * Must run on the main thread after list has been filled; it is reached only from
	        * listHander case 1.
	        */
	       public void InitList(){
	    	   	   // A null or empty id leaves itemBean null, so the adapter starts with nothing
	    	   	   // preselected.
	    	   	   if (initType!=null&&!initType.equals("")) {
					    itemBean=new ListCategoryTypeBean();
						itemBean.setKindName(intKindname);
						itemBean.setKindValue(initType);
				   }
	    	      adapter = new ListItemCategoryAdapter(this,itemBean,new ListItemGridTypeAdapter.OnItemSelected(){

					@Override
					public void onItemSelected(ListCategoryTypeBean bean) {
						itemBean=bean;
						adapter.setSelectedItem(itemBean);
						Intent intent=new Intent();
						intent.putExtra("type", bean.getType());
						intent.putExtra("KindValue", bean.getKindValue());
						// A category result carries an empty etString, so the caller sees no
						// keyword alongside the chosen type.
						intent.putExtra("etString", "");
						intent.putExtra("KindName", bean.getKindName());
						setResult(Activity.RESULT_OK, intent);
	                    finish();
					}
	    	    	   
	    	      });
	    	      lv.setAdapter(adapter);
	    	      // list is non-empty here, because ListThread sends what=1 only when size() > 0.
	    	      adapter.addAll(list);
	    		  adapter.notifyDataSetChanged();
			
		}
		  @SuppressLint("HandlerLeak")
		  private Handler listHander = new  Handler(){
				@Override
				 public void handleMessage(Message msg) {
					  // what=1 means data arrived; any other value just closes the dialog and
					  // leaves the list empty.
					  switch (msg.what) {
					  case 1:
						  InitList();
						  mProgressDialog.dismiss();
						  break;
					  default:
						  mProgressDialog.dismiss();
						  break;
					  }
					}
				};
				
				class ListThread extends Thread{
					@Override
				public void run() {
					// The list field is written on this worker thread and later read on the main
					// thread by InitList.
					list=WebServiceIml.GetAllCategoryInfo(ActivityTypeChoose.this, 1);
					if (list!=null&&list.size()>0) {
						Message msg=new Message();
				 	    msg.what=1;
				 	    listHander.sendMessage(msg);
					} else {
						listHander.sendEmptyMessage(0);
					}
				}
				}

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.choose_btn:
						// The check runs on the untrimmed text, while the trimmed text is what
						// gets returned.
						if (StringUtil.isNotNull(choose_et.getText().toString())) {
							Intent intent=new Intent();
							// A keyword result holds only etString, with no type, KindValue or
							// KindName extras.
							intent.putExtra("etString", choose_et.getText().toString().trim());
							setResult(Activity.RESULT_OK, intent);
	                        finish();
						}else{
							Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
						}
						break;
					// Finishing without setResult leaves the caller with the default
					// RESULT_CANCELED.
					case R.id.tab_back:
						finish();
						break;
					default:
						break;
					}
				}

}

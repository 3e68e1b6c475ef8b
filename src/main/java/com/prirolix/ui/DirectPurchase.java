/*
 * Shows a paged, filterable list of goods in a pull-to-refresh XListView, and opens a detail
 * screen for the item the user taps. Each load builds a GetGoodsList query from the keyword and
 * filter fields and runs it through ContentTask. That task fetches and parses the JSON off the
 * main thread, then in onPostExecute updates cont_List (the list the adapter reads), currentPage,
 * islast and isloadmore. AddItemToContainer starts a new task only when the previous one is not
 * running. The filter screen returns its choice through onActivityResult, which resets the filters
 * and reloads from page 1.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.szg.library.util.StringUtil;

import com.dodowaterfall.Helper;
import com.dodowaterfall.widget.ScaleImageView;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.ContInfo;
import com.prirolix.bean.ContInfoListBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能说明：直购
 */
public class DirectPurchase extends Activity implements View.OnClickListener, XListView.IXListViewListener{		
	/**
	 * Created empty by the StaggeredAdapter constructor and filled only in
	 * ContentTask.onPostExecute; getCount, getItem and getView all read it.
	 */
	private LinkedList<ContInfoListBean> cont_List;
	/**
	 * infoListBean holds the bean last parsed or last tapped; infoListBean222 holds the row being
	 * bound in getView.
	 */
	private ContInfoListBean infoListBean,infoListBean222;
	private StaggeredAdapter adapter;
	/**
	 * currentPage is the last page requested; ID comes from the "id" extra (0 when absent); islast
	 * is set from the response's IsLast, and 1 marks the last page.
	 */
	private int currentPage = 1,ID,islast;
	/**
	 * Gates onLoadMore; onPostExecute sets it to false once a page reports IsLast 1.
	 */
	private boolean isloadmore = true;
	private List<ContInfoListBean> list = new ArrayList<ContInfoListBean>();
    private ImageFetcher mImageFetcher;
	private ImageView tab_yaowen,tab_weather,tab_back;
	private TextView tab_title,tap_screening;
	private RelativeLayout tab_rel;
	private String titel_name;
	/**
	 * This first instance is never executed, so its status is PENDING and the first
	 * AddItemToContainer call is allowed to proceed.
	 */
	ContentTask task = new ContentTask(this, 2);
	/**
	 * Created on first use in onPreExecute and dismissed at the end of each onPostExecute.
	 */
	CustomProgressDialog progressDialog;
	
	private XListView mAdapterView;
	private StaggeredAdapter mAdapter = null;

	private ContInfo info;
	
	/**
	 * Filter values sent as query parameters; at most one of the four is non-empty after a filter
	 * result, and an empty value is still sent.
	 */
	private String gType="";
	private String tradeArea="";
	private String type="";
	private String marketId="";
	private String keywords="";
	
	/**
	 * The last KindValue and KindName returned by the filter screen, passed back to
	 * ActivityTypeChoose when it is opened again.
	 */
	private String initType="";
	private String  KindName="";
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_purchase);
    	TabActivity.MyApplication.getInstance().addActivity(this);
				
		Intent intent = getIntent();
		ID = intent.getIntExtra("id", 0);
		// May be null; used as the title and restored when the filter screen returns no KindName.
		titel_name=intent.getStringExtra("name");
		
		//图片处理
        mImageFetcher = new ImageFetcher(this, 240);

		tab_yaowen=(ImageView)findViewById(R.id.tab_yaowen);
		tab_weather=(ImageView)findViewById(R.id.tab_weather);
		tab_back=(ImageView)findViewById(R.id.tab_back);
		tab_title=(TextView)findViewById(R.id.tab_title);
		tap_screening=(TextView)findViewById(R.id.tap_screening);
		tab_rel=(RelativeLayout)findViewById(R.id.tab_rel);
		tab_rel.setBackgroundResource(R.color.tab_background);		
		mAdapterView = (XListView) findViewById(R.id.list);
				
		tab_back.setImageResource(R.drawable.back);
		tab_title.setText(titel_name);
		tab_weather.setVisibility(View.GONE);
		tab_yaowen.setVisibility(View.GONE);
		
		tap_screening.setVisibility(View.VISIBLE);
		tap_screening.setOnClickListener(this);
		
		tab_back.setOnClickListener(this);
			
		// Pull-up loading is on, but the footer stays hidden until the first result arrives and
		// onPostExecute shows it.
		mAdapterView.setPullLoadEnable(true);
		mAdapterView.setXListViewListener(this);
		mAdapterView.hidFooterView();
		// The constructor also creates cont_List, which the first request's onPostExecute clears
		// and fills.
		mAdapter = new StaggeredAdapter(this,mAdapterView);
		//获取数据
		AddItemToContainer(keywords,currentPage,tradeArea,gType,type,marketId,2);
		mAdapterView.setAdapter(mAdapter);
		mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				infoListBean = (ContInfoListBean)parent.getItemAtPosition(position);
				Intent intent = new Intent(DirectPurchase.this, Coupons_Info.class);
				// The tapped bean's GID is passed as "id"; the id argument is not used because
				// getItemId always returns 0.
				intent.putExtra("id", infoListBean.getGID());
				startActivity(intent);
			}
		});
	}
	
	//获取数据写入容器
	private void AddItemToContainer(String keywords,int pageno,String tradeArea, String gType, String type, String marketId,int types) {
		if (task.getStatus() != AsyncTask.Status.RUNNING) {
			// Filter values are URL-encoded; width is half the value from Util.getWidth minus 20,
			// so 1080 gives 520.
			String url = "http://api.shop.example:41001/app/GetGoodsList?keywords=" + Uri.encode(keywords)
				+ "&pageno=" + pageno
				+ "&tradeArea=" + Uri.encode(tradeArea)
				+ "&gType=" + Uri.encode(gType)
				+ "&type=" + Uri.encode(type)
				+ "&marketId=" + Uri.encode(marketId)
				+ "&width=" + String.valueOf((Util.getWidth(this)/2)-20);
			System.out.println(url);
			// Type 1 ends the pull-to-refresh animation and replaces the list with the result; type 2
			// appends the page, and on page 1 clears the list first.
			task = new ContentTask(this, types);
			task.execute(url);
		} else {
			// A request is still running, so this one is not sent and the pull that asked for it ends.
			mAdapterView.stopRefresh();
			mAdapterView.stopLoadMore();
		}
	}
	
	//资讯列表适配器
	public class StaggeredAdapter extends BaseAdapter {
		private Context mContext;
		private XListView mListView;

		public StaggeredAdapter(Context context, XListView xListView) {
			mContext = context;
			mListView = xListView;
			cont_List = new LinkedList<ContInfoListBean>();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// The row's bean is kept in a shared field that the rest of this method reads.
			infoListBean222 = cont_List.get(position);
			for(int i=0;i<cont_List.size();i++){
				System.out.println(cont_List.get(i).getSuperMarket());
			}
			ViewHolder holder = null;
			LayoutInflater layoutInflator = LayoutInflater.from(mContext);
			// Only a new row is inflated and wired to a ViewHolder; a recycled row gets its holder
			// back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflator.inflate(R.layout.cont_info_list, null);
				convertView.setTag(holder);
				holder.imageView = (ScaleImageView) convertView.findViewById(R.id.gridview_pic);
				holder.cname = (TextView) convertView.findViewById(R.id.gridview_cname);
				holder.news_list = (RelativeLayout) convertView.findViewById(R.id.news_list);
				holder.title = (TextView) convertView.findViewById(R.id.gridview_title);
				holder.priceinfo = (TextView) convertView.findViewById(R.id.gridview_priceinfo);
				holder.collect = (TextView) convertView.findViewById(R.id.gridview_coll);
				RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, infoListBean222.getPicHeight());
				holder.imageView.setLayoutParams(linearParams);
				System.out.println(infoListBean222.getPicHeight());
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try{
				System.out.println("name="+infoListBean222.getGoodsName());
				holder.title.setText(infoListBean222.getGoodsName());
				holder.cname.setText(infoListBean222.getSuperMarket());
				holder.priceinfo.setText(infoListBean222.getDiscountInfo());
				mImageFetcher.loadImage(infoListBean222.getF_PicPath(), holder.imageView);
	        	System.out.println(infoListBean222.getF_PicPath()+","+infoListBean222.getPicHeight());	            
	            // The height is set again on every bind because a recycled view still carries the
	            // previous row's image height.
	            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, infoListBean222.getPicHeight());
	            holder.imageView.setLayoutParams(linearParams);
	            mImageFetcher.setLoadingImage(R.drawable.touming);
	            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);	
		       }catch(Exception e){e.printStackTrace();}	
			return convertView;
		}

		protected void resetViewHolder(ViewHolder p_ViewHolder) {
			p_ViewHolder.imageView.setImageDrawable(null);
		}

		@Override
		public int getCount() {
			return cont_List.size();
		}

		@Override
		public Object getItem(int arg0) {
			return cont_List.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every item reports id 0.
			return 0;
		}

		/**
		 * Appends without notifying the view; each caller follows up with notifyDataSetChanged.
		 */
		public void addItemLast(List<ContInfoListBean> datas) {
			cont_List.addAll(datas);
		}

		/**
		 * Each item goes to the front in turn, so [a, b] ends up as b, a, followed by the existing
		 * rows.
		 */
		public void addItemTop(List<ContInfoListBean> data) {
			for (ContInfoListBean info : data) {
				cont_List.addFirst(info);
			}
		}

		class ViewHolder {
			ScaleImageView imageView;
			TextView title;
			TextView cname;
			TextView collect;
			RelativeLayout news_list;
			TextView priceinfo;
		}
	}
	
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
        System.out.println("---destroy----");
        if(list.size()>0){
        	list.clear();
        } 
        
    }  
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_back:
			finish();
			break;
		case R.id.tap_screening:
			// Opens the filter screen with request code 1; onActivityResult checks only
			// resultCode, not requestCode.
			Intent intent=new Intent(DirectPurchase.this, ActivityTypeChoose.class);
			intent.putExtra("id", initType);
			intent.putExtra("KindName", KindName);
			startActivityForResult(intent, 1);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){ 
			//这里处理返回请求		
			gType="";
			marketId="";
			tradeArea="";
			type="";
			int types=data.getExtras().getInt("type");
			if(types==1){
				gType=data.getExtras().getString("KindValue");
			}else if(types==2){
				marketId=data.getExtras().getString("KindValue");
			}else if(types==3){
				tradeArea=data.getExtras().getString("KindValue");
			}else if(types==4){
				type=data.getExtras().getString("KindValue");
			}
			// Keywords take etString when StringUtil.isNotNull accepts it; otherwise they are
			// reset to empty.
			if(StringUtil.isNotNull(data.getExtras().getString("etString"))){
				keywords=data.getExtras().getString("etString");
			}else{
				keywords="";
			}
			// initType keeps the KindValue whatever its type, so the next filter screen receives
			// it as "id".
			initType=data.getExtras().getString("KindValue");
			KindName=data.getExtras().getString("KindName");
			if(KindName!=null&&!KindName.equals("")){
				tab_title.setText(KindName);
			}else{
				tab_title.setText(titel_name);
			}
			// Going back to page 1 makes the type-2 result clear cont_List before it appends the
			// new rows.
			currentPage=1;
			AddItemToContainer(keywords,currentPage,tradeArea,gType,type,marketId,2);
			mAdapterView.setAdapter(mAdapter);			
        } 
	}

	@Override
	public void onRefresh() {
		// Page 1 is requested with type 1, whose result stops the refresh animation and
		// replaces cont_List.
		AddItemToContainer(keywords,1,tradeArea,gType,type,marketId,1);
		// Clears the list field and the last parsed bean alongside the refresh.
		if(list.size()>0){			
			list.clear();
			infoListBean=null;
		}
	}

	@Override
	public void onLoadMore() {
		// Once the last page has loaded, pulling up requests nothing.
		if(isloadmore){
			// Pre-increment so the request asks for the page after the last one loaded; a page not
			// sent because a request is still running is not counted.
			AddItemToContainer(keywords,task.getStatus()!=AsyncTask.Status.RUNNING?++currentPage:currentPage,tradeArea,gType,type,marketId,2);
		}else{
			System.out.println("");
		}		
	}
	
	/**
	 * Downloads and parses one page; mType decides whether onPostExecute replaces the rows (1) or
	 * appends them (2).
	 */
	private class ContentTask extends AsyncTask<String, Integer, List<ContInfoListBean>> {
		private Context mContext;
		private int mType = 1;

		public ContentTask(Context context, int type) {
			super();
			mContext = context;
			mType = type;
		}

		@Override
		protected List<ContInfoListBean> doInBackground(String... params) {
			try {
				// Any exception during the fetch or parse is printed, and null is returned to
				// onPostExecute.
				return parseNewsJSON(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<ContInfoListBean> result) {
			// The footer is shown on every result, then hidden again below when the last page has
			// arrived or page 1 is empty.
			mAdapterView.showFooterView();
			if (mType == 1) {
				mAdapterView.stopRefresh();
				// After a refresh, the next load-more asks for page 2.
				currentPage=1;
				cont_List.clear();
				mAdapter.addItemLast(result);
				// islast was written during the parse in doInBackground, which finishes before
				// this method runs.
				isloadmore=islast!=1;
				if(!isloadmore){
					mAdapterView.hidFooterView();
				}
			} else if (mType == 2) {
				// Type 2 on page 1 comes from the initial load or a filter change, so the old rows
				// are dropped before the new page is appended.
				if(currentPage==1){
					cont_List.clear();
					mAdapter.notifyDataSetChanged();
				}
				if(islast==1){
					mAdapterView.hidFooterView();
					mAdapterView.stopLoadMore();
					mAdapter.addItemLast(result);
					mAdapter.notifyDataSetChanged();
					isloadmore=false;
				}else{
					mAdapterView.stopLoadMore();
					mAdapter.addItemLast(result);
					mAdapter.notifyDataSetChanged();
					isloadmore=true;
				}				
			}
			// An empty page 1, such as a filter that matches no goods, hides the whole list view.
			if(currentPage==1){
				if(result.size()>0){
					mAdapter.notifyDataSetChanged();
					mAdapterView.setVisibility(View.VISIBLE);
				}else{
					mAdapter.notifyDataSetChanged();
					mAdapterView.setVisibility(View.GONE);
					mAdapterView.hidFooterView();
				}
			}
			// The dialog was shown in onPreExecute, so it is non-null here.
			progressDialog.dismiss();
		}
		
		//加载动画
		@Override
		protected void onPreExecute() {
			// Built once and reused for later tasks.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(DirectPurchase.this);
				progressDialog.setMessage("正在加载中...");
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
		}

		public List<ContInfoListBean> parseNewsJSON(String url)throws Exception {
			
			// list is a new local object per parse, separate from the field that onRefresh and
			// onDestroy clear.
			List<ContInfoListBean> list = new ArrayList<ContInfoListBean>();
			String json = "";
			// If the connection check fails, no request is made.
			if (Helper.checkConnection(mContext)) {
				try {
					json = Helper.getStringFromUrl(url,DirectPurchase.this);
				} catch (IOException e) {
					Log.e("IOException is : ",e.toString());
					e.printStackTrace();
					// On a read failure an empty list is returned and islast keeps its previous
					// value.
					return list;
				}
			}
			Log.d("MainActiivty", "json:" + json);
			// 数据解析				
			if (json != null) {
				try {
					// The response must contain Value.PageInfo, with IsLast and the DList array of
					// goods.
					JSONObject pageInfo = new JSONObject(json).getJSONObject("Value").getJSONObject("PageInfo");
					islast=pageInfo.getInt("IsLast");
					JSONArray goodsArray=pageInfo.getJSONArray("DList");
					JSONObject newsInfoLeftObject = null;
					for (int i = 0; i < goodsArray.length(); i++) {
						newsInfoLeftObject = goodsArray.getJSONObject(i);
						// A missing key in one item throws a JSONException that ends the loop; the
						// items parsed before it are still returned.
						infoListBean=new ContInfoListBean();
						infoListBean.setDiscountInfo(newsInfoLeftObject.getString("DiscountInfo"));
						infoListBean.setF_PicPath(newsInfoLeftObject.getString("F_PicPath"));
						infoListBean.setGID(newsInfoLeftObject.getInt("GID"));
						// The GoodsInfo field is what getView shows as the item's title.
						infoListBean.setGoodsName(newsInfoLeftObject.getString("GoodsInfo"));
						infoListBean.setPicHeight(newsInfoLeftObject.getInt("PicHeight"));
						infoListBean.setPicWidth(newsInfoLeftObject.getInt("PicWidth"));
						infoListBean.setSuperMarket(newsInfoLeftObject.getString("SuperMarket"));
						list.add(infoListBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();					
				}
			}
			return list;
		}
	}
}

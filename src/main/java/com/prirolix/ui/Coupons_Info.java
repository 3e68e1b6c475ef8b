/*
 * Shows the details of one goods item, picked by the "id" extra, which defaults to 0. onCreate
 * sets up the header and WebView, shows a progress dialog and starts ListThread to fetch a
 * DetailGoodsBean off the main thread. listHander dismisses the dialog and, when the bean arrived,
 * calls InitBean to fill the text fields and load the HTML description into the WebView. Once that
 * page finishes loading, MyWebViewClient triggers addImageClickListner, which injects script so
 * that tapping any image calls back into Javascript.openImage. openImage then opens
 * ImagePagerActivity with every image URL and the index of the tapped one.
 */
package com.prirolix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.DetailGoodsBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

public class Coupons_Info extends Activity implements View.OnClickListener {
	private ImageView tab_yaowen,tab_weather,tab_back;private RelativeLayout tab_rel;
	private TextView tab_title,coupon_info_couponname,coupon_info_mendian,coupon_info_price,coupon_info_coupondate,coupon_info_couponshuoming_info,coupon_info_tishi_info,coupon_info_mendian_tv,coupon_info_mendian_tv2;
	private LinearLayout coupon_info_image;
	private List<String> list=new ArrayList<String>();
	private DetailGoodsBean bean;
	/**
	 * The item id from the caller's intent; 0 when the extra is missing, and it is passed
	 * unchanged to GetDetailGoods.
	 */
	private int id;
	private ImageFetcher mImageFetcher;
	CustomProgressDialog progressDialog;
	private WebView webview;
	
	
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_info);
		TabActivity.MyApplication.getInstance().addActivity(this);
		id=this.getIntent().getIntExtra("id", 0);
		mImageFetcher = new ImageFetcher(this, 240);
		tab_yaowen=(ImageView) findViewById(R.id.tab_yaowen);
        tab_weather=(ImageView) findViewById(R.id.tab_weather);
        tab_back=(ImageView) findViewById(R.id.tab_back);
        tab_title=(TextView) findViewById(R.id.tab_title);
        webview=(WebView) findViewById(R.id.web);
        // JavaScript has to be on for the script injected in addImageClickListner and for the
        // imagelistner bridge calls to run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setSupportZoom(true);
        webview.setHorizontalScrollBarEnabled(false);
        coupon_info_mendian=(TextView) findViewById(R.id.coupon_info_mendian);
        coupon_info_couponname=(TextView) findViewById(R.id.coupon_info_couponname);
        coupon_info_price=(TextView) findViewById(R.id.coupon_info_price);
        coupon_info_coupondate=(TextView) findViewById(R.id.coupon_info_coupondate);
        coupon_info_couponshuoming_info=(TextView) findViewById(R.id.coupon_info_couponshuoming_info);
        coupon_info_tishi_info=(TextView) findViewById(R.id.coupon_info_tishi_info);
        coupon_info_mendian_tv2=(TextView) findViewById(R.id.coupon_info_mendian_tv2);
        coupon_info_image=(LinearLayout) findViewById(R.id.coupon_info_image);
        tab_rel=(RelativeLayout) findViewById(R.id.tab_rel);
        tab_rel.setBackgroundResource(R.color.tab_background);
        tab_back.setImageResource(R.drawable.back);
        tab_title.setText("商品详情");
        tab_weather.setVisibility(View.GONE);
        tab_yaowen.setVisibility(View.GONE);
        tab_back.setOnClickListener(this);
        if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	    new ListThread().start();
        }
	      /**
	       * what=1 means the bean loaded and InitBean runs; any other value only closes the
	       * dialog, leaving the fields empty.
	       */
	      private Handler listHander = new  Handler(){
				@Override
				 public void handleMessage(Message msg) {
					  switch (msg.what) {
					  case 1:
						  InitBean();
						  progressDialog.dismiss();
						  break;
					  default:
						  progressDialog.dismiss();
						  break;
					  }
					}
				};
				
          @SuppressWarnings("deprecation")
		public void InitBean(){
        	  coupon_info_mendian.setText(bean.getSuperMarketName());
              // The valid date is shown with a fixed label prefix in front of it.
              coupon_info_coupondate.setText("有效期:"+bean.getValidDate());
              coupon_info_mendian_tv2.setText(bean.getAddress());
              coupon_info_price.setText(bean.getFavour());
              coupon_info_couponname.setText(bean.getGoodsName());
              // With no description, nothing is loaded and no bridge or client is attached, so
              // image taps do nothing.
              if (bean.getDescribe()!=null) {
            	  webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            	  // The description is loaded as an HTML string with a null base URL, as UTF-8
            	  // "text/html".
            	  webview.loadDataWithBaseURL(null,bean.getDescribe(), "text/html", "utf-8",null);
	            	   // The name "imagelistner" must match window.imagelistner in the injected
	            	   // script, or the click handlers call nothing.
	            	   webview.addJavascriptInterface(new Javascript(this), "imagelistner");   
	            	   // Installing this client is what leads to the script injection in
	            	   // onPageFinished.
	            	   webview.setWebViewClient(new MyWebViewClient());
	            	   webview.setWebChromeClient(new WebChromeClient()); 
              }
		}
          
          private void addImageClickListner() {    
        	  // Collects every img src into arrlist and records each image's position in _index.
        	  // Tapping, say, the second of three images calls openImage(arrlist, 1).
        	  webview.loadUrl("javascript:(function(){" +   
           "var objs = document.getElementsByTagName(\"img\"); " +   
           "var arrlist=[];"+
           "for(var j=0;j<objs.length;j++){arrlist.push(objs[j].src);}"   +
          "for(var i=0;i<objs.length;i++)  " +   
           "{"  +   
               "objs[i]._index=i;" +  
               "    objs[i].onclick=function()  " +   
               "    {  " +   
                        "  window.imagelistner.openImage(arrlist,this._index);  " +   
                  "}  " +   
           "}" +   
          "})()");   
      }
    	@Override
		public void onClick(View v) {
		    switch (v.getId()) {
			case R.id.tab_back:
				finish();
				break;

			default:
				break;
			}
		}
		public class Javascript {   
		    private Context context;   
		  
		    public Javascript(Context context) {   
		        this.context=context;   
		    }   
		      
		    @JavascriptInterface   
		    public void openImage(String[] img,int index){   
		    	try{
		    	System.out.println(img.length);
		    	System.out.println(index);
		    	// Uses the outer activity, not the stored context, to start the image pager with
		    	// the full URL array and the tapped index.
		    	Intent intent=new Intent(Coupons_Info.this,ImagePagerActivity.class);
		    	intent.putExtra("image_urls",img);
		    	intent.putExtra("image_index", index);
		    	startActivity(intent);
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    }   
		}
		class ListThread extends Thread{
			@Override
		public void run() {
			// A null bean leads to what=0, so InitBean is skipped.
			bean=WebServiceIml.GetDetailGoods(Coupons_Info.this, id);
			if (bean!=null) {
				Message msg=new Message();
		 	    msg.what=1;
		 	    listHander.sendMessage(msg);
			} else {
				listHander.sendEmptyMessage(0);
			}
		}
		}
		private class MyWebViewClient extends WebViewClient {    
	         @Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {    
	            return super.shouldOverrideUrlLoading(view, url);    
	          }    
	        @Override    
	        public void onPageFinished(WebView view, String url) {    
	            view.getSettings().setJavaScriptEnabled(true);
	             super.onPageFinished(view, url);   
	             addImageClickListner();   
	        }    
	          
	       @Override  
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {    
	           view.getSettings().setJavaScriptEnabled(true);   
	            super.onPageStarted(view, url, favicon);   
	          }    
	       @Override  
	        public void onReceivedError(WebView view, int errorCode,   String description, String failingUrl) {    
	            super.onReceivedError(view, errorCode, description, failingUrl);    
	           }    
	     }
}

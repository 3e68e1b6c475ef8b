/*
 * Shares text, text with a bitmap, or text with an image URL to Weibo. A share method stores its
 * inputs in fields, and initShare picks either the installed client or the web API. If a stored
 * token is valid, initShare shortens longUrl. Otherwise it starts web authorization, and
 * AuthListener saves the token and then shortens. mShortUrlAPIRequestListener appends the short
 * URL to content and then either sends a client request or posts through StatusesAPI via show.
 * Results from the client come back as broadcasts, which SinaClientShareReciver forwards to
 * SinaClientShareCallBack. dispose must be called to unregister the receiver that the constructor
 * registers.
 */
package com.rendanex.sinashare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.prirolix.bean.ShortUrlBean;
import com.prirolix.ui.LayView1;
import com.prirolix.ui.Live_Deail;
import com.prirolix.ui.Photo_Info;
import com.prirolix.ui.PicDetail;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.List;

/**
 * 分享帮助类
 */
public class SinaShareHelp { 
	
	/**
	 * The three broadcast actions the receiver listens for; each one maps to one
	 * SinaClientShareCallBack method.
	 */
	public static final String SHARD_SINA_CLIENT_ACTION_SUCCUSE = "shard_sina_client_action_succuse";
	public static final String SHARD_SINA_CLIENT_ACTION_FAILD = "shard_sina_client_action_faild";
	public static final String SHARD_SINA_CLIENT_ACTION_CANCLE = "shard_sina_client_action_cancle";

	private Context mContext;
	/** 分享接口实例 */
	private StatusesAPI mStatusesAPI;
	/** 短连接转换接口实例 */
	private ShortUrlAPI mShortUrlAPI;
	// IWeiboShareAPI 的实例
	private IWeiboShareAPI mWeiboShareAPI = null;
	
	/**
	 * Set again by each share call; it receives short-URL errors and the result of every web post.
	 */
	private RequestListener mRequestListener;
	
	/** 分享内容 */
	private String content;
	/**
	 * Stored share inputs that are read later by the asynchronous callbacks, not by the share
	 * methods themselves.
	 */
	private String lat,lon,longUrl;
	/** 分享图片 */
	private Bitmap bitmap;
	private String status,imageUrl,pic_id;
	
	/**
	 * Stays -1 until a valid token or a successful authorization assigns a share type; show(-1)
	 * falls to default and posts nothing.
	 */
	private int mCurrentType = -1;
	
	/**
	 * Written by initShare on each share call: SHARE_FROM_CLIENT only when the client is installed
	 * and supports the API, otherwise SHARE_WEB.
	 */
	private int mCurrentShareType = SHARE_FROM_CLIENT;
	
	/** 分享文本 */
	private static final int SHARE_TYPE_TEXT  = 0;
	/** 分享文本和图片 */
	private static final int SHARE_TYPE_TEXT_AND_BITMAP = 1;
	
	/**
	 * Text plus an image given by imageUrl and pic_id rather than by a Bitmap.
	 */
	private static final int SHARE_TYPE_TEXT_AND_BITMAP_FOR_URL = 2;
	
	public static final int SHARE_FROM_CLIENT = 1;
	public static final int SHARE_WEB = 2;
	
	private SinaClientShareCallBack mSinaClientShareCallBack;
	
	/** 微博分享的授权类，需要填入自己的应用信息 */
	private AuthInfo mAuthInfo;
	/** 微博认证授权回调类 */
	private SsoHandler mSsoHandler;
	
	/**
	 * Receives the result of every shorten request, both the one from initShare and the one from
	 * AuthListener, and so is where the actual send or post starts.
	 */
	private RequestListener mShortUrlAPIRequestListener = new RequestListener() {
		
		@Override
		public void onWeiboException(WeiboException e) {
			
			System.out.println("dev      WeiboException =="+e);
			if (mRequestListener != null) {
				mRequestListener.onWeiboException(e);
			}
		}
		
		@Override
		public void onComplete(String response) {
			
			ShortUrlBean surlb = JSON.parseObject(response,ShortUrlBean.class);
			// If several URLs come back, the loop keeps only the last short URL; an empty list
			// leaves shortUrl "" and content unchanged. For example, content "Look " with short
			// URL "S" becomes "Look S".
			List<ShortUrlBean.UrlsEntity> urls = surlb.getUrls();
			String shortUrl = "";
			for (int i=0; i<urls.size();i++) {
				ShortUrlBean.UrlsEntity urlsEntity = urls.get(i);
				shortUrl = urlsEntity.getUrl_short();
			}
			
			content +=shortUrl;
			
				// Both branches read content, so they must run after the append above.
				switch (mCurrentShareType) {
				case SHARE_FROM_CLIENT:
					//经过第一步得到短链接
					SendMultiMessageToWeiboRequest mSendMultiMessageToWeiboRequest = 
							getClientSharedRequest(true,true);
					
					// mContext must be an Activity here, or the cast throws ClassCastException.
					mWeiboShareAPI.sendRequest((Activity)mContext, mSendMultiMessageToWeiboRequest);
					break;
				case SHARE_WEB:
					show(mCurrentType);
					break;
				default:
					break;
				}
			
			
		}
	};
	private SinaClientShareReciver mSinaClientShareReciver;

	/**
	 * Only the four listed activity types get an activity-result callback, so SSO results are
	 * forwarded only when the context is one of them.
	 */
	public SinaShareHelp(Context context){
		
		if(context instanceof LayView1){
			((LayView1)context).setOnActivityResultCallBack(onCreateOnActivityResultCallBack());
		}
		if(context instanceof Live_Deail){
			((Live_Deail)context).setOnActivityResultCallBack(onCreateOnActivityResultCallBack1());
		}
		if(context instanceof Photo_Info){
			((Photo_Info)context).setOnActivityResultCallBack(onCreateOnActivityResultCallBack2());
		}
		if(context instanceof PicDetail){
			((PicDetail)context).setOnActivityResultCallBack(onCreateOnActivityResultCallBack3());
		}
		
		mSinaClientShareReciver = new SinaClientShareReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SHARD_SINA_CLIENT_ACTION_SUCCUSE);
		intentFilter.addAction(SHARD_SINA_CLIENT_ACTION_FAILD);
		intentFilter.addAction(SHARD_SINA_CLIENT_ACTION_CANCLE);
		// This registration stays in place until dispose is called.
		context.registerReceiver(mSinaClientShareReciver, intentFilter);
		
		mContext = context;
		if (mWeiboShareAPI == null) {
			mWeiboShareAPI =  WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
			mWeiboShareAPI.registerApp();// 将应用注册到微博客户端
		}
	}
	
	/**
	 * 纯文字分享接口
	 * @Title: shareText
	 */
	public void shareText(Context context,String text,String lat,String lon,RequestListener requestListener,String longUrl){
		
		mContext = context;
		content = text;
		this.lat = lat;
		this.lon = lon;
		// Clearing bitmap keeps an image from an earlier share out of the client message.
		this.bitmap = null;
		this.longUrl = longUrl;
		
		final AuthListener authListener = new AuthListener(context,SHARE_TYPE_TEXT);
		mRequestListener = requestListener;
		mStatusesAPI = initShare(context, authListener, SHARE_TYPE_TEXT);
		
	}
	
	/**
	 * 文字和图片分享接口
	 * @Title: shareTextAndBitmap
	 */
	public void shareTextAndBitmap(Context context,String text,Bitmap bitmap,String lat,String lon,RequestListener requestListener,String longUrl){
		
		mContext = context;
		content = text;
		this.lat = lat;
		this.lon = lon;
		this.bitmap = bitmap;
		this.longUrl = longUrl;
		
		final AuthListener authListener = new AuthListener(context,SHARE_TYPE_TEXT_AND_BITMAP);
		mRequestListener = requestListener;
		mStatusesAPI = initShare(context, authListener, SHARE_TYPE_TEXT_AND_BITMAP);
		
	}
	
	/**
	 * Here content and status both take the status text, and bitmap is cleared, so the image
	 * travels only on the web path, through uploadUrlText.
	 */
	public void shareTextAndBitmap(Context context,String status,String imageUrl,String pic_id,String lat,String lon,RequestListener requestListener,String longUrl){
		
		mContext = context;
		content = status;
		this.lat = lat;
		this.lon = lon;
		this.status = status;
		this.imageUrl = imageUrl;
		this.pic_id = pic_id;
		this.bitmap = null;
		this.longUrl = longUrl;
		
		final AuthListener authListener = new AuthListener(context,SHARE_TYPE_TEXT_AND_BITMAP_FOR_URL);
		mRequestListener = requestListener;
		mStatusesAPI = initShare(context, authListener, SHARE_TYPE_TEXT_AND_BITMAP_FOR_URL);
		
	}

	
	/**
	 * Returns a StatusesAPI built from the stored token even when that token is invalid;
	 * AuthListener replaces it after authorization succeeds.
	 */
	private StatusesAPI initShare(Context context,AuthListener authListener,int type) {
		
		Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(context);
		mStatusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", mAccessToken);
		
		// 判断新浪微博客户端是否安装
		// 通过IWeiboAPI的isWeiboAppInstalled方法判断是否安装了微博客户端
		boolean installed = mWeiboShareAPI.isWeiboAppInstalled();
		if(installed){
			boolean supportApi = mWeiboShareAPI.isWeiboAppSupportAPI();
			if (supportApi) { 
				mCurrentShareType = SHARE_FROM_CLIENT;
			}else{
				mCurrentShareType = SHARE_WEB;
			}
		}else{
			mCurrentShareType = SHARE_WEB;
		}
		
		// With a valid session the share goes straight to shortening; otherwise authorization must
		// finish first, and AuthListener.onComplete resumes the same flow.
		if (mAccessToken.isSessionValid()) {
			mShortUrlAPI = new ShortUrlAPI(context,"YOUR_WEIBO_APP_KEY",mAccessToken);
			mShortUrlAPI.shorten(new String[]{longUrl}, mShortUrlAPIRequestListener);
			mCurrentType = type;
			
		} else {
			// 当前未登录或者授权失败
			// 创建微博实例
			mAuthInfo = new AuthInfo(context,"YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			// 创建认证授权对象
			if(mSsoHandler == null){
				mSsoHandler = new SsoHandler((Activity)context, mAuthInfo);
			}
			// 发起授权请求
			mSsoHandler.authorizeWeb(authListener);
						
		}
		return mStatusesAPI;
	}
	
	/**
	 * Sends the stored content through the web API, choosing update, upload or uploadUrlText by
	 * share type, with results going to mRequestListener.
	 */
	private void show(int switchShowType){
		
		switch (switchShowType) {
		case SHARE_TYPE_TEXT:
			mStatusesAPI.update(content, lat, lon, mRequestListener);
			break;
		case SHARE_TYPE_TEXT_AND_BITMAP:
			mStatusesAPI.upload(content, bitmap, lat, lon, mRequestListener);
			break;
		case SHARE_TYPE_TEXT_AND_BITMAP_FOR_URL:
			mStatusesAPI.uploadUrlText(content,imageUrl,pic_id, lat, lon, mRequestListener);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The image object is added only when bitmap is non-null, so the text-only and URL shares send
	 * text alone.
	 */
	private SendMultiMessageToWeiboRequest getClientSharedRequest(boolean shareText,boolean shareBitmap){
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (shareText) {
			weiboMessage.textObject = getTextObj(content);
		}

		if (shareBitmap && bitmap != null) {
			weiboMessage.imageObject = getImageObj(bitmap);
		}
		
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		
		return request;
	}
	
	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj(String str) {
		TextObject textObject = new TextObject();
		// Reads the content field, which already holds the appended short URL.
		textObject.text = content;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj(Bitmap bitmap) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}
	
	/**
	 * 接收微博客户端请求的数据。
	 * @param getIntent 微博发送过来的请求参数。
	 * @param callBackResponse 接收微博请求后的响应结果。
	 */
	public void callBackOnNewIntent(Intent getIntent,IWeiboHandler.Response callBackResponse){
		// The hosting activity must pass its new intents here for the client's share response to
		// reach callBackResponse.
		mWeiboShareAPI.handleWeiboResponse(getIntent, callBackResponse);
	}
	
	/**
	 * Carries the share type chosen at call time, so after authorization the flow resumes with the
	 * right post method.
	 */
	public class AuthListener implements WeiboAuthListener {
		
		private Context context;
		
		private int mSwitchShowType = SHARE_TYPE_TEXT;
		
		public AuthListener(Context context,int switchShowType) {
			super();
			this.context = context;
			mSwitchShowType = switchShowType;
		}

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Writes the token and reads it back, so the APIs are built from the stored copy that
			// later initShare calls will also find valid.
			if (mAccessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(context, mAccessToken);
				Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);
				mStatusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", accessToken);
				mCurrentType = mSwitchShowType;
				
				mShortUrlAPI = new ShortUrlAPI(context,"YOUR_WEIBO_APP_KEY",accessToken);
				mShortUrlAPI.shorten(new String[]{longUrl}, mShortUrlAPIRequestListener);
				
				
			} else {
				// On an invalid session only a message is printed; mRequestListener is not told,
				// so the share ends silently.
				String code = values.getString("code");
				
				String message = "授权失败。";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				System.out.println("dev    sinaShare  message=="+message);
			}	
		}		
		
		@Override
		public void onCancel() {
			Toast.makeText(context, "取消", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			System.out.println("dev    onWeiboException ==" + "Auth exception : " + e.getMessage());
		}
			
	}
	
	/**
	 * Each of the four factories forwards activity results to mSsoHandler, which is needed to
	 * complete SSO authorization; before any authorization is started the handler is null and
	 * results are ignored.
	 */
	private LayView1.OnActivityResultCallBack onCreateOnActivityResultCallBack(){
		return new LayView1.OnActivityResultCallBack() {
			
			@Override
			public void onActivityResultCallBack(int requestCode, int resultCode, Intent data) {
				// SSO 授权回调
				// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
				if (mSsoHandler != null) {
					mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}
		};
	}
	
	private Live_Deail.OnActivityResultCallBack onCreateOnActivityResultCallBack1(){
		return new Live_Deail.OnActivityResultCallBack() {
			
			@Override
			public void onActivityResultCallBack(int requestCode, int resultCode, Intent data) {
				// SSO 授权回调
				// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
				if (mSsoHandler != null) {
					mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}
		};
	}
	private Photo_Info.OnActivityResultCallBack onCreateOnActivityResultCallBack2(){
		return new Photo_Info.OnActivityResultCallBack() {
			
			@Override
			public void onActivityResultCallBack(int requestCode, int resultCode, Intent data) {
				// SSO 授权回调
				// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
				if (mSsoHandler != null) {
					mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}
		};
	}
	private PicDetail.OnActivityResultCallBack onCreateOnActivityResultCallBack3(){
		return new PicDetail.OnActivityResultCallBack() {
			
			@Override
			public void onActivityResultCallBack(int requestCode, int resultCode, Intent data) {
				// SSO 授权回调
				// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
				if (mSsoHandler != null) {
					mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}
		};
	}
	
	
	/**
	 * Forwards client share results to the registered callback; any other action is ignored.
	 */
	private class SinaClientShareReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String sinaShareAction = intent.getAction();
			// Broadcasts that arrive before setSinaClientShareCallBack is called are dropped.
			if (mSinaClientShareCallBack ==null || TextUtils.isEmpty(sinaShareAction)) {
				return ;
			}
			
			if (sinaShareAction.equals(SHARD_SINA_CLIENT_ACTION_SUCCUSE)) {
				mSinaClientShareCallBack.onSuccuse();
			} else if (sinaShareAction.equals(SHARD_SINA_CLIENT_ACTION_FAILD)) {
				mSinaClientShareCallBack.onFail();
			} else if (sinaShareAction.equals(SHARD_SINA_CLIENT_ACTION_CANCLE)) {
				mSinaClientShareCallBack.onCancle();
			}
			
		}
	}
	
	/**
	 * Unregisters the receiver through mContext, the context given to the most recent share call
	 * or to the constructor.
	 */
	public void dispose(){
		mContext.unregisterReceiver(mSinaClientShareReciver);
	}
	
	public interface SinaClientShareCallBack{
		void onSuccuse();
		void onFail();
		void onCancle();
	}
	
	/**
	 * Replaces any earlier callback; only the latest one receives broadcasts.
	 */
	public void setSinaClientShareCallBack(SinaClientShareCallBack sinaClientShareCallBack){
		mSinaClientShareCallBack = sinaClientShareCallBack;
	}
	
}

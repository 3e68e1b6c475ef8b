/*
 * Sends GET requests whose query string is built from a JSON object's entries, and turns the JSON
 * reply into a CommonBean. getResult puts REQUEST_URL in front of a function name, while
 * getResultFromAllUrl takes a complete URL. Apart from that, both run the same steps: encode the
 * parameters, set fixed headers and headers built from Util, execute with a fresh
 * DefaultHttpClient, read the body through retrieveInputStream, then read the Code, Message and
 * Value fields. Any failure along the way is printed or logged and ends in a null return instead
 * of an exception.
 */
package com.prirolix.webservice;

import android.content.Context;
import android.util.Log;

import com.rendanex.util.Util;
import com.prirolix.bean.CommonBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * HTTP网络请求返回消息类
 * 
 */
public class GetResult {
	public static final String TAG = "WEBSERVICE";

	public static final String REQUEST_URL = "http://api.paper.example:41001/";
	public static final String UPLOAD_URL = "http://api.paper.example:43001/";

	/**
	 * 根据参数向http请求类发送请求
	 * 
	 * @param e
	 *            传入参数为json格式
	 * @param function
	 *            接口方法名
	 * @return 处理后的结果，失败时为null
	 */
	public static CommonBean getResult(JSONObject e, String function,
			Context mContext) {
		String requstMothed = function;

		// function is appended with no separator, so "user/login" yields exactly REQUEST_URL
		// followed by "user/login".
		requstMothed = REQUEST_URL + requstMothed;

		if (e != null) {
			// The query starts as "?" and an ampersand is added only once it holds a pair;
			// {"a":"1","b":"x y"} gives "?a=1&b=x+y", because URLEncoder writes a space as a plus.
			// An empty object still appends a lone "?".
			String tempstr = "?";
			Iterator keys = e.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				try {
					String value = e.getString(key);
					String pair = URLEncoder.encode(key, "UTF-8") + "="
							+ URLEncoder.encode(value, "UTF-8");
					tempstr += (tempstr.length() > 1 ? "&" : "") + pair;
				} catch (Exception se) {
					// A key whose value getString cannot return is left out of the query instead
					// of failing the whole request.
					continue;
				}
			}
			requstMothed += tempstr;
		}
		Log.d(TAG, requstMothed);

		// 连接路径
		HttpGet httpget = null;
		try {
			httpget = new HttpGet(requstMothed);
		} catch (Exception ex) {
			System.out.println(ex.toString());

		}
		try {
			httpget.setHeader("Accept", "application/json");
			httpget.setHeader("Content-type", "application/json");

			// 声明和赋值头文件
			httpget.setHeader("app-agent", Util.getPullInfo(mContext));
			// Each of the next three header values is what Util.Encryptro returns for a fixed
			// label and a value obtained from Util.
			httpget.setHeader("Restecname",
					Util.Encryptro("KEY_0001", Util.getAes()));
			httpget.setHeader("Envi",
					Util.Encryptro("KEY_0002", Util.getEnvi(mContext)));
			httpget.setHeader("KernelVersion", Util.Encryptro("KEY_0002",
					Util.getKernelVersion(mContext)));

			DefaultHttpClient httpclient = new DefaultHttpClient();
			String rstr;
			// The body is read inside this block because the finally clause shuts the connection
			// manager down, which closes the connection that the entity's stream reads from.
			// Shutdown also runs when execute throws, so the client is released on every path.
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				rstr = retrieveInputStream(entity);
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			Log.d(TAG, rstr);
			// rstr is null when the reply declares no length or reading fails, and both cases end
			// in null.
			if (rstr != null) {
				try {
					// Code, Message and Value must all be present; getString throws on a missing
					// key, which the catch below turns into null.
					JSONObject data = new JSONObject(rstr);
					CommonBean commonBean = new CommonBean();
					commonBean.setCode(data.getString("Code"));
					commonBean.setMessage(data.getString("Message"));
					commonBean.setValue(data.getString("Value"));
					System.out.println("code=" + data.getString("Code"));
					// 返回统一处理后的结果
					return commonBean;
				} catch (Exception enp) {
					enp.printStackTrace();
					return null;
				}
			} else
				return null;
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e2) {
			e2.printStackTrace();
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取响应内容为字符串
	 * 
	 * @param httpEntity
	 * @return 响应内容，长度未知或读取失败时为null
	 */
	protected static String retrieveInputStream(HttpEntity httpEntity) {
		// getContentLength gives -1 when the length is unknown, as with chunked replies, and such
		// bodies are treated as unreadable rather than read to the end.
		int length = (int) httpEntity.getContentLength();
		if (length < 0)
			return null;

		StringBuffer stringBuffer = new StringBuffer();
		String result = null;
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(
					httpEntity.getContent(), "UTF-8");
			char buffer[] = new char[4096];
			int count;
			while ((count = inputStreamReader.read(buffer, 0, buffer.length)) > 0)
				stringBuffer.append(buffer, 0, count);
			result = stringBuffer.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * 根据传入的完整url参数 获取传回的消息
	 * 
	 * @param e
	 *            传入参数为json格式
	 * @param requstMothed
	 *            完整的请求url
	 * @return 处理后的结果，失败时为null
	 */
	public static CommonBean getResultFromAllUrl(JSONObject e,
			String requstMothed, Context mContext) {
		// The caller's URL is used as given, without REQUEST_URL, and the query is built the same
		// way as in getResult.
		if (e != null) {
			String tempstr = "?";
			Iterator keys = e.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				try {
					String value = e.getString(key);
					String pair = URLEncoder.encode(key, "UTF-8") + "="
							+ URLEncoder.encode(value, "UTF-8");
					tempstr += (tempstr.length() > 1 ? "&" : "") + pair;
				} catch (Exception se) {
					continue;
				}
			}
			requstMothed += tempstr;
		}
		Log.d(TAG, requstMothed);

		// 连接路径
		HttpGet httpget = null;
		try {
			httpget = new HttpGet(requstMothed);
		} catch (Exception ex) {
			System.out.println(ex.toString());

		}
		try {
			httpget.setHeader("Accept", "application/json");
			httpget.setHeader("Content-type", "application/json");

			// 声明和赋值头文件
			httpget.setHeader("app-agent", Util.getPullInfo(mContext));
			httpget.setHeader("Restecname",
					Util.Encryptro("KEY_0001", Util.getAes()));
			httpget.setHeader("Envi",
					Util.Encryptro("KEY_0002", Util.getEnvi(mContext)));
			httpget.setHeader("KernelVersion", Util.Encryptro("KEY_0002",
					Util.getKernelVersion(mContext)));

			DefaultHttpClient httpclient = new DefaultHttpClient();
			String rstr;
			// As in getResult, the body must be read before the finally block shuts the client
			// down.
			try {
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				rstr = retrieveInputStream(entity);
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			Log.d(TAG, rstr);
			if (rstr != null) {
				try {
					JSONObject data = new JSONObject(rstr);
					CommonBean commonBean = new CommonBean();
					commonBean.setCode(data.getString("Code"));
					commonBean.setMessage(data.getString("Message"));
					commonBean.setValue(data.getString("Value"));
					System.out.println("code=" + data.getString("Code"));
					// 返回统一处理后的结果
					return commonBean;
				} catch (Exception enp) {
					enp.printStackTrace();
					return null;
				}
			} else
				return null;
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e2) {
			e2.printStackTrace();
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}

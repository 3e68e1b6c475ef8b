/*
 * Holds a list of UrlsEntity records, each pairing a long URL with its short form plus a result
 * flag, object ID, object type and int type.
 */
package com.prirolix.bean;

import java.util.List;

/**
 * 短网址返回对象
 * 
 */
public class ShortUrlBean {
	/**
	 * Null until setUrls runs, so callers should check it before iterating.
	 */
	private List<UrlsEntity> urls;

	public void setUrls(List<UrlsEntity> urls) {
		this.urls = urls;
	}

	public List<UrlsEntity> getUrls() {
		return urls;
	}

	/**
	 * Static nested, so it can be created with new ShortUrlBean.UrlsEntity() without an outer
	 * instance.
	 */
	public static class UrlsEntity {
		private String object_type;
		/**
		 * Read through isResult rather than getResult, and false until set.
		 */
		private boolean result;
		private String url_short;
		private String object_id;
		private String url_long;
		private int type;

		public void setObject_type(String object_type) {
			this.object_type = object_type;
		}

		public void setResult(boolean result) {
			this.result = result;
		}

		public void setUrl_short(String url_short) {
			this.url_short = url_short;
		}

		public void setObject_id(String object_id) {
			this.object_id = object_id;
		}

		public void setUrl_long(String url_long) {
			this.url_long = url_long;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getObject_type() {
			return object_type;
		}

		public boolean isResult() {
			return result;
		}

		public String getUrl_short() {
			return url_short;
		}

		public String getObject_id() {
			return object_id;
		}

		public String getUrl_long() {
			return url_long;
		}

		public int getType() {
			return type;
		}
	}
}

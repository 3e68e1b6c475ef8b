/*
 * Holds six string fields for one goods detail, each behind a getter and setter that store and
 * return the value unchanged. The field names start with a capital letter, so the setters can
 * assign without "this.": each parameter name differs from its field only in case.
 */
package com.prirolix.bean;

public class DetailGoodsBean {
	private String GoodsName;  //产品名称
	private String SuperMarketName;  //超市名称
	private String Favour;  //优惠信息
	private String Describe;  //商品描述
	/**
	 * ValidDate is plain text; no date parsing or range check happens here.
	 */
	private String ValidDate;  //有效期
	private String Address;  //地址
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		Describe = describe;
	}
	public String getFavour() {
		return Favour;
	}
	public void setFavour(String favour) {
		Favour = favour;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getSuperMarketName() {
		return SuperMarketName;
	}
	public void setSuperMarketName(String superMarketName) {
		SuperMarketName = superMarketName;
	}
	public String getValidDate() {
		return ValidDate;
	}
	public void setValidDate(String validDate) {
		ValidDate = validDate;
	}
}

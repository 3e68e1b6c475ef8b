/*
 * Holds seven string fields describing one coupon record. Each field has a plain getter and setter
 * with no validation, conversion or defaults, so every field stays null until its setter is
 * called. No method reads another field, so setters can be called in any order and each getter
 * returns the value exactly as stored.
 */
package com.prirolix.bean;

public class Coupons_infoBean {
	private String coupon_info_mendian;
	private String coupon_info_couponname;
	/**
	 * Price is kept as a String, so no numeric parsing or formatting happens in this bean.
	 */
	private String coupon_info_price;
	private String coupon_info_coupondate;
	
	//串在一起的店名
	private String coupon_info_mendian_tv2;
	
	public String getCoupon_info_mendian_tv2() {
		return coupon_info_mendian_tv2;
	}
	public void setCoupon_info_mendian_tv2(String coupon_info_mendian_tv2) {
		this.coupon_info_mendian_tv2 = coupon_info_mendian_tv2;
	}
	private String coupon_info_tishi_info;
	private String coupon_info_couponshuoming_info;
	public String getCoupon_info_tishi_info() {
		return coupon_info_tishi_info;
	}
	public void setCoupon_info_tishi_info(String coupon_info_tishi_info) {
		this.coupon_info_tishi_info = coupon_info_tishi_info;
	}
	public String getCoupon_info_couponshuoming_info() {
		return coupon_info_couponshuoming_info;
	}
	public void setCoupon_info_couponshuoming_info(
			String coupon_info_couponshuoming_info) {
		this.coupon_info_couponshuoming_info = coupon_info_couponshuoming_info;
	}
	public String getCoupon_info_mendian() {
		return coupon_info_mendian;
	}
	public void setCoupon_info_mendian(String coupon_info_mendian) {
		this.coupon_info_mendian = coupon_info_mendian;
	}
	public String getCoupon_info_couponname() {
		return coupon_info_couponname;
	}
	public void setCoupon_info_couponname(String coupon_info_couponname) {
		this.coupon_info_couponname = coupon_info_couponname;
	}
	public String getCoupon_info_price() {
		return coupon_info_price;
	}
	public void setCoupon_info_price(String coupon_info_price) {
		this.coupon_info_price = coupon_info_price;
	}
	public String getCoupon_info_coupondate() {
		return coupon_info_coupondate;
	}
	public void setCoupon_info_coupondate(String coupon_info_coupondate) {
		this.coupon_info_coupondate = coupon_info_coupondate;
	}
}

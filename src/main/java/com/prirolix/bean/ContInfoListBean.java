/*
 * Holds one shared goods entry: its ID, type, name, shop, discount text, validity period, and
 * uploaded picture path with the picture's height and width. Every field is private and is
 * accessed through plain getters and setters that assign without checks.
 */
package com.prirolix.bean;

public class ContInfoListBean {

	private int GID; 		//分享商品的ID	
	private String GoodsType; 		//商品类型	
	private String F_PicPath; 		//上传图片路径	
	private String GoodsName; 		//分享商品名称	
	private String SuperMarket; 		//所在商家	
	private String DiscountInfo; 		//最高折扣	
	private String ValidDate; 		//有效期限	
	/**
	 * Picture height and width stay 0 until set, so code that scales the image by their ratio must
	 * handle a zero width.
	 */
	private int PicHeight; 		//图片的高度
	private int PicWidth;		//图片的宽度
	
	public int getPicHeight() {
		return PicHeight;
	}

	public void setPicHeight(int picHeight) {
		PicHeight = picHeight;
	}

	public int getPicWidth() {
		return PicWidth;
	}

	public void setPicWidth(int picWidth) {
		PicWidth = picWidth;
	}

	public String getDiscountInfo() {
		return DiscountInfo;
	}

	public void setDiscountInfo(String discountInfo) {
		DiscountInfo = discountInfo;
	}

	public String getF_PicPath() {
		return F_PicPath;
	}

	public void setF_PicPath(String f_PicPath) {
		F_PicPath = f_PicPath;
	}

	public int getGID() {
		return GID;
	}

	public void setGID(int gID) {
		GID = gID;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(String goodsType) {
		GoodsType = goodsType;
	}

	public String getSuperMarket() {
		return SuperMarket;
	}

	public void setSuperMarket(String superMarket) {
		SuperMarket = superMarket;
	}

	public String getValidDate() {
		return ValidDate;
	}

	public void setValidDate(String validDate) {
		ValidDate = validDate;
	}

}

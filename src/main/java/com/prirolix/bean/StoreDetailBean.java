/*
 * Holds one store's identity, contact details, hours, cover image and its size, location, spend,
 * ratings with their texts, comment count and store type ID. Every field is public and also has a
 * getter and setter, so code can set a value either way, and the accessors add no checks.
 */
package com.prirolix.bean;

public class StoreDetailBean {
	/**
	 * Fields get only Java's defaults: ints and doubles start at 0, strings at null.
	 */
	public int ID;
	public String StoreNo;// 店铺编号
	public String StoreName;// 店铺名称
	public String StoreAddress;// 店铺地址
	public String StoreTel;// 店铺电话
	public String Describe;
	public String BusinessHours;// -营业时间
	public String F_PicPath;// -封面图
	/**
	 * Height and Width are ints here, unlike the string sizes in PicBean.ListSKU, so no parsing is
	 * needed before layout math.
	 */
	public int Height;// -封面图高
	public int Width;// -封面图宽
	public int AlbumNum;// -图库数量
	/**
	 * Latitude and Longitude both start at 0.0, itself a valid coordinate, so a store with no
	 * location set can't be told from one at 0,0.
	 */
	public double Latitude;// -纬度
	public double Longitude;// -经度
	/**
	 * Kept as a String rather than a number, so it is stored as given and needs parsing before any
	 * arithmetic.
	 */
	public String Distance;// -距离
	public int PerCapita;// -人均消费
	/**
	 * Each rating is an int score paired with a String text: EvaluateType with Evaluate, TasteType
	 * with Taste, EnvironmentType with Environment, ServeType with Serve; each half has its own
	 * setter, so nothing keeps a pair in step.
	 */
	public int EvaluateType;// -总评分
	public String Evaluate;// -总评价
	public int TasteType;// -口味评分
	public String Taste;// -口味评分-评价
	public int EnvironmentType;// -环境评分
	public String Environment;// -环境评价
	public int ServeType;// -服务评分
	public String Serve;// -服务评价
	/**
	 * A stored count; nothing here ties it to any list of comments.
	 */
	public int CommentNum;// -评论数
	public int JSB_G_StoreType_ID;// 店类别ID

	public int getID() {
		return ID;
	}

	/**
	 * The field is public, so store.ID = x has the same effect as this setter.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public String getStoreNo() {
		return StoreNo;
	}

	public void setStoreNo(String storeNo) {
		StoreNo = storeNo;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getStoreAddress() {
		return StoreAddress;
	}

	public void setStoreAddress(String storeAddress) {
		StoreAddress = storeAddress;
	}

	public String getStoreTel() {
		return StoreTel;
	}

	public void setStoreTel(String storeTel) {
		StoreTel = storeTel;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public String getBusinessHours() {
		return BusinessHours;
	}

	public void setBusinessHours(String businessHours) {
		BusinessHours = businessHours;
	}

	public String getF_PicPath() {
		return F_PicPath;
	}

	public void setF_PicPath(String f_PicPath) {
		F_PicPath = f_PicPath;
	}

	public int getHeight() {
		return Height;
	}

	public void setHeight(int height) {
		Height = height;
	}

	public int getWidth() {
		return Width;
	}

	public void setWidth(int width) {
		Width = width;
	}

	public int getAlbumNum() {
		return AlbumNum;
	}

	public void setAlbumNum(int albumNum) {
		AlbumNum = albumNum;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public int getPerCapita() {
		return PerCapita;
	}

	public void setPerCapita(int perCapita) {
		PerCapita = perCapita;
	}

	public int getEvaluateType() {
		return EvaluateType;
	}

	public void setEvaluateType(int evaluateType) {
		EvaluateType = evaluateType;
	}

	public String getEvaluate() {
		return Evaluate;
	}

	public void setEvaluate(String evaluate) {
		Evaluate = evaluate;
	}

	public int getTasteType() {
		return TasteType;
	}

	public void setTasteType(int tasteType) {
		TasteType = tasteType;
	}

	public String getTaste() {
		return Taste;
	}

	public void setTaste(String taste) {
		Taste = taste;
	}

	public int getEnvironmentType() {
		return EnvironmentType;
	}

	public void setEnvironmentType(int environmentType) {
		EnvironmentType = environmentType;
	}

	public String getEnvironment() {
		return Environment;
	}

	public void setEnvironment(String environment) {
		Environment = environment;
	}

	public int getServeType() {
		return ServeType;
	}

	public void setServeType(int serveType) {
		ServeType = serveType;
	}

	public String getServe() {
		return Serve;
	}

	public void setServe(String serve) {
		Serve = serve;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public int getJSB_G_StoreType_ID() {
		return JSB_G_StoreType_ID;
	}

	public void setJSB_G_StoreType_ID(int jSB_G_StoreType_ID) {
		JSB_G_StoreType_ID = jSB_G_StoreType_ID;
	}

}

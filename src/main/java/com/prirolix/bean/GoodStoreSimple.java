/*
 * Holds one store's record in a single object: identifiers, name, location, picture size, rating,
 * contact text and a list of attribute entries. Every top-level field is public and also has a
 * getter and setter that read or write that same field, so code may use either form and always
 * sees the same value. Nothing here checks or converts input; each setter stores what it is given,
 * and unset fields keep Java defaults (0, 0.0, false or null). Attribute entries live in the
 * nested AttrTypeListEntity type, whose fields are private and reachable only through its
 * accessors.
 */
package com.prirolix.bean;

import java.util.List;

public class GoodStoreSimple {
	/**
	 * Numeric key kept apart from the string StoreNo; the two are stored independently and nothing
	 * here ties one to the other.
	 */
	public int ID;
	public String StoreNo;
	public String StoreName;
	public int JSB_G_StoreType_ID;
	public int AreaID;
	/**
	 * Picture path with its Height and Width stored beside it as plain ints; the class never reads
	 * the picture, so the sizes are only as accurate as whatever set them.
	 */
	public String F_PicPath;
	public	int Height;
	public	int Width;
	/**
	 * Coordinates are doubles while Distance below is a String, and no method here derives one
	 * from the others, so changing the coordinates leaves Distance as it was.
	 */
	public double Latitude;
	public double Longitude;
	public String Distance;
	public String StoreAddress;
	public int AlbumNum;
	/**
	 * The only boolean among the flags; its getter is named isIsOrder, so callers must use that
	 * name.
	 */
	public boolean IsOrder;
	public String OtherNos;
	public double OverallEvaluation;
	public String AreaName;
	public String TypeName;
	/**
	 * These hold text rather than collections, even ActivityList with its list-like name; only
	 * AttrTypeList is a real List.
	 */
	public String CommentListStr;
	public String AttrTypeBasicStr;
	public String ActivityList;
	public String ShareUrl;
	/**
	 * IsHui, IsShi and IsZhu are ints, not booleans, and no range is enforced, so any int is kept
	 * as given.
	 */
	public int IsHui;
	public int IsShi;
	public int IsZhu;
	public int CommentNum;
	public String Describe;
	public	String StoreTel;
	public String BusinessHours;
	public String TasteType;
	public String EnvironmentType;
	public String ServeType;
	public int	EvaluateType;
	
	
	/**
	 * Stays null until setAttrTypeList is called; the setter keeps the caller's list reference, so
	 * later changes to that list show through getAttrTypeList.
	 */
	public List<AttrTypeListEntity> AttrTypeList;
	public int getID() {
		return ID;
	}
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
	public int getJSB_G_StoreType_ID() {
		return JSB_G_StoreType_ID;
	}
	public void setJSB_G_StoreType_ID(int jSB_G_StoreType_ID) {
		JSB_G_StoreType_ID = jSB_G_StoreType_ID;
	}
	public int getAreaID() {
		return AreaID;
	}
	public void setAreaID(int areaID) {
		AreaID = areaID;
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
	public String getStoreAddress() {
		return StoreAddress;
	}
	public void setStoreAddress(String storeAddress) {
		StoreAddress = storeAddress;
	}
	public int getAlbumNum() {
		return AlbumNum;
	}
	public void setAlbumNum(int albumNum) {
		AlbumNum = albumNum;
	}
	public boolean isIsOrder() {
		return IsOrder;
	}
	public void setIsOrder(boolean isOrder) {
		IsOrder = isOrder;
	}
	public String getOtherNos() {
		return OtherNos;
	}
	public void setOtherNos(String otherNos) {
		OtherNos = otherNos;
	}
	public double getOverallEvaluation() {
		return OverallEvaluation;
	}
	public void setOverallEvaluation(double overallEvaluation) {
		OverallEvaluation = overallEvaluation;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getCommentListStr() {
		return CommentListStr;
	}
	public void setCommentListStr(String commentListStr) {
		CommentListStr = commentListStr;
	}
	public String getAttrTypeBasicStr() {
		return AttrTypeBasicStr;
	}
	public void setAttrTypeBasicStr(String attrTypeBasicStr) {
		AttrTypeBasicStr = attrTypeBasicStr;
	}
	public String getActivityList() {
		return ActivityList;
	}
	public void setActivityList(String activityList) {
		ActivityList = activityList;
	}
	public String getShareUrl() {
		return ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public int getIsHui() {
		return IsHui;
	}
	public void setIsHui(int isHui) {
		IsHui = isHui;
	}
	public int getIsShi() {
		return IsShi;
	}
	public void setIsShi(int isShi) {
		IsShi = isShi;
	}
	public int getIsZhu() {
		return IsZhu;
	}
	public void setIsZhu(int isZhu) {
		IsZhu = isZhu;
	}
	public int getCommentNum() {
		return CommentNum;
	}
	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		Describe = describe;
	}
	public String getStoreTel() {
		return StoreTel;
	}
	public void setStoreTel(String storeTel) {
		StoreTel = storeTel;
	}
	public String getBusinessHours() {
		return BusinessHours;
	}
	public void setBusinessHours(String businessHours) {
		BusinessHours = businessHours;
	}
	public String getTasteType() {
		return TasteType;
	}
	public void setTasteType(String tasteType) {
		TasteType = tasteType;
	}
	public String getEnvironmentType() {
		return EnvironmentType;
	}
	public void setEnvironmentType(String environmentType) {
		EnvironmentType = environmentType;
	}
	public String getServeType() {
		return ServeType;
	}
	public void setServeType(String serveType) {
		ServeType = serveType;
	}
	public int getEvaluateType() {
		return EvaluateType;
	}
	public void setEvaluateType(int evaluateType) {
		EvaluateType = evaluateType;
	}
	public void setAttrTypeList(List<AttrTypeListEntity> AttrTypeList) {
		this.AttrTypeList = AttrTypeList;
	}
	public List<AttrTypeListEntity> getAttrTypeList() {
		return AttrTypeList;
	}

	/**
	 * Static nested type, so entries can be created without a GoodStoreSimple instance; unlike the
	 * outer class, its fields are private.
	 */
	public static class AttrTypeListEntity {
		private String Name;
		private String TypeNo;
		private String PicPath;
		private int Mold;
		/**
		 * Price is an int, so it cannot hold a fractional amount.
		 */
		private int Price;
		private int ID;
		private String AppName;
		/**
		 * Typed Object, so getDescribe returns whatever was set and callers must check or cast its
		 * type before use.
		 */
		private Object Describe;

		public void setName(String Name) {
			this.Name = Name;
		}

		public void setTypeNo(String TypeNo) {
			this.TypeNo = TypeNo;
		}

		public void setPicPath(String PicPath) {
			this.PicPath = PicPath;
		}

		public void setMold(int Mold) {
			this.Mold = Mold;
		}

		public void setPrice(int Price) {
			this.Price = Price;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public void setAppName(String AppName) {
			this.AppName = AppName;
		}

		public void setDescribe(Object Describe) {
			this.Describe = Describe;
		}

		public String getName() {
			return Name;
		}

		public String getTypeNo() {
			return TypeNo;
		}

		public String getPicPath() {
			return PicPath;
		}

		public int getMold() {
			return Mold;
		}

		public int getPrice() {
			return Price;
		}

		public int getID() {
			return ID;
		}

		public String getAppName() {
			return AppName;
		}

		public Object getDescribe() {
			return Describe;
		}
	}

}

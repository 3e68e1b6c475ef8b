/*
 * Describes one store entry and implements Android Parcelable, so it can travel inside a Parcel.
 * writeToParcel writes fifteen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Instances can also be built with the no-arg
 * constructor plus setters, or with the fifteen-argument constructor.
 */
package com.prirolix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FW_StoreDList implements Parcelable{
	double Latitude;               //纬度
	double Longitude;              //经度
	/**
	 * 区域
	 */
	String AreaName;
	/**
	 * 餐饮属性
	 */
	String AttrTypeBasicStr;
	     /*
	      * 距离字符串
	      */
	String Distance;          //周边
	String F_PicPath;
	int ID;
	int IsHui;            //会员卡
	int IsShi;            //试吃
	int IsZhu;            //点评
	int OverallEvaluation;
	String StoreAddress;
	String StoreName;
	String StoreNo;
	String TypeName;
	/**
	 * IsOrder is left out of both the parcel format and the fifteen-argument constructor. It
	 * therefore keeps its false default after unparceling unless setIsOrder is called.
	 */
	boolean IsOrder;
	public boolean isIsOrder() {
		return IsOrder;
	}
	public void setIsOrder(boolean isOrder) {
		IsOrder = isOrder;
	}
	/**
	 * This empty constructor lets the bean be created blank and filled through setters, alongside
	 * the two filling constructors.
	 */
	public FW_StoreDList() {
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
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public String getAttrTypeBasicStr() {
		return AttrTypeBasicStr;
	}
	public void setAttrTypeBasicStr(String attrTypeBasicStr) {
		AttrTypeBasicStr = attrTypeBasicStr;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getF_PicPath() {
		return F_PicPath;
	}
	public void setF_PicPath(String f_PicPath) {
		F_PicPath = f_PicPath;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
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
	public int getOverallEvaluation() {
		return OverallEvaluation;
	}
	public void setOverallEvaluation(int overallEvaluation) {
		OverallEvaluation = overallEvaluation;
	}
	public String getStoreAddress() {
		return StoreAddress;
	}
	public void setStoreAddress(String storeAddress) {
		StoreAddress = storeAddress;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getStoreNo() {
		return StoreNo;
	}
	public void setStoreNo(String storeNo) {
		StoreNo = storeNo;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in FW_StoreDList(Parcel): four strings,
		// five ints, four strings, then latitude and longitude. Adding, removing or reordering a
		// field on only one side shifts every later read, and values land in the wrong fields.
		dest.writeString(AreaName);
		dest.writeString(AttrTypeBasicStr);
		dest.writeString(Distance);
		dest.writeString(F_PicPath);
		dest.writeInt(ID);
		dest.writeInt(IsHui);
		dest.writeInt(IsShi);
		dest.writeInt(IsZhu);
		dest.writeInt(OverallEvaluation);
		dest.writeString(StoreAddress);
		dest.writeString(StoreName);
		dest.writeString(StoreNo);
		dest.writeString(TypeName);
		dest.writeDouble(Latitude);
		dest.writeDouble(Longitude);
	}
	/**
	 * Android looks up this public static field named CREATOR to rebuild instances. Because the
	 * Creator type is raw, the overrides below may return FW_StoreDList through covariant return
	 * types.
	 */
	public static final Parcelable.Creator CREATOR=new Parcelable.Creator() {  
        
        @Override  
        public FW_StoreDList[] newArray(int size) {  
            // Parcel uses this when reading arrays; it returns an array of the requested size
            // filled with nulls.
            return new FW_StoreDList[size];  
        }  
          
        @Override  
        public FW_StoreDList createFromParcel(Parcel in) {  
            return new FW_StoreDList(in);  
        }  
    };  
	public FW_StoreDList(String areaName, String attrTypeBasicStr, String distance,
			String f_PicPath, int iD, int isHui, int isShi, int isZhu,
			int overallEvaluation, String storeAddress, String storeName,
			String storeNo, String typeName, double latitude, double longitude) {
		// Assigns the fifteen parameters in the same order the parcel uses; IsOrder is not among
		// them.
		super();
		this.AreaName = areaName;
		this.AttrTypeBasicStr = attrTypeBasicStr;
		this.Distance = distance;
		this.F_PicPath = f_PicPath;
		this.ID = iD;
		this.IsHui = isHui;
		this.IsShi = isShi;
		this.IsZhu = isZhu;
		this.OverallEvaluation = overallEvaluation;
		this.StoreAddress = storeAddress;
		this.StoreName = storeName;
		this.StoreNo = storeNo;
		this.TypeName = typeName;
		this.Latitude = latitude;
		this.Longitude = longitude;
		
	}
	public FW_StoreDList(Parcel in) {
		// Reads in exactly the order writeToParcel writes. For example, the fifth read is readInt
		// and fills ID, because ID was the first int written after four strings.
		AreaName = in.readString();
		AttrTypeBasicStr=in.readString();
		Distance=in.readString();
		F_PicPath =in.readString();
		ID=in.readInt();
		IsHui=in.readInt();
		IsShi=in.readInt();
		IsZhu=in.readInt();
		OverallEvaluation=in.readInt();
		StoreAddress=in.readString();
		StoreName=in.readString();
		StoreNo=in.readString();
		TypeName=in.readString();
		// The coordinates are read last, matching the write side, even though the class declares
		// them first.
		Latitude=in.readDouble();
		Longitude=in.readDouble();
	}
}

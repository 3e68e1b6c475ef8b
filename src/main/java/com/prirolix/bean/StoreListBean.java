/*
 * Carries one store row (picture path, type, area, distance text, per-head price, rating and
 * coordinates) and moves it between screens as an Android Parcel. writeToParcel writes the eleven
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * is what the platform calls to rebuild one instance or an array of them.
 */
package com.prirolix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家列表项；MeiShi 把它放进 Bundle 传给地图和详情页，所以是 Parcelable
 */
public class StoreListBean implements Parcelable {
	int ID;
	String storeNo;
	String storeName;
	String f_PicPath;
	String typeName;
	String areaName;
	String distance;
	int perCapita;
	int evaluateType;
	/**
	 * longitude and latitude have setters but no getters here; they still travel with the rest of
	 * the row through the Parcel.
	 */
	double longitude;
	double latitude;

	public void setID(int iD) {
		ID = iD;
	}
	public String getStoreNo() {
		return storeNo;
	}
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getF_PicPath() {
		return f_PicPath;
	}
	public void setF_PicPath(String f_PicPath) {
		this.f_PicPath = f_PicPath;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public int getPerCapita() {
		return perCapita;
	}
	public void setPerCapita(int perCapita) {
		this.perCapita = perCapita;
	}
	public int getEvaluateType() {
		return evaluateType;
	}
	public void setEvaluateType(int evaluateType) {
		this.evaluateType = evaluateType;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public StoreListBean() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: one int, six strings, two ints, two
	 * doubles. Adding or moving a field on one side only shifts every later read and yields wrong
	 * values without any error.
	 */
	StoreListBean(Parcel in) {
		ID = in.readInt();
		storeNo = in.readString();
		storeName = in.readString();
		f_PicPath = in.readString();
		typeName = in.readString();
		areaName = in.readString();
		distance = in.readString();
		perCapita = in.readInt();
		evaluateType = in.readInt();
		longitude = in.readDouble();
		latitude = in.readDouble();
	}

	/**
	 * 0 because no field holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ID);
		dest.writeString(storeNo);
		dest.writeString(storeName);
		dest.writeString(f_PicPath);
		dest.writeString(typeName);
		dest.writeString(areaName);
		dest.writeString(distance);
		dest.writeInt(perCapita);
		dest.writeInt(evaluateType);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
	}

	/**
	 * The platform looks up a public static field with exactly this name to rebuild StoreListBean
	 * objects from a Parcel.
	 */
	public static final Parcelable.Creator<StoreListBean> CREATOR = new Parcelable.Creator<StoreListBean>() {
		public StoreListBean createFromParcel(Parcel in) {
			return new StoreListBean(in);
		}

		// Only allocates the array; its slots start as null.
		public StoreListBean[] newArray(int size) {
			return new StoreListBean[size];
		}
	};
}

/*
 * Holds one kind entry's name, code and parent ID, with plain accessors and a toString listing all
 * three fields.
 */
package com.prirolix.bean;

public class PhotoAndErrorKindBean {
	private String KindName;// 举报类型
	private String KindNo;// 类型编码
	/**
	 * An int, so an entry whose parent was never set reads as 0.
	 */
	private int ParentId;// 父级ID

	public String getKindName() {
		return KindName;
	}

	public void setKindName(String kindName) {
		KindName = kindName;
	}

	public String getKindNo() {
		return KindNo;
	}

	public void setKindNo(String kindNo) {
		KindNo = kindNo;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	@Override
	public String toString() {
		return "PhotoAndErrorKindBean [KindName=" + KindName + ", KindNo="
				+ KindNo + ", ParentId=" + ParentId + "]";
	}

}

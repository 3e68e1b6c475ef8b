/*
 * Holds one field of a comment form: its number, name, type and value, all as strings.
 */
package com.prirolix.bean;

/**评论字段*/
public class CommentFieldBean {
	public String FieldNo;
	public String FieldName;
	/**
	 * The type is free text rather than an enum, so any value can be stored, and nothing checks
	 * FieldValue against it.
	 */
	public String FieldType;
	public String FieldValue;
	public String getFieldType() {
		return FieldType;
	}
	public void setFieldType(String fieldType) {
		FieldType = fieldType;
	}
	public String getFieldName() {
		return FieldName;
	}
	public void setFieldName(String fieldName) {
		FieldName = fieldName;
	}
	public String getFieldNo() {
		return FieldNo;
	}
	public void setFieldNo(String fieldNo) {
		FieldNo = fieldNo;
	}
	public String getFieldValue() {
		return FieldValue;
	}
	public void setFieldValue(String fieldValue) {
		FieldValue = fieldValue;
	}
}

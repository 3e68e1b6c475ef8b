/*
 * Holds one comment's scores, nickname and avatar path, text and reply, per-capita spend, two
 * detail strings and an album list, each stored and returned as is by its accessor.
 */
package com.prirolix.bean;

import java.util.List;

public class StoreCommentListBean {
	/**
	 * The four score fields are ints that default to 0, so an unset score can't be told apart from
	 * a score of 0.
	 */
	int EvaluateType;// 总评分
	int TasteType;// 口味评分
	int EnvironmentType;// 环境评分
	int ServeType;// 服务评分
	String Head_PicPath;// 头像
	int ID;
	String ReplyContent;// 回复内容
	/**
	 * Only whole numbers fit in this int field.
	 */
	int PerCapita;// 人均消费
	String NickName;// 昵称
	String Assessment;// 评论内容
	/**
	 * Both detail fields are single Strings; this class does not split them into items.
	 */
	String AttrTypeBasicStr;// 评论详情-更多
	String CommentListStr;// 评论详情-图片
	/**
	 * Null until setListGoodAlbumBean runs; it shares its element type's name, so
	 * ListGoodAlbumBean.x in this class's expressions means this field.
	 */
	List<ListGoodAlbumBean> ListGoodAlbumBean;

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

	public String getAssessment() {
		return Assessment;
	}

	public void setAssessment(String assessment) {
		Assessment = assessment;
	}

	public int getEvaluateType() {
		return EvaluateType;
	}

	public void setEvaluateType(int evaluateType) {
		EvaluateType = evaluateType;
	}

	public int getTasteType() {
		return TasteType;
	}

	public void setTasteType(int tasteType) {
		TasteType = tasteType;
	}

	public int getEnvironmentType() {
		return EnvironmentType;
	}

	public void setEnvironmentType(int environmentType) {
		EnvironmentType = environmentType;
	}

	public int getServeType() {
		return ServeType;
	}

	public void setServeType(int serveType) {
		ServeType = serveType;
	}

	public String getHead_PicPath() {
		return Head_PicPath;
	}

	public void setHead_PicPath(String head_PicPath) {
		Head_PicPath = head_PicPath;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getReplyContent() {
		return ReplyContent;
	}

	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public int getPerCapita() {
		return PerCapita;
	}

	public void setPerCapita(int perCapita) {
		PerCapita = perCapita;
	}

	public List<ListGoodAlbumBean> getListGoodAlbumBean() {
		return ListGoodAlbumBean;
	}

	public void setListGoodAlbumBean(
			List<ListGoodAlbumBean> listGoodAlbumBean) {
		ListGoodAlbumBean = listGoodAlbumBean;
	}

}

/*
 * Plain data holder for a road show's detail: twelve String fields, each with a getter and a
 * setter and no other logic, plus a toString that prints them all.
 */
package com.evtanix.istrategy.mine.luyan_create;

public class LuyanDetailBean {
	/**
	 * No field has an initial value, so each getter returns null until its setter is called.
	 */
	private String title;
	private String type;
	private String time;
	private String userIntroduction;
	private String roadshowIntroduction;
	private String attachment;
	private String img;
	private String groupId;
	/**
	 * Status and flag values are kept as raw strings; nothing here checks or converts them.
	 */
	private String roadshowStatus;
	private String reviewStatus;
	private String isOnline;
	private String isFirst;
	
	
	
	public String getAttachment() {
		return attachment;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getImg() {
		return img;
	}
	public String getIsFirst() {
		return isFirst;
	}
	public String getIsOnline() {
		return isOnline;
	}
	public String getReviewStatus() {
		return reviewStatus;
	}
	public String getRoadshowIntroduction() {
		return roadshowIntroduction;
	}
	public String getRoadshowStatus() {
		return roadshowStatus;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public String getUserIntroduction() {
		return userIntroduction;
	}
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	/**
	 * Several setters take snake_case parameter names, matching the labels toString prints, while
	 * the fields themselves are camelCase.
	 */
	public void setGroupId(String group_id) {
		this.groupId = group_id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIsFirst(String is_first) {
		this.isFirst = is_first;
	}
	public void setIsOnline(String is_online) {
		this.isOnline = is_online;
	}
	public void setReviewStatus(String review_status) {
		this.reviewStatus = review_status;
	}
	public void setRoadshowIntroduction(String roadshow_introduction) {
		this.roadshowIntroduction = roadshow_introduction;
	}
	public void setRoadshowStatus(String roadshow_status) {
		this.roadshowStatus = roadshow_status;
	}
	/**
	 * Prints every field under its snake_case label, e.g. groupId appears as group_id; a field
	 * that was never set prints as null.
	 */
	@Override
	public String toString() {
		return "LuyanDetailBean { title=" + title + ", type=" + type + ", time=" + time + ", user_introduction="
				+ userIntroduction + ", roadshow_introduction=" + roadshowIntroduction + ", attachment=" + attachment
				+ ", img=" + img + ", group_id=" + groupId + ", roadshow_status=" + roadshowStatus + ", review_status="
				+ reviewStatus + ", is_online=" + isOnline + ", is_first=" + isFirst + "}";
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserIntroduction(String user_introduction) {
		this.userIntroduction = user_introduction;
	}
}

/*
 * Holds one guest entry as string fields filled through setters, and the constructor tags it with
 * view type 2. Flag strings are compared by value: status against "9", follow and subject against
 * "1". setFollowed writes "1" or "0", so isFollowed reads back the value that was set.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

public class LuyanOrderGuestBean extends LuyanOrderBaseBean {

	private static final String GUEST_TYPE_FLAG = "9";

	private String author; // 姓名
	private String avatar; // 头像url
	private String orgId; // 公司Id
	private String status; // 认证状态
	private String position; // 职位
	private String content; // 嘉宾介绍
	private String ifindId; // 嘉宾iFindId
	private String follow; // 是否关注
	private String subject;

	public LuyanOrderGuestBean() {
		super();
		setViewType(2);
	}

	public void setStatus(String rzzt) {
		this.status = rzzt;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getFollow() {
		return follow;
	}

	public String getIfindId() {
		return ifindId;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getPosition() {
		return position;
	}

	public String getStatus() {
		return status;
	}

	public String getSubject() {
		return subject;
	}

	/**
	 * True only when status is exactly "9". A null or any other status gives false, because equals
	 * is called on the constant.
	 */
	public boolean isStatusNine() {
		return GUEST_TYPE_FLAG.equals(status);
	}

	public boolean isFollowed() {
		return "1".equals(follow);
	}

	/**
	 * Subject counts as marked only when it equals "1"; a null subject gives false.
	 */
	public boolean isSubjectMarked() {
		return "1".equals(subject);
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	/**
	 * Writes "1" for true and "0" for false, so a later isFollowed call matches the argument given
	 * here.
	 */
	public void setFollowed(boolean follow) {
		this.follow = follow ? "1" : "0";
	}

	public void setIfindId(String ifindId) {
		this.ifindId = ifindId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}

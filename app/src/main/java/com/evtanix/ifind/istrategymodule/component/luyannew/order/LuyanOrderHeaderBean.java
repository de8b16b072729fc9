/*
 * Holds the header entry: title, cover, date, author details, start, end and current times, and
 * several string flags, each filled through its own setter. The constructor tags it with view type
 * 1. The header view holder subtracts curTime from startTime to choose between a countdown and the
 * live state. isStatusThree marks the finished state, which takes precedence over that timing.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

public class LuyanOrderHeaderBean extends LuyanOrderBaseBean {

	private static final String HEADER_TYPE_FLAG = "3";

	private String src;
	private String title; // 路演标题
	private String cover; // 封面url
	private String date; // 日期
	private String position; // 职位
	private String author; // 姓名
	/**
	 * Unlike the other flags this one is a boolean, so it stays false until setKicked is called.
	 */
	private boolean kicked; // 是否被踢出
	private String passed;
	private String active;
	private String signin; // 签到状态
	private String status; // 当前状态，3: 结束
	private String reason;
	/**
	 * startTime and curTime are only used together. The view holder counts down startTime minus
	 * curTime, so both must be in the unit its countdown expects.
	 */
	private long startTime; // 开始时间
	private long endTime; // 结束时间
	private long curTime; // 当前时间
	private String inWhiteList;
	private String whiteListValid;
	private String privacy;

	public LuyanOrderHeaderBean() {
		super();
		setViewType(1);
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCurTime(long curTime) {
		this.curTime = curTime;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * The white-list and privacy flags are stored as raw strings with no parsing or checking here.
	 */
	public void setInWhiteList(String isInWhiteList){
		this.inWhiteList = isInWhiteList;
	}

	public void setPrivacy(String isPrivate){
		this.privacy = isPrivate;
	}

	public void setWhiteListValid(String isWhiteListValid){
		this.whiteListValid = isWhiteListValid;
	}

	public void setKicked(boolean kicked) {
		this.kicked = kicked;
	}

	public void setPassed(String passed) {
		this.passed = passed;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSignin(String signin) {
		this.signin = signin;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActive() {
		return active;
	}

	public String getAuthor() {
		return author;
	}

	public String getCover() {
		return cover;
	}

	public long getCurTime() {
		return curTime;
	}

	public String getDate() {
		return date;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getInWhiteList(){
		return this.inWhiteList;
	}

	public String getPrivacy(){
		return this.privacy;
	}

	public String getWhiteListValid(){
		return this.whiteListValid;
	}

	public String getPassed() {
		return passed;
	}

	public String getPosition() {
		return position;
	}

	public String getReason() {
		return reason;
	}

	public String getSignin() {
		return signin;
	}

	public String getSrc() {
		return src;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public boolean isKicked() {
		return kicked;
	}

	/**
	 * True only when status equals "3", which the status field marks as ended. A null status gives
	 * false, because equals is called on the constant.
	 */
	public boolean isStatusThree() {
		return HEADER_TYPE_FLAG.equals(status);
	}

	/**
	 * active has no other writer in this class, so it stays null unless this setter is called.
	 */
	public void setActive(String active) {
		this.active = active;
	}
}

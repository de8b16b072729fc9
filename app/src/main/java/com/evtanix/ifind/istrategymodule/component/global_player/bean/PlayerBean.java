/*
 * Plain data holder for one playback item: a title, total and current time kept as strings, a list
 * of guest names and an icon address. Setters store values exactly as given, with no validation or
 * copying, and getters hand back the same references, so a caller that changes the guest list
 * changes the bean too.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PlayerBean {

    public static ChangeQuickRedirect changeQuickRedirect ;
	private String title; //标题
	private String allTime; //总时间
	private String curTime; //当前时间
	private List<String> guestNames; //嘉宾名
	private String icon; //头像地址

	public String getAllTime() {
		return allTime;
	}
	public String getCurTime() {
		return curTime;
	}

	public List<String> getGuestNames() {
		return guestNames;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setAllTime(String allTime) {
		this.allTime = allTime;
	}

	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}

	public void setGuestNames(List<String> guestNames) {
		this.guestNames = guestNames;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Plain data holder for one message entry: display texts, read and top flags, an EQParam for
 * opening a page, and an icon.
 */
package com.evtanix.android.component.messagecenter;

import android.graphics.drawable.Drawable;

import com.evtanix.ifind.tool.bean.param.EQParam;

public class MessageInfo {
	public int type = 0;
	public String title;
	public String link;
	public String summary;
	public boolean isRead;
	public boolean isTop;
    /**
     * 用来打开页面
     */
	public EQParam param;
	/**
	 * 消息前面图标
	 */
	public Drawable icon;
}

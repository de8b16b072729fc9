package com.evtanix.ifind.tool.data.actions;

/**
 * Action参数对象: one action parsed from a voice or web command, a jump to a page or a function
 * to run, with the page and stock it names.
 */
public class ActionParam {
	/**
	 * "jump", "function", "back", "close" or "videoPlay"
	 */
	public String action;
	/**
	 * 功能名, for a "function" action
	 */
	public String function;

	public int pageId;

	public String url;

	public String title;

	public String stockCode;

	public String stockName;

	public String marketId;

	public int naviId = -1;

	public int tabId = -1;

	public int ctrlId = -1;

	public int marketSortId = -1;

	public String tabTitle;

	public int period = -1;

	public String operation;

	/**
	 * 页面生命周期监听, handed to the web page that the action opens
	 */
	public String lifeCycleListener;

	/**
	 * Extra flag a jump carries (the K-line form page's morphology cards pass "no").
	 */
	public String flag;
}

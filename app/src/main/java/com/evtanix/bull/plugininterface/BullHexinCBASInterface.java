/*
 * Declares page-view and event recording calls; both event methods take an identical id and
 * boolean pair.
 */
package com.evtanix.bull.plugininterface;

/**
 * 插件 接口
 */
public interface BullHexinCBASInterface {

	public void recordPageView(String activityName);


	public void recordEventWithFlag(String eventId, boolean flag);

	public void recordEvent(String eventId, boolean flag);

}

/*
 * Navigation bar that can also change one tab's text by position.
 */
package com.evtanix.ifind.tool.navi;

public interface IUpdateNavi extends IPageQueueNavi {

    void updateTab(int position,String text);
}

/*
 * Receives the navigation bar that was clicked and the index of the clicked tab.
 */
package com.evtanix.ifind.tool.navi;

public interface OnNaviBarClickListener {

    //导航标签的单击事件
    public void onNaviBarClick(IPageQueueNavi iPageQueueNavi,int index);
}

/*
 * Navigation bar component that takes its tab data, can scroll to a tab by index, and also
 * receives focus page changes.
 */
package com.evtanix.ifind.tool.navi;

import com.evtanix.ifind.tool.frame.Component;

public interface IPageQueueNavi extends Component,OnPageQueueFocusPageChangeListener{

    void setData(NaviBarBean data);

    void scrollTabToIndex(int newIndex);
}

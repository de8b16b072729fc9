/*
 * Plain holder for one named data set: its page list, total count and current position.
 */
package com.evtanix.ifind.tool.bean.horzionviewpager;

import java.util.List;

public class DataBean {

    public String name;
    public Object data;
    public int totalCount;
    public int currentIndex;
    public List<PageInfo> pages;
}

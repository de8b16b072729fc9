/*
 * Plain holder for one page's stock, title, url, content, position index and type.
 */
package com.evtanix.ifind.tool.bean.horzionviewpager;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class PageInfo {

    public EQBasicStockInfo stockInfo;

    public String title;
    public String url;
    public String content;
    public int index;
    public int type;
}

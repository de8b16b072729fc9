package com.evtanix.android.component.search.fullsite;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * One full-site search result row: a road-show entry (filled by FullSiteLuyanRequest, shown by
 * FullSiteSearchResultItemLuyan) or a stock (c, shown by FullSiteSearchResultItemStock).
 */
public class FullSiteSearchResultData {

    /** 1 for a road-show entry parsed from the "roadshow" reply. */
    public int dataType;

    /** The stock this row stands for, on stock rows. */
    public EQBasicStockInfo c;

    public String id;
    public String title;
    public String type;

    // Road-show fields as the search reply names them.
    public String img;
    public String status;
    public String time;
    public String personNum;
    public String readNum;
    public String displayReadNum;
    public String roadShowNum;
    public String roadShowType;
    public String userInfo;
    public String jumpUrl;
    public String extraInfo;

    // Road-show fields as the result row shows them.
    public String imageUrl;
    /** "预约中", "直播中" or "回放". */
    public String stateText;
    public String industry;
    public String liveType;
    public String guest;
    public String guestInfo;
    /** "date time", split on the space. */
    public String dateTime;
    /** "roadshow" rows show visitNum, others totalNum. */
    public String sourceType;
    public String visitNum;
    public String totalNum;
}

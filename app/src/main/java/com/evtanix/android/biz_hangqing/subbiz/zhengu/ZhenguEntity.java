package com.evtanix.android.biz_hangqing.subbiz.zhengu;

/**
 * 金股财submenu    数据
 */

public class ZhenguEntity {

    /**
     * Only label and value carry content; the other fields are reserved.
     */
    public String label;                //标签（重点关注、热点动态、机构热门、个股公告、个股新闻）

    public String value;               // 标签内容

    public String detail;               // 保留字段

    public String date;                 // 保留字段

    public String remark;               //保留字段



}

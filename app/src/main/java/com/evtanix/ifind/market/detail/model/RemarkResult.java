/*
 * Plain public-field record of a remark: stock info plus content, source and title text.
 */
package com.evtanix.ifind.market.detail.model;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class RemarkResult {
    public EQBasicStockInfo stockInfo;
    public String content;
    public String source;
    public String title;
}

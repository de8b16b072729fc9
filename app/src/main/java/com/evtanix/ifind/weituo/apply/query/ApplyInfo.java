package com.evtanix.ifind.weituo.apply.query;

import android.text.TextUtils;

/**
 * 新股申购查询的一条记录：股票信息、申购、配号、中签各段，以及中签查询入口。
 * The type fields are -1 when the reply carries no type.
 */
public class ApplyInfo {

    public String stockCode;
    public String stockName;
    public String stockPrice;

    public int applyType = -1;
    public String applyDate;
    public String applyMsg;
    public String entrustStatus;

    public int peiHaoType = -1;
    public String peiHaoDate;
    public String peiHaoMsg;

    public int zhongQianType = -1;
    public String zhongQianDate;
    public String zhongQianMsg;

    public String webZQQueryRuKouContent;
    public int webZQQueryRuKou;

    /**
     * A record is listed only when it names a stock.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(stockCode);
    }
}

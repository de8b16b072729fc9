/*
 * A Gson-mapped plate entry holding its name, code, market, rise value and stock list, plus two
 * selection fields that carry no SerializedName key. isValid accepts an entry only when all four
 * strings are non-empty and the list has at least one item.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BidYDBanKuaiBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("plateName")
    public String plateName;
    @SerializedName("plateCode")
    public String plateCode;
    @SerializedName("market")
    public String market;
    @SerializedName("callAuctionRise")
    public String callAuctionRise;
    @SerializedName("stock")
    public List<BidYDItemBean> stockList;

    public boolean selected; // 判断板块是否被选中
    /**
     * Starts at -1. Gson uses the implicit no-argument constructor, so parsed entries also begin
     * at -1.
     */
    public int selectedIndex = -1; // 板块被选中的item位置

    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5348, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(plateName) && !TextUtils.isEmpty(plateCode) && !TextUtils.isEmpty(market) && !TextUtils.isEmpty(callAuctionRise) && stockList != null && stockList.size() > 0;
    }

}

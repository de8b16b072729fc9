/*
 * Holds one search-suggestion entry and parses its space-separated suggest text into a stock name,
 * a code and trailing extra info, then packs those into an EQBasicStockInfo. Each parser splits
 * afresh on runs of spaces with a limit of three, so the third part keeps any later spaces or
 * newlines. Every computing method first lets a Robust patch supply the result through PatchProxy;
 * otherwise its own body runs.
 */
package com.evtanix.istrategy.component.strategymanage;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StructModel {
    /**
     * Set by the Robust patch loader; the PatchProxy calls below consult it to decide whether a
     * patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 搜索的建议
     */
    public String suggest;

    /**
     * 搜索提示的股票代码
     */
    public String suggestStockCode;

    public String data;

    /**
     * 市场
     */
    public String marketId;

    public StructModel(String suggest, String suggestStockCode, String data, String marketId) {
        this.suggest = suggest;
        this.suggestStockCode = suggestStockCode;
        this.data = data;
        this.marketId = marketId;
    }

    public String getStockName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101968,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //这个函数的功能是:比如传入参数为 "平安银行 000002 深\nflag" 此函数会返回“平安银行”
        String stockName = "";
        // With limit 3 the array has at most three parts, so the test below means exactly three;
        // "平安银行 000002" gives two parts and yields "". suggest must be non-null here.
        String[] strs = suggest.split(" +", 3);
        if (strs.length > 2) {
            stockName = strs[0];
        }
        return stockName;
    }

    public EQBasicStockInfo toBasicStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101966,
                new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Reparses suggest twice, once for the code and once for the name; both come back empty
        // unless suggest has three parts.
        return new EQBasicStockInfo(getStockCode(), data, getStockName(), getMarketId());
    }

    public String getMarketId() {
        return marketId;
    }


    public String getStockCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101967,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String stockCode = "";
        // Same split as getStockName, taking the middle token: "平安银行 000002 深" gives "000002".
        String[] strs = suggest.split(" +", 3);
        if (strs.length > 2) {
            stockCode = strs[1];
        }
        return stockCode;
    }

    public String getExtraInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101970,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String extra = "";
        String[] strs = suggest.split(" +", 3);
        if (strs.length == 3) {//如果是3，那说明包含了额外信息
            extra = strs[2];
        }
        return extra;
    }

    public String getStockNameFromCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101969,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String stockName = "";
        // Unlike the suggest-based getters, a missing suggestStockCode gives null rather than "".
        if (suggestStockCode == null) {
            return null;
        }
        String[] strs = suggestStockCode.split(" +", 3);
        if (strs.length > 2) {
            stockName = strs[0];
        }
        return stockName;
    }
}

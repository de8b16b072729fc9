/*
 * Fills in the TodayApplyStockInfo hooks for this market: nothing extra is read from or written to
 * JSON, subscribing is always offered, and the tip text depends on todayNewStockSize.
 */
package com.evtanix.ifind.weituo.apply.model;

import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 今日申购 沪深市
 */
public class HSTodayApplyStockInfo extends TodayApplyStockInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 从json 读取额外的信息
    @Override
    void readExtraJson(JSONObject jsonObject) {
    }

    // 将额外的信息转成json
    @Override
    void appendJson(JSONObject jsonObject) {
    }

    @Override
    String formatTipText(String applyStockTips) {
        // A negative count and a zero count each return their own fixed text; only a positive
        // count returns applyStockTips unchanged.
        if( todayNewStockSize < 0 ){
            return "\u4eca\u65e5\u6709\u65b0\u80a1--\u53ea";
        }else if( todayNewStockSize == 0 ){
            return "\u4eca\u65e5\u6682\u65e0\u65b0\u80a1";
        }
        return applyStockTips;
    }

    @Override
    boolean isApplyAvailable() {
        return true;
    }

    @Override
    boolean refreshStatus(boolean firstPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87878, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true only when zhongQianStockList is non-empty: on the first page while
        // hasClickApply is false, on other pages while hasClickApplyZhongQian is false.
        if(  WeiTuoUtil.listSize(zhongQianStockList) > 0 ) {
            if( firstPage && !hasClickApply ){
                return true;
            }else if(  !firstPage && !hasClickApplyZhongQian ){
                return true;
            }
        }
        return false;
    }

}

/*
 * Builds the TCP request for a stock's trade statistics under request code 1277. It sends
 * stockcode and marketid, plus the user's online time obtained from the ifind module through
 * HxModuleManager. If PatchProxy reports that a patch handled the call, the patch's model is
 * returned instead.
 */
package com.evtanix.ifind.market.detail.request;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 成交统计tcp数据请求
 */

public class StockCJTJRequest extends BaseTcpRequest {

    private static final String TAG = "StockCJTJRequest";
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockCJTJRequest(Map<String, Object> extParamMap) {
        super(extParamMap);
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76278,
                new Class[]{EQBasicStockInfo.class}, TCPRequestModel.class);
        if (result.isSupported) {
            return (TCPRequestModel) result.result;
        }

        String stockCode = stockInfo.mStockCode;
        String market = stockInfo.mMarket;
        // Without a code no request is built and null is returned.
        if (stockCode == null) {
            Log.e("StockCJTJRequest", "createRequestModel: stockCode == null");
            return null;
        }

        // marketid is appended as it is, without the validity check that the trade detail request
        // applies. The string starts directly with stockcode and has no leading CRLF.
        String params = "stockcode=" + stockCode
                + "\r\nmarketid=" + market;
        String onlineTime = (String) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(6, "get_user_info_online_time"));
        // A null or empty answer from the module is replaced by 0, so the onlinetime line is
        // always present.
        if (TextUtils.isEmpty(onlineTime)) {
            onlineTime = "0";
        }
        params += "\r\nonlinetime=" + onlineTime;
        return createRequestModel(getFrameId(), 1277, params);
    }
}

/*
 * Fetches one headline value for a stock and grades it into three levels. request() sends a text
 * request tagged with this object's queue instance id. The request holds the stock code and, when
 * the market id is valid, the market code. receive() checks the reply through FenShiHeadLineData
 * and keeps the first string of field 407 in headValue. It then removes this client from the
 * queue. getLevel() grades that stored string, so it only reflects data once a valid reply has
 * been received; until then it returns 0.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GetStockHead implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once when the class loads; amounts in the hundred-million unit end with this character.
     */
    public static final char HUNDRED_MILLION_UNIT = ApplicationUtil.getApp().getResources().getString(R.string.hundred_million).charAt(0);

    /**
     * A null stock or an empty code makes request() return without sending anything.
     */
    EQBasicStockInfo stockInfo;

    public GetStockHead(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 4457, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;
            FenShiHeadLineData headLineData = new FenShiHeadLineData(stockInfo, 53);
            if (headLineData.isValidData(struct)) {
                //字段大于0则是有效数据
                String[] res = struct.getData(407);
                // Only the first entry is kept; a null or empty column leaves any earlier
                // headValue unchanged.
                if (res != null && res.length > 0) {
                    headValue = res[0];
                }
            }
        }
        // Reached after any reply, whether or not it yielded a value.
        QueueManagement.removeClient(this);
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null || stockInfo.mStockCode == null || "".equals(stockInfo.mStockCode)) {
            return;
        }
        final int demandNo = 1236;
        // Fields are separated by CRLF; the market code line is added only when
        // isMarketIdValiable() is true.
        String stockMsg = "\r\nstockcode=" + stockInfo.mStockCode;
        if (stockInfo.isMarketIdValiable()) {
            stockMsg = stockMsg + "\r\nmarketcode=" + stockInfo.mMarket;
        }
        final int requestNo = 5233;
        MiddlewareProxy.sendRequestText2(requestNo, demandNo,
                QueueManagement.getInstanceId(this), stockMsg);
    }

    /**
     * Null until a reply with a non-empty column arrives.
     */
    String headValue;

    public String getHeadValue() {
        return headValue;
    }

    // 只考虑大于5亿和大于50亿
    public static final int LOW_LIMIT = 5;
    public static final int HIGH_LIMIT = 50;

    /**
     * 返回等级
     *
     * @return 返回主力净流入等级 <=5亿返回0；>5亿且<=50亿返回1；>50亿返回2
     */
    public int getLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4458, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With headValue still null, the result is 0.
        return classifyAmount(headValue);
    }

    /**
     * 金融格式中的单位必须是亿
     *
     * @return 返回主力净流入等级 <=5亿返回0；>5亿且<=50亿返回1；>50亿返回2
     */
    private int classifyAmount(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4459, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null or empty input grades as 0.
        if (TextUtils.isEmpty(value) || value.length() <= 0) {
            return 0;
        }
        char lastChar = value.charAt(value.length() - 1);
        // A value whose last character is not the hundred-million unit is not parsed and grades as
        // 0.
        if (HUNDRED_MILLION_UNIT == lastChar) {
            // The single trailing unit character is dropped; for "12.3" followed by the unit
            // character this yields "12.3".
            String valueStr = value.substring(0, value.length() - 1);
            try {
                float valueFloat = Float.parseFloat(valueStr);
                // Traced: 5 gives 0, 5.1 gives 1, 50 gives 1, 50.5 gives 2; negative amounts also
                // fall here and give 0.
                if (valueFloat <= LOW_LIMIT) {
                    return 0;
                }
                if (valueFloat <= HIGH_LIMIT) {
                    return 1;
                }
                if (valueFloat > HIGH_LIMIT) {
                    return 2;
                }

            } catch (NumberFormatException e) {
                // Text before the unit that is not a number grades as 0.
                return 0;
            }
        }
        // Also reached when the text parses to NaN, since every comparison above is false for NaN.
        return 0;
    }
}

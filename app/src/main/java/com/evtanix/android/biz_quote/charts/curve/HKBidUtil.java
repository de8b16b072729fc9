/*
 * Decides whether the bid feature is shown for a stock. It combines BidUtil's switch state with a
 * status string stored statically and a membership check on the stock's market.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HKBidUtil {

    public static final String TAG = "HKBidUtil";
    public static final String BID_STATUS_CODE = "2";
    /**
     * Starts empty, so isStatusBidEnabled is false until setStatus("2") is called.
     */
    private static String status = "";
    private static List<String> supportBidMarkets = new ArrayList<>();

    static {
        init();
    }

    private static void init() {
    }

    /**
     * Switch state 2 always gives false. State 0 needs status "2" and a supported market. State 1
     * needs only a supported market. Any other state gives false.
     */
    public static boolean isBidSupported(EQBasicStockInfo stockInfo) {
        if (BidUtil.getBidSwitchState() == 2) {
            return false;
        }
        // getBidSwitchState is read again in each branch rather than cached, so each comparison
        // uses a fresh read.
        if (BidUtil.getBidSwitchState() == 0 && (isStatusBidEnabled() && isMarketSupportBid(stockInfo))) {
            return true;
        } else if (BidUtil.getBidSwitchState() == 1 && isMarketSupportBid(stockInfo)) {
            return true;
        } else {
            return false;
        }
    }

    public static void setStatus(String status) {
        HKBidUtil.status = status;
    }

    public static String getStatus() {
        return status;
    }

    private static boolean isStatusBidEnabled() {
        // null-safe: after setStatus(null) this returns false rather than throwing.
        return TextUtils.equals(status, BID_STATUS_CODE);
    }

    public static boolean isMarketSupportBid(EQBasicStockInfo stockInfo) {
        // A null stock never supports bids.
        if (stockInfo == null) {
            return false;
        }

        Log.debug(TAG, " isSupportBid market:  " + stockInfo.mMarket);

        return supportBidMarkets.contains(stockInfo.mMarket);
    }

    /**
     * Unlike isBidSupported, this ignores the status string and needs only switch state 0 and a
     * supported market.
     */
    public static boolean isBidStageZeroSupported(EQBasicStockInfo mStockInfo) {
        if (BidUtil.getBidSwitchState() == 0 && isMarketSupportBid(mStockInfo)) {
            return true;
        } else {
            return false;
        }
    }

}

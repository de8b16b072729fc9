/*
 * Decides whether bid curves apply to a stock from three inputs: a switch state read from cloud
 * config, a time window on a trade date, and whether the stock's market code is in a fixed list.
 * getBidSwitchState maps the config to 0, 1 or 2. isBidAvailable and isBidActive combine that
 * state with isInMorningBidPeriod, and isSupportBid checks the market list. isBidCode tests a
 * request id against two fixed codes, and isInCloseAuctionPeriod checks a second window on a trade
 * day.
 */
package com.evtanix.android.biz_quote.charts.curve;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.List;

public class BidUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int ZERO_SECOND = 0;
    public static final int MAX_SECOND = 59;
    public static final int ZERO_MINUTE = 0;
    public static final int MAX_MINUTE = 59;

    public static final int MORNING_BID_HOUR = 9;
    public static final int MORNING_BID_MINUTE = 15;

    public static final int OPEN_HOUR = 9;
    public static final int OPEN_MINUTE = 30;

    public static final int CLOSE_AUCTION_HOUR = 14;
    public static final int CLOSE_AUCTION_START_MINUTE = 57;
    public static final int CLOSE_AUCTION_END_MINUTE = 15;

    private static final int[] bidCodes = {114, 115};

    private static List<String> supportedMarkets = new ArrayList<>();

    static {
        // This block must stay below the supportedMarkets declaration. Static initializers run in
        // source order, and above it the list would still be null.
        initSupportedMarkets();
    }

    public static final String TAG = "BidUtil";

    public static boolean isBidAvailable(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 6062, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // State 2 always disables. State 0 also needs the morning window, while state 1 needs only
        // a supported market. getBidSwitchState is called again for each comparison, so the config
        // is queried each time.
        if (getBidSwitchState() == 2) {
            return false;
        }
        if (getBidSwitchState() == 0 && isInMorningBidPeriod() && isSupportBid(stockInfo)) {
            return true;
        }
        if (getBidSwitchState() == 1 && isSupportBid(stockInfo)) {
            return true;
        }
        return false;
    }

    public static void saveBidSwitchState(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, 6059, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.commitInt(HexinApplication.getApplication().getApplicationContext(), "sp_name_bid_switch_statu", "sp_key_bid_switch_setting", status);
    }

    public static int getBidSwitchState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6058, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int defaultStatu = 0;
        // "open" maps to 1 and "close" maps to 2. The default "auto", or any other text, gives 0.
        // equals is called on the returned value, so the query must not return null.
        String savedData = CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig("fenshi_bid", "auto");
        if (savedData.equals("open")) {
            return 1;
        }
        if (savedData.equals("close")) {
            return 2;
        }
        return defaultStatu;
    }


    private static void initSupportedMarkets() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isSupportBid compares these codes as exact strings, so their order here does not matter.
        supportedMarkets.add("17");
        supportedMarkets.add("18");
        supportedMarkets.add("21");
        supportedMarkets.add("22");
        supportedMarkets.add("33");
        supportedMarkets.add("34");
        supportedMarkets.add("37");
        supportedMarkets.add("151");
        supportedMarkets.add("25");
    }


    public static boolean isInCloseAuctionPeriod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6061, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        com.evtanix.ifind.weituo.tradedate.TradeDateHelper weituoTradeDateHelper = TradeDateHelper.getWeituoTradeDateHelper();
        // Requires a trade day per the weituo TradeDateHelper plus the time check. The window
        // arguments work out to 14, CLOSE_AUCTION_START_MINUTE - 1 = 56, 59, followed by 15, 0, 0.
        return weituoTradeDateHelper.isTradeDay(true)
                && WeituoDateTimeManager.getInstance().isBetweenTimes(true, CLOSE_AUCTION_HOUR, CLOSE_AUCTION_START_MINUTE - 1, MAX_SECOND, CLOSE_AUCTION_END_MINUTE, ZERO_MINUTE, ZERO_SECOND);
    }

    public static boolean isInMorningBidPeriod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6060, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // MORNING_BID_MINUTE - 1 together with MAX_SECOND gives 9, 14, 59, the second before 9:15,
        // followed by 9, 30, 0 for the open.
        return WeituoDateTimeManager.getInstance().isTradeDate(true) && WeituoDateTimeManager.getInstance().isBetweenTimes(true, MORNING_BID_HOUR, MORNING_BID_MINUTE - 1, MAX_SECOND, OPEN_HOUR, OPEN_MINUTE, ZERO_SECOND);
    }

    public static boolean isBidActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6057, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike isBidAvailable, this ignores the stock. State 0 follows the morning window, state
        // 1 is always on, and 2 or any other value is off.
        int switchStatus = getBidSwitchState();
        if (switchStatus == 0) {
            return isInMorningBidPeriod();
        }
        if (switchStatus == 1) {
            return true;
        }
        return false;
    }


    public static boolean isBidCode(int requestId) {
        // Linear scan of bidCodes that returns true only on an exact match with one of its two
        // entries.
        for (int bidCode : bidCodes) {
            if (bidCode == requestId) {
                return true;
            }
        }
        return false;
    }


    public static boolean isSupportBid(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 6056, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (stockInfo == null) {
            return false;
        }
        Log.verbose(TAG, " isSupportBid market:  " + stockInfo.mMarket);
        // A null mMarket, or a code outside the list, gives false. Matching uses String.equals.
        if (supportedMarkets.contains(stockInfo.mMarket)) {
            return true;
        }
        return false;
    }
}

/*
 * Decides whether the call-auction points are shown for a stock. A configured point type drives
 * the rules. A value of 2, or no setting, turns them off. A value of 1 turns them on for listed
 * markets at any time. A value of 0 turns them on for listed markets only inside the trade
 * module's service window from 9:14:59 to 9:30:00. Supported markets come from a fixed list of
 * codes filled once at class load.
 */
package com.evtanix.ifind.market.detail.newcurve.bid;

import androidx.collection.ArrayMap;

import com.evtanix.ifind.market.detail.tech.TechConfigManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BidUtil {

    public static final String TAG = "BidUtil";
    /**
     * Filled by the static initializer; lookups compare market codes as strings using equals.
     */
    private static List<String> SUPPORTED_MARKETS = new ArrayList<>();

    public static final int AUCTION_START_HOUR   = 9;
    public static final int AUCTION_START_MINUTE = 15;
    public static final int TRADING_START_HOUR   = 9;
    public static final int TRADING_START_MINUTE = 30;
    public static final int LAST_SECOND = 59;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once at class load, before any static method can read the list.
        initSupportedMarkets();
    }

    /**
     * 初始化支持集合竞价的市场
     */
    private static void initSupportedMarkets() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SUPPORTED_MARKETS.add("17");
        SUPPORTED_MARKETS.add("18");
        SUPPORTED_MARKETS.add("21");
        SUPPORTED_MARKETS.add("22");
        SUPPORTED_MARKETS.add("33");
        SUPPORTED_MARKETS.add("34");
        SUPPORTED_MARKETS.add("37");
        SUPPORTED_MARKETS.add("151");
        SUPPORTED_MARKETS.add("25");
    }

    /**
     * 市场"是否"支持集合竞价
     * @param stockInfo 股票信息
     */
    public static boolean isMarketSupported(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 74774, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null stock gives false. A null mMarket also gives false, because the list holds no
        // null.
        if (stockInfo == null) {
            return false;
        }
        Log.debug(TAG, " isSupportBid market:  " + stockInfo.mMarket);
        return SUPPORTED_MARKETS.contains(stockInfo.mMarket);
    }

    /**
     * 读取配置的集合竞价显示类型，未配置时为2
     */
    public static int getBidPointType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74776, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only an Integer setting replaces the default 2; a missing value or one of another type
        // leaves 2. Any other integer, such as 3, passes through, and then isBidAvailable and
        // isBidActive both return false.
        int pointType = 2;
        Object value = TechConfigManager.Companion.getInstance().getSetting("sys_kline_bid_point_int");
        if (value instanceof Integer) {  //有配置时使用配置的值
            pointType = (int)value;
        }
        return pointType;
    }

    /**
     * 判断"是否"需要显示集合竞价
     */
    public static boolean isBidAvailable(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 74778, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each getBidPointType call below reads the setting again. Example: type 0, market "17",
        // 9:20 on a service day makes the second check true. At 10:00 the check fails and the last
        // line returns false, because the type is not 1.
        if(getBidPointType() == 2){
            return false;
        }
        if(getBidPointType() == 0 && isTradeServiceTime() && isMarketSupported(stockInfo)){
            return true;
        }
        return (getBidPointType() == 1) && isMarketSupported(stockInfo);
    }

    /**
     * 判断当前是否为交易服务时间，且处于9:14:59至9:30:00之间
     * @return true: 交易服务时间; false: 不是交易服务时间
     */
    public static boolean isTradeServiceTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74777, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isServiceTime = (Boolean) HxModuleManager.getInstance().getResult("trade", new ModuleEvent(89, true));
        ArrayMap<String ,Object> params =new ArrayMap<>();
        params.put("isServiceTime", true);
        params.put("minH", AUCTION_START_HOUR);
        // Minute 14 with LAST_SECOND gives a lower bound of 9:14:59, one second before the 9:15
        // auction start; the upper bound is 9:30:00.
        params.put("minM", AUCTION_START_MINUTE - 1);
        params.put("minS", LAST_SECOND);
        params.put("maxH", TRADING_START_HOUR);
        params.put("maxM", TRADING_START_MINUTE);
        params.put("maxS", 0);
        // Because of the &&, the window query runs only when the first trade-module check returns
        // true.
        return isServiceTime && (Boolean) HxModuleManager.getInstance().getResult("trade", new ModuleEvent(96, null, params));
    }

    /**
     * 判断集合竞价是否处于激活状态
     */
    public static boolean isBidActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74775, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isBidActive = false;
        // Unlike isBidAvailable, this ignores the market and only tells whether the configured
        // mode is active right now.
        switch(getBidPointType()){
            case 0:
                isBidActive = isTradeServiceTime();
                break;
            case 1:
                isBidActive = true;
                break;
            case 2:
                break;
            default:
                break;
        }
        return isBidActive;
    }

}

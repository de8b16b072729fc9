/*
 * Builds the identifiers and display text for buy/sell point marks on a stock chart. getBSPointKey
 * joins a period name from getPeriodName, a load-state marker from getBSPointDataState and a
 * market prefix from getBSPointPrefix into one key string. fillTradeDealInfo scans a loaded point
 * list for the candle whose time matches and writes buy, sell or combined deal text into a
 * TradeDealInfo. Each method that calls PatchProxy first offers the call to the static
 * changeQuickRedirect hook, and runs its own body only when the hook does not supply a result.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.imp.BaseGraphMovingProcess;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.android.weituo.model.KBSPointModel;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KlineBSPointUtils {
    public static final String TAG = "KlineBSPointUtils";

    private static final int DEFAULT_PERIOD = 10;
    private static final int DEFAULT_PERIOD_ALT = 10;

    public static final int TYPE_ELEVEN = 11;
    private static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final String NONE_TAG = "NONE";
    public static final int INVALID_TYPE = -1;
    private static final int MAX_SHOW_COUNT = 9;
    private static final int MIN_POINT_COUNT = 7;
    private static final int OFFSET_NEGATIVE = -2;
    private static final int MAX_RETRY_COUNT = 30;

    static final String BUY_TEXT = "买";
    static final String SELL_TEXT = "卖";
    static final String STATE_ONE = "1";
    static final String STATE_TWO = "2";

    public static final int KLINE_TYPE_5MIN = 1;
    public static final int KLINE_TYPE_15MIN = 2;
    public static final int KLINE_TYPE_30MIN = 3;
    public static final int KLINE_TYPE_60MIN_ALT = 4;
    public static final int KLINE_TYPE_DAY = 5;

    /**
     * These tag values are the same strings matched as literals in the type switch of
     * fillTradeDealInfo.
     */
    public static final String BUY_TAG = "B";
    public static final String BUY_PREFIX_TAG = "B_";
    public static final String SELL_TAG = "S";
    public static final String SELL_PREFIX_TAG = "S_";
    public static final String TRADE_TAG = "T";


    private KlineBSPointUtils() {

    }

    /**
     * Hook read by every PatchProxy.proxy call below; when the returned result reports
     * isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSupportBSPoint(EQBasicStockInfo stockInfo) {
        // Patch hook check: a supported result is returned as is and the stock and permission
        // checks are skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 14690, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both conditions must hold; the stock check from BSPointUtils runs first, so the
        // permission check runs only for supported stocks.
        if (BSPointUtils.isSupportedStock(stockInfo) && hasBsPointPermission()) {
            return true;
        }
        return false;
    }

    /**
     * Returns "." + period + state + prefix. For example, a 5-minute K-line of a non-HK stock with
     * loaded points gives ".5minbs"; with no points yet it gives ".5minnobs". An intraday view
     * that is not five-day gives ".bs" or ".nobs", because its period name is empty, not null.
     */
    public static String getBSPointKey(CurveSurfaceView view, EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, stockInfo}, null, changeQuickRedirect, true, 14686, new Class[]{CurveSurfaceView.class, EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no view there is nothing to read a period from, so the key is empty.
        if (view == null) {
            return "";
        }
        String periodName;
        boolean isKline = CurveConfig.isKlineRid(view.getmRid());
        // The prefix ends up last because the load state is prepended to it in each branch below.
        String keySuffix = getBSPointPrefix(stockInfo);
        if (isKline) {
            KlineUnit klineUnit = view.getKlineUnit();
            String klinePeriod = getPeriodName(klineUnit, true);
            String bSPointDataState = getBSPointDataState(klineUnit, true);
            periodName = klinePeriod;
            keySuffix = bSPointDataState + keySuffix;
        } else {
            FenshiUnit fenshiUnit = view.getFenshiUnit();
            String fenshiPeriod = getPeriodName(fenshiUnit, false);
            periodName = fenshiPeriod;
            keySuffix = getBSPointDataState(fenshiUnit, false) + keySuffix;
        }
        // A null period comes from a null unit, a null CurveObj or an unmapped K-line period; all
        // of these give an empty key, while an empty period name still yields a key.
        if (periodName != null) {
            return "." + periodName + keySuffix;
        }
        return "";
    }

    /**
     * Returns "no" while point data is not ready, and "" when it is ready. A missing unit or graph
     * also returns "" and leaves the marker out.
     */
    public static String getBSPointDataState(CurveUnit curveUnit, boolean isKline) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit, new Byte(isKline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14689, new Class[]{CurveUnit.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (curveUnit == null) {
            return "";
        }
        CurveGraph curveGraph = curveUnit.getCurveGraph();
        if (curveGraph == null) {
            return "";
        }
        if (isKline) {
            CurveGraph.KBSPointDataModel kbsPointDataModel = curveGraph.getKbsPointDataModel();
            // K-line data counts as ready only when the model exists, is loaded and has at least
            // one point.
            if (kbsPointDataModel == null || !kbsPointDataModel.isLoaded() || !kbsPointDataModel.hasPoints()) {
                return "no";
            }
            return "";
        }
        CurveGraph.BSPointDataModel bsPointDataModel = curveGraph.getBsPointDataModel();
        // Intraday data needs only to exist and be loaded; an empty point list still counts as
        // ready.
        if (bsPointDataModel == null || !bsPointDataModel.isLoaded()) {
            return "no";
        }
        return "";
    }

    /**
     * Maps the CurveObj's stock period code to the name used in the key for K-lines. For intraday
     * charts it returns "5day" for five-day rids and "" for others.
     */
    public static String getPeriodName(CurveUnit curveUnit, boolean isKline) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit, new Byte(isKline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14687, new Class[]{CurveUnit.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (curveUnit == null) {
            return null;
        }
        CurveObj curveObj = curveUnit.getCurveObj();
        if (curveObj == null) {
            return null;
        }
        if (isKline) {
            switch (curveObj.getStockPeriod()) {
                case 0:
                    return "1min";
                case 1:
                    return "5min";
                case 2:
                    return "15min";
                case 3:
                    return "30min";
                case 4:
                    return "60min";
                case 5:
                    return "day";
                // Period code 10 maps to 120 minutes; codes 6 to 9 have no case and fall to
                // default.
                case 10:
                    return "120min";
                // An unmapped code returns null, so getBSPointKey returns "" for that chart.
                default:
                    return null;
            }
        } else if (CurveConfig.isFiveDayRid(curveObj.getRid())) {
            return "5day";
        } else {
            // Empty rather than null, so a single-day intraday chart still gets a key made of
            // state and prefix only.
            return "";
        }
    }

    public static String getBSPointPrefix(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 14688, new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // HK stocks get their own prefix, which keeps their keys apart from other markets for the
        // same period and state.
        if (WeiTuoUtil.isHKStock(stockInfo)) {
            return "hkbs";
        } else {
            return "bs";
        }
    }

    public static int getDefaultKlineType() {
        return -1;
    }

    /**
     * Membership test against BSPointConstant.bsTypesPrimary; the int is boxed to Integer for the
     * lookup.
     */
    public static boolean isBsPointKlineType(int klineType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(klineType)}, null, changeQuickRedirect, true, 14683, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BSPointConstant.bsTypesPrimary.contains(klineType);
    }

    /**
     * Same as isBsPointKlineType, but it checks BSPointConstant.bsTypesSecondary.
     */
    public static boolean isBsPointPeriodType(int klineType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(klineType)}, null, changeQuickRedirect, true, 14684, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BSPointConstant.bsTypesSecondary.contains(klineType);
    }

    private static String formatPrice(String price) {
        return "";
    }

    public static boolean isSupportCompareTime() {
        return false;
    }

    /**
     * Finds the point whose time string equals klineTime written in decimal, then shows its deal
     * text. If nothing matches, or a guard below fails, tradeDealInfo is left untouched.
     */
    public static void fillTradeDealInfo(CurveGraph.KBSPointDataModel model, BaseGraphMovingProcess.TradeDealInfo tradeDealInfo, long klineTime) {
        if (PatchProxy.proxy(new Object[]{model, tradeDealInfo, new Long(klineTime)}, null, changeQuickRedirect, true, 14685, new Class[]{CurveGraph.KBSPointDataModel.class, BaseGraphMovingProcess.TradeDealInfo.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The Application is needed to load the format strings, so without it no text is built.
        if (model != null && model.hasPoints() && model.pointList != null && HexinApplication.getApplication() != null) {
            // The loop does not break on a match, so when two points share a time the later one's
            // text wins.
            for (KBSPointModel pointModel : model.pointList) {
                if (String.valueOf(klineTime).equals(pointModel.getTime())) {
                    // The flag is only ever set to true here; a non-matching call never clears an
                    // earlier true.
                    tradeDealInfo.setShowTradeDealInfo(true);
                    String bsType = pointModel.getType();
                    switch (bsType) {
                        // Plain and underscore-suffixed buy types share the same buy text.
                        case "B":
                        case "B_":
                            tradeDealInfo.setDealText(String.format(HexinApplication.getApplication().getString(R.string.kline_trade_deal_text_b), new Object[]{formatPrice(pointModel.getBuyPrice()), pointModel.getBuyNum()}));
                            break;
                        case "S":
                        case "S_":
                            tradeDealInfo.setDealText(String.format(HexinApplication.getApplication().getString(R.string.kline_trade_deal_text_s), new Object[]{formatPrice(pointModel.getSellPrice()), pointModel.getSellNum()}));
                            break;
                        // A trade point shows both the buy and the sell text, joined by " ; ".
                        case "T":
                            tradeDealInfo.setDealText(String.format(HexinApplication.getApplication().getString(R.string.kline_trade_deal_text_b), new Object[]{formatPrice(pointModel.getBuyPrice()), pointModel.getBuyNum()}) + " ; " + String.format(HexinApplication.getApplication().getString(R.string.kline_trade_deal_text_s), new Object[]{formatPrice(pointModel.getSellPrice()), pointModel.getSellNum()}));
                            break;
                        // An unknown type still turns the flag on, but it sets empty text.
                        default:
                            tradeDealInfo.setDealText("");
                            break;
                    }
                }
            }
        }
    }

    public static CurveGraph.KBSPointDataModel getKlineBSPointData(EQBasicStockInfo stockInfo, KlineBSPointDataGetCallback klineBSPointDataGetCallback, int klineType, boolean isForce) {
        return null;
    }

    public static String getBsPointCode(String stockCode) {
        return "";
    }

    public static boolean isMarginTrading() {
        return false;
    }

    public static void clearBsPointData(@NonNull CurveUnit curveUnit) {
    }

    private static boolean isRzrqStockValid(boolean isRZRQ) {
        return false;
    }

    private static boolean isBsPointLoginRequired() {
        return false;
    }

    public static boolean hasBsPointPermission() {
        return false;
    }

    public static boolean isBsPointDisabled() {
        return false;
    }

    public static boolean isBsPointHistoryEnabled() {
        return false;
    }

    public static boolean isCurveObjSupportBsPoint(CurveObj curveObj) {
        return false;
    }

    public static boolean isCurveObjBsPointEnabled(CurveObj curveObj) {
        return false;
    }

    public static boolean isBsPointTradeEnabled() {
        return false;
    }

    public static boolean isBsPointRealtimeEnabled() {
        return false;
    }

    public static boolean isBsPointVisibleInKline() {
        return false;
    }

    private static boolean canShowBsPoint(@NonNull CurveObj curveObj, @NonNull RuntimeDataManager runtimeDataManager) {
        return true;
    }

    public static boolean isNonTradeDate(String date) {
        return false;
    }

    public static boolean isSupportMinuteBsPoint() {
        return false;
    }

    public static boolean isSupportTradeDeal() {
        return false;
    }

    public static boolean isShowBsPoint() {
        return true;
    }

    private static void showAddRzrqAccountDialog(boolean isAddRzrqAccount, String dialogCbasObject, EQBasicStockInfo eqBasicStockInfo) {
    }

    public static void updateDealTime(String dealTime) {
    }

    public static CurveGraph.BSPointDataModel getBSPointDataModel(EQBasicStockInfo stockInfo, CurveObj curveObj) {
        return null;
    }

    public static void openBsPointDetail(Context context, EQBasicStockInfo eqBasicStockInfo) {
    }

    public static CurveGraph.BSPointDataModel getBSPointDataByShowData(EQBasicStockInfo stockInfo, String showData) {
        return null;
    }
}

/*
 * Static helpers for the market quote screens. They decode, merge and fill price-curve arrays,
 * merge a newly received curve struct with a cached one, format trading dates and large amounts,
 * classify stocks and markets, and gate features on login, auth flags and switches. Most methods
 * first ask PatchProxy, through changeQuickRedirect, for a replacement result and return it when
 * supported. findTimeIndex finds where a new time series starts within an old one, and
 * appendOrSetData applies new points at such an index. mergeCurveFile may call mergeExtDataTables,
 * and both hold the class lock. Module queries go through HxModuleManager events, and the only
 * shared mutable state is the mainland-IP cache, headId and the flag fields.
 */
package com.evtanix.ifind.market;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.first.model.HQViewModel;
import com.evtanix.ifind.market.manager.TradingDateParse;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.callback.MethodCallback;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.CalendarUtil;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffStructData;
import com.evtanix.request.imp.HttpRequest;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.util.data.HXMath;
import com.evtanix.util.data.IntHashtable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * Apart from a few static fields this class holds no state, and all its members are static, so
 * callers use it without an instance.
 */
public class MarketUtil {

    /**
     * Callback for requestMainLandIp. It receives true only when the service answered with errno 0
     * and false for any other errno. It is not called when the request fails, the status is not
     * 200 or the body is not JSON.
     */
    public interface IRequestMainLandIpListener {
        void onMainLandResult(boolean isMainLandIp);
    }

    /**
     * Read by each PatchProxy.proxy call in this class. When PatchProxy reports the call as
     * supported, the method returns the supplied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned by getFirstValue for missing data. isValidValue rejects it along with the three
     * strings below.
     */
    public static final String EMPTY_VALUE_PLACEHOLDER = "--";
    public static final String NULL_STRING = "null";
    public static final String NULL_UPPER_STRING = "NULL";
    public static final String MINUS_ONE_STRING = "-1";
    /**
     * Selector values for getCategoryCodeA and getCategoryCodeB. STATE_THREE and any other value
     * fall into the default branch of both.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    /**
     * Array positions read by buildStockInfoFromValues for code, hexin code and market. KEY_FOUR
     * is also the ext-data key that getStructStringExtra reads.
     */
    private static final int KEY_FOUR = 4;
    private static final int KEY_FIVE = 5;
    private static final int KEY_SIX = 6;
    private static final int INDEX_NONE = 0;
    /**
     * Hour compared with the current time in getCurrentTradingDate.
     */
    private static final int CLOSE_HOUR = 15;
    private static final int TEN_THOUSAND = 10_000;
    private static final int MILLION = 1_000_000;
    /**
     * Bounds that formatLargeNumber uses to choose between the 万 and 亿 suffixes. Magnitudes at or
     * past the int bound switch to 亿 with optional one decimal; magnitudes past the double bound
     * use a plain 亿 division.
     */
    private static final int INT_LIMIT_HUGE = 1410065408;
    private static final double DOUBLE_LIMIT_HUGE = 1.410065408E11;

    private static final String UNIT_SUFFIX_LARGE = "亿";
    private static final String UNIT_SUFFIX_SMALL = "万";

    /**
     * Quote field ids. buildGotoParam reads 55, 4, 36018, 35036 and 35037 of these from one row of
     * an HQDataModel.
     */
    public static final int[] FIELD_IDS_QUOTE = {      55,    10,  34818, 34821,     4, 36018, 36103, 35036,
            35037
    };

    public static final long TEN_THOUSAND_LONG = (long) 1E4;
    /**
     * 1亿
     */
    protected static final long HUNDRED_MILLION_LONG = (long) 1E8;
    /**
     * 10万
     */
    protected static final long HUNDRED_THOUSAND_LONG = (long) 1E5;
    /**
     * 100万
     */
    protected static final long MILLION_LONG = (long) 1E6;
    /**
     * 10亿
     */
    protected static final long BILLION_LONG = (long) 1E9;
    /**
     * 100亿
     */
    protected static final long TEN_BILLION_LONG = (long) 1E10;
    /**
     * 万亿
     */
    protected static final long TRILLION_LONG = (long) 1E12;

    /**
     * 道琼斯指数
     */
    public static final String INDEX_DOW_CODE = "DJI";
    /**
     * 纳斯达克
     */
    public static final String INDEX_NASDAQ_CODE = "IXIC";
    /**
     * 标普500
     */
    public static final String INDEX_SP500_CODE = "SPX";

    /**
     * Mainland-IP cache for requestMainLandIp. isMainLandCached becomes true only after an errno 0
     * answer, which also sets isMainLandResult to true. A non-zero errno sets only
     * isMainLandResult, so later calls still go to the network.
     */
    public static boolean isMainLandCached;
    public static boolean isMainLandResult;

    public static boolean isHighMemoryDevice = true;

    /**
     * 更改StockCode（bond）
     */
    public static String normalizeStockCode(String mStockCode, String mMarket) {
        // As in most methods here, PatchProxy is asked first and its result is returned when
        // supported; the rest of the body runs only otherwise.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mStockCode, mMarket}, null, changeQuickRedirect,
                true, 70349, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String hasRemoveCode = mStockCode;

        // Only codes of bond sub-markets are rewritten; any other market, or an empty code or
        // market, returns the input as is. Example: in such a market "HK1234" becomes "01234" and
        // "K5678" becomes "5678". The regexes require the letters to be a prefix followed only by
        // digits, so "HK12A" is left unchanged.
        if (!TextUtils.isEmpty(mStockCode) && !TextUtils.isEmpty(mMarket) && StockMarketUtils
                .isBondSubMarket(mMarket)) {

            if (Pattern.matches("^HK\\d+$", mStockCode)) {
                hasRemoveCode = mStockCode.replace("HK", "0");
            } else if (Pattern.matches("^K\\d+$", mStockCode)) {
                hasRemoveCode = mStockCode.replace("K", "");
            }
        }
        return hasRemoveCode;
    }

    public static boolean isTradeServiceOpen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70296,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // The trade module's answer to event 98 is unboxed, so the module must return a Boolean
        // here.
        return (boolean) HxModuleManager.getInstance()
                .getResult("trade", new ModuleEvent(98));
    }

    public static boolean isSpecialMarketId(String marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketId}, null, changeQuickRedirect, true,
                70311, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return StockMarketUtils.isEtfMarket(marketId);
    }

    public static boolean isSpecialMarketOrIndex(String marketId, String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketId, stockCode}, null, changeQuickRedirect,
                true, 70313, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True for ETF markets (through isSpecialMarketId) or for the three US index codes in
        // market 88.
        return isSpecialMarketId(marketId) || isUsIndexCode(marketId, stockCode);
    }

    public static boolean isUsIndexCode(String marketId, String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketId, stockCode}, null, changeQuickRedirect,
                true, 70312, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Market id and code must both match exactly and case-sensitively. For example, market
        // "88" with "SPX" is true, while "88" with "spx" or "89" with "SPX" is false.
        return "88".equals(marketId) && (INDEX_DOW_CODE.equals(stockCode) || INDEX_NASDAQ_CODE.equals(stockCode)
                || INDEX_SP500_CODE.equals(stockCode));
    }

    /**
     * Records that the manual refresh button of the HK quote page has been shown.
     */
    public static void recordRefreshIconShown() {
        // Stores true under the refresh-icon key of the HK preferences file, using the context
        // that getContext obtains from the ifind module.
        SPConfig.writeBoolean(getContext(), "sp_ganggu_refresh_icon", "sp_key_refresh_icon_shown", true);
    }

    public static boolean isGangguTipForceOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70293,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The force-state switch decides only while the force switch is on; with the force switch
        // off the tip is never forced on. Both switches default to false when not configured.
        if (CodeSwitch.getSwitchFlagWithDefault("ganggu_refresh_tip_force_switch", false)) {
            return CodeSwitch.getSwitchFlagWithDefault("ganggu_refresh_tip_force_state_switch", false);
        }
        return false;
    }

    public static boolean isSpecialMarketStock(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true,
                70307, new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Delegates to the CDR check of StockMarketUtils.
        return StockMarketUtils.isCdrStock(stockInfo);
    }

    public static boolean isServiceTimeNow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70336,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The first trade query (event 89) gates the second: the && below skips event 96 entirely
        // when event 89 returns false.
        boolean result;
        //交易服务是否开通
        boolean isServiceTime = (Boolean) HxModuleManager.getInstance()
                .getResult("trade", new ModuleEvent(89, true));
        // Window passed with event 96: lower bound 9:00:00 and upper bound 9:30:00, given as
        // separate hour, minute and second entries, with isServiceTime set to true.
        ArrayMap<String, Object> timeMap = new ArrayMap<>();
        timeMap.put("isServiceTime", true);
        timeMap.put("minH", 9);
        timeMap.put("minM", 0);
        timeMap.put("minS", 0);
        timeMap.put("maxH", 9);
        timeMap.put("maxM", 30);
        timeMap.put("maxS", 0);
        //当前时间是否在交易时间
        result = isServiceTime && (Boolean) HxModuleManager.getInstance()
                .getResult("trade", new ModuleEvent(96, null, timeMap));
        return result;
    }

    /**
     * 检验交易
     */
    public static boolean isTradeStockSupported(String serverId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serverId}, null, changeQuickRedirect, true,
                70303, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Event 65539 of the trade module carries the server id. The result is unboxed, so the
        // module must answer with a Boolean.
        return (boolean) HxModuleManager.getInstance().getResult("trade", new ModuleEvent(65539, serverId));
    }

    public static EQGotoParam buildGotoParam(HQDataModel hqDataModel, int index, int selectedIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hqDataModel, index, selectedIndex}, null,
                changeQuickRedirect, true, 70362, new Class[]{HQDataModel.class, int.class, int.class},
                EQGotoParam.class);
        if (proxyResult.isSupported) {
            return (EQGotoParam) proxyResult.result;
        }
        // Builds the stock from the model's row index: field 55 fills the name, 4 the code, 36018
        // the hexin code, and 35036 and 35037 the two template fields.
        EQBasicStockInfo stockInfo = new EQBasicStockInfo();
        stockInfo.mStockName = hqDataModel.getValueById(index, 55);
        stockInfo.mStockCode = hqDataModel.getValueById(index, 4);
        stockInfo.mHexinCode = hqDataModel.getValueById(index, 36018);
        String[] tempMarket = hqDataModel.marketId;
        // The market is set only when the model's marketId array has a non-null entry at this
        // index; a short or missing array leaves the stock's market at its default.
        if (tempMarket != null && tempMarket.length > index && tempMarket[index] != null) {
            stockInfo.setmMarket(tempMarket[index]);
        }
        stockInfo.template = hqDataModel.getValueById(index, 35036);
        stockInfo.templateExt = hqDataModel.getValueById(index, 35037);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        // HQViewModel stores the title label list for this row and selection on the param and
        // returns the index assigned to param.index. resetDefaults then runs on the finished
        // param.
        param.index = HQViewModel.saveTitleLabelListStruct(hqDataModel, index, selectedIndex, param);
        param.resetDefaults();
        return param;
    }

    @Nullable
    public static String getCurrentUserSid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70309,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null when no user info is available; otherwise the current user's id.
        final UserInfo userInfo = getCurrentUserInfo();
        return userInfo != null ? userInfo.getUserId() : null;
    }

    @Nullable
    public static UserInfo getCurrentUserInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70310,
                new Class[0], UserInfo.class);
        if (proxyResult.isSupported) {
            return (UserInfo) proxyResult.result;
        }
        // Reads the UserInfoManager singleton; getCurrentUserSid and isLoggedIn both go through
        // here.
        return UserInfoManager.Companion.getInstance().getUserInfo();
    }

    public static String getResStringByKey(String key, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, resId}, null, changeQuickRedirect, true,
                70305, new Class[]{String.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The key and resource id go to the market module as event 4248 with the extra "res_id",
        // and the returned object is cast to String.
        ModuleEvent moduleEvent = new ModuleEvent(4248, key);
        moduleEvent.putExtra("res_id", resId);
        return (String) HxModuleManager.getInstance().getResult("market", moduleEvent);
    }

    /**
     * 检查是否登录，未登录就跳转到登录
     *
     */
    public static boolean checkLoginAndGoto(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                70346, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns the login state in both cases. The login page opens only for a guest user who is
        // not logged in, and the caller still gets false.
        boolean isLoggedIn = isLoggedIn();

        if (!isLoggedIn && ModuleProxy.isGuestUser()) {
            EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(context), action);
        }
        return isLoggedIn;
    }

    public static boolean isLoggedIn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70308,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        final UserInfo userInfo = getCurrentUserInfo();
        // Logged in means user info exists and isMtUser() returns false.
        return userInfo != null && !userInfo.isMtUser() && !userInfo.isMtUser();
    }

    /**
     * 需要登录时先校验登录并获取sessionid，再回调
     */
    public static void checkAuthAndCallback(Context context, boolean needIFinD, final MethodCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(needIFinD ? (byte) 1 : (byte) 0), callback}, null,
                changeQuickRedirect, true, 70345, new Class[]{Context.class, boolean.class, MethodCallback.class},
                void.class).isSupported) {
            return;
        }
        // Without needIFinD the callback runs at once with null. With it, the callback runs only
        // after login is confirmed and the auth manager hands back a non-null sessionid; in every
        // other case it is not called.
        if (needIFinD) {
            if (checkLoginAndGoto(context)) {
                // bRet is not checked; only a non-null "sessionid" entry in the returned map lets
                // the callback run.
                HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
                    @Override
                    public void authRet(boolean bRet, Map<String, Object> ret) {
                        if (ret != null && ret.get("sessionid") != null) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    }
                });
            }
        } else if (callback != null) {
            callback.onResult(null);
        }
    }

    public static void roundDataWithPrecision(double[] tempData, double[] orignalData, int precision) {
        if (PatchProxy.proxy(new Object[]{tempData, orignalData, precision}, null, changeQuickRedirect, true, 70324,
                new Class[]{double[].class, double[].class, int.class}, void.class).isSupported) {
            return;
        }
        // Returns without writing when either array is null. orignalData must be at least as long
        // as tempData.
        if (tempData == null || orignalData == null) {
            return;
        }
        // Threshold: decoded values greater than precisionUnits[precision] are cut down to their
        // last precision digits, and smaller values are stored as decoded.
        int bit = CurveObj.precisionUnits[precision];
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < tempData.length; i++) {
            double value = decodeCurvePrice(tempData[i]);
            // Example with precision 8: if the decoded value 1234567890 exceeds the threshold, it
            // is appended as "1234567890", the first two characters are deleted and 34567890 is
            // stored. The buffer is emptied before the next element.
            if (value > bit) {
                long longValue = (long) value;
                temp.append(longValue);
                temp.delete(0, temp.length() - precision);
                value = Double.parseDouble(temp.toString());
                temp.setLength(0);
            }
            orignalData[i] = value;
        }
    }

    /**
     * 解码曲线的股价，将压缩数转码成股价数
     *
     * @param pressedLong 输入的压缩数
     * @return 输出的股价数
     */
    private static double decodeCurvePrice(double pressedLong) {
        // The packed value is split by bit masks. Bits 0 to 5 are added as is, bits 6 to 10 are
        // multiplied by precisionUnits[2], bits 11 to 15 by precisionUnits[4], bits 16 to 19 by
        // precisionUnits[6], and bits 20 to 27 minus 90 by precisionUnits[8]. The fraction is
        // dropped by the long cast, and bits above 27 are ignored.
        long bigLongValue = (long) pressedLong;
        int bitMax5, bitMax4, bitMax3, bitMax2;
        double zhenShu;
        int[] precisions = CurveObj.precisionUnits;
        int prec5 = precisions[8];
        int prec4 = precisions[6];
        int prec3 = precisions[4];
        int prec2 = precisions[2];
        long bitRight = bigLongValue & 0x3f;
        zhenShu = 0 + bitRight;
        bitMax2 = 0x7c0;
        long bigBitValue2 = bigLongValue & bitMax2;
        bigBitValue2 = bigBitValue2 >> 6;
        zhenShu += bigBitValue2 * prec2;
        bitMax3 = 0xf800;
        long bigBitValue3 = bigLongValue & bitMax3;
        bigBitValue3 = bigBitValue3 >> 11;
        zhenShu += bigBitValue3 * prec3;
        bitMax4 = 0xf0000;
        long bigBitValue4 = bigLongValue & bitMax4;
        bigBitValue4 = bigBitValue4 >> 16;
        zhenShu += bigBitValue4 * prec4;
        bitMax5 = 0xff00000;
        long bigBitValue5 = bigLongValue & bitMax5;
        bigBitValue5 = bigBitValue5 >> 20;
        // The top field is offset by 90, so a field value of 90 contributes zero and smaller
        // values make a negative term. Example: 0x5A00041 holds 1 in bits 0 to 5, 1 in bits 6 to
        // 10, zero in the middle fields and 90 in the top field, giving 1 + precisionUnits[2].
        bigBitValue5 = bigBitValue5 - 90;
        zhenShu += bigBitValue5 * prec5;
        return zhenShu;
    }

    public static double[] appendOrSetData(double[] tempData, double[] orignalData, int tempTimeIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tempData, orignalData, tempTimeIndex}, null,
                changeQuickRedirect, true, 70323, new Class[]{double[].class, double[].class, int.class},
                double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        // A null array leaves nothing to merge, so orignalData is returned unchanged; it may
        // itself be null.
        if (null == orignalData || null == tempData) {
            return orignalData;
        }
        double[] newData;
        int size1 = orignalData.length;
        int size2 = tempData.length;
        // tempTimeIndex comes from findTimeIndex. An index equal to the old length means the new
        // points start after the last old time, so they are appended. Example: an old length of 3
        // and two new points give a new 5-element array with the new points at 3 and 4.
        if (tempTimeIndex == size1) {
            // 在尾部添加数据
            newData = new double[size1 + size2];
            System.arraycopy(orignalData, 0, newData, 0, orignalData.length);
            for (int i = size1; i < newData.length; i++) {
                newData[i] = tempData[i - size1];
            }
            return newData;
        } else if (tempTimeIndex < size1 && tempTimeIndex >= 0 && tempData.length == 1) {
            orignalData[tempTimeIndex] = tempData[0];
        }
        return orignalData;
    }

    /**
     * @param orignalTimeData
     *            原有的时间序列
     * @param tempTimeData
     *            要插入的时间序列
     * @return insert data position
     */
    public static int findTimeIndex(double[] tempTimeData, double[] orignalTimeData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tempTimeData, orignalTimeData}, null,
                changeQuickRedirect, true, 70322, new Class[]{double[].class, double[].class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Returns -1 for null or empty input. Only the first element of tempTimeData is located.
        if (null == tempTimeData || null == orignalTimeData || tempTimeData.length <= 0
                || orignalTimeData.length <= 0) {
            return -1;
        }
        int size = orignalTimeData.length;
        double futOrignalTime = orignalTimeData[size - 1];
        double futHeadData = tempTimeData[0];
        // Example with old times {100, 200, 300}: a new head of 300 gives 2 (overwrite the last
        // point) and 400 gives 3 (append). 200 gives 1, and 250 gives -1 because no equal value
        // exists.
        if (futHeadData == futOrignalTime) {
            return size - 1;
        } else if (futHeadData > futOrignalTime) {
            return size;
        }
        List<Double> initList;
        // Both branches box the array into a List<Double>. The stream path runs only from API 24
        // (N), where java.util.stream is available. indexOf matches exact values through
        // Double.equals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initList = Arrays.stream(orignalTimeData).boxed().collect(Collectors.toList());
        } else {
            initList = new ArrayList<>();
            for (double value : orignalTimeData) {
                initList.add(value);
            }
        }
        return initList.indexOf(futHeadData);
    }

    public static void fillForwardValues(int startIndex, double lastValid, double[] dataArr, double[] realData) {
        if (PatchProxy.proxy(new Object[]{startIndex, lastValid, dataArr, realData}, null, changeQuickRedirect, true,
                70328, new Class[]{int.class, double.class, double[].class, double[].class}, void.class).isSupported) {
            return;
        }
        // realData must be at least as long as dataArr. Each empty point (plus or minus
        // 2147483647, or the invalid marker) takes the last valid value seen, and each valid point
        // becomes the new fallback. Example: startIndex 0, lastValid 4 and dataArr {5, 2147483647,
        // 7} give realData {5, 5, 7}; had the first entry been empty it would have taken 4.
        while (dataArr != null && startIndex < dataArr.length) {
            double currentValue = dataArr[startIndex];
            double temp;
            if (currentValue == -2.147483647E09 || currentValue == 2.147483647E09
                    || isInvalidDouble(currentValue)) {
                temp = lastValid;
            } else {
                temp = currentValue;
                lastValid = temp;
            }
            realData[startIndex] = temp;
            startIndex++;
        }
    }

    /**
     * Copies src into dest with every empty point (plus or minus 2147483647, or the invalid
     * marker) replaced by the base value, so a curve drawn from dest has no gaps. dest must be at
     * least as long as src.
     */
    public static void fillEmptyData(double[] src, double[] dest, double base) {
        // Null arrays are skipped without writing anything.
        if (src == null || dest == null) {
            return;
        }
        for (int i = 0; i < src.length; i++) {
            double value = src[i];
            if (value == -2.147483647E09 || value == 2.147483647E09 || isInvalidDouble(value)) {
                dest[i] = base;
            } else {
                dest[i] = value;
            }
        }
    }

    /**
     * 相对起始值的涨跌幅列表
     */
    public static ArrayList<Double> calcChangePercentList(double[] src, double startValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, startValue}, null, changeQuickRedirect,
                true, 70327, new Class[]{double[].class, double.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<Double>) proxyResult.result;
        }
        ArrayList<Double> list = new ArrayList<>();
        // A null src gives an empty list. Example: src {10.5, 9.0} with startValue 10 gives {5.0,
        // -10.0}. Because the division is in double, a startValue of 0 yields infinite or NaN
        // entries.
        if (src != null) {
            int length = src.length;
            for (int i = 0; i < length; i++) {
                list.add(i, Double.valueOf((src[i] - startValue) * 100.0 / startValue));
            }
        }
        return list;
    }

    /**
     * 相对起始值的涨跌幅，写入dest
     */
    public static void calcChangePercent(double[] src, double[] dest, double startValue) {
        // Same formula as calcChangePercentList but written into dest, which must be at least as
        // long as src. A null src writes nothing.
        if (src != null) {
            int length = src.length;
            for (int i = 0; i < length; i++) {
                dest[i] = (src[i] - startValue) * 100.0 / startValue;
            }
        }
    }

    /**
     * 合并非实时数据和实时数据
     */
    public static StuffCurveStruct unrealAndRealMerge(StuffCurveStruct unrealStruct, StuffCurveStruct realStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unrealStruct, realStruct}, null,
                changeQuickRedirect, true, 70335, new Class[]{StuffCurveStruct.class, StuffCurveStruct.class},
                StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        // Returns null, not the unreal struct, when either input is null or the unreal struct
        // already holds real data.
        if (realStruct == null || unrealStruct == null || unrealStruct.isRealData()) {
            return null;
        }
        Object unrealMaxObj = unrealStruct.getExtData(8);
        Object unrealMinObj = unrealStruct.getExtData(9);
        // Ext entries 8 and 9 are merged only when both structs store them as Double. The unreal
        // value is kept only if it is more extreme and CurveObjRobustExcept finds it valid;
        // otherwise the real value is used. Example: unreal max 12 against real max 10 keeps 12,
        // while unreal min 8 against real min 7 takes 7.
        if (unrealMaxObj instanceof Double && unrealMinObj instanceof Double) {
            double unrealMax = (Double) unrealMaxObj;
            double unrealMin = (Double) unrealMinObj;
            Object realMaxObj = realStruct.getExtData(8);
            Object realMinObj = realStruct.getExtData(9);
            if (realMaxObj instanceof Double && realMinObj instanceof Double) {
                double realMax = (Double) realMaxObj;
                double realMin = (Double) realMinObj;
                double maxValue = !(unrealMax > realMax) || CurveObjRobustExcept.isInvalidNumber(unrealMax)
                        ? realMax : unrealMax;
                double minValue = !(unrealMin < realMin) || CurveObjRobustExcept.isInvalidNumber(unrealMin)
                        ? realMin : unrealMin;
                unrealStruct.getExtDataTable().put(8, maxValue);
                unrealStruct.getExtDataTable().put(9, minValue);
            }
        }
        // Data ids merged point by point; other ids in the unreal struct stay as they are.
        int[] dataIds = {1, 10, 13, 19, 54};
        Log.i("MarketUtil",
                "unrealAndRealMerge(), unrealStruct.getTotalPoint():" + unrealStruct.getTotalPoint()
                        + "\trealStructgetTotalPoint():" + realStruct.getTotalPoint() + "\t"
                        + realStruct.getFirstIndex());
        for (int i = 0; i < dataIds.length; i++) {
            double[] unrealDataArr = unrealStruct.getData(dataIds[i]);
            double[] realDataArr = realStruct.getData(dataIds[i]);
            if (unrealDataArr != null && realDataArr != null) {
                int unrealLength = unrealDataArr.length;
                int realLength = realDataArr.length;
                Log.i("MarketUtil",
                        "unrealAndRealMerge(), index:" + i + "\tdataId:" + dataIds[i] + "\tunrealDataLength:"
                                + unrealLength + "\trealDataLength" + realLength + "\t" + realStruct.getFirstIndex());
                // The real series is laid over the unreal one starting at
                // realStruct.getFirstIndex(). Example: unreal length 100, first index 90 and real
                // length 20 give a 110-element array, with unreal data at 0 to 89 and real data at
                // 90 to 109. With first index 50 and length 20, the length stays 100 and only 50
                // to 69 change.
                double[] merged = new double[Math.max(unrealLength, realStruct.getFirstIndex() + realLength)];
                System.arraycopy(unrealDataArr, 0, merged, 0, unrealLength);
                System.arraycopy(realDataArr, 0, merged, realStruct.getFirstIndex(), realLength);
                // Mutates unrealStruct, which is also the return value. Ids missing on either side
                // are only logged.
                unrealStruct.replaceOrAppendData(dataIds[i], merged);
            } else {
                Log.error("MarketUtil",
                        "unrealAndRealMerge(), ERROR (unrealDataArr == null || realDataArr == null) \u5f85\u5408\u5e76\u7684\u5386\u53f2\u6570\u636e\u4e3a\u7a7a\uff0cid\u4e3a "
                                + dataIds[i] + "\t" + (unrealDataArr == null) + "\t" + (realDataArr == null));
            }
        }
        return unrealStruct;
    }

    public static StuffCurveStruct mergeCurveFile(StuffCurveStruct newDay, StuffCurveStruct localStruct) {
        // Holds the class monitor, which is also the lock of the static synchronized
        // mergeExtDataTables, so the nested call below re-enters the same lock.
        synchronized (MarketUtil.class) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newDay, localStruct}, null,
                    changeQuickRedirect, true, 70337, new Class[]{StuffCurveStruct.class, StuffCurveStruct.class},
                    StuffCurveStruct.class);
            if (proxyResult.isSupported) {
                return (StuffCurveStruct) proxyResult.result;
            }
            Log.i("curvedata", "mergeFile() -----start");
            // A null new struct, or one whose ext key 4 holds no string or an empty one, yields
            // null. With no local cache, the new struct is returned as is.
            if (newDay == null) {
                return null;
            }
            int newFileVerify = getCurveVersion(newDay);
            String newFileMarket = getStructStringExtra(newDay);
            if (newFileMarket == null || "".equals(newFileMarket)) {
                return null;
            }

            if (localStruct == null) {
                return newDay;
            }

            //加入版本号判断和falgString可能为空字符串的处理，如果版本号不一致，则不合并
            //无论如何，都采用服务端数据
            int oldFileVerify = getCurveVersion(localStruct);
            // A cache without that string, or one whose string or curve version differs from the
            // new struct's, is dropped: the new struct is returned with setClearCache(true).
            String oldFileMarket = getStructStringExtra(localStruct);
            if (TextUtils.isEmpty(oldFileMarket)) {
                newDay.setClearCache(true);
                return newDay;
            }
            if (!newFileMarket.equals(oldFileMarket) || newFileVerify != oldFileVerify) {
                newDay.setClearCache(true);
                return newDay;
            }

            double[] newDayTimeArr = newDay.getData(1);
            double[] localTiemArr = localStruct.getData(1);
            // Time series under data id 1 drive the merge; when either struct lacks one,
            // localStruct is returned untouched. The loop records where the cache's first and last
            // times appear in the new series, and for repeated times the last match wins.
            if (newDayTimeArr instanceof double[] && localTiemArr instanceof double[]) {
                //更新的数据在缓存出现过
                double localTime0 = localTiemArr[0];
                double localTimeL = localTiemArr[localTiemArr.length - 1];
                double newTimeL = newDayTimeArr[newDayTimeArr.length - 1];
                int newIndex0 = -1;
                int newIndexL = -1;

                for (int i = 0; i < newDayTimeArr.length; i++) {
                    if (newDayTimeArr[i] == localTime0) {
                        newIndex0 = i;
                    }
                    if (newDayTimeArr[i] == localTimeL) {
                        newIndexL = i;
                    }
                }
                //都没在缓存中找到部分数据，有可能是缓存的周期与请求的周期不一致
                //有可能是没请求成功
                if (newIndex0 == -1 && newIndexL == -1) {
                    // Neither end of the cache was found. The new struct replaces the cache only
                    // if it holds non-real data, ends later and has more points; otherwise null is
                    // returned.
                    if (!newDay.isRealData() && newTimeL > localTimeL
                            && newDay.getTotalPoint() > localStruct.getTotalPoint()) {
                        newDay.setClearCache(true);
                        return newDay;
                    } else {
                        return null;
                    }
                }
                // Both ends were found, so the new series spans the whole cache and the new struct
                // is returned without a cache clear.
                if (newIndex0 >= 0 && newIndexL >= 0) {
                    return newDay;// 本地缓存有用新数据替换
                }
                //走到这一步是部分数据存在
                if (newTimeL >= localTimeL && newDay.getTotalPoint() > localStruct.getTotalPoint()) {
                    //截止时间大于本地时间，直接 使用新数据
                    newDay.setClearCache(true);
                    return newDay;
                }
                // Count of new points outside the cache. Example: cache times {5, 6, 7} and new
                // times {3, 4, 5} give newIndex0 2 and newIndexL -1. The new series ends before 7,
                // so two head points are added, newSize is 5, and appendKlineDataInHead runs with
                // index 2 for each key.
                int totalPointEnd = 0;
                if (newIndex0 >= 0) {// 头部
                    totalPointEnd += newIndex0;
                }
                if (newIndexL >= 0) {// 尾部
                    totalPointEnd += newDayTimeArr.length - newIndexL - 1;
                } else {
                    totalPointEnd = newIndex0;
                }

                // Tail case: when the cache's last time sits at newIndexL, the points after it are
                // added. For example, index 1 in a 4-point series adds 2.
                int newSize = localTiemArr.length + totalPointEnd; // 最后的点数
                Set<Integer> keySet = localStruct.dataTable.keySet();
                // Each key of the cache's data table is extended from the new struct: by a tail
                // append when the cache's last time was found, else by a head insert. Keys the new
                // struct lacks are only logged.
                for (Integer key : keySet) {
                    Log.debug("curvedata", "Curve_Data_mergeFile:key=" + key);
                    double[] sobj = newDay.getData(key);
                    if (newIndexL >= 0 && sobj instanceof double[]) {
                        localStruct.appendKlineDataInTailByLastIndex(key, sobj, newIndexL);
                    } else if (newIndex0 >= 0 && sobj instanceof double[]) {
                        localStruct.appendKlineDataInHead(key, sobj, newIndex0);
                    } else {
                        Log.error("Curve_Data",
                                "Curve_Data_mergeFile:key=" + key + ",newSize=" + newSize + ",sobj=" + sobj);
                    }
                }
                Log.debug("curvedata", "Curve_Data_basefile-----end");

                Log.debug("curvedata", "Curve_Data_extfile-----start");
                // The total point count is set to the merged size. A failed checkData marks the
                // struct for clearing, yet the struct is still returned.
                localStruct.setTotalPoint(newSize);

                if (!localStruct.checkData()) {
                    localStruct.setClearCache(true);
                }
                //处理扩展数据点key：(0x8006)
                boolean extReplace = false;
                // When the new struct has ext entry 32774, it is merged by time through
                // mergeExtDataTables. Every other ext entry of the new struct then overwrites or
                // is added to the cache; 32774 is skipped in that loop only when it was merged.
                Object newExt = newDay.getExtData(32774);
                if (newExt != null) {
                    localStruct = mergeExtDataTables(newDay, localStruct);
                    extReplace = true;
                }

                Hashtable<Integer, Object> newExtTable = newDay.extDataTable;
                if (newExtTable != null) {
                    Set<Integer> extKeys = newExtTable.keySet();
                    for (Integer key : extKeys) {
                        if (key == 32774 && extReplace) {
                            continue;
                        }
                        Object obj = newDay.getExtData(key);
                        localStruct.replaceOrAppendExtData(key, obj);
                    }
                }
            }
            return localStruct;
        }
    }

    public static synchronized StuffCurveStruct mergeExtDataTables(StuffCurveStruct newCurveStruct,
                                                                   StuffCurveStruct localCacheStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newCurveStruct, localCacheStruct}, null,
                changeQuickRedirect, true, 70340, new Class[]{StuffCurveStruct.class, StuffCurveStruct.class},
                StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        // Either struct being null returns localCacheStruct, which may be null. A missing or
        // non-StuffStructData 32774 entry on either side returns it unchanged as well.
        if (newCurveStruct == null || localCacheStruct == null) {//任一为null,直接返回localCacheStruct
            return localCacheStruct;
        }
        StuffStructData newExt = null;
        StuffStructData localExt = null;
        Object newExtObj = newCurveStruct.getExtData(32774);
        if (newExtObj instanceof StuffStructData) {
            newExt = (StuffStructData) newExtObj;
        }
        Object localExtObj = localCacheStruct.getExtData(32774);
        if (localExtObj instanceof StuffStructData) {
            localExt = (StuffStructData) localExtObj;
        }
        if (newExt == null || localExt == null) {
            return localCacheStruct;
        }
        // TreeSet sorts the time keys ascending and drops duplicates. Example: cached times {100,
        // 200} and new times {200, 300} give {100, 200, 300}. The entries at 200 and 300 take
        // their values from the new data, and 100 takes its values from the cache.
        Set<Integer> set = new TreeSet<>();//存储排序后的时间集合
        //两个中分别获取时间对应到set中
        Object localObject = localExt.getData(1);
        if (localObject instanceof int[]) {
            int[] localInt = (int[]) localObject;
            for (int i : localInt) {
                set.add(i);
            }
        }
        Object newObject = newExt.getData(1);
        if (newObject instanceof int[]) {
            int[] newInt = (int[]) newObject;
            for (int i : newInt) {
                set.add(i);
            }
        }
        // Five series are rebuilt in time order: ids 456, 463, 455 and 454 as doubles and 471 as
        // strings. Other series in localExt are left as they were.
        if (set.size() > 0) {
            //创建大小为set大小的数组
            int[] datetimes = new int[set.size()];
            double[] kFQFactors = new double[set.size()];
            double[] fqLactors = new double[set.size()];
            double[] reMergeFactors = new double[set.size()];
            double[] fqfirstTradeOpenFactors = new double[set.size()];
            String[] formattedTrDates = new String[set.size()];
            //循环set，遍历value并放入各自数组，value需要与time一一对应，不足的时间自动填充默认数据
            int index = 0;
            for (int teime : set) {
                datetimes[index] = teime;
                kFQFactors[index] = findDoubleMergedValue(newExt, localExt, teime, 456);
                fqLactors[index] = findDoubleMergedValue(newExt, localExt, teime, 463);
                reMergeFactors[index] = findDoubleMergedValue(newExt, localExt, teime, 455);
                fqfirstTradeOpenFactors[index] = findDoubleMergedValue(newExt, localExt, teime, 454);
                formattedTrDates[index] = findStringMergedValue(newExt, localExt, teime, 471);
                index++;
            }
            //处理完成，循环数组数值放入StuffStructData中
            localExt.replaceExtData(1, datetimes);
            localExt.replaceExtData(456, kFQFactors);
            localExt.replaceExtData(463, fqLactors);
            localExt.replaceExtData(455, reMergeFactors);
            localExt.replaceExtData(454, fqfirstTradeOpenFactors);
            localExt.replaceExtData(471, formattedTrDates);
            //替换到localCacheStruct 返回
            localCacheStruct.replaceOrAppendExtData(32774, localExt);
        }
        // localExt was rewritten in place and stored back under 32774 of the cache struct, which
        // is returned.
        return localCacheStruct;
    }

    /**
     * 遍历进行合并所需数据封装
     */
    private static double findDoubleMergedValue(StuffStructData newQuanStruct,
                                                StuffStructData oldQuanStruct, int dataTime, int dataid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newQuanStruct, oldQuanStruct, dataTime, dataid},
                null, changeQuickRedirect, true, 70341, new Class[]{StuffStructData.class, StuffStructData.class,
                        int.class, int.class}, double.class);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        // New data wins, but a 0 there counts as missing and falls back to the cached struct. A
        // real 0 in the new data therefore cannot override a nonzero cached value. If neither side
        // has the time, the result is 0.
        double finValue = findDoubleValueByTime(newQuanStruct, dataTime, dataid);
        if (finValue == 0) {
            finValue = findDoubleValueByTime(oldQuanStruct, dataTime, dataid);
        }
        return finValue;
    }

    /**
     * 通过数据Id和数据index，在数据表中寻找当前数据
     */
    private static double findDoubleValueByTime(StuffStructData newQuanStruct, int dataTime, int dataid) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{newQuanStruct, dataTime, dataid}, null, changeQuickRedirect,
                        true, 70343, new Class[]{StuffStructData.class, int.class, int.class}, double.class);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        // A value is returned only when the series and the int time array (id 1) both exist and
        // have the same length. The first index whose time equals dataTime supplies the value;
        // anything else gives 0.
        if (newQuanStruct != null) {
            double[] resValue = null;
            Object o = newQuanStruct.getData(dataid);
            if (o instanceof double[]) {
                resValue = (double[]) o;
            }
            int[] resDateTime = null;
            Object o1 = newQuanStruct.getData(1);
            if (o1 instanceof int[]) {
                resDateTime = (int[]) o1;
            }
            if (resValue != null && resDateTime != null && resDateTime.length == resValue.length) {
                for (int i = 0; i < resDateTime.length; i++) {
                    if (resDateTime[i] == dataTime) {
                        return resValue[i];
                    }
                }

            }

        }
        return 0;
    }

    /**
     * 遍历进行合并所需数据封装
     */
    private static String findStringMergedValue(StuffStructData newQuanStruct,
                                                StuffStructData oldQuanStruct, int dataTime, int dataid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newQuanStruct, oldQuanStruct, dataTime, dataid},
                null, changeQuickRedirect, true, 70342, new Class[]{StuffStructData.class, StuffStructData.class,
                        int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only an empty string from the new data falls back to the cache. A null entry in the new
        // array is returned as null.
        String finValue = findStringValueByTime(newQuanStruct, dataTime, dataid);
        if ("".equals(finValue)) {
            finValue = findStringValueByTime(oldQuanStruct, dataTime, dataid);
        }
        return finValue;
    }

    /**
     * 通过数据Id和数据index，在数据表中寻找当前数据
     */
    private static String findStringValueByTime(StuffStructData newQuanStruct, int dataTime, int dataid) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{newQuanStruct, dataTime, dataid}, null, changeQuickRedirect,
                        true, 70344, new Class[]{StuffStructData.class, int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same lookup as findDoubleValueByTime over a String[] series; "" marks a miss.
        if (newQuanStruct != null) {
            String[] resValue = null;
            Object o = newQuanStruct.getData(dataid);
            if (o instanceof String[]) {
                resValue = (String[]) o;
            }
            int[] resDateTime = null;
            Object o1 = newQuanStruct.getData(1);
            if (o1 instanceof int[]) {
                resDateTime = (int[]) o1;
            }
            if (resValue != null && resDateTime != null && resDateTime.length == resValue.length) {
                for (int i = 0; i < resDateTime.length; i++) {
                    if (resDateTime[i] == dataTime) {
                        return resValue[i];
                    }
                }

            }

        }
        return "";
    }

    public static boolean isInvalidDouble(double value) {
        // Only the exact value -2147483648 counts. fillForwardValues and fillEmptyData test plus
        // or minus 2147483647 themselves.
        return value == -2.147483648E09;
    }

    public static String getUrlByKey(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 70306,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty key and a missing server entry both give "", never null.
        if (!TextUtils.isEmpty(key)) {
            String value = AppProvider.instance.getServer(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public static void gotoStockFrame(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 70352,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }

        // The target page id is the ifind module's answer to event 73 with 5233. The action
        // replaces the current page.
        EQGotoFrameAction action = new EQGotoFrameAction(1,
                (int) HxModuleManager.getInstance().getResult("ifind",
                        new ModuleEvent(73, Integer.valueOf(5233))), false);
        EQRunTimeParam param = new EQGotoParam(1, stockInfo);
        param.resetDefaults();
        action.setParam(param);
        action.setReplaceOld(true);
        AppProvider.instance.jumpUnKnowPage(action);
    }

    public static String toSignedMarketId(String rawMarketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawMarketId}, null, changeQuickRedirect, true,
                70355, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Parsed values above 128 become negative by subtracting 256, so "200" gives "-56". "128"
        // and below are unchanged. Text that does not parse is returned as given after its stack
        // trace is printed.
        String marketId = rawMarketId;
        try {
            int number = Integer.parseInt(marketId);
            if (number > 128) {
                number = number - 256;
                marketId = String.valueOf(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketId;
    }

    public static boolean isFundOnUsMarket(EQBasicStockInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 70360,
                new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Applies the same StockMarketUtils.isAStockIndex test as isFundStock, narrowed here to
        // markets in sharesMarkets.
        return StockMarketUtils.isAStockIndex(info) && StockMarketUtils
                .isMarketInList(info.getmMarket(), StockMarketUtils.sharesMarkets);
    }

    public static boolean isFundStock(EQBasicStockInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 70359,
                new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return StockMarketUtils.isAStockIndex(info);
    }

    public static boolean isUsMarketStock(EQBasicStockInfo info) {
        return info != null && StockMarketUtils.isUsMarket(info.mMarket);
    }

    /**
     * Stocks of market 46, which take the market-46 bottom bar whatever their template.
     */
    public static boolean isMarket46(EQBasicStockInfo info) {
        return info != null && "46".equals(info.mMarket);
    }

    public static boolean isInSpecialMarkets(EQBasicStockInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 70361,
                new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // info must not be null, since its market is read directly.
        return StockMarketUtils.isMarketInList(info.getmMarket(), StockMarketUtils.specialMarkets);
    }

    public static int getHeadId() {
        return headId;
    }

    public static void setHeadId(int headId) {
        MarketUtil.headId = headId;
    }

    /**
     * Last value passed to setHeadId, -1 until set; one value shared by all callers.
     */
    private static int headId = -1;

    /**
     * 获取扩展数据中的字符串标识
     */
    public static String getStructStringExtra(StuffCurveStruct struct) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{struct}, null, changeQuickRedirect, true, 70339,
                        new Class[]{StuffCurveStruct.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (struct == null) {
            return null;
        }
        // Returns ext entry 4 only when it is a String. mergeCurveFile compares this value between
        // the new and cached structs.
        if (struct.containsData(KEY_FOUR)) {
            Object valueObj = struct.getExtData(KEY_FOUR);
            if (valueObj instanceof String) {
                return ((String) valueObj);
            }
        }
        return null;
    }

    /**
     * 用源信息中缺失的字段由目标信息中的有效字段补齐
     */
    public static void fillMissingStockInfo(EQBasicStockInfo targetStockInfo, EQBasicStockInfo sourceStockInfo) {
        if (PatchProxy.proxy(new Object[]{targetStockInfo, sourceStockInfo}, null, changeQuickRedirect, true, 70354,
                new Class[]{EQBasicStockInfo.class, EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        // Copies field by field from targetStockInfo into sourceStockInfo, only where the target's
        // value passes isValidValue and the source's does not. For example, a source code of "--"
        // is replaced by a target code of "123456", but a valid source value is never overwritten.
        // Nothing happens when either is null.
        if (targetStockInfo != null && sourceStockInfo != null) {
            if (isValidValue(targetStockInfo.mStockCode) && !isValidValue(sourceStockInfo.mStockCode)) {
                sourceStockInfo.mStockCode = targetStockInfo.mStockCode;
            }
            if (isValidValue(targetStockInfo.mMarket) && !isValidValue(sourceStockInfo.mMarket)) {
                sourceStockInfo.mMarket = targetStockInfo.mMarket;
            }
            if (isValidValue(targetStockInfo.mHexinCode) && !isValidValue(sourceStockInfo.mHexinCode)) {
                sourceStockInfo.mHexinCode = targetStockInfo.mHexinCode;
            }
            if (isValidValue(targetStockInfo.mStockName) && !isValidValue(sourceStockInfo.mStockName)) {
                sourceStockInfo.mStockName = targetStockInfo.mStockName;
            }
            if (isValidValue(targetStockInfo.template) && !isValidValue(sourceStockInfo.template)) {
                sourceStockInfo.template = targetStockInfo.template;
            }
            if (isValidValue(targetStockInfo.templateExt) && !isValidValue(sourceStockInfo.templateExt)) {
                sourceStockInfo.templateExt = targetStockInfo.templateExt;
            }
            if (isValidValue(targetStockInfo.mStockPingY) && !isValidValue(sourceStockInfo.mStockPingY)) {
                sourceStockInfo.mStockPingY = targetStockInfo.mStockPingY;
            }
        }
    }

    public static String getFirstValue(String[] dataArray) {
        // Returns the first element as is, even when it is null or empty; only a null or empty
        // array yields "--".
        if (dataArray != null && dataArray.length >= 1) {
            return dataArray[0];
        }
        return EMPTY_VALUE_PLACEHOLDER;
    }

    public static void saveMainLandTipState(final String key, boolean isMainLandIp) {
        if (PatchProxy.proxy(new Object[]{key, Byte.valueOf(isMainLandIp ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 70315, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // With the force switch on and its state switch off, no tip is shown or recorded. Every
        // other switch combination runs the once-per-user logic below.
        if (CodeSwitch.getSwitchFlagWithDefault("ganggu_refresh_tip_force_switch", false)
                && !CodeSwitch.getSwitchFlagWithDefault("ganggu_refresh_tip_force_state_switch",
                false)) {
            return;
        }
        // The int stored under key is compared with the current user sid, so the tip shows at most
        // once per sid and key. A non-mainland result always records and shows the foreign tip. A
        // mainland result does so only when no user is logged in; otherwise nothing is recorded
        // and the check repeats next time.
        int saveState = SPConfig.readInt(getContext(), "_sp_login_record_state", key, INDEX_NONE);
        int sid = HexinUtils.getUserSid(getContext());
        if (saveState != sid) {
            if (!isMainLandIp) {
                SPConfig.writeInt(getContext(), "_sp_login_record_state", key, sid);
                showMainLandTipDialog(false);
            } else if (!isLoggedIn()) {
                SPConfig.writeInt(getContext(), "_sp_login_record_state", key, sid);
                showMainLandTipDialog(true);
            }
        }
    }

    /**
     * @param isMainland : ip是否为大陆
     */
    private static void showMainLandTipDialog(boolean isMainland) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isMainland ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 70317, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The message depends on the IP result, while the title and button text are fixed. Nothing
        // is shown when getContext returns null.
        final int res = isMainland ? R.string.hk_tips : R.string.hk_tips_foreign;
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            final CustomDialog dialog = DialogFactory.createPromptDialog(context,
                    resources.getString(R.string.dialog_alert_title), resources.getString(res),
                    resources.getString(R.string.i_know));
            // The OK button only dismisses the dialog. The prompt layout must contain R.id.ok_btn,
            // or findViewById returns null here.
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public static Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70301,
                new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        // Context obtained from the ifind module (event 81). Preferences, dp conversion and the
        // tip dialog in this class all depend on it.
        return (Context) HxModuleManager.getInstance()
                .getResult("ifind", new ModuleEvent(81));
    }

    public static void checkMainLandTips() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70316, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The two results use separate preference keys, so the mainland and foreign tips are
        // tracked independently.
        requestMainLandIp(new IRequestMainLandIpListener() {
            @Override
            public void onMainLandResult(boolean isMainlandIp) {
                if (isMainlandIp) {
                    saveMainLandTipState("show_gg_hk_tips", isMainlandIp);
                } else {
                    saveMainLandTipState("show_gg_hk_tips_foreign", isMainlandIp);
                }
            }
        });
    }

    public static void requestMainLandIp(final IRequestMainLandIpListener mainLandListener) {
        if (PatchProxy.proxy(new Object[]{mainLandListener}, null, changeQuickRedirect, true, 70314,
                new Class[]{IRequestMainLandIpListener.class}, void.class).isSupported) {
            return;
        }
        // A cached answer is reused only when a listener is given. A null listener still starts a
        // request, which then only updates the static fields.
        if (isMainLandCached && mainLandListener != null) {
            mainLandListener.onMainLandResult(isMainLandResult);
            return;
        }
        // The URL comes from the market module (event 3, "isIpMainLand") and the session id from
        // the ifind module (event 17).
        String baseUrl = (String) HxModuleManager.getInstance()
                .getResult("market", new ModuleEvent(3, "isIpMainLand"));
        HttpRequest httpRequest = new HttpRequest();
        String sid = (String) HxModuleManager.getInstance()
                .getResult("ifind", new ModuleEvent(17));
        HttpRequestModel httpRequestModel =
                new HttpRequestModel(baseUrl, null, null, 8000, sid, null);
        httpRequest.startRequest("isIpMainLand", httpRequestModel,
                new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String requestUrl, Object resultData, int statueCode) {
                        // Only a non-null body with status 200 is parsed. errno defaults to -1, so
                        // a body without errno counts as not mainland. Parse errors are printed
                        // and no callback follows.
                        if (resultData != null && statueCode == 200) {
                            try {
                                JSONObject curJsonObject = new JSONObject(resultData.toString());
                                int errno = curJsonObject.optInt("errno", -1);
                                if (errno == 0) {
                                    isMainLandCached = true;
                                    isMainLandResult = true;
                                    if (mainLandListener != null) {
                                        mainLandListener.onMainLandResult(true);
                                    }
                                } else {
                                    isMainLandResult = false;
                                    if (mainLandListener != null) {
                                        mainLandListener.onMainLandResult(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 用户sid中指定位置是否为'1'
     */
    public static boolean hasUserAuthFlag(int asciiNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{asciiNumber}, null, changeQuickRedirect, true,
                70291, new Class[]{int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Negative positions, and positions at or past the end of the sid, give false. Example:
        // for sid "0110", positions 1 and 2 are true, while positions 0, 3 and 4 are false.
        if (asciiNumber < 0) {
            return false;
        }

        String sid =
                (String) HxModuleManager.getInstance().getResult("ifind",
                        new ModuleEvent(6, "get_user_info_sid"));
        int usableLegth = (sid != null) ? sid.length() : 0;
        if (usableLegth <= asciiNumber) {
            return false;
        }

        return sid != null && sid.charAt(asciiNumber) == '1';
    }

    public static boolean isHsgtHidden() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70365,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Read from preferences "sp_name_hide_hsgt"; false when never written.
        return SPUtils.getBoolean("sp_name_hide_hsgt", "sp_key_hide_hsgt", false);
    }

    public static boolean isHkOrStockType(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true,
                70292, new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True for an HK stock type on the info, or for a market-180 stock per StockMarketUtils. A
        // null stockInfo is passed on to that second check.
        return (stockInfo != null && IStockType.TTOFstockType.TTOF_HK.equals(stockInfo.stockType)) || StockMarketUtils
                .isMarket180Stock(stockInfo);
    }

    /**
     * 判断LME权限是否开通
     *
     */
    public static boolean isLmeAuthGranted(Map<String, Object> mapAuthInfoTemp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mapAuthInfoTemp}, null, changeQuickRedirect,
                true, 70351, new Class[]{Map.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // "lme_auth_type" and "isHasGrant" must both be Boolean true. A missing key, a non-Boolean
        // value or false gives false.
        return mapAuthInfoTemp != null && mapAuthInfoTemp.containsKey("lme_auth_type")
                && (mapAuthInfoTemp.get("lme_auth_type") instanceof Boolean) && ((Boolean) mapAuthInfoTemp
                .get("lme_auth_type")) && (mapAuthInfoTemp.get("isHasGrant") instanceof Boolean) && (
                (Boolean) mapAuthInfoTemp.get("isHasGrant"));
    }

    public static boolean isLmeSwitchOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70350,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return CodeSwitch.getStoredSwitchFlag("switch_lme_open", false);
    }

    /**
     * 是否是 LME 的 pageID
     *
     */
    public static boolean isLmeAppId(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                70358, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // Page ids 5232 and 5234 count as LME pages.
        int appId = AppProvider.instance.getCurrentPageIdOpt(context);
        if (appId == 5232 || appId == 5234) {
            result = true;
        }
        return result;
    }

    /**
     * 校验数据格式
     */
    public static boolean isDateFormatMatch(String date, String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, format}, null, changeQuickRedirect, true,
                70334, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Round-trips the date through a timestamp and formatDateOfTime. That method moves any
        // date to its month's last day, so only a date that is already a month end in this format
        // compares equal, and a mid-month day returns false. Empty text is false.
        if (!TextUtils.isEmpty(date)) {
            // 首先转换为时间戳再转换回指定格式
            String timestamp = String.valueOf(DateUtil.dateToTimestamp(date, format));
            String temp = formatDateOfTime(Long.parseLong(timestamp), format);
            return date.equals(temp);
        }
        return false;
    }

    /**
     * 月份结束的时间
     *
     */
    public static String formatDateOfTime(long time, String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time, format}, null, changeQuickRedirect, true,
                70331, new Class[]{long.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The time becomes a yyyy-MM-dd date, that date moves to its month end, then goes back to
        // a timestamp and into format. Any day of a month therefore gives the same output.
        String timestamp = HexinUtils.formatTimestamp(String.valueOf(time), "yyyy-MM-dd",
                true);
        timestamp = DateUtil.getMonthEndWithFormat(timestamp, "yyyy-MM-dd");
        timestamp = String.valueOf(DateUtil.dateToTimestamp(timestamp, "yyyy-MM-dd"));
        timestamp = HexinUtils.formatTimestamp(timestamp, format, true);
        return timestamp;
    }

    public static int getAppId(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                70304, new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return AppProvider.instance.getCurrentPageIdOpt(context);
    }

    public static boolean isMarketInList(String mMarket, int[] marketTypes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mMarket, marketTypes}, null,
                changeQuickRedirect, true, 70297, new Class[]{String.class, int[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // The market must be numeric text. Matching is string equality with each int's decimal
        // form, so "7" matches 7 but "07" does not.
        if (!HexinUtils.isNumeric(mMarket)) {
            return false;
        }
        if (marketTypes == null) {
            return false;
        }
        for (int type : marketTypes) {
            if (TextUtils.equals(String.valueOf(type), mMarket)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidValue(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 70353,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The check is case-sensitive: "NULL" and "null" are rejected, but "Null" and
        // whitespace-only text count as valid.
        return !TextUtils.isEmpty(value) && !value.equals(EMPTY_VALUE_PLACEHOLDER) && !value
                .equals(NULL_UPPER_STRING) && !value.equals(NULL_STRING) && !value
                .equals(MINUS_ONE_STRING);
    }

    /**
     * 字符串转化复用
     *
     */
    public static EQBasicStockInfo buildStockInfoFromValues(String[] values) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{values}, null, changeQuickRedirect, true, 70363,
                new Class[]{String[].class}, EQBasicStockInfo.class);
        if (proxyResult.isSupported) {
            return (EQBasicStockInfo) proxyResult.result;
        }
        EQBasicStockInfo stockInfo = null;
        // values must have at least 9 entries, because indexes 0, 4, 5, 6, 7 and 8 are read. A
        // null array gives null.
        if (values != null) {
            stockInfo = new EQBasicStockInfo();
            stockInfo.mStockName = values[INDEX_NONE];
            stockInfo.mStockCode = values[KEY_FOUR];
            stockInfo.mHexinCode = values[KEY_FIVE];
            stockInfo.mMarket = values[KEY_SIX];
            stockInfo.template = values[INDEX_STOCK_INFO_TEMPLATE];
            stockInfo.templateExt = values[INDEX_STOCK_INFO_TEMPLATE_EXT];
        }
        return stockInfo;
    }

    /**
     * 获取曲线版本号
     *
     */
    public static int getCurveVersion(StuffCurveStruct curveStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curveStruct}, null, changeQuickRedirect,
                true, 70338, new Class[]{StuffCurveStruct.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (curveStruct == null) {
            return -1;
        }
        // The version is ext entry 32769 when it is an Integer; anything else, or a null struct,
        // gives -1. mergeCurveFile treats differing versions as a cache mismatch.
        if (curveStruct.containsData(32769)) {
            Object valueObj = curveStruct.getExtData(32769);
            if (valueObj instanceof Integer) {
                return ((Integer) valueObj);
            }
        }
        return -1;
    }

    /**
     * 服务器时间（秒）
     */
    public static long getServerTimeSeconds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70320,
                new Class[0], long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Integer division drops the milliseconds, so 1500 ms becomes 1 s.
        return ServerTimeProvider.Companion.getCurrentTimeMillis() / 1000L;
    }

    /**
     * 9点时段内距9:15的秒数，最大599，非9点返回-1
     */
    public static int getSecondsFromNineFifteen(double DataTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{DataTime}, null, changeQuickRedirect, true,
                70319, new Class[]{double.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Read in the device's default time zone. Example: 9:20:05 gives 305, 9:10:00 gives -300
        // (times before 9:15 are negative), and 9:40 would give 1500 but is capped to 599.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Math.round(DataTime * 1000.0));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int seconds = -1;
        if (hour == 9) {
            minute -= 15;
            seconds = minute * 60 + second;
        }
        return Math.min(seconds, 599);
    }

    public static String getArbitrageRequestText(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true,
                70348, new Class[]{EQBasicStockInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Missing stock info sends "1" for both fields. Otherwise the code and hexin code are sent
        // as stored, and String.format renders a null field as "null".
        String stockCode = "1";
        String hexinCode;
        if (stockInfo != null) {
            stockCode = stockInfo.mStockCode;
            hexinCode = stockInfo.mHexinCode;
        } else {
            hexinCode = "1";
        }
        return String.format("\r\narbitrageindex=%s\r\nversion=%s", stockCode, hexinCode);
    }

    /**
     * 获取最后交易日时间
     *
     * @param format 转化格式
     */
    public static String getLastTradingDate(String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, 70330,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The server time is tried first. If the trading calendar cannot resolve that date, the
        // device clock is tried once. The resolved date is then reformatted into format through a
        // timestamp.
        String currentDate = HexinUtils.formatTimestamp(String.valueOf(ServerTimeProvider.Companion.getCurrentTimeMillis()),
                "yyyy-MM-dd", true);
        String tradingDate = TradingDateParse.getInstance().resolveTradeDate(currentDate);
        if (TextUtils.isEmpty(tradingDate)) {//服务器时间获取异常则取本地时钟时间
            currentDate = HexinUtils.formatTimestamp(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd", true);
            tradingDate = TradingDateParse.getInstance().resolveTradeDate(currentDate);
        }
        String timeMillis = String.valueOf(DateUtil.dateToTimestamp(tradingDate, "yyyy-MM-dd"));
        return HexinUtils.formatTimestamp(timeMillis, format, true);

    }

    /**
     * The trading date of the given time (epoch milliseconds) in the format: the time's own date
     * when it is a trading day, else the nearest trading day before it; the date itself when the
     * trading calendar cannot resolve it.
     */
    public static String parseDateTimeWithTrading(long timeMillis, String format) {
        // The yyyy-MM-dd step drops the time of day, so only the date part of timeMillis reaches
        // the trading calendar.
        String date = HexinUtils.formatTimestamp(String.valueOf(timeMillis), "yyyy-MM-dd", true);
        String tradingDate = TradingDateParse.getInstance().resolveTradeDate(date);
        if (TextUtils.isEmpty(tradingDate)) {
            return HexinUtils.formatTimestamp(String.valueOf(timeMillis), format, true);
        }
        return HexinUtils.formatTimestamp(String.valueOf(DateUtil.dateToTimestamp(tradingDate, "yyyy-MM-dd")),
                format, true);
    }

    /**
     * Whether the date (text in the format) is the last day of its month.
     */
    public static boolean isLastDayOfMonth(String date, String format) {
        // Expects DateUtil.getMonthEndWithFormat to answer in the same format. An empty or null
        // answer counts as false.
        String monthEnd = DateUtil.getMonthEndWithFormat(date, format);
        return !TextUtils.isEmpty(monthEnd) && monthEnd.equals(date);
    }

    public static String getCurrentTradingDate(String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, 70332,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // On a trading day after 15:00, today's server date is returned. Before that, the server
        // time moves back 15 hours and is resolved through the trading calendar; for example,
        // 10:00 becomes 19:00 of the previous day. On a non-trading day, getLastTradingDate
        // decides.
        if (TradingDateParse.getInstance().isTodayTradeDate()) {
            if (DateUtil.isNowAfterTime(CLOSE_HOUR, 0, false)) {
                return HexinUtils.formatTimestamp(String.valueOf(ServerTimeProvider.Companion.getCurrentTimeMillis()), format,
                        true);
            } else {
                String date = HexinUtils.formatTimestamp(
                        String.valueOf(ServerTimeProvider.Companion.getCurrentTimeMillis() - 15 * 3600 * 1000),
                        "yyyy-MM-dd", true);
                return HexinUtils.formatTimestamp(String.valueOf(DateUtil.dateToTimestamp(TradingDateParse.getInstance()
                        .resolveTradeDate(date), "yyyy-MM-dd")), format, true);
            }
        }
        return getLastTradingDate(format);
    }

    /**
     * 日K请求的起始日期：从 endTime（毫秒）往前或往后推 amount 个单位，按 format 输出。
     * unit 为 1 按天、2 按月、3 按年推算（如 2, -6 为半年前，3, -1 为一年前）；其它单位返回空串。
     */
    public static String handleKLineStartTime(int unit, int amount, long endTime, String format) {
        int field;
        if (unit == 1) {
            field = Calendar.DAY_OF_MONTH;
        } else if (unit == 2) {
            field = Calendar.MONTH;
        } else if (unit == 3) {
            field = Calendar.YEAR;
        } else {
            return "";
        }
        // Calendar.add keeps dates valid: moving back one month from the 31st lands on the last
        // day of the shorter month. The default time zone applies.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime);
        calendar.add(field, amount);
        return DateUtil.formatMillis(calendar.getTimeInMillis(), format);
    }

    public static String formatAmountWithUnit(double num, StringBuffer sb) {
        PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[]{num, sb}, null,
                changeQuickRedirect, true, 70347, new Class[]{double.class, StringBuffer.class}, String.class);
        if (localPatchResult.isSupported) {
            return (String) localPatchResult.result;
        }

        // sb is cleared and receives the scaled absolute value; the sign is prepended at the end,
        // and the return value is only the unit text. Example: -25000 is at least 1e4, so sb gets
        // 2.5 with two decimals, then a leading "-", and the unit of the 1e4 band is returned.
        sb.setLength(0);
        String unit = "\u4ebf";
        // Bands by absolute value: at least 1e12 takes the largest unit with one decimal. 1e10 up
        // to 1e12 and 1e8 up to 1e10 keep the initial unit, with one and two decimals. The 1e6,
        // 1e5 and 1e4 bands divide by 1e4 with one, two and two decimals. Below 1e4 the number
        // gets two decimals and no unit.
        double lNum = Math.abs(num);
        // 10000亿
        if (lNum >= 1_0000_0000_0000d) {
            HXMath.formatDecimal(lNum / 1_0000_0000_0000d, 1, true, sb);
            unit = "\u4e07\u4ebf";
            // 100亿
        } else if (lNum >= 1_00_00_00_00_00d) {
            HXMath.formatDecimal(lNum / (1_0000.0f * 1_0000.0f), 1, true, sb);
            // 1亿
        } else if (lNum >= 1_0000_0000d) {
            HXMath.formatDecimal(lNum / (1_0000.0f * 1_0000.0f), 2, true, sb);
            // 100万
        } else if (lNum >= 1_0000d * 100d) {
            HXMath.formatDecimal(lNum / 1_0000.0f, 1, true, sb);
            unit = "\u4e07";
        } else if (lNum >= 1_0000d * 10d) {
            HXMath.formatDecimal(lNum / 1_0000.0f, 2, true, sb);
            unit = "\u4e07";
            // 1万
        } else if (lNum >= 1_0000d) {
            HXMath.formatDecimal(lNum / 1_0000.0f, 2, true, sb);
            unit = "\u4e07";
        } else {
            HXMath.formatDecimal(lNum, 2, true, sb);
            unit = "";
        }
        if (num < 0) {
            sb.insert(0, '-');
        }
        return unit;
    }

    public static String formatTimeForDisplay(long time, String format) {
        PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[]{time, format}, null, changeQuickRedirect,
                true, 70333, new Class[]{long.class, String.class}, String.class);
        if (localPatchResult.isSupported) {
            return (String) localPatchResult.result;
        }

        // Times on non-trading days, and trading-day times after 15:00, show their own date.
        // Earlier times on a trading day show the previous calendar day through
        // formatTimeByType(0, -1, ...).
        if (!TradingDateParse.getInstance().isTradeDateMillis(time)) {
            return HexinUtils.formatTimestamp(String.valueOf(time), format, true);
        } else if (DateUtil.isAfterTimeOfDay(time, 15, 0, false)) {
            return HexinUtils.formatTimestamp(String.valueOf(time), format, true);
        } else {
            return formatTimeByType(0, -1, time, format);
        }
    }

    public static String formatTimeByType(int type, int size, long time, String format) {
        PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[]{type, size, time, format}, null,
                changeQuickRedirect, true, 70329, new Class[]{int.class, int.class, long.class, String.class},
                String.class);
        if (localPatchResult.isSupported) {
            return (String) localPatchResult.result;
        }
        String dataStruct;
        Date srvTime = new Date();
        srvTime.setTime(time);
        // size counts units from time: days, weeks (size times 7 days), months or years, and a
        // negative size goes backward. Any other type formats time unchanged.
        switch (type) {
            case 0:
                // 按天
                dataStruct = CalendarUtil.addDays(srvTime, size, format);
                break;
            case 1:
                // 按周
                int index = size * 7;
                dataStruct = CalendarUtil.addDays(srvTime, index, format);
                break;
            case 2:
                // 按月
                dataStruct = CalendarUtil.addMonths(srvTime, size, format);
                break;
            case 3:
                // 按年
                dataStruct = CalendarUtil.addYears(srvTime, size, format);
                break;
            default:
                dataStruct = HexinUtils.formatTimestamp(String.valueOf(time), format, true);
                break;
        }
        return dataStruct;

    }

    public static String formatLargeNumber(long number, boolean accurate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{number,
                        Byte.valueOf(accurate ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 70300, new Class[]{long.class, boolean.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With accurate true, half a display unit is added before dividing, so the shown value
        // rounds rather than truncates; with false nothing is added.
        double numberValue = number;
        double accurateValue = accurate ? 1 : 0;
        String unit = UNIT_SUFFIX_SMALL;
        String numStr = "";
        double result;
        if (numberValue < DOUBLE_LIMIT_HUGE && numberValue > -DOUBLE_LIMIT_HUGE) {
            if (number < INT_LIMIT_HUGE && number > -INT_LIMIT_HUGE) {
                if (number < MILLION && number > -MILLION) {
                    // Magnitudes below 100000 are returned as the plain number without a unit.
                    if (number < HUNDRED_THOUSAND_LONG && number > -HUNDRED_THOUSAND_LONG) {
                        return String.valueOf(number);
                    }
                    // 100000 up to 1000000 is divided by 10000, and one decimal is kept when the
                    // fraction is at least 0.1. Example with accurate true: 123456 gives 12.3956,
                    // so numStr is "1" and the text is cut to "12.3", giving "12.3万"; 100300 gives
                    // 10.08, so the result is "10万". In this band a negative number gets a
                    // fraction of 0 and shows no decimal.
                    result = (numberValue + accurateValue * 500.0) / 10000.0;
                    double intPart = (int) result;
                    double pointValue = intPart < result ? result - intPart : 0.0;
                    if (!(pointValue < 0.1) || !(pointValue >= 0.0)) {
                        numStr = "1";
                    }
                } else {
                    // From 1000000 up to the int bound, the result is a whole count of 万. For
                    // example, 150000000 with accurate true is (150000000 + 5000) / 10000 =
                    // 15000.5, printed as "15000万".
                    result = (numberValue + accurateValue * 5000.0) / 10000.0;
                }
            } else {
                // From the int bound up to the double bound, the unit becomes 亿. For example,
                // 2000000000 with accurate true gives 20.05; the fraction 0.05 is below 0.1, so
                // the result is "20亿".
                result = (numberValue + accurateValue * 5.0E06) / 1.0E08;
                int intPart = (int) result;
                double pointValue = intPart < number ? result - intPart : 0.0;
                if (!(pointValue < 0.1) || !(pointValue >= 0.0)) {
                    numStr = "1";
                }
                unit = UNIT_SUFFIX_LARGE;
            }
        } else {
            result = (numberValue + accurateValue * 5.0E07) / 1.0E08;
            unit = UNIT_SUFFIX_LARGE;
        }
        // A numStr of "1" acts as a digit count: the text of result is cut one digit after the
        // point. Otherwise result is truncated toward zero by the int cast.
        int pointIndex = String.valueOf(result).indexOf(".");
        if (!TextUtils.isEmpty(numStr) && pointIndex != -1) {
            numStr = String.valueOf(result)
                    .substring(0, pointIndex + Integer.valueOf(numStr) + 1);
        } else {
            numStr = String.valueOf((int) result);
        }
        return numStr + unit;
    }

    /**
     * 计算曲线缩放系数
     * 输入数据理当满足 （maxPriceValue - openNumber） >= （openNumber - minPriceValue）
     *
     * @param curAreaHeight  区域高度
     * @param maxPriceValue  上价
     * @param minPriceValue  下价
     * @param rangeValueDesc 取值范围描述
     * @return 缩放
     */
    public static double calcCurveScale(int curAreaHeight, double maxPriceValue, double minPriceValue,
                                        CurveLineParser.EQCurveLineDesc rangeValueDesc) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{curAreaHeight, Double.valueOf(maxPriceValue), Double.valueOf(minPriceValue), rangeValueDesc}, null,
                changeQuickRedirect, true, 70302, new Class[]{int.class, double.class, double.class,
                        CurveLineParser.EQCurveLineDesc.class}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return (double) patchProxyResult.result;
        }

        // A non-positive padding distance gives 0.
        double retDelta = 0d;
        int paddingDist = rangeValueDesc.getDistance();
        // The margin equals the padding in px times the price range over the inner height.
        // Example: height 200 with 20 px padding per side leaves 160. A range of 8 then gives (200
        // - 160) * 8 / (160 * 2) = 1.0.
        if (paddingDist > 0) {
            // With equal bounds, the margin is half the span of plus and minus 1% around the
            // price, so 10 gives (10.1 - 9.9) / 2 = 0.1.
            if (maxPriceValue == minPriceValue) {
                // 上下浮动1%
                retDelta = maxPriceValue * 1.01 - minPriceValue * 0.99;
                retDelta /= 2;
                return retDelta;
            }

            // 最大高度
            int calcAreaHeight =
                    curAreaHeight - DpToPXUtil.dpToPx(getContext(), paddingDist) * 2;
            // 缩放 = (实际高度 - 最大高度 ）*（最大值-最小值）/ 两个正负区域高度（正值区域和负值区域）
            retDelta = (curAreaHeight - calcAreaHeight) * (maxPriceValue - minPriceValue) / (calcAreaHeight * 2);
        }
        return retDelta;
    }

    /**
     * 计算日K线 最大值最小值范围
     */
    public static double[] getMaxMinRange(double maxPriceValue, double minPriceValue, IntHashtable itemList) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{maxPriceValue, minPriceValue, itemList},
                null, changeQuickRedirect, true, 70299, new Class[]{double.class, double.class,
                        IntHashtable.class}, double[].class);
        if (patchProxyResult.isSupported) {
            return (double[]) patchProxyResult.result;
        }

        double tempMax = maxPriceValue;
        double tempMin = minPriceValue;
        // Only positive values of item 37068 widen the bounds; zero and negative values are
        // ignored. A missing list or item returns the inputs unchanged, and the result is {max,
        // min}.
        if (itemList != null) {
            CurveObj.EQCurveItemData curveItemData = (CurveObj.EQCurveItemData) itemList.get(37068);
            if (null != curveItemData) {
                double[] data = curveItemData.getValues();
                for (int i = 0; null != data && i < data.length; i++) {
                    if (data[i] < tempMin && data[i] > 0) {
                        tempMin = data[i];
                    } else if (data[i] > tempMax && data[i] > 0) {
                        tempMax = data[i];
                    }
                }
            }
        }

        return new double[]{tempMax, tempMin};
    }

    /**
     * 美股分时额外计算结果均价
     *
     */
    public static void calculateUsAverage(CurveObj.EQCurveItemData averagePrice, double openNumber, int tempTimeIndex,
                                          double[] volumeList, double[] turnoverList, double scaleVolume,
                                          StuffCurveStruct temp) {
        if (PatchProxy.proxy(new Object[]{averagePrice, openNumber, tempTimeIndex, volumeList, turnoverList,
                        scaleVolume, temp},
                null, changeQuickRedirect, true, 70298, new Class[]{CurveObj.EQCurveItemData.class,
                        double.class, int.class, double[].class, double[].class,
                        double.class, StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        // A negative tempTimeIndex is logged and nothing is written. Index 0 marks the series as
        // starting from the open price.
        if (tempTimeIndex < 0) {
            Log.error("AM_CURVE", "UsCurveDataCalculator calculateUsAverage firstIndex not valid");
            return;
        }

        double[] data = averagePrice.getValues();
        if (tempTimeIndex == 0) {
            // 直接从开盘价开始
            averagePrice.setStartFromOpen(true);
        }

        // Per point, in priority order: a positive value of series 54 from temp; then turnover /
        // (volume * scaleVolume) when all three are positive; then the previous point; and for the
        // first point, the open price. data must be at least as long as volumeList. Example:
        // turnover 1000, volume 10 and scale 1 give 100.
        double[] realJZ = temp.getData(54);
        for (int i = 0; i < volumeList.length; i++) {
            if (null != realJZ && i < realJZ.length && realJZ[i] > 0) {
                data[i] = realJZ[i];
            } else if (volumeList[i] > 0 && i < turnoverList.length && turnoverList[i] > 0 && scaleVolume > 0) {
                data[i] = turnoverList[i] / (volumeList[i] * scaleVolume);
            } else if (i > 0) {
                data[i] = data[i - 1];
            } else {
                data[i] = openNumber;
            }
        }
    }

    public static String replaceShenzhenName(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{name},
                null, changeQuickRedirect, true, 70295, new Class[]{String.class},
                String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Runs only when isBeijiaoSwitchOn() is true and name is non-null. A name containing the
        // first literal gets only that replacement, and only names without it fall through to the
        // shorter literal it begins with. Every occurrence of the matched literal is replaced.
        if (isBeijiaoSwitchOn() && name != null) {
            if (name.contains("\u6caa\u6df1A\u80a1")) {
                name = name.replace("\u6caa\u6df1A\u80a1", "\u6caa\u6df1\u4eac");
            } else if (name.contains("\u6caa\u6df1")) {
                name = name.replace("\u6caa\u6df1", "\u6caa\u6df1\u4eac");
            }
        }
        return name;
    }

    public static boolean isBeijiaoSwitchOn() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0],
                null, changeQuickRedirect, true, 70294, new Class[0],
                Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Stored switch "switch_beijiao", false when absent.
        return CodeSwitch.getStoredSwitchFlag("switch_beijiao", false);
    }

    public static boolean isKlineCacheEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0],
                null, changeQuickRedirect, true, 70364, new Class[0],
                Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        return CodeSwitch
                .getStoredSwitchFlag("switch_open_kline_cache", false);
    }

    /**
     * 格式化时间点 int转 时间string  "HH:mm"
     */
    public static String formatTimeOfDay(double posIndex) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{posIndex},
                null, changeQuickRedirect, true, 70325, new Class[]{double.class},
                String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        StringBuffer sb = new StringBuffer();
        // posIndex is rounded to an integer, such as 930, and padded to four digits before a colon
        // is inserted after the second digit. So 5 gives "00:05", 30 gives "00:30", 930 gives
        // "09:30" and 1430 gives "14:30". Five or more digits are returned without a colon.
        HXMath.formatDecimal(posIndex, 0, true, sb);
        // 0消失問題
        if (sb.length() < 4) {
            if (sb.length() == 1) {
                sb.insert(0, "00:0");
            } else if (sb.length() == 2) {
                sb.insert(0, "00:");
            } else {
                sb.insert(0, '0');
            }
        }
        if (sb.length() == 4) {
            sb.insert(2, ':');
        }
        return sb.toString();
    }

    /**
     * 格式化日期 int 转时间 string
     */
    public static String formatDateFromTimeArray(double[] dateTimeArray, String timeFormat) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{dateTimeArray,timeFormat},
                null, changeQuickRedirect, true, 70326, new Class[]{double[].class,String.class},
                String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        String time = "";
        // A null array gives "", and so does an empty one, because only the first element is
        // formatted.
        if (dateTimeArray == null) {
            return time;
        }
        String timeTemp = "";
        int paramLength = dateTimeArray.length;

        double[] dateTime = new double[paramLength];
        // Values are first decoded and cut to at most eight digits by roundDataWithPrecision. The
        // first value's leading digits are then read as MMdd: seven digits get a leading zero on
        // the first three (1234567 gives "0123"), and eight digits keep the first four.
        MarketUtil.roundDataWithPrecision(dateTimeArray, dateTime, 8);
        if (paramLength > 0) {
            dateTimeArray = dateTime;
            String dateStr = String.valueOf((int) dateTimeArray[0]);
            if (dateStr.length() == 7) {
                timeTemp = "0" + dateStr.substring(0, 3);
            } else if (dateStr.length() == 8) {
                timeTemp = dateStr.substring(0, 4);
            }
            timeTemp = HexinUtils.formatTimestamp(String.valueOf(DateUtil.dateToTimestamp(timeTemp, "MMdd")), timeFormat,true);
        }
        time = timeTemp;
        return time;
    }

    /**
     * 周期id对应的名称
     *
     */
    public static String getPeriodName(int periodId) {
        // Unknown ids give an empty string.
        switch (periodId) {
            case 0:
                return "min1";
            case 1:
                return "min5";
            case 2:
                return "min15";
            case 3:
                return "min30";
            case 4:
                return "min60";
            case 5:
                return "day";
            case 6:
                return "week";
            case 7:
                return "month";
            case 8:
                return "quarter";
            case 9:
                return "year";
            case 17:
                return "fenshi_days";
            case -1:
                return "fenshi";
            default:
                return "";
        }
    }

    /**
     * 获取当前曲线周期名称
     *
     */
    public static String getCurrentPeriodName() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70318,
                new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        CurveSaveObj curveSaveObj = MarketStateManager.getCurrentCurveSaveObj();
        // When no curve state is saved, the period is -1, which maps to "fenshi".
        int periodId = curveSaveObj != null ? curveSaveObj.getCurrentPeriod() : -1;
        return getPeriodName(periodId);
    }

    /**
     * Values other than STATE_NONE, STATE_ONE and STATE_TWO, including STATE_THREE, map to "jzgs".
     */
    public static String getCategoryCodeA(int categoryType) {
        switch (categoryType) {
            case STATE_NONE:
                return "yjbx";
            case STATE_ONE:
                return "jzzs";
            case STATE_TWO:
                return "dthc";
            default:
                return "jzgs";
        }
    }

    /**
     * Only STATE_NONE maps to "qrnh"; every other value maps to "wfsy".
     */
    public static String getCategoryCodeB(int categoryType) {
        switch (categoryType) {
            case STATE_NONE:
                return "qrnh";
            default:
                return "wfsy";
        }
    }

    /**
     * 获取tabid
     */
    public static String getTabIdForStock(EQBasicStockInfo stockInfo, int pageType){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stockInfo, pageType}, null,
                changeQuickRedirect, true, 70357, new Class[]{EQBasicStockInfo.class, int.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Stocks accepted by isFundCStock or isAssetmBStock use getCategoryCodeB; all others use
        // getCategoryCodeA.
        if (StockMarketUtils.isFundCStock(stockInfo) || StockMarketUtils.isAssetmBStock(stockInfo)){
            return getCategoryCodeB(pageType);
        }
        return getCategoryCodeA(pageType);
    }

    /**
     * 获取基金页面id
     *
     */
    public static String getFundPageIdForStock(boolean isSwitchToNone, EQBasicStockInfo stockInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{
                Byte.valueOf(isSwitchToNone ? (byte) 1 : (byte) 0), stockInfo}, null, changeQuickRedirect, true,
                70356, new Class[]{boolean.class, EQBasicStockInfo.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String fundPageId;
        // A stocks get one of two ids depending on isSwitchToNone. B and D stocks share one id,
        // and everything else falls to the C id.
        if (StockMarketUtils.isFundAStock(stockInfo)) {
            if (isSwitchToNone) {
                fundPageId = "jijin.jjxq.a";
            } else {
                fundPageId = "jijin.a.fenshi";
            }
        } else if (StockMarketUtils.isFundBStock(stockInfo) || StockMarketUtils.isFundDStock(stockInfo)) {
            fundPageId = "jijin.jjxq.b";
        } else {
            fundPageId = "jijin.jjxq.c";
        }
        return fundPageId;
    }

    /**
     * Positions of the template fields in the array read by buildStockInfoFromValues.
     */
    private static final int INDEX_STOCK_INFO_TEMPLATE = 7;
    private static final int INDEX_STOCK_INFO_TEMPLATE_EXT = 8;

    public static double getPrevCloseValue(StuffCurveStruct struct) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{struct}, null, changeQuickRedirect, true, 70321,
                new Class[]{StuffCurveStruct.class}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return (double) patchProxyResult.result;
        }

        // Returns the invalid marker for a null struct, and when ext entry 6 is missing, not a
        // Double, 0 or already the marker. Callers can test the result with isInvalidDouble.
        if (null == struct) {
            return -2.147483648E09;
        }
        double valueYestClosePrice = 0;
        Object valueObj = struct.getExtData(6);
        if (valueObj instanceof Double) {
            valueYestClosePrice = (double) valueObj;
        }
        if (valueYestClosePrice == 0 || isInvalidDouble(valueYestClosePrice)) {
            return -2.147483648E09;
        }
        return valueYestClosePrice;
    }

    /**
     * Reports a statistic given by a data id (e.g. a period's sort column): the id's CBAS name from
     * CBASConstants.ID_TO_NAME (34818 zhangfu, 34376 zhangfu5, ...), or the id itself where it has none.
     */
    public static void sendStatistic(int statId) {
        String name = com.evtanix.ifind.tool.constants.CBASConstants.ID_TO_NAME.get(statId);
        com.evtanix.middleware.MiddlewareProxy.reportBehavior(name != null ? name : String.valueOf(statId));
    }
}

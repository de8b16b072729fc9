/*
 * Static helpers for the trade module. They read the latest account from WeituoAccountUtils and
 * its cache managers to answer holding and BS point lookups, classify frame ids and stock codes,
 * format and parse numbers, and compute buyable quantities. They also show trade dialogs and run
 * the logout and navigation sequences. Most methods first call PatchProxy.proxy with
 * changeQuickRedirect and their own arguments; when the result reports isSupported, that result is
 * returned and the body is skipped. Shared mutable state sits in static fields (forceLoginFrame,
 * pendingToastTip, qsIdCache, pageInfo), each set in one place and consumed in another, so callers
 * depend on call order. Lookups that miss the cache may start a request and return null or "" at
 * once, so the caller retries after the request's listener fires.
 */
package com.evtanix.ifind.weituo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.android.SecretNative;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.hkustrade.HkUsJumptoWeituoManager;
import com.evtanix.ifind.weituo.hkustrade.HkUsQsConfig;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.rzrq.RZRQBSPointDRCJManager;
import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.DYYKCKManager;
import com.evtanix.ifind.weituo.yyb.AbsAccountHKUS;
import com.evtanix.ifind.weituo.yyb.AccountHK;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.AccountSDK;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.interfacemoudle.proxy.callback.weituo.WTDataUpdateListener;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WeiTuoUtil {
    /**
     * Private, so the class is used only through its static members.
     */
    private WeiTuoUtil() {
    }

    private static final String TAG = "WeiTuoUtil";//日志TAG
    /**
     * One-shot flag: getHomeFrameAction checks it before anything else, resets it to false and
     * returns the 2601 frame action, so setting it affects only the next call.
     */
    public static boolean forceLoginFrame = false;
    // Relogin flag; WeituoLoginClient clears it after a successful login.
    public static boolean isRelogin = false;
    /**
     * PAGE_TYPE_NONE is the PageInfo.pageType before any setPageType call; the numbered constants
     * are the values getPageType and getHkUsPageType return.
     */
    public static final int PAGE_TYPE_NONE = -1;
    public static final int PAGE_TYPE_1 = 1;

    /**
     * Passed to each PatchProxy.proxy call in this class, including those inside its anonymous
     * listeners and comparator; PageInfo declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int SHARED_ONE = 1;
    private static final int SHARED_TWO = 2;
    private static final int SHARED_THREE = 3;
    /**
     * Text for a toast shown later: setPendingToastTip stores it, and showPendingToast shows it
     * and resets it to empty, so each stored tip is shown at most once.
     */
    private static String pendingToastTip = "";

    private static final String PLACEHOLDER_DASH = "--";
    public static final int PAGE_TYPE_2 = 2;
    public static final int PAGE_TYPE_3 = 3;
    public static final int PAGE_TYPE_4 = 4;
    public static final int PAGE_TYPE_5 = 5;
    public static final int PAGE_TYPE_6 = 6;
    public static final int PAGE_TYPE_7 = 7;
    public static final int PAGE_TYPE_8 = 8;
    public static final int PAGE_TYPE_9 = 9;
    public static final int PAGE_TYPE_10 = 10;

    public static final int PAGE_TYPE_ZERO = 0;
    public static final int PAGE_TYPE_ONE_ALT = 1;
    public static final int PAGE_TYPE_TWO_ALT = 2;
    public static final int PAGE_TYPE_THREE_ALT = 3;
    public static final int PAGE_TYPE_EIGHT_ALT = 8;
    public static final int PERCENT_SCALE = 100;
    /**
     * formatTwoDecimals and formatThreeDecimals pass the same patterns as string literals, so
     * changing these constants does not change their output.
     */
    public static final String FORMAT_TWO_DECIMALS = "#0.00";
    public static final String FORMAT_THREE_DECIMALS = "#0.000";
    public static boolean supportIndexFuture = false;

    private static final String EMPTY_STRING = "";

    /**
     * Suffix for the behaviour events in showVerifyPhoneDialog, appended after the "_yz." prefix
     * or after DOT_SEPARATOR.
     */
    public static final String CBAS_YZ_SUFFIX = "yz";
    public static final String DOT_SEPARATOR = ".";

    // 匹配以"数字."开头的行，取其后的内容
    private static final Pattern NUMBERED_LINE_PATTERN = Pattern.compile("^\\d+\\.(.*)");

    /**
     * Null-safe size: a null list counts as 0, so callers can test > 0 without a separate null
     * check.
     */
    public static int listSize(List list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 87015, new Class[]{List.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return list != null ? list.size() : 0;
    }

    /**
     * Same null-as-zero rule for maps.
     */
    public static int mapSize(Map map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 87016, new Class[]{Map.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return map != null ? map.size() : 0;
    }

    /**
     * For org.json arrays: null gives 0 instead of calling length().
     */
    public static int jsonArrayLength(JSONArray array) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 87017, new Class[]{JSONArray.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return array != null ? array.length() : 0;
    }

    public static int arrayLength(Object[] array) {
        return array != null ? array.length : 0;
    }

    public static int intArrayLength(int[] array) {
        return array != null ? array.length : 0;
    }

    /**
     * True for null or for zero rows; the inner arrays are not looked at.
     */
    public static boolean isEmptyArray(Object[][] array) {
        return array == null || array.length <= 0;
    }

    /**
     * Checks that parallel columns line up: every array must be non-null with exactly row entries.
     * Example: row 3 with lengths 3, 3 and 2 gives false at the third array. A row of 0 or less,
     * or no arrays at all, also gives false.
     */
    public static <T> boolean allArraysMatchRow(int row, T[]... arrays) {
        if (row <= 0 || arrays == null || arrays.length == 0) {
            return false;
        }
        for (T[] array : arrays) {
            if (array == null || row != array.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * int[] counterpart of allArraysMatchRow with the same rules.
     */
    public static boolean allRowsMatch(int row, int[]... arrays) {
        if (row <= 0 || arrays == null || arrays.length == 0) {
            return false;
        }
        for (int[] array : arrays) {
            if (array == null || row != array.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Anything StringUtils.isInt rejects gives 0, so a result of 0 cannot tell a real zero from a
     * rejected input.
     */
    public static int parseIntSafe(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 87019, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return StringUtils.isInt(value) ? Integer.valueOf(value) : 0;
    }

    /**
     * True for null or for text equal to the lowercase word null; "NULL" or " null" do not match.
     */
    public static boolean isNullText(CharSequence text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 87018, new Class[]{CharSequence.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return text == null || text.equals("null");
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Returns the holding value for one stock from the latest account's position data, as a
     * string. A null stock, no account, or an AccountMoni account gives "". Either RZRQ step class
     * reads RZRQCacheManager through getRzrqHolding; every other account reads its
     * WTDataCacheManager stock list through getChicangHolding.
     */
    public static String getStockHoldingInfo(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 87020, new Class[]{EQBasicStockInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (stockInfo == null) {
            return "";
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null || account instanceof AccountMoni) {
            return "";
        }
        if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo) {
            return getRzrqHolding(account, stockInfo);
        }
        return getChicangHolding(account, stockInfo);
    }

    /**
     * Walks the items from getStockListItems(1, 1) and returns column 2122 of the first item whose
     * columns 2102 and 2103 pass isSameStock against the stock's code and name. No manager, no
     * list or no match gives "". The cast assumes the account's cache manager is a
     * WTDataCacheManager.
     */
    private static String getChicangHolding(BaseAccount account, EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account, stockInfo}, null, changeQuickRedirect, true, 87021, new Class[]{BaseAccount.class, EQBasicStockInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        WTDataCacheManager dataManager = (WTDataCacheManager) account.getDataCacheManager();
        if (dataManager != null) {
            List<WeiTuoChicangStockList.StockListItem> itemList = dataManager.getStockListItems(1, 1);
            if (itemList != null) {
                for (WeiTuoChicangStockList.StockListItem item : itemList) {
                    if (isSameStock(item.getDataValue(2102), item.getDataValue(2103), stockInfo.mStockCode, stockInfo.mStockName)) {
                        return item.getDataValue(2122);
                    }
                }
            }
        }
        return "";
    }

    /**
     * With cached table 1 data the value is read at once. Otherwise an RZRQ_CHICHANG request is
     * started and "" is returned, so the holding only appears on a later call, after that request
     * has filled the cache.
     */
    private static String getRzrqHolding(BaseAccount account, EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account, stockInfo}, null, changeQuickRedirect, true, 87023, new Class[]{BaseAccount.class, EQBasicStockInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (RZRQCacheManager.getInstance().hasCachedData(account, 1)) {
            return getRzrqCachedValue(account, stockInfo);
        } else {
            WeituoSingleNetWorkClientManager.getInstance().startRequest(WeituoSingleNetWorkClientManager.SingleClient.RZRQ_CHICHANG);
            return "";
        }
    }

    /**
     * Treats columns 2102 and 2103 of table 1 as parallel arrays indexed by row, and reads column
     * 2122 at the matching row. The two lookup columns must have the same length, and the stock
     * needs both a code and a name, or the result is "". A missing 2122 column or a null cell also
     * gives "".
     */
    private static String getRzrqCachedValue(BaseAccount account, EQBasicStockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account, stockInfo}, null, changeQuickRedirect, true, 87024, new Class[]{BaseAccount.class, EQBasicStockInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String[] codes = RZRQCacheManager.getInstance().getTableData(account, 1, 2102);
        String[] names = RZRQCacheManager.getInstance().getTableData(account, 1, 2103);
        if (codes != null && names != null && codes.length == names.length
                && !TextUtils.isEmpty(stockInfo.mStockName)
                && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            for (int i = 0; i < codes.length; i++) {
                if (isSameStock(codes[i], names[i], stockInfo.mStockCode, stockInfo.mStockName)) {
                    String[] hold = RZRQCacheManager.getInstance().getTableData(account, 1, 2122);
                    return hold == null ? "" : (hold[i] != null ? hold[i] : "");
                }
            }
        }
        return "";
    }

    /**
     * 是否支持科创板
     */
    public static boolean isKcbSupported(String qsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 87022, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (WTFlagManager.getInstance().isQsSupported("kcb_support_qs_list", qsid, false)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Two stocks match only when the codes are exactly equal and the names are equal after
     * removing ASCII spaces. Failing that, both names pass through StringUtils.toHalfWidth and the
     * same space removal and are compared again. Any empty argument gives false. Example: code
     * 600000 on both sides with names "AB C" and "ABC" matches on the first test.
     */
    public static boolean isSameStock(String code1, String name1, String code2, String name2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code1, name1, code2, name2}, null, changeQuickRedirect, true, 87025, new Class[]{String.class, String.class, String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(code1)
                || TextUtils.isEmpty(name1)
                || TextUtils.isEmpty(code2)
                || TextUtils.isEmpty(name2)) {
            return false;
        }
        if (TextUtils.equals(code1, code2) && TextUtils.equals(name1.replaceAll(" ", ""), name2.replaceAll(" ", ""))) {
            return true;
        }
        return TextUtils.equals(code1, code2)
                && TextUtils.equals(StringUtils.toHalfWidth(name1).replaceAll(" ", ""),
                StringUtils.toHalfWidth(name2).replaceAll(" ", ""));
    }

    /**
     * Returns BS points for one stock from the latest account. RZRQ accounts go through
     * getRzrqBsPoints and non-Moni AccountHS accounts through getDrcjBsPoints; every other account
     * gets null. A null result can mean no data yet, in which case a request may have been
     * started, with wtDataUpdateListener as the hook for a later retry.
     */
    public static List<BSPointModel> getBsPointsForStock(EQBasicStockInfo stockInfo, WTDataUpdateListener wtDataUpdateListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo, wtDataUpdateListener}, null, changeQuickRedirect, true, 87026, new Class[]{EQBasicStockInfo.class, WTDataUpdateListener.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (stockInfo == null) {
            return null;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return null;
        }
        if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo) {
            return getRzrqBsPoints(account, stockInfo, wtDataUpdateListener);
        } else if (account instanceof AccountHS && !MoniChaoguUtil.isMoniAccount(account)) {
            return getDrcjBsPoints(account, stockInfo, wtDataUpdateListener);
        }
        return null;
    }

    /**
     * Uses the account's cached DRCJ item when isDataStale returns false for it. Otherwise, for a
     * logged-in account, it asks for data through requestBsPointData, but only once
     * WTModuleManager reports the module ready. Every path that does not build from the cache
     * returns null, so data arrives only on a call after the request completes.
     */
    private static List<BSPointModel> getDrcjBsPoints(BaseAccount account,
                                                      EQBasicStockInfo stockInfo,
                                                      WTDataUpdateListener wtDataUpdateListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account, stockInfo, wtDataUpdateListener}, null, changeQuickRedirect, true, 87028, new Class[]{BaseAccount.class, EQBasicStockInfo.class, WTDataUpdateListener.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (account == null) {
            return null;
        }
        WTDataCacheManager dataManager = ((WTDataCacheManager) account.getDataCacheManager());
        if (dataManager != null) {
            AbsWTDataItem item = dataManager.getDrcjItem();
            // isDataStale is true when the manager or item is null or when isCacheValid accepts
            // the item's last sync time; the cached table is used here only when it is false.
            if (item != null && !isDataStale(dataManager, item)) {
                return buildBsPointList(item.getData(), stockInfo, false);
            }
        }
        if (account.isLoggedIn()) {
            if (!WTModuleManager.getInstance().isModuleReady()) {
                return null;
            }
            requestBsPointData(wtDataUpdateListener);
        }
        return null;
    }

    /**
     * Reads table 2 from RZRQCacheManager when hasFreshData(account, 2, true) holds and
     * isRzrqCacheUsable is false. The StuffBaseStruct from getData8 must be a StuffTableStruct or
     * the result is null. With no such cache, a logged-in account triggers requestRzrqDrcj and
     * null is returned for now.
     */
    private static List<BSPointModel> getRzrqBsPoints(BaseAccount account,
                                                      EQBasicStockInfo stockInfo,
                                                      WTDataUpdateListener wtDataUpdateListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account, stockInfo, wtDataUpdateListener}, null, changeQuickRedirect, true, 87031, new Class[]{BaseAccount.class, EQBasicStockInfo.class, WTDataUpdateListener.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (RZRQCacheManager.getInstance().hasFreshData(account, 2, true)
                && !isRzrqCacheUsable(account)) {
            RZRQCacheManager.RZRQCacheDataModel cacheDataModel = RZRQCacheManager.getInstance().getDataModel(account, 2);
            if (cacheDataModel != null) {
                StuffBaseStruct baseStruct = cacheDataModel.getData8();
                if (baseStruct instanceof StuffTableStruct) {
                    return buildBsPointList((StuffTableStruct) baseStruct, stockInfo, true);
                }
                // A cached model whose data is not a table ends here with null and does not fall
                // through to the request below.
                return null;
            }
        }
        if (account.isLoggedIn()) {
            requestRzrqDrcj(wtDataUpdateListener);
        }
        return null;
    }

    /**
     * Sends the RZRQ_DRCJ single request. Only onFinished forwards to the listener, through
     * onDataUpdated; the success and time-out callbacks are left empty, so the caller hears
     * nothing from them. A null listener is allowed.
     */
    private static void requestRzrqDrcj(final WTDataUpdateListener dataListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataListener}, null, changeQuickRedirect, true, 87032, new Class[]{WTDataUpdateListener.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        WeituoSingleNetWorkClientManager.getInstance().requestWithListener(WeituoSingleNetWorkClientManager.SingleClient.RZRQ_DRCJ,
                new WeituoSingleNetWorkClientManager.OnSingleRequestStateListener() {
                    @Override
                    public void onFinished() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87099, new Class[]{}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (dataListener != null) {
                            dataListener.onDataUpdated();
                        }
                    }

                    @Override
                    public void onRequestSucceeded() {
                    }

                    @Override
                    public void onRequestTimedOut() {
                    }
                });
    }

    /**
     * Cache-only counterpart of getBsPointsForStock that never starts a request. RZRQ and non-Moni
     * AccountHS accounts both read getDrcjItem from their WTDataCacheManager; isRZRQ only picks
     * the value column that buildBsPointList uses. Any other account, or a null stock, gives null.
     */
    public static List<BSPointModel> getBsPoints(EQBasicStockInfo stockInfo, boolean checkValidTime) {
        // Boolean arguments travel to PatchProxy as a Byte of 1 or 0 while the class array still
        // names boolean.class; keep the two in step when changing the signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo, new Byte(checkValidTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 87027, new Class[]{EQBasicStockInfo.class, boolean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (stockInfo == null) {
            return null;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return null;
        }
        boolean isRZRQ = account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo;
        boolean isDrcj = (account instanceof AccountHS) && !MoniChaoguUtil.isMoniAccount(account);
        if (isRZRQ || isDrcj) {
            return getBsPointsFromCache(account, stockInfo, isRZRQ, checkValidTime);
        }
        return null;
    }

    private static List<BSPointModel> getBsPointsFromCache(BaseAccount account,
                                                           EQBasicStockInfo stockInfo,
                                                           boolean isRzrq,
                                                           boolean shouldCheckDataValidTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account, stockInfo, new Byte(isRzrq ? (byte) 1 : (byte) 0), new Byte(shouldCheckDataValidTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 87029, new Class[]{BaseAccount.class, EQBasicStockInfo.class, boolean.class, boolean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (account == null) {
            return null;
        }
        WTDataCacheManager dataManager = (WTDataCacheManager) account.getDataCacheManager();
        if (dataManager == null) {
            return null;
        }
        AbsWTDataItem item = dataManager.getDrcjItem();
        if (item == null) {
            return null;
        }
        // Only when asked: an item whose last sync time fails
        // WeituoDateTimeManager.isWithinDay(dataTime, true) is ignored and null returned.
        if (shouldCheckDataValidTime) {
            long dataTime = item.getLastSyncTime();
            if (!WeituoDateTimeManager.getInstance().isWithinDay(dataTime, true)) {
                return null;
            }
        }
        return buildBsPointList(item.getData(), stockInfo, isRzrq);
    }

    /**
     * Null arguments count as stale, so callers never read an item through a null manager.
     */
    private static boolean isDataStale(WTDataCacheManager dataCacheManager, AbsWTDataItem bsPointItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataCacheManager, bsPointItem}, null, changeQuickRedirect, true, 87033, new Class[]{WTDataCacheManager.class, AbsWTDataItem.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return dataCacheManager == null
                || bsPointItem == null
                || dataCacheManager.isCacheValid(bsPointItem.getLastSyncTime());
    }

    /**
     * Checks that the table holds parallel columns: 2102 sets the row count, the code column comes
     * from 2109 or, when 2109 is absent, from 2201, and columns 2129, 2142 and the value column
     * (2135 for RZRQ, 2144 otherwise) must all exist. A null table or stock, any missing column,
     * or any column whose length differs from 2102 gives null.
     */
    private static List<BSPointModel> buildBsPointList(StuffTableStruct data,
                                                       EQBasicStockInfo stockInfo,
                                                       boolean isRZRQ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, stockInfo, new Byte(isRZRQ ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 87035, new Class[]{StuffTableStruct.class, EQBasicStockInfo.class, boolean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (data == null || stockInfo == null) {
            return null;
        }
        String[] nameList = data.getData(2102);
        if (nameList == null) {
            return null;
        }
        final String[] codeList;
        if (data.containsData(2109)) {
            codeList = data.getData(2109);
        } else if (data.containsData(2201)) {
            codeList = data.getData(2201);
        } else {
            codeList = null;
        }
        if (codeList == null) {
            return null;
        }
        final String[] bsPointList = data.getData(2129);
        data.getData(2128);
        String[] bsTimeList = data.getData(2142);
        final String[] valueList = data.getData(isRZRQ ? 2135 : 2144);
        if (!allArraysMatchRow(nameList.length, codeList, bsPointList, bsTimeList, valueList)) {
            return null;
        }
        List<BSPointModel> bsPointModelList = new ArrayList<>();
        return mergeBsPoints(bsPointModelList);
    }

    // 相同 code 的点只保留一个，时间更晚的数据合并到已有点上，结果按时间升序
    private static List<BSPointModel> mergeBsPoints(List<BSPointModel> bsPointModelList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bsPointModelList}, null, changeQuickRedirect, true, 87036, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A null or empty input gives null, not an empty list.
        if (listSize(bsPointModelList) > 0) {
            List<BSPointModel> list = new ArrayList<>();
            for (BSPointModel item : bsPointModelList) {
                String capitalValue = item.getCode();
                String timeStr = item.getTime();
                // Points missing a code or a time are dropped before merging, which also keeps the
                // sort below free of null times.
                if (capitalValue == null || timeStr == null) {
                    continue;
                }
                if (list.size() == 0) {
                    list.add(item);
                    continue;
                }
                boolean isExist = false;
                for (BSPointModel model : list) {
                    // The later time wins by String.compareTo, a character-by-character
                    // comparison, so all times must share one same-width format: "09:45:00"
                    // against "10:05:00" compares as expected, but "9:45:00" would count as later.
                    // copyFrom overwrites the kept model, so the first-seen object stays in the
                    // list.
                    if (capitalValue.equals(model.getCode())) {
                        isExist = true;
                        if (timeStr.compareTo(model.getTime()) > 0) {
                            model.copyFrom(item);
                        }
                        break;
                    }
                }
                if (!isExist) {
                    list.add(item);
                }
            }
            // Ascending by the same string comparison on time.
            Collections.sort(list, new Comparator<BSPointModel>() {
                @Override
                public int compare(BSPointModel bsPointModel1, BSPointModel bsPointModel2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bsPointModel1, bsPointModel2}, this, changeQuickRedirect, false, 87100, new Class[]{BSPointModel.class, BSPointModel.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (int) proxyResult.result;
                    }
                    return bsPointModel1.getTime().compareTo(bsPointModel2.getTime());
                }
            });
            return list;
        } else {
            return null;
        }
    }

    /**
     * Rounds half up to two decimals with at least one integer digit: 0.125 gives "0.13" and 3
     * gives "3.00".
     */
    public static String formatTwoDecimals(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 87074, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return formatDouble(value, "#0.00");
    }

    /**
     * Same rounding to three decimals: 2.5 gives "2.500".
     */
    public static String formatThreeDecimals(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 87076, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return formatDouble(value, "#0.000");
    }

    /**
     * Parses with Double.valueOf and reformats to two decimals, so "12.3456" becomes "12.35". Text
     * that does not parse, including null, is returned unchanged because the exception is caught.
     */
    public static String formatNumericString(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 87075, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            double tmp = Double.valueOf(value);
            return formatTwoDecimals(tmp);
        } catch (Exception ex) {
            return value;
        }
    }

    /**
     * A new DecimalFormat is built on each call with HALF_UP rounding; if the pattern or the
     * formatting throws, "--" is returned instead of the exception.
     */
    private static String formatDouble(double value, String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, format}, null, changeQuickRedirect, true, 87077, new Class[]{Double.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            DecimalFormat decimalFormat = new DecimalFormat(format);
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(value);
        } catch (Exception ex) {
            return "--";
        }
    }

    // 报价的最小变动单位，由小数位数决定
    public static double getPriceStep(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 87088, new Class[]{String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        double step = 1.0;
        // The step is ten to the minus number of digits after the first dot: "12.345" gives 0.001.
        // "12", null, or a trailing dot as in "12." all give 1.0.
        if (price != null && price.contains(".")) {
            int decimalCount = price.substring(price.indexOf(".") + 1).length();
            for (int i = 0; i < decimalCount; i++) {
                step /= 10.0;
            }
        }
        return step;
    }

    /**
     * Text for the amount field. It starts from CommonUtils.formatNumericString of "0.0" and
     * switches to "--" when the latest account's data item 1 has at least one row. No account, no
     * cache manager, or no rows keep the formatted zero.
     */
    public static String getDefaultAmountText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87084, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        String text = CommonUtils.formatNumericString(0.0 + "");
        if (account != null) {
            AbsWTDataCacheManager dataManager = account.getDataCacheManager();
            if (dataManager != null) {
                AbsWTDataItem item = dataManager.getDataItem(1);
                if (item != null && item.getData() != null) {
                    StuffTableStruct data = item.getData();
                    if (data != null && data.getRow() > 0) {
                        text = "--";
                    }
                }
            }
        }
        return text;
    }

    /**
     * Builds and shows the phone verification dialog and returns true once shown; a null context
     * or a dialog the factory did not create gives false. The OK button starts disabled and
     * greyed. VerifyPhoneDialogContent's callback enables it and turns it red when
     * onInputStateChanged reports true. A successful verification or Cancel dismisses the dialog.
     */
    public static boolean showVerifyPhoneDialog(final Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 87078, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (mContext != null) {
            final VerifyPhoneDialogContent content = (VerifyPhoneDialogContent) LayoutInflater.from(mContext).
                    inflate(R.layout.dialog_verify_phonenum, null);
            final Dialog dialog = HXDialogFactory.createCustomViewDialog(mContext, mContext.getString(R.string.dialog_verify_phone_title), content,
                    mContext.getString(R.string.button_cancel), null, mContext.getString(R.string.button_ok), false);
            StringBuilder cbasPrefixBuilder = new StringBuilder();
            String cbasName = TradeCBASUtil.getCbasPrefix();
            cbasName = TextUtils.isEmpty(cbasName) ? "dialog" : cbasName;
            // The event prefix is the CBAS prefix, or "dialog" when there is none, followed by
            // "_yz.". With a prefix of "trade" the events are "trade_yz.yz" on OK,
            // "trade_yz.close" on Cancel, and "trade.yz" when the dialog shows; that last one is
            // built from cbasName, not cbasPrefix.
            final String cbasPrefix = cbasPrefixBuilder.append(cbasName).append("_yz.").toString();
            if (dialog != null) {
                // Not cancelable, so the user cannot cancel it by back key or outside touch; only
                // a verification success or Cancel closes it.
                dialog.setCancelable(false);
                TextView titleTv = dialog.findViewById(R.id.dialog_title);

                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_34));

                final Button okBtn = dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87103, new Class[]{View.class}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        // Verification runs in the content view; the dialog closes later through
                        // onVerifySuccess, not here.
                        content.checkRemaindPhoneVerifyCode();

                        // CBAS添加手机号验证对话框点击确定统计
                        if (!TextUtils.isEmpty(cbasPrefix)) {
                            TradeCBASUtil.sendBehaviorCbas(cbasPrefix + CBAS_YZ_SUFFIX, false);
                        }
                    }
                });
                // Must come after setOnClickListener, because Android's setOnClickListener makes
                // the view clickable; in the other order OK would be live before any input.
                okBtn.setClickable(false);
                okBtn.getPaint().setFakeBoldText(false);
                okBtn.setTextColor(HxThemeManager.getSkinColor(mContext, R.color.ifind_dpyd_curve_mark_outer_dot_color));
                content.setCbasPrefix(cbasPrefix);
                content.setCallBack(new VerifyPhoneDialogContent.CallBack() {
                    @Override
                    public void onInputStateChanged(boolean past) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(past ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87104, new Class[]{boolean.class}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        okBtn.setClickable(past);
                        if (past) {
                            okBtn.setTextColor(HxThemeManager.getSkinColor(mContext, R.color.ifind_dialog_standrad_red_btn_color));
                        } else {
                            okBtn.setTextColor(HxThemeManager.getSkinColor(mContext, R.color.ifind_dpyd_curve_mark_outer_dot_color));
                        }
                    }

                    @Override
                    public void onVerifySuccess() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87105, new Class[]{}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        // Dismiss first, then notify the content through onDismiss; Cancel does
                        // the same in the same order.
                        dialog.dismiss();
                        content.onDismiss();
                    }
                });
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87106, new Class[]{View.class}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        content.onDismiss();

                        // CBAS添加手机号验证对话框点击取消按钮统计
                        if (!TextUtils.isEmpty(cbasPrefix)) {
                            TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "close", false);
                        }
                    }
                });
                dialog.show();
                // CBAS添加手机号验证对话框显示统计
                TradeCBASUtil.sendBehaviorCbas(new StringBuilder(cbasName).append(DOT_SEPARATOR).append(CBAS_YZ_SUFFIX).toString(), false);
                return true;
            }
        }
        return false;
    }

    /**
     * 当前页面是否为交易页
     */
    public static boolean isTradeModuleFrame() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87003, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int frameId = TradeProxy.getIntEvent8();
        // 2644 is tested first because it lies inside the 2617–2699 range and must be excluded.
        // 1826, 1828 and 1829 sit outside every range and are listed one by one. 2616 falls in the
        // gap between the first two ranges. The id comes from TradeProxy.getIntEvent8.
        if (frameId == 2644) {
            return false;
        } else if (frameId == 1826 || frameId == 1828 || frameId == 1829) {
            return true;
        } else {
            return frameId >= 2601 && frameId <= 2615 ||
                    frameId >= 2617 && frameId <= 2699 ||
                    frameId >= 2830 && frameId <= 2899 ||
                    frameId >= 2901 && frameId <= 2920 ||
                    frameId >= 3702 && frameId <= 3711 ||
                    frameId >= 3600 && frameId <= 3700 ||
                    frameId >= 2150 && frameId <= 2170 ||
                    frameId >= 3714 && frameId <= 3722 ||
                    frameId >= 11601 && frameId <= 11999;
        }
    }

    /**
     * Inclusive bounds: 3850 and 3900 both count.
     */
    public static boolean isFrameInRange3850(int frameId) {
        return frameId >= 3850 && frameId <= 3900;
    }

    /**
     * True for any id in one of the inclusive ranges; an id such as 1900 or 4599 falls between
     * them and gives false.
     */
    public static boolean isKnownFrame(int frameId) {
        return (frameId >= 1801 && frameId <= 1899)
                || (frameId >= 2601 && frameId <= 2699)
                || (frameId >= 2830 && frameId <= 2899)
                || (frameId >= 2900 && frameId <= 3900)
                || (frameId >= 4600 && frameId <= 4700)
                || (frameId >= 11601 && frameId <= 11999);
    }

    /**
     * 当前页面是否已经离开交易主页，跳转到单独的页面
     */
    public static boolean isSpecialModuleFrame() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87004, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Both ends are inclusive: 2931 through 2940 give true.
        int frameId = TradeProxy.getIntEvent8();
        return frameId >= 2931 && frameId <= 2940;
    }

    /**
     * 当前页面是否为交易页面
     */
    public static boolean isTradeFrameActive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87005, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The three exclusions test TradeProxy.getCurrentPageId, while isTradeModuleFrame tests
        // getIntEvent8, so the two ids can differ and both conditions must pass.
        final int currentFrameId = TradeProxy.getCurrentPageId();
        return currentFrameId != 2697
                && currentFrameId != 2628
                && currentFrameId != 2616
                && isTradeModuleFrame();
    }

    // 解析搜索结果首行：第一列为股票代码，第五列前三位为类型标记
    public static String parseStockSearchResult(String resultStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultStr}, null, changeQuickRedirect, true, 87006, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (resultStr != null && !"".equals(resultStr.trim())) {
            try {
                // Only the first line of the JSON "data" string is used, split on "|". Blank
                // input, JSON that fails to parse (printed and swallowed), or a first line with
                // fewer than five columns gives null.
                String[] lines = new JSONObject(resultStr).optString("data", "").split("\n");
                if (lines.length > 0) {
                    String[] columns = lines[0].split("\\|");
                    if (columns.length >= 5) {
                        String stockCode = columns[0];
                        String typeFlags = columns[4];
                        // With three or more flag characters, the type starts at 9 when the first
                        // is '1' and at 1 otherwise, then gains 0x20 for a second '1' and 0x40 for
                        // a third. Example: flags "110" give 9 | 0x20 = 41, and "001" give 1 |
                        // 0x40 = 65. Shorter flags store nothing, yet the code is still returned.
                        if (typeFlags.length() > 2) {
                            int stockType;
                            if (typeFlags.charAt(0) == '1') {
                                stockType = 9;
                            } else {
                                stockType = 1;
                            }
                            if (typeFlags.charAt(1) == '1') {
                                stockType |= 0x20;
                            }
                            if (typeFlags.charAt(2) == '1') {
                                stockType |= 0x40;
                            }
                            RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
                            if (dataManager != null) {
                                // Stored per code, so getStockTypeObservable and requestStockType
                                // can read it back through getCodeType.
                                dataManager.putCodeType(stockCode, stockType);
                            }
                        }
                        return stockCode;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Emits one stock type and completes, subscribed on the io scheduler because a miss makes a
     * network call. A stored type of 0 counts as unknown and triggers requestStockType; any
     * non-zero stored type is emitted as is. Observable.create makes it cold, so each subscription
     * repeats the lookup.
     */
    public static Observable<Integer> getStockTypeObservable(final String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 87011, new Class[]{String.class}, Observable.class);
        if (proxyResult.isSupported) {
            return (Observable<Integer>) proxyResult.result;
        }
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 87098, new Class[]{Subscriber.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                int stockType = 0;
                if (TradeProxy.getRuntimeDataManager() != null) {
                    stockType = TradeProxy.getRuntimeDataManager().getCodeType(stockCode);
                }
                subscriber.onNext(stockType == 0 ? WeiTuoUtil.requestStockType(stockCode) : stockType);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Queries the stock_search_url_extended_new URL, formatted with the code, 1, 0 and the user
     * id, with connect and read timeouts of 3000. A non-empty response goes through
     * parseStockSearchResult, which stores the type, and the stored type is read back; that can
     * still be 0 when the response lacked three flag characters. An empty response, or no runtime
     * data manager, gives 1.
     */
    public static int requestStockType(final String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 87012, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        String url = String.format(TradeProxy.getUrlByKey("stock_search_url_extended_new", true), stockCode, Integer.valueOf(1),
                Integer.valueOf(0), TradeProxy.getUserId());
        String response = OkHttpUtils.get().url(url.trim()).params(null).build().connTimeOut(3000L).readTimeOut(3000L).executeForString();
        if (!TextUtils.isEmpty(response)) {
            parseStockSearchResult(response);
            if (TradeProxy.getRuntimeDataManager() != null) {
                return TradeProxy.getRuntimeDataManager().getCodeType(stockCode);
            }
        }
        return 1;
    }

    /**
     * Splits confirmation text into trimmed lines and strips a leading list number from each.
     * Example: " 1. Code: 600000\n2.Amount: 100" becomes ["Code: 600000", "Amount: 100"]. Empty
     * lines in the middle stay as "" entries, trailing empty lines are dropped by String.split,
     * and null or empty input gives null.
     */
    public static String[] splitConfirmData(String confirmData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{confirmData}, null, changeQuickRedirect, true, 87087, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        if (TextUtils.isEmpty(confirmData)) {
            return null;
        }
        final String newLine = "\n";
        String[] elements = confirmData.split(newLine);

        for (int i = 0; i < elements.length; i++) {
            elements[i] = elements[i].trim();
            if (!TextUtils.isEmpty(elements[i])) {
                Matcher matcher = NUMBERED_LINE_PATTERN.matcher(elements[i]);
                if (matcher.matches()) {
                    elements[i] = matcher.group(1).trim();
                }
            }
        }
        return elements;
    }

    /**
     * Bundles the callback, login info, login type, status and yyb info into a new WeituoLoginInfo
     * and hands it to the runtime data manager in place of any earlier one. With no manager the
     * call does nothing; clearLoginInfo is the matching reset.
     */
    public static void saveLoginInfo(WeituoLoginStatusCallBack statusCB, TransLoginInfo loginInfo, int loginType,
                                     int accountLoginStatus, WeituoYYBInfo yybInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statusCB, loginInfo, loginType, accountLoginStatus, yybInfo}, null, changeQuickRedirect, true, 87089, new Class[]{WeituoLoginStatusCallBack.class, TransLoginInfo.class, int.class, int.class, WeituoYYBInfo.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
        if (dataManager != null) {
            WeituoLoginInfo weiTuoLoginInfo = new WeituoLoginInfo();
            weiTuoLoginInfo.statusCallBack = statusCB;
            weiTuoLoginInfo.loginInfo = loginInfo;
            weiTuoLoginInfo.loginType = loginType;
            weiTuoLoginInfo.loginStatus = accountLoginStatus;
            weiTuoLoginInfo.yybInfo = yybInfo;
            dataManager.setLoginInfo(weiTuoLoginInfo);
        }
    }

    public static void clearLoginInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87090, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setLoginInfo(null);
        }
    }

    public static void setPendingToastTip(String tip) {
        pendingToastTip = tip;
    }

    /**
     * Shows the stored tip through WeituoToastUtil and then empties it, so a second call without a
     * new setPendingToastTip shows nothing; a null or empty tip shows nothing.
     */
    public static void showPendingToast(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 87091, new Class[]{Context.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pendingToastTip)) {
            WeituoToastUtil.showToast(context, pendingToastTip, Toast.LENGTH_SHORT);
            pendingToastTip = "";
        }
    }

    /**
     * Runs the native cipher over length bytes starting at offset. The boolean is passed through
     * unchanged; stringToSecureBytes passes true and bytesToSecureString passes false.
     */
    public static void processSecretBytes(byte[] secretBytes, int offset, int length,
                                          boolean shouldDecrypt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{secretBytes, offset, length, new Byte(shouldDecrypt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 87041, new Class[]{byte[].class, int.class, int.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        SecretNative.getInstance().getCipher().crypt(secretBytes, offset, length, shouldDecrypt);
    }

    /**
     * Null gives null. Otherwise the cipher runs over the whole array with false, and the String
     * is built from secretBytes itself in the default charset, matching stringToSecureBytes.
     */
    public static String bytesToSecureString(byte[] secretBytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{secretBytes}, null, changeQuickRedirect, true, 87039, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String decryptedStr = null;
        if (secretBytes != null) {
            SecretNative.getInstance().getCipher().crypt(secretBytes, 0, secretBytes.length, false);
            decryptedStr = new String(secretBytes);
        }
        return decryptedStr;
    }

    /**
     * Encodes with String.getBytes() in the default charset, then runs the cipher over the new
     * array with true; null gives null.
     */
    public static byte[] stringToSecureBytes(String plainText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plainText}, null, changeQuickRedirect, true, 87040, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] encrypted = null;
        if (plainText != null) {
            encrypted = plainText.getBytes();
            SecretNative.getInstance().getCipher().crypt(encrypted, 0, encrypted.length, true);
        }
        return encrypted;
    }

    /**
     * Refreshes the yyb proxy info only when MoniAccountManager has an account for yyb id "1";
     * otherwise nothing happens.
     */
    public static void refreshYybProxy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87066, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (MoniAccountManager.getInstance().getAccountByYybId("1") != null) {
            WeituoYYBProxyBridgeManager.getInstance().refreshYYBInfo();
        }
    }

    /**
     * Code prefixes by group; hasPrefixOfGroup looks them up through qsPrefixMap, which the static
     * block below fills with groups 1 to 3.
     */
    private static final String[] PREFIX_GROUP_ONE = {"730", "732", "780"};
    private static final String[] PREFIX_GROUP_TWO = {"733", "754", "783"};
    private static final String[] PREFIX_GROUP_THREE = {"070", "071", "072", "073", "074", "37"};
    private static final SparseArray<String[]> qsPrefixMap = new SparseArray<>();

    static {
        qsPrefixMap.put(1, PREFIX_GROUP_ONE);
        qsPrefixMap.put(2, PREFIX_GROUP_TWO);
        qsPrefixMap.put(3, PREFIX_GROUP_THREE);
    }

    /**
     * True when the code starts with 730, 732 or 780.
     */
    public static boolean isGroupOneStock(String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 87060, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return hasPrefixOfGroup(stockCode, 1);
    }

    /**
     * Groups 2 and 3 together; group 3 holds the two-character prefix 37, so any code starting
     * with 37, such as 371234, matches.
     */
    public static boolean isSpecialBoardCode(String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 87061, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return hasPrefixOfGroup(stockCode, 2)
                || hasPrefixOfGroup(stockCode, 3);
    }

    /**
     * A null code, or a group id with no entry such as 0 or 4, gives false; prefixes are tried
     * with startsWith in array order and the first hit returns.
     */
    private static boolean hasPrefixOfGroup(String stockCode, int groupId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode, groupId}, null, changeQuickRedirect, true, 87062, new Class[]{String.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String[] prefixes = qsPrefixMap.get(groupId);
        if (stockCode != null && prefixes != null) {
            for (String prefix : prefixes) {
                if (stockCode.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Governed by the sp_key_bind_phone_trade preference, which defaults to true; when it is off,
     * or for a temp user, no binding is required. Otherwise the number comes from
     * getPhoneNumByType(true) for a yyb the module enables and getPhoneNumByType(false) for any
     * other. Binding is required exactly when that number is empty.
     */
    public static boolean isPhoneBindRequiredForYyb(WeituoYYBInfo yybInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, null, changeQuickRedirect, true, 87063, new Class[]{WeituoYYBInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (SPConfig.readBoolean(HXCommonContext.getContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true)) {
            if (TradeProxy.isTempUser()) {
                return false;
            } else {
                String phoneNum = WTModuleManager.getInstance().isYybEnabled(yybInfo) ? WeituoPhoneManager.getInstance().getPhoneNumByType(true) : WeituoPhoneManager.getInstance().getPhoneNumByType(false);
                return TextUtils.isEmpty(phoneNum);
            }
        } else {
            return false;
        }
    }

    /**
     * Same preference gate, then delegates to isPhoneBindRequiredForYybInfo with the account's yyb
     * info, or with null for a null account.
     */
    public static boolean isPhoneBindRequiredForAccount(BaseAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 87064, new Class[]{BaseAccount.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (SPConfig.readBoolean(HXCommonContext.getContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true)) {
            return isPhoneBindRequiredForYybInfo(account == null ? null : account.getWeituoYYBInfo());
        } else {
            return false;
        }
    }

    /**
     * For a yyb the module enables, the result is whether the virtual phone number is non-empty;
     * for any other it falls back to isPhoneBindRequiredForYyb, which reads the preference and the
     * temp-user state again.
     */
    public static boolean isPhoneBindRequiredForYybInfo(WeituoYYBInfo yybInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, null, changeQuickRedirect, true, 87065, new Class[]{WeituoYYBInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (SPConfig.readBoolean(HXCommonContext.getContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true)) {
            if (TradeProxy.isTempUser()) {
                return false;
            } else {
                if (WTModuleManager.getInstance().isYybEnabled(yybInfo)) {
                    String vPhone = WeituoPhoneManager.getInstance().getVirtualPhone();
                    return !TextUtils.isEmpty(vPhone);
                } else {
                    return isPhoneBindRequiredForYyb(yybInfo);
                }
            }
        } else {
            return false;
        }
    }

    private static BigInteger applyUnit(BigInteger calculateTotal, String unit) {
        return calculateTotal;
    }

    /**
     * Largest buy quantity in whole lots. With money M = availblePrice, price P = fixPrice and lot
     * size L = amount, it takes floor(M / (P * L)) lots times L. One more lot is added when the
     * money left over is at least 80% of a lot's cost and below 3000. Example: M 10000, P 10.2, L
     * 100 gives 9 lots (900) with 820 left; 820 is at least 816, so 1000. Non-numeric inputs, or P
     * or L not above zero, give 0.
     */
    public static BigInteger calcMaxBuyQuantity(String availblePrice, String fixPrice, String amount,
                                                String availMoney, String dayAvailAmount, String unit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{availblePrice, fixPrice, amount, availMoney, dayAvailAmount, unit}, null, changeQuickRedirect, true, 87068, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, BigInteger.class);
        if (proxyResult.isSupported) {
            return (BigInteger) proxyResult.result;
        }
        if (StringUtils.isNumeric(availblePrice) && StringUtils.isNumeric(fixPrice)
                && StringUtils.isNumeric(amount)) {
            BigDecimal zero = new BigDecimal("0");
            BigDecimal availableMoney = new BigDecimal(availblePrice);
            BigDecimal buyLimitPrice = new BigDecimal(fixPrice);
            BigDecimal availableVolume = new BigDecimal(amount);
            if (buyLimitPrice.compareTo(zero) > 0 && availableVolume.compareTo(zero) > 0) {
                BigDecimal priceVolume = buyLimitPrice.multiply(availableVolume);
                // Scale 2 with DOWN truncates the fractional lots, so toBigInteger below yields
                // the whole-lot count.
                BigDecimal availSharesByMoney = availableMoney.divide(priceVolume, 2, RoundingMode.DOWN);
                BigInteger availMoneyCalc = availSharesByMoney.toBigInteger().multiply(availableVolume.toBigInteger());
                BigDecimal remMoney = availableMoney.remainder(priceVolume);
                BigDecimal priceThreshold = priceVolume.multiply(new BigDecimal("0.8"));
                BigInteger oneMoreTransitionalLot = availMoneyCalc.add(availableVolume.toBigInteger());
                BigDecimal remainderLowerLimit = new BigDecimal("3000");
                if (remMoney.compareTo(priceThreshold) >= 0 && remMoney.compareTo(remainderLowerLimit) < 0) {
                    availMoneyCalc = oneMoreTransitionalLot;
                }
                // Optional caps, used only when availMoney and dayAvailAmount are numeric and
                // non-negative. If M does not exceed availMoney and the result exceeds
                // dayAvailAmount, it is cut to dayAvailAmount. Otherwise, when the one-more-lot
                // figure exceeds dayAvailAmount and dayAvailAmount is at least the whole-lot
                // count, the extra lot is dropped. Example: 10000, 10.2, 100 with availMoney 5000
                // and dayAvailAmount 950 returns to 900.
                if (StringUtils.isNumeric(availMoney) && StringUtils.isNumeric(dayAvailAmount)) {
                    BigDecimal capitalLimit = new BigDecimal(availMoney);
                    BigInteger interdayLimit = new BigInteger(dayAvailAmount);
                    if (capitalLimit.compareTo(zero) >= 0 && interdayLimit.compareTo(new BigInteger("0")) >= 0) {
                        if (availableMoney.compareTo(capitalLimit) <= 0 && availMoneyCalc.compareTo(interdayLimit) > 0) {
                            availMoneyCalc = interdayLimit;
                        } else if (oneMoreTransitionalLot.compareTo(interdayLimit) > 0 && interdayLimit.compareTo(availSharesByMoney.toBigInteger()) >= 0) {
                            availMoneyCalc = availSharesByMoney.toBigInteger().multiply(availableVolume.toBigInteger());
                        }
                    }
                }
                availMoneyCalc = applyUnit(availMoneyCalc, unit);
                return availMoneyCalc;
            } else {
                return new BigInteger(String.valueOf(0));
            }
        } else {
            return new BigInteger(String.valueOf(0));
        }
    }

    /**
     * Whole 100-share lots the fund buys at the given price: 10000 at 10.5 gives 952 shares,
     * truncated to 900. Fewer than 100 shares, a price or fund not above zero, text that does not
     * parse, or an empty string gives 0.
     */
    public static int calcBuyableQuantity(String price, String availableFund) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price, availableFund}, null, changeQuickRedirect, true, 87067, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(availableFund)) {
            return 0;
        }
        try {
            double available = Double.valueOf(price);
            double money = Double.valueOf(availableFund);
            if (available > 0 && money > 0) {
                int quantity = (int) (money / available);
                if (quantity >= 100) {
                    return (quantity / 100) * 100;
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns, as text, the ext value keyed by CAPITAL_COLUMNS[2] from the latest account's data
     * item 2; a missing item, table or value gives null.
     */
    public static String getAccountExtValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87069, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            final AbsWTDataItem capitalItem = account.getDataCacheManager().getDataItem(2);
            if (capitalItem != null) {
                StuffTableStruct capitalStruct = capitalItem.getData();
                if (capitalStruct != null) {
                    Object value = capitalStruct.getExtData(AbstractCapitalManager.CAPITAL_COLUMNS[2]);
                    if (value != null) {
                        return value.toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads the ext value keyed by CAPITAL_COLUMNS[0] from data item 2 of the account
     * getLatestAccount(32) returns, and only for an AccountHS. -1 stands for every failure,
     * including text Double.valueOf cannot parse, so callers must treat -1 as no value.
     */
    public static double getAvailableCapital() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87070, new Class[]{}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(32);
        if (account instanceof AccountHS) {
            final AbsWTDataItem capitalItem = ((AccountHS) account).getDataCacheManager().getDataItem(2);
            if (capitalItem != null) {
                StuffTableStruct capitalStruct = capitalItem.getData();
                if (capitalStruct != null) {
                    Object value = capitalStruct.getExtData(AbstractCapitalManager.CAPITAL_COLUMNS[0]);
                    if (value != null) {
                        try {
                            return Double.valueOf(value.toString());
                        } catch (NumberFormatException e) {
                            return -1;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The non-empty entries of names, in order; null gives an empty array.
     */
    public static String[] filterEmpty(String[] names) {
        List<String> kept = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    kept.add(name);
                }
            }
        }
        return kept.toArray(new String[0]);
    }

    /**
     * Strips leading digits and spaces from each entry in place and returns the same array; a null
     * or empty array comes back untouched, and null entries become "".
     */
    public static String[] stripPrefixes(String[] names) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{names}, null, changeQuickRedirect, true, 87072, new Class[]{String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        int n = arrayLength(names);
        if (n == 0) {
            return names;
        }
        for (int i = 0; i < n; i++) {
            names[i] = stripLeadingDigits(names[i]);
        }
        return names;
    }

    /**
     * Skips every leading digit or ASCII space and keeps the rest: "12 Apple" gives "Apple", "123"
     * gives "", and "A12" is unchanged. Character.isDigit also accepts non-ASCII digits such as
     * full-width ones.
     */
    public static String stripLeadingDigits(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 87071, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(name)) {
            return EMPTY_STRING;
        }
        int length = name.length();
        int beginIndex = 0;
        for (; beginIndex < length; beginIndex++) {
            char item = name.charAt(beginIndex);
            if (!Character.isDigit(item) && item != ' ') {
                break;
            }
        }
        return name.substring(beginIndex, length);
    }

    /**
     * False when no arguments are passed at all, as well as for any null argument.
     */
    public static boolean allNotNull(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return false;
        }
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells whether code is an entry of a "|"-joined list such as "600000|000001|". The text is
     * searched with a "|" put in front, so only a whole code between separators matches; a code
     * that is only part of another code is not found.
     */
    public static boolean containsJoinedCode(CharSequence joined, String code) {
        // The last entry also needs a trailing "|": in "600000|000001" the code 000001 is not
        // found.
        return ("|" + joined).indexOf("|" + code + "|") != -1;
    }

    /**
     * Null or zero arguments give false; otherwise each string must be non-empty by
     * TextUtils.isEmpty.
     */
    public static boolean allNotEmpty(String... strings) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, null, changeQuickRedirect, true, 87014, new Class[]{String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (strings == null || strings.length <= 0) {
            return false;
        }
        for (String string : strings) {
            if (TextUtils.isEmpty(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when getHsAccounts(true) returns at least one account.
     */
    public static boolean hasLoginedAccount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87097, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return WeituoAccountManager.getInstance().getHsAccounts(true).size() > 0;
    }

    /**
     * Clears the data cache of every account registered under this zjzh and qsid; if either id is
     * empty nothing is cleared. Only the account's own data cache manager is touched;
     * clearRzrqCache clears the RZRQCacheManager side for the same accounts.
     */
    public static void clearAccountDataCache(String zjzh, String qsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zjzh, qsid}, null, changeQuickRedirect, true, 87037, new Class[]{String.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(zjzh) && !TextUtils.isEmpty(qsid)) {
            List<BaseAccount> accounts = WeituoAccountUtils.getAccountsByZjzh(zjzh, qsid);
            if (accounts != null && accounts.size() > 0) {
                for (BaseAccount account : accounts) {
                    if (account != null && account.getDataCacheManager() != null) {
                        account.getDataCacheManager().clearCache();
                    }
                }
            }
        }
    }

    /**
     * Same empty-id guard; each listed account's entries in RZRQCacheManager are cleared.
     */
    public static void clearRzrqCache(String zjzh, String qsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zjzh, qsid}, null, changeQuickRedirect, true, 87038, new Class[]{String.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(zjzh) && !TextUtils.isEmpty(qsid)) {
            List<BaseAccount> accounts = WeituoAccountUtils.getAccountsByZjzh(zjzh, qsid);
            if (accounts != null) {
                for (BaseAccount account : accounts) {
                    RZRQCacheManager.getInstance().clearAccountCache(account);
                }
            }
        }
    }

    /**
     * Refreshes qsIdCache first, then tests yybInfo.qsId against a fresh getMcdRqsids read inside
     * isQsIdInList. That refresh is the only writer of qsIdCache, so calling this also updates the
     * list isCurrentQsInList reads.
     */
    public static boolean isYybSupported(WeituoYYBInfo yybInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, null, changeQuickRedirect, true, 87080, new Class[]{WeituoYYBInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        refreshQsIdCache();
        return yybInfo != null && isQsIdInList(yybInfo.qsId);
    }

    /**
     * Stores a clone of the runtime manager's id array, or null when the manager or the array is
     * missing; later changes to the manager's array do not reach the cache until the next refresh.
     */
    private static void refreshQsIdCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87081, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
        if (dataManager != null) {
            String[] array = dataManager.getMcdRqsids();
            qsIdCache = array != null ? array.clone() : null;
        } else {
            qsIdCache = null;
        }
    }

    private static String[] qsIdCache;

    /**
     * Compares TradeProxy.getAccountName() with the ids cached by the last refreshQsIdCache;
     * before any isYybSupported call the cache is null and the result is false.
     */
    public static boolean isCurrentQsInList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87082, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String currentQsId = TradeProxy.getAccountName();
        if (qsIdCache != null) {
            for (String Qsid : qsIdCache) {
                if (Qsid.equals(currentQsId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断qsid是否在列表中
     */
    private static boolean isQsIdInList(String Qsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Qsid}, null, changeQuickRedirect, true, 87079, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // An empty id, no manager, or an empty list gives false; ids are compared with equals, so
        // case matters.
        if (TextUtils.isEmpty(Qsid)) {
            return false;
        }
        RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
        if (dataManager != null) {
            final String[] array = dataManager.getMcdRqsids();
            if (array == null || array.length == 0) {
                return false;
            }
            for (String id : array) {
                if (id.equals(Qsid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取HashMap参数
     */
    public static HashMap<String, String> loadMapFromFile(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 87086, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        // Reads the file named by key, decodes it as UTF-8 and copies each top-level entry into a
        // string map; a missing or empty file gives an empty map. Each value is cast to
        // JsonPrimitive, so the file is expected to hold a flat object, as saveMapToFile writes
        // for a map of strings.
        byte[] bytes = FileUtils.readFileBytes(HXCommonContext.getContext(), key);
        String json = null;
        if (bytes != null) {
            try {
                json = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            JsonElement element = new JsonParser().parse(json);
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), ((JsonPrimitive) entry.getValue()).getAsString());
            }
        }
        return map;
    }

    /**
     * Serialises the map with Gson and writes it to the internal file named key, which
     * loadMapFromFile reads back. Any exception is printed and swallowed, so the caller gets no
     * signal of a failed write. String.getBytes() uses Android's default charset, UTF-8, matching
     * the read side.
     */
    public static <K, V> void saveMapToFile(String key, Map<K, V> hashMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, hashMap}, null, changeQuickRedirect, true, 87085, new Class[]{String.class, Map.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            String json = new Gson().toJson(hashMap);
            byte[] bytes = json.getBytes();
            FileUtils.writeInternalBytes(HXCommonContext.getContext(), bytes, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void noOp() {

    }

    /**
     * For the latest account, when WTModuleManager finds it usable, reads the directTradeLog flag
     * for its qsId and hands it to TradeLogManager.setLogSwitchOff; with no account, or one it
     * does not find usable, the switch is left as it is.
     */
    private static void applyDirectTradeLogSwitch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87043, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            if (WTModuleManager.getInstance().isAccountUsable(account, true)) {
                boolean isLogOn = WTFlagManager.getInstance().isQsSupported("directTradeLog", account.getQsId(), false);
                Log.i("NewWTModule", "set directTradeLog switch off: " + isLogOn);
                TradeLogManager.getInstance().setLogSwitchOff(isLogOn);
            }
        }
    }

    /**
     * True when sourceAccount still matches, by isSameAccount, one of the accounts
     * WeituoAccountManager lists. Otherwise it shows the account-list-changed dialog and returns
     * false. A null source returns false with no dialog.
     */
    public static boolean checkAccountListChanged(BaseAccount sourceAccount, Context context,
                                                  YYBListChangedDialogListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceAccount, context, listener}, null, changeQuickRedirect, true, 87057, new Class[]{BaseAccount.class, Context.class, YYBListChangedDialogListener.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (sourceAccount == null) {
            return false;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getAllAccounts();
        for (BaseAccount account : accounts) {
            if (account.isSameAccount(sourceAccount)) {
                return true;
            }
        }
        showYybChangedDialog(context, listener);
        return false;
    }

    /**
     * Single-button notice that touches outside cannot close. The listener hangs on dismissal
     * rather than on the button, so it runs however the dialog is closed. A null context or
     * listener shows nothing.
     */
    public static void showYybChangedDialog(Context context, final YYBListChangedDialogListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 87058, new Class[]{Context.class, YYBListChangedDialogListener.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (context != null && listener != null) {
            Resources resources = context.getResources();

            final Dialog yybDialog = HXDialogFactory.createSingleButtonDialog(context, resources.getString(R.string.system_info),
                    resources.getString(R.string.account_delete_notice_info), resources.getString(R.string.button_ok));

            Button okButton = yybDialog.findViewById(R.id.ok_btn);
            yybDialog.setCanceledOnTouchOutside(false);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87101, new Class[]{View.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    if (yybDialog != null) {
                        yybDialog.dismiss();
                    }
                }
            });
            yybDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 87102, new Class[]{DialogInterface.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    listener.onYYBListChangedDialogDismiss();
                }
            });
            yybDialog.show();
        }
    }

    public interface YYBListChangedDialogListener {
        void onYYBListChangedDialogDismiss();
    }

    /**
     * Tokens are cleared only when deleteBindInfo is true, while the user's binding and the
     * fingerprint-checked flag are always reset. requestLogoutHsAccount sends the server logout
     * only when sendRequest is true, and it is queued before the local logout in logoutHsAccounts;
     * DYYKCKManager's request counts are reset last.
     */
    public static void logoutAccount(boolean sendRequest, boolean deleteBindInfo) {
        Object[] args = {new Byte(sendRequest ? (byte) 1 : (byte) 0), new Byte(deleteBindInfo ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 87050, new Class[]{boolean.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (deleteBindInfo) {
            TokenManager.getInstance().clearTokens(TradeProxy.getUserId());
        }
        YKBindingAccountsManager.getInstance().clearUserBinding(TradeProxy.getUserId());
        YKBindingAccountsManager.getInstance().setFingerprintChecked(false);
        requestLogoutHsAccount(sendRequest);
        WeituoAccountUtils.logoutHsAccounts();
        DYYKCKManager.getInstance().clearRequestTimes();
    }

    /**
     * Always sends the logout request; clearToken only decides whether the tokens are cleared too.
     */
    public static void logoutAndClear(boolean clearToken) {
        Object[] args = {new Byte(clearToken ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 87049, new Class[]{boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        logoutAccount(true, clearToken);
    }

    //切换账号提示文案
    public static String getChangeAccountTip(String accountId, String yybName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountId, yybName}, null, changeQuickRedirect, true, 87002, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Context context = HXCommonContext.getContext();
        if (context != null) {
            // With both values present, the template gets the yyb name and the account id masked
            // by BaseAccount.maskAccountPrefix; otherwise the generic tip is used. With no app
            // context the result is "".
            if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(yybName)) {
                return String.format(context.getResources().getString(R.string.weituo_change_account_tip), yybName, BaseAccount.maskAccountPrefix(accountId));
            } else {
                return context.getResources().getString(R.string.weituo_change_common_tip);
            }
        }
        return "";
    }

    /**
     * Does nothing unless logout is true. The enabled-state type picks the request: 0 sends the
     * silent variant, 1 the notice variant, 2 both in that order, and any other value sends none.
     */
    private static void requestLogoutHsAccount(boolean logout) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(logout ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 87051, new Class[]{boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (!logout) {
            return;
        }
        final int type = WTModuleManager.getInstance().getAccountEnabledState();
        Log.i("NewWTModule", "requestLogoutHSAccount type is " + type);

        if (type == 0) {
            logoutHsAccountSilently();
        } else if (type == 1) {
            logoutHsAccountWithNotice();
        } else if (type == 2) {
            logoutHsAccountSilently();
            logoutHsAccountWithNotice();
        }
    }

    //登录的文案
    public static String getLoginTip(String yybName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybName}, null, changeQuickRedirect, true, 87001, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Context context = HXCommonContext.getContext();
        if (context != null) {
            // A non-empty yyb name fills the template; otherwise the generic logging-in text is
            // used. No context gives "".
            if (!TextUtils.isEmpty(yybName)) {
                return String.format(context.getResources().getString(R.string.weituo_login_new_tip), yybName);
            } else {
                return context.
                        getResources().getString(R.string.mytrade_logining);
            }
        }
        return "";
    }

    /**
     * Like getLoginTip, but the template also shows the account masked by
     * BaseAccount.maskAccountPrefix and needs both values present; otherwise the generic text is
     * used.
     */
    public static String getLoginTipWithAccount(String accountId, String yybName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountId, yybName}, null, changeQuickRedirect, true, 87000, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Context context = HXCommonContext.getContext();
        if (context != null) {
            if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(yybName)) {
                return String.format(context.getResources().getString(R.string.weituo_login_tip),
                        yybName, BaseAccount.maskAccountPrefix(accountId));
            } else {
                return context.
                        getResources().getString(R.string.mytrade_logining);
            }
        }
        return "";
    }

    /**
     * Registers the 2681/1817 native request with false, then sends the same target in the
     * background with "area=china". logoutHsAccountWithNotice differs only by registering with
     * true; in both, registration comes before the send.
     */
    private static void logoutHsAccountSilently() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87052, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        WTModuleManager.getInstance().addSpecialNativeRequest(2681, 1817, false);
        TradeRequestBuilder.create(false).setRequestTarget(2681, 1817, -1, "area=china").setRequestInBackground(true).send();
    }

    public static void resetAccountManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87054, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        WeituoAccountUtils.resetAccountManager();
    }

    /**
     * Also called by logoutAllTradeAccounts before it checks for an account, so these caches are
     * cleared even when no account is found.
     */
    public static void clearAccountCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87055, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        WeituoAccountUtils.clearAccountCache();
    }

    /**
     * Logs out while keeping tokens, then resets the risk, priority-dialog and RZRQ BS point
     * state, sets WeituoAguMoniManager's type to 0, and turns off the login component. It
     * navigates only when the current frame is a trade module frame: to the login frame with no
     * logged-in account, else to frame 2602.
     */
    public static void resetTradeState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87044, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        logoutAndClear(false);
        noOp();
        WeituoRiskManager.getInstance().resetPendingState();
        PriorityDialogManager.getInstance().reset();
        RZRQBSPointDRCJManager.getInstance().clearAccounts();
        WeituoAguMoniManager.getInstance().setMoniType(0);
        WeituoLoginComponentManager.getInstance().setNeedShowLoginComponent(false);

        if (isTradeModuleFrame()) {
            if (!WeituoAccountUtils.hasLoggedInAccount()) {
                gotoLoginFrame();
            } else {
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2602));
            }
        }
    }

    /**
     * Same reset as resetTradeState, but it first stops the TCP processor and applies the direct
     * trade log switch, which reads the latest account, ahead of logoutAndClear. It always
     * navigates, sending temp users, and users without a logged-in account, to the login frame.
     */
    public static void logoutAndGotoLogin(boolean clearToken) {
        Object[] args = {new Byte(clearToken ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 87042, new Class[]{boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        WTModuleManager.getInstance().stopTcpProcessor();
        applyDirectTradeLogSwitch();
        logoutAndClear(clearToken);
        noOp();
        WeituoRiskManager.getInstance().resetPendingState();
        PriorityDialogManager.getInstance().reset();
        RZRQBSPointDRCJManager.getInstance().clearAccounts();
        WeituoAguMoniManager.getInstance().setMoniType(0);
        WeituoLoginComponentManager.getInstance().setNeedShowLoginComponent(false);
        // A temporary user always goes to the login frame, even when accounts are still logged in.
        if (TradeProxy.isTempUser() || !WeituoAccountUtils.hasLoggedInAccount()) {
            gotoLoginFrame();
        } else {
            TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2602));
        }
    }

    /**
     * Unlike logoutAndGotoLogin, it has no PatchProxy check, leaves RZRQBSPointDRCJManager's
     * accounts alone, and goes to frame 2602 whatever the login state.
     */
    public static void logoutAndNavigate(boolean clearToken) {
        WTModuleManager.getInstance().stopTcpProcessor();
        logoutAndClear(clearToken);
        noOp();
        WeituoRiskManager.getInstance().resetPendingState();
        PriorityDialogManager.getInstance().reset();
        WeituoAguMoniManager.getInstance().setMoniType(0);
        WeituoLoginComponentManager.getInstance().setNeedShowLoginComponent(false);
        TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2602));
    }

    private static void gotoLoginFrame() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87045, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2601));
    }

    private static void logoutHsAccountWithNotice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87053, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        WTModuleManager.getInstance().addSpecialNativeRequest(2681, 1817, true);
        TradeRequestBuilder.create(false).setRequestTarget(2681, 1817, -1, "area=china").setRequestInBackground(true).send();
    }

    /**
     * Delegates to requestData; getDrcjBsPoints calls it only for a logged-in account once the
     * module is ready.
     */
    public static void requestBsPointData(WTDataUpdateListener processorListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{processorListener}, null, changeQuickRedirect, true, 87030, new Class[]{WTDataUpdateListener.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        WeituoSingleNetWorkClientManager.getInstance().requestData(processorListener);
    }

    /**
     * Tests the 0x20 and 0x40 bits that parseStockSearchResult sets from the second and third flag
     * characters. Example: 41 has 0x20 set, so true; 9 has neither bit, so false.
     */
    public static boolean isHkOrUsStockType(int stockType) {
        if (((stockType & 0x20) == 32) || ((stockType & 0x40) == 64)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the two bits to a small mask: 0x20 gives 1, 0x40 gives 2, and both together give 3.
     * Example: 97 (0x61) has both bits and returns 3.
     */
    public static int getStockTypeFlags(int stockType) {
        int flags = 0;
        //港股
        if ((stockType & 0x20) == 32) {
            flags |= 1;
        }
        //美股
        if ((stockType & 0x40) == 64) {
            flags |= 2;
        }
        return flags;
    }

    /**
     * Trims, then caps at eight characters: a longer name keeps its first seven and gains "...",
     * so "ABCDEFGHIJ" becomes "ABCDEFG...", while a name of exactly eight stays whole. Length
     * counts UTF-16 units, and null or empty gives "".
     */
    public static String truncateStockName(String stockName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockName}, null, changeQuickRedirect, true, 87059, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(stockName)) {
            return EMPTY_STRING;
        }
        String name = stockName.trim();
        int limitLen = 8;
        int subLen = limitLen - 1;
        return name.length() > limitLen ? (name.substring(0, subLen) + "...") : name;
    }

    /**
     * True only when the latest account's qsId is one of HkUsQsConfig.qsIdsHelpOnly and
     * StockMarketUtils.isHkUsStock accepts the stock; no account gives false.
     */
    public static boolean isHkUsStockForAccount(EQBasicStockInfo eqBasicStockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eqBasicStockInfo}, null, changeQuickRedirect, true, 87092, new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        final BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            for (String qsId : HkUsQsConfig.qsIdsHelpOnly) {
                if (StockMarketUtils.isHkUsStock(eqBasicStockInfo) && (TextUtils.equals(qsId, account.getQsId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs out the foreign account first, then navigates to frame 2628 whether or not there was
     * one.
     */
    public static void gotoForeignAccount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87046, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        logoutForeignAccount();
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2628));
    }

    /**
     * Acts only when getLatestAccount(3) finds an account: the type-3 accounts are cleared
     * locally, then a background 2681/1817 request with "area=foreign" is sent.
     */
    public static void logoutForeignAccount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87047, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(3);
        if (baseAccount == null) {
            return;
        }
        WeituoAccountUtils.clearType3Accounts();
        TradeRequestBuilder.create(false).setRequestTarget(2681, 1817, -1, "area=foreign").setRequestInBackground(true).send();
    }

    /**
     * Binding and account caches are cleared unconditionally. The rest runs only when
     * getLatestAccount(119) finds an account: the HS logout request, the local logout of all
     * accounts, and a foreign-area request that passes -2 where logoutForeignAccount passes -1.
     */
    public static void logoutAllTradeAccounts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87048, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        YKBindingAccountsManager.getInstance().clearUserBinding(TradeProxy.getUserId());
        clearAccountCache();
        if (WeituoAccountUtils.getLatestAccount(119) == null) {
            return;
        }
        requestLogoutHsAccount(true);
        WeituoAccountUtils.logoutAllAccounts();
        TradeRequestBuilder.create(false).setRequestTarget(2681, 1817, -2, "area=foreign").setRequestInBackground(true).send();
    }

    /**
     * True when table 2 has no cache model. Otherwise true only when the cache time is after the
     * reset time and the current time is not, as WeituoDateTimeManager.isAfterResetTime judges;
     * getRzrqBsPoints reads the cache only when this is false.
     */
    private static boolean isRzrqCacheUsable(BaseAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 87034, new Class[]{BaseAccount.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        RZRQCacheManager.RZRQCacheDataModel cacheModel = RZRQCacheManager.getInstance().getDataModel(account, 2);
        boolean isUsable = true;
        if (cacheModel != null) {
            long cacheTime = cacheModel.getCacheTime();
            isUsable = WeituoDateTimeManager.getInstance().isAfterResetTime(cacheTime)
                    && !WeituoDateTimeManager.getInstance().isAfterResetTime(WeituoDateTimeManager.getInstance().getCurrentTimeMillis());
        }
        return isUsable;
    }

    /**
     * True only when user info exists and its iswt field is exactly "0"; missing user info means
     * not forbidden.
     */
    public static boolean isTradeForbiddenUser() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87095, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        UserInfo userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
        if (userInfo != null && "0".equals(userInfo.getIswt())) {
            return true;
        }
        return false;
    }

    /**
     * For a forbidden user it shows a cancelable notice on the current activity and returns true
     * so the caller can stop; the positive button only dismisses. Otherwise it returns false and
     * shows nothing.
     */
    public static boolean checkTradeForbidden() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87096, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (isTradeForbiddenUser()) {
            new CustomDialog.Builder(TradeProxy.getCurrentActivity())
                    .setTitleRes(R.string.dialog_title_tishi)
                    .setMessageRes(R.string.ifind_trade_forbid_tips)
                    .setCancelable(true)
                    .setOutsideCancelable(true)
                    .setPositiveButtonRes(R.string.exit_dialog_commit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 87107, new Class[]{DialogInterface.class, int.class}, void.class);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    }).create().show();
            return true;
        }
        return false;
    }

    /**
     * Bounds by rangeType: 0 excludes both ends, 1 includes min only, 2 includes max only, and any
     * other value includes both. Example: price 5 with min 5 and max 10 gives false for 0 and 2,
     * and true for 1 and 3.
     */
    public static boolean isInRange(double price, double min, double max, int rangeType) {
        if (rangeType == 0) {
            if ((price > min) && (price < max)) {
                return true;
            }
        } else if (rangeType == 1) {
            if ((price >= min) && (price < max)) {
                return true;
            }
        } else if (rangeType == 2) {
            if ((price > min) && (price <= max)) {
                return true;
            }
        } else {
            if ((price >= min) && (price <= max)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each sensitive word is used as a regular expression in replaceAll, and every match becomes a
     * single "*" whatever its length: with the word "bc", "abcd" becomes "a*d". A word containing
     * regex metacharacters such as "." matches more than its literal text.
     */
    public static String maskFlagWords(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 87056, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(msg)) {
            String[] flagWords = WTFlagManager.getInstance().getSensitiveWords();
            if (flagWords != null) {
                for (String flag : flagWords) {
                    msg = msg.replaceAll(flag, "*");
                }
            }
        }
        return msg;
    }

    /**
     * Matches only the three ids 2370, 2372 and 2373, compared as exact strings; null gives false.
     */
    public static boolean isSpecialFrame(String jumpFrame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpFrame}, null, changeQuickRedirect, true, 87013, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (jumpFrame == null) return false;
        return TextUtils.equals(jumpFrame, "2370") || TextUtils.equals(jumpFrame, "2372")
                || TextUtils.equals(jumpFrame, "2373");
    }

    /**
     * Non-exact search: returns the first index whose value is above value, as searchIndexWithMode
     * works it out.
     */
    public static int searchIndex(int startIndex, int endIndex, double[] dataArray, double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startIndex, endIndex, dataArray, value}, null, changeQuickRedirect, true, 87093, new Class[]{int.class, int.class, double[].class, double.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return searchIndexWithMode(startIndex, endIndex, dataArray, value, false);
    }

    // 在升序数组的 [startIndex, endIndex] 中二分查找 value；非精确模式下返回首个越过 value 的位置
    public static int searchIndexWithMode(int startIndex, int endIndex, double[] dataArray, double value, boolean isFindExactly) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startIndex, endIndex, dataArray, value, new Byte(isFindExactly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 87094, new Class[]{int.class, int.class, double[].class, double.class, boolean.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The range must lie inside the array with 0 <= startIndex <= endIndex, or the result is
        // -1. Example, non-exact, [1, 3, 5] over 0..2 for 4: mid 1 holds 3, which is below 4, and
        // the next value 5 is above it, so 2 is returned.
        if (dataArray != null && startIndex >= 0 && endIndex >= startIndex && endIndex < dataArray.length) {
            while (startIndex <= endIndex) {
                int mid = (startIndex + endIndex) >>> 1;
                double midValue = dataArray[mid];
                boolean searchRight;
                if (midValue < value) {
                    searchRight = true;
                } else if (midValue > value) {
                    searchRight = false;
                } else {
                    if (midValue != 0.0 && midValue == value) {
                        return mid;
                    }
                    // 相等或含 NaN 时按位比较，区分 0.0 与 -0.0
                    long midBits = Double.doubleToLongBits(midValue);
                    long valueBits = Double.doubleToLongBits(value);
                    if (midBits == valueBits) {
                        return mid;
                    }
                    // With unequal bit patterns, -0.0 orders before 0.0 and NaN after every
                    // number, the same order Double.compare uses.
                    searchRight = midBits < valueBits;
                }
                if (searchRight) {
                    // Moving past either end of the array, not of the range, gives -1: searching
                    // for 9 in [1, 3, 5] reaches mid 2, the last index, and returns -1.
                    if (mid == dataArray.length - 1) {
                        return -1;
                    }
                    if (!isFindExactly && dataArray[mid + 1] > value) {
                        return mid + 1;
                    }
                    startIndex = mid + 1;
                } else {
                    if (mid == 0) {
                        return -1;
                    }
                    // Non-exact, moving left: when the previous value is already below value, mid
                    // holds the first value above it and is returned.
                    if (!isFindExactly && dataArray[mid - 1] < value) {
                        return mid;
                    }
                    endIndex = mid - 1;
                }
            }
            // An exact-mode miss encodes the insertion point as ~startIndex, that is -(insertion
            // point) - 1, as Arrays.binarySearch does. Example: 4 in [1, 3, 5] ends with
            // startIndex 2 and returns -3.
            return ~startIndex;
        }
        return -1;
    }

    /**
     * Colours and writes a percentage. Zero uses the neutral colour, a positive value uses red
     * with "+" added unless the text already starts with one, and a negative value uses blue. The
     * number is rewritten by CommonUtils.formatNumericString except when it is already signed,
     * where the text is kept as given. Empty or non-numeric text shows "—" in the neutral colour,
     * and a null TextView returns at once.
     */
    public static void setProfitTextColor(TextView tv, String change_per, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tv, change_per, context}, null, changeQuickRedirect, true, 87083, new Class[]{TextView.class, String.class, Context.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (tv == null) {
            return;
        }
        final String changePercentStr = change_per;//收益率百分比
        if (!TextUtils.isEmpty(changePercentStr) && StringUtils.isNumeric(changePercentStr)) {
            final Double changePercent = Double.parseDouble(changePercentStr);

            if (changePercent == 0) {
                tv.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_wt_qsname_text_color));
                change_per = CommonUtils.formatNumericString(changePercentStr);
                //涨幅大于0，设置成红色
            } else if (changePercent > 0) {
                tv.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_new_red));
                if (!changePercentStr.startsWith("+")) {
                    change_per = "+" + CommonUtils.formatNumericString(changePercentStr);
                } else {
                    change_per = changePercentStr;
                }
            } else {
                //涨幅小于0，设置成蓝色
                tv.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
                change_per = CommonUtils.formatNumericString(changePercentStr);
            }
            tv.setText(change_per);
        } else {
            tv.setText("—");
            tv.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_wt_qsname_text_color));
        }
    }

    /**
     * Integer text parses directly; other numeric text goes through Float and is truncated toward
     * zero, so "12.9" gives 12 and "-3.7" gives -3; anything else gives 0.
     */
    public static int parseIntOrFloat(String numberStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{numberStr}, null, changeQuickRedirect, true, 87073, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (StringUtils.isInt(numberStr)) {
            return Integer.valueOf(numberStr);
        } else if (StringUtils.isNumeric(numberStr)) {
            float number = Float.valueOf(numberStr);
            return (int) number;
        } else {
            return 0;
        }
    }

    /**
     * Records the page type and the time it was set in the shared pageInfo; getPageType only logs
     * that stored value and computes its own result.
     */
    public static void setPageType(int loginY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{loginY}, null, changeQuickRedirect, true, 87010, new Class[]{Integer.TYPE}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        pageInfo.updatePage(loginY);
    }

    /**
     * Derives the type from the latest account in this order: RZRQ classes 5, accounts
     * HkUsLoginTradeConfigDataManager.isConfigAccount accepts 10, other AbsAccountHKUS accounts
     * through getHkUsPageType, and AccountMoni 8, or 5 when MoniChaoguUtil.isRzrqAccount holds.
     * AccountSDK gives 9 and anything else 4. The config check precedes the AbsAccountHKUS test,
     * so an accepted account gets 10 and never reaches getHkUsPageType.
     */
    public static int getPageType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87007, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int loginY = PAGE_TYPE_4;
        final BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo) {
            loginY = PAGE_TYPE_5;
        } else if (HkUsLoginTradeConfigDataManager.getInstance().isConfigAccount(account)) {
            loginY = PAGE_TYPE_10;
        } else if (account instanceof AbsAccountHKUS) {
            loginY = getHkUsPageType((AbsAccountHKUS) account);
        } else if (account instanceof AccountMoni) {
            if (!MoniChaoguUtil.isRzrqAccount(account)) {
                loginY = PAGE_TYPE_EIGHT_ALT;
            } else {
                loginY = PAGE_TYPE_5;
            }
        } else if (account instanceof AccountSDK) {
            loginY = PAGE_TYPE_9;
        } else {
            loginY = PAGE_TYPE_4;
        }
        Log.d(TAG, "last pageType = " + pageInfo.getPageType() + " | current pageType = " + loginY);
        return loginY;
    }

    /**
     * forceLoginFrame wins first and is cleared, so only the next call goes to 2601. Then
     * AccountHK and AccountUS take their action from HkUsJumptoWeituoManager, RZRQ classes get
     * 2890, AccountMoni 2697, AccountHS 2635, and anything else, including no account, 2602. The
     * instanceof tests run in this order, so a class matching several takes the first.
     */
    public static EQGotoFrameAction getHomeFrameAction() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 87009, new Class[]{}, EQGotoFrameAction.class);
        if (proxyResult.isSupported) {
            return (EQGotoFrameAction) proxyResult.result;
        }
        EQGotoFrameAction frameAction = null;
        if (forceLoginFrame) {
            forceLoginFrame = false;
            return new EQGotoFrameAction(0, 2601);
        }
        final BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account instanceof AccountHK || account instanceof AccountUS) {
            return HkUsJumptoWeituoManager.getAccountFrameAction(account);
        } else if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo) {
            frameAction = new EQGotoFrameAction(0, 2890);
            Log.d(TAG, "跳转到融资融券首页");
        } else if (account instanceof AccountMoni) {
            frameAction = new EQGotoFrameAction(0, 2697);
            Log.d(TAG, "跳转到模拟交易首页");
        } else if (account instanceof AccountHS) {
            frameAction = new EQGotoFrameAction(0, 2635);
            Log.d(TAG, "跳转到A股首页");
        } else {
            frameAction = new EQGotoFrameAction(0, 2602);
            Log.d(TAG, "跳转到委托登录");
        }
        return frameAction;
    }

    /**
     * Page type plus the SystemClock.elapsedRealtime time it was last set; elapsedRealtime counts
     * from boot and does not jump when the wall clock is changed.
     */
    public static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int pageType = PAGE_TYPE_NONE;//用户登录时所在的页面
        private long updateTime = 0L;

        public long getUpdateTime() {
            return updateTime;
        }

        public int getPageType() {
            return pageType;
        }

        public void updatePage(int pageType) {
            // This PatchProxy check only uses isSupported to skip the update; the returned result
            // is not read.
            if (PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 87108, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.pageType = pageType;
            updateTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Shared instance written by setPageType and read for logging in getPageType; it starts at
     * PAGE_TYPE_NONE with time 0.
     */
    public static PageInfo pageInfo = new PageInfo();

    /**
     * Margin accounts give 3 whatever their market; otherwise AccountHK gives 6 and every other
     * HK/US account 7.
     */
    private static int getHkUsPageType(@NonNull AbsAccountHKUS account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 87008, new Class[]{AbsAccountHKUS.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (account.isMarginAccount()) {
            return PAGE_TYPE_THREE_ALT;
        } else if (account instanceof AccountHK) {
            return PAGE_TYPE_6;
        } else {
            return PAGE_TYPE_7;
        }
    }

    /**
     * Keep-login runs on token login, so a broker on the token-login-unsupported list is left out.
     */
    public static boolean isExcludedQs(String qsId) {
        return WTFlagManager.getInstance().isQsSupported(WTFlagManager.KEY_TOKEN_LOGIN_UNSUPPORT_QS_LIST, qsId, false);
    }

    /**
     * Temporary accounts and simulated accounts are not kept logged in.
     */
    public static boolean isExcludedAccount(BaseAccount account) {
        return account == null || account.isTmpAccount() || account instanceof AccountMoni;
    }

    /**
     * Keep-login is forbidden while the server's keep-trade flag is off.
     */
    public static boolean isKeepLoginForbidden() {
        return !WTFlagManager.getInstance().isTradeKeepEnabled();
    }

    /**
     * The re-login tip follows the keep-trade online switch; only "1" turns it on.
     */
    public static boolean isLoginTipEnabled() {
        return "1".equals(WTFlagManager.getInstance().getTradeKeepOnlinePoint());
    }

    /**
     * 登录组件是否停用；没有下发此设置的地方，默认启用
     */
    private static boolean loginComponentDisabled = false;

    /**
     * 新下单模式的开关与请求标记；没有下发此设置的地方，默认关闭，新下单只由页面列表决定
     */
    private static boolean newTradeEnabled = false;
    private static boolean newTradeRequested = false;

    public static boolean isLoginComponentDisabled() {
        return loginComponentDisabled;
    }

    public static boolean isNewTradeEnabled() {
        return newTradeEnabled;
    }

    public static boolean isNewTradeRequested() {
        return newTradeRequested;
    }

    /**
     * 期望登录账号缓存的开关：关闭时不读取记住的账号；没有下发此设置的地方，默认不关闭（参数未使用）
     */
    private static boolean expectedAccountCacheDisabled = false;

    public static boolean isCacheDisabled(String key) {
        return expectedAccountCacheDisabled;
    }

    /**
     * A trade uuid is usable when it is present and not blank.
     */
    public static boolean isValidUuid(String uuid) {
        return uuid != null && uuid.trim().length() > 0;
    }

    /**
     * Shows a short toast on the main thread with the current context.
     */
    public static void showMessage(String message) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showTextToastOnMain(TradeProxy.getContext(), message, 2000);
        }
    }
}

/*
 * Decides whether a watchlist entry for kaihu or shipan should show, and fetches per-user data to
 * fill it. requestData checks a stored per-user fetch time and a cache file. If either is stale or
 * missing, it deletes the cache and fetches the URL on HexinThreadPool; otherwise it replays the
 * cached response on the caller's thread. Both paths go through isResponseValid and then
 * parseResultData, which reports to the one Callback set through setCallback.
 * isSupportZxTradeLogin gates the entry, setClosedByUser stores a per-user dismissal, and
 * reportCbas sends statistics events.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.newuser.NewUserRecommandUtil;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 开户/试盘入口管理类
 */

public class ZxTradeLoginMgr {
    private static final String logTag = "ZxTradeLoginMgr";

    /**
     * Every method first calls PatchProxy.proxy with this field. When the result's isSupported is
     * true, the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type codes read only by reportCbas to choose the page-name suffix and jump target.
     */
    private static final int TYPE_KAIHU = 0;
    private static final int TYPE_SHIPAN = 1;

    /**
     * 自选股数需超过此值
     */
    private static final int MIN_TRADE_ACCOUNT_COUNT = 5;

    /**
     * Per-user cache name; for example, user id "123" gives "zx_trade_login_123.txt".
     */
    private static final String cacheFileNameFormat = "zx_trade_login_%s.txt";
    /**
     * JSON keys read by isResponseValid and parseResultData; qsList entries are checked for
     * isTrade.
     */
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_DATA = "data";
    private static final String KEY_IS_KAIHU = "isKaihu";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";
    private static final String KEY_QS_LIST = "qsList";
    private static final String KEY_IS_TRADE = "isTrade";

    /**
     * Result codes passed to Callback.handleData by parseResultData.
     */
    public static final int RESULT_NOT_TRADABLE = 0;
    public static final int RESULT_TRADABLE = 1;

    /**
     * Action codes for reportCbas: SHOW and CLOSE send a function event, JUMP sends a page-jump
     * event, and any other value sends nothing.
     */
    public static final int CBAS_SHOW = 0;
    public static final int CBAS_CLOSE = 1;
    public static final int CBAS_JUMP = 2;


    /**
     * Holds at most one listener; a later setCallback replaces it, and parse results arriving
     * after clearCallback are dropped.
     */
    private Callback callback;


    /**
     * Called with the title and content from the response data. It runs on a pool thread after a
     * network fetch, or on the requestData caller's thread when the result is replayed from cache.
     */
    public interface Callback {
        void handleData(int result, String title, String content);
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static final ZxTradeLoginMgr instance = new ZxTradeLoginMgr();

        private SingletonHolder() {
        }
    }

    public static ZxTradeLoginMgr getInstance() {
        return SingletonHolder.instance;
    }

    private ZxTradeLoginMgr() {

    }

    /**
     * 构建开户/试盘校验请求的URL
     */
    private String buildRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87472, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // baseUrl is used as a format string taking the user id and then the version suffix. A
        // null return makes the fetch task stop without a request.
        String baseUrl = TradeProxy.getUrlByKey("zx_trade_login_url", true);
        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Log.d("AM_WEITUO", logTag + "buildRequestText failed, userid is empty");
            return null;
        }
        return String.format(baseUrl, userId, getDeviceIdSuffix());
    }

    /**
     * 判断接口返回数据的status code
     */
    private boolean isResponseValid(String response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 87470, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // has(error_code) is checked because optInt would read a missing code as 0 and let it
            // pass. A data member is also required.
            if (jsonObject.has(KEY_ERROR_CODE) && jsonObject.optInt(KEY_ERROR_CODE) == 0 && jsonObject.has(KEY_DATA)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除缓存的文件
     */
    private void deleteCacheFile(String userid) {
        if (PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 87475, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileUtils.deleteCacheFile(HXCommonContext.getAppContext(), String.format(cacheFileNameFormat, userid));
    }

    /*
     * 获取版本号(去掉首字符)
     */
    private String getDeviceIdSuffix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87474, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Drops the first character of the version name; for example, "V5.10" becomes "5.10".
        return CommonUtils.getVersionName(HXCommonContext.getAppContext()).substring(1);
    }

    /**
     * 判断是否有缓存数据
     */
    private boolean hasCacheFile(String userid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 87469, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FileUtils.cacheFileExists(HXCommonContext.getAppContext(), String.format(cacheFileNameFormat, userid));
    }

    /**
     * 是否需要发送请求
     */
    private boolean isNeedRequestData(String userid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 87476, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The fetch time is stored per user under this key and set by saveCache.
        long lastUpdateTime = SPUtils.getLong(HXCommonContext.getAppContext(), "sp_name_zx_trade_login", String.format("sp_key_zx_trade_login_%s", userid));
        // A refetch happens when no time is stored (0), the time fails
        // WeituoDateTimeManager.isWithinDay, or the cache file is gone. All three must pass for
        // the cache to be reused.
        if (lastUpdateTime == 0 || !WeituoDateTimeManager.getInstance().isWithinDay(lastUpdateTime, true) || !hasCacheFile(userid)) {
            return true;
        }
        return false;
    }

    /**
     * 解析返回结果
     */
    private void parseResultData(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 87471, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty response returns without calling the callback.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optInt(KEY_ERROR_CODE);
            if (errorCode == 0) {
                JSONObject data = jsonObject.optJSONObject(KEY_DATA);
                // Only an exact value of 1 counts; a missing isKaihu reads as 0 and takes the
                // not-tradable branch.
                boolean isKaihu = (1 == data.optInt(KEY_IS_KAIHU));
                String content = data.optString(KEY_CONTENT);
                String title = data.optString(KEY_TITLE);
                if (isKaihu) {
                    // The first broker entry with isTrade equal to 1 sends RESULT_TRADABLE and
                    // ends parsing. If qsList is missing or no entry matches, the callback is not
                    // called at all.
                    JSONArray qsList = data.optJSONArray(KEY_QS_LIST);
                    if (qsList != null) {
                        for (int i = 0; i < qsList.length(); i++) {
                            // getJSONObject throws JSONException for an element that is not an
                            // object; the catch below then logs it and ends the scan.
                            JSONObject qs = qsList.getJSONObject(i);
                            // 存在一个券商可交易，就可以返回可交易
                            if (qs != null && qs.has(KEY_IS_TRADE) && 1 == qs.optInt(KEY_IS_TRADE)) {
                                Callback cb = callback;
                                if (cb != null) {
                                    cb.handleData(RESULT_TRADABLE, title, content);
                                }
                                return;
                            }
                        }
                    }
                } else {
                    // The not-tradable result is sent without looking at qsList.
                    Callback cb = callback;
                    if (cb != null) {
                        cb.handleData(RESULT_NOT_TRADABLE, title, content);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("AM_WEITUO", logTag + "parseResultData failed, JSONException... json=" + response);
        }

    }

    /**
     * 缓存结果
     */
    private void saveCache(String userid, String response) {
        if (PatchProxy.proxy(new Object[]{userid, response}, this, changeQuickRedirect, false, 87473, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The body is written before the time is stamped. isNeedRequestData needs both, so a stamp
        // without the file still forces a refetch.
        FileUtils.writeCacheString(HXCommonContext.getAppContext(), String.format(cacheFileNameFormat, userid), response);
        SPUtils.putLong("sp_name_zx_trade_login", String.format("sp_key_zx_trade_login_%s", userid), System.currentTimeMillis());
    }

    /**
     * 是否显示开户/试盘入口
     */
    public boolean isSupportZxTradeLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87477, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Temp users and a missing runtime data manager hide the entry before any other check
        // runs.
        if (TradeProxy.isTempUser()) {
            return false;
        }
        if (TradeProxy.getRuntimeDataManager() == null) {
            return false;
        }
        boolean zxTradeLoginOpen = TradeProxy.getRuntimeDataManager().isSwitchOpen();
        boolean isNewUser = NewUserRecommandUtil.isAccountTypeOne();
        Vector<StockInfo> myStocks = TradeProxy.getStockInfoVector();
        // More than MIN_TRADE_ACCOUNT_COUNT is required: 6 stocks pass, 5 fail, and a null list
        // fails.
        boolean isStocksNumValidate = (myStocks != null && myStocks.size() > MIN_TRADE_ACCOUNT_COUNT);
        // True only when getHsAccounts(true) returns no accounts.
        boolean isNoBindAccount = WeituoAccountManager.getInstance().getHsAccounts(true).size() <= 0;
        boolean isClosedByUser = isClosedByUser();
        Log.d("AM_WEITUO", String.format(
                "%s isSupportZxTradeLogin zxTradeLoginOpen=%s isNewUser=%s isNumValidate=%s isNoBindAccount=%s",
                logTag, zxTradeLoginOpen, isNewUser, isStocksNumValidate, isNoBindAccount));
        // All five conditions must hold; a dismissal by this user hides the entry even when the
        // rest pass.
        if (zxTradeLoginOpen && isNewUser && isStocksNumValidate && isNoBindAccount && !isClosedByUser) {
            return true;
        }
        return false;
    }

    /**
     * 跳转开户页
     */
    public void gotoKaihuPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87479, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Posts the frame jump to the main thread. The same page id is reported by reportCbas for
        // a kaihu CBAS_JUMP.
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2603));
    }

    /**
     * 跳转试盘页
     */
    public void gotoQsListPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87478, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Posts the frame jump to the main thread. The same page id is reported by reportCbas for
        // a shipan CBAS_JUMP.
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2012));
    }

    /**
     * 清除callback
     */
    public void clearCallback() {
        this.callback = null;
    }

    /**
     * 设置callback
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 请求数据
     */
    public void requestData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87468, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The id is final so the pool task caches under the id read here, even if the user changes
        // before it runs.
        final String userid = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userid)) {
            Log.d("AM_WEITUO", logTag + "requestData failed, userid is empty");
            return;
        }
        if (isNeedRequestData(userid)) {
            Log.d("AM_WEITUO", logTag + "requestData isNeedRequestData");
            // The old cache is removed before fetching. If the fetch fails or is invalid, no file
            // remains, hasCacheFile is false on the next call, and that call refetches.
            deleteCacheFile(userid);
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87483, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    String url = buildRequestText();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    String response = HttpUtils.fetchString(url);
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // Only a valid response is parsed and cached. The callback fires before the
                    // cache is written.
                    if (isResponseValid(response)) {
                        parseResultData(response);
                        saveCache(userid, response);
                    }
                }
            });
        } else {
            // isNeedRequestData already required the file, so the else branch runs only if the
            // file disappeared after that check. Resetting the time to 0 then forces a fetch on
            // the next call.
            if (hasCacheFile(userid)) {
                String cacheFileName = String.format(cacheFileNameFormat, userid);
                // The cache is read and parsed synchronously on the caller's thread.
                String cacheString = FileUtils.readCacheString(cacheFileName, HXCommonContext.getAppContext());
                if (isResponseValid(cacheString)) {
                    parseResultData(cacheString);
                }
            } else {
                // 删除上次拉取数据的时间
                SPUtils.putLong("sp_name_zx_trade_login", String.format("sp_key_zx_trade_login_%s", userid), 0);
            }
        }
    }

    /**
     * CBAS统计
     */
    public void reportCbas(int type, int action) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), Integer.valueOf(action)}, this, changeQuickRedirect, false, 87480, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The page name is built from the type and action. For example, TYPE_SHIPAN with
        // CBAS_CLOSE gives "zixuan_fzzx.shipan.close"; an unknown type keeps the bare
        // "zixuan_fzzx".
        String pageName = "zixuan_fzzx";
        if (type == TYPE_KAIHU) {
            pageName = pageName + ".kaihu";
        } else if (TYPE_SHIPAN == type) {
            pageName = pageName + ".shipan";
        }
        String elementId = "";
        switch (action) {
            case CBAS_SHOW:
                elementId = pageName + ".show";
                TradeCBASUtil.sendStandardFunctionCbas(0, elementId, null, false);
                break;
            case CBAS_CLOSE:
                elementId = pageName + ".close";
                TradeCBASUtil.sendStandardFunctionCbas(1, elementId, null, false);
                break;
            case CBAS_JUMP:
                // JUMP sends a fixed target name and page id for each known type. An unknown type
                // sends the bare page name with an empty id.
                String toPageName = pageName;
                String pageId = "";
                if (type == TYPE_KAIHU) {
                    pageId = String.valueOf(2603);
                    toPageName = "kaihu.kaihu";
                } else if (TYPE_SHIPAN == type) {
                    pageId = String.valueOf(2012);
                    toPageName = "shipan.qslist";
                }
                TradeCBASUtil.sendPageJumpCbas(toPageName, new CbasJumpPageModel(pageId));
                break;
            default:
                break;
        }
    }

    /**
     * 关闭后按账号记录
     */
    public void setClosedByUser() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87482, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String userid = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        // The dismissal is stored per user and nothing here clears it, so the entry stays hidden
        // for that user.
        SPUtils.putBoolean("sp_name_zx_trade_login", String.format("sp_key_zx_trade_login_close_%s", userid), true);
    }

    /**
     * 是否已经关闭
     */
    public boolean isClosedByUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87481, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String userid = TradeProxy.getUserId();
        // An empty user id counts as closed, which makes isSupportZxTradeLogin return false.
        if (TextUtils.isEmpty(userid)) {
            return true;
        }
        return SPUtils.getBoolean("sp_name_zx_trade_login", String.format("sp_key_zx_trade_login_close_%s", userid), false);
    }
}

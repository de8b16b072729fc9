/*
 * Keeps today's new-share subscription info per trading account in a map, a file in the app's
 * files directory and network requests, and queues the subscription dialogs through
 * PriorityDialogManager. handleAutoApplyStocksEvent posts message 1 to a main-thread handler,
 * which notifies listeners and, when an activity is in front, runs startAutoApplyStocksEvent. That
 * method either starts a request for the current account or, when info is already cached, queues
 * the allotment, payment and one-key apply dialogs. Results come back through
 * updateTodayApplyStockInfo, which merges, saves and posts message 1 again, so the same path then
 * queues the dialogs. Precondition "0" is removed when a request starts and added back once
 * dialogs are queued or message 3 arrives.
 */
package com.evtanix.ifind.weituo.apply.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.apply.ApplyAlertDialogView;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.cloudsync.CloudSyncApplyStatusManager;
import com.evtanix.ifind.weituo.apply.notification.WeituoApplyStockNoticeDataManager;
import com.evtanix.ifind.weituo.apply.subscribe.ApplyStockEntity;
import com.evtanix.ifind.weituo.apply.subscribe.OneKeyApplyStockDataManager;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.prioritydialog.IPriorityDialog;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.prioritydialog.WeituoPriorityDialog;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>AutoApplyStockManager</p>
 * <p>Description: 今日新股申购信息管理，负责申购信息的缓存、请求及相关弹窗的展示</p>
 */
public class AutoApplyStockManager {
    private static final String TAG = "AutoApplyStockManager";
    /**
     * Keyed by account key; margin entries carry an "_rzrq" suffix. Filled from the cache file on
     * construction, then by putInfoForAccount and putTodayApplyStockInfo.
     */
    private final Map<String, TodayApplyStockInfo> todayApplyStockInfoMap = new HashMap<>();
    /**
     * Holds one request per account, because requestTodayApplyStockIfNeeded only adds one after
     * findNetworkByAccount finds none or drops an expired one.
     */
    private final List<RequestTodayApplyStockNetwork> applyNetworkRequests = new ArrayList<>();
    /**
     * Called on the main thread from notifyListenersUpdated whenever message 1 is handled.
     */
    private final List<ApplyInfoUpdateListener> applyInfoUpdateListeners = new ArrayList<>();

    /**
     * The one-key apply dialog last built by showAutoApplyDialog; its button listener dismisses it
     * through this field.
     */
    private CustomDialog currentDialog;
    /**
     * With regularClicked, tells the dismiss listener whether a button closed the dialog. Android
     * posts the dismiss callback as a message, so flags set after dismiss() in the same click are
     * already set when it runs.
     */
    private boolean okClicked = false;
    private boolean regularClicked = false;
    /**
     * The file holds one JSON object: each key is a map key and each value is that entry's
     * toJson() written as a string.
     */
    private static final String TODAY_APPLY_STOCK_FILE_NAME = "today_apply_stock_info.txt";

    /**
     * 读取本地缓存的申购信息
     */
    private AutoApplyStockManager() {
        // Runs once, when the holder class is first initialised, so the file read happens on
        // whichever thread first calls getInstance.
        readInfoFromLocal();
        Log.debug("NewStockApply", TAG + " mAccountAutoApplyStockListMap size:  " + todayApplyStockInfoMap.size());
    }

    public static class AutoApplyStockManagerHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE lazily and only once, on first access to this
         * class from getInstance.
         */
        private static final AutoApplyStockManager INSTANCE = new AutoApplyStockManager();

        private AutoApplyStockManagerHolder() {}
    }

    /**
     * 获取实例,实例化
     *
     * @return AutoApplyStockManager
     */
    public static AutoApplyStockManager getInstance() {
        return AutoApplyStockManagerHolder.INSTANCE;
    }

    public interface ApplyInfoUpdateListener {
        /**
         * 申购信息发生变化时通知
         */
        void notifyTodayApplyStockInfoUpdate();
    }

    /**
     * 获取账户的申购信息
     *
     * @return 申购信息，账户为空或没有信息时为null
     */
    public TodayApplyStockInfo getTodayApplyStockInfo(String account, int targetType) {
        // An empty or null account returns null without touching the map.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        // targetType 2 selects the margin entry, so account "123" is looked up as "123_rzrq". Any
        // other type uses the key unchanged.
        if (targetType == 2) {
            account += "_rzrq";
        }
        return todayApplyStockInfoMap.get(account);
    }

    /**
     * 按存储的key获取申购信息，内部调用
     *
     * @param key 账户
     * @return TodayApplyStockInfo
     */
    TodayApplyStockInfo getInfoByKey(String key) {
        // No suffix is added; the caller must pass the stored key as is.
        return todayApplyStockInfoMap.get(key);
    }

    /**
     * 遍历寻找这个IPO请求
     */
    private RequestTodayApplyStockNetwork findNetworkByAccount(String account) {
        // Linear scan that returns the first request whose isRequestAccount matches, or null when
        // there is none.
        for (RequestTodayApplyStockNetwork network : applyNetworkRequests) {
            if (network.isRequestAccount(account)) {
                return network;
            }
        }
        return null;
    }

    /**
     * Bound to the main looper, so listener callbacks and dialog work run on the UI thread
     * whichever thread sends. Message 1 refreshes and starts the event, 2 cancels the request for
     * the account String in obj, and 3 adds precondition "0" back.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyListenersUpdated();
                    // Dialogs need a foreground activity; without one only the listeners are told.
                    if (TradeProxy.getCurrentActivity() != null) {
                        startAutoApplyStocksEvent();
                    }
                    break;
                case 2:
                    cancelNetworkRequest((String) msg.obj);
                    break;
                case 3:
                    PriorityDialogManager.getInstance().addPrecondition2("0");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 通知主线程处理申购事件
     */
    public void handleAutoApplyStocksEvent() {
        Log.debug("NewStockApply", TAG + " handleAutoApplyStocksEvent");
        // May be called from any thread; the work runs later on the main thread through message 1.
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * 判断是否是待中签状态
     */
    public boolean isZhongQianPending() {
        // False unless WeituoAccountUtils.isRzrqOrMoniSelected() holds. Then it is true only when
        // no apply is recorded by CloudSyncApplyStatusManager and a cached entry reports
        // isApplyAvailable; a missing entry gives false.
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            String key = ApplyCommUtil.getCurrentAccountKey();
            TodayApplyStockInfo info = todayApplyStockInfoMap.get(key);
            return !CloudSyncApplyStatusManager.getInstance().hasCurrentApplyStock()
                    && info != null && info.isApplyAvailable();
        }
        return false;
    }

    /**
     * IPO申购是否有待处理的提示
     */
    public boolean hasZhongQianTip() {
        // Same gate as isZhongQianPending, but the answer comes from refreshStatus(true) on the
        // current account's entry.
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            String key = ApplyCommUtil.getCurrentAccountKey();
            TodayApplyStockInfo info = todayApplyStockInfoMap.get(key);
            return info != null && info.refreshStatus(true);
        }
        return false;
    }

    /**
     * IPO申购是否有待处理的tip
     *
     * @param isFirstPage 是否首页
     * @return boolean
     */
    public boolean hasPendingTip(boolean isFirstPage) {
        // Gated on ApplyCommUtil.isHsOrRzrqAccount(). The first-page flag goes straight to
        // refreshStatus, and a missing entry gives false.
        if (ApplyCommUtil.isHsOrRzrqAccount()) {
            String key = ApplyCommUtil.getCurrentAccountKey();
            TodayApplyStockInfo stockInfo = todayApplyStockInfoMap.get(key);
            return stockInfo != null && stockInfo.refreshStatus(isFirstPage);
        }
        return false;
    }

    /**
     * 查询打新提示的信息
     *
     * @return 提示的消息
     */
    public String getApplyStockTips() {
        String tipText = "";
        if (ApplyCommUtil.isHsOrRzrqAccount()) {
            String key = ApplyCommUtil.getCurrentAccountKey();
            TodayApplyStockInfo stockInfo = todayApplyStockInfoMap.get(key);
            // Returns the empty string when there is no entry, no tip text, or
            // updateStockDataIfNeeded() reports that the data must be updated first.
            if (stockInfo != null && stockInfo.getTipText() != null && !stockInfo.updateStockDataIfNeeded()) {
                tipText = stockInfo.getTipText();
            }
        }
        Log.debug("NewStockApply", TAG + " getApplyStockTips=" + tipText);
        return tipText;
    }

    /**
     * 根据情况，可加入相应的dialog
     *
     * @param stockInfo 　本次信息
     */
    private void enqueueDialogsForInfo(TodayApplyStockInfo stockInfo) {
        // The allotment tip wins over the payment reminder, so at most one of the two is queued
        // per call.
        IPriorityDialog dialog = null;
        if (stockInfo.shouldShowZhongQianDialog()) {
            dialog = createZhongQianTipPriorityDialog(stockInfo);
        } else if (stockInfo.shouldShowZhongQianPayDialog()) {
            dialog = createZhongQianPayPriorityDialog(stockInfo);
        }
        if (dialog != null) {
            PriorityDialogManager.getInstance().insertPriorityDialog(dialog);
        }
        // Added even when no dialog was queued, which restores the precondition that
        // requestTodayApplyStockIfNeeded removed.
        PriorityDialogManager.getInstance().addPrecondition2("0");
    }

    /**
     * 根据情况，可加入一键申购dialog
     *
     * @param stockInfo 　本次信息
     */
    private void enqueueAutoApplyDialog(TodayApplyStockInfo stockInfo) {
        // createAutoApplyPriorityDialog is only called after the same checks its isValid repeats
        // at show time.
        if (shouldShowAutoApplyDialog(stockInfo)) {
            Log.debug("NewStockApply", " AutoApplyDialog ");
            IPriorityDialog dialog = createAutoApplyPriorityDialog(stockInfo);
            PriorityDialogManager.getInstance().insertPriorityDialog(dialog);
        }
    }


    /**
     * 判定是否展示申购dialog
     *
     * @param stockInfo 股票状态信息
     * @return 是否展示
     */
    private boolean shouldShowAutoApplyDialog(TodayApplyStockInfo stockInfo) {
        // Outside trading hours, or while updateStockDataIfNeeded() reports stale data, the dialog
        // is refused before any other check runs.
        if (!WeituoDateTimeManager.getInstance().isDuringTradingHours(true)
                || stockInfo.updateStockDataIfNeeded()) {
            return false;
        }
        // The dialog is suppressed when isNoticeChecked() returns true, whatever the local
        // variable name suggests.
        boolean isWorkdayNotNotified = WeituoApplyStockNoticeDataManager.getInstance().isNoticeChecked();
        boolean hasCurrentApply = CloudSyncApplyStatusManager.getInstance().hasCurrentApplyStock();
        // All four must hold: the entry allows the dialog, no page jump is pending, the notice
        // check is off and no apply is recorded by the cloud sync manager.
        return stockInfo.shouldShowAutoApplyDialog()
                && !hasRuntimeData()
                && !isWorkdayNotNotified
                && !hasCurrentApply;
    }

    /**
     * 是否jump到交易页面
     *
     * @return 存在待处理的跳转数据时为true
     */
    private boolean hasRuntimeData() {
        // True when the runtime data manager holds a pending stock or a pending page-jump action.
        // A null manager counts as no pending jump.
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (null != runtimeDataManager && null != runtimeDataManager.getTransStock()) {
            return true;
        } else if (null != runtimeDataManager && null != runtimeDataManager.getWeiTuoJumpPageAction()) {
            return true;
        }
        return false;
    }

    /**
     * 当前处于特定交易页面时不主动请求申购信息
     *
     * @return 是否为特定交易页面
     */
    private boolean isSpecialTradeType() {
        // True for two fixed values of TradeProxy.getIntEvent8(); startAutoApplyStocksEvent then
        // skips the request. 2651 is also the navigation id jumpToApplyPage uses for non-margin
        // accounts.
        int type = TradeProxy.getIntEvent8();
        return type == 2651
                || type == 2633;
    }

    /**
     * 跳转中签页面，区分普通账户与融资融券账户
     */
    private void jumpToApplyPage() {
        int navigationId;
        int pageId;
        // The page and navigation pair depends on the account kind. The statistics event is sent
        // first, then navigation is posted to the main thread.
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            pageId = 2884;
            navigationId = 2883;
        } else {
            pageId = 2652;
            navigationId = 2651;
        }
        TradeCBASUtil.sendOperateCbasAppend(1, "ipozhongqian.ok",
                new CbasJumpPageModel(String.valueOf(navigationId)), true);
        EQGotoPageNaviAction naviAction = new EQGotoPageNaviAction(1, pageId, navigationId);
        TradeProxy.runOnMainThread(naviAction);
    }

    /***
     * 取消账号的网络请求
     * @param account 交易账户
     */
    private void cancelNetworkRequest(String account) {
        // Does nothing when no request exists for the account; otherwise it cancels the request
        // and drops it so the next call can create a new one.
        RequestTodayApplyStockNetwork network = findNetworkByAccount(account);
        if (network != null) {
            network.cancelRequest();
            applyNetworkRequests.remove(network);
        }
    }

    /***
     * 申购信息根据account存入对应的表中
     * @param account 交易账户
     * @param stockInfo 单个用户的申购信息
     */
    private void putInfoForAccount(String account, TodayApplyStockInfo stockInfo) {
        // Empty accounts and null info are ignored without an error.
        if (TextUtils.isEmpty(account) || stockInfo == null) {
            return;
        }
        // The suffix follows the current account selection, not the type of stockInfo.
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            account = account + "_rzrq";
        }
        // An existing entry is merged in place rather than replaced, so dialogs already queued
        // with that object still see the stored instance.
        TodayApplyStockInfo info = todayApplyStockInfoMap.get(account);
        if (info == null) {
            todayApplyStockInfoMap.put(account, stockInfo);
        } else {
            info.mergeFrom(stockInfo);
        }
    }

    /***
     * 通知申购信息更新
     */
    private void notifyListenersUpdated() {
        // Listeners are called while the list lock is held.
        synchronized (applyInfoUpdateListeners) {
            if (applyInfoUpdateListeners.size() > 0) {
                for (ApplyInfoUpdateListener updateListener : applyInfoUpdateListeners) {
                    updateListener.notifyTodayApplyStockInfoUpdate();
                }
            }
        }
    }

    /**
     * Returns null when the text is not valid JSON or its "date" field is not exactly today's MMdd
     * string, so entries from other days are dropped on load.
     */
    private TodayApplyStockInfo parseTodayApplyStockInfo(String account, String strStymarket) {
        JSONObject jData;
        try {
            jData = new JSONObject(strStymarket);
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return null;
        }
        String curDate = WeituoDateTimeManager.getInstance().formatDate("MMdd", true);
        if (!TextUtils.equals(jData.optString("date"), curDate)) {
            return null;
        }
        TodayApplyStockInfo stockInfo;
        // The subclass is chosen from the key: any key containing "_rzrq" gets
        // RZRQTodayApplyStockInfo, every other key gets HSTodayApplyStockInfo.
        if (account.contains("_rzrq")) {
            stockInfo = new RZRQTodayApplyStockInfo();
        } else {
            stockInfo = new HSTodayApplyStockInfo();
        }
        stockInfo.fromJson(jData);
        return stockInfo;
    }

    /***
     * 读取本地存储的申购信息文件并解析，只保留当天的数据
     * @see #saveTodayApplyInfoToLocal()
     */
    private void readInfoFromLocal() {
        Log.debug("NewStockApply", TAG + " readAndParseTodayApplyInfoFormLocal");
        // Clearing first lets a reread replace the map instead of adding to it.
        todayApplyStockInfoMap.clear();
        File stockFile = new File(HXCommonContext.getAppContext().getFilesDir(), TODAY_APPLY_STOCK_FILE_NAME);
        String cacheData = null;
        if (stockFile.exists()) {
            cacheData = FileUtils.readString(stockFile);
        }
        // A missing or empty file leaves the map empty.
        if (TextUtils.isEmpty(cacheData)) {
            Log.debug("NewStockApply", TAG + " cacheData null  ");
            return;
        }
        try {
            JSONObject json = new JSONObject(cacheData);
            // Each value is itself JSON text, matching what saveTodayApplyInfoToLocal writes. A
            // bad value is skipped inside parseTodayApplyStockInfo, while an unreadable outer
            // object leaves the map empty.
            Iterator keys = json.keys();
            String key;
            while (keys.hasNext()) {
                key = (String) keys.next();
                TodayApplyStockInfo info = parseTodayApplyStockInfo(key, json.optString(key));
                if (info != null) {
                    todayApplyStockInfoMap.put(key, info);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /***
     * 按key直接存入申购信息
     * @param key 存储的key
     * @param stockInfo 申购信息
     */
    void putTodayApplyStockInfo(String key, TodayApplyStockInfo stockInfo) {
        // Replaces any entry under the key as given, adds no suffix and does not save.
        todayApplyStockInfoMap.put(key, stockInfo);
    }

    /***
     * 将申购信息存储到本地
     * @see #readInfoFromLocal()
     */
    void saveTodayApplyInfoToLocal() {
        Log.debug("NewStockApply", TAG + " saveTodayApplyInfoToLocal");
        // An empty map writes nothing, so the file keeps its previous contents.
        if (WeiTuoUtil.mapSize(todayApplyStockInfoMap) > 0) {
            JSONObject object = new JSONObject();
            // Empty keys and entries whose toJson() is null are left out. The whole file is
            // rewritten on each call.
            for (String account : todayApplyStockInfoMap.keySet()) {
                if (!TextUtils.isEmpty(account)) {
                    TodayApplyStockInfo info = todayApplyStockInfoMap.get(account);
                    JSONObject json = info.toJson();
                    if (null != json) {
                        try {
                            object.put(account, json.toString());
                        } catch (JSONException e) {
                            Log.printStackTrace(e);
                        }
                    }
                }
            }

            File stockFile = new File(HXCommonContext.getAppContext().getFilesDir(), TODAY_APPLY_STOCK_FILE_NAME);
            FileUtils.writeString(stockFile, object.toString());
            Log.debug("NewStockApply", TAG + " saveTodayApplyInfoToLocal " + object.toString());
        }
    }

    /**
     * 请求当前账户的今日申购信息
     */
    public void requestTodayApplyStock() {
        // Public entry point for requestTodayApplyStockIfNeeded.
        requestTodayApplyStockIfNeeded();
    }

    /**
     * 获取申购，已有未过期的请求时不重复请求
     */
    void requestTodayApplyStockIfNeeded() {
        // A null account key does nothing, and the precondition stays in place.
        String account = ApplyCommUtil.getCurrentAccountKey();
        if (account != null) {
            // Removed before any request starts; enqueueDialogsForInfo or message 3 adds it back.
            PriorityDialogManager.getInstance().removePreconditions2("0");
            RequestTodayApplyStockNetwork network = findNetworkByAccount(account);
            // A live request is left running. An expired one is cancelled and replaced, so for one
            // account a second call before expiry sends nothing.
            if (network != null) {
                if (network.isRequestExpired()) {
                    network.cancelRequest();
                    applyNetworkRequests.remove(network);
                    network = new RequestTodayApplyStockNetwork(account);
                    network.request();
                    applyNetworkRequests.add(network);
                }
            } else {
                network = new RequestTodayApplyStockNetwork(account);
                network.request();
                applyNetworkRequests.add(network);
            }
        }
    }

    /**
     * 更新账户的申购信息并保存到本地，当前账户时通知刷新
     *
     * @param account 账户
     */
    void updateTodayApplyStockInfo(String account, TodayApplyStockInfo stockInfo) {
        // Order matters: the merge must land before the save, and the notify comes last so the
        // handler reads the saved entry. Pass the account without the "_rzrq" suffix, because
        // putInfoForAccount adds it.
        putInfoForAccount(account, stockInfo);
        saveTodayApplyInfoToLocal();
        BaseAccount mAccount = WeituoAccountUtils.getLatestAccount(116);
        // Only a result for the latest account (getLatestAccount(116)) triggers the main-thread
        // refresh; results for other accounts are just stored.
        if (ApplyCommUtil.isHsOrRzrqAccount() && TextUtils.equals(account, mAccount.getAccount())) {
            messageHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Lets other classes in this package post messages 1 to 3 to the main-thread handler.
     */
    Handler getMessageHandler() {
        return messageHandler;
    }

    /***
     * 查看本地是否有保存数据，若没有则请求服务器数据
     */
    private void startAutoApplyStocksEvent() {
        Log.debug("NewStockApply", TAG + " startAutoApplyStocksEvent");
        if (ApplyCommUtil.isHsOrRzrqAccount()) {
            String account = ApplyCommUtil.getCurrentAccountKey();
            // With no cached entry, the code requests data; with one, it queues the dialogs.
            TodayApplyStockInfo stockInfo = todayApplyStockInfoMap.get(account);
            if (stockInfo == null) {
                if (!isSpecialTradeType()) {
                    // When the module file does not need a refresh, the subscription data is
                    // fetched through requestXinGu first. The request is sent in its callback
                    // whatever the callback flag says.
                    if (WTModuleFileManager.getInstance().needsRefresh()) {
                        requestTodayApplyStock();
                    } else {
                        WTModuleFileManager.getInstance().requestXinGu(false, new WTModuleFileManager.IXinGuDataReceiveListener() {
                            @Override
                            public void onRefresh(boolean isNeedRefreshData) {
                                requestTodayApplyStock();
                            }
                        });
                    }
                }
            } else {
                Log.debug("NewStockApply", TAG + " todayApplyStockInfo not null  " + stockInfo.toString());
                //判断是否满足dialog条件
                enqueueDialogsForInfo(stockInfo);
                enqueueAutoApplyDialog(stockInfo);
            }
        }
    }

    /**
     * 申购提示点击，拼接 cbas key 为：
     * pageId_dialog_ipo_shengou.[operate]
     *
     * @param operate 操作
     * @return key
     */
    private String getShengouCbasKey(String operate) {
        // With no page id and operate "ok", the key is "_dialog_ipo_shengou.ok".
        String pageId = TradeCBASUtil.getCurrentPageId();
        pageId = pageId == null ? "" : pageId;
        return String.format("%s_dialog_ipo_shengou.%s", pageId, operate);
    }

    /**
     * 申购tip，cbas key 为 pageId_dialog.[operate]
     *
     * @param operate 操作
     * @return key
     */
    private String getDialogCbasKey(String operate) {
        // For page id "P" and operate "ipojiaokuan", the key is "P_dialog.ipojiaokuan"; a null
        // page id becomes an empty prefix.
        String pageId = TradeCBASUtil.getCurrentPageId();
        pageId = pageId == null ? "" : pageId;
        return String.format("%s_dialog.%s", pageId, operate);
    }

    /**
     * 发送cbas统计信息
     *
     * @param key 统计的key
     * @param append 是否拼接页面cbas
     */
    private void recordCbasEvent(String key, boolean append) {
        // Sends type 0 with no jump model; append says whether the page's own statistics are
        // added.
        TradeCBASUtil.sendStandardFunctionCbas(0, key, null, append);
    }

    /**
     * 展示一键申购弹窗
     *
     * @param stockInfo 今日申购信息
     * @return 返回展示的Dialog
     */
    private Dialog showAutoApplyDialog(final TodayApplyStockInfo stockInfo) {
        Log.debug("NewStockApply", TAG + " showAutoApplyDialog");
        Activity weituoActivity = TradeProxy.getCurrentActivity();
        // Returns null when no activity is in front or the entry has no notify title, and no
        // dialog is shown.
        if (weituoActivity != null) {
            if (stockInfo.newStockNotifyTitle == null) {
                return null;
            }
            // Resets flags left from an earlier dialog so the new dismiss listener starts clean.
            okClicked = false;
            regularClicked = false;
            ApplyAlertDialogView applyView = (ApplyAlertDialogView) LayoutInflater.from(weituoActivity).
                    inflate(R.layout.alert_dialog_apply, null);
            applyView.setOnButtonClickListener(new ApplyAlertDialogView.OnButtonClickListener() {
                @Override
                public void onButtonClick(View v, int whichButton) {
                    // Button 0 starts the one-key apply. Button 1 records the regular-path event
                    // and jumps with screen 2 for margin accounts, or 1 otherwise.
                    currentDialog.dismiss();
                    switch (whichButton) {
                        case 0:
                            okClicked = true;
                            recordCbasEvent(getShengouCbasKey("ok"), false);
                            startOneKeyApply(stockInfo);
                            break;
                        case 1:
                            regularClicked = true;
                            String pageId = getShengouCbasKey("regular");
                            int xingu_dialog_regular = WeituoAccountUtils.isRzrqOrMoniSelected() ? 2885 : 2667;
                            CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(xingu_dialog_regular));
                            TradeCBASUtil.sendOperateCbasAppend(1, pageId, jumpPageModel, false);

                            WeituoJumpEntity entity = new WeituoJumpEntity(13, null);
                            int screen = 2;
                            if (!WeituoAccountUtils.isRzrqOrMoniSelected()) {
                                screen = 1;
                            }
                            JumpToSupportThirdqsControl.getInstance().jumpWithEntity(entity, screen);
                            break;
                    }
                }
            });
            String newStockNotifyContent = stockInfo.newStockNotifyContent;
            if (newStockNotifyContent != null) {
                applyView.setDialogContent(newStockNotifyContent);
            }

            currentDialog = HXDialogFactory.createStandardNoTitleDialog(weituoActivity, applyView);
            if (currentDialog == null) {
                return null;
            }
            currentDialog.setCanceledOnTouchOutside(false);
            currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only a dismiss with no button click counts as cancel and advances the queue;
                    // the ok path advances through startOneKeyApply on its failure branches.
                    if(!okClicked && !regularClicked) {
                        recordCbasEvent(getShengouCbasKey("quxiao"), false);
                        PriorityDialogManager.getInstance().processNext();
                    }
                    okClicked = false;
                    regularClicked = false;
                }
            });
            currentDialog.show();

            // The shown flag is saved to the file at once, so a restart the same day reads it back
            // with the entry.
            stockInfo.hasShowAutoApplyDialog = true;
            saveTodayApplyInfoToLocal();
            recordCbasEvent(getDialogCbasKey("shengou"), false);
            return currentDialog;
        } else {
            return null;
        }
    }

    /**
     * 跳转到一键申购完成页面
     */
    private void startOneKeyApply(TodayApplyStockInfo stockInfo) {
        // Margin accounts use a different page and dialog id pair.
        int pageId = 2637;
        int dialogId = 22524;
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            pageId = 2836;
            dialogId = 22546;
        }

        Context context = TradeProxy.getCurrentActivity();
        // Each early return calls processNext so the priority queue does not stall on this dialog.
        if (context == null || stockInfo == null) {
            PriorityDialogManager.getInstance().processNext();
            return;
        }
        final String stockListStr = ApplyCommUtil.buildOptimizeCtrlParams(stockInfo.autoStockList);
        // An empty parameter string from the stock list shows an error toast instead of the
        // process view.
        if (TextUtils.isEmpty(stockListStr)) {
            ToastUtil.showToast(context, context.getString(R.string.xingu_error_tip), 2000);
            PriorityDialogManager.getInstance().processNext();
            return;
        }
        final OneKeyApplyStockDataManager oneKeyApplyStockDataManager = OneKeyApplyStockDataManager.getInstance();
        final List<ApplyStockEntity> applyStocks = stockInfo.autoStockList;
        // The same list is passed as both arguments.
        oneKeyApplyStockDataManager.mergeApplyStocks(applyStocks, applyStocks);
        // Fixed three-slot quota array (Shanghai, Shenzhen); the last slot is always -1.
        final long[] eduLimits = new long[]{stockInfo.huLimit, stockInfo.shenLimit, -1L};
        OneKeyApplyStockDataManager.getInstance().showProcessView(stockInfo.autoStockList, context, eduLimits, stockInfo.hideEdu,
                pageId, dialogId, stockListStr, stockInfo.oneKeyResultDialogContent, null);
    }

    /**
     * 中签待缴款弹窗
     */
    private Dialog showZhongQianPayDialog(TodayApplyStockInfo stockInfo) {
        // Returns null with no activity in front or when inflation gives no view. The dialog is
        // 280dp wide and can't be closed by an outside touch.
        Context activity = TradeProxy.getCurrentActivity();
        if (activity != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.view_zhongqian_pay_dialog, null);
            if (contentView == null) {
                return null;
            }
            float width = activity.getResources().getDimension(R.dimen.dp_280);
            final CustomDialog payDialog = new CustomDialog(activity, R.style.JiaoYiDialog);
            payDialog.setContentView(contentView, new ViewGroup.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT));
            payDialog.setCanceledOnTouchOutside(false);
            if (!TextUtils.isEmpty(stockInfo.zqPayText)) {
                TextView promptText = contentView.findViewById(R.id.tv_zqpay_prompt);
                promptText.setText(Html.fromHtml((stockInfo.zqPayText)));
            }
            if (!TextUtils.isEmpty(stockInfo.zqPayStockStr)) {
                TextView stockText = contentView.findViewById(R.id.tv_zqpay_stocks);
                stockText.setText((stockInfo.zqPayStockStr));
            }
            // If either text is empty, the prompt view is hidden and the stock view shows the
            // fixed allotment text instead.
            boolean showStockText = WeiTuoUtil.allNotEmpty(stockInfo.zqPayText, stockInfo.zqPayStockStr);
            //模式2，不需要显示股票名称,仅显示中签文案
            if (!showStockText) {
                TextView promptText = contentView.findViewById(R.id.tv_zqpay_prompt);
                promptText.setVisibility(View.GONE);
                TextView stockText = contentView.findViewById(R.id.tv_zqpay_stocks);
                stockText.setText((activity.getResources().getString(R.string.apply_zhongqian_text)));
            }

            Button btn = contentView.findViewById(R.id.btn_zqpay_operate);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the cancel event with page statistics appended; dismissing then
                    // advances the queue through the dismiss listener.
                    recordCbasEvent("ipojiaokuan.quxiao", true);
                    payDialog.dismiss();
                }
            });

            payDialog.show();
            // Marked as shown before the listener is set, then saved so the reminder is not queued
            // again from the stored entry.
            stockInfo.hasShowZhongQianPayDialog = true;
            payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PriorityDialogManager.getInstance().processNext();
                }
            });

            saveTodayApplyInfoToLocal();
            recordCbasEvent(getDialogCbasKey("ipojiaokuan"), false);
            return payDialog;
        } else {
            return null;
        }
    }


    /**
     * 中签待处理提示弹窗
     */
    private Dialog showZhongQianTipDialog(TodayApplyStockInfo stockInfo) {
        Log.debug("NewStockApply", TAG + " showZhongQianTipDialog");
        // Same layout rules as the payment dialog, but with the roles swapped: when either text is
        // empty, the stock view is hidden and the prompt shows the fixed text.
        Context activity = TradeProxy.getCurrentActivity();
        if (activity != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.view_zhongqian_tip_dialog, null);
            if (contentView == null) {
                return null;
            }
            float screenW = activity.getResources().getDimension(R.dimen.dp_280);
            final CustomDialog tipDialog = new CustomDialog(activity, R.style.JiaoYiDialog);
            tipDialog.setContentView(contentView, new ViewGroup.LayoutParams((int) screenW, ViewGroup.LayoutParams.WRAP_CONTENT));
            tipDialog.setCanceledOnTouchOutside(false);

            contentView.findViewById(R.id.iv_operate_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel icon records its event; the dismiss listener then calls
                    // processNext.
                    recordCbasEvent("ipozhongqian.quxiao", true);
                    tipDialog.dismiss();
                }
            });
            if (!TextUtils.isEmpty(stockInfo.zqTipStockStr)) {
                TextView stockText = contentView.findViewById(R.id.tv_zqtip_stock);
                stockText.setText(stockInfo.zqTipStockStr);
            }
            if (!TextUtils.isEmpty(stockInfo.zqTipText)) {
                TextView promptText = contentView.findViewById(R.id.tv_zqtip_prompt);
                promptText.setText(stockInfo.zqTipText);
            }
            boolean showStockText = WeiTuoUtil.allNotEmpty(stockInfo.zqTipStockStr, stockInfo.zqTipText);
            //模式2，不需要显示股票名称,仅显示中签文案
            if (!showStockText) {
                TextView stockText = contentView.findViewById(R.id.tv_zqtip_stock);
                stockText.setVisibility(View.GONE);
                TextView promptText = contentView.findViewById(R.id.tv_zqtip_prompt);
                promptText.setText(activity.getResources().getString(R.string.apply_zhongqian_text));
            }
            Button btn = contentView.findViewById(R.id.btn_operate_detail);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, which advances the queue, then navigates to the allotment
                    // page.
                    tipDialog.dismiss();
                    jumpToApplyPage();
                }
            });
            tipDialog.show();
            // The flag is persisted by the save below, so the tip is not shown again from the same
            // stored entry.
            stockInfo.hasShowZhongQianDialog = true;
            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PriorityDialogManager.getInstance().processNext();
                }
            });
            saveTodayApplyInfoToLocal();
            recordCbasEvent(getDialogCbasKey("ipozhongqian"), false);
            return tipDialog;
        } else {
            return null;
        }
    }

    /**
     * 创建一键申购Dialog
     *
     * @param stockInfo TodayApplyStockInfo
     * @return 优先级弹窗，账户或申购信息为空时为null
     */
    private IPriorityDialog createAutoApplyPriorityDialog(final TodayApplyStockInfo stockInfo) {
        // Returns null without a latest account (getLatestAccount(116)) or without info. The
        // account is captured now and reused at show time.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        if (account == null || stockInfo == null) {
            return null;
        }
        return new WeituoPriorityDialog() {
            @Override
            public BaseAccount getAccount() {
                return account;
            }

            @Override
            public List<String> getPreconditionIds() {
                // Adds precondition "1" to the inherited list only for accounts that support the
                // quick counter.
                List<String> list = super.getPreconditionIds();
                if (account.isSupportQuickCounter()) {
                    //支持时追加前置弹窗依赖
                    list.add("1");
                }
                return list;
            }

            /**
             * 展示前重新判断是否仍需弹窗
             */
            @Override
            public boolean isValid() {
                // Rechecked when the dialog reaches the front, so a changed account or new data
                // can still cancel it.
                return WeituoAccountUtils.isValidAccount(account) &&
                        ApplyCommUtil.isHsOrRzrqAccount() && shouldShowAutoApplyDialog(stockInfo);
            }

            @Override
            public Dialog createDialog() {
                return showAutoApplyDialog(stockInfo);
            }

            @Override
            public int getPriority() {
                // The one-key dialog uses 12; the payment and allotment dialogs use 24.
                return 12;
            }
        };
    }

    /**
     * 创建待缴款Dialog
     *
     * @param stockInfo TodayApplyStockInfo
     * @return 优先级弹窗，账户或申购信息为空时为null
     */
    private IPriorityDialog createZhongQianPayPriorityDialog(final TodayApplyStockInfo stockInfo) {
        // Built like the one-key dialog, but with no preconditions and validity tied to
        // shouldShowZhongQianPayDialog().
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        if (account == null || stockInfo == null) {
            return null;
        }
        return new WeituoPriorityDialog() {

            @Override
            public BaseAccount getAccount() {
                return account;
            }

            /**
             * 展示前重新判断是否仍需弹窗
             */
            @Override
            public boolean isValid() {
                return WeituoAccountUtils.isValidAccount(account) &&
                        ApplyCommUtil.isHsOrRzrqAccount() && stockInfo.shouldShowZhongQianPayDialog();
            }

            @Override
            public Dialog createDialog() {
                return showZhongQianPayDialog(stockInfo);
            }

            @Override
            public int getPriority() {
                return 24;
            }

            @Override
            public List<String> getPreconditionIds() {
                return null;
            }
        };
    }

    /**
     * 创建待中签Dialog
     *
     * @param stockInfo TodayApplyStockInfo
     * @return 优先级弹窗，账户或申购信息为空时为null
     */
    private IPriorityDialog createZhongQianTipPriorityDialog(final TodayApplyStockInfo stockInfo) {
        // Mirrors the payment dialog, but validity depends on shouldShowZhongQianDialog() and it
        // shows the allotment tip.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        if (account == null || stockInfo == null) {
            return null;
        }
        return new WeituoPriorityDialog() {
            @Override
            public BaseAccount getAccount() {
                return account;
            }

            /**
             * 展示前重新判断是否仍需弹窗
             */
            @Override
            public boolean isValid() {
                return WeituoAccountUtils.isValidAccount(account) &&
                        ApplyCommUtil.isHsOrRzrqAccount() && stockInfo.shouldShowZhongQianDialog();
            }

            @Override
            public Dialog createDialog() {
                return showZhongQianTipDialog(stockInfo);
            }

            @Override
            public int getPriority() {
                return 24;
            }

            @Override
            public List<String> getPreconditionIds() {
                return null;
            }
        };
    }

    /**
     * 添加申购信息更新的监听
     *
     * @param listener ApplyInfoUpdateListener
     */
    public void addApplyInfoUpdateListener(ApplyInfoUpdateListener listener) {
        // Adding a listener already present is ignored, so each listener is notified once per
        // update.
        if (!applyInfoUpdateListeners.contains(listener)) {
            applyInfoUpdateListeners.add(listener);
        }
    }

    /**
     * 删除申购信息更新的监听，需要在不使用的时候移除监听
     *
     * @param listener ApplyInfoUpdateListener
     */
    public void removeApplyInfoUpdateListener(ApplyInfoUpdateListener listener) {
        // Removing a listener that was never added does nothing.
        if (applyInfoUpdateListeners.contains(listener)) {
            applyInfoUpdateListeners.remove(listener);
        }
    }

    /**
     * 新股申购帮助入口的红点是否显示；查询页打开帮助页后置为 false（持久的已读状态另存于 SP 的 apply_help_tips）
     */
    private boolean helpTipShow = true;

    public void setHelpTipShow(boolean show) {
        helpTipShow = show;
    }

    /**
     * 记录申购相关的点击事件（非融资融券首页中签点击）
     *
     * @param isFirstPage true表示第一页（主页）
     */
    public void saveFirstPageClientEvent(boolean isFirstPage) {
        // Passes false for the margin-index allotment click, so only the normal first-page or
        // allotment flags change.
        saveTodayApplyClientEvent(isFirstPage, false);
    }

    /**
     * 点击申购或中签申购时保存数据
     *
     * @param isFirstPage true表示第一页（主页）
     */
    public void saveTodayApplyClientEvent(boolean isFirstPage, boolean isRzrqIndexPageZhongqianClick) {
        Log.debug("NewStockApply", TAG + " saveTodayApplyClientEvent");
        if (ApplyCommUtil.isHsOrRzrqAccount()) {
            String account = ApplyCommUtil.getCurrentAccountKey();
            // Nothing is saved when the account is not HS or margin, or when it has no cached
            // entry.
            TodayApplyStockInfo stockInfo = todayApplyStockInfoMap.get(account);
            if (stockInfo != null) {
                if (isFirstPage) {
                    // The margin-index click is recorded only when the entry is an
                    // RZRQTodayApplyStockInfo. Otherwise the first page sets hasClickApply, and
                    // other pages set hasClickApplyZhongQian.
                    if (isRzrqIndexPageZhongqianClick) {
                        if (stockInfo instanceof RZRQTodayApplyStockInfo) {
                            ((RZRQTodayApplyStockInfo) stockInfo).hasClickedRzrqZhongQian = true;
                        }
                    } else if (!stockInfo.hasClickApply) {
                        stockInfo.hasClickApply = true;
                    }
                } else {
                    if (!stockInfo.hasClickApplyZhongQian) {
                        stockInfo.hasClickApplyZhongQian = true;
                    }
                }
                // Saves whenever an entry exists, even if the flag was already set.
                saveTodayApplyInfoToLocal();
            }
        }
    }

    /**
     * 按账号触发一键申购
     *
     * @param isRzrq 是否为rzrq账号
     */
    public void startOneKeyApplyForAccount(String account, boolean isRzrq) {
        // The suffix follows the isRzrq argument, not the current selection. A missing entry does
        // nothing and does not call processNext.
        if (isRzrq) {
            account += "_rzrq";
        }
        final TodayApplyStockInfo stockInfo = todayApplyStockInfoMap.get(account);
        if (stockInfo != null) {
            startOneKeyApply(stockInfo);
        }
    }
}

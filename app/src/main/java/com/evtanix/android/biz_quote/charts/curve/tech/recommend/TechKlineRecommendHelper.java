/*
 * Fetches an indicator recommendation for a stock and hands the first valid entry to a caller.
 * requestRecommend gates the call through canRequest, disposes any earlier request, queries
 * TechRepository on an io thread and handles the data on the main thread. The singleton holds one
 * disposable and one callback. A newer accepted request replaces them, cancel() clears them, and
 * handleRecommend delivers only to the callback that is still registered.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.tech.TechRepository;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class TechKlineRecommendHelper {

    private static final String TAG = "TechRecommend_Kline";

    /**
     * Created lazily by getInstance with double-checked locking; it is volatile so other threads
     * see a fully built instance.
     */
    private static volatile TechKlineRecommendHelper instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The recommend request in flight. It is disposed before each accepted new request and in
     * cancel().
     */
    @Nullable
    private Disposable disposable;

    /**
     * Callback of the latest accepted request; handleRecommend compares it by identity.
     */
    @Nullable
    private OnCheckRecommendCallback callback;

    public static TechKlineRecommendHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7721, new Class[0], TechKlineRecommendHelper.class);
        if (result.isSupported) {
            return (TechKlineRecommendHelper) result.result;
        }
        if (null == instance) {
            synchronized (TechKlineRecommendHelper.class) {
                if (instance == null) {
                    instance = new TechKlineRecommendHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The checks run in order, and the first one that fails logs its tag and returns false. They
     * cover the feature switch, the login state, StockMarketUtils.isSzStockOrGem, trading time and
     * finally recommend expiry. Only the expiry check can return true.
     */
    private boolean canRequest(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 7724, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!HeXinUserControlKeys.KEY_OPEN_INDICATOR_KYC.isSwitchOn()) {
            HXLog.logLogger().i(TAG, "isNotSwitchOn");
            return false;
        }
        if (MiddlewareProxy.isUserLoggedIn()) {
            HXLog.logLogger().i(TAG, "isNotLogin");
            return false;
        }
        if (!StockMarketUtils.isSzStockOrGem(stockInfo)) {
            HXLog.logLogger().i(TAG, "isNotA");
            return false;
        }
        // Trading time is only enforced when isCheckDealTime() is true; otherwise any time of day
        // goes on to the expiry check.
        if (TechRecommendUtils.isCheckDealTime() && !TechRecommendUtils.isInTradingTime()) {
            HXLog.logLogger().i(TAG, "isNotKlineRecommendTime");
            return false;
        }
        if (TechRecommendUtils.isRecommendExpired()) {
            HXLog.logLogger().i(TAG,"RequestRecommendData");
            return true;
        }
        HXLog.logLogger().i(TAG, "isNotKlineRecommendExpires");
        return false;
    }

    public void requestRecommend(@NonNull EQBasicStockInfo stockInfo, OnCheckRecommendCallback callback) {
        if (PatchProxy.proxy(new Object[]{stockInfo, callback}, this, changeQuickRedirect, false, 7722, new Class[]{EQBasicStockInfo.class, OnCheckRecommendCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A rejected request leaves the previous callback and disposable untouched, so an earlier
        // request can still deliver.
        if (!canRequest(stockInfo)) {
            return;
        }
        this.callback = callback;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The chain is stored so the next request or cancel() can dispose it. doOnError only logs
        // the message, and the empty error consumer keeps the error from reaching RxJava's global
        // handler.
        disposable = TechRepository.getRecommendKline()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(data -> handleRecommend(callback,stockInfo,data))
                .doOnError(e -> {
                    if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 7725, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HXLog.logLogger().e(TAG,"getKlineRecommend error={}",e.getMessage());
                })
                .subscribe(data -> { }, e -> { });
    }

    /**
     * Filters the server array through TechRecommendUtils.filterValidData. Only index 0 of the
     * result goes to the callback, together with the stock and getNextRecommendTime(). An empty
     * result logs a warning and delivers nothing, and a callback that is no longer current gets
     * nothing either.
     */
    private void handleRecommend(OnCheckRecommendCallback callback, EQBasicStockInfo info, TechRecommendServerData data) throws Exception {
        if (PatchProxy.proxy(new Object[]{callback, info, data}, this, changeQuickRedirect, false, 7726, new Class[]{OnCheckRecommendCallback.class, EQBasicStockInfo.class, TechRecommendServerData.class}, Void.TYPE).isSupported) {
            return;
        }
        List<TechRecommendData> list = TechRecommendUtils.filterValidData(data.getData().getArray());
        if(list.isEmpty()){
            HXLog.logLogger().w(TAG, "recommendList is empty");
            return;
        }
        if (this.callback != null && callback == this.callback) {
            this.callback.onRecommend(list.get(0),info,data.getData().getNextRecommendTime());
        }
    }

    public interface OnCheckRecommendCallback {
        void onRecommend(@NonNull TechRecommendData recommendData, @NonNull EQBasicStockInfo stockInfo, long recommendTime);
    }

    /**
     * Private, so the only instance comes from getInstance.
     */
    private TechKlineRecommendHelper() {
    }

    /**
     * Clears the callback first, so a result already queued cannot be delivered. The disposable is
     * disposed and cleared only while it is still active.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback = null;
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }
}

/*
 * Process-wide singleton that holds the recommendation list used by the settings card.
 * checkRecommend first checks a feature switch, the user info and whether the current user closed
 * the card. It then fetches data on the io scheduler and handles it on the main thread, where it
 * replaces the list, resets the cursor and passes the first item to the callback, but only if that
 * callback is still the registered one. getNextRecommend cycles through the list, removeRecommend
 * drops an installed item, closeRecommend blocks the current user, and reset detaches the callback
 * and cancels the request.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.tech.TechRepository;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description ：K线指标库个性化指标推荐
 */
public final class TechSettingRecommendHelper {
    //写一个单例模式
    private static volatile TechSettingRecommendHelper instance = null;
    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static TechSettingRecommendHelper getInstance() {
        if (instance == null) {
            synchronized (TechSettingRecommendHelper.class) {
                if (instance == null) {
                    instance = new TechSettingRecommendHelper();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "TechRecommend_Setting";
    @NonNull private List<TechRecommendData> recommendList = new ArrayList<>();
    /**
     * Keyed by user id and holding only true; it lives in memory, so it lasts only as long as this
     * instance.
     */
    @NonNull private Map<String, Boolean> closedKeys = new HashMap<>();
    /**
     * Index of the next item getNextRecommend returns; lastIndex keeps the index it returned most
     * recently.
     */
    private int currentIndex = 0;
    private int lastIndex = 0;

    @Nullable private Disposable disposable;
    @Nullable private OnCheckRecommendCallback callback;

    private TechSettingRecommendHelper() {

    }

    /**
     * 检查是否满足展示个性化指标推荐的条件
     *
     */
    private boolean canShowRecommend() {
        // 根据所需信息判断是否需要展示个性化指标推荐
        if (!HeXinUserControlKeys.KEY_OPEN_INDICATOR_KYC.isSwitchOn()) {
            HXLog.logLogger().i(TAG, "isNotSwitchOn");
            return false;
        }
        if (MiddlewareProxy.isUserInfoMissing()) {
            HXLog.logLogger().i(TAG, "isNotLogin");
            return false;
        }
        // Closing is per user id, so a different user can still see the card.
        if (closedKeys.containsKey(MiddlewareProxy.getUserId())) {
            HXLog.logLogger().i(TAG, "isClose");
            return false;
        }
        return true;
    }


    private void onRecommendLoaded(OnCheckRecommendCallback c, TechRecommendServerData data) throws Exception {
        // The new list always starts at its first item.
        currentIndex = 0;
        recommendList = TechRecommendUtils.filterValidData(data.getData().getArray());
        // The identity check ignores responses meant for a callback that reset cleared or a newer
        // check replaced, although the list is still replaced.
        if (callback != null && c == callback) {
            TechRecommendData info = getNextRecommend();
            if (info != null) {
                callback.onRecommend(info);
            } else {
                HXLog.logLogger().w(TAG, "recommendList is empty");
            }
        }
    }

    public void checkRecommend(OnCheckRecommendCallback c) {
        // When the checks fail, no callback is registered, so the component's bindData is never
        // called from here.
        if (!canShowRecommend()) return;
        callback = c;
        // observeOn comes before doOnNext, so onRecommendLoaded runs on the main thread. Errors
        // are logged in doOnError and then swallowed by the empty subscriber.
        disposable = TechRepository.getRecommendKlineSetting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(data -> onRecommendLoaded(c, data))
                .doOnError(e -> HXLog.logLogger().e(TAG, "getSettingRecommend error={}", e.getMessage()))
                .subscribe(data -> { }, e -> { });
    }

    public void closeRecommend() {
        closedKeys.put(MiddlewareProxy.getUserId(), true);
    }

    /**
     * 获取下一个推荐指标
     *
     * @return 推荐指标
     */
    @Nullable
    public TechRecommendData getNextRecommend() {
        if (recommendList.isEmpty()) {
            HXLog.logLogger().w(TAG, "recommendList is empty");
            return null;
        }
        // 避免刷新后再返回出现用到越界数字
        if (currentIndex >= recommendList.size() || currentIndex < 0) {
            currentIndex = 0;
        }
        // With three items: calls return indices 0, 1 and 2, currentIndex then becomes 3, and the
        // check above wraps it back to 0.
        int current = currentIndex;
        lastIndex = current;
        currentIndex = current + 1;
        return recommendList.get(current);
    }

    /**
     * 获取推荐列表指标数量
     *
     * @return 推荐列表指标数量
     */
    public int getRecommendCount() {
        return recommendList.size();
    }

    /**
     * 重置数据
     */
    public void reset() {
        callback = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 删除已安装指标
     *
     * @param originalId 指标 originalId
     */
    public void removeRecommend(int originalId) {
        // Only the first item with a matching id is removed, and the break ends the for-each loop
        // right after the list has been changed.
        for (TechRecommendData data : recommendList) {
            if (data.getId() == originalId) {
                recommendList.remove(data);
                break;
            }
        }
    }

    /**
     * Called once per successful load, with the first item of the new list.
     */
    public interface OnCheckRecommendCallback {
        /**
         * 更新推荐列表后，推荐第一个指标
         *
         * @param info 推荐指标
         */
        void onRecommend(TechRecommendData info);
    }
}

/*
 * Keeps a per-user list of recommended QS data. The data is fetched over HTTP and saved as JSON in
 * the app cache directory, so it survives restarts. The single instance reads that cache file when
 * it is built. getRecommendQSData answers from memory and, when asked, starts a background
 * request; the parsed result replaces that user's entry, is written back to disk and goes once to
 * the pending listener. A result is dropped if the trade user id changed while it was in flight.
 * The class also builds the feedback-submit and detail-jump URLs and forwards CBAS events.
 */
package com.evtanix.ifind.weituo.qsrecommend;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.squareup.moshi.Types;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommendQSDataManager {

    public static final String LOG_TAG = "RecommendQS";
    private static final String VERSION_PREFIX = "V";
    /**
     * The first %s takes the user id and the second takes the QS name, which submitFeedback
     * URL-encodes first.
     */
    private static final String SUBMIT_QS_URL_FORMAT = "https://api.example/goApi/v1/userQs/submit?userid=%s&qsName=%s";
    /**
     * The single %s takes the QS id, and the whole string is handed to the URL intent handler.
     */
    private static final String QS_DETAIL_URL_FORMAT = "client.html?action=JumpPlugin^packageName=com.evtanix.plat.kaihu^className=com.evtanix.plat.kaihu.activity.MainActi^paramstring=action=ymtz&webid=PageQsDetail&QsID=%s&Tab=Award";
    public static final String LABEL_ONE = "融";
    public static final String LABEL_TWO = "新增";

    public static final int TYPE_PRIMARY = 1;
    static final int TYPE_SECONDARY = 2;
    public static final int TYPE_TERTIARY = 3;

    /**
     * This file name sits under Context.getCacheDir() and holds the JSON form of
     * recommendDataList.
     */
    private static final String CACHE_FILE_NAME = "recommend_qs";

    /**
     * Network results are added on a background thread while callers read the list, so every
     * access synchronizes on the list itself. handleReceiveData keeps one entry per user id by
     * removing older entries before it adds the new one.
     */
    private final List<RecommendQSData> recommendDataList = new ArrayList<>();

    /**
     * This is the callback for the request in flight. It is called at most once and then cleared,
     * and after clearListener a result is still stored but not delivered.
     */
    private OnRecommendQSDataGetListener listener;

    /**
     * The user id is captured before the request starts, so a response can be matched against the
     * user who is logged in when it arrives.
     */
    public void requestRecommendData(OnRecommendQSDataGetListener listener) {
        this.listener = listener;
        String url = TradeProxy.getUrlByKey("weituo_qs_recommend", true);
        final String requestUserId = TradeProxy.getUserId();
        final String requestUrl = String.format(url, requestUserId, getFormattedUserId());
        Log.i(LOG_TAG, "start request data " + requestUrl);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // This blocking GET runs on the new thread chosen by subscribeOn, not on the
                // caller's thread.
                final String receiveData = OkHttpUtils.get()
                        .url(requestUrl)
                        .headers(null)
                        .build()
                        .executeForString();
                // handleReceiveData treats an empty response as a failed request.
                subscriber.onNext(receiveData);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String receiveData) {
                        if (!TextUtils.equals(requestUserId, TradeProxy.getUserId())) {
                            Log.d(LOG_TAG, "user changed, recommend data dropped");
                            return;
                        }
                        handleReceiveData(receiveData, requestUserId);
                    }
                });
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * The list is filled from disk once, when SingletonHolder is first initialized.
     */
    private RecommendQSDataManager() {
        //将之前缓存在本地的推荐受理券商列表数据读入内存中
        loadCache();
    }

    /**
     * INSTANCE is created on the first getInstance call, and JVM class initialization makes that
     * creation thread-safe.
     */
    public static class SingletonHolder {
        private static RecommendQSDataManager INSTANCE = new RecommendQSDataManager();

        private SingletonHolder() {}
    }

    public static RecommendQSDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Empty text or a parse exception is logged and ignored, which leaves the list, the cache file
     * and the listener untouched. A good result is stamped with the requesting user id and the
     * current time from WeituoDateTimeManager, and getRecommendQSData later uses that time to
     * judge staleness.
     */
    private void handleReceiveData(String receiveData, String userId) {
        RecommendQSData recommendQSData;
        try {
            if (TextUtils.isEmpty(receiveData)) {
                Log.d(LOG_TAG, "handleReceiveData: recommend data request fail!!");
                return;
            }
            recommendQSData = GsonUtil.fromJsonClass(receiveData, RecommendQSData.class);
        } catch (Exception e) {
            Log.d(LOG_TAG, "handleReceiveData: parse received data error!!");
            return;
        }
        if (recommendQSData != null) {
            // 同一用户只保留最新的一条推荐数据
            recommendQSData.setUserId(userId);
            recommendQSData.setDataTimeMillis(WeituoDateTimeManager.getInstance().getTimeMillis(true));
            synchronized (recommendDataList) {
                // Every older entry for the same user is removed. For example, for user A the list
                // [A(old), B] becomes [B, A(new)].
                for (Iterator<RecommendQSData> iterator = recommendDataList.iterator(); iterator.hasNext(); ) {
                    final RecommendQSData cached = iterator.next();
                    if (cached != null && TextUtils.equals(userId, cached.getUserId())) {
                        iterator.remove();
                    }
                }
                recommendDataList.add(recommendQSData);
            }
            if (listener != null) {
                listener.onRecommendQSDataGet(recommendQSData);
                // Clearing it here makes sure a listener is called only once per request.
                listener = null;
            }
            saveCache();
        }
    }

    /**
     * The list is copied under the lock, and the JSON encoding and file write happen outside it,
     * so readers are not blocked by disk IO.
     */
    private void saveCache() {
        final List<RecommendQSData> temp = new ArrayList<>();
        synchronized (recommendDataList) {
            temp.addAll(recommendDataList);
        }
        // Moshi's Types builds the List<RecommendQSData> type so that the element type is kept
        // during serialization.
        final String jsonText = GsonUtil.toJsonType(temp, Types.newParameterizedType(List.class, RecommendQSData.class));
        FileUtils.writeString(new File(HXCommonContext.getContext().getCacheDir(), CACHE_FILE_NAME), jsonText);
    }

    /**
     * If the stored text parses to a non-empty list, that list replaces the in-memory one.
     * Otherwise the list stays empty, and a parse exception is only logged.
     */
    private void loadCache() {
        final String jsonText = FileUtils.readString(new File(HXCommonContext.getContext().getCacheDir(), CACHE_FILE_NAME));
        try {
            final List<RecommendQSData> data = GsonUtil.fromJsonList(jsonText, RecommendQSData.class);
            if (WeiTuoUtil.listSize(data) > 0) {
                recommendDataList.clear();
                recommendDataList.addAll(data);
            }
        } catch (Exception e) {
            Log.i(LOG_TAG, "cached recommend qs data is empty...");
        }
    }

    /**
     * The listener is called before this method returns, with null when there is no user id or no
     * cached entry, and with the cached entry otherwise. If updateWithNetwork is true and the
     * entry is missing or stale, a request also starts. The same listener may then be called a
     * second time from the background thread with the fresh data.
     */
    public void getRecommendQSData(OnRecommendQSDataGetListener listener, boolean updateWithNetwork) {
        final String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            listener.onRecommendQSDataGet(null);
            return;
        }
        RecommendQSData data = null;
        synchronized (recommendDataList) {
            for (RecommendQSData cached : recommendDataList) {
                if (userId.equals(cached.getUserId())) {
                    data = cached;
                    break;
                }
            }
        }
        if (data != null) {
            // A refresh starts only when isWithinDay rejects the stored time and updateWithNetwork
            // is true; otherwise the cached entry is served as it is.
            if (!WeituoDateTimeManager.getInstance().isWithinDay(data.getDataTimeMillis(), true) && updateWithNetwork) {
                Log.d(LOG_TAG, "recommend qs data need update!");
                requestRecommendData(listener);
            }
            listener.onRecommendQSDataGet(data);
            return;
        }
        if (updateWithNetwork) {
            requestRecommendData(listener);
        }
        listener.onRecommendQSDataGet(null);
    }


    /**
     * Returns the app version name with every "V" removed, so "V10.2" gives "10.2". It returns
     * null for an empty version name, and String.format then writes that null as the text null.
     */
    private String getFormattedUserId() {
        final String version = HexinUtils.getVersionName(TradeProxy.getContext());
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        return version.replace(VERSION_PREFIX, "");
    }

    void submitFeedback(final String qsName) {
        // qsName is URL encoded before it is put into the query string.
        final String url = String.format(SUBMIT_QS_URL_FORMAT, TradeProxy.getUserId(), Uri.encode(qsName));
        Log.i(LOG_TAG, "submit feedback qsname " + qsName);
        // The request runs asynchronously, both callbacks only log, and the response body is never
        // read.
        OkHttpUtils.get().url(url)
                .headers(null)
                .build()
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.i(LOG_TAG, "fail to submit feedback qsname");
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        Log.i(LOG_TAG, "success to submit feedback qsname");
                    }
                });
    }

    void jumpToQsDetail(String qsId) {
        // An empty id is ignored. Otherwise the formatted client URL is sent to the URL intent
        // handler together with the current activity.
        if (TextUtils.isEmpty(qsId)) return;
        final String url = String.format(QS_DETAIL_URL_FORMAT, qsId);
        TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, url, null, null, TradeProxy.getCurrentActivity(), null, true, null);
    }

    public void reportCbasEvent(String event) {
        reportCbasEventAndJump(event, false, null);
    }

    /**
     * When jump is true, url goes through String.valueOf, so a null url becomes "null". When jump
     * is false, url is ignored and the event is sent as a behaviour event under a fixed prefix.
     */
    public void reportCbasEventAndJump(String event, boolean jump, String url) {
        if (TextUtils.isEmpty(event)) return;
        if (jump) {
            TradeCBASUtil.sendPageJumpCbas(event, new CbasJumpPageModel(String.valueOf(url)));
        } else {
            TradeCBASUtil.sendBehaviorCbas("jiaoyi_login_qsidagu." + event, false);
        }
    }



    /**
     * The listener receives null when no data is available, and it may fire twice; see
     * getRecommendQSData.
     */
    public interface OnRecommendQSDataGetListener {
        void onRecommendQSDataGet(RecommendQSData data);
    }
}

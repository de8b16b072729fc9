/*
 * Fetches a set of script URLs in parallel, evaluates each in the Hummer JS context and reports
 * one combined result. start submits one task per unique URL to a cached thread pool and posts a
 * timeout on the main looper. Each fetch result is posted back to the main thread, recorded in
 * loadResults and checked by checkAllLoaded. Whichever comes first, the last result or the
 * timeout, resolves the callback through notifyCallback, and only that first call does so.
 */
package com.zenvivo.android.b2c.falcon.dynamic;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.FalconHummerContext;
import com.zenvivo.android.b2c.falcon.api.CallBackModel;
import com.zenvivo.android.b2c.falcon.api.ErrorInfo;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.dynamic.fetch.BaseFileFetcher;
import com.zenvivo.android.b2c.falcon.dynamic.fetch.FileFetcherFactory;
import com.zenvivo.android.b2c.falcon.util.FalconLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description 通过JS API 引入JS文件
 */
class JSFilesLoader {

    public static final String TAG = "JSFilesLoader";
    /**
     * Milliseconds used when the caller passes zero or less.
     */
    public static final int DEFAULT_TIMEOUT = 15 * 1000;
    @Nullable
    private final FalconCallback callback;
    /**
     * 加载的JS控制超时
     */
    private int timeout = DEFAULT_TIMEOUT;
    @NonNull
    private final FalconContext context;
    @Nullable
    private ExecutorService executor;
    @Nullable
    private Runnable timeoutRunnable;
    @NonNull
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A set, so duplicates collapse: [a, a, b] gives two entries, and completion waits for two
     * results.
     */
    @NonNull
    private final Set<String> scriptUrls = new HashSet<>();

    /**
     * Per-URL outcome, true once evaluated and false on any failure; loading is complete when its
     * size equals the size of scriptUrls, and it is returned as the result data.
     */
    @NonNull
    private Map<String, Boolean> loadResults;
    @NonNull
    private StringBuilder errorLog;
    @NonNull
    private final BaseFileFetcher.IJSFetchCallBack fetchCallback;
    private boolean finished;

    /**
     * @param files    脚本文件地址
     * @param context  FL层的参数
     * @param timeout  超时时间
     * @param callback 业务层的回调函数
     */
    public JSFilesLoader(@NonNull @Size(min = 1) String[] files,
                         @NonNull FalconContext context,
                         @Nullable FalconCallback callback,
                         int timeout) {
        addScripts(files);
        this.context = context;
        this.callback = callback;
        // Non-positive values keep the default, so the invoker's 0 means 15000 ms.
        if (timeout > 0) {
            FalconLog.getApiLogger().i(TAG, "set time out :" + timeout);
            this.timeout = timeout;
        }
        loadResults = new HashMap<>();
        errorLog = new StringBuilder();
        fetchCallback = this::onFetchCallback;
    }

    /**
     * True when no recorded entry is false; URLs with no entry yet do not count against success.
     */
    private boolean isAllSuccess() {
        for (Boolean value : loadResults.values()) {
            if (Boolean.FALSE.equals(value)) {
                return false;
            }
        }
        return true;
    }

    private void appendError(@NonNull String name, @Nullable String msg) {
        errorLog.append(name).append(": ")
                .append(msg).append("\n");
    }

    /**
     * Called after each recorded result; once every URL has an entry it resolves with OK or
     * INTERNAL_ERROR, the error text and the map, and shuts down the pool.
     */
    private void checkAllLoaded() {
        if (loadResults.size() == scriptUrls.size()) {
            FalconLog.getApiLogger().i(TAG, "all scripts load over");
            notifyCallback(new CallBackModel(
                    (isAllSuccess() ? ErrorInfo.OK : ErrorInfo.INTERNAL_ERROR).getErrorCode(),
                    errorLog.toString(),
                    loadResults));
            if (executor != null) {
                executor.shutdown();
            }
        } else {
            FalconLog.getApiLogger().i(TAG, "scripts load not over: total=" + scriptUrls.size()
                    + " current=" + loadResults.size());
        }
    }

    /**
     * Runs on a pool thread; an unsupported scheme makes the factory throw, and that failure is
     * recorded on the main thread so it still counts toward completion.
     */
    private void fetchScript(String scriptUrl) {
        FalconLog.getApiLogger().i(TAG, "execute js file fetch: " + scriptUrl);
        try {
            BaseFileFetcher fetcher = FileFetcherFactory.create(scriptUrl, fetchCallback);
            fetcher.fetch();
        } catch (IllegalArgumentException ex) {
            handler.post(() -> {
                appendError(scriptUrl, "wrong js file source");
                loadResults.put(scriptUrl, false);
                FalconLog.getApiLogger().e(TAG, ex.getMessage());
                checkAllLoaded();
            });
        }
    }

    /**
     * Reports whatever results exist when the timer fires; scripts still loading have no entry in
     * the map.
     */
    private void onTimeout() {
        notifyCallback(new CallBackModel(
                (isAllSuccess() ? ErrorInfo.OK : ErrorInfo.INTERNAL_ERROR).getErrorCode(),
                errorLog.toString(),
                loadResults));
        if (executor != null) {
            executor.shutdown();
        }
    }

    private void onFetchResult(String jsContent, String scriptUrl, String errorMsg) {
        // Evaluation needs a FalconHummerContext; with any other context the script counts as
        // failed even when its content arrived.
        if (jsContent != null && context instanceof FalconHummerContext) {
            ((FalconHummerContext) context).getHummerContext().evaluateJavaScript(jsContent, scriptUrl);
            loadResults.put(scriptUrl, true);
            checkAllLoaded();
        } else {
            loadResults.put(scriptUrl, false);
            appendError(scriptUrl, "get js file content failed:" + errorMsg);
            checkAllLoaded();
        }
    }

    private void onFetchCallback(String scriptUrl, String errorMsg, String jsContent) {
        // Posting moves the evaluation and the map update from whatever thread the fetcher reports
        // on to the main thread.
        handler.post(() -> onFetchResult(jsContent, scriptUrl, errorMsg));
    }

    @MainThread
    private void notifyCallback(@NonNull CallBackModel callBackModel) {
        // Only the first of checkAllLoaded and onTimeout resolves the callback; that first call
        // also cancels the pending timeout, and later calls return here.
        if (finished) {
            return;
        }
        finished = true;
        if (callback != null) {
            callback.resolve(callBackModel);
        }
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    private void addScripts(@NonNull String[] scripts) {
        scriptUrls.addAll(Arrays.asList(scripts));
    }

    void start() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        for (String scriptUrl : scriptUrls) {
            executor.execute(() -> fetchScript(scriptUrl));
        }
        if (timeoutRunnable == null) {
            timeoutRunnable = this::onTimeout;
        }
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeout);
    }
}

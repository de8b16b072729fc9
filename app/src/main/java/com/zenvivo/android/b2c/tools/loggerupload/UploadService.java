/*
 * Buffers log messages into file-backed caches and uploads them through a LogUploadClient on a
 * HandlerThreadScheduler. Messages sent with uploadMessage() arrive in handleMessage(), which
 * appends them to the current cache and, once that cache reaches maxCacheSize, reschedules the
 * flush task. The flush task swaps in a new timestamped cache, queues the full one for upload with
 * retries and trims the directory to maxCacheFiles. Existing caches are queued with uploadCache(),
 * without retries. cacheMap holds the cache being written and the caches being uploaded; an entry
 * is removed on success or when its upload is given up.
 */
package com.zenvivo.android.b2c.tools.loggerupload;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.logger.lognetcore.HandlerThreadScheduler;
import com.zenvivo.android.b2c.logger.lognetcore.ResponseCallback;
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory;
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogCache;
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;
import com.zenvivo.android.b2c.logger.lognetcore.net.NetErrorException;
import com.zenvivo.android.b2c.logger.lognetcore.utils.FileUtils;
import com.zenvivo.android.b2c.tools.loggerupload.client.LogUploadClient;
import com.zenvivo.android.b2c.tools.loggerupload.utils.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

/**
 * 上传服务
 */
public class UploadService implements Handler.Callback {

    /**
     * Does nothing while the current cache is null or empty, so an idle interval creates no new
     * file.
     */
    private class SchemeUploadTask implements Runnable {

        @Override
        public void run() {
            if (currentCache == null || currentCache.getSize() <= 0) {
                return;
            }
            LogCache logCache = currentCache;
            // The replacement is created and registered before the old cache is queued, so
            // messages handled afterwards go to the new file.
            currentCache = createNextCache();
            addCache(currentCache);
            postRetryUploadTask(logCache);
            cleanCacheDir();
        }
    }

    /**
     * Uploads one cache; it serves as its own ResponseCallback and posts itself again for retries.
     */
    private class UploadTask implements Runnable, ResponseCallback {
        private LogCache cache;
        public UploadTask(LogCache cache){
            this.cache = cache;
        }

        public UploadTask(LogCache cache, boolean retryEnabled){
            this.cache = cache;
            this.retryEnabled = retryEnabled;
        }
        /**
         * 缓存的总文本内容
         */
        private String content;
        /**
         * 重试发送的次数
         */
        private int attemptCount = 0;
        /**
         * 是否允许重试
         */
        private boolean retryEnabled = false;

        /**
         * Built once and kept, so every retry sends the same text; each message is followed by a
         * newline, e.g. messages a and b give a, newline, b, newline.
         */
        private String getContent() {
            if (content == null) {
                List<LogMessage> messages = cache.getMessages();
                StringBuffer stringBuffer = new StringBuffer();
                for (LogMessage message : messages) {
                    stringBuffer.append(message.getLogMessageContent());
                    stringBuffer.append("\n");
                }
                content = stringBuffer.toString();
            }
            Log.getLogger().d(TAG, "UploadTask.getContent {}", content);
            return content;
        }

        private boolean isOverLimit() {
            // Sent to the client as its over-limit flag; maxMessageSize comes from the config's
            // batch size through the builder.
            return cache.getSize() > maxMessageSize;
        }

        private void scheduleRetry() {
            // Gives up once attemptCount exceeds maxRetries or when retries are off; the delay
            // grows linearly, e.g. attemptCount 2 with retryDelay 1000 ms waits 2000 ms.
            if (retryEnabled && attemptCount <= maxRetries) {
                retryCount++;
                scheduler.postDelayed(this, attemptCount * retryDelay);
            } else {
                // Giving up only drops the map entry and does not call delete(), so the cache's
                // file stays in the directory for a later scan.
                removeCache(cache);
            }
        }

        @Override
        public void onFailure(Exception e) {
            Log.getLogger().d(TAG, "UploadTask.onFailure={},failureCount={},recount={}",
                            successCount, failureCount, retryCount, e);

            // Only timeouts and NetErrorException count as transient; any other exception drops
            // the cache at once, and the failure is counted either way.
            if (e instanceof TimeoutException || e instanceof NetErrorException) {
                scheduleRetry();
            } else {
                // 不可重试的异常
                removeCache(cache);
            }
            failureCount++;
        }

        @Override
        public void onSuccess() {
            // A successful upload is the only path that deletes the cache.
            cache.delete();
            removeCache(cache);
            successCount++;
            Log.getLogger().d(TAG, "UploadTask.onSuccess():successCount={},failureCount={},recount={}",
                    successCount, failureCount, retryCount);
        }

        @Override
        public void run() {
            Log.getLogger().d(TAG, "UploadTask.run()");
            uploadClient.upload(
                    appId,
                    isOverLimit(),
                    getContent(),
                    this
            );
            // If the client calls back before upload() returns, the retry test and delay still see
            // the previous count.
            attemptCount++;
        }
    }

    private static final String TAG = "UploadService";

    public static final int MESSAGE_UPLOAD = 101;

    public static final int MAP_CAPACITY = 64;

    private HandlerThreadScheduler scheduler;

    private String appId;
    /**
     * 缓存目录
     */
    private String cacheDir;
    /**
     * 缓存的容量
     */
    private int maxCacheSize;

    private int maxCacheFiles;
    /**
     * 上传的客户端
     */
    private LogUploadClient uploadClient;
    /**
     * 当前使用的缓存
     */
    private LogCache currentCache;
    /**
     * 缓存的map，可以根据name找到相应的Cache
     */
    private ConcurrentHashMap<String, LogCache> cacheMap;
    /**
     * 刷新间隔
     */
    private long uploadInterval;
    /**
     * 是否关闭服务
     */
    private boolean shutdown;

    /**
     * Created once by start() and reused; checkAndFlush() cancels and reschedules this same
     * instance.
     */
    private SchemeUploadTask schemeTask = null;

    private FileLogCacheFactory cacheFactory;

    private int maxMessageSize;

    /**
     * 最多重试的次数
     */
    private int maxRetries;
    /**
     * 重试间隔
     */
    private long retryDelay;

    /**
     * 成功的数量
     */
    private int successCount = 0;

    /**
     * 失败的数量
     */
    private int failureCount = 0;

    /**
     * 重试的的数量
     */
    private int retryCount = 0;

    public UploadService(String appId, String cacheDir, int maxCacheSize, int maxCacheFiles,
                         LogUploadClient client, long flushIntervalMillis,
                         int maxMessageSize, int maxRetries, long retryDelay, FileLogCacheFactory cacheFactory) {
        // Starts shut down, so uploadMessage() drops messages until start() runs; the fields are
        // assigned before the argument checks below.
        shutdown = true;

        this.appId = appId;
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        this.maxCacheFiles = maxCacheFiles;
        this.uploadClient = client;
        this.uploadInterval = flushIntervalMillis;
        this.maxMessageSize = maxMessageSize;
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.cacheFactory = cacheFactory;
        this.cacheMap = new ConcurrentHashMap<>(MAP_CAPACITY);
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is empty !");
        }
        if (TextUtils.isEmpty(cacheDir)) {
            throw new IllegalArgumentException("cacheDir is empty !");
        }
        if (client == null) {
            throw new IllegalArgumentException("logUploadClient is null !");
        }
        if (cacheFactory == null) {
            throw new IllegalArgumentException("fileLogCacheCreator is null !");
        }
    }

    private void postUploadTask(LogCache cache) {
        // Non-retry task: any failure removes the cache from the map.
        scheduler.post(new UploadTask(cache));
    }

    private void removeCache(LogCache cache) {
        if (cache == null) {
            return;
        }
        cacheMap.remove(cache.name());
    }

    private void addCache(LogCache cache) {
        if (cache == null) {
            return;
        }
        cacheMap.put(cache.name(), cache);
    }

    private void cleanCacheDir() {
        // Runs after each flush, once the new cache file has been created.
        FileUtils.trimCacheFiles(cacheDir, maxCacheFiles);
    }

    private void checkAndFlush() {
        // Below maxCacheSize nothing happens; at or above it the pending flush is cancelled and
        // scheduled again uploadInterval from now.
        if (currentCache.getSize() < maxCacheSize) {
            return;
        }

        scheduler.cancel(schemeTask);
        scheduler.schedule(schemeTask, uploadInterval, true);
    }

    private LogCache createNextCache() {
        // Each cache gets a new timestamp-named file in cacheDir.
        File file = FileUtils.createTimestampFile(cacheDir);
        Log.getLogger().d(TAG, "createNextLoggerCache() cacheFile={}", file.getAbsolutePath());
        return cacheFactory.create(file);
    }

    private void postRetryUploadTask(LogCache cache) {
        scheduler.post(new UploadTask(cache, true));
    }

    public void start(HandlerThreadScheduler scheduler) {
        Log.getLogger().d(TAG, "start()");
        // The scheduler is stored before the null check, and only the first start() creates the
        // flush task and schedules it.
        this.scheduler = scheduler;
        if (scheduler == null) {
            throw new IllegalArgumentException("handlerThreadScheduler is null !");
        }
        if (schemeTask == null) {
            schemeTask = new SchemeUploadTask();
            this.scheduler.scheduleDelayed(schemeTask, uploadInterval);
        }
        shutdown = false;
    }

    public boolean quitSafely() {
        Log.getLogger().d(TAG, "quitSafely()");
        shutdown = true;
        return scheduler.quitSafely();
    }

    public void uploadMessage(LogMessage message) {
        Log.getLogger().d(TAG, "uploadLoggerMessage() shutdown={}", shutdown);
        if (!shutdown) {
            // The message is queued through the scheduler and appended later in handleMessage(),
            // not on the calling thread.
            scheduler.obtainMessage(MESSAGE_UPLOAD, message).sendToTarget();
        }
    }

    public void uploadCache(LogCache cache) {
        Log.getLogger().d(TAG, "uploadLoggerMessages()");
        if (cache == null) {
            return;
        }
        // Skips caches that are already registered, such as the one currently being written.
        if (isCached(cache)) {
            return;
        }
        cache.load();
        // A cache that holds nothing after load() is deleted instead of uploaded.
        if (cache.getSize() <= 0) {
            cache.delete();
            Log.getLogger().w(TAG, "uploadLoggerMessages() isAlreadyHandleLog. ");
            return;
        }
        addCache(cache);
        postUploadTask(cache);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        Log.getLogger().d(TAG, "handleMessage()");
        // Returning false leaves other message codes to other handling.
        if (msg.what != MESSAGE_UPLOAD) {
            return false;
        }

        LogMessage message = (LogMessage) msg.obj;
        // The first message creates and registers the first cache.
        if (currentCache == null) {
            currentCache = createNextCache();
            addCache(currentCache);
        }
        currentCache.append(message);
        checkAndFlush();
        return true;
    }

    public boolean isCached(LogCache cache) {
        // Null is never reported as cached; otherwise the lookup is by cache name only.
        return cache != null && cacheMap.get(cache.name()) != null;
    }
}

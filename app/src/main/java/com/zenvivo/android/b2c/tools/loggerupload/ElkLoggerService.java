/*
 * Sets up and drives a log upload pipeline. A builder checks the two required configs and fills
 * in, in order, an OkHttp upload client, an UploadService and a scheduler on a started
 * HandlerThread, each one feeding the next. The built service applies the app config to each
 * logged message and hands it to the UploadService. It can also post a delayed job that trims
 * expired files from the cache directory and queues every remaining file there as a cache to
 * upload. The enabled flag gates logging and that delayed job, but not start() or stop().
 */
package com.zenvivo.android.b2c.tools.loggerupload;

import android.os.HandlerThread;

import com.zenvivo.android.b2c.logger.lognetcore.HandlerThreadScheduler;
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCache;
import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory;
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.logger.lognetcore.utils.FileUtils;
import com.zenvivo.android.b2c.logger.lognetcore.utils.OkHttpUtils;
import com.zenvivo.android.b2c.tools.loggerupload.client.LogUploadClient;
import com.zenvivo.android.b2c.tools.loggerupload.client.OkHttpLogUploadClient;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.utils.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Elk日志服务
 */
public class ElkLoggerService {

    /**
     * Only the two configs are required; the client, upload service, thread and scheduler fall
     * back to defaults made in build(), and enabled defaults to true.
     */
    public static class Builder {
        /**
         * 调度器
         */
        private HandlerThreadScheduler scheduler;
        /**
         * 上传服务
         */
        private UploadService uploadService;
        /**
         * 应用的配置
         */
        private AppInfoConfig appInfoConfig;
        /**
         * Elk服务的配置
         */
        private ElkServiceConfig elkServiceConfig;
        /**
         * 是否启用
         */
        private boolean enabled = true;
        /**
         * 工作线程
         */
        private HandlerThread handlerThread;
        /**
         * 上传的客户端
         */
        private LogUploadClient logUploadClient;
        /**
         * Has no setter, so build() always takes it from the app config.
         */
        private FileLogCacheFactory cacheFactory;

        public Builder setAppInfoConfig(AppInfoConfig config) {
            appInfoConfig = config;
            return this;
        }

        public Builder setElkServiceConfig(ElkServiceConfig config) {
            elkServiceConfig = config;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setHandlerThread(HandlerThread thread) {
            handlerThread = thread;
            return this;
        }

        public Builder setScheduler(HandlerThreadScheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Builder setLogUploadClient(LogUploadClient client) {
            logUploadClient = client;
            return this;
        }

        public Builder setUploadService(UploadService service) {
            uploadService = service;
            return this;
        }

        public ElkLoggerService build() {
            if (appInfoConfig == null) {
                throw new IllegalArgumentException("appInfoConfig is null !");
            }
            if (elkServiceConfig == null) {
                throw new IllegalArgumentException("elkServiceConfig is null !");
            }

            // The same factory is passed to both the UploadService and the ElkLoggerService, which
            // use it to wrap cache files.
            cacheFactory = appInfoConfig.getFileLogCacheFactory();

            // The default client uses the shared OkHttp client (with the config's connect timeout
            // and upload limit, when set) and a URL built from the Elk token.
            if (logUploadClient == null) {
                logUploadClient = new OkHttpLogUploadClient(
                        uploadHttpClient(),
                        HttpUrl.parse(elkServiceConfig.getToken())
                );
            }
            // The config's API URL fills the appId parameter and its upload URL the cache
            // directory; the max log count becomes the cache size threshold, the max trace count
            // the file limit, and the batch size the per-upload size limit.
            if (uploadService == null) {
                uploadService = new UploadService(
                        elkServiceConfig.getApiUrl(),
                        elkServiceConfig.getUploadUrl(),
                        elkServiceConfig.getMaxLogCount(),
                        elkServiceConfig.getMaxTraceCount(),
                        logUploadClient,
                        elkServiceConfig.getFlushIntervalMillis(),
                        elkServiceConfig.getBatchSize(),
                        elkServiceConfig.getMaxRetries(),
                        elkServiceConfig.getRetryDelayMillis(),
                        cacheFactory
                );
            }
            // A supplied scheduler is used as it is, so a supplied HandlerThread only matters when
            // no scheduler is given; the default thread is started before the scheduler is created
            // on it.
            if (scheduler == null) {
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("thread-elk-logger");
                    handlerThread.start();
                }
                // The upload service, which implements Handler.Callback, is handed to the
                // scheduler together with the thread.
                scheduler = new HandlerThreadScheduler(handlerThread, uploadService);
            }
            return new ElkLoggerService(
                    scheduler,
                    uploadService,
                    appInfoConfig,
                    elkServiceConfig,
                    cacheFactory,
                    enabled
            );
        }

        /**
         * The shared client, or a copy of it with the config's connect timeout and a dispatcher
         * that runs at most maxConcurrentUploads uploads at once, when the config sets them.
         */
        private OkHttpClient uploadHttpClient() {
            OkHttpClient client = OkHttpUtils.getClient();
            long connectTimeoutMillis = elkServiceConfig.getConnectTimeoutMillis();
            int maxConcurrentUploads = elkServiceConfig.getMaxConcurrentUploads();
            // Example: timeout 0 and limit 0 return the shared instance itself; timeout 5000 and
            // limit 0 give a copy in which only the connect timeout differs.
            if (connectTimeoutMillis <= 0 && maxConcurrentUploads <= 0) {
                return client;
            }
            OkHttpClient.Builder builder = client.newBuilder();
            if (connectTimeoutMillis > 0) {
                builder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
            }
            if (maxConcurrentUploads > 0) {
                // A fresh Dispatcher is needed because a newBuilder() copy keeps the original
                // client's dispatcher, and setting limits on that one would also change the shared
                // client.
                Dispatcher dispatcher = new Dispatcher();
                dispatcher.setMaxRequests(maxConcurrentUploads);
                dispatcher.setMaxRequestsPerHost(maxConcurrentUploads);
                builder.dispatcher(dispatcher);
            }
            return builder.build();
        }
    }

    private static final String TAG = "ElkLoggerService";
    /**
     * 调度器
     */
    private HandlerThreadScheduler scheduler;
    /**
     * 上传服务
     */
    private UploadService uploadService;
    /**
     * 应用的配置
     */
    private AppInfoConfig appInfoConfig;
    /**
     * Elk服务的配置
     */
    private ElkServiceConfig elkServiceConfig;
    /**
     * 是否启用
     */
    private boolean enabled;
    /**
     * 记录创建器
     */
    private FileLogCacheFactory cacheFactory;

    /**
     * Only stores the parts and creates the cache directory; nothing is scheduled until start() or
     * uploadCachedDelayed() is called.
     */
    public ElkLoggerService(HandlerThreadScheduler scheduler, UploadService uploadService,
                            AppInfoConfig appInfoConfig, ElkServiceConfig elkServiceConfig,
                            FileLogCacheFactory cacheFactory, boolean enabled) {
        this.scheduler = scheduler;
        this.uploadService = uploadService;
        this.appInfoConfig = appInfoConfig;
        this.elkServiceConfig = elkServiceConfig;
        this.cacheFactory = cacheFactory;
        this.enabled = enabled;
        createCacheDir();
    }

    private void createCacheDir() {
        // The config's upload URL is used as a local directory path here and in the other
        // cache-directory methods.
        String cacheDir = elkServiceConfig.getUploadUrl();
        FileUtils.ensureDirectory(new File(cacheDir));
    }

    private void uploadAllCaches() {
        String elkCacheDir = elkServiceConfig.getUploadUrl();
        File elkDirFile = new File(elkCacheDir);
        if (elkDirFile.exists()) {
            // listFiles() returns null when the path is not a readable directory, so that case and
            // an empty directory both upload nothing; every entry, with no filtering, is wrapped
            // as a cache.
            File[] files = elkDirFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    uploadCacheFile(file);
                }
            }
        }
    }

    private void trimCacheDir() {
        // Passes the cache directory and the config's expiry to FileUtils.deleteExpiredFiles.
        long logExpireMillis = elkServiceConfig.getLogExpireMillis();
        FileUtils.deleteExpiredFiles(elkServiceConfig.getUploadUrl(), logExpireMillis);
    }

    private void uploadMessage(LogMessage message) {
        // 应用配置信息
        message.applyLogger(appInfoConfig);
        uploadService.uploadMessage(message);
    }

    private void uploadCacheFile(File cacheFile) {
        Log.getLogger().d(TAG, "ElkLoggerService.uploadLoggerCache() cacheFile= {}", cacheFile.getAbsolutePath());
        // UploadService.uploadCache() ignores a cache whose name is already in its map, deletes
        // one that loads empty and queues the rest.
        FileLogCache logCache = cacheFactory.create(cacheFile);
        uploadService.uploadCache(logCache);
    }

    public void start() {
        Log.getLogger().d(TAG, "ElkLoggerService.start()");
        // Must run before log() has any effect: the upload service drops messages until start()
        // clears its shutdown flag.
        uploadService.start(scheduler);
    }

    /**
     * 上传已缓存的
     */
    public void uploadCachedDelayed(long delayMillis) {
        Log.getLogger().d(TAG, "ElkLoggerService.startUploadCached() enable={}", enabled);
        if (enabled) {
            // Trimming runs before uploading so expired files are deleted rather than sent; both
            // steps run on the scheduler after the delay.
            scheduler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            trimCacheDir();
                            uploadAllCaches();
                        }
                    },
                    delayMillis
            );
        }
    }

    public void log(LogMessage message) {
        // A null message is ignored even when enabled; a disabled service drops every message
        // without caching it.
        if (message == null) {
            return;
        }
        if (enabled) {
            uploadMessage(message);
        }
    }

    public boolean stop() {
        // Marks the upload service as shut down, so later messages are dropped, and returns the
        // scheduler's quitSafely() result.
        return uploadService.quitSafely();
    }
}

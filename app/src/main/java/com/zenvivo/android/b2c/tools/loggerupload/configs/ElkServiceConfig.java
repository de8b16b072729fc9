/*
 * Mutable holder for log upload settings: endpoint URLs, token, cache limits, batching, retry and
 * flush timing, and client connect and concurrency overrides. Counts and timings start from the
 * constants declared here, while the URLs and token start null. Setters store values unchecked
 * except setLogExpireMillis, which raises anything under one day to exactly one day. For example,
 * 3,600,000 is stored as 86,400,000, and the default expiry is two days.
 */
package com.zenvivo.android.b2c.tools.loggerupload.configs;

/**
 * elk 发送日志相关配置
 */
public class ElkServiceConfig {
    /**
     * All values are in milliseconds. One day is 86,400,000, so TWO_DAYS_MILLIS is 172,800,000.
     * The L suffix makes the final multiplication long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final long ONE_MINUTE_MILLIS = 1 * 60 * 1000L;
    public static final long ONE_SECOND_MILLIS = 1000L;
    public static final long TWO_DAYS_MILLIS = ONE_DAY_MILLIS * 2;
    public static final int DEFAULT_MAX_LOG_COUNT = 100;
    public static final int DEFAULT_MAX_TRACE_COUNT = 100;  //trace 最大缓存100条
    public static final int DEFAULT_BATCH_SIZE = 10;        //批量上传数量
    public static final int DEFAULT_MAX_RETRIES = 3;        //重试次数

    /**
     * These are fixed trace endpoints for production and test. They are public constants and are
     * not the default value of apiUrl or uploadUrl, which start null.
     */
    public static final String PROD_TRACE_URL = "https://apm.trace.example/trace";
    public static final String TEST_TRACE_URL = "https://test.trace.example/trace";

    private String apiUrl;  //日志上传地址
    private String uploadUrl;
    private String token;   //elk token
    /**
     * The defaults are 100 cached logs, 100 traces, 3 retries, batches of 10, a one-minute flush
     * interval and a one-second retry delay. Their setters store whatever they are given, zero or
     * negative included.
     */
    private int maxLogCount = DEFAULT_MAX_LOG_COUNT;
    private int maxTraceCount = DEFAULT_MAX_TRACE_COUNT;
    private int maxRetries = DEFAULT_MAX_RETRIES;
    private int batchSize = DEFAULT_BATCH_SIZE;
    private long logExpireMillis = TWO_DAYS_MILLIS; //过期时间
    private long flushIntervalMillis = ONE_MINUTE_MILLIS;
    private long retryDelayMillis = ONE_SECOND_MILLIS;
    /**
     * Connect timeout of the upload client; 0 keeps the shared client's timeout.
     */
    private long connectTimeoutMillis;
    /**
     * Most uploads running at once; 0 keeps the shared client's limit.
     */
    private int maxConcurrentUploads;

    public String getApiUrl() {
        return apiUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public long getLogExpireMillis() {
        return logExpireMillis;
    }

    public int getMaxTraceCount() {
        return maxTraceCount;
    }

    public int getMaxLogCount() {
        return maxLogCount;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getRetryDelayMillis() {
        return retryDelayMillis;
    }

    public String getToken() {
        return token;
    }

    public long getFlushIntervalMillis() {
        return flushIntervalMillis;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * 保存的log过期时间，不能少于一天
     */
    public void setLogExpireMillis(long logExpireMillis) {
        //不能比24H 小
        this.logExpireMillis = logExpireMillis < ONE_DAY_MILLIS ? ONE_DAY_MILLIS : logExpireMillis;
    }

    public void setMaxTraceCount(int maxTraceCount) {
        this.maxTraceCount = maxTraceCount;
    }

    public void setMaxLogCount(int maxLogCount) {
        this.maxLogCount = maxLogCount;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setRetryDelayMillis(long retryDelayMillis) {
        this.retryDelayMillis = retryDelayMillis;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFlushIntervalMillis(long flushIntervalMillis) {
        this.flushIntervalMillis = flushIntervalMillis;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public long getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public void setConnectTimeoutMillis(long connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    public int getMaxConcurrentUploads() {
        return maxConcurrentUploads;
    }

    public void setMaxConcurrentUploads(int maxConcurrentUploads) {
        this.maxConcurrentUploads = maxConcurrentUploads;
    }

}

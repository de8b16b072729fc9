/*
 * Chooses the upload and download addresses for performance monitoring. Each getter first asks an
 * optional IUrlConfig set with setUrlConfig; otherwise it builds the address from a test or
 * production base plus a fixed path, depending on setTestMode. Five getters return the IUrlConfig
 * value whenever a config is set, even if that value is null. getHungLogUrl, getTraceUrl and
 * getOnlineEventUrl fall back to the built-in address when the config's value is null. One
 * instance is created lazily through SingletonHolder.
 */
package com.evtanix.android.monitor;

/**
 * 性能监控地址管理类
 *
 */
public final class HXMonitorUrlManager {
    private final static String TEST_API_BASE_URL = "https://apm-test.example/apm-nginx/apm-api";
    private final static String PROD_BASE_URL = "https://apm.example";

    private final static String SWITCH_CONFIG_PATH = "/apm/v1/get_switch_config";
    private final static String THRESHOLD_CONFIG_PATH = "/apm/v1/get_threshold_config";
    private final static String PERF_METRIC_PATH = "/apm/v1/perf_metric";
    private final static String BASE_INFO_PATH = "/apm/v1/base_info";
    private final static String ERROR_LOG_PATH = "/apm/v1/error_log";
    private final static String TRACE_URL = "https://apm.example/trace";

    private final static String TEST_TRACE_URL = "https://trace-test.example/trace";
    private final static String TEST_HUNG_LOG_BASE = " https://apm-test.example/apm-nginx/mobileqa";
    private final static String HUNG_LOG_BASE = " https://mobileqa.example";
    private final static String HUNG_LOG_PATH = "/apm/api/v1/hung_log";
    private final static String ONLINE_EVENT_PATH = "/apm/v1/online_event";

    /**
     * Read only on the fallback path, that is, when no IUrlConfig value is returned.
     */
    private boolean testMode = false;
    private IUrlConfig mUrlConfig;

    /**
     * Holder idiom: the JVM initializes INSTANCE when this class is first touched, which is on the
     * first getInstance call. Class initialization runs once, so only one manager exists.
     */
    public static class SingletonHolder {
        static final HXMonitorUrlManager INSTANCE = new HXMonitorUrlManager();

        private SingletonHolder() {
        }
    }

    public static HXMonitorUrlManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HXMonitorUrlManager() {

    }

    /**
     * With a config set, returns getUploadUrl() as is, even if it is null. Otherwise it returns
     * the chosen base plus BASE_INFO_PATH, e.g. PROD_BASE_URL followed by "/apm/v1/base_info".
     */
    public String getBaseInfoUrl() {
        if (mUrlConfig != null) {
            return mUrlConfig.getUploadUrl();
        }

        if (testMode) {
            return TEST_API_BASE_URL + BASE_INFO_PATH;
        } else {
            return PROD_BASE_URL + BASE_INFO_PATH;
        }
    }

    /**
     * Uses the config's getTestUrl only when it is non-null. The fallback bases TEST_HUNG_LOG_BASE
     * and HUNG_LOG_BASE are separate from the API bases the other getters use.
     */
    public String getHungLogUrl() {
        if (mUrlConfig != null && mUrlConfig.getTestUrl() != null) {
            return mUrlConfig.getTestUrl();
        }

        if (testMode) {
            return TEST_HUNG_LOG_BASE + HUNG_LOG_PATH;
        } else {
            return HUNG_LOG_BASE + HUNG_LOG_PATH;
        }
    }

    /**
     * 获取可用性u i数据上报地址
     */
    public String getTraceUrl() {
        // The config's getGrayUrl wins when it is non-null. The fallback constants are complete
        // addresses, with no path appended.
        if (mUrlConfig != null && mUrlConfig.getGrayUrl() != null) {
            return mUrlConfig.getGrayUrl();
        }

        if (testMode) {
            return TEST_TRACE_URL;
        }
        return TRACE_URL;
    }

    /**
     * 获取错误日志上报地址
     *
     * @return ErrorLog Url
     */
    public String getErrorLogUrl() {
        // Takes getConfigUrl() from the config whenever one is set, with no fallback for a null
        // value.
        if (mUrlConfig != null) {
            return mUrlConfig.getConfigUrl();
        }

        if (testMode) {
            return TEST_API_BASE_URL + ERROR_LOG_PATH;
        }
        return PROD_BASE_URL + ERROR_LOG_PATH;
    }

    /**
     * 获取性能日志上报地址
     *
     * @return Perf Log Url
     */
    public String getPerfMetricUrl() {
        // Takes getLogUrl() from the config whenever one is set, even if it is null.
        if (mUrlConfig != null) {
            return mUrlConfig.getLogUrl();
        }

        if (testMode) {
            return TEST_API_BASE_URL + PERF_METRIC_PATH;
        }
        return PROD_BASE_URL + PERF_METRIC_PATH;
    }

    /**
     * 返回上上线数据埋点上报地址
     */
    public String getOnlineEventUrl() {
        // The config's getBackupUrl is used only when it is non-null; otherwise ONLINE_EVENT_PATH
        // is appended to the chosen API base.
        if (mUrlConfig != null && mUrlConfig.getBackupUrl() != null) {
            return mUrlConfig.getBackupUrl();
        }
        if (testMode) {
            return TEST_API_BASE_URL + ONLINE_EVENT_PATH;
        }
        return PROD_BASE_URL + ONLINE_EVENT_PATH;
    }

    /**
     * 获取门限配置文件下载地址
     *
     * @return Threshold Config Url
     */
    public String getThresholdConfigUrl() {
        // Takes getPrimaryUrl() from the config whenever one is set.
        if (mUrlConfig != null) {
            return mUrlConfig.getPrimaryUrl();
        }

        if (testMode) {
            return TEST_API_BASE_URL + THRESHOLD_CONFIG_PATH;
        }
        return PROD_BASE_URL + THRESHOLD_CONFIG_PATH;
    }

    /**
     * 获取Switch配置文件下载地址
     *
     * @return Switch Config Url
     */
    public String getSwitchConfigUrl() {
        // Takes getReportUrl() from the config whenever one is set.
        if (mUrlConfig != null) {
            return mUrlConfig.getReportUrl();
        }

        if (testMode) {
            return TEST_API_BASE_URL + SWITCH_CONFIG_PATH;
        }
        return PROD_BASE_URL + SWITCH_CONFIG_PATH;
    }

    public void setTestMode(boolean value) {
        testMode = value;
    }

    /**
     * Passing null brings back the built-in addresses, chosen by testMode.
     */
    public void setUrlConfig(IUrlConfig urlConfig) {
        mUrlConfig = urlConfig;
    }
}

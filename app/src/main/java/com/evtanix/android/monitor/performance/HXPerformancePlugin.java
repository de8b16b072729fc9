/*
 * Samples CPU and memory periodically, folds the samples into three histograms and pushes those
 * histograms to the performance upload service. onStart schedules an HXPerformanceTask on a
 * scheduler that runs on the monitor thread. The task posts each sample back as a message, and
 * handleMessage then does four things: range-checks the sample into the histograms, forwards it to
 * an optional reporter, stretches or restores the sampling interval, and uploads once a time or
 * count threshold is met. onInit reads the strategy's interval and builds the histograms; until it
 * has run, samples are dropped. Moving to the background stops sampling and flushes what has been
 * gathered.
 */
package com.evtanix.android.monitor.performance;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.evtanix.android.monitor.aggregator.histogram.HistogramAggregation;
import com.evtanix.android.monitor.aggregator.histogram.HistogramAggregationFactory;
import com.evtanix.android.monitor.performance.bean.PerformanceBean;
import com.evtanix.android.monitor.plugin.AbstractHXBasePlugin;
import com.evtanix.android.monitor.strategy.IMonitorStrategy;
import com.evtanix.android.monitor.strategy.bean.StrategyConfigBean;
import com.evtanix.android.monitor.strategy.bean.StrategyConfigListBean;
import com.evtanix.android.monitor.uploads.IUploadService;
import com.evtanix.android.monitor.uploads.UploadServiceManager;
import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogMessage;
import com.evtanix.android.monitor.utils.HXGsonUtils;
import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.evtanix.android.monitor.utils.thread.HXMonitorHandler;
import com.evtanix.android.monitor.utils.thread.HandlerThreadScheduler;
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;

public class HXPerformancePlugin
        extends AbstractHXBasePlugin implements Handler.Callback {

    private static final String LOG_TAG = "Monitor.Performance";

    // metrics
    private static final String CPU_USE_RATE_METRIC = "apm_client_cpu_use_rate";
    private static final String MEM_USE_AMOUNT_METRIC = "apm_client_mem_use_amount";
    private static final String MEM_USE_RATE_METRIC = "apm_client_mem_use_rate";

    // 监控指标
    private HistogramAggregation cpuHistogram;
    private HistogramAggregation memoryAmountHistogram;
    private HistogramAggregation memoryRateHistogram;

    /**
     * Above 80 percent CPU the interval doubles; it is restored only once CPU drops under 40.
     * Readings between 40 and 80 keep whichever state is current.
     */
    private static final int CPU_HIGH_LOAD_THRESHOLD = 80;
    private static final int CPU_LOW_LOAD_THRESHOLD = 40;

    // 获取性能数据的间隔
    private long interval;

    // 是否已经处于高负载状态，
    // 此时，之前设置的监控间隔不再起任何作用
    private boolean highLoad = false;
    // 上次上传数据的时间，用来判断两次数据上传是否低于指定的时间
    private long lastUploadTime = System.currentTimeMillis();

    /**
     * The scheduler is built with this plugin as its Handler.Callback, and the task posts to it.
     * Samples therefore arrive in handleMessage on the monitor thread.
     */
    @NonNull
    private HandlerThreadScheduler scheduler;

    /**
     * Created on the first onStart and reused by later restarts.
     */
    private HXPerformanceTask task;

    // 用于上报性能相关的指标
    private IPerformanceReporter reporter;

    private HXPerformancePluginConfig config;

    public HXPerformancePlugin() {
        this(new HXPerformancePluginConfig());
    }

    public HXPerformancePlugin(HXPerformancePluginConfig config) {
        scheduler = new HandlerThreadScheduler(HXMonitorHandler.getMonitorThread(), this);
        // A null config falls back to the default bucket layouts, so config is never null
        // afterwards.
        this.config = config == null ? new HXPerformancePluginConfig() : config;
    }

    /**
     * 获取聚合配置时长
     */
    private int getAggregatorTimeThreshold() {
        // Without a strategy, the minimum limits apply: 60000 ms here and 100 records in the size
        // check below.
        if (getStrategy() == null) {
            return DefaultPerformanceConfig.MIN_AGGREGATOR_INTERVAL;
        }
        return getStrategy().aggregatorTimeThreshold();
    }

    private int getAggregatorSizeThreshold() {
        if (getStrategy() == null) {
            return DefaultPerformanceConfig.MIN_AGGREGATOR_SIZE;
        }
        return getStrategy().aggregatorSizeThreshold();
    }

    /**
     * 判断是否需要上传，要么：
     * 1 上次上传时间超过了aggregatorTimeThreshold
     * 2 数据记录超过了aggregatorSizeThreshold
     */
    private boolean shouldUpload() {
        // Example with a 600000 ms window and a 100-record threshold: the method returns true
        // after 10 minutes, or earlier once the memory-amount histogram holds 100 entries. Only
        // that histogram's count is checked, and it grows only from samples whose memory value is
        // positive.
        final long duration = System.currentTimeMillis() - lastUploadTime;
        boolean result = duration >= getAggregatorTimeThreshold()
                || getAggregatorSizeThreshold() <= memoryAmountHistogram.getCount();

        HXMonitorLogger.logDebug(LOG_TAG, "need push to uploadService? %b duration:%d/%d count:%d/%d",
                result, duration, getAggregatorTimeThreshold(),
                memoryAmountHistogram.getCount(), getAggregatorSizeThreshold());
        return result;
    }

    /**
     * 调整监控间隔，为了应对cpu负载较大的情况，CPU负载超过80%时将监控间隔加倍，
     * 一直到负载下降到40%以下
     */
    private void adjustInterval(int cpuRate) {
        // Doubling repeats on every sample above 80. Example: 10000 ms becomes 20000, then 40000,
        // and the new delay is pushed to the scheduler each time.
        if (cpuRate > CPU_HIGH_LOAD_THRESHOLD && interval > 0) {
            interval *= 2;
            scheduler.updateDelay(interval);
            HXMonitorLogger.logWarn(LOG_TAG, "cpu is higher than %d", CPU_HIGH_LOAD_THRESHOLD);
            highLoad = true;
        }
        // The reset runs only after high load. It restores the scheduler's delays and, when a
        // strategy exists, re-reads the base interval from it.
        if (cpuRate < CPU_LOW_LOAD_THRESHOLD && highLoad) {
            // reset interval
            highLoad = false;
            scheduler.resetDelays();
            if (getStrategy() != null) {
                interval = getStrategy().monitorInterval();
            }
        }
    }

    /**
     * 如果上次上传记录与这次差距大于一定时间或者记录条数累计大于一定的数量，
     * 则需要开始上传
     */
    private void uploadIfNeeded() {
        if (shouldUpload()) {
            uploadAggregatedData();
        }
    }

    private void uploadAggregatedData() {
        // The timestamp is set before any checks. The time window therefore restarts on every
        // attempt, even when there is no service or nothing to push.
        lastUploadTime = System.currentTimeMillis();
        IUploadService<LogMessage> service = UploadServiceManager.INSTANCE.getPerformanceService();
        // A histogram is pushed only if it has entries, so an empty metric produces no message.
        if (service != null && cpuHistogram != null && memoryRateHistogram != null && memoryAmountHistogram != null) {
            if (cpuHistogram.getCount() > 0) {
                service.push(MonitorMappedLogMessage.Companion.createMessage(cpuHistogram.poll()));
            }
            if (memoryAmountHistogram.getCount() > 0) {
                service.push(MonitorMappedLogMessage.Companion.createMessage(memoryAmountHistogram.poll()));
            }
            if (memoryRateHistogram.getCount() > 0) {
                service.push(MonitorMappedLogMessage.Companion.createMessage(memoryRateHistogram.poll()));
            }
        }
    }

    @Override
    public void onDestroy() {
        scheduler.cancelAll();
    }

    @Override
    public void onInit() {
        // The strategy is read without a null check, so a strategy must be set before init.
        interval = getStrategy().monitorInterval();
        cpuHistogram = new HistogramAggregationFactory()
                .withName(CPU_USE_RATE_METRIC)
                .withBuckets(config.getCpuBuckets())
                .create(1);
        memoryAmountHistogram = new HistogramAggregationFactory()
                .withName(MEM_USE_AMOUNT_METRIC)
                .withBuckets(config.getMemoryAmountBuckets())
                .create(1);
        memoryRateHistogram = new HistogramAggregationFactory()
                .withName(MEM_USE_RATE_METRIC)
                .withBuckets(config.getMemoryRateBuckets())
                .create(1);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        try {
            // Returning false for other message codes lets the Handler process them normally.
            // Every message that passes this check returns true, even if an exception is caught
            // later.
            if (msg.what != HXPerformanceTask.PERFORMANCE_MESSAGE) {
                return false;
            }

            if (!(msg.obj instanceof PerformanceBean)) {
                HXMonitorLogger.logError(LOG_TAG, "handleMessage->!(msg.obj instanceof PerformanceBean)");
                return false;
            }
            // The histograms are null until onInit runs, so samples that arrive earlier are
            // ignored.
            if (cpuHistogram == null || memoryRateHistogram == null || memoryAmountHistogram == null) {
                return false;
            }
            PerformanceBean curPerformaceBean = (PerformanceBean) msg.obj;
            HXMonitorLogger.logDebug(LOG_TAG, "handleMessage:" + curPerformaceBean.toString());

            // Accepted ranges are CPU in [0,100), memory above 0, and memory rate in (0,100). A
            // CPU reading of -1 is kept out of the histogram but still reaches adjustInterval,
            // where -1 < 40 ends high-load mode.
            if (curPerformaceBean.getCpu() >= 0 && curPerformaceBean.getCpu() < 100) {
                cpuHistogram.add(curPerformaceBean.getCpu());
            }
            if (curPerformaceBean.getMemory() > 0) {
                memoryAmountHistogram.add(curPerformaceBean.getMemory());
            }
            if (curPerformaceBean.getMemoryRate() > 0 && curPerformaceBean.getMemoryRate() < 100) {
                memoryRateHistogram.add(curPerformaceBean.getMemoryRate());
            }
            // Reading the field once means a setReporter(null) between the null check and the call
            // cannot cause a null dereference.
            final IPerformanceReporter reportRef = reporter;
            if (reportRef != null) {
                reportRef.report(curPerformaceBean.toString());
            }

            // The interval is adjusted before the upload check, so a slow-down takes effect even
            // when this sample also triggers an upload.
            adjustInterval(curPerformaceBean.getCpu());
            uploadIfNeeded();
        } catch (Exception e) {
            HXMonitorLogger.logErrorWithStack(LOG_TAG, e, e.getMessage());
        }
        return true;
    }

    @Override
    public IMonitorStrategy createStrategy(@NonNull StrategyConfigListBean configList) {
        // The strategy starts switched on. If the JSON parses, the random switch replaces that
        // value and the three raw values are stored, to be clamped later by the getters. If
        // parsing fails, the defaults stay in place and the strategy stays open.
        DefaultPerformanceConfig config = new DefaultPerformanceConfig(true);
        StrategyConfigBean strategyConfig = HXGsonUtils.fromJson(configList.getConfig(), StrategyConfigBean.class);
        if (strategyConfig != null) {
            config.setAggregatorInterval(strategyConfig.getAggregatorInterval())
                    .setAggregatorThreshold(strategyConfig.getAggregatorThreshold())
                    .setMonitorInterval(strategyConfig.getGatherInterval());
            config.changeSwitch(strategyConfig.isOpenByRandom());
        }
        return config;
    }

    @Override
    public String getModuleName() {
        return "base";
    }

    @Override
    public void onStart() {
        HXMonitorLogger.logDebug(LOG_TAG, "CPUMemory start!");
        // Reusing the task across restarts keeps a single instance posting to the scheduler.
        if (task == null) {
            task = new HXPerformanceTask(scheduler);
        }
        // 单位为毫秒
        scheduler.scheduleTask(task, interval, false);
    }

    @Override
    public void onStop() {
        // Cancelling stops further samples, but anything already gathered stays in the histograms
        // until the next upload.
        scheduler.cancelAll();
        HXMonitorLogger.logDebug(LOG_TAG, "CPUMemory stop!");
    }

    @Override
    public void onForeground(boolean inForeground) {
        // When the plugin is not supported, foreground changes neither start nor stop sampling.
        if (!isSupport()) {
            return;
        }
        // Going to the background uploads immediately, without checking the time or count
        // thresholds.
        if (!inForeground) {
            stop();
            uploadAggregatedData();
        } else {
            start();
        }
    }

    @Override
    public boolean filterEvent(int event) {
        // Only bit 0 of the event mask matters: event 3 passes and event 2 does not.
        return (event & 1) > 0;
    }

    /**
     * The reporter can be swapped at any time; setting null stops forwarding.
     */
    public void setReporter(IPerformanceReporter reporter) {
        this.reporter = reporter;
    }
}

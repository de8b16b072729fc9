/*
 * Counts supervisor metrics per name and ships the totals as performance log messages. pushMessage
 * adds each value to a group-count aggregation created in onInit. It flushes when the count
 * exceeds the configured threshold or when the time since the last flush exceeds the interval, and
 * moving to the background also flushes. A flush turns each aggregated group into a LogMessage and
 * pushes it to the performance upload service. Pushes made before onInit or after onDestroy are
 * ignored, because the aggregation is null then.
 */
package com.evtanix.android.monitor.supervisor;

import androidx.annotation.NonNull;

import com.evtanix.android.monitor.aggregator.AggregationParam;
import com.evtanix.android.monitor.aggregator.count.GroupCountAggregation;
import com.evtanix.android.monitor.plugin.AbstractHXBasePlugin;
import com.evtanix.android.monitor.strategy.IMonitorStrategy;
import com.evtanix.android.monitor.strategy.bean.StrategyConfigListBean;
import com.evtanix.android.monitor.uploads.IUploadService;
import com.evtanix.android.monitor.uploads.UploadServiceManager;
import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogMessage;
import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;

public class HXMonitorSupervisorPlugin extends AbstractHXBasePlugin
        implements IMonitorSupervisor {
    /**
     * 插件名称
     */
    private static final String MAIN_NAME = "main";
    /**
     * 聚合日志名称
     */
    private static final String TAG = "Monitor.Supervisor";

    /**
     * 配置信息
     */
    @NonNull
    private HXMonitorSupervisorConfig config;

    /**
     * 累加器
     */
    private GroupCountAggregation aggregation;

    /**
     * 上次执行时间
     */
    private long lastTime;

    public HXMonitorSupervisorPlugin(@NonNull HXMonitorSupervisorConfig config) {
        this.config = config;
    }

    @Override
    public void onInit() {
        // A fresh aggregation is created on each init, so after a destroy and re-init, counting
        // restarts from empty.
        aggregation = new GroupCountAggregation(null);
    }

    @Override
    public void onStart() {
        HXMonitorLogger.logDebug(TAG, "supervisor start!");
        // Starts the time window; before this runs lastTime is zero, so any push would at once
        // look timed out and flush.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        HXMonitorLogger.logDebug(TAG, "supervisor stop!");
    }

    @Override
    public void onDestroy() {
        HXMonitorLogger.logDebug(TAG, "supervisor destroy!");
        aggregation = null;
    }

    @Override
    public void onForeground(boolean isForeground) {
        // Going to the background sends whatever has been counted so far without waiting for
        // either threshold, and it leaves the timer unchanged.
        if (!isForeground) {
            //turn to background
            flush();
        }
    }

    /**
     * 检查是否达到汇总条件，达到后执行
     */
    private void flushIfNeeded() {
        // The comparison is strictly greater: with the default threshold of 100, the flush fires
        // only once getCount() reaches 101.
        boolean countFull = aggregation.getCount() > config.getCountThreshold();
        boolean timeOut = (System.currentTimeMillis() - lastTime) > config.getTimeInterval();
        if (countFull || timeOut) {
            flush();
            //更新前置
            lastTime = System.currentTimeMillis();
        }
    }

    /**
     * 汇总
     */
    private void flush() {
        if (aggregation == null) {
            return;
        }

        try {
            IUploadService<LogMessage> service = UploadServiceManager.INSTANCE.getPerformanceService();
            // Without a service, pollAll is never reached, so nothing is taken from the
            // aggregation on this pass.
            if (service == null) {
                return;
            }
            // Each group the aggregation hands back becomes one LogMessage, pushed in turn.
            for (AggregationParam param : aggregation.pollAll()) {
                LogMessage logMessage = MonitorMappedLogMessage.Companion.createMessage(param);
                service.push(logMessage);
            }
        } catch (Exception e) {
            // Any failure while building or pushing messages is logged and swallowed, so neither
            // pushMessage nor onForeground throws from here.
            HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
        }
    }

    @Override
    public void pushMessage(String message, int value) {

        if (aggregation == null) {
            return;
        }
        HXMonitorLogger.logDebug(TAG, "pushMessage:message=%s, value=%d", message, value);

        // The value is added under the message name, and the threshold check then runs on the
        // caller's thread after every push.
        aggregation.addToGroup(message, value);
        flushIfNeeded();
    }

    /**
     * 过滤当前模块的埋点
     * @param eventCode 事件码
     * @return true 记录, false 不记录
     */
    @Override
    public boolean filterEvent(int eventCode) {
        // 不需要考虑开关
        return true;
    }

    /**
     * 不需要考虑开关
     * @param response 开关信息
     * @return the strategy for this plugin
     */
    @Override
    public IMonitorStrategy createStrategy(@NonNull StrategyConfigListBean response) {
        // 不需要考虑开关
        return null;
    }

    @Override
    public String getModuleName() {
        return MAIN_NAME;
    }
}

/*
 * Gson-mapped sampling and aggregation settings for one module. The two interval getters multiply
 * their raw values by 1000. isOpenByRandom decides whether to sample, comparing a random number
 * against a rate out of 1000.
 */
package com.evtanix.android.monitor.strategy.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.monitor.utils.RandomUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class StrategyConfigBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 本地缓存时间间隔
     */
    @SerializedName("aggre_time")
    private int aggregatorInterval;

    /**
     * 本地上报阈值
     */
    @SerializedName("aggre_count")
    private int aggregatorThreshold;

    /**
     * 监控采集间隔
     */
    @SerializedName("interval")
    private int gatherInterval;

    /**
     * 发放概率 0~1000
     */
    @SerializedName("sampling_rate")
    private int samplingRate = MILLION;

    protected static final int MILLION = 1000;

    public int getAggregatorInterval() {
        // For example, aggre_time 5 yields 5000. Raw values above 2147483 overflow int.
        return aggregatorInterval * MILLION;
    }

    public int getAggregatorThreshold() {
        return aggregatorThreshold;
    }

    public int getGatherInterval() {
        return gatherInterval * MILLION;
    }

    public boolean isOpenByRandom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41794, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Rates from 1 to 999 are sampled: a rate of 300 passes only when RandomUtils.nextInt()
        // returns 300 or less. Zero, negative values and 1000 or more all skip this branch and
        // return true.
        if (samplingRate < MILLION && samplingRate > 0) {
            return RandomUtils.nextInt() <= samplingRate;
        }
        //服务器下发1000 或 大于1000时 必发
        //不下发
        return true;

    }
}

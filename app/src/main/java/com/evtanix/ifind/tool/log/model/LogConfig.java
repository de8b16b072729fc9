/*
 * Holds the logging switches and thresholds: whether to collect and upload, the record and upload
 * levels, the upload strategy, period and size limit, and a two-level map of range values per type
 * and key. Most members are plain accessors. getRangeValue is the one lookup and reads rangeMap,
 * so setRangeMap must be called before it.
 */
package com.evtanix.ifind.tool.log.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class LogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DEFAULT_KEY = "default";
    /**
     * Both levels start at -1 until a setter changes them, because neither constructor assigns
     * them.
     */
    private int uploadLevel = -1;
    private int recordLevel = -1;
    private boolean upload;
    private boolean collect;
    private int uploadStrategy;
    private long uploadPeriod;
    private double limitSize;
    private Map<String, Map<String, Double>> rangeMap;

    /**
     * Delegates with collect and upload set to false and strategy and limitSize set to 0;
     * uploadPeriod stays 0 and rangeMap stays null.
     */
    public LogConfig() {
        // 默认不开启采集和上传
        this(false, false, 0, 0);
    }

    public LogConfig(boolean collect, boolean upload, int uploadStrategy, double limitSize) {
        this.collect = collect;
        this.upload = upload;
        this.uploadStrategy = uploadStrategy;
        this.limitSize = limitSize;
    }

    public double getLimitSize() {
        return limitSize;
    }

    /**
     * Looks up the type first, then the key, and falls back to the DEFAULT_KEY entry of that type.
     * The value found is multiplied by 1000 to turn seconds into milliseconds, so
     * {"net":{"default":1.5}} with key "x" gives 1500.0. A missing type, or a type with neither
     * the key nor a default, gives 0. A null rangeMap throws NullPointerException, and a hot-patch
     * hook may answer first.
     */
    public double getRangeValue(String type, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, key}, this, changeQuickRedirect, false, 85247, new Class[]{String.class, String.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double value = 0;
        Map<String, Double> typeMap = rangeMap.get(type);
        if (typeMap != null) {
            Double temp = typeMap.get(key);
            if (temp == null) {
                temp = typeMap.get(DEFAULT_KEY);
            }
            if (temp != null) {
                // 从s 换算到 ms
                value = temp * 1000;
            }
        }
        return value;
    }

    public Map<String, Map<String, Double>> getRangeMap() {
        return rangeMap;
    }

    public int getRecordLevel() {
        return recordLevel;
    }

    public int getUploadLevel() {
        return uploadLevel;
    }

    public long getUploadPeriod() {
        return uploadPeriod;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setLimitSize(double limitSize) {
        this.limitSize = limitSize;
    }

    public void setRangeMap(Map<String, Map<String, Double>> rangeMap) {
        this.rangeMap = rangeMap;
    }

    public void setRecordLevel(int recordLevel) {
        this.recordLevel = recordLevel;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setUploadLevel(int uploadLevel) {
        this.uploadLevel = uploadLevel;
    }

    public void setUploadPeriod(long uploadPeriod) {
        this.uploadPeriod = uploadPeriod;
    }

    public void setUploadStrategy(int uploadStrategy) {
        this.uploadStrategy = uploadStrategy;
    }
}

/*
 * Holds one metric's aggregated result: a running sum and count, optional labels serialized under
 * "label", and, for type 1, a histogram of per-bucket counts. add updates the totals. copy takes a
 * snapshot with its own label map and histogram copy. reset zeroes the totals but keeps the bucket
 * bounds. init must run before add for a type-1 param to feed its histogram.
 */
package com.evtanix.android.monitor.aggregator;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.monitor.aggregator.histogram.HistogramParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于Metric的聚合逻辑
 */
@Keep
public class AggregationParam {
    protected int type;
    protected int count;
    @SerializedName("label")
    private Map<String, String> extObj;
    private int sum;
    private HistogramParam histogram;
    private String name;

    public AggregationParam(int type) {
        this.type = type;
    }

    /**
     * With type 1 and a histogram, count is the number of samples; otherwise count adds up the
     * values themselves. For example, add(3) then add(4) gives count 2 for a histogram but 7 for a
     * count metric, with sum 7 in both cases.
     */
    public void add(int value) {
        sum += value;
        // type 1: histogram metric
        if (histogram != null && type == 1) {
            histogram.add(value);
            count++;
        } else {
            count += value;
        }
    }

    public AggregationParam copy() {
        AggregationParam param = new AggregationParam(this.type);
        param.setCount(this.count);
        if (this.extObj != null) {
            Map<String, String> extObj = new HashMap<>(this.extObj);
            param.setExtObj(extObj);
        }
        param.setSum(this.sum);
        param.setName(this.name);
        if (this.histogram != null) {
            param.histogram = this.histogram.copy();
        }
        return param;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * The counts array gets one slot more than the bucket bounds, e.g. bounds {10, 50} give three
     * count slots.
     */
    public void init(int[] buckets) {
        histogram = new HistogramParam();
        histogram.setBucket(buckets);
        histogram.setCounts(new int[buckets.length + 1]);
    }

    /**
     * Name, labels and bucket bounds survive. Only sum, count and the histogram counts start over.
     */
    public void reset() {
        count = 0;
        sum = 0;
        if (histogram != null && type == 1) {
            histogram.setCounts(new int[histogram.getBucket().length + 1]);
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtObj(Map<String, String> extObj) {
        this.extObj = extObj;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AggregationParam{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", count=" + count +
                ", extObj=" + extObj +
                ", sum=" + sum +
                ", histogram=" + histogram +
                '}';
    }
}

package com.evtanix.android.biz_quote.charts.curve.data;

import java.util.ArrayList;
import java.util.Set;

/**
 * 数据到达回调接口
 */
public interface CurveDataArrivalListener {

    /**
     * 单个数据项到达通知
     *
     * @param date 日期整数
     * @param dayData 数据对象
     */
    void onItemArrived(int date, CurveDataBean dayData);

    /**
     * 批量数据到达通知
     *
     * @param dates 日期列表
     * @param dayDataList 对应的数据列表
     */
    void onBatchArrived(ArrayList<Integer> dates, ArrayList<CurveDataBean> dayDataList);

    /**
     * 批量数据更新通知
     *
     * @param dates 日期列表
     * @param dayDataList 对应的数据列表
     */
    void onBatchUpdated(ArrayList<Integer> dates, ArrayList<CurveDataBean> dayDataList);

    /**
     * 缺失数据通知
     *
     * @param requestDate 请求的日期
     * @param missingDates 缺失的日期集合
     */
    void onMissingData(int requestDate, Set<Integer> missingDates);

    /**
     * 加载完成通知
     */
    void onLoadComplete();
}

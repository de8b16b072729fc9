/*
 * Mutable record of one K-line work item: its stock, market and period, the last step reached, and
 * timestamps for request end, data receipt and draw end. The constructor fills the step, the
 * request time and the identifiers. The receive and draw times stay 0 until their setters run, so
 * a 0 there shows that stage was not recorded. toString dumps every field for logging.
 */
package com.evtanix.android.biz_quote.charts.curve.apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * k 线工作线程得状态信息
 */
public class CurveRunInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String stockCode;

    private String marketCode;

    /**
     * The three timestamps are raw longs with no unit or clock fixed here, so they are only
     * comparable when every setter uses the same time source.
     */
    private long requestEndTime;

    private long receiveDataTime;

    private long drawEndTime;

    /**
     * 记录最后一次运行工作只计算到哪一步
     */
    private int stepInfo;

    private String period;

    /**
     * 构造函数
     *
     * @param stepInfo       当前步骤
     * @param requestEndTime 请求结束时间
     * @param stockCode      股票代码
     * @param marketCode     市场代码
     * @param period         周期
     */
    public CurveRunInfo(int stepInfo, long requestEndTime, String stockCode,
                        String marketCode, String period) {
        this.stepInfo = stepInfo;
        this.requestEndTime = requestEndTime;
        this.stockCode = stockCode;
        this.marketCode = marketCode;
        this.period = period;
    }

    public long getDrawEndTime() {
        return drawEndTime;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getPeriod() {
        return period;
    }

    public long getReceiveDataTime() {
        return receiveDataTime;
    }

    public long getRequestEndTime() {
        return requestEndTime;
    }

    public int getStepInfo() {
        return stepInfo;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setDrawEndTime(long drawEndTime) {
        this.drawEndTime = drawEndTime;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setPeriod(String period) {
        this.period = period;
    }


    public void setReceiveDataTime(long receiveDataTime) {
        this.receiveDataTime = receiveDataTime;
    }

    public void setRequestEndTime(long requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    /**
     * No ordering is enforced: any int is accepted, including a step lower than the current one.
     */
    public void setStepInfo(int stepInfo) {
        this.stepInfo = stepInfo;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }


    @Override
    public String toString() {
        // The output lists the identifiers and step first, then the three timestamps, then period.
        // String fields are single-quoted, and null prints as 'null'.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 6224, new Class[]{},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CurveRunInfo{"
                + "stockCode='" + stockCode + "', "
                + "marketCode='" + marketCode + "', "
                + "stepInfo=" + stepInfo + ", "
                + "requestEndTime=" + requestEndTime + ", "
                + "receiveDataTime=" + receiveDataTime + ", "
                + "drawEndTime=" + drawEndTime + ", "
                + "period='" + period + "'"
                + '}';
    }
}

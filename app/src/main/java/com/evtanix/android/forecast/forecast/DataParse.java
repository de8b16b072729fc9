/*
 * Turns the forecast service's JSON reply into plain model objects with Gson. parseForecastReply
 * maps the reply onto ForecastReplyModel, and each entry of its stock_list becomes a
 * ForecastStockModel; @SerializedName ties each annotated field to its JSON key. Malformed JSON is
 * logged and reported as null, so callers must check the result before reading it. The models hold
 * no logic beyond getters and setters.
 */
package com.evtanix.android.forecast.forecast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DataParse {

    /**
     * Robust patch hook; a loaded patch that reports isSupported replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 个股预测 回复中的关键字
     */
    public static final String FORECAST_KEY_SELECTCOUNT = "select_count";

    /**
     * Private constructor, so no instance can be made outside the class and only the static
     * members are used.
     */
    private DataParse() {
    }

    /**
     * 预测服务回复，解析失败时返回 null
     */
    public static ForecastReplyModel parseForecastReply(String respond) {
        // For a static method the patch hook receives null as the target, and a supported patch
        // supplies the result directly.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{respond}, null, changeQuickRedirect, true, 41068, new Class[]{String.class}, ForecastReplyModel.class);
        if (proxy.isSupported) {
            return (ForecastReplyModel) proxy.result;
        }
        // A new Gson per call uses default settings, so fields without @SerializedName are matched
        // by their exact Java names.
        Gson gson = new Gson();
        ForecastReplyModel reply = null;
        try {
            // Gson returns null for a null or empty input without throwing, so a null result can
            // mean either no input or a failed parse.
            reply = gson.fromJson(respond, ForecastReplyModel.class);
        } catch (JsonSyntaxException e) {
            Log.printStackTrace(e);
        }
        return reply;
    }

    /**
     * Top-level reply. Keys absent from the JSON leave their defaults: 0 for errorCode and
     * updateAt, and null for the changes array, the stock list and the strings.
     */
    public static class ForecastReplyModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 大盘参数
         */
        @SerializedName("changes")
        private double[] changes;
        /**
         * 本次状态码
         */
        @SerializedName("status_code")
        private int errorCode;
        /**
         * 本次状态信息
         */
        @SerializedName("status_msg")
        private String errorMsg;
        /**
         * 历史准确率
         */
        @SerializedName("history_accuracy_rate")
        private String historyAccuracyRate;
        /**
         * 推荐收益最高的股票
         */
        private String maxProfitStockCode;
        /**
         * 推荐收益最低的股票
         */
        private String minProfitStockCode;
        /**
         * 股票列表
         */
        @SerializedName("stock_list")
        private List<ForecastStockModel> stockList;
        /**
         * 更新时间
         */
        @SerializedName("updated_at")
        private double updateAt;

        /**
         * Returns the stored array itself, so a caller's writes to it show up in the model.
         */
        public double[] getChanges() {
            return changes;
        }

        /**
         * Holds status_code; a reply without that key reads as 0.
         */
        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getHistoryAccuracyRate() {
            return historyAccuracyRate;
        }

        public String getMaxProfitStockCode() {
            return maxProfitStockCode;
        }

        public String getMinProfitStockCode() {
            return minProfitStockCode;
        }

        /**
         * Null when stock_list is missing from the reply; otherwise the parsed list itself is
         * returned.
         */
        public List<ForecastStockModel> getStockList() {
            return stockList;
        }

        /**
         * updated_at is kept as a double even for whole numbers. The numeric setTimes overloads in
         * this package accept doubles and truncate them to long.
         */
        public double getUpdateAt() {
            return updateAt;
        }

        public void setChanges(double[] changes) {
            this.changes = changes;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setHistoryAccuracyRate(String historyAccuracyRate) {
            this.historyAccuracyRate = historyAccuracyRate;
        }

        public void setMaxProfitStockCode(String maxProfitStockCode) {
            this.maxProfitStockCode = maxProfitStockCode;
        }

        public void setMinProfitStockCode(String minProfitStockCode) {
            this.minProfitStockCode = minProfitStockCode;
        }

        public void setStockList(List<ForecastStockModel> stockList) {
            this.stockList = stockList;
        }

        public void setUpdateAt(double updateAt) {
            this.updateAt = updateAt;
        }
    }

    /**
     * One entry of stock_list. Every field, including the gain and the similarity, is held as a
     * String, so callers must parse any number themselves. A missing key leaves its field null.
     */
    public static class ForecastStockModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 预测收益
         */
        @SerializedName("interval_gain")
        private String intervalGain;
        /**
         * 股票市场id
         */
        @SerializedName("market_id")
        private String marketId;
        /**
         * 预测结束日期
         */
        @SerializedName("prediction_end_time")
        private String predictionEndTime;
        /**
         * 预测开始日期
         */
        @SerializedName("prediction_start_time")
        private String predictionStartTime;
        /**
         * 相似模式结束日期
         */
        @SerializedName("similar_end_time")
        private String similarEndTime;
        /**
         * 相似模式开始日期
         */
        @SerializedName("similar_start_time")
        private String similarStartTime;
        /**
         * 相似度
         */
        @SerializedName("similarity_degree")
        private String similarityDegree;
        /**
         * 股票代码
         */
        @SerializedName("stock_code")
        private String stockCode;
        /**
         * 股票名称
         */
        @SerializedName("stock_name")
        private String stockName;

        public String getIntervalGain() {
            return intervalGain;
        }

        public String getMarketId() {
            return marketId;
        }

        /**
         * Kept as raw text; DatePeriod.setTexts(String, String) accepts such strings and skips the
         * update when either one is empty.
         */
        public String getPredictionEndTime() {
            return predictionEndTime;
        }

        public String getPredictionStartTime() {
            return predictionStartTime;
        }

        public String getSimilarEndTime() {
            return similarEndTime;
        }

        public String getSimilarStartTime() {
            return similarStartTime;
        }

        /**
         * Stored exactly as the service sends it; no range or format is checked here.
         */
        public String getSimilarityDegree() {
            return similarityDegree;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public void setIntervalGain(String intervalGain) {
            this.intervalGain = intervalGain;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public void setPredictionEndTime(String predictionEndTime) {
            this.predictionEndTime = predictionEndTime;
        }

        public void setPredictionStartTime(String predictionStartTime) {
            this.predictionStartTime = predictionStartTime;
        }

        public void setSimilarEndTime(String similarENdTime) {
            this.similarEndTime = similarENdTime;
        }

        public void setSimilarStartTime(String similarStartTime) {
            this.similarStartTime = similarStartTime;
        }

        public void setSimilarityDegree(String similarityDegree) {
            this.similarityDegree = similarityDegree;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }
    }
}

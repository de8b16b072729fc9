/*
 * Turns downloaded forecast JSON text into plain model objects with Gson. parse builds a
 * ForecastReplyModel holding an error code, an error message and a ForecastDataModel. That data
 * model holds an update value, a history accuracy rate, an array of changes, two stock codes and a
 * list of ForecastStockModel entries, one per compared stock. Gson fills the private fields by
 * reflection, not through the setters, matching each @SerializedName or else the field name, so
 * renaming a field without an annotation changes the JSON key it reads.
 */
package com.evtanix.android.biz_quote.core.component.forecast.forecast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.evtanix.util.Log;

import java.util.List;

public class DataParse {
    /**
     * Private so the class only serves as a holder for the nested models and the static parse
     * method.
     */
    private DataParse() {
    }

    /**
     * 类代表 比选数据  Model
     */
    public static class ForecastStockModel {
        /**
         * Every value here, including the degree, probability and gain, is kept as the raw JSON
         * text, so any number formatting or parsing is left to the code that displays it.
         */
        @SerializedName("similarStartTime")
        private String similarStartTime;
        @SerializedName("similarEndTime")
        private String similarEndTime;
        @SerializedName("predictionStartTime")
        private String predictionStartTime;
        //预测结束时间
        @SerializedName("predictionEndTime")
        private String predictionEndTime;
        @SerializedName("stockCode")
        private String stockCode;

        @SerializedName("marketId")
        private String marketId;

        @SerializedName("stockName")
        private String stockName;
        @SerializedName("similarityDegree")
        private String similarityDegree;

        @SerializedName("riseProbability")
        private String riseProbability;

        @SerializedName("intervalGain")
        private String intervalGain;

        public String getIntervalGain() {
            return intervalGain;
        }

        public void setIntervalGain(String intervalGain) {
            this.intervalGain = intervalGain;
        }

        public String getMarketId() {
            return marketId;
        }

        public String getPredictionEndTime() {
            return predictionEndTime;
        }

        public String getPredictionStartTime() {
            return predictionStartTime;
        }

        public String getRiseProbability() {
            return riseProbability;
        }

        public String getSimilarEndTime() {
            return similarEndTime;
        }

        public String getSimilarStartTime() {
            return similarStartTime;
        }

        public String getSimilarityDegree() {
            return similarityDegree;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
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

        public void setRiseProbability(String riseProbability) {
            this.riseProbability = riseProbability;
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

    /**
     * 预测数据 model
     */
    public static class ForecastDataModel {

        /**
         * Read as a double, so a JSON string that is not numeric makes Gson fail and parse return
         * null for the whole reply.
         */
        @SerializedName("updateAt")
        private double updateAt;
        @SerializedName("historyAccuracyRate")
        private String historyAccuracyRate;
        /**
         * Stays null when the key is absent, so readers must check it before taking its length.
         */
        @SerializedName("changes")
        private double[] changes;

        private String minProfitStockCode;


        private String maxProfitStockCode;


        /**
         * Null when the JSON lacks the key; an empty JSON array gives an empty list instead.
         */
        private List<ForecastStockModel> stockList;

        public double[] getChanges() {
            return changes;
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

        public List<ForecastStockModel> getStockList() {
            return stockList;
        }

        public double getUpdateAt() {
            return updateAt;
        }

        public void setChanges(double[] changes) {
            this.changes = changes;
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

    /*
            该类代表 预测数据返回结果的 model实体类
     */
    public static class ForecastReplyModel {

        /**
         * Null when the reply carries no data object, which callers should expect alongside a
         * nonzero errorCode.
         */
        private ForecastDataModel data;

        public ForecastDataModel getData() {
            return data;
        }

        public void setData(ForecastDataModel data) {
            this.data = data;
        }

        /**
         * A primitive, so a reply without this key leaves it at 0 rather than null.
         */
        private int errorCode;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        private String errorMsg;

    }

    public static final String selectCount = "select_count";

    /*
       给定字符串返回model, 解析失败返回 null
     */
    public static ForecastReplyModel parse(String downloadedData) {
        // A new Gson instance on each call; the method keeps no state between calls.
        Gson gson = new Gson();

        try {
            // Malformed JSON, or a value whose type does not fit its field, surfaces from Gson as
            // JsonSyntaxException and ends in the catch below.
            ForecastReplyModel data = gson.fromJson(downloadedData,
                    ForecastReplyModel.class);
            return data;
        } catch (JsonSyntaxException ex) {
            // Only JsonSyntaxException is caught; the trace is logged and null signals failure, so
            // callers must null-check the result.
            Log.printStackTrace(ex);
            return null;
        }


    }
}

/*
 * Turns the JSON response of a pattern screening request into nested Gson model objects. parseData
 * passes the string to Gson, which fills a FormStockDataModel by matching JSON keys to field
 * names. Its data holds an InnerDataModel with a list of similar stocks and a list of similar
 * patterns. Callers get null when the input is empty or malformed, and otherwise read all values
 * through the getters.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 形态选股数据解析
 */
public class FormStockDataParse {
    /**
     * Robust hot-patch hook; while it is unset, parseData runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按返回的json数据的格式定义的model类
     */
    public static class FormStockDataModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Gson fills these fields by their declared names and nothing here renames them, so
         * renaming a field silently leaves it unfilled. A missing key leaves errorCode at 0 and
         * the references null.
         */
        private int errorCode;
        private String errorMsg;
        private InnerDataModel data;

        public InnerDataModel getData() {
            return data;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setData(InnerDataModel data) {
            this.data = data;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    /**
     * 按返回的json数据的格式定义的model类
     */
    public static class InnerDataModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each list stays null, not empty, when the response omits its key, so callers must check
         * before iterating.
         */
        private List<SimilarStock> similarStockList;
        private List<SimilarMorphology> similarMorphology;

        public List<SimilarMorphology> getSimilarMorphology() {
            return similarMorphology;
        }

        public List<SimilarStock> getSimilarStockList() {
            return similarStockList;
        }

        public void setSimilarMorphology(List<SimilarMorphology> similarMorphology) {
            this.similarMorphology = similarMorphology;
        }

        public void setSimilarStockList(List<SimilarStock> similarStockList) {
            this.similarStockList = similarStockList;
        }
    }

    /**
     * 按返回的json数据的格式定义的model类
     */
    public static class SimilarMorphology {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All values are kept as String. Gson's String adapter also reads JSON numbers and
         * booleans as text, so a numeric similarity degree parses without a type error.
         */
        private String id;
        private String morphologyName;
        private String similarDegree;
        //老形态图跳转
        private String jumpUrl;
        //新形态图跳转
        private String jumpUrlV2;

        public String getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getJumpUrlV2() {
            return jumpUrlV2;
        }

        //调用此方法获取形态图跳转链接.
        public String getMorphologyJumpUrl(){
            return jumpUrlV2;
        }

        public String getMorphologyName() {
            return morphologyName;
        }

        public String getSimilarDegree() {
            return similarDegree;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setJumpUrlV2(String jumpUrlV2) {
            this.jumpUrlV2 = jumpUrlV2;
        }

        public void setMorphologyName(String morphologyName) {
            this.morphologyName = morphologyName;
        }

        public void setSimilarDegree(String similarDegree) {
            this.similarDegree = similarDegree;
        }
    }

    public static class SimilarStock {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Price, rise or fall and the similarity dates are stored as received text; no numeric or
         * date parsing happens in this class.
         */
        private String marketId;
        private String price;
        private String riseOrFall;
        private String similarDegree;
        private String similarEndTime;
        private String similarStartTime;
        private String stockCode;
        private String stockName;

        public String getMarketId() {
            return marketId;
        }

        public String getPrice() {
            return price;
        }

        public String getRiseOrFall() {
            return riseOrFall;
        }

        public String getSimilarDegree() {
            return similarDegree;
        }

        public String getSimilarEndTime() {
            return similarEndTime;
        }

        public String getSimilarStartTime() {
            return similarStartTime;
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

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRiseOrFall(String riseOrFall) {
            this.riseOrFall = riseOrFall;
        }

        public void setSimilarDegree(String similarDegree) {
            this.similarDegree = similarDegree;
        }

        public void setSimilarEndTime(String similarEndTime) {
            this.similarEndTime = similarEndTime;
        }

        public void setSimilarStartTime(String similarStartTime) {
            this.similarStartTime = similarStartTime;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }
    }

    /**
     * 将json字符转换成按定义的model类
     */
    public static FormStockDataModel parseData(String data){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 12346, new Class[]{String.class}, FormStockDataModel.class);
        if (result.isSupported) {
            return (FormStockDataModel) result.result;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either input returns null without
        // calling Gson.
        if (TextUtils.isEmpty(data)){
            return null;
        }
        FormStockDataModel formStockDataModel = null;
        try {
            // Only JsonSyntaxException is caught and turned into null; any other Gson runtime
            // exception reaches the caller. A JSON literal null also produces a null model.
            formStockDataModel = new Gson().fromJson(data, FormStockDataModel.class) ;

        } catch (JsonSyntaxException e) {
            return null;
        }
        return formStockDataModel;
    }

}

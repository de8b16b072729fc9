/*
 * Holds the header configuration for the financial detail table, read from JSON by Gson or Moshi
 * with each field bound to the same JSON name under both. A record has an id, a paramKey and a
 * list of ConfigBean entries. Each entry carries an id, a title, a pageType, a requestKey, a
 * urlKey and a relateKey. FinancialDetailView looks entries up by id and follows relateKey to the
 * next config group, building the table's duration and period choices from them.
 */
package com.evtanix.ifind.market.detail.financial.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * 财务明细 表头 配置
 */
@KeepNotProguard
public class FinancialDetailConfigModel {

    /**
     * Stays null when the JSON has no "config" field, so callers must null-check the getter.
     */
    @SerializedName("config")
    @Json(name = "config")
    private List<ConfigBean> config;
    @SerializedName("id")
    @Json(name = "id")
    private String id;
    @SerializedName("paramKey")
    @Json(name = "paramKey")
    private String paramKey;

    public List<ConfigBean> getConfig() {
        return config;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    /**
     * Static, so a deserializer can create it without an enclosing FinancialDetailConfigModel.
     */
    @KeepNotProguard
    public static class ConfigBean {

        @SerializedName("id")
        @Json(name = "id")
        private String id;
        /**
         * A non-empty pageType makes the view add same-period or sequential compare data, sent
         * under the fixed request key "pageType".
         */
        @SerializedName("pageType")
        @Json(name = "pageType")
        private String pageType;
        /**
         * Names another config group; the view passes it to the manager to fetch that group's list
         * and its param key.
         */
        @SerializedName("relateKey")
        @Json(name = "relateKey")
        private String relateKey;
        @SerializedName("title")
        @Json(name = "title")
        private String title;
        /**
         * Read only on the path without a top tab bar, where the view hands it to the manager as
         * the request URL key.
         */
        @SerializedName("urlKey")
        @Json(name = "urlKey")
        private String urlKey;
        /**
         * Becomes the value of a duration option; a period option uses the bean's id instead.
         */
        @SerializedName("requestKey")
        @Json(name = "requestKey")
        private String requestKey;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getRelateKey() {
            return relateKey;
        }

        public void setRelateKey(String relateKey) {
            this.relateKey = relateKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrlKey() {
            return urlKey;
        }

        public void setUrlKey(String urlKey) {
            this.urlKey = urlKey;
        }

        public String getRequestKey() {
            return requestKey;
        }

        public void setRequestKey(String requestKey) {
            this.requestKey = requestKey;
        }
    }


}

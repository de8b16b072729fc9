/*
 * Holds one news column entry from the config file. Gson reads it through @SerializedName and
 * Moshi through @Json, and both use the same JSON keys. type selects the kind of column from the
 * TYPE_ codes. urlKey and params describe the request, and extParams lists the names of values
 * filled in at run time; the EXT_PARAM_ constants are those names.
 */
package com.evtanix.ifind.market.detail.news;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

/**
 * 行情资讯配置
 */
@KeepNotProguard
public class MarketNewsConfigModel {
    /**
     * Values expected in the type field; any other number is stored unchanged.
     */
    public static final int TYPE_NEWS = 1;//新闻
    public static final int TYPE_NOTICE = 2;//公告
    public static final int TYPE_REPORT = 3;//研报
    public static final int TYPE_GREAT_EVENT = 4;//重大事件
    public static final int TYPE_NEW_NOTICE = 5;//新版公告
    /**
     * Names that may appear in extParams for parameters given values when a request is made.
     */
    public static final String EXT_PARAM_TYPE = "type";
    public static final String EXT_PARAM_ACCOUNT = "account";
    public static final String EXT_PARAM_HQCODE = "hqcode";
    /**
     * 栏目名称
     */
    @SerializedName("name")
    @Json(name = "name")
    private String name;

    /**
     * 类型，默认是新闻
     */
    @SerializedName("type")
    @Json(name = "type")
    private int type = TYPE_NEWS;


    /**
     * 请求服务端的url key
     */
    @SerializedName("urlKey")
    @Json(name = "urlKey")
    private String urlKey;

    /**
     * 参数
     */
    @SerializedName("params")
    @Json(name = "params")
    private Map<String, String> params;

    /**
     * 额外添加的参数列表,需要动态赋值的参数，一般为{type、account、hqcode}
     */
    @SerializedName("extParams")
    @Json(name = "extParams")
    private List<String> extParams;

    public List<String> getExtParams() {
        return extParams;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setExtParams(List<String> extParams) {
        this.extParams = extParams;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }
}

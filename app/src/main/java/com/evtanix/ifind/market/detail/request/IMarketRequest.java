/*
 * Defines the contract for market detail requests. Each implementation builds a request object of
 * type RequestData from a security's basic info, and reads settings from an extension map that is
 * set through setExtMap and read back with getParam using the string keys declared here.
 * getRequestClass names the Http/TCP client class that will run the request.
 */
package com.evtanix.ifind.market.detail.request;

import com.evtanix.ifind.market.detail.data.IRequestParam;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.Map;

public interface IMarketRequest<RequestData> {
    //获取用于网络请求的参数.
    String key = "key";
    String permissionKey = "permissionKey";
    String frameId = "frameId";

    //横竖屏
    String layoutOrientation = "layout_orientation";
    String curveType = "curve_type";
    //市场新闻的三级标签
    String thirdTabContent = "third_tab_content";
    String page = "page";
    String sortId = "sort_id";
    String sortOrder = "sort_order";
    String defaultRequest = "defaultRequest";
    String period = "period";
    String klineCount = "klinecount";
    String noticeType = "noticeType";
    String pageSize = "pageSize";
    String klineEndTime = "klineendtime";

    /**
     * The HTTP implementations in this package return null when the security does not qualify, so
     * callers must check the result.
     */
    RequestData createRequestModel(EQBasicStockInfo stockInfo);

    void setExtMap(Map<String, Object> params);

    Class getRequestClass();//获取Http/TCP请求的class，对应于工厂模式的product

    /**
     * Attaches a typed parameter under the given key, separate from the raw extension map.
     */
    void setRequestParam(String key, IRequestParam param);

    <T> T getParam(String key, T defaultValue);

}

package com.evtanix.ifind.tool.constants;

/**
 *
 * Http 缓存常量
 */
public interface IHttpCacheConstants {

    /**
     * 缓存保存的key
     */
    String HTTP_INFO_KEY = "httpInfo";
    /**
     * 缓存目录
     */
    String CACHE_DIR = "cache";
    /**
     * 缓存数据的key
     */
    String LOCAL_DATA_CACHE_KEY = "cache_local_data";
}

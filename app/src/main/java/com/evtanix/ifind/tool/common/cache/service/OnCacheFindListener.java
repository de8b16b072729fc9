package com.evtanix.ifind.tool.common.cache.service;

/**
 * 缓存查询监听
 */
public interface OnCacheFindListener {

    /**
     * 缓存查询完毕
     *
     * @param fileName 缓存的文件名称
     * @param data     缓存的数据(没有则返回null)
     */
    void onCacheFind(String fileName, Object data);
}

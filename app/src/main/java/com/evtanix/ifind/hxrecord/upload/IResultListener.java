package com.evtanix.ifind.hxrecord.upload;

/**
 * 文件读取回调
 */

public interface IResultListener {

    /**
     * 文件片段回调
     */
    void onResult(FileResult result);

    /**
     * 片段总数回调
     */
    void onTotalCalculated(int total);
}

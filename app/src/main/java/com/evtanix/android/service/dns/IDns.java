/*
 * Contract for one resolution job: runSync or runAsync performs the lookup and hands the DnsStruct
 * to onResult, and Model selects which mode a runner uses.
 */
package com.evtanix.android.service.dns;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *  dns解析接口
 *
 */

public interface IDns {

    enum Model {
        SYNC,  // 同步
        ASYNC, // 异步
        MIX;   // 混合

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 设置解析结果
     */
    void onResult(DnsStruct ds);

    /**
     * 同步解析
     */
    void runSync();

    /**
     * 异步解析
     */
    void runAsync();
}

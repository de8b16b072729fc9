/*
 * Reports the outcome of one account's profit-and-loss business data request: resource data, text
 * data, or a timeout.
 */
package com.evtanix.ifind.weituo.ykfx.interfaces;

import com.evtanix.ifind.weituo.ykfx.YKAccount;

/**
 * 盈亏业务数据请求的回调。
 */
public interface YKGetBusinessDataListener {

    /** 收到资源数据（已解压的内容） */
    void receiveYKBusinessResouceData(YKAccount account, String data);

    /** 收到文本数据（通常为错误信息） */
    void receiveYKBusinessTextData(YKAccount account, String data);

    void receiveYKBusinessTimeOut(YKAccount account);
}

/*
 * Callback for file content: receives a result map, a timeout, or a failure.
 */
package com.evtanix.ifind.weituo.wtmodule;

import java.util.Map;

/**
 * wt_module 获取文件内容回调接口
 *
 */
public interface IWTModuleFileDataReceiveListener {

    void onDataReceived(Map<String, String> map);

    void onTimeOut();

    void onFail();
}

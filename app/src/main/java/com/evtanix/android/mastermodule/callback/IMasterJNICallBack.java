package com.evtanix.android.mastermodule.callback;

/**
 * 程序内核空间调用用户空间的接口
 */

public interface IMasterJNICallBack {
    /**
     * 通知宿主程序完成相应业务处理请求
     */
    void onReceive(byte[] data);

    /**
     * 通知宿主程序完成相应业务逻辑处理
     * 相当于宿主程序的handler
     */
    String handleRequest(String data);

    /**
     * 返回程序计算的数据
     */
    void onSend(byte[] data);

}

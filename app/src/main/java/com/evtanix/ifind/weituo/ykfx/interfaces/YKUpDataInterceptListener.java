/*
 * Gets the raw fetched bytes before they are stored or sent on.
 */
package com.evtanix.ifind.weituo.ykfx.interfaces;

/**
 * 拦截取回的账户数据：返回 true 时数据不再保存和上传。
 */
public interface YKUpDataInterceptListener {

    boolean interceptUpData(byte[] buffer);
}

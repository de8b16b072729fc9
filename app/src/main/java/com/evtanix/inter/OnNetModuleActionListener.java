/*
 * Callbacks that report network-module completion and ask a parent Activity to request a URL.
 */
package com.evtanix.inter;

import android.app.Activity;

/**
 * 网络模块对外监听函数
 *
 */
public interface OnNetModuleActionListener {

    void onFinish();

    void onActivityRequest(Activity parent, String url, int handlerWhat, int arg);
}

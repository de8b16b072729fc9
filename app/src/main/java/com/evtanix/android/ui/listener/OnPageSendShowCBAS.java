package com.evtanix.android.ui.listener;

/**
 * 判断当前页面是否需要发送CBAS_SHOW。
 */
public interface OnPageSendShowCBAS {

    /**
     * 跟踪到前台，需要发送CBAS_SHOW
     */
    void onCBASForeground();

}

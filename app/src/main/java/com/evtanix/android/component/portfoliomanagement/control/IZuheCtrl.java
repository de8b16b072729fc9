/*
 * Contract each tab controller fulfils so YjzbAdapter can take its page view and callers can
 * trigger loading and attach a RequestStateListener.
 */
package com.evtanix.android.component.portfoliomanagement.control;

import android.view.View;

import com.evtanix.android.component.portfoliomanagement.RequestStateListener;

/**
 * 组合tab对应的控制器
 */
public interface IZuheCtrl {
    View getView();
    void request();
    void retryRequest();
    void setRequestStateListener(RequestStateListener listtener);
}

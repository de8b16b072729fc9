/*
 * Lets a view item be bound to a Hummer view protocol.
 */
package com.evtanix.android.ui.frameworkjson.view;

import com.evtanix.android.hummer.HXCommonHummerViewProtocol;

/**
 * 简述：协议添加接口协议
 */

public interface IHummerViewItem extends IViewItem {
    void bindProtocol(HXCommonHummerViewProtocol protocol);
}

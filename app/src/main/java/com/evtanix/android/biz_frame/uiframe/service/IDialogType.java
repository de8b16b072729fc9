/*
 * Single-method contract a dialog implements to answer isFenshiProxy.
 */
package com.evtanix.android.biz_frame.uiframe.service;

/**
 * desc：判断弹窗类型
 */
public interface IDialogType {
    boolean isFenshiProxy();
}

/*
 * Callback carrying whether Robust applied the patch.
 */
package com.evtanix.app.robust;

/**
 * 功能：robust补丁应用结果回调
 */
public interface RobustSuccessCallBack {
    void fixSuccessCallBack(boolean result);
}

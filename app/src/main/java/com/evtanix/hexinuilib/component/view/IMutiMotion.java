package com.evtanix.hexinuilib.component.view;

import com.evtanix.interfacemoudle.proxy.callback.OnMultiActivityActionListener;

/**
 * 支持多点触控开关和多窗口动作回调的界面（通常是承载页面的 Activity）。
 */
public interface IMutiMotion {

    /**
     * 打开或关闭多点触控。
     */
    void setMutiMotionEventEnable(boolean enable);

    /**
     * 注册多窗口动作的监听。
     */
    void registerActionListener(OnMultiActivityActionListener listener);

    /**
     * 设置多窗口动作的监听，替换已设置的。
     */
    void setActivityListener(OnMultiActivityActionListener listener);
}

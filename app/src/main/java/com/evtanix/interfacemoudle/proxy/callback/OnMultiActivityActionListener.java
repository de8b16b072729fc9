package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 多窗口模式独有回调
 *
 */
public interface OnMultiActivityActionListener {

    /**
     * activity销毁或新增时回调
     */
    public void onActivityChanged();
}

package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 绑定解锁密码相关状态change监听
 *
 */
public interface OnBindingProtectPasswordKeyStatusChangeListener {

    /**
     * 已绑定密码的回调
     * @param keys 密钥
     */
    void onPasswordBound(String keys);

    /**
     * 设置是否启动密码保护的回调
     */
    void onProtectStateChanged(boolean on);

    /**
     * 取消绑定密码的回调
     */
    void onPasswordUnbound();
}

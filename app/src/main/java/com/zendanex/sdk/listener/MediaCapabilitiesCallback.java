package com.zendanex.sdk.listener;

/**
 * 摄像头、麦克风的权限监听类
 */
public interface MediaCapabilitiesCallback {
    /**
     * Camera 权限改变通知
     *
     * @param hasPermission 是否有权限
     */
    void onVideoCapabilityChanged(boolean hasPermission);

    /**
     * 麦克风权限改变通知
     *
     * @param hasPermission 是否有权限
     */
    void onAudioCapabilityChanged(boolean hasPermission);
}

/*
 * Callback receiving the camera's in-progress flag whenever it changes.
 */
package com.zendanex.sdk.listener;

/**
 * 摄像头是否处于“准备”状态监听类
 */
public interface CameraInProgressListener {
    void onCameraInProgressChanged(boolean cameraInProgress);
}

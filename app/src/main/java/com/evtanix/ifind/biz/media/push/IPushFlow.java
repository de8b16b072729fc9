package com.evtanix.ifind.biz.media.push;

import java.util.Map;

/**
 * Contract for a camera capture and RTMP streaming flow. Options arrive as a map keyed by
 * PushFlowConstants.
 */
public interface IPushFlow {

    // 开始推流
    void startPush();

    // 停止推流
    void stopPush();

    // 停止推流
    void stopPublish();

    // 获取相机ID
    int getCameraId();

    // 切换前后相机
    void switchCamera();

    // 设置参数
    void setConfig(Map<String, Object> config);

    // 开始相机预览
    void startCamera();

    // 停止相机预览
    void stopCamera();

    //推流至指定url
    void startPushTo(String rtmpUrl);

    //查询推流状态
    boolean isPushing();

    //获取推流地址
    String getRtmpUrl();
}

package com.evtanix.ifind.weituo.ykfx.localcalculate;

/**
 * 现场是协议交互的点击回调接口
 *
 */
public interface OnProtocolAgreeClickListener {
    // 点击了同意
    void onAgree();
    // 点击取消
    void onCancel();

    // 给统计上报提供原始frameId
    String getFrameId();
}

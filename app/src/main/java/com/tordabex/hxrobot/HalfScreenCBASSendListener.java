package com.tordabex.hxrobot;

// statement: 半屏中按钮点击时的统计回调。
public interface HalfScreenCBASSendListener {
    //语音助手点击时，发送统计事件
    void onVoiceCbasSend();

    //关闭按钮点击时，发送统计事件
    void onCloseCbasSend();
}

/*
 * Receives the text entered in the chat input together with an integer flag.
 */
package com.evtanix.b2c.android.common_video_lib;

import androidx.annotation.NonNull;

/**
 * 直播间弹幕发送回调
 */
public interface ISendChatCallback {

    void onSend(@NonNull String content, int secretFlag);
}

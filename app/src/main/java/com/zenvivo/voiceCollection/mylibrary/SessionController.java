/*
 * Builds request packets through RequestBuilder2 and sends them through the current
 * AudioUploadService instance, each kind with its own header number: 30 requests a token, 31
 * carries voice data, 32 ends the data, 34 recycles the token. When no service instance exists,
 * sending and closing do nothing and report nothing.
 */
package com.zenvivo.voiceCollection.mylibrary;

import com.zenvivo.voiceCollection.mylibrary.bean.VoiceCollectionInfo;
import com.zenvivo.voiceCollection.mylibrary.request.RequestBuilder2;
import com.zenvivo.voiceCollection.mylibrary.session.AudioUploadService;
import com.zenvivo.voiceCollection.mylibrary.util.Logger2;

public class SessionController {
    /**
     * Prepended only to the end-packet log message.
     */
    private static final String TAG = "b";

    public static void requestToken() {
        Logger2.error("获取令牌");
        sendPacket(RequestBuilder2.buildHeader(30), RequestBuilder2.buildParamsJson(), 0);
    }

    public static void closeSession(int socketType) {
        AudioUploadService provider = AudioUploadService.getInstance();
        if (provider != null) {
            Logger2.error("关闭 session");
            provider.stopSession(socketType);
        }
    }

    /**
     * collectionInfo must be non-null; its text, textId and taskId form the body.
     */
    public static void sendEndPacket(VoiceCollectionInfo collectionInfo) {
        Logger2.error(TAG + "发送语音数据结束包");
        byte[] header = RequestBuilder2.buildHeader(32);
        byte[] body = RequestBuilder2.buildTextPayload(collectionInfo.getText(), collectionInfo.getTextId(), collectionInfo.getTaskId());
        sendPacket(header, body, 0);
    }

    public static void sendVoiceData(byte[] data) {
        Logger2.error("发送语音数据");
        byte[] header = RequestBuilder2.buildHeader(31);
        byte[] body = RequestBuilder2.packBytes(data);
        sendPacket(header, body, 0);
    }

    /**
     * The only send path; every caller here passes dataType 0.
     */
    private static void sendPacket(byte[] header, byte[] body, int dataType) {
        AudioUploadService provider = AudioUploadService.getInstance();
        if (provider != null) {
            provider.sendData(header, body, dataType);
        }
    }

    public static void recycleToken() {
        Logger2.error("令牌回收");
        byte[] header = RequestBuilder2.buildHeader(34);
        // A token recycle carries only the header, with an empty body.
        sendPacket(header, new byte[0], 0);
    }

}

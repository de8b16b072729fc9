/*
 * Static helpers that build each request as a header plus body with AuthParams2 and hand it to the
 * CommunicationService singleton. Each request kind passes its own type value to buildHeader:
 * token, audio chunk, end of audio and result query. When getInstance() returns null, the request
 * is dropped without notice.
 */
package com.zenvivo.recognize.library.longSpeech.request;

import com.zenvivo.recognize.library.longSpeech.auth.AuthParams2;
import com.zenvivo.recognize.library.longSpeech.session.CommunicationService;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

public class SpeechRequests {

    /**
     * 获取令牌
     */
    public static void requestToken() {
        Logger2.error("获取令牌");
        byte[] head = AuthParams2.buildHeader(30);
        byte[] body = AuthParams2.buildJsonToken();
        sendRequest(head, body, 0);
    }

    /**
     * 关闭会话
     */
    public static void closeSession(int reason) {
        // Closing calls the service directly with the reason, sending no header or body.
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            Logger2.error("关闭 session");
            communicationService.closeSession(reason);
        }
    }

    /**
     * 发送语音数据
     */
    public static void sendAudio(byte[] audio) {
        Logger2.error("发送语音数据");
        byte[] head = AuthParams2.buildHeader(31);
        byte[] body = AuthParams2.packChunk(audio);
        sendRequest(head, body, 0);
    }

    /***
     * 发送请求
     * @param head
     *         数据头
     * @param body
     *         数据
     */
    private static void sendRequest(byte[] head, byte[] body, int what) {
        // Every caller in this class passes 0 as what, and it is forwarded unchanged to sendData.
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            Logger2.debug("communicationService != null & request");
            communicationService.sendData(head, body, what);
        }
    }

    /**
     * 告诉引擎语音发送结束了
     */
    public static void sendAudioEnd() {
        Logger2.error("发送语音数据结束包");
        byte[] head = AuthParams2.buildHeader(32);
        // The end-of-audio body is the packet built by buildAuthPacket rather than an audio chunk.
        byte[] body = AuthParams2.buildAuthPacket();
        sendRequest(head, body, 0);
    }

    /**
     * 请求返回语音识别当前结果
     */
    public static void requestResult() {
        Logger2.error("请求返回语音识别当前结果");
        byte[] head = AuthParams2.buildHeader(33);
        byte[] body = AuthParams2.getEmptyBytes();
        sendRequest(head, body, 0);
    }
}

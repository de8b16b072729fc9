/*
 * Static helpers that build a header of the given packet type with AuthInfo2, pair it with a body,
 * and pass both to the CommunicationService singleton. closeSession goes to the same service.
 */
package com.zenvivo.recognize.library.command;

import com.zenvivo.recognize.library.auth.AuthInfo2;
import com.zenvivo.recognize.library.session.CommunicationService;
import com.zenvivo.recognize.library.util.Logger2;

/**
 * 向识别服务发送的指令：包头类型 30 申请令牌，31 语音数据，32 语音结束，33 请求当前结果
 */
public class CommandSender {

    /**
     * 申请解码令牌
     *
     * @param languageCode 语言（引擎类型）
     */
    public static void requestToken(int languageCode) {
        Logger2.error("申请解码令牌");
        send(AuthInfo2.buildHeader(30), AuthInfo2.buildRequestJson(languageCode));
    }

    /**
     * 发送语音数据
     */
    public static void sendAudio(byte[] audio) {
        send(AuthInfo2.buildHeader(31), AuthInfo2.encode(audio));
    }

    /**
     * 告诉引擎语音发送结束了
     */
    public static void sendEndOfSpeech() {
        Logger2.error("发送语音数据结束包");
        send(AuthInfo2.buildHeader(32), AuthInfo2.buildPayload());
    }

    /**
     * 请求返回当前识别结果
     */
    public static void requestRecognizeResult() {
        send(AuthInfo2.buildHeader(33), AuthInfo2.emptyBytes());
    }

    /**
     * 关闭会话
     */
    public static void closeSession(int sessionType) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.closeSession(sessionType);
        }
    }

    /**
     * If CommunicationService has no instance yet, the packet is dropped without error, so
     * commands sent before the service exists are lost.
     */
    private static void send(byte[] head, byte[] body) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.sendPacket(head, body, 0);
        }
    }
}

/*
 * Static entry point that checks a synthesis request, clears the previous run and hands the work
 * to SynthesisManager. It also passes packet sends and session closes to CommunicationService and
 * playback control to the shared SynthesizePlayer. Network calls are silently dropped while
 * CommunicationService.getInstance() is still null. startSynthesis calls cleanup before any check,
 * so a new text stops playback, resets chunking, closes session 0 and deletes earlier audio files
 * even when the request is then rejected.
 */
package com.zenvivo.synthesize.library.middleware;

import android.content.Context;
import android.text.TextUtils;

import com.zenvivo.synthesize.library.OnSynthesisListener;
import com.zenvivo.synthesize.library.bean.VoiceBean;
import com.zenvivo.synthesize.library.player.SynthesizePlayer;
import com.zenvivo.synthesize.library.request.RequestBuilder2;
import com.zenvivo.synthesize.library.session.CommunicationService;
import com.zenvivo.synthesize.library.session.SynthesisManager;
import com.zenvivo.synthesize.library.util.AudioFileManager;
import com.zenvivo.synthesize.library.util.SynthesizeLog;
import com.zenvivo.synthesize.library.util.SynthesizeUtils;
import com.zenvivo.synthesize.library.util.TextChunker;

public class SessionProxy {

    /**
     * Set to true only after startSynthesis passes all its checks; nothing in this class sets it
     * back.
     */
    public static boolean isSynthesizing = false;
    public static Context appContext;
    private static SynthesizePlayer controller = SynthesizePlayer.getInstance();

    public static void setSynthesisListener(OnSynthesisListener listener) {
        controller.setListener(listener);
    }

    public static void openSession(int timeout) {
        controller.setTimeoutSeconds(timeout);
    }

    /**
     * 合成文字并创建session建立合成服务
     *
     * @param text 合成的文字内容，最长支持65535个字符
     */
    public static void startSynthesis(Context context, String text, VoiceBean currentVoice) {
        cleanup();
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        // Only the application context is kept in the static field, so a passed Activity is not
        // held for the life of the process.
        appContext = context.getApplicationContext();
        // 合成前置条件
        if (TextUtils.isEmpty(text.trim())) {
            controller.onError(-2302, "合成文本为空");
            return;
        } else if (text.trim().length() > 65535) {
            controller.onError(-2303, "合成文本过长");
            return;
        } else if (!SynthesizeUtils.isNetworkConnected(context)) {
            controller.onError(-2001, "网络状态不可用");
            return;
        }

        isSynthesizing = true;
        SynthesisManager.getInstance().startSynthesis(context, text, currentVoice, false);
    }

    public static void cleanup() {
        // When the player is not enabled, a packet with a head from createHeadPacket(32) and an
        // eight-byte zero body goes out on session 0 before that session is closed below.
        if (!controller.isEnabled()) {
            // 执行空包发送
            sendPacket(RequestBuilder2.createHeadPacket(32),
                    new byte[8], 0);
            SynthesizeLog.verbose("-------执行空包发送");
        }
        controller.stop();
        TextChunker.getInstance().reset();
        closeSession(0);
        AudioFileManager.getInstance().deleteAudioFiles();
    }


    public static void closeSession(int sessionId) {
        CommunicationService communicationService = CommunicationService.getInstance();
        if (null != communicationService) {
            communicationService.closeSession(sessionId);
        }
    }

    public static void sendHandshake(int sessionId) {
        sendPacket(RequestBuilder2.createHeadPacket(30),
                RequestBuilder2.buildLoginRequest(), sessionId);
    }

    public static boolean isPlaying() {
        // True only while audio plays and is not paused; hasPendingData drops the pause check, so
        // it stays true while paused.
        return controller.isPlaying() && !controller.isPaused();
    }

    /**
     * 检测是否有剩余合成播放数据
     */
    public static boolean hasPendingData() {
        return controller.isPlaying();
    }

    public static void release() {
        // Pauses the shared player; reset() resumes the same player.
        SynthesizePlayer.getInstance().pause();
    }

    /**
     * 按会话发送数据
     *
     * @param head       包头
     * @param body       包体
     * @param sessionKey 会话键值
     */
    public static void sendPacket(byte[] head, byte[] body, int sessionKey) {
        CommunicationService communicationService = CommunicationService.getInstance();
        if (null != communicationService) {
            communicationService.sendPacket(head, body, sessionKey);
        }
    }

    /**
     * 恢复播放
     */
    public static void reset() {
        SynthesizePlayer.getInstance().resume();
    }
}

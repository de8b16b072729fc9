/*
 * Static facade over the synthesis speaker and SynthesizeSessionManager, through which callers
 * start synthesis, control playback and set the listener. startSynthesis first stops current
 * playback, which also resets the text splitter, closes session type 0 and deletes audio files. It
 * then waits briefly and checks the context, text and network before handing the text to the
 * session manager. Failed checks are reported as error codes through the speaker, except a null
 * context, which throws. The speaker is cached once in a static field, while getMediaPlayer,
 * pauseSpeaking and resumeSpeaking look it up again.
 */
package com.zenvivo.customSynthesize.library.middleware;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.zenvivo.customSynthesize.library.OnCustomSynthesisListener;
import com.zenvivo.customSynthesize.library.SdkBootstrap;
import com.zenvivo.customSynthesize.library.bean.VoiceBean;
import com.zenvivo.customSynthesize.library.data.DebugLog;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.data.TextSplitter;
import com.zenvivo.customSynthesize.library.data.SynthesizeTextUtils;
import com.zenvivo.customSynthesize.library.data.TtsDataManager;
import com.zenvivo.customSynthesize.library.request.TokenRequestBuilder;
import com.zenvivo.customSynthesize.library.session.SynthesizeSessionManager;
import com.zenvivo.customSynthesize.library.synthesize.SynthesisSpeaker;

public class CustomSessionProxy {


    /**
     * Set by startSynthesis to the caller's application context, so no Activity is held; null
     * until a call passes a non-null context.
     */
    public static Context appContext;

    private static SynthesisSpeaker speaker = SynthesisSpeaker.getSingleton();


    /**
     * Returns true when the text is rejected, meaning empty after trimming (so "  " fails), after
     * passing code -2302 to sendErrorInfo.
     */
    private static boolean validateText(String synthesisText) {
        if (TextUtils.isEmpty(synthesisText.trim())) {
            speaker.sendErrorInfo(-2302, "合成文本为空");
            return true;
        }
        return false;
    }

    public static MediaPlayer getMediaPlayer() {
        SdkBootstrap.logInfo("CustomSessionProxy", "CustomSessionProxy", "getMediaPlayer");
        DebugLog2.warn("调用CustomSessionProxy --> getMediaPlayer");
        MediaPlayer mediaPlayer = null;
        // Looked up through getInstance rather than the cached field; instanceof is false for
        // null, so a null speaker yields a null player.
        SynthesisSpeaker speaker = SynthesisSpeaker.getInstance();
        if (speaker instanceof SynthesisSpeaker) {
            mediaPlayer = speaker.getMediaPlayer();
        }
        return mediaPlayer;
    }

    public static OnCustomSynthesisListener getListener() {
        return speaker.getListener();
    }

    // 发送请求
    public static void sendRequest(int sessionType) {
        // The header is built with 30 and the body is a token request; both go out on the given
        // session type through the session manager.
        byte[] headerBytes = TokenRequestBuilder.buildHeaderBytes(30);
        byte[] dataBytes = TokenRequestBuilder.buildTokenRequest();
        SynthesizeSessionManager.getInstance().requestSynthesis(headerBytes, dataBytes, sessionType);
    }

    public static boolean isSpeaking() {
        return speaker.isPaused();
    }

    public static boolean isPaused() {
        return speaker.isPlaying();
    }

    public static void pauseSpeaking() {
        SdkBootstrap.logInfo("pauseSpeaking", "pauseSpeaking", "暂停播放");
        SynthesisSpeaker.getSingleton().pauseSpeaking();
    }

    public static void resumeSpeaking() {
        SdkBootstrap.logInfo("resumeSpeaking", "resumeSpeaking", "继续播放");
        SynthesisSpeaker.getSingleton().resumeSpeaking();
    }

    public static void setMuted(boolean mIsMuted) {
        speaker.setStreaming(mIsMuted);
    }

    public static void setListener(OnCustomSynthesisListener mListener) {
        speaker.setListener(mListener);
    }

    public static void setSpeed(int i) {
        speaker.setTimeoutSeconds(i);
    }

    public static void startSynthesis(Context context, VoiceBean voiceBean, String synthesisText) {
        SdkBootstrap.logInfo("startSynthesis", "startSynthesis", "开始合成，合成文字是" + synthesisText);
        DebugLog.log(" startSynthesis  biz 54");
        SdkBootstrap.logInfo("startSynthesis", "startSynthesis", "开始合成，先停止上次的合成");
        // Stopping comes before any argument check, so even a call that is then rejected ends the
        // previous run's playback, session and audio files.
        stopSpeaking();
        // 等待上次合成的返回结果处理完，最多重试 10 次
        int retryCount = 10;
        // Polls every 100 ms while the delivering flag is false, at most 10 times, so the wait is
        // capped near one second. An interrupt restores the thread's interrupt status and ends the
        // wait early, and synthesis goes on either way.
        while (!SynthesizeSessionManager.isAudioDelivering && retryCount-- > 0) {
            DebugLog.log(" dealSynthesisResultWithFile 正在处理上次未完成的返回结果, 等待 100ms, retry left: " + retryCount);
            SdkBootstrap.logInfo("startSynthesis", "startSynthesis", "dealSynthesisResultWithFile 正在处理上次未完成的返回结果, 等待 100ms" + retryCount);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (context == null) {
            SdkBootstrap.logError("startSynthesis", "startSynthesis", "Context 参数为空");
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        appContext = context.getApplicationContext();
        if (validateText(synthesisText)) {
            SdkBootstrap.logError("startSynthesis", "startSynthesis", "校验文本不通过");
            return;
        }

        // Without a connection, -2001 is reported and the method returns before isRunning is set.
        if (!SynthesizeTextUtils.isNetworkConnected(context)) {
            SdkBootstrap.logError("startSynthesis", "startSynthesis", "网络状态不可用");
            speaker.sendErrorInfo(-2001, "网络状态不可用");
            return;
        }
        isRunning = true;
        DebugLog.log(" sIsRunning = true;  77");
        SynthesizeSessionManager.getInstance().startSynthesis(context, synthesisText, voiceBean, false);
    }


    /**
     * Set to true just before the session manager gets the text; nothing in this class sets it
     * back to false.
     */
    public static boolean isRunning;

    public static void stopSpeaking() {
        SdkBootstrap.logInfo("stopSpeaking", "stopSpeaking", "停止播放");
        // The check only logs; stopping proceeds regardless.
        if (!speaker.isReceivingPackages()) {
            DebugLog2.warn("-------没用空包了");
        }
        speaker.stopSpeaking();
        TextSplitter.getInstance().reset();
        SynthesizeSessionManager.getInstance().closeSession(0);
        TtsDataManager.getInstance().deleteAudioFiles();
    }
}

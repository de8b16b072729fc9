/*
 * Singleton that starts one synthesis run. It builds three callbacks, for the connection, the
 * server progress and the result data, registers them on CommunicationService and then starts the
 * service with the connect flag. When the session opens, a handshake goes out on session 0; the
 * progress callback then submits the text through SynthesizeUtils, and received audio or errors go
 * to AudioFileManager. The current text and voice stay cleared until that progress callback fires,
 * so getCurrentText returns an empty string while connecting.
 */
package com.zenvivo.synthesize.library.session;

import android.content.Context;
import android.content.Intent;

import com.zenvivo.synthesize.library.bean.SynthesisError;
import com.zenvivo.synthesize.library.bean.VoiceBean;
import com.zenvivo.synthesize.library.callback.DataCallback2;
import com.zenvivo.synthesize.library.callback.PlaybackCallback;
import com.zenvivo.synthesize.library.middleware.SessionProxy;
import com.zenvivo.synthesize.library.player.SynthesizePlayer;
import com.zenvivo.synthesize.library.session.status.SessionLifecycle;
import com.zenvivo.synthesize.library.util.AudioFileManager;
import com.zenvivo.synthesize.library.util.SynthesizeLog;
import com.zenvivo.synthesize.library.util.SynthesizeUtils;

public class SynthesisManager {

    private static SynthesisManager instance;
    private String currentText;
    private VoiceBean currentVoice;

    /**
     * 获取SynthesisManager单例
     *
     * @return SynthesisManager单例
     */
    public static SynthesisManager getInstance() {
        if (null == instance) {
            synchronized (SynthesisManager.class) {
                if (null == instance) {
                    instance = new SynthesisManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始合成
     *
     * @param context     上下文
     * @param text        合成文本
     * @param voice       VoiceBean
     * @param isFromInner true 表示由内部发起，不重置音频文件
     */
    public void startSynthesis(final Context context, final String text,
                               final VoiceBean voice, final boolean isFromInner) {

        // Cleared at the start so a pending or failed run does not report the previous text and
        // voice.
        setCurrentVoice(null);
        setCurrentText("");
        SynthesizeLog.debug("startSynthesis isFromInner -> " + isFromInner);
        SynthesizeLog.verbose("startSynthesis str：" + text.length());
        SessionLifecycle connectionCallback = new SessionLifecycle() {
            @Override
            public void onOpen() {
                SynthesizeLog.debug("session 连接成功，获取令牌");
                SessionProxy.sendHandshake(0);
            }

            @Override
            public void onClose() {
            }
        };

        PlaybackCallback synthesisProcess = new PlaybackCallback() {


            @Override
            public void onProgress(int flag) {
                try {
                    setCurrentVoice(voice);
                    setCurrentText(text);
                    // Any exception while submitting is reported to the player as error -2305
                    // instead of being thrown to the caller.
                    SynthesizeUtils.synthesize(text, voice, 0, isFromInner);
                } catch (Exception e) {
                    e.printStackTrace();
                    SynthesizePlayer.getInstance().onError(-2305, "语音合成失败");
                }
            }

            @Override
            public void onSeek(int progress) {
                // Only -2101 is turned into an error; any other value is ignored.
                if (progress == -2101) {
                    SynthesizePlayer.getInstance().onError(progress, "权限校验未通过");
                }
            }
        };

        final AudioFileManager audioFileManager = AudioFileManager.getInstance();
        DataCallback2 resultDataHandler = new DataCallback2() {
            @Override
            public void onError(int errorType, String message) {
                SynthesisError synthesisError = new SynthesisError();
                synthesisError.setCode(errorType);
                synthesisError.setMessage(message);
                audioFileManager.reportError(synthesisError);
            }

            @Override
            public void onData(byte[] datas, int offset, int bodyLen) {
                audioFileManager.onDataReceived(datas, offset, bodyLen);
            }
        };

        // A call from inside the library skips this reset and keeps the audio state already
        // collected for the run.
        if (!isFromInner) {
            audioFileManager.reset();
        }

        CommunicationService communicationService = CommunicationService.getInstance();
        SynthesizeLog.error("communicationService == null -> " + (communicationService == null));
        if (null != communicationService) {
            // The callbacks are registered before the service is started so events from the new
            // connection reach them; each call replaces the connection callback under key 0.
            communicationService.setConnectionCallback(connectionCallback);
            communicationService.setSynthesisCallback(synthesisProcess);
            communicationService.setDataCallback(resultDataHandler);
            Intent intent = new Intent(context, CommunicationService.class);
            intent.putExtra("connect_synthesize_key", "connect_synthesize_flag");
            try {
                // The extra makes onStartCommand call connectSynthesize. If startService throws,
                // for example when Android 8 or later refuses a background start, the connection
                // is opened directly instead.
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                SynthesizeLog.debug("initConnect form Exception");
                communicationService.connectSynthesize();
            }
            // The timeout starts only on this branch, where a connection was requested.
            SynthesizePlayer.getInstance().startTimeout();
        } else {
            // With no running service this call only creates it: no callbacks are set and no
            // connect flag is sent, so no connection is opened for this text.
            Intent intent = new Intent(context, CommunicationService.class);
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCurrentVoice(VoiceBean currentVoice) {
        this.currentVoice = currentVoice;
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    public String getCurrentText() {
        return currentText;
    }

    public VoiceBean getCurrentVoice() {
        return currentVoice;
    }
}

/*
 * Extends the fan-out wrapper with a synthesis entry point that drops a repeat of the last
 * submitted text, and with a record of the latest speech progress. submitSynthesis stores the text
 * and schedules a main-thread reset after six seconds. Progress, stop, resume and error events
 * clear the stored text earlier, so the same text can be submitted again once playback has moved
 * on.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.core.VoiceBeanCreate;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;

public class CustomSynthesisWrapper2 extends CustomSynthesisWrapper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG26 = "CustomSynthesisWrapper2";

    /**
     * Created on first use on the main looper, so resetRunnable always runs on the main thread,
     * whatever thread submitted.
     */
    private Handler handler;

    private String lastContent = null;

    private static final int TIMEOUT_MS = 6000;
    /**
     * Last progress reported to onSpeakChane, at most 1. It is reset to 0 on resume and on stop.
     */
    private float progress;

    private final Runnable resetRunnable = () -> clearLastContent();
    @NonNull
    private Handler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48809, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        } else {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            return handler;
        }
    }

    private void clearLastContent() {
        lastContent = null;
    }

    @Override
    public void onError2(int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 48813, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onError2(errorCode, msg);

        lastContent = null;
        getHandler().removeCallbacks(resetRunnable);
    }

    @Override
    public void onResume2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume2();
        progress = 0;
        lastContent = null;
        getHandler().removeCallbacks(resetRunnable);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onSpeakChane(float progress, int wordIndex, int wordOffset, String streamId) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Integer(wordIndex), new Integer(wordOffset), streamId}, this, changeQuickRedirect, false, 48810, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSpeakChane(progress, wordIndex, wordOffset, streamId);
        // Stored even when the parent dropped the value through its filter or had no adapters, so
        // getProgress follows every reported value. A negative value is stored as is.
        this.progress = Math.min(1, progress);

        // Any progress event reopens submission of the same text at once. The pending reset stays
        // posted, and submitSynthesis removes it before scheduling a new one.
        lastContent = null;
    }

    @Override
    public void onSpeakStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onSpeakStop();
        progress = 0;
        lastContent = null;
    }

    /**
     * 提交语音合成
     *
     * @param context 上下文
     * @param content 待合成的文本
     */
    public void submitSynthesis(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, this, changeQuickRedirect, false, 48814, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        //同一段内容，6秒内不重复
        if (TextUtils.equals(content, lastContent)) {
            // TextUtils.equals treats two nulls as equal, so a null content is dropped here while
            // no text is stored. Example: submitting "A" and then "A" again three seconds later,
            // with no events in between, stops the second call here.
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "CustomSynthesisWrapper2.submitVoiceSynthesis is same content.");
            VoiceLog.get().d("SynthesisWrapper2", "submitVoiceSynthesis is same content!!!");
            return;
        }
        lastContent = content;
        // Removing first restarts the six-second window from this submission. For example,
        // accepting "A" at 0 s and "B" at 4 s leaves one reset, due at 10 s.
        getHandler().removeCallbacks(resetRunnable);
        getHandler().postDelayed(resetRunnable, TIMEOUT_MS);
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "CustomSynthesisWrapper2.submitVoiceSynthesis call CustomSessionProxy.startSynthesis.");
        CustomSessionProxy.startSynthesis(context, VoiceBeanCreate.create(), content);
    }
}

/*
 * Mirrors speech-playback state into a notification through a NotificationPlayer created in the
 * constructor. The error, stop, onStart2 and onPause2 callbacks mark the notification as not
 * playing. onResume2 and onComplete mark it as playing and also send a broadcast Intent, with
 * "action.start.play" and "action.continue.play" respectively. release cancels the notification,
 * and getPlayer exposes the same player to other code. Each overridden callback except onAudioData
 * first checks PatchProxy for a registered replacement.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.handles;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.service.NotificationPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

/**
 * <p>Description: NotificationSynthesisHandle 通知栏状态处理器 </p>
 */
public class NotificationSynthesisHandle implements CustomSynthesisAdapter {

    private static final String TAG = "NotificationSynthesis";
    public static ChangeQuickRedirect changeQuickRedirect;

    private final NotificationPlayer player;
    private final Context context;

    public NotificationSynthesisHandle(@NonNull Context context) {
        // Keeps the application context for broadcasts, while the player receives the context as
        // it was passed in.
        this.context = context.getApplicationContext();
        this.player = new NotificationPlayer(context);
    }

    private void updatePlaying(boolean paying) {
        if (PatchProxy.isSupport(new Object[]{paying}, this, changeQuickRedirect, false, 48842, new Class[]{boolean
                .class}, Void
                .TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paying}, this, changeQuickRedirect, false, 48842, new Class[]
                    {boolean.class}, Void.TYPE);
        } else {
            // The single path to the notification state. Every call in this class passes true as
            // the second argument to changePlayStatus2.
            if (player != null) {
                player.changePlayStatus2(paying, true);
            }
        }
    }

    @Override
    public void onError2(int errorCode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 48841, new
                        Class[]{Integer
                        .TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 48841, new
                    Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Errors are logged at warn level and shown as not playing; nothing else is reset.
            VoiceLog.get().w(TAG, "onError(): errorCode = {}, errorMsg = {}", errorCode, errorMsg);
            updatePlaying(false);
        }
    }

    @Override
    public void onStart2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48837, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48837, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakPause():");
            updatePlaying(false);
        }
    }

    @Override
    public void onPause2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48839, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48839, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakFinish():");
            updatePlaying(false);
        }
    }

    @Override
    public void onResume2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48836, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48836, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakStart():");
            updatePlaying(true);
            // The broadcast goes out after the notification already shows playing.
            if (context != null) {
                context.sendBroadcast(new Intent("action.start.play"));
            }
        }
    }

    @Override
    public void onComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48838, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48838, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakResume():");
            updatePlaying(true);
            if (context != null) {
                // Same as onResume2 except for the broadcast action.
                context.sendBroadcast(new Intent("action.continue.play"));
            }
        }
    }

    public NotificationPlayer getPlayer() {
        return player;
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48843, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48843, new Class[0], Void.TYPE);
        } else {
            if (player != null) {
                // Removes the notification. The player object is kept and is still returned by
                // getPlayer.
                player.cancelNotification();
            }
        }
    }

    @Override
    public void onSpeakStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48840, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48840, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakStop():");
            updatePlaying(false);
        }
    }

    @Override
    public void onAudioData(float RMSHZ, int speakWordStart, int speakWordEnd, String speakSubTitle, AudioInfo audioInfo) {
        // Passes audio data to SpeakListenerHelper with this handle as the listener, without a
        // PatchProxy check.
        SpeakListenerHelper.dispatchSpeakChange(this, RMSHZ, speakWordStart, speakWordEnd, speakSubTitle, audioInfo);
    }
}

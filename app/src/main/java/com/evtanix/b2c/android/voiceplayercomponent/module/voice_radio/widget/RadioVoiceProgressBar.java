/*
 * A progress bar that tracks speech playback by registering itself with the shared
 * VoicePlayController while it is attached. Its scale is fixed at 0 to 100, and it is fed by
 * speak-change callbacks, by an explicit bind refresh from the controller's progress, and by
 * resets to 0 on stop or on an auto-play switch. All other synthesis callbacks are forwarded
 * unchanged to the shared notifier and helper classes.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

public class RadioVoiceProgressBar extends ProgressBar implements CustomSynthesisAdapter {
    private static final String logTag = "RadioVoiceProgressBar";

    public RadioVoiceProgressBar(Context context) {
        this(context, null);
    }

    public RadioVoiceProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioVoiceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMax(context);
    }

    private void initMax(Context context) {
        // Progress fractions are multiplied by this maximum, so the bar works in whole percent.
        setMax(100);
    }

    private void refreshProgress() {
        // Logs the value from before the update, not the new one.
        VoiceLog.get().d(logTag, "refreshProgress:" + getProgress());
        // getProgress2 is treated as a fraction of the whole: 0.42 becomes (int)(0.42 * 100) = 42,
        // with the decimals cut off.
        setProgress((int)(VoicePlayController.getInstance().getProgress2() * getMax()));
    }

    @Override
    public void bind() {
        refreshProgress();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers while attached and unregisters on detach, so the controller holds a reference
        // to this view only while it is on screen.
        VoicePlayController.getInstance().addAdapter(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoicePlayController.getInstance().removeAdapter(this);
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData playingData, boolean isAutoPlay) {
        // Only an automatic move to the next item resets the bar; any other data change keeps the
        // current value until the next progress callback.
        if (isAutoPlay) {
            setProgress(0);
        }
    }

    @Override
    public void onSpeakChane(float progress, int currSpeakStart, int currSpeakEnd, String text) {
        // Clamped so overshooting input cannot go past full: 1.3 gives 100, while 0.995 gives 99
        // because of truncation.
        setProgress((int)(Math.min(1.0f, progress) * getMax()));
    }

    @Override
    public void onSpeakStop() {
        setProgress(0);
    }


    @Override
    public void onAudioData(float v, int i, int i1, String s, AudioInfo audioInfo) {
        // Raw audio callbacks go through SpeakListenerHelper rather than being handled here.
        SpeakListenerHelper.dispatchSpeakChange(this, v, i, i1, s, audioInfo);
    }

    @Override
    public void onError2(int id, String msg) {
        CustomSynthesisAdapterNotifier.notifyError(this, id, msg);
    }

    @Override
    public void onStart2() {
        CustomSynthesisAdapterNotifier.notifySpeakStart(this);
    }

    @Override
    public void onPause2() {
        CustomSynthesisAdapterNotifier.notifySpeakPause(this);
    }

    @Override
    public void onResume2() {
        CustomSynthesisAdapterNotifier.notifySpeakResume(this);
    }

    @Override
    public void onComplete() {
        CustomSynthesisAdapterNotifier.notifySpeakFinish(this);
    }

    @Override
    public void release() {
        CustomSynthesisAdapterNotifier.notifyRelease(this);
    }

    @Override
    public void onAudioInfo(AudioInfo audioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, audioInfo);
    }

    @Override
    public void onText(String s) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, s);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData playData) {
        CustomSynthesisAdapterNotifier.notifyChooseDataChanged(this, playData);
    }
}

/*
 * A play/pause toggle that both mirrors and drives the shared VoicePlayController playback. It
 * registers itself as a state adapter while attached to a window, so play state can come back
 * through bind and changePlayStatus. Most synthesis callbacks are forwarded to static helper and
 * notifier classes, with this view as the target. A click updates the local flag and icon first,
 * then asks the controller to pause or continue.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisPlayStateAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisPlayStateHelper;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClickDelegate;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

/**
 * 语音播放按钮
 */
public class VoicePlayButton extends FrameLayout implements CustomSynthesisPlayStateAdapter {


    /**
     * Icon whose drawable reflects mPlaying; taken once from the inflated layout.
     */
    private final ImageView playImage;
    /**
     * Local view of whether playback is running. It decides what a click does and is only changed
     * through updatePlayIcon.
     */
    private boolean mPlaying = false;

    public VoicePlayButton(@NonNull Context context) {
        this(context, null);
    }

    public VoicePlayButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true must come before findViewById, otherwise playImage
        // would be null and no icon would be set.
        LayoutInflater.from(context).inflate(R.layout.voice_layout_voice_play_button, this, true);
        playImage = findViewById(R.id.play_image);
        // Starts with the paused icon, because mPlaying is false until bind or a callback reports
        // playback.
        updatePlayIcon(mPlaying);
        setOnClickListener(ClickDelegate.wrapWithDefaultDelay(this::onButtonClicked));
    }

    /**
     * 更新按钮UI
     */
    private void updatePlayIcon(boolean isPlaying) {
        // The flag is stored even when playImage is null, so click toggling stays consistent.
        mPlaying = isPlaying;
        if (playImage != null) {
            // The drawable id is passed through ThemeSkinManager.resolveResourceId before it is
            // set, rather than using the raw R.drawable value.
            playImage.setImageResource(ThemeSkinManager.getInstance().resolveResourceId(mPlaying ?
                    R.drawable.icon_voice_status_playing : R.drawable.icon_voice_status_paused));
        }
    }

    private void onButtonClicked(View v) {
        // Acts on the local flag, not on the controller: true pauses, false tries to play.
        if (mPlaying) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void bind() {
        // Pulls the controller's real playing state so the icon does not rely on the local
        // default.
        changePlayStatus(VoicePlayController.getInstance().isVoicePlaying());
    }

    /**
     * 更新按钮状态
     */
    @Override
    public void changePlayStatus(boolean isPlaying) {
        updatePlayIcon(isPlaying);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeAdapter in onDetachedFromWindow, so this view is registered only while
        // attached.
        VoicePlayController.getInstance().addAdapter(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoicePlayController.getInstance().removeAdapter(this);
    }

    @Override
    public void onAudioData(float v, int i, int i1, String s, AudioInfo audioInfo) {
        // Raw audio progress is not handled here; it goes to SpeakListenerHelper with this view as
        // the target.
        SpeakListenerHelper.dispatchSpeakChange(this, v, i, i1, s, audioInfo);
    }

    public void onSpeakStart() {
        CustomSynthesisAdapterNotifier.notifySpeakStart(this);
    }

    @Override
    public void onSpeakStop() {
        CustomSynthesisPlayStateHelper.handleStop(this);
    }

    @Override
    public void onAudioInfo(AudioInfo audioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, audioInfo);
    }

    @Override
    public void onText(String s) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, s);
    }

    /*******************************************状态回调相关*******************************************/
    @Override
    public void onSpeakChane(float percent, int textStart, int textEnd, String allText) {
        // 播报进度回调时，若按钮仍为暂停状态则切换为播放状态
        if (mPlaying) {
            // The icon already shows playing, so repeated progress callbacks skip reloading the
            // drawable.
            return;
        }
        changePlayStatus(true);
    }

    @Override
    public void onError2(int code, String message) {
        CustomSynthesisPlayStateHelper.handleError(this, code, message);
    }

    @Override
    public void onStart2() {
        CustomSynthesisPlayStateHelper.handleFinish(this);
    }

    @Override
    public void onPause2() {
        CustomSynthesisPlayStateHelper.handlePause(this);
    }

    @Override
    public void onResume2() {
        CustomSynthesisPlayStateHelper.handleResume(this);
    }

    @Override
    public void onComplete() {
        CustomSynthesisPlayStateHelper.handleStart(this);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData voicePlayData) {
        CustomSynthesisAdapterNotifier.notifyChooseDataChanged(this, voicePlayData);
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData playData, boolean isPlaying) {
        CustomSynthesisAdapterNotifier.notifyPlayingDataChanged(this, playData, isPlaying);
    }

    /*******************************************状态回调相关*******************************************/

    public void pause() {
        // The icon switches to paused before the controller call, so the UI changes without
        // waiting for the player.
        changePlayStatus(false);
        VoicePlayController.getInstance().pauseVoicePlayer2();
    }

    public void play() {
        // With no network, playback is not attempted and mPlaying stays false; only a short toast
        // is shown.
        if (!NetHelper.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(R.string.network_not_connected);
        } else {
            // Only when a network is available does the icon flip to playing and the controller
            // resume through continuePlay2.
            changePlayStatus(true);
            VoicePlayController.getInstance().continuePlay2(getContext());
        }
    }

}

/*
 * A play/pause button for one playlist, identified by a type string, that stays in step with the
 * shared VoicePlayController. It registers as a play-state adapter while attached, and a tap
 * toggles between play and pause based on the icon's cached state. Every status change passes
 * through changePlayStatus, which shows "playing" only when this button's type is the one
 * currently playing, so sibling buttons for other lists fall back to paused. Playback lifecycle
 * events are sent to CustomSynthesisPlayStateHelper, and data events go to
 * CustomSynthesisAdapterNotifier.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget;

import android.content.Context;
import android.text.TextUtils;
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
 * 收听全部按钮
 */
public class VoicePlayAllButton extends FrameLayout implements CustomSynthesisPlayStateAdapter {

    /**
     * Compared against the current play data's radioId to decide whether this button owns the
     * playback.
     */
    private String playType;

    private final ImageView iconImage;

    private PlayStatusListener playStatusListener;

    private PlayDelegate playDelegate;

    private CheckCurrPlayDelegate checkCurrPlayDelegate;

    public interface CheckCurrPlayDelegate {
        boolean isCurrentPlay(String type);
    }

    public interface PlayDelegate {
        void play();
    }

    public interface PlayStatusListener {
        void onPlayStatusChanged(boolean playing);
    }

    /**
     * Mirrors the icon shown and drives the toggle in onIconClick; it may differ from the
     * controller's real state until the next refresh.
     */
    private boolean iconStatusPlaying = false;

    private void updateIcon(boolean playing) {
        iconStatusPlaying = playing;
        if (iconImage != null) {
            // Resolved through the theme skin manager, so the active skin can swap the drawable.
            iconImage.setImageResource(ThemeSkinManager.getInstance()
                    .resolveResourceId(iconStatusPlaying ? R.drawable.icon_voice_status_playing : R.drawable.icon_voice_status_paused));
        }
        // Fires on every call, even when the state is unchanged, including the call from the
        // constructor, which runs before any listener is set.
        if (playStatusListener != null) {
            playStatusListener.onPlayStatusChanged(playing);
        }
    }

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    public void setPlayDelegate(PlayDelegate playDelegate) {
        this.playDelegate = playDelegate;
    }

    public void setCheckCurrPlayDelegate(CheckCurrPlayDelegate checkCurrPlayDelegate) {
        this.checkCurrPlayDelegate = checkCurrPlayDelegate;
    }

    private void onIconClick(View v) {
        // Toggles on the displayed state rather than by querying the controller.
        if (iconStatusPlaying) {
            pause();
        } else {
            play();
        }
    }

    public void play() {
        // Without a network connection only a toast is shown; the icon and the playback stay as
        // they are.
        if (!NetHelper.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(R.string.network_not_connected);
            return;
        }
        // Updates the icon before playback is asked for, but only if this button's type is current
        // (see changePlayStatus).
        changePlayStatus(true);
        if (playDelegate != null) {
            playDelegate.play();
        } else {
            // With no delegate set, resumes the shared controller's playback.
            VoicePlayController.getInstance().continuePlay2(getContext());
        }
    }

    public void pause() {
        changePlayStatus(false);
        // Pauses the shared player whatever list is playing; the icon changes only if this list is
        // current.
        VoicePlayController.getInstance().pauseVoicePlayer2();
    }


    public VoicePlayAllButton(@NonNull Context context) {
        this(context, null);
    }

    public VoicePlayAllButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayAllButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates straight into this FrameLayout, so play_image must exist in that layout for the
        // icon to show.
        LayoutInflater.from(context).inflate(R.layout.voice_layout_voice_play_button, this, true);
        iconImage = findViewById(R.id.play_image);
        // Starts with the paused icon.
        updateIcon(iconStatusPlaying);
        // The tap goes through ClickDelegate with its default delay.
        setOnClickListener(ClickDelegate.wrapWithDefaultDelay(this::onIconClick));
    }

    public void setPlayType(String playType) {
        this.playType = playType;
        // Re-checks the state at once, since a new type can change whether this button counts as
        // current.
        refresh();
    }

    public void refresh() {
        changePlayStatus(VoicePlayController.getInstance().isVoicePlaying());
    }

    @Override
    public void bind() {
        refresh();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        VoicePlayController.getInstance().addAdapter(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoicePlayController.getInstance().removeAdapter(this);
        // Clears the external callbacks on detach as well, so they must be set again after
        // re-attaching.
        playDelegate = null;
        playStatusListener = null;
        checkCurrPlayDelegate = null;
    }

    public boolean isCurrPlayRadio() {
        // The delegate can claim ownership first; otherwise the radioId is compared.
        // TextUtils.equals treats two nulls as equal, so a null type matches a null radioId.
        if (checkCurrPlayDelegate != null && checkCurrPlayDelegate.isCurrentPlay(playType)) {
            return true;
        }
        VoicePlayData playData = VoicePlayController.getInstance().getCurrentPlayData();
        return TextUtils.equals(playData.radioId, playType);
    }

    public boolean isIconStatusPlaying() {
        return iconStatusPlaying;
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData data, boolean isAutoPlay) {
        CustomSynthesisAdapterNotifier.notifyPlayingDataChanged(this, data, isAutoPlay);
    }

    @Override
    public void onSpeakStop() {
        CustomSynthesisPlayStateHelper.handleStop(this);
    }

    @Override
    public void onSpeakChane(float progress, int currSpeakStart, int currSpeakEnd, String text) {
        CustomSynthesisAdapterNotifier.notifySpeakChange(this, progress, currSpeakStart, currSpeakEnd, text);
    }

    @Override
    public void changePlayStatus(boolean isPlaying) {
        // Example: when list A plays, A's button gets true and B's button, if it showed playing,
        // is forced to paused. A non-current button is never set to playing.
        if (isCurrPlayRadio()) {
            updateIcon(isPlaying);
        } else {
            if (iconStatusPlaying) {
                updateIcon(false);
            }
        }
    }

    @Override
    public void onAudioData(float v, int i, int i1, String s, AudioInfo audioInfo) {
        SpeakListenerHelper.dispatchSpeakChange(this, v, i, i1, s, audioInfo);
    }

    @Override
    public void onError2(int id, String msg) {
        // Error, start, pause, resume, finish and stop go through the play-state helper, which
        // receives this adapter.
        CustomSynthesisPlayStateHelper.handleError(this, id, msg);
    }

    @Override
    public void onStart2() {
        CustomSynthesisPlayStateHelper.handleStart(this);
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
        CustomSynthesisPlayStateHelper.handleFinish(this);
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

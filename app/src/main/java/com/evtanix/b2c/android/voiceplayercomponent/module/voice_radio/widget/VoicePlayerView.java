/*
 * A player bar that shows the controller's current item (title, relative release time, scrolling
 * message and cover) and opens the full player when tapped. While attached, it is registered as a
 * state adapter on VoicePlayController. bind, setVisibility and onChooseDataChanged all lead into
 * onPlayingDataChanged, which converts the VoicePlayData to an AudioInfo, caches it and fills the
 * views. The cache is cleared on detach, so the next bind or visible transition repaints. Play
 * state only starts or pauses the message marquee.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.PlayerParams;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisPlayStateAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisPlayStateHelper;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.VoicePlayListHandler;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.ui.DialogProvider;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.MarqueeTextViewNoFocus;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClickDelegate;
import com.evtanix.b2c.android.voiceplayercomponent.utils.FormatUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewHolder;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;

/**
 * 语音电台播放View
 */
public class VoicePlayerView extends ConstraintLayout implements CustomSynthesisPlayStateAdapter {


    private static final String TAG = "VoicePlayerView";
    /**
     * Last AudioInfo rendered. Null means nothing has been shown since creation or the last
     * detach, which setVisibility checks before binding. It is also compared as JSON to skip
     * redundant updates.
     */
    private AudioInfo audioInfo;

    public VoicePlayerView(Context context) {
        this(context, null);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so later findViewById and ViewHolder.fromView(this)
        // reach the child views.
        LayoutInflater.from(context).inflate(R.layout.voice_layout_float_voice_palyer_view, this, true);
        // Only the menu icon gets its listener here; the root's click listener is set on each
        // render in onPlayingDataChanged.
        findViewById(R.id.voice_play_menu).setOnClickListener(ClickDelegate.wrapWithDefaultDelay(this::onMenuClicked));
    }

    private void onMenuClicked(View v) {
        DialogProvider.showPlayHistoryDialog(getContext());
    }

    @Override
    public void bind() {
        VoiceLog.get().d(TAG, "bind");
        // With no current item nothing is rendered, and any earlier content stays on screen.
        VoicePlayData playData = VoicePlayController.getInstance().getCurrentPlayData();
        if (playData != null) {
            // Passing true bypasses the same-content check in onPlayingDataChanged, so the views
            // are always refilled.
            onPlayingDataChanged(playData, true);
        }
    }

    /**
     * 根据播放状态切换消息的滚动
     */
    @Override
    public void changePlayStatus(boolean isPlaying) {
        // The view is looked up on each call rather than cached; if the layout lacks it, the call
        // does nothing.
        MarqueeTextViewNoFocus tvMsg = findViewById(R.id.voice_player_message);
        if (tvMsg != null) {
            if (isPlaying) {
                tvMsg.start();
            } else {
                tvMsg.pause();
            }
        }
    }

    /**
     * 判断当前是否有可以播放的数据
     */
    public boolean hasPlayData() {
        return VoicePlayController.getInstance().getCurrentPlayData() != null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Undone by removeAdapter in onDetachedFromWindow.
        VoicePlayController.getInstance().addAdapter(this);
        VoiceLog.get().d(TAG, "onAttachedToWindow");
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Binds only when becoming VISIBLE, the controller has data, and nothing is rendered yet.
        // For example, after a detach has cleared audioInfo, showing the view again repaints it;
        // showing it while content is already rendered does nothing.
        if (visibility == VISIBLE && hasPlayData() && audioInfo == null) {
            // 需要修改可见性以及数据已经准备好了，则进行绑定数据
            bind();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceLog.get().d(TAG, "onDetachedFromWindow");
        VoicePlayController.getInstance().removeAdapter(this);
        // Clearing the cache forces the next bind or visible transition to repaint.
        audioInfo = null;
    }

    @Override
    public void onAudioData(float v, int i, int i1, String s, com.zenvivo.customSynthesize.library.bean.AudioInfo audioInfo) {
        SpeakListenerHelper.dispatchSpeakChange(this, v, i, i1, s, audioInfo);
    }

    @Override
    public void onAudioInfo(com.zenvivo.customSynthesize.library.bean.AudioInfo audioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, audioInfo);
    }

    @Override
    public void onText(String s) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, s);
    }

    public void onSpeakStart() {
        CustomSynthesisAdapterNotifier.notifySpeakStart(this);
    }

    @Override
    public void onSpeakStop() {
        CustomSynthesisPlayStateHelper.handleStop(this);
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
    public void onSpeakChane(float v, int i, int i1, String allText) {
        CustomSynthesisAdapterNotifier.notifySpeakChange(this, v, i, i1, allText);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData voicePlayData) {
        // Items with no radioId are ignored. Other items are rendered with isPlaying true, which
        // always refreshes the views.
        if (voicePlayData == null || TextUtils.isEmpty(voicePlayData.radioId)) return;
        onPlayingDataChanged(voicePlayData, true);
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData voicePlayData, boolean isPlaying) {
        VoiceLog.get().d(TAG, "onPlayingDataChanged  changed={}", isPlaying);
        // If conversion yields null, the view keeps its current content and cache.
        AudioInfo info = AudioInfo.toAudioInfo(voicePlayData);
        if (info == null) {
            return;
        }
        // The comparison runs only when isPlaying is false. If the new info serializes to the same
        // JSON as the cached one, nothing changes. With isPlaying true, the views are refilled
        // even for identical content.
        if (!isPlaying && TextUtils.equals(GsonUtils.toJson(info), GsonUtils.toJson(audioInfo))) {
            // 如果内容未发生变更，则无需修改UI状态
            return;
        }
        this.audioInfo = info;

        VoiceLog.get().d(TAG, "onPlayingDataChanged voicePlayData={}", GsonUtils.toJson(info));

        ViewHolder holder = ViewHolder.fromView(this);
        // The title prefers radio_name and falls back to audio_name when radio_name is empty.
        holder.setText(R.id.voice_player_title, TextUtils.isEmpty(info.radio_name) ? info.audio_name : info.radio_name);
        final String formatTime = FormatUtil.formatRelativeTime(info.release_time);
        // A non-empty formatted time gets two trailing spaces; an empty result leaves the field
        // empty.
        holder.setText(R.id.voice_player_time, TextUtils.isEmpty(formatTime) ? "" : formatTime + "  ");
        // audio_name is used whenever it is non-null, even if empty; intro is used only when
        // audio_name is null. A null result shows as empty text.
        holder.setText(R.id.voice_player_message, StringUtils.nullToEmpty(info.audio_name != null ? info.audio_name : info.intro));
        holder.setImageUri(R.id.voice_player_image, info.cover);

        // The root listener is replaced on every render, and it reads the list handler at click
        // time, not at render time.
        holder.setRootOnClickListener(v -> {
            VoicePlayListHandler handler = VoicePlayController.getInstance().getListHandlerSource().getCurrentHandler();
            if (handler != null) {
                // 从当前播放位置打开播放器
                VoiceLog.get().d(TAG, "startPlayer pos={}", handler.getCurrentIndex());
                // Opens the player on the handler's whole play list at its current index, with
                // closing disallowed and action type 4.
                VoicePlayerManager.instance().getVoicePlayerService().startPlayer(
                        handler.getPlayList(), handler.getCurrentIndex(),
                        PlayerParams.obtain().setAllowClosePlayer(false).setActionType(4));
            } else {
                // Without a current list handler, the tap is only logged.
                VoiceLog.get().w(TAG, "currListHandler is null！！");
            }
        });

    }


}

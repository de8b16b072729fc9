/*
 * Builds the voice player's bottom control bar and drives playback from it. onFinishInflate
 * inflates the bar, wires the previous, play, next, list and home buttons, and styles everything
 * by the settings provider's theme value. Clicks and seek gestures all go through the
 * VoicePlayController singleton, which also supplies the IProgressUpdate shared by the seek bar,
 * the time thumb and the popup. initSeekBar must run before handleTheme because it creates the
 * thumb drawable that handleTheme styles. Hosts can attach play, previous and next callbacks that
 * run alongside the built-in behaviour, or replace the list and home handlers outright.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.IProgressUpdate;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.report.ActionReportUtils;
import com.evtanix.b2c.android.voiceplayercomponent.service.VoicePlayerService;
import com.evtanix.b2c.android.voiceplayercomponent.ui.AntiDuplicationOnClickListener;
import com.evtanix.b2c.android.voiceplayercomponent.ui.AntiDuplicationUpdateAction;
import com.evtanix.b2c.android.voiceplayercomponent.ui.DialogProvider;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.drawable.TimeThumbDrawable;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClickDelegate;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClientJumpUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.elk.ElkLogUploadManager;

public class PlayerView extends LinearLayout {

    private static final String TAG = "PlayerView";

    /**
     * Constructor context, used for network checks, dialogs, controller calls and starting the
     * service.
     */
    private Context context;

    private ImageView moreButton;
    private ImageView linkButton;
    private ImageView playButton;
    private ImageView lastButton;
    private ImageView nextButton;
    private SeekBar seekBar;
    private TimeThumbDrawable thumbDrawable;
    /**
     * Time popup for a held seek drag; it is non-null only between its delayed creation and
     * onStopTrackingTouch.
     */
    private TimePopWindow popWindow;

    /**
     * Inflated control bar. The lookups in initViews and bindBar find their views inside it only
     * after it has been added as a child.
     */
    private View bottomLayout;

    /**
     * Optional host callbacks; while one is null, only the built-in action runs for that button.
     */
    private OnClickListener playClickListener;
    private OnClickListener preClickListener;
    private OnClickListener nextClickListener;

    /**
     * Created in initUpdateAction and used when a drag ends without the dragging flag, to pass the
     * new offset to changeProgress.
     */
    private AntiDuplicationUpdateAction<Integer> offsetUpdateAction;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without attaching and then added explicitly. This must happen before init(), or
        // every findViewById in initViews would return null.
        bottomLayout = LayoutInflater.from(getContext()).inflate(R.layout.voice_layout_voice_player_bottom_layout, this, false);
        addView(bottomLayout);
        //init播放器上下文
        VoicePlayController.getInstance().initVoicePlayer(getContext());
        init();
        startPlayerService();
    }

    private void initViews() {
        moreButton = findViewById(R.id.voice_play_list_btn);
        linkButton = findViewById(R.id.voice_play_link_btn);
        playButton = findViewById(R.id.voice_play_controller_btn);
        lastButton = findViewById(R.id.voice_play_last_btn);
        nextButton = findViewById(R.id.voice_play_next_btn);

        // Checks the network first and toasts if it is down. The host callback then runs before
        // the controller moves on. playNext2 hands back null when there is no next item, which
        // produces a toast instead.
        nextButton.setOnClickListener(new AntiDuplicationOnClickListener() {
            @Override
            public void onSafeClick(View v) {
                ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView: next click.");
                if (!NetHelper.isNetworkAvailable(context)) {
                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView:next click.网络不可用");
                    ToastUtils.showShort(R.string.network_not_connected);
                    return;
                }
                if (nextClickListener != null) {
                    nextClickListener.onClick(nextButton);
                }
                VoicePlayController.getInstance().playNext2(data -> {
                    if (null == data) {
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView:pre click.没有下一篇");
                        ToastUtils.showShort(R.string.no_next_play);
                    }
                });
                ActionReportUtils.reportActionWithData(16384, null);
            }
        });

        // Unlike previous and next, the host callback here runs after the controller has toggled
        // playback, so it sees the new state.
        playButton.setOnClickListener(new AntiDuplicationOnClickListener() {
            @Override
            public void onSafeClick(View v) {
                ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView: play click.");
                if (!NetHelper.isNetworkAvailable(context)) {
                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView:play click.网络不可用");
                    ToastUtils.showShort(R.string.network_not_connected);
                    return;
                }
                VoicePlayController.getInstance().toggleVoicePlayer2(context);
                ActionReportUtils.reportActionWithData(8192, null);
                if (playClickListener != null) {
                    playClickListener.onClick(playButton);
                }
            }
        });

        // Mirrors the next button: network check, host callback, then playLast2, which hands back
        // null when there is no earlier item.
        lastButton.setOnClickListener(new AntiDuplicationOnClickListener() {
            @Override
            public void onSafeClick(View v) {
                ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView: pre click.");
                if (!NetHelper.isNetworkAvailable(context)) {
                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView:pre click.网络不可用");
                    ToastUtils.showShort(R.string.network_not_connected);
                    return;
                }
                if (preClickListener != null) {
                    preClickListener.onClick(lastButton);
                }
                VoicePlayController.getInstance().playLast2(data -> {
                    if (null == data) {
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView:pre click.没有上一篇");
                        ToastUtils.showShort(R.string.no_last_play);
                    }
                });
                ActionReportUtils.reportActionWithData(4096, null);
            }
        });

        // Default list and home handlers are wrapped by ClickDelegate with its default delay.
        // setIvMoreClickListener and setIvLinkClickListener swap these handlers out entirely.
        moreButton.setOnClickListener(ClickDelegate.wrapWithDefaultDelay(v -> showMoreDialog(v)));

        linkButton.setOnClickListener(ClickDelegate.wrapWithDefaultDelay(v -> onHomeClicked(v)));
    }

    private void initUpdateAction() {

        // When an update fires, onUpdate applies the offset to playback through changeProgress.
        offsetUpdateAction = new AntiDuplicationUpdateAction<Integer>(150L) {
            @Override
            public void onUpdate(@NonNull Integer offset) {
                VoiceLog.get().i(TAG, "doUpdate(): offset = {}", offset);
                VoicePlayController.getInstance().changeProgress(context, offset);
            }
        };
    }

    private void init() {
        initViews();
        initUpdateAction();
        initSeekBar();
        handleTheme();
    }

    private void showMoreDialog(View v) {
        DialogProvider.showPlayHistoryDialog(context);
        ActionReportUtils.reportActionWithData(2048, null);
    }

    /**
     * Progress updates are stopped first, even when no jump follows. A null or empty home page URL
     * leaves the view where it is.
     */
    private void onHomeClicked(View v) {
        unbindProgress();
        String homePage = VoicePlayerManager.instance()
                .getSettingsProvider().getHomePageUrl();

        if (!TextUtils.isEmpty(homePage)) {
            ClientJumpUtils.handleJump(homePage, null);
        }
    }

    /**
     * A fresh popup anchored to this view is created on each call, starting with the updater's
     * current time text.
     */
    private void showTimePopWindow(IProgressUpdate progressUpdate) {
        popWindow = new TimePopWindow(context, this);
        String text = progressUpdate.getTimeText();
        popWindow.show(text);
    }

    private void updatePlayButtonIcon(boolean isPlaying) {
        // Looked up by id rather than through playButton, so a call before onFinishInflate finds
        // nothing and returns quietly.
        ImageView button = findViewById(R.id.voice_play_controller_btn);
        if (button == null) {
            return;
        }
        // Theme 0 picks the day icons and any other value the night ones. isPlaying true shows the
        // start_big drawable, false the stop_big one.
        if (VoicePlayerManager.instance().getSettingsProvider().getTheme() == 0) {
            button.setImageDrawable(isPlaying ? getResources().getDrawable(R.drawable.icon_voice_play_start_big) : getResources().getDrawable(R.drawable.icon_voice_play_stop_big));
        } else {
            button.setImageDrawable(isPlaying ? getResources().getDrawable(R.drawable.icon_voice_play_start_big_night) : getResources().getDrawable(R.drawable.icon_voice_play_stop_big_night));
        }
    }

    public void setPlayClickListener(OnClickListener listener) {
        playClickListener = listener;
    }

    public void setPreClickListener(OnClickListener listener) {
        preClickListener = listener;
    }

    public void setNextClickListener(OnClickListener listener) {
        nextClickListener = listener;
    }

    public void setPlayerBtnStatus(boolean isPlaying) {
        VoiceLog.get().i(TAG, "setPlayerBtnStatus(): is playing = {}", isPlaying);
        // Routed through GlobalHandler.runOnMain so the icon change happens on the main thread
        // whatever thread the caller is on.
        GlobalHandler.runOnMain(() -> {
            updatePlayButtonIcon(isPlaying);
        });
    }

    /**
     * Replaces the default home handler, so the built-in unbindProgress and jump no longer run.
     */
    public void setIvLinkClickListener(OnClickListener listener) {
        linkButton.setOnClickListener(ClickDelegate.wrapWithDefaultDelay(listener));
    }

    public void setIvMoreClickListener(OnClickListener listener) {
        moreButton.setOnClickListener(ClickDelegate.wrapWithDefaultDelay(listener));
    }

    public void setMoreDrawable(Drawable moreDrawable) {
        moreButton.setImageDrawable(moreDrawable);
    }

    public void setLinkDrawable(Drawable linkDrawable) {
        linkButton.setImageDrawable(linkDrawable);
    }

    private void startPlayerService() {

        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView: startPlayerService");

        Intent intent = new Intent(context, VoicePlayerService.class);
        safeStartService(context, intent);
    }

    /**
     * startService can throw, for example when the platform refuses a background start. The
     * exception is logged so that view inflation still finishes.
     */
    private void safeStartService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            VoiceLog.printStackTrace(e);
        }
    }

    /**
     * Called on every progress change. It rebinds the seek bar only while playback is not running,
     * which leaves an active updater's binding untouched.
     */
    private void bindCurrentBar() {
        IProgressUpdate progressUpdate = VoicePlayController.getInstance().getProgressUpdate();
        if (progressUpdate != null && !progressUpdate.isPlaying()) {
            bindBar(progressUpdate);
        }
    }

    /**
     * Public so hosts can rebind. This is also where the seekBar field gets assigned, so a null
     * updater leaves it unset.
     */
    public void bindBar(IProgressUpdate progressUpdate) {
        if (progressUpdate != null) {
            seekBar = findViewById(R.id.voice_play_seekBar);
            progressUpdate.bindSeekBar(seekBar);
        }
    }

    private void unbindProgress() {

        IProgressUpdate progressUpdate = VoicePlayController.getInstance().getProgressUpdate();
        if (progressUpdate != null) {
            progressUpdate.stopUpdate();
        }
    }

    public void unbindBar() {
        IProgressUpdate progressUpdate = VoicePlayController.getInstance().getProgressUpdate();
        if (progressUpdate != null) {
            progressUpdate.stopUpdate();
        }
    }

    /**
     * Public so it can be called again after a theme change. It needs seekBar and thumbDrawable to
     * be set, which init ensures by running initSeekBar first.
     */
    public void handleTheme() {

        Drawable drawable;
        if (VoicePlayerManager.instance()
                .getSettingsProvider().getTheme() == 0) {
            bottomLayout.setBackground(
                    new ColorDrawable(getContext().getResources()
                            .getColor(R.color.hux_color_FFFFFF_191919)));

            lastButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_last));
            nextButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_next));

            drawable = getResources().getDrawable(R.drawable.voice_progress_bar_bg);
            thumbDrawable.setTextColor(getResources().getColor(R.color.hux_color_323232_D2D2D3));
            thumbDrawable.setShadow(getResources().getColor(R.color.red_38E93030_38FD4332), getResources().getDimension(R.dimen.dp_6), getResources().getDimension(R.dimen.dp_12));
            thumbDrawable.setBackgroundColor(getResources().getColor(R.color.FFFFFF_CCCCCC));
            moreButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_list_new));
            linkButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_back_home));
        } else {
            bottomLayout.setBackground(
                    new ColorDrawable(getContext().getResources()
                            .getColor(R.color.hux_color_FFFFFF_191919_night)));

            lastButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_last_night));
            nextButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_next_night));
            drawable = getResources().getDrawable(R.drawable.voice_progress_bar_bg_night);
            thumbDrawable.setTextColor(getResources().getColor(R.color.hux_color_323232_D2D2D3));
            thumbDrawable.setShadow(getResources().getColor(R.color.red_38E93030_38FD4332_night), getResources().getDimension(R.dimen.dp_6), getResources().getDimension(R.dimen.dp_12));
            thumbDrawable.setBackgroundColor(getResources().getColor(R.color.FFFFFF_CCCCCC_night));
            moreButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_list_new_night));
            linkButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_back_home_night));
        }

        // Clearing first makes the next call install the drawable afresh, even if ProgressBar
        // would skip an identical instance.
        seekBar.setProgressDrawable(null);
        seekBar.setProgressDrawable(drawable);

        thumbDrawable.setTextSize(getResources().getDimension(R.dimen.dp_12));
        // The thumb is sized to 76 by 20 dp so that it can hold the time text drawn at 12 dp.
        thumbDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_76), getResources().getDimensionPixelSize(R.dimen.dp_20));



        // Seeds the thumb with the current time so that a re-theme does not blank it until the
        // next progress change.
        IProgressUpdate progress = VoicePlayController.getInstance().getProgressUpdate();
        if (progress != null) {
            thumbDrawable.setText(progress.getTimeText());
        }
        // Clearing and re-setting the thumb mirrors the progress drawable handling. An offset of 0
        // keeps the wide thumb from being shifted.
        seekBar.setThumb(null);
        seekBar.setThumb(thumbDrawable);
        seekBar.setThumbOffset(0);
    }

    /**
     * Creates the thumb drawable, binds the updater captured once here and installs the seek
     * listener. The listener keeps using that same updater instance afterwards.
     */
    public void initSeekBar() {
        thumbDrawable = new TimeThumbDrawable();
        final IProgressUpdate update = VoicePlayController.getInstance().getProgressUpdate();

        bindBar(update);

        // One shared Runnable instance, so that removeFromMain in onStopTrackingTouch can cancel
        // exactly this pending post.
        final Runnable touchRunnable = () ->showTimePopWindow(update);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Thumb and popup text both follow the updater's time text on every change,
                // whether the user or playback moved the bar.
                bindCurrentBar();
                String timeText = update.getTimeText();
                thumbDrawable.setText(timeText);
                if (popWindow != null) {
                    popWindow.setText(timeText);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The popup appears only after 350 ms of holding. A tap released sooner is
                // cancelled by removeFromMain and never shows it.
                GlobalHandler.postDelayedToMain(touchRunnable, 350L);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView: seekBar stop touch");
                GlobalHandler.removeFromMain(touchRunnable);
                if (popWindow != null) {
                    popWindow.dismiss();
                    // Cleared so that later progress changes stop writing to a dismissed popup.
                    popWindow = null;
                }

                VoicePlayData currentData = VoicePlayController.getInstance().getCurrentPlayData();
                // Only playable data is acted on. Otherwise the gesture is just reported.
                if (currentData != null && currentData.canPlay()) {
                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView: seekBar stop touch, call pauseVoicePlayer");
                    // Playback is paused before the new position is computed from the seek bar's
                    // progress and the item's content.
                    VoicePlayController.getInstance().pauseVoicePlayer2();
                    update.updateProgressText(currentData.getRealContent(0), seekBar.getProgress());
                    // When the updater reports dragging, the controller advances to the next item
                    // and stops playback if none is returned. Otherwise the offset is scheduled.
                    if (update.isDragging()) {
                        VoicePlayController.getInstance().playNext2(data -> {
                            if (null == data) {
                                ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "PlayerView: seekBar stop touch, call stopVoicePlayer");
                                VoicePlayController.getInstance().stopVoicePlayer2();
                            }
                        });
                    } else {
                        offsetUpdateAction.schedule(update.getOffset());
                    }
                }
                // Reported on every touch release, whether or not the data was playable.
                ActionReportUtils.reportActionWithData(512, null);
            }
        });
    }
}

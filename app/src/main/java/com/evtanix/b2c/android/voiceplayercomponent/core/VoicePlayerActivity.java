/*
 * Shows the full-screen voice player page: a web view, a seek bar with a time thumb,
 * previous/play/next buttons, a themed action bar and an optional visual-content entry. Playback
 * itself lives in the VoicePlayController singleton. The activity registers itself there as an
 * adapter, asks it to play or seek, and receives play-state and speech callbacks that it forwards
 * to CustomSynthesisPlayStateHelper, CustomSynthesisAdapterNotifier or SpeakListenerHelper.
 * onCreate runs in a fixed order: layout, orientation, controller setup, intent handling (which
 * also builds the UI), web view, seek bar, service start, then a first render of the current data.
 * VoicePlayerPresenter loads visual info and reports it back through showVisualInfo. The adapter
 * and progress updates are detached on back, hide, link, close and destroy.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.base.BaseActivity;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisPlayStateAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisPlayStateHelper;
import com.evtanix.b2c.android.voiceplayercomponent.core.presenter.VoicePlayerPresenter;
import com.evtanix.b2c.android.voiceplayercomponent.core.presenter.VoicePlayerViewer;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.VisualInfo;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeParams;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeStandardActivity;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.MsgRedPop;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.report.ActionReportUtils;
import com.evtanix.b2c.android.voiceplayercomponent.service.VoicePlayerService;
import com.evtanix.b2c.android.voiceplayercomponent.ui.AntiDuplicationOnClickListener;
import com.evtanix.b2c.android.voiceplayercomponent.ui.AntiDuplicationUpdateAction;
import com.evtanix.b2c.android.voiceplayercomponent.ui.DialogProvider;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.BaseWebView;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.PlayerView;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.TimePopWindow;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.drawable.TimeThumbDrawable;
import com.evtanix.b2c.android.voiceplayercomponent.utils.BarUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClickDelegate;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClientJumpUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.DateUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.DensityUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.UserUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewHolder;
import com.evtanix.b2c.android.voiceplayercomponent.utils.VoiceDebugTools;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.StaticJsInterface;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.util.SPUtils;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;

/**
 * 正文播放页:调起方式为activity
 */
public class VoicePlayerActivity extends BaseActivity implements CustomSynthesisPlayStateAdapter, VoicePlayerViewer {


    /**
     * Log tag passed to every VoiceLog call in this activity.
     */
    private static final String TAG = "VoicePlayerActivity";

    /**
     * Query key appended after a caret to the visual client URL in onVisualInfoClicked, carrying
     * the current play fraction.
     */
    private static final String SEEK_TO_PERCENT_KEY = "seekToPercent";
    /**
     * Content height of the action bar in dp; adjustActionBarPadding adds the status bar height to
     * it.
     */
    private static final int ACTION_BAR_HEIGHT_DP = 44;
    /**
     * Delay, in milliseconds, before the visual-entry tip pop appears in showVisualInfo.
     */
    private static final int SHOW_DELAY_MS = 500;
    /**
     * How long, in milliseconds, the visual-entry tip pop stays visible.
     */
    private static final int POP_DURATION_MS = 5000;
    /**
     * A play fraction above this counts as finished, so the visual jump restarts from 0 instead of
     * seeking to the very end.
     */
    private static final float FINISH_PERCENT_THRESHOLD = 0.99f;
    /**
     * Built in initUpdateAction with a 150 ms window and scheduled only from onStopTrackingTouch,
     * so it must exist before the user can release the seek bar.
     */
    private AntiDuplicationUpdateAction<Integer> updateAction;
    private BaseWebView webView;
    private View actionBar;
    private ImageView closeImage;
    private ImageView hideImage;
    private ViewHolder viewHolder;
    private SeekBar seekBar;
    /**
     * Seek bar thumb that draws the current time text; onProgressChanged refreshes its text.
     */
    private TimeThumbDrawable thumbDrawable;
    /**
     * Non-null only while the drag pop is on screen; onStopTrackingTouch dismisses it and sets it
     * back to null.
     */
    private TimePopWindow timePopWindow;


    private PlayerView playerView;

    /**
     * Created with this activity as its viewer, so loadVisualInfo results come back through
     * showVisualInfo.
     */
    private final VoicePlayerPresenter presenter = new VoicePlayerPresenter(this);
    /**
     * Last data seen while the gray switch is on; its JSON is compared with new data so visual
     * info is not reloaded for the same item.
     */
    private VoicePlayData playingData;

    /**
     * 是否允许关闭播放器
     */
    private boolean allowClosePlayer = true;

    /**
     * Adapter callbacks: each forwards the event with this activity to the notifier or helper,
     * which perform the actual state handling.
     */
    @Override
    public void bind() {
        CustomSynthesisAdapterNotifier.bindAdapter(this);
    }

    @Override
    public void release() {
        CustomSynthesisAdapterNotifier.notifyRelease(this);
    }

    @Override
    public void onError2(int errCode, String errMsg) {
        CustomSynthesisPlayStateHelper.handleError(this, errCode, errMsg);
    }

    @Override
    public void onSpeakStop() {
        CustomSynthesisPlayStateHelper.handleStop(this);
    }

    @Override
    public void onStart2() {
        CustomSynthesisPlayStateHelper.handleFinish(this);
    }

    @Override
    public void onComplete() {
        CustomSynthesisPlayStateHelper.handleStart(this);
    }

    @Override
    public void onResume2() {
        CustomSynthesisPlayStateHelper.handleResume(this);

    }

    @Override
    public void onPause2() {
        CustomSynthesisPlayStateHelper.handlePause(this);

    }

    @Override
    public void onAudioInfo(AudioInfo audioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, audioInfo);
    }

    @Override
    public void onText(String text) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, text);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData data) {
        CustomSynthesisAdapterNotifier.notifyChooseDataChanged(this, data);
    }

    @Override
    public void onSpeakChane(float speed, int index, int total, String message) {
        CustomSynthesisAdapterNotifier.notifySpeakChange(this, speed, index, total, message);
    }

    /**
     * Unlike the other callbacks, this one also passes the AudioInfo on to SpeakListenerHelper
     * together with the speed, index and total.
     */
    @Override
    public void onAudioData(float speed, int index, int total, String message, AudioInfo audioInfo) {
        SpeakListenerHelper.dispatchSpeakChange(this, speed, index, total, message, audioInfo);
    }

    /**
     * 第一次创建activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because ViewHolder.fromActivity and every findViewById
        // call below rely on it.
        setContentView(R.layout.voice_play_root_layout);
        // 横纵屏切换，竖屏对Pad的影响
        if (VoicePlayerManager.instance().getSettingsProvider().isPad()) {
            // Pads rotate with the sensor; every other device is locked to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // viewHolder is needed by adjustActionBarPadding and by onPlayingDataChanged at the end of
        // onCreate.
        viewHolder = ViewHolder.fromActivity(this);
        adjustActionBarPadding();
        // The controller is initialised, and this activity is added as an adapter, before
        // handleIntent2 asks it to play.
        VoicePlayController.getInstance().initVoicePlayer(this);
        VoicePlayController.getInstance().addAdapter(this);
        // Besides starting or syncing playback, this also builds the UI: click listeners,
        // updateAction and the themed views.
        handleIntent2(getIntent());
        initWebView();
        // Must run after handleIntent2, because the release handler schedules updateAction, which
        // initUi creates.
        initSeekBar();
        startPlayService();
        // First render of whatever is already loaded; this triggers the visual-info load and binds
        // the origin-link click.
        onPlayingDataChanged(VoicePlayController.getInstance().getCurrentData(), false);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * 每次调用startActivity传递的参数和数据
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VoiceLog.get().i(TAG, "onNewIntent()");
        // Re-running intent handling rebinds all click listeners, re-themes the views, rereads
        // allowClosePlayer and reports action 1 again.
        handleIntent2(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        VoiceLog.get().i(TAG, "onResume()");
        // While this page is shown, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The seek bar is rebound on every resume, because detachProgress stops the updater when
        // the page is left.
        updateSeekBar();
        // Tells the page in the web view that it is visible again.
        StaticJsInterface.notifyPageShow(webView);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoiceLog.get().i(TAG, "onDestroy()");
        // Removing the adapter stops the controller from calling into this destroyed activity; the
        // view holder is reset afterwards.
        VoicePlayController.getInstance().removeAdapter(this);
        viewHolder.reset();
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity; the back press is then reported with code 2, the
        // same as the hide button, and progress updates stop.
        super.onBackPressed();
        ActionReportUtils.reportActionWithData(2, null);
        VoiceLog.get().i(TAG, "onBackPressed()");
        detachProgress();
    }

    /**
     * actionType defaults to 2, which starts playback, while 4 only syncs the play button; any
     * other value does neither. allowClosePlayer defaults to true when the extra is absent.
     */
    private void handleIntent2(Intent intent) {
        int actionType = intent.getIntExtra("actionType", 2);
        if (actionType == 2) {
            VoicePlayController.getInstance().playVoice2();
            VoiceLog.get().i(TAG, "handleIntent(): open and play voice");

        } else if (actionType == 4) {
            setPlayerBtnStatus2(CustomSessionProxy.isPaused());
            VoiceLog.get().i(TAG, "handleIntent(): just open");
        }

        allowClosePlayer = intent.getBooleanExtra("args_allow_close_player", true);

        ActionReportUtils.reportActionWithData(1, null);

        initUi();

    }


    /**
     * Listeners come first, then the debounced action, then the themed views; every call to
     * handleIntent2 repeats all three.
     */
    private void initUi() {

        bindClickListeners();

        initUpdateAction();


        initViews();
    }


    /**
     * The bar covers the status bar plus 44 dp, with top padding equal to the status bar. For
     * example, a 72 px status bar at density 3 gives a height of 72 + 132 = 204 px with 72 px of
     * padding.
     */
    private void adjustActionBarPadding() {
        int height = BarUtils.getStatusBarHeight(getActivity()) + DensityUtil.dp2px(ACTION_BAR_HEIGHT_DP);
        viewHolder.setViewHeight(R.id.voice_action_bar, height);
        viewHolder.setPadding(R.id.voice_action_bar, 0, BarUtils.getStatusBarHeight(getActivity()), 0, 0);
    }

    /**
     * Next, play and previous use AntiDuplicationOnClickListener and return early with a toast
     * when offline, without reporting. List, link and close are wrapped with ClickDelegate's
     * default delay, while hide is bound directly.
     */
    private void bindClickListeners() {

        findViewById(R.id.voice_play_next_btn).setOnClickListener(new AntiDuplicationOnClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (!NetHelper.isNetworkAvailable(VoicePlayerActivity.this)) {
                    ToastUtils.showShort(R.string.network_not_connected);
                    return;
                }

                // The callback gets null when there is no next item; the report below fires either
                // way.
                VoicePlayController.getInstance().playNext2(voicePlayData -> {
                    if (voicePlayData == null) {
                        ToastUtils.showShort(R.string.no_next_play);
                    }
                });

                ActionReportUtils.reportActionWithData(16384, null);
            }
        });
        findViewById(R.id.voice_play_controller_btn).setOnClickListener(new AntiDuplicationOnClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (!NetHelper.isNetworkAvailable(VoicePlayerActivity.this)) {
                    ToastUtils.showShort(R.string.network_not_connected);
                    return;
                }
                // Toggles between playing and paused. The button icon changes later through
                // changePlayStatus, not here.
                VoicePlayController.getInstance().toggleVoicePlayer2(VoicePlayerActivity.this);

                ActionReportUtils.reportActionWithData(8192, null);
            }
        });

        findViewById(R.id.voice_play_last_btn).setOnClickListener(new AntiDuplicationOnClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (!NetHelper.isNetworkAvailable(VoicePlayerActivity.this)) {

                    ToastUtils.showShort(R.string.network_not_connected);
                    return;
                }

                // As with next, a null callback result means there is no previous item.
                VoicePlayController.getInstance().playLast2(voicePlayData -> {
                    if (voicePlayData == null) {
                        ToastUtils.showShort(R.string.no_last_play);
                    }
                });

                ActionReportUtils.reportActionWithData(4096, null);
            }
        });
        findViewById(R.id.hide_play_imgview).setOnClickListener(this::onHideClicked);

        findViewById(R.id.voice_play_list_btn).setOnClickListener(ClickDelegate.wrapWithDefaultDelay(this::onListClicked));
        findViewById(R.id.voice_play_link_btn).setOnClickListener(ClickDelegate.wrapWithDefaultDelay(this::onLinkClicked));
        findViewById(R.id.close_play_imgview).setOnClickListener(ClickDelegate.wrapWithDefaultDelay(this::onCloseClicked));
    }

    /**
     * The user agent and error page are set only when a settings provider exists. Theme 0 selects
     * the day error page, any other theme the night one. VoiceDebugTools.selector chooses between
     * the release and test base URLs.
     */
    private void initWebView() {
        webView = findViewById(R.id.voice_webview);
        if (VoicePlayerManager.instance().getSettingsProvider() != null) {
            webView.setUserAgent(VoicePlayerManager.instance().getSettingsProvider().getUA());
            String errorUrl;

            if (VoicePlayerManager.instance().getSettingsProvider().getTheme() == 0) {
                errorUrl = getResources().getString(R.string.radio_voice_webview_error_url_white);
            } else {
                errorUrl = getResources().getString(R.string.radio_voice_webview_error_url_night);
            }

            webView.setErrorUrl(errorUrl);
        }
        final String radioH5BasePageUrl = getString(
                VoiceDebugTools.selector(R.string.radio_voice_web_voice_player_base_url,
                        R.string.radio_voice_web_voice_player_base_url_test));
        webView.loadBaseUrl(radioH5BasePageUrl);
    }

    /**
     * 启动播放服务
     */
    private void startPlayService() {
        // The service is started on every onCreate, keeping playback alive after this page
        // finishes.
        Intent intent = new Intent(this, VoicePlayerService.class);

        safeStartService(this, intent);
    }

    /**
     * 启动服务，异常时只记录日志
     */
    private void safeStartService(Context context, Intent intent) {
        // Null arguments are ignored, and any exception from startService is logged instead of
        // crashing the page.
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
     * Each call creates a new pop and replaces the previous reference; it shows the updater's
     * current time text.
     */
    private void showTimePop(ViewGroup parent, IProgressUpdate updater) {
        timePopWindow = new TimePopWindow(this, parent);
        timePopWindow.show(updater.getTimeText());
    }

    /**
     * The seek bar is looked up lazily in case onResume runs before it was found, and it is bound
     * to the updater on each call.
     */
    private void updateSeekBar() {
        IProgressUpdate updater = VoicePlayController.getInstance().getProgressUpdate();
        if (seekBar == null) {
            seekBar = findViewById(R.id.voice_play_seekBar);
        }
        updater.bindSeekBar(seekBar);
    }

    private void initViews() {
        playerView = findViewById(R.id.playerView);
        // 处理主题
        playerView.handleTheme();
        actionBar = findViewById(R.id.actionbar);
        closeImage = (ImageView) findViewById(R.id.close_play_imgview);
        hideImage = (ImageView) findViewById(R.id.hide_play_imgview);

        Resources resources = actionBar.getResources();
        if (VoicePlayerManager.instance().getSettingsProvider().getTheme() == 0) {
            actionBar.setBackground(new ColorDrawable(resources.getColor(R.color.voice_white_n_191919)));
            closeImage.setImageDrawable(resources.getDrawable(R.drawable.icon_voice_play_close));
            hideImage.setImageDrawable(resources.getDrawable(R.drawable.icon_voice_bar_down_arrow));
        } else {
            actionBar.setBackground(new ColorDrawable(resources.getColor(R.color.voice_white_n_191919_night)));
            closeImage.setImageDrawable(resources.getDrawable(R.drawable.icon_voice_play_close_night));
            hideImage.setImageDrawable(resources.getDrawable(R.drawable.icon_voice_bar_down_arrow_night));
        }

    }

    /**
     * Touching the bar schedules the time pop after 350 ms. Releasing it cancels or dismisses the
     * pop and, for playable data, pauses and then either skips to the next item or seeks through
     * updateAction.
     */
    private void initSeekBar() {
        final IProgressUpdate updateImpl = VoicePlayController.getInstance().getProgressUpdate();
        thumbDrawable = new TimeThumbDrawable();
        seekBar = findViewById(R.id.voice_play_seekBar);
        updateImpl.bindSeekBar(seekBar);

        ViewGroup parent = findViewById(R.id.voice_play_content_layout);

        // 使用post动作
        final Runnable showPopRunnable = () -> showTimePop(parent, updateImpl);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar2) {
                // The 350 ms delay keeps a quick tap from flashing the pop.
                GlobalHandler.postDelayedToMain(showPopRunnable, 350);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar2) {

                // Removing the runnable covers a release within 350 ms, before the pop was ever
                // shown.
                GlobalHandler.removeFromMain(showPopRunnable);
                if (null != timePopWindow) {
                    timePopWindow.dismiss();
                    timePopWindow = null;
                }
                VoicePlayData voicePlayData = VoicePlayController.getInstance().getCurrentPlayData();
                if (voicePlayData != null && voicePlayData.canPlay()) {
                    VoicePlayController.getInstance().pauseVoicePlayer2();
                    // The progress text is updated from the first content and the final progress
                    // before the offset is read below.
                    updateImpl.updateProgressText(voicePlayData.getRealContent(0), seekBar2.getProgress());
                    if (updateImpl.isDragging()) {
                        // When the updater still reports dragging, playback moves on to the next
                        // item and stops if there is none.
                        VoicePlayController.getInstance().playNext2(voicePlayData1 -> {
                            if (voicePlayData1 == null) {
                                VoicePlayController.getInstance().stopVoicePlayer2();
                            }
                        });
                    } else {
                        // The offset goes through updateAction, whose onUpdate calls
                        // changeProgress.
                        updateAction.schedule(updateImpl.getOffset());
                    }
                }
                // Reported on every release, even when no playable data exists.
                ActionReportUtils.reportActionWithData(512, null);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar2, int progress, boolean fromUser) {
                // The text comes from the updater, not from progress, and fromUser is not checked,
                // so programmatic progress changes also refresh the thumb and the pop.
                String text = updateImpl.getTimeText();
                thumbDrawable.setText(text);
                if (timePopWindow != null) {
                    timePopWindow.setText(text);
                }
            }
        });

        seekBar.setThumb(thumbDrawable);
        // With an offset of 0, the custom thumb is drawn without the default inset.
        seekBar.setThumbOffset(0);
    }

    /**
     * 结束activity，但是保留后台播放
     */
    private void finishActivity() {
        finish();
        // Progress updates stop after finish is requested, but the playback itself continues.
        detachProgress();
    }


    /**
     * Shared by back, hide, link and close; onDestroy removes the adapter again, and the updater
     * is null-checked before being stopped.
     */
    private void detachProgress() {
        VoicePlayController.getInstance().removeAdapter(this);
        IProgressUpdate progressUpdater = VoicePlayController.getInstance().getProgressUpdate();
        if (progressUpdater != null) {
            progressUpdater.stopUpdate();
        }
    }

    private void setPlayerBtnStatus2(final boolean isPlaying) {
        VoiceLog.get().i(TAG, "setPlayerBtnStatus(): is playing = {}", isPlaying);
        // 切换到主线程更新按钮
        GlobalHandler.runOnMain(() -> updatePlayerButton(isPlaying));
    }

    /**
     * Returns if the button is absent. Theme 0 uses the day icons and any other theme the night
     * icons; isPlaying picks the start or stop image.
     */
    private void updatePlayerButton(boolean isPlaying) {
        ImageView controller = (ImageView) findViewById(R.id.voice_play_controller_btn);
        if (controller == null) {
            return;
        }
        if (VoicePlayerManager.instance().getSettingsProvider().getTheme() == 0) {
            if (isPlaying) {
                controller.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_start_big));
            } else {
                controller.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_stop_big));
            }
        } else {
            if (isPlaying) {
                controller.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_start_big_night));
            } else {
                controller.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play_stop_big_night));
            }
        }

    }

    private void onHideClicked(View view) {
        // Hiding finishes the page but leaves playback running, and is reported with code 2 like
        // back.
        finishActivity();
        ActionReportUtils.reportActionWithData(2, null);
    }

    private void onListClicked(View view) {
        DialogProvider.showPlayHistoryDialog(this);
        ActionReportUtils.reportActionWithData(2048, null);
    }

    private void onLinkClicked(View view) {
        // The page finishes first. The configured home URL is tried through ClientJumpUtils, and
        // only when it is empty or the jump returns false does the standard radio home open with a
        // page reset.
        finishActivity();
        String radioLink = VoicePlayerManager.instance().getSettingsProvider().getHomePageUrl();
        if (!TextUtils.isEmpty(radioLink) && ClientJumpUtils.handleJump(radioLink, null)) {
            return;
        }
        RadioHomeStandardActivity.start(getActivity(), RadioHomeParams.getVoiceWebHomeParams().setResetPage(true));
    }

    private void onCloseClicked(View view) {
        // When closing is allowed, the player is stopped and destroyed; otherwise playback is only
        // paused and the page finishes.
        if (allowClosePlayer) {
            closePlayer();
        } else {
            VoicePlayController.getInstance().pauseVoicePlayer2();
            finishActivity();
        }

    }

    private void closePlayer() {
        // Stop and report happen before the try; the finally block ensures the page finishes even
        // if detachProgress or destroyPlayer throws.
        VoicePlayController.getInstance().stopVoicePlayer2();

        ActionReportUtils.reportActionWithData(32768, null);

        try {
            detachProgress();
            VoicePlayController.getInstance().destroyPlayer();

        } finally {
            finish();
        }
    }


    private void initUpdateAction() {

        // 150 ms window passed to AntiDuplicationUpdateAction; onUpdate forwards the offset to
        // changeProgress.
        updateAction = new AntiDuplicationUpdateAction<Integer>(150L) {
            @Override
            public void onUpdate(@NonNull Integer offset) {
                VoiceLog.get().i(TAG, "doUpdate(): offset = {}", offset);
                VoicePlayController.getInstance().changeProgress(VoicePlayerActivity.this, offset);
            }
        };
    }

    @Override
    public void showVisualInfo(@Nullable VisualInfo visualInfo) {
        VoiceLog.get().i(TAG, "updateVisualInfo(): visualInfo = {}", GsonUtils.toJson(visualInfo));
        boolean isShowVisual = false;
        // The entry appears only when client_url is non-empty; a null visualInfo or an empty URL
        // hides it.
        if (visualInfo != null && !TextUtils.isEmpty(visualInfo.client_url)) {
            isShowVisual = true;
        }
        viewHolder.setVisible(R.id.jump_to_vhm, isShowVisual);
        if (isShowVisual) {
            LottieAnimationView animationView = (LottieAnimationView) viewHolder.findView(R.id.jump_to_vhm);
            // -1 is Lottie's infinite repeat count, so the entry icon loops.
            animationView.setRepeatCount(-1);
            playVisualAnimation(animationView);
        }
        // 判断是否弹出提示气泡
        boolean isValidThemeOfShowPop = isShowVisual
                && SPUtils.getBoolean(getActivity(), "sp_name_voice_pop", "sp_key_visual_enter_pop", true);
        //动画气泡当天仅提示一次
        if (isValidThemeOfShowPop && SPUtils.getBoolean(getActivity(), "sp_name_voice_pop",
                "sp_key_visual_enter_pop" + DateUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd"), true)) {
            // The per-day flag is cleared before showing, so the tip appears at most once per day.
            SPUtils.commitBoolean(getActivity(), "sp_name_voice_pop", "sp_key_visual_enter_pop" + DateUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd"), false);
            MsgRedPop.showBlueMsg(getActivity(), viewHolder.findView(R.id.jump_to_vhm), ResUtils.getString(R.string.voice_pop_tip_visual_enter), SHOW_DELAY_MS, POP_DURATION_MS);
        }
        // Rebound on every call with the latest visualInfo, even when the entry is hidden.
        viewHolder.setOnClickListenerById(R.id.jump_to_vhm, view -> onVisualInfoClicked(visualInfo, view));
    }

    private void onVisualInfoClicked(VisualInfo visualInfo, View view) {
        // 关闭弹窗
        SPUtils.commitBoolean(getActivity(), "sp_name_voice_pop", "sp_key_visual_enter_pop", false);
        // 跳转
        if (visualInfo != null) {
            // Fraction of the current item already played. For example, 0.995 exceeds 0.99 and
            // becomes 0, while 0.5 is kept and yields client_url followed by ^seekToPercent=0.5.
            float percent = VoicePlayController.getInstance().getProgress2(); // 小数
            if (percent > FINISH_PERCENT_THRESHOLD) {
                percent = 0f;
            }
            VoiceLog.get().i(TAG, "updateVisualInfo(): percent = {}", percent);
            if (!TextUtils.isEmpty(visualInfo.client_url)) {
                // 带上seek参数
                String clientUrl = visualInfo.client_url + "^" + SEEK_TO_PERCENT_KEY + "=" + percent;
                boolean result = ClientJumpUtils.handleJump(clientUrl, "");
                // Only a successful jump pauses playback and broadcasts the close-player action.
                if (result) {
                    VoicePlayController.getInstance().pauseVoicePlayer2();
                    LocalBroadcastMgr.getInstance(getApplicationContext()).sendAction("BROAD_CAST_CLOSE_PLAYER");
                }
            }
        }
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData voicePlayData, boolean isManualChanged) {
        VoiceLog.get().i(TAG, "onPlayingDataChanged(): voicePlayData = {}", GsonUtils.toJson(voicePlayData));
        // With the gray switch on, visual info is loaded when no data was seen before or the JSON
        // differs, so repeated calls for the same item load nothing. With it off, the entry stays
        // hidden.
        if (UserUtils.isVisualManGraySwitchOn()) {
            if (playingData == null || !TextUtils.equals(GsonUtils.toJson(playingData), GsonUtils.toJson(voicePlayData))) {
                presenter.loadVisualInfo(voicePlayData);
            }
            playingData = voicePlayData;
        } else {
            viewHolder.setVisible(R.id.jump_to_vhm, false);
        }
        // Rebound on each change so the click opens the origin of the data passed in here.
        viewHolder.setOnClickListenerById(R.id.jump_to_origin_url, view -> onJumpOriginClicked(voicePlayData,view));
    }

    private void onJumpOriginClicked(VoicePlayData voicePlayData, View view) {
        // The close-player broadcast is sent only when the jump to originUrl succeeds; action 4 is
        // reported in all cases.
        if (voicePlayData != null && ClientJumpUtils.handleJump(voicePlayData.originUrl, voicePlayData.title)) {
            LocalBroadcastMgr.getInstance(getApplicationContext()).sendAction("BROAD_CAST_CLOSE_PLAYER");
        }
        ActionReportUtils.reportActionWithData(4, null);
    }

    private void playVisualAnimation(@NonNull LottieAnimationView lottieAnimationView) {
        // The animation must be set before playAnimation is called.
        lottieAnimationView.setAnimation(R.raw.voice_visual_enter_default_icon);
        lottieAnimationView.playAnimation();
    }

    @Override
    public void changePlayStatus(boolean playing) {
        // Routed through setPlayerBtnStatus2 so the icon update runs on the main thread whichever
        // thread calls this.
        setPlayerBtnStatus2(playing);
    }
}

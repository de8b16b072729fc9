/*
 * Drives an audio player's on-screen controls (play/pause button, seek bar, time text, 10-second
 * back/forward buttons and a playback-speed picker) and keeps them in step with an underlying
 * IPlayer taken from the superclass. A bind method must run first: it looks up the views, attaches
 * the player callbacks and fetches the AudioManager that every audio-focus call relies on. Once
 * the player reports it is prepared, a Timer ticks every 500 ms and sends message 0 to a Handler,
 * which reads the position and refreshes the bar and the time text. Play requests go through a
 * 0/1/2 state switch in startPlayback; pause() sets state 2, and changeState stops the timer and
 * gives up audio focus on entering 0 or 2. On replay pages (roadshowType 1) play is held back
 * until a sign-up status check reports 2, and positions are saved per roadshowNum so a later start
 * can resume from them.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.biz.vitamio.plugins.util.Constants;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.player.IjkAudioPlayerImp;
import com.evtanix.ifind.istrategymodule.component.global_player.player.callback.AbstractPlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.luyannew.RoadshowEventManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanCheckSignUp;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.OnSeekBarStateBack;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.ReplayStateManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.TextThumbSeekBar;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to clicks on its own controls and owns the timer, the handler and the audio-focus
 * listener; the player itself and the current play state are reached through superclass methods.
 */
public class BasePlayerAdapter extends AbstractPlayerAdapter implements View.OnClickListener {

    /**
     * Robust patch hook shared by the methods below: each one first asks PatchProxy, and when a
     * loaded patch reports the call as supported it returns at once (or returns the patch's
     * result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "BasePlayerAdapter";

    public static final String EXT_PLAY_RES = "ext_play_res";
    public static final String EXT_PAUSE_RES = "ext_pause_res";
    public static final String EXT_UNPLAY_RES = "ext_unplay_res";

    /**
     * Step used by the back and forward buttons, in milliseconds, so each press moves playback by
     * 10 seconds.
     */
    public static final int SEEK_STEP_MS = 10 * 1000;
    /**
     * Idle state; states 1 and 2 below are the ones set when playback starts and by pause().
     */
    private static final int STATE_IDLE4 = 0;//0空闲状态:初始状态
    /**
     * Chosen speed, kept on the adapter rather than the player so onPrepared can apply it again to
     * each newly created player.
     */
    private float playSpeed = 1;
    private ImageView btnPlay;   //标准播放
    private SeekBar audioSeekBar;
    private TextView showTime;
    private TextView btnSpeedMultiplier;//播放倍速
    /**
     * Stays -1 until onPrepared stores the player's duration; onComplete only pushes the bar to
     * the end when it is above 0.
     */
    private int maxDuration = -1;
    private FrameLayout btnPlayBack;//播放回退
    private FrameLayout btnPlayForward;//前进
    private ImageView ivPlayBackCircle;
    private ImageView ivPlayBackNum;
    private ImageView ivPlayForwardCircle;
    private ImageView ivPlayForwardNum;

    /**
     * Timer and task are rebuilt on each start, because a cancelled java.util.Timer cannot
     * schedule again and a TimerTask cannot be scheduled twice.
     */
    private Timer progressTimer;
    private MyTimerTask timerTask;


    private SeekBarChangeEvent seekBarChangeEvent;
    private CustomDialog speedDialog;

    private OnSeekBarStateBack seekBarStateCallback;

    private AudioManager audioManager;


    /**
     * Receives progress ticks from the timer thread and runnables posted from player callbacks;
     * destroy() clears its queue.
     */
    private PlayerHandler handler = new PlayerHandler(this);

    /**
     * Drawable ids used to switch the back/forward icons between active and faded looks; only
     * bindThumbSeekBarViews assigns them.
     */
    private int playDrawableRes;
    private int backDrawableRes;
    private int forwardDrawableRes;
    private int tenSecondDrawableRes;

    private int backFadeDrawableRes;
    private int forwardFadeDrawableRes;
    private int tenSecondFadeDrawableRes;

    /**
     * Set through setDrawableRes; updatePlayButton picks play or pause from these, and
     * noPlayDrawableRes is shown when there is no URL.
     */
    private int pauseDrawableRes;
    private int noPlayDrawableRes;

    /**
     * Set only by bindThumbSeekBarViews; when true, audioSeekBar is cast to TextThumbSeekBar so
     * the time text is also drawn on the thumb.
     */
    private boolean usesThumbSeekBar;

    private String roadshowNum;
    /**
     * Value 1 marks a replay page: together with PublicInterface.hasMultipleSessions() being
     * false, it puts play behind the sign-up check and greys the seek controls.
     */
    private int roadshowType = 0;

    /**
     * True once the sign-up check has returned state 2, after which handlePlayRequest plays
     * without asking again.
     */
    private boolean passed = false;
    private LuyanCheckSignUp checkSignUp;

    /**
     * Lets updatePlayButton record the rTimes event once; saveRTime clears it and setNeedSaveRTime
     * turns it back on.
     */
    private boolean needSaveRTime = true;

    /**
     * Static nested handler holding the adapter only through a WeakReference, so messages still
     * queued do not keep a released adapter in memory.
     */
    public static class PlayerHandler extends Handler {

        private WeakReference<BasePlayerAdapter> adapterRef;

        private PlayerHandler(BasePlayerAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }


        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64785, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Only message 0 (a progress tick) is handled; a collected adapter or a missing player
            // makes the tick a no-op.
            if (msg.what == 0 && adapterRef != null) {
                BasePlayerAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    if (adapter.getPlayer() != null) {
                        int position = adapter.getCurrentPosition();
                        int duration = adapter.getDuration();
                        Log.i("mediaPlayer", "position=" + position + ",duration=" + duration);
                        adapter.updateProgress(position, duration);

                    }
                }
            }
        }
    }


    public BasePlayerAdapter(@NonNull Context context, int playSourceType) {
        super(context, playSourceType);
    }

    /**
     * Stores the URL through the superclass, then sets each control's icon, clickability and
     * enabled state for the page type.
     */
    @Override
    public void setMediaUrl2(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 64750, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "setMediaUrl(), mediaUrl:" + url);
        super.setMediaUrl2(url);

        // Three cases: no URL greys and disables every control; a replay page with a single
        // session keeps play and speed usable but greys seek and the ±10 s buttons until
        // updateStatusView(2) turns them on; otherwise every control is enabled.
        if (TextUtils.isEmpty(url)) {
            //无播放url时
            CompatibilityMethod.setImageResourceCompat(btnPlay, noPlayDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayBackCircle, backFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayBackNum, tenSecondFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayForwardCircle, forwardFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayForwardNum, tenSecondFadeDrawableRes);
            btnPlay.setClickable(false);
            btnPlayBack.setClickable(false);
            btnPlayForward.setClickable(false);
            audioSeekBar.setEnabled(false);
            btnSpeedMultiplier.setEnabled(false);
            btnSpeedMultiplier.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_roadshow_speed_play_choice_bg_fade));
            //增加倍速时灰色状态的字体颜色
            btnSpeedMultiplier.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_color_4d4d4d_cccccc));
        } else {
            //播放按钮默认不用设置灰色,其他按钮设置灰色
            if (roadshowType == 1 && !PublicInterface.hasMultipleSessions()) {
                //回放页面未报名显示审核中状态
                CompatibilityMethod.setImageResourceCompat(btnPlay, playDrawableRes);
                CompatibilityMethod.setImageResourceCompat(ivPlayBackCircle, backFadeDrawableRes);
                CompatibilityMethod.setImageResourceCompat(ivPlayBackNum, tenSecondFadeDrawableRes);
                CompatibilityMethod.setImageResourceCompat(ivPlayForwardCircle, forwardFadeDrawableRes);
                CompatibilityMethod.setImageResourceCompat(ivPlayForwardNum, tenSecondFadeDrawableRes);
                btnPlay.setClickable(true);
                btnPlayBack.setClickable(false);
                btnPlayForward.setClickable(false);
                audioSeekBar.setEnabled(false);
                btnSpeedMultiplier.setEnabled(true);
                btnSpeedMultiplier.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_roadshow_speed_play_choice_bg));
                btnSpeedMultiplier.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_A9A9A9));
            } else {
                //直播页面或回放页面已报名显示能播放状态
                CompatibilityMethod.setImageResourceCompat(btnPlay, playDrawableRes);
                // Live page, or a replay page with several sessions: full-colour icons and all
                // controls usable.
                CompatibilityMethod.setImageResourceCompat(ivPlayBackCircle, backDrawableRes);
                CompatibilityMethod.setImageResourceCompat(ivPlayBackNum, tenSecondDrawableRes);
                CompatibilityMethod.setImageResourceCompat(ivPlayForwardCircle, forwardDrawableRes);
                CompatibilityMethod.setImageResourceCompat(ivPlayForwardNum, tenSecondDrawableRes);
                btnPlay.setClickable(true);
                btnPlayBack.setClickable(true);
                btnPlayForward.setClickable(true);
                audioSeekBar.setEnabled(true);
                btnSpeedMultiplier.setEnabled(true);
                btnSpeedMultiplier.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_roadshow_speed_play_choice_bg));
                btnSpeedMultiplier.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_A9A9A9));
            }
        }
    }


    /**
     * Gives the adapter a fresh player: the old one is destroyed, a new one is created and gets
     * the callbacks again (they were set on the destroyed instance), and the bar and time text go
     * back to zero.
     */
    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // destroy() also stops the timer and drops queued handler messages, so no tick from the
        // old player updates the bar after it has been cleared.
        destroy();
        createPlayer();
        setupPlayerListeners();
        setState3(STATE_IDLE4);
        audioSeekBar.setProgress(0);
        audioSeekBar.setSecondaryProgress(0);
        if (showTime != null) {
            showTime.setText("00:00/00:00");
        }
        if (usesThumbSeekBar) {
            ((TextThumbSeekBar) audioSeekBar).setProgressText("00:00/00:00");
        }
    }


    public SeekBar getSeekBar() {
        return audioSeekBar;
    }

    /**
     * Called from a row of the speed dialog; sends an analytics report for 1, 1.25, 1.5 and 2x,
     * applies the speed to the player and updates the button label.
     */
    private void setPlaySpeed(float playSpeed) {
        if (PatchProxy.proxy(new Object[]{new Float(playSpeed)}, this, changeQuickRedirect, false, 64749, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Picking the speed already in use changes nothing and sends no report.
        if (this.playSpeed == playSpeed) {
            return;
        }
        if (playSpeed == 1) {
            PublicInterface.reportBehavior("af_1t");
            PublicInterface.sendCbasJump("bs.1t", -1);
        } else if (playSpeed == 1.25f) {
            PublicInterface.reportBehavior("af_1.25t");
            PublicInterface.sendCbasJump("bs.1.25t", -1);
        } else if (playSpeed == 1.5f) {
            PublicInterface.reportBehavior("af_1.5t");
            PublicInterface.sendCbasJump("bs.1.5t", -1);
        } else if (playSpeed == 2f) {
            PublicInterface.reportBehavior("af_2t");
            PublicInterface.sendCbasJump("bs.2t", -1);
        }

        this.playSpeed = playSpeed;
        getPlayer().setPlaybackSpeed(playSpeed);
        // At 1x the button shows its default label; any other speed shows its entry from
        // Constants.speedLabelMap.
        if (playSpeed == 1) {
            btnSpeedMultiplier.setText("倍速");
        } else {
            btnSpeedMultiplier.setText(Constants.speedLabelMap.get(playSpeed));
        }
    }

    /**
     * Runs on each handler tick, after a seek, and at completion: maps the position onto the bar's
     * scale, updates the time text and passes the raw values to the progress listener.
     */
    private void updateProgress(int position, int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(duration)}, this, changeQuickRedirect, false, 64760, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (audioSeekBar != null) {
            // While the user is holding the bar, ticks do not move it, so a drag is not pulled
            // back to the playing position.
            if (!audioSeekBar.isPressed()) {
                if (duration > 0) {
                    // Example: bar max 1000, position 30000 ms, duration 120000 ms gives 1000 *
                    // 30000 / 120000 = 250. The duration > 0 check above keeps this from dividing
                    // by zero before the player knows its length.
                    long pos = audioSeekBar.getMax() * position / duration;
                    Log.i("mediaPlayer", "pos=" + pos);
                    audioSeekBar.setProgress((int) pos);
                    updateTimeText(position, duration);
                }
            }
        }

        // The listener is called even when the bar or the duration could not be used.
        if (getProgressUpdateListener() != null) {
            getProgressUpdateListener().onProgressUpdate(position, duration);
        }
    }


    /**
     * Builds the bottom sheet content: a cancel button and one row per entry of
     * Constants.speedValues, labelled from Constants.speedLabelMap.
     */
    private View createSpeedDialogView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64748, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = View.inflate(getContext(), R.layout.dialog_view_with_cancel, null);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64775, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                speedDialog.dismiss();
            }
        });
        // itemIndex is copied into a final local so each row's click handler keeps its own index.
        for (int i = 0; i < Constants.speedValues.length; i++) {
            final int itemIndex = i;
            View itemView = View.inflate(getContext(), R.layout.item_play_speed, null);
            TextView speedText = (TextView) itemView.findViewById(R.id.tv_speed);
            ImageView tickIcon = (ImageView) itemView.findViewById(R.id.iv_tick);
            speedText.setText(Constants.speedLabelMap.get(Constants.speedValues[i]));
            // The tick shows on the row whose value equals playSpeed exactly; a speed not listed
            // in speedValues shows no tick.
            tickIcon.setVisibility(playSpeed == Constants.speedValues[i] ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64776, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Applies the choice and closes the dialog; setPlaySpeed ignores a choice
                    // equal to the current speed.
                    setPlaySpeed(Constants.speedValues[itemIndex]);
                    speedDialog.dismiss();
                }
            });
            contentLayout.addView(itemView);
        }

        return view;
    }


    /**
     * Attaches prepared, error, completion and buffering callbacks to the current player; it has
     * to run again whenever the player is recreated or destroyed, because the callbacks live on
     * the player instance.
     */
    private void setupPlayerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //prepared回调中能获取duration长度

        getPlayer().setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64777, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The duration is only reliable from this point, so it is saved for the completion
                // callback, and progress polling starts here rather than when play is requested.
                maxDuration = getPlayer().getDuration();

                Log.i(TAG, "onPrepared(), maxDuration:" + maxDuration);
                startTimer();

                // A new player starts at its own default speed, so the chosen playSpeed is applied
                // again and the label is brought back in line with it.
                getPlayer().setPlaybackSpeed(playSpeed);
                if (playSpeed == 1) {
                    btnSpeedMultiplier.setText("倍速");
                } else {
                    btnSpeedMultiplier.setText(Constants.speedLabelMap.get(playSpeed));
                }
                if (getPreparedListener() != null) getPreparedListener().onPrepared();
                // The switch to state 1 is posted rather than done inline, so isPlaying() is read
                // after this callback has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64778, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (isPlaying()) {
                            setState3(1);
                        }
                    }
                });
            }
        });

        // On error while in state 1, stops the player, returns to idle, shows the weak-network
        // toast and stops polling; the outside error listener is told in every case.
        getPlayer().setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(int what) {
                if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 64779, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(TAG, "onError(), errorCode:" + what);

                if (getCurrentPlayState() == 1) {//setOnPreparedListener中判断了isPlaying,需保持一致
                    setState3(STATE_IDLE4);
                    getPlayer().stop();
                    showNetworkWeakToast();
                    cancelTimer();
                }
                if (getErrorListener() != null) getErrorListener().onError(what);
            }
        });

        // On completion the bar is pushed to 100% (when a duration is known), polling stops and
        // the state returns to idle with the end flag set before the outside listener runs.
        getPlayer().setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64780, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.i(TAG, "onComplete(), maxDuration:" + maxDuration);

                // Passing maxDuration as both position and duration fills the bar and shows equal
                // times, e.g. "02:00/02:00" for 120000 ms.
                if (maxDuration > 0) {
                    updateProgress(maxDuration, maxDuration);
                }
                cancelTimer();
                changeState(STATE_IDLE4, true);
                if (getCompletionListener() != null) getCompletionListener().onComplete();
            }
        });


        // The player's buffering percentage goes straight into the bar's secondary progress,
        // without scaling.
        getPlayer().setOnBufferingUpdateListener(new IPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int bufferingPercentage) {
                if (PatchProxy.proxy(new Object[]{new Integer(bufferingPercentage)}, this, changeQuickRedirect, false, 64781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //设置缓冲进度
                if (audioSeekBar != null) {
                    audioSeekBar.setSecondaryProgress(bufferingPercentage);
                }
            }
        });
    }


    /**
     * A new dialog is built on every open, so the tick always reflects the current playSpeed.
     */
    private void showSpeedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        speedDialog = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                .setCancelable(true)
                .setOutsideCancelable(true)
                .setCustomView(createSpeedDialogView())
                .setTitle(null)
                .create();
        if (!speedDialog.isShowing()) {
            Window window = speedDialog.getWindow();
            if (window != null) {
                // Bottom-aligned, full width, content height, with a 0.5 dim behind and the slide
                // animation style.
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                lp.x = 0;
                lp.y = 0;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.dimAmount = (float) 0.5;
                window.setWindowAnimations(R.style.report_table_popupwindow_anim_style);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
            speedDialog.show();
        }
    }

    /**
     * Tears playback down: idle state, audio focus released, timer stopped, handler queue cleared,
     * player destroyed and any pending sign-up request cancelled.
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setState(STATE_IDLE4);
        abandonAudioFocus();
        cancelTimer();
        // Removing every queued message and runnable keeps ticks or posted state changes from
        // running against the destroyed player.
        handler.removeCallbacksAndMessages(null);
        if (getPlayer() != null) {
            getPlayer().destroy();
        }
        if (null != checkSignUp) {
            checkSignUp.cancelRequests();
        }
    }

    /**
     * Full-layout binding: does the shared binding through bindPlayerViews with player
     * destruction, then adds the back, forward and speed buttons and a seek listener kept in
     * seekBarChangeEvent.
     */
    @Override
    public void bindView(@NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 64738, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs btn_play, audio_seekbar, btn_play_back, btn_play_forward and btn_speed_multiplier
        // in rootView; a missing one fails at the first call on it.
        bindPlayerViews(rootView, true);
        //公共
        btnPlay = rootView.findViewById(R.id.btn_play);
        audioSeekBar = rootView.findViewById(R.id.audio_seekbar);
        btnPlayBack = rootView.findViewById(R.id.btn_play_back);
        btnPlayForward = rootView.findViewById(R.id.btn_play_forward);
        btnSpeedMultiplier = rootView.findViewById(R.id.btn_speed_multiplier);
        // The speed button starts disabled; setMediaUrl2 enables it once a URL is known.
        btnSpeedMultiplier.setEnabled(false);
        if (playSpeed == 1) {
            btnSpeedMultiplier.setText("倍速");
        } else {
            btnSpeedMultiplier.setText(Constants.speedLabelMap.get(playSpeed));
        }
        showTime = rootView.findViewById(R.id.show_time);
        btnPlay.setOnClickListener(this);
        btnPlayBack.setOnClickListener(this);
        btnPlayForward.setOnClickListener(this);
        btnSpeedMultiplier.setOnClickListener(this);

        if (getPlayer() != null) {
            getPlayer().destroy();
        }
        setupPlayerListeners();

        // This listener is the one the back/forward buttons and seekToPosition use, so it must be
        // set before any of them is used.
        seekBarChangeEvent = new SeekBarChangeEvent();
        audioSeekBar.setOnSeekBarChangeListener(seekBarChangeEvent);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Minimal binding with only the play button, seek bar and time text. With isNeedDestroy false,
     * a player already playing is kept and the UI is set to state 1 so the button shows pause.
     */
    public void bindPlayerViews(@NonNull View view, boolean isNeedDestroy) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isNeedDestroy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64739, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //公共
        btnPlay = view.findViewById(R.id.btn_play);
        audioSeekBar = view.findViewById(R.id.audio_seekbar);
        showTime = view.findViewById(R.id.show_time);
        btnPlay.setOnClickListener(this);
        if (getPlayer() != null) {
            if (isNeedDestroy) {
                getPlayer().destroy();
            } else if (getPlayer().isPlaying()) {
                setState3(1);
                updatePlayButton();
            }
        }

        // The callbacks are attached to whatever player getPlayer() returns after the branch
        // above, destroyed or still playing.
        setupPlayerListeners();

        SeekBarChangeEvent changeEvent = new SeekBarChangeEvent();
        audioSeekBar.setOnSeekBarChangeListener(changeEvent);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Binding for layouts whose seek bar is a TextThumbSeekBar passed in by the caller; besides
     * the buttons it finds the circle and number icons of the ±10 s controls and sets their active
     * and faded drawables.
     */
    public void bindThumbSeekBarViews(@NonNull ViewGroup viewGroup, boolean isNeedDestroy, TextThumbSeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Byte(isNeedDestroy ? (byte) 1 : (byte) 0), seekBar}, this, changeQuickRedirect, false, 64740, new Class[]{ViewGroup.class, Boolean.TYPE, TextThumbSeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set first, so every later time-text update also writes to the thumb.
        usesThumbSeekBar = true;
        //公共
        btnPlay = viewGroup.findViewById(R.id.btn_play);
        audioSeekBar = seekBar;
        btnPlayBack = viewGroup.findViewById(R.id.btn_play_back);
        btnPlayForward = viewGroup.findViewById(R.id.btn_play_forward);
        ivPlayBackCircle = viewGroup.findViewById(R.id.iv_play_back_cricle);
        ivPlayBackNum = viewGroup.findViewById(R.id.iv_play_back_num);
        ivPlayForwardCircle = viewGroup.findViewById(R.id.iv_play_forward_cricle);
        ivPlayForwardNum = viewGroup.findViewById(R.id.iv_play_forward_num);

        btnSpeedMultiplier = viewGroup.findViewById(R.id.btn_speed_multiplier);

        if (playSpeed == 1) {
            btnSpeedMultiplier.setText("倍速");
        } else {
            btnSpeedMultiplier.setText(Constants.speedLabelMap.get(playSpeed));
        }

        // These ids are what setMediaUrl2 and updateStatusView use to switch the ±10 s icons
        // between full and faded looks.
        backDrawableRes = R.drawable.im_drawable_video_back;
        backFadeDrawableRes = R.drawable.im_drawable_video_back_fade;
        forwardDrawableRes = R.drawable.im_drawable_video_go;
        forwardFadeDrawableRes = R.drawable.im_drawable_video_go_fade;
        tenSecondDrawableRes = R.drawable.im_drawable_video_10;
        tenSecondFadeDrawableRes = R.drawable.im_drawable_video_10_fade;

        btnPlay.setOnClickListener(this);
        btnPlayBack.setOnClickListener(this);
        btnPlayForward.setOnClickListener(this);
        btnSpeedMultiplier.setOnClickListener(this);
        // Same keep-or-destroy rule as bindPlayerViews.
        if (getPlayer() != null) {
            if (isNeedDestroy) {
                getPlayer().destroy();
            } else if (getPlayer().isPlaying()) {
                setState3(1);
                updatePlayButton();
            }
        }
        setupPlayerListeners();

        seekBarChangeEvent = new SeekBarChangeEvent();
        if (audioSeekBar != null) {
            audioSeekBar.setOnSeekBarChangeListener(seekBarChangeEvent);
        }
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sets the play button to the pause icon in state 1 and the play icon otherwise, on the main
     * thread directly or by posting to the handler from other threads.
     */
    public void updatePlayButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // View calls are made only from the main looper; from a player or timer thread the same
        // work is posted to the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            int currentStats = getCurrentPlayState();
            Drawable background = SkinManager.getInstance().getDrawable(playDrawableRes);
            switch (currentStats) {
                case STATE_IDLE4:
                    background = SkinManager.getInstance().getDrawable(playDrawableRes);
                    break;
                case 1:
                    background = SkinManager.getInstance().getDrawable(pauseDrawableRes);
                    break;
                case 2:
                    background = SkinManager.getInstance().getDrawable(playDrawableRes);
                    break;
            }
            btnPlay.setImageDrawable(background);
            btnPlay.setEnabled(true);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64783, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int currentStats = getCurrentPlayState();
                    Drawable background = SkinManager.getInstance().getDrawable(playDrawableRes);
                    switch (currentStats) {
                        case STATE_IDLE4:
                            background = SkinManager.getInstance().getDrawable(playDrawableRes);
                            break;
                        case 1:
                            background = SkinManager.getInstance().getDrawable(pauseDrawableRes);
                            break;
                        case 2:
                            background = SkinManager.getInstance().getDrawable(playDrawableRes);
                            break;
                    }
                    btnPlay.setImageDrawable(background);
                    btnPlay.setEnabled(true);
                }
            });
        }
        //播放中，保存rtime
        if (getCurrentPlayState() == 1 && needSaveRTime) {
            // Records the rTimes event on the first state-1 refresh; saveRTime clears
            // needSaveRTime, so later refreshes do not record it again until
            // setNeedSaveRTime(true).
            saveRTime();
        }
    }

    /**
     * Formats "mm:ss/mm:ss" from millisecond values and writes it to the time text and, for a
     * thumb seek bar, onto the thumb.
     */
    private void updateTimeText(int curProcess, int total) {
        if (PatchProxy.proxy(new Object[]{new Integer(curProcess), new Integer(total)}, this, changeQuickRedirect, false, 64761, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The current time is capped at the total. Example: 125500 of 3605000 ms gives 125 s →
        // 02:05 and 3605 s → 60:05, shown as "02:05/60:05".
        int curProcessSecond = (curProcess > total ? total : curProcess) / 1000;
        int totalSecond = total / 1000;

        int curProcessMinute = curProcessSecond / 60;
        curProcessSecond = curProcessSecond % 60;
        int totalMinute = totalSecond / 60;
        totalSecond = totalSecond % 60;

        // Minutes are not capped at 59, so long media shows values such as 75:00; above 1000
        // minutes on either side the text is left as it was.
        if (curProcessMinute > 1000 || totalMinute > 1000) {
            //分钟数异常时不显示
            return;
        }

        String showTimeStr = String.format("%02d", curProcessMinute) + ":" + String.format("%02d", curProcessSecond);
        showTimeStr += "/" + String.format("%02d", totalMinute) + ":" + String.format("%02d", totalSecond);

        if (showTime != null) {
            showTime.setText(showTimeStr);
        }

        if (usesThumbSeekBar) {
            ((TextThumbSeekBar) audioSeekBar).setProgressText(showTimeStr);
        }
    }

    /**
     * Posted to the handler so the toast can be requested from the player's error callback thread.
     */
    private void showNetworkWeakToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64756, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64782, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.showTextToastOnMain(getContext(), "网络信号较差，请稍后再进行播放", 0);
            }
        });
    }

    /**
     * Play goes through the sign-up gate in handlePlayRequest; back and forward seek by
     * SEEK_STEP_MS and may resume playback; the speed button reports a click and opens the picker.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64745, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_play) {
            handlePlayRequest();
        } else if (i == R.id.btn_play_back) {
            playAnimation(ivPlayBackCircle, R.anim.istrategy_anim_video_back);
            int currentPosition = getPlayer().getCurrentPosition();
            currentPosition -= SEEK_STEP_MS;
            // Clamped at 0, e.g. 7000 ms − 10000 ms = −3000 → seek to 0.
            seekBarChangeEvent.seekToProgress(currentPosition >= 0 ? currentPosition : 0);

            // Only an IjkAudioPlayerImp supplies this value; for any other player it stays -1,
            // which does not match the 4 tested below.
            int bufferingPercentage = -1;
            if (getPlayer() instanceof IjkAudioPlayerImp) {
                bufferingPercentage = ((IjkAudioPlayerImp) getPlayer()).getBufferedPosition();
            }

            // After the seek, a paused player (state 2) resumes; otherwise it resumes only when
            // the buffered value is 4 and audio focus is granted. Because of short-circuit
            // evaluation, focus is requested only in the second case.
            if (getCurrentPlayState() == 2 || (bufferingPercentage == 4 && requestAudioFocus())) {
                setState(1);
                getPlayer().play();
                updatePlayButton();
            }
        } else if (i == R.id.btn_play_forward) {
            playAnimation(ivPlayForwardCircle, R.anim.istrategy_anim_video_go);
            int currentPosition = getPlayer().getCurrentPosition();
            currentPosition += SEEK_STEP_MS;
            int totalDuration = getDuration();
            // Clamped at the duration, e.g. 115000 + 10000 with a 120000 ms track → seek to
            // 120000.
            seekBarChangeEvent.seekToProgress(currentPosition > totalDuration ? totalDuration : currentPosition);

            int bufferingPercentage = -1;
            if (getPlayer() instanceof IjkAudioPlayerImp) {
                bufferingPercentage = ((IjkAudioPlayerImp) getPlayer()).getBufferedPosition();
            }
            if (getCurrentPlayState() == 2 || (bufferingPercentage == 4 && requestAudioFocus())) {
                setState(1);
                getPlayer().play();
                updatePlayButton();
            }
        } else if (i == R.id.btn_speed_multiplier) {
            // Reported before the dialog opens, separately from the per-speed report in
            // setPlaySpeed.
            PublicInterface.sendCbasJump("bs", -1);
            showSpeedDialog();
        }

    }

    /**
     * Loads the animation with an accelerate interpolator; a null view (thumb icons never bound)
     * is skipped.
     */
    private void playAnimation(View view, int animId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(animId)}, this, changeQuickRedirect, false, 64769, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Animation backAnim = AnimationUtils.loadAnimation(getContext(), animId);
        backAnim.setInterpolator(new AccelerateInterpolator());
        if (view != null) {
            view.startAnimation(backAnim);
        }
    }

    /**
     * Only acts while the player is actually playing: state 2, audio focus released, player
     * paused, button refreshed.
     */
    @Override
    public void pause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getPlayer() != null && getPlayer().isPlaying()) {
            setState(2);
            abandonAudioFocus();

            getPlayer().pause();
            updatePlayButton();
        }

    }

    /**
     * Public entry for play requests; it toggles according to the state, so in state 1 it pauses.
     */
    @Override
    public void play() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startPlayback();

    }

    /**
     * 请求音频焦点
     */
    private boolean requestAudioFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64758, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requests long-lasting focus on the music stream and returns true only when it is
        // granted; audioManager comes from a bind method, so one must have run before this.
        return audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Resumes straight into state 1 with no audio-focus request and no state check; nothing
     * happens without a URL.
     */
    public void resumePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getMediaUrl();
        if (!TextUtils.isEmpty(url)) {
            setState(1);
            getPlayer().play();
            updatePlayButton();
        }
    }

    /**
     * 加载播放地址但不立即播放
     */
    public void preparePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same configuration as a first start in startPlayback but with play_immediately false, so
        // the player loads and waits; the play state is left unchanged.
        String url = getMediaUrl();
        if (!TextUtils.isEmpty(url)) {
            Map<String, Object> configMap = new HashMap<>();
            configMap.put("config_url", transformUrl(url));
            configMap.put("config_play_immediately", false);
            // Resume point saved by saveReplayPosition for this roadshowNum; it is only passed on
            // when above 0.
            int currentTime = ReplayStateManager.getSavedTime(getContext(), roadshowNum);
            android.util.Log.i("playerdev", "--onPrepared: time=" + currentTime);
            if (currentTime > 0) {
                configMap.put("start_position", currentTime);
            }
            getPlayer().setConfig(configMap);
        }
    }

    /**
     * 启动已播放、已暂停播放 、 未播放
     */
    private void startPlayback() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getMediaUrl();
        if (!TextUtils.isEmpty(url)) {
            // State 0: first start. State 1: pause. State 2: resume only when audio focus is
            // granted. Any other value does nothing; the button is refreshed in every case that
            // has a URL.
            switch (getCurrentPlayState()) {
                case STATE_IDLE4:
                    setState(1);
                    // In this branch the focus result is not checked, and playback is configured
                    // even when focus is denied.
                    requestAudioFocus();
                    Map<String, Object> configMap = new HashMap<>();
                    configMap.put("config_url", transformUrl(url));
                    configMap.put("config_play_immediately", true);
                    // Starts where the user last stopped on this roadshowNum when a positive time
                    // was saved.
                    int currentTime = ReplayStateManager.getSavedTime(getContext(), roadshowNum);
                    android.util.Log.i("playerdev", "--onPrepared: time=" + currentTime);
                    if (currentTime > 0) {
                        configMap.put("start_position", currentTime);
                    }
                    getPlayer().setConfig(configMap);
                    break;
                case 1:
                    pause();
                    break;
                // If focus is refused the state stays 2 and the player stays paused.
                case 2:
                    if (requestAudioFocus()) {
                        setState(1);
                        getPlayer().play();
                    }
                    break;
                default:
                    break;
            }
            updatePlayButton();
        }
    }

    /**
     * Asks for an immediate tick so the bar and time text follow a seek at once instead of waiting
     * up to 500 ms for the timer.
     */
    private void sendProgressMessage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * 焦点机制
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        // Regaining focus calls play(), which goes through startPlayback's state switch, and
        // resumes the global player animation; losing it, briefly or for good, pauses a playing
        // player and its animation. Other focus changes are ignored.
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.proxy(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 64774, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    //当其他应用申请焦点之后又释放焦点会触发此回调
                    //可重新播放音频
                    if (getPlayer() != null) {
                        play();
                        //恢复播放动画
                        GlobalPlayerManager.getInstance(getContext()).resumeAnimator();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //长时间丢失焦点,当其他应用申请的是短暂焦点，焦点还会回来
                    //不能再播放音频
                    if (getPlayer() != null && getPlayer().isPlaying()) {
                        pause();
                        //暂停播放动画
                        GlobalPlayerManager.getInstance(getContext()).pauseAnimator();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Releases the focus held for audioFocusListener; like requestAudioFocus it relies on
     * audioManager set by a bind method.
     */
    private void abandonAudioFocus() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Seek bar listener; progress holds the last target position in milliseconds, not in bar
     * units, and that is what onStopTrackingTouch seeks to.
     */
    public class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        int progress;

        private SeekBarChangeEvent() {
        }

        public int getLastProgress() {
            return progress;
        }

        /**
         * Converts bar units to milliseconds while the bar moves, by user or by code, and updates
         * the time text. Without a known duration, a thumb bar only redraws its existing text.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64786, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (getPlayer() != null && getDuration() > 0) {
                // Example: duration 120000 ms, progress 250 of max 1000 gives 120000 * 250 / 1000
                // = 30000 ms.
                int playPosition = getDuration() * progress / seekBar.getMax();
                this.progress = playPosition;
                updateTimeText(playPosition, getDuration());
            } else if (getDuration() <= 0 && audioSeekBar instanceof TextThumbSeekBar) {
                ((TextThumbSeekBar) audioSeekBar).justUpdateProgressText();
            }
        }

        /**
         * Marks when the drag started (calculatePlayTime in the superclass) and notifies
         * seekBarStateCallback, which has to be set through setSeekBarStateCallback before the
         * user can drag.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 64787, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            long startTime = getCurrentPosition();
            calculatePlayTime(startTime);
            seekBarStateCallback.onSeekStart();
        }

        /**
         * On release the player seeks to the converted position, the start time is reset from the
         * new position, a tick refreshes the UI and the position is saved for resuming.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 64788, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            seekBarStateCallback.onSeekStop();
            seekTo(progress);
            setStartTime(getCurrentPosition());
            sendProgressMessage();
            saveReplayPosition();
        }

        /**
         * Seek by code in milliseconds; it records the target, seeks and sends an immediate tick.
         * The bar itself then moves through updateProgress.
         */
        public void seekToProgress(int progress) {
            if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 64789, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (getPlayer() != null) {
                this.progress = progress;
                seekTo(progress);
                sendProgressMessage();
            }
        }
    }

    /**
     * Creates a player and attaches the callbacks like reset(), but does not destroy the old
     * player and leaves the bar and time text unchanged.
     */
    public void reinitPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        createPlayer();
        setupPlayerListeners();
        setState3(STATE_IDLE4);
    }

    /**
     * Stores the current position under roadshowNum; startPlayback and preparePlayback read it
     * back as start_position.
     */
    public void saveReplayPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReplayStateManager.saveTime(getContext(), roadshowNum, getCurrentPosition());
    }

    /**
     * 播放时记录一次rtime
     */
    public void saveRTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared first so repeated button refreshes in state 1 add only one event.
        needSaveRTime = false;
        String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_userId"));
        RoadshowEventManager.getInstance().addEvent(2, userId, "rTimes");
        android.util.Log.v("Test", "saveRTime");
    }

    /**
     * Needs seekBarChangeEvent, which only bindView and bindThumbSeekBarViews set.
     */
    public void seekToPosition(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 64767, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        seekBarChangeEvent.seekToProgress(progress);
    }

    /**
     * Must be called before the icons are shown, because these fields start as 0.
     */
    public void setDrawableRes(int playDrawableRes, int pauseDrawableRes, int noPlayDrawableRes) {
        this.playDrawableRes = playDrawableRes;
        this.pauseDrawableRes = pauseDrawableRes;
        this.noPlayDrawableRes = noPlayDrawableRes;
    }

    /**
     * Synchronized with cancelTimer, since start comes from the prepared callback while cancel can
     * come from the timer thread itself.
     */
    private synchronized void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After cancelTimer both fields are null, so a new Timer and task are always built here.
        cancelTimer();
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new MyTimerTask();
        }
        // First tick at once, then every 500 ms, on the Timer's background thread.
        progressTimer.schedule(timerTask, 0, 500);
    }

    /**
     * Cancels and clears both, so startTimer never tries to reuse a cancelled Timer or task.
     */
    private synchronized void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void setNeedSaveRTime(boolean need) {
        needSaveRTime = need;
    }

    public void setSeekBarStateCallback(OnSeekBarStateBack callback) {
        this.seekBarStateCallback = callback;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void resetPassed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setPassed(false);
    }

    public void setRoadshowNum(String num) {
        roadshowNum = num;
    }

    public void setRoadshowType(int type) {
        roadshowType = type;
    }

    /**
     * Runs on the Timer thread; it touches no views and only posts message 0 to the handler. When
     * the player is gone it cancels the timer, which ends the polling.
     */
    public class MyTimerTask extends TimerTask {

        private MyTimerTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64784, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getPlayer() != null) {
                handler.sendEmptyMessage(0);
            } else {
                cancelTimer();
            }
        }
    }


    /**
     * State change that does not count as the end of playback; it goes through changeState.
     */
    public void setState3(int mCurrentStats3) {
        if (PatchProxy.proxy(new Object[]{new Integer(mCurrentStats3)}, this, changeQuickRedirect, false, 64752, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        changeState(mCurrentStats3, false);
    }

    /**
     * Does nothing if the state is unchanged. Entering 0 or 2 stops the timer and releases audio
     * focus; then the superclass records the state with the isEnd flag and the button is
     * refreshed.
     */
    public void changeState(int currentStats, boolean isEnd) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentStats), new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64753, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currentStats != getCurrentPlayState()) {
            if (currentStats == STATE_IDLE4 || currentStats == 2) {
                cancelTimer();
                abandonAudioFocus();
            }
            updateState(currentStats, isEnd);
            updatePlayButton();
        }
    }

    /**
     * Play-button logic: a single-session replay page (type 1) that has not passed the sign-up
     * check asks the server for the user's status first; everywhere else it plays when there is a
     * URL and shows the no-audio toast when there is not.
     */
    public void handlePlayRequest() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //回放页面，判断一下是否有此场路演,若有,则进行报名状态的请求
        if (!PublicInterface.hasMultipleSessions() && roadshowType == 1) {
            // Once passed is true the check is skipped for the rest of this adapter's life, unless
            // resetPassed() clears it.
            if (!passed) {
                //初始化请求 状态view
                if (checkSignUp == null) {
                    // Created once and reused; it is tied to the activity that was current at
                    // first use, and destroy() cancels its pending requests.
                    checkSignUp = new LuyanCheckSignUp(PublicInterface.getCurrentActivity(),
                            roadshowNum);
                }
                checkSignUp.requestUserStatus(new LuyanCheckSignUp.OnUserStatusCallBack() {
                    @Override
                    public void onStatusResult(int state) {
                        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 64773, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The controls are updated before the outcome is handled, so a status of 2
                        // enables seeking before play starts.
                        updateStatusView(state);

                        // Status 1 shows the under-review toast; 2 marks passed and plays; any
                        // other value opens the sign-up dialog.
                        if (state == 1) {
                            ToastUtil.showResToastOnMain(PublicInterface.getCurrentActivity(), R.string.luyan_btn_under_review, 2000);
                        } else if (state == 2) {
                            //审核通过回调
                            //开始播放
                            passed = true;
                            String url = getMediaUrl();
                            if (TextUtils.isEmpty(url)) {
                                ToastUtil.showResToastOnMain(getContext(), R.string.luyan_replay_no_audio, 2000);
                            } else {
                                play();
                                Log.verbose(TAG, "审核通过");
                            }

                        } else {
                            //弹出审核页
                            if (checkSignUp != null) {
                                checkSignUp.showCheckDialog();
                            }
                        }

                    }
                });

            } else {
                // Already passed: play directly when there is a URL.
                String url = getMediaUrl();
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showResToastOnMain(getContext(), R.string.luyan_replay_no_audio, 2000);
                } else {
                    play();
                }
            }

        } else {
            //直播页面audio播放 ， 已登录未报名界面播放
            String url = getMediaUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showResToastOnMain(getContext(), R.string.luyan_replay_no_audio, 2000);
            } else {
                play();
            }
        }
    }

    /**
     * Same three looks as setMediaUrl2, chosen by sign-up status: status 2 with a URL enables
     * everything; a URL with any other status keeps only play usable; no URL disables all.
     */
    public void updateStatusView(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 64768, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (state == 2 && !TextUtils.isEmpty(getMediaUrl())) {
            CompatibilityMethod.setImageResourceCompat(btnPlay, playDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayBackCircle, backDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayBackNum, tenSecondDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayForwardCircle, forwardDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayForwardNum, tenSecondDrawableRes);
            audioSeekBar.setEnabled(true);
            btnPlay.setClickable(true);
            btnPlayBack.setClickable(true);
            btnPlayForward.setClickable(true);
        } else if (!TextUtils.isEmpty(getMediaUrl())) {
            // URL present but not approved: play stays clickable so a tap can run the sign-up
            // check again.
            CompatibilityMethod.setImageResourceCompat(btnPlay, playDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayBackCircle, backFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayBackNum, tenSecondFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayForwardCircle, forwardFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayForwardNum, tenSecondFadeDrawableRes);
            audioSeekBar.setEnabled(false);
            btnPlay.setClickable(true);
            btnPlayBack.setClickable(false);
            btnPlayForward.setClickable(false);
        } else {
            // No URL: even the play button is not clickable.
            CompatibilityMethod.setImageResourceCompat(btnPlay, noPlayDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayBackCircle, backFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayBackNum, tenSecondFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayForwardCircle, forwardFadeDrawableRes);
            CompatibilityMethod.setImageResourceCompat(ivPlayForwardNum, tenSecondFadeDrawableRes);
            audioSeekBar.setEnabled(false);
            btnPlay.setClickable(false);
            btnPlayBack.setClickable(false);
            btnPlayForward.setClickable(false);
        }
    }

    public boolean isNeedSaveRTime() {
        return needSaveRTime;
    }

    /**
     * url 处理入口，默认原样返回
     */
    public String transformUrl(String mediaUrl) {
        // Hook for subclasses; it is only applied to the URL handed to the player in startPlayback
        // and preparePlayback.
        return mediaUrl;
    }

    /**
     * Left empty: the buffering listener installed in setupPlayerListeners is the only one, and it
     * drives the secondary progress.
     */
    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
    }

    /**
     * Left empty; errors stop the player directly through getPlayer().stop() in the error
     * callback.
     */
    @Override
    public void stop() {

    }

    /**
     * Left empty; speed goes through setPlaySpeed and the prepared callback, which call the player
     * directly.
     */
    @Override
    public void setPlaybackSpeed(float speed) {

    }

    @Override
    public void setBufferSize(long bufSize) {
        // 恢复默认 bufSize 不需要设置
    }

    /**
     * Left empty along with setConfig below; playback configuration is built in startPlayback and
     * preparePlayback and passed to the player directly.
     */
    @Override
    public void setParameter(int key, Object extras) {

    }

    @Override
    public void setConfig(Map<String, Object> confMap) {

    }
}

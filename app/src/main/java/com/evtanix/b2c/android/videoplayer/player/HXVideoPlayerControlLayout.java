/*
 * Control overlay for a video player: it inflates a control layout, shows the VideoDelegate's
 * playback state through a play/pause icon, a seek bar with elapsed and total time, a delayed
 * loading spinner and three animated panels (top, bottom, left), and turns taps, seek-bar drags
 * and horizontal drags back into delegate actions. Progress comes in through a Repeater whose
 * listener is updateProgress and goes out through seekTo, reached by both seek-bar drags and the
 * drag gesture. Many methods return early until a delegate is bound with onBindVideoDelegate. A
 * speed popup anchored to the speed label pushes the chosen speed to the delegate and is dismissed
 * on detach, on INIT and when the controls hide.
 */
package com.evtanix.b2c.android.videoplayer.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.utils.DensityUtil;
import com.evtanix.b2c.android.common_video_lib.widget.AnimationWidget;
import com.evtanix.b2c.android.common_video_lib.widget.CompatSeekBar;
import com.evtanix.b2c.android.hux_bubble.BubbleLayout;
import com.evtanix.b2c.android.hux_bubble.BubblePopupHelper;
import com.evtanix.b2c.android.videoplayer.ControlsHandler;
import com.evtanix.b2c.android.videoplayer.R;
import com.evtanix.b2c.android.videoplayer.Repeater;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.evtanix.b2c.android.videoplayer.widget.VideoLoadingView;
import com.evtanix.hxutils.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Formatter;
import java.util.Locale;

public class HXVideoPlayerControlLayout extends BaseControlLayout implements  View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final int ANIM_DURATION_MS = 300;
    /**
     * Used by the PatchProxy.proxy calls that open most methods: when PatchProxy reports the call
     * as supported, the method returns at once (non-void ones return the proxy's result) and its
     * own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView currentTimeText;
    private TextView durationText;
    /**
     * Selected means "not playing": showControlLayout sets it to !isPlaying, PAUSED and FAIL
     * select it, PLAYING clears it.
     */
    private ImageView statusIcon;
    private CompatSeekBar progressBar;
    private VideoLoadingView loadingView;

    @Nullable
    private VideoDelegate delegate;
    /**
     * Each panel widget may be set to null to pin its panel in one state; every show or hide step
     * null-checks them, so a null widget is skipped by toggling.
     */
    private AnimationWidget topAnimation;
    private AnimationWidget bottomAnimation;
    private AnimationWidget leftAnimation;
    /**
     * Read only by toggleControlLayout to choose between showing and hiding the panels.
     */
    private boolean controlsShowing;
    /**
     * Target of the pending seek in milliseconds, written by onProgressChanged and consumed by
     * onStopTrackingTouch.
     */
    private long seekPosition;
    private boolean loop;
    @NonNull
    private final Repeater repeater;
    /**
     * Playback speed as shown in the label and popup; compared by exact float equality against the
     * Speed constants.
     */
    private float speed;
    /**
     * Held so it can be dismissed from detach, state and hide paths; null whenever no popup is
     * open.
     */
    private PopupWindow speedPopWindow;
    private TextView dragProgressText;
    /**
     * Created lazily on the first setDuration, so before that onTouch consumes nothing.
     */
    private HorDragGesture dragGesture;

    public HXVideoPlayerControlLayout(@NonNull Context context) {
        this(context, null);
    }

    public HXVideoPlayerControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        repeater = new Repeater();
        speed = Speed.SPEED_1_0;
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout must contain current, duration, status, progress and loading_center,
        // since listeners and calls use them without null checks; media_play_speed is optional.
        inflater.inflate(getVideoPlayerControlLayoutId(), this, true);
        currentTimeText = findViewById(R.id.current);
        durationText = findViewById(R.id.duration);
        statusIcon = findViewById(R.id.status);
        progressBar = findViewById(R.id.progress);
        loadingView = findViewById(R.id.loading_center);
        dragProgressText = findViewById(R.id.dragProgressText);
        progressBar.setOnSeekBarChangeListener(this);
        controlsShowing = false;
        statusIcon.setOnClickListener(this);
        View tv = findViewById(R.id.media_play_speed);
        if (tv != null) {
            tv.setOnClickListener(this);
        }

        // The fields are still null during construction, so these checks always pass here; each
        // panel starts hidden without animation.
        if (topAnimation == null) {
            topAnimation = new AnimationWidget(findViewById(R.id.top_layout), AnimationWidget.AnimType.TOP);
            topAnimation.setVisible(false);
        }
        if (bottomAnimation == null) {
            bottomAnimation = new AnimationWidget(findViewById(R.id.bottom_layout), AnimationWidget.AnimType.BOTTOM);
            bottomAnimation.setVisible(false);
        }
        if (leftAnimation == null) {
            leftAnimation = new AnimationWidget(findViewById(R.id.left_layout), AnimationWidget.AnimType.LEFT);
            leftAnimation.setVisible(false);
        }
    }

    /**
     * 获取播放器控制板的layout文件
     *
     * @return layout文件资源id
     */
    public int getVideoPlayerControlLayoutId() {
        return R.layout.layout_fullvideoplayer_control;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Dismissing here keeps the speed popup from staying on screen once this view has left its
        // window.
        dismissSpeedPopWindow();
    }

    @Override
    public void onAttachedToView(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48407, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binding the listener here and clearing it in onDetachedFromView ties progress updates to
        // attachment; the repeater itself is only started by updateState(PLAYING).
        repeater.setListener(this::updateProgress);
        if (delegate != null) {
            // Replays the current delegate state so the icon, spinner and repeater match a player
            // that was already running before attach.
            updateState(delegate.getState(), delegate.getVideo().getId());
        }
    }

    @Override
    public void onDetachedFromView(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48410, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissSpeedPopWindow();
        repeater.stop();
        repeater.setListener(null);
        hideLoading();
    }

    @Override
    public void setProgressBarAlwaysShow(boolean alwaysShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(alwaysShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48423, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Pinning shows the bottom panel and drops its widget, so later show, hide and INIT calls
        // skip it and it stays visible; unpinning creates a fresh widget so the panel joins
        // toggling again, without changing its current visibility.
        if (alwaysShow) {
            if (bottomAnimation != null) {
                this.controlsShowing = true;
                bottomAnimation.setVisible(true);
                bottomAnimation = null;
            }
        } else {
            if (bottomAnimation == null) {
                bottomAnimation = new AnimationWidget(findViewById(R.id.bottom_layout), AnimationWidget.AnimType.BOTTOM);
            }
        }
    }

    @Override
    public void setTopAlwaysShow(boolean alwaysShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(alwaysShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48424, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only pins; the top panel rejoins toggling when showTopLayout(true) creates a new widget.
        if (alwaysShow&& topAnimation!= null) {
            topAnimation.setVisible(true);
            topAnimation = null;
        }
    }

    @Override
    public void showBackIcon(boolean showBackIcon) {
        View ivBack;
        if (PatchProxy.proxy(new Object[]{new Byte(showBackIcon ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48422, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ivBack = findViewById(R.id.vp_back);
        if (ivBack != null) {
            ivBack.setVisibility(showBackIcon ? VISIBLE : GONE);
        }
    }

    @Override
    public void setDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 48416, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bar works in whole seconds, e.g. a duration of 125000 ms gives a max of 125 and the
        // label "02:05".
        progressBar.setMax(((int) duration) / 1000);
        durationText.setText(formatTime(duration));
        // The gesture is built once with the first duration and afterwards only updated.
        if (dragGesture == null) {
            dragGesture = createDragGesture(duration);
        } else {
            dragGesture.setDuration(duration);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 48421, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (findViewById(R.id.vp_title) instanceof TextView) {
            ((TextView)findViewById(R.id.vp_title)).setText(title);
        }
    }


    @Override
    public void updateState(@NonNull ControlsHandler.State state, @Nullable String str) {
        if (PatchProxy.proxy(new Object[]{state, str}, this, changeQuickRedirect, false, 48415, new Class[]{ControlsHandler.State.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each state except PLAYING stops the repeater, so the bar only advances while playing.
        switch (state) {
            case INIT:
                // INIT hides every panel instantly, without animation, and closes the speed popup.
                repeater.stop();
                controlsShowing = false;
                if (topAnimation != null) {
                    topAnimation.setVisible(false);
                }
                if (bottomAnimation != null) {
                    bottomAnimation.setVisible(false);
                }
                if (leftAnimation != null) {
                    leftAnimation.setVisible(false);
                }
                dismissSpeedPopWindow();
                break;
            case PREPARING:
                repeater.stop();
                // Removing before posting keeps at most one pending spinner show; the short delay
                // here contrasts with the 800 ms used for buffering and seeking, so brief stalls
                // do not flash the spinner.
                loadingView.removeCallbacks(loadingRunnable);
                loadingView.postDelayed(loadingRunnable, LOADING_DELAY_MS);
                break;
            case COMPLETE:
                if (progressBar != null) {
                    // Forces the bar to its end, since the last progress tick may land short of
                    // the duration.
                    progressBar.setProgress(progressBar.getMax());
                }
                // With looping on, completion immediately asks the delegate to restart.
                if (delegate != null && loop) {
                    delegate.performAction(ControlsHandler.Action.RESTART);
                }
                repeater.stop();
                hideLoading();
                break;
            case BUFFERING:
            case SEEKING:
                repeater.stop();
                loadingView.removeCallbacks(loadingRunnable);
                loadingView.postDelayed(loadingRunnable, HIDE_DELAY_MS);
                break;
            case FAIL:
                repeater.stop();
                hideLoading();
                statusIcon.setSelected(true);
                // A failure leaves the controls visible so the play icon can be tapped again.
                showControlLayout(true);
                break;
            case PAUSED:
                repeater.stop();
                statusIcon.setSelected(true);
                hideLoading();
                break;
            case PLAYING:
                repeater.start();
                hideLoading();
                statusIcon.setSelected(false);
                // Starting playback hides the panels at once, cancelling any pending delayed hide.
                hideControlLayout(false);
                break;
            default:
                repeater.stop();
                hideLoading();
                break;
        }
    }

    private static final int LOADING_DELAY_MS = 10;
    private static final int HIDE_DELAY_MS = 800;

    /**
     * Removing the pending runnable matters as much as hiding: without it a spinner posted for
     * PREPARING or BUFFERING could appear after playback already resumed.
     */
    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.removeCallbacks(loadingRunnable);
        loadingView.stopAnimation();
        loadingView.setVisibility(GONE);
    }


    /**
     * Posted by hideControlLayout(true) and removed by both show and hide, so only the latest
     * request takes effect.
     */
    private final Runnable hideControlsRunnable = () -> hideControlsNow();
    @NonNull
    private final Runnable loadingRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48439, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (loadingView != null) {
                loadingView.setVisibility(VISIBLE);
            }
        }
    };

    @Override
    public void showControlLayout(boolean onOrOff) {
        if (PatchProxy.proxy(new Object[]{new Byte(onOrOff ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48411, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The onOrOff argument is not read; any call shows all panels that still have a widget and
        // cancels a pending delayed hide, so a tap during the 800 ms window keeps the controls up.
        if (delegate == null) return;
        removeCallbacks(hideControlsRunnable);
        this.controlsShowing = true;
        statusIcon.setSelected(!delegate.isPlaying());
        if (bottomAnimation!= null) {
            this.bottomAnimation.setVisible(true);
        }
        if (topAnimation != null) {
            this.topAnimation.setVisible(true);
        }
        if (leftAnimation != null) {
            this.leftAnimation.setVisible(true);
        }
    }

    /**
     * Unlike showing, hiding animates each panel over 300 ms and also closes the speed popup.
     */
    private void hideControlsNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (delegate == null) return;
        this.controlsShowing = false;
        if (bottomAnimation != null) {
            this.bottomAnimation.animateVisible(false, ANIM_DURATION_MS);
        }

        if (topAnimation != null) {
            this.topAnimation.animateVisible(false, ANIM_DURATION_MS);
        }

        if (leftAnimation != null) {
            this.leftAnimation.animateVisible(false, ANIM_DURATION_MS);
        }

        dismissSpeedPopWindow();
    }

    @Override
    public void hideControlLayout(boolean delayed) {
        if (PatchProxy.proxy(new Object[]{new Byte(delayed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48412, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate == null) return;
        removeCallbacks(hideControlsRunnable);
        if (delayed) {
            // Used after a seek ends, so the panels stay visible for 800 ms before hiding.
            postDelayed(hideControlsRunnable, HIDE_DELAY_MS);
        } else {
            hideControlsNow();
        }
    }

    @Override
    public void showTopLayout(boolean showTopLayout, CharSequence title, boolean showBackIcon, @Nullable View.OnClickListener backButton) {
        if (PatchProxy.proxy(new Object[]{new Byte(showTopLayout ? (byte) 1 : 0), title, new Byte(showBackIcon ? (byte) 1 : 0), backButton}, this, changeQuickRedirect, false, 48420, new Class[]{Boolean.TYPE, CharSequence.class, Boolean.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding drops the top widget, so later toggles never show the top panel until this is
        // called with true.
        if (!showTopLayout) {
            if (topAnimation != null) {
                topAnimation.setVisible(false);
                topAnimation = null;
            }
            return;
        }
        if (findViewById(R.id.top_layout) == null) {
            return;
        }
        if (topAnimation == null) {
            topAnimation = new AnimationWidget(findViewById(R.id.top_layout), AnimationWidget.AnimType.TOP);
        }

        // 设置标题
        setTitle(title);
        // 设置是否显示返回键
        showBackIcon(showBackIcon);

        // Replaces any earlier back listener; a null backButton leaves the back icon with no click
        // action.
        View ivBack = findViewById(R.id.vp_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(backButton);
        }
    }

    // 点击了播放、暂停按钮。
    public void onPlayStatusClick(boolean pause) {
        if (PatchProxy.proxy(new Object[]{new Byte(pause ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48405, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            // The argument is the current playing flag from onClick, so a tap while playing pauses
            // and a tap while stopped starts.
            if (pause) {
                delegate.performAction(ControlsHandler.Action.PAUSE);
            } else {
                delegate.performAction(ControlsHandler.Action.START);
            }
        }
    }

    /**
     * 播放速度
     */
    public static final class Speed {
        public static final float SPEED_0_75 = 0.75f;
        public static final float SPEED_1_0 = 1.0f;
        public static final float SPEED_1_25 = 1.25f;
        public static final float SPEED_1_5 = 1.5f;

        private Speed() {}
    }

    private void updateProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped while SEEKING so ticks do not pull the bar back to the old position, and while
        // the duration is still unknown (zero).
        if (delegate == null
            || progressBar == null
            || delegate.getState() == ControlsHandler.State.SEEKING
            || delegate.getDuration() == 0) {
            return;
        }
        // Sets the max here when setDuration has not yet been called but the delegate already
        // knows the duration.
        if (progressBar.getMax() == 0
            && delegate.getDuration() > 0) {
            progressBar.setMax((int) delegate.getDuration() / 1000);
        }
        //如果正常播放视频，则调整进度条位置
        int progress = (int) delegate.getCurrentPosition() / 1000;
        progressBar.setProgress(progressBar.getMax() != 0 ? progress : 0);
        if (null != currentTimeText) {
            currentTimeText.setText(formatTime(delegate.getCurrentPosition()));
        }
        //  如果播放器的速度与当前设置不一致, 重新设置播放速度
        if (speed != delegate.getProgress()) {
            setSpeed(speed);
        }
    }

    /**
     * Returns the bar position in seconds; onTouch scales it to milliseconds as the drag base.
     */
    public int getProgress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48409, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return progressBar.getProgress();
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Takes delegate.getProgress() as the current speed and refreshes the label only when that
     * value changed; a null delegate leaves the speed untouched.
     */
    @Override
    public void onBindVideoDelegate(@Nullable VideoDelegate videoDelegate) {
        if (PatchProxy.proxy(new Object[]{videoDelegate}, this, changeQuickRedirect, false, 48406, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate = videoDelegate;
        if (videoDelegate != null) {
            float speed2 = this.speed;
            this.speed = videoDelegate.getProgress();
            if (this.speed != speed2) {
                updateSpeedText();
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48404, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.status && delegate != null) {
            onPlayStatusClick(delegate.isPlaying());
        } else if (view.getId() == R.id.media_play_speed) {
            showSpeedPopWindow(view);
        }
    }

    public void showSpeedPopWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48430, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup needs a live Activity window; a non-Activity or finishing context shows
        // nothing.
        if (!(getContext() instanceof Activity) || ((Activity)getContext()).isFinishing()) {
            return;
        }
        // Closing any open popup first means at most one is held in speedPopWindow.
        dismissSpeedPopWindow();

        BubbleLayout speedSelectView = (BubbleLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_select_player_speed_layout, this, false);
        TextView speedS1 = speedSelectView.findViewById(R.id.speed_text_0);
        TextView speedS5 = speedSelectView.findViewById(R.id.speed_text_1);
        TextView speedS125 = speedSelectView.findViewById(R.id.speed_text_2);
        TextView speedS15 = speedSelectView.findViewById(R.id.speed_text_3);
        // Highlights the entry equal to the current speed; a speed outside the four constants
        // highlights none.
        if (speed == Speed.SPEED_0_75) {
            speedS1.setTextColor(getResources().getColor(R.color.hux_button_red_bg));
        } else if (speed == Speed.SPEED_1_0) {
            speedS5.setTextColor(getResources().getColor(R.color.hux_button_red_bg));
        } else if (speed == Speed.SPEED_1_25) {
            speedS125.setTextColor(getResources().getColor(R.color.hux_button_red_bg));
        } else if (speed == Speed.SPEED_1_5) {
            speedS15.setTextColor(getResources().getColor(R.color.hux_button_red_bg));
        }

        speedPopWindow = BubblePopupHelper.createPopupWindow(getContext(), speedSelectView);
        View.OnClickListener clickListener = view1 -> onSpeedItemClick(view1);
        speedS1.setOnClickListener(clickListener);
        speedS5.setOnClickListener(clickListener);
        speedS125.setOnClickListener(clickListener);
        speedS15.setOnClickListener(clickListener);

        // Measuring with 0 specs (unspecified) gives the popup's natural size before it is shown,
        // which the offsets below need.
        speedSelectView.measure(0, 0); // 需要对view进行测量后才能获取到view的宽高
        int speedSelectHeight = speedSelectView.getMeasuredHeight() + view.getMeasuredHeight();
        // Shifts the popup left so its right edge sits 10 dp past the anchor's centre, e.g. a 300
        // px popup, a 100 px anchor and 30 px for 10 dp give x = -300 + 50 + 30 = -220; the
        // negative y lifts it above the anchor.
        int speedSelectX = -speedSelectView.getMeasuredWidth() + view.getMeasuredWidth() / 2 + DensityUtil.dpToPx(10.0F);

        speedPopWindow.showAsDropDown(view, speedSelectX, -speedSelectHeight, Gravity.BOTTOM);
    }

    private void dismissSpeedPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if  (speedPopWindow != null) {
            speedPopWindow.dismiss();
            // Clearing the reference makes later dismiss calls do nothing and lets onSingleClick
            // see that no popup is open.
            speedPopWindow = null;
        }
    }

    private void onSpeedItemClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48435, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup closes on any entry tap, even with no delegate, but the speed only changes
        // while one is bound.
        if (delegate != null) {
            int id = view.getId();
            if (id == R.id.speed_text_0) {
                setSpeed(Speed.SPEED_0_75);
            } else if (id == R.id.speed_text_1) {
                setSpeed(Speed.SPEED_1_0);
            } else if (id == R.id.speed_text_2) {
                setSpeed(Speed.SPEED_1_25);
            } else if (id == R.id.speed_text_3) {
                setSpeed(Speed.SPEED_1_5);
            }
        }
        dismissSpeedPopWindow();
    }

    @SuppressLint("DefaultLocale")
    public void setSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 48428, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.speed = speed;
        if (delegate != null) {
            // The chosen speed is passed to delegate.seekToRatio, then the label is refreshed.
            delegate.seekToRatio(speed);
        }
        updateSpeedText();
    }

    private void updateSpeedText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Examples: 0.75 gives "0.75x", 1.0 gives "1.0x", 1.5 gives "1.5x"; formatting uses the
        // default locale.
        String format = (speed == Speed.SPEED_0_75 || speed == Speed.SPEED_1_25) ? String.format(SPEED_FORMAT_TWO_DECIMALS, speed) : String.format(SPEED_FORMAT_ONE_DECIMAL, speed);
        // 默认显示一位小数的速度, 0.75 / 1.25 使用两位小数
        TextView speedText = findViewById(R.id.media_play_speed);
        if (null != speedText) {
            speedText.setText(format);
        }
    }

    private static final String SPEED_FORMAT_TWO_DECIMALS = "%.2fx";
    private static final String SPEED_FORMAT_ONE_DECIMAL = "%.1fx";

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress from ticks and drag gestures also
        // moves seekPosition and the elapsed-time label.
        if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48425, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || delegate == null) {
            return;
        }
        // The 1000L factor makes the product a long, e.g. progress 90 gives 90000 ms.
        seekPosition = progress* 1000L;
        if (null != currentTimeText) {
            currentTimeText.setText(formatTime(seekPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 48426, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stopping the repeater keeps ticks from moving the thumb during the drag; it is only
        // started again when updateState receives PLAYING.
        repeater.stop();
        showControlLayout(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 48427, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            // Seeks to whole seconds only, because seekPosition comes from the second-based bar.
            delegate.seekTo(seekPosition);
        }
        hideControlLayout(true);
    }

    /*
     * 增加拖动触发条件(touch方式)
     */
    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 48433, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The base is captured on each finger-down so a drag is measured from the bar position at
        // that moment.
        if (event.getAction() == MotionEvent.ACTION_DOWN && dragGesture != null) {
            dragGesture.setSeekBase(getProgress() * 1000);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture decides whether the event is consumed; other action values, such as
                // a second pointer, are not handled here.
                return dragGesture != null && dragGesture.onTouchEvent(event);
            default:
                break;
        }
        return false;
    }

    private HorDragGesture createDragGesture(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 48417, new Class[]{Long.TYPE}, HorDragGesture.class);
        if (proxy.isSupported) {
            return (HorDragGesture) proxy.result;
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The system touch slop is the distance a drag must cover before the gesture treats it as
        // a seek.
        float scaledTouchSlop = (float) configuration.getScaledTouchSlop();
        HorDragGesture horDragGesture = new HorDragGesture(scaledTouchSlop, duration);
        horDragGesture.setDragListener(new HorDragGesture.OnDragListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void start() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48436, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dragProgressText.setVisibility(VISIBLE);
                // Reuses the seek-bar drag path, so a gesture drag also stops the repeater and
                // shows the controls.
                onStartTrackingTouch(progressBar);
            }

            @Override
            public void onSeek(long seek, long duration) {
                if (PatchProxy.proxy(new Object[]{new Long(seek), new Long(duration)}, this, changeQuickRedirect, false, 48437, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The visibility check ignores seek callbacks unless start ran, e.g. seek 90000
                // with duration 300000 shows "01:30/05:00" and moves the bar to 90.
                if (dragProgressText.getVisibility() == VISIBLE) {
                    dragProgressText.setText(formatTime(seek) + "/" + formatTime(duration));
                    progressBar.setProgress((int) seek / 1000);
                }
            }

            @Override
            public void onDragEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48438, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (dragProgressText.getVisibility() == VISIBLE) {
                    dragProgressText.setVisibility(GONE);
                    // Commits through the seek-bar path, so seekTo uses seekPosition set by the
                    // last onSeek tick.
                    onStopTrackingTouch(progressBar);
                }
            }
        });
        return horDragGesture;
    }

    @Override
    public void onDoubleClick(final MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 48419, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        toggleControlLayout();
    }

    @Override
    public void onSingleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the speed popup is open, a single tap only closes it and leaves the panels as they
        // are.
        if (speedPopWindow != null && speedPopWindow.isShowing()) {
            dismissSpeedPopWindow();
        } else {
            toggleControlLayout();
        }

    }

    private void toggleControlLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding here is immediate, not delayed.
        if (this.controlsShowing) {
            this.hideControlLayout(false);
        } else {
            this.showControlLayout(false);
        }
    }

    @NonNull
    private static String formatTime(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 48434, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Zero and negative times both show "00:00".
        if (time <= 0) {
            return "00:00";
        }
        // Example: 3725000 ms is 3725 s, giving 5 seconds, 125 s within the hour, 2 minutes and 1
        // hour, formatted as "1:02:05"; under an hour the hour field is omitted, e.g. "02:05".
        long remainSeconds = (time / 1000)%60;
        long remainSum = (time / 1000) %3600;
        long minutes = remainSum/ 60;
        long hours = (time / 1000)/3600;
        StringBuilder stringBuilder = new StringBuilder(0);
        try (Formatter formatter = new Formatter(stringBuilder, Locale.getDefault())){
            // Durations of 100 hours or more fall back to "--:--"; returning from inside the try
            // still closes the Formatter.
            if (hours > 99) {
                return "--:--";
            }
            if (hours > 0) {
                return formatter.format("%d:%02d:%02d", hours, minutes, remainSeconds).toString();
            } else {
                return formatter.format("%02d:%02d", minutes, remainSeconds).toString();
            }
        } catch (IllegalArgumentException e) {
            CommonLog.logException(e);
            return "--:--";
        }
    }

}

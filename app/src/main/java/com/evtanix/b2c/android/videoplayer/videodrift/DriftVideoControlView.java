/*
 * Implements playback controls for the drift window: a seek bar and close, full-screen and centre
 * play buttons, all inflated from one layout into this view. A bound VideoDelegate supplies state,
 * position and duration. updateState starts or stops the Repeater, and each tick moves the seek
 * bar in whole seconds. Showing the controls cancels any pending hide and, once the video is
 * prepared, schedules an alpha fade three seconds later, using one shared Runnable posted on the
 * control layout. A seek-bar drag pauses ticking and records a target, and releasing it seeks
 * there. Clicks other than the centre button go to an optional button listener.
 */
package com.evtanix.b2c.android.videoplayer.videodrift;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evtanix.b2c.android.common_video_lib.widget.AnimationWidget;
import com.evtanix.b2c.android.videoplayer.ControlsHandler;
import com.evtanix.b2c.android.videoplayer.FitsSystemWindowRelativeLayout;
import com.evtanix.b2c.android.videoplayer.R;
import com.evtanix.b2c.android.videoplayer.Repeater;
import com.evtanix.b2c.android.videoplayer.Video;
import com.evtanix.b2c.android.videoplayer.VideoControlCore;
import com.evtanix.b2c.android.videoplayer.VideoControlCoreDefaults;
import com.evtanix.b2c.android.videoplayer.VideoControlsButtonListener;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DriftVideoControlView extends FitsSystemWindowRelativeLayout implements VideoControlCore, View.OnClickListener {
    /**
     * Fade length in milliseconds for the immediate hide.
     */
    private static final long ANIMATION_DURATION = 300;
    /**
     * Milliseconds before the controls fade after a delayed hide is requested.
     */
    private static final long AUTO_HIDE_DELAY = 3000;
    public static ChangeQuickRedirect changeQuickRedirect;

    private SeekBar progressBar;
    private ImageView playCenterButton;
    private View closeButton;
    private View fullButton;

    /**
     * inflate with this view as the root returns the root, so this is this view itself. It acts as
     * the handler for posting and cancelling the hide task.
     */
    private View controlLayout;

    @Nullable
    private AnimationWidget fullButtonAnim;
    @Nullable
    private AnimationWidget closeButtonAnim;
    @Nullable
    private AnimationWidget playCenterButtonAnim;

    /**
     * Null until onBindVideoDelegate runs, and every reading method checks it before use.
     */
    @Nullable
    private VideoDelegate videoDelegate;

    @NonNull
    private Repeater repeater = new Repeater();

    @NonNull
    private Runnable hideControlRunnable = this::hideControlLayoutDelayed;

    @Nullable
    private VideoControlsButtonListener controlsButtonListener;

    public DriftVideoControlView(Context context) {
        super(context);
        initView(context);
    }

    public DriftVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DriftVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DriftVideoControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors call this after super. It wires button taps to onClick, drags to
     * SeekBarChanged, and wraps each button in an alpha fade helper that is reused by show and
     * hide.
     */
    private void initView(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48467, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        controlLayout = RelativeLayout.inflate(context, R.layout.layout_drift_control, this);
        playCenterButton = findViewById(R.id.play_center);
        progressBar = findViewById(R.id.progress);
        closeButton = findViewById(R.id.close);
        fullButton = findViewById(R.id.full);
        SeekBarChanged seekChange = new SeekBarChanged();
        progressBar.setOnSeekBarChangeListener(seekChange);
        playCenterButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        fullButtonAnim = new AnimationWidget(fullButton, AnimationWidget.AnimType.ALPHA);
        closeButtonAnim = new AnimationWidget(closeButton, AnimationWidget.AnimType.ALPHA);
        playCenterButtonAnim = new AnimationWidget(playCenterButton, AnimationWidget.AnimType.ALPHA);
    }

    /**
     * Runs when the posted task fires. It takes the immediate branch, so it never posts itself
     * again.
     */
    private void hideControlLayoutDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideControlLayout(false);
    }

    private void tickProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.videoDelegate != null) {
            this.updateProgress();
        }
    }

    private void updateProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.videoDelegate != null && this.videoDelegate.getVideo().getVideoType() != Video.VideoType.LIVE) {
            // During a seek the bar is left alone, so ticks cannot pull the thumb back from the
            // user's target.
            if (this.videoDelegate.getState() == ControlsHandler.State.SEEKING) {
                return;
            }
            // If setDuration never ran, max is filled in on first use. A 95,500 ms duration gives
            // a max of 95 seconds.
            if (progressBar.getMax() == 0 && this.videoDelegate.getDuration() > 0) {
                progressBar.setMax((int) this.videoDelegate.getDuration() / 1000);
            }

            // Position is in whole seconds too. For example, 12,300 ms gives 12, but the bar shows
            // 0 while max is still 0.
            int currentPosition = (int) this.videoDelegate.getCurrentPosition() / 1000;
            if (progressBar != null) {
                progressBar.setProgress(progressBar.getMax() != 0 ? currentPosition : 0);
            }
        } else if (this.videoDelegate != null && this.videoDelegate.getVideo().getVideoType() == Video.VideoType.LIVE) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 控制条自动隐藏延时任务
     */
    @Override
    public void hideControlLayout(boolean delayed) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(delayed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48473, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        // Any pending hide is cancelled first, so repeated delayed calls restart the three-second
        // timer instead of adding more tasks.
        controlLayout.removeCallbacks(hideControlRunnable);
        if (videoDelegate == null) {
            return;
        }

        if (delayed) {
            controlLayout.postDelayed(hideControlRunnable, AUTO_HIDE_DELAY);
        } else {
            // The immediate hide fades the three buttons only; the seek bar keeps its visibility.
            if (fullButtonAnim != null) {
                fullButtonAnim.animateVisible(false, ANIMATION_DURATION);
            }
            if (closeButtonAnim != null) {
                closeButtonAnim.animateVisible(false, ANIMATION_DURATION);
            }
            if (playCenterButtonAnim != null) {
                playCenterButtonAnim.animateVisible(false, ANIMATION_DURATION);
            }
        }
    }

    @Override
    public void onAttachedToView(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48469, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        repeater.setListener(DriftVideoControlView.this::tickProgress);
        if (this.videoDelegate != null) {
            // Applies the delegate's current state so the controls match a video that was already
            // playing or paused before attach.
            this.updateState(this.videoDelegate.getState(), this.videoDelegate.getVideo().getId());
            progressBar.setVisibility(this.videoDelegate.getVideo().getVideoType() == Video.VideoType.LIVE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBindVideoDelegate(@Nullable VideoDelegate videoDelegate) {
        // Only stored here. Other methods read the field when they run, so a change takes effect
        // on the next state update, tick or tap.
        this.videoDelegate = videoDelegate;
    }

    @Override
    public void onClick(@NonNull View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 48468, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The centre button switches between PAUSE and START based on the current isPlaying value.
        // Without a delegate the tap does nothing.
        if (v.getId() == R.id.play_center) {
            if (this.videoDelegate != null) {
                if (this.videoDelegate.isPlaying()) {
                    this.videoDelegate.performAction(ControlsHandler.Action.PAUSE);
                    if (this.controlsButtonListener != null) {
                        this.controlsButtonListener.onReplay();
                    }
                } else {
                    this.videoDelegate.performAction(ControlsHandler.Action.START);
                    if (this.controlsButtonListener != null) {
                        this.controlsButtonListener.isSwitchable();
                    }
                }
            }
        } else if (controlsButtonListener != null) {
            controlsButtonListener.onViewClicked(v);
        }
    }

    @Override
    public void onDetachedFromView(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48471, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Stops ticking and drops the tick listener before the view leaves. The centre button
        // stays hidden until the next state change or show.
        repeater.stop();
        repeater.setListener(null);
        playCenterButton.setVisibility(View.GONE);
    }

    @Override
    public void onDoubleClick(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 48477, new Class[]{MotionEvent.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Single and double taps both show the controls with auto-hide.
        this.showControlLayout(true);
    }

    @Override
    public void dispatchTouchEvent(View view, MotionEvent event) {
        // Touch dispatch, interception, the view lookup and suspendEnable all use the shared
        // VideoControlCoreDefaults helpers.
        VideoControlCoreDefaults.dispatchTouch(this, view, event);
    }

    @Override
    public View getControlView() {
        return VideoControlCoreDefaults.asView(this);
    }

    /**
     * Left flings are ignored by this control.
     */
    @Override
    public void onLeftFling() {

    }

    @Override
    public void onSingleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48476, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.showControlLayout(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return VideoControlCoreDefaults.onTouchIntercept(this, view, event);
    }

    @Override
    public void setDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{duration}, this, changeQuickRedirect, false, 48475, new Class[]{Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Duration arrives in milliseconds and is kept as whole seconds. For example, 61,999 gives
        // a max of 61.
        progressBar.setMax((int) duration / 1000);
    }

    public void setVideoControlsButtonListener(@Nullable VideoControlsButtonListener videoControlsButtonListener) {
        this.controlsButtonListener = videoControlsButtonListener;
    }

    /**
     * 显示相关控制按钮
     */
    @Override
    public void showControlLayout(boolean autoHide) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(autoHide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48472, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        // Buttons are made visible at once and their fade helpers are set to visible to match.
        controlLayout.removeCallbacks(hideControlRunnable);
        closeButton.setVisibility(View.VISIBLE);
        fullButton.setVisibility(View.VISIBLE);
        playCenterButton.setVisibility(View.VISIBLE);
        if (fullButtonAnim != null) {
            fullButtonAnim.setVisible(true);
        }

        if (closeButtonAnim != null) {
            closeButtonAnim.setVisible(true);
        }

        if (playCenterButtonAnim != null) {
            playCenterButtonAnim.setVisible(true);
        }

        // Without a delegate, the buttons stay shown with no auto-hide, and the centre button
        // keeps its last selected state.
        if (videoDelegate == null) {
            return;
        }

        // Auto-hide is armed only once the video is prepared, so the controls stay up while it
        // loads.
        if (videoDelegate.isPrepared() && autoHide) {
            hideControlLayout(true);
        }
        // Selected means not playing. updateState follows the same rule: PAUSED selects the button
        // and PLAYING clears it.
        playCenterButton.setSelected(!videoDelegate.isPlaying());
    }

    @Override
    public boolean suspendEnable() {
        return VideoControlCoreDefaults.suspendEnable(this);
    }

    @Override
    public void updateState(@NonNull ControlsHandler.State state, @Nullable String id) {
        if (PatchProxy.proxy(new Object[]{state, id}, this, changeQuickRedirect, false, 48474,
                new Class[]{ControlsHandler.State.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every case except FAIL returns inside the switch. FAIL alone reaches the tail, which
        // selects and shows the centre button.
        switch (state) {
            case INIT:
                repeater.stop();
                this.showControlLayout(true);
                return;
            case PREPARING:
            case BUFFERING:
            case SEEKING:
                repeater.stop();
                playCenterButton.setVisibility(View.GONE);
                return;
            case PAUSED:
                repeater.stop();
                playCenterButton.setSelected(true);
                return;
            // COMPLETE fills the bar to its max, then falls through to default, which stops
            // ticking and hides the centre button. Default also covers any state not listed.
            case COMPLETE:
                if (progressBar != null) {
                    progressBar.setProgress(progressBar.getMax());
                }
            default:

                repeater.stop();
                playCenterButton.setVisibility(View.GONE);
                return;
            // Playing starts ticking and arms the three-second auto-hide.
            case PLAYING:
                repeater.start();
                playCenterButton.setSelected(false);
                hideControlLayout(true);
                return;
            // RESUME only hides the centre button and leaves the repeater as it was.
            case RESUME:
                playCenterButton.setVisibility(View.GONE);
                return;
            case FAIL:
                repeater.stop();
        }

        playCenterButton.setSelected(true);
        playCenterButton.setVisibility(View.VISIBLE);
    }

    /**
     * An inner class, so it can use the outer delegate, repeater, listener and hide task.
     */
    public class SeekBarChanged implements SeekBar.OnSeekBarChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The seek target in milliseconds, taken from the progress at touch start or the last
         * user-driven progress value.
         */
        private long targetPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (PatchProxy.proxy(new Object[]{seekBar, progress, Byte.valueOf(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48480, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            if (fromUser && videoDelegate != null) {
                // Progress is in seconds, so progress 42 sets a target of 42,000 ms.
                targetPosition = progress * 1000;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 48481, new Class[]{SeekBar.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (controlsButtonListener != null) {
                controlsButtonListener.isControlsVisible();
            }
            // The drag cancels the pending auto-hide and stops ticking, so a tick cannot move the
            // thumb mid-drag.
            controlLayout.removeCallbacks(hideControlRunnable);
            repeater.stop();
            targetPosition = (long) seekBar.getProgress() * 1000;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 48482, new Class[]{SeekBar.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (videoDelegate != null) {
                // Seeks to the last user value. If the thumb was never moved, the progress taken
                // at touch start is used.
                videoDelegate.seekTo(targetPosition);
            }

            if (controlsButtonListener != null) {
                controlsButtonListener.onBackPressed();
            }
            // Ticking resumes after the seek request, but the auto-hide cancelled at touch start
            // is not set up again here.
            repeater.start();
        }
    }
}

/*
 * Drives the bottom control bar of a video player view: a seek bar with current and total time, a
 * play/pause button, a speed selector and a landscape/portrait button. A Repeater's listener,
 * installed in onAttachedToView, runs updateProgress to keep the seek bar, time label and
 * play-time listener in step with the bound VideoDelegate. The repeater is started only for the
 * PLAYING state and is stopped for every other state. User seeks go through two steps:
 * onProgressChanged stores a pending position, and onStopTrackingTouch hands it to the delegate.
 * Horizontal drags on the player reuse that path through HorDragGesture. Visibility is tracked in
 * controlLayoutShowing and animated by AnimationWidget, and most methods first ask PatchProxy
 * whether a replacement handles the call, returning early if so.
 */
package com.evtanix.ifind.istrategymodule.component.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.b2c.android.common_video_lib.widget.AnimationWidget;
import com.evtanix.b2c.android.common_video_lib.widget.CompatSeekBar;
import com.evtanix.b2c.android.videoplayer.ControlsHandler;
import com.evtanix.b2c.android.videoplayer.Repeater;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.evtanix.b2c.android.videoplayer.player.BaseControlLayout;
import com.evtanix.b2c.android.videoplayer.player.HorDragGesture;
import com.evtanix.hxutils.CommonLog;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.biz.vitamio.plugins.util.Constants;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Formatter;
import java.util.Locale;

/**
 * Acts as its own click listener for the status, speed and orientation views and as the seek bar's
 * change listener, so onClick and the three tracking callbacks below are reached from those views.
 */
public class LuyanVideoPlayerControlLayout extends BaseControlLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; the local body of a method runs only
     * when the returned result is not marked as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ANIM_DURATION_MS = 300;
    private static final int HIDE_DELAY_MS = 800;
    private static final float DIM_AMOUNT = 0.5f;
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 3600;
    private static final int MAX_HOURS = 99;
    /**
     * Speeds of 0.75 and 1.25 use the two-decimal pattern so their second digit is kept; any other
     * speed gets one decimal, e.g. 1.5 becomes "1.5x".
     */
    private static final String SPEED_FORMAT_ONE_DECIMAL = "%.1fx";
    private static final String SPEED_FORMAT_TWO_DECIMALS = "%.2fx";
    @NonNull
    private final Repeater repeater = new Repeater();
    /**
     * Kept as one field so the same instance can be posted with a delay and later removed by
     * removeCallbacks in showControlLayout and hideControlLayout; a fresh lambda each time could
     * not be cancelled.
     */
    private final Runnable hideRunnable = () -> animateHideControlLayout();
    /**
     * Milliseconds derived from the seek bar's second-based progress in onProgressChanged, and
     * consumed by onStopTrackingTouch.
     */
    private long pendingSeekPosition;
    /**
     * Last speed chosen here or read from the delegate; updateProgress reapplies it when the
     * delegate's getProgress value differs from it.
     */
    private float speed = 1.0f;
    private TextView currentTimeView;
    private ImageView landscapeButton;
    private TextView speedView;
    private TextView durationView;
    private ImageView statusView;
    /**
     * Its max and progress are counted in whole seconds, not milliseconds.
     */
    private CompatSeekBar seekBar;
    private CustomDialog speedDialog;
    @Nullable
    private VideoDelegate videoDelegate;
    /**
     * Decides whether a tap shows or hides the bar; only showControlLayout and
     * setProgressBarAlwaysShow set it to true.
     */
    private boolean controlLayoutShowing;
    /**
     * Built lazily by the first setDuration call; until then onTouch ignores every touch.
     */
    private HorDragGesture dragGesture;
    private TextView dragProgressView;
    @Nullable
    private AnimationWidget animationWidget;
    /**
     * 1 when full screen and 0 otherwise; it picks the landscape button icon and whether the speed
     * button opens a bottom dialog or a side popup.
     */
    private int screenMode;
    private VideoManager.OnPlayTimeChangeListener playTimeListener;
    private IPlayer.OnMediaControllerChangeListener controllerChangeListener;
    private VideoManager.IOnLandClickListener landClickListener;
    private PopupWindow speedPopup;
    /**
     * When true, the COMPLETE state restarts playback through the delegate.
     */
    private boolean loop;

    public LuyanVideoPlayerControlLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * initViews must inflate the layout before bindClickListeners looks up the landscape and speed
     * views in it.
     */
    public LuyanVideoPlayerControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        bindClickListeners();
    }

    /**
     * Called through the Repeater's listener. The seek bar's max is in seconds, so every position
     * read from the delegate is divided by 1000 before it is used.
     */
    private void updateProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68116, new Class[0], Void.TYPE).isSupported || videoDelegate == null || seekBar == null) {
            return;
        }
        // Skipping while SEEKING keeps the thumb from being overwritten with the delegate's
        // position during a seek; a zero duration leaves nothing to scale the bar against.
        if (videoDelegate.getState() == ControlsHandler.State.SEEKING || videoDelegate.getDuration() == 0) {
            return;
        }
        // Fills in the max from the delegate when setDuration has not set it yet.
        if (seekBar.getMax() == 0 && videoDelegate.getDuration() > 0) {
            seekBar.setMax((int) videoDelegate.getDuration() / 1000);
        }
        // Converts milliseconds to whole seconds, e.g. 95,400 ms gives progress 95.
        int progress = (int) videoDelegate.getCurrentPosition() / 1000;
        seekBar.setProgress(seekBar.getMax() != 0 ? progress : 0);
        if (currentTimeView != null) {
            currentTimeView.setText(LuyanVideoPlayerControlLayout.formatTime(videoDelegate.getCurrentPosition()));
        }
        if (playTimeListener != null) {
            playTimeListener.onTimeChange(videoDelegate.getCurrentPosition(), videoDelegate.getDuration());
        }
        // If the delegate's getProgress value no longer matches the stored speed, setSpeed pushes
        // the stored speed again and refreshes the label.
        if (speed != videoDelegate.getProgress()) {
            setSpeed(speed);
        }
    }

    /**
     * Looks the label up by R.id.media_play_speed, the same id speedView is bound to.
     */
    private void updateSpeedText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 0.75 and 1.25 are exact in float, so the double comparison holds and gives "0.75x" or
        // "1.25x", while 1.0 gives "1.0x".
        String str = (((double) speed) == 0.75d || ((double) speed) == 1.25d) ? String.format(SPEED_FORMAT_TWO_DECIMALS, Float.valueOf(speed)) : String.format(SPEED_FORMAT_ONE_DECIMAL, Float.valueOf(speed));
        TextView textView = (TextView) findViewById(R.id.media_play_speed);
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 68132, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops progress updates so ticks do not move the thumb under the user's finger, and keeps
        // the bar visible while dragging.
        this.repeater.stop();
        showControlLayout(false);
    }

    @Override
    public boolean suspendEnable() {
        return false;
    }

    /**
     * The top-bar calls here and below are empty, so titles, back icons and top-bar visibility
     * asked for by callers have no effect on this layout.
     */
    @Override
    public void setTopAlwaysShow(boolean enable) {
    }

    @Override
    public void showBackIcon(boolean visible) {
    }

    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void showTopLayout(boolean visible, CharSequence title, boolean showBackIcon, @Nullable View.OnClickListener backOnClickListener) {
    }

    /**
     * Syncs screenMode with an orientation change made elsewhere, without notifying
     * landClickListener as toggleScreenOrientation does.
     */
    public void checkScreenState(boolean fullscreen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(fullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68103, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fullscreen) {
            this.screenMode = 1;
        } else {
            this.screenMode = 0;
        }
        updateLandButtonIcon();
    }

    /**
     * Reads the speed back from the delegate's getProgress, or 1.0 with no delegate; both speed
     * lists use it to mark the active entry.
     */
    private float getCurSpeed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68112, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        VideoDelegate videoDelegate = this.videoDelegate;
        if (videoDelegate != null) {
            return videoDelegate.getProgress();
        }
        return 1.0f;
    }

    /**
     * Single and double taps both end up here.
     */
    private void toggleControlLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.controlLayoutShowing) {
            hideControlLayout(false);
        } else {
            showControlLayout(false);
        }
    }

    /**
     * landscapeButton must already be bound by bindClickListeners before this runs.
     */
    private void updateLandButtonIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.screenMode == 0) {
            this.landscapeButton.setImageResource(R.drawable.video_button_land);
        } else {
            this.landscapeButton.setImageResource(R.drawable.video_button_portrait);
        }
    }

    /**
     * Does nothing without a listener. The listener receives the mode being left before it flips,
     * e.g. from 0 the listener gets 0 and screenMode becomes 1.
     */
    private void toggleScreenOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68102, new Class[0], Void.TYPE).isSupported || this.landClickListener == null) {
            return;
        }
        this.landClickListener.onOrientationChanged(this.screenMode);
        if (this.screenMode == 0) {
            this.screenMode = 1;
        } else {
            this.screenMode = 0;
        }
        updateLandButtonIcon();
    }

    /**
     * Stores the speed first so the next updateProgress tick compares against it. The delegate
     * call and label update run only when the delegate's current value differs, so picking the
     * active speed again changes nothing more.
     */
    private void applySpeed(float newSpeed, String speedText) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(newSpeed), speedText}, this, changeQuickRedirect, false, 68111, new Class[]{Float.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        speed = newSpeed;
        if (getCurSpeed() != newSpeed) {
            if (videoDelegate != null) {
                videoDelegate.seekToRatio(newSpeed);
            }
            if (speedView != null) {
                speedView.setText(speedText);
            }
        }
    }

    /**
     * Builds the content of the portrait bottom dialog: a bold title, a close button and one row
     * for each entry of Constants.speedValues, labeled from speedLabels at the same index, so
     * speedLabels must be at least as long.
     */
    private View createSpeedDialogView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68110, new Class[]{Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View inflate = View.inflate(context, com.evtanix.plugins.R.layout.dialog_view_with_title, null);
        LinearLayout viewGroup = (LinearLayout) inflate.findViewById(com.evtanix.plugins.R.id.contentLayout);
        View closeView = inflate.findViewById(com.evtanix.plugins.R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68140, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // speedDialog is assigned by showSpeedDialog after this view is built, which
                    // is before any click can arrive here.
                    speedDialog.dismiss();
                }
            }
        });
        TextView textView = (TextView) inflate.findViewById(com.evtanix.plugins.R.id.dialog_title);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(context.getResources().getString(com.evtanix.plugins.R.string.video_select_speed));
        for (int i = 0; i < Constants.speedValues.length; i++) {
            // Copied into a final local so each row's listener captures its own index.
            final int speedIndex = i;
            View inflate2 = View.inflate(context, com.evtanix.plugins.R.layout.item_play_back_speed, null);
            TextView textView2 = (TextView) inflate2.findViewById(com.evtanix.plugins.R.id.tv_speed);
            ImageView imageView2 = (ImageView) inflate2.findViewById(com.evtanix.plugins.R.id.iv_tick);
            // The first row also gets the "default" suffix string.
            if (i == 0) {
                textView2.setText(Constants.speedLabels[i] + context.getResources().getString(com.evtanix.plugins.R.string.video_default));
            } else {
                textView2.setText(Constants.speedLabels[i]);
            }
            // Highlighting compares floats exactly against the delegate's current value.
            if (getCurSpeed() == Constants.speedValues[i]) {
                textView2.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9));
            } else {
                textView2.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the tick shows only on the active speed.
            imageView2.setVisibility(getCurSpeed() == Constants.speedValues[i] ? 0 : 8);
            inflate2.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68141, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Sends a CbasModel tagged with the chosen speed before the speed is
                        // applied.
                        CBASUtil.sendCbasModel(new CbasModel("sphf.beisu." + Constants.speedValues[speedIndex]));
                        applySpeed(Constants.speedValues[speedIndex], Constants.speedLabels[speedIndex]);
                        speedDialog.dismiss();
                    }
                }
            });
            viewGroup.addView(inflate2);
        }
        return inflate;
    }

    /**
     * Same rows as the dialog, styled for the full-screen side popup: white text, and a red
     * background shape on the active speed in place of a tick. A click dismisses speedPopup
     * instead of the dialog.
     */
    private View createFullScreenSpeedView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68109, new Class[]{Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        RelativeLayout popView = (RelativeLayout) View.inflate(context, com.evtanix.plugins.R.layout.dialog_play_back_full_view, null);
        LinearLayout contentLayout = (LinearLayout) popView.findViewById(com.evtanix.plugins.R.id.content_layout);
        for (int i = 0; i < Constants.speedValues.length; i++) {
            final int speedIndex = i;
            View playBackView = View.inflate(context, com.evtanix.plugins.R.layout.item_full_screnn_play_speed, null);
            TextView playView = (TextView) playBackView.findViewById(com.evtanix.plugins.R.id.tv_speed);
            playView.setTextColor(Color.WHITE);
            if (i == 0) {
                playView.setText(Constants.speedLabels[i] + context.getResources().getString(com.evtanix.plugins.R.string.video_default));
            } else {
                playView.setText(Constants.speedLabels[i]);
            }
            if (getCurSpeed() == Constants.speedValues[i]) {
                playView.setBackground(playView.getContext().getResources().getDrawable(com.evtanix.plugins.R.drawable.drawable_shape_red));
            }
            playView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68139, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CBASUtil.sendCbasModel(new CbasModel("sphf.beisu." + Constants.speedValues[speedIndex]));
                        applySpeed(Constants.speedValues[speedIndex], Constants.speedLabels[speedIndex]);
                        speedPopup.dismiss();
                    }
                }
            });
            // Each row has a fixed height taken from a dimension
            // resource.
            contentLayout.addView(playBackView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.DP_59)));
        }
        return popView;
    }

    /**
     * Connects drags to the seek-bar path. start shows the drag label and acts as
     * onStartTrackingTouch, onSeek moves the label and thumb, and onDragEnd hides the label and
     * commits through onStopTrackingTouch. The gesture gets the system's scaled touch slop and the
     * current duration.
     */
    private HorDragGesture createDragGesture(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(duration)}, this, changeQuickRedirect, false, 68127, new Class[]{Long.TYPE}, HorDragGesture.class);
        if (proxy.isSupported) {
            return (HorDragGesture) proxy.result;
        }
        HorDragGesture gesture = new HorDragGesture((float) ViewConfiguration.get(getContext()).getScaledTouchSlop(), duration);
        gesture.setDragListener(new HorDragGesture.OnDragListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDragEnd() {
                // Commits only when the label is visible, which start set, so an end without a
                // start does not seek.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68144, new Class[0], Void.TYPE).isSupported && dragProgressView.getVisibility() == 0) {
                    dragProgressView.setVisibility(View.GONE);
                    onStopTrackingTouch(seekBar);
                }
            }

            @Override
            public void onSeek(long currentPosition, long seekPosition) {
                if (!PatchProxy.proxy(new Object[]{Long.valueOf(currentPosition), Long.valueOf(seekPosition)}, this, changeQuickRedirect, false, 68143, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported && dragProgressView.getVisibility() == 0) {
                    dragProgressView.setText(LuyanVideoPlayerControlLayout.formatTime(currentPosition) + "/" + LuyanVideoPlayerControlLayout.formatTime(seekPosition));
                    // Moving the thumb fires onProgressChanged, which sets pendingSeekPosition for
                    // the later commit; e.g. 62,500 ms gives progress 62 and a pending seek of
                    // 62,000 ms.
                    seekBar.setProgress(((int) currentPosition) / 1000);
                }
            }

            @Override
            public void start() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68142, new Class[0], Void.TYPE).isSupported) {
                    dragProgressView.setVisibility(View.VISIBLE);
                    onStartTrackingTouch(seekBar);
                }
            }
        });
        return gesture;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, e.g. 3,725,000 ms is 3725 s, giving 1
     * h, 2 min, 5 s and "1:02:05", while 95,000 ms gives "01:35". Zero or negative input gives
     * "00:00" and more than 99 hours gives "--:--".
     */
    @NonNull
    private static String formatTime(long milliseconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(milliseconds)}, null, changeQuickRedirect, true, 68137, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (milliseconds <= 0) {
            return "00:00";
        }
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds % 3600) / 60;
        long hours = totalSeconds / 3600;
        StringBuilder builder = new StringBuilder(0);
        try {
            Formatter formatter = new Formatter(builder, Locale.getDefault());
            if (hours > 99) {
                formatter.close();
                return "--:--";
            } else if (hours > 0) {
                String sb = formatter.format("%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)).toString();
                formatter.close();
                return sb;
            } else {
                String sb2 = formatter.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)).toString();
                formatter.close();
                return sb2;
            }
        } catch (IllegalArgumentException e) {
            CommonLog.logException(e);
            return "--:--";
        }
    }

    /**
     * Pins the thumb at the end before the optional restart. The repeater stops either way, so
     * after a RESTART ticks resume only once the delegate reports PLAYING again.
     */
    private void onPlayComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (seekBar != null) {
            seekBar.setProgress(seekBar.getMax());
        }
        if (videoDelegate != null && loop) {
            videoDelegate.performAction(ControlsHandler.Action.RESTART);
        }
        repeater.stop();
    }

    /**
     * Used for INIT: hides the bar at once, with no animation and no controller callback, unlike
     * hideControlLayout.
     */
    private void resetControlLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        repeater.stop();
        controlLayoutShowing = false;
        if (animationWidget != null) {
            animationWidget.setVisible(false);
        }
    }

    /**
     * Target of hideRunnable and of immediate hides. The flag is cleared before the 300 ms
     * animation, so a tap during it shows the bar again.
     */
    private void animateHideControlLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68121, new Class[0], Void.TYPE).isSupported || videoDelegate == null) {
            return;
        }
        controlLayoutShowing = false;
        if (animationWidget != null) {
            animationWidget.animateVisible(false, ANIM_DURATION_MS);
        }
    }

    /**
     * Inflates the layout from getVideoPlayerControlLayoutId into this view and binds the views
     * the class uses. seekBar and statusView are used without null checks, so the layout must
     * contain R.id.progress and R.id.status.
     */
    private void initViews(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68105, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(getVideoPlayerControlLayoutId(), this, true);
        currentTimeView = (TextView) findViewById(R.id.current);
        durationView = (TextView) findViewById(R.id.duration);
        statusView = (ImageView) findViewById(R.id.status);
        seekBar = (CompatSeekBar) findViewById(R.id.progress);
        dragProgressView = (TextView) findViewById(R.id.dragProgressText);
        seekBar.setOnSeekBarChangeListener(this);
        controlLayoutShowing = false;
        statusView.setOnClickListener(this);
        View speed = findViewById(R.id.media_play_speed);
        if (speed != null) {
            speed.setOnClickListener(this);
        }
        // The bar starts hidden and animates from the bottom edge.
        if (animationWidget == null) {
            animationWidget = new AnimationWidget(findViewById(R.id.bottom_layout), AnimationWidget.AnimType.BOTTOM);
            animationWidget.setVisible(false);
        }
    }

    /**
     * These lookups are not null-checked, so the layout must contain both R.id.imageView_landscape
     * and R.id.media_play_speed.
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        landscapeButton = (ImageView) findViewById(R.id.imageView_landscape);
        landscapeButton.setOnClickListener(this);
        speedView = (TextView) findViewById(R.id.media_play_speed);
        speedView.setOnClickListener(this);
    }

    private void showFullScreenSpeedPopup(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68108, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        speedPopup = new PopupWindow(createFullScreenSpeedView(context));
        speedPopup.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.DP_184));
        // -1 is MATCH_PARENT, so the popup spans the full height.
        speedPopup.setHeight(-1);
        speedPopup.setOutsideTouchable(true);
        speedPopup.setFocusable(true);
        // Gravity 5 is Gravity.RIGHT, which places the panel against the right edge of the window.
        speedPopup.showAtLocation(this, 5, 0, 0);
        speedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68138, new Class[0], Void.TYPE).isSupported) {
                    // onClick hid the bar when the popup opened, so dismissing it brings the
                    // controls back.
                    showControlLayout(true);
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call, so its rows mark the current speed.
     */
    private void showSpeedDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68107, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        speedDialog = new CustomDialog.Builder(context).setCancelable(true).setOutsideCancelable(true).setUseCustomContent(true).setCustomView(createSpeedDialogView(context)).setOnDismissListener(null).create();
        if (!speedDialog.isShowing()) {
            Window win = speedDialog.getWindow();
            if (win != null) {
                WindowManager.LayoutParams lp = win.getAttributes();
                speedDialog.setBottomFullWidth();
                // FLAG_DIM_BEHIND is added below so this dim amount takes effect.
                lp.dimAmount = DIM_AMOUNT;
                // It must be set for dimAmount to darken the screen
                // behind the dialog.
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                win.setAttributes(lp);
            }
            speedDialog.show();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{seekBar, Integer.valueOf(progress), Byte.valueOf(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68131, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || videoDelegate == null) {
            return;
        }
        // Runs for programmatic setProgress calls too, so updateProgress ticks and drags also
        // rewrite pendingSeekPosition and the time label; the seek that gets committed is always
        // the thumb's last position times 1000.
        pendingSeekPosition = (long) progress * 1000;
        if (currentTimeView != null) {
            currentTimeView.setText(LuyanVideoPlayerControlLayout.formatTime(pendingSeekPosition));
        }
    }

    @Override
    public void onDetachedFromView(@NonNull View container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 68118, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the listener drops its link to updateProgress; onAttachedToView installs it
        // again.
        this.repeater.stop();
        this.repeater.setListener(null);
    }

    /**
     * The argument is the current state and the action is its opposite: playing pauses, not
     * playing starts.
     */
    public void onPlayStatusClick(boolean playing) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(playing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68113, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || videoDelegate == null) {
            return;
        }
        if (playing) {
            videoDelegate.performAction(ControlsHandler.Action.PAUSE);
        } else {
            videoDelegate.performAction(ControlsHandler.Action.START);
        }
    }

    @Override
    public void setProgressBarAlwaysShow(boolean alwaysShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(alwaysShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68130, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Pinning shows the bar and drops animationWidget, so later hide calls cannot take it
        // down. Unpinning builds a new widget but leaves the view as it is until the next hide.
        if (alwaysShow) {
            if (this.animationWidget != null) {
                this.controlLayoutShowing = true;
                this.animationWidget.setVisible(true);
                this.animationWidget = null;
            }
        } else if (this.animationWidget == null) {
            this.animationWidget = new AnimationWidget(findViewById(R.id.bottom_layout), AnimationWidget.AnimType.BOTTOM);
        }
    }

    /**
     * A subclass can return another layout, but it must hold every id that initViews and
     * bindClickListeners look up.
     */
    public int getVideoPlayerControlLayoutId() {
        return R.layout.layout_video_control;
    }

    @Override
    public void onDoubleClick(MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 68129, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        toggleControlLayout();
    }

    /**
     * Returns whole seconds; onTouch multiplies by 1000 to get the drag's base position.
     */
    public int getProgress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68117, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.seekBar.getProgress();
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 68133, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (videoDelegate != null) {
            // Commits the last position written by onProgressChanged. The repeater is not
            // restarted here; that waits for the PLAYING state.
            videoDelegate.seekTo(pendingSeekPosition);
        }
        hideControlLayout(true);
    }

    @Override
    public void setDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(duration)}, this, changeQuickRedirect, false, 68126, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The max is in seconds, e.g. 185,000 ms gives 185.
        seekBar.setMax((int) duration / 1000);
        durationView.setText(LuyanVideoPlayerControlLayout.formatTime(duration));
        // The gesture is built on the first call and only updated after that.
        if (dragGesture == null) {
            dragGesture = createDragGesture(duration);
        } else {
            dragGesture.setDuration(duration);
        }
    }

    @Override
    public void onAttachedToView(@NonNull View container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 68115, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replays the delegate's current state so the repeater and status icon match a video that
        // was already playing or paused before attach.
        this.repeater.setListener(() -> updateProgress());
        if (videoDelegate != null) {
            updateState(videoDelegate.getState(), videoDelegate.getVideo().getId());
        }
    }

    public void removeOnPlayTimeChangeListener() {
        playTimeListener = null;
    }

    public void setOnPlayTimeChangeListener(VideoManager.OnPlayTimeChangeListener listener) {
        playTimeListener = listener;
    }

    public void setOnLandClickListener(VideoManager.IOnLandClickListener onLandClickListener) {
        landClickListener = onLandClickListener;
    }

    /**
     * Leaves controllerChangeListener in place.
     */
    public void setAllListenerNull() {
        landClickListener = null;
        playTimeListener = null;
    }

    public void setOnMediaControllerChangeListener(IPlayer.OnMediaControllerChangeListener mediaController) {
        controllerChangeListener = mediaController;
    }

    /**
     * Unlike applySpeed, always forwards the speed to the delegate and refreshes the label, even
     * when the value is unchanged.
     */
    @SuppressLint("DefaultLocale")
    public void setSpeed(float speed2) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(speed2)}, this, changeQuickRedirect, false, 68134, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        speed = speed2;
        if (videoDelegate != null) {
            videoDelegate.seekToRatio(speed2);
        }
        updateSpeedText();
    }

    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 68136, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // On ACTION_DOWN the gesture's base comes from the thumb, e.g. progress 40 gives 40,000
        // ms, before the event is forwarded.
        if (event.getAction() == MotionEvent.ACTION_DOWN && dragGesture != null) {
            dragGesture.setSeekBase(getProgress() * 1000);
        }
        // Other action types, or a missing gesture, return false without consuming the event.
        if ((event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_MOVE == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) && dragGesture != null) {
            return dragGesture.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68106, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.status) {
            if (videoDelegate != null) {
                onPlayStatusClick(videoDelegate.isPlaying());
            }
        } else if (v.getId() == R.id.media_play_speed) {
            CBASUtil.sendCbasModel(new CbasModel("sphf.beisu"));
            Context context = speedView.getContext();
            // Mode 0 opens the bottom dialog. Mode 1 opens the side popup and hides the bar, which
            // comes back when the popup is dismissed.
            if (screenMode == 0) {
                showSpeedDialog(context);
            } else if (screenMode == 1) {
                showFullScreenSpeedPopup(context);
                hideControlLayout(false);
            }
        } else if (v.getId() == R.id.imageView_landscape && (landClickListener == null || landClickListener.shouldInterceptLandClick())) {
            toggleScreenOrientation();
        }
    }

    @Override
    public void onSingleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        toggleControlLayout();
    }

    @Override
    public void onBindVideoDelegate(@Nullable VideoDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 68114, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null delegate is stored as is, which turns off every method guarded by a videoDelegate
        // check.
        this.videoDelegate = delegate;
        if (delegate != null) {
            // Adopts the delegate's speed rather than pushing the local one, and refreshes the
            // label only when the two differ.
            float curSpeed = speed;
            this.speed = delegate.getProgress();
            if (this.speed != curSpeed) {
                updateSpeedText();
            }
        }
    }

    @Override
    public void updateState(@NonNull ControlsHandler.State state, @Nullable String videoId) {
        if (PatchProxy.proxy(new Object[]{state, videoId}, this, changeQuickRedirect, false, 68123, new Class[]{ControlsHandler.State.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case INIT:
                resetControlLayout();
                return;
            case PREPARING:
                this.repeater.stop();
                return;
            // Seeking and buffering only pause updates and leave the bar as it is.
            case SEEKING:
            case BUFFERING:
                this.repeater.stop();
                return;
            case PLAYING:
                this.repeater.start();
                // Selected means not playing, matching the rule in showControlLayout.
                this.statusView.setSelected(false);
                hideControlLayout(false);
                return;
            case PAUSED:
                this.repeater.stop();
                this.statusView.setSelected(true);
                return;
            case FAIL:
                this.repeater.stop();
                this.statusView.setSelected(true);
                // A failure keeps the controls up so the user can retry with the status button.
                showControlLayout(true);
                return;
            case COMPLETE:
                onPlayComplete();
                return;
            default:
                this.repeater.stop();
                return;
        }
    }

    @Override
    public void showControlLayout(boolean hideLater) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hideLater ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68119, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || videoDelegate == null) {
            return;
        }
        if (controllerChangeListener != null) {
            controllerChangeListener.onControllerVisibilityChanged(true);
        }
        // Cancels any pending delayed hide so a bar just shown is not taken down by an earlier
        // timer.
        removeCallbacks(hideRunnable);
        controlLayoutShowing = true;
        // Refreshes the icon from the delegate, since the state may have changed while the bar was
        // hidden.
        statusView.setSelected(!videoDelegate.isPlaying());
        if (animationWidget != null) {
            animationWidget.setVisible(true);
        }
    }

    @Override
    public void hideControlLayout(boolean hideLater) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hideLater ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68120, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || videoDelegate == null) {
            return;
        }
        // The listener hears false at once, even when the bar itself hides 800 ms later.
        if (controllerChangeListener != null) {
            controllerChangeListener.onControllerVisibilityChanged(false);
        }
        // Removing first keeps at most one delayed hide pending, so repeated calls restart the
        // delay.
        removeCallbacks(hideRunnable);
        if (hideLater) {
            postDelayed(hideRunnable, 800);
        } else {
            animateHideControlLayout();
        }
    }
}

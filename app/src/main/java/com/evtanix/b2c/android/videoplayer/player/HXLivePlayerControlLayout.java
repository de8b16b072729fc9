/*
 * Drives the live-stream control overlay. It inflates the layout named by
 * getVideoPlayerControlLayoutId, wraps the top, bottom and left panels in AnimationWidget
 * instances, and reacts to player state from a bound VideoDelegate. updateState maps each
 * ControlsHandler.State to the status icon's selected flag, a delayed loading indicator and panel
 * visibility. Taps toggle the panels, and the status button sends PAUSE or START through the
 * delegate. show, hide and toggle share the controlsVisible flag, and all three do nothing while
 * no delegate is bound.
 */
package com.evtanix.b2c.android.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.widget.AnimationWidget;
import com.evtanix.b2c.android.videoplayer.ControlsHandler;
import com.evtanix.b2c.android.videoplayer.R;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.evtanix.b2c.android.videoplayer.widget.VideoLoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能描述：直播播放控制界面。
 */

public class HXLivePlayerControlLayout extends BaseControlLayout
        implements View.OnClickListener {

    /** 隐藏View的动画时长 */
    private static final int HIDE_ANIM_DURATION = 300;
    /** 缓冲显示的延时 */
    private static final int BUFFERING_DELAY = 800;
    /** 准备中显示加载的延时 */
    private static final int PREPARING_DELAY = 10;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selected means not playing: PAUSED and FAIL set it, PLAYING clears it, and showControlLayout
     * sets it from !isPlaying().
     */
    private ImageView statusView;
    /**
     * Written only by onBindVideoDelegate. While it is null, showControlLayout, hideControlLayout
     * and status clicks return early.
     */
    @Nullable
    private VideoDelegate videoDelegate;

    /**
     * Created in initView. showTopLayout(false, ...) sets it to null, so later show, hide and INIT
     * calls skip the top panel until showTopLayout(true, ...) rebuilds it.
     */
    @Nullable
    private AnimationWidget topAnimation;
    @Nullable
    private AnimationWidget bottomAnimation;
    @Nullable
    private AnimationWidget leftAnimation;

    /**
     * Records whether showControlLayout or hideControlLayout last ran past its delegate check;
     * toggleControlLayout reads it to pick the opposite action.
     */
    private boolean controlsVisible;

    private VideoLoadingView loadingView;

    /**
     * Posted on loadingView with a delay, so removeCallbacks on that same view cancels a show that
     * has not run yet.
     */
    @NonNull
    private final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48372, new Class[0], void.class).isSupported) {
                return;
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    };

    public HXLivePlayerControlLayout(@NonNull Context context) {
        // Passes null attrs so that both constructors reach initView exactly once.
        this(context, null);
    }

    /**
     * Subclasses override this to swap layouts. It is called from initView during construction,
     * before subclass fields are initialized, so overrides must return a constant.
     */
    @LayoutRes
    public int getVideoPlayerControlLayoutId() {
        return R.layout.layout_fullliveplayer_control;
    }

    public HXLivePlayerControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48358, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Attaches the inflated views to this layout so the findViewById calls below find them.
        // The layout must contain R.id.status and R.id.loading_center, because both are used later
        // without null checks.
        LayoutInflater.from(context).inflate(getVideoPlayerControlLayoutId(), this, true);
        statusView = findViewById(R.id.status);
        loadingView = findViewById(R.id.loading_center);
        controlsVisible = false;
        statusView.setOnClickListener(this);
        // Each panel starts hidden without animation, matching controlsVisible = false.
        if(topAnimation == null){
            topAnimation = new AnimationWidget(findViewById(R.id.top_layout),
                    AnimationWidget.AnimType.TOP);
            topAnimation.setVisible(false);
        }
        if(bottomAnimation == null){
            bottomAnimation = new AnimationWidget(findViewById(R.id.bottom_layout),
                    AnimationWidget.AnimType.BOTTOM);
            bottomAnimation.setVisible(false);
        }
        if(leftAnimation == null){
            leftAnimation = new AnimationWidget(
                    findViewById(R.id.left_layout), AnimationWidget.AnimType.LEFT);
            leftAnimation.setVisible(false);
        }
    }

    /**
     * 重置视频加载相关状态
     */
    private void resetLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48357, new Class[0], void.class).isSupported) {
            return;
        }
        // Cancelling the pending runnable first keeps a delayed show from making the view visible
        // again right after it is hidden here.
        loadingView.removeCallbacks(showLoadingRunnable);
        loadingView.stopAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 48359, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Only the status button is registered with this listener in initView. The delegate's
        // current playing state picks the action.
        if (v.getId() == R.id.status) {
            if (videoDelegate != null)
                onPlayStatusClick(videoDelegate.isPlaying());
        }
    }

    public void onPlayStatusClick(boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{isPlaying ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48360, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (videoDelegate != null) {
            // Tapping while playing sends PAUSE; tapping while paused or failed sends START.
            if (isPlaying) {
                videoDelegate.performAction(ControlsHandler.Action.PAUSE);
            } else {
                videoDelegate.performAction(ControlsHandler.Action.START);
            }
        }
    }

    @Override
    public void onSingleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48367, new Class[0], void.class).isSupported) {
            return;
        }
        toggleControlLayout();
    }

    @Override
    public void onDoubleClick(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 48368, new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        // Double taps toggle the panels the same way single taps do.
        toggleControlLayout();
    }

    @Override
    public void onBindVideoDelegate(@Nullable VideoDelegate delegate) {
        this.videoDelegate = delegate;
    }

    @Override
    public void onAttachedToView(@NonNull View video) {
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 48361, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (videoDelegate != null) {
            // Syncs the overlay with the delegate's current state, so an overlay attached
            // mid-playback shows the right icon, loading indicator and panels at once.
            updateState(videoDelegate.getState(), videoDelegate.getVideo().getId());
        }
    }

    @Override
    public void onDetachedFromView(@NonNull View video) {
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 48362, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Cancels any pending loading show and hides the indicator once the overlay leaves the
        // video view.
        resetLoading();
    }

    @Override
    public void updateState(@NonNull ControlsHandler.State state,
            @Nullable String url) {
        if (PatchProxy.proxy(new Object[]{state, url}, this, changeQuickRedirect, false, 48366, new Class[]{ControlsHandler.State.class, String.class}, void.class).isSupported) {
            return;
        }
        switch (state) {
            case INIT:
                // INIT hides all panels at once without animation and leaves the loading view and
                // status icon as they were.
                controlsVisible = false;
                if(topAnimation != null){
                    topAnimation.setVisible(false);
                }
                if(bottomAnimation != null){
                    bottomAnimation.setVisible(false);
                }
                if(leftAnimation != null){
                    leftAnimation.setVisible(false);
                }
                break;
            case PREPARING:
                // Removing before posting keeps at most one show pending. PREPARING waits 10 ms;
                // BUFFERING and SEEKING wait 800 ms. So a stall that reaches PLAYING within 800 ms
                // is cleared by resetLoading and never shows the indicator.
                loadingView.removeCallbacks(showLoadingRunnable);
                loadingView.postDelayed(showLoadingRunnable, PREPARING_DELAY);
                break;
            case BUFFERING:
            case SEEKING:
                loadingView.removeCallbacks(showLoadingRunnable);
                loadingView.postDelayed(showLoadingRunnable, BUFFERING_DELAY);
                break;
            case PAUSED:
                statusView.setSelected(true);
                resetLoading();
                break;
            case PLAYING:
                resetLoading();
                statusView.setSelected(false);
                // Panels slide out once playback starts.
                hideControlLayout(true);
                break;
            case FAIL:
                resetLoading();
                statusView.setSelected(true);
                // On failure the panels reappear with the status icon selected, so a tap on it
                // sends START.
                showControlLayout(true);
                break;
            default:
                // Any other state only clears the loading indicator.
                resetLoading();
                break;
        }
    }

    private void toggleControlLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48365, new Class[0], void.class).isSupported) {
            return;
        }
        // With no delegate bound, both branches return early, so the toggle has no effect.
        if (controlsVisible) {
            hideControlLayout(false);
        } else {
            showControlLayout(false);
        }
    }

    @Override
    public void hideControlLayout(boolean animated) {
        if (PatchProxy.proxy(new Object[]{animated ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48364, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Returning before controlsVisible is cleared keeps the flag unchanged when no delegate is
        // bound.
        if (videoDelegate == null) return;
        controlsVisible = false;
        // Each panel slides out through animateVisible over HIDE_ANIM_DURATION, 300.
        if (bottomAnimation != null) {
            bottomAnimation.animateVisible(false, HIDE_ANIM_DURATION);
        }
        if (topAnimation != null) {
            topAnimation.animateVisible(false, HIDE_ANIM_DURATION);
        }
        if (leftAnimation != null) {
            leftAnimation.animateVisible(false, HIDE_ANIM_DURATION);
        }
    }

    @Override
    public void showControlLayout(boolean animated) {
        if (PatchProxy.proxy(new Object[]{animated ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48363, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (videoDelegate == null) return;
        controlsVisible = true;
        // Reads the delegate directly, so the icon matches playback at the moment the panels
        // appear. The panels are then shown at once with setVisible rather than animated.
        statusView.setSelected(!videoDelegate.isPlaying());
        if (bottomAnimation != null) {
            bottomAnimation.setVisible(true);
        }
        if (topAnimation != null) {
            topAnimation.setVisible(true);
        }
        if (leftAnimation != null) {
            leftAnimation.setVisible(true);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 48370, new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        int titleId = R.id.vp_title;
        // instanceof is false for a missing view, so a layout without vp_title skips setting the
        // text.
        if (findViewById(titleId) instanceof TextView) {
            ((TextView) findViewById(titleId)).setText(title);
        }
    }

    @Override
    public void showBackIcon(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48371, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        View view = findViewById(R.id.vp_back);
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so a hidden back button takes no space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showTopLayout(boolean alwaysShow, CharSequence title, boolean isShowBack,
            @Nullable View.OnClickListener backClickListener)
    {
        if (PatchProxy.proxy(
                new Object[]{alwaysShow ? (byte) 1 : (byte) 0, title, isShowBack ? (byte) 1 : (byte) 0, backClickListener},
                this, changeQuickRedirect, false, 48369, new Class[]{boolean.class, CharSequence.class, boolean.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Returns before touching the title or back button, so both keep their previous values.
        if (alwaysShow == false) {
            if (topAnimation != null) {
                topAnimation.setVisible(false);
                topAnimation = null;
            }
            return;
        }
        View top_layout = findViewById(R.id.top_layout);
        // A layout without top_layout gets no panel, title or back-button changes.
        if (top_layout == null) {
            return;
        }
        // Rebuilds the widget if an earlier false call dropped it; an existing widget is reused.
        if (topAnimation == null) {
            topAnimation = new AnimationWidget(
                    top_layout, AnimationWidget.AnimType.TOP);
        }
        setTitle(title);
        showBackIcon(isShowBack);
        View view = findViewById(R.id.vp_back);
        if (view != null) {
            // Replaces any earlier listener; passing null clears it.
            view.setOnClickListener(backClickListener);
        }
    }

}

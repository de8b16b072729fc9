/*
 * Abstract FrameLayout base for control overlays that meets HXCommonUIControl and VideoControlCore
 * mostly by forwarding each call to a static helper in VideoControlCoreDefaults or
 * HXCommonUIControlHelper, passing itself first. It holds no state of its own. Subclasses such as
 * HXLivePlayerControlLayout replace the show, hide, title and back-icon methods with their own
 * view logic. Subclasses must also implement showTopLayout, which is not defined here.
 */
package com.evtanix.b2c.android.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.videoplayer.VideoControlCore;
import com.evtanix.b2c.android.videoplayer.VideoControlCoreDefaults;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频播放控制基类
 */
public abstract class BaseControlLayout extends FrameLayout implements HXCommonUIControl,
        VideoControlCore
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns whatever VideoControlCoreDefaults.asView yields for this layout, not necessarily
     * this view itself.
     */
    @Override
    public View getControlView() {
        return VideoControlCoreDefaults.asView(this);
    }

    @Override
    public void dispatchTouchEvent(View v, MotionEvent event) {
        VideoControlCoreDefaults.dispatchTouch(this, v, event);
    }

    @Override
    public boolean suspendEnable() {
        // Fixed at true for every subclass that does not override it.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return VideoControlCoreDefaults.onTouchIntercept(this, v, event);
    }

    @Override
    public void setDuration(long duration) {
         VideoControlCoreDefaults.seekTo(this, duration);
    }

    /**
     * The constructors only forward to FrameLayout and add no setup; inflation happens in
     * subclasses such as HXLivePlayerControlLayout.
     */
    public BaseControlLayout(@NonNull Context context) {
        super(context);
    }

    public BaseControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseControlLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards the animated flag to VideoControlCoreDefaults.setMuted. HXLivePlayerControlLayout
     * overrides this and hideControlLayout with its own panel logic.
     */
    @Override
    public void showControlLayout(boolean animated) {
        VideoControlCoreDefaults.setMuted(this, animated);
    }

    @Override
    public void hideControlLayout(boolean animated) {
        VideoControlCoreDefaults.setControlsVisible(this, animated);
    }

    @Override
    public void onLeftFling() {
        VideoControlCoreDefaults.onAttach(this);
    }

    /**
     * Each HXCommonUIControl setter from here on calls one HXCommonUIControlHelper method, passing
     * this layout and the argument unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        HXCommonUIControlHelper.setTitle(this, title);
    }

    @Override
    public void showBackIcon(boolean visible) {
        HXCommonUIControlHelper.setLoopEnabled(this, visible);
    }

    @Override
    public void setLoop(boolean visible) {
        HXCommonUIControlHelper.setBackIconVisible(this, visible);
    }

    @Override
    public void setProgressBarAlwaysShow(boolean alwaysShow) {
        HXCommonUIControlHelper.setTitleVisible(this, alwaysShow);
    }

    @Override
    public void setTopAlwaysShow(boolean alwaysShow) {
        HXCommonUIControlHelper.setFullscreenEnabled(this, alwaysShow);
    }

    @Override
    public void hideTopLayout() {
        HXCommonUIControlHelper.hideTopLayout(this);
    }
}

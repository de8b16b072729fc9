/*
 * Contract for a custom player control layer. It supplies its own View and is bound to a
 * VideoDelegate. It is told when it is attached to or detached from a parent view, and it receives
 * touches and gestures. It is shown, hidden or updated with a ControlsHandler state and an
 * optional message.
 */
package com.evtanix.b2c.android.videoplayer;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * video控制器
 */
public interface VideoControlCore {
    View getControlView();

    //    自定义控制器和播放器绑定。
    void onBindVideoDelegate(@Nullable VideoDelegate delegate);

    boolean suspendEnable();

    void setDuration(@IntRange(from = 0) long duration);

    void onAttachedToView(@NonNull View parent);

    void onDetachedFromView(@NonNull View parent);

    void dispatchTouchEvent(@NonNull View view, @NonNull MotionEvent event);

    //    隐藏控制器
    void hideControlLayout(boolean isBlankArea);

    //  显示控制器
    void showControlLayout(boolean isBlankArea);

    void onDoubleClick(MotionEvent e);

    void onSingleClick();

    void onLeftFling();

    boolean onTouch(@NonNull View view, @NonNull MotionEvent event);

    void updateState(@NonNull ControlsHandler.State state, @Nullable String message);

}

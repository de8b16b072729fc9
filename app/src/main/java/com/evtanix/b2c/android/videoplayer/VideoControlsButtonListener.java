/*
 * Callbacks a control layer uses to report clicks, back presses, touches, seek bar moves, lock
 * changes, replay and a left fling, and to ask whether controls are visible, playable, full
 * screen, locked or switchable.
 */
package com.evtanix.b2c.android.videoplayer;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface VideoControlsButtonListener {
    boolean onViewClicked(@NonNull View view);

    boolean onBackPressed();

    boolean onTouchEvent(MotionEvent event);

    boolean isControlsVisible();

    void onSeekBarChanged(float progress);

    boolean isPlayable();

    boolean isFullScreen();

    void onLockChanged(boolean locked);

    boolean isLocked();

    boolean isSwitchable();

    boolean onReplay();

    boolean onLeftFling();

}

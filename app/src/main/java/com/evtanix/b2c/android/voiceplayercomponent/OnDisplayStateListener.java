/*
 * Callbacks that report when the player is shown, hidden or closed.
 */
package com.evtanix.b2c.android.voiceplayercomponent;

import androidx.annotation.Keep;

/**
 * 播放器显隐状态回调
 */
@Keep
public interface OnDisplayStateListener {

    void onPlayerClose();

    void onPlayerHide();

    void onPlayerShow();
}

/*
 * Queried by a drag container: whether a touch always drags, whether content is at its top, and
 * scrolling back.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.drag;

import android.view.MotionEvent;

public interface DragContent {
    boolean isAlwaysCanDrag(MotionEvent event);

    boolean isOnTop();

    void scrollToTop(boolean smooth);
}

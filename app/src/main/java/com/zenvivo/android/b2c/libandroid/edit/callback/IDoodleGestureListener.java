/*
 * Callbacks for doodle gesture events: selection changes, touch release, drag start or end,
 * deletion, copy requests and text edits.
 */
package com.zenvivo.android.b2c.libandroid.edit.callback;

import com.zenvivo.android.b2c.libandroid.edit.doodle.BaseDoodle;

public interface IDoodleGestureListener {

    void onSelectionChanged(boolean selected);

    void onDoodleTouchUp();

    void onDragStateChanged(boolean dragStarted);

    void onDoodleDeleted(BaseDoodle doodle);

    void copy();

    void onTextChanged(String text);
}

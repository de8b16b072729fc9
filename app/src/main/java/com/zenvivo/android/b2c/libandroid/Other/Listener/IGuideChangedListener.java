/*
 * Callback pair a guide fires when it appears and when it is removed.
 */
package com.zenvivo.android.b2c.libandroid.Other.Listener;

public interface IGuideChangedListener {

    void show();

    void dismiss(boolean isUser);
}

/*
 * No-op IGuideChangedListener, so callers can extend it and override only the show or dismiss
 * callback they need.
 */
package com.zenvivo.android.b2c.libandroid.Other.Listener;

/**
 * 打开、关闭 事件的监听
 */

public class GuideChangedListenerImpl implements IGuideChangedListener {

    @Override
    public void show() {
    }

    @Override
    public void dismiss(boolean isUser) {
    }
}

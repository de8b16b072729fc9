/*
 * Detects whether the soft keyboard is showing. It watches global layout passes of a view's tree
 * and compares the root view's height with the visible window frame. attach installs at most one
 * listener and detach removes it; in between, each layout pass updates keyboardVisible and calls
 * the registered KeyboardVisibilityListener only when that state flips. The listener can be set or
 * replaced at any time, since the layout callback reads it on every pass.
 */
package com.evtanix.android.voiceassistant.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyboardStatusDetector {
    private static final int KEYBOARD_THRESHOLD_PX = 200;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last known state; it starts false and is kept across detach and attach, so a re-attached
     * detector reports only real changes.
     */
    private boolean keyboardVisible;
    private KeyboardVisibilityListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardStatusDetector() {
        this.keyboardVisible = false;
    }

    public KeyboardStatusDetector attach(final View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 45820, new Class[]{View.class}, KeyboardStatusDetector.class);
        if (result.isSupported) {
            return (KeyboardStatusDetector) result.result;
        }
        // A second attach while already attached does nothing, even for a different view; detach
        // first to move the detector.
        if (this.layoutListener == null) {
            this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45822, new Class[0], void.class).isSupported) {
                        return;
                    }
                    Rect rect = new Rect();
                    view.getWindowVisibleDisplayFrame(rect);
                    // The root height minus the visible frame height is the covered area: a 2000
                    // px root with a 1300 px visible frame gives 700 > 200, so the keyboard counts
                    // as shown, while a 100 px difference does not.
                    if (view.getRootView().getHeight() - (rect.bottom - rect.top) > 200) {
                        if (!KeyboardStatusDetector.this.keyboardVisible) {
                            KeyboardStatusDetector.this.keyboardVisible = true;
                            // The state is updated even without a listener, so a listener set
                            // later gets only subsequent transitions.
                            if (KeyboardStatusDetector.this.listener != null) {
                                KeyboardStatusDetector.this.listener.onKeyBoardVisibilityChanged(true);
                            }
                        }
                    } else if (KeyboardStatusDetector.this.keyboardVisible) {
                        KeyboardStatusDetector.this.keyboardVisible = false;
                        if (KeyboardStatusDetector.this.listener != null) {
                            KeyboardStatusDetector.this.listener.onKeyBoardVisibilityChanged(false);
                        }
                    }
                }
            };
            // The listener fires on every layout pass of the view's tree, which is why the
            // callback compares against the stored state before notifying.
            view.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
        return this;
    }

    public KeyboardStatusDetector detach(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 45821, new Class[]{View.class}, KeyboardStatusDetector.class);
        if (result.isSupported) {
            return (KeyboardStatusDetector) result.result;
        }
        if (this.layoutListener != null) {
            // The view passed here must reach the same ViewTreeObserver as the one given to
            // attach, or the listener stays registered.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            // Clearing the field lets a later attach install a fresh listener.
            this.layoutListener = null;
        }
        return this;
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public interface KeyboardVisibilityListener {
        void onKeyBoardVisibilityChanged(boolean visible);
    }
}

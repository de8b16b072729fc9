/*
 * Keeps a WebView page usable while the soft keyboard is open by resizing the activity's root
 * content view to the visible window height. registerListener finds the first child of
 * android.R.id.content, records the full screen height and attaches a global layout listener. On
 * each layout pass that listener calls adjustLayoutHeight, which measures the visible frame
 * through computeUsableHeight and, when the change is large enough, sets the view's height to it.
 * unregisterListener detaches the listener and restores the view to MATCH_PARENT.
 */
package com.evtanix.hexinuilib.component.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * webview输入软键盘不刷新布局
 */

public class WebViewSoftInputCompact {

    /**
     * When a patch sets this redirect and PatchProxy reports the call as supported, each method
     * returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "WebViewSoftInputCompact";

    /**
     * These are fractions of fullHeight used as thresholds. A change above a quarter counts as
     * keyboard-sized, and the band between a hundredth and a tenth admits smaller adjustments.
     * Changes between a tenth and a quarter, or below a hundredth, are ignored.
     */
    private final int DIVISOR_QUARTER = 4;
    private final int DIVISOR_TENTH = 10;
    private final int DIVISOR_HUNDREDTH = 100;

    /**
     * Holds the screen height given to registerListener; every threshold is derived from it.
     */
    private int fullHeight;
    /**
     * Holds the last height applied to the content view. It starts at fullHeight and changes only
     * when adjustLayoutHeight accepts a change, so a rejected change is measured again against the
     * old value.
     */
    private int previousHeight;
    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Returns 0 when there is no content view, which isKeyboardVisible treats as hidden. On API 19
     * and later it returns the frame's bottom edge, which includes the area above frame.top. Older
     * versions return only the visible span, bottom minus top.
     */
    private int computeUsableHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57472, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (contentView == null) {
            return 0;
        }
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        if (Build.VERSION.SDK_INT >= 19) {
            Log.i(TAG, "computeUsableHeight: bottom=" + frame.bottom + ", top=" + frame.top);
            return frame.bottom;
        } else {
            return frame.bottom - frame.top;
        }
    }

    private void adjustLayoutHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int usableHeight = computeUsableHeight();
        if (usableHeight == previousHeight) {
            return;
        }
        if (contentView == null) {
            return;
        }
        int changeHeight = Math.abs(usableHeight - previousHeight);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // With fullHeight 2000 the limits are 500, 20 and 200. If the keyboard shrinks the frame
        // to 1200, the change of 800 is above 500, so the height becomes 1200. A change of 100
        // falls between 20 and 200 and is also applied. A change of 300 or of 10 is ignored, and
        // previousHeight keeps its value.
        if (changeHeight > fullHeight / DIVISOR_QUARTER ||
                (changeHeight > fullHeight / DIVISOR_HUNDREDTH && changeHeight < fullHeight / DIVISOR_TENTH)) {
            layoutParams.height = usableHeight;
            previousHeight = usableHeight;
            contentView.requestLayout();
        }
    }

    /**
     * The reset is deferred with post, so when this is called on the UI thread the view returns to
     * MATCH_PARENT only after unregisterListener has detached the layout listener.
     */
    private void resetLayoutHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentView != null) {
            contentView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57474, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentView.requestLayout();
                }
            });
        }
    }

    public boolean isListenerRegistered() {
        return layoutListener != null;
    }

    public boolean isKeyboardVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57469, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int usableHeight = computeUsableHeight();
        if (usableHeight == 0) {
            return false;
        }
        // For example, fullHeight 2000 and a usable height of 1200 give a gap of 800, above the
        // quarter of 500, so the keyboard counts as visible; a gap of 400 does not.
        return fullHeight - usableHeight > fullHeight / DIVISOR_QUARTER;
    }

    public void registerListener(Activity activity, int screenHeight) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(screenHeight)}, this, changeQuickRedirect, false, 57467, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or a non-positive height is logged and ignored, which leaves any earlier
        // registration unchanged.
        if (activity == null || screenHeight <= 0) {
            Log.d(TAG, "registerListener: activity=" + activity + ", contentHeight=" + screenHeight);
            return;
        }
        // The first child of android.R.id.content is the activity's own layout, and its height is
        // what adjustLayoutHeight rewrites.
        contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The listener is built and attached only once. A repeat call keeps the existing listener
        // but still updates contentView and both heights below.
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57473, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    adjustLayoutHeight();
                }
            };
            if (contentView != null) {
                ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
            }
        }
        Log.i(TAG, "registerListener: contentHeight=" + screenHeight);
        // Both heights reset to the new screen height, so the next layout pass is compared against
        // the full height.
        fullHeight = screenHeight;
        previousHeight = screenHeight;
    }

    public void unregisterListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetLayoutHeight();
        if (contentView != null) {
            // Below API 16, removeGlobalOnLayoutListener is the name available for the same
            // removal.
            if (Build.VERSION.SDK_INT >= 16) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
        // Clearing the field lets a later registerListener create and attach a fresh listener, and
        // makes isListenerRegistered return false.
        layoutListener = null;
    }
}

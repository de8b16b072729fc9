/*
 * Routes UI controllers to one of two displayers by kind: legacy controllers go to the legacy
 * displayer after the fragment displayer's current page is detached, and all others go to the
 * fragment displayer. Any exception raised while switching is caught, written to the Android log
 * and passed with its stack trace to a debug log call, so switchController never lets it
 * propagate. Hiding a controller is not supported here.
 */
package com.evtanix.router.frame;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于Activity下的UIController显示
 *
 */
public final class SupportDisplayer implements UIDisplayer {
    public static   ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ViewGroup container;
    @NonNull
    private final FragmentDisplayer fragmentDisplayer;
    @NonNull
    private final UIDisplayer legacyDisplayer;
    @NonNull
    private static final String TAG = "SupportDisplayer";

    public SupportDisplayer(@NonNull ViewGroup container, @NonNull final FragmentDisplayer fragmentDisplayer,
                            @NonNull final UIDisplayer legacyDisplayer) {
        this.container = container;
        this.fragmentDisplayer = fragmentDisplayer;
        this.legacyDisplayer = legacyDisplayer;
    }

    @Override
    public void switchController(final UIController controller, UIController lastController, int animationType) {
        if (PatchProxy.proxy(new Object[]{controller, lastController, new Integer(animationType)}, this, changeQuickRedirect, false, 109927, new Class[]{UIController.class, UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null controller fails here and lands in the catch below like any other failure.
            if (controller.isLegacy()) {
                fragmentDisplayer.detachCurrent();
                legacyDisplayer.switchController(controller, lastController, animationType);
            } else {
                // Only when the fragment displayer keeps views and the previous controller was
                // legacy is that controller's root view removed from its parent first; a null root
                // view or a parent that is not a ViewGroup skips the removal.
                if (fragmentDisplayer.shouldKeepViews() && lastController != null && lastController.isLegacy()) {
                    final View rootView = lastController.getRootView();
                    final ViewParent parent = rootView == null ? null : rootView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(rootView);
                    }
                }
                fragmentDisplayer.switchController(controller, lastController, animationType);
            }
        } catch (Exception e) {
            Log.e(TAG, "Fail to show uiController:" + controller, e);
            logShowFailure(e);
        }
    }

    private void logShowFailure(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 109929, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // Joins the stack frames one per line, then sends the message and frames under the "AM_UI"
        // tag through ElkLogUploadManager.logDebug.
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stackTrace = e.getStackTrace();
        for (StackTraceElement element : stackTrace) {
            stringBuilder.append(element.toString());
            stringBuilder.append("\n");
        }
        ElkLogUploadManager.logDebug("AM_UI", "SupportDisplayer: show fragment page failed. error msg = " + e.getMessage()
                + ", trace = " + stringBuilder);
    }

    @Override
    public void hideController(final UIController dialog) {
        // Throws UnsupportedOperationException for every call the patch proxy does not handle.
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 109928, new Class[]{UIController.class}, Void.TYPE).isSupported) {
            throw new UnsupportedOperationException();
        }
    }

}

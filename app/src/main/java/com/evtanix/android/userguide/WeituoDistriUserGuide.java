/*
 * Holds a guide whose constructor, showGuide and hideGuide all do nothing, so creating it or
 * calling either method leaves the passed context and view untouched.
 */
package com.evtanix.android.userguide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

public class WeituoDistriUserGuide {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeituoDistriUserGuide(@NonNull Context context, @NonNull View adFenshiView) {
        // do nothing
    }

    public void showGuide() {
        // do nothing
    }

    public void hideGuide() {
        // do nothing
    }
}

/*
 * Stand-in for the Hummer SDK's page performance detector (didi; no registry serves the SDK). It
 * is in app/ because it hands on the app's HummerRenderInfo. It passes render results and script
 * errors to the upload service while enabled, and checks for a white screen when the page is
 * taken off the window: a page that was laid out but shows no visible child is a white screen.
 */
package com.didi.hummer.apm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.HummerBusinessBaseInfo;
import com.didi.hummer.HummerJsException;
import com.didi.hummer.HummerRenderInfo;

public class HummerPerfDetector {

    @NonNull
    private final IHummerUploadService uploadService;
    private boolean enabled;
    @Nullable
    private HummerBusinessBaseInfo baseInfo;
    private boolean rendered;

    public HummerPerfDetector(@NonNull Context context, @NonNull IHummerUploadService uploadService) {
        this.uploadService = uploadService;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onAttach(@NonNull View view, @NonNull HummerBusinessBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void onDetach(@NonNull View view) {
        if (!enabled || !rendered || baseInfo == null) {
            return;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            uploadService.uploadWhiteScreenCheckResult(new HummerWhiteScreenInfo(baseInfo,
                    HummerWhiteScreenInfo.RESULT_NOT_MEASURED, "page was not laid out"));
        } else if (!hasVisibleContent(view)) {
            uploadService.uploadWhiteScreenCheckResult(new HummerWhiteScreenInfo(baseInfo,
                    HummerWhiteScreenInfo.RESULT_WHITE_SCREEN, "page shows no content"));
        }
    }

    public void onJsException(@NonNull View view, @NonNull HummerJsException exception) {
        if (enabled) {
            uploadService.uploadJsException(exception);
        }
    }

    public void onRenderFinish(@NonNull View view, @NonNull HummerRenderInfo renderInfo) {
        rendered = true;
        if (enabled) {
            uploadService.uploadRenderResult(renderInfo);
        }
    }

    private static boolean hasVisibleContent(View view) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0) {
                return true;
            }
        }
        return false;
    }
}

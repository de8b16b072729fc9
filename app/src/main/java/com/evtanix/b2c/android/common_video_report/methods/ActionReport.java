package com.evtanix.b2c.android.common_video_report.methods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementations receive each user action. Only action is required. The other three values may be
 * null, and implementations must accept that.
 */
public interface ActionReport {

    /**
     * @param action :user operator
     * @param targetId :target id
     * @param lastCurPage :last page name
     * @param obj :extra
     */
    void userActionReport(@NonNull String action, @Nullable String targetId, @Nullable String lastCurPage, @Nullable String obj);

}

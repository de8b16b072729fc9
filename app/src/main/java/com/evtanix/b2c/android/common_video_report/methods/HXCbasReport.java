package com.evtanix.b2c.android.common_video_report.methods;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Implementations receive each cbas report: its type, the page id and optional extras.
 */
public interface HXCbasReport {

    void cbasReport(int type, String pageid, @Nullable Map<String, Object> extMap);
}

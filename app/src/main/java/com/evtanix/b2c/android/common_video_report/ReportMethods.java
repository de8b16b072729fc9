/*
 * Supplies the three report channels. ReportEngine wraps each one in a proxy, and MethodBuilder's
 * version fills missing channels with logging stubs before returning them.
 */
package com.evtanix.b2c.android.common_video_report;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_report.methods.ActionReport;
import com.evtanix.b2c.android.common_video_report.methods.Elk;
import com.evtanix.b2c.android.common_video_report.methods.HXCbasReport;

public interface ReportMethods {
    /**
     * elk 日志上报
     */
    @Nullable
    Elk getElk();

    /**
     * HXCbas 日志上报
     */
    @Nullable
    HXCbasReport getHXCbasReport();

    /**
     * 用户点击/曝光等
     */
    @Nullable
    ActionReport getActionReport();
}

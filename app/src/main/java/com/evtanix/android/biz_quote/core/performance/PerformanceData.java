/*
 * Immutable pair of an fps reading and a first-frame load time, created per sample and handed to
 * PerformanceDataRepository.report, whose log line prints it through toString.
 */
package com.evtanix.android.biz_quote.core.performance;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PerformanceData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final long fps;
    private final long firstFrameLoadTime;

    public PerformanceData(long fps, long firstFrameLoadTime) {
        this.fps = fps;
        this.firstFrameLoadTime = firstFrameLoadTime;
    }

    public long getFirstFrameLoadTime() {
        return firstFrameLoadTime;
    }

    public long getFps() {
        return fps;
    }

    @NonNull
    @Override
    public String toString() {
        // When PatchProxy reports that a patch handles this method, the patch's string is returned
        // instead of the one built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13040, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "PerformanceData{" +
                "fps=" + fps +
                ", firstFrameLoadTime=" + firstFrameLoadTime +
                '}';
    }
}

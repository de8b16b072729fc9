/*
 * Wraps an Elk so both of its report calls take the same path. The patch hook may take over and
 * end the call; otherwise the arguments are logged at debug level and forwarded unchanged to the
 * wrapped target when it is non-null. Passing a null target to the constructor turns the proxy
 * into a log-only sink.
 */
package com.evtanix.b2c.android.common_video_report.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_report.ReportLog;
import com.evtanix.b2c.android.common_video_report.methods.Elk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElkProxy extends BaseProxy<Elk> implements Elk {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ElkProxy(Elk target) {
        super(target);
    }

    @Override
    public void videoActionReport(@NonNull String businessType, @NonNull String action,
                                  @NonNull String videoTime,
                                  @NonNull String videoId, long playTime, long videoTimes, String videoType) {
        // The two long values are autoboxed into the argument array, while the type array lists
        // long.class, so the hook sees the declared primitive signature.
        if (PatchProxy.proxy(new Object[]{businessType, action, videoTime, videoId, playTime, videoTimes, videoType},
                this, changeQuickRedirect, false, 47748,
                new Class[]{String.class, String.class, String.class, String.class, long.class, long.class,
                        String.class}, void.class).isSupported) {
            return;
        }
        ReportLog.getLogger().d(getClass().getSimpleName(), "onVideoActionReport bt={} action={} videoId={} "
                        +
                        "videoType ={} actionDuration={} playTime={}"
                , businessType, action, videoTime, videoId, playTime, videoTimes);
        // The target is read twice, but it is final in BaseProxy, so both reads return the same
        // object.
        if (getTarget() != null) {
            getTarget().videoActionReport(businessType, action, videoTime, videoId, playTime, videoTimes, videoType);
        }
    }

    @Override
    public void apiFailedReport(@NonNull String businessType, @NonNull String url, @NonNull String content,
                                @NonNull String errorCode, @Nullable String exceptionText) {
        if (PatchProxy.proxy(new Object[]{businessType, url, content, errorCode, exceptionText}, this,
                changeQuickRedirect, false, 47749,
                new Class[]{String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // exceptionText is nullable and is handed to the logger and to the target as is, with no
        // default put in its place.
        ReportLog.getLogger().d(getClass().getSimpleName(), "onApiFailedReport bt={} apiKey={} " +
                        "videoId={} videoType ={} ext={}"
                , businessType, url, content, errorCode, exceptionText);
        if (getTarget() != null) {
            getTarget().apiFailedReport(businessType, url, content, errorCode, exceptionText);
        }
    }
}

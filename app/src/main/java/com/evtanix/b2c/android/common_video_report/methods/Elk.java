/*
 * Declares two report callbacks: a video action with business type, action, times, video id and
 * type, and a failed API call with url, content, error code and optional exception text.
 */
package com.evtanix.b2c.android.common_video_report.methods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Elk {

    void videoActionReport(@NonNull String businessType, @NonNull String musicVideoAction, @NonNull String videoTime,
                           @NonNull String videoId, long playTime, long videoTimes, String videoType);


    void apiFailedReport(@NonNull String businessType, @NonNull String url, @NonNull String content,
                         @NonNull String errorCode, @Nullable String exceptionText);
}

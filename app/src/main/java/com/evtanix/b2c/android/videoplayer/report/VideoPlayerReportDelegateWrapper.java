/*
 * Wraps an optional VideoPlayerReportDelegate so callers can invoke it without null checks. Each
 * callback first hands its arguments to PatchProxy.proxy with the static changeQuickRedirect; if
 * that reports the call as supported, its boxed Boolean is returned as is. Otherwise the call goes
 * to the delegate stored by setDelegate. With no delegate the result is false, meaning not
 * handled, so a caller such as VideoPlayerReportHelper goes on with its own reporting.
 */
package com.evtanix.b2c.android.videoplayer.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videoplayer.Video;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *<pre>
 * 视频模块数据上报代理回调
 * </pre>
 */
public class VideoPlayerReportDelegateWrapper implements VideoPlayerReportDelegate {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class to decide
     * whether a method body is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setDelegate is called; setting it back to null makes every callback return false
     * again.
     */
    private VideoPlayerReportDelegate delegate;

    @Override
    public boolean onPlayUrl(@NonNull Context context,
                             @NonNull Video video, long quality, String url) {
        // Arguments are boxed into an Object array alongside a Class array of the declared
        // parameter types, and Boolean.TYPE names the expected return type, so a redirected result
        // can be cast to Boolean below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, video, new Long(quality), url}, this,
                changeQuickRedirect, false, 48448, new Class[]{Context.class, Video.class,
                        long.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The short-circuit && yields false without any call when no delegate is set; otherwise
        // the delegate's answer is passed back unchanged, e.g. true makes VideoPlayerReportHelper
        // skip its default report.
        return delegate != null && delegate.onPlayUrl(context, video, quality, url);
    }

    @Override
    public boolean onPlayProgress(@NonNull Context context,
                                  @NonNull Video video, long seekTime, long totalTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, video, new Long(seekTime),
                new Long(totalTime)}, this, changeQuickRedirect, false, 48452, new Class[]{Context.class,
                Video.class, long.class, long.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same routing as onPlayUrl: progress events reach the delegate only when one is set.
        return delegate != null && delegate.onPlayProgress(context, video, seekTime, totalTime);
    }

    @Override
    public boolean onPlayStop(@NonNull Context context,
                              @NonNull Video video, long seekTime, long totalTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, video, new Long(seekTime),
                new Long(totalTime)}, this, changeQuickRedirect, false, 48450, new Class[]{Context.class,
                Video.class, long.class, long.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return delegate != null && delegate.onPlayStop(context, video, seekTime, totalTime);
    }

    @Override
    public boolean onPlayPause(@NonNull Context context,
                               @NonNull Video video, long seekTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, video, new Long(seekTime)}, this,
                changeQuickRedirect, false, 48449, new Class[]{Context.class, Video.class,
                        long.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Pause carries no totalTime, matching the interface signature.
        return delegate != null && delegate.onPlayPause(context, video, seekTime);
    }

    @Override
    public boolean onPlayResume(@NonNull Context context,
                                @NonNull Video video, long seekTime, long totalTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, video, new Long(seekTime),
                new Long(totalTime)}, this, changeQuickRedirect, false, 48451, new Class[]{Context.class,
                Video.class, long.class, long.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return delegate != null && delegate.onPlayResume(context, video, seekTime, totalTime);
    }

    public VideoPlayerReportDelegate getDelegate() {
        return delegate;
    }

    /**
     * Takes effect on the next callback; passing null turns every callback into a plain return of
     * false.
     */
    public void setDelegate(VideoPlayerReportDelegate delegate) {
        this.delegate = delegate;
    }
}

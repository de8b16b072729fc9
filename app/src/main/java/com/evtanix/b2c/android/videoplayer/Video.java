/*
 * Holds one playable video's cache id, url, play type, size and duration, and is Serializable so
 * it can be passed or stored as a whole. Every constructor leaves a non-empty id: when no id is
 * given, or the given one is null or empty, the id becomes ID_DEFAULT followed by the encoded url.
 * getVideoType repairs a null type to NORMAL, and getBusinessType and getVideoTypeName build on
 * it. Methods that call PatchProxy return the patch's result whenever it reports isSupported, and
 * skip their own body.
 */
package com.evtanix.b2c.android.videoplayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.Base64Utils;
import com.evtanix.b2c.android.common_video_report.ReportEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 视频信息：id，url，播放类型，宽高与时长。
 */
public class Video implements Serializable {
    /**
     * Fixed so Java serialization does not derive the version from the class layout; changing it
     * makes data serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 4067591653337213003L;

    /**
     * Prefix for ids derived from the url when no usable id is given.
     */
    public static final String ID_DEFAULT = "id_default";
    /**
     * Hook handed to PatchProxy.proxy; when the returned result reports isSupported, the calling
     * method returns that value instead of running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private String id;// 缓存的key

    @NonNull
    private String url;

    // 宽、高、时长
    private int width, height;
    private long duration;

    public enum VideoType {
        NORMAL,
        LIVE,
        REPLAY;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 播放器类型
     */
    private VideoType videoType;

    public Video(@NonNull String id, @NonNull VideoType videoType, long duration, @NonNull String url, int width, int height) {
        this.id = id;
        this.videoType = videoType;
        this.duration = duration;
        this.url = url;
        this.width = width;
        this.height = height;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the url-derived
        // id.
        if (TextUtils.isEmpty(id)) {
            this.id = ID_DEFAULT + Base64Utils.encode(url);
        }
    }

    /**
     * Width, height and duration stay at 0 here, and the type is fixed to NORMAL; use the setters
     * if the real values are known.
     */
    public Video(@NonNull String id, @NonNull String url) {
        this.id = id;
        this.videoType = VideoType.NORMAL;
        this.url = url;
        if (TextUtils.isEmpty(id)) {
            this.id = ID_DEFAULT + Base64Utils.encode(url);
        }
    }

    /**
     * The id is always derived from the url here, so any id the caller may have is ignored and the
     * id depends only on the url.
     */
    public Video(@NonNull VideoType videoType, long duration, @NonNull String url, int width, int height) {
        this.id = ID_DEFAULT + Base64Utils.encode(url);
        this.videoType = videoType;
        this.duration = duration;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Video(long duration, @NonNull String url, int width, int height) {
        this.id = ID_DEFAULT + Base64Utils.encode(url);
        this.videoType = VideoType.NORMAL;
        this.duration = duration;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @NonNull
    public ReportEngine.BusinessType getBusinessType() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48218, new Class[0], ReportEngine.BusinessType.class);
        if (result.isSupported) {
            return (ReportEngine.BusinessType) result.result;
        }

        // LIVE and REPLAY both report as LIVE business and NORMAL as VIDEO; getVideoType never
        // returns null, so the switch never sees null.
        switch (getVideoType()) {
            case LIVE:
            case REPLAY:
                return ReportEngine.BusinessType.LIVE;
            case NORMAL:
                return ReportEngine.BusinessType.VIDEO;
            default:
                return ReportEngine.BusinessType.ANY;
        }
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48216, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Concatenating "" turns a null url into the string "null", so the method keeps its
        // @NonNull promise even if url was left null.
        return url + "";
    }

    @NonNull
    public VideoType getVideoType() {
        // Writes NORMAL back into the field, so a null from setVideoType(null) or from a
        // constructor is repaired once and later reads see NORMAL.
        if (videoType == null) {
            // 保证不会抛出NPE异常
            videoType = VideoType.NORMAL;
        }
        return videoType;
    }

    public String getVideoTypeName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48217, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Returns the enum constant's name, e.g. "REPLAY".
        return getVideoType().name();
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * No fallback here: an empty id set later is kept as is, unlike in the constructors.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    /**
     * Changing the url does not regenerate a url-derived id, so such an id keeps reflecting the
     * old url.
     */
    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public void setVideoType(@NonNull VideoType videoType) {
        this.videoType = videoType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48219, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Reads the videoType field directly, so it can print null where getVideoType would report
        // NORMAL; width, height and duration are left out.
        return "Video{" +
                "id='" + id + '\'' +
                ", videoType=" + videoType +
                ", url='" + url + '\'' +
                '}';
    }
}

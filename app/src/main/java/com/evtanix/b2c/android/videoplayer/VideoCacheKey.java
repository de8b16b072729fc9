/*
 * Pairs a Video with a bit set of flags to form the key under which cached playback is looked up;
 * keys can only be built through the static of factory, because the constructor is private.
 * Equality and hash use only the video's id and url, so keys for the same video with different
 * flags, sizes or types match each other.
 */
package com.evtanix.b2c.android.videoplayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * 视频缓存的实际key。
 */
public class VideoCacheKey {
    /**
     * Single-bit flags that can be ORed together into flags, e.g. FLAG_ONE | FLAG_TWO is 3.
     */
    static final int FLAG_ONE = 1;
    static final int FLAG_TWO = 1 << 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Video is held by reference; changing its id or url after the key is put into a hash
     * collection changes hashCode, and the key can no longer be found.
     */
    @NonNull
    public final Video video;
    public final int flags;

    // 创建缓存key的统一入口
    @NonNull
    static VideoCacheKey of(@NonNull Video video, int flags) {

        // Static method, so PatchProxy is given null in place of an instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video, new Integer(flags)}, null, changeQuickRedirect, true, 48222, new Class[]{Video.class, Integer.TYPE}, VideoCacheKey.class);
        if (result.isSupported) {
            return (VideoCacheKey) result.result;
        }

        return new VideoCacheKey(video, flags);
    }

    private VideoCacheKey(@NonNull Video video, int flags) {
        this.video = video;
        this.flags = flags;
    }

    public boolean hasFlag(int flag) {
        // True only if every bit of flag is set: with flags 3, FLAG_TWO gives 3 & 2 = 2, true;
        // with flags 1 it gives 1 & 2 = 0, false. A flag of 0 always matches.
        return (flags & flag) == flag;
    }

    @Override
    public String toString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48223, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "VideoCacheKey{" +
                "video=" + video +
                '}';
    }

    @Override
    public boolean equals(Object o) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 48224, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoCacheKey that = (VideoCacheKey) o;
        // 判断是否是相同视频，用于缓存判断命中，使url与ID完全相同才算作相同视频。
        return TextUtils.equals(video.getId(), that.video.getId()) && TextUtils.equals(video.getUrl(), that.video.getUrl());
    }

    @Override
    public int hashCode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48225, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // Hashes the same two values that equals compares, so equal keys always get equal hashes.
        return Objects.hash(video.getId(), video.getUrl());
    }
}

/*
 * Keeps process-wide debug switches for the video and live screens: one local-test boolean per
 * area, plus one int bitmask per area in which each bit position gates one feature.
 * setVideoFeature and setLiveFeature change a single bit by position, and each isVideo…/isLive…
 * getter reads one fixed position, so a position must mean the same feature for every caller of
 * the setters and for its getter. getInstance creates the single instance lazily, after the Robust
 * PatchProxy hook declines the call.
 */
package com.evtanix.b2c.android.common_video_lib.debug;

import android.annotation.SuppressLint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DebugManager {
    /**
     * 0x3FFFFFFF sets bits 0 through 29 and leaves bit 30 and the sign bit clear, so both masks
     * start as positive values with every position the getters read (at most bit 12) turned on.
     */
    private static int MAX_FLAGS = 0x3FFFFFFF;

    @SuppressLint("StaticFieldLeak")
    private static DebugManager instance;

    /**
     * These are kept apart from the bitmasks: DebugTools writes them from row 0 of each feature
     * dialog, and they change no feature bit.
     */
    private boolean videoLocalTestEnabled;
    private boolean liveLocalTestEnabled;

    // 每一位对应一个功能开关，默认全部打开
    private int videoFeatureFlags = MAX_FLAGS;
    private int liveFeatureFlags = MAX_FLAGS;

    /**
     * The method is synchronized on the class, so concurrent first calls cannot create two
     * instances, and every later call returns the same object.
     */
    public synchronized static DebugManager getInstance() {
        // When the Robust hook reports the call as supported, its result is returned in place of
        // the lazily created instance.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46861, new Class[0], DebugManager.class);
        if (patchProxyResult.isSupported) {
            return (DebugManager) patchProxyResult.result;
        }
        if (instance == null) instance = new DebugManager();
        return instance;
    }

    public boolean isVideoLocalTestEnabled() {
        return videoLocalTestEnabled;
    }

    public boolean isLiveLocalTestEnabled() {
        return liveLocalTestEnabled;
    }

    public void setVideoLocalTestEnabled(boolean local_server_enable) {
        this.videoLocalTestEnabled = local_server_enable;
    }

    public void setLiveLocalTestEnabled(boolean local_server_enable) {
        this.liveLocalTestEnabled = local_server_enable;
    }

    /**
     * Bit pos is set by OR or cleared by AND-NOT, so other bits are untouched whatever the
     * current value of bit pos. For example, clearing bit 3
     * of 0x3FFFFFFF gives 0x3FFFFFF7. pos must be between 0 and 30 to stay within a positive int.
     */
    public void setVideoFeature(int pos, boolean enabled) {
        if (enabled) videoFeatureFlags |= 1 << pos;
        else videoFeatureFlags &= ~(1 << pos);
    }

    /**
     * Same bit operations and precondition as setVideoFeature, applied to liveFeatureFlags.
     */
    public void setLiveFeature(int pos, boolean enabled) {
        if (enabled) liveFeatureFlags |= 1 << pos;
        else liveFeatureFlags &= ~(1 << pos);
    }

    /**
     * Video bit positions are 0 swipe, 1 follow button, 2 more videos, 3 popup, 4 lottery, 5 live
     * operation position, 6 reward, 7 end-page recommend, 8 robot and 9 danmaku link; the getters
     * below are not in bit order.
     */
    public boolean isVideoSwipeEnabled() {
        return ((videoFeatureFlags >> 0) & 1) == 1;
    }

    public boolean isVideoDanmakuLinkEnabled() {
        return ((videoFeatureFlags >> 9) & 1) == 1;
    }

    public boolean isVideoEndPageRecommendEnabled() {
        return ((videoFeatureFlags >> 7) & 1) == 1;
    }

    public boolean isVideoFollowButtonEnabled() {
        return ((videoFeatureFlags >> 1) & 1) == 1;
    }

    public boolean isVideoLotteryEnabled() {
        return ((videoFeatureFlags >> 4) & 1) == 1;
    }

    public boolean isVideoMoreVideosEnabled() {
        return ((videoFeatureFlags >> 2) & 1) == 1;
    }

    public boolean isVideoRewardEnabled() {
        return ((videoFeatureFlags >> 6) & 1) == 1;
    }

    public boolean isVideoRobotEnabled() {
        return ((videoFeatureFlags >> 8) & 1) == 1;
    }

    public boolean isVideoLiveOperationPositionEnabled() {
        return ((videoFeatureFlags >> 5) & 1) == 1;
    }

    public boolean isVideoPopupEnabled() {
        return ((videoFeatureFlags >> 3) & 1) == 1;
    }

    /**
     * Live bit positions are 0 swipe, 1 follow button, 2 publish, 3 ad cart, 4 fund tag, 5 stock
     * tag, 6 theme tag, 7 video status, 8 graphic status, 9 collection, 10 interleave, 11 global
     * operation and 12 big V.
     */
    public boolean isLiveVideoInterleaveEnabled() {
        return ((liveFeatureFlags >> 10) & 1) == 1;
    }

    public boolean isLiveSwipeEnabled() {
        // A shift by zero leaves the value unchanged in either direction, so this reads bit 0 just
        // as the other getters read their positions.
        return ((liveFeatureFlags << 0) & 1) == 1;
    }

    public boolean isLiveAdCartEnabled() {
        return ((liveFeatureFlags >> 3) & 1) == 1;
    }

    public boolean isLiveCollectionEnabled() {
        return ((liveFeatureFlags >> 9) & 1) == 1;
    }

    public boolean isLiveFollowButtonEnabled() {
        return ((liveFeatureFlags >> 1) & 1) == 1;
    }

    public boolean isLiveFundTagEnabled() {
        return ((liveFeatureFlags >> 4) & 1) == 1;
    }

    public boolean isLiveGlobalOperationEnabled() {
        return ((liveFeatureFlags >> 11) & 1) == 1;
    }

    public boolean isLiveVideoStatusEnabled() {
        return ((liveFeatureFlags >> 7) & 1) == 1;
    }

    public boolean isLiveGraphicStatusEnabled() {
        return ((liveFeatureFlags >> 8) & 1) == 1;
    }

    public boolean isLivePublishEnabled() {
        return ((liveFeatureFlags >> 2) & 1) == 1;
    }

    public boolean isLiveStockTagEnabled() {
        return ((liveFeatureFlags >> 5) & 1) == 1;
    }

    public boolean isLiveThemeTagEnabled() {
        return ((liveFeatureFlags >> 6) & 1) == 1;
    }

    public boolean isLiveBigVEnabled() {
        return ((liveFeatureFlags >> 12) & 1) == 1;
    }

    /**
     * Returns the raw mask, for example 0x3FFFFFFF before any change, or 0x3FFFFFFE after
     * setVideoFeature(0, false).
     */
    public int getVideoFeatureFlags() {
        return videoFeatureFlags;
    }

    public int getLiveFeatureFlags() {
        return liveFeatureFlags;
    }

    /**
     * The Robust hook handed to PatchProxy.proxy in getInstance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

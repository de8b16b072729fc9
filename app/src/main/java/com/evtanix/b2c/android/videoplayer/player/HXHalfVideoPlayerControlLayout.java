/*
 * Half-screen variant of HXVideoPlayerControlLayout. It overrides only
 * getVideoPlayerControlLayoutId to supply its own layout resource. The constructors pass straight
 * through, and all other behavior is inherited.
 */
package com.evtanix.b2c.android.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.videoplayer.R;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述：半屏视频播放控制界面
 */
public class HXHalfVideoPlayerControlLayout extends HXVideoPlayerControlLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getVideoPlayerControlLayoutId() {
        return R.layout.layout_half_videoplayer_control;
    }

    public HXHalfVideoPlayerControlLayout(@NonNull Context context) {
        super(context);
    }

    public HXHalfVideoPlayerControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}

/*
 * Half-screen live controls: everything is inherited from HXLivePlayerControlLayout except the
 * inflated layout. getVideoPlayerControlLayoutId runs from the superclass constructor before this
 * class is initialized, so it returns a constant resource id.
 */
package com.evtanix.b2c.android.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.videoplayer.R;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述：半屏直播播放控制界面
 */
public class HXHalfLivePlayerControlLayout extends HXLivePlayerControlLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getVideoPlayerControlLayoutId() {
        return R.layout.layout_half_liveplayer_control;
    }

    public HXHalfLivePlayerControlLayout(@NonNull Context context) {
        super(context);
    }

    public HXHalfLivePlayerControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}

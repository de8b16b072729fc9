package com.evtanix.b2c.android.videoplayer.player;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * 功能描述：直播和视频控制界面的通用协议。
 */

public interface HXCommonUIControl {

    /**
     * 为控制层上层布局设置名字
     * @param title 节目名字
     */
    void setTitle(CharSequence title);

    /**
     * @param visible 控制层上层布局是否显示返回按钮
     */
    void showBackIcon(boolean visible);

    /**
     * 显示或移除控制层上层布局，并设置标题、返回按钮及其点击监听
     */
    void showTopLayout(boolean visible,CharSequence title,boolean isShowBack, @Nullable View.OnClickListener backClickListener);

    /**
     * Hides the top area of the control layer.
     */
    void hideTopLayout();

    /**
     * @param visible 控制层底层布局是否显示循环播放按钮
     */
    void setLoop(boolean visible);

    /**
     * @param alwaysShow 控制层底层布局是否总显示
     */
    void setProgressBarAlwaysShow(boolean alwaysShow);

    /**
     * @param alwaysShow 控制层上层布局是否总显示
     */
    void setTopAlwaysShow(boolean alwaysShow);
}

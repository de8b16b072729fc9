/*
 * Static UI frame helpers; handleContainerRemove accepts a container and does nothing with it.
 */
package com.evtanix.android.biz_frame.uiframe;

/**
 * @describe：ui 框架工具类
 */

public final class UiFrameUtils {

    public static void handleContainerRemove(ComponentContainer container) {
        // 空实现
    }

}

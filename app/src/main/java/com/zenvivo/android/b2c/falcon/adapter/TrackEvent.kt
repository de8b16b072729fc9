/*
 * Lists the tracking events for a popup and its bottom sheet, and each event can report itself to
 * the tracking adapter in the app config.
 */
package com.zenvivo.android.b2c.falcon.adapter

import com.zenvivo.android.b2c.falcon.main.Falcon
import com.zenvivo.android.b2c.falcon.main.FalconAppContext

/**
 * Describe: 埋点事件枚举
 */
enum class TrackEvent {

    ON_SHOW, // 弹窗展示
    ON_CLICK_MORE, // 点击更多，后续弹出底部弹窗，同样下标的点击事件
    ON_CLICK_CANCEL, // 点击底部弹窗的取消按钮
    ON_CLICK_CLOSE, // 点击"减号退出"按钮
    ON_CLICK_REMOVE, // 点击底部弹窗的"删除"按钮
    ON_CLICK_ADD; // 点击底部弹窗的"添加"按钮

    /**
     * Sends this event with the current app id, and does nothing when there is no app config or no
     * tracking adapter.
     */
    fun track() {
        Falcon.appConfig?.let {
            it.trackEventAdapter?.onTrackEvent(
                FalconAppContext.sharedInstance.config?.appId, this
            )
        }
    }

}

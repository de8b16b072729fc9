/*
 * Holds a capture or pick result: an optional path, a type defaulting to TYPE_VIDEO, and a cancel
 * flag.
 */
package com.evtanix.hexinuilib.component.imageselect

class CameraBackBean(var path: String? = null, var type: Int = TYPE_VIDEO) {
    /**
     * 是否为图片
     * @return
     */
    val isPhoto: Boolean
        get() = type == TYPE_PHOTO

    /**
     * 拍照/选图被取消（CameraHelper 以结果码 1 报取消）
     */
    var isCanceled: Boolean = false

    companion object {
        const val TYPE_VIDEO = 0
        const val TYPE_PHOTO = 1
    }
}

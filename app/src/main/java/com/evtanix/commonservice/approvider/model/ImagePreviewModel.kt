/*
 * Mutable settings holder for an image preview; every field has a default, and the callback
 * receives a position and a type.
 */
package com.evtanix.commonservice.approvider.model

class ImagePreviewModel {
    var title: String? = null
    var imageUrls: Array<String>? = null
    var thumbnailUrls: Array<String>? = null
    var selectedIndex = 0
    var enabled = true
    var callback: ActionCallback? = null

    interface ActionCallback {
        fun onAction(position: Int, type: Int)
    }

    companion object {
        //默认参数
        const val DEFAULT_PREVIEW_MODE = 1
    }
}

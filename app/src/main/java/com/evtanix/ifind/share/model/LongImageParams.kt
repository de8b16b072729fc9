/*
 * Mutable holder for long-image settings: path, pixel size, page count, quality and description.
 */
package com.evtanix.ifind.share.model

// 长图参数
class LongImageParams {
    var imagePath: String? = null
    var imageWidth = 0
    var imageHeight = 0
    var pageCount = 0

    var quality = 0

    var description: String? = null
}

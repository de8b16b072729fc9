/*
 * Holds the inputs for building a QR share image: share urls, image urls or bitmaps for the logo
 * and background, a download timeout, and an optional merge callback. Its methods decide
 * availability, which images still need loading, and the effective timeout.
 */
package com.evtanix.android.component.webjs

import android.graphics.Bitmap
import java.io.Serializable

class QRData : Serializable {
    /**
     * 分享目标页面类型
     */
    var sharePageType: Int? = null

    /**
     * 分享操作id
     */
    var shareActionId: String? = null

    /**
     * sdk分享或本地分享的类型
     */
    var shareSdkType: Int? = null
    // 二维码url
    var shareUrl: String? = null

    // 默认二维码url
    var defaultShareUrl: String? = null
    // 二维码分辨率，默认-1
    var dimension: Int = -1
    // 二维码logo的下载地址
    var logoImgUrl: String? = null
    // 二维码背景的下载地址
    var mainImgUrl: String? = null
    // 二维码logo
    var logoBitmap: Bitmap? = null
    // 二维码背景
    var mainBitmap: Bitmap? = null
    // 下载图片的超时时间
    var timeout: Long = 8000
    // 是否忽略背景图。如果mainImgUrl和mainBitmap为空值，需要将该字段设置为true，否则被视为不可用。
    var ignoreMainIsExist: Boolean = false
    // 是否需要给前景图添加阴影，默认false
    var addMainBitmapShadow: Boolean = false

    /**
     * 是否使用APP自定义的背景
     */
    var isUseCustomBg: Boolean = false

    // 合成bitmap
    var mergeBitmap: ((main: Bitmap?, logo: Bitmap?, trash: Bitmap?) -> Bitmap?)? = null
    // 本地缓存路径
    var cachePath: String? = null

    /**
     * 是否可用
     * mainBitmap 和 mainImgUrl 至少有一个可用，如果两个都不可用，检查 ignoreMainIsExist， 不忽略时被认为不可用
     */
    fun avaliable(): Boolean {
        // A recycled background counts as missing. In that case a non-empty mainImgUrl or
        // ignoreMainIsExist still makes the data available.
        return if (mainBitmap == null || mainBitmap!!.isRecycled) {
            !mainImgUrl.isNullOrEmpty() || ignoreMainIsExist
        } else {
            true
        }
    }

    /**
     * 需要加载 Logo 图片
     */
    fun needLoadLogoImg(): Boolean {
        // Unlike the background check, a recycled logoBitmap is not treated as missing, so it
        // never triggers a logo reload.
        return !logoImgUrl.isNullOrEmpty() && logoBitmap == null
    }

    /**
     * 需要加载 背景 图片
     */
    fun needLoadMainImg(): Boolean {
        return (mainBitmap == null || mainBitmap!!.isRecycled) && !mainImgUrl.isNullOrEmpty()
    }

    /**
     * 超时间隔，小于等于0为默认 8s
     */
    fun timeout(): Long {
        // For example, a timeout of 0 or -5 returns 8000, while 3000 returns 3000.
        return if (timeout <= 0) {
            8000
        } else {
            timeout
        }
    }
}

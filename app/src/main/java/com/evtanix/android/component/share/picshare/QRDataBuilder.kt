/*
 * Fills one QRData through chained setters that each write a field and return the same builder.
 * Callers get a builder from create, chain with calls in any order, then call build. Because build
 * returns the builder's own QRData, later with calls still change that returned object.
 */
package com.evtanix.android.component.share.picshare

import android.graphics.Bitmap
import com.evtanix.android.component.webjs.QRData

/**
 *
 *
 * 二维码对象构造器
 */
class QRDataBuilder private constructor() {

    /**
     * Created on first use by a setter or by build; the default lazy mode synchronizes that
     * creation.
     */
    private val qrData: QRData by lazy {
        QRData()
    }

    /**
     * Returns the same QRData each time, so two build calls share one object rather than copies.
     */
    fun build(): QRData {
        return qrData
    }

    /**
     * Leaves QRData untouched; the flag argument is not stored anywhere.
     */
    fun withFlag(flag: Boolean): QRDataBuilder {
        return this
    }

    fun withMainImgUrl(mainImgUrl: String?): QRDataBuilder {
        qrData.mainImgUrl = mainImgUrl
        return this
    }

    fun withMainBitmap(mainBitmap: Bitmap?): QRDataBuilder {
        qrData.mainBitmap = mainBitmap
        return this
    }

    fun withLogoImgUrl(logoImgUrl: String?): QRDataBuilder {
        qrData.logoImgUrl = logoImgUrl
        return this
    }

    fun withLogoBitmap(logoImgBmp: Bitmap?): QRDataBuilder {
        qrData.logoBitmap = logoImgBmp
        return this
    }

    fun withUseCustomBg(isUseCustomBg: Boolean): QRDataBuilder {
        qrData.isUseCustomBg = isUseCustomBg
        return this
    }

    fun withAddMainBitmapShadow(addShadow: Boolean): QRDataBuilder {
        qrData.addMainBitmapShadow = addShadow
        return this
    }

    fun withShareUrl(shareUrl: String?): QRDataBuilder {
        qrData.shareUrl = shareUrl
        return this
    }

    fun withDefaultShareUrl(defaultShareUrl: String?): QRDataBuilder {
        qrData.defaultShareUrl = defaultShareUrl
        return this
    }

    fun withShareActionId(shareActionId: String?): QRDataBuilder {
        qrData.shareActionId = shareActionId
        return this
    }

    fun withShareSdkType(shareSdkType: Int?): QRDataBuilder {
        qrData.shareSdkType = shareSdkType
        return this
    }

    fun withSharePageType(sharePageType: Int?): QRDataBuilder {
        qrData.sharePageType = sharePageType
        return this
    }

    fun withCachePath(cachePath: String?): QRDataBuilder {
        qrData.cachePath = cachePath
        return this
    }

    fun withTimeout(timeout: Long): QRDataBuilder {
        qrData.timeout = timeout
        return this
    }

    /**
     * Stores the function itself, not its result; no merging happens here.
     */
    fun withMergeBitmap(merge: (bg: Bitmap?, mask: Bitmap?, main: Bitmap?) -> Bitmap?): QRDataBuilder {
        qrData.mergeBitmap = merge
        return this
    }

    fun withIgnoreMainIsExist(ignoreMainIsExist: Boolean): QRDataBuilder {
        qrData.ignoreMainIsExist = ignoreMainIsExist
        return this
    }

    /**
     * Negative values are ignored and keep the prior dimension: -1 changes nothing, while 0 and
     * 300 are stored.
     */
    fun withDimension(dimension: Int): QRDataBuilder {
        if (dimension >= 0) {
            qrData.dimension = dimension
        }
        return this
    }

    companion object {

        /**
         * Each call yields a fresh builder with its own QRData.
         */
        fun create(): QRDataBuilder {
            return QRDataBuilder()
        }
    }
}

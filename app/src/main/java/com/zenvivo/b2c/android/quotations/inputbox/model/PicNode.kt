/*
 * Describes one picture by its kind and source: a Type constant plus a url, drawable resource id
 * or local path, filled in by the factory methods. picNodeHashCode gives a content hash that Image
 * uses when it builds its identity, and picInfo carries the picked-file metadata for local photos.
 */
package com.zenvivo.b2c.android.quotations.inputbox.model

import android.text.TextUtils

import androidx.annotation.Keep

@Keep
class PicNode {

    /**
     * Holds one of the Type constants, which each factory sets; picNodeHashCode counts null as 0.
     */
    var type: Int? = null // 图片类型
    var localPath: String? = null // 本地路径
    var resId = 0 //本地drawable的id
    var url: String? = null // 网络图片链接

    var sourceBitmapHashCode = 0 //原生bitmap的id

    object Type {
        const val EMOTICON_NET = 1
        const val LOCAL_EMOTICON = 2
        const val LOCAL_PHOTO = 3
        const val NET_PHOTO = 4
    }

    @Transient
    var picInfo: PicInfo? = null

    /**
     * 固定为子字段的哈希码组合（不包含sourceBitmapHashCode）
     */
    fun picNodeHashCode(): Int {
        // Sums the type, the url hash and resId each shifted left by 8, and the localPath hash; an
        // empty url or path counts as 0. sourceBitmapHashCode and picInfo are left out.
        val typeHash = type ?: 0
        val urlHash = if (!TextUtils.isEmpty(url)) url?.hashCode() ?: 0 else 0
        val resIdHash = resId

        // For example, type 2 with resId 5 and no url or path gives 2 + 1280 = 1282.
        return typeHash +
                (urlHash shl 8) +
                (resIdHash shl 8) +
                (if (!TextUtils.isEmpty(localPath)) localPath?.hashCode() ?: 0 else 0)
    }

    companion object {
        /**
         * Each factory leaves the other source fields at their defaults: resId 0, and url and
         * localPath null.
         */
        @JvmStatic
        fun newEmoticonNetPicNode(netPicUrl: String?): PicNode = PicNode().apply {
            type = Type.EMOTICON_NET
            url = netPicUrl
        }

        @JvmStatic
        fun newLocalEmoticonPicNode(resId: Int): PicNode = PicNode().apply {
            type = Type.LOCAL_EMOTICON
            this.resId = resId
        }

        @JvmStatic
        fun newNetPhotoPicNode(netPicUrl: String?): PicNode = PicNode().apply {
            type = Type.NET_PHOTO
            url = netPicUrl
        }

        @JvmStatic
        fun newPhotoPicNode(localPath: String?, picInfo: PicInfo?): PicNode = PicNode().apply {
            type = Type.LOCAL_PHOTO
            this.localPath = localPath
            this.picInfo = picInfo
        }
    }
}

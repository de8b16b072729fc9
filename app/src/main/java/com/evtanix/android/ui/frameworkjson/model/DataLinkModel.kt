/*
 * Holds one link target, made of a type code, a URL, a value and free-form extra data, and maps
 * these fields to JSON keys for both Gson and Moshi. newInstance builds one from a loosely typed
 * map, and clone copies an existing one field by field. The companion also names string constants
 * for related JSON keys and for linkType codes.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.ParseMapUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json

class DataLinkModel {

    /**
     * Both annotations use the same name, so Gson and Moshi read and write the same JSON key.
     */
    @SerializedName("linkValue")
    @Json(name = "linkValue")
    var linkValue: String? = null

    @SerializedName("linkType")
    @Json(name = "linkType")
    var linkType: String? = null

    @SerializedName("linkUrl")
    @Json(name = "linkUrl")
    var linkUrl: String? = null

    /**
     * Typed Any because its shape is left to whoever reads it; it is stored as parsed.
     */
    @SerializedName("linkExt")
    @Json(name = "linkExt")
    var linkExt: Any? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Public key names for reading link-related maps; only the private linkType, linkUrl and
         * linkExt keys are read in this class.
         */
        const val KEY_TITLE = "title"
        const val KEY_TEXT = "text"
        const val KEY_CONTENT = "content"

        const val KEY_BUTTON = "button"
        const val KEY_LIMIT_COUNT = "limitCount"

        private const val KEY_LINK_TYPE = "linkType"
        private const val KEY_LINK_URL = "linkUrl"
        private const val KEY_LINK_EXT = "linkExt"

        /**
         * String codes named for linkType values; they are defined here and not compared anywhere
         * in this class.
         */
        const val VALUE_LINK_TYPE_NO = "0"
        const val VALUE_LINK_TYPE_URL = "1"
        const val VALUE_LINK_TYPE_PHONE = "2"
        const val VALUE_LINK_TYPE_EMAIL = "3"
        const val VALUE_LINK_TYPE_INFO_DETAIL = "4"
        const val VALUE_LINK_TYPE_MULTI = "7"
        const val VALUE_LINK_TYPE_CLIENT = "8"
        const val VALUE_LINK_TYPE_QDC = "9"
        const val VALUE_LINK_TYPE_DIALOG = "10"
        const val VALUE_LINK_TYPE_BOND_LOCK = "11"
        const val VALUE_LINK_TYPE_MORE_DIALOG = "16"

        fun newInstance(map: Map<*, *>): DataLinkModel {
            val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
            val result = PatchProxy.proxy(
                arrayOf<Any?>(map),
                this,
                patchRedirect,
                false,
                44322,
                arrayOf<Class<*>>(MutableMap::class.java),
                DataLinkModel::class.java
            )
            if (result.isSupported) {
                return result.result as DataLinkModel
            }
            // linkType and linkUrl are read as strings through ParseMapUtil and linkExt is taken
            // raw from the map; linkValue is not read and stays null.
            return DataLinkModel().apply {
                this.linkType = ParseMapUtil.getString(map, KEY_LINK_TYPE)
                this.linkUrl = ParseMapUtil.getString(map, KEY_LINK_URL)
                this.linkExt = map[KEY_LINK_EXT]
            }
        }
    }

    fun clone(): DataLinkModel {
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        val result = PatchProxy.proxy(
            arrayOf(),
            this, patchRedirect,
            false,
            44321,
            arrayOf<Class<*>>(),
            DataLinkModel::class.java
        )
        if (result.isSupported) {
            return result.result as DataLinkModel
        }

        // The copy is shallow: linkExt refers to the same object as the original, so changing that
        // object shows through both models.
        return DataLinkModel().apply {
            this.linkValue = this@DataLinkModel.linkValue
            this.linkType = this@DataLinkModel.linkType
            this.linkUrl = this@DataLinkModel.linkUrl
            this.linkExt = this@DataLinkModel.linkExt
        }
    }
}

/*
 * Models one row of two-column data, with a display type and link fields that Gson or Moshi read
 * under the same key names. From the link fields it builds a DataLinkModel whose link value is
 * column2. TwoCloumnDataModule extends this class.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.google.gson.annotations.SerializedName
import com.evtanix.android.ui.frameworkjson.model.DataLinkModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json

open class TwoColumnDataModel {

    @SerializedName("column1")
    @Json(name= "column1")
    var column1: String? = ""


    @SerializedName("column2")
    @Json(name= "column2")
    var column2: String? = ""

    @SerializedName("type")//对应数据类型，数据的表现方式
    @Json(name= "type")
    var type: String? = ""

    @SerializedName("linkType")
    @Json(name= "linkType")
    var linkType: String? = ""

    @SerializedName("linkUrl")
    @Json(name= "linkUrl")
    var linkUrl:String? = ""

    /**
     * Declared as Any? so the value can take any JSON shape.
     */
    @SerializedName("linkExt")
    @Json(name= "linkExt")
    var linkExt: Any? = ""

    // Built lazily from the link fields on first access and cached afterwards
    var dataLinkModel: DataLinkModel? = null
        /**
         * The setter is private, so only the getter's cache ever assigns this field.
         */
        private set
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 77944, arrayOf<Class<*>?>(),
                DataLinkModel::class.java)
            if (result.isSupported) {
                return result.result as DataLinkModel?
            } else {
                // The model is built only once. If column2 or a link field changes after the first
                // read, the cached model keeps the old values.
                if (field == null) {
                    field = DataLinkModel().apply {
                        linkValue = column2
                        linkType = this@TwoColumnDataModel.linkType
                        linkUrl = this@TwoColumnDataModel.linkUrl
                        linkExt = this@TwoColumnDataModel.linkExt
                    }
                }
                return field
            }
        }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * Candidate values for type, stored as strings because type is parsed as a string.
         */
        @JvmField
        val VALUE_TYPE_DIVIDER = "1"

        @JvmField
        val VALUE_TYPE_NORMAL = "0"
    }
}

/*
 * Describes the risk-monitor overview response for both Moshi and Gson. Its data block carries a
 * list of items plus subCode and subMsg. Each item has a bizType and a list of selectable options
 * with counts. The paired @Json and @SerializedName annotations give the same key to either
 * library. SelectCount can also be written to an Android Parcel, while ItemData carries view state
 * that is kept out of JSON.
 */
package com.evtanix.android.riskmonitor.model

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
@KeepNotProguard
class RiskMonitorOverModel : NewBaseResponseModel<RiskMonitorOverModel.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @Json(name = "items")
        @SerializedName("items")
        var items: List<ItemData>? = null

        @Json(name = "subCode")
        @SerializedName("subCode")
        var subCode: String? = null

        @Json(name = "subMsg")
        @SerializedName("subMsg")
        var subMsg: String? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class ItemData {
        @Json(name = "bizType")
        @SerializedName("bizType")
        var bizType: String? = null

        @Json(name = "selectCountList")
        @SerializedName("selectCountList")
        var selectCountList: List<SelectCount>? = null

        /**
         * These three properties are JVM-transient, which Moshi and Gson both skip, so they hold
         * only UI state and keep their defaults after parsing.
         */
        @Transient
         var isTitleOpen = false //内容是否展开

        @Transient
         var elipseString: SpannableString? = null //简述折叠状态的spannablestring文字内容

        @Transient
         var notElipseString: SpannableString? = null //简述展开状态的spannablestring文字内容
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class SelectCount() : Parcelable {
        @Json(name = "count")
        @SerializedName("count")
        var count: Int? = null

        @Json(name = "selectName")
        @SerializedName("selectName")
        var selectName: String? = null

        @Json(name = "selectKey")
        @SerializedName("selectKey")
        var selectKey: String? = null

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other puts values into the wrong properties.
         */
        constructor(parcel: Parcel) : this() {
            // writeValue and readValue carry a null count through the parcel, and as? Int leaves
            // count null for any value that is not an Int.
            count = parcel.readValue(Int::class.java.classLoader) as? Int
            selectName = parcel.readString()
            selectKey = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(count)
            parcel.writeString(selectName)
            parcel.writeString(selectKey)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks for a static CREATOR field on a Parcelable class; naming the companion
         * object CREATOR supplies that field.
         */
        companion object CREATOR : Parcelable.Creator<SelectCount> {
            override fun createFromParcel(parcel: Parcel): SelectCount {
                return SelectCount(parcel)
            }

            /**
             * Returns an array of nulls of the requested size for the platform to fill.
             */
            override fun newArray(size: Int): Array<SelectCount?> {
                return arrayOfNulls(size)
            }
        }
    }


}

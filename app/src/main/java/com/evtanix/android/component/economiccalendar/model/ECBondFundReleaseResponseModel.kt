/*
 * Describes a response whose data is a list of bond or fund release entries. Each Bean keeps every
 * field as the raw string from JSON, and the Gson and Moshi annotations map the same keys.
 * getAmount and getNumber turn those strings into numbers on demand and return 0 when a value is
 * missing or cannot be parsed. name picks whichever type field is filled in.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ECBondFundReleaseResponseModel : BaseResponseModel<MutableList<ECBondFundReleaseResponseModel.Bean>>(){

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Bean {

        companion object {
            /**
             * Every PatchProxy.proxy call in Bean reads this field, and it lives in the companion
             * object, so all instances share it.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 发行量
         */
        @SerializedName("circulation")
        @Json(name = "circulation")
        var amount : String? = null

        /**
         * When the patch proxy reports the call as supported, its result is returned and the
         * parsing below is skipped. Otherwise "12.5" gives 12.5f, null gives 0f through the elvis,
         * and text like "abc" throws NumberFormatException, which is caught and also gives 0f.
         */
        fun getAmount() : Float{
            val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20976, arrayOf<Class<*>>(), Float::class.javaPrimitiveType)
            if (patchProxy.isSupported) {
                return patchProxy.result as Float
            }
            return try {
                amount?.toFloat() ?: 0f
            } catch (e : Exception){
                e.toString()
                0f
            }
        }

        /**
         * 债券类型
         */
        @SerializedName("bondType")
        @Json(name = "bondType")
        var bondType : String? = null

        /**
         * 基金类型
         */
        @SerializedName("fundType")
        @Json(name = "fundType")
        var fundType : String? = null


        /**
         * 发行数量
         */
        @SerializedName("number")
        @Json(name = "number")
        var number : String? = null

        /**
         * Same scheme as getAmount but with toInt: "3" gives 3, null gives 0, and "3.0" fails
         * toInt and gives 0.
         */
        fun getNumber() : Int {
            val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20975, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (patchProxy.isSupported) {
                return patchProxy.result as Int
            }
            return try {
                number?.toInt() ?: 0
            } catch (e : Exception){
                e.toString()
                0
            }
        }

        /**
         * Returns bondType whenever it is non-null, otherwise fundType, and null when both are
         * null.
         */
        val name : String?
            get() = bondType ?: fundType
    }
}

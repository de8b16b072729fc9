/*
 * Holds server switch entries and answers lookups by their yw key. setSwitchReasonList replaces
 * the whole list, and getSwitchReason searches it linearly; isSwitchBy, getTips and
 * isShowHsDelayedTips all build on that search. Until a list is set, every lookup finds nothing
 * and every switch reads as off.
 */
package com.evtanix.ifind.jgb.authmanager

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object ServerSwitchDataManager {

    /**
     * Only the exact string "1" turns a switch on; "0", any other text and null all read as off.
     */
    const val switchOnValue = "1"

    const val l0Yw = "l0"

    var switchReasons: List<SwitchReason>? = null

    private var showHsDelayedTips: Boolean = true

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun setSwitchReasonList(switchReasonList: List<SwitchReason>?) {
        switchReasons = switchReasonList
    }

    @JvmStatic
    fun getSwitchReason(yw: String): SwitchReason? {
        Log.i("ServerSwitchDataManager", "getSwitchReason()," + yw)
        switchReasons?.forEach {
            if (it.yw == yw) {
                Log.i("ServerSwitchDataManager", "getSwitchReason()," + it)
                return it
            }
        }
        return null
    }

    @JvmStatic
    fun getTips(yw: String): String {
        Log.i("ServerSwitchDataManager", "getTips()," + yw)

        // A missing entry or a null tip falls back to the empty string before decoding.
        val tipsBase64 =  getSwitchReason(yw)?.tip ?: ""
        val tips = HexinUtils.decodeBase64(tipsBase64)
        Log.i("ServerSwitchDataManager", "getTips()," + tips)
        return tips
    }

    @JvmStatic
    fun isSwitchBy(yw: String): Boolean {
        Log.i("ServerSwitchDataManager", "isSwitchBy()," + yw)
        val switchReason = getSwitchReason(yw)
        return switchReason?.switch == switchOnValue
    }

    /**
     * Sets the local show flag; false (the tip closed by the user) keeps the tip hidden whatever
     * the server switch says.
     */
    @JvmStatic
    fun setShowHsDelayedTips(show: Boolean) {
        showHsDelayedTips = show
    }

    @JvmStatic
    fun isShowHsDelayedTips(): Boolean {
        Log.i("ServerSwitchDataManager", "isShowHSDelayedTips()," + showHsDelayedTips)
        // Example: a local flag of true and an l0 switch of "1" give true; a switch of "0", or no
        // l0 entry, gives false even with the flag true.
        return if (!showHsDelayedTips || !isSwitchBy(l0Yw)) {
            false
        } else true
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class SwitchReason {
        @SerializedName("yw")
        @Json(name = "yw")
        var yw: String? = null

        @SerializedName("switch")
        @Json(name = "switch")
        var switch: String? = null

        @SerializedName("tip")
        @Json(name = "tip")
        var tip: String? = null

        override fun toString(): String {
            return "SwitchReason(yw=$yw, switch=$switch, tip=$tip)"
        }
    }
}

/*
 * Passes EQParam objects between pages by keeping them in a process-wide map and putting only a
 * string key into a Bundle under TRANSFER_ID_KEY; saveParam stores a param and returns its key,
 * getParamFromBundle looks it up again, and releaseParamFromBundle drops both the map entry and
 * the Bundle key.
 */
package com.evtanix.android.uiframe.page

import android.os.Bundle
import android.util.Log
import com.evtanix.android.uiframe.event.param.EQParam

object UIControllerParamTransfer {
    const val TRANSFER_ID_KEY = "param_transfer_id"
    private val paramMap = mutableMapOf<String, EQParam>()

    /**
     * The key is the param's toString, so two params whose strings are equal overwrite each other
     * in the map.
     */
    fun saveParam(param: EQParam): String {
        Log.i("UIControllerParamT", "$param")
        putParam(param.toString(), param)
        return param.toString()
    }

    fun putParam(key: String, param: EQParam?) {
        if (param == null) {
            return
        }
        paramMap[key] = param
    }

    fun getParam(key: String?): EQParam? {
        return paramMap[key]
    }

    fun setLandscape(bundle: Bundle?, isLandscape: Boolean) {
        bundle?.putBoolean("extra:landscape", isLandscape)
    }

    fun isLandscape(bundle: Bundle?): Boolean {
        return bundle?.getBoolean("extra:landscape", false) ?: false
    }

    fun getParamFromBundle(bundle: Bundle?): EQParam? {
        return bundle?.getString(TRANSFER_ID_KEY)?.let { getParam(it) }
    }

    fun removeParam(key: String?) {
        paramMap.remove(key)
    }

    fun releaseParamFromBundle(bundle: Bundle?) {
        bundle?.let {
            it.getString(TRANSFER_ID_KEY)?.let { key -> removeParam(key) }
            it.remove(TRANSFER_ID_KEY)
        }
    }
}

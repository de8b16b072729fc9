/*
 * Holds two danmaku switch flags in a process-wide singleton, each initialised through SPUtils
 * with the same preference file name and a default of false when the object is first accessed.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.model

import com.evtanix.hxutils.util.SPUtils

object DanmakuSwitchObservable{

   private val debug = false


    /**
     * Assigning either flag only changes memory; nothing here writes it back through SPUtils.
     */
    var danmakuDpSwitch = SPUtils.getBooleanDefault("_sp_hexin_hangqing", "sp_key_danmaku_dp_switch", false)

    var danmakuGgSwitch = SPUtils.getBooleanDefault("_sp_hexin_hangqing", "sp_key_danmaku_gg_switch", false)

    fun onStatusChange(status :Boolean){

    }



}

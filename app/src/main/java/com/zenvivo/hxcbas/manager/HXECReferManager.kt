/*
 * Keeps the last object id and the previous and current category ids as process-wide strings, all
 * starting empty. updateRefer always records the id but shifts the category pair only for a SHOW
 * of a three-part id; the plain setters write the fields directly, outside updateRefer's lock.
 */
package com.zenvivo.hxcbas.manager

import com.zenvivo.event_capture_api.event.Action

object HXECReferManager {
    /**
     * 上一个小类id
     */
    private var lastOid: String = ""
    /**
     * 前一个大类id
     */
    private var prevRefer: String = ""
    /**
     * 当前大类id
     */
    private var currRefer: String = ""

    fun getLastOid(): String {
        return lastOid
    }

    fun getPrevRefer(): String {
        return prevRefer
    }

    fun getCurrRefer(): String {
        return currRefer
    }

    fun setPrevRefer(prevRefer: String) {
        this.prevRefer = prevRefer
    }
    fun setCurrRefer(currRefer: String) {
        this.currRefer = currRefer
    }
    fun setLastOid(lastOid: String) {
        this.lastOid = lastOid
    }

    @Synchronized
    fun updateRefer(oid: String, action: Action) {
        /**
         *  1、大类只会在show事件时才更新
         *  2、大类类型为3段式
         */
        this.lastOid = oid
        // Example: with current "a_b_c", a SHOW of "d_e_f" gives prev "a_b_c" and current "d_e_f",
        // while a SHOW of "d_e" or any non-SHOW action changes only lastOid.
        if (action == Action.SHOW) {
            val items = oid.split("_")
            if (items.size == 3) {
                this.prevRefer = this.currRefer
                this.currRefer = oid
            }
        }
    }
}

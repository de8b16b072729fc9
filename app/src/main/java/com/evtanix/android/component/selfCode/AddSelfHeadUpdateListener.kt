/*
 * Single callback interface implemented by whoever must react to head data updates.
 */
package com.evtanix.android.component.selfCode

interface AddSelfHeadUpdateListener {

    /**
     * 自选数据有更新
     */
    fun onAddSelfHeadDataUpdate()

}

package com.evtanix.android.monitor.customize.monitor.data

/**
 * record回调
 */
interface OnRecordListener {

    /**
     * record回调
     *
     * @param num 回调的数值
     */
    fun onRecord(num: Int)
}

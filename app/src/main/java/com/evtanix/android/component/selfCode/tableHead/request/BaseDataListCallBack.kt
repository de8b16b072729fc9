/*
 * Callback that receives the list of AddSelfBaseData once base data is loaded.
 */
package com.evtanix.android.component.selfCode.tableHead.request

import com.evtanix.android.component.selfCode.tableHead.model.AddSelfBaseData

/**
 * 数据源请求基础数据的回调
 */
interface BaseDataListCallBack {
    fun onBaseDataLoaded(list: MutableList<AddSelfBaseData>)
}

/*
 * Holds list state: a JSON array and text as plain fields, with text and a count as LiveData.
 */
package com.evtanix.ifind.kamis.card.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meituan.robust.ChangeQuickRedirect

import org.json.JSONArray

class MarketCommonListViewModel : ViewModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    var jsonArray: JSONArray? = null
    var text: String? = null
    val textLiveData = MutableLiveData<String?>()
    /**
     * Starts at 0, so observers receive a count immediately.
     */
    val countLiveData = MutableLiveData<Int>(0)
}

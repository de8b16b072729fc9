/*
 * Keeps page-level string values as one MutableLiveData per key; setLiveData is the only way to
 * add a key and reuses an existing instance, so observers keep getting updates. After clearAll,
 * getLiveData returns null, and a LiveData fetched earlier is no longer updated.
 */
package com.zenvivo.android.b2c.dslrender.events

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.render.utility.GsonUtil

class DslPageViewModel : ViewModel() {

    val liveDataMap: MutableMap<String, MutableLiveData<String>> = mutableMapOf()

    companion object {
        const val TAG = "DslPageViewModel"
    }

    @MainThread
    fun getLiveData(key: String): MutableLiveData<String>? {
        return liveDataMap[key]
    }

    fun toJson(): String? {
        val map = liveDataMap.mapValues {
            // A key whose LiveData has no value yet is written as an empty string.
            it.value.value ?: ""
        }
        return GsonUtil.toJson(map)
    }

    @MainThread
    fun clearAll() {
        liveDataMap.clear()
    }

    @MainThread
    fun setLiveData(key: String, value: String) {
        Logger.d(TAG, "setLiveData key=$key,value=$value")
        val mutableLiveData = if (liveDataMap.containsKey(key)) {
            liveDataMap[key]  // 直接使用（引用相同对象）
        } else {
            // 如果 key 不存在，创建新的，赋值后再放入 Map
            MutableLiveData<String>()
        }
        mutableLiveData?.let {
            mutableLiveData.value = value
            liveDataMap[key] = it
        }
    }
}

/*
 * Extends IBizConfigApi with a config() flag and separate basic and collection listener maps that
 * can be read out (possibly null), handed over or cleared.
 */
package com.zenvivo.android.config_cloud_api

import androidx.annotation.Keep

@Keep
interface IBizConfigWithContextApi : IBizConfigApi {

    fun config(): Boolean

    fun obtainBasicListenerMap(): HashMap<String, ArrayList<UserConfigChangedListener>>?

    fun obtainCollectionListenerMap(): HashMap<String, ArrayList<UserConfigChangedListener>>?

    fun handOverBasicListenerMap(listenerMap: HashMap<String, ArrayList<UserConfigChangedListener>>)
    fun handOverCollectionListenerMap(listenerMap: HashMap<String, ArrayList<UserConfigChangedListener>>)

    fun clearListener()
}

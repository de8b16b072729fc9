/*
 * Common Gson-serialized fields of every upload request, sent under snake_case JSON names;
 * subclasses add the payload field through setContent. @Keep keeps the class and its names intact
 * through shrinking.
 */
package com.evtanix.android.monitor.uploads.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
abstract class RequestBean {

    @SerializedName("app_id")
    var appId: String? = null

    @SerializedName("key_id")
    var keyId: String? = null

    @SerializedName("d_uuid")
    var uuid: String? = null

    @SerializedName("base_md5")
    var baseMd5: String? = null

    @SerializedName("a_key")
    var aKey: String? = null

    @SerializedName("logtime")
    var logTime: String? = null

    abstract fun setContent(content: String?)
}

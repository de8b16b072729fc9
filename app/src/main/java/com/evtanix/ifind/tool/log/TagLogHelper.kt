/*
 * Reports tagged log entries and CBAS events by packing them into module events or log beans and
 * handing them to the app's module and log managers. reportCbasEvent puts type, cost time and an
 * extra map on one ModuleEvent and dispatches it to the "ifind" module. reportTagLog wraps a tag
 * and its content in a bean and records it through HxLogManager under "module_switch".
 */
package com.evtanix.ifind.tool.log

import androidx.collection.ArrayMap
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json

object TagLogHelper {

    const val PHONE_LOGIN_TAG = "phoneLogin"
    const val H5_TIMEOUT_TAG = "h5_timeout"
    const val SLOW_JUMP_TAG = "slow_jump"
    const val TTO_SHARE_TAG = "tto_share"
    @JvmField
    val ZHGL_REQUEST_LOG_TAG = "zhgl_request_log"
    @JvmField
    val COPY_DB_TAG = "copy_db"
    @JvmField
    val DELETE_DB_TAG = "delete_db"
    @JvmField
    val DB_FAILED_TAG = "db_failed"
    @JvmField
    val ZDY_DELETE_SELF_CODE_TAG = "zdy_delete_self_code"
    @JvmField
    val WEBVIEW_INFLATE_ERROR_TAG = "webview_inflate_error"

    /**
     * Nothing is validated here: a null cost time or map is put on the event as it is, and the
     * event is marked with sys_event_type set to Extra_String_CBAS.
     */
    @JvmStatic
    fun reportCbasEvent(type: String, coastTime: String?, map: Map<String?, Any?>?) {
        val event = ModuleEvent(4098, null)
        event.putExtra("sys_event_type", "Extra_String_CBAS")
        event.putExtra("Extra_String_CBAS_type", type)
        event.putExtra("Extra_String_CBAS_coast_time", coastTime)
        event.putExtra("Extra_String_CBAS_extmap", map)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    @JvmStatic
    fun reportTagLog(tag: String?, content: String?) {
        // Both tag and content are required; if either is null the report is dropped silently.
        if (tag == null || content == null) {
            return
        }
        val tagLogBean = TagLogBean()
        tagLogBean.setTag(tag)
        tagLogBean.setContent(content)
        // The ext map carries only module_name set to "tag" alongside the bean.
        val extmap: MutableMap<String, String?> = ArrayMap()
        extmap["module_name"] = "tag"
        HxLogManager.getInstance().recordLogWithExt("module_switch", "tag", tagLogBean, extmap)
    }

    /**
     * The tag and content fields carry both Gson and Moshi name annotations, so either serializer
     * writes them under the keys "tag" and "content".
     */
    @KeepNotProguard
    class TagLogBean : BaseLogBean() {
        @SerializedName("tag")
        @Json(name = "tag")
        private var tag: String? = null

        @SerializedName("content")
        @Json(name = "content")
        private var content: String? = null

        fun getContent(): String? {
            return content
        }

        fun getTag(): String? {
            return tag
        }

        fun setTag(tag: String?) {
            this.tag = tag
        }

        fun setContent(content: String?) {
            this.content = content
        }
    }
}

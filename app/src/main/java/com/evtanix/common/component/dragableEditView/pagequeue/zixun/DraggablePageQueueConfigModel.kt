/*
 * Holds a queue configuration that Gson or Moshi can fill from JSON: a content string plus two
 * lists of nodes, each node carrying a name, uuid, node id and point. Every custom setter first
 * offers the call to Robust's PatchProxy. The setter only stores the value when no loaded patch
 * takes the call over.
 */
package com.evtanix.common.component.dragableEditView.pagequeue.zixun

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class DraggablePageQueueConfigModel {

    public var content: String = ""
        set(value) {
            // PatchProxy.proxy gets the new value, this instance, the class's shared
            // changeQuickRedirect, a per-setter index and the parameter and return types;
            // isSupported is true only when a patch handled the call.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    50002,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                // Returning here leaves the field unchanged, so any assignment becomes the patch's
                // job.
                return
            }
            field = value
        }

    public var commonArray: ArrayList<DraggablePageQueueConfigNodeModel> = arrayListOf()
        set(value) {
            // Same gate as content, with its own index so that a patch can tell this setter apart.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    50003,
                    arrayOf<Class<*>>(ArrayList::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    public var notCommonArray: ArrayList<DraggablePageQueueConfigNodeModel> = arrayListOf()
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    50004,
                    arrayOf<Class<*>>(ArrayList::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * The node type has its own changeQuickRedirect, so patching it is separate from patching the
     * outer class.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DraggablePageQueueConfigNodeModel {
        @SerializedName(value = "name")
        @Json(name = "name")
        public var name: String? = null

        /**
         * Defaults to -1 when the JSON has no uuid key, but an explicit JSON null still yields
         * null.
         */
        @SerializedName(value = "uuid")
        @Json(name = "uuid")
        public var uuid: Int? = -1


        @SerializedName(value = "nodeid")
        @Json(name = "nodeid")
        public var nodeId: String? = null

        /**
         * Reads the JSON key "point" into cbasPoint through the same patch gate as the other
         * setters.
         */
        @SerializedName(value = "point")
        @Json(name = "point")
        public var cbasPoint: String = ""
            set(value) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(value),
                        this,
                        changeQuickRedirect,
                        false,
                        50005,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = value
            }


        companion object {
            @JvmField
            public var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Shared by every instance of the outer class; while it stays null, the setters assign
     * directly.
     */
    companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

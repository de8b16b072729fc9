/*
 * Defines a response whose data payload is a ZuheListModel, which holds a Long now, a nullable
 * list of string maps and an Int total. @JsonClass links both classes to their Moshi adapters.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class ZuheListRespponseModel: NewBaseResponseModel<ZuheListRespponseModel.ZuheListModel>(){
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class ZuheListModel(){
        /**
         * When the adapter finds no matching key in the JSON, these defaults (0, null, 0) remain.
         */
        var now:Long = 0
        var portFolioVO:MutableList<MutableMap<String, String>>? = null
        var total:Int = 0

        companion object {
            // Hot-fix hook set by the patch loader
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}

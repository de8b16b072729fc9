/*
 * Passes a long-image share to another module. The fields of the share model's longImageParams are
 * copied as extras into a ModuleEvent of type 65638, which is dispatched to "ifind" through
 * HxModuleManager.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShareLongImageImpl(context: Context, shareConfig: ShareConfig) : BaseShareImp(context, shareConfig) {
    override fun share(key: String?, shareModel: ShareModel?) {
        if (PatchProxy.proxy(arrayOf(key, shareModel), this, changeQuickRedirect, false, 84352, arrayOf(String::class.java, ShareModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (shareModel == null) {
            return
        }
        val params = shareModel.longImageParams
        val moduleEvent = ModuleEvent(65638)
        // Receivers look these values up by the exact key strings, so a renamed key must also
        // change on the receiving side. Each key stays paired with the field written under it
        // here, even where the names differ.
        moduleEvent.putExtra("key_share_long_image_url", params.imagePath) //长图地址
        moduleEvent.putExtra("key_share_long_image_width", params.imageWidth) //长图宽度
        moduleEvent.putExtra("key_share_long_image_height", params.imageHeight) //长图高度
        moduleEvent.putExtra("key_share_long_image_content_height", params.pageCount) //长图content高度
        moduleEvent.putExtra("key_share_long_image_measure_height", params.quality) //长图测量高度
        moduleEvent.putExtra("key_share_long_image_informationid", params.description) //参数ID
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

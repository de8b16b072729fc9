/*
 * Turns the generate-card option into a call to AppProvider.share with the action key
 * "share_generate_card" and the share model; a null model does nothing.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @Description: 生成卡片
 */
class GenerateCardImpl(context: Context, shareConfig: ShareConfig) : BaseShareImp(context, shareConfig) {
    override fun share(key: String?, shareModel: ShareModel?) {
        if (PatchProxy.proxy(arrayOf(key, shareModel), this, changeQuickRedirect, false, 84335, arrayOf(String::class.java, ShareModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (shareModel == null) {
            return
        }
        // super.share is not called for this option, so only AppProvider handles it.
        AppProvider.share("share_generate_card", shareModel)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

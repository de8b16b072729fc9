/*
 * Forwards a share to the knowledge-base entry point: after the base class handles the share, a
 * non-empty key and the share model go to AppProvider.addKnowledgeBase.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AddKnowledgeBaseImpl(context: Context, shareConfig: ShareConfig) : BaseShareImp(context, shareConfig) {
    override fun share(key: String?, shareModel: ShareModel?) {
        if (PatchProxy.proxy(arrayOf(key, shareModel), this, changeQuickRedirect, false, 84324, arrayOf(String::class.java, ShareModel::class.java), Void.TYPE).isSupported) {
            return
        }
        super.share(key, shareModel)
        // A null or empty key skips the call, so the non-null assertion below cannot throw.
        if (!TextUtils.isEmpty(key)) {
            AppProvider.addKnowledgeBase(key!!, shareModel)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Casts a share model to a screen. It counts the action under the statistic key "touping", logs
 * the key and the image caption, and then passes the model to the CastScreenManager singleton.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.share.CastScreenManager
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 投屏
 */
class CastScreenImpl(context: Context, shareConfig: ShareConfig) : BaseShareImp(context, shareConfig) {
    override fun share(key: String?, shareModel: ShareModel?) {
        if (PatchProxy.proxy(arrayOf(key, shareModel), this, changeQuickRedirect, false, 84331, arrayOf(String::class.java, ShareModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model returns before anything is counted. This class does not call super.share,
        // unlike the knowledge-base action.
        if (shareModel == null) {
            return
        }
        //投屏计数
        AppProvider.sendStandardCbas("touping", -1)
        Log.info(TAG, "share()\tkey:" + key + "\tfrom:" + shareModel.imageCaption)
        CastScreenManager.instance.castShareModel(shareModel)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "CastScreenImpl"
    }
}

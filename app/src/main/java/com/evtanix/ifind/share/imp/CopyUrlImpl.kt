/*
 * Copies a share model's link to the system clipboard. It first records a statistics event under
 * "fx.fzlj". Then, given a context and a non-empty contentId, it stores contentId with a share
 * source appended by ShareUtil and shows a success toast for 2000 ms.
 */
package com.evtanix.ifind.share.imp

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.log.Log
import com.hxshare.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 复制链接
 */
class CopyUrlImpl(context: Context, shareConfig: ShareConfig) : BaseShareImp(context, shareConfig) {
    override fun share(key: String?, shareModel: ShareModel?) {
        if (PatchProxy.proxy(arrayOf(key, shareModel), this, changeQuickRedirect, false, 84334, arrayOf(String::class.java, ShareModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (shareModel == null) {
            return
        }
        // The statistics event goes out before the context and contentId checks, so it is recorded
        // even when nothing is copied.
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4233, CbasModel(1, getCbas("fx.fzlj", shareModel), null, null)))
        if (context == null) return
        // contentId holds the link text here; if it is null or empty, the method only logs and
        // returns.
        if (TextUtils.isEmpty(shareModel.contentId)) {
            Log.debug("CopyUrlImpl", "share url is null")
            return
        }


        // Gets a handle to the clipboard service.
        val cmb = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        cmb.setText(ShareUtil.appendShareSource(shareModel.contentId))
        ToastUtil.showResToastOnMain(context, R.string.share_copy_url_success, 2000)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Gives callers a single share entry point taking a context, a ShareHXDataModel and an optional
 * click listener. Beyond consulting PatchProxy and returning when it reports isSupported, the body
 * has no further steps, so no share UI is shown.
 */
package com.evtanix.android.component.share

import android.content.Context
import com.evtanix.android.base_share.share.ShareHXDataModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 分享外部API接口
 *
 */
object ShareCompatible {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     *
     * 目前为空实现
     *
     * @param context 对应的上下文
     * @param model   要对应的分享model
     */
    fun share(context: Context, model: ShareHXDataModel, listener: SharePopWindow.ShareClickListener? = null) {
        // All three arguments go to the proxy with their declared classes and the numeric id, the
        // listener included even when the default null is passed.
        if (PatchProxy.proxy(arrayOf<Any?>(context, model, listener), this, changeQuickRedirect, false, 32944, arrayOf<Class<*>>(Context::class.java, ShareHXDataModel::class.java, SharePopWindow.ShareClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}

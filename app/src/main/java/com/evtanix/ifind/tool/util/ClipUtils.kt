/*
 * Copies plain text to the system clipboard under a fixed label. It does nothing when the context
 * or the text is null, or when PatchProxy handles the call.
 */
package com.evtanix.ifind.tool.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object ClipUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private const val TAG = "ClipUtils"
    /**
     * Label attached to every clip; the copied text itself comes from content.
     */
    private const val CLIP_LABEL = "IFinD"
    fun copyToClipboard(context: Context?, content: String?) {
        val p: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(context, content), this, changeQuickRedirect, false, 85379,
            arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE
        )
        if (p.isSupported) {
            return
        }
        // Only null is skipped; an empty string is still copied.
        if (content == null || context == null) {
            return
        }
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(CLIP_LABEL, content)
        // Replaces whatever was on the primary clipboard before.
        clipboardManager.setPrimaryClip(clipData)
    }
}

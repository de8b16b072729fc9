package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Content base for a [LandscapeSettingDialog]: supplies layout, title and width,
 * and receives the host dialog, its context and inflater when attached.
 */
abstract class SettingDialogImpl {

    /**
     * These are set by LandscapeSettingDialog.onAttach; reading them before attach throws.
     */
    lateinit var mContext: Context
    lateinit var mDialog: DialogFragment
    lateinit var mLayoutInflater: LayoutInflater
    var isAttached: Boolean = false

    abstract fun getTitle(): String

    abstract fun getLayoutId(): Int

    /** Dialog width in pixels; 0 keeps the default width. */
    abstract fun getDialogWidth(): Int

    /**
     * Called after the host dialog dismisses, whether by the close button, a cancel or a state
     * change.
     */
    open fun onDismissed() {}

    /** Find the standard close button (R.id.drawline_iv_close) and wire its click listener. */
    open fun bindCloseButton(root: View) {
        if (PatchProxy.proxy(arrayOf<Any>(root), this, changeQuickRedirect, false, 6538, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val closeBtn = root.findViewById<ImageView>(R.id.drawline_iv_close)
        // Layouts without the close button are allowed; binding is simply skipped.
        if (closeBtn != null) {
            closeBtn.setOnClickListener {
                onCloseClicked(this, it)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun onCloseClicked(impl: SettingDialogImpl, it: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(impl, it), null, changeQuickRedirect, true, 6539, arrayOf(SettingDialogImpl::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // Relies on mDialog having been set by the host's onAttach before any click.
            impl.mDialog.dismissAllowingStateLoss()
        }

        const val MODE_DEFAULT = 0
        const val MODE_ALT = 1
        const val MODE_THIRD = 2
        const val MODE_FOURTH = 4
    }
}

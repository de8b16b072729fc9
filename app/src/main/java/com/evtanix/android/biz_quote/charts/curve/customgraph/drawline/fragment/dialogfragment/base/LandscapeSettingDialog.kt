/*
 * Hosts a SettingDialogImpl's content as a right-docked, full-height side sheet. On attach, the
 * fragment hands its context, inflater and itself to the impl. It then inflates the impl's layout
 * and, once the view exists, wires the impl's close button and title. Window placement, dim and
 * width are applied in onStart, when the dialog window is available. While the view lives, the
 * dialog watches the shared draw-line editing state, closes itself when editing ends, and tells
 * the impl when it is dismissed.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.export.DrawLineApi

/**
 * Settings dialog anchored to the right edge of the screen in landscape.
 *
 * Layout, title and width are supplied by the given [SettingDialogImpl].
 */
class LandscapeSettingDialog(impl: SettingDialogImpl) : DialogFragment() {

    /**
     * The impl's lateinit fields are filled in onAttach below, so nothing may read them before
     * this fragment is attached.
     */
    val settingImpl = impl

    override fun onAttach(context: Context) {
        // When PatchProxy reports the call as supported, a patch handles it and the body is
        // skipped; every override here follows that pattern.
        if (PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 6525, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onAttach(context)
        settingImpl.mContext = context
        settingImpl.isAttached = true
        settingImpl.mLayoutInflater = LayoutInflater.from(context)
        // mDialog is what the impl's close button dismisses, so it has to be set before
        // onViewCreated binds that button.
        settingImpl.mDialog = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 6526, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Drawline_DialogFragment)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 6527, arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as View?
        }
        // attachToRoot is false because the dialog fragment adds the returned view to its window
        // itself.
        return inflater.inflate(settingImpl.getLayoutId(), container, false)
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6529, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        // Changes to these fields take effect only when the params are assigned back to the window
        // below.
        if (window != null && params != null) {
            params.gravity = Gravity.RIGHT
            params.windowAnimations = R.style.Drawline_AnimRightToLeft
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            // The night theme dims the content behind much less: 0.12 instead of 0.4.
            params.dimAmount = if (CommonThemeManager.isNightTheme()) 0.12f else 0.4f

            val customWidth = settingImpl.getDialogWidth()
            // A value of 0 keeps the width from the dialog style; a value of 600, for example,
            // makes the sheet 600 pixels wide.
            if (customWidth != 0) {
                params.width = customWidth
            }

            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 6528, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        settingImpl.bindCloseButton(view)

        val dialog = this

        val tvTitle = view.findViewById<TextView>(com.fennevex.R.id.tv_title)
        // The title view is optional; a layout without tv_title simply shows no title.
        if (tvTitle != null) {
            tvTitle.text = settingImpl.getTitle()
        }

        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and can't act on a dialog whose view is gone.
        DrawLineState.editingStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            onDrawLineStateChanged(dialog, state)
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 6530, arrayOf(DialogInterface::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDismiss(dialog)
        settingImpl.onDismissed()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** Closes the dialog once no line is selected and no cross-period drawing is active. */
        private fun onDrawLineStateChanged(dialog: LandscapeSettingDialog, it: Int?) {
            if (PatchProxy.proxy(arrayOf<Any?>(dialog, it), null, changeQuickRedirect, true, 6531, arrayOf(LandscapeSettingDialog::class.java, Int::class.javaObjectType), Void.TYPE).isSupported) {
                return
            }
            val api = DrawLineApi
            val shouldDismiss = !api.state.isLineSelected() && !api.state.isCrossPeriodActive()

            if (shouldDismiss) {
                // dismissAllowingStateLoss doesn't throw if the host's state was already saved
                // when the state change arrives.
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}

/*
 * Shows a bottom-anchored attribute chooser dialog through one shared manager instance, building
 * the dialog and its ChooseAttributePage lazily on the first show call. show runs createDialog,
 * then applySelection, then displays the dialog. createDialog also calls loadAttributeData to fill
 * the page from a cached JSON file. The dialog and page are kept in fields and reused across shows
 * until release clears both, so the next show builds them again.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail

import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.evtanix.hexinuilib.component.attributechoose.ChooseAttributePage
import com.evtanix.hexinuilib.component.attributechoose.OnChooseAttributeSelectedListener
import com.evtanix.hexinuilib.component.attributechoose.OnCloseButtonClickedListener
import com.evtanix.hexinuilib.component.attributechoose.model.AttributeDataModel
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.istrategymodule.R
import com.evtanix.ifind.tool.util.FileParserUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil

class ChooseAttributeDialogManager {
    var page: ChooseAttributePage? = null
    var dialog: CustomDialog? = null
    /**
     * Cache key passed to FileUpdateCtrl; a new value only takes effect the next time the dialog
     * is built or loadAttributeData is called.
     */
    var dataPath = "json/live_sign_attribute_new.json"

    /**
     * Does nothing when a dialog already exists, so the height given on the first build sticks
     * until release; a later show with another height keeps the old one.
     */
    private fun createDialog(height: Int) {
        if (dialog == null) {
            val maDialogBuilder =
                CustomDialog.Builder(
                    ModuleProxy.getCurrentActivity(),
                    R.style.CustomTransparentDialog
                )
            page =
                ChooseAttributePage(
                    ModuleProxy.getCurrentActivity()
                )
            val linearLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            page?.layoutParams = linearLayoutParams
            dialog = maDialogBuilder.setCustomView(page)
                .setOutsideCancelable(true)
                .setBackgroundTransparent(true)
                .create()

            // Runs only after page is assigned, because it writes the parsed data and the close
            // listener into page.
            loadAttributeData()

            dialog?.window?.also {
                val lp = it.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = height
                lp.dimAmount = 0.5f
                it.setGravity(Gravity.BOTTOM)
                it.setWindowAnimations(R.style.bottom_popup_anim_style)
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // Reassigning attributes pushes the changed width, height and dim amount to the
                // window.
                it.attributes = lp
            }

        }
    }

    private fun applySelection(
        selectKey: String,
        listener: OnChooseAttributeSelectedListener
    ) {

        // Selection and listener are set before notifyUI so the refresh shows the new key, and
        // later picks go to this caller's listener, replacing the previous one.
        page?.setCurrentSelected(selectKey)
        page?.setOnSelectedListener(listener)
        page?.notifyUI()
    }

    fun release() {
        dialog?.dismiss()
        // With both fields cleared, the next show rebuilds the dialog and reloads its data.
        dialog = null
        page = null
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun loadAttributeData() {
        val fileStream = FileUpdateCtrl.getInstance().getFileCache(dataPath)
        val json = FileParserUtils.readStreamToString(fileStream)
        // If the stream yields no text, the page keeps whatever list it already had.
        json?.also {
            val jsonModel = GsonUtil.getGson().fromJson(json, AttributeDataModel::class.java)
            page?.updateDataList(jsonModel)
        }

        page?.closeListener = object : OnCloseButtonClickedListener {
            override fun onCloseButtonClicked() {
                // This only dismisses, so the cached dialog is reused on the next show.
                dialog?.dismiss()
            }

        }
    }

    fun show(height: Int, selectKey: String, listener: OnChooseAttributeSelectedListener) {
        createDialog(height)
        applySelection(selectKey, listener)
        dialog?.show()
    }

    companion object {
        private var instance: ChooseAttributeDialogManager? = null

        fun getInstance(): ChooseAttributeDialogManager {
            if (instance == null) {
                synchronized(ChooseAttributeDialogManager::class.java) {
                    if (instance == null) {
                        instance =
                            ChooseAttributeDialogManager()
                    }
                }
            }
            return instance!!
        }
    }
}

/*
 * Asks the user to confirm leaving the app. OK dismisses the dialog, sets the app phase to 4
 * through CommunicationService and starts an exit action page; Cancel only closes the dialog.
 * onCreateDialog must assign the lateinit dialog before onStart reads it in disableButtonFocus.
 */
package com.evtanix.evmelin.exitapp

import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.evmelin.R
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQExitappAction

class FragmentExitDialog  : DialogFragment() {

    init {
        setShowsDialog(false)
    }

    private lateinit var exitDialog: CustomDialog

    fun clear() {}

    /**
     * 去除OK和Cancel按钮的focus状态
     */
    fun disableButtonFocus() {
        exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).isFocusable = false
        exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isFocusable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): CustomDialog {
        val builder = CustomDialog.Builder(activity, HxThemeManager.getThemeStyleCode())
                .setTitleRes(R.string.revise_notice)
                .setMessageRes(R.string.exit_dialog_info)
                .setPositiveButtonRes(R.string.button_ok, DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()

                    // With the safe call, the phase change is skipped when getInstance() returns
                    // null, but the exit action still starts.
                    CommunicationService.getInstance()?.setAppPhase(4)

                    val action = EQExitappAction(1)
                    AppProvider.startPage(activity, action)
                })
                .setNegativeButtonRes(R.string.button_cancel, null)
        exitDialog = builder.create()
        return exitDialog
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the buttons stay unfocusable each time the dialog shows again.
        disableButtonFocus()
    }

}

/*
 * Lets a stored ip:port override the host part of audio pull URLs. showSwitchDialog edits that
 * value in shared preferences under one name and key: confirm writes it and clear removes it.
 * replaceDomain reads it on every call, so a change applies to any URL rewritten afterwards.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.dialog.DialogFactory
import com.evtanix.ifind.istrategymodule.R
import com.evtanix.ifind.tool.SPConfig

object AudioDomainManager {

    const val spNameAudioDomain = "sp_name_audio_domain"
    const val spKeyAudioPull = "sp_key_audio_pull"

    fun replaceDomain(url: String?, context: Context?): String? {
        var resultUrl = url
        if (context != null && url != null) {
            val ipPort = SPConfig.readString(context, spNameAudioDomain, spKeyAudioPull)
            if (!TextUtils.isEmpty(ipPort)) {
                val temp = url.split("//")
                if (temp.size > 1) {
                    val domain = temp[1].substringAfter("/")
                    resultUrl = temp[0] + "//" + ipPort + "/" + domain
                }
            }
        }
        return resultUrl
    }

    fun showSwitchDialog(context: Context?) {
        if (context == null) {
            return
        }
        val dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.roadshow_audio_domain_switch, null)

        val etIp = dialogView.findViewById<EditText>(R.id.et_ip)
        val etPort = dialogView.findViewById<EditText>(R.id.et_port)

        val ipPort = SPConfig.readString(context, spNameAudioDomain, spKeyAudioPull)
        if (!TextUtils.isEmpty(ipPort)) {
            // Pre-fills the fields only when the stored text splits into exactly two parts on a
            // colon; otherwise both fields start empty.
            val temp = ipPort!!.split(":")
            if (temp.size == 2){
                etIp.setText(temp[0])
                etPort.setText(temp[1])
            }
        }

        val dialog = DialogFactory.createTitledDialogByView(
            context,
            "路演拉流服务器切换",
            dialogView
        )

        dialogView.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            onConfirmClick(etIp, etPort, context, dialog, it)
        }

        dialogView.findViewById<View>(R.id.tv_clear).setOnClickListener {
            onClearClick(context, dialog, it)
        }

        // The cancel button is in the dialog's own layout, so it is looked up on the dialog and
        // not on dialogView.
        dialog.findViewById<View>(com.evtanix.ifind.dialog.R.id.cancel_btn).setOnClickListener {
            onCancelClick(dialog, it)
        }

        dialog.show()
    }

    private fun onConfirmClick(
        etIp: EditText,
        etPort: EditText,
        context: Context,
        dialog: CustomDialog,
        it: View
    ) {
        // Stores the text as typed only when both ip and port are filled in.
        if (TextUtils.isEmpty(etIp.text) || TextUtils.isEmpty(etPort.text)) {
            return
        }
        SPConfig.writeString(
            context,
            spNameAudioDomain,
            spKeyAudioPull,
            etIp.text.toString() + ":" + etPort.text.toString()
        )
        dialog.dismiss()
    }

    private fun onClearClick(
        context: Context,
        dialog: CustomDialog,
        it: View
    ) {
        // With the key gone, replaceDomain returns URLs unchanged.
        SPConfig.removeKey(context, spNameAudioDomain, spKeyAudioPull)
        dialog.dismiss()
    }

    private fun onCancelClick(
        dialog: CustomDialog,
        it: View
    ) {
        dialog.dismiss()
    }
}

/*
 * Shows one modal loading dialog with an optional caption and keeps only a weak reference to it,
 * so dismiss, or the next show, can close it without this object holding the dialog alive.
 */
package com.zenvivo.android.b2c.falcon.ui

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenvivo.android.b2c.falcon.api.R
import java.lang.ref.WeakReference

/**
 * 加载框
 */
object LoadingDialog {

    private var dialogRef: WeakReference<Dialog>? = null

    fun show(container: View, title: String?) {
        dismiss()
        val context = container.context
        val dialogView = LayoutInflater.from(context).inflate(R.layout.falcon_loading, null)
        val tvLoading = dialogView.findViewById<TextView>(R.id.tv_loading)
        tvLoading.text = title
        // A null or empty title hides the caption instead of leaving a blank line.
        tvLoading.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        val loadingDialog = Dialog(dialogView.context, R.style.falcon_LoadingDialog)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setContentView(dialogView)
        loadingDialog.show()
        dialogRef = WeakReference(loadingDialog)

    }

    fun dismiss() {
        dialogRef?.get()?.dismiss()
    }

}

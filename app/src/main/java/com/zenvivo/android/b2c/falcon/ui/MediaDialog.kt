/*
 * Shows a bottom sheet with camera, gallery and close choices, stretched to the screen width and
 * opened with a bottom animation. It keeps only a weak reference to the dialog; show first
 * dismisses any earlier sheet, and each choice closes the sheet through dismiss.
 */
package com.zenvivo.android.b2c.falcon.ui

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvivo.android.b2c.falcon.api.R
import java.lang.ref.WeakReference

object MediaDialog {

    private var dialogRef: WeakReference<Dialog>? = null

    fun show(
        container: View,
        cameraClickListener: View.OnClickListener?,
        galleryClickListener: View.OnClickListener?
    ) {
        dismiss()

        val context = container.context
        val view = LayoutInflater.from(context).inflate(R.layout.falcon_choose_media_dialog, null)
        val cameraView = view.findViewById<TextView>(R.id.tv_camera)
        // The caller's listener runs before the sheet closes; a null listener still closes it.
        cameraView.setOnClickListener { v ->
            cameraClickListener?.onClick(v)
            dismiss()
        }
        val galleryView = view.findViewById<TextView>(R.id.tv_gallery)
        galleryView.setOnClickListener { v ->
            galleryClickListener?.onClick(v)
            dismiss()
        }

        val closeView = view.findViewById<TextView>(R.id.tv_close)
        closeView.setOnClickListener {
            dismiss()
        }

        val dialog = Dialog(view.context, R.style.falcon_LoadingDialog)
        dialogRef = WeakReference(dialog)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        // The cast relies on setContentView having attached layout params, so this must stay after
        // that call; the width then becomes the full display width.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.width = container.resources.displayMetrics.widthPixels
        view.layoutParams = params
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.falcon_BottomDialog_Animation)
        dialog.show()

    }

    fun dismiss() {
        dialogRef?.get()?.dismiss()
    }

}

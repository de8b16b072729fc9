/*
 * Contract for a presenter that holds a DialogModel, shows the dialog and reports whether it is
 * showing, refreshes the view, maps type values through convertType and handles a share click with
 * a view.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.presenter

import android.content.Context
import android.view.View
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.model.DialogModel

interface IDialogPresenter {

    var dialogModel: DialogModel

    fun showDialog()

    fun isShowing(): Boolean

    fun updateView()

    fun convertType(type: Int): Int

    fun onShareClick(context: Context, bitmapView: View)
}

/*
 * Builds a dialog with a title, a length-limited text field with a clear icon, and cancel and
 * confirm buttons, and hands the user's choice to a listener. Callers set title, hint, content and
 * maxLength first. They then call initView() to inflate and fill the layout, show() to build the
 * CustomDialog around it, and showWithListener() to display it, and each step relies on the one
 * before. The buttons only notify the listener, so closing is left to dismiss().
 */
package com.evtanix.hexinuilib.widget.dialog

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class HandleInputLimitDialog(mContext: Context) : View.OnClickListener {

    private var dialog: CustomDialog? = null
    private var title: String? = null
    private var content: String? = null
    private var maxLength: Int = 0
    private var hint: String? = null
    private lateinit var mContentView: View
    private lateinit var tvTitle: TextView
    private lateinit var edit: EditText
    private lateinit var imgClear: ImageView
    private lateinit var rlEditView: RelativeLayout
    private lateinit var btnConfirm: Button
    private lateinit var btnCancel: Button
    private var listener: OnHandleInputLimitDialogListener? = null

    var mContext: Context = mContext

    fun getContent(): String? {
        return content
    }

    fun getTitle(): String? {
        return title
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    fun getHint(): String? {
        return hint
    }

    fun getListener(): OnHandleInputLimitDialogListener? {
        return listener
    }

    /**
     * Copies title, hint, maxLength and content into the views only at this moment, so setters
     * called afterwards do not change a dialog that is already built.
     */
    fun initView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.handle_input_limit_layout, null)

        tvTitle = mContentView.findViewById(R.id.tv_title)
        edit = mContentView.findViewById(R.id.et_content)
        imgClear = mContentView.findViewById(R.id.iv_clear)
        rlEditView = mContentView.findViewById(R.id.rl_edit_view)
        btnCancel = mContentView.findViewById(R.id.btn_cancel)
        btnConfirm = mContentView.findViewById(R.id.btn_confirm)

        mContentView.background = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(R.color.color_B3_bg))
            .cornerRadius(mContext.resources.getDimension(R.dimen.DP_6)).build()
        rlEditView.background = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(R.color.color_B3_bg))
            .cornerRadius(mContext.resources.getDimension(R.dimen.DP_6))
            .stroke(2, SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color)).build()

        tvTitle.text = title
        edit.hint = hint

        val maxLengthFilter = arrayOfNulls<InputFilter>(1)
        // With the default maxLength of 0, the filter accepts no characters at all.
        maxLengthFilter[0] = InputFilter.LengthFilter(maxLength)
        edit.filters = maxLengthFilter as Array<InputFilter>
        // setText runs through the filter set above, so content longer than maxLength is cut; for
        // example, maxLength 5 with content "abcdefg" shows "abcde".
        if (!TextUtils.isEmpty(content)) {
            edit.setText(content)
        }

        imgClear.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)

    }

    /**
     * Only creates the dialog around mContentView; nothing appears until showWithListener().
     * Calling this before initView() fails because the lateinit mContentView is still unset.
     */
    fun show() {
        dialog = CustomDialog.Builder(mContext)
            .setOutsideCancelable(true)
            .setAutoDismiss(false)
            .setCustomView(mContentView)
            .setUseCustomContent(true)
            .create()
    }

    fun isShowing(): Boolean {
        // A dialog that was never built, or was cleared by dismiss(), counts as not showing.
        if (dialog != null && dialog!!.isShowing) {
            return true
        }
        return false
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun setHint(hint: String?) {
        this.hint = hint
    }

    fun setListener(listener: OnHandleInputLimitDialogListener?) {
        this.listener = listener
    }

    /**
     * Neither button closes the dialog here. The confirm callback receives the field's current
     * text, which may be empty, and the clear icon only empties the field without notifying the
     * listener.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.btn_cancel) {
            listener?.onCancel()
        } else if (id == R.id.btn_confirm) {
            listener?.onConfirm(edit.text.toString())
        } else if (id == R.id.iv_clear) {
            edit.setText("")
        }
    }

    fun showWithListener(listener: OnHandleInputLimitDialogListener) {
        // Displays the dialog only when the current activity is not finished, show() has built a
        // dialog, and that dialog is not already on screen. Otherwise the call does nothing and
        // the stored listener is not replaced.
        if (!CommonUtils.isActivityFinished(AppProvider.getActivity())
            && null != dialog && !dialog!!.isShowing) {
            this.listener = listener
            dialog!!.show()
        }
    }

    fun dismiss() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            // Clearing the reference means show() must run again before showWithListener() can
            // display anything. A dialog that is built but not showing is kept.
            dialog = null
        }
    }

    /**
     * Both callbacks come only from button taps in onClick, and only after showWithListener() or
     * setListener() has stored a listener.
     */
    interface OnHandleInputLimitDialogListener {
        fun onCancel()

        fun onConfirm(content: String)
    }
}

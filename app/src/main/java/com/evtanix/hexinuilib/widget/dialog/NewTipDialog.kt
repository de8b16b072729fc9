/*
 * Builds and shows a tip dialog with a title, a message and one confirm button. initView inflates
 * the content layout and binds the lateinit views, so it must run before updateContent. Callers
 * set title, message and confirmText, then call updateContent. That call fills the views, gives
 * the content a rounded background in the skin color, wraps it in a new CustomDialog in place of
 * any dialog already showing, and shows it. The confirm button and dismiss both close the stored
 * dialog, and show does nothing while the current activity is finished.
 */
package com.evtanix.hexinuilib.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.dialog.DialogFactory
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NewTipDialog (mContext: Context) : View.OnClickListener {
    var mContext = mContext
        set(value) {
            // Every method here first asks PatchProxy; when the result is supported, the method
            // returns (or returns that result) without running its own body.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 58151, arrayOf<Class<*>>(
                            Context::class.java), Void.TYPE).isSupported) {
                return
            } else {
                field = value
            }
        }
    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btnConfirm: Button
    private lateinit var mContentView: View
    private var dialog: CustomDialog? = null

    /**
     * 标题
     */
    var title: String? = null
    /**
     * 正文内容
     */
    var message:String? = null
    /**
     * 确认按钮文案
     */
    var confirmText:String? = null

    fun initView(){
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58152, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val inflater = LayoutInflater.from(mContext)
        mContentView = inflater.inflate(R.layout.tip_content_dialog_layout, null)
        // Padding of DP_16 horizontally and DP_10 vertically is added only when AppProvider does
        // not report a tablet.
        if (!AppProvider.isIpad(mContext)) {
            val padding = mContext.resources.getDimension(R.dimen.DP_16).toInt()
            val padding_v = mContext.resources.getDimension(R.dimen.DP_10).toInt()
            mContentView.setPadding(padding, padding_v, padding, padding_v)
        }
        tvTitle = mContentView.findViewById(R.id.tv_title)
        tvMessage = mContentView.findViewById(R.id.tv_content)
        btnConfirm = mContentView.findViewById(R.id.btn_confirm)
        btnConfirm.setOnClickListener(this)
    }

    fun isShowing():Boolean{
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58154, arrayOfNulls<Class<*>>(0), Boolean::class.java)
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            // False when no dialog has been built yet or after dismiss has cleared the reference.
            dialog?.isShowing() ?:false
        }
    }

    fun show(){
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58155, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // While AppProvider's current activity is finished, nothing is shown, but the dialog stays
        // stored and a later show can still display it.
        if (CommonUtils.isActivityFinished(AppProvider.getActivity())){
            return
        }
        dialog?.let {
            if (!it.isShowing()){
                it.show()
            }
        }
    }

    /**
     * 消失
     */
    fun dismiss(){
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58156, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        dialog?.let {
            if (it.isShowing()){
                it.dismiss()
                // The reference is cleared only when the dialog was showing; a hidden dialog stays
                // stored, so isShowing and show still see it.
                dialog = null
            }
        }
    }

    fun updateContent(){
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58153, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // A non-empty title is shown in the title view; an empty or null title hides
        // it.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title)
            tvTitle.visibility = View.VISIBLE
        }else{
            tvTitle.visibility = View.GONE
        }
        tvMessage.setText(message)
        // An empty confirmText keeps whatever text the button already has from the layout or an
        // earlier call.
        if (!TextUtils.isEmpty(confirmText)){
            btnConfirm.setText(confirmText)
        }
        val bgDrawable = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.color_B3_bg))
            .cornerRadius(mContext.resources.getDimension(R.dimen.DP_6))
            .build()
        mContentView.setBackground(bgDrawable)
        // A new dialog is built on each call, reusing the one content view that initView created.
        val dialog = DialogFactory.createDialogWithoutTitleOrButtons(mContext, mContentView, false)
        dialog?.let { cd->
            if (this.dialog?.isShowing() == true){
                this.dialog?.dismiss()
            }
            this.dialog = cd
            show()
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 58157, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (v?.id == R.id.btn_confirm){
            // Closes the dialog but keeps the reference, so isShowing turns false and show can
            // reopen the same dialog.
            dialog?.dismiss()
        }
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Lays out the reply box's edit text, send button and background area, and turns a send into a
 * JSON message for the web layer. initContent applies the length limits, hint and default text. A
 * TextWatcher keeps the send button enabled only while the text length lies within minLength and
 * maxLength. Tapping the background or pressing back hides the keyboard and dismisses the owning
 * popup, which must first be supplied through setPopupWindow. Sending needs network access;
 * without it only a toast is shown and the box stays open.
 */
package com.evtanix.android.component.commentbar

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.HXNetworkManager
import com.evtanix.android.component.webjs.InputBoxInterface
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.min
import com.evtanix.ifind.android.R as R1

/**
 * 回复框的内容布局，包含输入框、发送按钮和背景区域。
 */
class NoticeCommentBox : RelativeLayout, View.OnClickListener {
    private var sendView: TextView? = null//发送按钮
    private var commandEditText: LgtEditText? = null
    private var backgroundView: TextView? = null
    /**
     * Both start at 0, so until initContent runs, any non-empty text fails the upper bound and the
     * send button stays disabled.
     */
    private var minLength = 0
    private var maxLength = 0
    private var popupWindow: PopupWindow? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation finishes, so lookups and listeners are attached here
        // rather than in the constructors.
        findViews()
        bindListeners()
    }

    private fun findViews() {
        // The casts are non-nullable, so a layout missing any of these ids throws here.
        sendView = findViewById<View>(R1.id.zx_send_tv) as TextView
        commandEditText = findViewById<View>(R1.id.zx_command_et) as LgtEditText
        backgroundView = findViewById<View>(R1.id.zx_background) as TextView
    }

    private fun bindListeners() {
        sendView?.setOnClickListener(this)
        backgroundView?.setOnClickListener(this)
        commandEditText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // Example: with minLength 2 and maxLength 140, "a" disables the button and greys
                // it, while "ab" enables it in the main colour; empty text always disables it,
                // even when minLength is 0.
                if (!TextUtils.isEmpty(s) && s.length >= minLength && s.length <= maxLength) {
                    sendView?.let {
                        it.isEnabled = true
                    }
                    sendView?.let {
                        it.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
                    }

                } else {
                    sendView?.let {
                        it.isEnabled = false
                    }
                    sendView?.let {
                        it.setTextColor(SkinManager.getInstance().getColor(R1.color.ifind_color_999999_999999))
                    }
                }
            }
        })

        // The back key pressed inside the edit text closes the box the same way a background tap
        // does.
        commandEditText?.setOnBackKeyListener { handleBackKey(this) }
    }

    fun getEditable(): Editable? {
        return commandEditText?.text
    }

    /**
     * Called by the owning popup; without it, dismissPopup only hides the keyboard.
     */
    fun setPopupWindow(popupWindow: PopupWindow) {
        this.popupWindow = popupWindow
    }


    /**
     * 初始化默认信息
     * @param editTextInfo
     */
    fun initContent(editTextInfo: EditTextInfo?) {
        if (editTextInfo == null) {
            return
        }

        // These fields are read by the TextWatcher, and the setText below fires the watcher, so
        // the send button's state reflects the default text immediately.
        minLength = editTextInfo.minLength
        maxLength = editTextInfo.maxLength
        val placeHolder = editTextInfo.placeHolder
        val defaultText = editTextInfo.defaultText
        val replyName = editTextInfo.replyName
        if (!TextUtils.isEmpty(placeHolder)) {
            commandEditText?.apply {
                hint = placeHolder
            }
        }

        //如果有点对点回复名称，则显示XXX的回复
        if (!TextUtils.isEmpty(replyName)) {
            val strategyReply: String = ResFinder.getStringResource(MiddlewareProxy.getCurrentActivity(), R1.string.strategy_reply)
            commandEditText?.apply {
                hint = "$strategyReply $replyName："
            }
        }

        commandEditText?.apply {
            // A null default text leaves the field empty.
            setText(defaultText)
        }
        if (!TextUtils.isEmpty(defaultText)) {
            val editNumber = defaultText!!.length
            val maxInputNumber = editTextInfo.maxLength

            // Puts the cursor at the end of the default text, capped at maxLength: for example, a
            // 150-character default with max 140 puts the cursor at 140.
            commandEditText?.setSelection(min(editNumber.toDouble(), maxInputNumber.toDouble()).toInt())

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R1.id.zx_background -> {
                dismissPopup()
            }

            R1.id.zx_send_tv -> {
                // Concatenating with an empty string converts the Editable to a String.
                val result = "" + getEditable()
                if (!HXNetworkManager.isNetworkAvailable()) {
                    ToastUtil.showToast(
                        HXCommonContext.getContext(),
                        ResFinder.getStringResource(
                            HXCommonContext.getContext(),
                            com.fennevex.R.string.network_not_avaliable
                        ), 0
                    )
                }else {
                    // Builds {"method":"replyBox","params":{"status":1,"content":text}}, passes it
                    // to the web bridge, and then closes the box.
                    val answer = buildReplyBoxAnswer("replyBox", 1, result)
                    android.util.Log.d("THSTEST", "NoticeCommentBox onClick zx_send_tv content=$result; reply=$answer")
                    InputBoxInterface.sendReplyToWeb(answer)
                    dismissPopup()
                }
            }
        }
    }

    private fun dismissPopup() {
        KeyBoardUtil.showOrHideSoftInput(commandEditText, false)
        popupWindow?.dismiss()
    }

    /**
     * A JSONException is only logged, and whatever was already put into the object is still
     * returned.
     */
    fun buildReplyBoxAnswer(method: String, status: Int, content: String): JSONObject {
        val result = JSONObject()
        try {
            result.put("method", method)
            val params = JSONObject()
            params.put("status", status)
            params.put("content", content)
            result.put("params", params)
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        }

        return result
    }

    /**
     * Defaults are an empty hint and text, a length range of 0 to 140, and no reply name;
     * setParams overrides each of these only when its key is present.
     */
    class EditTextInfo {
        var placeHolder: String? = ""
        var defaultText: String? = ""
        var minLength = 0
        var maxLength = 140
        var replyName: String? = null
    }



    companion object {
        private fun handleBackKey(box: NoticeCommentBox) {
            box.dismissPopup()
        }
    }
}

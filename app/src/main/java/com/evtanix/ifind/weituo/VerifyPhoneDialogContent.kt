/*
 * Implements the content of a phone verification dialog. Tapping the send button starts a
 * 60-second countdown and requests a code. When the owner calls checkRemaindPhoneVerifyCode, the
 * entered code is sent for checking. Results reach the owner through CallBack, or appear as a
 * short popup message. A main-looper handler drives both the countdown ticks and the popup hiding.
 * GlobalHandler carries the 20-second check timeout and moves client replies back onto its thread.
 * The view must be inflated from XML so that onFinishInflate binds the children, and onDismiss
 * must run when the dialog closes to stop pending work and release the keyboard.
 */
package com.evtanix.ifind.weituo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler

class VerifyPhoneDialogContent : LinearLayout {
    var callBack: CallBack? = null

    /**
     * When this is non-empty, each send tap reports a behaviour event named prefix + "yzcode." +
     * tap count, so prefix "p." on the third tap gives "p.yzcode.3".
     */
    var cbasPrefix: String? = null
    /**
     * This count is never reset, so it keeps rising across countdown resets for the lifetime of
     * this view.
     */
    private var codeRequestCount:Int = 0 // 计数

    /**
     * Both clients are created on first use and then reused, so their callbacks are registered
     * only once.
     */
    private var checkCodeClient: CheckCompletePhoneVerifyCodeClient? = null
    private var getCodeClient: GetCompletePhoneVerifyCodeClient? = null

    private var handler: Handler? = null
    
    /**
     * Holds the seconds left before resending is allowed. It is shown on the button as "<n>S".
     */
    private var countdown = COUNTDOWN_SECONDS

    private val gainVerifyCodeBtn by lazy { findViewById<TextView>(R.id.tv_get_checkcode) }
    private val verifyCodeEdit by lazy { findViewById<EditText>(R.id.edt_checkcode) }

    private var mobileNum = ""

    private var toastWindow: PopupWindow? = null
    
    //校验验证码请求超时处理
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            showToast(context.getString(R.string.bind_phone_time_out))
        }
    }

    private val softKeyboard by lazy { HexinCommonSoftKeyboard(context) }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // Each MSG_TICK lowers the countdown and schedules the next tick one second later. For
        // example, the button shows "60S" at start, then "59S" after the first tick. When a tick
        // brings the value to 0, the button resets, so a full cycle takes about 60 seconds.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_TICK -> {
                        countdown--
                        if (countdown > 0) {
                            gainVerifyCodeBtn.text = "${countdown}S"
                            sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS)
                        } else {
                            resetCountdown()
                        }
                    }
                    MSG_HIDE_TOAST -> hideToast()
                }
            }
        }

        // Prefers ckMobile and falls back to historyPhoneNum when it is empty. The number is read
        // once here and stays "" if there is no user info.
        TradeProxy.getUserInfo()?.let {
            val mobile = if (TextUtils.isEmpty(it.ckMobile)) {
                it.historyPhoneNum
            } else {
                it.ckMobile
            }
            mobileNum = mobile ?: ""
        }
    }

    /**
     * Runs after the children are inflated, so the lazy findViewById properties can resolve.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // 页面元素绑定
        setupListeners()

        // 配置颜色
        applyThemeColors()
    }

    /**
     * 重置倒计时状态为初始状态，允许再次发送验证码
     */
    private fun resetCountdown() {
        gainVerifyCodeBtn.isClickable = true
        gainVerifyCodeBtn.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_blue))
        gainVerifyCodeBtn.text = "发送验证码"
        countdown = COUNTDOWN_SECONDS
        // Drops any queued tick so a countdown that was reset early does not keep running.
        handler?.removeMessages(MSG_TICK)
    }

    /**
     * 请求发送验证码，失败时提示
     */
    private fun requestVerifyCode() {
        // A successful request shows nothing, and only a failure message is displayed. A failure
        // does not reset the countdown.
        if (getCodeClient == null) {
            getCodeClient = GetCompletePhoneVerifyCodeClient().also { client ->
                client.setCallBack(object : GetCompletePhoneVerifyCodeClient.CallBack {
                    override fun onResult(success: Boolean, message: String?) {
                        if (!success) {
                            showToastOnMain(message)
                        }
                    }
                })
            }
        }
        getCodeClient?.request()
    }

    private fun hideToast() {
        toastWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * 显示 Toast 提示
     */
    private fun showToast(toastMsg: String?) {
        if (handler == null) return
        // The popup is built once, full screen and focusable, with outside touches off, so it
        // covers the dialog while shown.
        if (toastWindow == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_view_toast, null)
            val linear = contentView.findViewById<LinearLayout>(R.id.linear)
            linear.background = SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_progress_dialog_bg)
            toastWindow = PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                isFocusable = true
                setOutsideTouchable(false)
            }
        }
        // Any popup already showing is dismissed first, so the new text replaces the old message.
        toastWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            val contentView = it.contentView.findViewById<TextView>(R.id.content)
            contentView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFE))
            contentView.text = toastMsg
            it.showAtLocation(this, Gravity.CENTER, 0, 0)
        }
        // 发送隐藏消息
        handler?.sendEmptyMessageDelayed(MSG_HIDE_TOAST, 2000)
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        // Shows the current value immediately and queues the first tick one second later. Making
        // the button unclickable stops repeated taps from restarting the countdown.
        gainVerifyCodeBtn.text = "${countdown}S"
        gainVerifyCodeBtn.isClickable = false
        gainVerifyCodeBtn.setTextColor(HxThemeManager.getSkinColor(context, R.color.weituo_button_unclickable))
        handler?.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS)
    }

    /**
     * 校验输入的手机验证码
     */
    fun checkRemaindPhoneVerifyCode() {
        // 移除之前的超时回调
        GlobalHandler.removeCallbacks(timeoutRunnable)
        // 20秒超时
        GlobalHandler.postDelayed(timeoutRunnable, 20000)

        if (checkCodeClient == null) {
            // The check client keeps the mobile number it was built with.
            checkCodeClient = CheckCompletePhoneVerifyCodeClient(mobileNum).apply {
                setCallBack(object : CheckCompletePhoneVerifyCodeClient.CallBack {
                    /**
                     * 验证码校验回调
                     * @param msg 失败时的提示信息
                     * @param partialPhoneNum 部分手机号，为空时视为校验失败
                     */
                    override fun onResult(success: Boolean, msg: String?, partialPhoneNum: String) {
                        // 收到响应，取消超时回调
                        GlobalHandler.removeCallbacks(timeoutRunnable)
                        // Success with an empty partialPhoneNum still counts as failure and shows
                        // a global toast. Success with a non-empty partialPhoneNum calls
                        // onVerifySuccess, and a failure shows msg in the popup.
                        GlobalHandler.post {
                            if (success) {
                                if (TextUtils.isEmpty(partialPhoneNum)) {
                                    ToastUtil.showTextToastOnMain(context, context.getString(R.string.verify_phone_verify_failed), 2000)
                                } else {
                                    callBack?.onVerifySuccess()
                                }
                            } else {
                                showToastOnMain(msg)
                            }
                        }
                    }
                })
            }

        }
        // Sends the current input, or an empty string when there is no text.
        checkCodeClient?.sendVerifyCode(verifyCodeEdit.text?.toString() ?: "")
    }

    private fun setupListeners() {
        // 绑定按钮
        gainVerifyCodeBtn.setOnClickListener {
            // The count rises first, so the first tap reports 1. The countdown starts before the
            // request, so the button is disabled even if the request later fails.
            codeRequestCount++
            startCountdown()
            requestVerifyCode()
            if (!TextUtils.isEmpty(cbasPrefix)) {
                TradeCBASUtil.sendBehaviorCbas("${cbasPrefix}yzcode.$codeRequestCount", false)
            }
        }
        verifyCodeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reports true only at exactly four characters. Typing the fourth character sends
                // true, and a fifth or a deletion sends false.
                callBack?.onInputStateChanged(s != null && s.length == 4)
            }
        })
        val tvMobile = findViewById<TextView>(R.id.tv_mobile)
        tvMobile.text = ("验证码将发送至" + mobileNum)
        // Registers the code field with the custom soft keyboard held in softKeyboard.
        val hexinEditTextHolder = HexinCommonSoftKeyboard.HexinEditTextHolder(verifyCodeEdit, 9)
        softKeyboard.addEditText(hexinEditTextHolder)
    }
    
    /**
     * 隐藏并释放软键盘
     */
    fun onDismiss() {
        // The lazily created keyboard is released here, so this view is not set up to be shown
        // again afterwards.
        softKeyboard.hideKeyboardIfShown()
        softKeyboard.release()
        GlobalHandler.removeCallbacks(timeoutRunnable)
        // Clears every pending tick and hide message. The countdown value itself is not reset.
        handler?.removeCallbacksAndMessages(null)
        hideToast()
    }

    /**
     * 更新皮肤颜色
     */
    private fun applyThemeColors() {
        verifyCodeEdit.setHintTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_CCCCCC))
        verifyCodeEdit.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232))
        // Runs once at inflate time while no countdown is active, so setting the clickable blue
        // colour here matches the button's initial state.
        gainVerifyCodeBtn.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_blue_4691EE))
        val tvMobile = findViewById<TextView>(R.id.tv_mobile)
        tvMobile.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232))
        val line = findViewById<View>(R.id.line)
        line.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_weituo_login_component_line_background))
    }

    private fun showToastOnMain(info: String?) {
        // Defers to GlobalHandler so that client replies update views from its thread rather than
        // the caller's.
        GlobalHandler.post {
            showToast(info)
        }
    }

    interface CallBack {
        /**
         * Receives true when the input length is exactly four.
         */
        fun onInputStateChanged(clickable: Boolean)
        /**
         * Called only after a successful check that returned a non-empty partial phone number.
         */
        fun onVerifySuccess()
    }

    companion object {
        // 倒计时总秒数
        private const val COUNTDOWN_SECONDS = 60
        // 倒计时 tick 间隔（毫秒）
        private const val TICK_INTERVAL_MS = 1000L
        // 消息：倒计时 tick
        private const val MSG_TICK = 0
        // 消息：隐藏 toast
        private const val MSG_HIDE_TOAST = 1
    }

}

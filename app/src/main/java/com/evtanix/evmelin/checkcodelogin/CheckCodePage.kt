/*
 * A login page where the user types a verification code sent to their mobile number.
 * parseRuntimeParam stores the mobile values and shows the prompt, then clicks the countdown
 * button, which asks LoginManager for a code. The result listener then starts the countdown or
 * shows the "cannot receive code" link. Once all digits are entered, the code is encrypted and
 * built into a request, and the request is dispatched as an auth task. The inner task's callbacks
 * show progress, failure or success on the page. Views are bound in onFinishInflate, so every
 * other entry point assumes inflation has already happened.
 */
package com.evtanix.evmelin.checkcodelogin

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.button.CountDownTimerButton
import com.evtanix.evmelin.LoginAndRegisterActivity
import com.evtanix.evmelin.LoginManager
import com.evtanix.evmelin.R
import com.evtanix.evmelin.view.checkcode.VerificationCodeView
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.dialog.ToastManager
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.session.AuthNetWorkClientTask
import kotlin.math.ceil

class CheckCodePage : ConstraintLayout, Component {
    private lateinit var inputView: VerificationCodeView
    private lateinit var hasSendCheckCodeText: TextView
    private lateinit var requestCodeButton: CountDownTimerButton
    private lateinit var loginState: TextView
    private lateinit var tvCannotReceiveCode: TextView
    private lateinit var ivBack: ImageView
    /**
     * Stays empty until parseRuntimeParam receives a map parameter. getCheckCode and
     * sendLoginRequest both read this field, so they send whatever it holds at that moment.
     */
    private var rsaMobile = ""

    /**
     * Built during construction but calls into requestCodeButton and tvCannotReceiveCode, which
     * initView sets. It must not fire before onFinishInflate. The first callback argument is
     * ignored.
     */
    private var checkCodeResultListener: CheckCodeResultHandler.CheckCodeResultListener =
        CheckCodeResultHandler.createGetCodeListener(context) { _: Int, resultCode: Int
        ->
        if (resultCode == 0) {
            requestCodeButton.start()
            requestCodeButton.isClickable = false
        } else {
            tvCannotReceiveCode.visibility = View.VISIBLE
        }
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun onPageFinishInflate() {
    }

    override fun onActivity() {
    }

    override fun onForeground() {
        //若长连接已断开，则要重连
        val instance = CommunicationService.getInstance()
        // A missing CommunicationService instance counts as connected, so the reconnect below runs
        // only on a non-null instance that reports being disconnected.
        val isConnectionAlive = instance?.isConnectedToServer ?: true
        if (!isConnectionAlive) {
            ElkLogUploadManager.logDebug("AM_LOGIN", "CheckCodePagesession is disconnected, now reconnect it")
            instance.reconnectServer()
        }
    }

    override fun onBackground() {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onRemove() {
        ElkLogUploadManager.logDebug("AM_LOGIN", "CheckCodePage: page removed")
        // The button is removed later on the global handler, not within this call.
        GlobalHandler.post { requestCodeButton.remove() }
    }

    override fun parseRuntimeParam(param: EQParam?) {
        if (param == null) {
            return
        }

        //获取手机号，展示文字
        when (param.valueType) {
            26 -> {
                val value = param.value
                if (value is HashMap<*, *>) {
                    rsaMobile = value["rsa_mobile"] as String
                    val mobile = value["mobile"] as String
                    Log.i(TAG, "CheckCodePage parseRuntimeParam")
                    ElkLogUploadManager.logDebug("AM_LOGIN", "CheckCodePageCheckCodePage parseRuntimeParam")
                    hasSendCheckCodeText.text =
                        context.resources.getString(R.string.ifind_login_tips_send_check_code, mobile)
                    hasSendCheckCodeText.typeface = Typeface.DEFAULT_BOLD
                    // 立即获取验证码
                    if (requestCodeButton.isFinish) {
                        requestCodeButton.performClick()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    private fun makeLogin(checkCode: String) {
        Log.i(TAG, "CheckCodePage makeLogin checkCode: $checkCode")
        sendLoginRequest(checkCode)
    }

    private fun sendLoginRequest(checkCode: String) {
        // Pairs the stored rsaMobile with the already encrypted check code.
        val model = LoginManager.RequestModel(
            rsaMobile, checkCode,
            2
        )
        // Both flags are set before buildRequestMessage, because the returned text is built from
        // the model as it stands at that call.
        model.noEncrypt = true
        model.cryptType = "2"
        val requestText = LoginManager.getInstance().buildRequestMessage(model)
        Log.i(TAG, "CheckCodePage sendLoginRequest requestStr: $requestText")
        sendAuthTask(requestText)
    }

    private fun sendAuthTask(requestText: String) {
        // Login type 4 is set on the task before it is handed over. Event 65555 carries the task
        // object, and its callbacks below then drive the page.
        val authTask: AuthNetWorkClientTask = CheckCodeAuthNetWorkClientTask(requestText)
        authTask.loginType = 4
        HxModuleManager.getInstance()
            .dispatch("ifind", ModuleEvent(65555, authTask))
    }

    private fun showCustomerServiceDialog() {
        CustomDialog.Builder(context)
            .setMessage(context.resources.getString(R.string.ifind_login_call_custom_service))
            .setPositiveButton(
                context.resources.getString(R.string.ifind_login_call)
            ) { _, _ ->
                HexinUtils.dialPhone(
                    context,
                    context.resources.getString(R.string.ifind_login_service_phone)
                )
            }.setNegativeButton(
                context.resources.getString(R.string.ifind_login_cancel)
            ) { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }

    /**
     * 输入框获取焦点并打开软键盘
     */
    private fun focusInputAndShowKeyboard() {
        // Focus is requested first so the soft keyboard opens for the input's edit text.
        inputView.editText.requestFocus()
        showSoftInput2(inputView.editText)
    }

    /**
     * 打开软键盘
     */
    private fun showSoftInput2(view: View) {
        val inputManager: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, 0)
    }

    private fun hideSoftInput(target: View) {
        // Hiding only needs the window token, so any view attached to this window would serve as
        // target.
        val inputManager: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(target.windowToken, 0)
    }

    private fun getCheckCode() {
        Log.i(TAG, "CheckCodePage getCheckCode")
        // Sends the stored rsaMobile with the fixed "+86" country code. checkCodeResultListener
        // handles the reply.
        LoginManager.getInstance()
            .requestCheckCode(rsaMobile, DEFAULT_COUNTRY_CODE, checkCodeResultListener, true)
    }

    private fun initView() {
        inputView = findViewById(R.id.check_code_input_view)
        hasSendCheckCodeText = findViewById(R.id.tv_has_send_check_code)
        requestCodeButton = findViewById(R.id.tv_request_code)
        loginState = findViewById(R.id.login_state)
        tvCannotReceiveCode = findViewById(R.id.tv_cannot_receive_code)
        ivBack = findViewById(R.id.iv_back)
        // Every view must be bound before these setup calls run, since each one reads the fields
        // above.
        setTimeButtonListener()
        setInputListener()
        setupCannotReceiveCodeText()
        setBackButtonListener()
    }

    private fun setBackButtonListener() {
        // Goes back only when the hosting activity can be resolved; otherwise the tap does nothing
        // beyond a log entry.
        ivBack.setOnClickListener { getActivity()?.goBack(null) }
    }

    private fun getActivity(): LoginAndRegisterActivity? {
        // Returns null whenever the view's context is not itself a LoginAndRegisterActivity, for
        // example a wrapping context.
        return if (context is LoginAndRegisterActivity) context as LoginAndRegisterActivity else {
            ElkLogUploadManager.logDebug("AM_LOGIN", "CheckCodePage: activity is not LoginAndRegisterActivity")
            null
        }
    }

    private fun setTimeButtonListener() {
        // A click requests a code, each tick shows the remaining seconds, and finishing restores
        // the retry label.
        requestCodeButton.setOnTimeClickListener(object : CountDownTimerButton.OnTimeClickListener {
            override fun onViewClick(view: View?) {
                getCheckCode()
            }

            override fun onTimerFinished(isNeedDestory: Boolean) {
                // When asked to destroy, the timer is destroyed before the label and colour are
                // restored.
                if (isNeedDestory) {
                    requestCodeButton.destoryTimer(false)
                }
                requestCodeButton.text =
                    resources.getString(R.string.ifind_login_retry_request_code)
                requestCodeButton.isClickable = true
                requestCodeButton.setTextColor(context.resources.getColor(R.color.check_code))
                tvCannotReceiveCode.visibility = View.VISIBLE
            }

            override fun onTick(l: Long) {
                // Milliseconds are rounded up to whole seconds. For example, 59001 ms gives
                // ceil(59.001) = 60 and 59000 ms gives 59, so the label never reads 0 while time
                // remains.
                val secondToClick = ceil(1.0 * l / THOUSAND).toInt()
                requestCodeButton.text = context.resources.getString(
                    R.string.ifind_login_wait_retry_request_code,
                    secondToClick.toString()
                )
                requestCodeButton.setTextColor(context.resources.getColor(R.color.gray_item))
                requestCodeButton.isClickable = false
            }
        })
        // If the account differs from the previous one, a countdown that is still running is
        // reset, so the new account is not made to wait.
        if (LoginManager.getInstance().currentAccount !=
            LoginManager.getInstance().previousAccount
        ) {
            if (!requestCodeButton.isFinish) {
                requestCodeButton.resetTimer()
            }
        }
    }

    private fun setInputListener() {
        inputView.setInputListener(object : VerificationCodeView.InputListener {
            override fun onInputComplete(inputContent: String?) {
                // The completed code goes through LoginUtils.encryptContent, and that result is
                // what gets sent as the check code.
                val encryptPhone = LoginUtils.encryptContent(inputContent)
                makeLogin(encryptPhone)
            }

            override fun onInputChanged() {
                // Any edit hides the last status or failure message.
                loginState.visibility = GONE
            }
        })

        // Posting waits until the current inflate pass is over before focusing and opening the
        // keyboard.
        inputView.editText.post { focusInputAndShowKeyboard() }

        inputView.editText.setOnClickListener {
            inputView.resetDrawableFocus()
        }

        inputView.editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    inputView.resetDrawableFocus()
                } else {
                    inputView.clearDrawableFocus()
                }
            }
        // Touching the page outside the input closes the keyboard and clears the input's focus
        // drawable. Returning false leaves the touch unconsumed so normal handling continues.
        setOnTouchListener { _, _ ->
            hideSoftInput(inputView)
            inputView.clearDrawableFocus()
            return@setOnTouchListener false
        }
    }

    private fun setupCannotReceiveCodeText() {
        val cannotReceiveCode = context.resources.getString(R.string.ifind_login_cannot_receive_code)
        val serviceText = context.resources.getString(R.string.ifind_login_connect_service)
        // The service phrase must occur inside the longer string. indexOf returns -1 otherwise,
        // and setSpan rejects a negative start.
        val serviceStartIndex = cannotReceiveCode.indexOf(serviceText)
        val spannable = SpannableStringBuilder(cannotReceiveCode)

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                inputView.clearDrawableFocus()
                showCustomerServiceDialog()
            }

            // super is not called here, so only the skin colour is applied and the default link
            // underline is skipped.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = SkinManager.getInstance().getColor(R.color.common_chart_column1)
            }
        }, serviceStartIndex, serviceStartIndex + serviceText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvCannotReceiveCode.text = spannable
        // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent highlight
        // hides the selection tint when it is pressed.
        tvCannotReceiveCode.movementMethod = LinkMovementMethod.getInstance()
        tvCannotReceiveCode.highlightColor = SkinManager.getInstance().getColor(R.color.transparent)
    }

    /**
     * The class is inner so its callbacks can reach the page's views and getActivity.
     */
    inner class CheckCodeAuthNetWorkClientTask(requestText: String) :
        AuthNetWorkClientTask() {
        private var requestText: String? = requestText

        override fun markAuthSuccess() {
            Log.i(TAG, "CheckCodePage onAuthSuccess")
            ElkLogUploadManager.logDebug("AM_LOGIN", "CheckCodePageCheckCodePage onAuthSuccess")
            // The base success handling runs before the timer is stopped and login begins.
            super.markAuthSuccess()
            onAuthLoginSuccess()
        }

        private fun onAuthLoginSuccess() {
            // Stops the countdown for good before the login flow continues.
            requestCodeButton.destoryTimer(true)
            LoginManager.getInstance().markHangqingTaskSucceed()
            LoginManager.getInstance().beginLogin(context, 2, getActivity(), null)
        }

        override fun onErrorInfo(errMsg: String?, taskId: Int): Boolean {
            Log.i(TAG, "CheckCodePage showLoginErrorInfo error: $errMsg")
            ElkLogUploadManager.logDebug("AM_LOGIN", "CheckCodePageshowLoginErrorInfo error: $errMsg")
            // The failure UI is posted to the main thread because it touches views and starts an
            // animator.
            GlobalHandler.runOnMain { showLoginFailed() }
            return true
        }

        private fun showLoginFailed() {
            loginState.visibility = VISIBLE
            loginState.text = context.resources.getString(R.string.ifind_login_failed)
            loginState.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9))
            // Clearing the input means the next full entry triggers a fresh login attempt.
            inputView.clearInputContent()
            shakeLoginState()
        }

        private fun shakeLoginState() {
            // The offsets shrink from ±30 to ±5 and end at 0, so the label comes back to its
            // resting position after 400 ms.
            val animator = ObjectAnimator.ofFloat(
                loginState,
                "translationX",
                *floatArrayOf(-30f, 30f, -20f, 20f, -10f, 10f, -5f, 5f, 0f)
            )
            animator.duration = 400
            animator.start()
        }

        override fun onDialogInfo(dialogInfo: String?): Boolean {
            ElkLogUploadManager.logDebug("AM_LOGIN", "CheckCodePage showDialogInfo dialogInfo: $dialogInfo")
            // A null or empty message shows no toast, but the input is still cleared below.
            if (dialogInfo?.isNotEmpty() == true) {
                ToastManager.showToastOnMain(
                    context, dialogInfo, 3000, null,
                    true, true
                )
            }

            GlobalHandler.runOnMain { inputView.clearInputContent() }
            return false
        }

        override fun request() {
            Log.i(TAG, "CheckCodePage request requestText: $requestText")
            // A null requestText skips both the auth request and the "logging in" status.
            requestText?.let {
                LoginManager.getInstance()
                    .requestAuth(2, it, instanceId, this)
                loginState.visibility = VISIBLE
                loginState.text = context.resources.getString(R.string.ifind_login_logging)
                loginState.setTextColor(SkinManager.getInstance().getColor(R.color.color_P1))
            }
        }
    }

    companion object {
        const val TAG = "CheckCodePage"
        const val DEFAULT_COUNTRY_CODE = "+86"
        /**
         * Divisor that turns the timer's millisecond ticks into seconds in onTick.
         */
        const val THOUSAND = 1000
    }
}

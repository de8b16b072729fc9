/*
 * Drives an account verification form in which the user enters a company name, a real name, a
 * phone number with area code and an SMS code, then submits them through
 * IFinDAccountAuthViewModel. Each input's text watcher updates a status icon whose view tag holds
 * true or false, and updateSubmitButton enables submission only when all four tags are true.
 * LiveData observers react to view-model results: they show company suggestions, start the code
 * countdown, open merge or rebind dialogs, fill in account-manager details and show an overlay
 * with the verification progress. initDataBinding must run before setParam or initView, because
 * both read the lateinit binding. Observers and dialogs are cleared in onRemove.
 */
package com.evtanix.android.component.accountauth

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.tordabex.VoiceAssistantManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.JavaCallBack
import com.evtanix.hexinuilib.widget.button.CountDownTimerButton
import com.evtanix.evmelin.R
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.account.LogoutAuthNetWorkClientTask
import com.evtanix.ifind.android.databinding.IfindAccountAuthPageBinding
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.IFinDAccountAuthUtil
import com.evtanix.util.floatview.FloatWindowController
import java.util.ArrayList

/**
 * The page hides the shared frame view, the voice assistant and the floating windows while it is
 * shown, and restores them when it goes to the background or is removed.
 */
class IFinDAccountAuthPage : AbstractPage() {

    private lateinit var dataBinding: IfindAccountAuthPageBinding
    private lateinit var viewModel: IFinDAccountAuthViewModel
    /**
     * Suggestion popup for the company field; it is created in initCompanyNameInput and refreshed
     * whenever suggestOrgsLiveData changes.
     */
    private lateinit var popupWindow: CompanyAssociateResultPopupWindow
    /**
     * Spinner for the loading state of the progress overlay; it is built in initAuthStatusView,
     * which must run before stepLiveData first emits.
     */
    private lateinit var rotateAnimator : ObjectAnimator

    /**
     * The dialogs are built lazily and kept in fields so they can be reused and dismissed in
     * onRemove; mergeBindingDialog is the exception and is rebuilt each time it is shown.
     */
    private var quitDialog: CustomDialog? = null
    /**
     * Name last picked from the suggestion popup. Matching it in the text watcher stops a
     * selection from starting another suggestion query.
     */
    private var companyName: String? = null
    /**
     * "1" hides the skip option; any other value, including null, shows it.
     */
    private var authType: String? = null
    /**
     * Set once send status 0 arrives and never cleared in this class. Afterwards the idle code
     * button shows the "reacquire" label instead of "get".
     */
    private var codeSent: Boolean = false
    private var changeBindingDialog: CustomDialog? = null
    private var mergeBindingDialog: CustomDialog? = null
    private var skipAuthDialog: CustomDialog? = null

    companion object {
        const val TAG = "IFinDAccountAuthPage"
        /**
         * A company name needs at least 4 characters to pass, while the input filter caps it at
         * 200.
         */
        const val MIN_COMPANY_NAME_LENGTH = 4
        const val MAX_COMPANY_NAME_LENGTH = 200
        const val MAX_REAL_NAME_LENGTH = 32
        const val MAX_PHONE_LENGTH = 11
        const val MAX_CODE_LENGTH = 6
        const val STATUS_SUCCESS = 2
        /**
         * Delay before the result overlay is hidden; after success the flow is also left at this
         * point.
         */
        const val DELAY_MILLIS = 1000L
    }

    /**
     * Inflates a fresh binding when no view is passed and otherwise binds to the existing one. The
     * result is stored for every later method.
     */
    override fun initDataBinding(inflater: LayoutInflater, view: View?): ViewDataBinding? {

        dataBinding = if (null == view)
            IfindAccountAuthPageBinding.inflate(inflater)
        else
            IfindAccountAuthPageBinding.bind(view)

        return dataBinding
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        // The title bar is hidden because the layout supplies its own back button (ivBack) and a
        // status-bar spacer sized in initView.
        return TitleBarStruct().apply { setTitleBarVisible(false) }
    }

    override fun onContentViewCreated(view: View) {
        initView()
    }

    /**
     * Requires initView to have run, since viewModel is lateinit. The float-window restore is
     * posted, as its hide in initView was, so it runs after the current frame work.
     */
    override fun onRemove() {
        super.onRemove()
        viewModel.bindResultLiveData.removeObservers(this)
        viewModel.userCenterLiveData.removeObservers(this)
        viewModel.sendCodeStatusLiveData.removeObservers(this)
        viewModel.suggestOrgsLiveData.removeObservers(this)
        viewModel.stepLiveData.removeObservers(this)
        mergeBindingDialog?.dismiss()
        quitDialog?.dismiss()
        changeBindingDialog?.dismiss()
        skipAuthDialog?.dismiss()
        GlobalHandler.post { restoreFloatWindowPlaceholder() }
    }

    override fun setParam(param: EQParam?) {
        // Only a String value replaces authType. Any other value keeps the previous one, and the
        // views are still refreshed.
        super.setParam(param)
        (param?.value as? String)?.let { authType = it }
        Log.i(TAG, "Auth\tsetParam()\t$authType")
        // Reads dataBinding, so initDataBinding must already have set it or the lateinit access
        // throws.
        updateViewsByAuthType()
    }

    /**
     * Returning true consumes the back press. Leaving the page happens only through the quit
     * dialog's logout task.
     */
    override fun onInnerBack(): Boolean {
        showQuitDialog()
        return true
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // Hides the host frame view while this full-screen page is in front.
        MiddlewareProxy.getFrameView(context)?.visibility = View.GONE
        VoiceAssistantManager.getInstance().setAssistantVisible(false)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // On the way out, the frame view is shown again only while MiddlewareProxy is not yet
        // initialized. The voice assistant is restored in every case.
        if (!MiddlewareProxy.isInitialized()) {
            MiddlewareProxy.getFrameView(context)?.visibility = View.VISIBLE
        }
        VoiceAssistantManager.getInstance().setAssistantVisible(true)
    }

    private fun initView() {
        viewModel = createViewModel(IFinDAccountAuthViewModel::class.java).apply {
            dataBinding = this@IFinDAccountAuthPage.dataBinding
        }
        dataBinding.viewModel = viewModel

        // Sets the spacer to the status-bar height of the current activity, because no title bar
        // provides that offset.
        dataBinding.viewStatusBar.layoutParams?.apply {
            height = ScreenUtils.getStatusBarHeight(MiddlewareProxy.getCurrentActivity2())
        }

        dataBinding.ivBack.setOnClickListener {
            showQuitDialog()
        }

        // Order matters here. Each init method installs the watchers and observers that set the
        // status tags, and updateSubmitButton then evaluates those tags. initAuthStatusView builds
        // rotateAnimator before stepLiveData can deliver a step.
        initCompanyNameInput()
        initRealNameInput()
        initPhoneInput()
        initVerifyCodeInput()
        observeUserInfo()
        updateSubmitButton()
        initAuthStatusView()

        dataBinding.clHideKeyboard.apply {
            addFocusView(dataBinding.etCompanyName)
            addFocusView(dataBinding.etRealName)
            addFocusView(dataBinding.etPhoneNumber)
            addFocusView(dataBinding.etVerificationCode)
        }
        // The first three icons start hidden with tag false, so submit stays disabled. The
        // verification code tag stays null until the user types a code.
        setStatusIcon(dataBinding.ivCompanyNameStatus, false, false, com.evtanix.ifind.android.R.string.ifind_string_company_name_toast)
        setStatusIcon(dataBinding.ivRealNameStatus, false, false, com.evtanix.ifind.android.R.string.ifind_string_real_name_toast)
        setStatusIcon(dataBinding.ivPhoneNumberStatus, false, false, com.evtanix.ifind.android.R.string.ifind_string_phone_number_toast)

        GlobalHandler.post { dismissFloatWindow() }
    }

    private fun initCompanyNameInput() {
        // The filter caps typed and pasted text at 200 characters, so the query and the submitted
        // name never exceed that length.
        dataBinding.etCompanyName.filters = arrayOf(InputFilter.LengthFilter(MAX_COMPANY_NAME_LENGTH))
        dataBinding.etCompanyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                // The icon is hidden when the field is empty. A name of 1 to 3 characters shows a
                // warning, for example "ABC" has 3 < 4. A name of 4 or more characters passes.
                setStatusIcon(dataBinding.ivCompanyNameStatus, str.isNotEmpty(), str.length >= MIN_COMPANY_NAME_LENGTH,
                        com.evtanix.ifind.android.R.string.ifind_string_company_name_toast)
                updateSubmitButton()
                // Any edit that differs from the picked name forgets the pick and asks for new
                // suggestions. Setting the picked name into the field re-enters this watcher with
                // str equal to companyName, so no query is sent.
                if (str != companyName) {
                    companyName = null
                    viewModel.querySuggestOrgs(str)
                }
            }
        })
        popupWindow = CompanyAssociateResultPopupWindow(context).apply {
            setResultListener(object : CompanyAssociateResultPopupWindow.OnResultListener {
                override fun onItemSelected(name: String?) {
                    // companyName is assigned before the text is set so that the watcher's
                    // comparison matches.
                    name?.apply {
                        companyName = name
                        setCompanyNameText(name)
                    }
                    popupWindow.dismiss()
                }
            })
        }
        // Every new suggestion list re-shows the popup, even when the list is empty.
        viewModel.suggestOrgsLiveData.observe(this, { updateCompanyPopup() })
    }

    private fun setCompanyNameText(name: String) {
        // The cursor is moved to the end so that further typing appends to the name.
        dataBinding.etCompanyName.setText(name)
        dataBinding.etCompanyName.setSelection(name.length)
    }

    private fun initRealNameInput() {
        dataBinding.etRealName.filters = arrayOf(InputFilter.LengthFilter(MAX_REAL_NAME_LENGTH))
        dataBinding.etRealName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString() ?: ""
                // The name passes only when it has at least 2 characters and
                // HexinUtils.isValidName accepts it. The filter caps it at 32.
                setStatusIcon(dataBinding.ivRealNameStatus, str.isNotEmpty(), str.length >= 2 && HexinUtils.isValidName(str),
                        com.evtanix.ifind.android.R.string.ifind_string_real_name_toast)
                updateSubmitButton()
            }
        })
    }

    private fun initPhoneInput() {
        dataBinding.tvAreaCode.setOnClickListener {
            // Opens the area-code picker frame. The chosen code comes back through the
            // JavaCallBack passed as this action's parameter.
            val gotoFrameAction: EQAction = EQGotoFrameAction(1, 11122)
            gotoFrameAction.setParam(EQParam(12, object : JavaCallBack() {
                @SuppressLint("SetTextI18n")
                override fun onCallBack(callback: Any): Any {
                    // Only a non-empty String result is used; anything else leaves the area code
                    // unchanged.
                    if (callback is String && callback != "") {
                        (viewModel.areaCodeLiveData as MutableLiveData<String>).value = callback
                        // The label shows the code with a plus sign, so "86" becomes "+86".
                        dataBinding.tvAreaCode.text = "+$callback"
                        // 重置验证码按钮状态
                        dataBinding.etPhoneNumber.setText(dataBinding.etPhoneNumber.text.toString())
                    }
                    return ""
                }
            }))
            val activity = ActivityUtil.getActivity(context)
            MiddlewareProxy.executeAction(activity, gotoFrameAction)
        }
        dataBinding.etPhoneNumber.filters = arrayOf(InputFilter.LengthFilter(MAX_PHONE_LENGTH))
        dataBinding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The phone icon is hidden when the field is empty. Otherwise it passes only if
                // CommonUtils.isValidPhoneNumber accepts the number for the current area code.
                setStatusIcon(dataBinding.ivPhoneNumberStatus, s?.toString().isNullOrEmpty().not(),
                        checkPhoneMatch(), com.evtanix.ifind.android.R.string.ifind_string_phone_number_toast)
                // Passing 0 only restyles an idle button; during a running countdown,
                // updateCountdownText returns early and keeps the ticking label.
                updateCountdownText(0)
                updateSubmitButton()
            }
        })
        observeBindingState()
        // A true result from the view model triggers an SMS code request for the current number.
        // The area code defaults to "86" when none has been picked.
        viewModel.bindResultLiveData.observe(this, { enabled ->
            if (true == enabled) {
                viewModel.sendVerifyCode(dataBinding.etPhoneNumber.text.toString(), viewModel.areaCodeLiveData.value
                        ?: "86")
            }
        })
    }

    private fun observeBindingState() {
        // 监听各种绑定状态的变化
        viewModel.sendCodeStatusLiveData.observe(this, {
            // Send status 0 means the code was sent and the countdown starts. Status 2 asks
            // whether to merge with the account already on this number. Status 1 asks whether to
            // change the bound phone. Other values are ignored.
            when (it) {
                0 -> {
                    codeSent = true
                    dataBinding.btnVerificationCode.start()
                }
                2 -> {
                    // The merge dialog is rebuilt each time because its message embeds
                    // viewModel.currentPhoneNumber, which can change between requests.
                    mergeBindingDialog?.dismiss()
                    var template = ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_merge_binding_tips)
                    template = String.format(template, viewModel.currentPhoneNumber)
                    // The phone number inside the formatted message is drawn in the skin's main
                    // color.
                    val message = StringUtils.highlightText(template, viewModel.currentPhoneNumber,
                            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                    mergeBindingDialog = CustomDialog.Builder(getContext())
                            .setMessageCharSequence(message)
                            .setViewGravity(Gravity.LEFT or Gravity.START)
                            .setCancelable(false)
                            .setOutsideCancelable(false)
                            .setPositiveColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                            .setPositiveButton(ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_continue_binding)) { _, _ ->
                                viewModel.continueBind(dataBinding.etPhoneNumber.text.toString())
                            }
                            .setNegativeColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                            .setNegativeButton(getContext()!!.getString(com.fennevex.R.string.button_cancel)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
                    mergeBindingDialog?.show()
                }
                1 -> {
                    // The rebind dialog has fixed text, so it is built once and then reused.
                    if (null == changeBindingDialog) {
                        changeBindingDialog = CustomDialog.Builder(getContext())
                                .setMessage(ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_change_binding_tips))
                                .setViewGravity(Gravity.LEFT or Gravity.START)
                                .setCancelable(false)
                                .setOutsideCancelable(false)
                                .setPositiveColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                                .setPositiveButton(ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_confirm_change_binding)) { _, _ ->
                                    // 确认更改，调用接口重新发送验证码
                                    viewModel.removeSentPhone()
                                    // removeSentPhone is called before the resend, then the code
                                    // is sent again to the number currently in the field.
                                    viewModel.sendVerifyCode(dataBinding.etPhoneNumber.text.toString(),
                                            viewModel.areaCodeLiveData.value ?: "86")
                                }
                                .setNegativeColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                                .setNegativeButton(getContext()!!.getString(com.fennevex.R.string.button_cancel)) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .create()
                    }
                    // The null check is needed because the property is a mutable var. The show is
                    // skipped if the dialog is already showing, so repeated status 1 events open
                    // only one dialog.
                    changeBindingDialog.apply {
                        if (null != this && !this.isShowing)
                            this.show()
                    }
                }
            }
        })
    }

    private fun initVerifyCodeInput() {
        // Sets the initial idle label and a clickable state that follows the empty phone field.
        updateCountdownText(0)
        dataBinding.btnVerificationCode.setOnTimeClickListener(object : CountDownTimerButton.OnTimeClickListener {
            // When the countdown ends, the idle label and phone-based clickability are restored.
            override fun onFinish(isNeedDestory: Boolean) {
                updateCountdownText(0)
            }

            override fun onClick(view: View?) {
                // Tapping the button asks the view model to send a code; the countdown itself
                // starts only when send status 0 arrives.
                viewModel.sendVerifyCode(dataBinding.etPhoneNumber.text.toString(), viewModel.areaCodeLiveData.value
                        ?: "86")
            }

            override fun onTick(millis: Long) {
                // Whole seconds left are found by integer division; for example 59500 ms gives 59.
                updateCountdownText(millis.toInt() / 1000)
            }
        })
        dataBinding.etVerificationCode.filters = arrayOf(InputFilter.LengthFilter(MAX_CODE_LENGTH))
        dataBinding.etVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The code counts as complete only at exactly 6 characters, and the input filter
                // caps it at 6. The tag is set directly because this field has no status icon
                // logic.
                dataBinding.ivVerificationCodeStatus.tag = (s?.toString()?.length ?: 0) == MAX_CODE_LENGTH
                updateSubmitButton()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun observeUserInfo() {
        viewModel.userCenterLiveData.observe(this, { model ->
            when {
                // The manager line is shown only when both name and phone are present; otherwise
                // it is made INVISIBLE, which keeps its layout space.
                model.saler_name.isNullOrEmpty().not() && model.saler_phone.isNullOrEmpty().not() -> {
                    dataBinding.tvSalerInfo.visibility = View.VISIBLE
                    dataBinding.tvSalerInfo.text = context.resources.getString(
                            com.evtanix.ifind.android.R.string.ifind_string_exclusive_account_manager) + "　" +
                            "\t" + model.saler_name + " " + model.saler_phone
                    dataBinding.tvSalerInfo.setOnClickListener {
                        // Tapping the line sends the analytics event and then dials the manager's
                        // phone.
                        MiddlewareProxy.sendCbasJump("kehujingli", -1)
                        HexinUtils.dialPhone(context, model.saler_phone!!)
                    }
                }
                else -> dataBinding.tvSalerInfo.visibility = View.INVISIBLE
            }
            // The server's company name fills the field only while it is empty, so it never
            // overwrites user input. Because companyName is not set here, the watcher also queries
            // suggestions for it.
            if (!model.company.isNullOrEmpty() && dataBinding.etCompanyName.length() <= 0) {
                setCompanyNameText(model.company!!)
            }
        })
    }

    /**
     * Has three outcomes. If visible is false, the icon is hidden with tag false. If visible is
     * true but value is false, a warning icon with tag false is shown, and tapping it shows the
     * hint toast for 2000 ms. If both are true, a pass icon with tag true and no click action is
     * shown.
     */
    private fun setStatusIcon(iv: ImageView, visible: Boolean, value: Boolean, hint: Int) {
        if (visible) {
            iv.visibility = View.VISIBLE
            if (value) {
                iv.tag = true
                iv.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_ifind_account_auth_pass))
                // The click listener is cleared so that a field which has become valid stops
                // showing its old hint.
                iv.setOnClickListener(null)
            } else {
                iv.tag = false
                iv.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_ifind_account_auth_warning))
                iv.setOnClickListener {
                    ToastUtil.showToast(context, hint, 2000)
                }
            }
        } else {
            iv.tag = false
            iv.visibility = View.INVISIBLE
        }
    }

    /**
     * Checks the field against the area code chosen in the picker. The value is passed as it is,
     * so it is null until a code has been picked.
     */
    private fun checkPhoneMatch(): Boolean {
        val inputPhone = dataBinding.etPhoneNumber.text.toString()
        val areaCode = viewModel.areaCodeLiveData.value
        return CommonUtils.isValidPhoneNumber(inputPhone, areaCode)
    }

    /**
     * A positive seconds value shows the countdown text in a muted, non-clickable style. Zero or
     * less restyles the button only once the countdown has finished.
     */
    private fun updateCountdownText(seconds: Int) {
        val text: String
        val color: Int
        if (seconds <= 0) {
            // Returning here keeps a running countdown from being overwritten by watcher calls
            // that pass 0.
            if (!dataBinding.btnVerificationCode.isFinish()) {
                return
            }
            text = if (codeSent) {
                resources.getString(com.evtanix.ifind.android.R.string.ifind_string_reacquire_verification_code)
            } else {
                resources.getString(com.evtanix.ifind.android.R.string.ifind_string_get_verification_code)
            }
            // When idle, the button can be clicked only while the phone number is valid; the
            // highlight color marks that state.
            if (checkPhoneMatch()) {
                color = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_B48F76)
                dataBinding.btnVerificationCode.isClickable = true
            } else {
                color = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_6A605A)
                dataBinding.btnVerificationCode.isClickable = false
            }
        } else {
            text = String.format(resources.getString(com.evtanix.ifind.android.R.string.ifind_string_verification_code_count_down), seconds)
            color = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_6A605A)
            dataBinding.btnVerificationCode.isClickable = false
        }
        dataBinding.btnVerificationCode.text = text
        dataBinding.btnVerificationCode.setTextColor(color)
        // The background has a transparent fill with a 1-pixel border in the same color as the
        // text.
        dataBinding.btnVerificationCode.background = HxDrawableUtil.createRoundRectDrawable(Color.TRANSPARENT,
                resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4), color, 1)
    }

    private fun updateCompanyPopup() {
        popupWindow.apply {
            // The popup's width matches viewPopReferenece, and the popup is anchored to the
            // company field with a DP_16 offset.
            setContentWidth(dataBinding.viewPopReferenece.width)
            showAtAnchor(viewModel.suggestOrgsLiveData.value
                    ?: ArrayList(), dataBinding.etCompanyName, context.resources
                    .getDimensionPixelSize(com.fennevex.R.dimen.DP_16), 0, 8388613)
        }
    }

    /**
     * authType "1" hides the skip link and divider and sets a DP_42 bottom margin on the submit
     * button. Any other value shows them, uses DP_19, and installs the skip handler.
     */
    private fun updateViewsByAuthType() {
        if ("1" == authType) {
            dataBinding.tvSkipAuth.visibility = View.GONE
            dataBinding.viewDividerSkipAuth.visibility = View.GONE
            (dataBinding.tvCommit.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = context.resources
                    .getDimensionPixelOffset(com.fennevex.R.dimen.DP_42)
        } else {
            dataBinding.tvSkipAuth.visibility = View.VISIBLE
            dataBinding.viewDividerSkipAuth.visibility = View.VISIBLE
            (dataBinding.tvCommit.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = context.resources
                    .getDimensionPixelOffset(com.fennevex.R.dimen.DP_19)
            dataBinding.tvSkipAuth.setOnClickListener {
                MiddlewareProxy.sendCbasJump("tiaoguo", -1)
                // The skip dialog is built on first use and reused. Confirming it leaves the flow
                // through exitAuthFlow.
                if (null == skipAuthDialog) {
                    skipAuthDialog = CustomDialog.Builder(getContext())
                            .setMessage(ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_skip_auth_tips))
                            .setViewGravity(Gravity.LEFT or Gravity.START)
                            .setCancelable(false)
                            .setOutsideCancelable(false)
                            .setPositiveColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                            .setPositiveButton(ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_button_confirm)) { _, _ ->
                                exitAuthFlow()
                            }
                            .setNegativeColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                            .setNegativeButton(getContext()!!.getString(com.fennevex.R.string.button_cancel)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
                }
                skipAuthDialog?.apply {
                    if (!isShowing) {
                        show()
                    }
                }
            }
        }
    }

    /**
     * Reads the four tags set by setStatusIcon and the code watcher. A null or false tag keeps
     * submit disabled.
     */
    private fun updateSubmitButton() {
        val valid = (dataBinding.ivCompanyNameStatus.tag == true
                && dataBinding.ivRealNameStatus.tag == true
                && dataBinding.ivPhoneNumberStatus.tag == true
                && dataBinding.ivVerificationCodeStatus.tag == true)
        val textColor: Int
        val bgColor: Int
        if (valid) {
            textColor = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_573C2E)
            bgColor = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_E7BD9C)
            dataBinding.tvCommit.isClickable = true
            // The click listener is installed again on each valid call. It sends the current field
            // values to updateUserInfo, with the area code defaulting to "86".
            dataBinding.tvCommit.setOnClickListener {
                MiddlewareProxy.sendCbasJump("tijiao", -1)
                viewModel.updateUserInfo(
                        dataBinding.etCompanyName.text.toString(),
                        dataBinding.etRealName.text.toString(),
                        dataBinding.etPhoneNumber.text.toString(),
                        viewModel.areaCodeLiveData.value ?: "86",
                        dataBinding.etVerificationCode.text.toString()
                )
            }
        } else {
            textColor = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_362B2B)
            bgColor = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_705F57)
            dataBinding.tvCommit.isClickable = false
            // The listener is cleared together with isClickable, so taps do nothing while any
            // field is invalid.
            dataBinding.tvCommit.setOnClickListener(null)
        }
        dataBinding.tvCommit.setTextColor(textColor)
        // Fill and border use the same color, with a border width of 0.
        dataBinding.tvCommit.background = HxDrawableUtil.createRoundRectDrawable(bgColor, resources
                .getDimensionPixelOffset(com.fennevex.R.dimen.DP_4), bgColor, 0)
    }

    private fun initAuthStatusView() {
        // The progress overlay starts hidden until stepLiveData reports a step.
        dataBinding.clProcessStatusBg.visibility = View.GONE
        rotateAnimator = ObjectAnimator.ofFloat(dataBinding.ivProcessStatus, "rotation", 0f, 360f)
        rotateAnimator.duration = 500L
        // 无限循环旋转
        rotateAnimator.repeatCount = -1
        rotateAnimator.interpolator = LinearInterpolator()
        // Each step value replaces the overlay state through updateAuthStatus.
        viewModel.stepLiveData.observe(this, { updateAuthStatus(it) })
    }

    private fun updateAuthStatus(status: Int) {
        // Every update first stops the spinner and resets the rotation, so a spin left over from
        // step 1 never carries into another state.
        rotateAnimator.cancel()
        dataBinding.ivProcessStatus.rotation = 0f
        when(status) {
            // Step 1 shows the spinning loading icon and keeps it visible until a later step
            // arrives.
            1 -> {
                // 认证中
                dataBinding.clProcessStatusBg.visibility = View.VISIBLE
                dataBinding.ivProcessStatus.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_process_status_loading))
                rotateAnimator.start()
                dataBinding.tvProgressStatus.text = ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_auth_ing)
            }

            // Step 2 shows success, then after 1000 ms hides the overlay and leaves the flow. For
            // example, steps 1 then 2 stop the spinner, show the success icon, and go back one
            // second later.
            2 -> {
                // 认证成功
                dataBinding.clProcessStatusBg.visibility = View.VISIBLE
                dataBinding.ivProcessStatus.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_process_status_success))
                dataBinding.tvProgressStatus.text = ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_auth_success)
                dataBinding.clProcessStatusBg.postDelayed({
                    dataBinding.clProcessStatusBg.visibility = View.GONE
                    exitAuthFlow()
                }, DELAY_MILLIS)
            }

            // Step 3 shows the failure icon and message and hides them after 1000 ms, leaving the
            // form open for another try.
            3 -> {
                // 认证失败
                dataBinding.clProcessStatusBg.visibility = View.VISIBLE
                dataBinding.ivProcessStatus.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_process_status_failed))
                dataBinding.tvProgressStatus.text = ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_auth_failed)
                dataBinding.clProcessStatusBg.postDelayed({
                    dataBinding.clProcessStatusBg.visibility = View.GONE
                }, DELAY_MILLIS)
            }

            // Step 4 uses the same failure icon with the wrong-code message, and also hides after
            // 1000 ms.
            4 -> {
                dataBinding.clProcessStatusBg.visibility = View.VISIBLE
                dataBinding.ivProcessStatus.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_process_status_failed))
                dataBinding.tvProgressStatus.text = ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.ifind_string_verification_code_error)
                dataBinding.clProcessStatusBg.postDelayed({
                    dataBinding.clProcessStatusBg.visibility = View.GONE
                }, DELAY_MILLIS)
            }

            else -> {
                // Any other step, such as 0, hides the overlay.
                dataBinding.clProcessStatusBg.visibility = View.GONE
            }
        }
    }

    private fun showQuitDialog() {
        MiddlewareProxy.sendCbasJump("tuichu", -1)
        // Built once and reused. Confirming queues a LogoutAuthNetWorkClientTask, and cancelling
        // only dismisses the dialog.
        if (null == quitDialog) {
            quitDialog = CustomDialog.Builder(getContext())
                    .setMessage(getContext()!!.getString(com.evtanix.ifind.android.R.string.ifind_string_account_auth_quit_tips))
                    .setViewGravity(Gravity.LEFT or Gravity.START)
                    .setCancelable(false)
                    .setOutsideCancelable(false)
                    .setPositiveColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                    .setPositiveButton(getContext()!!.getString(com.evtanix.ifind.android.R.string.ifind_string_button_confirm)) { _, _ ->
                        MiddlewareProxy.sendCbasJump("tuichu.queding", -1)
                        MiddlewareProxy.addAuthNetWorkTask(LogoutAuthNetWorkClientTask())
                    }
                    .setNegativeColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                    .setNegativeButton(getContext()!!.getString(com.fennevex.R.string.button_cancel)) { dialog, _ ->
                        MiddlewareProxy.sendCbasJump("tuichu.quxiao", -1)
                        dialog.dismiss()
                    }
                    .create()
        }
        // The show is skipped if the dialog is already visible, so repeated back presses open only
        // one dialog.
        quitDialog?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * Shared by skip confirmation and successful verification. It stores the skip timestamp
     * through IFinDAccountAuthUtil and then performs a back action.
     */
    private fun exitAuthFlow() {
        IFinDAccountAuthUtil.saveSkipAuthTimestamp2()
        MiddlewareProxy.performBackAction(getContext())
    }

    /**
     * Posted from initView; it hides every window managed by FloatWindowController while this page
     * is open.
     */
    private fun dismissFloatWindow(){
        FloatWindowController.getInstance().hideAll()
    }

    /**
     * Posted from onRemove to show the floating windows again through showBallChecked.
     */
    private fun restoreFloatWindowPlaceholder(){
        FloatWindowController.getInstance().showBallChecked()
    }

}

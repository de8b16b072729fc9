/*
 * Runs a full-screen account authentication form where the user enters a company name, a real
 * name, a phone number with area code and an SMS verification code. Each input's TextWatcher
 * validates the text and records the result as a Boolean in a status view's tag.
 * updateSubmitButton enables submit only when all four tags are true. The view model's LiveData
 * streams drive this page: company suggestions feed a popup, send-code status feeds the countdown
 * button and binding dialogs, the bind result triggers a resend, and auth steps feed a progress
 * overlay. A successful auth or a confirmed skip both end in finishAuth, which saves a timestamp
 * and navigates back.
 */
package com.evtanix.android.component.accountauth

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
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
import com.evtanix.android.component.accountauth.model.IFinDAccountAuthUserCenterResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.JavaCallBack
import com.evtanix.hexinuilib.widget.button.CountDownTimerButton
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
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
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.IFinDAccountAuthUtil
import com.evtanix.util.floatview.FloatWindowController

@RouterUri(path = ["ifind.id/11121"])
@FragmentInfo(cbasId = "renzheng", title = "账号认证")
class IFinDAccountAuthPageFragment : AbstractPageFragment() {
    /**
     * Assigned only in initDataBinding and used by almost every other method, including setParam,
     * so any of them running earlier throws for an uninitialized lateinit property.
     */
    private lateinit var dataBinding: IfindAccountAuthPageBinding

    /**
     * Created in initView; onRemove also reads it, so it relies on initView having run first.
     */
    private lateinit var viewModel: IFinDAccountAuthViewModel

    /**
     * Built once in setupCompanyInput and reused for every suggestion list that
     * suggestOrgsLiveData emits.
     */
    private lateinit var popupWindow: CompanyAssociateResultPopupWindow

    /**
     * Spins the loading icon while the auth step is 1; every step change cancels it in
     * updateAuthStatus.
     */
    private lateinit var rotateAnimator: ObjectAnimator

    /**
     * The quit, change-binding and skip dialogs are each built on first use and then reused.
     */
    private var quitDialog: CustomDialog? = null

    private var changeBindingDialog: CustomDialog? = null

    /**
     * Unlike the other dialogs, this one is rebuilt on every status 2, because its message embeds
     * the current phone number.
     */
    private var mergeBindingDialog: CustomDialog? = null

    private var skipAuthDialog: CustomDialog? = null

    /**
     * Holds the last company picked from the popup; while the field text equals it, the watcher
     * sends no new suggestion query.
     */
    private var selectedCompany: String? = null

    /**
     * Holds the String value taken from the page parameter; "1" hides the skip option in
     * updateLayoutForSource.
     */
    private var source: String? = null

    /**
     * Becomes true on the first send-code status 0 and is never reset, so the code button then
     * reads "reacquire" instead of "get".
     */
    private var codeSent: Boolean = false

    companion object {
        const val PAGE_NAME = "IFinDAccountAuthPage"

        const val COMPANY_NAME_MAX_LENGTH = 200

        const val REAL_NAME_MAX_LENGTH = 32

        const val PHONE_NUMBER_MAX_LENGTH = 11

        const val VERIFICATION_CODE_MAX_LENGTH = 6

        /**
         * Time a finished auth result stays on the overlay before it hides.
         */
        const val DELAY_MILLIS = 1000L

        /**
         * Steps from stepLiveData; 1 (in progress) and 3 (auth failed) are matched as literals in
         * updateAuthStatus.
         */
        const val STATUS_SUCCESS = 2

        const val STATUS_ERROR = 4
    }

    /**
     * The framework title bar is hidden because the layout draws its own back button and status
     * bar spacer.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            setTitleBarVisible(false)
        }
    }

    /**
     * Binds to the view the framework passes in, or inflates a new layout when there is none;
     * either way the result is kept in dataBinding.
     */
    override fun initDataBinding(inflater: LayoutInflater, view: View?): ViewDataBinding? {
        dataBinding = if (null == view) {
            IfindAccountAuthPageBinding.inflateView(inflater)
        } else {
            IfindAccountAuthPageBinding.bindView(view)
        }
        return dataBinding
    }

    override fun onContentViewCreated(view: View) {
        initView()
    }

    /**
     * While this page is in front, the floating view and the voice assistant's shake trigger are
     * off; onBackground turns both back on.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        MiddlewareProxy.setFloatViewEnabled(false)
        VoiceAssistantManager.getInstance().setShakeEnabled(false)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        MiddlewareProxy.setFloatViewEnabled(true)
        VoiceAssistantManager.getInstance().setShakeEnabled(true)
    }

    /**
     * Returning true consumes the back press, so leaving always goes through the quit
     * confirmation.
     */
    override fun onInnerBack(): Boolean {
        showQuitDialog()
        return true
    }

    /**
     * Observers are removed explicitly and open dialogs dismissed, then hiding the float window is
     * posted to match the show that initView posts.
     */
    override fun onRemove() {
        super.onRemove()
        viewModel.suggestOrgsLiveData.removeObservers(this)
        viewModel.userCenterLiveData.removeObservers(this)
        viewModel.sendCodeStatusLiveData.removeObservers(this)
        viewModel.bindResultLiveData.removeObservers(this)
        viewModel.stepLiveData.removeObservers(this)
        quitDialog?.dismiss()
        changeBindingDialog?.dismiss()
        skipAuthDialog?.dismiss()
        GlobalHandler.post { hideFloatWindow() }
    }

    /**
     * Only a String value replaces source; a null param or a non-String value leaves the earlier
     * value in place. Because the layout is then adjusted at once, dataBinding must already be
     * bound.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        param?.run {
            if (value is String) {
                source = value as String
            }
        }
        Log.i(PAGE_NAME, "Auth\tsetParam()\t$source")
        updateLayoutForSource()
    }

    /**
     * Example: source "1" hides the skip text and its divider and gives the commit button a DP_42
     * bottom margin. Any other value, null included, shows them with a DP_19 margin and attaches
     * the skip handler. The cast assumes tvCommit sits in a ConstraintLayout.
     */
    private fun updateLayoutForSource() {
        val isNewUser = "1" == source
        if (isNewUser) {
            dataBinding.tvSkipAuth.visibility = View.GONE
            dataBinding.viewDividerSkipAuth.visibility = View.GONE

            (dataBinding.tvCommit.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_42)
        } else {
            dataBinding.tvSkipAuth.visibility = View.VISIBLE
            dataBinding.viewDividerSkipAuth.visibility = View.VISIBLE

            (dataBinding.tvCommit.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_19)
            dataBinding.tvSkipAuth.setOnClickListener { onSkipClick() }
        }
    }

    /**
     * The view model must exist before the input setups, because each of them observes its
     * LiveData. updateSubmitButton runs before the status icons set their tags; a null tag is not
     * equal to true, so submit starts disabled either way.
     */
    private fun initView() {
        viewModel = createViewModel(IFinDAccountAuthViewModel::class.java)
        viewModel.setDataBinding(dataBinding)
        dataBinding.setViewModel(viewModel)

        // Sizes the spacer to the real status bar height, because the page draws under it without
        // a title bar.
        dataBinding.viewStatusBar.layoutParams?.apply {
            height = ScreenUtils.getStatusBarHeight(MiddlewareProxy.getCurrentActivity())
        }

        dataBinding.ivBack.setOnClickListener {
            onQuitClick()
        }

        setupCompanyInput()
        setupRealNameInput()
        setupPhoneInput()
        setupVerificationInput()

        observeUserInfo()
        updateSubmitButton()
        setupRotateAnimator()

        dataBinding.clHideKeyboard.addFocusView(dataBinding.etCompanyName)
        dataBinding.clHideKeyboard.addFocusView(dataBinding.etRealName)
        dataBinding.clHideKeyboard.addFocusView(dataBinding.etPhoneNumber)
        dataBinding.clHideKeyboard.addFocusView(dataBinding.etVerificationCode)

        // hasInput false hides each icon and sets its tag to false, so every later tag check reads
        // a Boolean.
        setStatusIcon(dataBinding.ivCompanyNameStatus, false, false, R.string.ifind_string_company_name_toast)
        setStatusIcon(dataBinding.ivRealNameStatus, false, false, R.string.ifind_string_real_name_toast)
        setStatusIcon(dataBinding.ivPhoneNumberStatus, false, false, R.string.ifind_string_phone_number_toast)

        // Posted so the float window is shown after the current message finishes rather than
        // during view setup.
        GlobalHandler.post { showFloatWindowTask() }
    }

    private fun setupCompanyInput() {
        // Caps the company name at 200 characters as it is typed or pasted.
        dataBinding.etCompanyName.filters = arrayOf(InputFilter.LengthFilter(COMPANY_NAME_MAX_LENGTH))
        dataBinding.etCompanyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Example: "abc" shows the warning icon with tag false because it is under 4
            // characters, while "abcd" shows the pass icon with tag true. The submit button is
            // then recomputed.
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                setStatusIcon(
                    dataBinding.ivCompanyNameStatus,
                    input.isNotEmpty(),
                    input.length >= 4,
                    R.string.ifind_string_company_name_toast
                )
                updateSubmitButton()
                // A pick from the popup sets selectedCompany before writing the text, so the
                // resulting watcher call matches it and does not query again. Any later edit
                // differs, clears the pick and queries suggestions for the new text.
                if (input != selectedCompany) {
                    selectedCompany = null
                    viewModel.querySuggestOrgs(input)
                }
            }
        })
        // A null item only closes the popup; a non-null item is remembered and written into the
        // field.
        popupWindow = CompanyAssociateResultPopupWindow(context)
        popupWindow.resultListener = (object : CompanyAssociateResultPopupWindow.OnResultListener {
            override fun onItemSelected(item: String?) {
                item?.let {
                    selectedCompany = it
                    setCompanyNameText(it)
                }
                popupWindow.dismiss()
            }
        })
        // Every emission reopens the popup with the latest list, including an empty one.
        viewModel.suggestOrgsLiveData.observe(this) {
            showAssociateResults()
        }
    }

    /**
     * Moving the caret to the end leaves the cursor after the inserted name. setText also fires
     * the company watcher.
     */
    private fun setCompanyNameText(text: String) {
        dataBinding.etCompanyName.setText(text)
        dataBinding.etCompanyName.setSelection(text.length)
    }

    /**
     * The popup takes the width of the reference view and is anchored to the company field with a
     * DP_16 offset and END gravity; a null list is shown as empty.
     */
    private fun showAssociateResults() {
        popupWindow.setContentWidth(dataBinding.viewPopReferenece.width)
        popupWindow.showAtAnchor(
            viewModel.suggestOrgsLiveData.value ?: arrayListOf(),
            dataBinding.etCompanyName,
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16),
            0,
            Gravity.END
        )
    }

    private fun setupRealNameInput() {
        dataBinding.etRealName.filters = arrayOf(InputFilter.LengthFilter(REAL_NAME_MAX_LENGTH))
        dataBinding.etRealName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // A valid name needs at least 2 characters and must pass HexinUtils.isValidName; the
            // length filter caps it at 32. A single character shows the warning icon.
            override fun afterTextChanged(s: Editable?) {
                val input = s?.toString() ?: ""
                val isLengthValid = input.length >= 2

                setStatusIcon(
                    dataBinding.ivRealNameStatus,
                    input.isNotEmpty(),
                    isLengthValid && HexinUtils.isValidName(input),
                    R.string.ifind_string_real_name_toast
                )
                updateSubmitButton()
            }
        })
    }

    private fun setupPhoneInput() {
        // Tapping the area code opens the area code picker through onManagerClick.
        dataBinding.tvAreaCode.setOnClickListener { onManagerClick() }
        dataBinding.etPhoneNumber.filters = arrayOf(InputFilter.LengthFilter(PHONE_NUMBER_MAX_LENGTH))
        dataBinding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validity depends on both the text and the current area code.
            // updateCountdownButton(0) refreshes the code button's color and clickability, but it
            // changes nothing while a countdown is running.
            override fun afterTextChanged(s: Editable?) {
                setStatusIcon(
                    dataBinding.ivPhoneNumberStatus,
                    s != null && s.toString().isNotEmpty(),
                    checkPhoneNumberValid(),
                    R.string.ifind_string_phone_number_toast
                )
                updateCountdownButton(0)
                updateSubmitButton()
            }
        })
        observeCodeResult()
        // When a bind result of true arrives, a code is sent to the phone currently in the field;
        // the area code defaults to "86" when none has been chosen.
        viewModel.bindResultLiveData.observe(this) { binding ->
            if (binding == true) {
                viewModel.sendVerifyCode(
                    dataBinding.etPhoneNumber.text.toString(),
                    viewModel.areaCodeLiveData.value ?: "86"
                )
            }
        }
    }

    private fun observeCodeResult() {
        // 0: code sent, 1: phone bound elsewhere, 2: accounts can be merged
        viewModel.sendCodeStatusLiveData.observe(this) { code ->
            when (code) {
                0 -> {
                    codeSent = true
                    // Starts the button's countdown; its onTick callbacks then write the remaining
                    // seconds.
                    dataBinding.btnVerificationCode.start()
                }
                1 -> {
                    if (changeBindingDialog == null) {
                        changeBindingDialog = CustomDialog.Builder(getContext())
                            .setMessage(ResFinder.getStringResource(context, R.string.ifind_string_change_binding_tips))
                            .setMessageGravity(Gravity.START)
                            .setCancelable(false)
                            .setOutsideCancelable(false)
                            .setPositiveColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
                            .setPositiveButton(ResFinder.getStringResource(context, R.string.ifind_string_confirm_change_binding)) { _, _ ->
                                onConfirmChangeBinding()
                            }
                            .setNegativeColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
                            .setNegativeButton(getContext()!!.getString(com.fennevex.R.string.button_cancel), ::onChangeCancelClicked)
                            .create()
                    }
                    // The `!= true` check treats a null dialog and a hidden one alike, so repeated
                    // status 1 events never stack a second show.
                    if (changeBindingDialog?.isShowing != true) {
                        changeBindingDialog?.show()
                    }
                }
                2 -> {
                    // The previous merge dialog is closed before the reference is replaced, so
                    // only one is ever on screen.
                    mergeBindingDialog?.dismiss()
                    // The message is formatted with the current phone number, and that number is
                    // then highlighted in the main color.
                    val tip = StringUtils.highlightText(
                        String.format(
                            ResFinder.getStringResource(context, R.string.ifind_string_merge_binding_tips),
                            viewModel.currentPhoneNumber
                        ),
                        viewModel.currentPhoneNumber,
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main)
                    )
                    mergeBindingDialog = CustomDialog.Builder(getContext())
                        .setMessageCharSequence(tip)
                        .setMessageGravity(Gravity.START)
                        .setCancelable(false)
                        .setOutsideCancelable(false)
                        .setPositiveColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
                        .setPositiveButton(ResFinder.getStringResource(context, R.string.ifind_string_continue_binding)) { _, _ ->
                            onContinueBinding()
                        }
                        .setNegativeColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
                        .setNegativeButton(getContext()!!.getString(com.fennevex.R.string.button_cancel), ::onMergeCancelClicked)
                        .create()
                    mergeBindingDialog?.show()
                }
            }
        }
    }

    private fun setupVerificationInput() {
        // Sets the initial "get code" label, color and clickability before any countdown exists.
        updateCountdownButton(0)
        dataBinding.btnVerificationCode.setOnTimeClickListener(object : CountDownTimerButton.OnTimeClickListener {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 59800 ms left becomes 59 through integer division, shown as a 59-second
                // countdown.
                updateCountdownButton(millisUntilFinished.toInt() / 1000)
            }

            // Sends the code to the phone in the field; the outcome arrives later through
            // sendCodeStatusLiveData.
            override fun onViewClick(v: View?) {
                viewModel.sendVerifyCode(
                    dataBinding.etPhoneNumber.text.toString(),
                    viewModel.areaCodeLiveData.value ?: "86"
                )
            }

            override fun onTimerFinished(isNeedDestory: Boolean) {
                updateCountdownButton(0)
            }
        })
        dataBinding.etVerificationCode.filters = arrayOf(InputFilter.LengthFilter(VERIFICATION_CODE_MAX_LENGTH))
        dataBinding.etVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // This tag is true only at exactly 6 characters. No icon is shown for it; the tag
                // only feeds updateSubmitButton.
                dataBinding.ivVerificationCodeStatus.tag = (s?.toString()?.length ?: 0) == VERIFICATION_CODE_MAX_LENGTH
                updateSubmitButton()
            }
        })
    }

    /**
     * A positive value shows the countdown greyed out and unclickable. For zero or less, nothing
     * changes while the button's countdown is unfinished, so phone edits cannot re-enable it
     * early. Otherwise the label depends on codeSent and the color and clickability depend on
     * phone validity. Example: valid phone and codeSent true give the reacquire label in B48F76
     * and a clickable button.
     */
    private fun updateCountdownButton(seconds: Int) {
        val text: String
        val color: Int
        if (seconds <= 0) {
            if (!dataBinding.btnVerificationCode.isFinish) {
                return
            }
            if (codeSent) {
                text = resources.getString(R.string.ifind_string_reacquire_verification_code)
            } else {
                text = resources.getString(R.string.ifind_string_get_verification_code)
            }
            if (checkPhoneNumberValid()) {
                color = SkinManager.getInstance().getColor(R.color.ifind_color_B48F76)
                dataBinding.btnVerificationCode.isClickable = true
            } else {
                color = SkinManager.getInstance().getColor(R.color.ifind_color_6A605A)
                dataBinding.btnVerificationCode.isClickable = false
            }
        } else {
            val textRes = resources.getString(R.string.ifind_string_verification_code_count_down)
            text = String.format(textRes, seconds)
            color = SkinManager.getInstance().getColor(R.color.ifind_color_6A605A)
            dataBinding.btnVerificationCode.isClickable = false
        }
        // Text and background outline share one color, so the enabled and disabled looks switch
        // together.
        dataBinding.btnVerificationCode.text = text
        dataBinding.btnVerificationCode.setTextColor(color)

        dataBinding.btnVerificationCode.background = HxDrawableUtil.createShapeDrawable(
            0,
            resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4),
            color,
            1
        )
    }

    /**
     * The account manager line appears only when both the manager's name and phone are non-empty;
     * INVISIBLE keeps its space in the layout.
     */
    @SuppressLint("SetTextI18n")
    private fun observeUserInfo() {
        viewModel.userCenterLiveData.observe(this) { userInfo ->
            if (userInfo.saler_name.isNullOrEmpty() || userInfo.saler_phone.isNullOrEmpty()) {
                dataBinding.tvSalerInfo.visibility = View.INVISIBLE
            } else {
                dataBinding.tvSalerInfo.visibility = View.VISIBLE
                dataBinding.tvSalerInfo.text = "${context.resources.getString(R.string.ifind_string_exclusive_account_manager)}　\t${userInfo.saler_name} ${userInfo.saler_phone}"
                dataBinding.tvSalerInfo.setOnClickListener { onSalerPhoneClick(userInfo) }
            }
            if (!userInfo.company.isNullOrEmpty()) {
                // The company from user info is written only into an empty field, so text the user
                // already typed is never overwritten. The write fires the company watcher.
                if (dataBinding.etCompanyName.length() <= 0) {
                    setCompanyNameText(userInfo.company!!)
                }
            }
        }
    }

    /**
     * Sets one of three states: no input hides the icon with tag false; invalid input shows a
     * warning with tag false, and tapping it shows the tip toast for 2000 ms; valid input shows
     * the pass icon with tag true and no click action. The tag is what updateSubmitButton reads.
     */
    private fun setStatusIcon(
        iv: ImageView,
        hasInput: Boolean,
        isMeetCondition: Boolean,
        tipsResId: Int
    ) {
        if (hasInput) {
            iv.visibility = View.VISIBLE
            if (isMeetCondition) {
                iv.tag = true
                iv.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        R.drawable.ifind_drawable_ifind_account_auth_pass
                    )
                )
                iv.setOnClickListener(null)
            } else {
                iv.tag = false
                iv.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        R.drawable.ifind_drawable_ifind_account_auth_warning
                    )
                )
                iv.setOnClickListener {
                    ToastUtil.showToastRes(context, tipsResId, 2000)
                }
            }
        } else {
            iv.tag = false
            iv.visibility = View.INVISIBLE
        }
    }

    /**
     * Passes the area code as is, possibly null, to CommonUtils; no "86" default is applied here.
     */
    private fun checkPhoneNumberValid(): Boolean {
        return CommonUtils.isValidPhoneNumberWithCode(
            dataBinding.etPhoneNumber.text.toString(),
            viewModel.areaCodeLiveData.value
        )
    }

    private fun updateSubmitButton() {
        // All four tags must equal true; a false or null tag on any of them disables submit.
        val isButtonActive = dataBinding.ivCompanyNameStatus.tag == true
                && dataBinding.ivRealNameStatus.tag == true
                && dataBinding.ivPhoneNumberStatus.tag == true
                && dataBinding.ivVerificationCodeStatus.tag == true

        val textColor: Int
        val bgColor: Int
        if (isButtonActive) {
            textColor = SkinManager.getInstance().getColor(R.color.ifind_color_573C2E)
            bgColor = SkinManager.getInstance().getColor(R.color.ifind_color_E7BD9C)
            dataBinding.tvCommit.isClickable = true
            // The listener is set only in the active state, so taps on a disabled button never
            // reach onSubmitClick.
            dataBinding.tvCommit.setOnClickListener {
                onSubmitClick()
            }
        } else {
            textColor = SkinManager.getInstance().getColor(R.color.ifind_color_362B2B)
            bgColor = SkinManager.getInstance().getColor(R.color.ifind_color_705F57)
            // setOnClickListener makes a view clickable again, so the listener goes first
            dataBinding.tvCommit.setOnClickListener(null)
            dataBinding.tvCommit.isClickable = false
        }
        dataBinding.tvCommit.setTextColor(textColor)

        dataBinding.tvCommit.background = HxDrawableUtil.createShapeDrawable(
            bgColor,
            resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4),
            bgColor,
            0
        )
    }

    /**
     * Logs the submit event and sends all fields, with "86" as the default area code. Progress
     * comes back through stepLiveData into updateAuthStatus.
     */
    private fun onSubmitClick() {
        MiddlewareProxy.sendCbasJump("tijiao", -1)
        viewModel.updateUserInfo(
            company = dataBinding.etCompanyName.text.toString(),
            name = dataBinding.etRealName.text.toString(),
            phoneNumber = dataBinding.etPhoneNumber.text.toString(),
            areaCode = viewModel.areaCodeLiveData.value ?: "86",
            code = dataBinding.etVerificationCode.text.toString()
        )
    }

    private fun onQuitClick() {
        showQuitDialog()
    }

    /**
     * The quit event is logged on every request, even when the dialog is already showing.
     */
    private fun showQuitDialog() {
        MiddlewareProxy.sendCbasJump("tuichu", -1)
        if (quitDialog == null) {
            quitDialog = CustomDialog.Builder(getContext())
                .setMessage(getContext()!!.getString(R.string.ifind_string_account_auth_quit_tips))
                .setMessageGravity(Gravity.START)
                .setCancelable(false)
                .setOutsideCancelable(false)
                .setPositiveColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
                .setPositiveButton(getContext()!!.getString(R.string.ifind_string_button_confirm), ::onQuitConfirmClicked)
                .setNegativeColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                .setNegativeButton(getContext()!!.getString(com.fennevex.R.string.button_cancel), ::onQuitCancelClicked)
                .create()
        }
        if (quitDialog?.isShowing != true) {
            quitDialog?.show()
        }
    }

    private fun setupRotateAnimator() {
        // The overlay starts hidden and appears only when a step arrives.
        dataBinding.clProcessStatusBg.visibility = View.GONE
        // One full turn takes 500 ms, at constant speed with infinite repeats, until
        // updateAuthStatus cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(
            dataBinding.ivProcessStatus,
            "rotation",
            0f,
            360f
        ).apply {
            duration = 500
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
        viewModel.stepLiveData.observe(this) {
            updateAuthStatus(it)
        }
    }

    private fun updateAuthStatus(status: Int) {
        // Each step change stops the spin and resets the rotation, so the static failure and
        // success icons are not drawn tilted.
        rotateAnimator.cancel()
        dataBinding.ivProcessStatus.rotation = 0f
        // 1: in progress, 2: success, 3: auth failed, 4: wrong verification code
        when (status) {
            // Auth failed: shows the failure icon and text, then hides the overlay after
            // DELAY_MILLIS.
            3 -> {
                dataBinding.clProcessStatusBg.visibility = View.VISIBLE
                dataBinding.ivProcessStatus.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        R.drawable.ifind_drawable_process_status_failed
                    )
                )
                dataBinding.tvProgressStatus.text = ResFinder.getStringResource(context, R.string.ifind_string_auth_failed)
                dataBinding.clProcessStatusBg.postDelayed({
                    dataBinding.clProcessStatusBg.visibility = View.GONE
                }, DELAY_MILLIS)
            }
            STATUS_ERROR -> {
                dataBinding.clProcessStatusBg.visibility = View.VISIBLE
                dataBinding.ivProcessStatus.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        R.drawable.ifind_drawable_process_status_failed
                    )
                )
                dataBinding.tvProgressStatus.text = ResFinder.getStringResource(context, R.string.ifind_string_verification_code_error)
                dataBinding.clProcessStatusBg.postDelayed({
                    dataBinding.clProcessStatusBg.visibility = View.GONE
                }, DELAY_MILLIS)
            }
            // In progress: shows the spinning loader and does not auto-hide; only the next step
            // changes it.
            1 -> {
                dataBinding.clProcessStatusBg.visibility = View.VISIBLE
                dataBinding.ivProcessStatus.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        R.drawable.ifind_drawable_process_status_loading
                    )
                )
                rotateAnimator.start()
                dataBinding.tvProgressStatus.text = ResFinder.getStringResource(context, R.string.ifind_string_auth_ing)
            }
            STATUS_SUCCESS -> {
                dataBinding.clProcessStatusBg.visibility = View.VISIBLE
                dataBinding.ivProcessStatus.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        R.drawable.ifind_drawable_process_status_success
                    )
                )
                dataBinding.tvProgressStatus.text = ResFinder.getStringResource(context, R.string.ifind_string_auth_success)
                // Success: after DELAY_MILLIS the overlay hides and the page finishes through
                // finishAuth.
                dataBinding.clProcessStatusBg.postDelayed({
                    dataBinding.clProcessStatusBg.visibility = View.GONE
                    finishAuth()
                }, DELAY_MILLIS)
            }
            else -> {
                // Unknown steps, 0 included, just hide the overlay.
                dataBinding.clProcessStatusBg.visibility = View.GONE
            }
        }
    }

    /**
     * Opens frame 11122 with a parameter of id 12 that carries a callback, and that callback
     * receives the chosen area code. A non-empty String is written into areaCodeLiveData, shown as
     * "+code" and applied to the phone field; the callback always returns an empty string.
     */
    private fun onManagerClick() {
        val action: EQAction = EQGotoFrameAction(
            1,
            11122
        )
        action.setParam(
            EQParam(
                12,
                object : JavaCallBack {
                    @SuppressLint("SetTextI18n")
                    override fun call(value: Any): Any {
                        if (value is String && value != "") {
                            (viewModel.areaCodeLiveData as MutableLiveData<String>).value = value
                            dataBinding.tvAreaCode.text = "+$value"
                            // Setting the phone text to itself re-runs the phone watcher, so
                            // validity, the code button and submit are recomputed for the new area
                            // code.
                            dataBinding.etPhoneNumber.setText(dataBinding.etPhoneNumber.text.toString())
                        }
                        return ""
                    }
                }
            )
        )
        MiddlewareProxy.executeAction(
            ActivityUtil.getActivity(context),
            action
        )
    }

    /**
     * Reached only from the manager line, which is shown only when saler_phone is non-empty, so
     * the `!!` holds on that path.
     */
    private fun onSalerPhoneClick(userInfo: IFinDAccountAuthUserCenterResponseModel) {
        MiddlewareProxy.sendCbasJump("kehujingli", -1)
        HexinUtils.dialPhone(context, userInfo.saler_phone!!)
    }

    private fun onSkipClick() {
        MiddlewareProxy.sendCbasJump("tiaoguo", -1)
        if (skipAuthDialog == null) {
            skipAuthDialog = CustomDialog.Builder(getContext())
                .setMessage(ResFinder.getStringResource(context, R.string.ifind_string_skip_auth_tips))
                .setMessageGravity(Gravity.START)
                .setCancelable(false)
                .setOutsideCancelable(false)
                .setPositiveColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
                .setPositiveButton(ResFinder.getStringResource(context, R.string.ifind_string_button_confirm), ::onSkipConfirmed)
                .setNegativeColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                .setNegativeButton(getContext()!!.getString(com.fennevex.R.string.button_cancel), ::onSkipCancelClicked)
                .create()
        }
        if (skipAuthDialog?.isShowing != true) {
            skipAuthDialog?.show()
        }
    }

    /**
     * Confirming quit logs the event and queues a logout network task.
     */
    private fun onQuitConfirmClicked(
        di: DialogInterface,
        i: Int
    ) {
        MiddlewareProxy.sendCbasJump("tuichu.queding", -1)
        MiddlewareProxy.addAuthNetWorkTask(LogoutAuthNetWorkClientTask())
    }

    private fun onQuitCancelClicked(
        di: DialogInterface,
        i: Int
    ) {
        MiddlewareProxy.sendCbasJump("tuichu.quxiao", -1)
        di.dismiss()
    }

    /**
     * Skipping ends the page the same way a successful auth does.
     */
    private fun onSkipConfirmed(
        di: DialogInterface,
        i: Int
    ) {
        finishAuth()
    }

    private fun onSkipCancelClicked(
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
    }

    /**
     * The user accepted rebinding the phone, so the view model first drops its record of the sent
     * phone and then sends a new code.
     */
    private fun onConfirmChangeBinding() {
        viewModel.removeSentPhone()
        viewModel.sendVerifyCode(
            dataBinding.etPhoneNumber.text.toString(),
            viewModel.areaCodeLiveData.value ?: "86"
        )
    }

    private fun onChangeCancelClicked(
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
    }

    /**
     * Continues binding for the phone number currently typed in the field.
     */
    private fun onContinueBinding() {
        viewModel.continueBind(dataBinding.etPhoneNumber.text.toString())
    }

    private fun onMergeCancelClicked(
        di: DialogInterface,
        i: Int
    ) {
        di.dismiss()
    }

    /**
     * Shared by successful auth and a confirmed skip: it saves the skip-auth timestamp and then
     * performs a back action.
     */
    private fun finishAuth() {
        IFinDAccountAuthUtil.saveSkipAuthTimestamp2()
        MiddlewareProxy.performBackAction(getContext())
    }

    /**
     * Runs through a GlobalHandler post from initView.
     */
    private fun showFloatWindowTask() {
        FloatWindowController.getInstance().showBallChecked()
    }

    /**
     * Runs through a GlobalHandler post from onRemove.
     */
    private fun hideFloatWindow() {
        FloatWindowController.getInstance().hideAll()
    }
}

/*
 * Builds the login page's agreement popup and the clickable agreement sentence shown beside the
 * login form. The constructor inflates the popup content and reads all text resources once. It
 * wires each link to dismiss the popup, log a CBAS event through the "ifind" module and open the
 * agreement browser page, then builds the PopupDialogManager. showDialog calls
 * updateAgreementView, which remembers the last type and operator type so it can skip repeat
 * updates, and then shows the popup afresh. setupAgreementText works apart from the popup: it
 * builds a SpannableString whose agreement names become links through PrivacyDialogFactory.
 */
package com.evtanix.evmelin.dialog.argeement

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.evmelin.LoginAndRegisterActivity
import com.evtanix.evmelin.R
import com.evtanix.evmelin.checkcodelogin.LoginUtils
import com.evtanix.evmelin.privacy.PrivacyDialogFactory
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.ResFinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @description:协议弹窗构建管理
 */
class AgreementDialogManager(activity: LoginAndRegisterActivity, var agreementListener: AgreementListener?) {

    /**
     * Click handlers read this property, so a new value changes where links navigate. The content
     * view, text resources and popup stay built from the constructor's activity.
     */
    var activity: LoginAndRegisterActivity = activity
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 59243, arrayOf<Class<*>>(LoginAndRegisterActivity::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * This listener and the next are created on the first setupAgreementText call and then reused.
     */
    private var privacyClickListener: PrivacyDialogFactory.IPrivacyDetailClickListener? = null
    private var userAgreementClickListener: PrivacyDialogFactory.IPrivacyDetailClickListener? = null
    /**
     * Rebuilt on every setupAgreementText call where operator login is allowed, so it captures
     * that call's operatorID.
     */
    private var operatorAgreementClickListener: PrivacyDialogFactory.IPrivacyDetailClickListener? = null
    /**
     * Inflated without a parent; init hands it to the popup builder as the content view.
     */
    private val contentView = LayoutInflater.from(activity).inflate(R.layout.agreement_dialog_view, null, false) as ViewGroup

    /**
     * 当前协议类型
     *
     */
    private var currentType = -1

    /**
     * 运营商登录协议类型
     *
     */
    private var currentOperatorType = -1

    /**
     * Every text is read once here from the constructor activity; later setupAgreementText calls
     * reuse these strings whatever activity they pass.
     */
    private val privacyFindText = ResFinder.getStringResource(activity, R.string.ths_login_privacy_agree_private)
    private val userFindText = ResFinder.getStringResource(activity, R.string.ths_login_privacy_agree_user)
    private val mobileAgreementText = ResFinder.getStringResource(activity, R.string.ifind_yidong_agreement)
    private val unicomAgreementText = ResFinder.getStringResource(activity, R.string.ifind_liantong_agreement)
    private val telecomAgreementText = ResFinder.getStringResource(activity, R.string.ifind_dianxin_agreement)
    private val privacyAgreeText = ResFinder.getStringResource(activity, R.string.ths_login_privacy_agree)
    private val privacyAgreeAndText = ResFinder.getStringResource(activity, R.string.ths_login_privacy_agree_and)
    private val privacyAgreeAndText2 = ResFinder.getStringResource(activity, R.string.ths_login_privacy_agree_and2)
    private val privacySplitText = ResFinder.getStringResource(activity, R.string.ths_login_privacy_agree_split)
    private val mobileServiceText = ResFinder.getStringResource(activity, R.string.ifind_operator_yidong_provide_server)
    private val unicomServiceText = ResFinder.getStringResource(activity, R.string.ifind_operator_liantong_provide_server)
    private val telecomServiceText = ResFinder.getStringResource(activity, R.string.ifind_operator_dianxin_provide_server)
    private val autoRegisterTipsText = ResFinder.getStringResource(activity, R.string.ifind_auto_register_tips)
    /**
     * Inserted before the operator agreement name when the sentence would not fit on one line.
     */
    private val newLine = "\n"

    private lateinit var operatorAgreement: TextView

    private lateinit var dialogManager: PopupDialogManager

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 协议弹窗操作监听
     */
    interface AgreementListener {
        /**
         * 取消已读
         *
         */
        fun onAgreementCancel()

        /**
         * 确认已读
         *
         */
        fun onAgreementConfirm()
    }

    /**
     * Property initializers above run before this block in declaration order, so contentView and
     * all strings already exist. The builder below receives the constructor parameter activity,
     * not the property.
     */
    init {
        operatorAgreement = contentView.findViewById(R.id.operator_agreement_tv)
        val privacyPolicyTv = contentView.findViewById<TextView>(R.id.privacy_policy_tv)
        val userAgreementTv = contentView.findViewById<TextView>(R.id.user_agreement_tv)
        val agreeTv = contentView.findViewById<TextView>(R.id.agree_tv)

        privacyPolicyTv.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, AgreementDialogManager.changeQuickRedirect, true, 59249, arrayOf(AgreementDialogManager::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            sendCbasEvent(1, "login.dialogue.yinsizhengce")
            // The popup closes before the browser page opens, so it is not left on screen over the
            // navigation.
            dismissDialog()
            // Page type 1 matches privacyClickListener in setupAgreementText, and type 2 in the
            // next handler matches userAgreementClickListener.
            this.activity.showPageWithParam(R.layout.page_privacy_agreement_browser, 1, -1)
        }

        userAgreementTv.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, AgreementDialogManager.changeQuickRedirect, true, 59250, arrayOf(AgreementDialogManager::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            sendCbasEvent(1, "login.dialogue.yonghuxieyi")
            dismissDialog()
            this.activity.showPageWithParam(R.layout.page_privacy_agreement_browser, 2, -1)
        }

        operatorAgreement.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, AgreementDialogManager.changeQuickRedirect, true, 59251, arrayOf(AgreementDialogManager::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            sendCbasEvent(1, "login.dialogue.yunyingshangxieyi")
            dismissDialog()
            // Uses the operator type stored by updateAgreementView, which stays -1 until a type 4
            // update has run.
            this.activity.showPageWithParam(R.layout.page_privacy_agreement_browser, currentOperatorType, -1)
        }

        agreeTv.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, AgreementDialogManager.changeQuickRedirect, true, 59252, arrayOf(AgreementDialogManager::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Unlike the links, agreeing logs no CBAS event; the listener is told only after the
            // popup has closed.
            dismissDialog()
            this.agreementListener?.onAgreementConfirm()
        }
        // Only a middle title and a close button are shown, and setCancelable(false) is passed to
        // the popup builder.
        dialogManager = PopupDialogManager.Builder(activity)
            .setMiddleTextId(R.string.ifind_agreement_title)
            .setLeftVisible(View.GONE)
            .setRightCloseVisible(View.VISIBLE)
            .setRightVisible(View.GONE)
            .setCancelable(false)
            .setContentView(contentView)
            .setOnFunctionClickListener(object : PopupDialogManager.OnFunctionClickListener {
                override fun onFunctionClick(key: Int, view: View) {
                    if (PatchProxy.proxy(arrayOf(key, view), this, changeQuickRedirect, false, 59256, arrayOf(java.lang.Integer.TYPE, View::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    when (key) {
                        // Key 4 from the popup is reported as a cancel; every other key is
                        // ignored.
                        4 -> {
                            this@AgreementDialogManager.agreementListener?.onAgreementCancel()
                        }
                    }
                }
            })
            .build()


    }

    /**
     * Keeps two separate caches. Type 4 compares only the operator type with currentOperatorType,
     * and other types compare only with currentType. A repeated value returns without touching the
     * view.
     */
    private fun updateAgreementView(
        type: Int,
        operatorType: Int
    ) {
        if (PatchProxy.proxy(arrayOf(type, operatorType), this, changeQuickRedirect, false, 59245, arrayOf(java.lang.Integer.TYPE, java.lang.Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (type == 4) {
            if (currentOperatorType == operatorType) {
                return
            }
            currentOperatorType = operatorType
            operatorAgreement.visibility = View.VISIBLE
            // Operator types 3, 4 and 5 select the mobile, unicom and telecom agreement texts; the
            // view is made visible before this choice.
            when (operatorType) {
                3 -> {
                    operatorAgreement.text = mobileAgreementText
                }
                4 -> {
                    operatorAgreement.text = unicomAgreementText
                }
                5 -> {
                    operatorAgreement.text = telecomAgreementText
                }
            }
        } else {
            if (type == currentType) {
                return
            }
            currentType = type
            // Any non-operator type hides the operator link, leaving only the privacy and user
            // links in the popup.
            operatorAgreement.visibility = View.GONE
        }
    }

    /**
     * Every event uses frame id "2916", sets isOtherActivity true and isAppendPageCbas false, and
     * is dispatched to the "ifind" module as event 4233.
     */
    private fun sendCbasEvent(
        actionType: Int,
        cbasObj: String
    ) {
        if (PatchProxy.proxy(arrayOf(actionType, cbasObj), this, changeQuickRedirect, false, 59247, arrayOf(java.lang.Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val cbasJumpPageModel = CbasJumpPageModel().also {
            it.setmFrameId("2916")
            it.isOtherActivity = true
        }
        val cbasModel = CbasModel(actionType, cbasObj, cbasJumpPageModel, null).also {
            it.isAppendPageCbas = false
        }
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4233, cbasModel))
    }
    /**
     * 设置隐私协议
     */
    fun setupAgreementText(
        activity: LoginAndRegisterActivity,
        type: Int,
        operatorID: Int,
        tvAgreementContent: TextView?,
        tvOperatorTip: TextView?,
        canOperatorLogin: Boolean
    ) {
        if (PatchProxy.proxy(arrayOf(activity, type, operatorID, tvAgreementContent, tvOperatorTip, canOperatorLogin), this, changeQuickRedirect, false, 59248, arrayOf(LoginAndRegisterActivity::class.java, java.lang.Integer.TYPE, java.lang.Integer.TYPE, TextView::class.java, TextView::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Created on the first call only, so both listeners keep the activity passed then; later
        // calls with another activity still open pages through the first one.
        if (privacyClickListener == null) {
            privacyClickListener = PrivacyDialogFactory.IPrivacyDetailClickListener {
                if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 59253, arrayOf(LoginAndRegisterActivity::class.java), Void.TYPE).isSupported) {
                    return@IPrivacyDetailClickListener
                }
                activity.showPageWithParam(R.layout.page_privacy_agreement_browser, 1, -1)
            }
        }

        if (userAgreementClickListener == null) {
            userAgreementClickListener = PrivacyDialogFactory.IPrivacyDetailClickListener {
                if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 59254, arrayOf(LoginAndRegisterActivity::class.java), Void.TYPE).isSupported) {
                    return@IPrivacyDetailClickListener
                }
                activity.showPageWithParam(R.layout.page_privacy_agreement_browser, 2, -1)
            }
        }

        // Types 1 to 3 give the two-link sentence, and 4 adds the operator tip and link. Any other
        // type changes nothing beyond creating the listeners.
        when (type) {
            1, 2, 3 -> {
                // Example: if privacyAgreeText is 6 characters and privacyFindText is 6, the
                // privacy span covers indices 6 to 12, and the user span starts after
                // privacyAgreeAndText.
                val agreementText = privacyAgreeText + privacyFindText + privacyAgreeAndText + userFindText

                val strBuilder = SpannableString(agreementText)

                // indexOf takes the first occurrence, so each span lands on its phrase only while
                // the text before it does not contain the same words.
                var startIndex = agreementText.indexOf(privacyFindText)
                var endIndex = startIndex + privacyFindText.length
                PrivacyDialogFactory.applyPrivacySpan(activity, startIndex, endIndex, strBuilder, false, false, 0, privacyClickListener)

                startIndex = agreementText.indexOf(userFindText)
                endIndex = startIndex + userFindText.length
                PrivacyDialogFactory.applyPrivacySpan(activity, startIndex, endIndex, strBuilder, false, false, 1, userAgreementClickListener)

                // With a null view the spans are still built, but nothing is displayed.
                if (tvAgreementContent != null) {
                    tvAgreementContent.text = strBuilder
                }

            }
            4 -> {
                // When this check is on, each operator's tip text gets autoRegisterTipsText
                // appended.
                val autoRegisterEnable = LoginUtils.isAuditRegisterEnabled()
                var operatorLoginText = ""
                // Here operator id 3 picks mobile, 5 picks unicom and 4 picks telecom. Other ids
                // leave operatorLoginText empty and the tip text unchanged.
                when (operatorID) {
                    3 -> {
                        operatorLoginText = mobileAgreementText
                        if (tvOperatorTip != null) {
                            val realMobileServiceText =
                                if (autoRegisterEnable) mobileServiceText + autoRegisterTipsText else mobileServiceText
                            tvOperatorTip.text = realMobileServiceText
                        }
                    }
                    5 -> {
                        operatorLoginText = unicomAgreementText
                        if (tvOperatorTip != null) {
                            val realUnicomServiceText =
                                if (autoRegisterEnable) unicomServiceText + autoRegisterTipsText else unicomServiceText
                            tvOperatorTip.text = realUnicomServiceText
                        }
                    }
                    4 -> {
                        operatorLoginText = telecomAgreementText
                        if (tvOperatorTip != null) {
                            val realTelecomServiceText =
                                if (autoRegisterEnable) telecomServiceText + autoRegisterTipsText else telecomServiceText
                            tvOperatorTip.text = realTelecomServiceText
                        }
                    }
                }
                if (tvOperatorTip != null) {
                    // The tip is hidden when operator login is unavailable, even though its text
                    // was set above.
                    tvOperatorTip.visibility = if (canOperatorLogin) View.VISIBLE else View.GONE
                }
                // The if is the last operand, so privacyAgreeAndText2 and the operator name are
                // both left out when operator login is off.
                var agreementText =
                    privacyAgreeText + privacyFindText + privacySplitText + userFindText + if (canOperatorLogin) privacyAgreeAndText2 + operatorLoginText else ""
                //特殊处理单独换行的操作
                if (canOperatorLogin) {
                    // measuredWidth is 0 before the view is laid out, so a call on a fresh view
                    // never adds the break. Example: a 600 px view and a 720 px sentence puts the
                    // operator name on its own line.
                    val textWidth = tvAgreementContent?.measuredWidth ?: 0
                    if (textWidth > 0) {
                        val textContentWidth = tvAgreementContent?.paint?.measureText(agreementText) ?: 0f
                        if (textContentWidth > textWidth) {
                            // Only the newline is added; the spans below still find each phrase by
                            // indexOf in this text.
                            agreementText =
                                privacyAgreeText + privacyFindText + privacySplitText + userFindText + privacyAgreeAndText2 + newLine + operatorLoginText
                        }
                    }
                }

                val strBuilder = SpannableString(agreementText)
                var startIndex = agreementText.indexOf(privacyFindText)
                var endIndex = startIndex + privacyFindText.length
                PrivacyDialogFactory.applyPrivacySpan(activity, startIndex, endIndex, strBuilder, false, false, 0, privacyClickListener)

                startIndex = agreementText.indexOf(userFindText)
                endIndex = startIndex + userFindText.length
                PrivacyDialogFactory.applyPrivacySpan(activity, startIndex, endIndex, strBuilder, false, false, 1, userAgreementClickListener)

                if (canOperatorLogin) {
                    // Rebuilt on every call so the link opens the page for this call's operatorID,
                    // which is also the page type passed to showPageWithParam.
                    operatorAgreementClickListener = PrivacyDialogFactory.IPrivacyDetailClickListener {
                        if (PatchProxy.proxy(arrayOf(activity, operatorID), null, changeQuickRedirect, true, 59255, arrayOf(LoginAndRegisterActivity::class.java, java.lang.Integer.TYPE), Void.TYPE).isSupported) {
                            return@IPrivacyDetailClickListener
                        }
                        activity.showPageWithParam(R.layout.page_privacy_agreement_browser, operatorID, -1)
                    }

                    startIndex = agreementText.indexOf(operatorLoginText)
                    endIndex = startIndex + operatorLoginText.length
                    // operatorID is also passed as the span's index argument, where the privacy
                    // and user spans use 0 and 1.
                    PrivacyDialogFactory.applyPrivacySpan(activity, startIndex, endIndex, strBuilder, false, false, operatorID, operatorAgreementClickListener)
                }

                if (tvAgreementContent != null) {
                    tvAgreementContent.text = strBuilder
                }
            }
        }
    }

    /**
     * 强制隐藏弹窗
     */
    fun dismissDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 59246, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // The link and agree handlers call this before they navigate or notify.
        dialogManager.dismiss()
    }

    /**
     * 按协议类型刷新内容后显示弹窗
     */
    fun showDialog(currentType: Int, operatorType: Int) {
        if (PatchProxy.proxy(arrayOf(currentType, operatorType), this, changeQuickRedirect, false, 59244, arrayOf(java.lang.Integer.TYPE, java.lang.Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The parameter shadows the currentType field; updateAgreementView compares it with the
        // field before changing anything.
        updateAgreementView(currentType, operatorType)
        // An open popup is dismissed and shown again, so it reappears with the content just
        // updated.
        if (dialogManager.isShowing) {
            dialogManager.dismiss()
        }
        dialogManager.show()
    }

}

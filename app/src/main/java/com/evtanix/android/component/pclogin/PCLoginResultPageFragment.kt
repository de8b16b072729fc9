/*
 * Shows the outcome of a scanned PC login and lets the user confirm or cancel that login. setParam
 * receives the scanned token. An empty value switches the page to the timeout state; otherwise it
 * stores the token, shows the success state and sends a statusCodeTwo request. updateStatus
 * records currentStatus, which both the accept button and getTitleBarStruct read to choose their
 * behaviour and title. Confirming checks the network and a session id before sending
 * statusCodeThree with a result listener, while the cancel button, the title-bar back action and
 * an inner back all navigate back and send statusCodeFour. Each request builds a new PCLoginClient
 * after removing the previous one from QueueManagement.
 */
package com.evtanix.android.component.pclogin

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.evmelin.view.CustomLoadingButtonLayout
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.router.annotation.RouterUri

/**
 * Desc:PC扫码登录结果页
 **/
@RouterUri(path = ["ifind.id/11093"])
@FragmentInfo(title = "PC登录扫码结果页", cbasId = "")
class PCLoginResultPageFragment : AbstractPageFragment(), View.OnClickListener {

    private var statusImageView: ImageView? = null
    private var statusNameView: TextView? = null
    private var statusMsgView: TextView? = null
    private var cancelButton: Button? = null
    private var acceptButtonLayout: CustomLoadingButtonLayout? = null
    /**
     * Holds only the client of the latest request, because each request replaces it.
     */
    private var loginClient: PCLoginClient? = null

    /**
     * Status values used by updateStatus and currentStatus: success is 0, timeout is 1 and fail is
     * 2.
     */
    private var statusSuccess = 0
    private val statusTimeout = 1
    private val statusFail = 2
    /**
     * Set only in setParam from a non-empty value, and passed into every PCLoginClient; it stays
     * empty when the param was empty.
     */
    private var loginToken: String = ""
    /**
     * Stays -1 until the first updateStatus call. Because -1 is not the success value,
     * getTitleBarStruct then picks the fail title.
     */
    private var currentStatus = -1


    private fun initViews(containerView: View) {
        statusImageView = containerView.findViewById(R.id.id_status_image)
        statusNameView = containerView.findViewById(R.id.id_status_name)
        statusMsgView = containerView.findViewById(R.id.id_status_msg)
        cancelButton = containerView.findViewById(R.id.id_button_cancel)
        acceptButtonLayout = containerView.findViewById(R.id.id_button_accept)
        cancelButton?.setOnClickListener(this)
        acceptButtonLayout?.setOnClickListener(this)
        cancelButton?.setText(R.string.string_pclogin_cancel)
        // Gives the cancel button a rounded rectangle filled with the skin's label background
        // colour, with a DP_4 corner radius.
        val cancelDrawable = HxDrawableUtil.newBuilder(HxDrawableUtil.Builder.SHAPE_RECTANGLE)
            .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_4))
            .build()
        cancelButton?.background = cancelDrawable
        acceptButtonLayout?.background =
            SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.custom_button_background)
        acceptButtonLayout?.setLayoutDefaultText(
            ResFinder.getStringResource(
                context,
                R.string.string_pclogin_confirm
            ), ResFinder.getStringResource(context, R.string.string_pclogin_confirm)
        )
        acceptButtonLayout?.setLayoutTextColor(-1, -1)
        acceptButtonLayout?.isClickable = true
    }

    override fun getLayoutResId(): Int {
        return R.layout.ifind_layout_pc_login_result
    }

    /**
     * Values other than 0, 1 and 2 only update currentStatus and leave the views unchanged. The
     * success branch leaves the accept button as initViews set it. Timeout and fail call
     * finishLogin with the scan-again text, so a later accept press takes the non-success branch
     * in onClick.
     */
    fun updateStatus(status: Int) {
        currentStatus = status
        if (status == statusSuccess) {
            statusImageView?.setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_rqcode_success)
            )
            statusMsgView?.setText(R.string.string_pclogin_scan_success_msg)
            statusNameView?.setText(R.string.string_pclogin_scan_success)
            // The title bar from AppProvider may be null; in that case only the page views change,
            // and the title comes from getTitleBarStruct when that is built.
            val titleBar =
                AppProvider.getTitleBar(context) as TitleBar?
            if (titleBar != null) {
                titleBar.title =
                    context.resources.getString(R.string.string_pclogin_confirm_title)
            }
        } else if (status == statusTimeout) {
            statusImageView?.setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_rqcode_timeout)
            )
            statusMsgView?.setText(R.string.string_pclogin_scan_code_timeout_msg)
            statusNameView?.setText(R.string.string_pclogin_scan_code_timeout)
            val titleBar =
                AppProvider.getTitleBar(context) as TitleBar?
            if (titleBar != null) {
                titleBar.title = context.resources.getString(R.string.string_pclogin_fail_title)
            }
            acceptButtonLayout?.finishLogin(
                false,
                context.resources.getString(R.string.string_pclogin_scan_again),
                false
            )
        } else if (status == statusFail) {
            statusImageView?.setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_rqcode_fail)
            )
            statusMsgView?.setText(R.string.string_pclogin_scan_fail_msg)
            statusNameView?.setText(R.string.string_pclogin_scan_fail)
            val titleBar =
                AppProvider.getTitleBar(context) as TitleBar?
            if (titleBar != null) {
                titleBar.title = context.resources.getString(R.string.string_pclogin_fail_title)
            }
            acceptButtonLayout?.finishLogin(
                false,
                context.resources.getString(R.string.string_pclogin_scan_again),
                false
            )
        }
    }


    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        // Only the success state gets the confirm title. For example, a currentStatus of -1, 1 or
        // 2 all give the fail title.
        if (currentStatus == statusSuccess) {
            titleBarStruct.title =
                context.resources.getString(R.string.string_pclogin_confirm_title)
        } else {
            titleBarStruct.title = context.resources.getString(R.string.string_pclogin_fail_title)
        }
        // Routes the title-bar back action through cancelLogin, so the PC side receives
        // statusCodeFour just as with the cancel button.
        titleBarStruct.setOnBackActionOnTopListener {
            cancelLogin()
        }
        return titleBarStruct
    }

    /**
     * Returns true to mark the back press as handled here, after doing the same navigation and
     * statusCodeFour request as cancelLogin.
     */
    override fun onInnerBack(): Boolean {
        MiddlewareProxy.performBackAction(context)
        request(PCLoginClient.statusCodeFour)
        return true
    }

    private fun createLoginClient(status: String) {
        // Removes the old client from QueueManagement before replacing it, so this page keeps at
        // most one queued client.
        if (loginClient != null) {
            releaseLoginClient()
        }
        loginClient = PCLoginClient(
            loginToken, status
        )
    }

    private fun releaseLoginClient() {
        QueueManagement.removeClient(loginClient)
        loginClient = null
    }

    private fun requestLoginWithListener(
        status: String,
        listener: PCLoginClient.OnPCLoginListener?
    ) {
        createLoginClient(status)
        // The listener is attached before request() so the result can reach it; request() passes
        // null for requests whose result is not observed.
        loginClient?.listener = listener
        loginClient?.request()
    }

    private fun request(status: String) {
        requestLoginWithListener(status, null)
    }

    override fun onContentViewCreated(view: View) {
        initViews(view)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_button_cancel -> {
                cancelLogin()
            }
            R.id.id_button_accept -> {
                // Accept only confirms the login when the page is in the success state. When the
                // network check fails the page shows the fail state and skips the session check
                // below.
                if (currentStatus == statusSuccess) {
                    // When the network check fails, the page moves to the fail state and the
                    // accept button switches to its scan-again text.
                    if (!MiddlewareProxy.checkNetworkAndToast(context, false)) {
                        updateStatus(statusFail)
                    } else {
                        checkSessionId()
                    }
                } else {
                    // Outside the success state the accept button shows the scan-again text, and
                    // pressing it runs this frame action, which also asks for this page to be
                    // removed.
                    val action = EQGotoFrameAction(1, 7401)
                    action.needRemovePages = intArrayOf(11093)
                    MiddlewareProxy.executeAction(
                        ActivityUtil.getActivity(context),
                        action
                    )
                }
            }
        }
    }

    private fun checkSessionId() {
        MiddlewareProxy.getAuthInfo(
            "sessionid",
            object : AuthListener() {
                // The login goes ahead only when bRet is true and ret holds a non-empty
                // "sessionid" list; every other outcome shows the auth dialog instead.
                override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                    if (bRet) {
                        if (ret != null && ret.containsKey("sessionid")) {
                            val sessionIds = ret["sessionid"] as ArrayList<*>?
                            if (sessionIds != null && sessionIds.size > 0) {
                                startPcLogin()
                            } else {
                                showAuthDialog()
                            }
                        } else {
                            showAuthDialog()
                        }
                    } else {
                        showAuthDialog()
                    }
                }
            }
        )
    }

    private fun showAuthDialog() {
        HxAuthDialogManager.getInstance().postShowAuthDialog(context)
    }

    private fun startPcLogin() {
        // The network is checked again here because the session lookup finished asynchronously;
        // when offline, no request is sent and the button does not start loading.
        if (MiddlewareProxy.checkNetworkAndToast(context, false)) {
            acceptButtonLayout?.startLogin()
            requestLoginWithListener(
                PCLoginClient.statusCodeThree,
                object : PCLoginClient.OnPCLoginListener {
                    override fun onResult(resultCode: Int) {
                        // Any resultCode of 0 or more counts as success: the button shows the
                        // success text and the page goes back. A negative code shows timeout when
                        // the network is available and fail when it is not.
                        if (resultCode >= 0) {
                            acceptButtonLayout?.finishLogin(
                                true,
                                context.resources.getString(R.string.string_pclogin_success),
                                false
                            )
                            MiddlewareProxy.performBackAction(context)
                        } else {
                            if (MiddlewareProxy.checkNetworkAvailable(context)) {
                                updateStatus(statusTimeout)
                            } else {
                                updateStatus(statusFail)
                            }
                        }
                    }
                })
        }
    }

    private fun cancelLogin() {
        // Navigates back first and then sends statusCodeFour with no listener, so the result of
        // the cancel is not observed.
        MiddlewareProxy.performBackAction(context)
        request(PCLoginClient.statusCodeFour)
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        val resultParam = param?.value as String
        // For example, an empty value shows the timeout page and leaves loginToken empty, while a
        // value "abc" stores "abc", shows the success page and sends statusCodeTwo.
        if (TextUtils.isEmpty(resultParam)) {
            updateStatus(statusTimeout)
        } else {
            loginToken = resultParam
            updateStatus(statusSuccess)
            // Sent as soon as the token arrives, with no listener, before the user presses accept.
            request(PCLoginClient.statusCodeTwo)
        }
    }
}

/*
 * Shows the result of scanning a PC login code and lets the user confirm or cancel that login.
 * setParam receives the scanned code, stores it in loginParam, shows the success state and sends
 * PCLoginClient.statusCodeTwo; an empty code shows the timeout state instead. Every request goes
 * through startLogin, which swaps in a fresh PCLoginClient before sending. Confirming checks the
 * network and a session id, then sends statusCodeThree and reacts to its result code; the cancel
 * button, back press and title back action all leave the page and send statusCodeFour. The status
 * field drives both the views set in updateStatus and the title chosen in getTitleBarStruct.
 */
package com.evtanix.android.component.pclogin

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.evmelin.view.CustomLoadingButtonLayout
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement

class PCLoginResultPage : AbstractPage(),
        View.OnClickListener {
    private var statusImage: ImageView? = null
    private var statusName: TextView? = null
    private var statusMsg: TextView? = null
    private var cancelButton: Button? = null
    private var acceptButton: CustomLoadingButtonLayout? = null
    private var client: PCLoginClient? = null
    /**
     * The three page states; status starts at -1, which matches none of them, so updateStatus
     * changes no views for it and onClick treats it like a failed scan.
     */
    private val successStatus = 0
    private val timeoutStatus = 1
    private val failStatus = 2
    /**
     * Set only in setParam when the scanned code is non-empty, and passed into every PCLoginClient
     * this page creates.
     */
    private var loginParam: String? = ""
    private var status: Int = -1

    override fun getLayoutResId(): Int {
        return R.layout.ifind_layout_pc_login_result
    }

    /**
     * Keeps at most one client: the previous one is removed from QueueManagement and dropped
     * before the new one is built.
     */
    private fun createClient(status: String?) {
        if (client != null) {
            releaseClient()
        }

        client = PCLoginClient(loginParam, status)
    }


    private fun releaseClient() {
        QueueManagement.removeClient(client)
        client = null
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The cancel button takes the else branch; a null id or any id other than the two buttons
        // does nothing.
        if (id == null || id != R.id.id_button_cancel) {
            if (id != null && id == R.id.id_button_accept) {
                // Only the success state leads to a confirm; without network it switches to the
                // fail state and sends nothing.
                if (status == successStatus) {
                    //通过查询sessionid确认当前登录态
                    if (!MiddlewareProxy.checkNetworkAndToast(context, false)) {
                        updateStatus(failStatus)
                    } else {
                        checkSession()
                    }
                } else {
                    //当前请求失败或超时时，跳转到扫一扫页面重新扫描二维码
                    val eqGotoFrameAction = EQGotoFrameAction(1, 7401)
                    eqGotoFrameAction.setNeedRemovePages(intArrayOf(11093))
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eqGotoFrameAction)
                }
            }
        } else {
            //用户取消本次登录
            cancelLogin()
        }
    }

    override fun onContentViewCreated(view: View) {
        bindViews(view)
    }

    /**
     * Leaves the page first and then sends statusCodeFour through a new client, the same code
     * showAuthDialog sends.
     */
    private fun cancelLogin() {
        MiddlewareProxy.performBackAction(context)
        request(PCLoginClient.statusCodeFour)
    }

    /**
     * The listener is attached before request() so the result callback can reach it; request()
     * passes null, so only startScanLogin reacts to a result.
     */
    private fun startLogin(status: String?, listener: PCLoginClient.OnPCLoginListener?) {
        createClient(status)
        client?.listener = listener
        client?.request()
    }

    /**
     * Back presses take the same path as the cancel button.
     */
    override fun onInnerBack(): Boolean {
        cancelLogin()
        return true
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)

        val value = param?.value

        val code = value as String

        // An empty code shows the timeout state and sends no request. updateStatus uses safe
        // calls, so if the views are not bound yet only the status field changes.
        if (TextUtils.isEmpty(code)) {
            updateStatus(timeoutStatus)
        } else {
            loginParam = code

            updateStatus(successStatus)

            request(PCLoginClient.statusCodeTwo)
        }
    }

    private fun bindViews(containerView: View) {
        statusImage = containerView.findViewById(R.id.id_status_image)
        statusName = containerView.findViewById(R.id.id_status_name)
        statusMsg = containerView.findViewById(R.id.id_status_msg)
        cancelButton = containerView.findViewById(R.id.id_button_cancel)
        acceptButton = containerView.findViewById(R.id.id_button_accept)

        cancelButton?.setOnClickListener(this)
        acceptButton?.setOnClickListener(this)

        cancelButton?.setText(R.string.string_pclogin_cancel)

        //皮肤适配
        val background = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
                .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_4))
                .build()
        // The cancel button gets a solid, rounded background in the skin's label colour; the
        // accept button uses the skin drawable.
        cancelButton?.background = background
        acceptButton?.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.custom_button_background))
        // The same text and white colour are given for both states of the loading button.
        acceptButton?.setLayoutDefaultText(ResFinder.getStringResource(context, R.string.string_pclogin_confirm), ResFinder.getStringResource(context, R.string.string_pclogin_confirm))
        acceptButton?.setLayoutTextColor(Color.WHITE, Color.WHITE)

        acceptButton?.isClickable = true
    }

    private fun request(status: String?) {
        startLogin(status, null)

    }

    /**
     * Stores the status first so onClick and getTitleBarStruct see it. Timeout and fail also reset
     * the accept button with "scan again" text; success leaves the button unchanged.
     */
    fun updateStatus(status: Int) {
        this.status = status

        if (status == successStatus) {
            statusImage?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_rqcode_success))
            statusMsg?.setText(R.string.string_pclogin_scan_success_msg)
            statusName?.setText(R.string.string_pclogin_scan_success)

            val titleBar = AppProvider.getTitleBar(context) as TitleBar?
            titleBar?.setTitle(context.resources.getString(R.string.string_pclogin_confirm_title))

        } else if (status == timeoutStatus) {
            statusImage?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_rqcode_timeout))
            statusMsg?.setText(R.string.string_pclogin_scan_code_timeout_msg)
            statusName?.setText(R.string.string_pclogin_scan_code_timeout)

            val titleBar = AppProvider.getTitleBar(context) as TitleBar?
            titleBar?.setTitle(context.resources.getString(R.string.string_pclogin_fail_title))

            acceptButton?.finishLogin(false, context.resources.getString(R.string.string_pclogin_scan_again), false)
        } else if (status == failStatus) {
            statusImage?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_rqcode_fail))
            statusMsg?.setText(R.string.string_pclogin_scan_fail_msg)
            statusName?.setText(R.string.string_pclogin_scan_fail)

            val titleBar = AppProvider.getTitleBar(context) as TitleBar?
            titleBar?.setTitle(context.resources.getString(R.string.string_pclogin_fail_title))

            acceptButton?.finishLogin(false, context.resources.getString(R.string.string_pclogin_scan_again), false)
        }
    }


    private fun startScanLogin() {
        // Without network nothing is sent and the button stays as it is.
        if (MiddlewareProxy.checkNetworkAndToast(context, false)) {
            //开始登录
            acceptButton?.startLogin()

            //向服务端发起确认登录请求
            startLogin(PCLoginClient.statusCodeThree, object : PCLoginClient.OnPCLoginListener {
                override fun onResult(resultCode: Int) {
                    // Any non-negative code counts as success: 0 shows success and leaves the
                    // page; -1 shows timeout if the network is up, otherwise fail.
                    if (resultCode >= 0) {
                        acceptButton?.finishLogin(true, context.resources.getString(R.string.string_pclogin_success), false)
                        MiddlewareProxy.performBackAction(context)
                    } else {
                        //请求失败

                        if (MiddlewareProxy.checkNetworkAvailable(context)) {
                            //网络可用时按请求超时处理
                            updateStatus(timeoutStatus)
                        } else {
                            //网络出错
                            updateStatus(failStatus)
                        }
                    }
                }
            })
        }
    }

    /**
     * A login is needed unless the map holds a non-empty list under "sessionid". For example,
     * {"sessionid": []} or a failed lookup shows the auth dialog, while {"sessionid": ["x"]} goes
     * on to startScanLogin.
     */
    private fun checkSession() {
        MiddlewareProxy.getAuthInfo("sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: MutableMap<String, Any>?) {
                if (bRet) {
                    var needLogin = true

                    if (ret != null && ret.containsKey("sessionid")) {
                        val sessionIds = ret.get("sessionid") as ArrayList<String>?

                        if (sessionIds != null && sessionIds.size > 0) {
                            needLogin = false
                        }
                    }

                    if (needLogin) {
                        showAuthDialog()
                    } else {
                        startScanLogin()
                    }

                } else {
                    //sessionid获取失败
                    showAuthDialog()
                }
            }

        })
    }

    private fun showAuthDialog() {
        HxAuthDialogManager.getInstance().postShowAuthDialogWithListener(context, { dialog, which ->
            MiddlewareProxy.performBackAction(context)
        })

        // Sent at once, without waiting for the dialog; the dialog's listener only leaves the
        // page.
        request(PCLoginClient.statusCodeFour)
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()

        // Only the success state gets the confirm title; timeout, fail and -1 get the fail title.
        if (status == successStatus) {
            titleBarStruct.setTitle(context.resources.getString(R.string.string_pclogin_confirm_title))
        } else {
            titleBarStruct.setTitle(context.resources.getString(R.string.string_pclogin_fail_title))
        }

        // The top back action cancels the login in the same way as the cancel button.
        titleBarStruct.setOnBackActionOnTopListener {
            cancelLogin()
        }
        return titleBarStruct
    }

}

/*
 * Builds and sends login requests and finishes the login flow for the login screen, through one
 * lazily created shared instance. buildRequestMessage encrypts a RequestModel's credentials with
 * encryptCredentials and assembles a CRLF-separated key=value message. requestAuth waits for
 * risk-control parameters, appends them and sends the message over TCP through
 * EvmeLinMiddlewareProxy. beginLogin posts startLogin, which for check-code requests (while the
 * switch is on) first runs a cached session authorization with a retry dialog, and otherwise calls
 * onLoginSuccess directly. The shared loginDone flag makes onLoginSuccess run at most once and
 * silences later authorization failures.
 */
package com.evtanix.evmelin

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.evtanix.common.component.auth.AuthRetryDialog
import com.evtanix.commonservice.approvider.interfaces.ILoginService
import com.evtanix.evmelin.auth.AuthHelper
import com.evtanix.evmelin.checkcodelogin.CheckCodeLoginClient
import com.evtanix.evmelin.checkcodelogin.CheckCodeResultHandler
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.jgb.task.LoginTimeManager
import com.evtanix.ifind.jgb.task.TaskStatusType
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthLoginListener
import com.evtanix.middleware.session.AuthNetWorkClientTask
import com.evtanix.security.verify3.SaltVerifyLoginUtil

class LoginManager private constructor() {
    /**
     * Set only at the end of onLoginSuccess; once true, onLoginSuccess returns at once and failed
     * authorization callbacks are dropped. Nothing here resets it; only clearInstance, by
     * discarding the instance, starts from false again.
     */
    var loginDone = false

    /**
     * Compared with LOGIN_MODE_CHECK_CODE in startLogin to choose whether a cached authorization
     * runs before login completes.
     */
    var requestType : String = LOGIN_MODE_PASSWORD

    /**
     * updateAccount moves currentAccount here before storing the new account, so this holds the
     * account set one call earlier.
     */
    var previousAccount : String = ""
    var currentAccount : String = ""

    /**
     * Called by onLoginSuccess before any result listener, page redirect or activity close.
     */
    interface JumpAfterAuthListener
    {
        fun onAuthFinished()
    }

    /**
     * Input to buildRequestMessage; encryptCredentials fills ctrlValue0 and ctrlValue1 from
     * userName and password. A loginType of 1 builds a loginType=3 request, and any other value
     * builds a loginType=7 request with foreign-country parameters.
     */
    class RequestModel(var userName: String, var password:String, var loginType: Int) {
        /**
         * Only matters with authType 1: when true, userName and password are sent as given.
         */
        var noEncrypt: Boolean = false
        var cryptType: String = "1"
        var ctrlValue0: String = ""
        var ctrlValue1: String = ""
        var dynamicSaltKey: String = ""
        var dynamicSaltValue: String = ""
        var ssv: String = ""
        var crnd: String = ""
        /**
         * 1 RSA-encrypts both fields, 2 RSA-encrypts the name and salts the password with the
         * dynamic salt fields; any other value leaves both fields unchanged.
         */
        var authType: Int = 1
        /**
         * Read only with authType 2, where it selects encryptRetryPassword and adds pwdretry=1 to
         * customURLParameters.
         */
        var pwdRetry: Boolean = false
        /**
         * Used only when loginType is not 1; buildRequestMessage strips "+" before appending it.
         */
        var countryCode: String = "+86"

        /**
         * Used for the salted authType 2 flow; it delegates first, then stores the salt key, salt
         * value, ssv and crnd.
         */
        constructor(userName: String, password: String, loginType: Int, dynamicSaltKey: String, dynamicSaltValue: String, ssv: String, crnd: String):
                this(userName, password, loginType) {
            this.dynamicSaltKey = dynamicSaltKey
            this.dynamicSaltValue = dynamicSaltValue
            this.ssv = ssv
            this.crnd = crnd
        }
    }

    /**
     * Example: authType 1 with noEncrypt false encrypts both values with encryptByRsa; with
     * noEncrypt true both are copied as given; authType 2 encrypts the name and derives the
     * password from the salt fields.
     */
    private fun encryptCredentials(requestModel: RequestModel) {
        var encryptedName: String = requestModel.userName
        var encryptedPassword: String = requestModel.password

        // An exception is printed and swallowed, and ctrlValue0/1 still receive whatever the
        // locals hold at that point.
        try {
            if (requestModel.authType == 1 && !requestModel.noEncrypt) {
                encryptedName = SaltVerifyLoginUtil.getInstance().encryptByRsa(requestModel.userName, "MIGfMA0GCSbVCJm7ZVKMZUEWI3FDKWGNeEIPxKJIsXKplFYVYQ/rKrfGn+/gM91e\rlFtS/ec2G5TM47LUsklR0Ac002NnefrvbX1JqQ692lUlKMitq2HLpcPHvmrP/sCW\rRNJXs3n82Tp0i+CNMT2KroOxwclH3qwtSeTP4a174sVzLKTOre0s05HYLjhrl9BB\rcaUmixHRU9CRk4/oqEVQKVNL\r")
                encryptedPassword = SaltVerifyLoginUtil.getInstance().encryptByRsa(requestModel.password, "MIGfMA0GCSbVCJm7ZVKMZUEWI3FDKWGNeEIPxKJIsXKplFYVYQ/rKrfGn+/gM91e\rlFtS/ec2G5TM47LUsklR0Ac002NnefrvbX1JqQ692lUlKMitq2HLpcPHvmrP/sCW\rRNJXs3n82Tp0i+CNMT2KroOxwclH3qwtSeTP4a174sVzLKTOre0s05HYLjhrl9BB\rcaUmixHRU9CRk4/oqEVQKVNL\r")
            } else if (requestModel.authType == 2) {
                encryptedName = SaltVerifyLoginUtil.getInstance().encryptByRsa(requestModel.userName, "MIGfMA0GCSbVCJm7ZVKMZUEWI3FDKWGNeEIPxKJIsXKplFYVYQ/rKrfGn+/gM91e\rlFtS/ec2G5TM47LUsklR0Ac002NnefrvbX1JqQ692lUlKMitq2HLpcPHvmrP/sCW\rRNJXs3n82Tp0i+CNMT2KroOxwclH3qwtSeTP4a174sVzLKTOre0s05HYLjhrl9BB\rcaUmixHRU9CRk4/oqEVQKVNL\r")
                // A first attempt uses salt key, salt value, ssv and crnd; a retry passes only the
                // salt value with the password.
                encryptedPassword = if (!requestModel.pwdRetry) {
                    SaltVerifyLoginUtil.getInstance().encryptPasswordWithSalt(requestModel.dynamicSaltKey, requestModel.dynamicSaltValue, requestModel.ssv, requestModel.crnd, requestModel.password, "MIGfMA0GCSbVCJm7ZVKMZUEWI3FDKWGNeEIPxKJIsXKplFYVYQ/rKrfGn+/gM91e\rlFtS/ec2G5TM47LUsklR0Ac002NnefrvbX1JqQ692lUlKMitq2HLpcPHvmrP/sCW\rRNJXs3n82Tp0i+CNMT2KroOxwclH3qwtSeTP4a174sVzLKTOre0s05HYLjhrl9BB\rcaUmixHRU9CRk4/oqEVQKVNL\r")
                } else {
                    SaltVerifyLoginUtil.getInstance().encryptRetryPassword(requestModel.dynamicSaltValue, requestModel.password, "MIGfMA0GCSbVCJm7ZVKMZUEWI3FDKWGNeEIPxKJIsXKplFYVYQ/rKrfGn+/gM91e\rlFtS/ec2G5TM47LUsklR0Ac002NnefrvbX1JqQ692lUlKMitq2HLpcPHvmrP/sCW\rRNJXs3n82Tp0i+CNMT2KroOxwclH3qwtSeTP4a174sVzLKTOre0s05HYLjhrl9BB\rcaUmixHRU9CRk4/oqEVQKVNL\r")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        requestModel.ctrlValue0 = encryptedName
        requestModel.ctrlValue1 = encryptedPassword
    }

    /**
     * An empty number returns without calling resultListener. Otherwise the client runs in the
     * background and reports through resultListener.
     */
    fun requestCheckCode(mobileNum: String, countryCode: String, resultListener: CheckCodeResultHandler.CheckCodeResultListener, encoded: Boolean = false) {
        if (TextUtils.isEmpty(mobileNum)) {
            return
        }

        val client: CheckCodeLoginClient = CheckCodeLoginClient(0, mobileNum, encoded, resultListener)
        client.setCountryCode(countryCode)
        client.setRequestInBackground(true)
        client.request()
    }

    /**
     * Asks HXAuthorManager for a cached "sessionid" authorization. Success goes to onLoginSuccess;
     * failure shows AuthRetryDialog, whose retry calls this method again with the same arguments,
     * so the cycle repeats until success or the dialog is left. Once loginDone is set, failures
     * show no dialog.
     */
    private fun getAuthWithIfindLogin(
            loginMode: Int,
            activity: LoginAndRegisterActivity?,
            listener: JumpAfterAuthListener?
    ) {
        val authLoginListener = object : AuthLoginListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                if (bRet) {
                    onLoginSuccess(loginMode, activity, listener)
                } else {
                    if (loginDone) {
                        return
                    }

                    val authRetryDialog = AuthRetryDialog.getInstance()
                    authRetryDialog.show(activity, object : AuthRetryDialog.OnRetryDialogListener {
                        override fun onRetry() {
                            getAuthWithIfindLogin(loginMode, activity, listener)
                        }
                    })
                }
            }
        }

        HXAuthorManager.getInstance().authorizeCached("sessionid", false, authLoginListener, false)
    }

    private fun startLogin(loginMode: Int, activity: LoginAndRegisterActivity?, jumpAfterAuthListener: JumpAfterAuthListener?) {
        // The switch defaults to true when unset; when it is off, or for password requests, no
        // authorization runs and login completes at once.
        if (CodeSwitch.getSwitchFlagWithDefault("switch_login_request_type", true) && LOGIN_MODE_CHECK_CODE == requestType) {
            getAuthWithIfindLogin(loginMode, activity, jumpAfterAuthListener)
        } else {
            onLoginSuccess(loginMode, activity, jumpAfterAuthListener)
        }
    }

    /**
     * Sending waits until AuthHelper delivers risk-control parameters, then runs on the main
     * thread; a null requestText only produces the debug log. Example: pageLoginType 2 with params
     * "a=1" sends "requestText\r\na=1" with 2054/1001; type 3 never has params appended; type 4
     * uses 2025/1026 with different flags; other types send nothing.
     */
    fun requestAuth(pageLoginType: Int, requestText: String?, instanceId: Int, clientTask: AuthNetWorkClientTask?) {
        val callback = object : ILoginService.OnRiskControlParamsCallback {
            override fun onRiskControlParamsReceived(params: String?) {
                GlobalHandler.runOnMain {

                    ElkLogUploadManager.logDebug("AM_LOGIN", "LoginManager: start MyAuthNetWorkClientTask request: " +
                            "pageLoginType = $pageLoginType, lastUserId = ${UserInfoManager.instance.getLastLoginUserId()}")
                    if (requestText != null) {
                        if (clientTask != null) {
                            clientTask.reportLoginLog()
                        }
                        // Login timing records are reset and restarted before hangqing_task is
                        // reported as processing; markHangqingTaskSucceed later reports it as
                        // succeeded.
                        LoginTimeManager.clearLoginRecords()
                        LoginTimeManager.recordLoginStartTime("hq_login_time")
                        HXAuthorManager.getInstance().reportLoginState("hangqing_task", TaskStatusType.STATUS_PROCESSING)
                        var request = requestText
                        if (!TextUtils.isEmpty(params) && pageLoginType != 3) {
                            request = "$requestText\r\n$params"
                            Log.info("AM_LOGIN", "requestText = $request")
                        }
                        when (pageLoginType) {
                            1, 2, 3 -> {
                                Log.d("LoginManager", "MyAuthNetWorkClientTask request_2")
                                EvmeLinMiddlewareProxy.sendTcpRequest(2054, 1001, instanceId, request, true, false)
                            }
                            4 -> {
                                Log.d("LoginManager", "MyAuthNetWorkClientTask request_3")
                                EvmeLinMiddlewareProxy.sendTcpRequest(2025, 1026, instanceId, request, false, false)
                            }
                        }
                    }
                }
            }
        }
        AuthHelper.handleRiskControlParams2(callback, "\r\n", false)
    }



    fun updateAccount(account: String) {
        previousAccount = currentAccount
        currentAccount = account
    }

    /**
     * A null or empty code appends nothing. Example: "+852" appends
     * "\r\nforeign=1\r\nforeign_country=852".
     */
    fun appendForeignParams(requestMsg: StringBuffer, countryCode: CharSequence?) {
        if (countryCode != null && !TextUtils.isEmpty(countryCode)) {
            val number = StringUtils.replaceAllOf(countryCode.toString(), "+", "")
            requestMsg.append("\r\nforeign=1\r\nforeign_country=").append(number)
        }
    }

    /**
     * Encrypts first and so mutates requestModel, making ctrlValue0/1 reflect its current userName
     * and password. The message lists crypt, two controls with ids 34338 and 34339, reqctrl and
     * customURLParameters, then the login-type lines.
     */
    fun buildRequestMessage(requestModel: RequestModel): String {
        val requestMsg = StringBuffer()
        encryptCredentials(requestModel)
        var ta_appid = "ta_appid=YOUR_TA_APP_ID"
        // Example: authType 2 with pwdRetry and salt key "k" ends customURLParameters with
        // "&pwdretry=1&dsk=k"; authType 1 adds neither suffix.
        ta_appid += if (requestModel.authType == 2 && requestModel.pwdRetry) {
            "&pwdretry=1"
        } else ""
        ta_appid += if (requestModel.authType == 2) {
            "&dsk=" + requestModel.dynamicSaltKey
        } else ""

        requestMsg.append("crypt=")
        requestMsg.append(requestModel.cryptType)
        requestMsg.append("\r\nctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=")
        requestMsg.append(requestModel.ctrlValue0)
        requestMsg.append("\r\nctrlid_1=34339\r\nctrlvalue_1=")
        requestMsg.append(requestModel.ctrlValue1)
        requestMsg.append("\r\nreqctrl=4304")
        requestMsg.append("\r\ncustomURLParameters=")
        requestMsg.append(ta_appid)
        if (requestModel.loginType == 1) {
            requestMsg.append("\r\nloginType=3")
            // The flag defaults to true when unset, so upa=1 is appended only when it was stored
            // as false.
            val bPhoneEmpty = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true)
            if (!bPhoneEmpty) {
                requestMsg.append("\r\nupa=1")
            }
            // Only the salted flow sends version=3 and an httpHeaders entry carrying crnd.
            if (requestModel.authType == 2) {
                requestMsg.append("\r\nversion=3")
                requestMsg.append("\r\nhttpHeaders=")
                requestMsg.append("X-Auth-Crnd:")
                requestMsg.append(requestModel.crnd)
                requestMsg.append("\\r\\nX-Auth-Ext:")
            }
        } else {
            requestMsg.append("\r\nloginmode=1")
            requestMsg.append("\r\nloginType=7")
            appendForeignParams(requestMsg, requestModel.countryCode)
        }

        return requestMsg.toString()
    }

    /**
     * Runs at most once per instance. The jump listener fires first; then either the global
     * LoginDirectPageHelper listener is posted a success result, or the activity's "frameId" extra
     * (-1 meaning none) triggers a posted frame jump. Mode 1 finishes the activity with null, mode
     * 2 with 3, and other modes leave it open.
     */
    fun onLoginSuccess(loginMode: Int, activity: LoginAndRegisterActivity?, jumpAfterAuthListener: JumpAfterAuthListener?) {
        if (loginDone) {
            return
        }

        if (jumpAfterAuthListener != null) {
            jumpAfterAuthListener.onAuthFinished()
        }

        val listener: LoginDirectPageHelper.OnLoginResultListener? = LoginDirectPageHelper.listener
        if (listener != null) {
            Log.info("LoginManager", "post()," + listener)
            GlobalHandler.post( Runnable {
                Log.info("LoginManager", "run()," + listener)
                listener.onLoginResult(true, null)
            })
        } else {
            // The frame redirect is only tried when no global result listener is registered.
            if (activity != null) {
                val intent: Intent? = activity.getIntent()
                if (intent != null) {
                    val FrameId: Int = SecurityIntentUtils.getIntExtra(intent, "frameId", -1)
                    if (FrameId != -1) {
                        GlobalHandler.post( Runnable {
                            val frameAction: EQGotoFrameAction = EQGotoFrameAction(1, FrameId, false)
                            EvmeLinMiddlewareProxy.sendEqAction(frameAction)
                        })
                    }
                }
            }
        }

        when (loginMode) {
            1 -> {
                activity?.finishWithResult(null)

                Log.info("LoginManager", "onAuthSuccess--close")
            }
            2 -> {
                activity?.finishWithResult(3)
            }
        }
        loginDone = true
    }

    /**
     * Reports hangqing_task as succeeded right away, while the middleware event is posted to run
     * later on the handler.
     */
    fun markHangqingTaskSucceed() {
        HXAuthorManager.getInstance().reportLoginState("hangqing_task", TaskStatusType.STATUS_SUCCEED)
        GlobalHandler.post(Runnable {
            EvmeLinMiddlewareProxy.sendEvent65574()
        })
    }

    /**
     * Refreshes the middleware's context before startLogin is posted to the main thread.
     */
    fun beginLogin(
            context: Context,
            loginMode: Int,
            activity: LoginAndRegisterActivity?,
            jumpAfterAuthListener: JumpAfterAuthListener?
    ) {
        EvmeLinMiddlewareProxy.refreshAppContext(context)
        GlobalHandler.runOnMain { startLogin(loginMode, activity, jumpAfterAuthListener) }
    }

    companion object {
        private const val TAG = "LoginManager"

        const val MOBILE_TYPE = "mobile"
        const val RSA_MOBILE_TYPE = "rsa_mobile"

        const val LOGIN_MODE_PASSWORD = "1"
        const val LOGIN_MODE_CHECK_CODE = "2"

        /**
         * Created on first getInstance; clearInstance nulls it, so the next call gets a fresh
         * manager with loginDone false and default fields.
         */
        private var instance: LoginManager? = null

        @JvmStatic
        fun getInstance(): LoginManager {
            if (null == instance) {
                synchronized(LoginManager::class.java) {
                    if (null == instance) {
                        instance = LoginManager()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun clearInstance() {
            instance = null
        }
    }
}

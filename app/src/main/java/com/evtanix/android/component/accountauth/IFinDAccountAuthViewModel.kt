/*
 * Drives an account-authentication page: it loads the user's profile, suggests organisation names
 * while the user types, sends a phone verification code, checks whether a number can be bound, and
 * submits name, company, phone and code. Each network operation has its own GsonBaseRequestImp,
 * created on first use and kept in a field, and stopRequest is called on it before every later
 * call. Results reach the page only through the MutableLiveData fields it observes. Phone numbers
 * are always sent twice, once RSA-encrypted and once as an MD5 hash. sendVerifyCode, its callback
 * and removeSentPhone share state through sentPhones and currentPhoneNumber.
 */
package com.evtanix.android.component.accountauth

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.android.component.accountauth.model.GetSuggestOrgResponseModel
import com.evtanix.android.component.accountauth.model.IFinDAccountAuthBaseResponseModel
import com.evtanix.android.component.accountauth.model.IFinDAccountAuthUserCenterResponseModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.ifind.android.databinding.IfindAccountAuthPageBinding
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.MD5Util
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.evtanix.security.RSAWithPem
import com.draralia.io.Base64
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList

class IFinDAccountAuthViewModel(application: Application) : AbsAndroidViewModel(application) {
    companion object {
        const val DEFAULT_AREA_CODE = "86"

        /**
         * Only updateUserInfo posts any of these, and it posts STATUS_CONFIRM, STATUS_FAILED and
         * STATUS_ERROR (4, 3, 5) into stepLiveData next to STEP_VERIFY and STEP_DONE (1, 2).
         */
        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = 3
        const val STATUS_CONFIRM = 4
        const val STATUS_ERROR = 5

        /**
         * Compared as strings against the errno field of parsed responses in sendVerifyCode and
         * updateUserInfo.
         */
        const val ERRNO_OK = "0"
        const val ERRNO_PHONE_USED = "3"
        const val ERRNO_ALREADY_SENT = "10019"

        const val ERRNO_CODE_ONE = "1"
        const val ERRNO_CODE_TWO = "2"

        /**
         * These values are also what sendCodeStatusLiveData carries: 0 when the code was sent, 1
         * when the server answered 10019, and 2 when it answered 3.
         */
        const val STEP_INPUT = 0
        const val STEP_VERIFY = 1
        const val STEP_DONE = 2
    }

    // region LiveData

    val userCenterLiveData = MutableLiveData<IFinDAccountAuthUserCenterResponseModel>()

    val suggestOrgsLiveData = MutableLiveData<List<String>>()

    /**
     * Starts at "86", so the page has an area code before the user picks one.
     */
    val areaCodeLiveData = MutableLiveData<String>().apply {
        value = DEFAULT_AREA_CODE
    }

    /**
     * Holds null while a send is in flight, because sendVerifyCode clears it before starting the
     * request.
     */
    val sendCodeStatusLiveData = MutableLiveData<Int>()

    /**
     * Holds null while continueBind is in flight or after it failed, and true only when the
     * response body is exactly "1".
     */
    val bindResultLiveData = MutableLiveData<Boolean>()

    val stepLiveData = MutableLiveData<Int>().apply {
        value = STEP_INPUT
    }

    //endregion


    //region Request

    var userInfoRequest: GsonBaseRequestImp? = null

    /**
     * Each request field stays null until its method first runs; the client is then reused, so one
     * client never has two calls of its kind started at once.
     */
    var suggestOrgRequest: GsonBaseRequestImp? = null

    var sendCodeRequest: GsonBaseRequestImp? = null

    var continueBindRequest: GsonBaseRequestImp? = null

    var updateUserInfoRequest: GsonBaseRequestImp? = null

    //endregion


    var currentPhoneNumber: String? = null

    // Phone numbers for which the server reported a code was already sent
    private var sentPhones: MutableMap<String, Boolean> = linkedMapOf()

    private var dataBinding: IfindAccountAuthPageBinding? = null

    fun setDataBinding(dataBinding: IfindAccountAuthPageBinding) {
        this.dataBinding = dataBinding
    }

    /**
     * The base view model's load entry point only fetches the user profile; every other call waits
     * for page actions.
     */
    override fun request() {
        requestUserInfo()
    }

    /**
     * Removing the current number makes the next sendVerifyCode for it go to the network again
     * instead of taking the cached already-sent shortcut.
     */
    fun removeSentPhone() {
        sentPhones.remove(currentPhoneNumber)
    }


    fun requestUserInfo() {
        var requestClient = userInfoRequest
        if (requestClient == null) {
            requestClient = GsonBaseRequestImp(
                "ifind_account_auth_user_info",
                IFinDAccountAuthUserCenterResponseModel::class.java
            )
            userInfoRequest = requestClient
        } else {
            requestClient.stopRequest()
        }
        val request = HttpRequestModel()
        val url = AppProvider.getServer("ifind_account_auth_user_info")
        // The server URL is a format template whose only argument is the current server time in
        // milliseconds, so each call builds a different URL.
        val formatURL = String.format(url, ServerTimeProvider.getCurrentTimeMillis())
        request.urlStr = formatURL
        request.cookie = AppProvider.getCookie()
        request.timeout = 8000
        requestClient.startRequest(
            request,
            object : BaseRequest.IOnParseFinishListener<IFinDAccountAuthUserCenterResponseModel> {
                override fun onParseFinish(data: IFinDAccountAuthUserCenterResponseModel?) {
                    // A null parse result and any failure both leave userCenterLiveData at its
                    // previous value.
                    if (data != null) {
                        userCenterLiveData.value = data
                    }
                }

                override fun onFailed(canToast: Boolean) {
                }
            }
        )
    }


    fun updateUserInfo(
        name: String,
        company: String,
        phoneNumber: String,
        areaCode: String,
        code: String
    ) {
        // Posted before the request starts, so the page moves to the verify step even if the call
        // later fails.
        stepLiveData.value = STEP_VERIFY
        var requestClient = updateUserInfoRequest
        if (requestClient == null) {
            requestClient = GsonBaseRequestImp(
                "ifind_account_auth_update_user_info",
                IFinDAccountAuthBaseResponseModel::class.java
            )
            updateUserInfoRequest = requestClient
        } else {
            requestClient.stopRequest()
        }
        val request = HttpRequestModel()
        val url = AppProvider.getServer("ifind_account_auth_update_user_info")
        request.urlStr = url
        request.cookie = AppProvider.getCookie()
        request.timeout = 8000
        val params = linkedMapOf<String, String>()
        params["name"] = name
        // The plain number feeds both fields: tel carries the RSA/Base64 form and mtel carries its
        // MD5 hash.
        params["tel"] = encryptPhoneNumber(phoneNumber)
        params["mtel"] = MD5Util.getMD5String(phoneNumber)
        params["foreign_country"] = areaCode
        params["orgname"] = company
        params["code"] = code
        request.setPostParams(params)

        requestClient.startRequest(
            request,
            object : BaseRequest.IOnParseFinishListener<IFinDAccountAuthBaseResponseModel> {
                override fun onParseFinish(data: IFinDAccountAuthBaseResponseModel?) {
                    // A null response falls to the else branch. So errno "0" gives 2, "1" or "2"
                    // gives 4, anything else or null gives 3, and onFailed gives 5.
                    when (data?.errno) {
                        ERRNO_OK -> {
                            stepLiveData.value = STEP_DONE
                        }
                        ERRNO_CODE_ONE, ERRNO_CODE_TWO -> {
                            stepLiveData.value = STATUS_CONFIRM
                        }
                        else -> {
                            stepLiveData.value = STATUS_FAILED
                        }
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    stepLiveData.value = STATUS_ERROR
                }
            }
        )
    }

    fun querySuggestOrgs(content: String?) {
        // Blank or whitespace-only input cancels any pending query and posts an empty list without
        // hitting the network.
        if (content.isNullOrEmpty() || content.trim().isEmpty()) {
            suggestOrgRequest?.stopRequest()
            suggestOrgsLiveData.value = ArrayList()
            return
        }
        var requestClient = suggestOrgRequest
        if (requestClient == null) {
            requestClient = GsonBaseRequestImp(
                "ifind_account_auth_get_suggest_org",
                GetSuggestOrgResponseModel::class.java
            )
            suggestOrgRequest = requestClient
        } else {
            requestClient.stopRequest()
        }
        val request = HttpRequestModel()
        val url = "ifind_account_auth_get_suggest_org"
        // The trimmed text is URL-encoded as GBK and placed in the URL template; for example, " ab
        // c " becomes "ab+c".
        val formatURL = String.format(AppProvider.getServer(url), URLEncoder.encode(content.trim(), "GBK"))
        request.urlStr = formatURL
        request.cookie = AppProvider.getCookie()
        request.timeout = 8000
        requestClient.startRequest(
            request,
            object : BaseRequest.IOnParseFinishListener<GetSuggestOrgResponseModel> {
                override fun onParseFinish(data: GetSuggestOrgResponseModel?) {
                    // Keeps only names that are not null or empty, in server order; a null
                    // response or null list yields an empty list.
                    val list = ArrayList<String>()
                    data?.data?.forEach { item ->
                        if (!item.orgname.isNullOrEmpty() && item.orgname!!.isNotEmpty()) {
                            list.add(item.orgname!!)
                        }
                    }
                    suggestOrgsLiveData.value = list
                }

                override fun onFailed(canToast: Boolean) {
                    // Failures also post an empty list, so the suggestion UI is always refreshed
                    // after a query.
                    suggestOrgsLiveData.value = arrayListOf()
                }
            }
        )
    }

    fun continueBind(phoneNumber: String) {
        var requestClient = continueBindRequest
        if (requestClient == null) {
            requestClient = GsonBaseRequestImp(
                "ifind_account_auth_continue_bind",
                String::class.java
            )
            continueBindRequest = requestClient
        } else {
            requestClient.stopRequest()
        }
        // Cleared before sending, so an observer can tell a new answer from the last one.
        bindResultLiveData.value = null
        val request = HttpRequestModel()
        val url = AppProvider.getServer("ifind_account_auth_continue_bind")
        request.urlStr = url
        request.cookie = AppProvider.getCookie()
        request.timeout = 8000
        val params = linkedMapOf<String, String>()
        params["val"] = encryptPhoneNumber(phoneNumber)
        // The type and to fields are fixed; only the phone number varies between calls.
        params["type"] = "2"
        params["mtel"] = MD5Util.getMD5String(phoneNumber)
        params["to"] = "tel"
        request.setPostParams(params)

        requestClient.startRequest(
            request,
            object : BaseRequest.IOnParseFinishListener<String> {
                override fun onParseFinish(data: String?) {
                    bindResultLiveData.value = "1" == data
                }

                // No value is posted here, so bindResultLiveData stays null after a failure.
                override fun onFailed(canToast: Boolean) {
                }
            }
        )
    }

    fun sendVerifyCode(phoneNumber: String, areaCode: String) {
        // A number already recorded in sentPhones skips the network: it becomes current and status
        // 1 is posted at once.
        if (sentPhones.containsKey(phoneNumber)) {
            currentPhoneNumber = phoneNumber
            sendCodeStatusLiveData.value = STEP_VERIFY
            return
        }
        var requestClient = sendCodeRequest
        if (requestClient == null) {
            requestClient = GsonBaseRequestImp(
                "ifind_account_auth_send_code",
                IFinDAccountAuthBaseResponseModel::class.java
            )
            sendCodeRequest = requestClient
        } else {
            requestClient.stopRequest()
        }
        // Cleared before each real send; only the already-sent (10019) and phone-used (3) replies
        // set it back to this number.
        currentPhoneNumber = ""
        sendCodeStatusLiveData.value = null
        val request = HttpRequestModel()
        val url = AppProvider.getServer("ifind_account_auth_send_code")
        request.urlStr = url
        request.cookie = AppProvider.getCookie()
        request.timeout = 8000
        val params = linkedMapOf<String, String>()
        params["tel"] = encryptPhoneNumber(phoneNumber)
        params["mtel"] = MD5Util.getMD5String(phoneNumber)
        params["foreign_country"] = areaCode
        request.setPostParams(params)
        requestClient.startRequest(
            request,
            object : BaseRequest.IOnParseFinishListener<IFinDAccountAuthBaseResponseModel> {
                override fun onParseFinish(data: IFinDAccountAuthBaseResponseModel?) {
                    // Errno "0" posts 0 and leaves the number out of sentPhones. Errno "10019"
                    // records the number so later calls take the shortcut above, and posts 1.
                    // Errno "3" posts 2.
                    if (data?.errno == ERRNO_OK) {
                        sendCodeStatusLiveData.value = STEP_INPUT
                    } else if (data?.errno == ERRNO_ALREADY_SENT) {
                        sentPhones[phoneNumber] = true
                        currentPhoneNumber = phoneNumber
                        sendCodeStatusLiveData.value = STEP_VERIFY
                    } else if (data?.errno == ERRNO_PHONE_USED) {
                        currentPhoneNumber = phoneNumber
                        sendCodeStatusLiveData.value = STEP_DONE
                    } else if (!data?.errmsg.isNullOrEmpty() && data!!.errmsg!!.isNotEmpty()) {
                        ToastUtil.showTextToastOnMain(getApplication<Application>(), data.errmsg!!, 2000)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    // A generic request-error toast appears only when the request layer sets
                    // canToast.
                    if (canToast) {
                        ToastUtil.showResToastOnMain(getApplication<Application>(), R.string.http_request_error, 2000)
                    }
                }
            }
        )
    }

    // RSA-encrypts the phone number and Base64-encodes it; returns the input unchanged on failure
    private fun encryptPhoneNumber(phoneNumber: String): String {
        var encryptPhone = phoneNumber
        try {
            // The number is encoded to GBK and decoded back, and the GBK bytes of that result are
            // what get encrypted.
            val needTransCode = String(
                phoneNumber.toByteArray(charset("GBK")),
                charset("GBK")
            )
            val key = RSAWithPem()
            // The public key is loaded from the PEM again on every call, with nothing cached
            // between calls.
            key.loadPublicKey(RSAWithPem.PUBLIC_KEY_PEM)
            encryptPhone = Base64.encode(
                key.encrypt(
                    key.publicKey,
                    needTransCode.toByteArray(charset("GBK"))
                )
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encryptPhone
    }
}

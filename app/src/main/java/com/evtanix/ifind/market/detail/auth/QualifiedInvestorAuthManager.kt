/*
 * Decides whether a stock needs qualified-investor checks, and fetches, caches and reports the
 * user's authorization flag. Stock matching uses a config parsed from a locally updated file into
 * authConfig, loaded on a pool thread the first time checkQualifiedInvestor finds it missing.
 * Authorization goes through notifyCachedAuthResult, which reports the flag cached for the current
 * user, then requestAuth, which reports the server flag only when it differs and saves it for the
 * next call. buildAuthDialog and openPrivateInvestorPage lead the user to the private-investor
 * page.
 */
package com.evtanix.ifind.market.detail.auth

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.simu.QualifiedInvestorsAuthResponseModel
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.request.GsonBaseRequestImp
import okhttp3.Call

object QualifiedInvestorAuthManager {
    private const val TAG: String = "QualifiedInvestorAuthMa"
    const val AUTH_KEY = "private_qualified_investors_auth"
    const val UNAUTHORIZED_FLAG: String = "0"
    const val AUTHORIZED_FLAG: String = "1"
    const val AUTH_CONFIG_FILE: String = "auth/qualified_investor_auth.json"
    /**
     * Stays null until a load yields a parsed config; isQualifiedStock reads it without the lock
     * and treats null as having no matching rules.
     */
    private var authConfig: QualifiedInvestorAuthConfig? = null
    private var gsonBaseRequest: GsonBaseRequestImp? = null

    const val PRIVATE_INVESTORS_KEY = "private_qualified_investors"
    const val PRIVATE_INVESTORS_ARG = "privateQualifiedInvestors"
    const val SEPARATOR = "_"

    /**
     * Gson yields null for empty text, so when no cached file exists authConfig stays null and the
     * next checkQualifiedInvestor call loads again; a parse exception is only printed.
     */
    @Synchronized
    private fun loadAuthConfig() {
        var json: String
        val fileCache = FileUpdateCtrl.getInstance().getFileCache(AUTH_CONFIG_FILE)
        json = if (fileCache != null) FileUtil.readStreamAsString(fileCache) else ""
        try {
            authConfig = HexinUtils.getGson().fromJson<QualifiedInvestorAuthConfig>(json,
                QualifiedInvestorAuthConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun isConfigLoaded(): Boolean {
        return authConfig != null
    }

    /**
     * When the config is loaded the listener runs on the caller's thread; otherwise it runs on a
     * pool thread after loading. The listener is called only for a qualified stock and never hears
     * a negative result.
     */
    fun checkQualifiedInvestor(
        info: EQBasicStockInfo?,
        listener: QualifiedInvestorAuthResultListener?,
    ) {
        if (isConfigLoaded()) {
            if (isQualifiedStock(info) && listener != null) {
                listener.onQualified()
            }
        } else {
            HexinThreadPool.getExecutor().execute {
                loadAuthConfig()
                if (isQualifiedStock(info) && listener != null) {
                    listener.onQualified()
                }
            }
        }
    }

    /**
     * Returns the dialog without showing it. Back and outside touches cannot cancel it, so the
     * user must either open the private-investor page or leave through AppProvider.goBack.
     */
    fun buildAuthDialog(context: Context): CustomDialog {
        val authDialog: CustomDialog = CustomDialog.Builder(context).setLineVisible(false)
            .setOutsideCancelable(false).setCancelable(false)
            .setMessage(context.getResources().getString(R.string.simu_auth_dialog_content))
            .setMessageSize(context.getResources().getDimension(R.dimen.DP_16))
            .setMessageViewGravity(Gravity.LEFT).setSingleButtonChangeColor(false).setNewStyle(true)
            .setPositiveButton(
                context.getResources().getString(R.string.simu_auth_dialog_pos_button)
            ) { _, _ -> openPrivateInvestorPage(context) }.setPositiveColor(
                SkinManager.getInstance().getColor(R.color.color_P9)).setNegativeButton(
                context.getResources().getString(R.string.simu_auth_dialog_neg_button)
            ) { dialog, _ ->
                dialog.dismiss()
                AppProvider.goBack(context)
            }.create()
        return authDialog
    }

    /**
     * A stock qualifies when its template is in templates or its market is in markets; missing
     * lists count as empty. For example, templates [A], markets [M1] and a stock with template B
     * on market M1 give true, while a null info or an unloaded config gives false.
     */
    fun isQualifiedStock(info: EQBasicStockInfo?): Boolean {
        if (info == null) {
            return false
        }
        var arrayList: ArrayList<String>? = null
        val templates = authConfig?.templates ?: ArrayList<String>()
        arrayList = authConfig?.markets
        if (arrayList == null) {
            arrayList = ArrayList<String>()
        }
        return if (!templates.contains(info.template) && !arrayList.contains(info.mMarket)) false else true
    }

    /**
     * Opens the address AppProvider holds under PRIVATE_INVESTORS_KEY in a browser page with title
     * and status bars hidden, reloading when the configuration changes.
     */
    fun openPrivateInvestorPage(context: Context) {
        var action: EQGotoFrameAction
        val instance = AppProvider
        var server = instance.getServer(PRIVATE_INVESTORS_KEY)
        action = EQGotoFrameAction(1, 5000, false)

        val params = SimpleBrowserParams(server, "Default")
        params.isReloadWhenConfigChange = true
        params.isHideTitleBar = true
        params.isHideStatusBar = true
        action.param = EQParam(101, params)
        instance.startPage(context, action)
    }

    /**
     * Returns the cached flag only when it was saved for the current user id, and otherwise an
     * empty string, so a result cached for another account is not reused.
     */
    fun getCachedAuthFlag(): String {
        val userId = AppProvider.getUserId()
        val str = "sp_name_qualified_investors_auth"
        var string: String? = SPUtils.getString(str, "sp_key_qualified_investors_auth_result")
        if (string == null) {
            string = ""
        }
        if (TextUtils.isEmpty(string)) {
            return ""
        }
        // The cached value has the form "<flag>_<userId>"
        val split = string.split(SEPARATOR)
        // Example: a stored 1_42 with user id 42 gives 1; with user id 7, or with a value that
        // splits into more than two parts, it gives an empty string.
        return if (split.size != 2 || userId != split[1]) {
            ""
        } else {
            split[0]
        }
    }

    /**
     * A cached value other than the two flags, including an empty one, triggers no immediate
     * callback. The server request is sent in every case, so the listener can be called twice when
     * the server result differs from the cache.
     */
    fun notifyCachedAuthResult(onAuthResultListener: QualifiedInvestorAuthListener?) {
        if (AUTHORIZED_FLAG == getCachedAuthFlag()) {
            if (onAuthResultListener != null) {
                onAuthResultListener.onAuthorized()
            }
        } else if (UNAUTHORIZED_FLAG == getCachedAuthFlag() && onAuthResultListener != null) {
            onAuthResultListener.onUnauthorized()
        }
        // Success only invokes the listener when the server flag differs from the cached one, so
        // the same result is not reported twice.
        requestAuth(onAuthResultListener)
    }

    fun requestAuth(onAuthResultListener: QualifiedInvestorAuthListener?) {
        val instance = AppProvider
        // The server address is a format string filled with PRIVATE_INVESTORS_ARG.
        val server = String.format(instance.getServer(AUTH_KEY), PRIVATE_INVESTORS_ARG)
        // Earlier calls carrying AUTH_KEY are cancelled before this one is sent under the same
        // tag.
        cancelAuthRequest()
        OkHttpUtils.get().url(server).addHeader("cookie", instance.getCookie()).tag(AUTH_KEY)
            .params(null).build(null).execute(object :
            OkCallback<QualifiedInvestorsAuthResponseModel>(QualifiedInvestorsAuthResponseModel::class.java) {
            public override fun onSuccess(call: Call?, qualifiedInvestorsAuthResponseModel: QualifiedInvestorsAuthResponseModel?) {
                // Only a successful response with data updates the cache; anything else is logged
                // and leaves the cached flag unchanged. Example: a cached 1 and a server 0 call
                // onUnauthorized and save 0 joined with the user id, while a cached 1 and a server
                // 1 call nothing but still save.
                if (qualifiedInvestorsAuthResponseModel != null && qualifiedInvestorsAuthResponseModel.requestSuccess() && qualifiedInvestorsAuthResponseModel.data != null) {
                    val authFlag: String? = qualifiedInvestorsAuthResponseModel.data?.authFlag
                    var z: Boolean = false
                    // The cache is read before saveAuthResult runs, so this detects whether the
                    // server flag differs from the one cached before.
                    if (QualifiedInvestorAuthManager.getCachedAuthFlag() != authFlag) {
                        z = true
                    }
                    if (z) {
                        val str = authFlag
                        if (QualifiedInvestorAuthManager.AUTHORIZED_FLAG.equals(str)) {
                            if (onAuthResultListener != null) {
                                onAuthResultListener.onAuthorized()
                            }
                        } else if (QualifiedInvestorAuthManager.UNAUTHORIZED_FLAG.equals(str) && onAuthResultListener != null) {
                            onAuthResultListener.onUnauthorized()
                        }
                    }
                    saveAuthResult(authFlag)
                    return
                }
                logRequestFailure("data error")
            }

            // Parse failures are only logged: no listener callback is made and the cache keeps its
            // old flag.
            public override fun onParseError(e: Exception?) {
                var message: String? = null
                if (e != null) {
                    message = e.message
                }
                logRequestFailure(message ?: "")
            }
        })
    }

    fun logRequestFailure(message: String) {
        ElkLogUploadManager.logDebug(TAG, "request failed, $message")
    }

    /**
     * The user id appended after SEPARATOR lets getCachedAuthFlag reject a flag saved under
     * another account.
     */
    fun saveAuthResult(result: String?) {
        SPConfig.writeString(HXCommonContext.getAppContext(),
            "sp_name_qualified_investors_auth", "sp_key_qualified_investors_auth_result",
            result + SEPARATOR + AppProvider.getUserId())
    }

    /**
     * Cancels any in-flight request tagged with AUTH_KEY; requestAuth calls this before each new
     * request.
     */
    fun cancelAuthRequest() {
        OkHttpUtils.getInstance().cancelTag(AUTH_KEY)
    }
}

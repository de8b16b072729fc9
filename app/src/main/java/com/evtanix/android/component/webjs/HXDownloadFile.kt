/*
 * Serves a page's request to download a document. onEventAction parses the JSON message into
 * shared fields, then sends a Browser request that has no filetype to HttpDownloadProxy, or lets
 * handlePDF store a PDF in FileConfig's download directory through DownLoadUtil. dealSeq,
 * getFileName, handleException and handlePDF read those fields rather than taking arguments, so
 * they must run after parsing. Results go back to the page through callBack as a code and message
 * pair.
 */
package com.evtanix.android.component.webjs

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import com.evtanix.android.component.downloadfile.DownLoadUtil
import com.evtanix.android.view.HXToast
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.FileConfig
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy
import com.evtanix.ifind.net.download.DownFileBean
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.BitmapUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.netmodule.update.EQDownloadManager
import com.evtanix.netmodule.update.EQSiteInfoBean
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

class HXDownloadFile : PrinterJavaScriptInterface() {

    companion object {
        private const val FILETYPE = "filetype"

        private const val URL = "url"

        private const val TITLE = "title"

        private const val SEQ = "seq"

        private const val FILETYPE_PDF = "PDF"

        private const val COMMON_TITLE = "事件详情"

        private const val SHARE_TYPE = "shareType"

        private const val MFILE_SIZE_LIMITE = "mFileSizeLimite"


        /**
         * Keys of the JSON reply built by callBack; a rejected type, for example, gives
         * {"responsecode":-2,"responsemsg":"不支持的文件类型"}.
         */
        private const val RESPONSE_CODE = "responsecode"

        private const val RESPONSE_MSG = "responsemsg"

        private const val RESPONSE_VALUE_OK = 0

        private const val RESPONSE_VALUE_ERROR = -1

        private const val RESPONSE_FILETYPE_NOTSUPPORT = -2

        private const val RESPONSE_IN_DOWNLOADING = -3


        private const val RESPONSE_MSG_ERROR = "请求失败" // 错误信息提示

        private const val RESPONSE_MSG_OK = "请求成功" // 成功信息提示

        private const val RESPONSE_MSG_NOT_SUPPORT = "不支持的文件类型"

        private const val RESPONSE_MSG_IN_DOWNLOADING = "下载中"

        /**
         * Request keys read only on the Browser path with an empty filetype; a type equal to
         * VALUE_FROM_ENTERPRISE suppresses the download tip.
         */
        private const val PARAM_TYPE_FROM_ENTERPRISE = "type"

        private const val PARAM_DOCUMENT_TITLE = "documentTitle"

        private const val VALUE_FROM_ENTERPRISE = "companyLibrary"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }


    private val TAG = "HXDownloadFile"

    /**
     * Used for mFileSizeLimite when a request has no mFileSizeLimite key; the field is reset from
     * each request.
     */
    private val FILE_SIZE_LIMITE = 10
    private var downLoadUtil: DownLoadUtil? = null
    private var shareType: String? = null
    /**
     * Set by onEventAction for each request and read later by dealSeq, handleException,
     * getFileName and handlePDF.
     */
    private var mUrl: String? = null
    private var mFileType: String? = null
    private var mTitle: String? = null
    /**
     * Assigned only when the WebView's context is an Activity; otherwise the value from an earlier
     * request stays.
     */
    private var mActivity: Activity? = null
    private var mFileSizeLimite = FILE_SIZE_LIMITE
    private var mEQSiteInfoBean: EQSiteInfoBean? = null

    /**
     * callback
     */
    private fun callBack(responseCode: Int, responseMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(responseCode, responseMsg), this, changeQuickRedirect, false, 37743,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The reply is a JSON object of responsecode and responsemsg turned into a string; if
        // building it throws JSONException, the stack trace is logged and no reply is sent.
        val result = JSONObject()
        try {
            result.put(RESPONSE_CODE, responseCode)
            result.put(RESPONSE_MSG, responseMsg)
            onActionCallBack(result.toString())
        } catch (e: JSONException) {
            Log.printStackTrace(e)
        }
    }

    /**
     * 处理文件名，超过240个字节时截短标题
     */
    private fun dealFileName(seq: String?, title: String?): String? {
        val os = arrayOf<Any?>(seq, title)
        val result = PatchProxy.proxy(os, this, changeQuickRedirect, false, 37747,
            arrayOf<Class<*>?>(String::class.java, String::class.java), String::class.java)
        // When PatchProxy reports the call as supported, its result replaces the computed name.
        if (result.isSupported) {
            return result.result as String?
        }
        // The title is trimmed only when both parts are present and title plus seq exceeds 240
        // UTF-8 bytes: a prefix grows one character at a time, and the first prefix plus seq
        // reaching 240 bytes is returned. Example: a 300-character ASCII title and a 10-character
        // seq give 310 bytes; at i = 230 the name is 240 bytes and is returned.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(seq)) {
            var filename = title + seq
            if (filename.toByteArray().size > 240 && title != null) {
                var i = 1
                val length = title.length
                while (i < length) {
                    filename = title.substring(0, i) + seq
                    if (filename.toByteArray().size >= 240) {
                        return filename
                    }
                    i++
                }
            }
        }
        // This point is reached when no shorter prefix reaches 240 bytes or a part is empty; an
        // empty title counts as "", so a null title with seq "7" gives "7", and both empty give
        // "".
        var title2 = title
        if (TextUtils.isEmpty(title2)) {
            title2 = ""
        }
        return if (!TextUtils.isEmpty(seq)) {
            title2 + seq
        } else title2
    }

    /**
     * 根据规则进行生成/对结果进行修饰
     */
    private fun dealSeq(seq: String?): String? {
        val os = arrayOf<Any?>(seq)
        val result = PatchProxy.proxy(os, this, changeQuickRedirect, false, 37746,
            arrayOf<Class<*>?>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // A non-empty seq is returned unchanged; only an empty one is derived from mUrl, which
        // onEventAction must have set first.
        var retSeq = seq
        if (TextUtils.isEmpty(seq)) {
            if (!(mUrl != null && mUrl!!.contains("/") && mUrl != null && mUrl!!.contains("."))) {
                return retSeq
            }
            // Takes the text between the last '/' and the last '.', so "files/report.pdf" gives
            // "report"; a slash at index 0 or a dot before the last slash leaves seq as it came
            // in.
            val indexStart = mUrl!!.lastIndexOf('/')
            val indexEnd = mUrl!!.lastIndexOf('.')
            if (indexStart > 0 && indexStart > 0 && indexStart < indexEnd) {
                retSeq = mUrl!!.substring(indexStart + 1, indexEnd)
            }
        }
        return retSeq
    }

    /**
     * 根据title和url生成文件全名：包含后缀名
     */
    private fun getFileName(title: String?, url: String?): String? {
        val os = arrayOf<Any?>(title, url)
        val result = PatchProxy.proxy(os, this, changeQuickRedirect, false, 37751,
            arrayOf<Class<*>?>(String::class.java, String::class.java), String::class.java)
        // A non-empty title becomes title plus ".PDF"; without one, the name is left to
        // BitmapUtils.getFileNameFromUrl with ".PDF" passed along.
        return if (result.isSupported) {
            result.result as String?
        } else if (!TextUtils.isEmpty(title)) {
            "$title.$FILETYPE_PDF"
        } else BitmapUtils.getFileNameFromUrl(url, ".$FILETYPE_PDF")
    }

    private fun handleEnterpriseDownloadFile(
        browser: Browser,
        url: String,
        title: String?,
        tips: String?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(browser, url, title, tips), this, changeQuickRedirect, false, 37748,
                arrayOf<Class<*>?>(Browser::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Name order: non-empty documentTitle, then the Browser's pick from the url, then
        // BitmapUtils. The name is then URL-decoded as UTF-8, keeping the raw name if decoding
        // throws.
        var filename = title?.takeIf { it.isNotEmpty() } ?: browser.pickUpFileNameFromUrl(url)
        if (filename == null) {
            filename = BitmapUtils.getFileNameFromUrl(url)
        }
        try {
            filename = URLDecoder.decode(filename, "UTF-8")
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        filename = toFileName(filename) ?: filename
        // The temp path comes from the sanitized title when that is non-empty, otherwise from the
        // final file name; a null from AppProvider.completeUrl becomes an empty download url.
        val tempPath = toFileName(title)?.takeIf { it.isNotEmpty() } ?: filename
        val downloadurl = AppProvider.completeUrl(url) ?: ""
        val downFileBean = DownFileBean()
        // The download runs silently with the file name stored in the md5 field; no reply goes
        // back to the page on this path.
        downFileBean.isSilent = true
        downFileBean.md5 = filename
        downFileBean.fileUrl = downloadurl
        HttpDownloadProxy.downloadInternal(
            downloadurl, tempPath, null, filename,
            true, tips, downFileBean
        )
    }

    /**
     * 将名称中的路径分隔符替换为下划线，使其只作为单个文件名使用
     */
    private fun toFileName(name: String?): String? {
        // Example: a/b\c gives a_b_c, and the names "." and ".." become "_" and "__"; null stays
        // null.
        val replaced = name?.replace('/', '_')?.replace('\\', '_') ?: return null
        return if (replaced == "." || replaced == "..") replaced.replace('.', '_') else replaced
    }

    /**
     * Returns true once it has already sent the error reply, telling handlePDF to stop; false lets
     * the request go on.
     */
    private fun handleException(sdcardDir: File?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(sdcardDir), this, changeQuickRedirect, false, 37749,
            arrayOf<Class<*>?>(File::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // An empty url or type in the request gives an error reply.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mFileType)) {
            callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR)
            return true
        }
        if (mActivity != null && sdcardDir == null) {
            HXToast.makeToast(
                mActivity,
                mActivity!!.getString(R.string.tool_string_no_sdcard),
                2000,
                3
            ).showUnlessBusy()
            callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR)
            return true
        }
        return false
    }

    private fun handlePDF(context: Context?, title: String?, shareType: String?, fileSizeLimit: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, title, shareType, fileSizeLimit), this, changeQuickRedirect, false, 37750,
                arrayOf<Class<*>?>(Context::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val sdcardDir = FileUtils.getExternalCacheDir(HXCommonContext.getAppContext())
        if (handleException(sdcardDir)) {
            return
        }
        val tempPath = FileConfig.getDownloadDir()
        val filename = getFileName(mTitle, mUrl)
        // The file name comes from the mTitle and mUrl fields, not from the title argument, which
        // only feeds bean.fileName (COMMON_TITLE when empty).
        val fullPath = tempPath + File.separator + filename

        // 确保文件夹存在
        File(tempPath).mkdirs()
        val file = File(fullPath)

        // 下载请求参数
        val bean = DownFileBean()
        bean.fileUrl = AppProvider.completeUrl(mUrl)
        bean.md5 = filename
        bean.isSilent = true
        bean.extra = shareType
        // The request's size limit travels in the bean's timeout field, and shareType in extra.
        bean.timeout = fileSizeLimit
        if (TextUtils.isEmpty(title)) {
            bean.fileName = COMMON_TITLE
        } else {
            bean.fileName = title
        }
        bean.tempPath = ""

        if (downLoadUtil == null) {
            downLoadUtil = DownLoadUtil()
        }
        // A missing, non-regular or empty file at fullPath goes to postDownload, which needs a
        // non-null context; an existing file goes to startDownload.
        if (!file.exists() || !file.isFile || file.length() <= 0) {
            downLoadUtil!!.postDownload(context!!, bean)
        } else {
            downLoadUtil!!.startDownload(context, bean)
        }
        // The OK reply is sent as soon as the download is handed off, before it finishes.
        callBack(RESPONSE_VALUE_OK, RESPONSE_MSG_OK)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webview, callbackId, message), this, changeQuickRedirect, false, 37745,
                arrayOf<Class<*>?>(WebView::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onEventAction(webview, callbackId, message)
        Log.info("HXJSInterface", "protocol name: openPDF/HXDownloadFile")
        Log.info("HXJSInterface", "HXDownloadFile onEventAction message=$message")
        if (webview == null || callbackId == null || message == null) {
            callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR)
            return
        }
        com.evtanix.ifind.tool.log.Log.debug(TAG, "onEventAction:$message")

        if (webview.context is Activity) {
            mActivity = webview.context as Activity
        }

        // With no live Activity the request is dropped without any reply.
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }

        var params: JSONObject?
        try {
            params = JSONObject(message)
            mUrl = params.optString(URL)
            mFileType = params.optString(FILETYPE)
            mTitle = params.optString(TITLE)
            val seq = params.optString(SEQ)
            // Order matters: mUrl must already be set because dealSeq may derive seq from it; the
            // joined title and seq are then trimmed by dealFileName and stripped of path
            // separators. Missing keys read as empty strings through optString.
            mTitle = toFileName(dealFileName(dealSeq(seq), mTitle))
            shareType = params.optString(SHARE_TYPE)
            mFileSizeLimite = params.optInt(MFILE_SIZE_LIMITE, FILE_SIZE_LIMITE)

            // mUrl comes from optString and is never null here, so this branch always hands off to
            // handleEnterpriseDownloadFile and returns; the tip is passed only when type is not
            // companyLibrary.
            if(webview is Browser && TextUtils.isEmpty(mFileType)){
                val documentTitle = params.optString(PARAM_DOCUMENT_TITLE)
                val typeFrom = params.optString(PARAM_TYPE_FROM_ENTERPRISE)
                var downloadTips : String? = null
                if (typeFrom != VALUE_FROM_ENTERPRISE) {
                    downloadTips = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_law_regulations_not_open_file_tips)
                }
                mUrl?.let {
                    handleEnterpriseDownloadFile(webview, it, documentTitle, downloadTips)
                    return
                }
            }

        } catch (e: JSONException) {
            // Malformed JSON gives the error reply and stops before any download.
            Log.printStackTrace(e)
            callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR)
            return
        }

        // The type match ignores case, so "pdf" passes; any other type gets the not-supported
        // reply.
        if (FILETYPE_PDF.equals(mFileType, ignoreCase = true)) {
            // With the switch on, the PDF is fetched only after a successful login, and a failed
            // login sends no reply; the switch defaults to off.
            if (CodeSwitch.getSwitchFlagWithDefault("switch_company_notice_login_limit", false)) {
                MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener{
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onLoginResult(result: Boolean, ext: Any?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(if (result) 1.toByte() else 0.toByte(), ext), this, changeQuickRedirect, false, 37752,
                                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType, Any::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if(result) {
                            handlePDF(webview.context, mTitle, shareType, mFileSizeLimite)
                        }
                    }

                })
            } else {
                handlePDF(webview.context, mTitle, shareType, mFileSizeLimite)
            }

        } else {
            callBack(RESPONSE_FILETYPE_NOTSUPPORT, RESPONSE_MSG_NOT_SUPPORT)
        }
    }

    /**
     * Runs base cleanup, then cancels EQDownloadManager APK tasks only while mEQSiteInfoBean is
     * held, clearing it so a repeated removal does nothing more.
     */
    override fun onInterfaceRemoved() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 37744,
                arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        super.onInterfaceRemoved()
        if (null != mEQSiteInfoBean) {
            EQDownloadManager.getInstance().cancelApkTasks()
            mEQSiteInfoBean = null
        }
    }
}

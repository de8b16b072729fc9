/*
 * Downloads a file named in a JSON message into an app cache subfolder and then lets the user
 * choose an app to open it. startDownload parses the message, builds a unique local name, checks
 * that the name stays inside the download folder, and either opens an existing copy at once or
 * starts a background download. While the download runs, a progress dialog shows the percentage.
 * The downloader's listener callbacks post to the main thread to update that dialog, report
 * success or failure to the caller, and finally open the file through a FileProvider URI and a
 * chooser. The dialog and the downloader are fields shared across calls, and each new call
 * replaces the downloader.
 */
package com.tordabex.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.net.download.HttpDownLoad
import com.evtanix.ifind.net.download.HttpDownLoad.DownLoadListener
import com.evtanix.ifind.net.download.HttpDownLoad.DownLoadPercentVisibleListener
import com.evtanix.util.HexinUtils
import com.landevex.HXCommonContext
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * 下载文件，完成后选择应用打开
 */
class DownloadFileOpenManager {
    /**
     * Kept across downloads and reused while its owner activity is still the current activity.
     */
    private var progressDialog: Dialog? = null
    /**
     * Replaced on every startDownload call; the dialog's dismiss listener and
     * clearDownloadListeners act on whichever instance is current at the time.
     */
    private var downloader: HttpDownLoad? = null

    /**
     * A null or empty message does nothing and never invokes the callback; a message that is not
     * valid JSON makes the JSONObject constructor throw out of this call.
     */
    fun startDownload(message: String?, callback: DownloadFileOpenCallback?) {
        if (!TextUtils.isEmpty(message)) {
            val messageJson = JSONObject(message)

            // 下载文件的完整 URL 路径或者只有相对路径
            var downloadUrl = messageJson.optString(DOWNLOAD_URL_KEY)
            // Any value that does not start with "http" (which also covers "https") is treated as
            // a path and resolved to a full URL, so "files/a.pdf" becomes the provider's base URL
            // plus that path.
            if (!TextUtils.isEmpty(downloadUrl) && !downloadUrl.startsWith(HTTP_PREFIX)) {
                // 相对路径转换为完整的 URL 路径
                downloadUrl = AppProvider.getInstance().getCompleteUrlByPath(downloadUrl) ?: ""
            }
            // 原文件名，带文件后缀
            val originalFileName = HexinUtils.decodeUrl(
                messageJson.optString(FILE_NAME_KEY)
            )
            // 唯一标识，用于区别相同名称文件
            val uid = messageJson.optString(UID_KEY)
            // 创建下载器
            downloader = HttpDownLoad(HXCommonContext.getInstance())
            // The app's own host comes from resolving an empty path; cookies are attached only
            // when the download host equals it, ignoring case.
            val appHost = Uri.parse(AppProvider.getInstance().getCompleteUrlByPath("") ?: "").host
            if (Uri.parse(downloadUrl).host.equals(appHost, ignoreCase = true)) {
                downloader?.setCookie(AppProvider.getInstance().getCookie(""))
            }
            // 文件名称补丁唯一标识处理
            val fileName = buildFileName(originalFileName, uid)
            // Rejects names that would escape the folder: "../a.pdf" with uid "7" becomes
            // "../a_7.pdf", which resolves outside the base directory and is reported as a
            // failure.
            if (!isInDownloadDirectory(fileName)) {
                postFailure(callback)
                return
            }
            // An already downloaded copy counts as success without showing the dialog.
            if (downloader?.isFileExists(downloadDirectory, fileName) == true) {
                // 文件已经存在，直接返回成功，并且打开文件
                callback?.downloadStatusCallback(true)
                AppProvider.getInstance().getActivity()?.let {
                    openFile(it, File(downloadDirectory + fileName))
                }
            } else {
                // 文件不存在，需要执行下载逻辑
                downloader?.let {
                    // Shows or hides only the percentage text; the spinning image stays visible.
                    it.setPercentVisibleListener(object : DownLoadPercentVisibleListener {
                        override fun onPercentVisible(visible: Boolean) {
                            setProgressVisible(visible)
                        }
                    })
                    it.setDownLoadListener(object : DownLoadListener {
                        override fun onProgress(percent: Int) {
                            updateProgress(percent)
                        }

                        override fun onFailed() {
                            postFailure(callback)
                        }

                        // The dialog is dismissed before the callback runs and the listeners are
                        // cleared before the file is opened, so later events from this downloader
                        // no longer reach this callback.
                        override fun finish() {
                            GlobalHandler.runOnMain {
                                progressDialog?.dismiss()
                                callback?.downloadStatusCallback(true)
                                clearDownloadListeners()
                                AppProvider.getInstance().getActivity()?.let { activity ->
                                    openFile(activity, File(downloadDirectory + fileName))
                                }
                            }
                        }
                    })
                }

                // The download runs on a new thread, while dialog setup is posted to the main
                // thread through GlobalHandler.
                Thread {
                    try {
                        GlobalHandler.runOnMain {
                            // The dialog is reused across downloads while its activity is the
                            // current one, else made anew. It stays null if no activity is
                            // available, and the progress calls then do nothing.
                            if (progressDialog?.ownerActivity != AppProvider.getInstance().getActivity()) {
                                progressDialog = createProgressDialog()
                            }
                            updateProgress(0)
                            startProgressAnimation()
                            progressDialog?.show()
                        }
                        downloader?.download(downloadUrl, fileName, downloadDirectory)
                    } catch (e: Exception) {
                        // Any exception thrown by the download call is logged with the URL and
                        // then reported as a failure.
                        ElkLogUploadManager.logDebug(
                            "AM_LOG",
                            "DownloadFileOpenManager downloadFile fail Exception url: $downloadUrl exception message: ${e.message}"
                        )
                        postFailure(callback)
                    }
                }.start()
            }
        }
    }

    /**
     * Dismissing the dialog also fires its dismiss listener, which stops the current download.
     */
    private fun postFailure(callback: DownloadFileOpenCallback?) {
        GlobalHandler.runOnMain {
            progressDialog?.dismiss()
            callback?.downloadStatusCallback(false)
            clearDownloadListeners()
        }
    }

    private fun clearDownloadListeners() {
        downloader?.setDownLoadListener(null)
        downloader?.setPercentVisibleListener(null)
    }

    /**
     * Needed when an existing dialog is reused, because its rotation was started only when the
     * dialog was created.
     */
    private fun startProgressAnimation() {
        GlobalHandler.runOnMain {
            AppProvider.getInstance().getActivity()?.let { activity ->
                (progressDialog?.findViewById<View>(com.fennevex.R.id.progress) as ImageView?)?.let {
                    (AnimationUtils.loadAnimation(
                        activity,
                        R.anim.progress_rotate_download
                    ) as RotateAnimation).apply {
                        it.startAnimation(this)
                        repeatCount = Animation.INFINITE
                    }
                }
            }
        }
    }


    /**
     * Returns null when no activity is available. The dialog cannot be cancelled by back or
     * outside touches, so it closes only through the close button or code, and any dismissal stops
     * the download.
     */
    private fun createProgressDialog(): Dialog? {
        val activity = AppProvider.getInstance().getActivity() ?: return null
        val dialog = Dialog(activity, com.fennevex.R.style.PriceDialog)
        dialog.setOwnerActivity(activity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layout =
            LayoutInflater.from(activity).inflate(R.layout.alert_dialog_download_loadding, null)

        layout.findViewById<View>(com.evtanix.ifind.istrategymodule.R.id.close)?.apply {
            setOnClickListener {
                dialog.dismiss()
            }
        }

        // 关闭弹窗时停止下载
        dialog.setOnDismissListener {
            downloader!!.stopDownload()
        }
        (layout.findViewById<View>(com.fennevex.R.id.progress) as ImageView).let {
            (AnimationUtils.loadAnimation(activity, R.anim.progress_rotate_download) as RotateAnimation).apply {
                it.startAnimation(this)
                repeatCount = Animation.INFINITE
            }
        }
        dialog.window!!.let { window ->
            val layoutParams = window.attributes
            // The dialog is 76% of the screen width; for example, a 1080-pixel screen gives 820.8,
            // which is truncated to 820.
            layoutParams.width = (UIFrameworkConfig.getScreenWidth(activity) * 0.76).toInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            // A dim amount of zero leaves the screen behind the dialog undimmed.
            layoutParams.dimAmount = 0.0f
            window.attributes = layoutParams
        }
        dialog.addContentView(
            layout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return dialog
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(percent: Int) {
        GlobalHandler.runOnMain {
            progressDialog?.findViewById<TextView>(R.id.progress_percent)?.let {
                it.text = "$percent%"
            }
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        GlobalHandler.runOnMain {
            progressDialog?.findViewById<TextView>(R.id.progress_percent)?.let {
                it.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * 选择应用打开文件
     */
    private fun openFile(context: Context, file: File) {
        val filePath = file.absolutePath
        // With no known type, the wildcard lets any viewer app match.
        val mime = guessMimeType(filePath) ?: "*/*"
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mime)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
        }
        // The chooser lists the default intent plus one explicit labeled intent per matching app.
        val wrapper = Intent.createChooser(viewIntent, "选择打开方式")
        wrapper.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            buildChooserIntents(context, uri, mime)
        )
        try {
            // Resolution is checked on the plain view intent, because a chooser intent always
            // resolves; the toasts last 2000 ms.
            if (viewIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(wrapper)
            } else {
                ToastUtil.showTextToastOnMain(context, "没有可用的应用打开此文件", 2000)
            }
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showTextToastOnMain(context, "打开文件失败", 2000)
        }
    }

    private fun guessMimeType(path: String): String? {
        // "report.pdf" yields the extension "pdf"; a path without a dot passes the whole path,
        // which normally has no mapping, so the caller falls back to the wildcard type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast("."))
    }

    /**
     * Queries only default-category activities for the same URI and type, and wraps each match in
     * an intent targeted at its package, carrying the app's label and icon.
     */
    private fun buildChooserIntents(context: Context, uri: Uri, mime: String): Array<Parcelable> {
        val pm = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mime)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val resInfos = pm.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        val targetIntents = ArrayList<Parcelable>(resInfos.size)
        for (resolveInfo in resInfos) {
            targetIntents.add(
                LabeledIntent(
                    Intent(intent).setPackage(resolveInfo.activityInfo.packageName),
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.loadLabel(pm),
                    resolveInfo.icon
                )
            )
        }
        return targetIntents.toTypedArray<Parcelable>()
    }

    /**
     * The uid goes before the last extension: "report.pdf" with uid "42" gives "report_42.pdf",
     * and "archive.tar.gz" gives "archive.tar_42.gz". A name without a dot gives "readme_42", and
     * a null name gives "null_42".
     */
    private fun buildFileName(originalFileName: String?, uid: String): String {
        if (!TextUtils.isEmpty(originalFileName) && originalFileName!!.contains(".")) {
            val prefix = originalFileName.substring(0, originalFileName.lastIndexOf("."))
            val suffix = originalFileName.substring(originalFileName.lastIndexOf("."))
            return "${prefix}_${uid}${suffix}"
        }
        return originalFileName + "_" + uid
    }

    private fun isInDownloadDirectory(fileName: String): Boolean {
        return try {
            val baseDir = File(downloadDirectory).canonicalPath
            // The separator is appended so that a sibling folder such as "download2" does not pass
            // the prefix test; an IOException while resolving paths counts as outside.
            File(baseDir, fileName).canonicalPath.startsWith(baseDir + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Recomputed on every access; the trailing separator lets callers append a file name by plain
     * string concatenation.
     */
    private val downloadDirectory: String
        get() = FileUtils.getExternalCacheDir(HXCommonContext.getInstance())
            .toString() + File.separator + DOWNLOAD_DIR_NAME + File.separator

    companion object {
        /**
         * A single shared instance, created on first access under a lock.
         */
        val instance: DownloadFileOpenManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadFileOpenManager()
        }
        /**
         * The JSON keys read from the message passed to startDownload.
         */
        const val DOWNLOAD_URL_KEY = "downloadUrl"
        const val FILE_NAME_KEY = "fileName"
        const val UID_KEY = "uid"
        const val DOWNLOAD_DIR_NAME = "download"
        const val HTTP_PREFIX = "http"
        const val PERCENT_SIGN = "%"
    }
}

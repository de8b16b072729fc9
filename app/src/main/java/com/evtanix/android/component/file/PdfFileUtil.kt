/*
 * Saves a downloaded PDF to a public location and then offers to open it. savePdfFile hands the
 * work to a thread pool, where saveDownloadedPdf copies the file, passing the bean's md5. On API
 * 29 and above the copy goes to MediaStore; below that it goes to the "/iFinD/download" directory.
 * A failed copy shows a toast; a successful one posts to GlobalHandler to show a dialog whose
 * negative button opens the copy through another app and whose positive button only dismisses it.
 * Every method first hands its arguments to PatchProxy and returns at once if that reports the
 * call as supported.
 */
package com.evtanix.android.component.file

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.net.download.DownFileBean
import com.evtanix.ifind.net.download.HttpDownLoad
import com.evtanix.ifind.tool.HexinThreadPool
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

class PdfFileUtil {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        private fun saveDownloadedPdf(file: File?, bean: DownFileBean?, context: Context?) {
            // When the proxy reports the call as supported, none of the copying below runs.
            if (PatchProxy.proxy(
                    arrayOf(file, bean, context),
                    null,
                    changeQuickRedirect,
                    true,
                    22054,
                    arrayOf(File::class.java, DownFileBean::class.java, Context::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            var resultFile: File? = null
            var resultUri: Uri? = null
            // Exactly one branch runs, by SDK level: on 29 the MediaStore copy sets resultUri and
            // leaves resultFile null, picking the download2 message; on 28 the directory copy sets
            // resultFile and leaves resultUri null.
            val messageRes: Int = (if (Build.VERSION.SDK_INT >= 29) {
                val contentResolver = HXCommonContext.getAppContext().contentResolver
                resultUri = FileUtils.copyToMediaStore(
                    file,
                    "application/pdf",
                    bean?.md5 ?: "",
                    contentResolver
                )
                R.string.ifind_string_file_has_saved_to_sdcard_download2
            } else {
                resultFile = FileUtils.copyFileToPublicDirectory(
                    file, "/iFinD/download", bean?.md5 ?: ""
                )
                R.string.ifind_string_file_has_saved_to_sdcard_download
            })
            // Both being null means the branch that ran produced nothing, so a failure toast is
            // shown and no dialog follows.
            if (resultFile == null && resultUri == null) {
                // 文件保存失败
                ToastUtil.showResToastOnMain(context, R.string.ifind_string_file_save_failed, 2000)
                return
            }
            // The dialog is built inside the posted Runnable rather than on the pool thread this
            // method runs on when called from savePdfFile.
            GlobalHandler.post(
                Runnable { showOpenFileDialog(context, messageRes, resultUri, resultFile) })
        }

        private fun showOpenFileDialog(context: Context?, messageRes: Int, resultUri: Uri?, resultFile: File?) {
            if (PatchProxy.proxy(
                    arrayOf(
                        context,
                        messageRes,
                        resultUri,
                        resultFile
                    ),
                    null,
                    changeQuickRedirect,
                    true,
                    22053,
                    arrayOf(Context::class.java, Int::class.java, Uri::class.java, File::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Both buttons receive the dialog interface and button index from the builder's
            // callbacks; the negative one also carries the saved Uri or File through to
            // openWithThirdParty.
            CustomDialog.Builder(context)
                .setTitleRes(R.string.ifind_string_kindly_reminder)
                .setMessageRes(messageRes)
                .setNegativeButtonRes(
                    R.string.ifind_string_open_by_third_party
                ) { di, which ->
                    openWithThirdParty(
                        resultUri, context, resultFile, di, which
                    )
                }
                .setPositiveButtonRes(
                    R.string.ifind_string_button_confirm
                ) { di, which ->
                    dismissDialog(
                        di, which
                    )
                }
                .create().show()
        }

        private fun openWithThirdParty(
            resultUri: Uri?,
            context: Context?,
            resultFile: File?,
            di: DialogInterface,
            which: Int
        ) {
            if (PatchProxy.proxy(
                    arrayOf(
                        resultUri,
                        context,
                        resultFile,
                        di,
                        which
                    ),
                    null,
                    changeQuickRedirect,
                    true,
                    22051,
                    arrayOf(
                        Uri::class.java,
                        Context::class.java,
                        File::class.java,
                        DialogInterface::class.java,
                        Int::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The dialog is dismissed before the intent is built, so it closes even when no app
            // can take the PDF.
            di.dismiss()
            // Mirrors the save branch: 29 and above open the MediaStore Uri, earlier levels open
            // the copied file by parent directory and name with the PDF MIME type; a null
            // resultFile passes null for both parts.
            val intent: Intent = if (Build.VERSION.SDK_INT >= 29)
                HttpDownLoad.getOpenUriIntent(resultUri)
            else
                HttpDownLoad.getOpenFileIntent(context, resultFile?.parent, resultFile?.name, "application/pdf")
            // ActivityNotFoundException, raised when no app handles the intent, becomes a toast;
            // with a null context nothing is started and no toast appears.
            try {
                context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtil.showTextToastOnMain(
                    context,
                    context?.getString(R.string.no_app_open_pdf_file) ?: "",
                    2000
                )

            }
        }

        private fun dismissDialog(di: DialogInterface, which: Int) {
            if (PatchProxy.proxy(
                    arrayOf(
                        di,
                        which
                    ),
                    null,
                    changeQuickRedirect,
                    true,
                    22052,
                    arrayOf(DialogInterface::class.java, Int::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            di.dismiss()
        }
    }

    fun savePdfFile(context: Context?, pdfFile: File?, fileBean: DownFileBean?) {
        if (PatchProxy.proxy(
                arrayOf(context, pdfFile, fileBean),
                this,
                changeQuickRedirect,
                false,
                22050,
                arrayOf(Context::class.java, File::class.java, DownFileBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Returns at once; the copy runs later on a pool thread, and the dialog later still via
        // GlobalHandler.
        HexinThreadPool.getInstance().execute {
            saveDownloadedPdf(
                pdfFile,
                fileBean,
                context
            )
        }
    }
}

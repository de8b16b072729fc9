/*
 * Opens a caller-named file from the web side. The path is resolved through FileSystemManager and
 * checked for existence. A PDF goes to FalconActivity.openPdf when the host activity is a
 * FalconActivity. Any other file goes out as an ACTION_VIEW intent carrying a FileProvider content
 * URI. Once past the filePath check, each branch resolves the callback once, with NO_SUCH_FILE,
 * OK, or INTERNAL_ERROR; INTERNAL_ERROR covers both a missing activity and the case where no app
 * can handle the intent.
 */
package com.zenvivo.android.b2c.falcon.api.document

import android.content.Intent
import android.webkit.MimeTypeMap

import androidx.annotation.Keep
import androidx.core.content.FileProvider

import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.FalconFileProvider
import com.zenvivo.android.b2c.falcon.api.file.FileSystemManager
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity
import com.zenvivo.android.b2c.falcon.requireValue
import com.zenvivo.android.b2c.falcon.util.FalconUtil
import com.zenvivo.android.b2c.falcon.withMessage

import java.io.File

import kotlin.jvm.JvmStatic

@FalconComponent("fl")
class Document : IFalconComponent {

    companion object {

        @Keep
        data class OpenDocumentParam(
            val filePath: String?
        )

        @FalconApi
        @JvmStatic
        fun openDocument(context: FalconContext, param: OpenDocumentParam?, callback: FalconCallback) {
            /**
             * When requireValue returns null, the method returns at once and adds no reply of its
             * own.
             */
            val filePath = param?.filePath.requireValue(callback, "filePath is required") ?: return

            val activity = FalconUtil.getActivity(context.context)
            if (activity != null) {
                val fullPath = FileSystemManager.resolvePath(context, filePath)
                val file = File(fullPath)
                if (!file.exists()) {
                    callback.resolve(ErrorInfo.NO_SUCH_FILE)
                    return
                }

                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for that provider authority.
                val fileUri = FileProvider.getUriForFile(
                    context.context,
                    FalconFileProvider.getAuthority(activity),
                    File(fullPath)
                )
                // The lookup goes by extension only. For example, "a.pdf" gives "application/pdf",
                // while an extension not in the map gives null, so the intent then carries a null
                // type.
                val fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(fullPath).extension)
                if (fileMimeType == "application/pdf" && activity is FalconActivity) {
                    // PDF files are shown inside the Falcon activity itself
                    activity.openPdf(file)
                    callback.resolve(ErrorInfo.OK)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(fileUri, fileMimeType)
                        // NEW_TASK allows starting from the given context. The read grant lets the
                        // receiving app open the content URI, which it otherwise could not read.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // resolveActivity returns null when no installed activity handles this URI and
                    // type. Checking first avoids the ActivityNotFoundException that startActivity
                    // would throw.
                    if (intent.resolveActivity(activity.packageManager) == null) {
                        callback.resolve(withMessage(ErrorInfo.INTERNAL_ERROR, "no available app"))
                    } else {
                        activity.startActivity(intent)
                        callback.resolve(ErrorInfo.OK)
                    }
                }
            } else {
                callback.resolve(ErrorInfo.INTERNAL_ERROR)
            }
        }
    }
}

/*
 * Fetches a shared draw-line plan from the server and stores it as a local XML file keyed by
 * period, planId and shareId, reporting the outcome through a Boolean callback. downloadPlan first
 * reuses an existing file without making any request. Otherwise it parses each returned line,
 * replaces any previous file and serializes a DrawLineFileRoot through
 * DrawLineParserUtil.writeRoot. Request and write failures are uploaded as DrawLineSynElkBean
 * logs. clear reloads the subscription keys held by repository, guarded by the clearing flag.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core.share

import android.util.Xml
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.DownloadPlanLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.request.ShareRequestImpl
import com.zenvivo.b2c.android.future.drawlinestorage.util.DrawLineParserUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.FileUtil
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_api.request.IShareRequest
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.xml.DrawLineFileRoot
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import java.util.concurrent.atomic.AtomicBoolean

class ShareProxy {
    val shareRequest: IShareRequest = ShareRequestImpl()
    val repository: ShareRepository = ShareRepository()
    /**
     * clear sets this to true and nothing in this class sets it back, so after the first clear
     * every later call returns at once.
     */
    val clearing: AtomicBoolean = AtomicBoolean(false)

    fun downloadPlan(period: Int, shareId: String, planId: String, callback: (Boolean) -> Unit) {
        // The cache check uses the caller's period, while the file written on success uses the
        // period returned by the server. The next call finds the file only when the two agree.
        val targetFile = FileUtil.getExistingShareFile(period, planId, shareId)
        if (targetFile != null) {
            callback.invoke(true)
            return
        }
        shareRequest.downloadSharePlanLines(shareId, object : IResponseCallback<DownloadPlanLinesBean> {
            override fun onFailure(throwable: Throwable) {
                DrawLineSynElkBean("request", "download_share_data").apply {
                    errorMsg = throwable.message
                }.upload()
                callback.invoke(false)
            }

            // An error code from the server reports false without uploading a log, unlike
            // onFailure.
            override fun onError(code: Int, msg: String?) {
                callback.invoke(false)
            }

            override fun onSuccess(data: DownloadPlanLinesBean) {
                // This period shadows the parameter. A value that is not an integer, such as "5m",
                // throws here instead of invoking callback.
                val period = data.period.toIntOrNull()
                    ?: throw IllegalStateException("downloadPlan ,period is invalid")
                val lines = ArrayList<LocalBaseLine>()
                for (item in data.lines) {
                    // Lines for which parseLine returns null are left out, so the file can hold
                    // fewer lines than the response.
                    DrawLineParserUtil.parseLine(item.lineData, item.lineId)
                        ?.also { lines.add(it) }
                }
                // Any earlier file for the same key is deleted before getShareFile supplies the
                // path to write.
                FileUtil.getExistingShareFile(period, planId, shareId)?.apply { delete() }
                val newFile = FileUtil.getShareFile(period, planId, shareId)
                val oldRoot = DrawLineFileRoot(newFile.absolutePath).apply {
                    this.lines.addAll(lines)
                }
                val newSerializer = Xml.newSerializer()
                runCatching {
                    newFile.outputStream().use { stream ->
                        newSerializer.setOutput(stream, "utf-8")
                        newSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
                        newSerializer.startDocument("utf-8", null)
                        DrawLineParserUtil.writeRoot(newSerializer, oldRoot)
                        newSerializer.endDocument()
                        newSerializer.flush()
                    }
                }.apply {
                    // On a write failure a log is uploaded, the partial file is removed and
                    // callback is invoked with false.
                    onFailure {
                        DrawLineSynElkBean("request", "download_share_data").apply {
                            errorMsg = it.message
                        }.upload()
                        newFile.delete()
                        callback.invoke(false)
                    }
                    onSuccess {
                        callback.invoke(true)
                    }
                }
            }
        })
    }

    fun clear() {
        if (clearing.get()) {
            return
        }
        clearing.set(true)
        repository.reloadKeys()
    }
}

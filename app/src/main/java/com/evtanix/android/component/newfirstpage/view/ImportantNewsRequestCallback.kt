package com.evtanix.android.component.newfirstpage.view

import com.evtanix.android.component.newfirstpage.model.FocusNewsImportantModel
import com.evtanix.request.BaseRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * 重要新闻请求回调
 * @property tempData Ref.ObjectRef<Any?>
 * @property page FocusNewsListPage
 * @property continuation Continuation<Any?>
 */
internal class ImportantNewsRequestCallback(
    private val tempData: Ref.ObjectRef<Any?>,
    private val page: FocusNewsListPage,
    private val continuation: Continuation<Any?>
) : BaseRequest.DefaultOnPageFinishAdapter<FocusNewsImportantModel>() {

    override fun onParseFinish(
        data: FocusNewsImportantModel?,
        originJson: String?,
        statusCode: Int
    ) {
        // -5 is not the final result: keep the data and wait for the next callback
        if (statusCode == -5) {
            tempData.element = data
        } else {
            // Detach before resuming; a continuation may be resumed only once.
            page.importRequestImp?.setOnParseFinishListener(null)
            continuation.resume(data)
        }
    }

    override fun onFailed(statusCode: Int) {
        if (statusCode != -5) {
            page.importRequestImp?.setOnParseFinishListener(null)
            // Unlike the other callbacks, with no kept data this resumes with the status code
            // itself, so the caller sees an Int.
            continuation.resume(tempData.element ?: statusCode)
        }
    }
}

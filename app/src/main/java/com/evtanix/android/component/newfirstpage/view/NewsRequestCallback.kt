package com.evtanix.android.component.newfirstpage.view

import com.evtanix.android.component.newfirstpage.model.FocusNewsNormalModel
import com.evtanix.request.BaseRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * 新闻请求回调
 * @property tempData Ref.ObjectRef<Any?>
 * @property page FocusNewsListPage
 * @property continuation Continuation<Any?>
 */
internal class NewsRequestCallback(
    private val tempData: Ref.ObjectRef<Any?>,
    private val page: FocusNewsListPage,
    private val continuation: Continuation<Any?>
) : BaseRequest.DefaultOnPageFinishAdapter<FocusNewsNormalModel>() {

    override fun onParseFinish(
        data: FocusNewsNormalModel?,
        originJson: String?,
        statusCode: Int
    ) {
        // -5 is not the final result: keep the data and wait for the next callback
        if (statusCode == -5) {
            tempData.element = data
        } else {
            // Detach before resuming so no later callback resumes the continuation again.
            page.baseRequestImp?.setOnParseFinishListener(null)
            continuation.resume(data)
        }
    }

    override fun onFailed(statusCode: Int) {
        if (statusCode != -5) {
            page.baseRequestImp?.setOnParseFinishListener(null)
            // Falls back to the data kept by a -5 callback, otherwise true.
            continuation.resume(tempData.element ?: true)
        }
    }
}

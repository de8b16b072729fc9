package com.evtanix.android.component.newfirstpage.view

import com.evtanix.android.component.newfirstpage.model.NewFirstPageFocusNewsModel
import com.evtanix.request.BaseRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * 直播流请求回调
 * @property tempData Ref.ObjectRef<Any?>
 * @property page FocusNewsListPage
 * @property continuation Continuation<Any?>
 */
internal class NewsLivingRequestCallback(
    private val tempData: Ref.ObjectRef<Any?>,
    private val page: FocusNewsListPage,
    private val continuation: Continuation<Any?>
) : BaseRequest.DefaultOnPageFinishAdapter<NewFirstPageFocusNewsModel>() {

    override fun onParseFinish(
        data: NewFirstPageFocusNewsModel?,
        originJson: String?,
        statusCode: Int
    ) {
        // -5 is not the final result: keep the data and wait for the next callback
        if (statusCode == -5) {
            tempData.element = data
        } else {
            // Detach before resuming; a second resume of the same continuation would throw.
            page.newsLivingRequest?.setOnParseFinishListener(null)
            continuation.resume(data)
        }
    }

    override fun onFailed(statusCode: Int) {
        if (statusCode != -5) {
            page.newsLivingRequest?.setOnParseFinishListener(null)
            // With no data kept by a -5 callback, resumes with true in place of a model.
            continuation.resume(tempData.element ?: true)
        }
    }
}

/*
 * Turns a callback-based breakfast-list request into a suspended coroutine result. A parse with
 * status -5 is only provisional, so it is stored in tempData. Any other parse result, or a failure
 * with any status except -5, clears the listener on page.listRequestImp and resumes the
 * continuation.
 */
package com.evtanix.android.component.newfirstpage.view

import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.evtanix.request.BaseRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * 财经早餐请求回调
 * @property tempData Ref.ObjectRef<Any?>
 * @property page FocusNewsListPage
 * @property continuation Continuation<Any?>
 */
internal class FinancialBreakfastRequestCallback(
    private val tempData: Ref.ObjectRef<Any?>,
    private val page: FocusNewsListPage,
    private val continuation: Continuation<Any?>
) : BaseRequest.DefaultOnPageFinishAdapter<List<FinancialBreakfastContentModel>>() {

    override fun onParseFinish(
        data: List<FinancialBreakfastContentModel>?,
        originJson: String?,
        statusCode: Int
    ) {
        // -5 is not the final result: keep the data and wait for the next callback
        if (statusCode == -5) {
            tempData.element = data
        } else {
            // The listener is cleared before resuming because a Continuation may be resumed only
            // once, and later callbacks must not reach it.
            page.listRequestImp?.setOnParseFinishListener(null)
            continuation.resume(data)
        }
    }

    override fun onFailed(statusCode: Int) {
        // A failure with status -5 is ignored, so the coroutine stays suspended.
        if (statusCode != -5) {
            page.listRequestImp?.setOnParseFinishListener(null)
            // A failure after a -5 parse still delivers the stored data. With nothing stored it
            // resumes with true, so callers must check the type.
            continuation.resume(tempData.element ?: true)
        }
    }
}

package com.evtanix.android.component.customerservice

import android.content.Context
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy

/**
 * Customer-service entries of the settings, about and OCR result pages: the opinion feedback page
 * (1722), the report-and-complaint page (5308, titled through a type-272 param as the share
 * sheet's complaint entry opens it) and the unread-reply count shown as a red dot on those rows.
 */
class CustomerServiceHelper private constructor() {

    /** Receives the number of unread customer-service replies for a row; 0 or less hides its dot. */
    interface OnFeedBackUnreadCountResultListener {
        fun onResult(unReadCount: Int)
    }

    fun openOpinionFeedback(context: Context?) {
        openFrame(context, EQGotoFrameAction(1, FRAME_FEEDBACK))
    }

    fun openComplaintReport(context: Context?) {
        val action = EQGotoFrameAction(1, FRAME_COMPLAINT, false)
        val param = EQParam()
        param.value = context?.resources?.getString(R.string.ifind_string_report_and_complaints)
        param.valueType = 272
        action.param = param
        openFrame(context, action)
    }

    /** Runs the jump on the caller's activity, as the host's 4097 jump event does on the current one. */
    private fun openFrame(context: Context?, action: EQGotoFrameAction) {
        val activity = if (context != null) MiddlewareProxy.getActivity(context) else MiddlewareProxy.getCurrentActivity()
        MiddlewareProxy.executeAction(activity, action)
    }

    /**
     * The settings page asks under this name for its feedback row. Nothing in the tree names the
     * server that keeps customer-service replies, so no reply is known unread: the count is 0.
     */
    fun requestUnreadCount(listener: OnFeedBackUnreadCountResultListener?, type: String?) {
        listener?.onResult(0)
    }

    /** The about page's complaint row asks here; same count as [requestUnreadCount]. */
    fun requestFeedBackUnreadCount(listener: OnFeedBackUnreadCountResultListener?, type: String?) {
        requestUnreadCount(listener, type)
    }

    companion object {
        private const val FRAME_FEEDBACK = 1722
        private const val FRAME_COMPLAINT = 5308

        @JvmStatic
        val instance: CustomerServiceHelper by lazy { CustomerServiceHelper() }
    }
}

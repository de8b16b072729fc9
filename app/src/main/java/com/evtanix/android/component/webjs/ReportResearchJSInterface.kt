/*
 * Forwards a page number from the research report web page to the hosting activity's
 * ResearchReportDetailViewModel. The "pageNumber" string from the message is converted to an int
 * and posted to numberLiveData, where observers scoped to the same activity receive it.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel
import com.evtanix.ifind.tool.util.toIntOrDefault
import org.json.JSONObject

/**
 * 研报详情页面js 交互
 */
class ReportResearchJSInterface : PrinterJavaScriptInterface() {

    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        handlerName: String?,
        message: String?
    ) {
        super.onEventAction(webview, callbackId, handlerName, message)

        if (message == null || message.isEmpty()) {
            return
        }
        try {
            // A missing key yields an empty string, which the check below ignores.
            val pageNumber =
                JSONObject(message).optString("pageNumber")
            if (!TextUtils.isEmpty(pageNumber)) {
                val activity = AppProvider.getActivity()
                val position = pageNumber.toIntOrDefault()
                // Only a FragmentActivity can scope the ViewModel here; for any other activity the
                // number is dropped.
                if (activity is FragmentActivity) {
                    // postValue hands the value to the main thread, so observers run there and not
                    // on the calling thread.
                    ViewModelProviders.of(activity).get(ResearchReportDetailViewModel::class.java)
                        .numberLiveData.postValue(position)
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

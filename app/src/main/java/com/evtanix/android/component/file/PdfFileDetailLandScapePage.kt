/*
 * Provides a PDF detail page, routed at "ifind.id/11118", that reports itself as landscape. It
 * hides the shared title bar once its view is created. It requests an orientation change when
 * started and reverses it on stop, but only if the start request returned true.
 */
package com.evtanix.android.component.file

import android.os.Bundle
import android.view.View
import com.evtanix.android.uiframe.provider.PageProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/11118"])
@SupportPage(cbasId = "pdfwenjian", frameId = 11118)
class PdfFileDetailLandScapePage : PdfFileDetailPage() {
    private var providerFlag: Boolean = false

    override fun isLandscape(): Boolean {
        return true
    }

    private fun refreshTitle() {
        val bar: TitleBar? = AppProvider.getTitleBar(context) as TitleBar?
        val titleBarStruct: TitleBarStruct = TitleBarStruct()
        // A fresh struct with visibility off is applied with an empty string, so the bar is hidden
        // rather than retitled.
        titleBarStruct.isTitleBarVisible = false
        bar?.setTitleBarStruct(titleBarStruct, "")
    }

    override fun onStart() {
        super.onStart()
        // The result is kept so onStop makes the reverse call only when this call returned true.
        providerFlag = PageProvider.changeScreenOrientation(context,true )
    }

    override fun onStop() {
        super.onStop()
        if (providerFlag) {
            PageProvider.changeScreenOrientation(context, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshTitle()
    }
}

/*
 * Fragment form of the announcement browser page. It hides the framework title bar, binds a title
 * view, back arrow and browser from the layout once the content view exists, and fills them from a
 * SimpleBrowserParams passed through setParam. The back arrow hands control to
 * ModuleProxy.executeBackAction. setParam must run after onContentViewCreated, since it writes to
 * lateinit views that init assigns.
 */
package com.evtanix.ifind.market.detail.news

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri

/**
 * These annotations attach the listed metadata to the fragment and register it under the router
 * path, so navigation can reach it by that path.
 */
@FragmentInfo(cbasId = "dashitixing", title = "大事提醒")
@RouterUri(path = ["ifind.id/11072"])
class AnnounceDashiPageFragment : AbstractPageFragment(), View.OnClickListener {

    private lateinit var titleTextView: MarqueeTextView
    private lateinit var backImageView: ImageView
    private lateinit var browser: Browser

    override fun getLayoutResId(): Int {
        return R.layout.component_announce_dashi_browser
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitleBarVisible(false)
        return titleBarStruct
    }

    fun init(rootView: View) {
        titleTextView = rootView.findViewById(R.id.tv_title) as MarqueeTextView
        backImageView = rootView.findViewById(R.id.imageView_back) as ImageView
        // The cast fails at once if the layout's browser id holds some other view type.
        browser = rootView.findViewById(R.id.browser) as Browser
        backImageView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.imageView_back) {
            ModuleProxy.executeBackAction(context)
        }
    }

    override fun onContentViewCreated(rootView: View) {
        init(rootView)
    }

    override fun setParam(param: EQParam?) {

        // Only a SimpleBrowserParams value acts. Title and URL are each applied only when
        // non-empty, so one can change without the other.
        val simpleBrowserParams = param?.value
        if (simpleBrowserParams is SimpleBrowserParams) {
            val title = simpleBrowserParams.getTitle()
            val url = simpleBrowserParams.getUrl()
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title)
            }
            if (!TextUtils.isEmpty(url)) {
                browser.loadCustomerUrl(url)
            }
        }
    }

}

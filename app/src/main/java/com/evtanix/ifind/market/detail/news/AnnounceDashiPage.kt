/*
 * Shows a full-screen page with its own title text and back arrow above an embedded browser,
 * hiding the framework title bar. The base page calls onContentViewCreated, which binds the views
 * through init. setParam then reads a SimpleBrowserParams carried in EQParam.value to set the
 * title and load the URL, so it must run after the views are bound.
 */
package com.evtanix.ifind.market.detail.news

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

class AnnounceDashiPage : AbstractPage(), View.OnClickListener {

    private lateinit var titleTextView: MarqueeTextView
    private lateinit var backImageView: ImageView
    private lateinit var browser: Browser

    override fun getLayoutResId(): Int {
        return R.layout.component_announce_dashi_browser
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        // Hidden because the layout supplies its own title view and back arrow.
        titleBarStruct.setTitleBarVisible(false)
        return titleBarStruct
    }

    fun init(rootView: View) {
        titleTextView = rootView.findViewById(R.id.tv_title) as MarqueeTextView
        backImageView = rootView.findViewById(R.id.imageView_back) as ImageView
        browser = rootView.findViewById(R.id.browser) as Browser
        // Only the back image gets this listener, and onClick still checks the id before going
        // back.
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

        // A null param or a value of any other type leaves the page untouched. An empty title
        // keeps the layout's text, and an empty URL loads nothing.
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

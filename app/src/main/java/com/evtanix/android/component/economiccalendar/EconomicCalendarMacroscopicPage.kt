/*
 * Shows a web page in a Browser for an economic calendar entry, with a share icon in the title
 * bar. onContentViewCreated binds the browser through init, and setParam then reads the url from
 * the param and loads it. setParam also keeps the date and content strings. Because setParam calls
 * the lateinit browser, init has to run before a param carrying a url arrives. Tapping the share
 * icon reports the tap, captures the browser's container as a bitmap and opens a share dialog.
 */
package com.evtanix.android.component.economiccalendar

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log

class EconomicCalendarMacroscopicPage : AbstractPage() {

    private var url: String? = null
    /**
     * Assigned in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var browser: Browser
    private var date: String? = null
    private var content: String? = null

    /**
     * @return 页面布局Id
     */
    override fun getLayoutResId(): Int {
        return R.layout.page_economic_calendar_macroscopic_browser
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val ts = TitleBarStruct().apply {
            title = resources.getString(R.string.ifind_string_economic_calendar_macroscopic_page_title)
        }

        // The share icon is cast to ImageView, sized to the title bar height, padded on the right
        // and given the iv_share id.
        ts.rightView =
            (TitleBarViewBuilder.buildIconView(context, R.drawable.ifind_drawable_daily_hot_share) as ImageView)
                .apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            this@EconomicCalendarMacroscopicPage.context.resources
                                .getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height)
                        )
                    setPadding(
                        0, 0,
                        this@EconomicCalendarMacroscopicPage.context.resources
                            .getDimensionPixelSize(com.evtanix.form.R.dimen.global_16),
                        0
                    )
                    id = com.evtanix.form.R.id.iv_share
                    setOnClickListener {
                        // Reports the tap before sharing, with "fx" and -1 passed as given.
                        MiddlewareProxy.sendCbasJump("fx", -1)
                        shareBitmap()
                    }
                }
        return ts
    }

    /**
     * 长截图分享
     */
    private fun shareBitmap() {
        val ct = context
        // Captures the browser's parent rather than the browser alone, so sibling views in that
        // container appear too. A null bitmap means no dialog is shown.
        val bitmap = ScreenshotUtils.captureWithMemoryCheck(ct, browser.parent as View)
        bitmap?.let {
            // Offers these six share channels, in this order.
            ShareManager(ct,
                arrayOf("share_supercall", "share_wechat", "share_wechat_friend",
                    "share_weibo", "share_qq", "share_save_photo")
            ).apply {
                setShareModel(ShareModel().apply {
                    mediaType = 3
                    // The shared image is the capture with a top banner added by appendTopBanner.
                    setBitmapWithDefault(ShareUtil.appendTopBanner(ct, it), false)
                    shareWay = 16
                    hideDialog = true
                })
            }.showDefaultShareDialog()
        }
    }

    fun init(view: View) {
        browser = view.findViewById<View>(com.evtanix.form.R.id.browser) as Browser
        browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }


    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        param?.let {
            // Each key is checked with `is String` first, so a missing or non-string value leaves
            // the field unchanged and, for the url, loads nothing.
            if (it.getValue(19) is String) {
                url = it.getValue(19) as String
                Log.info("EconomicCalendarMacroscopicPage", "setParam(),url:$url")
                // Loads at once, which is why browser must already be bound.
                browser.loadCustomerUrl(url)
            }

            if (it.getValue(245) is String) {
                date = it.getValue(245) as String
            }

            if (it.getValue(247) is String) {
                content = it.getValue(247) as String
            }

        }
    }
}

/*
 * Shows a web page in a Browser view and lets the user share a screenshot of it. setParam reads a
 * url, date and content from the page parameter and loads the url at once. For that, init must
 * already have assigned the lateinit browser through onContentViewCreated. The title bar's right
 * icon records an event and then calls shareBitmap. shareBitmap captures the browser's parent view
 * and opens a share dialog for that image.
 */
package com.evtanix.android.component.economiccalendar

import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.Log

@FragmentInfo(title = "内容详情", cbasId = "caijingrili")
@RouterUri(path = ["ifind.id/11057"])
class EconomicCalendarMacroscopicPageFragment : AbstractPageFragment() {

    /**
     * Assigned only in init; setParam and shareBitmap both read it, and reading it before init
     * throws.
     */
    private lateinit var browser: Browser
    /**
     * Each of these three fields changes only when setParam finds a String under its key;
     * otherwise it keeps its previous value.
     */
    private var url: String? = null
    private var date: String? = null
    private var content: String? = null

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBar = TitleBarStruct()
        titleBar.title = resources.getString(R.string.ifind_string_economic_calendar_macroscopic_page_title)
        // The `as` cast throws if the builder returns anything other than an ImageView.
        val iconRight = TitleBarViewBuilder.buildIconView(context, R.drawable.ifind_drawable_daily_hot_share) as ImageView
        // The icon wraps its content in width and takes the title bar's left-side height, so it
        // lines up with the left icon.
        val params = LinearLayout.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height)
        )
        iconRight.layoutParams = params
        val padding = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_16)
        // Padding on the right edge only, which keeps the icon away from the screen edge.
        iconRight.setPadding(0, 0, padding, 0)
        // Gives the icon a fixed id so other code can find it by id.
        iconRight.id = com.evtanix.form.R.id.iv_share
        iconRight.setOnClickListener {
            //分享
            MiddlewareProxy.sendCbasJump("fx", -1)
            // The event is sent before sharing, so it is recorded even when the capture yields no
            // image.
            shareBitmap()
        }
        titleBar.rightView = iconRight
        return titleBar
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_economic_calendar_macroscopic_browser
    }

    override fun setParam(pageParam: EQParam?) {
        super.setParam(pageParam)
        // A null parameter leaves all three fields untouched.
        pageParam?.run {
            //url
            if (getValue(19) is String) {
                url = getValue(19) as String
                Log.info("EconomicCalendarMacroscopicPage", "setParam(),url:$url")
                // Loads right away rather than deferring the load, so browser must already be
                // bound here.
                browser.loadCustomerUrl(url)
            }
            //date
            if (getValue(245) is String) {
                date = getValue(245) as String
            }
            //content
            if (getValue(247) is String) {
                content = getValue(247) as String
            }
        }
    }

    fun init(view: View) {
        browser = view.findViewById(com.evtanix.form.R.id.browser)
        browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private fun shareBitmap() {
        val mCtx = context
        // The parent is captured, not the browser itself, so anything else in that container also
        // appears in the image.
        val viewById = browser.parent as View
        val bitmap = ScreenshotUtils.captureWithMemoryCheck(mCtx, viewById)
        // When the capture returns null, no dialog appears and the click ends here.
        if (bitmap != null) {
            val shareChannel = arrayOf(
                "share_supercall",
                "share_wechat", "share_wechat_friend",
                "share_weibo", "share_qq",
                "share_save_photo"
            )
            val shareManager = ShareManager(context, shareChannel)
            val shareModel = ShareModel()
            shareModel.mediaType = 3
            // The shared image is the screenshot with a top banner added by appendTopBanner.
            shareModel.setBitmapWithDefault(ShareUtil.appendTopBanner(context, bitmap), false)
            shareModel.shareWay = 16
            shareModel.hideDialog = true
            shareManager.shareModel = shareModel
            shareManager.showDefaultShareDialog()
        }
    }
}

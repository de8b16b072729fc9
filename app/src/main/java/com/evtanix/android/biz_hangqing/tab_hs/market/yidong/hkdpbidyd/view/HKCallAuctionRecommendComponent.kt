/*
 * A LinearLayout card that, once inflated, binds its child views, colours them through
 * CommonThemeManager, and turns taps on two entry rows into page navigation. onFinishInflate runs
 * bindViews before applyTheme, because theming reads the lateinit view fields that binding fills
 * in. resetTheme, called through ICallAuctionUIController, just repeats applyTheme. Taps are
 * dispatched by view id in onThrottleClick to openAccountPage or openCoursePage. Each of those
 * sends a jump event tagged with HKCallAuctionContainer.cbasPrefix and then starts a browser frame
 * through AppProvider.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.base_common_ui.ShadowDrawable
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionUIController
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.OnThrottleClickListener
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.UnifyUrlManager
import com.fennevex.R

class HKCallAuctionRecommendComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnThrottleClickListener, ICallAuctionUIController {
    /**
     * All the lateinit view fields are assigned only in bindViews; reading any of them before
     * onFinishInflate throws UninitializedPropertyAccessException.
     */
    private lateinit var recommendLayout: LinearLayout
    private lateinit var kaiHuLayout: LinearLayout
    private lateinit var teachLayout: LinearLayout
    private lateinit var title: TextView
    private lateinit var kaiHuTitle: TextView
    private lateinit var kaiHuDesc: TextView
    private lateinit var teachTitle: TextView
    private lateinit var teachDesc: TextView
    private lateinit var bottomTip: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The order matters: applyTheme dereferences the fields that bindViews sets.
        bindViews()
        applyTheme()
    }


    private fun openAccountPage() {
        // The jump event is sent before navigation, so it is recorded even if the page fails to
        // open.
        HexinCBASUtil.sendJumpCbas(HKCallAuctionContainer.cbasPrefix + "kaihu", CbasJumpPageModel("2919"))
        // The URL comes from UnifyUrlManager by resource id rather than from the string resource
        // itself.
        val url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.simple_cabinet_kaihu_url)
        // Both open methods build the same EQGotoFrameAction(1, 2804); only the title, URL and
        // jump model differ between them.
        val action = EQGotoFrameAction(1, 2804)
        action.setParam(
            EQParam(
                19,
                BrowserHelper.createWithFontZoom(
                    context.resources.getString(com.evtanix.ifind.android.R.string.title_ganggukaihu), url,
                    "no"
                )
            )
        )
        // Navigation uses this view's context, so the view must still be attached to a live
        // context when tapped.
        AppProvider.startPage(context, action)
    }

    private fun openCoursePage() {
        HexinCBASUtil.sendJumpCbas(HKCallAuctionContainer.cbasPrefix + "ketang", CbasJumpPageModel("2804"))
        val action = EQGotoFrameAction(1, 2804)
        action.setParam(
            EQParam(
                19,
                BrowserHelper.createWithFontZoom(
                    context.resources.getString(com.evtanix.ifind.android.R.string.tzkt_name),
                    UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.simple_cabinet_hstong_college_url),
                    "no"
                )
            )
        )
        AppProvider.startPage(context, action)
    }
    /**
     * Handles nothing itself; it forwards to the OnThrottleClickListener default, and per-view
     * handling lives in onThrottleClick.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun onThrottleClick(view: View) {
        // Ids other than the two registered rows fall through to the empty else branch and are
        // ignored.
        when (view.id) {
            com.evtanix.ifind.android.R.id.ll_kaihu -> {
                openAccountPage()
            }
            com.evtanix.ifind.android.R.id.ll_teach -> {
                openCoursePage()
            }
            else -> {

            }
        }
    }

    override fun resetTheme() {
        applyTheme()
    }

    private fun bindViews() {
        this.recommendLayout = findViewById(com.evtanix.ifind.android.R.id.ll_recommend)
        this.kaiHuLayout = findViewById(com.evtanix.ifind.android.R.id.ll_kaihu)
        this.teachLayout = findViewById(com.evtanix.ifind.android.R.id.ll_teach)

        this.title = findViewById(com.evtanix.ifind.android.R.id.tv_recommend_title)
        this.kaiHuTitle = findViewById(com.evtanix.ifind.android.R.id.tv_recommend_title_kaihu)
        this.kaiHuDesc = findViewById(com.evtanix.ifind.android.R.id.tv_recommend_desc_kaihu)
        this.teachTitle = findViewById(com.evtanix.ifind.android.R.id.tv_recommend_title_teach)
        this.teachDesc = findViewById(com.evtanix.ifind.android.R.id.tv_recommend_desc_teach)
        this.bottomTip = findViewById(com.evtanix.ifind.android.R.id.tv_bottom_tip)
        // Only these two rows get this component as their click listener, which is why
        // onThrottleClick matches just their ids.
        this.kaiHuLayout.setOnClickListener(this)
        this.teachLayout.setOnClickListener(this)
        // Both layouts start hidden, and nothing in this class sets them back to VISIBLE.
        kaiHuLayout.visibility = View.GONE
        recommendLayout.visibility = View.GONE
    }

    private fun applyTheme() {
        // A fresh ShadowDrawable is built on each call, so a theme reset picks up the current
        // shadow colour.
        val shadowDrawable = ShadowDrawable(
            context.resources.getDimensionPixelOffset(R.dimen.dp_4),
            context.resources.getDimensionPixelOffset(R.dimen.dp_8)
        )
        shadowDrawable.setShadowColor(CommonThemeManager.getColor(context, R.color.shadow))
        // The same drawable instance is set as the background of both rows.
        kaiHuLayout.background = shadowDrawable
        teachLayout.background = shadowDrawable

        // The safe call skips the divider when the inflated layout has no v_divider, instead of
        // crashing.
        findViewById<View>(R.id.v_divider)?.let {
            it.setBackgroundColor(
                CommonThemeManager.getColor(
                    context,
                    com.evtanix.ifind.android.R.color.color_f5f5f5_171616
                )
            )
        }
        title.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
        kaiHuTitle.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
        kaiHuDesc.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
        teachTitle.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
        teachDesc.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
        // bottomTip resolves its colours from its own context, while the other views use this
        // component's context.
        bottomTip.setTextColor(CommonThemeManager.getColor(bottomTip.context, R.color.gray_999999))
        bottomTip.setBackgroundColor(CommonThemeManager.getColor(bottomTip.context, R.color.gray_F5F5F5))

    }

    /**
     * Leaves the view unchanged when the controller requests the empty state.
     */
    override fun showEmptyView() {
    }
}

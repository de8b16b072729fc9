/*
 * Adds two optional banners to a stock chart page, a top tip and a questionnaire entry, plus
 * pre/post-market switch views. onFinishInflate looks up the switch views and starts listening for
 * login success. Each foreground pass re-checks the banners before the parent refreshes the page.
 * The banners live in ViewStubs that are inflated on first show and then only toggled between
 * VISIBLE and GONE. A login success event re-runs the banner checks once and then stops listening,
 * and theme changes recolor only banners that are currently visible.
 */
package com.evtanix.android.biz_quote.charts.v14

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.biz_hangqing.gmg.hkus.view.HkUsAdFenshiPage
import com.evtanix.android.component.hangqing.gangmeigu.NASDAQHelper
import com.evtanix.android.component.hangqing.hkus.view.SwitchUsPrePostFenshiContainer
import com.evtanix.android.component.hangqing.hkus.view.SwitchUsPrePostStateView
import com.evtanix.busannocore.BusAnno
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.thslogin_export.bus.AuthEvents
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsAuthEvents
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.Log
import com.evtanix.util.business.ClientHtmlJump
import com.landevex.dialog.DialogFactory
import com.landevex.dialog.HexinDialog
import com.landevex.utils.UnifyUrlManager
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *         说明：港美股个股页（V14）
 *
 */
class UsUkGeGuPage constructor(
    context: Context, attrs: AttributeSet
) : HkUsAdFenshiPage(context, attrs),
    View.OnClickListener {

    /**
     * Looked up in onFinishInflate and stays null before that, so every use goes through a safe
     * call.
     */
    private var prePostContainer: SwitchUsPrePostFenshiContainer? = null

    private var prePostStateView: SwitchUsPrePostStateView? = null

    // 顶部提示提是否关闭
    private var hkTipClosed: Boolean = false

    /**
     * Stays null until the tip's ViewStub is inflated; after that, non-null means "inflated", not
     * "visible".
     */
    private var topTipView: View? = null

    /**
     * Same lazy rule as topTipView. A ViewStub can be inflated only once, so this field must keep
     * the inflated view.
     */
    private var questionnaireView: View? = null

    /**
     * Both helpers skip banners that are not VISIBLE, so a hidden banner is recolored when an
     * update shows it again.
     */
    private fun applyTheme() {
        applyTopTipTheme()
        applyQuestionnaireTheme()
    }


    /**
     * Removes itself before refreshing, so it handles at most one login success per registration.
     * The banners are then rebuilt for the logged-in user.
     */
    private val authSuccessObserver =
        Observer<AuthEvents.AuthSuccess> { authSuccess ->
            Log.info("UsUkGeGuPage", "UsUkGeGuPage successObserver,AuthSuccess")
            unregisterAuthObserver()
            refreshTipViews()
        }

    /**
     * observeForever is not tied to a lifecycle, so the observer stays attached until
     * unregisterAuthObserver runs.
     */
    private fun registerAuthObserver() {
        BusAnno.instance
            .createEventProxy(EventsDefineAsAuthEvents::class.java)
            .onAuthSuccess()
            .observeForever(authSuccessObserver)
    }

    /**
     * Safe to call twice: removing an observer that is already gone does nothing.
     */
    private fun unregisterAuthObserver() {
        BusAnno.instance
            .createEventProxy(EventsDefineAsAuthEvents::class.java)
            .onAuthSuccess()
            .removeObserver(authSuccessObserver)
    }

    private fun refreshTipViews() {
        // Returns before either update, so on a UK market the banners keep whatever visibility
        // they already had.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isUkMarket(stockInfo?.mMarket)) return
        updateTopTip()
        updateQuestionnaire()
    }

    /**
     * Child views are found inside questionnaireView, which is non-null whenever it is VISIBLE.
     */
    private fun applyQuestionnaireTheme() {
        if (questionnaireView?.visibility == View.VISIBLE) {
            questionnaireView?.setBackgroundColor(
                CommonThemeManager.getColor(
                    context, R.color.white_FFFFFF
                )
            )

            val tvQuestionnaire =
                questionnaireView?.findViewById<TextView>(com.evtanix.ifind.android.R.id.tvQuestionnaire)

            val dividerView =
                questionnaireView?.findViewById<View>(com.evtanix.ifind.android.R.id.dividerView)

            val rightArrow =
                questionnaireView?.findViewById<ImageView>(com.evtanix.ifind.android.R.id.rightArrow)

            rightArrow?.setImageResource(
                CommonThemeManager.getDrawableRes(
                    context, com.evtanix.ifind.android.R.drawable.arrow_right_condition
                )
            )

            tvQuestionnaire?.setTextColor(
                CommonThemeManager.getColor(
                    context, R.color.gray_323232
                )
            )

            dividerView?.setBackgroundColor(
                CommonThemeManager.getColor(
                    context, R.color.gray_EEEEEE
                )
            )
        }
    }

    /**
     * 调查问卷
     */
    private fun updateQuestionnaire() {
        // Checked before the user-type test, so when isEnabled() is true the entry stays hidden
        // for every user type.
        if (NASDAQHelper.isEnabled()) {
            questionnaireView?.visibility = View.GONE
            return
        }
        if (NASDAQHelper.isDefaultUserType()) {
            if (questionnaireView == null) {
                val questionnaireViewStub =
                    findViewById<ViewStub>(com.evtanix.ifind.android.R.id.us_nasdaq_questionnaire)
                // Only reached while the view is null. After inflate the stub leaves the
                // hierarchy, and a second lookup would return null.
                questionnaireView = questionnaireViewStub.inflate()

                // Looks up the page tree, which now contains the inflated layout. The click is
                // handled in onClick.
                findViewById<View>(com.evtanix.ifind.android.R.id.tvQuestionnaire)?.setOnClickListener(this)
            } else {
                questionnaireView?.visibility = View.VISIBLE
            }
            // Runs after the view is shown, because the theme helper ignores views that are not
            // visible.
            applyQuestionnaireTheme()
        } else {
            questionnaireView?.visibility = View.GONE
        }
    }

    private fun applyTopTipTheme() {
        if (topTipView != null && topTipView?.visibility == View.VISIBLE) {
            topTipView?.setBackgroundColor(
                CommonThemeManager.getColor(
                    context, com.evtanix.ifind.android.R.color.weituo_noticeyunying_bg
                )
            )
            // findViewById is called without a null check. It relies on the tip layout being
            // inflated, which topTipView being VISIBLE guarantees.
            findViewById<ImageView>(com.evtanix.ifind.android.R.id.hk_top_tip_icon)
                .setImageResource(
                    ThemeManager.getThemeResourceColor(
                        context, com.evtanix.ifind.android.R.drawable.tips_icon_notice
                    )
                )
            findViewById<TextView>(com.evtanix.ifind.android.R.id.hk_top_tip_text)
                .setTextColor(CommonThemeManager.getColor(context, R.color.blue_4691EE))
            findViewById<ImageView>(com.evtanix.ifind.android.R.id.hk_top_close_icon)
                .setImageResource(
                    CommonThemeManager.getDrawableRes(
                        context, com.evtanix.form.R.drawable.tips_icon_close
                    )
                )
        }
    }

    private fun updateTopTip() {
        // Once the user closes the tip, or isEnabled() is true, the tip stays hidden whatever
        // isAvailable() returns.
        if (!hkTipClosed && !NASDAQHelper.isEnabled()) {
            if (NASDAQHelper.isAvailable()) {
                if (topTipView == null) {
                    val topTipViewStub =
                        findViewById<ViewStub>(com.evtanix.ifind.android.R.id.hk_top_tip_layout)
                    topTipView = topTipViewStub.inflate()

                    findViewById<View>(com.evtanix.ifind.android.R.id.hk_top_close_icon)
                        .setOnClickListener(this)
                } else {
                    topTipView?.visibility = View.VISIBLE
                }

                val tvTips = findViewById<TextView>(com.evtanix.ifind.android.R.id.hk_top_tip_text)
                // Only "0" and "1" set a message. Any other value leaves the text as it was,
                // either the layout default or the message from an earlier pass.
                val exType = MiddlewareProxy.getExtraUserInfoDao().getExType()
                when (exType) {
                    "0" -> tvTips.setText(com.evtanix.ifind.android.R.string.hk_login_dec_tip)
                    "1" -> tvTips.setText(com.evtanix.ifind.android.R.string.us_pro_user_dec_tip)
                }

                applyTopTipTheme()
            } else {
                topTipView?.visibility = View.GONE
            }
        } else {
            topTipView?.visibility = View.GONE
        }
    }

    /**
     * Cancel only dismisses the dialog. OK dismisses it and then opens the questionnaire URL. If
     * the factory returns null, nothing is shown.
     */
    private fun showQuestionnaireDialog() {
        val content = resources.getString(com.evtanix.ifind.android.R.string.nasdaq_dialog_content)
        val dialog = DialogFactory.getConfirmDialogDefault(
            context, resources.getString(com.evtanix.ifind.android.R.string.us_nasdaq_questionnaire_title), content,
            resources.getString(com.evtanix.ifind.android.R.string.us_nasdaq_disagree),
            resources.getString(com.evtanix.ifind.android.R.string.us_nasdaq_agree)
        )
        if (dialog != null) {
            val cancelBtn = dialog.findViewById<TextView>(R.id.cancel_btn)
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener { dialog.dismiss() }
            }
            val okBtn = dialog.findViewById<TextView>(R.id.ok_btn)
            if (okBtn != null) {
                okBtn.setOnClickListener {
                    dialog.dismiss()
                    val url = UnifyUrlManager.getInstance()
                        .getUrl(com.evtanix.ifind.android.R.string.nasdaq_questionnaire)
                    ClientHtmlJump.openBrowserPage(url, "", 2804)
                }
            }
            dialog.show()
        }
    }

    /**
     * super runs first so the parent page still handles its own clicks. Only the two banner ids
     * are handled here.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Users with missing info are sent to openGotoActivity instead of seeing the dialog.
            com.evtanix.ifind.android.R.id.tvQuestionnaire -> if (MiddlewareProxy.isUserInfoMissing()) {
                MiddlewareProxy.openGotoActivity(context)
            } else {
                showQuestionnaireDialog()
            }
            com.evtanix.ifind.android.R.id.hk_top_close_icon -> {
                // The flag is never reset in this class, so the tip stays hidden on later
                // foreground passes of this page instance.
                hkTipClosed = true
                topTipView?.visibility = View.GONE
            }
        }
    }

    /**
     * The banners are refreshed before super so their visibility is set before the parent page
     * refreshes.
     */
    override fun onComponentContainerForeground() {
        // 在刷新页面前要触发需要增加的逻辑
        refreshTipViews()
        // 页面刷新
        super.onComponentContainerForeground()

        // When the stock or market is special, the pre/post state view is hidden, and the
        // container is told so through refreshPage.
        val isSpecialMarket = StockMarketUtils.isSpecialStockOrMarket(mStockInfo)

        prePostStateView?.visibility = if (isSpecialMarket) View.GONE else View.VISIBLE
        // 修改界面
        prePostContainer?.refreshPage(isSpecialMarket, mStockInfo)
    }

    /**
     * Unregistering here stops the forever-observer from outliving the page when no login success
     * ever arrives.
     */
    override fun onComponentContainerRemove() {
        super.onComponentContainerRemove()
        unregisterAuthObserver()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must run after super.onFinishInflate, once the children exist. Registering here means a
        // login success before the first foreground can refresh the banners.
        prePostContainer = findViewById<SwitchUsPrePostFenshiContainer>(R.id.center)
        prePostStateView =
            findViewById<SwitchUsPrePostStateView>(com.evtanix.ifind.android.R.id.tv_switch_pre_post_state)
        // 监听登录成功事件
        registerAuthObserver()
    }

    /**
     * The parent theme is applied first. The banners are then recolored on top of it.
     */
    override fun setTheme() {
        super.setTheme()
        applyTheme()
    }
}

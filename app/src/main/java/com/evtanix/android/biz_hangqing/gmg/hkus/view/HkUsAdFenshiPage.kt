/*
 * Shows a time-sharing chart page with a dismissible text ad bar and a danmaku overlay on the
 * chart. After inflation it looks up the ad and danmaku views and sets the click listeners. When
 * the component container comes to the foreground, it registers with HangQingFenShiAdManager,
 * reads the ad model for the current stock, shows or hides the ad bar, and starts the danmaku
 * presenter. Going to the background undoes both registrations. adModel and adClosed are the
 * shared state that decides visibility, and both are reset when the container is removed.
 */
package com.evtanix.android.biz_hangqing.gmg.hkus.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.view.SurfaceViewContainer
import com.evtanix.android.biz_quote.charts.v14.GGBasePage
import com.evtanix.android.biz_quote.core.component.FenShiAdModel
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.DanmakuContainer
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuFenshiBar
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuPresent
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuSwitch
import com.evtanix.android.component.ads.AdsManager
import com.evtanix.android.component.hangqing.HangQingFenShiAdManager
import com.evtanix.android.component.hangqing.gangmeigu.NASDAQHelper
import com.evtanix.android.component.hangqing.hkus.HkUsMarketUtil
import com.evtanix.android.ui.PageQueueChangeListener
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.middleware.HTTPStatManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.CommonUtils

/**
 * Ad updates reach onFenshiAdUpdate only between setUpdateListener(this) on foreground and
 * setUpdateListener(null) on background.
 */
open class HkUsAdFenshiPage constructor(
    context: Context?,
    attrs: AttributeSet?
) : GGBasePage(context, attrs), PageQueueChangeListener, View.OnClickListener,
        HangQingFenShiAdManager.FenshiAdUpdateListener {
    private var adTextView: TextView? = null
    private var operaPosView: View? = null
    private var closeImageView: ImageView? = null
    private var adModel: FenShiAdModel? = null
    /**
     * Set by the close button and cleared only in onComponentContainerRemove, so foreground
     * returns and ad updates keep the bar hidden in between.
     */
    private var adClosed = false // 广告是否关闭

    // 弹幕相关
    private var danmakuFenshiBar: DanmakuFenshiBar? = null
    private var fenshiContainer: LinearLayout? = null
    /**
     * Stays null unless both the danmaku container and the switch were found, and every use goes
     * through ?., so missing views just turn danmaku off.
     */
    private var danmakuPresent: DanmakuPresent? = null

    /**
     * Order matters: fenshiContainer and danmakuFenshiBar are assigned before processDanmaku,
     * which reads both.
     */
    private fun initDanmakuViews() {
        danmakuFenshiBar = findViewById<DanmakuFenshiBar>(R.id.danmaku_fenshi_bar)
        fenshiContainer = findViewById<LinearLayout>(R.id.fenshicontainer)
        curveView?.setDrawBg(false)

        val danmakuContainer = findViewById<DanmakuContainer>(R.id.danmaku_container)
        val danmakuSwitch = findViewById<DanmakuSwitch>(R.id.switch_layout)
        if (danmakuContainer != null && danmakuSwitch != null) {
            processDanmaku(danmakuContainer, danmakuSwitch)
        }

        danmakuFenshiBar?.apply {
            // The bar takes curveView as its cursor holder and registers itself as the danmaku
            // updater of fenshiHead.
            setCursorHolder(curveView)
            fenshiHead?.setDanmakuHqUpdater(this)
        }
    }

    /**
     * True when the market code is in ProtocalDef.marketCodesK0 or HkUsMarketUtil reports a US
     * index; it decides whether NASDAQHelper is refreshed on foreground.
     */
    private fun isHkUsMarket(): Boolean =
        StockMarketUtils.isMarketInArray(
            stockInfo?.mMarket,
            ProtocalDef.marketCodesK0
        )
                || HkUsMarketUtil.isUsIndex(
            stockInfo?.mMarket,
            stockInfo?.mStockCode
        )

    /**
     * Skips onStockChanged when stockInfo is null. The cursor listener added here is removed in
     * onComponentContainerBackground, which keeps the registrations paired.
     */
    private fun startDanmakuForStock() {
        danmakuPresent?.run {
            stockInfo?.let { onStockChanged(it) }
            onForeground()
            curveView?.apply {
                setOnCursorVisibleListener(this@run)
            }
        }
    }

    private fun processDanmaku(danmaku: DanmakuContainer, danmakuSwitch: DanmakuSwitch) {
        val parent = fenshiContainer
        // Only a SurfaceViewContainer parent gets the resize link to the danmaku container.
        if (parent is SurfaceViewContainer) {
            parent.setResizeByCurveView(danmaku)
        }
        danmakuPresent = DanmakuPresent(danmaku, danmakuSwitch)
        // The bar listens to the switch and receives the presenter as its action target.
        danmakuFenshiBar?.apply {
            danmakuSwitch.addSwitchListener(this)
            setDanmakuAction(danmakuPresent)
        }
    }

    /**
     * Only operaPosView is hidden. adModel is kept, so a later setAdVisibility can show the bar
     * again.
     */
    fun hideAd() {
        if (operaPosView?.visibility == View.VISIBLE) {
            operaPosView?.visibility = View.GONE
        }
    }

    /**
     * A network type of 0 counts as offline, and any other value counts as connected.
     */
    fun isNetWorking() =
        (CommonUtils.getNetworkType(
            HexinApplication.getApplication()
        )
                != 0) // 有网络

    /**
     * All three conditions must hold. For example, after a close tap adClosed is true, so this
     * returns false even with a model and a network.
     */
    fun isVisibleAdView() = adModel != null && isNetWorking() && !adClosed

    override fun onClick(v: View) {
        when (v.id) {
            // Ad tap: sends click type 1, which also applies the fatigue rule in sendStat, then a
            // CBAS goto event, and then the manager opens jumpUrl.
            R.id.prod_ad -> if (adModel != null) {
                //打开广告跳转页面
                sendStat(true, 1)
                sendCbas(1)
                HangQingFenShiAdManager.getInstance()
                    .showAd(
                        adModel,
                        adModel?.jumpUrl,
                        adModel?.jumpTitle
                    )
            }
            // Close tap: sends click type 0 and a CBAS close event, clears the manager's ad, and
            // latches adClosed before hiding the bar.
            R.id.prod_close_image -> if (adModel != null) {
                sendStat(true, 0)
                sendCbas(0)
                HangQingFenShiAdManager.getInstance().clearAd()
                adClosed = true
                hideAd()
            }
        }
    }

    override fun onComponentContainerBackground() {
        super.onComponentContainerBackground()
        // Unregisters so that onFenshiAdUpdate cannot touch this page while it is in the
        // background.
        HangQingFenShiAdManager.getInstance().setUpdateListener(null)
        danmakuPresent?.run {
            onBackground()
            curveView?.removeOnCursorVisibleListener(this)
        }
    }

    override fun onComponentContainerForeground() {
        super.onComponentContainerForeground()
        if (isHkUsMarket()) {
            NASDAQHelper.refresh()
        }
        // Registers before reading the model, so updates that arrive after the read are still
        // delivered.
        HangQingFenShiAdManager.getInstance().setUpdateListener(this)
        AdsManager.getInstance().requestAds("timesharepage")
        stockInfo?.let {
            // adModel is left unchanged when stockInfo is null.
            adModel = HangQingFenShiAdManager.getInstance().getAdModel(it)
        }
        setAdVisibility()
        startDanmakuForStock()
    }

    override fun onComponentContainerRemove() {
        super.onComponentContainerRemove()
        danmakuPresent?.onRemove()
        // Reset so that the next attach starts with no cached model and no close latch.
        adClosed = false
        adModel = null
        HangQingFenShiAdManager.getInstance().refreshAd()
    }

    /**
     * Reads the model again for the current stock; setAdVisibility still respects adClosed.
     */
    override fun onFenshiAdUpdate() {
        stockInfo?.let {
            adModel = HangQingFenShiAdManager.getInstance().getAdModel(it)
        }
        setAdVisibility()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Casting with "as TextView?" turns a missing view into null, but a view of another type
        // would throw ClassCastException.
        adTextView = findViewById<View>(R.id.prod_ad) as TextView?
        operaPosView = findViewById<View>(R.id.opera_pos)
        closeImageView = findViewById<View>(R.id.prod_close_image) as ImageView?
        closeImageView?.setOnClickListener(this)
        adTextView?.setOnClickListener(this)

        initDanmakuViews()

        // Runs after the ad views are found, so their colors and close icon apply.
        setTheme()
    }

    override fun onPageQueueBackground() {
        danmakuPresent?.onPageQueueBackground()
    }

    override fun onPageQueueForeground() {
        danmakuPresent?.onPageQueueForeground()
    }

    override fun onViewChangeBackground() {
        // Paired with onViewChangeForeground, which reloads the stock info and initializes the
        // presenter again.
        danmakuPresent?.onReset()
    }

    override fun onViewChangeForeground() {
        danmakuPresent?.apply {
            initStockInfo()  //每次切换页面后重新读取股票
            stockInfo?.let {
                onStockChanged(it)
            }
            onInit()
        }
    }

    /**
     * Builds "yunying.ad" plus the ad id; for id 12 that gives "yunying.ad12". Type 1 sends a goto
     * event with tid "adver_12", and any other type sends "yunying.ad12.close" as an operate
     * event.
     */
    fun sendCbas(clicktype: Int) {
        val cbaspagePos = StringBuilder()
        cbaspagePos.append("yunying").append(".").append("ad").append(adModel?.id)
        if (clicktype == 1) {
            val tid: String? = "adver_" + adModel?.id
            val model = CbasJumpPageModel(
                "2804",
                null, tid
            )
            HexinCBASUtil.sendGotoCbasWithStockInfo(
                1,
                cbaspagePos.toString(), true, null, stockInfo, model
            )
        } else {
            cbaspagePos.append(".").append("close")
            HexinCBASUtil.sendOperateCbasWithTid(
                1,
                cbaspagePos.toString(), stockInfo, true, null
            )
        }
    }

    fun sendStat(isClick: Boolean, clickType: Int) {
        // Returns without sending anything when there is no ad model.
        val adModel = this.adModel ?: return
        if (isClick) {
            HTTPStatManager.sendAdClickRecinfo(
                "timesharepage",
                adModel.id,
                clickType,
                adModel.adTag
            )
            // Only a click of type 1 applies the fatigue rule; closing (type 0) records the click
            // only.
            if (clickType == 1) {
                AdsManager.getInstance().fatigueManager.applyFatigueRule(
                    "timesharepage",
                    adModel.id,
                    adModel.selectedIndex,
                    adModel.startTime,
                    adModel.endTime,
                    adModel?.fatigueDegree
                )
            }
        } else {
            // The non-click path comes from showAd with (false, -1), so each showAd call records
            // an operation and saves the fatigue rule.
            HTTPStatManager.sendAdOperationRecinfo(
                1,
                "timesharepage", adModel.id, adModel.adTag
            )
            AdsManager.getInstance().fatigueManager.saveFatigueRule(
                "timesharepage",
                adModel.id,
                adModel.selectedIndex,
                adModel.startTime,
                adModel.endTime,
                adModel.fatigueDegree
            )
        }
    }

    /**
     * Called on foreground and on each ad update, and picks showAd or hideAd from isVisibleAdView.
     */
    fun setAdVisibility() {
        if (isVisibleAdView()) {
            showAd()
        } else {
            hideAd()
        }
    }

    /**
     * Uses the same colors and icon as showAd, so a theme switch repaints a bar that is already
     * visible.
     */
    override fun setTheme() {
        super.setTheme()
        adTextView?.setTextColor(CommonThemeManager.getColor(context, R.color.news_filter_text))
        operaPosView?.setBackgroundColor(
            CommonThemeManager.getColor(
                context,
                R.color.news_filter_bg
            )
        )
        closeImageView?.setImageResource(
            CommonThemeManager.getDrawableRes(
                context,
                R.drawable.fenshi_ad_close
            )
        )
    }

    /**
     * Fills and shows the bar only when all three views exist. The sendStat at the end still runs
     * whenever adModel is non-null.
     */
    fun showAd() {
        if (operaPosView != null && adTextView != null && closeImageView != null) {
            adTextView?.text = adModel?.content
            adTextView?.setTextColor(
                CommonThemeManager.getColor(
                    context,
                    R.color.news_filter_text
                )
            )
            operaPosView?.setBackgroundColor(
                CommonThemeManager.getColor(
                    context,
                    R.color.news_filter_bg
                )
            )
            operaPosView?.visibility = View.VISIBLE
            closeImageView?.setImageResource(
                CommonThemeManager.getDrawableRes(
                    context,
                    R.drawable.fenshi_ad_close
                )
            )
        }
        sendStat(false, -1)
    }
}

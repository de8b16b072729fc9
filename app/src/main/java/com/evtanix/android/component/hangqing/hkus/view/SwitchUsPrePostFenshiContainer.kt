/*
 * A ConstraintLayout that switches a US stock intraday chart between pre-market, regular and
 * post-market panels, following the state held by UsPrePostMarketManager. After inflation it finds
 * its child views, shares the headline's CurveColorView with both extended-hours pages, and shows
 * the panel for the current state. While attached it listens for state changes, but applies them
 * only after updateOnResume(true); those changes also move pages to the foreground or background
 * and send a show event. refreshPage can hide extended hours by unregistering and forcing the
 * regular panel.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorView
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.android.biz_quote.charts.curve.view.FenshiPanqianPanhouComponent
import com.evtanix.android.biz_quote.charts.curve.view.PanqianPanhouFenshiPage
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent
import com.evtanix.android.component.hangqing.hkus.UsPrePostMarketManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.util.HexinCBASUtil

/**
 * 美股盘前盘后分时容器
 */
class SwitchUsPrePostFenshiContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UsPrePostMarketManager.OnStateChangeListener, CurveUnit.OnCursorVisibleListener {
    private lateinit var panQianComponent: FenshiPanqianPanhouComponent
    private lateinit var panHouComponent: FenshiPanqianPanhouComponent
    private lateinit var panZhongLayout: RelativeLayout
    private var headLineComponent: FenShiHeadLineComponent? = null
    private var curveColorView: CurveColorView? = null
    private lateinit var panQianPage: PanqianPanhouFenshiPage
    private lateinit var panHouPage: PanqianPanhouFenshiPage
    private lateinit var fenShiSurfaceView: CurveSurfaceView
    private var stockInfo: EQBasicStockInfo? = null
    private var cursorShown = false
    private var resumed: Boolean = false

    /**
     * initView must run first, because the later calls read lateinit fields that it assigns;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        bindCursorListeners()
        applyCurrentState()
    }

    private fun initView() {
        panQianComponent = findViewById(R.id.ll_pan_qian)
        panZhongLayout = findViewById(R.id.rl_pan_zhong)
        panHouComponent = findViewById(R.id.ll_pan_hou)
        headLineComponent = findViewById<FenShiHeadLineComponent?>(R.id.price_title)
        fenShiSurfaceView = findViewById<CurveSurfaceView>(R.id.fenshi)
        curveColorView = headLineComponent?.curveTextView
        // Both pages use the same id, but each lookup searches inside a different parent
        // component, so each field gets its own page.
        panQianPage = panQianComponent.findViewById<PanqianPanhouFenshiPage>(R.id.panqianpanhoufenshi)
        panHouPage = panHouComponent.findViewById<PanqianPanhouFenshiPage>(R.id.panqianpanhoufenshi)

        bindColorView(curveColorView)
    }

    /**
     * Registers this container and the shared color view for cursor visibility on both
     * extended-hours pages.
     */
    private fun bindCursorListeners() {
        panQianPage.setOnCursorVisibleListener(this)
        panHouPage.setOnCursorVisibleListener(this)
        panQianPage.setOnCursorVisibleListener(curveColorView)
        panHouPage.setOnCursorVisibleListener(curveColorView)
    }

    /**
     * Public, so a caller can rebind another color view later; a null value is passed on to both
     * components and both pages.
     */
    fun bindColorView(curveColorView: CurveColorView?) {
        //给盘前/盘后 状态绑定界面通用的CurveColorView
        panQianComponent.bindOutSideCurveColorView(curveColorView)
        panHouComponent.bindOutSideCurveColorView(curveColorView)

        // 给盘前/盘后 的 panqianpanhoufenshi 绑定CurveColor
        panQianPage.setFenshiHeadView(curveColorView)
        panHouPage.setFenshiHeadView(curveColorView)
    }

    private fun applyCurrentState() {
        applyState(UsPrePostMarketManager.getCurrentState())
    }

    /**
     * "-1" means the extended-hours status is invalid, "1" pre-market and "2" post-market. Any
     * other string, including unknown codes, falls back to the regular panel. Only onStateChange
     * passes true, which also switches foreground pages and reports a show event.
     */
    private fun applyState(newState: String, isChangeLifecycle: Boolean = false) {
        when (newState) {
            "-1" -> showInvalidStatus(isChangeLifecycle)
            "1" -> showPanQian(isChangeLifecycle)
            "2" -> showPanHou(isChangeLifecycle)
            else -> showPanZhong(isChangeLifecycle)
        }
        if (isChangeLifecycle) {
            reportPageShow()
        }
    }

    /**
     * Marks both extended-hours components invalid, then shows the regular panel.
     */
    private fun showInvalidStatus(isChangeLifecycle: Boolean) {
        panQianComponent.setIsUsPanPrePostStatusInvalid(true)
        panHouComponent.setIsUsPanPrePostStatusInvalid(true)
        showPanZhong(isChangeLifecycle)
    }

    /**
     * With isChangeLifecycle, the regular chart and the post-market page go to the background
     * before the pre-market page comes to the foreground.
     */
    private fun showPanQian(isChangeLifecycle: Boolean) {
        panZhongLayout.visibility = GONE
        fenShiSurfaceView.visibility = GONE
        panHouComponent.visibility = GONE
        panQianComponent.visibility = VISIBLE
        // Must follow the visibility changes, because updateActiveComponent chooses the component
        // by reading visibility.
        updateActiveComponent()
        if (isChangeLifecycle) {
            fenShiSurfaceView.onBackground()
            panHouPage.onBackground()
            panQianPage.onForeground()
        }
    }

    private fun showPanHou(isChangeLifecycle: Boolean) {
        panQianComponent.visibility = GONE
        panZhongLayout.visibility = GONE
        fenShiSurfaceView.visibility = GONE
        panHouComponent.visibility = VISIBLE
        updateActiveComponent()
        if (isChangeLifecycle) {
            panQianPage.onBackground()
            fenShiSurfaceView.onBackground()
            panHouPage.onForeground()
        }

    }

    /**
     * Only this branch forces the shared color view visible; the extended-hours branches leave its
     * visibility unchanged.
     */
    private fun showPanZhong(isChangeLifecycle: Boolean) {
        panQianComponent.visibility = GONE
        panHouComponent.visibility = GONE
        panZhongLayout.visibility = VISIBLE
        fenShiSurfaceView.visibility = VISIBLE
        curveColorView?.visibility = VISIBLE
        if (isChangeLifecycle) {
            panQianPage.onBackground()
            panHouPage.onBackground()
            fenShiSurfaceView.onForeground()
        }
    }

    /**
     * Changes that arrive while not resumed are dropped, and this class does not replay them on
     * resume. The headline text is refreshed after the panel switch.
     */
    override fun onStateChange(newState: String) {
        if (resumed) {
            applyState(newState, true)
            headLineComponent?.refreshCurveTextView()
        }
    }

    /**
     * Pre-market is checked first; if neither component is visible, as on the regular panel,
     * nothing is set.
     */
    private fun updateActiveComponent() {
        if (panQianComponent.visibility == VISIBLE) {
            panQianComponent.setUsPanQian()
        } else if (panHouComponent.visibility == VISIBLE) {
            panHouComponent.setUsPanHou()
        }
    }

    fun updateStockInfo(info: EQBasicStockInfo?) {
        stockInfo = info
    }

    /**
     * This flag gates onStateChange.
     */
    fun updateOnResume(onResume: Boolean) {
        this.resumed = onResume
    }

    /**
     * When hiding, the listener is removed and the regular panel is shown without lifecycle
     * switching or a show event. Otherwise the current state is applied without lifecycle
     * switching and a show event is reported exactly once.
     */
    fun refreshPage(isNeedHiddenPrePost: Boolean, stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo
        if (isNeedHiddenPrePost) {
            UsPrePostMarketManager.removeStateChangeListener(this)
            showPanZhong(false)
        } else {
            UsPrePostMarketManager.addStateChangeListener(this)
            applyState(UsPrePostMarketManager.getCurrentState())
            reportPageShow()
        }
    }

    private fun reportPageShow() {
        // The event name is the manager's current state code followed by ".show", tagged with the
        // last stock info passed in.
        HexinCBASUtil.sendWebBehaviorCbasWithStock(String.format("%s.show", UsPrePostMarketManager.toStateCode()), stockInfo)
    }


    /**
     * Registration follows the attach period, so the manager does not keep notifying a view that
     * has been detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        UsPrePostMarketManager.addStateChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UsPrePostMarketManager.removeStateChangeListener(this)
    }

    /**
     * An event is sent only when the cursor goes from hidden to shown. For example, the calls
     * true, true, false, true send two events, because false resets cursorShown.
     */
    override fun onCursorVisible(visible: Boolean) {
        if (visible && !cursorShown) {
            cursorShown = true
            HexinCBASUtil.sendBehaviorCbas("hdgb.${UsPrePostMarketManager.toStateCode()}", true)
        }
        cursorShown = visible
    }
}

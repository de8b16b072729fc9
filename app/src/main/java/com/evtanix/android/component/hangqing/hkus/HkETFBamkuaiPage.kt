/*
 * Shows a page of Hong Kong ETF lists under a collapsing header, with a tab strip over a two-page
 * NoScrollViewPager holding a popular-ETF container and an all-ETF container. onFinishInflate runs
 * initView, setupViewPager and bindToolbarListeners in that order, because the later two use the
 * lateinit views the first one finds. While the header collapses, the
 * CollapsingDrawableToolbarLayout reports a fraction to onChangeHeadBackground, which recolours
 * the page background, the status-bar strip, the toolbar, the back arrow and the status-bar icon
 * mode. Foreground, background and remove calls are passed on to the pager and the two containers,
 * and toolbar listeners are cleared when the container is removed.
 */
package com.evtanix.android.component.hangqing.hkus

import android.annotation.SuppressLint
import android.app.ActionBar
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqing.hkus.view.CollapsingDrawableToolbarLayout
import com.evtanix.android.component.hangqing.hkus.view.HkETFTab
import com.evtanix.android.component.hangqing.hkus.view.NoScrollViewPager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.hexinuilib.component.viewpager.SimpleViewPagerAdapter
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.StatusBarUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.ifind.tool.frame.IComponentRemoveListener
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy

import io.reactivex.functions.Consumer

class HkETFBamkuaiPage(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    ComponentContainer,
    Component,
    ViewPager.OnPageChangeListener, IComponentRemoveListener, CollapsingDrawableToolbarLayout.ChangeHeadBackgroundListener, View.OnClickListener {
    companion object {
        private const val NO_OFFSET = 0
        private const val MAX_ALPHA = 255
        /**
         * HALF_FRACTION is the midpoint of the collapse fraction where the back arrow switches
         * drawables and the status bar switches icon mode.
         */
        private const val HALF_FRACTION = .5f
        private const val FULL_ALPHA = 1.0f

    }

    private lateinit var viewTopStatusBar: View
    private lateinit var mViewPager: NoScrollViewPager
    private lateinit var hkETFTab: HkETFTab
    private var mToolbarLayout: CollapsingDrawableToolbarLayout? = null
    private var mAppBarLayout: AppBarLayout? = null
    /**
     * Lazy, so the layout is inflated on first access, either from setupViewPager or from
     * onRemove.
     */
    private val hkPopularETFContainer: HkPopularETFContainer by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.hk_etf_popular_container, this@HkETFBamkuaiPage, false) as HkPopularETFContainer
    }
    private val hkAllETFContainer: HkAllETFContainer by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.hk_etf_all_container, this@HkETFBamkuaiPage, false) as HkAllETFContainer
    }
    /**
     * Index order must match the pager order in setupViewPager: 0 is the popular page and 1 is the
     * all-ETF page.
     */
    private val mTabCbasString: Array<String> by lazy {
        arrayOf(
            "hotetf",
            "alletf"
        )
    }

    /**
     * Cross-fades between two arrow drawables around the midpoint. For example, fraction 0.2 gives
     * the black arrow at alpha (0.5-0.2)*2 = 0.6, 0.5 gives the other arrow at alpha 0, and 0.9
     * gives it at alpha 0.8.
     */
    private fun updateBackArrow(faction: Float) {
        if (faction < HALF_FRACTION) {
            mToolbarLayout?.getBackImg()?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_hk_etf_black_back_arrow))
            mToolbarLayout?.getBackImg()?.alpha = (HALF_FRACTION - faction) * 2
        } else {
            mToolbarLayout?.getBackImg()?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_hk_etf_back_arrow))
            mToolbarLayout?.getBackImg()?.alpha = (faction - HALF_FRACTION) * 2
        }
    }

    private fun updateBackground(faction: Float) {
        // Only an exact 0 picks the stock background; any other fraction, however small, uses
        // hk_etf_background.
        val isFullyExpanded = faction == 0f
        if (isFullyExpanded) {
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.hk_etf_stock_background))
        } else {
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.hk_etf_background))
        }
    }

    /**
     * The strip's alpha falls as the fraction rises. Fraction 0 gives 255, 0.4 gives
     * (0.6*255).toInt() = 153, and 1 gives 0.
     */
    private fun updateTopStatusBar(faction: Float) {
        viewTopStatusBar.setBackgroundColor(SkinManager.getInstance().getColor(R.color.hk_etf_stock_background))
        viewTopStatusBar.background.alpha = ((FULL_ALPHA - faction) * MAX_ALPHA).toInt()
    }

    private fun updateStatusBarStyle(faction: Float) {
        // When the context is not an Activity, the status bar is left unchanged.
        val activity: Activity? = context as? Activity
        if (activity != null) {
            // Below the midpoint, dark icons are used only outside the night theme. At or above
            // the midpoint, dark mode is always turned off.
            if (faction < HALF_FRACTION) {
                StatusBarUtils.setStatusBarDarkMode(activity, !ThemeManager.isNightTheme())
            } else {
                StatusBarUtils.setStatusBarDarkMode(activity, false)
            }
        }
    }

    private fun updateToolbarAlpha(faction: Float) {
        mToolbarLayout?.getToolbar()?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.hk_etf_stock_background))
        // The alpha goes on the view found by R.id.toolbar, and mutate() keeps the change from
        // reaching other users of the same drawable state. Alpha uses the same formula as the
        // status-bar strip.
        findViewById<Toolbar>(R.id.toolbar)?.background?.mutate()?.alpha = ((FULL_ALPHA - faction) * MAX_ALPHA).toInt()
    }

    @SuppressLint("CheckResult")
    private fun setupViewPager() {
        // When the pager is not visible, no adapter or listeners are installed, and the tab clicks
        // never move the pager.
        if (mViewPager.visibility != View.VISIBLE) return
        // The adapter null check makes setup happen once, even if this method is called again.
        if (this.mViewPager.adapter == null) {
            val componentList: MutableList<Component> = mutableListOf()
            componentList.add(hkPopularETFContainer)
            componentList.add(hkAllETFContainer)
            val adapter = SimpleViewPagerAdapter(componentList)
            this.mViewPager.currentItem = 0
            this.mViewPager.adapter = adapter
            this.mViewPager.addOnPageChangeListener(this)
            // Tab clicks move the pager. onPageSelected then moves the tab back, so the two stay
            // in step both ways. When onTabClickPublish is null, nothing is subscribed, and the
            // subscription result is not kept.
            hkETFTab.onTabClickPublish?.subscribe(Consumer { clickIndex ->
                mViewPager.currentItem = clickIndex
            })
            mViewPager.init(componentList)
        }
    }

    private fun bindToolbarListeners() {
        mToolbarLayout?.getHeadLinkTextView()?.setOnClickListener(this)
        mToolbarLayout?.getBackImg()?.setOnClickListener(this)
        mToolbarLayout?.setChangeTitleBackGroundListener(this)
    }

    private fun setHeadLinkTextView(headLinkTextView: TextView?) {
        val drawable = SkinManager.getInstance().getDrawable(R.drawable.icon_hk_etf_list_forwardnew)
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
        // first. Here the drawable is 10dp wide and 9dp tall, starting 1dp down.
        if (drawable != null) {
            drawable.setBounds(0, resources.getDimensionPixelOffset(R.dimen.DP_1), resources.getDimensionPixelOffset(R.dimen.DP_10), resources.getDimensionPixelOffset(R.dimen.DP_10))
        }
        // The head link sits 20dp from the left and 121dp from the top, below the subtitle (101dp)
        // and the title (57dp) placed by the two methods after this one.
        headLinkTextView?.let {
            val layoutParams = CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置左、上、右、下边距
            layoutParams.setMargins(
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_20),
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_121),
                0,
                0
            )
            it.layoutParams = layoutParams
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                it.resources.getDimensionPixelSize(R.dimen.DP_10).toFloat()
            )
            it.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun setSubtitleDrawable(subtitleDrawable: ImageView?) {
        subtitleDrawable?.let {
            val layoutParams = CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置左、上、右、下边距
            layoutParams.setMargins(
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_20),
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_101),
                0,
                0
            )
            it.layoutParams = layoutParams
        }
    }

    private fun setTitleDrawable(titleDrawable: ImageView?) {
        titleDrawable?.let {
            val layoutParams = CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置左、上、右、下边距
            layoutParams.setMargins(
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_20),
                DimensHelper.getDimensionPixelOffset(R.dimen.DP_57),
                0,
                0
            )
            it.layoutParams = layoutParams
        }
    }

    override fun OnNotifyProcess(url: String?): Int =0

    override fun creatCustomTitleView(actionBar: ActionBar?) =Unit

    override fun getBottomVisiable(): Boolean =false

    /**
     * Hides the framework title bar, since this page draws its own collapsing header.
     */
    override fun getTitleStruct(): TitleBarStruct = TitleBarStruct().apply {
        setTitleBarVisible(false)
    }

    /**
     * Runs on every onForeground, so the layout params, text sizes and skin drawables are applied
     * again each time the page returns. It does nothing while mToolbarLayout is null.
     */
    fun initTheme() {
        mToolbarLayout?.let {
            setTitleDrawable(it.getTitleDrawable())
            setSubtitleDrawable(it.getSubtitleDrawable())
            it.getTitleTextView()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen.font_36).toFloat())
            setHeadLinkTextView(it.getHeadLinkTextView())
        }
    }

    fun initView() {
        this.mToolbarLayout = findViewById(R.id.collapsing_drawable_toolbar)
        // The app bar is fixed at 159dp. If the layout gives it no layoutParams, its height is
        // left as inflated.
        mAppBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)?.apply {
            layoutParams=layoutParams?.apply {
                this.height = DimensHelper.getDimensionPixelOffset(R.dimen.DP_159)
            }

        }
        viewTopStatusBar=findViewById(R.id.view_top_status_bar)
        mViewPager = findViewById(R.id.usViewPager) as NoScrollViewPager
        hkETFTab = findViewById(R.id.us_tab) as HkETFTab
        // The strip above the header is sized to the system status-bar height, so its fading
        // colour covers exactly that area.
        viewTopStatusBar.layoutParams.height=ScreenUtils.getStatusBarHeightFromSystem(context)
    }

    override fun lock() =Unit

    override fun onActivity() =Unit

    override fun onBackground() {
        mViewPager.onBackground()
    }

    /**
     * The same fraction drives all five updates. Background, strip and toolbar depend only on its
     * value, while the back arrow and the status-bar mode also switch at the 0.5 threshold.
     */
    override fun onChangeHeadeBackground(faction: Float) {
        updateBackground(faction)
        updateTopStatusBar(faction)
        updateToolbarAlpha(faction)
        updateBackArrow(faction)
        updateStatusBarStyle(faction)
    }

    override fun onClick(v: View?) {
        // Only R.id.icon_back triggers an action. Other views registered in bindToolbarListeners
        // match no branch.
        when (v?.id) {
            R.id.icon_back -> {
                ModuleProxy.executeBackAction(context)
            }
        }
    }

    override fun onComponentContainerBackground() {
        // The tab bar is restored only while the activity is resumed, and the status bar is reset
        // to non-dark mode when leaving this page.
        if (ActivityLifeCycleManager.isResumed()) {
            MiddlewareProxy.setTabBarVisible(true)
        }
        val activity: Activity? = context as? Activity
        if (activity != null) {
            StatusBarUtils.setStatusBarDarkMode(activity, false)
        }

    }

    override fun onComponentContainerForeground() {
        // Hides the bottom bar while this page is in front, which pairs with the tab-bar restore
        // in onComponentContainerBackground.
        UIFrameUtils.getBottomBar(context)?.let {
            it.visibility=GONE
        }
    }

    override fun onComponentContainerRemove() {
        // Clears the three registrations from bindToolbarListeners so the toolbar layout no longer
        // refers back to this page.
        mToolbarLayout?.getHeadLinkTextView()?.setOnClickListener(null)
        mToolbarLayout?.getBackImg()?.setOnClickListener(null)
        mToolbarLayout?.setChangeTitleBackGroundListener(null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        setupViewPager()
        bindToolbarListeners()
    }

    override fun onForeground() {
        initTheme()
        mViewPager.onForeground()
    }

    override fun onInnerBack(): Boolean =false

    override fun onMenuItemSelected(item: MenuItem?): Boolean =false

    override fun onPageFinishInflate() =Unit

    override fun onPageScrollStateChanged(state: Int) =Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Runs on every scroll callback, not once per page change, so the event for the current
        // position can be sent many times during a single swipe. The position indexes the
        // two-entry mTabCbasString.
        CBASUtil.sendCbas(mTabCbasString[position])
    }

    override fun onPageSelected(position: Int) {
        hkETFTab.setCurrentItem(position)
    }

    override fun onRemove() {
        // Touching the lazy containers here inflates them if setupViewPager never did.
        hkAllETFContainer.onRemove()
        hkPopularETFContainer.onRemove()
    }

    override fun parseRuntimeParam(param: EQParam?) =Unit

    override fun unlock() =Unit
}

/*
 * Hosts a USETFRankComponent inside a LinearLayout page, keeps the page background and the
 * component's theme in step with the app theme, and forwards page lifecycle events to the
 * component. onFinishInflate must run before any other callback, because it sets the lateinit
 * rankComponent and registers for theme changes; onRemove unregisters. Each time the page comes to
 * the foreground, the component is told first and then asked to load data, but only while the
 * layout is visible.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USETFRankComponent
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component

class MeiguETFPageLayout : LinearLayout, Component, OnThemeChangeListener {
    private lateinit var rankComponent: USETFRankComponent
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun updateTheme() {
        // 背景色
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.market_color_0F0F0F_F6F6F6))

        rankComponent.initTheme()
    }
    private fun initRankComponent() {
        // The inflated layout must contain a view with this id of this type, or the cast throws
        // and the page fails to inflate.
        rankComponent = findViewById<View>(R.id.us_etf_rank_component) as USETFRankComponent
        updateTheme()
    }

    override fun notifyThemeChanged() {
        updateTheme()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initRankComponent()
        // This is registered after initRankComponent so that notifyThemeChanged never reaches an
        // uninitialized rankComponent.
        ThemeManager.addThemeChangeListener(this)
    }

    override fun onPageFinishInflate() {

    }

    override fun onForeground() {
        rankComponent.onForeground()

        //页面展示，请求数据
        requestDate()
    }

    override fun onActivity() {

    }

    override fun onBackground() {

    }

    override fun onRemove() {
        ThemeManager.removeThemeChangeListener(this)
        rankComponent.onRemove()
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }
    /**
     * 请求数据
     */
    fun requestDate() {
        // A request is skipped when the page is INVISIBLE or GONE.
        if (visibility == View.VISIBLE) {
            rankComponent.request()
        }
    }


    override fun parseRuntimeParam(param: EQParam?) {

    }

    override fun lock() {

    }

    override fun unlock() {

    }
}

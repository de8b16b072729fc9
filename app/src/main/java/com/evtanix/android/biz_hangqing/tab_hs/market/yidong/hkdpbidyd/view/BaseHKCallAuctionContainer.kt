/*
 * Abstract LinearLayout base for container screens that pairs a view with a presenter made by
 * createPresenter. On inflation it initializes the presenter, then runs initView, initTheme and
 * initListener in that order, and registers for theme changes. On container removal it releases
 * the presenter and unregisters. Views passed to setOnViewClickListener route clicks through
 * OnThrottleClickListener, and onThrottleClick forwards them to onViewClick for subclasses. It
 * also fixes container defaults: no bottom menu, a blank TitleBarStruct and unhandled menu items.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.CallSuper

import com.evtanix.android.biz_frame.uiframe.ComponentContainer
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.IBasePresenter
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.IView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.OnThrottleClickListener
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.uicomponents.theme.CommonThemeManager

abstract class BaseHKCallAuctionContainer<V : IView, P : IBasePresenter> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ComponentContainer, OnThrottleClickListener, OnThemeChangeListener {

    /**
     * The presenter is created once, on the first read of presenter. In this class that first read
     * is onFinishInflate.
     */
    private val presenterLazy: Lazy<P> = lazy { this.createPresenter() }

    val presenter: P
        get() = presenterLazy.value

    /**
     * 创建presenter
     */
    abstract fun createPresenter(): P

    /**
     * 初始化
     */
    @CallSuper
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The presenter is initialized before the subclass hooks, so initView, initTheme and
        // initListener can already use it.
        this.presenter.initialize()
        this.initView()
        this.initTheme()
        this.initListener()
        // This is paired with removeThemeChangeListener in onComponentContainerRemove.
        CommonThemeManager.addThemeChangeListener(this)
    }

    open fun initView() {}

    open fun initTheme() {}

    open fun initListener() {}

    /**
     * 释放资源
     */
    @CallSuper
    override fun onComponentContainerRemove() {
        // If presenter was never read before this point, this read creates it just to release it.
        this.presenter.release()
        CommonThemeManager.removeThemeChangeListener(this)
    }

    override fun onComponentContainerBackground() {

    }

    override fun onComponentContainerForeground() {

    }

    /**
     * 隐藏底部菜单
     */
    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun getTitleStruct(): TitleBarStruct? {
        return TitleBarStruct()
    }

    override fun onMenuItemSelected(menuItem: MenuItem?): Boolean {
        return false
    }

    override fun onThrottleClick(v: View) {
        onViewClick(v)
    }

    override fun onClick(v: View?) {
        // This delegates to OnThrottleClickListener's own onClick rather than handling the click
        // here. Clicks that get through arrive at onThrottleClick.
        super<OnThrottleClickListener>.onClick(v)
    }

    /**
     * 批量添加点击事件
     */
    fun setOnViewClickListener(vararg views: View) {
        // Every view shares this container as its listener, so all of them end up in one
        // onViewClick, where subclasses can tell them apart by v.
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    /**
     * 单点击事件
     */
    open fun onViewClick(v: View) {

    }
}

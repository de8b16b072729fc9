/*
 * Wraps the inflated FirstpageModuleTools menu layout as a view item and passes the foreground,
 * background and remove events on to it. initView must run first, because contentView is lateinit
 * and every lifecycle method uses it.
 */
package com.evtanix.android.component.homepage.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evtanix.android.component.firstpage.FirstpageModuleTools
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.ifind.android.R

class HomePageSpecialToolsViewItem : BaseViewItem() {

    private lateinit var contentView: FirstpageModuleTools

    @SuppressLint("InflateParams")
    override fun initView(): ViewGroup {
        contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.firstpage_menu_page, null) as FirstpageModuleTools
        // Data is set up once at creation, not on each return to the foreground.
        contentView.initData()
        return contentView
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        contentView.onForeground()
    }

    override fun onBackground() {
        super.onBackground()
        contentView.onBackground()
    }

    override fun onRemove() {
        super.onRemove()
        contentView.onRemove()
    }

}

/*
 * Hosts a ZiXuanZXPage inflated from the fragment layout and feeds it the group bean held in a
 * shared SelfStockZXViewModel. The page is built once and reused, gets the current group and
 * observes group changes only while resumed, and is told of foreground, background and removal in
 * step with the fragment lifecycle.
 */
package com.evtanix.android.component.selfcode.newslist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.newslist.ZiXuanZXPage
import com.evtanix.android.component.selfcode.newslist.viewmodel.SelfStockZXViewModel
import com.evtanix.ifind.android.R

/**
 * 自选股资讯
 */
class SelfStockNewsFragment : Fragment(R.layout.layout_self_stock_news_content) {

    private lateinit var ziXuanZXPage: ZiXuanZXPage

    // Refreshes the page when the selected group actually changes
    private val groupBeanObserver = Observer<SelfCodeGroupBean> {
        ziXuanZXPage.groupBean = it
        if (ziXuanZXPage.isGroupIdHasChanged()) {
            ziXuanZXPage.autoRequest()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A recreated view hierarchy reuses the first page, so its type and starting group are set
        // only once.
        if (!this::ziXuanZXPage.isInitialized) {
            // The layout's root must be a ZiXuanZXPage, or this cast throws.
            ziXuanZXPage = super.onCreateView(inflater, container, savedInstanceState) as ZiXuanZXPage
            ziXuanZXPage.setType("xinwen")
            ziXuanZXPage.groupBean = SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().value
        }
        return ziXuanZXPage
    }

    override fun onResume() {
        super.onResume()
        // Setting the current value before observing keeps the page in step with any change made
        // while paused.
        ziXuanZXPage.groupBean = SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().value
        SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().observe(viewLifecycleOwner, groupBeanObserver)
        ziXuanZXPage.onForeground()
    }

    override fun onPause() {
        super.onPause()
        SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().removeObserver(groupBeanObserver)
        ziXuanZXPage.onBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        ziXuanZXPage.onRemove()
    }
}

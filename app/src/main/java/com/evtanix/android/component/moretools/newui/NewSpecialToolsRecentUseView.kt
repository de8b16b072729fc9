/*
 * Shows the recently used tools as a four-column grid, and hides itself when the list is empty or
 * pageType is 1. While attached to a window, it listens for the config manager's item-change
 * events and reloads only on the "recent_use" key. After each reload outside pageType 1, it
 * notifies newSpecialToolsViewCallback. onFinishInflate must run before refreshData or either
 * adapter setter, because those touch lateinit fields that would otherwise throw.
 */
package com.evtanix.android.component.moretools.newui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.moretools.ISpItemStateChangedListener
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.component.moretools.newui.adapter.AppsRecyclerViewAdapter
import com.fennevex.R

/**
 * 最近使用控件
 */
class NewSpecialToolsRecentUseView : RelativeLayout, SpecialToolConfigManager.OnItemsChangeListener {

    /**
     * 页面类型
     */
    var pageType = 0
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var adapter: AppsRecyclerViewAdapter

    var newSpecialToolsViewCallback: NewSpecialToolsViewCallback? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )


    /**
     * Pairs with the removal in onDetachedFromWindow, so a view that has left the window stops
     * receiving change callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SpecialToolConfigManager.getInstance().addOnItemsChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SpecialToolConfigManager.getInstance().removeOnItemsChangeListener(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.recyclerView)
        adapter = AppsRecyclerViewAdapter(context, ArrayList(), null)
        adapter.entryType = 36
        layoutManager = GridLayoutManager(context, 4)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.adapter = adapter
        // Fills the grid from whatever recent list exists at inflation time, before any change
        // event arrives.
        refreshData()
    }

    /**
     * 最近使用数据变化回调，刷新数据
     */
    override fun onItemsChange(key: String) {
        if ("recent_use" == key) {
            refreshData()
        }
    }

    /**
     * 初始化或数据变化时 刷新最近使用界面
     */
    fun refreshData() {
        // pageType 1 hides the view and skips the callback entirely; any other value shows the
        // grid only when the list holds at least one item.
        if (pageType == 1) {
            visibility = View.GONE
        } else {
            if (SpecialToolConfigManager.getInstance().recentUseList.size > 0) {
                visibility = View.VISIBLE
                val appsList =
                    SpecialToolConfigManager.getInstance().recentUseList
                adapter.setDataList(appsList)
                adapter.notifyDataSetChanged()
            } else {
                visibility = View.GONE
            }
            newSpecialToolsViewCallback?.afterRecentUseRefresh()
        }
    }

    /**
     * Replaces the adapter's own-app list and redraws every item; a null list is passed straight
     * through to the adapter.
     */
    fun updateMyAppItemsAfterDelete(items: List<String>?) {
        adapter.setOwnApps(items)
        adapter.notifyDataSetChanged()
    }

    fun setItemStateChangedListener(itemStateChangedListener: ISpItemStateChangedListener?) {
        adapter.itemStateChangedListener = itemStateChangedListener
    }
}

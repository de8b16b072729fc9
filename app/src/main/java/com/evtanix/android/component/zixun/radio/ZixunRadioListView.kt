/*
 * A LinearLayout that hosts the news-radio panel: tabs on a tab segment, with one list page per
 * tab inside a view pager. After inflation it builds one ZixunRadioListPageView for each entry of
 * ZixunRadioManager.titleList, then binds the tab segment to the pager, so the pager must exist
 * first. currentIndex follows the selected tab. Foreground, refresh, scroll and top-state calls
 * are forwarded to the page at that index. The view registers itself with ZixunRadioManager for
 * theme and tab-change callbacks, and it answers DragContent queries so an enclosing drag panel
 * can decide when to move.
 */
package com.evtanix.android.component.zixun.radio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.drag.DragContent
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewUtils
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qmuiteam.qmui.widget.QMUITabSegment
import org.json.JSONObject

class ZixunRadioListView : LinearLayout, DragContent, OnThemeChangeListener, TabChangeListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val SMOOTH_SCROLL_ITEM_SIZE = 16
    }

    /**
     * Assigned only in setupViewPager; touching it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: FixedViewPager
    private var tabSegment: CommonStyleQMUITabSegment? = null
    /**
     * Position i holds the page for keyList[i] and titleList[i], which keeps tab indices and page
     * indices aligned.
     */
    private var pageViews = mutableListOf<ZixunRadioListPageView>()
    /**
     * Changes only in onTabSelected and starts at the first tab.
     */
    private var currentIndex = 0
    var commonPage: CommonPage? = null
    /**
     * Null until setDragView is called; while null, tab clicks do not move the panel.
     */
    private var dragView: ZixunRadioDragView? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun setDragView(dragView: ZixunRadioDragView?) {
        this.dragView = dragView
    }

    /**
     * The pager is built before the tab segment because setupWithViewPager needs viewPager to be
     * assigned.
     */
    fun initView() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39191, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        setupViewPager()
        setupTabSegment()
    }

    public override fun onFinishInflate() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39190, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        super.onFinishInflate()
        // Attaching to this view makes the layout's children available to the findViewById calls
        // in initView.
        LayoutInflater.from(context).inflate(R.layout.layout_zixun_radio_drag_view, this, true)
        initView()
    }

    private fun setupViewPager() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39192, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        viewPager = findViewById(R.id.zixun_radio_viewpager)
        // The last index, not a count: three titles give pageSize 2, and the loop visits 0, 1 and
        // 2. keyList must hold at least as many entries as titleList.
        val pageSize = ZixunRadioManager.titleList.size - 1
        for (i in 0..pageSize) {
            val pageView = LayoutInflater.from(context).inflate(
                    R.layout.page_zixun_radio_list, null) as ZixunRadioListPageView
            pageView.type = ZixunRadioManager.keyList[i]
            pageView.typeName = ZixunRadioManager.titleList[i]
            if (i == 0) {
                // Only the first page starts its request here.
                pageView.request()
            }
            pageViews.add(pageView)
        }
        viewPager.adapter = ZixunRadioPageAdapter(pageViews)
        viewPager.currentItem = 0
    }

    private fun setupTabSegment() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39195, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        tabSegment = findViewById(R.id.tab_zixun)
        tabSegment?.run {
            reset()
            setHasIndicator(false)
            setOptimizeSelectedTabCenter(true)
            // Clearing the listeners before the listener is added below stops a repeated setup
            // from stacking duplicate callbacks.
            clearOnTabSelectedListeners()
            initTab(ZixunRadioManager.titleList)
            handleCompact = true
            selectTab(0)
            notifyDataChanged()
            setupWithViewPager(viewPager, false)
        }

        // Lets ZixunRadioManager call notifyThemeChanged on this view.
        ZixunRadioManager.setThemeChangeListener(this)
        tabSegment?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabReselected(index: Int) {}

            override fun onTabSelected(index: Int) {
                val patch = PatchProxy.proxy(arrayOf<Any?>(index), this, changeQuickRedirect, false, 39204, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
                if (patch.isSupported) {
                    return
                }
                // Assumes cbasList has an entry for every tab index.
                ZixunRadioManager.sendCbas("zixundiantai." + ZixunRadioManager.cbasList[index])
                currentIndex = index
                // Notifies the newly selected page so it can react to becoming visible.
                pageViews[currentIndex].notifyTabChange()
            }

            override fun onTabUnselected(index: Int) {}

            override fun onDoubleTap(index: Int) {}
        })

        tabSegment?.setOnTabClickListener(object : QMUITabSegment.OnTabClickListener {
            override fun onTabClick(index: Int) {
                val patch = PatchProxy.proxy(arrayOf<Any?>(index), this, changeQuickRedirect, false, 39205, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
                if (patch.isSupported) {
                    return
                }
                reportTabSwitch(index)
                // Clicking a tab also moves the drag panel to its TOP position, passing true as
                // the animation flag.
                dragView?.scrollToDragPosition(ZixunRadioDragView.DragPosition.TOP, true)
            }
        })

        // Lets ZixunRadioManager switch tabs through changeTab.
        ZixunRadioManager.setTabChangeListener(this)
    }

    private fun reportTabSwitch(index: Int) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(index), this, changeQuickRedirect, false, 39193, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        try {
            val tab = tabSegment?.getTab(index)
            // Returns quietly when the tab or its text is missing, and any exception from
            // reporting is swallowed.
            val name = tab?.text?.toString() ?: return
            NewCBASBuilder().addParam("tabName", name).send("ziXunZhongXin_ziXunDianTai_tabSwitch")
        } catch (e: Exception) {
        }
    }

    fun onForeground() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39194, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Coming back to the foreground re-notifies the current page, just as a tab switch does.
        pageViews[currentIndex].notifyTabChange()
    }

    fun refresh() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39196, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        pageViews[currentIndex].refresh()
    }

    override fun notifyThemeChanged() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39201, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        tabSegment?.notifyThemeChanged()
    }

    /**
     * 是否总是可以拖动（触摸点落在标签栏上时）
     */
    override fun isAlwaysCanDrag(event: MotionEvent?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 39199, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.java)
        return if (patch.isSupported) {
            patch.result as Boolean
        } else ViewUtils.isInside(tabSegment, event)
    }

    /**
     * 是否处于顶部
     */
    override fun isOnTop(): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39198, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // An index outside the page list counts as being on top, so dragging is not blocked.
        return if (currentIndex < pageViews.size) pageViews[currentIndex].isOnTop() else true
    }

    /**
     * 移动到顶部
     */
    fun moveToTop() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39197, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        if (currentIndex >= 0 && currentIndex < pageViews.size) {
            pageViews[currentIndex].moveToTop()
        }
    }

    override fun scrollToTop(smooth: Boolean) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(if (smooth) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 39200, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        pageViews[currentIndex].scrollToTop(smooth)
    }

    override fun changeTab(tabIndex: Int) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(tabIndex), this, changeQuickRedirect, false, 39202, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Driven by ZixunRadioManager through the TabChangeListener registration; it moves the tab
        // selection by index.
        tabSegment?.selectTab(tabIndex)
    }

    fun getRadioPageInfoCardData(): JSONObject? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39203, arrayOf<Class<*>>(), JSONObject::class.java)
        if (patch.isSupported) {
            return patch.result as JSONObject?
        }
        // Only tabs after the first give card data, so index 0 and out-of-range indices return
        // null.
        if (currentIndex > 0 && currentIndex < pageViews.size) {
            return pageViews[currentIndex].getRadioPageInfoCardData()
        }
        return null
    }
}

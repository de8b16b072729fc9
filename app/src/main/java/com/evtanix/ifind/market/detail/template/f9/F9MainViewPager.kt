/*
 * Shows one pager tab for each second-level node read from F9ConfigManager when the pager is
 * constructed. The first time the adapter instantiates a position, it builds that tab's
 * F9TabPageAbstractCtrl by reflection and caches it in tabCtrlMap. The listener that initViewPager
 * installs keeps currentPosition in step with the selection and moves the foreground/background
 * calls from the old tab's controller to the new one. Container lifecycle calls and share() are
 * forwarded to the cached controllers. Stock info and the runtime parameter reach a tab only when
 * it is built, so they must be set before then.
 */
package com.evtanix.ifind.market.detail.template.f9

import android.app.ActionBar
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.market.detail.template.f9.callback.F9ViewPagerHeightCallBack
import com.evtanix.ifind.market.detail.template.f9.cellcontrol.F9TabPageAbstractCtrl
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.market.detail.template.f9.util.F9ShareUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.ifind.tool.log.Log

/**
 * Runs as a page component with no title bar and no bottom bar, and gives tab controllers its own
 * measured height through F9ViewPagerHeightCallBack.
 */
class F9MainViewPager : FixedViewPager, Component, ComponentContainer, F9ViewPagerHeightCallBack {

    /**
     * Created on the first initViewPager call and reused by later calls.
     */
    private var catalogAdapter: F9CatalogViewPagerAdapter? = null
    /**
     * Index of the selected tab; it starts at 0 and changes only in onPageSelected.
     */
    private var currentPosition: Int = 0
    /**
     * An entry is added the first time a position is instantiated and is never removed, so a
     * controller and its state outlive destroyItem.
     */
    private val tabCtrlMap: MutableMap<Int, F9TabPageAbstractCtrl> = mutableMapOf()

    /**
     * F9二级tab目录节点.
     */
    private var secondLevelNodes: ArrayList<F9SecondLevelDataModule> = F9ConfigManager.getInstance().secondLevelModules

    private var runtimeParam: EQParam? = null

    /**
     * 股票信息.
     */
    private var currentStockInfo: EQBasicStockInfo? = null

    /**
     * 分享渠道.
     */
    private var shareChannels = arrayOf("share_supercall", "share_wechat", "share_wechat_friend", "share_weibo",
            "share_qq", "share_save_photo")

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getTitleStruct(): TitleBarStruct {
        val tbs = TitleBarStruct()
        tbs.isTitleBarVisible = false
        return tbs
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun onPageFinishInflate() {

    }


    override fun onInnerBack(): Boolean {
        return false
    }

    override fun onComponentContainerForeground() {

    }

    override fun onComponentContainerBackground() {

    }

    override fun onActivity() {

    }

    override fun onMenuItemSelected(mi: MenuItem?): Boolean {
        return false
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {

    }

    override fun unlock() {
    }

    override fun onBackground() {
        // The guard checks that a controller has been created for the selected position.
        if (tabCtrlMap.containsKey(currentPosition)) {
            tabCtrlMap[currentPosition]?.onBackground()
        }
    }

    override fun onForeground() {
        if (tabCtrlMap.containsKey(currentPosition)) {
            tabCtrlMap[currentPosition]?.onForeground()
        }
    }

    /**
     * Only positions that were instantiated have controllers, so tabs never visited get no
     * onRemove.
     */
    override fun onRemove() {
        for (entry in tabCtrlMap) {
            entry.value.onRemove()
        }
    }

    override fun parseRuntimeParam(param: EQParam?) {
        // A null parameter keeps the value stored earlier.
        if (param != null) {
            runtimeParam = param
        }
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo) {
        currentStockInfo = stockInfo
    }

    /**
     * 分享.
     */
    fun share() {
        // Only the selected tab is captured; nothing is shared if it has no controller yet or the
        // shot is null.
        val bitmap = tabCtrlMap[currentPosition]?.getShareShot()
        if (bitmap != null) {
            F9ShareUtils.shareBitmap(context, bitmap)
        }
    }


    override fun getViewPagerHeight(): Int {
        // This is 0 until the pager has been measured.
        return measuredHeight
    }

    fun initViewPager() {
        // Keeping the existing adapter preserves the cached controllers, though each call still
        // registers another page-change listener.
        if (catalogAdapter == null) {
            catalogAdapter = F9CatalogViewPagerAdapter()
        }
        adapter = catalogAdapter
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Lifecycle is swapped only if the new tab already has a controller. Otherwise
            // currentPosition still advances: moving from 0 to 2 with a controller only at 0
            // records 2 without calling onBackground on tab 0.
            override fun onPageSelected(position: Int) {
                if (currentPosition != position) {
                    if (tabCtrlMap[position]!=null){
                        tabCtrlMap[currentPosition]?.onBackground()
                        tabCtrlMap[position]?.onForeground()
                    }
                    currentPosition = position
                }
            }
        })
    }

    inner class F9CatalogViewPagerAdapter : PagerAdapter() {

        /**
         * One page for each node in the list loaded at construction.
         */
        override fun getCount(): Int {
            return secondLevelNodes.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the content view itself, so identity pairs a page with its
            // key.
            return view == obj
        }

        /**
         * On a first visit, the controller gets the height callback, the runtime parameter if it
         * is the selected tab, and a reRequest before it is cached; later visits reuse its content
         * view. With a null class path, a reflection failure or a class that is not a controller,
         * a detached empty View is returned so the pager still has a key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var ctrlView: View? = null
            if (!tabCtrlMap.containsKey(position)) {
                if (position < secondLevelNodes.size) {
                    val f9SecondNode = secondLevelNodes[position]
                    val clspath = f9SecondNode.view
                    val tabCtrl = createTabCtrl(clspath, context, f9SecondNode)
                    tabCtrl?.viewPagerHeightCallBack = this@F9MainViewPager
                    if (tabCtrl != null) {
                        ctrlView = tabCtrl.getContentView()
                        dispatchRuntimeParam(position, tabCtrl)
                        tabCtrl.reRequest()
                        tabCtrlMap[position] = tabCtrl
                    }
                }
            } else {
                val nodeCtrl = tabCtrlMap[position]
                ctrlView = nodeCtrl?.getContentView()
            }
            if (ctrlView != null) {
                // A cached view returns here after destroyItem has removed it from the container.
                container.addView(ctrlView)
            } else {
                ctrlView = View(context)
            }
            return ctrlView
        }

        /**
         * 分发上行参数.
         */
        private fun dispatchRuntimeParam(position: Int, f9SinglePageCtrl: F9TabPageAbstractCtrl) {
            // A tab created while another tab is selected never receives the runtime parameter,
            // because it is passed on nowhere else.
            if (currentPosition == position) {
                f9SinglePageCtrl.parseRuntimeParam(runtimeParam)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Only the view is detached; the controller stays cached for the next instantiateItem.
            if (obj is View) {
                container.removeView(obj)
            }
        }

        /**
         * Calls the (Context, F9SecondLevelDataModule) constructor of the class named by the node;
         * any exception is logged and yields null, as does an object that is not an
         * F9TabPageAbstractCtrl.
         */
        private fun createTabCtrl(clspath: String?, context: Context, f9SecondNode: F9SecondLevelDataModule): F9TabPageAbstractCtrl? {
            var instance: F9TabPageAbstractCtrl? = null
            if (clspath != null) {
                try {
                    val cls = Class.forName(clspath)
                    val constructor = cls.getDeclaredConstructor(
                            Context::class.java, F9SecondLevelDataModule::class.java)
                    val obj = constructor.newInstance(context, f9SecondNode)
                    if (obj is F9TabPageAbstractCtrl) {
                        instance = obj
                        if (currentStockInfo != null) {
                            instance.setStockInfo(currentStockInfo!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.warn(TAG, "e:$e")
                }

            }
            return instance
        }

    }

    companion object {
        const val TAG = "F9MainViewPager"
    }
}

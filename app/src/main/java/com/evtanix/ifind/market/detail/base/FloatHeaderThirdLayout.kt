/*
 * Pins a header above a scrolling page. A lazily created, skinned FrameLayout container is moved
 * into the host's floatLayout on foreground. It is shown only while the subclass's scroll header
 * sits at or above the container's screen position. Scroll changes and global layouts both trigger
 * that check. onBackGround and clearUI take the container out and drop both listeners.
 * setFloatLayout and setIMyScrollView must run before onForeGround, because a missing float layout
 * or scroll view is skipped silently.
 */
package com.evtanix.ifind.market.detail.base

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.scrollview.IMyScrollView
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.IComponentAddListener
import com.evtanix.ifind.market.detail.manager.IFloatLayout
import com.evtanix.ifind.market.detail.manager.ITTOThirContentAddComponent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 其他tab 头部添加头部事件处理类
 */
open class FloatHeaderThirdLayout : LinearLayout,ITTOThirContentAddComponent, IFloatLayout,
    MyScrollView.OnScrollListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set by setIMyScrollView; this layout adds and removes itself here as a scroll listener.
     */
    protected var scrollView:IMyScrollView? = null
    private var floatLayout: LinearLayout? = null
    /**
     * Built on demand by getFloatHeaderContainer and then reused, so the same container moves
     * between float-layout attachments.
     */
    @JvmField protected var floatHeaderContainer:ViewGroup?=null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * 默认返回null，子类重写以返回滚动view的顶部header view；
     */
    open fun getScrollHeader():View?{
        return null
    }

    /**
     * Compares the screen Y of the scroll header with that of the container; nothing changes when
     * getScrollHeader returns null.
     */
    private fun updateFloatHeaderVisibility() {
        val scrollHeader = getScrollHeader()
        scrollHeader?.let {
            // One array serves both lookups; the header's Y is read from index 1 before the second
            // call overwrites it.
            val location = intArrayOf(0,0)
            it.getLocationOnScreen(location)
            val scrollHeaderLocationY = location[1]
            getFloatHeaderContainer()?.getLocationOnScreen(location)
            val floatHeaderLocationY = location[1]
            Log.i(
                "HeaderPinnedThirdC",
                "refreshFloatHeaderLayoutState()" + "\tscrollHeaderY:" + scrollHeaderLocationY
                        + "\tfloatHeaderY:" + floatHeaderLocationY
            )
            // Example: a header at y=400 and a container at y=200 gives 400 > 200, so the
            // container is hidden; once the header scrolls to y=200 or higher up the screen, it is
            // shown.
            getFloatHeaderContainer()?.visibility =
                if (scrollHeaderLocationY > floatHeaderLocationY){
                    View.GONE
                }else{
                    android.view.View.VISIBLE
                }
        }

    }

    /**
     * Undoes onForeGround: takes the container out of floatLayout and unregisters the scroll and
     * global-layout listeners.
     */
    private fun detachFloatHeader() {
        floatLayout?.let { layout ->
            getFloatHeaderContainer()?.let {
                layout.removeView(it)
            }
        }
        scrollView?.removeOnScrollListener(this)
        getScrollHeader()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

    }

    /**
     * Makes view the container's only child after detaching it from any previous parent. A view
     * already in the container is left alone, and a null view is ignored.
     */
    fun addFloatHeader(view: View?) {
        view?: return
        getFloatHeaderContainer()?.let {
            if (it.indexOfChild(view) == -1){
                it.removeAllViews()
                (view.parent as ViewGroup?)?.removeView(view)
                it.addView(view)
            }

        }

    }

    override fun addComponentListener(iComponentAddListener: IComponentAddListener?) {

    }

    override fun clearUI() {
        detachFloatHeader()
    }

    /**
     * Builds the container once with the B1 foreground color and registers its background with
     * SkinManager so skin changes recolor it; the cast means context must be an Activity or a
     * ClassCastException is thrown.
     */
    open fun getFloatHeaderContainer(): ViewGroup? {
        if (floatHeaderContainer != null) {
            return floatHeaderContainer
        }
        floatHeaderContainer = FrameLayout(context)
        floatHeaderContainer?.setBackgroundColor(
            SkinManager.getInstance().getColor(
                R.color.color_B1_fg
            )
        )
        SkinManager.getInstance().addSkinAttr((context as Activity), floatHeaderContainer,
            "background", R.color.color_B1_fg)
        return floatHeaderContainer

    }

    fun getIMyScrollView():IMyScrollView?{
        return scrollView
    }

    override fun getShowView(): View? {
        return this
    }

    override fun isWorking(): Boolean {
        return false
    }

    override fun onActivity() {

    }

    override fun onBackGround() {
        detachFloatHeader()
    }


    /**
     * The container is pulled from any current parent before being added, since a view can have
     * only one parent.
     */
    override fun onForeGround() {
        floatLayout?.let {layout ->
            getFloatHeaderContainer()?.let {
                (it.parent as ViewGroup?)?.removeView(it)
                layout.addView(it)
            }
        }
        scrollView?.let {
            it.addOnScrollListener(this)
        }
        getScrollHeader()?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        updateFloatHeaderVisibility()
    }

    override fun onScrollChanged(scrollView: MyScrollView?, x: Int, y: Int, oldx: Int, oldy: Int) {
        updateFloatHeaderVisibility()
    }

    /**
     * Empties the container but leaves it attached, unlike detachFloatHeader.
     */
    fun removeFloatHeader(){
        getFloatHeaderContainer()?.removeAllViews()
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any) {

    }

    override fun removePageLoadFailedListener() {

    }

    override fun savePageState() {

    }

    override fun setFloatLayout(floatLayout: LinearLayout?) {
        this.floatLayout = floatLayout
    }

    /**
     * Registers the scroll listener right away, not only on foreground.
     */
    override fun setIMyScrollView(iMyScrollView: IMyScrollView?) {
        this.scrollView = iMyScrollView
        iMyScrollView?.addOnScrollListener(this)
    }

    override fun setPageLoadFailedListener(pageLoadFailedListener: ITTOPageLoadFailed?) {

    }

    override fun setWorking(working: Boolean) {

    }

    override fun themeChanged() {

    }
}

/*
 * Base class for one tab of the economic calendar page. It inflates a list layout, picks either a
 * pull-to-refresh list or a plain RecyclerView, and lays a status frame over it for the loading,
 * no-data and retry states. Subclasses fill in the lifecycle and request hooks. getContentView
 * must run before anything else, because it sets the lateinit views and the status frame that the
 * show, hide and isScrollToTop methods read. The status frame's retry callback calls reRequest,
 * which runs request again with the current date.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView

import com.evtanix.android.component.economiccalendar.IEconomicCalendarPage
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarTabBean
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.calendar.CalendarLayout
import com.evtanix.hexinuilib.widget.StatusFrameCreator
import com.evtanix.hexinuilib.widget.StatusFrameLayout
import com.evtanix.request.GsonBaseRequestImp

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.ArrayList

abstract class EconomicCalendarTabCtrl(var context: Context) :  CalendarLayout.CalendarScrollView{

    open var tabModuleData: List<EconomicCalendarTabBean> = ArrayList()
    lateinit var mContentView: View
    lateinit var layoutInflater: LayoutInflater
    var tabBean:EconomicCalendarTabBean? = null
    var iEconomicCalendarPage : IEconomicCalendarPage? = null
    var columns:List<EconomicCalendarColumnBean>? = null
    open var refreshView : PullToRefreshRecyclerView? = null
    open var recycleView : RecyclerView? = null
    open var date = ""
    lateinit var statusFrameLayout: StatusFrameLayout

    open fun getLayoutId() = com.evtanix.ifind.android.R.layout.page_economic_calendar_tab_list

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Inflates the layout and returns the root view. The order matters: the status frame is built
     * before it is hidden and attached, and onFinishInflate runs last so overrides see ready
     * views.
     */
    open fun getContentView(): View {
        layoutInflater = LayoutInflater.from(context)
        mContentView = layoutInflater.inflate(getLayoutId(), null)
        // When the layout has the pull-to-refresh list, only refreshView is set and recycleView
        // stays null; otherwise recycleView is looked up under a different resource id.
        if (mContentView.findViewById<View>(com.evtanix.ifind.android.R.id.pullToRefreshRecyclerView) != null) {
            refreshView = mContentView.findViewById(com.evtanix.ifind.android.R.id.pullToRefreshRecyclerView)
        } else {
            recycleView = mContentView.findViewById(com.fennevex.R.id.recyclerView)
        }
        initStatusFrameLayout()
        if (statusFrameLayout != null) {
            // Starts hidden until a show method makes it visible, so the list is seen first.
            hideStatusFrameLayout()
            statusFrameLayout.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The frame is attached only when the root is a RelativeLayout, where the MATCH_PARENT
            // params make it cover the whole list.
            if (mContentView is RelativeLayout) {
                (mContentView as RelativeLayout).addView(statusFrameLayout)
            }
        }

        // Hook for subclasses, called once all views are in place.
        onFinishInflate()

        return mContentView
    }
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    open fun onFinishInflate(){

    }

    /**
     * 获取当前可见的recyclerView
     */
    fun getCurrentRecycleView(): RecyclerView? =
        if (refreshView != null) refreshView!!.refreshableView else recycleView
    //----------- 请求数据 -----------//

    open fun onForeground(){

    }

    open fun onBackground(){

    }

    open fun onRemove(){

    }

    open fun stopRequest(){

    }

    open fun clearDate(){
        date = ""
    }

    open fun requestData(){

    }

    /**
     * Returns null here; subclasses build the request for the given date string.
     */
    open fun  request(dateStr : String): GsonBaseRequestImp?{
        return null
    }

    /**
     * Always the tab bean class, whatever the subclass.
     */
    val requestModelType: Type
        get() = EconomicCalendarTabBean::class.java

    open fun clearData(){

    }

    //----------- 页面状态 -----------//
    open fun showNoDataView() {
        // State codes passed to show: 2 is no data, 1 is retry and 3 is loading. Every show method
        // also clears the tab's data.
        statusFrameLayout.show(2, false)
        statusFrameLayout.visibility = View.VISIBLE
        clearData()
    }
    open fun showRetryView(){
        statusFrameLayout.show(1, false)
        statusFrameLayout.visibility = View.VISIBLE
        clearData()
    }
    open fun showLoadingView(){
        statusFrameLayout.show(3, false)
        statusFrameLayout.visibility = View.VISIBLE
        clearData()
    }
    open fun hideStatusFrameLayout() {
        statusFrameLayout.visibility = View.GONE
    }
    open fun initStatusFrameLayout() {
        statusFrameLayout = StatusFrameCreator(context)
            .setLoadingView(R.layout.layout_common_top_loading)
            .setNoDataView(R.layout.layout_common_no_data)
            .setInflateViewListener { statusView, inflateView ->
                // status 2 is the no-data view
                if (statusView == 2) {
                    val tip = inflateView.findViewById<TextView>(R.id.tv_tips)
                    // Text shown on the no-data view, asking the user to try another date.
                    tip.text = "暂无内容，切换其他日期看看"
                }
                return@setInflateViewListener false
            }
            .setLoadCallBack { reRequest() }
            .show()
    }
    /**
     * Runs on retry from the status frame and repeats the last request with the stored date.
     */
    open fun reRequest(){
        request(date)
    }

    override fun isScrollToTop(): Boolean {
        // While a status view covers the tab, the tab counts as scrolled to the top so the
        // calendar layout can take the gesture.
        if(statusFrameLayout.visibility == View.VISIBLE){
            return true
        }
        // True only when the visible list cannot scroll up any further; false when neither list
        // exists.
        return (refreshView?.refreshableView ?: recycleView)?.canScrollVertically(-1)?.not()?: false
    }

}

/*
 * Abstract base for one column of an economic calendar screen, holding the context, the inflater,
 * the column's root view and its column config, plus empty hooks that subclasses override for
 * requesting data and lifecycle events. getContentView inflates the layout named by getLayoutId
 * and only then calls init, so subclass view wiring in init sees the inflated view.
 * request(dateStr) forwards to the no-argument request only when the date changes. Showing or
 * hiding resizes and toggles the root view, records the state on the column bean, then notifies
 * tabCtrl.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean
import com.evtanix.ifind.android.R
import com.evtanix.request.GsonBaseRequestImp

/**
 * 经济数据日历 单个列表 基础类
 */
abstract class EconomicCalendarColumnCtrl(context: Context) {

    /**
     * xml 布局
     */
    open fun getLayoutId(): Int {
        return R.layout.layout_economic_calendar_column
    }

    /**
     * 请求参数 组装 baseRequestImp
     */
    open var baseRequestImp: GsonBaseRequestImp? = null

    open var date: String = ""

    var context: Context = context

    lateinit var layoutInflater: LayoutInflater

    /**
     * 项容器
     */
    lateinit var mContentView: View

    /**
     * tablayout及viewpager切换控制器
     */
    var tabCtrl: EconomicCalendarTabColumnListCtrl? = null

    open var column: EconomicCalendarColumnBean? = null

    open var lastResponseStr: String? = null

    init {
        // A plain placeholder View keeps mContentView initialised, so show and hide calls made
        // before getContentView do not throw.
        layoutInflater = LayoutInflater.from(context)
        mContentView = View(context)
    }

    open fun getContentView(): View {
        // Inflating with no parent leaves layoutParams null until the view is attached, and the
        // null-safe size changes in show and hide then do nothing.
        mContentView = layoutInflater.inflate(getLayoutId(), null)
        init()
        return mContentView
    }

    open fun init(){}

    open fun request(dateStr: String) {
        // Calling again with the current date does nothing, so reloading that date needs the
        // no-argument request.
        if (date != dateStr) {
            date = dateStr
            request()
        }
    }

    open fun request(){

    }

    open fun stopRequest(){

    }

    open fun onForeground(){

    }

    open fun onBackground(){

    }

    open fun onRemove() {

    }

    open fun setColumnConfig(column: EconomicCalendarColumnBean) {
        this.column = column
    }

    open fun refreshView(){

    }

    open fun showContentView() {
        mContentView.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mContentView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mContentView.visibility = View.VISIBLE
        // The visibility flag lives on the shared column bean, so whoever holds the bean sees this
        // state.
        column?.visible = true
        notifyPageHide()
    }

    open fun hideContentView() {
        mContentView.layoutParams?.width = 0
        mContentView.layoutParams?.height = 1
        mContentView.visibility = View.GONE
        column?.visible = false
        notifyPageHide()
    }

    open fun showEmptyData() {

    }

    /**
     * @return 当前请求对应的column key
     */
    abstract fun getRequestKey(): String

    open fun onFinishInflate() {}

    open fun notifyPageHide(){
        tabCtrl?.notifyPageHide()
    }

    /**
     * 详情头布局
     */
    class TiTleViewHolder(itemView: View) {
        val itemView = itemView
        val viewPoint = itemView.findViewById<View>(R.id.view_point)
        val tvTitle = itemView.findViewById<TextView>(com.fennevex.R.id.tv_title)
        val ivMore = itemView.findViewById<ImageView>(R.id.iv_more)
        val tvRight = itemView.findViewById<TextView>(com.fennevex.R.id.tv_right)
        val viewBottomDivider = itemView.findViewById<View>(R.id.view_bottom_divider)
    }
}

/*
 * ViewPager adapter that builds one EconomicCalendarTabCtrl per tab by reflection, using the class
 * name in the tab bean's moduleCtrl. Each controller and its view are cached by position and
 * reused by later instantiateItem calls. destroyItem only detaches the view. iEconomicCalendarPage
 * must be set before a page is first created, because it is copied into each controller at that
 * moment. setPrimaryItem keeps curIndex on the visible page, and isScrollToTop answers
 * CalendarLayout from that page's controller.
 */
package com.evtanix.android.component.economiccalendar.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.collection.ArrayMap
import androidx.viewpager.widget.PagerAdapter

import com.evtanix.android.component.economiccalendar.IEconomicCalendarPage
import com.evtanix.android.component.economiccalendar.control.EconomicCalendarTabCtrl
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarTabBean
import com.evtanix.hexinuilib.component.calendar.CalendarLayout

class EconomicCalendarPagerAdapter(private var context: Context) : PagerAdapter(),
    CalendarLayout.CalendarScrollView {

    private val TAG = "EconomicCalendarPA"
    var tabList: MutableList<EconomicCalendarTabBean> = ArrayList()
    /**
     * Keyed by the position as a string; a position counts once creation has been attempted, even
     * if it failed.
     */
    private var initMap: ArrayMap<String, Boolean> = ArrayMap()
    /**
     * Views cached by position; destroyItem uses it to find the view it detaches.
     */
    private var viewData: ArrayMap<Int, View> = ArrayMap()
    var ctrlList: ArrayMap<Int, EconomicCalendarTabCtrl> = ArrayMap()

    var iEconomicCalendarPage: IEconomicCalendarPage? = null

    var curIndex = 0



    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        Log.i(TAG, "destroyItem():$position")
        // Only detaches the view; the controller and its view stay cached for the next
        // instantiateItem.
        container.removeView(viewData[position])
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Log.i(TAG, "instantiateItem():$position")
        // Creation runs once per position, and only for positions within tabList.
        if (!initMap.containsKey(position.toString()) && position < tabList.size) {
            val curBean = tabList[position]
            try {
                var clazz: Class<*>? = null
                // A null moduleCtrl leaves clazz, the constructor and ctrl null, so no controller
                // is stored.
                clazz = curBean.moduleCtrl?.let { Class.forName(it) }
                // The class must declare a constructor taking a single Context; only
                // ClassNotFoundException is caught below.
                val constructor = clazz?.getDeclaredConstructor(
                    Context::class.java
                )
                val ctrl = constructor?.newInstance(context)
                // An object of any other type is dropped without being stored.
                if (ctrl is EconomicCalendarTabCtrl) {
                    // The bean, columns and page are attached before the view is created: its
                    // onFinishInflate builds the columns' controllers and finds the page's views.
                    ctrl.tabBean = curBean
                    ctrl.columns = curBean.columns
                    ctrl.iEconomicCalendarPage = iEconomicCalendarPage
                    ctrl.getContentView()
                    ctrl.requestData()
                    ctrlList[position] = ctrl
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                Log.w(TAG, "e:$e")
            }
            // Marked even after a failure, so a broken tab is not retried on later calls.
            initMap[position.toString()] = true
            if (ctrlList[position] != null && ctrlList[position]?.getContentView() != null) {
                viewData.put(position, ctrlList[position]!!.getContentView())
            }
        }
        var view = if (ctrlList[position] == null) null else ctrlList[position]!!.mContentView
        // A view can have only one parent, and a reused view may still sit in its old container,
        // so it is detached before addView.
        if ((if (view?.parent == null) null else view.parent) != null) {
            val viewGroup = view!!.parent as ViewGroup
            viewGroup.removeView(view)
        }
        container.addView(view)
        return view!!
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself as the page key, so the two are compared
        // directly.
        return view == obj
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        Log.i(TAG, "setPrimaryItem():$position")
        super.setPrimaryItem(container, position, `object`)
        // Tracks the page now in view so isScrollToTop asks the right controller.
        curIndex = position
    }

    override fun isScrollToTop(): Boolean {
        // Returns false when the visible page has no controller.
        return (if (ctrlList[curIndex] == null) false
        else ctrlList[curIndex]!!.isScrollToTop())
    }
}

/*
 * Extends the shared calendar layout so its scroll-top check can come from the pager's adapter.
 * The pager is looked up once inflation finishes, so isScrollTop must not run before
 * onFinishInflate.
 */
package com.evtanix.android.component.economiccalendar.calendar

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

import com.evtanix.android.component.economiccalendar.adapter.EconomicCalendarPagerAdapter
import com.evtanix.hexinuilib.component.calendar.CalendarLayout
import com.evtanix.ifind.android.R

class ECCalendarLayout(context: Context, attrs: AttributeSet) :
    CalendarLayout(context, attrs) {

    private var viewpager: ViewPager? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewpager = findViewById(R.id.fixedViewPager)
    }

    override fun isScrollTop(): Boolean {
        if (!contentScrollIntercept) {
            return false
        }
        // An EconomicCalendarPagerAdapter decides whether its page is at the top. Any other
        // adapter falls back to the parent's check.
        if (viewpager!!.adapter is EconomicCalendarPagerAdapter) {
            return (viewpager!!.adapter as EconomicCalendarPagerAdapter).isScrollToTop()
        }
        return super.isScrollTop()
    }

}

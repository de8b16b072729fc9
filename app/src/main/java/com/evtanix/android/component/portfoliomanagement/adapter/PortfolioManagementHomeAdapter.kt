/*
 * Hands a view pager a list of fragments by position. Only the page on screen is resumed.
 */
package com.evtanix.android.component.portfoliomanagement.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PortfolioManagementHomeAdapter(
    fragmentManager: FragmentManager,
    fragmentList: List<Fragment>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Reassigning this list changes the count and the items, but nothing here notifies the pager.
     */
    var fragmentList: List<Fragment> = fragmentList

    override fun getCount(): Int = fragmentList.size

    /**
     * A position outside the list's range throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment = fragmentList[position]
}

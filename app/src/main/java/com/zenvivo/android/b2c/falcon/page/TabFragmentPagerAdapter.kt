/*
 * Feeds a fixed, prebuilt list of fragments to a FragmentPagerAdapter: the list size is the page
 * count, and each position indexes the list directly.
 */
package com.zenvivo.android.b2c.falcon.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabFragmentPagerAdapter(
    fm: FragmentManager,
    behavior: Int,
    private val fragments: List<Fragment>
) :
    FragmentPagerAdapter(fm, behavior) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}

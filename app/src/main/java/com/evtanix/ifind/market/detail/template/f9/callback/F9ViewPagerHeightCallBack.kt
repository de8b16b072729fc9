/*
 * Lets a caller ask its owner for the ViewPager height.
 */
package com.evtanix.ifind.market.detail.template.f9.callback

interface F9ViewPagerHeightCallBack {


    fun getViewPagerHeight(): Int;
}

package com.evtanix.android.uiframe.page

/**
 * Lets a fragment supply a page id other than the one in its router path.
 * A function, not a property: pages on AbstractPageFragment (MultiTabHQPageFragment) also
 * override the Java getPageId() of IAbsPageFragment, which a Kotlin property cannot do.
 */
interface IPageId {
    fun getPageId(): Int
}

package com.evtanix.android.uiframe.page

/**
 * Lets a fragment supply a page id other than the one in its router path.
 */
interface IPageId {
    val pageId: Int
}

/*
 * Requests news-living data only for page 1; any other page returns 1 at once.
 */
package com.evtanix.android.component.newfirstpage.view

/**
 * 加载直播流
 */
internal suspend fun FocusNewsListPage.newsLivingJob(): Any? {
    return if (currentPage == 1) {
        requestFocusFinish = false
        requestNewsLivingData()
    } else {
        1
    }
}

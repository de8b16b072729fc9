/*
 * Only on page 1, clears requestFocusFinish, then requests news-living data; other pages do
 * nothing.
 */
package com.evtanix.android.component.newfirstpage.view

internal suspend fun FocusNewsListPage.onFlipperLastNewsLivingJob() {
    if (currentPage == 1) {
        requestFocusFinish = false
        requestNewsLivingData()
    }
}

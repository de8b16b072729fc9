/*
 * Requests important news only on page 1; other pages return 1 without requesting.
 */
package com.evtanix.android.component.newfirstpage.view

internal suspend fun FocusNewsListPage.importantNewsJob(): Any? =
    if (currentPage == 1) requestImportantNewsData() else 1

/*
 * Passes the isCache flag to requestNewsData and returns its result unchanged.
 */
package com.evtanix.android.component.newfirstpage.view

internal suspend fun FocusNewsListPage.newsJob(isCache: Boolean): Any? = requestNewsData(isCache)

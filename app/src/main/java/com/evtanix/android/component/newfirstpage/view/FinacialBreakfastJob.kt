/*
 * Returns requestFinacialBreakfastData's result unchanged, so the caller can await it.
 */
package com.evtanix.android.component.newfirstpage.view

internal suspend fun FocusNewsListPage.finacialBreakfastJob(): Any? = requestFinacialBreakfastData()

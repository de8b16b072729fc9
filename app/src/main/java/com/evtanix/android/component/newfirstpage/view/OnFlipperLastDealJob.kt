/*
 * Suspends until the given job finishes, then calls dealNewsLivingObjectData with Unit; if the job
 * failed, its exception propagates.
 */
package com.evtanix.android.component.newfirstpage.view

import kotlinx.coroutines.Deferred

internal suspend fun FocusNewsListPage.onFlipperLastDealJob(newsLivingJob1: Deferred<Unit>) {
    newsLivingJob1.await()//实时快讯
    dealNewsLivingObjectData(Unit)
}

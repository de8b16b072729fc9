/*
 * Waits for all four request results, then passes them to dealRequestData in a fixed order:
 * important news, news, finacial breakfast, news living.
 */
package com.evtanix.android.component.newfirstpage.view

import kotlinx.coroutines.Deferred

internal suspend fun FocusNewsListPage.requestDataCoroutine(
    importantNewsJob: Deferred<Any?>,
    newsJob: Deferred<Any?>,
    finacialBreakfastJob: Deferred<Any?>,
    newsLivingJob: Deferred<Any?>
) {
    // The awaits run one after another, and dealRequestData runs only after all four finish;
    // importantNews is 1 when off page 1, and any job's exception skips the handling.
    val importantNews = importantNewsJob.await()//要闻
    val news = newsJob.await()//资讯
    val finacialBreakfast = finacialBreakfastJob.await()//财经早餐数据
    val newsLiving = newsLivingJob.await()//实时快讯
    dealRequestData(importantNews, news, finacialBreakfast, newsLiving)
}

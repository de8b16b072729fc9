/*
 * Function object that builds a new TechSyncClient on each call.
 */
package com.evtanix.android.biz_quote.charts.curve.tech

/**
 * 创建技术同步客户端
 */
object TechSyncClientFactory : () -> TechSyncClient {
    override fun invoke(): TechSyncClient = TechSyncClient()
}

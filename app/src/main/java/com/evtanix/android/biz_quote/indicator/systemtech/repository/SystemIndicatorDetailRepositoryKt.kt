/*
 * Builds the fixed header set sent with each indicator detail request: a source tag, the app
 * version from AppProvider and the client id from AppInfoProvider, all evaluated fresh on every
 * call.
 */
@file:JvmName("SystemIndicatorDetailRepositoryKt")

package com.evtanix.android.biz_quote.indicator.systemtech.repository

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.commonservice.provider.AppProvider
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider

fun getRequestHeaders(): Map<String, String> {
    return mapOf(
            "X-Source" to "ths-android",
            "Client-version" to AppProvider.getInstance().getAppVersion(),
            "Client-Id" to AppInfoProvider.getInstance().getClientId(ApplicationUtil.getContext())
    )
}

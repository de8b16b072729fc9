/*
 * Lets lint flag any other integer passed or returned where this annotation marks an Int.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.service

import androidx.annotation.IntDef

/**
 * 技术指标清单请求失败的错误类型，取值见 SystemIndicatorMetaInfoListRequestCallback 的 TYPE_ 常量
 */
@IntDef(
    SystemIndicatorMetaInfoListRequestCallback.TYPE_TIMEOUT,
    SystemIndicatorMetaInfoListRequestCallback.TYPE_NETWORK,
    SystemIndicatorMetaInfoListRequestCallback.TYPE_SERVER
)
/**
 * With SOURCE retention the annotation is dropped at compile time and serves only those checks.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SysIndicatorMetaReqType

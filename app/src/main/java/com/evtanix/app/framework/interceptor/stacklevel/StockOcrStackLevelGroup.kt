/*
 * Registers seven page paths with stack levels for StackLevelInterceptor. Opening 2299 or 7340
 * (level 50) removes all of these pages except 2201, and 7006 to 7008 share level 110, so opening
 * any one of them removes all three plus 10073.
 */
package com.evtanix.app.framework.interceptor.stacklevel

import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils

/**
 * 个股识图相关页面的层级关系
 */
class StockOcrStackLevelGroup : StackLevelGroup() {
    init {
        registerPage(
            RouterUtils.buildRouterUri(2299),
            50
        )
        registerPage(
            RouterUtils.buildRouterUri(10073),
            135
        )
        registerPage(
            RouterUtils.buildRouterUri(7006),
            110
        )

        registerPage(
            RouterUtils.buildRouterUri(7007),
            110
        )
        registerPage(
            RouterUtils.buildRouterUri(7008),
            110
        )
        registerPage(
            RouterUtils.buildRouterUri(7340),
            50
        )
        // This is the lowest level in the group, so opening 2201 removes every page registered
        // here.
        registerPage(
            RouterUtils.buildRouterUri(2201),
            10

        )
    }
}

/*
 * Registers four page paths, all at level 32, so opening any one of them makes
 * StackLevelInterceptor remove all four from the back stack before continuing.
 */
package com.evtanix.app.framework.interceptor.stacklevel

import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils

/**
 * 交易相关页面的层级关系
 */
class TradeStackLevelGroup : StackLevelGroup() {
    init {
        registerPage(
            RouterUtils.buildRouterUri(2601),
            32
        )

        registerPage(
            RouterUtils.buildRouterUri(2602),
            32
        )

        registerPage(
            RouterUtils.buildRouterUri(2697),
            32
        )

        registerPage(
            RouterUtils.buildRouterUri(2635),
            32
        )
    }
}

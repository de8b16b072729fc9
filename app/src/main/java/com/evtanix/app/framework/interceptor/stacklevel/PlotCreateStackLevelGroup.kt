/*
 * Registers fourteen page paths with stack levels for StackLevelInterceptor, which removes pages
 * at or above a target's level before that target opens. Levels are neither unique nor in
 * registration order: 10010, 10011 and 10012 share 36, so opening any one of them removes all
 * three plus 10072, 10092 and 10100.
 */
package com.evtanix.app.framework.interceptor.stacklevel

import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils

/**
 * 画图创建流程相关页面的层级关系
 */
class PlotCreateStackLevelGroup : StackLevelGroup() {
    init {
        registerPage(
            RouterUtils.buildRouterUri(10005),
            31
        )

        registerPage(
            RouterUtils.buildRouterUri(10006),
            32
        )

        registerPage(
            RouterUtils.buildRouterUri(10007),
            33
        )

        registerPage(
            RouterUtils.buildRouterUri(10008),
            34
        )

        registerPage(
            RouterUtils.buildRouterUri(10009),
            35
        )

        registerPage(
            RouterUtils.buildRouterUri(10010),
            36
        )

        registerPage(
            RouterUtils.buildRouterUri(10011),
            36
        )
        
        registerPage(
            RouterUtils.buildRouterUri(10012),
            36
        )
        // Level 15 is below every other level except 10320's 10, so opening 10013 removes all
        // pages in this group except 10320.
        registerPage(
            RouterUtils.buildRouterUri(10013),
            15
        )
        registerPage(
            RouterUtils.buildRouterUri(10037),
            30
        )

        registerPage(
            RouterUtils.buildRouterUri(10072),
            40
        )

        registerPage(
            RouterUtils.buildRouterUri(10092),
            65
        )
        registerPage(
            RouterUtils.buildRouterUri(10100),
            38
        )
        // This is the lowest level in the group, so opening 10320 removes every page registered
        // here.
        registerPage(
            RouterUtils.buildRouterUri(10320),
            10
        )
    }

}

package com.evtanix.app.framework.interceptor.stacklevel

import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils

/**
 * 画图创建流程相关页面的层级关系
 */
class PlotCreateStackLevelGroup : StackLevelGroup() {
    /**
     * Opening any registered page pops every page here whose level is equal or higher, so pages
     * sharing level 36 displace each other, while the level-10 page pops all the others.
     */
    init {
        registerPage(
            RouterUtils.assembleRouterUri(10005),
            31
        )

        registerPage(
            RouterUtils.assembleRouterUri(10006),
            32
        )

        registerPage(
            RouterUtils.assembleRouterUri(10007),
            33
        )

        registerPage(
            RouterUtils.assembleRouterUri(10008),
            34
        )

        registerPage(
            RouterUtils.assembleRouterUri(10009),
            35
        )

        registerPage(
            RouterUtils.assembleRouterUri(10010),
            36
        )

        // Registering a path again would overwrite its level instead of adding an entry.
        registerPage(
            RouterUtils.assembleRouterUri(10011),
            36
        )
        
        registerPage(
            RouterUtils.assembleRouterUri(10012),
            36
        )
        registerPage(
            RouterUtils.assembleRouterUri(10013),
            15
        )
        registerPage(
            RouterUtils.assembleRouterUri(10037),
            30
        )

        registerPage(
            RouterUtils.assembleRouterUri(10072),
            40
        )

        registerPage(
            RouterUtils.assembleRouterUri(10092),
            65
        )
        registerPage(
            RouterUtils.assembleRouterUri(10100),
            38
        )
        registerPage(
            RouterUtils.assembleRouterUri(10320),
            10
        )
    }

}

/*
 * Registers one page path at level 120, so the interceptor only ever removes that path itself.
 */
package com.evtanix.app.framework.interceptor.stacklevel

import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils

/**
 * 网页浏览页面的层级关系
 */
class WebBrowserStackLevelGroup : StackLevelGroup() {
    init {
        registerPage(
            RouterUtils.buildRouterUri(5059),
            120
        )
    }
}

package com.evtanix.app.framework.interceptor

import com.evtanix.android.uiframe.page.JumpPageQueueInterceptor
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils

class IFinDJumpPageQueueInterceptor : JumpPageQueueInterceptor() {
    /**
     * Parents here are 5001, 2690 and 2464; adding a child means another call with the parent id
     * first and the child id second.
     */
    init {
        // Each call ties a child page to the page queue of its parent page
        addChildPage(RouterUtils.assembleRouterUri(5001), RouterUtils.assembleRouterUri(5503))
        addChildPage(RouterUtils.assembleRouterUri(5001), RouterUtils.assembleRouterUri(11132))
        addChildPage(RouterUtils.assembleRouterUri(5001), RouterUtils.assembleRouterUri(5004))
        addChildPage(RouterUtils.assembleRouterUri(5001), RouterUtils.assembleRouterUri(5002))
        addChildPage(RouterUtils.assembleRouterUri(5001), RouterUtils.assembleRouterUri(5500))
        addChildPage(RouterUtils.assembleRouterUri(5001), RouterUtils.assembleRouterUri(11108))
        addChildPage(RouterUtils.assembleRouterUri(5001), RouterUtils.assembleRouterUri(5502))

        // This group of children under 2690 matches the child-to-parent entries in
        // IFinDJumpPageQueueMapping, so a page added or removed here should change there too.
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(1564))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(2713))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(11143))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(1565))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8859))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8860))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8861))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8862))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8863))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8864))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8865))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8866))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8867))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8868))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8869))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8870))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8871))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8872))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8873))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8874))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8875))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8876))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8877))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8878))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8879))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8880))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8881))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8882))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8883))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8884))
        addChildPage(RouterUtils.assembleRouterUri(2690), RouterUtils.assembleRouterUri(8885))

        // Page 2464 has no entry in the id mapping or in StackNameMapping, unlike 2690.
        addChildPage(RouterUtils.assembleRouterUri(2464), RouterUtils.assembleRouterUri(2453))
        addChildPage(RouterUtils.assembleRouterUri(2464), RouterUtils.assembleRouterUri(2463))
        addChildPage(RouterUtils.assembleRouterUri(2464), RouterUtils.assembleRouterUri(2468))

    }
}

/*
 * Registers fixed parent-to-child page relations with the base JumpPageQueueInterceptor, each page
 * given as the router URI built from its numeric id. All pairs are added in the constructor, so an
 * instance carries the full set as soon as it exists. There are three parents: 5001 with seven
 * children, 2690 with thirty-one and 2464 with three. The 2690 group lists the same child ids that
 * IFinDJumpPageQueueMapping maps back to 2690, while the other two groups have no entries there.
 */
package com.evtanix.app.framework.interceptor

import com.evtanix.android.uiframe.page.JumpPageQueueInterceptor
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils

class IFinDJumpPageQueueInterceptor : JumpPageQueueInterceptor() {
    /**
     * Registration happens here rather than lazily, so nothing has to be called after construction
     * for the relations to apply.
     */
    init {
        // Each call ties a child page to the page queue of its parent page
        addChildPage(RouterUtils.buildRouterUri(5001), RouterUtils.buildRouterUri(5503))
        addChildPage(RouterUtils.buildRouterUri(5001), RouterUtils.buildRouterUri(11132))
        addChildPage(RouterUtils.buildRouterUri(5001), RouterUtils.buildRouterUri(5004))
        addChildPage(RouterUtils.buildRouterUri(5001), RouterUtils.buildRouterUri(5002))
        addChildPage(RouterUtils.buildRouterUri(5001), RouterUtils.buildRouterUri(5500))
        addChildPage(RouterUtils.buildRouterUri(5001), RouterUtils.buildRouterUri(11108))
        addChildPage(RouterUtils.buildRouterUri(5001), RouterUtils.buildRouterUri(5502))

        // Parent 2690 group. 2690 is also the stack_news tab in StackNameMapping. A child added or
        // removed here needs the matching change in IFinDJumpPageQueueMapping for the two tables
        // to stay the same.
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(1564))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(2713))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(11143))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(1565))
        // From 8859 to 8885 the ids run without gaps, 27 entries, which together with the four
        // above make 31.
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8859))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8860))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8861))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8862))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8863))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8864))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8865))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8866))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8867))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8868))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8869))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8870))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8871))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8872))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8873))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8874))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8875))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8876))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8877))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8878))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8879))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8880))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8881))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8882))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8883))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8884))
        addChildPage(RouterUtils.buildRouterUri(2690), RouterUtils.buildRouterUri(8885))

        // Parent 2464 group: three children, none of them present in IFinDJumpPageQueueMapping.
        addChildPage(RouterUtils.buildRouterUri(2464), RouterUtils.buildRouterUri(2453))
        addChildPage(RouterUtils.buildRouterUri(2464), RouterUtils.buildRouterUri(2463))
        addChildPage(RouterUtils.buildRouterUri(2464), RouterUtils.buildRouterUri(2468))

    }
}

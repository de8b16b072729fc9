/*
 * Lifecycle contract a pager uses to drive a child panel through foreground, background, data
 * request, removal and stock-parameter delivery; Level2QjbjQueue implements it by forwarding each
 * call to its widgets.
 */
package com.evtanix.android.biz_hangqing.level2.qjbj;

import com.evtanix.ifind.tool.bean.param.EQParam;

public interface Level2QjbjZbwtMiddleComponent {

    /**
     * 切换到前台
     */
    void onPagerChildForeground();

    /**
     * 切换到后台
     */
    void onPagerChildBackground();

    /**
     * 请求数据
     */
    void onPagerChildRequestSend();

    /**
     * 当前页面消失
     */
    void onPagerChildRemove();

    /**
     * 更新股票数据
     * @param param
     */
    void onParamsReceive(EQParam param);
}

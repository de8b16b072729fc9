package com.evtanix.ifind.weituo.interfaces;

import com.evtanix.ifind.tool.bean.param.EQParam;

/**
 * Lifecycle callbacks for a page; onRemove marks final removal, so unbinding belongs there rather
 * than in onBackground.
 */
public interface IViewLifeCycle {

    // 统一处理各种生命周期监听
    /**
     * 当页面推到前台时 调用
     */
    void onForeground();

    /**
     * 当页面某种条件推到后台时 调用
     */
    void onBackground();

    /**
     * 当页面被完全移除 用于一些解绑定操作
     */
    void onRemove();

    /**
     * 传入初始化参数
     */
    void onInitParam(EQParam param);
}

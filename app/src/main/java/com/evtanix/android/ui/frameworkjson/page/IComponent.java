/*
 * Lifecycle callbacks for a component, in this order: onParam and onForeground with a first-run
 * flag when shown, onBackground when hidden, and onRemove last, for cleanup that avoids leaks.
 */
package com.evtanix.android.ui.frameworkjson.page;

import com.evtanix.ifind.tool.bean.param.EQParam;

public interface IComponent {

    /**
     * 组件正式展示在activity上，生命周期开始的地方。包括点击过来，返回回来
     * Tab切过来
     */
    void onForeground(boolean firstInitRun);

    /**************************************初始化以多次多种方式调用*********************************************/

    void onParam(EQParam param);

    /****************************************不再展示不可用等状态**************************************************/

    /**
     * 组件不再不前台
     */
    void onBackground();

    /**
     * 组件从父容器中移除时,组件会被销毁,处理此时应该处理的逻辑或清理现场,防止内存泄漏风险
     */
    void onRemove();

}

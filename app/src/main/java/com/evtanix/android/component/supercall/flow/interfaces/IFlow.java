package com.evtanix.android.component.supercall.flow.interfaces;

import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;

/**
 * 功能简述: 流程页面相关接口集合
 */
public interface IFlow {

    /**
     * 获取StackManager
     *
     * @param pageId pageId
     * @return stackManager
     */
    StackManager getStackManager(int pageId);

    /**
     * 设置切换动画
     *
     * @param pageId pageId
     * @param nextIn nextIn
     * @param nextOut nextOut
     * @param quitIn quitIn
     * @param quitOut quitOut
     */
    void setTransitionAnimations(int pageId, int nextIn, int nextOut, int quitIn, int quitOut);

    /**
     * 根据pageId获取fragment
     *
     * @param pageId pageId
     * @return fragment
     */
    FlowBaseFragment getFragment(int pageId);
}

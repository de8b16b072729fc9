/*
 * Callbacks for a custom interaction: run performs it, and process receives an EQGotoFrameAction
 * and returns one.
 */
package com.evtanix.ifind.weituo.interact2;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;

/**
 * 自定义交互行为 事件回调定义
 */
public interface IInteractAction {
    void run();
    EQGotoFrameAction process(EQGotoFrameAction action);

}

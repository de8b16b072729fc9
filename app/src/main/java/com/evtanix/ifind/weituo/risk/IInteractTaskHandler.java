package com.evtanix.ifind.weituo.risk;

import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * Description: 风测后相关的任务处理接口，具体的动作根据业务由各个handler进行实现。
 */
public interface IInteractTaskHandler {

    /**
     * 处理相关的任务
     * @param dialogPushManager 外部调用者传递的对象
     * @param taskStruct 需要处理的任务数据
     * @param userParam 调用者传递的额外参数
     */
    void handleTask(ServerDialogPushManager dialogPushManager, StuffBaseStruct taskStruct, Object userParam);

    /**
     * 超时回调。
     */
    void onTimeOut();
}

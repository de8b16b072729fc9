package com.evtanix.android.component.robot.callback;

import android.content.Context;

/**
 * Contract for robot-driven page jumps; each implementation decodes message in its own JSON shape
 * and may ignore url.
 */
public interface RobotGotoPageInterface {

    /**
     * 机器人跳转页面
     * @param pageId 页面id
     * @param message 页面参数
     * @param activity 当前activity
     */
    void gotoPage(String url,int pageId,String message, Context activity);
}

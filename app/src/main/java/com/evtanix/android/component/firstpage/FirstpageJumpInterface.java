package com.evtanix.android.component.firstpage;

import android.content.Context;

import com.evtanix.ifind.tool.action.EQAction;

import java.util.HashMap;

/**
 * 首页特殊跳转逻辑
 *
 */
public interface FirstpageJumpInterface {

    /**
     * 首页特殊跳转逻辑
     */
    void jump(Context context, EQAction action, String id, HashMap<String, Object> paramMap);

}

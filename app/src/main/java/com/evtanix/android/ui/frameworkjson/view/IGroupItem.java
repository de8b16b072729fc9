/*
 * Contract for items that also render a group header, with an action and title supplied from
 * outside.
 */
package com.evtanix.android.ui.frameworkjson.view;

import android.content.Context;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.ifind.tool.action.EQAction;

/**
 * 简述：分组组件接口
 */

public interface IGroupItem extends IViewItem {

    View getView();

    void setAction(EQAction action);

    /**
     * 初始化
     */
    void init(Context context);

 /**
     * 设置标题栏
     */
    void setTitle(Object title);

    /**
     * 获取组件
     */
    View getGroupView(int groupPosition, boolean isExpanded, View convertView);


    /**
     * 设置额外参数
     *
     */
    void setExtData(LinkedTreeMap<String, Object> data);

}

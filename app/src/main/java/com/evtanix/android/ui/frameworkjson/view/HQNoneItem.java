/*
 * Placeholder group item. It ignores the model, action, title and ext data, and answers getView
 * and getGroupView with a new blank View built from the context that init stored.
 */
package com.evtanix.android.ui.frameworkjson.view;

import android.content.Context;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.param.EQParam;

/**
 * 简述：空组件，只返回空白视图
 */

public class HQNoneItem implements IGroupItem {
    private Context context;

    public HQNoneItem() {
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        // A new View is created on each call, so init must have been called first.
        return new View(context);
    }


    @Override
    public void setAction(EQAction action) {

    }

    @Override
    public void setTitle(Object title) {

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView) {
        return new View(context);
    }

    @Override
    public void setModel(IModel model) {

    }


    @Override
    public void setExtData(LinkedTreeMap<String, Object> data) {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground(boolean isInit) {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onParam(EQParam param) {

    }

    @Override
    public View buildView(View convertView, int groupPosition, int childPosition) {
        // Returns null, unlike getView and getGroupView.
        return null;
    }


}

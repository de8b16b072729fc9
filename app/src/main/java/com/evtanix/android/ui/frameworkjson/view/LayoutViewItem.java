/*
 * Inflates a layout resource whose name comes from hx_layout_id in ext data or from setLayoutId.
 * It falls back to an empty View when the name is empty or unknown. The lifecycle hooks are
 * overridden as no-ops, so this item never registers as a configuration listener.
 */
package com.evtanix.android.ui.frameworkjson.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.ifind.tool.bean.param.EQParam;

/**
 * 简述：视图加载
 */

public class LayoutViewItem extends BaseViewItem {

    private String layoutId;

    public LayoutViewItem() {
    }

    @Override
    public View buildView(View convertView, int groupPosition, int childPosition) {
        // mContext is set by init, which must run before buildView.
        if (TextUtils.isEmpty(layoutId)) return new View(mContext);
        String pack = mContext.getPackageName();
        int id = mContext.getResources().getIdentifier(layoutId, "layout", pack);
        if (id == 0) {
            return new View(mContext);
        }
        // A non-null convertView must be a ViewGroup. The layout is attached to it and convertView
        // is returned; if convertView is null, the inflated root is returned instead.
        return LayoutInflater.from(mContext).inflate(id, (ViewGroup) convertView);
    }


    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground(boolean isinit) {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onParam(EQParam param) {

    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> data) {
        this.extData = data;
        if (this.extData != null) {
            layoutId = (String) this.extData.get("hx_layout_id");
        }
    }

    public void setLayoutId(String layoutStr) {
        layoutId = layoutStr;
    }
}

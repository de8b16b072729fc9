/*
 * Looks up an existing child of a given parent view by the id name stored in ext data under
 * hx_view_id, rather than creating a view.
 */
package com.evtanix.android.ui.frameworkjson.view;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;

/**
 * 类描述:适用于一些需要自动布置复杂viewitem的情况 ，必须存在父容器parentview <br/>
 */
public class LayedViewItem extends BaseViewItem {

    /**
     * view的里面的ID
     */
    private String viewId;

    @Override
    public View buildView(View parentView, int groupPosition, int childPosition) {
        // Returns null without a parent or an id name; the lookup below needs mContext, which init
        // sets.
        if (parentView == null || TextUtils.isEmpty(viewId)) {
            return null;
        }
        int id = mContext.getResources().getIdentifier(viewId, "id", mContext.getPackageName());
        // getIdentifier returns 0 when the package has no id of that name.
        if (id == 0) {
            return null;
        }
        return parentView.findViewById(id);
    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> data) {
        this.extData = data;
        if (this.extData != null) {
            viewId = (String) this.extData.get("hx_view_id");
        }
    }
}

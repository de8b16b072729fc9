package com.evtanix.android.ui.frameworkjson.view;

import android.content.Context;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.page.IComponent;

/**
 * 简述：视图组件接口
 */

public interface IViewItem extends IComponent {

    /**
     * 初始化
     *
     * @param context 上下文参数
     */
    void init(Context context);

    /**
     * 构建view单元
     *
     * @param convertView   复用数据
     * @param groupPosition fgroup位置
     * @param childPosition second位置
     * @return view 控件
     */
    View buildView(View convertView,final int groupPosition,final int childPosition);

    /**
     * 设置数据源
     *
     * @param model 数据源
     */
    void setModel(IModel model);

    /**
     * 设置额外参数
     *
     * @param data 额外参数
     */
    void setExtData(LinkedTreeMap<String, Object> data);

}

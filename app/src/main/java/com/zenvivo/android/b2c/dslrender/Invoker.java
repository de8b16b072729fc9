package com.zenvivo.android.b2c.dslrender;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;

import java.util.Map;

/**
 * 组件Invoker，用于创建和绑定组件
 */
public interface Invoker {


    /**
     * 创建一个view
     *
     * @param context     渲染引擎 DSLContext
     * @param componentId 此次创建的组件id
     * @return 返回的view为一个DSLBase
     */
    @Nullable
    DSLBase createView(DSLContext context, String componentId);


    /**
     * 绑定属性和事件到此Component中
     */
    void bindView(DSLContext context, String id, Map<String, Object> renderEntity);


    /**
     * 更新属性
     */
    void updateView(DSLContext context, String id, Map<String, Object> renderEntity);


    /**
     * 返回此invoker的名字
     */
    String getName();


}

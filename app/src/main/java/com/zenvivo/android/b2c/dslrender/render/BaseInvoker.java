/*
 * Creates a component through the subclass and registers it in the page's view pool under its id.
 * On bind and update it looks the component up there by id to apply styles.
 */
package com.zenvivo.android.b2c.dslrender.render;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.Invoker;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;

import java.util.Map;

/**
 * 组件 Invoker 基类：子类只负责创建组件，创建出的组件按 id 放入页面的 ViewPool
 */
public abstract class BaseInvoker<T extends DSLBase<? extends View>> implements Invoker {

    protected abstract T createInstance(DSLContext context, String viewId);

    @Nullable
    @Override
    public DSLBase createView(DSLContext context, String componentId) {
        // A null instance or a null id skips registration, but the instance is still returned as
        // it is.
        T instance = createInstance(context, componentId);
        if (instance != null && componentId != null) {
            context.getViewPool().putView(componentId, instance);
        }
        return instance;
    }

    /**
     * 节点样式绑定到 id 对应的组件
     */
    @Override
    public void bindView(DSLContext context, String id, Map<String, Object> renderEntity) {
        // Lookup is by id, so a component that createView never registered is silently skipped.
        DSLBase<? extends View> view = context.getViewPool().getView(id);
        if (view != null && renderEntity != null) {
            view.applyStyles(renderEntity);
        }
    }

    /**
     * 样式变化后重新应用到组件
     */
    @Override
    public void updateView(DSLContext context, String id, Map<String, Object> renderEntity) {
        // Update applies styles exactly as bind does.
        bindView(context, id, renderEntity);
    }
}

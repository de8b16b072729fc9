/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.render.component.view;

import android.content.Context;
import android.view.View;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.style.HummerNode;

/** A native component that a script drives: it owns one Android view, made on construction. */
public abstract class HMBase<T extends View> {

    protected HummerContext mContext;
    protected JSValue mJSValue;
    protected String mViewId;
    private final T mView;
    private final HummerNode mNode;

    public HMBase(HummerContext context, JSValue jsValue, String viewId) {
        mContext = context;
        mJSValue = jsValue;
        mView = createViewInstance(context);
        mNode = new HummerNode(mView);
        setViewId(viewId);
        onCreate();
    }

    protected abstract T createViewInstance(Context context);

    public T getView() {
        return mView;
    }

    public HummerNode getNode() {
        return mNode;
    }

    /** The layout node (flex layout is not rebuilt: the component's node, see HummerNode). */
    public HummerNode getYogaNode() {
        return mNode;
    }

    public HummerContext getContext() {
        return mContext;
    }

    public JSValue getJSValue() {
        return mJSValue;
    }

    public String getViewID() {
        return mViewId;
    }

    public void setViewId(String viewId) {
        mViewId = viewId;
    }

    /** Applies one style entry; answers whether this component handled it. */
    public boolean setStyle(String key, Object value) {
        return false;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }
}

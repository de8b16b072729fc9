package com.zenvivo.android.b2c.dslrender.render;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.render.style.HummerLayout;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the container components whose native view is a HummerLayout: keeps the styles last
 * applied and adds, inserts, replaces and removes the views of its children.
 */
public abstract class HummerLayoutExtendView extends DSLBase<HummerLayout> {

    @Nullable
    protected Map<String, Object> styles;

    private final List<DSLBase> children = new ArrayList<>();

    public HummerLayoutExtendView(DSLContext context, String viewId) {
        super(context, viewId);
    }

    @Override
    protected HummerLayout createView(DSLContext context) {
        return new HummerLayout(context.getContext());
    }

    /**
     * A style key the container handles itself; returns true when handled.
     */
    public boolean applyStyleAttribute(@NonNull String key, @NonNull Object attr) {
        return false;
    }

    /**
     * Styles given through the base entry go through applyAttributes, so the container hooks see
     * them.
     */
    @Override
    public void applyStyles(@NonNull Map<String, Object> style) {
        applyAttributes(style);
    }

    /**
     * Stores the styles, lets applyStyleAttribute take the keys it handles and applies the rest
     * through the common styles.
     */
    public void applyAttributes(Map<String, Object> style) {
        this.styles = style;
        if (style == null) {
            return;
        }
        Map<String, Object> rest = new HashMap<>();
        for (Map.Entry<String, Object> entry : style.entrySet()) {
            if (entry.getValue() != null && !applyStyleAttribute(entry.getKey(), entry.getValue())) {
                rest.put(entry.getKey(), entry.getValue());
            }
        }
        super.applyStyles(rest);
    }

    public void attachChild(DSLBase child) {
        if (child == null) {
            return;
        }
        children.add(child);
        getView().addView(child.getView());
    }

    public void insertChildBefore(DSLBase view, DSLBase ref) {
        if (view == null) {
            return;
        }
        int index = ref == null ? -1 : children.indexOf(ref);
        if (index < 0) {
            attachChild(view);
            return;
        }
        children.add(index, view);
        getView().addView(view.getView(), getView().indexOfChild(ref.getView()));
    }

    public void removeChildView(DSLBase view) {
        if (view == null) {
            return;
        }
        children.remove(view);
        getView().removeView(view.getView());
    }

    public void replaceChildView(DSLBase prev, DSLBase next) {
        if (prev == null || next == null) {
            return;
        }
        int index = children.indexOf(prev);
        if (index < 0) {
            return;
        }
        children.set(index, next);
        int viewIndex = getView().indexOfChild(prev.getView());
        getView().removeView(prev.getView());
        getView().addView(next.getView(), viewIndex);
    }

    public void removeAllChildren() {
        children.clear();
        getView().removeAllViews();
    }

    /**
     * The child with the given view id, or null.
     */
    public DSLBase findChild(String id) {
        for (DSLBase child : children) {
            if (id != null && id.equals(child.getViewId())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Shows the container again after it was hidden.
     */
    public void restoreVisibility() {
        setVisible(true);
    }

    /**
     * Passes resume on to the children that follow the page lifecycle.
     */
    public void resumeView() {
        for (DSLBase child : children) {
            if (child instanceof ILifeCycle) {
                ((ILifeCycle) child).onResume();
            }
        }
    }
}

/*
 * Registered as the "flex" component, this container keeps three views of its children in step:
 * the superclass's own child handling, the layout node tree reached through getNode(), and the
 * childNodes list, which is used for visibility propagation. Each child mutation calls the
 * superclass first, then mirrors the change into the node tree and the list. Adding an Image child
 * turns on child clipping for the view, while the "overflow" style sets a separate need-clip flag.
 * After attributes apply, a width of "100%" becomes MATCH_PARENT on the existing layout params.
 */
package com.zenvivo.android.b2c.dslrender.components.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.components.imageview.Image;
import com.zenvivo.android.b2c.dslrender.container.IContainerComponent;
import com.zenvivo.android.b2c.dslrender.render.HummerLayoutExtendView;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle;

import java.util.ArrayList;
import java.util.Map;

@DSLComponent(value = "flex")
public class View extends HummerLayoutExtendView implements IContainerComponent, ILifeCycle {

    private static final String VISIBLE = "visible";
    private static final String HIDDEN = "hidden";

    /**
     * Children in display order: addChild appends, and insertChildBefore places a child before its
     * reference. attachChild alone does not record a child here.
     */
    private final ArrayList<DSLBase<? extends android.view.View>> childNodes = new ArrayList<>();

    public View(DSLContext context, String v) {
        super(context, v);
    }

    @Override
    public boolean applyStyleAttribute(@NonNull String key, @NonNull Object attr) {
        switch (key) {
            case "overflow":
                setOverflow((String) attr);
                return true;
        }
        return false;
    }

    /**
     * Acts only when the styles map holds exactly the string "100%" for width, so a numeric width
     * or any other string is skipped. If the view has no layout params yet, nothing changes.
     */
    private void applyFullWidth() {
        if (styles == null || !"100%".equals(styles.get("width"))) {
            return;
        }
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getView().setLayoutParams(params);
        }
    }

    @Override
    public void attachChild(DSLBase child) {
        super.attachChild(child);
        if (child == null) {
            return;
        }
        // Mirrors the child into the node tree only. addChild is what also records it in
        // childNodes.
        getNode().appendChild(child.getNode());
        if (child instanceof Image) {
            // Clipping is only ever switched on here, so it stays on after the Image child is
            // later removed.
            getView().setClipChildren(true);
        }
    }

    @Override
    public void restoreVisibility() {
        super.restoreVisibility();
        // Resetting overflow to "visible" clears the need-clip flag that "overflow: hidden" may
        // have set.
        setOverflow(VISIBLE);
    }

    @Override
    @Deprecated
    public DSLBase findChild(String id) {
        return super.findChild(id);
    }

    @Override
    public void insertChildBefore(DSLBase view, DSLBase ref) {
        super.insertChildBefore(view, ref);
        if (view == null) {
            return;
        }
        // The child is recorded before ref, or last when ref is null or not recorded.
        int index = childNodes.indexOf(ref);
        if (index >= 0) {
            childNodes.add(index, view);
        } else {
            childNodes.add(view);
        }
        if (ref == null) {
            return;
        }
        // Both arguments must be non-null to update the node tree here. With a null ref the super
        // call appends the child through attachChild.
        getNode().insertBefore(view.getNode(), ref.getNode());
        // This check runs only for a non-null ref. With a null ref, the attachChild path has
        // already set clipping for an Image.
        if (view instanceof Image) {
            getView().setClipChildren(true);
        }
    }

    @Override
    public void removeAllChildren() {
        super.removeAllChildren();
        getNode().removeAll();
        // The node tree and the list are both emptied, so no stale child remains for visibility
        // propagation.
        childNodes.clear();
    }

    @Override
    public void removeChildView(DSLBase view) {
        super.removeChildView(view);
        if (view == null) {
            return;
        }
        getNode().removeChild(view.getNode());
        // List.remove(Object) drops only the first equal entry. A child that was never recorded
        // leaves the list unchanged.
        childNodes.remove(view);
    }

    @Override
    public void replaceChildView(DSLBase prev, DSLBase next) {
        super.replaceChildView(prev, next);
        if (prev == null || next == null) {
            return;
        }
        getNode().replaceChild(prev.getNode(), next.getNode());
        // If prev is not in childNodes, the node tree is still replaced but the list keeps its old
        // contents.
        int index = childNodes.indexOf(prev);
        if (index >= 0) {
            childNodes.set(index, next);
        }
        // An Image as the new child turns clipping on for this view.
        if (next instanceof Image) {
            getView().setClipChildren(true);
        }
    }

    @Deprecated
    public void requestRelayout() {
        getView().requestLayout();
    }

    public void setOverflow(String overflow) {
        // Only the exact string "hidden" enables clipping. Null or any other value disables it.
        boolean isHidden = HIDDEN.equals(overflow);
        getView().setNeedClipChildren(isHidden);
    }

    @Override
    public void childCreated() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void addChild(@NonNull DSLBase<? extends android.view.View> childNodeComponent) {
        // Attaching first and recording second keeps the node tree and childNodes holding the same
        // child.
        attachChild(childNodeComponent);
        childNodes.add(childNodeComponent);
    }

    @Nullable
    @Override
    public ArrayList<DSLBase<? extends android.view.View>> getChildrenDslNodes() {
        return childNodes;
    }

    @Override
    public void onResume() {
        resumeView();
    }

    @Override
    public void setChildrenDslNodeVisible(boolean isVisible) {
        // Nested containers are recursed into, so one call reaches every descendant recorded
        // through the childNodes lists.
        for (DSLBase<? extends android.view.View> node : getChildrenDslNodes()) {
            node.setVisible(isVisible);
            if (node instanceof IContainerComponent) {
                IContainerComponent childContainer = (IContainerComponent) node;
                childContainer.setChildrenDslNodeVisible(isVisible);
            }
        }
    }

    @Override
    public void applyAttributes(Map<String, Object> style) {
        super.applyAttributes(style);
        // Once the superclass has applied the map, a "100%" width is rewritten to MATCH_PARENT.
        applyFullWidth();
    }
}

/*
 * Tool item whose state button only deletes. After a non-null model is bound, the button is made
 * visible and a click hands the model to the listener's itemDeleted. Adding does nothing in this
 * view.
 */
package com.evtanix.android.component.moretools.componentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.moretools.model.SPappModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带删除按钮的工具Item
 */

public class SPItemView1 extends AbsSPItemView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SPItemView1(Context context) {
        super(context);
    }

    public SPItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPItemView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void buildItemWithModel(SPappModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 26825, new Class[]{SPappModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes to the base two-argument version with NORMAL_ADDED, because this class does not
        // override that method.
        super.buildItemWithModel(model);
        // With a null model, no button is shown and no click listener is installed.
        if (model != null) {
            stateIcon.setVisibility(VISIBLE);
            // Each build replaces the previous click listener, so repeated builds never stack
            // handlers.
            stateIcon.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26827, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    doDeleteAction();
                }
            });
        }
    }

    /**
     * Left empty because this item never offers adding.
     */
    @Override
    public void doAddAction() {
    }

    @Override
    public void doDeleteAction() {
        // With no listener set, a click has no effect.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26826, new Class[0], Void.TYPE).isSupported || stateChangedListener == null) {
            return;
        }
        // The boolean result is ignored; this view does not change its own state, so removing it
        // is up to the listener.
        stateChangedListener.itemDeleted(model);
    }
}

/*
 * Tool item whose state button switches between adding and removing the tool. A click on either
 * the background or the state button goes to doEditClick, which picks an action from iconState.
 * The listener's boolean answer decides whether the change is accepted: only a true result moves
 * iconState, deletion to NORMAL_ADD and adding to NORMAL_ADDED, and then redraws the button. For
 * example, EDIT_DELETE, then a click with itemDeleted true, gives NORMAL_ADD and the add image;
 * the next click with itemAdded true gives NORMAL_ADDED, after which clicks do nothing.
 */
package com.evtanix.android.component.moretools.componentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可切换添加/删除状态的工具Item
 */

public class SPItemView2 extends AbsSPItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int addStateImgId;
    private final int deleteStateImgId;
    private final int editDeleteImgId;

    public SPItemView2(Context context) {
        super(context);
        this.addStateImgId = R.drawable.sp_tool_added;
        this.deleteStateImgId = R.drawable.sp_tool_add;
        this.editDeleteImgId = com.evtanix.ifind.android.R.drawable.sp_tool_delete;
    }

    public SPItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addStateImgId = R.drawable.sp_tool_added;
        this.deleteStateImgId = R.drawable.sp_tool_add;
        this.editDeleteImgId = com.evtanix.ifind.android.R.drawable.sp_tool_delete;
    }

    public SPItemView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.addStateImgId = R.drawable.sp_tool_added;
        this.deleteStateImgId = R.drawable.sp_tool_add;
        this.editDeleteImgId = com.evtanix.ifind.android.R.drawable.sp_tool_delete;
    }

    /**
     * Shared by both click listeners, so the background and the button behave the same way.
     */
    private void doEditClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // EDIT_DELETE deletes and NORMAL_ADD adds; NORMAL_ADDED makes a click do
        // nothing.
        if (this.iconState == EDIT_DELETE) {
            doDeleteAction();
        } else if (this.iconState == NORMAL_ADD) {
            doAddAction();
        }
    }

    /**
     * Drawables come through SkinManager so the current skin applies. setIconState does not call
     * this, so after changing the state directly the view needs a rebuild to show the new image.
     */
    private void itemStateImgChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any other value, EDIT_DELETE included, shows the delete image.
        if (this.iconState == NORMAL_ADDED) {
            // The added and add images come from the com.evtanix.form R imported here, and the
            // delete image from the ifind R.
            this.stateIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.sp_tool_added));
        } else if (this.iconState == NORMAL_ADD) {
            this.stateIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.sp_tool_add));
        } else {
            this.stateIcon.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.sp_tool_delete));
        }
    }

    @Override
    public void buildItemWithModel(SPappModel spAppModel, int type) {
        if (PatchProxy.proxy(new Object[]{spAppModel, new Integer(type)}, this, changeQuickRedirect, false, 26828, new Class[]{SPappModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the base binding of icon, title and "new" badge; the base does not use type.
        super.buildItemWithModel(spAppModel, type);
        // A null model returns before any listener is set, so listeners from an earlier build stay
        // in place.
        if (spAppModel == null) {
            return;
        }
        this.imgBg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26833, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SPItemView2.this.doEditClick();
            }
        });
        this.stateIcon.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26834, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SPItemView2.this.doEditClick();
            }
        });
        // The image follows whatever iconState holds at build time, so set the state before
        // building.
        itemStateImgChange();
        // Only type 1 updates the dot; any other type leaves its visibility as it was.
        if (type == 1 && this.readStateIcon != null) {
            // For example, type 1, isEdit false and a name that FirstpageUnReadManager reports as
            // unread shows the dot; edit mode always hides it.
            if (!spAppModel.isEdit() && FirstpageUnReadManager.getInstance().isUnRead(spAppModel.getName())) {
                this.readStateIcon.setVisibility(VISIBLE);
            } else {
                this.readStateIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    public void doAddAction() {
        // A missing listener or a false reply from itemAdded keeps the current state and image, so
        // the user can try again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26831, new Class[0], Void.TYPE).isSupported || this.stateChangedListener == null || !this.stateChangedListener.itemAdded(this.model)) {
            return;
        }
        this.iconState = NORMAL_ADDED;
        itemStateImgChange();
    }

    @Override
    public void doDeleteAction() {
        // After a confirmed delete the state becomes NORMAL_ADD, so the next click offers to add
        // the tool back.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26832, new Class[0], Void.TYPE).isSupported || this.stateChangedListener == null || !this.stateChangedListener.itemDeleted(this.model)) {
            return;
        }
        this.iconState = NORMAL_ADD;
        itemStateImgChange();
    }
}

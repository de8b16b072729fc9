/*
 * Abstract RelativeLayout for one tool item in a grid: it shows an icon, a title, a "new" badge, a
 * state button, a read-state dot and a background image. onFinishInflate binds these child views
 * by layout id, so it must run before buildItemWithModel, which keeps the model, loads the icon
 * through FirstpageFeedNodeManager, sets the title and decides the "new" badge. Subclasses attach
 * click behaviour to the state button and implement doAddAction and doDeleteAction, which report
 * to the ISpItemStateChangedListener held here. iconState and isUnRead are plain fields that
 * callers set and read.
 */
package com.evtanix.android.component.moretools.componentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager;
import com.evtanix.android.component.moretools.ISpItem;
import com.evtanix.android.component.moretools.ISpItemStateChangedListener;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 工具Item基类
 */

public abstract class AbsSPItemView extends RelativeLayout implements ISpItem {
    /**
     * Values stored in iconState; SPItemView2 maps each one to an image and a click action.
     */
    public static final int NORMAL_ADDED = 2;
    public static final int NORMAL_ADD = 1;
    public static final int EDIT_DELETE = 0;
    /**
     * Robust hot-patch hook read by every PatchProxy.proxy call in this class; when a patch
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected SPappModel model;//一组Item里面的model
    protected ImageView icon;
    protected TextView title;

    protected ImageView newIcon;//第一次进入的“new”标志
    protected ImageView stateIcon;//添加或者删除按钮
    protected ImageView readStateIcon;
    protected ImageView imgBg;
    /**
     * Only stored and returned through setUnRead and isUnRead; nothing in this class changes a
     * view from it.
     */
    protected boolean isUnRead = false;

    protected ISpItemStateChangedListener stateChangedListener;

    /**
     * Starts at 0, which equals EDIT_DELETE, until setIconState or a subclass changes it.
     */
    protected int iconState;

    public AbsSPItemView(Context context) {
        super(context);
    }

    public AbsSPItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsSPItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes NORMAL_ADDED (2) as the type; the base two-argument version ignores type, but
     * SPItemView2 only updates the read-state dot when type is 1, so this entry point never
     * touches that dot.
     */
    @Override
    public void buildItemWithModel(SPappModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 26822, new Class[]{SPappModel.class}, Void.TYPE).isSupported) {
            return;
        }
        buildItemWithModel(model, NORMAL_ADDED);
    }

    @Override
    public void buildItemWithModel(SPappModel spAppModel, int type) {
        if (PatchProxy.proxy(new Object[]{spAppModel, new Integer(type)}, this, changeQuickRedirect, false, 26823, new Class[]{SPappModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null model is ignored, leaving the previous model and view contents as they were.
        if (spAppModel != null) {
            this.model = spAppModel;
            FirstpageFeedNodeManager.getInstance().loadAppIcon(spAppModel, icon);
            title.setText(spAppModel.getTitle());
            // The badge shows only outside edit mode when the model says to show "new": isEdit
            // false and isShowNew true gives VISIBLE, and any other combination gives GONE.
            newIcon.setVisibility((spAppModel.isEdit() || !spAppModel.isShowNew(getContext())) ? GONE : VISIBLE);

        }
    }

    public int getIconState() {
        return iconState;
    }

    public boolean isUnRead() {
        return isUnRead;
    }

    /**
     * stateIcon, imgBg, icon, title and newIcon are used elsewhere without a null check, so the
     * inflated layout must contain those ids; readStateIcon and newIcon are checked only in
     * setEditState.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.gridview_image);
        title = (TextView) findViewById(R.id.gridview_text);
        newIcon = (ImageView) findViewById(R.id.gridview_newIcon);
        stateIcon = (ImageView) findViewById(R.id.gridview_state_icon);
        readStateIcon = (ImageView) findViewById(R.id.gridview_read_state_icon);
        imgBg = (ImageView) findViewById(R.id.gridview_bg);
    }

    /**
     * Leaving edit mode hides the state button and makes the background INVISIBLE, so it still
     * takes up space. Entering edit mode does not show the state button and does not bring back
     * the badges later; a rebuild decides those again.
     */
    public void setEditState(boolean isShowEdit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26824, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShowEdit) {
            stateIcon.setVisibility(GONE);
            imgBg.setVisibility(INVISIBLE);
        } else {
            imgBg.setVisibility(VISIBLE);
            if (readStateIcon != null) {
                readStateIcon.setVisibility(GONE);
            }
            if (newIcon != null) {
                newIcon.setVisibility(GONE);
            }
        }
    }

    public void setIconState(int iconState) {
        this.iconState = iconState;
    }

    @Override
    public void setStateChangedListener(ISpItemStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    public void setUnRead(boolean isUnRead) {
        this.isUnRead = isUnRead;
    }
}

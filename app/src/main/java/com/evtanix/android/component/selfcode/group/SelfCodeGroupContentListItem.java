/*
 * Displays one group entry as a RelativeLayout row. setEqModel copies the item's name and code
 * into two child TextViews found by id and copies the item's checked flag. The row also holds its
 * list index and a CheckListener supplied by the caller. It loads a check drawable through
 * SkinManager when inflation finishes. getClassType, getReqStr and getClickView return fixed
 * values: 0, null and null.
 */
package com.evtanix.android.component.selfcode.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelfCodeGroupContentListItem extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to the class name; setDescription can replace it.
     */
    protected String description = "SelfCodeGroupContentListItem";
    private SelfCodeGroupItemBean eqModel;
    private CheckListener checkListener;
    /**
     * Holds the checked flag of the last non-null model passed to setEqModel, and false before
     * that.
     */
    private boolean checked = false;
    /**
     * Row position; it changes only through setIndex.
     */
    private int index;
    private Drawable checkDrawable;

    public interface CheckListener {
        public void onCheckChanged(int position, boolean check);
    }

    public SelfCodeGroupContentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SelfCodeGroupContentListItem(Context context) {
        super(context);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SelfCodeGroupItemBean getEqModel() {
        return eqModel;
    }

    public void setEqModel(SelfCodeGroupItemBean eqModel) {
        if (PatchProxy.proxy(new Object[]{eqModel}, this, changeQuickRedirect, false, 31213, new Class[]{SelfCodeGroupItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model leaves the text views and the checked flag unchanged. Both ids must exist
        // among the inflated children. findViewById returns null otherwise, and setText would then
        // throw.
        if (eqModel != null){
            TextView tvName = (TextView) findViewById(com.evtanix.form.R.id.view_touchinterceptor_stockname);
            tvName.setText(eqModel.getItemName());
            TextView tvCode = (TextView)findViewById(com.evtanix.form.R.id.view_touchinterceptor_stockcode);
            tvCode.setText(eqModel.getThsCode());
            checked = eqModel.isChecked();
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getClassType() {
        return 0;
    }

    public String getReqStr() {
        return null;
    }

    public View getClickView() {
        return null;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The drawable is fetched from the SkinManager singleton rather than from resources
        // directly, and before the superclass callback runs.
        checkDrawable = SkinManager.getInstance().getDrawable(R.drawable.selfcode_table_editpage_btn_check);
        super.onFinishInflate();
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }
}

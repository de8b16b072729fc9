/*
 * Checkbox used in report forms. setDate sets the checked state only when given a Boolean; any
 * other value, including null, is ignored and the current state stays.
 */
package com.evtanix.form.reporttablenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.evtanix.form.reporttablenew.model.FormCheckBox;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CCheckBox extends CheckBox implements IBaseReportSelectView<FormCheckBox> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CCheckBox(Context context) {
        super(context);
    }

    public CCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public CCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setDate(Object date) {
        // When PatchProxy reports the call as supported, the replacement handles it and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 51967, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (date instanceof Boolean) {
            this.setChecked((Boolean) date);
        }
    }
}

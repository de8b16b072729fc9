/*
 * Editable text field used in report forms. setDate copies a String value into the field; any
 * other value, including null, leaves the current text as it is.
 */
package com.evtanix.form.reporttablenew.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.form.reporttablenew.model.FormEdit;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CEdit extends CustomEditText implements IBaseReportSelectView<FormEdit> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CEdit(Context context) {
        // Passes no attributes to the two-argument CustomEditText constructor.
        super(context, null);
    }

    public CEdit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setDate(Object date) {
        // A supported PatchProxy result replaces the whole body below.
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 51968, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (date instanceof String) {
            this.setText((String) date);
        }
    }
}

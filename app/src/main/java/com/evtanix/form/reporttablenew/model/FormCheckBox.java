/*
 * Check-box filter that keeps a checked state and a click-function string, and returns an empty
 * string from getValue4 whatever its state.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;

public class FormCheckBox extends FormFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String clickFunc;
    private Boolean checked;

    {
        // Starts unchecked rather than null.
        checked = false;
    }

    public Boolean getChecked() {
        return this.checked;
    }

    public String getClickFunc() {
        return this.clickFunc;
    }

    @Override
    public String getValue4() {
        return "";
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setClickFunc(String clickFunc) {
        this.clickFunc = clickFunc;
    }
}

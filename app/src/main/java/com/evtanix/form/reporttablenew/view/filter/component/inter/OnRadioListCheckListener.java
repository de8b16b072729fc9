/*
 * Callback reporting a view's checked state change together with an id.
 */
package com.evtanix.form.reporttablenew.view.filter.component.inter;

import android.view.View;

public interface OnRadioListCheckListener {

    void onRadioListCheck(View view, int id, boolean isChecked);
}

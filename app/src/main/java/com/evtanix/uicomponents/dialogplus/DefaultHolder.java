package com.evtanix.uicomponents.dialogplus;

import android.view.View;

/**
 * Exposes the library holder under this package without adding any behavior.
 */
public class DefaultHolder extends com.evtanix.ifind.dialog.dialogplus.DefaultHolder {


    /**
     * Create a Holder from a Layout resource id.
     *
     * @param layoutResourceId Layout resource id.
     */
    public DefaultHolder(int layoutResourceId) {
        super(layoutResourceId);
    }

    /**
     * Create a Holder from a pre-existing View.
     *
     * @param view A View instance.
     */
    public DefaultHolder(View view) {
        super(view);
    }
}

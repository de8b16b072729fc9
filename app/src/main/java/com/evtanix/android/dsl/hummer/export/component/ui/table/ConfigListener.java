/*
 * Single-method callback that hands a changed Configuration to its implementer.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import android.content.res.Configuration;

public interface ConfigListener {
    void onConfigurationChanged(Configuration config);
}

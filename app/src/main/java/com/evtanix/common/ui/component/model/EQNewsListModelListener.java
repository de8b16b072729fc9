/*
 * Single-method callback that hands an EQNewsHolder to its implementer.
 */
package com.evtanix.common.ui.component.model;

import com.evtanix.app.event.struct.EQNewsHolder;

public interface EQNewsListModelListener {
    void onNewsLoaded(EQNewsHolder newsHolder);
}

/*
 * Contract for a view-bound data source whose loadData reports results for a mode through
 * ObtainDataFinishListener; the two constant pairs share the values 0 and 1.
 */
package com.evtanix.android.component.searchdata.callback;

import android.view.View;

public interface DataHandlerListener<T, Y> {
    int MODE_DEFAULT = 0;
    int MODE_ALTERNATE = 1;
    int MODE_PRIMARY = 0;
    int MODE_SECONDARY = 1;

    void bindView(View convertView);

    void destroy();

    void loadData(int mode, Y input, ObtainDataFinishListener<T> listener);

    void refresh();
}

/*
 * Binds one holdings item onto a row view, reusing convertView when one is given, and returns the
 * view to show.
 */
package com.evtanix.ifind.weituo.flashorder.chicang;

import android.content.Context;
import android.view.View;

public interface ChicangViewBind {
    View bindView(Context context, FlashOrderChicangDataItem data, View convertView);
}

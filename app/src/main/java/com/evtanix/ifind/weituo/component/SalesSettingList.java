/*
 * A HexinAbsListView subclass that only forwards the three standard view constructors and adds no
 * behaviour.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.listview.HexinAbsListView;

public class SalesSettingList extends HexinAbsListView {
    public SalesSettingList(Context context) {
        super(context);
    }

    public SalesSettingList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesSettingList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

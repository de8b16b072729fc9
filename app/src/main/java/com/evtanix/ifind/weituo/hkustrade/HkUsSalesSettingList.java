/*
 * A list view that adds no behavior of its own; its three constructors only pass their arguments
 * on to HexinAbsListView. HkUsSalesSetting looks it up by the sales_list id and casts it to this
 * type.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.listview.HexinAbsListView;

public class HkUsSalesSettingList extends HexinAbsListView {
    public HkUsSalesSettingList(Context context) {
        super(context);
    }

    public HkUsSalesSettingList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsSalesSettingList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

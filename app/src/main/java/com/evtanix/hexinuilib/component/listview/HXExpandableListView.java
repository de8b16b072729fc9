/*
 * An expandable list view that turns off its vertical scrollbar in every constructor, so instances
 * from XML and from code look alike.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 默认自定义的隐藏滚动条
 */
public class HXExpandableListView extends ExpandableListView{
    public HXExpandableListView(Context context) {
        super(context);
        // This runs after super, so it overrides any scrollbar setting read from layout
        // attributes.
        setVerticalScrollBarEnabled(false);
    }

    public HXExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
    }

    public HXExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
    }
}

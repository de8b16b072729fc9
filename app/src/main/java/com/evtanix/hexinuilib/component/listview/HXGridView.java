/*
 * A grid view that turns off both scrollbars in each constructor, for XML and code creation alike.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 默认自定义的隐藏滚动条
 */
public class HXGridView extends GridView{
    public HXGridView(Context context) {
        super(context);
        // Set after super, so this wins over any scrollbars attribute given in the layout XML.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public HXGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public HXGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
}

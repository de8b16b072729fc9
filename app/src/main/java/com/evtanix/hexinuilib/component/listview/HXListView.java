/*
 * A base list view that hides both scrollbars in every constructor and guards child drawing. An
 * IndexOutOfBoundsException thrown while drawing children is logged instead of propagating out of
 * the draw pass. AbstractListView and HXNoScrollListView extend it.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 注释说明:默认自定义的隐藏滚动条
 */
public class HXListView extends ListView{
    public static ChangeQuickRedirect changeQuickRedirect;
    public HXListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public HXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public HXListView(Context context) {
        // The attributes are passed as null, so the list gets default styling with no XML values.
        super(context, null);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 54751, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            try {
                // If the exception is thrown, the children not yet drawn are skipped for this
                // frame and only the stack trace is logged.
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                Log.printStackTrace(e);
            }
        }
    }
}

/*
 * A LinearLayout that reads a frame id and a page id from the StockSearch styleable attributes
 * when it is constructed. Once inflation finishes, it hands them to its StockSearch child with id
 * stocksearch. Both ids stay -1 when an attribute is absent or no attributes are given.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.search.StockSearch;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StockSearchLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int frameId = -1;
    private int pageId = -1;

    /**
     * This XML constructor is the only one, so the ids are always read before onFinishInflate
     * needs them.
     */
    public StockSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18980,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StockSearch);
        // Indexes 0 and 1 are positions in the StockSearch styleable array; recycle must come
        // after both reads.
        frameId = array.getInt(0, -1);
        pageId = array.getInt(1, -1);
        array.recycle();
    }

    private StockSearch searchView = null;

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If there is no such child, the ids are not passed on and nothing else happens.
        searchView = findViewById(R.id.stocksearch);
        if (searchView != null) {
            searchView.setFrameIdAndPageId(frameId, pageId);
        }
        super.onFinishInflate();
    }
}

/*
 * Tells a GridLayoutManager how many spans each position of a sectioned adapter takes. Headers and
 * footers fill the whole row and cells take one span, so with 3 spans the cells sit three per row
 * under a full-width header.
 */
package com.evtanix.hexinuilib.component.dropdown;

import androidx.recyclerview.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Use with a regular {@link SectionedRecyclerViewAdapter}. This class will
 * decide how many spans gridlayoutmanager uses for each section header /
 * section cell / section footer.
 */

public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter = null;
    /**
     * The layout manager should be the one using this lookup, so that the full-row width matches
     * its span count.
     */
    protected GridLayoutManager layoutManager = null;

    public SectionedSpanSizeLookup(
            SectionedRecyclerViewAdapter<?, ?, ?> adapter,
            GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 53915, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // isHeader and isFooter build the adapter's index if it has never been built, so this
        // works even before the adapter is attached.
        if (adapter.isHeader(position) || adapter.isFooter(position)) {
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }

}

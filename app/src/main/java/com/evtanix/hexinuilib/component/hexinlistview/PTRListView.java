/*
 * A pull-to-refresh list whose inner list is a ScrollOverListView rather than a plain ListView;
 * the three constructors only forward their arguments to the base class.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.hexinuilib.component.listview.ScrollOverListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PTRListView extends PullToRefreshListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PTRListView(Context context) {
        super(context);
    }

    public PTRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTRListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    @Override
    public ListView createListView(final Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context, attrs},
                this,
                changeQuickRedirect,
                false,
                54132,
                new Class[]{Context.class, AttributeSet.class},
                ListView.class);
        if (result.isSupported) {
            return (ListView) result.result;
        }
        // Only the context is passed on, so XML attributes in attrs do not reach the inner list.
        // The base class wraps whatever ListView this method returns as its refreshable view.
        return new ScrollOverListView(context);
    }
}

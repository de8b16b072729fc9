/*
 * A scroll container that rebuilds its content on each refresh. setDataListener stores the
 * listener and a DataAdapter, and that adapter is only null-checked here, acting as the signal
 * that a listener was set. onRefresh discards all current children and adds one new
 * LinearLayoutVerticalList bound to the same listener. So each refresh produces a new child list,
 * not an update of the existing one.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.DataAdapter;
import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *
 * ScrollView内嵌套LinearLayoutVerticalList
 */

public class ScrollViewList extends HXScrollView implements IHexinView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ScrollViewList(Context context) {
        super(context);
    }

    public ScrollViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private IHexinViewDataListener dataListener;

    private DataAdapter adapter;

    @Override
    public void setDataListener(IHexinViewDataListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 54366, new Class[]{IHexinViewDataListener.class}, Void.TYPE).isSupported) {
            this.dataListener = listener;
            // The adapter is not handed to the child list. Its only role here is to make onRefresh
            // proceed.
            this.adapter = new DataAdapter(dataListener);
        }
    }

    @Override
    public void onRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54367, new Class[0], Void.TYPE).isSupported) {
            if(this.adapter != null) {
                // Clears the previous list so children do not pile up across refreshes.
                removeAllViews();
                LinearLayoutVerticalList listView = new LinearLayoutVerticalList(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                listView.setLayoutParams(layoutParams);
                listView.setDataListener(dataListener);
                // The child is filled from the listener before it is added to this container.
                listView.onRefresh();
                addView(listView);
            }
        }
    }


}

/*
 * List view that keeps a set of over-scroll listeners for callers to add and remove. It can also
 * resize itself to the combined height of all rows its adapter produces, adding the dividers
 * between them.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.hexinuilib.component.listview.ScrollOverListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/** .
 * 可按子项计算高度的列表
 */
public class MyListView extends HXListView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts non-null, yet the add method still recreates it if it is null and the remove method
     * skips a null list.
     */
    private List<ScrollOverListView.OnListViewOverScrollListener> scrollListeners = new ArrayList<>();

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加滑动监听.
     */
    public void addOnOverScrollListener(ScrollOverListView.OnListViewOverScrollListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 67292, new Class[]{ScrollOverListView.OnListViewOverScrollListener.class}, Void.TYPE).isSupported) return;

        // Null listeners are ignored. Adding the same listener twice stores it twice, and each
        // remove drops one copy.
        if (listener == null) return;
        if (this.scrollListeners == null) {
            this.scrollListeners = new ArrayList<>();
        }

        this.scrollListeners.add(listener);
    }


    /**
     * 移除滑动监听.
     */
    public void removeOnOverScrollListener(ScrollOverListView.OnListViewOverScrollListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 67293, new Class[]{ScrollOverListView.OnListViewOverScrollListener.class}, Void.TYPE).isSupported) return;

        if (listener == null) return;
        if (this.scrollListeners != null) {
            this.scrollListeners.remove(listener);
        }
    }

    /** .
     * 设置mylistView高度
     */
    public void setListViewHeightBasedOnChildrenMax() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67294, new Class[]{}, Void.TYPE).isSupported) return;

        // With no adapter the height is left unchanged.
        ListAdapter adapter = this.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); ++i) {
            // Each row comes from a fresh getView call with no recycled view and is measured with
            // 0 specs, which means unspecified with size 0, so it reports its natural height.
            View child = adapter.getView(i, null, this);
            child.measure(0, 0);
            totalHeight += child.getMeasuredHeight();
        }

        // The view must already have layout params, which it gets once added to a parent, before
        // this is called.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // With n rows there are n-1 dividers; for example, 3 rows of 50 with a divider of 1 give
        // 152. With zero rows there are no dividers and the result is 0.
        layoutParams.height = totalHeight + this.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        this.setLayoutParams(layoutParams);
    }
}

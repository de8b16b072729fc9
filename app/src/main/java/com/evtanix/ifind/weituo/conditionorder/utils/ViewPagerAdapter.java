/*
 * Serves a set of prebuilt page views to a ViewPager, kept in a SparseArray keyed by page ids the
 * caller picks. addPage and clearPages change the array and notify the pager. The pager then calls
 * getCount, instantiateItem and getItemPosition, which read the array by position. SparseArray
 * keeps its keys in ascending order, so a page's position follows its id, not the order it was
 * added in. Each method with a body other than the constructor, isEmpty, isViewFromObject and
 * getItemPosition first calls PatchProxy, and returns PatchProxy's result instead of running its
 * own body when that call reports isSupported.
 */
package com.evtanix.ifind.weituo.conditionorder.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null if the constructor was given null. getCount, clearPages and getItemPosition
     * treat null as no pages, and addPage creates the array on first use.
     */
    private SparseArray<View> pageViews;

    public ViewPagerAdapter(SparseArray<View> conditionOrderPagerList) {
        pageViews = conditionOrderPagerList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91533, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (isEmpty()) {
            return 0;
        } else {
            return this.pageViews.size();
        }
    }

    private boolean isEmpty() {
        return this.pageViews == null;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void addPage(int pageId, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageId), view}, this, changeQuickRedirect, false, 91536, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pageViews == null) {
            this.pageViews = new SparseArray<>();
        }
        // An id that already exists has its view replaced. Example: addPage(5, a) then addPage(2,
        // b) puts b at position 0 and a at position 1, because keys sort ascending.
        this.pageViews.put(pageId, view);
        notifyDataSetChanged();
    }

    public void clearPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isEmpty()) {
            this.pageViews.clear();
        }
        notifyDataSetChanged();
    }

    public View findPage(int pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(pageId)}, this, changeQuickRedirect, false, 91531, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.pageViews.get(pageId);
    }

    public View getPageView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 91529, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // index is a position in key order, from 0 to getCount() - 1, the same position the pager
        // uses.
        return this.pageViews.valueAt(index);
    }

    public int getPageId(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 91530, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.pageViews.keyAt(index);
    }

    @Override
    public int getItemPosition(Object object) {
        // Views are matched by reference. A view that is no longer in the array yields
        // POSITION_NONE, so after clearPages or a replaced page the pager drops the old view. A
        // view still present reports its current index, which moves up by one after addPage
        // inserts a smaller id.
        int index = isEmpty() ? -1 : this.pageViews.indexOfValue((View) object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 91534, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(this.pageViews.valueAt(position));
        return this.pageViews.valueAt(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 91535, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // object is the view that was added in instantiateItem.
        container.removeView((View) object);
    }
}

/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the view for a
 * position at index 0 of the container and returns that view as the page key. isViewFromObject
 * compares by identity, and destroyItem removes the same view. The container is cast to ViewPager,
 * so the adapter works only with that container.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 报表pageviewer适配器
 */
public class ReportPagerAdapter extends PagerAdapter {

    // PatchProxy >>>
    public static ChangeQuickRedirect changeQuickRedirect;
    // <<< PatchProxy

    private List<View> pageViews;

    public ReportPagerAdapter(List<View> views) {
        this.pageViews = views;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51667, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The count is the list size; the list is held by reference, so changes to it change the
        // count.
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Removes the view found by position rather than the passed object; both refer to the same
     * view while the list is unchanged.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 51668, new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 51669, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        ((ViewPager) container).addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }

}

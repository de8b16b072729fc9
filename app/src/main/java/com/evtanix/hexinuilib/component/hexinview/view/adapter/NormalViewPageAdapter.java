/*
 * Supplies a ViewPager with one page per source item. Each page view is created on its first
 * instantiateItem and cached in an array sized from the source's count at construction.
 * destroyItem only detaches the view, so a returning page reuses the same instance. The page key
 * is the view itself, compared by identity.
 */
package com.evtanix.hexinuilib.component.hexinview.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;

public class NormalViewPageAdapter extends PagerAdapter {

    /**
     * Stays null when the source is null or empty, so getCount returns 0; it is never resized
     * afterwards.
     */
    private View[] views;
    private IHexinViewDataListener dataListener;
    public NormalViewPageAdapter(IHexinViewDataListener dataListener){
        this.dataListener = dataListener;
        if (dataListener != null){
            int count = dataListener.getCount();
            if (count > 0){
                views = new View[count];
            }
        }
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (views != null && position >=0 && position < views.length){
            container.removeView(views[position]);
        }
    }

    @Override
    public int getCount() {
        if (views != null){
            return views.length;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (views != null && position >= 0 && position < views.length){
            if (views[position] == null){
                // The source builds the view with no convertView and no parent; the view is then
                // cached for later calls.
                views[position] = dataListener.getView(position, null, null);
            }
            view = views[position];
            container.addView(view, 0);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Pager adapter that shows a list of Component objects as pages, casting each to View.
 * instantiateItem adds the view at a position to the container and returns that same view as the
 * page key. That is why isViewFromObject can compare by identity. destroyItem removes the view
 * again.
 */
package com.evtanix.hexinuilib.component.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.ifind.tool.frame.Component;

import java.util.List;

public class SimpleViewPagerAdapter extends PagerAdapter {
    /**
     * Held by reference from the constructor, so later changes to the caller's list change the
     * page count.
     */
    private List<Component> components;

    public SimpleViewPagerAdapter(List<Component> viewList) {
        components = viewList;
    }

    @Override
    public int getCount() {
        return components.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks the view up by position instead of using object; both are the same instance while
        // the list is unchanged.
        container.removeView((View) components.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // each component is expected to be a view
        View view = (View) components.get(position);
        container.addView(view);
        return view;
    }
}

/*
 * Supplies ViewPager pages either from a caller-given array of ready views or from layout resource
 * ids that are inflated on demand and kept in a cache keyed by position. setViews or setLayoutIds
 * must be called before the pager asks for pages. When both are set, the views array decides the
 * page count, and a page falls back to its layout id only where the views array has no entry.
 * instantiateItem adds the chosen view to the container and returns the view itself as the page
 * key, which isViewFromObject compares by identity. destroyItem removes that view again, while an
 * inflated view stays cached for reuse.
 */
package com.zenvivo.android.b2c.libandroid.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 适配Tab相关的页面适配器
 */
public class TabPageAdapter extends PagerAdapter {

    //上下文，用来创建view
    private final Context context;
    // 使用layoutid，创建的view 会保存至view cache中
    private final SparseArray<View> viewCache = new SparseArray<>();
    //已经创建的view
    private View[] views;
    //传入的layoutid
    private int[] layoutIds;

    public TabPageAdapter(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }

        this.context = context;
    }

    /**
     * 获取缓存中的某个view
     *
     * @param pos 位置
     * @return 对应位置的view
     */
    public View getView(int pos) {
        // Only inflated pages are cached, so this returns null for pages that came from the views
        // array or have not been shown yet.
        return viewCache.get(pos);
    }

    /**
     * 一次性设置tab关联的所有viewid
     *
     * @param layoutIds
     */
    public void setLayoutIds(int[] layoutIds) {
        if (layoutIds == null) {
            throw new IllegalArgumentException("layoutIds can not be null");
        }
        this.layoutIds = layoutIds;
    }

    /**
     * 一次性设置tab关联的所有view
     *
     * @param views
     */
    public void setViews(View[] views) {
        if (views == null) {
            throw new IllegalArgumentException("views can not be null");
        }

        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Follows the same lookup order as instantiateItem, so the view removed is the one that
        // was added for this position.
        if (views != null && views.length > position && views[position] != null) {
            container.removeView(views[position]);
        } else if (viewCache.get(position) != null) {
            container.removeView(viewCache.get(position));
        }
    }

    @Override
    public int getCount() {
        if (views == null && layoutIds == null) {
            return 0;
        }

        return views != null ? views.length : layoutIds.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;
        if (views != null && views.length > position && views[position] != null) {
            view = views[position];
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            view = viewCache.get(position);
            if (view == null && (layoutIds != null && layoutIds.length > position)) {
                // The view is inflated without a parent because the container adds it below.
                // Caching it means a page that scrolls back into range reuses the same view and
                // keeps its state.
                view = LayoutInflater.from(context).inflate(layoutIds[position], null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewCache.put(position, view);
            }
        }

        if (view == null) {
            throw new IllegalArgumentException("传入的view 或者 layoutid 不正确");
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

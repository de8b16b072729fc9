/*
 * Lays out shortcut items in pages of eight inside a ViewPager, with a row of dots that marks the
 * current page. setData splits the list into FirstpageModuleMenuPage views kept in pages, and the
 * inner adapter serves them to the pager by position. onPageSelected moves the enabled dot through
 * setCurrentDot. onFinishInflate must run before setData, because it creates the inflater, pager,
 * adapter and dot container that setData uses.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页快捷入口组件
 */
public class FirstpageModuleMenu extends LinearLayout implements ModuleContentView, ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater layoutInflater = null;
    private FirstpageModuleMenuViewPagerAdapter adapter;
    private ViewPager viewPager;

    private ViewGroup pointsContainer;

    /**
     * Items per page; a list of 19 makes pages of 8, 8 and 3.
     */
    private final int pageSize = 8;
    private List<FirstpageModuleMenuPage> pages = new ArrayList<>();
    /**
     * Index of the dot that is currently enabled; it is reset to 0 with each new data set, to
     * match addDots enabling the first dot.
     */
    private int currentPosition = 0;

    /**
     * Serves the prebuilt page views. Each page view is also its own key object, so
     * isViewFromObject is a plain identity check.
     */
    public class FirstpageModuleMenuViewPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private FirstpageModuleMenuViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22461, new Class[0], Integer.TYPE);
            return patch.isSupported ? (Integer) patch.result : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 22462, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (patch.isSupported) {
                return patch.result;
            }
            container.addView((View) pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 22463, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the view found in pages at this position rather than the passed object, so
            // pages must still hold the old views when the pager tears them down.
            container.removeView((View) pages.get(position));
        }

    }

    public FirstpageModuleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加小圆点
     */
    private void addDots(int pointsNum) {
        // No dots are drawn for a single page; otherwise there is one dot per page, and only the
        // first one is enabled.
        if (PatchProxy.proxy(new Object[]{new Integer(pointsNum)}, this, changeQuickRedirect, false, 22459, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || pointsNum <= 1) {
            return;
        }

        for (int i = 0; i < pointsNum; i++) {
            ImageView pointView = (ImageView) layoutInflater.inflate(R.layout.firstpage_menu_point, pointsContainer, false);
            if (i == 0) {
                pointView.setEnabled(true);
            } else {
                pointView.setEnabled(false);
            }
            pointsContainer.addView(pointView);
        }
    }

    /**
     * 设置当前点
     */
    private void setCurrentDot(int positon) {
        // Does nothing when there are no dots, when the position is outside the page range, or
        // when it is already current. Otherwise it enables the new dot and disables the old one;
        // for example, moving from 0 to 2 enables dot 2 and disables dot 0.
        if (PatchProxy.proxy(new Object[]{new Integer(positon)}, this, changeQuickRedirect, false, 22460, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || pointsContainer.getChildCount() <= 0 || positon < 0 || positon >= pages.size() || currentPosition == positon) {
            return;
        } else {
            pointsContainer.getChildAt(positon).setEnabled(true);
            pointsContainer.getChildAt(currentPosition).setEnabled(false);
            currentPosition = positon;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        layoutInflater = LayoutInflater.from(getContext());
        viewPager = (ViewPager) findViewById(R.id.vPager);
        viewPager.setFocusable(false);
        adapter = new FirstpageModuleMenuViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        pointsContainer = (ViewGroup) findViewById(R.id.pointsContainer);
    }

    @Override
    public void setData(List<FirstpageItemParam> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 22457, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        //空数据时不显示
        if (param != null && param.size() != 0) {
            // The page count rounds up, so 19 items give ceil(19 / 8.0) = 3 pages. A null or empty
            // list skips all of this and leaves the previous pages and dots in place.
            int pageNum = (int) Math.ceil(param.size() / (double) pageSize);
            // The adapter is detached before pages is cleared because ViewPager destroys the old
            // adapter's items while detaching, and destroyItem looks those items up in pages by
            // position.
            viewPager.setAdapter(null);
            pages.clear();
            pointsContainer.removeAllViews();
            currentPosition = 0;
            for (int i = 0; i < pageNum; i++) {
                FirstpageModuleMenuPage page = (FirstpageModuleMenuPage) layoutInflater.inflate(R.layout.firstpage_menu_page, null);
                // For the third page of 19 items, start is 16 and end is capped from 24 down to
                // 19, so subList takes the last three items.
                int start = i * pageSize;
                int end = (i + 1) * pageSize;
                if (end > param.size()) {
                    end = param.size();
                }
                page.setData(param.subList(start, end));
                // Earlier pages and dots were cleared above, so calling setData again replaces
                // them.
                pages.add(page);
            }

            // Reattaching the adapter after all pages exist makes the pager rebuild its views from
            // the new list.
            viewPager.setAdapter(adapter);
            addDots(pageNum);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        if (PatchProxy.proxy(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 22458, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setCurrentDot(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}

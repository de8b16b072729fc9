/*
 * Shows one lazily built report list per tab. initViewPager supplies the title list, which keys
 * and loads each page, and the name list, which sets each tab's behavior. The inner adapter
 * inflates a page the first time its position is instantiated and caches it in pageViews by title.
 * A swipe, or a tab change that moves the item, updates currentIndex through the listener
 * installed in onFinishInflate and calls onForeground on that page's cached view. onFinishInflate
 * must run before the adapter is used, since it creates the pageViews map the adapter reads and
 * writes.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.PinyinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportViewPager extends FixedViewPager implements Component, OnTabClickListener {
    /**
     * Same value as the literal compared in instantiateItem, where that title inflates
     * layout_wechat_news instead of research_port_list_item.
     */
    public static final String NODE_WECHAT_NEWS = "14";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position of the selected page, used by foregroundCurrentView as an index into titleList.
     */
    private int currentIndex = 0;
    /**
     * Parallel to titleList: the name at position i, when present and non-empty, becomes lowercase
     * pinyin for that page's tab behavior.
     */
    private List<String> nameList;
    /**
     * Equals titleList's size at the last initViewPager call; getCount returns it.
     */
    private int pageCount;
    /**
     * Page cache keyed by title and created in onFinishInflate. Entries survive destroyItem and
     * later initViewPager calls, so each title is inflated and first requested only once.
     */
    private Map<String, View> pageViews;
    private MyViewPagerAdapter pagerAdapter;
    private OnViewPageChangeListener pageChangeListener;
    private List<String> titleList;

    /**
     * Receives the new position before currentIndex is updated and the page is foregrounded.
     */
    public interface OnViewPageChangeListener {
        void onPageSelected(int i);
    }

    public ReportViewPager(Context context) {
        super(context);
    }

    private void foregroundCurrentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if the cache is missing, the index is past titleList, the title is empty,
        // or that page is not instantiated yet. With titles ["a","b"] and currentIndex 1, the view
        // cached under "b" is foregrounded if it implements Component.
        Map<String, View> map = this.pageViews;
        if (map != null) {
            List<String> list = this.titleList;
            if (list != null && list.size() > this.currentIndex) {
                String title = this.titleList.get(this.currentIndex);
                if (!TextUtils.isEmpty(title)) {
                    View view = map.get(title);
                    if (view instanceof Component) {
                        ((Component) view).onForeground();
                    }
                }
            }
        }
    }

    /**
     * Replaces both lists and reuses one adapter instance; calling setAdapter again makes the
     * pager requery getCount and instantiate pages afresh, while views cached under matching
     * titles are reused.
     */
    public void initViewPager(List<String> list, List<String> list2) {
        if (PatchProxy.proxy(new Object[]{list, list2}, this, changeQuickRedirect, false, 29240, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.titleList = list;
        this.nameList = list2;
        this.pageCount = list.size();
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new MyViewPagerAdapter();
        }
        setAdapter(this.pagerAdapter);
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.pageViews = new HashMap();
        // This calls ViewPager's own setOnPageChangeListener(ViewPager.OnPageChangeListener), not
        // the same-named overload below that stores an OnViewPageChangeListener.
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 29245, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The external listener runs before currentIndex is updated.
                if (ReportViewPager.this.pageChangeListener != null) {
                    ReportViewPager.this.pageChangeListener.onPageSelected(i);
                }
                ReportViewPager.this.currentIndex = i;
                ReportViewPager.this.foregroundCurrentView();
            }
        });
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        foregroundCurrentView();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every cached page is notified, including pages already detached from the container by
        // destroyItem.
        for (View view : this.pageViews.values()) {
            if (view instanceof Component) {
                ((Component) view).onRemove();
            }
        }
    }

    @Override
    public void onTabChange(View view, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 29243, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // i2 is the target position and the scroll is animated. Recording it here keeps
        // currentIndex right even when the pager is already on that item and no selection event
        // fires.
        setCurrentItem(i2, true);
        this.currentIndex = i2;
    }

    @Override
    public void onTabClick(View view, int i) {
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    public void setDefaultPage(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 29244, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Jumps without animation; currentIndex changes only through the selection listener.
        setCurrentItem(i, false);
    }

    /**
     * Stores the external listener that onPageSelected forwards to; it is separate from
     * ViewPager's own listener.
     */
    public void setOnPageChangeListener(OnViewPageChangeListener onViewPageChangeListener) {
        this.pageChangeListener = onViewPageChangeListener;
    }

    @Override
    public void unlock() {
    }

    public ReportViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public class MyViewPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyViewPagerAdapter() {
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 29248, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only detaches the view; it stays in pageViews and is reused when the position is
            // instantiated again.
            if (object instanceof View) {
                viewGroup.removeView((View) object);
            }
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29246, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Returns 0 before initViewPager, so the pager shows no pages.
            if (ReportViewPager.this.pageCount != 0) {
                return ReportViewPager.this.pageCount;
            }
            return 0;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 29247, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Looks up by title rather than position, so a page moved to another index by a new
            // title list keeps its existing view.
            String title = ReportViewPager.this.titleList.get(i);
            View pageView = ReportViewPager.this.pageViews.get(title);
            if (pageView == null) {
                // Both layouts are cast to ReportItemList below, so each must have one as its
                // root.
                if ("14".equals(title)) {
                    view = LayoutInflater.from(ReportViewPager.this.getContext()).inflate(R.layout.layout_wechat_news, (ViewGroup) null);
                } else {
                    view = LayoutInflater.from(ReportViewPager.this.getContext()).inflate(R.layout.research_port_list_item, (ViewGroup) null);
                }
                // The name is applied only when nameList has a non-empty entry at i; a shorter
                // nameList leaves later tabs without setTabBehavior.
                if (i < ReportViewPager.this.nameList.size() && !TextUtils.isEmpty(ReportViewPager.this.nameList.get(i))) {
                    ((ReportItemList) view).setTabBehavior(PinyinUtils.toLowerPinyin(ReportViewPager.this.nameList.get(i), null));
                }
                ((ReportItemList) view).firstRequest(ReportViewPager.this.titleList.get(i));
                // firstRequest runs only on a title's first creation; cached views skip it when
                // they are attached again.
                ReportViewPager.this.pageViews.put(title, view);
                pageView = view;
            }
            // New and cached views alike are attached here; destroyItem has already detached any
            // cached one.
            viewGroup.addView(pageView);
            return pageView;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public boolean isViewFromObject(View view, Object obj) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == obj;
        }
    }
}

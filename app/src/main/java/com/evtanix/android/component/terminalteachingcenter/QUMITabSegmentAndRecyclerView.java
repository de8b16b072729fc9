/*
 * Links a QMUITabSegment row of catalog tabs with a vertical RecyclerView of catalog rows, both
 * found among this layout's children. Tapping tab i turns syncing off and smooth-scrolls the list
 * so that row catalogPositionInDataList[i] lands at the top. Touching the list turns syncing back
 * on. After each scroll, while syncing is on, the tab whose row range holds the first visible row
 * is selected. The shared flag syncTabWithScroll and the list of catalog start rows carry state
 * between these listeners. initView must run after the child views exist, and
 * setCatalogPositionInDataList must be called before the user taps or scrolls, since both
 * listeners read that list.
 */
package com.evtanix.android.component.terminalteachingcenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.form.R;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.List;
import java.util.Map;

public class QUMITabSegmentAndRecyclerView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept from the constructor; setupRecyclerView does nothing while it is null.
     */
    private Context context;
    /**
     * tabSegment, recyclerView and layoutManager are filled in by initView and setupRecyclerView;
     * each stays null if its view id is missing from the layout.
     */
    QMUITabSegment tabSegment;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * tabName and recyclerViewData are only stored and returned by their accessors; initView works
     * from its own arguments and does not read them.
     */
    private List<String> tabName;
    private List<Object> recyclerViewData;
    /**
     * Start row of each catalog in the list, in tab order: entry i is the row that tab i scrolls
     * to. The scroll mapping expects the entries to be ascending.
     */
    private List<Integer> catalogPositionInDataList;
    /**
     * Cleared by a tab tap so that rows passing by during the smooth scroll do not change the
     * selected tab; set again on any touch of the list.
     */
    private boolean syncTabWithScroll = true;//是否同步tab和Recyclerview

    private final int defaultSpan = 3;

    public QUMITabSegmentAndRecyclerView(Context context) {
        this(context, null);
    }

    public QUMITabSegmentAndRecyclerView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public QUMITabSegmentAndRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 返回dimen文件中自定义尺寸
     *
     * @param id dimen属性id
     * @return 尺寸像素
     */
    private int getDimenPixelSize(int id) {
        // Falls back to 0 when there is no context or no resources, so every size built from it
        // becomes 0 in that case.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 36758, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (getContext() != null) {
            Resources resources = getContext().getResources();
            if (resources != null) {
                return resources.getDimensionPixelSize(id);
            }

        }
        return 0;
    }

    /**
     * Rebuilds the tab row from tabNames in list order; does nothing when the tab view was not
     * found. The map is read when a tab is tapped to turn a tab name into its pinyin.
     */
    private void setupTabs(final List<String> tabNames, final Map<String, String> catalogNamePinyinMap) {
        if (PatchProxy.proxy(new Object[]{tabNames, catalogNamePinyinMap}, this, changeQuickRedirect, false, 36760, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabSegment != null) {
            // The library indicator is turned off; each tab gets its own pair of drawables below.
            tabSegment.setHasIndicator(false);

            tabSegment.reset();
            // Tab order follows tabNames, and that index is the one used to look up
            // catalogPositionInDataList, so the two lists must line up.
            for (String catalog : tabNames) {
                QMUITabSegment.Tab tab = new QMUITabSegment.Tab(catalog);
                styleTab(tab);
                tab.U(CompatibilityMethod.getColor(getContext(), R.color.common_second_text_color), CompatibilityMethod.getColor(getContext(),
                        R.color.common_title_text_color));
                tab.V(getDimenPixelSize(com.fennevex.R.dimen.DP_12));
                tab.I(Gravity.CENTER);

                //色块设置
                GradientDrawable selectedIndicator = new GradientDrawable();
                selectedIndicator.setCornerRadius(getDimenPixelSize(com.fennevex.R.dimen.DP_3));
                selectedIndicator.setColor(CompatibilityMethod.getColor(getContext(), R.color.common_label_bg_color));

                // Unselected drawable: title text color with alpha 20 of 255, roughly 8% opacity.
                // Both drawables use 3dp rounded corners.
                GradientDrawable unselectedIndicator = new GradientDrawable();
                unselectedIndicator.setCornerRadius(getDimenPixelSize(com.fennevex.R.dimen.DP_3));
                unselectedIndicator.setColor(CompatibilityMethod.getColor(getContext(), R.color.common_title_text_color));
                unselectedIndicator.setAlpha(20);

                tab.E(selectedIndicator, unselectedIndicator);

                tabSegment.addTab(tab);

            }
            tabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
                @Override
                public void onTabClick(int index) {
                    if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 36767, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reports a jump named "mulu." plus the tab's pinyin; if the map has no entry
                    // for that name, string concatenation yields "mulu.null".
                    MiddlewareProxy.sendCbasJump("mulu." + catalogNamePinyinMap.get(tabNames.get(index)), -1);
                    // With no start rows set, a tap only reports the jump and does not scroll.
                    // Otherwise, with starts [0, 5, 9], tapping tab 2 turns syncing off and
                    // scrolls row 9 to the top.
                    if (recyclerView != null && catalogPositionInDataList.size() > 0) {
                        syncTabWithScroll = false;
                        smoothScrollToPosition(catalogPositionInDataList.get(index));
                    }
                }
            });
            // Starts with the first tab selected, then refreshes the tab row.
            tabSegment.selectTab(0);
            tabSegment.notifyDataChanged();

        }
    }

    /**
     * Installs a vertical layout manager and the catalog adapter, then wires touch and scroll
     * listeners that drive tab syncing. Does nothing when the RecyclerView or context is missing,
     * and in that case layoutManager stays null.
     */
    private void setupRecyclerView(List<DataEntity> recyclerViewData, int fillHeight, TeachingCatalogRecyclerViewAdapter.OnItemClickLister mOnItemClickLister) {
        if (PatchProxy.proxy(new Object[]{recyclerViewData, new Integer(fillHeight), mOnItemClickLister}, this, changeQuickRedirect, false, 36759, new Class[]{List.class, Integer.TYPE, TeachingCatalogRecyclerViewAdapter.OnItemClickLister.class}, Void.TYPE).isSupported || recyclerView == null || context == null) {
            return;
        }

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        TeachingCatalogRecyclerViewAdapter adapter = new TeachingCatalogRecyclerViewAdapter(context, recyclerViewData);
        adapter.setOnItemClickListener(mOnItemClickLister);
        // fillHeight is passed through unchanged to the adapter.
        adapter.setFillHeight(fillHeight);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 36763, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Any touch, even one that only stops a running smooth scroll, hands tab selection
                // back to the scroll position. Returning false lets the RecyclerView handle the
                // event as usual.
                syncTabWithScroll = true;
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 36764, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 36765, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // The tab update is posted as a later main-thread message instead of running
                // inside the scroll callback; it checks layoutManager and the sync flag when it
                // runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36766, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (layoutManager != null && syncTabWithScroll) {
                            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                            // Each catalog covers the rows from its start up to the next start,
                            // and the last catalog runs to the end. For example, with starts [0, 5, 9],
                            // the first visible row 7 selects tab 1, and row 10 selects tab 2.
                            for (int i = 0; i < catalogPositionInDataList.size(); i++) {
                                if (firstItemPosition >= catalogPositionInDataList.get(i) && (i == catalogPositionInDataList.size() - 1 || firstItemPosition < catalogPositionInDataList.get(i + 1))) {
                                    // With ascending starts, at most one i passes the test above,
                                    // so at most one tab is selected per pass. The loop does not
                                    // stop early after a match.
                                    if (tabSegment != null) {
                                        tabSegment.selectTab(i);
                                        tabSegment.notifyDataChanged();
                                    }

                                }
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * 平滑滚动定位到指定项
     */
    private void smoothScrollToPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36761, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The scroller is built with the application context from MiddlewareProxy, not the view's
        // context.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(MiddlewareProxy.getAppContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeQuickRedirect, false, 36768, new Class[]{DisplayMetrics.class}, Float.TYPE);
                if (result.isSupported) {
                    return ((Float) result.result).floatValue();
                }
                // The superclass value is milliseconds per pixel, so tripling it makes the scroll
                // take three times as long for the same distance.
                return super.calculateSpeedPerPixel(displayMetrics) * 3;
            }

            @Override
            public int getVerticalSnapPreference() {
                // Snaps the target row to the top edge, so the catalog's first row ends up as the
                // first visible row.
                return SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        // Relies on layoutManager having been set by setupRecyclerView. It is called only from the
        // tab tap handler, after that handler checks that the RecyclerView exists.
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Applies the same fixed settings to every tab: two sizes from the DP_12 dimension (0 if it
     * cannot be resolved) and two zeros.
     */
    private void styleTab(QMUITabSegment.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 36762, new Class[]{QMUITabSegment.Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        tab.R(true);
        tab.K(getDimenPixelSize(com.fennevex.R.dimen.DP_12));
        tab.O(getDimenPixelSize(com.fennevex.R.dimen.DP_12));
        tab.X(0);
        tab.F(0);
    }

    /**
     * Both views are looked up among this layout's children, so this must run after they are
     * inflated. Tabs are set up before the list; if a view id is not found, that part is skipped.
     */
    public void initView(List<String> tabName, Map<String, String> catalogNamePinyinMap, List<DataEntity> recyclerViewData, int fillHeight, TeachingCatalogRecyclerViewAdapter.OnItemClickLister mOnItemClickLister) {
        if (PatchProxy.proxy(new Object[]{tabName, catalogNamePinyinMap, recyclerViewData, new Integer(fillHeight), mOnItemClickLister}, this, changeQuickRedirect, false, 36757, new Class[]{List.class, Map.class, List.class, Integer.TYPE, TeachingCatalogRecyclerViewAdapter.OnItemClickLister.class}, Void.TYPE).isSupported) {
            return;
        }
        tabSegment = findViewById(com.evtanix.ifind.android.R.id.tools_tab);
        recyclerView = findViewById(com.fennevex.R.id.recycler_view);

        setupTabs(tabName, catalogNamePinyinMap);
        setupRecyclerView(recyclerViewData, fillHeight, mOnItemClickLister);
    }

    /**
     * Must be set before the user taps a tab or scrolls the list, because both listeners read this
     * list.
     */
    public void setCatalogPositionInDataList(List<Integer> catalogPositionInDataList) {
        this.catalogPositionInDataList = catalogPositionInDataList;
    }

    public void setRecyclerViewData(List<Object> recyclerViewData) {
        this.recyclerViewData = recyclerViewData;
    }

    public void setTabName(List<String> tabName) {
        this.tabName = tabName;
    }

    public List<Integer> getCatalogPositionInDataList() {
        return catalogPositionInDataList;
    }

    public List<Object> getRecyclerViewData() {
        return recyclerViewData;
    }

    public List<String> getTabName() {
        return tabName;
    }

}

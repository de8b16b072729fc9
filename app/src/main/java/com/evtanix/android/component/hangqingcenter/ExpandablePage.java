/*
 * Builds a scrollable page of collapsible groups on an ExpandableListView, while subclasses supply
 * the data fetching, the request updates and the right-hand label action. After inflation,
 * onFinishInflate calls the subclass's initVariables, which must fill adapter, dataModels,
 * groupExpanded and groupInitialized, and then initViews wires up the list, header and listeners
 * and expands every group. Group clicks and the list coming to rest both ask the subclass to
 * update its requests. sendMsgToUpdate posts new group data to the handler's thread, replaces that
 * group's dataModels entry and refreshes the adapter. initDayorNightMode loads the skin colors
 * that initLabelView applies to group labels.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.viewscroller.ViewScroller;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可展开的分页
 */
public abstract class ExpandablePage extends LinearLayout implements ComponentContainer {

    /**
     * Static redirect checked at the top of most methods here: when PatchProxy reports the call as
     * supported, the method returns at once (with the proxy's result, if it has one) and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int moreBackground;
    protected int expandColor;
    /**
     * 头部组标签的背景
     */
    protected int labelBackground;

    protected int gridItemBackground;
    protected int hotAttentionIcon;
    protected int newTextColor;
    protected int itemButtonBackground;
    /**
     * 列表中的黑色字体颜色
     */
    protected int textBlackColor;
    /**
     * 每一行中代码颜色
     */
    protected int stockCodeColor;
    protected int globalBgColor;

    protected View headerView;
    protected LinearLayout headerLayout;
    protected ImageView arrowImage;
    protected LinearLayout contentLayout;
    protected ExpandableListView listView;
    protected ViewScroller viewScroller;
    /**
     * 列表的分割线颜色
     */
    protected int listDivideColor;
    protected int moreDivideColor;
    protected String label;
    protected BaseExpandableListAdapter adapter;
    //记录每个组的数据
    protected HQDataModel[] dataModels;
    /**
     * Set by onScroll to the adapter position of the first visible row, where the header view
     * counts as position 0. It stays -1 until the first scroll callback.
     */
    protected int firstVisible = -1;

    /**
     * Per-group flags indexed like dataModels. initViews writes index 0 to dataModels.length - 1,
     * so both arrays must be at least that long before it runs.
     */
    protected boolean[] groupExpanded;
    protected boolean[] groupInitialized;
    protected int[] groupCounts;

    protected FrameLayout guzhiLayout;
    /**
     * Created during construction, so it is bound to the constructing thread's Looper.
     * sendMsgToUpdate posts its data swaps to that thread.
     */
    protected Handler handler = new Handler();

    protected static final String rightTag = "right";
    /**
     * These are static, so every page shares them. A tag is prefix + group + separator + 0 +
     * separator + type: with an empty prefix and ".", expanding group 2 gives "2.0.1" and
     * collapsing it gives "2.0.0".
     */
    protected static String cbasPrefix = "";
    protected static String cbasSeparator = ".";
    protected static boolean cbasEnabled = false;
    protected String morePageFormat = "morepage.%s";
    private boolean flag = false;

    private HxURLIntent urlIntent = null;

    /**
     * Used as the list divider height, which the list takes in pixels.
     */
    public static final int CONSTANTNUM = 2;

    public static final String STR_CAPITAL = "morepage.0";
    public static final String STR_CACULATE = "morepage.1";
    public static final String STR_MORECLICK = ".navi.3";

    public ExpandablePage(Context context) {
        super(context);
    }

    public ExpandablePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandablePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from onFinishInflate before initViews, so it must set adapter and the per-group
     * arrays. initViews reads dataModels.length without a null check.
     */
    public abstract void initVariables();

    /**
     * 各界面初始化网络访问数据
     */
    public abstract void initNetWorkClient();

    /**
     * 销毁网络访问数据
     */
    public abstract void destoryNetWorkClient();

    /**
     * Gates group toggling on click and the request refresh when scrolling stops.
     */
    public abstract boolean hasInitNetWorkClient();

    /**
     * 更新请求参数
     */
    public abstract void updateRequestInfo(boolean isDelay, boolean needsend);

    /**
     * 组标签右侧区域是否可点击
     */
    public abstract boolean isMoreClickable();

    /**
     * 是否允许折叠或展开组
     */
    public abstract boolean isExpandable();

    public abstract void rightClickZoneEvent(View sourceView, int itemIndex, boolean useCBAS);

    /**
     * 查询可滚动的父亲
     */
    private void findScroller(ViewParent parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 24544, new Class[]{ViewParent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Walks up the ancestors recursively and stops at the first ViewScroller or at a null
        // parent. If none is found, viewScroller keeps whatever value it had.
        if (parent != null) {
            if (parent instanceof ViewScroller) {
                viewScroller = (ViewScroller) parent;
            } else {
                findScroller(parent.getParent());
            }
        }
    }


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        urlIntent = new HxURLIntent();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no root, so the list supplies the header's layout params once it is added.
        headerView = inflater.inflate(R.layout.view_header, null);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.headbackgroud);
        guzhiLayout = (FrameLayout) headerView.findViewById(R.id.guzhi_layout);

        // Looked up among this layout's own inflated children, so it only exists once inflation
        // has finished.
        listView = (ExpandableListView) findViewById(com.fennevex.R.id.showcontent);
        // The header is added before setAdapter, which older platform versions require. It takes
        // position 0 ahead of all group rows.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        listView.setDividerHeight(CONSTANTNUM);
        // A cache color hint that matches the background stops the list from drawing its default
        // color behind rows while scrolling. initDayorNightMode later replaces both with the skin
        // color.
        listView.setCacheColorHint(ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_global_bg));
        listView.setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_global_bg));
        listView.setIndicatorBounds(0, 0);

        listView.setClickable(true);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Long(id)}, this, changeQuickRedirect, false, 24549, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Returning true marks the click as handled, so the list's own toggle never runs.
                // When the subclass disallows toggling or its client is not ready, a click does
                // nothing.
                if (isExpandable() && hasInitNetWorkClient()) {
                    int cbasType = 0;
                    if (!listView.isGroupExpanded(groupPosition)) {
                        listView.expandGroup(groupPosition);
                        cbasType = 1;
                    } else {
                        listView.collapseGroup(groupPosition);
                    }
                    // Refreshes requests right after the toggle so that they follow the groups now
                    // shown or hidden.
                    updateRequestInfo(false, true);
                    if (cbasEnabled) {
                        sendCbasData(cbasPrefix + groupPosition + cbasSeparator + 0 + cbasSeparator + cbasType);
                    }
                }
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 24550, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                switch (scrollState) {
                    // Refreshes requests only once scrolling stops, passing isDelay false and
                    // needsend true. Touch scrolling and flings are only logged.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (hasInitNetWorkClient()) {
                            updateRequestInfo(false, true);
                        }
                        Log.info("hqinfo", "onScrollStateChanged_idel");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.info("hqinfo", "onScrollStateChanged_scroll");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.info("hqinfo", "onScrollStateChanged_fling");
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                //可见项范围在 [firstVisibleItem, lastVisibleItem)
                int lastVisibleItem = firstVisibleItem + visibleItemCount;
                firstVisible = firstVisibleItem;
            }
        });

        // Returning false leaves every touch to the list's normal handling.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //事件向下传递
                return false;
            }
        });
        // Expands all groups at start-up. Calling expandGroup directly skips the click listener,
        // so no CBAS event or request update is sent here.
        for (int i = 0, len = dataModels.length; i < len; i++) {
            listView.expandGroup(i);
            groupExpanded[i] = true;
            groupInitialized[i] = true;
        }

    }

    /**
     * 检查数据是否有为空标识的，有判断为无数据
     */
    public boolean isFilldataEmpty() {
        // Reports no data when any group is missing or has totalSize 0. For example, sizes 5, 0
        // and 3 return true. An empty array returns false.
        if (dataModels == null) {
            return true;
        }
        for (int i = 0; i < dataModels.length; i++) {
            if (dataModels[i] == null || dataModels[i].totalSize == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Touches listView and headerLayout, so it must run after initViews. Drawables are kept as
     * resource ids, and colors are read from SkinManager. The closing notifyDataSetChanged makes
     * existing rows redraw with the new values.
     */
    public void initDayorNightMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        moreDivideColor = SkinManager.getInstance().getColor(com.fennevex.R.color.more_divide_color);
        globalBgColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_global_bg);
        moreBackground = R.drawable.morebackgroud;
        labelBackground = R.drawable.labelbackgroud_new;
        gridItemBackground = com.evtanix.ifind.market.R.drawable.hangqing_gride_item;
        hotAttentionIcon = R.drawable.hotattention;
        itemButtonBackground = R.drawable.hangqing_item_btn;
        listView.setBackgroundColor(globalBgColor);
        listView.setCacheColorHint(globalBgColor);
        headerLayout.setBackgroundColor(globalBgColor);
        listDivideColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_list_divide_color);
        textBlackColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_textblack);
        stockCodeColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_hangqing_table_stockcode_color);
        newTextColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Styles one group label row: it sets the label text color, shows "fold" or "expand" to match
     * isExpand, and hides that text entirely when groups cannot be toggled.
     */
    public void initLabelView(View convertView, int tabIndex,
                              int groupIndex, boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{convertView, new Integer(tabIndex), new Integer(groupIndex), new Byte(isExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24546, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = (TextView) convertView.findViewById(com.fennevex.R.id.showtext);
        tv.setTextColor(textBlackColor);
        TextView expandText = (TextView) convertView.findViewById(R.id.expand_text);
        if (isExpand) {
            expandText.setText(getContext().getResources().getString(com.evtanix.form.R.string.fold));

        } else {
            expandText.setText(getContext().getResources().getString(com.evtanix.form.R.string.expand));
        }
        if (isExpandable()) {
            expandText.setVisibility(View.VISIBLE);
        } else {
            expandText.setVisibility(View.GONE);
        }
        RelativeLayout rightLabel = (RelativeLayout) convertView.findViewById(com.fennevex.R.id.rightCklick);
        // The right zone appears only when it is clickable and the group is open. INVISIBLE rather
        // than GONE keeps its space, so the label does not shift when it is hidden.
        if (isMoreClickable() && isExpand) {
            rightLabel.setVisibility(View.VISIBLE);
        } else {
            rightLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 发起通知更新UI
     */
    public void sendMsgToUpdate(final HQDataModel dataModel, final int gIndex) {
        if (PatchProxy.proxy(new Object[]{dataModel, new Integer(gIndex)}, this, changeQuickRedirect, false, 24547, new Class[]{HQDataModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Posting moves the array write and the adapter refresh onto the handler's thread. gIndex
        // must be a valid index into dataModels. If there is no adapter yet, the update is
        // dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24551, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (adapter == null) {
                    return;
                }

                dataModels[gIndex] = dataModel;
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // The parent chain exists only once the view is attached, so the ViewScroller ancestor is
        // looked up here.
        findScroller(getParent());
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Order matters: initViews reads the adapter and the arrays that initVariables sets.
        initVariables();
        initViews();
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves menu handling to other components.
        return false;
    }

    public void removeHeaderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before initViews runs, headerLayout is null, so this does nothing.
        if (headerLayout != null) {
            headerLayout.findViewById(R.id.header_gap).setVisibility(View.GONE);
        }
    }

    /**
     * 添加cbas统计
     */
    public void sendCbasData(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 24548, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records one occurrence of the tag with the current time in seconds. If no analysis
        // instance is available, nothing is recorded.
        UserBehaviorAnalysis ubc = MiddlewareProxy.getBehaviorAnalysis();
        if (ubc != null) {
            ubc.recordEvent(tag, 1, UserBehaviorAnalysis.currentTimeSeconds());
        }
    }
}

/*
 * Shows monthly profit totals as expandable groups, each expanding to that month's individual
 * records, in a PinnedHeaderExpandableListView that keeps the first visible month pinned at the
 * top. onFinishInflate runs initViews, which wires the list, footer, adapter and listeners, and
 * then initData, which loads the month list and the month-to-records map from
 * GuoZhaiProfitAndRecordDataManager and switches between the list and an empty-state layout. The
 * adapter reads those two fields on every call: group i is monthProfitList[i], and its children
 * are the map entry keyed by that month's date string. Expanding or collapsing a group sends a
 * report through TradeCBASUtil.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuoZhaiHistoryRecord extends BaseLinearComponent implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    /**
     * Used only by formatMonthDate: YEAR_CHAR replaces the hyphen and MONTH_CHAR is appended.
     */
    private final static String YEAR_CHAR = "年";
    private final static String MONTH_CHAR = "月";

    /**
     * Robust patch hook. While this is null, every method runs its own body; when it is set, each
     * method first offers its call to PatchProxy.proxy and returns the patch's result whenever
     * proxyResult.isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty so the adapter can answer before initData runs. initData then replaces this
     * reference with the manager's list, and the adapter re-reads the field on each call.
     */
    private List<GuoZhaiMonthProfitEntity> monthProfitList = new ArrayList<>();
    /**
     * Keys must equal GuoZhaiMonthProfitEntity.getMonthDate() exactly; a month whose key is
     * missing shows zero children rather than failing.
     */
    private Map<String, List<GuoZhaiRecordEntity>> recordsByMonth = new HashMap<>();

    private PinnedHeaderExpandableListView historyListView;
    private PHEListViewAdapter adapter;

    private LinearLayout tipsLayout;
    private TextView tipsKindView;
    private TextView tipsDateView;
    private TextView tipsBenjinView;
    private TextView tipsProfitView;

    private RelativeLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;

    /**
     * Lets onGroupExpand skip reporting the first expansion, which is the automatic expandGroup(0)
     * in initData when records exist.
     */
    private boolean firstExpand = true;
    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here. Both colors are resolved once and reused by every bind and by initTheme, never re-read
     * afterwards.
     */
    private int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
    private int backgroundColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);

    /**
     * Adapter with no state of its own: every count and item comes from the enclosing component's
     * monthProfitList and recordsByMonth, so after those fields change, calling
     * notifyDataSetChanged is enough to refresh the list.
     */
    public class PHEListViewAdapter extends BaseExpandableListAdapter {

        PHEListViewAdapter() {
        }

        @Override
        public GuoZhaiRecordEntity getChild(int groupPosition, int childPosition) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition, childPosition}, this, changeQuickRedirect, false, 92445, new Class[]{int.class, int.class}, GuoZhaiRecordEntity.class);
                if (proxyResult.isSupported) {
                    return (GuoZhaiRecordEntity) proxyResult.result;
                }
            }
            // groupPosition must be a valid index into monthProfitList; a month with no list in
            // the map yields null.
            List<GuoZhaiRecordEntity> curList = recordsByMonth.get(monthProfitList.get(groupPosition).getMonthDate());
            if (curList != null) {
                return curList.get(childPosition);
            } else {
                return null;
            }
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, so the same child id appears in every group.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View itemView, ViewGroup parent) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition, childPosition, (byte) (isLastChild ? 1 : 0), itemView, parent}, this, changeQuickRedirect, false, 92447, new Class[]{int.class, int.class, boolean.class, View.class, ViewGroup.class}, View.class);
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
            }
            ChildViewHolder holder;
            // Holder pattern: a new row is inflated once, its subviews are found and stored in the
            // tag, and recycled rows reuse the stored holder instead of calling findViewById
            // again.
            if (itemView == null) {
                holder = new ChildViewHolder();
                // Inflated with a null parent, so the layout root's own layout params are not
                // applied. The background is set here and again on itemLayout at each bind.
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_myprofit_record_item, null);
                itemView.setBackgroundColor(backgroundColor);
                holder.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
                holder.termView = (TextView) itemView.findViewById(R.id.tv_item_term);
                holder.codeView = (TextView) itemView.findViewById(R.id.tv_item_code);
                holder.availableDateView = (TextView) itemView.findViewById(R.id.tv_item_keyong_date);
                holder.receivableDateView = (TextView) itemView.findViewById(R.id.tv_item_kequ_date);
                holder.principalView = (TextView) itemView.findViewById(R.id.tv_item_benjin);
                holder.rateView = (TextView) itemView.findViewById(R.id.tv_item_rate);
                holder.profitView = (TextView) itemView.findViewById(R.id.tv_item_profit);
                itemView.setTag(holder);
            } else {
                holder = (ChildViewHolder) itemView.getTag();
            }

            // Goes through getChild, so a month without records gives null and the fields below
            // are left untouched.
            GuoZhaiRecordEntity curRecord = getChild(groupPosition, childPosition);
            if (curRecord != null) {
                // The divider is looked up on every bind rather than kept in the holder, and it is
                // made visible and recolored each time.
                View divider = itemView.findViewById(R.id.view_item_divider);
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider));
                }
                // Term and rate get suffixes through formatTerm and formatRate, principal goes
                // through formatNumericString, and profit is shown exactly as stored.
                holder.termView.setText(formatTerm(curRecord.getTerm()));
                holder.codeView.setText(curRecord.getCode());
                holder.availableDateView.setText(WeituoDateTimeManager.getDayOffsetLabel(curRecord.getAvailableDate(), true));
                holder.receivableDateView.setText(WeituoDateTimeManager.getDayOffsetLabel(curRecord.getWithdrawDate(), true));
                holder.principalView.setText(WeiTuoUtil.formatNumericString(curRecord.getPrincipal()));
                holder.rateView.setText(formatRate(curRecord.getRate()));
                holder.profitView.setText(curRecord.getProfit());

                holder.itemLayout.setBackgroundColor(backgroundColor);
                holder.termView.setTextColor(textColor);
                holder.codeView.setTextColor(textColor);
                holder.availableDateView.setTextColor(textColor);
                holder.receivableDateView.setTextColor(textColor);
                holder.principalView.setTextColor(textColor);
                holder.rateView.setTextColor(textColor);
                holder.profitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_text_red));// 历史收益数据颜色单独处理
            }
            return itemView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 92443, new Class[]{int.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }
            // A month missing from the map counts as zero children, so the list never calls
            // getChild for it.
            GuoZhaiMonthProfitEntity monthEntity = monthProfitList.get(groupPosition);
            List<GuoZhaiRecordEntity> curList = recordsByMonth.get(monthEntity.getMonthDate());
            if (curList != null) {
                return curList.size();
            } else {
                return 0;
            }
        }

        @Override
        public GuoZhaiMonthProfitEntity getGroup(int groupPosition) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 92444, new Class[]{int.class}, GuoZhaiMonthProfitEntity.class);
                if (proxyResult.isSupported) {
                    return (GuoZhaiMonthProfitEntity) proxyResult.result;
                }
            }
            return monthProfitList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {

            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 92442, new Class[]{}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }
            // The group count drives everything else: each index from 0 to size-1 maps to one
            // month entry.
            return monthProfitList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View itemView, ViewGroup parent) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition, (byte) (isExpanded ? 1 : 0), itemView, parent}, this, changeQuickRedirect, false, 92446, new Class[]{int.class, boolean.class, View.class, ViewGroup.class}, View.class);
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
            }
            GroupViewHolder holder;
            // Same holder pattern as the child rows, using the group layout that getPinnedHeader
            // also inflates, so the ids looked up in updateGroupHeader exist there too.
            if (itemView == null) {
                holder = new GroupViewHolder();
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_myprofit_hisrecord_item, null);
                itemView.setBackgroundColor(backgroundColor);
                holder.monthDateView = (TextView) itemView.findViewById(R.id.tv_record_month_date);
                holder.arrowView = (ImageView) itemView.findViewById(R.id.iv_record_arrow);
                holder.monthProfitView = (TextView) itemView.findViewById(R.id.tv_record_month_profit);
                itemView.setTag(holder);
            } else {
                holder = (GroupViewHolder) itemView.getTag();
            }

            // The group row formats monthly profit as a number, as does the pinned header copy in
            // updateGroupHeader.
            GuoZhaiMonthProfitEntity curItem = monthProfitList.get(groupPosition);
            holder.monthDateView.setText(formatMonthDate(curItem.getMonthDate()));
            // 月份数据颜色单独处理
            holder.monthDateView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
            // 月度收益数据颜色单独处理
            holder.monthProfitView.setText(WeiTuoUtil.formatNumericString(curItem.getMonthProfit()));
            holder.monthProfitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_text_red));
            // The arrow points up for an expanded group and down for a collapsed one;
            // updateGroupHeader applies the same rule using the list's current state.
            if (isExpanded) {
                holder.arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
            } else {
                holder.arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
            }
            return itemView;
        }

        private String formatRate(String rate) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rate}, this, changeQuickRedirect, false, 92448, new Class[]{String.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Adds "%" only when the value is non-empty and lacks it: "3.2" becomes "3.2%", "3.2%"
            // stays as is, and null or "" are returned unchanged because TextUtils.isEmpty covers
            // both.
            if (!TextUtils.isEmpty(rate) && !rate.endsWith("%")) {
                return rate + "%";
            }
            return rate;
        }

        private String formatTerm(String term) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{term}, this, changeQuickRedirect, false, 92449, new Class[]{String.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // The suffix is read from a string resource on each call. As with formatRate, an empty
            // term or one already ending with the suffix is returned as is; otherwise "7", for
            // example, becomes "7" followed by the suffix.
            String suffix = getContext().getString(R.string.guozhai_term_suffix);
            if (!TextUtils.isEmpty(term) && !term.endsWith(suffix)) {
                return term + suffix;
            }
            return term;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Caches the child row's subviews found in getChildView and is stored as that row's tag.
     */
    public static class ChildViewHolder {
        LinearLayout itemLayout;
        TextView termView;
        TextView codeView;
        TextView availableDateView;
        TextView receivableDateView;
        TextView principalView;
        TextView rateView;
        TextView profitView;

        ChildViewHolder() {
        }
    }

    /**
     * Caches the group row's month, arrow and profit views and is stored as that row's tag.
     */
    public static class GroupViewHolder {
        TextView monthDateView;
        ImageView arrowView;
        TextView monthProfitView;

        GroupViewHolder() {
        }
    }

    public GuoZhaiHistoryRecord(Context context) {
        super(context);
    }

    public GuoZhaiHistoryRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiHistoryRecord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 转换月份标题格式
     * 2017-02 -> 2017年02月
     */
    private String formatMonthDate(String monthDate) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{monthDate}, this, changeQuickRedirect, false, 92440, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // A null or empty month shows "--" instead of a bare MONTH_CHAR.
        if (TextUtils.isEmpty(monthDate)) {
            return "--";
        }
        // 日期为 2017-02 格式
        return monthDate.replace("-", YEAR_CHAR) + MONTH_CHAR;
    }

    private void initData() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 92431, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Both references come from the shared manager instance and replace the empty defaults.
        // This must run after initViews, because adapter, noDataLayout and historyListView are
        // used right below.
        monthProfitList = GuoZhaiProfitAndRecordDataManager.getInstance().getMonthProfitList();
        recordsByMonth = GuoZhaiProfitAndRecordDataManager.getInstance().getRecordsByMonth();

        adapter.notifyDataSetChanged();
        // Emptiness is judged from the record map, not the month list; when records exist,
        // expandGroup(0) assumes the month list has at least one entry.
        if (WeiTuoUtil.mapSize(recordsByMonth) <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
            // This expansion fires onGroupExpand, where firstExpand absorbs it without a report.
            historyListView.expandGroup(0);
        }
    }

    private void initViews() {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 92430, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        historyListView = (PinnedHeaderExpandableListView) findViewById(R.id.phelv_history_record);
        // The default group indicator is removed because each group row draws its own arrow.
        historyListView.setGroupIndicator(null);
        historyListView.setOnHeaderUpdateListener(this);
        historyListView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        historyListView.setDividerHeight(1);
        historyListView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        historyListView.setChildDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.page_dzd_head_bg)));

        // Footer is a non-selectable, centered TextView with the no-more-records text, sized by a
        // dimension resource. It is added before setAdapter, which older ListView versions require
        // for header and footer views.
        historyListView.setFooterDividersEnabled(false);
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));
        TextView footerTextView = new TextView(getContext());
        footerTextView.setLayoutParams(footerParams);
        footerTextView.setGravity(Gravity.CENTER);
        footerTextView.setText(getResources().getString(R.string.gznhg_no_more_record));
        footerTextView.setTextColor(textColor);
        // The null data and false arguments keep the footer out of item selection and clicks.
        historyListView.addFooterView(footerTextView, null, false);

        // Created after the footer is added and before the listeners are attached; initData
        // depends on this field being set here.
        adapter = new PHEListViewAdapter();
        historyListView.setAdapter(adapter);

        // Both listeners call back into this component, which turns expand and collapse events
        // into reports.
        historyListView.setOnGroupExpandListener(this);
        historyListView.setOnGroupCollapseListener(this);

        // The tip and empty-state views are found here and colored later in initTheme.
        tipsLayout = (LinearLayout) findViewById(R.id.ll_tips_history_record);
        tipsKindView = (TextView) findViewById(R.id.tv_tips_kind);
        tipsDateView = (TextView) findViewById(R.id.tv_tips_date);
        tipsBenjinView = (TextView) findViewById(R.id.tv_tips_benjin);
        tipsProfitView = (TextView) findViewById(R.id.tv_tips_profit);

        noDataLayout = (RelativeLayout) findViewById(R.id.rl_tips_nodata);
        noDataImage = (ImageView) findViewById(R.id.iv_tips_nodata);
        noDataText = (TextView) findViewById(R.id.tv_tips_nodata);
    }

    private void reportCbas(String obj) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 92438, new Class[]{String.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Passes the event string to TradeCBASUtil with fixed remaining arguments; nothing else
        // happens here.
        TradeCBASUtil.sendStandardFunctionCbas(1, obj, null, true);
    }

    private void updateGroupHeader(final int groupPosition, View itemView) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition, itemView}, this, changeQuickRedirect, false, 92435, new Class[]{int.class, View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Arrow state is read from the list itself, because the header is not a real group row and
        // receives no isExpanded argument.
        boolean isExpandedGroup = historyListView.isGroupExpanded(groupPosition);
        GuoZhaiMonthProfitEntity profitEntity = monthProfitList.get(groupPosition);

        // The header view comes from getPinnedHeader, which inflates the group layout, so these
        // ids resolve. The whole header is rebound each time this is called.
        itemView.setBackgroundColor(backgroundColor);
        TextView monthDateView = (TextView) itemView.findViewById(R.id.tv_record_month_date);
        TextView monthProfitView = (TextView) itemView.findViewById(R.id.tv_record_month_profit);
        ImageView arrowView = (ImageView) itemView.findViewById(R.id.iv_record_arrow);
        monthDateView.setText(formatMonthDate(profitEntity.getMonthDate()));
        // 月份数据颜色单独处理
        monthDateView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        // 月度收益数据颜色单独处理
        monthProfitView.setText(WeiTuoUtil.formatNumericString(profitEntity.getMonthProfit()));
        monthProfitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_text_red));

        if (isExpandedGroup) {
            arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
        } else {
            arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
        }

        // setOnClickListener replaces any earlier listener, so the header always toggles the group
        // it currently shows. groupPosition is final so that the anonymous class can capture it.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92441, new Class[]{View.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // Expands the group if it is collapsed and collapses it otherwise; either call
                // fires the matching group listener and so the report.
                if (!historyListView.isGroupExpanded(groupPosition)) {
                    historyListView.expandGroup(groupPosition);
                } else {
                    historyListView.collapseGroup(groupPosition);
                }
            }
        });
    }

    @Override
    public View getPinnedHeader() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 92433, new Class[]{}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // Inflates the same layout as the group rows. MATCH_PARENT width and WRAP_CONTENT height
        // are set explicitly because inflating with a null parent leaves the view without layout
        // params.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_myprofit_hisrecord_item, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void initTheme() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 92432, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Base theming runs first, then these views are styled. The tip and empty-state fields
        // must already be set by initViews, so this relies on onFinishInflate having run.
        super.initTheme();

        tipsLayout.setBackgroundColor(backgroundColor);
        tipsKindView.setTextColor(textColor);
        tipsDateView.setTextColor(textColor);
        tipsBenjinView.setTextColor(textColor);
        tipsProfitView.setTextColor(textColor);

        noDataLayout.setBackgroundColor(backgroundColor);
        noDataImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        // The empty state's image and text are set here rather than in initData, so initData only
        // toggles visibility.
        noDataText.setText(getResources().getString(R.string.gznhg_no_history_record));
        noDataText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_agree_text));

    }

    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 92429, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Order matters: initViews creates the adapter and finds the views that initData then
        // uses.
        super.onFinishInflate();
        initViews();
        initData();
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 92437, new Class[]{int.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The event name is "close." plus the month with its hyphens removed; for example, month
        // "2017-02" gives "close.201702".
        String cbasTitle = String.format("close.%s", monthProfitList.get(groupPosition).getMonthDate().replace("-", ""));
        reportCbas(cbasTitle);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 92436, new Class[]{int.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Built the same way with "open.", for example "open.201702", and computed even when the
        // report is skipped.
        String cbasTitle = String.format("open.%s", monthProfitList.get(groupPosition).getMonthDate().replace("-", ""));
        // Only the very first expansion in this component's lifetime is skipped, whichever group
        // it belongs to.
        if (firstExpand) {
            firstExpand = false;
        } else {
            reportCbas(cbasTitle);
        }
    }

    @Override
    public void onRemove() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 92439, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Clears the header callback so the list stops calling updatePinnedHeader on this
        // component after removal; the null check covers removal before initViews has run.
        if (historyListView != null) {
            historyListView.setOnHeaderUpdateListener(null);
        }
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisableGroupPos) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headerView, firstVisableGroupPos}, this, changeQuickRedirect, false, 92434, new Class[]{View.class, int.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A missing header view or a negative group position leaves the header as it was.
        if (headerView != null && firstVisableGroupPos >= 0) {
            updateGroupHeader(firstVisableGroupPos, headerView);
        }
    }
}

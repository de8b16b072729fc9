/*
 * Shows fully sold stocks grouped by month in an expandable list whose top group header stays
 * pinned while scrolling. The caller runs init, which wires the listeners and creates the inner
 * adapter, and then passes month rows plus a map from month label to stock rows through
 * changeData. The adapter copies both, finds each month's children by the group's month label, and
 * binds rows through view holders; the pinned header is bound by the same rules as a group row.
 * Tapping a stock sends a click statistic and then posts a jump to frame 2152 carrying a
 * YKStockInfo built from that row.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 已清仓信息ListView
 *
 */
public class QingCangStocksListView extends PinnedHeaderExpandableListView implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, ExpandableListView.OnChildClickListener {
    /**
     * Robust hot-patch hook: most methods below begin with PatchProxy.proxy, and when a loaded
     * patch reports isSupported the method returns the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Child subtitle: the clear date as MM-dd (or -- when it can't be formatted), then the holding
     * days; for 12 days with no usable date it reads --清仓 持股12天.
     */
    private static final String TITLE_FORMAT = "%s清仓 持股%d天";
    private QingCangStocksAdapter adapter;
    /**
     * Both colors are read from the skin once, when the view is constructed. Amounts of zero or
     * more use profitColor and negative amounts use lossColor.
     */
    private int profitColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);
    private int lossColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE);

    public QingCangStocksListView(Context context) {
        super(context);
    }

    public QingCangStocksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QingCangStocksListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before any data is given: until then adapter is null, so changeData and
     * expandAllGroup do nothing and onChildClick returns false. The default group indicator is
     * removed because each group row draws its own arrow image.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // updatePinnedHeader reads adapter without a null check, and adapter is created a few
        // lines below, before it is attached.
        setOnHeaderUpdateListener(this);
        setOnChildClickListener(this);
        setGroupIndicator(null);
        // Rows are separated by a 1-pixel skin divider, while rows inside a group get a white
        // child divider instead.
        setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        setDividerHeight(1);
        setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        setChildDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF)));
        setFooterDividersEnabled(false);
        adapter = new QingCangStocksAdapter();
        setAdapter(adapter);
    }

    /**
     * Inflates the same layout as a group row, so updateHeaderView can find the month, amount and
     * arrow views by the same ids that getGroupView uses.
     */
    @Override
    public View getPinnedHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99956, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout is inflated without a parent, so the root has no layout params; full width
        // and wrapped height are set on the next line.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_cleared_stocks_list_groupitem, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headView;
    }

    /**
     * A missing header or a negative group position is ignored here. A negative position would
     * otherwise reach adapter.getGroup, where groups.get throws.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisbleGroupPos) {
        if (PatchProxy.proxy(new Object[]{headerView, new Integer(firstVisbleGroupPos)}, this, changeQuickRedirect, false, 99957, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (headerView == null || firstVisbleGroupPos < 0) {
            return;
        }
        updateHeaderView(firstVisbleGroupPos, headerView);
    }

    /**
     * Binds the pinned header the way getGroupView binds a group row, but reads the expanded state
     * from the list itself. The click listener is replaced on every update and captures
     * groupPosition, so a tap toggles whichever group the header showed last: an expanded group
     * collapses and a collapsed one expands.
     */
    private void updateHeaderView(final int groupPosition, View headerView) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), headerView}, this, changeQuickRedirect, false, 99958, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isExpanded = isGroupExpanded(groupPosition);
        QingCangStocksMonthYingkuiEntity groupEntity = adapter.getGroup(groupPosition);
        headerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        TextView dateTextView = (TextView) headerView.findViewById(R.id.tv_clearedstocks_month_date);
        TextView yingkuiTextView = (TextView) headerView.findViewById(R.id.tv_clearedstocks_month_yingkui);
        ImageView arrowImageView = (ImageView) headerView.findViewById(R.id.iv_clearedstocks_arrow);

        dateTextView.setText(groupEntity.getMonthDate());

        dateTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        yingkuiTextView.setText(WeiTuoUtil.formatTwoDecimals(groupEntity.getMonthYingkui()));
        // For example, a month total of -0.01 is shown in lossColor, while exactly 0.0 counts as
        // profit and is shown in profitColor.
        yingkuiTextView.setTextColor(groupEntity.getMonthYingkui() >= 0.0 ? profitColor : lossColor);

        if (isExpanded) {
            arrowImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
        } else {
            arrowImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
        }
        headerView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isGroupExpanded(groupPosition)) {
                    expandGroup(groupPosition);
                } else {
                    collapseGroup(groupPosition);
                }
            }
        });
    }

    /**
     * A null list or map clears the adapter and notifies the view; see setData.
     */
    public void changeData(List<QingCangStocksMonthYingkuiEntity> groupDataList, Map<String, List<QingCangStocksEntity>> childDataMap) {
        if (PatchProxy.proxy(new Object[]{groupDataList, childDataMap}, this, changeQuickRedirect, false, 99959, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.setData(groupDataList, childDataMap);
        }
    }

    /**
     * Expands groups 0 through getGroupCount()-1, so it only reaches groups already passed in
     * through changeData. With no groups, or before init, nothing happens.
     */
    public void expandAllGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandGroup(i);
            }
        }
    }

    /**
     * Builds a YKStockInfo from the tapped row: the profit is formatted to two decimals, the rate,
     * clear date and holding days are copied as they are, and bad data is marked when the row's
     * flag is not 0. It then logs the click and posts a jump to frame 2152 on the main thread,
     * with the info as parameter 92. A row with an empty stock code does nothing but still returns
     * true, so the click counts as handled.
     */
    @Override // android.widget.ExpandableListView.OnChildClickListener
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, changeQuickRedirect, false, 99961, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (adapter == null) {
            return false;
        } else {
            QingCangStocksEntity childItem = adapter.getChild(groupPosition, childPosition);
            String stockName = childItem.getStockName();
            String stockCode = childItem.getStockCode();
            if (!TextUtils.isEmpty(stockCode)) {
                YKStockInfo ykStockInfo = new YKStockInfo(stockName, stockCode);
                ykStockInfo.mFuDongYingKui = WeiTuoUtil.formatTwoDecimals(childItem.getProfitLoss());
                ykStockInfo.mFuDongYingKuiBi = childItem.getProfitRate();
                ykStockInfo.mQingCangRiQi = childItem.getClearDate();
                ykStockInfo.mChiGuTianShu = childItem.getHoldDays();
                ykStockInfo.mHasBadData = childItem.getFlag() != 0;
                sendChildClickCbas(childItem, groupPosition, childPosition);
                EQAction goTransFrame = new EQGotoFrameAction(1, 2152);
                goTransFrame.setParam(new EQParam(92, ykStockInfo));
                TradeProxy.runOnMainThread(goTransFrame);
            }
            return true;
        }
    }

    /**
     * Sends a page-jump statistic for frame 2152 tagged with the tapped stock's code. The event
     * name is stock. followed by the row's flat position, found by adding up the child counts of
     * every earlier group.
     */
    private void sendChildClickCbas(QingCangStocksEntity childItem, int groupPosition, int childPosition) {
        if (PatchProxy.proxy(new Object[]{childItem, new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 99962, new Class[]{QingCangStocksEntity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position of the child across all groups, counted from 1
        int index = 0;
        for (int i = 0; i < groupPosition; i++) {
            if (adapter != null) {
                index += adapter.getChildrenCount(i);
            }
        }
        CbasJumpPageModel dataModel = new CbasJumpPageModel(String.valueOf(2152));
        dataModel.setmStockCode(childItem.getStockCode());
        // Example: if groups 0 and 1 hold 3 and 2 stocks, index is 5; the second child of group 2
        // has childPosition 1, so the event name is stock.7.
        TradeCBASUtil.sendPageJumpCbas(String.format(Locale.getDefault(), "stock.%s", Integer.valueOf(index + childPosition + 1)), dataModel);
    }

    /**
     * Inner and not static, so it reads the outer view's context and colors; its private
     * constructor leaves init as the only place it is created. Group i is groups.get(i), and its
     * children are the list stored in childrenByMonth under that group's month label, so each
     * label must match its map key exactly.
     */
    public class QingCangStocksAdapter extends BaseExpandableListAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final List<QingCangStocksMonthYingkuiEntity> groups = new ArrayList<>();
        private final Map<String, List<QingCangStocksEntity>> childrenByMonth = new HashMap<>();

        /**
         * Ids are the positions themselves, as getGroupId and getChildId return them.
         */
        @Override // android.widget.ExpandableListAdapter
        public boolean hasStableIds() {
            return true;
        }

        private QingCangStocksAdapter() {
        }

        /**
         * Copies the caller's list and map into the adapter's own containers, so later changes to
         * the caller's collections are not seen. Old data is cleared first, and when either
         * argument is null the view is notified that the data was emptied.
         */
        public void setData(List<QingCangStocksMonthYingkuiEntity> groupDataList, Map<String, List<QingCangStocksEntity>> childDataMap) {
            if (PatchProxy.proxy(new Object[]{groupDataList, childDataMap}, this, changeQuickRedirect, false, 99964, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            this.groups.clear();
            this.childrenByMonth.clear();
            if (groupDataList != null && childDataMap != null) {
                this.groups.addAll(groupDataList);
                this.childrenByMonth.putAll(childDataMap);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null when the map has no list for the group's month. getChildrenCount returns 0
         * for such a group, so it shows no child rows. A position outside groups or outside the
         * child list throws IndexOutOfBoundsException.
         */
        @Override // android.widget.ExpandableListAdapter
        public QingCangStocksEntity getChild(int groupPosition, int childPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 99968, new Class[]{Integer.TYPE, Integer.TYPE}, QingCangStocksEntity.class);
            if (result.isSupported) {
                return (QingCangStocksEntity) result.result;
            }
            String monthDate = this.groups.get(groupPosition).getMonthDate();
            List<QingCangStocksEntity> childList = this.childrenByMonth.get(monthDate);
            if (childList == null) {
                return null;
            }
            return childList.get(childPosition);
        }

        @Override // android.widget.ExpandableListAdapter
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override // android.widget.ExpandableListAdapter
        public int getChildrenCount(int groupPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 99966, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            String monthDate = this.groups.get(groupPosition).getMonthDate();
            List<QingCangStocksEntity> childList = this.childrenByMonth.get(monthDate);
            if (childList == null) {
                return 0;
            }
            return childList.size();
        }

        @Override // android.widget.ExpandableListAdapter
        public QingCangStocksMonthYingkuiEntity getGroup(int groupPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 99967, new Class[]{Integer.TYPE}, QingCangStocksMonthYingkuiEntity.class);
            if (result.isSupported) {
                return (QingCangStocksMonthYingkuiEntity) result.result;
            }
            return this.groups.get(groupPosition);
        }

        @Override // android.widget.ExpandableListAdapter
        public int getGroupCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99965, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return this.groups.size();
        }

        @Override // android.widget.ExpandableListAdapter
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override // android.widget.ExpandableListAdapter
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * A new row is inflated once and its views are kept in a GroupViewHolder stored as the
         * row's tag; a recycled convertView reuses that holder. Text, colors and the arrow are set
         * on every call, because a recycled row still shows the last group bound to it. The arrow
         * points up when isExpanded is true.
         */
        @Override // android.widget.ExpandableListAdapter
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : 0), convertView, parent}, this, changeQuickRedirect, false, 99969, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(QingCangStocksListView.this.getContext()).inflate(R.layout.view_cleared_stocks_list_groupitem, null);
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(QingCangStocksListView.this.getContext(), R.color.ifind_white_FFFFFF));
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_clearedstocks_month_date);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_clearedstocks_arrow);
                holder.yingkuiText = (TextView) convertView.findViewById(R.id.tv_clearedstocks_month_yingkui);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            QingCangStocksMonthYingkuiEntity groupEntity = this.groups.get(groupPosition);
            holder.dateText.setText(groupEntity.getMonthDate());

            holder.dateText.setTextColor(HxThemeManager.getSkinColor(QingCangStocksListView.this.getContext(), R.color.ifind_gray_999999));
            holder.yingkuiText.setText(WeiTuoUtil.formatTwoDecimals(groupEntity.getMonthYingkui()));
            int yingkuiColor = groupEntity.getMonthYingkui() >= 0.0 ? QingCangStocksListView.this.profitColor : QingCangStocksListView.this.lossColor;
            holder.yingkuiText.setTextColor(yingkuiColor);

            if (isExpanded) {
                holder.arrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
            } else {
                holder.arrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
            }
            return convertView;
        }

        /**
         * Uses the same holder pattern as getGroupView. The amount and the rate share one color,
         * chosen from the profit amount alone, and the rate string is shown as it is, without
         * formatting.
         */
        @Override // android.widget.ExpandableListAdapter
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : 0), convertView, parent}, this, changeQuickRedirect, false, 99970, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(QingCangStocksListView.this.getContext()).inflate(R.layout.view_cleared_stocks_list_childitem, null);
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(QingCangStocksListView.this.getContext(), R.color.ifind_white_FFFFFF));
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_cleared_stockname);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_cleared_info);
                holder.yingkuiText = (TextView) convertView.findViewById(R.id.dtv_cleared_yingkui);
                holder.yingkuiRateText = (TextView) convertView.findViewById(R.id.dtv_cleared_yingkui_rate);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            QingCangStocksEntity childItem = getChild(groupPosition, childPosition);
            if (childItem != null) {
                holder.nameText.setText(childItem.getStockName());
                // The subtitle combines the formatted clear date with the holding days.
                holder.infoText.setText(buildChildSubtitle(childItem));
                holder.yingkuiText.setText(WeiTuoUtil.formatTwoDecimals(childItem.getProfitLoss()));
                holder.yingkuiRateText.setText(childItem.getProfitRate());

                holder.nameText.setTextColor(HxThemeManager.getSkinColor(QingCangStocksListView.this.getContext(), R.color.ifind_gray_323232));
                holder.infoText.setTextColor(HxThemeManager.getSkinColor(QingCangStocksListView.this.getContext(), R.color.ifind_gray_999999));
                int yingkuiColor = childItem.getProfitLoss() >= 0.0 ? QingCangStocksListView.this.profitColor : QingCangStocksListView.this.lossColor;
                holder.yingkuiText.setTextColor(yingkuiColor);
                holder.yingkuiRateText.setTextColor(yingkuiColor);

                // The divider is looked up on every bind instead of being kept in the holder, and
                // its color is reset each time.
                View divider = convertView.findViewById(R.id.view_item_divider);
                divider.setBackgroundColor(HxThemeManager.getSkinColor(QingCangStocksListView.this.getContext(), R.color.ifind_hangqing_tableitem_divider));
                // Hides the in-row divider on the last child of a group, where the group divider
                // follows.
                if (childPosition == getChildrenCount(groupPosition) - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Formats with the default locale, so the digits of the holding days follow the device's
         * locale.
         */
        private String buildChildSubtitle(QingCangStocksEntity childItem) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{childItem}, this, changeQuickRedirect, false, 99971, new Class[]{QingCangStocksEntity.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return String.format(Locale.getDefault(), QingCangStocksListView.TITLE_FORMAT, formatClearDate(childItem.getClearDate()), Integer.valueOf(childItem.getHoldDays()));
        }

        /**
         * Converts a yyyyMMdd string to MM-dd through DateUtil. When the result is null or empty,
         * -- is returned instead.
         */
        private String formatClearDate(String clearDate) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{clearDate}, this, changeQuickRedirect, false, 99972, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String shortDate = DateUtil.formatDate(clearDate, "yyyyMMdd", "MM-dd");
            return TextUtils.isEmpty(shortDate) ? "--" : shortDate;
        }
    }

    /**
     * Holds a group row's views in the row's tag so that rebinding skips findViewById; only
     * getGroupView fills its fields.
     */
    public static class GroupViewHolder {
        TextView dateText;
        ImageView arrowImage;
        TextView yingkuiText;

        GroupViewHolder() {
        }
    }

    /**
     * Holds a child row's name, subtitle, amount and rate views; only getChildView fills them, and
     * the divider is looked up separately.
     */
    public static class ChildViewHolder {
        TextView nameText;
        TextView infoText;
        TextView yingkuiText;
        TextView yingkuiRateText;

        ChildViewHolder() {
        }
    }
}

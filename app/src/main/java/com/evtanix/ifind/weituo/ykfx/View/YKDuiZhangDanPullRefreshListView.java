/*
 * Shows an expandable list with one group per month, from the start_time in a JSON response up to
 * the current month, newest first, and loads each month's rows only when that group is opened. A
 * group click or tap on the pinned header asks YKDuiZhangDanDataManager to fetch the month. Its
 * success or failure callback then stores the parsed rows in dataByDate and expands or collapses
 * the group. Group positions are indexes into dateItemModels, which the adapter, pinned header and
 * click handlers all read. onFinishInflate must run before parseReceiveData, because it creates
 * the adapter, the footer view and the listView reference used later.
 */
package com.evtanix.ifind.weituo.ykfx.View;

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

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshExpandableListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.TradeFeedback;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.ykfx.DuiZhangDanDataItemModel;
import com.evtanix.ifind.weituo.ykfx.YKDuiZhangDanDataManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pull-to-refresh container whose refreshable view is a PinnedHeaderExpandableListView. It acts as
 * its own refresh listener, data-callback listener and pinned-header listener.
 */
public class YKDuiZhangDanPullRefreshListView extends PullToRefreshExpandableListView implements PullToRefreshBase
        .OnRefreshListener,
        YKDuiZhangDanDataManager.NotifyDzdDataListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * When PatchProxy.proxy reports a call as supported, each method returns that result instead
     * of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw start_time from the last parsed response. It is null before any parse, and empty when
     * the key is missing because optString returns an empty string.
     */
    private String startTime;
    /**
     * Passed to every fetchData call made here. It is null until parseReceiveData sets it and
     * again after removeLocalDataFetchListener.
     */
    private OnLocalDataFetchListener localDataFetchListener;
    /**
     * Non-selectable text footer built once in onFinishInflate and re-added on each
     * parseReceiveData.
     */
    private TextView footView;
    /**
     * Set only when mRefreshableView is a PinnedHeaderExpandableListView. Most methods dereference
     * it without a null check.
     */
    private PinnedHeaderExpandableListView listView;
    /**
     * Group list. Its order after sorting defines group positions, so index 0 is the newest month.
     */
    private List<DuiZhangDanDateItemModel> dateItemModels = new ArrayList<DuiZhangDanDateItemModel>();
    /**
     * Parsed rows keyed by month string. Entries are only put, never removed, so reopening a
     * loaded month reuses them.
     */
    private Map<String, List<DuiZhangDanDataItemModel>> dataByDate = new HashMap<String, List<DuiZhangDanDataItemModel>>();
    /**
     * Adapter that reads dateItemModels and dataByDate directly, so changes to either need
     * notifyDataSetChanged.
     */
    public SimpleListAdapter mSimpleAdapter;
    /**
     * Written after each fetch of the newest month; no shown code reads it.
     */
    private long lastRefreshTime = 0;
    /**
     * Starts true and is cleared just before navigating to the month page. It is exposed to
     * callers through isNeedRequestFlag.
     */
    private boolean needRequest = true;

    /**
     * Reports the needRequest flag, which the month-page click handlers set to false.
     */
    public boolean isNeedRequestFlag() {
        return needRequest;
    }

    /**
     * Lets callers reset the flag, for example to true after returning.
     */
    public void setNeedRequestFlag(boolean z) {
        needRequest = z;
    }

    /**
     * Callback handed through to YKDuiZhangDanDataManager.fetchData with each month request.
     */
    public interface OnLocalDataFetchListener {
        void onLocalDataFetchFinish();

        void onLocalDataFetchStart();
    }

    /**
     * One group row. date holds the month string compared against ym in the callbacks and
     * formatted as yyyyMM in the views.
     */
    public class DuiZhangDanDateItemModel {
        /**
         * True once this month's rows have been loaded into dataByDate. It does not track whether
         * the group is currently shown open; callers check listView.isGroupExpanded for that.
         */
        boolean expanded = false;
        /**
         * Month key in yyyyMM form, shared as the dataByDate key and the ym argument of the data
         * callbacks.
         */
        String date;

        DuiZhangDanDateItemModel() {
        }
    }

    public YKDuiZhangDanPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKDuiZhangDanPullRefreshListView(Context context) {
        super(context);
    }

    /**
     * Supplies the inner list, given android.R.id.list as its id. A transparent cache color hint
     * keeps the list background from being painted over while scrolling.
     */
    @Override
    public ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 99364, new Class[]{Context.class, AttributeSet.class}, ExpandableListView.class);
        if (result.isSupported) {
            return (ExpandableListView) result.result;
        } else {
            PinnedHeaderExpandableListView expandableListView = new PinnedHeaderExpandableListView(context, attrs);
            expandableListView.setCacheColorHint(getResources().getColor(R.color.transparent));
            expandableListView.setId(android.R.id.list);
            return expandableListView;
        }
    }

    /**
     * Wires the adapter, footer, styling and group-click handling once the view is inflated. If
     * the inner view is not a PinnedHeaderExpandableListView, listView stays null and only the
     * refresh settings apply.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Created before the instanceof branch so the adapter exists even if listView does not.
        mSimpleAdapter = new SimpleListAdapter();
        // Built once and reused, so removeFooterView in parseReceiveData can find the same
        // instance.
        footView = getFootView();
        if (mRefreshableView instanceof PinnedHeaderExpandableListView) {
            listView = (PinnedHeaderExpandableListView) this.mRefreshableView;
            listView.setAdapter(mSimpleAdapter);
            // A null group indicator removes the default arrow; the row layout draws its own arrow
            // image.
            listView.setGroupIndicator(null);
            listView.setDivider(
                    new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.list_buttom_divide_color)));
            listView.setOnHeaderUpdateListener(this);
            listView.setDividerHeight(1);
            listView.setClickable(true);
            listView.setSelector(HxThemeManager.resolveDayKey(getContext(), R.drawable.ifind_list_item_pressed_bg));
            listView.setChildDivider(
                    new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.page_dzd_head_bg)));
            // Toggles a month group. Opening a month whose rows are cached expands it at once;
            // otherwise it only starts a fetch, and expandDateGroup opens the group when the data
            // arrives.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Long(id)}, this,
                            changeQuickRedirect, false, 99381,
                            new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Long.TYPE},
                            Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    } else {
                        // groupPosition indexes dateItemModels directly, which matches the
                        // adapter's getGroup.
                        final DuiZhangDanDateItemModel item = dateItemModels.get(groupPosition);
                        // isExpand is the requested new state, the opposite of what the list shows
                        // now.
                        boolean isExpand = !listView.isGroupExpanded(groupPosition);
                        String cbasId = null;
                        if (isExpand) {
                            cbasId = String.format("open.%s", item.date);
                            // Rows already in dataByDate, so getChildrenCount can answer without
                            // another fetch.
                            if (item.expanded) {
                                listView.expandGroup(groupPosition);
                            } else {
                                // No expand here; the group stays closed until onDzdDataSuccess,
                                // or stays closed on failure or timeout.
                                YKDuiZhangDanDataManager.getInstance().fetchData(item.date, localDataFetchListener);
                            }
                        } else {
                            cbasId = String.format("close.%s", item.date);
                            listView.collapseGroup(groupPosition);
                        }
                        TradeCBASUtil.sendStandardFunctionCbas(1, cbasId, null, true);
                        // Returning true marks the click as handled, so the list does not toggle
                        // the group itself and expansion stays under this code's control.
                        return true;
                    }
                }
            });
        }
        // Pull-to-refresh starts disabled, so the gesture stays off until something enables it.
        setOnRefreshListener(this);
        setPullToRefreshEnabled(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Re-fetches only the newest month, at index 0 after sorting, and only when the data manager
     * reports ready. The refresh event is sent even when the list is empty, as long as the manager
     * is ready.
     */
    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (YKDuiZhangDanDataManager.getInstance().isReady()) {
            // With no months there is nothing to fetch, and the refresh state is not ended here.
            if (dateItemModels.size() > 0) {
                DuiZhangDanDateItemModel item = dateItemModels.get(0);
                YKDuiZhangDanDataManager.getInstance().fetchData(item.date, localDataFetchListener);
                lastRefreshTime = System.currentTimeMillis();
            }
            TradeCBASUtil.sendStandardFunctionCbas(1, "refresh", null, true);
        }
    }

    @Override
    public void onPulling() {

    }

    @Override
    public void onHeaderReturn() {

    }

    /**
     * Rebuilds the month list from a response and reloads the newest month. It needs
     * onFinishInflate to have set listView, footView and mSimpleAdapter first.
     */
    public void parseReceiveData(JSONObject data, OnLocalDataFetchListener localDataFetchListener) {
        if (PatchProxy.proxy(new Object[]{data, localDataFetchListener}, this, changeQuickRedirect, false, 99365, new Class[]{JSONObject.class, OnLocalDataFetchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before any fetch so this and later fetches report to the new listener.
        this.localDataFetchListener = localDataFetchListener;
        // Replaces the list object, so references obtained earlier from
        // getDuiZhangDanDateItemModelList no longer track the adapter.
        dateItemModels = buildDateItems(data);
        // Sorts newest first so that index 0 is the month fetched below and by onPullToRefresh.
        Collections.sort(dateItemModels, new SortStockComparator());
        listView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        listView.setDividerHeight(1);
        listView.setFooterDividersEnabled(false);
        // Removes footView before re-adding it, so repeated calls do not stack copies of the
        // footer.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footView);
        }
        // Passing false as isSelectable keeps the footer from taking clicks or selection.
        listView.addFooterView(footView, null, false);
        // Setting the adapter again after adding the footer lets the list wrap the adapter
        // together with the footer.
        listView.setAdapter(mSimpleAdapter);
        mSimpleAdapter.notifyDataSetChanged();
        // Loads the first month automatically; its group opens when onDzdDataSuccess arrives.
        if (dateItemModels.size() > 0) {
            DuiZhangDanDateItemModel item = dateItemModels.get(0);
            YKDuiZhangDanDataManager.getInstance().fetchData(item.date, localDataFetchListener);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Turns the response into one group per entry of DateUtil.listMonthsBetween(start_time,
     * current date). A null object yields an empty list and leaves startTime unchanged.
     */
    private List<DuiZhangDanDateItemModel> buildDateItems(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 99366, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<DuiZhangDanDateItemModel> items = new ArrayList<DuiZhangDanDateItemModel>();
            if (jsonObject != null) {
                // Also saved to the runtime data manager, when one exists, so other code can read
                // the same start date.
                startTime = jsonObject.optString("start_time");
                RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setStartDate(startTime);
                }
                String currentDate = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
                // Each string in dateList becomes one unexpanded group in the list's order; the
                // caller sorts them afterwards.
                List<String> dateList = DateUtil.listMonthsBetween(startTime, currentDate);
                for (String date : dateList) {
                    DuiZhangDanDateItemModel item = new DuiZhangDanDateItemModel();
                    item.date = date;
                    items.add(item);
                }
            }
            return items;
        }
    }

    /**
     * Inflates the same layout as a group row so the pinned header looks like the group it covers.
     * Match-parent width is set because inflating without a parent leaves no layout params.
     */
    @Override
    public View getPinnedHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99373, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View headerView = inflater.inflate(R.layout.view_wtyk_duizhangdan_listitem, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return headerView;
        }
    }

    /**
     * Rebinds the pinned header to the first visible group. A negative position, for example when
     * no group is visible, leaves the header as it was.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (PatchProxy.proxy(new Object[]{headerView, new Integer(firstVisibleGroupPos)}, this, changeQuickRedirect, false, 99374, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (headerView != null && firstVisibleGroupPos >= 0) {
            bindGroupHeader(firstVisibleGroupPos, headerView);
        }
    }

    /**
     * Same binding as getGroupView, plus click handlers, because the pinned header is a separate
     * view and not one of the adapter's rows. Handlers capture groupPosition and item, and they
     * are replaced each time the header is rebound to another group.
     */
    private void bindGroupHeader(final int groupPosition, View headerView) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), headerView}, this, changeQuickRedirect, false, 99375, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read from the list, not item.expanded, so the arrow reflects what is actually shown.
        final boolean isExpanded = listView.isGroupExpanded(groupPosition);
        final DuiZhangDanDateItemModel item = dateItemModels.get(groupPosition);
        headerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        TextView dateBar = (TextView) headerView.findViewById(R.id.dzd_date);
        ImageView expandImg = (ImageView) headerView.findViewById(R.id.dzd_img);
        // Converts the yyyyMM key to a year-and-month label.
        dateBar.setText(DateUtil.formatDate(item.date, "yyyyMM", "yyyy年MM月"));
        dateBar.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        if (isExpanded) {
            expandImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
        } else {
            expandImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
        }
        TextView dzdButton = (TextView) headerView.findViewById(R.id.dzd_yzd);
        dzdButton.setVisibility(View.VISIBLE);
        dzdButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_yuezhangdan_button_color));
        dzdButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_account_fontcolor));
        RelativeLayout rightRl = (RelativeLayout) headerView.findViewById(R.id.right_click);
        // Right area opens the month page. The current month gets a toast instead of a page.
        rightRl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99382, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendCbasModel(1, String.format("zcfx.%s", item.date), true, null, null, null);
                String currentDate = DateUtil.reformatCompactDate(WeituoDateTimeManager.getInstance().getCurrentDateString(true, true), "yyyyMM");
                // currentDate is reduced to yyyyMM so it can be compared with item.date; a match
                // means the selected month is the current one.
                if (TextUtils.equals(currentDate, item.date)) {
                    ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.yzd_no_data), 2000);
                } else {
                    // With no account returned, the tap does nothing beyond the event already
                    // sent.
                    BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                    if (account != null) {
                        // Cleared before navigating, so callers reading isNeedRequestFlag can tell
                        // the page was left for the month view.
                        needRequest = false;
                        String url_yzd = TradeProxy.getUrlByKey("yzd_url", true);
                        String userId = TradeProxy.getUserId();
                        // Fills the template's format arguments in order: month, user id, login
                        // account, qsId.
                        String url_wtht = String.format(url_yzd, item.date, userId, account.getLoginAccount(),
                                account.getQsId());
                        // The URL travels as an EQParam on the frame action, which runs on the
                        // main thread through TradeProxy.
                        EQAction action = new EQGotoFrameAction(1, 2932);
                        EQParam param = new EQParam(19, url_wtht);
                        action.setParam(param);
                        TradeProxy.runOnMainThread(action);
                    }
                }

            }
        });
        // Left area repeats the group-click toggle for the pinned header. The list's own group
        // click does not reach this view.
        RelativeLayout yueRl = (RelativeLayout) headerView.findViewById(R.id.left_click);
        yueRl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99383, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String cbasId = null;
                // Checked at click time rather than captured at bind time, since the group may
                // have changed state since binding.
                boolean groupState = listView.isGroupExpanded(groupPosition);
                if (!groupState) {
                    cbasId = String.format("open.%s", item.date);
                    final DuiZhangDanDateItemModel model = dateItemModels.get(groupPosition);
                    // model is the same object as the captured item, because both come from
                    // dateItemModels.get(groupPosition).
                    if (model.expanded) {
                        listView.expandGroup(groupPosition);
                    } else {
                        YKDuiZhangDanDataManager.getInstance().fetchData(model.date, localDataFetchListener);
                    }
                } else {
                    cbasId = String.format("close.%s", item.date);
                    listView.collapseGroup(groupPosition);
                }
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasId, null, true);

            }
        });
    }

    /**
     * Current date from WeituoDateTimeManager reduced to yyyyMM, the same form as the month keys.
     */
    private String getCurrentYM() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99380, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DateUtil.reformatCompactDate(WeituoDateTimeManager.getInstance().getCurrentDateString(true, true), "yyyyMM");
    }

    /**
     * Appends a feedback view below the list at a fixed dp_56 height. Removing it first, when any
     * footer exists, keeps the same view from being added twice.
     */
    public void addFeedbackView(TradeFeedback feedbackView) {
        if (PatchProxy.proxy(new Object[]{feedbackView}, this, changeQuickRedirect, false, 99378, new Class[]{TradeFeedback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any footer triggers the removal attempt; removeFooterView on a view that is not present
        // removes nothing.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(feedbackView);
        }
        // AbsListView.LayoutParams are used because list footers are laid out by the list.
        AbsListView.LayoutParams layoutParams = getFeedbackFooterLayoutParams();
        feedbackView.setLayoutParams(layoutParams);
        // Added with the default selectable setting, unlike footView.
        listView.addFooterView(feedbackView);
        mSimpleAdapter.notifyDataSetChanged();
    }

    /**
     * Match-parent width and a dp_56 height in pixels.
     */
    private AbsListView.LayoutParams getFeedbackFooterLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99379, new Class[0], AbsListView.LayoutParams.class);
        if (result.isSupported) {
            return (AbsListView.LayoutParams) result.result;
        } else {
            int footViewHeight = getResources().getDimensionPixelSize(R.dimen.dp_56);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, footViewHeight);
            return layoutParams;
        }
    }

    /**
     * Later fetches, including those from clicks, then pass a null listener.
     */
    public void removeLocalDataFetchListener() {
        if (localDataFetchListener != null) {
            localDataFetchListener = null;
        }
    }

    /**
     * Builds the centered text footer at shen_gou_bottom_height.
     */
    private TextView getFootView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99377, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        } else {
            int linkViewHeight = getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    linkViewHeight);
            TextView footView = new TextView(getContext());
            footView.setLayoutParams(layoutParams);
            footView.setGravity(Gravity.CENTER);
            // Not clickable, which matches its non-selectable registration in parseReceiveData.
            footView.setClickable(false);
            footView.setText(getResources().getString(R.string.dzd_no_data));
            footView.setTextColor(
                    HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
            return footView;
        }
    }

    /**
     * Success callback for a month fetch. It stores and opens the month identified by ym.
     */
    @Override
    public void onDzdDataSuccess(String result, JSONObject exdata, String ym) {
        if (PatchProxy.proxy(new Object[]{result, exdata, ym}, this, changeQuickRedirect, false, 99367, new Class[]{String.class, JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        expandDateGroup(exdata, ym);
    }

    /**
     * Failure callback. It ends the refresh and closes the month without storing rows.
     */
    @Override
    public void onDzdDataFail(String result, String ym) {
        if (PatchProxy.proxy(new Object[]{result, ym}, this, changeQuickRedirect, false, 99369, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        collapseDateGroup(ym);
    }

    /**
     * Timeout handling is the same as failure, plus a one-second toast.
     */
    @Override
    public void onDzdTimeout(String ym) {
        if (PatchProxy.proxy(new Object[]{ym}, this, changeQuickRedirect, false, 99370, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        collapseDateGroup(ym);
        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.dzd_timeout), 1000);
    }

    /**
     * Order matters here. Rows are stored in dataByDate and the adapter is notified before
     * expandGroup, so getChildrenCount finds a list for the month. When ym matches no group, the
     * rows are still cached but nothing expands.
     */
    private void expandDateGroup(JSONObject exdata, String ym) {
        if (PatchProxy.proxy(new Object[]{exdata, ym}, this, changeQuickRedirect, false, 99368, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends any running refresh indicator before the list changes.
        onRefreshComplete(true);
        List<DuiZhangDanDataItemModel> dataItemModels = parseDzdData(exdata);
        // An empty or missing table still stores one placeholder row, so the group always has at
        // least one child.
        dataByDate.put(ym, dataItemModels);
        DuiZhangDanDateItemModel item = null;
        // Every month equal to ym is marked; item ends as the last match.
        for (DuiZhangDanDateItemModel model : this.dateItemModels
        ) {
            if (TextUtils.equals(model.date, ym)) {
                model.expanded = true;
                item = model;
            }
        }
        // Notifying before expandGroup lets the adapter report the new child count.
        mSimpleAdapter.notifyDataSetChanged();
        int index = -1;
        // indexOf finds the first occurrence, which is the only one when months are unique.
        if (item != null) {
            index = dateItemModels.indexOf(item);
            listView.expandGroup(index);
        }
    }

    /**
     * Clears the loaded mark so the next open fetches again, then closes the group if ym is
     * present. Rows already in dataByDate for that month are kept.
     */
    private void collapseDateGroup(String ym) {
        if (PatchProxy.proxy(new Object[]{ym}, this, changeQuickRedirect, false, 99371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the refresh without the argument used in expandDateGroup.
        onRefreshComplete();
        DuiZhangDanDateItemModel item = null;
        for (DuiZhangDanDateItemModel model : dateItemModels
        ) {
            if (TextUtils.equals(model.date, ym)) {
                // With expanded false, the next group click goes back to fetchData instead of
                // expanding.
                model.expanded = false;
                item = model;
            }
        }
        mSimpleAdapter.notifyDataSetChanged();
        int index = -1;
        // A ym not in the list leaves every group as it is.
        if (item != null) {
            index = dateItemModels.indexOf(item);
            listView.collapseGroup(index);
        }
    }

    /**
     * Returns the live field, not a copy, so changes to it affect the adapter until the next
     * parseReceiveData replaces the list.
     */
    public List<DuiZhangDanDateItemModel> getDuiZhangDanDateItemModelList() {
        return dateItemModels;
    }

    /**
     * Builds child rows from the table_data array. Each non-null object becomes a dataType "0" row
     * filled with org.json defaults for missing keys: empty string, 0, or NaN for doubles.
     */
    public List<DuiZhangDanDataItemModel> parseDzdData(JSONObject dataArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataArray}, this, changeQuickRedirect, false, 99372, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<DuiZhangDanDataItemModel> list = new ArrayList<DuiZhangDanDataItemModel>();
            if (dataArray != null) {
                // A missing, non-array or empty table_data falls through to the placeholder row
                // below.
                JSONArray tableData = dataArray.optJSONArray("table_data");
                // Null array entries are skipped, so the list can be shorter than
                // tableData.length(). If every entry is null, an empty list is returned rather
                // than the placeholder.
                if (tableData != null && tableData.length() > 0) {
                    for (int i = 0; i < tableData.length(); i++) {
                        JSONObject object = tableData.optJSONObject(i);
                        if (object != null) {
                            DuiZhangDanDataItemModel model = new DuiZhangDanDataItemModel();
                            model.businessDate = object.optString("jyrq");
                            model.businessCode = object.optString("zjjc");
                            // businessType drives the icon and the name format in bindChildView.
                            model.businessType = object.optInt("op");
                            model.stockCode = object.optString("zqmc");
                            // price is the value shown in dealAmount with a sign-based color.
                            model.price = object.optDouble("zjfss");
                            model.quantity = object.optDouble("zjye");
                            model.stockName = object.optString("fy");
                            model.market = object.optString("cjsj");
                            model.status = object.optInt("cjsl");
                            model.remark = object.optString("zqdm");
                            model.amount = object.optDouble("cjjg");
                            model.currency = object.optString("ywmc");
                            // "0" routes the row to bindChildView in getChildView.
                            model.dataType = "0";
                            list.add(model);
                        }
                    }
                    // Returns here whenever the table had entries, so the placeholder is added
                    // only for a missing or empty table.
                    return list;
                }
            }
            // placeholder row shown when the month has no records
            DuiZhangDanDataItemModel model = new DuiZhangDanDataItemModel();
            model.dataType = "1";
            list.add(model);
            return list;
        }

    }

    /**
     * Adapter with groups from dateItemModels and children from dataByDate, looked up by each
     * group's month key.
     */
    public class SimpleListAdapter extends BaseExpandableListAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * One group per month currently in dateItemModels.
         */
        @Override
        public int getGroupCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99384, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                return dateItemModels.size();
            }
        }

        SimpleListAdapter() {
        }

        /**
         * Expects dataByDate to hold a list for the group's month. expandDateGroup stores it
         * before calling expandGroup, and the click handlers expand directly only when expanded is
         * already true.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 99385, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                DuiZhangDanDateItemModel item = dateItemModels.get(groupPosition);
                // A loaded month has at least one child, because parseDzdData adds a placeholder
                // when the table is empty.
                List<DuiZhangDanDataItemModel> dataList = dataByDate.get(item.date);
                return dataList.size();
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 99386, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            } else {
                return dateItemModels.get(groupPosition);
            }
        }

        /**
         * Same month-key lookup as getChildrenCount, then indexes the row list by childPosition.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 99387, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            } else {
                DuiZhangDanDateItemModel item = dateItemModels.get(groupPosition);
                List<DuiZhangDanDataItemModel> dataList = dataByDate.get(item.date);
                return dataList.get(childPosition);
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Binds a month row, reusing convertView through GroupViewHolder. The button handler is
         * set anew on each bind so a recycled row acts for its current month.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 99388, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else {
                GroupViewHolder holder;
                View mGroupView = null;
                // Inflated without a parent, so the list supplies layout params when it adds the
                // row.
                if (convertView == null) {
                    holder = new GroupViewHolder();
                    mGroupView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem,
                            null);
                    mGroupView.setBackgroundColor(
                            HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

                    holder.dateText = (TextView) mGroupView.findViewById(R.id.dzd_date);
                    holder.arrowIcon = (ImageView) mGroupView.findViewById(R.id.dzd_img);
                    holder.yzdButton = (TextView) mGroupView.findViewById(R.id.dzd_yzd);
                    // The holder is stored in the tag so a recycled row skips the findViewById
                    // calls.
                    mGroupView.setTag(holder);
                } else {
                    mGroupView = convertView;
                    holder = (GroupViewHolder) mGroupView.getTag();
                }
                // item is final so the button's listener captures the month bound at this moment.
                final DuiZhangDanDateItemModel item = dateItemModels.get(groupPosition);
                holder.dateText.setText(DateUtil.formatDate(item.date, "yyyyMM", "yyyy年MM月"));
                holder.dateText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color
                        .weituo_change_account_title));
                if (isExpanded) {
                    holder.arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
                } else {
                    holder.arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
                }
                holder.yzdButton.setVisibility(View.VISIBLE);
                holder.yzdButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_yuezhangdan_button_color));
                holder.yzdButton.setTextColor(
                        HxThemeManager.getSkinColor(getContext(), R.color.weituo_account_fontcolor));
                // Same month-page logic as the header's right area, but it uses getCurrentYM for
                // the current-month check.
                holder.yzdButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99391, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TradeCBASUtil.sendCbasModel(1, String.format("zcfx.%s", item.date), true, null, null, null);
                        // A match with the current month gives a two-second toast in place of the
                        // page.
                        String currentDate = getCurrentYM();
                        if (TextUtils.equals(currentDate, item.date)) {
                            ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string
                                    .yzd_no_data),
                                    2000);
                        } else {
                            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                            if (account != null) {
                                needRequest = false;
                                String url_yzd = TradeProxy.getUrlByKey("yzd_url", true);
                                String userId = TradeProxy.getUserId();
                                String url_wtht =
                                        String.format(url_yzd, item.date, userId, account.getLoginAccount(),
                                                account.getQsId());
                                EQAction action = new EQGotoFrameAction(1, 2932);
                                EQParam param = new EQParam(19, url_wtht);
                                action.setParam(param);
                                TradeProxy.runOnMainThread(action);
                            }
                        }
                    }
                });

                return mGroupView;
            }
        }

        /**
         * Binds a transaction row or the placeholder row, reusing convertView through
         * ChildViewHolder.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View
                convertView, ViewGroup
                                         parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 99389, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else {
                View mChildView;
                ChildViewHolder holder;

                // Inflated with the parent but not attached, so layout params come from the list
                // while the list still adds the view itself.
                if (convertView == null) {
                    holder = new ChildViewHolder();
                    mChildView = LayoutInflater.from(getContext()).inflate(R.layout
                            .view_wtyk_duizhangdan_data_listitem, parent, false);
                    mChildView.setBackgroundColor(
                            HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
                    holder.layout = (LinearLayout) mChildView.findViewById(R.id.Dzd_Data_layout);
                    holder.noDataText = (TextView) mChildView.findViewById(R.id.tv_Dzd_noData);
                    holder.typeIcon = (ImageView) mChildView.findViewById(R.id.imag_dzd_data);
                    holder.stockName = (TextView) mChildView.findViewById(R.id.dzd_zqmc);
                    holder.tradeDate = (TextView) mChildView.findViewById(R.id.dzd_jyrq);
                    holder.dealPrice = (TextView) mChildView.findViewById(R.id.dzd_cjjg);
                    holder.dealCount = (TextView) mChildView.findViewById(R.id.dzd_cjsl);
                    holder.dealAmount = (TextView) mChildView.findViewById(R.id.dzd_zjfss);
                    holder.feeText = (TextView) mChildView.findViewById(R.id.dzd_fy);
                    mChildView.setTag(holder);
                } else {
                    mChildView = convertView;
                    holder = (ChildViewHolder) mChildView.getTag();
                }
                View divier = mChildView.findViewById(R.id.dzd_data_divier);
                divier.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.dzd_divider_color));
                // Goes through getChild, so the same dataByDate lookup applies.
                DuiZhangDanDataItemModel item = (DuiZhangDanDataItemModel) getChild(groupPosition, childPosition);
                // Both branches set visibility on layout and noDataText, so a recycled view does
                // not keep the state of its previous row.
                if (item.dataType.equals("0")) {
                    bindChildView(holder, item);
                } else if (item.dataType.equals("1")) {
                    holder.layout.setVisibility(View.GONE);
                    holder.noDataText.setVisibility(View.VISIBLE);
                    holder.noDataText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color
                            .ifind_wt_qsname_text_color));
                    holder.noDataText.setText(R.string.dzd_nodata_text);
                }


                return mChildView;
            }
        }

        /**
         * Fills a real row. Holder fields map to model fields as follows: dealAmount shows price,
         * dealPrice shows amount with three decimals, dealCount shows status, and feeText shows
         * stockName through formatNumericString.
         */
        private void bindChildView(ChildViewHolder holder, DuiZhangDanDataItemModel item) {
            if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 99390, new Class[]{ChildViewHolder.class, DuiZhangDanDataItemModel.class}, Void.TYPE).isSupported) {
                return;
            }
            // Resets visibility in case the recycled view last showed a placeholder.
            holder.layout.setVisibility(View.VISIBLE);
            holder.noDataText.setVisibility(View.GONE);
            // op picks the row icon: 1 buy, 2 sell, 3 IPO, 4 transfer, 5 dividend, 6 other; any
            // other value shows no icon.
            switch (item.businessType) {
                case 1:
                    holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_buy));
                    break;
                case 2:
                    holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_sell));
                    break;
                case 3:
                    holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_ipo));
                    break;
                case 4:
                    holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_transfer));
                    break;
                case 5:
                    holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_dividend));
                    break;
                case 6:
                    holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_other));
                    break;
                default:
                    holder.typeIcon.setImageDrawable(null);
                    break;
            }
            // One shared color for every text field, except dealAmount when its value is non-zero.
            int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_new_fontcolor);
            holder.stockName.setTextColor(textColor);
            holder.tradeDate.setTextColor(textColor);
            holder.dealPrice.setTextColor(textColor);
            holder.dealCount.setTextColor(textColor);
            holder.feeText.setTextColor(textColor);
            // A positive value gets a leading plus and ggt_cj_text_color. For example, an input of
            // 12.5 shows as "+" followed by formatTwoDecimals(12.5).
            if (item.price > 0) {
                holder.dealAmount.setTextColor(
                        HxThemeManager.getSkinColor(getContext(), R.color.ggt_cj_text_color));
                holder.dealAmount.setText("+" + WeiTuoUtil.formatTwoDecimals(item.price));
            } else if (item.price < 0) {
                holder.dealAmount.setTextColor(
                        HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
                holder.dealAmount.setText(WeiTuoUtil.formatTwoDecimals(item.price));
            } else {
                holder.dealAmount.setTextColor(textColor);
                holder.dealAmount.setText(WeiTuoUtil.formatTwoDecimals(item.price));
            }
            // Type 4 shows currency alone; every other type joins currency and stockCode with a
            // hyphen.
            if (item.businessType == 4) {
                holder.stockName.setText(item.currency);
            } else {
                holder.stockName.setText(item.currency + "-" + item.stockCode);
            }
            // With both parts present, the label is the date reformatted from yyyyMMdd to MM-dd
            // and the time from HH:mm:ss to HH:mm, joined by a space.
            if (!TextUtils.isEmpty(item.businessDate) && !TextUtils.isEmpty(item.market)) {
                String jyrq = DateUtil.formatDate(item.businessDate, "yyyyMMdd", "MM-dd");
                String cjsj = DateUtil.formatDate(item.market, "HH:mm:ss", "HH:mm");
                holder.tradeDate.setText(jyrq + " " + cjsj);
            } else {
                String jyrq = DateUtil.formatDate(item.businessDate, "yyyyMMdd", "MM-dd");
                holder.tradeDate.setText(jyrq);
            }
            // dealPrice is the field labelled 成交价格 and is filled from item.amount.
            holder.dealPrice.setText(WeiTuoUtil.formatThreeDecimals(item.amount));
            holder.dealCount.setText(String.valueOf(item.status));
            holder.feeText.setText(WeiTuoUtil.formatNumericString(item.stockName));
        }

    }


    /**
     * Orders months newest first by comparing the date strings as numbers.
     */
    public class SortStockComparator implements Comparator<DuiZhangDanDateItemModel> {
        public static ChangeQuickRedirect changeQuickRedirect;

        SortStockComparator() {
        }

        @Override
        public int compare(DuiZhangDanDateItemModel daN1, DuiZhangDanDateItemModel daN2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{daN1, daN2}, this, changeQuickRedirect, false, 99392, new Class[]{DuiZhangDanDateItemModel.class, DuiZhangDanDateItemModel.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                // A larger number sorts earlier. For example, "12" against "7" returns -1, so "12"
                // comes first.
                if (StringUtils.isNumeric(daN1.date) && StringUtils.isNumeric(daN2.date)) {
                    long date1 = Long.parseLong(daN1.date);
                    long date2 = Long.parseLong(daN2.date);
                    if (date1 < date2) {
                        return 1;
                    } else if (date1 > date2) {
                        return -1;
                    }
                }
                // Equal values, or any non-numeric date on either side, compare as equal and keep
                // their relative order in the stable sort.
                return 0;
            }
        }
    }

    /**
     * Cached views of a month row, stored in the row's tag.
     */
    public static class GroupViewHolder {
        TextView dateText;

        ImageView arrowIcon;

        TextView yzdButton;

        GroupViewHolder() {
        }
    }

    /**
     * Cached views of a child row, stored in the row's tag. Their names do not all match the model
     * fields that bindChildView writes into them.
     */
    public static class ChildViewHolder {

        TextView noDataText;

        ImageView typeIcon;

        LinearLayout layout;

        TextView stockName;

        TextView tradeDate;

        // 成交价格
        TextView dealPrice;

        TextView dealCount;

        TextView dealAmount;

        TextView feeText;

        ChildViewHolder() {
        }
    }

    /**
     * Value of start_time from the last buildDateItems call with a non-null object.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Detaches this view as the pinned-header listener when the list exists; without listView
     * there is nothing to detach.
     */
    public void removeHeaderUpdateListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setOnHeaderUpdateListener(null);
        }
    }
}

/*
 * Shows a filtered, month-grouped list of account statement records in an expandable list,
 * fetching them in pages within 12-month date windows that step back one window at a time.
 * getFilterData picks a local-calculation request or a remote business-data request; both advance
 * the shared paging state (pageNo, totalCount, yearCount, rangeStart, rangeEnd) before sending.
 * Replies arrive through onCallBack or receiveYKBusinessResouceData and go to handleResponse,
 * which parses the rows, groups them by yyyyMM into dateItems and dataMap, and refreshes the
 * adapter, footer and empty view. parseRuntimeParam must supply dataType and startTime before the
 * first fetch starts, and onRemove detaches the listeners registered for replies.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.ykfx.DuiZhangDanDataItemModel;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pinned-header provider, remote reply listener and local-calculation callback, so
 * every reply path ends in the same handleResponse and shares one set of paging fields.
 */
public class YKDuiZhangDanFilter extends BaseRelativeComponent implements ComponentContainer, PinnedHeaderExpandableListView.OnHeaderUpdateListener, YKGetBusinessDataListener, CallBackFunction {

    private static final String LOG_TAG = "YKDuiZhangDanFilter ";

    /**
     * Expandable list whose groups are months from dateItems and whose children are the rows in
     * dataMap for that month.
     */
    private PinnedHeaderExpandableListView listView;
    private ListAdapter adapter;

    /**
     * Footer row under the list, reused by updateFooter to offer the next page, the next year or
     * an end-of-data note.
     */
    private TextView moreDataText;
    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTipText;

    /**
     * Account set by requestData and used to drop remote replies meant for other accounts.
     */
    private BaseAccount currentAccount;

    /**
     * Month groups in the order they first appear in replies; equality on DzdDateItemModel is by
     * date only, so each month is added at most once.
     */
    private List<DzdDateItemModel> dateItems = new ArrayList<>();
    /**
     * Rows keyed by the same yyyyMM strings as dateItems; appendData always adds a key here when
     * it adds it to dateItems, so the adapter can look up any group's list.
     */
    private Map<String, ArrayList<DuiZhangDanDataItemModel>> dataMap = new HashMap<>();

    /**
     * Number of the 12-month window being requested, starting at 1 for the window ending today and
     * raised by one each time paging moves to an older window; also shown in the footer and
     * empty-view prompts.
     */
    private int yearCount = 1;

    /**
     * Earliest allowed date from the runtime params; request start dates are clamped to it and
     * isBeforeStartTime compares against it.
     */
    private String startTime; //最小时间
    private String rangeStart; //用于封装时间跨度
    private String rangeEnd;

    /**
     * Zero means nothing has been requested yet, which hasMorePages treats as having more pages so
     * the first request stays in the first window.
     */
    private int pageNo = 0;
    /**
     * Value of the reply's "total" field, compared with pageNo by hasMorePages; reset to 0 when
     * moving to an older window.
     */
    private int totalCount = 0;

    /**
     * Kept across calls to getTitleStruct, so a dataType with no matching case reuses the previous
     * title, initially empty.
     */
    private String title = "";

    public YKDuiZhangDanFilter(Context context) {
        super(context);
    }

    public YKDuiZhangDanFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // The list, footer and empty-view references are only valid after inflation, so initView
        // runs here rather than in the constructors.
        super.onFinishInflate();

        initView();
    }

    /**
     * Substring of the formatted prompt strings that highlightText colours, marking the part the
     * user taps to load more.
     */
    public static final String TEXT_QUERY = "点击查询";

    private static final String TOTAL_KEY = "total";
    /**
     * Styles the list, attaches the footer before setting the adapter, looks up the empty-view
     * parts and wires the help row to a dialog.
     */
    public void initView() {
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.dzd_filter_listview);
        listView.setGroupIndicator(null);
        listView.setOnHeaderUpdateListener(this); //设置 listview的滑动监听 ，显示顶部的view

        listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.list_buttom_divide_color)));
        listView.setDividerHeight(1);
        listView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        listView.setChildDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.page_dzd_head_bg)));
        listView.setFooterDividersEnabled(false);
        listView.setmIsNeedMeaSure(true);
        // The list stays hidden until appendData has rows to show; the empty view replaces it when
        // a reply has none.
        listView.setVisibility(View.INVISIBLE);

        adapter = new ListAdapter();

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));
        moreDataText = new TextView(getContext());
        moreDataText.setLayoutParams(params);
        moreDataText.setGravity(Gravity.CENTER);
        moreDataText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));

        // Not selectable, so taps only reach the listener that updateFooter sets on the text view.
        listView.addFooterView(moreDataText, null, false);

        listView.setAdapter(adapter);

        emptyLayout = findViewById(R.id.empty_layout);

        emptyIcon = emptyLayout.findViewById(R.id.empty_icon);
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        emptyTipText = emptyLayout.findViewById(R.id.nodata_tips);
        emptyTipText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));

        final RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.dzdhelp);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TradeCBASUtil.sendStandardFunctionCbas(1, "des", null, true);
                showHelpDialog();
            }

        });
        // When currentAccount is null, as it is before any request, the help row is shown.
        if (null != currentAccount && TextUtils.equals(currentAccount.getQsId(), "93")) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }

        ImageView helpImg = findViewById(R.id.img_dzdhelp);
        helpImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_help));
    }


    /**
     * 无数据view
     */
    private void updateEmptyView() {
        // If the day before the current window is already earlier than startTime, no older window
        // can hold data, so only a plain message is shown; otherwise the tip offers a tap that
        // requests the next older window.
        if (isBeforeStartTime(DateUtil.shiftDateString(rangeStart, -1))) { //如果查询的时间在开始时间之前，则提示无数据
            String content = getResources().getString(R.string.dzd_no_data_filter);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyTipText.setText(content);
        } else {
            emptyIcon.setVisibility(View.VISIBLE);
            String searchText = String.format(getResources().getString(R.string.dzd_more_data_year_type), yearCount + "");
            // Tapping triggers getFilterData, which advances to the next window because the
            // current one has no further pages.
            emptyTipText.setText(highlightText(searchText, TEXT_QUERY));
            emptyTipText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFilterData();
                    TradeCBASUtil.sendStandardFunctionCbas(1, "nextyear.nothing", null, true);
                }
            });
        }
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public View getPinnedHeader() {
        // Inflates the same layout as a group row so the pinned header looks like the month header
        // it covers.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisbleGroupPos) {
        // Negative positions mean no group is visible yet, so there is nothing to bind.
        if (headerView == null || firstVisbleGroupPos < 0) return;
        bindGroupHeader(firstVisbleGroupPos, headerView);
    }

    private void showTimeoutToast() {
        ToastUtil.showToast(getContext(), getResources().getString(R.string.dzd_timeout), 1000);
    }

    /**
     * 获取筛选结果数据接口
     */
    private void getFilterData() {
        // A waiting dialog is shown only for the local path, and onCallBack(JSONObject) dismisses
        // it; the remote path reports through the YK listener methods instead.
        if (LocalCalUtil.isCurrentAccountAvailable()) {
            showWaitingDialog();
            requestLocalFilterData();
        } else {
            requestData();
        }
    }

    private void requestData() {
        // Refreshes currentAccount before each request so the reply filter in
        // receiveYKBusinessResouceData compares against the account this request used.
        currentAccount = WeituoAccountUtils.getLatestAccount(119);
        YKManagerProxy.requestYKBusinessData(currentAccount, 2158, true,
                buildRequestParams(currentAccount), this);
    }

    /**
     * 请求数据参数
     */
    private String buildRequestParams(BaseAccount account) {

        if (hasMorePages()) {
            pageNo++;
        } else {
            yearCount++;
            pageNo = 1;
            totalCount = 0;
            rangeEnd = DateUtil.shiftDateString(rangeStart, -1);
        }

        // Only the very first window is anchored to the current date; later windows are anchored
        // to the previous rangeStart.
        if (yearCount == 1) {
            rangeEnd = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
        }

        rangeStart = DateUtil.getDateBeforeMonths(rangeEnd, 12);

        // Clamps the start so no request reaches before startTime, while rangeStart itself keeps
        // the unclamped value used by later window steps.
        String startDate = isBeforeStartTime(rangeStart) ? startTime : rangeStart;


        // Page size is fixed at 200 rows and the type filter comes from dataType set by
        // parseRuntimeParam.
        return YKUtils.buildRequestStrForBase(account, "Host=xcs_analysis\n",
                "Url=capitalinfo/info/filtrationnew?userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&startdate=%s&enddate=%s&type=%s&pageno=%s&pagesize=" + 200 + "&encode=snappy&terminal=2&version=AF037.08.211.1.1\nflag=get",
                startDate, rangeEnd, dataType, pageNo + "");
    }

    /**
     * Colours content from the first occurrence of searchText to its end; returns null when
     * searchText is absent.
     */
    private SpannableStringBuilder highlightText(String content, String searchText) {
        int searchStartIndex = content.indexOf(searchText);
        if (searchStartIndex > -1) {
            int searchEndIndex = searchStartIndex + searchText.length();
            return CommonUtils.colorText(HxThemeManager.getSkinColor(getContext(), R.color.new_blue), content, searchStartIndex, searchEndIndex);
        }
        return null;
    }

    /**
     * Filter type received as the runtime value; it selects the title, goes into every request,
     * and is required before the first fetch.
     */
    private String dataType;

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Only the values "4", "5" and "3" choose a title string; any other value keeps whatever
        // title holds.
        if (null != dataType) {
            switch (dataType) {
                case "4":
                    title = getResources().getString(R.string.wt_menu_yzzz);
                    break;
                case "5":
                    title = getResources().getString(R.string.dzd_pop_fhsg_text);
                    break;
                case "3":
                    title = getResources().getString(R.string.weituo_firstpage_xgsg_text);
                    break;
            }
            titleBarStruct.setTitle(title);
        }
        return titleBarStruct;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Non-string values are ignored, leaving dataType and startTime as they were.
        if (eqParam != null) {
            if (eqParam.getValue() instanceof String) {
                dataType = (String) eqParam.getValue();
                startTime = (String) eqParam.getExtraValue("starttime"); //获取到 开始时间
            }
        }
        // The first fetch waits until both the type and the earliest date are known, since every
        // request uses both.
        if (null != dataType && null != startTime) {
            getFilterData();
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void initTheme() {
        super.initTheme();

        int headTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        int sliderColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);

        // Re-applies skin colours to the fixed column headers above the list when the theme
        // changes.
        findViewById(R.id.head).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        ((TextView) findViewById(R.id.head1)).setTextColor(headTextColor);
        ((TextView) findViewById(R.id.head2)).setTextColor(headTextColor);
        ((TextView) findViewById(R.id.head3)).setTextColor(headTextColor);
        findViewById(R.id.slide5).setBackgroundColor(sliderColor);

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    /**
     * 数据分类 date 为 key
     *
     * @param ykAccount
     * @param data
     */
    @Override
    public void receiveYKBusinessResouceData(YKAccount ykAccount, String data) {
        // Replies for accounts other than currentAccount are dropped, as are replies with a null
        // account.
        Log.info("ykfx_", "YKDuiZhangDanFilter receiveYKBusinessResouceData");
        if (ykAccount != null && ykAccount.isSameAccount(currentAccount)) {
            handleData(data);
        }
    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount ykAccount) {
        // Only timeouts for the account of the latest request show a toast; the paging state
        // already advanced is left as is.
        if (ykAccount != null && ykAccount.isSameAccount(currentAccount)) {
            showTimeoutToast();
        }
    }

    @Override
    public void receiveYKBusinessTextData(YKAccount ykAccount, String textData) {
        //默认空实现
    }


    /**
     * 是否还有更多数据加载
     *
     * @return true：有剩余数据未加载
     */
    private boolean hasMorePages() {
        // True before the first request and while pageNo is below totalCount; e.g. pageNo 2 with
        // total 3 is true, pageNo 3 with total 3 is false.
        return (pageNo == 0) || (pageNo < totalCount);
    }

    @Override
    public void onCallBack(String data) {

    }


    /**
     * 本地测算接收web的data的返回接口
     */
    @Override
    public void onCallBack(JSONObject data) {
        // Reply from the local calculation for the "bills_list_filter" request made in
        // requestLocalFilterData.
        Log.info("LocalCalJS", "onCallBack: " + data);
        dismissWaitingDialog();
        // String.valueOf turns a null reply into "null", which the JSONObject constructor rejects,
        // so handleResponse only logs it.
        String s = String.valueOf(data);
        handleResponse(s);
    }

    @Override
    public void onRemove() {
        // Clears the header listener and both reply registrations so no late reply or scroll
        // callback reaches this view after removal; the local key matches the one used to request.
        if (listView != null) {
            listView.setOnHeaderUpdateListener(null);
        }
        YKManagerProxy.removeYKGetBusinessDataListener(this);
        LocalCalDataManager.getInstance().unregister("bills_list_filter");
    }

    /**
     * Only an error_code of "0" is processed; any other code, and a parse failure, leave the list
     * and paging state untouched with no message.
     */
    private void handleResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String errorCode = jsonObject.optString("error_code");
            JSONObject exData = jsonObject.optJSONObject("ex_data");

            if (TextUtils.equals(errorCode, "0")) {

                // parseData also stores the reply's total in totalCount, so the footer and the
                // next request see the new page count.
                List<DuiZhangDanDataItemModel> avaList = parseData(exData);
                if (avaList.size() > 0) {
                    appendData(avaList);  //分类处理数据
                } else {
                    // An empty page after data is already visible just refreshes the footer, so
                    // the earlier months stay on screen.
                    if (dateItems.size() > 0 && listView.getVisibility() == View.VISIBLE) {  //只更新foot的字
                        updateFooter();
                        adapter.notifyDataSetChanged();
                    } else {
                        updateEmptyView();
                    }
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 处理业务数据返回
     */
    private void handleData(String data) {
        handleResponse(data);
    }

    /**
     * 追加 body的数据
     *
     * @param avaList
     */
    private void appendData(List<DuiZhangDanDataItemModel> avaList) {
        // Each row goes into the month bucket for its business date in yyyyMM form, creating the
        // month group and its list the first time the month is seen; rows keep their reply order
        // within a month.
        Iterator<DuiZhangDanDataItemModel> iterator = avaList.iterator();
        while (iterator.hasNext()) {
            DuiZhangDanDataItemModel itemObject = iterator.next();
            String dateKey = DateUtil.reformatCompactDate(itemObject.businessDate, "yyyyMM");
            DzdDateItemModel dateItemModel = new DzdDateItemModel();
            dateItemModel.date = dateKey;
            if (!dateItems.contains(dateItemModel)) dateItems.add(dateItemModel);
            if (dataMap.containsKey(dateKey)) {
                ArrayList<DuiZhangDanDataItemModel> dataList = dataMap.get(dateKey);
                dataList.add(itemObject);
            } else {
                ArrayList<DuiZhangDanDataItemModel> dataList = new ArrayList<>();
                dataList.add(itemObject);
                dataMap.put(dateKey, dataList);
            }
        }
        // Any non-empty page swaps the empty view for the list, including after an empty first
        // window.
        emptyLayout.setVisibility(View.GONE); //有数据先把 emptylayout隐藏掉
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();

        // The footer is refreshed after the new totalCount is known, so it offers the next page or
        // the next window correctly.
        updateFooter();

        // Expands only the months of the window just requested; months from earlier windows keep
        // their current expand state.
        expandMatchedGroups();
    }

    private boolean isBeforeStartTime(String time) {
        // Numeric comparison of compact date strings, e.g. "20230101" is before "20230315"; any
        // non-numeric input, including a null startTime, yields false.
        return StringUtils.isNumeric(time) && StringUtils.isNumeric(startTime) && Long.parseLong(time) < Long.parseLong(startTime);
    }

    /**
     * Reads dateItems and dataMap directly, so they must only change before notifyDataSetChanged
     * is called, as appendData does.
     */
    public class ListAdapter extends BaseExpandableListAdapter {

        ListAdapter() {
        }

        @Override
        public int getGroupCount() {
            return dateItems.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dateItems.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Safe lookup because appendData creates a dataMap entry for every date it adds to
            // dateItems.
            return dataMap.get(dateItems.get(groupPosition).date).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dataMap.get(dateItems.get(groupPosition).date).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which stay stable because groups are only appended and never
            // removed or reordered.
            return true;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder vh;

            // Standard holder reuse: views are looked up once when a row is inflated and read back
            // from the tag on recycle.
            if (convertView == null) {
                vh = new GroupViewHolder();
                convertView = LayoutInflater.from(YKDuiZhangDanFilter.this.getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem, parent, false);
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
                vh.dateText = (TextView) convertView.findViewById(R.id.dzd_date);
                vh.arrowIcon = (ImageView) convertView.findViewById(R.id.dzd_img);
                convertView.setTag(vh);
            } else {
                vh = (GroupViewHolder) convertView.getTag();
            }

            DzdDateItemModel dzdDateItemModel = dateItems.get(groupPosition);
            String date = dzdDateItemModel.date;
            // Group dates are stored as yyyyMM and shown as year and month, e.g. "202305" becomes
            // "2023年05月".
            vh.dateText.setText(DateUtil.formatDate(date, "yyyyMM", "yyyy年MM月"));
            vh.dateText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
            if (isExpanded) {
                vh.arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
            } else {
                vh.arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder vh;

            if (convertView == null) {
                vh = new ChildViewHolder();

                convertView = LayoutInflater.from(YKDuiZhangDanFilter.this.getContext()).inflate(R.layout.view_wtyk_duizhangdan_data_listitem, parent, false);
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

                vh.typeIcon = (ImageView) convertView.findViewById(R.id.imag_dzd_data);

                vh.nameText = (TextView) convertView.findViewById(R.id.dzd_zqmc);
                vh.dateText = (TextView) convertView.findViewById(R.id.dzd_jyrq);
                vh.priceText = (TextView) convertView.findViewById(R.id.dzd_cjjg);
                vh.countText = (TextView) convertView.findViewById(R.id.dzd_cjsl);
                vh.amountText = (TextView) convertView.findViewById(R.id.dzd_zjfss);
                vh.feeText = (TextView) convertView.findViewById(R.id.dzd_fy);

                convertView.setTag(vh);
            } else {
                vh = (ChildViewHolder) convertView.getTag();
            }

            convertView.findViewById(R.id.dzd_data_divier).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.dzd_divider_color));


            DuiZhangDanDataItemModel child = (DuiZhangDanDataItemModel) getChild(groupPosition, childPosition);

            // Values 3 to 6 of the row's op field choose the type icon.
            switch (child.businessType) {
                case 3:
                    vh.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_ipo));
                    break;
                case 4:
                    vh.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_transfer));
                    break;
                case 5:
                    vh.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_dividend));
                    break;
                case 6:
                    vh.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_other));
                    break;
            }


            // Rows with op 4 show only their ywmc text; all others show ywmc and zqmc joined by a
            // dash.
            if (child.businessType == 4)
                vh.nameText.setText(child.currency);

            else {
                vh.nameText.setText(child.currency + "-" + child.stockCode);
            }
            // Joins the jyrq date with the cjsj time, e.g. "20230512 14:30:05" is shown as "05-12
            // 14:30".
            vh.dateText.setText(DateUtil.formatDate(child.businessDate + " " + child.market, "yyyyMMdd HH:mm:ss", "MM-dd HH:mm"));
            // Shows the cjjg value with three decimals, e.g. 1.2 becomes "1.200".
            vh.priceText.setText(mDecimalFormatThree.format(child.amount));
            vh.countText.setText(String.valueOf(child.status));
            vh.feeText.setText(child.stockName);

            int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_new_fontcolor);

            vh.nameText.setTextColor(textColor);
            vh.dateText.setTextColor(textColor);
            vh.priceText.setTextColor(textColor);
            vh.countText.setTextColor(textColor);
            vh.feeText.setTextColor(textColor);

            // The zjfss value is coloured by sign: positive gets a "+" prefix, e.g. 15 becomes
            // "+15.00", negative keeps its minus sign, e.g. -0.3 becomes "-0.30", and zero uses
            // the normal text colour.
            if (child.price > 0) {
                vh.amountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ggt_cj_text_color));
                vh.amountText.setText("+" + mDecimalFormatTwo.format(child.price));
            } else if (child.price < 0) {
                vh.amountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
                vh.amountText.setText(mDecimalFormatTwo.format(child.price));
            } else {
                vh.amountText.setTextColor(textColor);
                vh.amountText.setText(mDecimalFormatTwo.format(child.price));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Looks up each group's position with indexOf, which matches the loop order because dateItems
     * holds no duplicate months.
     */
    private void expandMatchedGroups() {
        for (DzdDateItemModel itemModel : dateItems) {
            int groupPosition = dateItems.indexOf(itemModel);
            if (isInRange(itemModel.date)) {
                if (!listView.isGroupExpanded(groupPosition)) {
                    listView.expandGroup(groupPosition);
                }
            }
        }
    }

    /**
     * Compares yyyyMM values inclusively; e.g. window 20220513 to 20230512 gives 202205 to 202305,
     * so "202305" is in range and "202204" is not. Any non-numeric value gives false.
     */
    private boolean isInRange(String date) {
        String start = DateUtil.reformatCompactDate(rangeStart, "yyyyMM");
        String end = DateUtil.reformatCompactDate(rangeEnd, "yyyyMM");
        return StringUtils.isNumeric(start) && StringUtils.isNumeric(end) && StringUtils.isNumeric(date) && Long.parseLong(date) >= Long.parseLong(start) && Long.parseLong(date) <= Long.parseLong(end);
    }

    /**
     * Binds the pinned header like a group row and makes tapping it toggle that group, since the
     * header covers the real group row.
     */
    private void bindGroupHeader(final int groupPosition, final View headerView) {
        boolean isGroupExpanded = listView.isGroupExpanded(groupPosition);
        DzdDateItemModel dzdDateItemModel = dateItems.get(groupPosition);
        headerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        final TextView typeText = (TextView) headerView.findViewById(R.id.dzd_date);
        ImageView arrowIcon = (ImageView) headerView.findViewById(R.id.dzd_img);
        typeText.setText(DateUtil.formatDate(dzdDateItemModel.date, "yyyyMM", "yyyy年MM月"));
        typeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        if (isGroupExpanded) {
            arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
        } else {
            arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
        }
        // The listener is replaced on each rebind, so it always toggles the group currently
        // pinned.
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listView.isGroupExpanded(groupPosition)) {
                    listView.expandGroup(groupPosition);
                } else {
                    listView.collapseGroup(groupPosition);
                }
            }
        });
    }

    public static class GroupViewHolder {
        TextView dateText;
        ImageView arrowIcon;

        GroupViewHolder() {
        }
    }

    public static class ChildViewHolder {
        ImageView typeIcon;
        TextView nameText;
        TextView dateText;
        TextView priceText;
        TextView countText;
        TextView amountText;
        TextView feeText;

        ChildViewHolder() {
        }
    }

    private void showHelpDialog() {
        // Builds the help dialog from its own layout, tinted to the current skin, and lets a touch
        // outside close it.
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dzd_help, null);
        titleView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_stock_tip_dialog_bg));
        TextView textView = titleView.findViewById(R.id.tv_title);
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        TextView contentText = (TextView) titleView.findViewById(R.id.tv_content);
        contentText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));

        Dialog dialog = HXDialogFactory.createDefaultDialog(getContext(), titleView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Local counterpart of buildRequestParams with the same paging steps and clamping, sending the
     * window as JSON fields instead of a request string.
     */
    private void requestLocalFilterData() {
        if (hasMorePages()) {
            pageNo++;
        } else {
            yearCount++;
            pageNo = 1;
            totalCount = 0;
            rangeEnd = DateUtil.shiftDateString(rangeStart, -1);
        }

        if (yearCount == 1) {
            rangeEnd = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
        }

        rangeStart = DateUtil.getDateBeforeMonths(rangeEnd, 12);
        String startDate = isBeforeStartTime(rangeStart) ? startTime : rangeStart;

        JSONObject params = LocalCalDataManager.getInstance().buildFundKey();
        // When no fund key is available the request is not sent, but the paging state has already
        // advanced and the waiting dialog from getFilterData stays until some callback dismisses
        // it.
        if (params == null) {
            return;
        }

        // A failed put is only logged, and the request is still sent with whatever fields were
        // set.
        try {
            params.put("startdate", startDate);
            params.put("enddate", rangeEnd);
            params.put("type", dataType);
            params.put("pagesize", 200);
            params.put("pageno", pageNo);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }

        LocalCalDataManager.getInstance().requestWithParams("bills_list_filter", params, this);
    }

    /**
     * Two-decimal format used for the signed zjfss column, e.g. 12.5 becomes "12.50".
     */
    public DecimalFormat mDecimalFormatTwo = new DecimalFormat("#0.00");
    public DecimalFormat mDecimalFormatThree = new DecimalFormat("#0.000");

    /**
     * Maps each object in table_data to a row model, skipping non-object entries; absent keys fall
     * back to optString, optInt and optDouble defaults. A null data object returns an empty list
     * and leaves totalCount unchanged.
     */
    public List<DuiZhangDanDataItemModel> parseData(JSONObject data) {
        List<DuiZhangDanDataItemModel> avaList = new ArrayList<>();
        if (null != data) {
            //解析table_data数据字段
            JSONArray table_data = data.optJSONArray("table_data");

            if (null != table_data) {
                int count = table_data.length();
                for (int index = 0; index < count; index++) {
                    JSONObject itemData = table_data.optJSONObject(index);
                    if (null != itemData) {
                        DuiZhangDanDataItemModel childModel = new DuiZhangDanDataItemModel();
                        childModel.businessDate = itemData.optString("jyrq");
                        childModel.businessCode = itemData.optString("zjjc");
                        childModel.businessType = itemData.optInt("op");
                        childModel.stockCode = itemData.optString("zqmc");
                        childModel.price = itemData.optDouble("zjfss");
                        childModel.quantity = itemData.optDouble("zjye");

                        childModel.stockName = itemData.optString("fy");
                        childModel.market = itemData.optString("cjsj");
                        childModel.status = itemData.optInt("cjsl");

                        childModel.remark = itemData.optString("zqdm");
                        childModel.amount = itemData.optDouble("cjjg");

                        childModel.currency = itemData.optString("ywmc");
                        avaList.add(childModel);
                    }
                }
            }

            // Read after the rows so totalCount reflects this reply; a missing key sets it to 0,
            // which ends paging for this window.
            totalCount = data.optInt(TOTAL_KEY);
        }

        return avaList;
    }

    /**
     * Chooses the footer text from the paging state: another page in this window, the next older
     * window, or a fixed note once the window before this one would start earlier than startTime.
     */
    private void updateFooter() {
        if (hasMorePages()) {
            String content = getResources().getString(R.string.dzd_more_data);
            moreDataText.setText(content);
            moreDataText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFilterData();
                    TradeCBASUtil.sendStandardFunctionCbas(1, "nextsuite", null, true);
                }
            });
        } else {
            if (isBeforeStartTime(DateUtil.shiftDateString(rangeStart, -1))) { //比最久远的数据早
                String content = getResources().getString(R.string.dzd_no_data);
                moreDataText.setText(content);
                // Making the text unclickable stops the previous window or page listener from
                // firing.
                moreDataText.setClickable(false);
            } else {
                // The prompt includes yearCount and highlights TEXT_QUERY; tapping moves to the
                // next window because this one has no pages left.
                String searchText = String.format(getResources().getString(R.string.dzd_more_data_year), yearCount + "");
                moreDataText.setText(highlightText(searchText, TEXT_QUERY));
                moreDataText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFilterData();
                        TradeCBASUtil.sendStandardFunctionCbas(1, "nextyear.ending", null, true);
                    }
                });
            }

        }
    }

    /**
     * Month group key; equality by date string lets dateItems.contains and indexOf find an
     * existing month.
     */
    public class DzdDateItemModel {
        /**
         * Month in yyyyMM form, also the key into dataMap.
         */
        String date;

        DzdDateItemModel() {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            DzdDateItemModel other = (DzdDateItemModel) obj;
            return TextUtils.equals(date, other.date);
        }
    }

}

/*
 * Shows a paged list of trade records for a begin–end date range taken from a WTTimeSetView.
 * onFinishInflate binds the views, registers a login listener and sets up a
 * HistoryDealNetworkClient that reports back to this class. onForeground then themes the page and
 * requests the first page. Replies arrive in receiveTableData, which replaces rows on a refresh
 * and appends them on a load-more; text replies and timeouts go through handleRequestFailure. The
 * refreshing, loadingMore and forceRequest flags, together with pageIndex, keep overlapping
 * requests from colliding.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.networkclient.HistoryDealNetworkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseListNetoworkClient;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.ifind.weituo.view.WTTimeSetView;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeituoHistoryQuery extends WeiTuoActionbarFrame implements
        WeituoBaseListNetoworkClient.WeituoDataReceiveCallBack, LoadMoreListView.ILoadMoreListener,
        WeituoLoginManager.WeituoLoginStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once and attached to the list lazily on the first reply; setData copies rows into
     * the adapter's own lists.
     */
    private final SimpleTableAdapter adapter = new SimpleTableAdapter();
    /**
     * Rows gathered across pages, cleared when a refresh reply arrives and appended to on
     * load-more replies; rowColors is kept index for index with it.
     */
    private List<String[]> rows = new ArrayList<>();
    /**
     * Passed unchanged to setRequestParams in both onFinishInflate and parseRuntimeParam.
     */
    private static final int[] requestIds = {2103, 2141, 2129, 0, 2128, 2117, 2109, 2131, 2142, 2102};

    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView noDataTips;
    private WTTimeSetView timeSetView;
    private LoadMoreListView listView;
    /**
     * Created in onFinishInflate; requestData, onRemove and the refresh handler dereference it, so
     * inflation must happen first.
     */
    private HistoryDealNetworkClient networkclien;

    /**
     * After a refresh this is 1, because the refresh itself fetched rollpageid 0, so the first
     * load-more asks for page 1.
     */
    private int pageIndex = 1;//当前页索引
    /**
     * Set only by notifyLoadMore; cleared by a reply, a failure or a login success.
     */
    private boolean loadingMore = false;//正在加载更多
    private boolean forceRequest = false;//强制请求
    private boolean refreshing = false;//正在更新
    private List<int[]> rowColors = new ArrayList<>();
    private WeiTuoYunyingNotice yunyingNotice;
    private boolean isSpdjPage = false;

    public WeituoHistoryQuery(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Must run before initTheme and any request, because both dereference the fields looked up
     * here.
     */
    private void bindViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89885,new Class[0],Void.TYPE).isSupported){
            return;
        }
        //通知
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        yunyingNotice.setPageStatus(Boolean.TRUE);
        yunyingNotice.showAt(YYWConstant.PageShowNotice.HISTORY_DEAL_PAGE);
        timeSetView = (WTTimeSetView) findViewById(R.id.timeset);
        timeSetView.setOnDateSetListener(new WTTimeSetView.OnDateSetListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                if(PatchProxy.proxy(new Object[]{datePicker,Integer.valueOf(year),Integer.valueOf(monthOfYear),Integer.valueOf(dayOfMonth)},this,changeQuickRedirect,false,89902,new Class[]{DatePicker.class,Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
                    return;
                }
                checkDateAndQuery();//选择日期改变后判断输入日期，查询交易记录
            }
        });
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        noDataTips = (TextView) findViewById(R.id.nodata_tips);
        listView = (LoadMoreListView) findViewById(R.id.codelist);

    }

    /**
     * Runs on every onForeground, so skin colors are reapplied each time the page is shown.
     */
    private void initTheme() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89884,new Class[0],Void.TYPE).isSupported){
            return;
        }
        int textColor = HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color);
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_gray_F5F5F5));

        int allColor=HxThemeManager.getSkinColor(getContext(),R.color.list_buttom_divide_color);
        int margin = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        ColorDrawable mDrawable = new ColorDrawable(allColor);
        // The InsetDrawable indents each 1 px divider by margin on the left and right, so lines
        // stop short of the list edges.
        listView.setDivider(new InsetDrawable(mDrawable, margin, 0, margin, 0));
        listView.setDividerHeight(1);

        listView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        timeSetView.initBackgroundRes();
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        noDataTips.setTextColor(textColor);
        ((TextView) findViewById(R.id.shizhi)).setTextColor(textColor);
        ((TextView) findViewById(R.id.start_time_str)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        ((TextView) findViewById(R.id.end_time_str)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        ((TextView) findViewById(R.id.yingkui)).setTextColor(textColor);
        ((TextView) findViewById(R.id.chicangandcanuse)).setTextColor(textColor);
        ((TextView) findViewById(R.id.chengbenandnewprice)).setTextColor(textColor);
        ((LinearLayout)findViewById(R.id.title1)).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_white_FFFFFF));
        // Both separator lines use the same color as the list dividers.
        View istanceView = findViewById(R.id.line0);
        istanceView.setBackgroundColor(allColor);
        View istanceView2 = findViewById(R.id.line1);
        istanceView2.setBackgroundColor(allColor);
    }

    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89888,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Theme first, then the notice, then the request; requestData may still be skipped if a
        // load-more or forced request is pending.
        initTheme();
        if (yunyingNotice != null){
            yunyingNotice.onForeground();
        }
        requestData();
    }

    public void requestData(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89882,new Class[0],Void.TYPE).isSupported){
            return;
        }
        //在加载更多、强制刷新时
        if (loadingMore || forceRequest) {
            // receiveTableData chooses replace or append only from the flags, so a second request
            // here would race the pending reply.
            return;
        }
        // While true, notifyLoadMore refuses to page; a reply or a failure clears it.
        refreshing = true;
        // This request sends rollpageid 0, so the next page to ask for is 1.
        pageIndex = 1;
        networkclien.loadHistory(buildRequestText(0), false);
    }

    private void checkDateAndQuery() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89897,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Checks the yyyyMMdd begin and end dates with a limit of -1. Only code 5 is treated as
        // valid here and leads to a request; any other code puts DateUtil's message in the empty
        // view.
        int errorCode = DateUtil.validateDateRangeWithLimit("yyyyMMdd",
                timeSetView.getBeginTime(), timeSetView.getEndTime(), -1);
        if (errorCode == 5) {
            requestData();
        } else {
            showEmptyView(DateUtil.getErrorMessage(getContext(), errorCode));
        }
    }

    /**
     * The parameter shadows the pageIndex field. Example: page 0 yields the two dates, reqctrl,
     * rowcount=40 and rollpageid=0; page 2 yields the same lines with rollpageid=2 and then an
     * extra reqtype=196608 line.
     */
    private String buildRequestText(int pageIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(pageIndex)},this,changeQuickRedirect,false,89900,new Class[]{Integer.TYPE},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        Log.i("HistoryLoadMore", "request history deal in page " + pageIndex);
        CtrlRequestTextBuilder builder =
                new CtrlRequestTextBuilder();
        builder.addEntry(36633, timeSetView.getBeginTime())
                .addEntry(36634, timeSetView.getEndTime())
                .appendLine("reqctrl=4223")
                .appendLine("rowcount=40")
                .appendLine("rollpageid=" + pageIndex);
        if (pageIndex == 0) {
            return builder.toString();
        }
        return builder.appendLine("reqtype=196608").toString();
    }

    @Override
    public void receiveTextData(int id, String text, String action) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(id), text, action},this,changeQuickRedirect,false,89893,new Class[]{Integer.TYPE, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // Any text reply counts as a failure, and its text becomes the empty-view message unless a
        // load-more was in progress.
        handleRequestFailure(text);
    }

    /**
     * Each row is a String array read at indices 0 to 8, with an optional index 9. Its color array
     * is read at indices 0 to 7.
     */
    public class SimpleTableAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Caches the child lookups of a row view in its tag, so recycled views skip findViewById.
         */
        public class ViewHolder {
            ImageView buySaleImage;
            ImageView labelImage;
            TextView result0;
            TextView result1;
            TextView result2;
            TextView result3;
            TextView firstText;
            TextView secondText;
            TextView result6;
            TextView result7;

        }

        private List<String[]> rowValues;
        private List<int[]> rowColors;

        SimpleTableAdapter() {
            rowValues = new ArrayList<String[]>();
            rowColors = new ArrayList<int[]>();
        }

        /**
         * Empty or null text hides the cell with GONE so the layout collapses. Otherwise it sets
         * VISIBLE again, because a recycled view may have been hidden by an earlier row. The raw
         * color is mapped through getNormalThemeColor.
         */
        private void setCellText(TextView view, String text, int textColor) {
            if(PatchProxy.proxy(new Object[]{view,text,Integer.valueOf(textColor)},this,changeQuickRedirect,false,89908,new Class[]{TextView.class,String.class,Integer.TYPE},Void.TYPE).isSupported){
                return;
            }
            if (view == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
                return;
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
                view.setTextColor(HxThemeManager.getNormalThemeColor(textColor, getContext()));
            }
        }

        public void setData(List<String[]> rowValues, List<int[]> rowColors) {
            if(PatchProxy.proxy(new Object[]{rowValues, rowColors},this,changeQuickRedirect,false,89909,new Class[]{List.class, List.class},Void.TYPE).isSupported){
                return;
            }
            // Null input, mismatched sizes or an empty list return early, so the adapter keeps its
            // previous rows.
            if (rowValues == null || rowColors == null) {
                return;
            }
            if (rowValues.size() != rowColors.size()) {
                return;
            }
            if (rowValues.size() <= 0) {
                return;
            }
            this.rowValues.clear();
            this.rowColors.clear();
            this.rowValues.addAll(rowValues);
            this.rowColors.addAll(rowColors);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89905,new Class[0],Integer.TYPE);
            if(result.isSupported){
                return ((Integer) result.result).intValue();
            }
            return WeiTuoUtil.listSize(rowValues);
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)},this,changeQuickRedirect,false,89906,new Class[]{Integer.TYPE},Object.class);
            if(result.isSupported){
                return result.result;
            }
            // An empty list yields Integer 0 rather than a row.
            if (rowValues == null || rowValues.size() == 0) {
                return 0;
            }
            return rowValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent},this,changeQuickRedirect,false,89907,new Class[]{Integer.TYPE, View.class, ViewGroup.class},View.class);
            if(result.isSupported){
                return (View) result.result;
            }
            SimpleTableAdapter.ViewHolder viewHolder = null;
            // A null convertView means a fresh row: inflate it and store a new holder in its tag;
            // otherwise reuse the holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(WeituoHistoryQuery.this.getContext()).inflate(
                        R.layout.view_result_table_item_history, parent, false);
                viewHolder = new SimpleTableAdapter.ViewHolder();
                viewHolder.buySaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
                viewHolder.labelImage = (ImageView) convertView.findViewById(R.id.label);
                viewHolder.result0 = (TextView) convertView.findViewById(R.id.result0);
                viewHolder.result1 = (TextView) convertView.findViewById(R.id.result1);
                viewHolder.result2 = (TextView) convertView.findViewById(R.id.result2);
                viewHolder.result3 = (TextView) convertView.findViewById(R.id.result3);
                viewHolder.firstText = (TextView) convertView.findViewById(R.id.first_tv);
                viewHolder.secondText = (TextView) convertView.findViewById(R.id.second_tv);
                viewHolder.result6 = (TextView) convertView.findViewById(R.id.result6);
                viewHolder.result7 = (TextView) convertView.findViewById(R.id.result7);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SimpleTableAdapter.ViewHolder) convertView.getTag();
            }

            // Field 6 chooses the icon. "买" is checked first, so text holding both characters gets
            // the buy icon; any other text, or none, hides it.
            String operateText = rowValues.get(position)[6];
            if(!TextUtils.isEmpty(operateText)){
                if(operateText.contains("买")){
                    viewHolder.buySaleImage.setVisibility(View.VISIBLE);
                    viewHolder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_buy));
                } else if(operateText.contains("卖")){
                    viewHolder.buySaleImage.setVisibility(View.VISIBLE);
                    viewHolder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_sell));
                } else {
                    viewHolder.buySaleImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.buySaleImage.setVisibility(View.GONE);
            }

            // The length check guards index 9. INVISIBLE rather than GONE keeps the label's space,
            // so the row layout does not shift.
            if(rowValues.get(position).length > 9
                    && WeiTuoUtil.isKcbSupported(rowValues.get(position)[9])){
                viewHolder.labelImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.img_tag_kr));
                viewHolder.labelImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.labelImage.setVisibility(View.INVISIBLE);
            }

            viewHolder.result0.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.weituo_font_size_large));
            setCellText(viewHolder.result0,
                    WeiTuoUtil.truncateStockName(rowValues.get(position)[0]), rowColors.get(position)[0]);
            // The concatenation always holds at least the space, so setCellText never hides this
            // cell; for example "A" and "B" show as "A B".
            setCellText(viewHolder.result1, rowValues.get(position)[1] + " " + rowValues.get(position)[8],
                    rowColors.get(position)[1]);
            setCellText(viewHolder.result2, rowValues.get(position)[2], rowColors.get(position)[2]);
            setCellText(viewHolder.result3, rowValues.get(position)[3], rowColors.get(position)[3]);
            setCellText(viewHolder.firstText, rowValues.get(position)[4], rowColors.get(position)[4]);
            setCellText(viewHolder.secondText, rowValues.get(position)[5], rowColors.get(position)[5]);
            // Field 6 is shown as text as well as driving the icon above.
            setCellText(viewHolder.result6, rowValues.get(position)[6], rowColors.get(position)[6]);
            setCellText(viewHolder.result7, rowValues.get(position)[7], rowColors.get(position)[7]);
            return convertView;
        }

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89895,new Class[0],TitleBarStruct.class);
        if(result.isSupported){
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        LinearLayout.LayoutParams titleTextButtonLp = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        // The right-side refresh image gets the shared click handler through
        // RefreshButtonContainer; if the helper returns null, the title bar simply has no right
        // view.
        View rightView = HxViewUtil.createTitleBarImageWithParams(getContext(),
                R.drawable.trade_refresh_img,titleTextButtonLp);
        if(rightView != null){
            rightView.setTag("hexintj_shuaxin");
            RefreshButtonContainer.attach(rightView, getCommonRefreshClickHandler());
            titleBarStruct.setRightView(rightView);
        }
        return titleBarStruct;
    }

    @Override
    public void onBackground() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89889,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onBackground();

        if(yunyingNotice != null){
            yunyingNotice.onBackground();
        }
    }

    @Override
    public void onRemove() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89890,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onRemove();
        if(yunyingNotice != null){
            yunyingNotice.onRemove();
        }
        // Detaches the client's callbacks so that replies arriving after removal no longer reach
        // this view.
        networkclien.clearCallbacks();
        // Pairs with the addLoadMoreListener-free registration in onFinishInflate: the login
        // listener added there is removed here.
        WeituoLoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89883,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // bindViews must run right after inflation, before the client exists; the client is set up
        // last, with 1824 as its second parameter.
        super.onFinishInflate();
        bindViews();
        WeituoLoginManager.getInstance().addLoginStatusListener(this);
        networkclien = new HistoryDealNetworkClient();
        networkclien.setCallBack(this);
        networkclien.setRequestParams(2611, 1824,
                requestIds);
    }

    private void showTable() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89886,new Class[0],Void.TYPE).isSupported){
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,89891,new Class[]{EQParam.class},Void.TYPE).isSupported){
            return;
        }
        // The assignment inside the condition runs only when param is non-null, so a null param
        // leaves isSpdjPage unchanged. When the value is "spdj", the client is reconfigured with
        // 22920 in place of 1824; otherwise the earlier parameters stay as they were.
        if (param != null && (isSpdjPage = "spdj".equals(param.getValue()))) {
            networkclien.setRequestParams(2611, 22920,
                    requestIds);
        }
    }

    @Override
    public void recevieTableData(AndroidColumnDragableTableModel model) {
    }

    @Override
    public void receiveDataTimeOut() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89894,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Log.i("HistoryLoadMore", "receive history deal data time out");
        // A timeout goes through the same failure path as a text reply, with a fixed message.
        handleRequestFailure("请求超时,请点击刷新重试");
    }

    @Override
    public void handleLoginFailEvent() {
    }

    @Override
    public void receiveTableData(String[][] rows, int[][] colors, boolean isLoadMore) {
        if(PatchProxy.proxy(new Object[]{rows,colors,Byte.valueOf(isLoadMore ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,89892,new Class[]{String[][].class,int[][].class,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Stays true for a refresh or forced reply, which jump to the top; a load-more reply keeps
        // the current scroll position.
        boolean isScrollTop = true;
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        // The footer and listener are added only once, the first time a reply reports more pages.
        if (isLoadMore && listView.getFooterViewsCount() == 0) {
            Log.i("HistoryLoadMore", "receive history deal data and add load more");
            listView.addLoadMoreFooterView();
            listView.addLoadMoreListener(this);
        }
        //重置后表示后面还有页数据
        listView.setLoadMoreFlag(isLoadMore);

        // Example: a refresh reply with 40 rows clears the lists and ends with 40. A later
        // load-more reply of 40 takes the else branch and appends, giving 80 without scrolling.
        if (!loadingMore) {
            if (forceRequest) {
                forceRequest = false;
                // Also resets the footer, since a forced reload may have cut across a load-more.
                listView.notifyLoadMoreFinish();
            }
            if (refreshing) {
                refreshing = false;
            }
            this.rows.clear();
            this.rowColors.clear();
        } else {
            loadingMore = false;
            listView.notifyLoadMoreFinish();
            isScrollTop = false;
        }
        // Rows and colors are appended in parallel, so the adapter's size check in setData passes.
        Collections.addAll(this.rows, rows);
        Collections.addAll(this.rowColors, colors);
        adapter.setData(this.rows, this.rowColors);
        showTable();
        if (isScrollTop) {
            listView.setSelection(0);
        }
    }

    @Override
    public void notifyLoadMore() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89899,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Paging while a refresh or forced reload is pending would mix pages, so the footer is
        // reset and nothing is sent.
        if (refreshing || forceRequest) {
            Log.i("HistoryLoadMore", "load more is disable because in refresh or force request");
            listView.notifyLoadMoreFinish();
            return;
        }
        loadingMore = true;
        // Post-increment sends the current index and then advances it. Example: after a refresh,
        // pageIndex 1 is sent and becomes 2; if that fails, it drops back to 1.
        networkclien.loadHistory(buildRequestText(pageIndex++), false);
    }

    /**
     * Clears every request flag. A failed load-more keeps the rows already shown, rolls pageIndex
     * back so a retry asks for the same page, and marks the footer as failed. Any other failure
     * replaces the list with the message.
     */
    private void handleRequestFailure(String text) {
        if(PatchProxy.proxy(new Object[]{text},this,changeQuickRedirect,false,89898,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        if (forceRequest) {
            forceRequest = false;
        }
        if (refreshing) {
            refreshing = false;
        }
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
            listView.notifyLoadMoreFail();
        } else {
            showEmptyView(text);
        }
    }

    //通知空view显示
    private void showEmptyView(String text) {
        if(PatchProxy.proxy(new Object[]{text},this,changeQuickRedirect,false,89887,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        listView.setVisibility(View.GONE);
        // With null text the list is still hidden, but the empty layout keeps whatever state it
        // already had.
        if (text != null) {
            noDataTips.setText(text);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleLoginSuccssEvent(String exsitAccount, String currentAccount) {
        if(PatchProxy.proxy(new Object[]{exsitAccount,currentAccount},this,changeQuickRedirect,false,89901,new Class[]{String.class,String.class},Void.TYPE).isSupported){
            return;
        }
        // Stays true until a reply or failure arrives, and meanwhile blocks both requestData and
        // notifyLoadMore.
        forceRequest = true;
        if (loadingMore) {
            loadingMore = false;
        }
        if (refreshing) {
            refreshing = false;
        }
        // Restarts paging for the new account: rollpageid 0 is sent now and the next load-more
        // asks for 1. This is the only call that passes true as the second argument.
        pageIndex = 1;
        networkclien.loadHistory(buildRequestText(0), true);
    }

    public WeituoHistoryQuery(Context context) {
        super(context);
    }

    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89896,new Class[0],CommonRefreshClickHandler.class);
        if(result.isSupported){
            return (CommonRefreshClickHandler) result.result;
        }
        // refreshClickHandler is inherited from WeiTuoActionbarFrame
        if (refreshClickHandler == null) {
            // Refresh clicks revalidate the dates and then query, just like a date change.
            OnClickListener listener = new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,89903,new Class[]{View.class},Void.TYPE).isSupported){
                        return;
                    }
                    checkDateAndQuery();
                }
            };
            refreshClickHandler = new CommonRefreshClickHandler(listener) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isRefreshEnabled() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89904,new Class[0],Boolean.TYPE);
                    if(result.isSupported){
                        return ((Boolean) result.result).booleanValue();
                    }
                    // Refresh is enabled once the client reports received data, or whenever the
                    // base handler allows it.
                    return networkclien.isDataReceived() || super.isRefreshEnabled();
                }
            };
        }
        return refreshClickHandler;
    }
}

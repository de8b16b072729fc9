/*
 * Shows a margin-trading history query as a column-draggable table and sends either a date-range
 * request or a preset-type request. Which one it sends depends on what the time picker last
 * returned. On each foreground, initTypeConfig reads the business type from TradeProxy and picks
 * the request page id, request template, target frame and required data id. request then passes
 * these, together with the shared startTime, endTime, specialQuery and queryMode fields, to
 * sendQuery. Tapping the time view opens another frame, and its answer comes back through
 * parseRuntimeParam, which rewrites those fields. SubMyHandler shows date-range error dialogs and
 * applies table models that arrive as message 1.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.model.DateModel;
import com.evtanix.ifind.weituo.rzrq.view.RZRQTimeSetView;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Date;

/**
 * 融资融券历史
 */
public class RZRQHistoryQueryPage extends WeiTuoColumnDragableTable implements NetWorkClinet, ComponentContainer, View.OnClickListener {
    private static final String TAG = "RZRQHistoryQueryPage";
    /**
     * 开始时间晚于结束时间
     */
    private static final int MSG_START_AFTER_END = 2;
    /**
     * 超过最大范围
     */
    private static final int MSG_EXCEED_MAX_RANGE = 3;

    /**
     * Date-range template whose %1$s and %2$s receive the normalized start and end date as the
     * values of the two controls. initTypeConfig selects it for business types 2866 and 2867.
     */
    private static final String DATE_RANGE_REQUEST_FORMAT =
            "reqctrl=2026\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";

    /**
     * Same two-date layout with a different reqctrl value on the first line; selected for business
     * type 2863.
     */
    private static final String DATE_RANGE_REQUEST_FORMAT_2027 =
            "reqctrl=2027\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";

    /**
     * Preset-type template with a single control value filled from queryMode. It uses a reqtype
     * key instead of reqctrl and is sent only for business type 2863 when specialQuery is set.
     */
    private static final String TYPE_REQUEST_FORMAT_262144 =
            "reqtype=262144\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s";

    /**
     * Default preset-type template: sendQuery formats it first for every business type and keeps
     * it unless the type is 2863.
     */
    private static final String TYPE_REQUEST_FORMAT_2025 =
            "reqctrl=2025\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s";

    /**
     * Date-range template without a leading control line; selected for business types 2880 and
     * 2881.
     */
    private static final String DATE_RANGE_REQUEST_FORMAT_NO_CTRL =
            "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";

    private static final String TYPE_REQUEST_FORMAT_2025_COPY =
            "reqctrl=2025\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s";

    /**
     * Passed to PatchProxy.proxy at the top of most methods here; when the proxy reports the call
     * as supported, the method returns early or returns the proxy's result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inflated in onFinishInflate. initTheme, parseRuntimeParam and onClick dereference it, so
     * they rely on inflation having finished first.
     */
    private RZRQTimeSetView timeSetView;
    /**
     * 当前业务类型
     */
    private int businessType = -1;

    /**
     * 请求页面编号
     */
    private int requestPageId = -1;

    private View emptyLayout;

    private ImageView emptyIcon;

    /**
     * 目标跳转页面ID值
     */
    private int targetFrameId = -1;

    /**
     * 起始时间
     */
    private String startTime = "";
    /**
     * 结束时间
     */
    private String endTime = "";
    /**
     * Template used only for date-range queries. initTypeConfig overwrites it for the five known
     * business types; any other type keeps the previous value.
     */
    private String requestFormat = DATE_RANGE_REQUEST_FORMAT;
    /**
     * True means the next query is a preset-type query built from queryMode; false means a
     * date-range query built from startTime and endTime. It starts as true, so the first request
     * is a type query.
     */
    private boolean specialQuery = true;
    /**
     * Value written into type queries. parseRuntimeParam sets it to the picker's integer result,
     * or to 3 for a custom date range; onClick forwards the time range only when it is 3.
     */
    private int queryMode = 1;

    public RZRQHistoryQueryPage(Context context) {
        super(context);
    }

    /**
     * Installs SubMyHandler as uiHandler3, the handler that checkDateRange posts range errors to
     * and that applies incoming table models.
     */
    public RZRQHistoryQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        uiHandler3 = new SubMyHandler();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        LinearLayout timeSetViewLayout = (LinearLayout) this.findViewById(R.id.time_choice_layout);
        // Inflated with attachToRoot false so the parent's layout params apply, then added to the
        // container explicitly on the next lines.
        this.timeSetView = (RZRQTimeSetView)LayoutInflater.from(this.getContext()).inflate(R.layout.rzrq_view_time_set, timeSetViewLayout, false);
        this.timeSetView.setOnClickListener(this);
        timeSetViewLayout.addView(this.timeSetView);

        // Looked up once here; setContentViewVisible and initTheme use these views later.
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type configuration runs before the superclass's foreground handling, so businessType,
        // requestPageId and requiredDataIds are already set when that handling runs.
        this.initTypeConfig();
        super.onForeground();
        this.initTheme();
    }

    private void initTypeConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: 2866 gives page 2015, target frame 2893, the first date template and data id
        // 2102. A type matching no branch leaves every field as before; while businessType is
        // still -1, request sends nothing.
        this.businessType = TradeProxy.getIntEvent8();
        if (this.businessType == 2866) {
            this.targetFrameId = 2893;
            this.requestFormat = DATE_RANGE_REQUEST_FORMAT;
            this.requestPageId = 2015;
            // Cleared before adding so the list holds exactly the one id for the current type,
            // even after the page returns to the foreground several times.
            this.requiredDataIds.clear();
            this.requiredDataIds.add(2102);
        } else if (this.businessType == 2867) {
            this.targetFrameId = 2893;
            this.requestFormat = DATE_RANGE_REQUEST_FORMAT;
            this.requestPageId = 2014;
            this.requiredDataIds.clear();
            this.requiredDataIds.add(2102);
        } else if (this.businessType == 2863) {
            // Unlike 2866 and 2867, this branch leaves targetFrameId untouched;
            // getFixSecondLineDataId also uses 2142 for this type.
            this.requestFormat = DATE_RANGE_REQUEST_FORMAT_2027;
            this.requestPageId = 2017;
            this.requiredDataIds.clear();
            this.requiredDataIds.add(2142);
        } else if (this.businessType == 2880) {
            // The 2880 and 2881 branches differ only in page id and, like 2863, leave
            // targetFrameId as it was.
            this.requestFormat = DATE_RANGE_REQUEST_FORMAT_NO_CTRL;
            this.requestPageId = 20114;
            this.requiredDataIds.clear();
            this.requiredDataIds.add(2102);
        } else if (this.businessType == 2881) {
            this.requestFormat = DATE_RANGE_REQUEST_FORMAT_NO_CTRL;
            this.requestPageId = 20115;
            this.requiredDataIds.clear();
            this.requiredDataIds.add(2102);
        }

    }

    @Override
    public void initPopViewData() {

    }

    @Override
    public void initProperty() {

    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent until initTypeConfig has set both ids, so a refresh before a known type
        // is configured does nothing.
        if (this.requestPageId != -1 && this.businessType != -1) {
            this.sendQuery(this.businessType, this.requestPageId, this.startTime, this.endTime, this.specialQuery, this.queryMode);
        }
    }

    /**
     * Called from request with businessType as frameId. It stores specialType back into
     * specialQuery, then builds either a date-range string or a type string and sends it with this
     * page's instance id.
     */
    private void sendQuery(int frameId, int pageId, String startTime, String endTime, boolean specialType, int typeValue) {
        if (PatchProxy.proxy(new Object[]{frameId, pageId, startTime, endTime, Byte.valueOf((byte)(specialType ? 1 : 0)), typeValue}, this, changeQuickRedirect, false, 97177, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (frameId != -1 && pageId != -1) {
            this.specialQuery = specialType;
            String reqStr;
            if (!specialType) {
                // When the range fails validation, no request is sent and hasReceivedData is left
                // unchanged; checkDateRange has already posted the error message.
                if (this.checkDateRange(startTime, endTime)) {
                    String start = RZRQDateUtil.normalizeDateString(startTime);
                    String end = RZRQDateUtil.normalizeDateString(endTime);
                    Log.verbose("RZRQHistoryQueryPage", "start time is :" + start + " and end time is :" + end);
                    // The normalized start date fills ctrlvalue_0 and the end date fills
                    // ctrlvalue_1 of whichever template initTypeConfig chose.
                    reqStr = String.format(this.requestFormat, new Object[]{start, end});
                    // Cleared just before sending; the refresh handler's isRefreshEnabled reads
                    // this flag.
                    hasReceivedData = false;
                    TradeProxy.sendSimpleRequest(frameId, pageId, this.getInstanceId(), reqStr);
                }
            } else {
                // Example with queryMode 1: type 2863 sends reqtype=262144 with ctrlvalue_0=1, and
                // every other type sends reqctrl=2025 with ctrlvalue_0=1.
                reqStr = String.format(TYPE_REQUEST_FORMAT_2025, new Object[]{typeValue});
                if (this.businessType == 2863) {
                    reqStr = String.format(TYPE_REQUEST_FORMAT_262144, new Object[]{typeValue});
                } else if (this.businessType == 2880 || this.businessType == 2881) {
                    reqStr = String.format(TYPE_REQUEST_FORMAT_2025, new Object[]{typeValue});
                }
                hasReceivedData = false;
                TradeProxy.sendSimpleRequest(frameId, pageId, this.getInstanceId(), reqStr);
            }
        }

    }

    /**
     * Lazily builds the refresh handler once and caches it in refreshClickHandler; later calls
     * return the same instance.
     */
    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97183, new Class[0], CommonRefreshClickHandler.class);
        if (result.isSupported) {
            return (CommonRefreshClickHandler) result.result;
        } else {
            if (this.refreshClickHandler == null) {
                OnClickListener clickListener = new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97184, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // A refresh click re-runs request, so it reuses the current mode,
                            // dates and type settings.
                            RZRQHistoryQueryPage.this.request();
                        }
                    }
                };
                this.refreshClickHandler = new CommonRefreshClickHandler(clickListener) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean isRefreshEnabled() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97185, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Refresh is enabled once data has arrived since the last send, or
                        // whenever the base handler allows it.
                        return RZRQHistoryQueryPage.this.hasReceivedData || super.isRefreshEnabled();
                    }
                };
            }

            return this.refreshClickHandler;
        }
    }

    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97182, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else {
            // Builds a title bar whose right view is a square refresh image; titlebar_left_height
            // sets both width and height.
            TitleBarStruct struct = new TitleBarStruct();
            int titleDimen = R.dimen.titlebar_left_height;
            LinearLayout.LayoutParams params;
            View refreshBtn = HxViewUtil.createTitleBarImageWithParams(this.getContext(), R.drawable.trade_refresh_img, params = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(titleDimen), this.getResources().getDimensionPixelSize(titleDimen)));
            // If no image view was created, the title bar has no right view and no refresh handler
            // is attached.
            if (refreshBtn != null) {
                RefreshButtonContainer.attach(refreshBtn, this.getCommonRefreshClickHandler());
                struct.setRightView(refreshBtn);
            }

            return struct;
        }
    }

    /**
     * Needs onFinishInflate to have run, since timeSetView and emptyIcon are dereferenced without
     * checks.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        this.timeSetView.initTheme();
        this.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext(), R.color.wt_chedan_background_color));
        ListView lv = this.getListView();
        if (lv != null) {
            lv.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        }

        // The header and list are made transparent so the page background colour set above shows
        // through.
        this.header.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
    }

    /**
     * Returns false without any message when either string is empty. An end date before the start
     * date posts MSG_START_AFTER_END, and a span whose daysBetween exceeds 30 posts
     * MSG_EXCEED_MAX_RANGE: 31 is rejected and 30 passes.
     */
    private boolean checkDateRange(String start, String end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 97178, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            Date startDate = RZRQDateUtil.parseDate(start);
            Date endDate = RZRQDateUtil.parseDate(end);
            if (startDate.after(endDate)) {
                // The error is posted to the handler rather than shown inline, so the dialog
                // appears after this check returns false.
                uiHandler3.sendEmptyMessage(MSG_START_AFTER_END);

                return false;
            } else if (RZRQDateUtil.daysBetween(startDate, endDate) > 30) {
                uiHandler3.sendEmptyMessage(MSG_EXCEED_MAX_RANGE);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public int getFixSecondLineDataId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97176, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Type 2863 uses 2142, the same id initTypeConfig puts in requiredDataIds for that
            // type; other types defer to the superclass.
            return this.businessType == 2863 ? 2142 : super.getFixSecondLineDataId();
        }
    }

    /**
     * 结果集为空时,用于提示无数据的提示语
     */
    public String getNoDataTipStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97180, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Only 2866 uses the entrust no-data text; every other type, 2867 included, uses the
            // deal no-data text.
            return this.businessType == 2866 ? this.getResources().getString(R.string.weituo_no_weituo_data) : this.getResources().getString(R.string.weituo_no_chengjiao_data);
        }
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97175, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        if (result.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect) result.result;
        }
        // Header sorting is turned off each time the collect object is requested.
        setHeaderSortAble(false);
        // Built from requestPageId and businessType as they are at call time, so it reflects
        // whatever initTypeConfig last set.
        return new AbsColumnDragableTable.BaseDataCollect(-1, this.requestPageId, this.businessType, 8, null, null, null);
    }

    /**
     * Only params of value type 95 are handled, and they are delegated to timeSetView.handleParam.
     * An Integer result selects a preset type query, a DateModel selects a custom range in mode 3,
     * and any other result is ignored. No request is sent from here.
     */
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 97179, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null  && param.getValueType() == 95) {
            Object paramResult = this.timeSetView.handleParam(param);
            if (paramResult instanceof Integer) {
                this.queryMode = (Integer)paramResult;
                this.specialQuery = true;
            } else if (paramResult instanceof DateModel) {
                this.queryMode = 3;
                DateModel dateResult = (DateModel)paramResult;
                this.endTime = dateResult.getEndDisplay();
                this.startTime = dateResult.getStartDisplay();
                this.specialQuery = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97174, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == this.timeSetView) {
            // Opens frame 2878, passing the current type, mode and target frame so the picker can
            // start from the present selection.
            EQAction action = new EQGotoFrameAction(1, 2878);
            HistoryQueryParamModel param = new HistoryQueryParamModel(this.businessType, this.queryMode, this.targetFrameId);
            // Dates are included only for a custom range; in preset modes the old startTime and
            // endTime stay stored but are not sent.
            if (this.queryMode == 3) {
                param.setTimeRange(this.startTime, this.endTime);
            }

            action.setParam(new EQParam(5, param));
            TradeProxy.runOnMainThread(action);
        }

    }

    public void setContentViewVisible(boolean visible, String tipsInfo) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte)(visible ? 1 : 0)), tipsInfo}, this, changeQuickRedirect, false, 97181, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // emptyIcon is found in the same onFinishInflate step as emptyLayout, so this check stands
        // in for both views being present. A true argument shows the no-data layout and false
        // hides it, then the superclass handles the tip text.
        if (null != emptyIcon) {
            if (visible) {
                emptyLayout.setVisibility(VISIBLE);
            } else {
                emptyLayout.setVisibility(GONE);
            }
        }
        super.setContentViewVisible(visible, tipsInfo);
    }

    public String createRequestStr(int firstRowId, int row, String sortInfo, boolean isAsceSort) {
        return null;
    }

    public TitleLabelListStruct onPopClick(int clickPosition, int headType, int clickRow) {
        return null;
    }

    public void onComponentContainerBackground() {

    }

    public void onComponentContainerForeground() {

    }

    /**
     * Runs on the thread whose looper it was created on; it turns posted codes into dialogs or
     * table updates.
     */
    public class SubMyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SubMyHandler() {
        }

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 97186, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both range errors use this notice title and the same rzrq_query_no_history_data
            // text.
            String title = RZRQHistoryQueryPage.this.getContext().getString(R.string.notice);
            String content ;
            switch (msg.what) {
                case MSG_START_AFTER_END:
                    content = RZRQHistoryQueryPage.this.getContext().getString(R.string.rzrq_query_no_history_data);
                    RZRQHistoryQueryPage.this.showTipsDialog(title, content);
                    break;
                // table data received
                case 1:
                    if (msg.obj instanceof AndroidColumnDragableTableModel) {
                        RZRQHistoryQueryPage.this.model = (AndroidColumnDragableTableModel) msg.obj;
                        if (RZRQHistoryQueryPage.this.getSimpleListAdapter() != null) {
                            RZRQHistoryQueryPage.this.getSimpleListAdapter().setData(RZRQHistoryQueryPage.this.model);
                            RZRQHistoryQueryPage.this.setHeaderValues(RZRQHistoryQueryPage.this.model.getTableHead2(), RZRQHistoryQueryPage.this.model.getFilterIndex());
                            RZRQHistoryQueryPage.this.setListState();
                        }

                        if (RZRQHistoryQueryPage.this.model.getRowCount() < 1 && RZRQHistoryQueryPage.this.businessType != 2863) {
                            RZRQHistoryQueryPage.this.setContentViewVisible(true, RZRQHistoryQueryPage.this.getNoDataTipStr());
                        } else if (RZRQHistoryQueryPage.this.model.getRowCount() < 1) {
                            RZRQHistoryQueryPage.this.setContentViewVisible(true, RZRQHistoryQueryPage.this.getNoDataTipStr());
                        } else {
                            RZRQHistoryQueryPage.this.setContentViewVisible(false, RZRQHistoryQueryPage.this.getNoDataTipStr());
                        }
                    }
                    break;
                // No break follows, but as the last case it simply ends the switch after showing
                // the dialog.
                case MSG_EXCEED_MAX_RANGE:
                    content = RZRQHistoryQueryPage.this.getContext().getString(R.string.rzrq_query_no_history_data);
                    RZRQHistoryQueryPage.this.showTipsDialog(title, content);
            }
        }
    }
}

/*
 * Builds a table of plates in which each row merges a TCP quote table with per-plate data fetched
 * over HTTP through UsPlateHttpClient, and switches between periods through a segment tab. Two
 * paths exist, chosen by isPagingSort. In local sort, each quote frame from receive is held in
 * serverStruct while its plate codes go to requestSectors, and onPlateSectorReceive merges the
 * reply into it. In server paging sort, requestPaging returns a page of plates whose codes are
 * sent with the next quote request, and the following frame is merged with those cached plates.
 * resetPlateData clears the shared serverStruct, serverPlates and plateTotal, and isBackground
 * blocks both callbacks.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.ColumnDragableTableModelProcessor;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment;
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.first.page.gangmeigu.HkUsHangQingUtils;
import com.evtanix.ifind.market.first.page.gangmeigu.UsPlateHelper;
import com.evtanix.ifind.market.first.page.gangmeigu.plate.PlatePeriodBean;
import com.evtanix.ifind.market.first.page.gangmeigu.plate.UsPlateBean;
import com.evtanix.ifind.market.first.page.gangmeigu.plate.UsPlateHttpClient;
import com.evtanix.ifind.market.first.page.gangmeigu.plate.UsPlatePeriodProvider;
import com.evtanix.ifind.market.first.page.gangmeigu.segment.SegmentIndicator;
import com.evtanix.ifind.market.first.page.gangmeigu.segment.SegmentParam;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A single instance is the table view, the period tab's click listener, the HTTP plate callback
 * and the item touch-region listener, so all four flows share its fields. listCtrlId starts at
 * 0x0FF0 and keys the sort state, page stats and title. plateTotal is -1 unless a paging reply set
 * it. serverPlates is non-null only in paging mode. touchedHeadId is -1 when no tracked column was
 * touched.
 */
public class HangQingUsBankuaiTable extends ColumnDragableTable
        implements ComponentContainer,
        HkUsTabSegment.OnItemClickListener,
        UsPlateHttpClient.OnPlateSectorReceiveCallback,
        HkUsDraggableListViewItem.OnDraggableTouchRegionListener {

    /**
     * Log打印TAG
     */
    private static final String TAG9 = "HangQingUsBankuaiTable";

    /**
     * 轮询请求板块列表的间隔
     */
    private static final int PLATE_REQUEST_DELAY_MS = 1 * 60 * 1000;

    /**
     * 灵掌股对应的cbas后缀
     */
    private static final String ADVANCE_CBAS_SUFFIX = ".lingzhanggu";
    /**
     * 板块排序的请求格式协议
     * sortid:排序Id
     * sortorder:排序方式，1为升序
     * marketid:板块市场ID
     */
    private static final String SORT_REQUEST_FORMAT = "sortid=%d\r\nsortorder=%d\r\nmarketid=%d";
    /**
     * 板块类型标识
     */
    private static final int PLATE_TYPE_FLAG = 2;
    /**
     * 概念板块的标题
     */
    private static final String TITLE_CONCEPT_PLATE = "概念板块";
    /**
     * 行业板块的标题
     */
    private static final String TITLE_INDUSTRY_PLATE = "行业板块";
    /**
     * 分页排序的每页请求的行数
     */
    private static final int PAGE_ROW_COUNT = 24;


    /**
     * 列表控件ID
     */
    private int listCtrlId = 0x0FF0;
    /**
     * 多页签对象
     */
    private HkUsTabSegment segmentTab;
    /**
     * 周期页签列表
     */
    private ArrayList<PlatePeriodBean> periodList = null;
    /**
     * 所选周期页签的index
     */
    private int periodIndex = 0;
    /**
     * 当前板块的市场Id
     */
    private int paramMarketId = 0;
    /**
     * 参数全名（paramName）
     */
    private String paramName = "";
    /**
     * 左上角标题
     */
    private String titleName;
    /**
     * 网络请求客户端
     */
    private UsPlateHttpClient plateHttpClient;
    /**
     * 表头数据
     */
    private ArrayList<BaseHead> headList = new ArrayList<>();
    /**
     * 存储协议数据
     */
    @Nullable
    private StuffTableStruct serverStruct = null;
    /**
     * http获取到的板块列表结果
     */
    @Nullable
    private ArrayList<UsPlateBean> serverPlates = null;
    /**
     * 触摸到的列ID。因为某些列点击时需要跳转至灵掌股。
     */
    private int touchedHeadId = -1;

    /**
     * 板块总数量
     */
    private int plateTotal = -1;
    /**
     * 是否已经切换到了后台
     */
    private boolean isBackground = false;


    public HangQingUsBankuaiTable(Context context) {
        super(context);
    }

    public HangQingUsBankuaiTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 触摸列，按下时保存一下。因为某些列点击时需要跳转至灵掌股。
     */
    private void setTouchedHeadId(@NonNull Integer headId) {
        // Only column 35284 is recorded, so any other column leaves the value that
        // dispatchTouchEvent reset to -1 on ACTION_DOWN, and the click then opens the row's own
        // stock.
        if (headId == 35284) {
            this.touchedHeadId = headId;
        }
    }

    /**
     * 解析所有的当前使用的板块参数
     *
     * @param mDataModel MDataModel
     */
    private void parseModelParams(@NonNull MDataModel mDataModel) {
        // The period list is reloaded before the null check on the extra params, so it is
        // refreshed even when the model carries no params.
        periodList = UsPlatePeriodProvider.getPlatePeriodList(getContext());
        HashMap<String, String> paramMap = mDataModel.getMoreParams();
        if (null == paramMap) {
            return;
        }
        final String paramIdStr = paramMap.get("paramId");
        // A missing or non-numeric paramId leaves paramMarketId at its previous value (0 at
        // first).
        if (StringUtils.isNumeric(paramIdStr)) {
            paramMarketId = Integer.parseInt(paramIdStr);
        }
        paramName = paramMap.get("paramName");
        String paramIndexStr = paramMap.get("paramIndex");
        if (StringUtils.isNumeric(paramIndexStr)) {
            int index = Integer.parseInt(paramIndexStr);
            // An index outside the period list is ignored, so the previous periodIndex stays. With
            // three periods, "5" is dropped and "2" is taken.
            if (index >= 0 && index < periodList.size()) {
                periodIndex = index;
            }
        }
        // Only these two market ids change listCtrlId. Any other id keeps the current control id,
        // which drives title, page stat and sort-state keys.
        switch (paramMarketId) {
            case 2029:
                listCtrlId = 4099;
                break;
            case 2030:
                listCtrlId = 5022;
                break;
        }
    }

    /**
     * 解析 EQParam 中携带的额外参数
     *
     * @param mEQParam EQParam 参数对象
     */
    private void parseParamExtras(EQParam mEQParam) {
        // Each extra is applied only when it has the expected runtime type, so a missing or
        // mistyped extra leaves that field unchanged. The list is cast without checking its
        // element type.
        Object pVal = mEQParam.getExtraValue("paramPeriodList");
        if (pVal instanceof ArrayList) {
            periodList = (ArrayList<PlatePeriodBean>) pVal;
        }
        pVal = mEQParam.getExtraValue("paramIndex");
        if (pVal instanceof Integer) {
            // No range check is made here. An out-of-range index makes getCurrentPeriod return
            // null, which disables the period-dependent steps.
            periodIndex = (Integer) pVal;
        }
        pVal = mEQParam.getExtraValue("paramId");
        if (pVal instanceof Integer) {
            paramMarketId = (Integer) pVal;
        }
        pVal = mEQParam.getExtraValue("paramName");
        if (pVal instanceof String) {
            paramName = (String) pVal;
        }
    }


    /**
     * 如果触摸区域命中灵掌股，则跳转到灵掌股
     *
     * @param position 行号
     * @return true命中，false未命中
     */
    private boolean tryGotoAdvanceStock(int position) {
        // This relies on event order: ACTION_DOWN clears touchedHeadId, onDraggableTouch sets it
        // from the touched column, and the item click then reads it here.
        if (touchedHeadId != 35284) {
            return false;
        }
        gotoAdvanceStock(position);
        return true;
    }

    /**
     * 发送周期统计
     */
    private void sendPeriodStat() {
        PlatePeriodBean periodBean = getCurrentPeriod();
        if (null == periodBean) {
            return;
        }
        //取得对应的统计id
        int statPeriodId;
        // Period ids 0 to 3 each map to one statistic id. Any other period id returns without
        // sending anything.
        switch (periodBean.getPeriodId()) {
            case 0:
                statPeriodId = 34818;
                break;
            case 1:
                statPeriodId = 34376;
                break;
            case 2:
                statPeriodId = 34849;
                break;
            case 3:
                statPeriodId = 34850;
                break;
            default:
                return;
        }
        MarketUtil.sendStatistic(statPeriodId);
    }

    /**
     * 按行情返回的板块代码请求服务器板块数据
     *
     * @param stuffTableStruct 协议数据
     */
    private void requestPlateCodes(@NonNull StuffTableStruct stuffTableStruct) {
        // Codes are read from column 4. For three rows with codes c1, c2 and c3, the sector
        // request carries "c1,c2,c3", and onPlateSectorReceive receives the reply.
        int size = stuffTableStruct.getRow();
        StringBuilder builder = new StringBuilder();
        String[] codes = stuffTableStruct.getData(4);
        // If the code column is absent or its length differs from the row count, the frame is
        // merged with a null plate list. The TCP data is then drawn with "--" in every HTTP-backed
        // column.
        if (codes == null || codes.length != size) {
            //数据非法，因而直接显示tcp的协议数据
            mergePlateData(stuffTableStruct, null);
            return;
        }
        for (int i = 0; i < size; i++) {
            builder.append(codes[i]);
            if (i < size - 1) {
                builder.append(",");
            }
        }
        // With zero rows nothing is requested, so no merge follows for this frame.
        if (builder.length() > 0) {
            plateHttpClient.requestSectors(paramName, builder.toString());
        }
    }


    /**
     * 请求分页排序
     */
    private void requestPagingRank() {
        HXLog.hkHangqingLogger().d(TAG9, "requestPagingRank");
        // Removing before posting keeps at most one pending run of pagingRunnable, and this also
        // cancels a one-minute poll already scheduled.
        GlobalHandler.removeCallbacks(pagingRunnable);
        GlobalHandler.post(pagingRunnable);
    }


    /**
     * 用--填充
     *
     * @param src 源数据
     */
    private void fillDashes(@Nullable String[] src) {
        // A column absent from the table arrives as null and is skipped.
        if (null != src) {
            for (int i = 0; i < src.length; i++) {
                src[i] = "--";
            }
        }
    }

    /**
     * 用-1填充
     *
     * @param src 源数据
     */
    private void fillMinusOne(@Nullable int[] src) {
        if (null != src) {
            for (int i = 0; i < src.length; i++) {
                src[i] = -1;
            }
        }
    }

    /**
     * 恢复板块数据实时状态
     */
    private void resetPlateData() {
        // A plateTotal of -1 stops applyHqModel from overriding the model size. A null
        // serverPlates stops createRequestStr from adding a stock list and makes showServerSort
        // wait.
        serverPlates = null;
        serverStruct = null;
        plateTotal = -1;
    }

    /**
     * 将依赖服务器数据的列显示为--
     *
     * @param tableStruct tcp table对象
     */
    private void clearServerColumns(@NonNull StuffTableStruct tableStruct) {
        //领涨股名称
        fillDashes(tableStruct.getData(35284));
        // These columns are blanked, and their colors set to -1, before the HTTP request. If the
        // merge never happens they show "--", and a successful merge refills them from the plate
        // data.
        fillDashes(tableStruct.getData(35286));
        //领涨股代码
        fillDashes(tableStruct.getData(275));
        //领涨股市场
        fillDashes(tableStruct.getData(36258));
        //颜色
        fillMinusOne(tableStruct.getDataColor(35286));
    }


    /**
     * 保存股票列表到param
     *
     * @param model     表格model
     * @param position  点击位置
     * @param isAdvance 是否为灵掌股
     * @param param     param对象
     */
    private int saveStockListToParam(AndroidColumnDragableTableModel model, int position, boolean isAdvance, EQParam param) {
        // An empty or absent model registers a null list with StockListManager and returns -1 as
        // the list index.
        if (model == null || model.rowCount <= 0) {
            com.evtanix.ifind.tool.StockListManager.getInstance().addStruct(null);
            return -1;
        } else {
            TitleLabelListStruct listStruct = new TitleLabelListStruct();

            List nameList = new List();
            List codeList = new List();
            List marketList = new List();
            List hexinList = new List();
            // The default ids read the row's own stock. For the advance stock the lead columns
            // 35284, 275, 36258 and 36124 are read instead, matching gotoAdvanceStock.
            int nameIndex = 55;
            int codeIndex = 4;
            int marketIndex = 36103;
            int hexinCodeIndex = 36125;
            if (isAdvance) {
                //如果是灵掌股
                nameIndex = 35284;
                codeIndex = 275;
                marketIndex = 36258;
                hexinCodeIndex = 36124;
            }

            for (int i = 0; i < model.rowCount; i++) {
                String stockName = model.getText(i, nameIndex);
                String stockCode = model.getText(i, codeIndex);
                String stockMarket = model.getText(i, marketIndex);
                String stockExcode = model.getText(i, hexinCodeIndex);
                // Rows that lack a name, code or market are skipped, while an empty hexin code is
                // still kept. The saved list index is the given position and is not shifted for
                // skipped rows.
                if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockMarket)) {
                    nameList.add(stockName);
                    codeList.add(stockCode);
                    marketList.add(stockMarket);
                    hexinList.add(stockExcode);
                }
            }
            listStruct.setStockListIndex(position);
            listStruct.setStockNames(nameList);
            listStruct.setStockCodes(codeList);
            listStruct.setStockMarketIds(marketList);
            listStruct.setStockHexinCodes(hexinList);
            listStruct.setSameMarket(HexinUtils.isListAllSameText(marketList));
            if (param != null) {
                param.putExtraKeyValue("stock_list", listStruct);
            }
            // The manager's return value becomes the caller's EQParam.index.
            return com.evtanix.ifind.tool.StockListManager.getInstance().addStruct(listStruct);
        }
    }


    /**
     * http返回板块行情
     *
     * @param list 返回的板块列表，可能为null
     */
    private void requestHqWithPlates(@Nullable ArrayList<UsPlateBean> list) {
        // A null list, such as a failed paging reply, sends no quote request. Otherwise the quote
        // request carries the stock list built from serverPlates, which the caller has just set.
        if (null == list) {
            return;
        }
        //先请求一次行情
        requestData(getRequestText(false, false));
    }

    /**
     * 发送点击统计
     *
     * @param position    点击位置
     * @param frameAction 跳转的action
     * @param isAdvance   是否为灵掌股
     */
    private void sendClickStat(int position, EQGotoFrameAction frameAction, boolean isAdvance) {
        // Example: sort name "n", sort order 1 and position 0 give "n.asc.1". A period whose cbas
        // text is "p" turns this into "p.n.asc.1", and an advance-stock click appends
        // ADVANCE_CBAS_SUFFIX.
        String cbasMethodStr = header.getSortByName() + "." + (header.getSortOrder() == 1 ? "asc" : "desc");
        cbasMethodStr += "." + (position + 1);
        PlatePeriodBean pb = getCurrentPeriod();
        if (null != pb) {
            cbasMethodStr = pb.getCbasPeriod() + "." + cbasMethodStr;
        }
        if (isAdvance) {
            //如果是灵掌股
            cbasMethodStr = cbasMethodStr + ADVANCE_CBAS_SUFFIX;
        }
        HexinCBASUtil.sendJumpCbasWithPage(cbasMethodStr, new CbasJumpPageModel(String.valueOf(frameAction.getGotoFrameId())), true);
    }

    /**
     * 发送页面统计
     */
    private void sendPageStat() {
        StringBuilder builder = new StringBuilder();
        // The prefix depends on listCtrlId, so this runs only after parseRuntimeParam has settled
        // the control id.
        if (HkUsHangQingUtils.isConceptPlate(listCtrlId)) {
            builder.append("list_meigugainian.");
        } else {
            builder.append("list_meiguhangye.");
        }
        PlatePeriodBean periodBean = getCurrentPeriod();
        if (null != periodBean) {
            builder.append(periodBean.getCbasPeriod());
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, builder.toString(), null, false);
    }


    /**
     * 根据服务器传入的参数，更新titleName
     */
    private void updateTitleName() {
        // HkUsHangQingUtils.isConceptPlate chooses between the two fixed titles, and
        // getTitleStruct later shows the chosen title in the middle of the title bar.
        if (HkUsHangQingUtils.isConceptPlate(listCtrlId)) {
            titleName = TITLE_CONCEPT_PLATE;
        } else {
            titleName = TITLE_INDUSTRY_PLATE;
        }
    }

    /**
     * 更新表头数据
     */
    private void refreshHeadList() {
        PlatePeriodBean currentPeriod = getCurrentPeriod();
        // Without a header or a valid period, headList keeps its previous contents.
        if (null == header || null == currentPeriod) {
            return;
        }
        headList.clear();
        headList.addAll(HkUsPlateHeadManager.INSTANCE.getHeadsByPeriod(currentPeriod.getPeriodId()));
        // Sort ids listed by HkUsPlateHeadManager are passed to setDisableSortIds.
        setDisableSortIds(HkUsPlateHeadManager.INSTANCE.getSortIds());
    }

    /**
     * 获得当前周期
     *
     * @return 可能返回null
     */
    @Nullable
    private PlatePeriodBean getCurrentPeriod() {
        if (periodList != null && periodIndex >= 0 && periodIndex < periodList.size()) {
            return periodList.get(periodIndex);
        } else {
            return null;
        }
    }


    /**
     * 获取列表第一次请求的请求文本
     *
     * @return 请求字符串
     */
    private String getPeriodRequestText() {
        int sortId = header.getSortId();
        PlatePeriodBean periodBean = getCurrentPeriod();
        // A header sort id of -1 means no column is sorted, so the period's default sort id is
        // used. Example: sort id 34313, order 0 and market id 2029 format to
        // "sortid=34313\r\nsortorder=0\r\nmarketid=2029".
        if (sortId == -1 && null != periodBean) {
            sortId = periodBean.getSortId();
        }
        int sortOrder = header.getSortOrder();
        String requestText = String.format(SORT_REQUEST_FORMAT, sortId, sortOrder, paramMarketId);
        HXLog.hkHangqingLogger().d(TAG9, "period requestText: {}", requestText);
        return requestText;
    }


    /**
     * 构造请求行情的股票列表字符串
     *
     * @return 请求字符串
     */
    private String buildStockListRequest() {
        // Outside paging mode serverPlates is null, so the request gets no stock list.
        if (null == serverPlates) {
            return "";
        }
        StringBuilder stockListBuilder = new StringBuilder();
        StringBuilder marketListBuilder = new StringBuilder();
        String prefixStockList = "stocklist=";
        String prefixMarketList = "marketlist=";
        stockListBuilder.append(prefixStockList);
        marketListBuilder.append(prefixMarketList);
        // Example: plates with codes c1 and c2 and markets m1 and m2 produce
        // "\nstocklist=c1|c2\nmarketlist=m1|m2". The separators go only between entries.
        for (int i = 0; i < serverPlates.size(); i++) {
            UsPlateBean plateBean = serverPlates.get(i);
            stockListBuilder.append(plateBean.getSectorCode());
            marketListBuilder.append(plateBean.getSectorMarketId());
            if (i < serverPlates.size() - 1) {
                stockListBuilder.append("|");
                marketListBuilder.append("|");
            }
        }
        // The leading newline is needed because createRequestStr appends this string directly
        // after the request text.
        return "\n" + stockListBuilder + "\n" + marketListBuilder;
    }

    /**
     * 取对应周期的领涨股市场，取不到时为--
     */
    @NonNull
    private String getLeadStockMarket(@Nullable UsPlateBean plateBean, @Nullable String hexinCode, int period) {
        // The plate must exist and carry the row's code, otherwise "--" is returned. Periods 1 to
        // 3 pick the five-day, one-month or three-month market. Period 0 or any other value, and
        // an empty value, also yield "--".
        String value = "--";
        if (plateBean != null && hexinCode != null && TextUtils.equals(plateBean.getSectorCode(), hexinCode)) {
            switch (period) {
                case 1:
                    value = plateBean.getFiveDayStockMarket();
                    break;
                case 2:
                    value = plateBean.getOneMonthStockMarket();
                    break;
                case 3:
                    value = plateBean.getThreeMonthStockMarket();
                    break;
                default:
                    break;
            }
        }
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * 取对应周期的涨跌数据，取不到时为--
     */
    @NonNull
    private String getPeriodChange(@Nullable UsPlateBean plateBean, @Nullable String hexinCode, int period) {
        // This follows the same match and period rules as getLeadStockMarket. The returned text
        // also drives the row color in fillPlateColumns.
        String value = "--";
        if (plateBean != null && hexinCode != null && TextUtils.equals(plateBean.getSectorCode(), hexinCode)) {
            switch (period) {
                case 1:
                    value = plateBean.getFiveDayStockUplift();
                    break;
                case 2:
                    value = plateBean.getOneMonthStockUplift();
                    break;
                case 3:
                    value = plateBean.getThreeMonthStockUplift();
                    break;
                default:
                    break;
            }
        }
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * 取对应周期的领涨股代码，取不到时为--
     */
    @NonNull
    private String getLeadStockCode(@Nullable UsPlateBean plateBean, @Nullable String hexinCode, int period) {
        // This follows the same match and period rules, returning the lead stock code.
        // gotoAdvanceStock later reads it back from column 275.
        String value = "--";
        if (plateBean != null && hexinCode != null && TextUtils.equals(plateBean.getSectorCode(), hexinCode)) {
            switch (period) {
                case 1:
                    value = plateBean.getFiveDayStockCode();
                    break;
                case 2:
                    value = plateBean.getOneMonthStockCode();
                    break;
                case 3:
                    value = plateBean.getThreeMonthStockCode();
                    break;
                default:
                    break;
            }
        }
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * 取对应周期的领涨股名称，取不到时为--
     */
    @NonNull
    private String getLeadStockName(@Nullable UsPlateBean plateBean, @Nullable String hexinCode, int period) {
        // This follows the same match and period rules, returning the lead stock name stored in
        // column 35284.
        String value = "--";
        if (plateBean != null && hexinCode != null && TextUtils.equals(plateBean.getSectorCode(), hexinCode)) {
            switch (period) {
                case 1:
                    value = plateBean.getFiveDayStockName();
                    break;
                case 2:
                    value = plateBean.getOneMonthStockName();
                    break;
                case 3:
                    value = plateBean.getThreeMonthStockName();
                    break;
                default:
                    break;
            }
        }
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * 取对应排行列的值，取不到时为--
     */
    @NonNull
    private String getRankValue(@Nullable UsPlateBean plateBean, @Nullable String hexinCode, int rankId) {
        String value = "--";
        // The rank is chosen by column id rather than by period, so all three rank columns are
        // filled for every period. The same plate match applies, and "--" is returned otherwise.
        if (plateBean != null && hexinCode != null && TextUtils.equals(plateBean.getSectorCode(), hexinCode)) {
            switch (rankId) {
                case 38881:
                    value = plateBean.getFiveDaySectorRank();
                    break;
                case 38883:
                    value = plateBean.getOneMonthSectorRank();
                    break;
                case 38884:
                    value = plateBean.getThreeMonthSectorRank();
                    break;
                default:
                    break;
            }
        }
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * 跳转到灵掌股
     *
     * @param position 位置
     */
    private void gotoAdvanceStock(int position) {
        HXLog.hkHangqingLogger().d(TAG9, "goto advance fen shi, position={}", position);
        if (model == null) {
            return;
        }
        // The adapter position counts from the start of the whole list, while the model holds only
        // the current page. With scrollPos 48, position 50 reads model row 2.
        int scrollPos = model.getScrollPos();
        if (scrollPos > 0) {
            position -= scrollPos;
        }
        //名称
        String name1 = model.getText(position, 35284);
        //代码
        String codeInfo1 = model.getText(position, 275);
        //市场
        String market = model.getText(position, 36258);

        //hexin code
        String excode = model.getText(position, 36124);
        EQBasicStockInfo info = new EQHQStockInfo(name1, codeInfo1, market);
        info.setmHexinCode(excode);

        EQParam eqParam = new EQGotoParam(1, info);
        // Saving the list lets the target frame step through the same rows. The returned index, or
        // -1 for an empty model, is stored on the param.
        eqParam.index = saveStockListToParam(model, position, true, eqParam);

        EQGotoFrameAction advanceAction = new EQGotoFrameAction(1, 5233, false);
        advanceAction.setParam(eqParam);

        sendClickStat(position, advanceAction, true);

        // Without a hexin code the frame is opened through openFrameWithStock, otherwise the
        // action is executed against the current activity.
        if (TextUtils.isEmpty(info.getmHexinCode())) {
            MiddlewareProxy.openFrameWithStock(advanceAction);
        } else {
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), advanceAction);
        }
    }


    /**
     * 初始化并布局分页标签
     */
    private void setupSegmentTabs() {
        // This runs on every foreground and reattaches the click listener that onBackground
        // removed.
        segmentTab.setVisibility(VISIBLE);
        segmentTab.setAdapter(new HkUsTabSegment.Adapter() {
            @Override
            public int getCount() {
                // With no period list the tab shows no items. getItem reads periodList directly,
                // so it is only reached when the count is above zero.
                return null == periodList ? 0 : periodList.size();
            }

            @Override
            public @NotNull String getItem(int position) {
                return periodList.get(position).getPeriodName();
            }
        });
        segmentTab.setOnItemClickListener(this);
        // The tab's current index follows periodIndex, which may have come from runtime params.
        segmentTab.setCurrentIndex(periodIndex);
    }

    /**
     * 设置分页标签的样式
     */
    private void setupSegmentParam() {
        // This is called once from onFinishInflate. setupSegmentTabs later only sets the adapter,
        // listener and index, so this styling is kept.
        SegmentParam segmentParam = new SegmentParam();
        segmentParam.setInitModel(1);
        segmentParam.setPaddingLeft(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_16));
        segmentParam.setPaddingTop(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_16));
        segmentParam.setPaddingRight(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_10));
        segmentParam.setMarginLeft(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_16));
        segmentParam.setPaddingBottom(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_4));
        segmentParam.setSliderHeight(DimensHelper.Companion.getDimension(R.dimen.font_32));
        segmentParam.setStrokeWidth(DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_32));
        segmentParam.setSelectedTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.hk_us_v02_text_third_color_black));
        segmentParam.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.hk_us_v02_text_primary_color_black));
        segmentParam.setTabCount(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_rise_red));
        segmentTab.setParam(segmentParam);
        segmentTab.setPadding(0, 0, 0, DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_10));
        SegmentIndicator indicator = new SegmentIndicator(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24), DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_4), segmentTab);
        segmentTab.setSegmentIndicator(indicator);
    }


    /**
     * 填充板块的各列
     *
     * @param tableStruct 表格协议对象
     * @param period      周期数据
     * @param row         行号
     * @param bean        板块数据
     * @param hexinCode   hexin code
     */
    private void fillPlateColumns(@NonNull StuffTableStruct tableStruct, int period, int row,
                                  @Nullable UsPlateBean bean, String hexinCode) {
        //领涨股名称
        String[] leadNames = tableStruct.getData(35284);
        //涨跌
        String[] changes = tableStruct.getData(35286);
        //领涨股代码
        String[] leadCodes = tableStruct.getData(275);
        //领涨股市场
        String[] leadMarkets = tableStruct.getData(36258);
        //涨跌颜色
        int[] allcolor = tableStruct.getDataColor(35286);


        // Each value is written at the row index of its column array. A null plate or a code
        // mismatch writes "--".
        UsPlateHelper.setStringAt(leadNames, getLeadStockName(bean, hexinCode, period), row);

        // The change text is kept in a local because setAdvanceRiseColor derives the row color of
        // column 35286 from the same value.
        String value = getPeriodChange(bean, hexinCode, period);
        UsPlateHelper.setStringAt(changes, value, row);
        UsPlateHelper.setStringAt(leadCodes, getLeadStockCode(bean, hexinCode, period), row);
        UsPlateHelper.setStringAt(leadMarkets, getLeadStockMarket(bean, hexinCode, period), row);

        //设置颜色
        UsPlateHelper.setAdvanceRiseColor(allcolor, value, row);
    }


    /**
     * 判断http的数据和tcp的数据是否是同一个板块
     *
     * @param bean      http数据
     * @param stockCode hexincode
     * @return true是同一个板块
     */
    private boolean isSamePlate(UsPlateBean bean, String stockCode) {
        // A null plate never matches, so a list shorter than the TCP table fails the merge for the
        // first row without a plate.
        return bean != null && TextUtils.equals(bean.getSectorCode(), stockCode);
    }

    /**
     * 判断当前排序是否为服务器分页排序
     */
    private boolean isPagingSort() {
        // Paging mode holds only while the header's sort id is one of HkUsPlateHeadManager's rank
        // sort ids. Without a header, local mode is assumed.
        return header != null && HkUsPlateHeadManager.INSTANCE.isRankSortId(header.getSortId());
    }

    /**
     * 请求有序排名的数据
     */
    private void requestPlateRankPage() {
        if (null == header) {
            return;
        }
        // Clearing first means no stale plates feed the stock list or a merge while the page is
        // loading. The page starts at mFirstPos and holds up to 24 rows.
        resetPlateData();
        plateHttpClient.requestPaging(paramName, mFirstPos, PAGE_ROW_COUNT,
                header.getSortId(), header.getSortOrder());
    }

    /**
     * 处理返回的行情数据
     */
    private void handleReceivedPlateData(StuffBaseStruct tableStruct) {
        // Frames that arrive after onBackground are dropped, so nothing is merged or requested
        // while hidden.
        if (isBackground) {
            return;
        }
        serverStruct = null;
        //如果不是服务器分页排序，请求服务器板块数据
        PlatePeriodBean en = getCurrentPeriod();
        // Local mode needs a valid period. If the period is missing, the frame goes to
        // showServerSort even outside paging mode and shows only when serverPlates is set.
        if (null != en && !isPagingSort()) {
            HXLog.hkHangqingLogger().d(TAG9, "request server plate when hq receive. period = {}", en.getPeriodId());
            serverStruct = (StuffTableStruct) tableStruct;
            // Period 0 keeps the TCP values in the lead and change columns. For other periods they
            // are blanked until the HTTP data fills them.
            if (en.getPeriodId() != 0) {
                clearServerColumns(serverStruct);
            }
            requestPlateCodes(serverStruct);
        } else {
            //服务器分页排序，与缓存的板块数据合并显示
            showServerSort((StuffTableStruct) tableStruct);
        }
    }

    /**
     * 合并tcp和http的数据，填入board数据中，然后更新table model里的数据，重新绘制表格。
     *
     * @param tableStruct tcp数据
     * @param list        http数据
     */
    private void mergePlateData(@Nullable StuffTableStruct tableStruct,
                                @Nullable ArrayList<UsPlateBean> list) {
        // A frame that arrives during scrolling is dropped whole, and a later frame redraws the
        // table.
        if (isInScroll || tableStruct == null) {
            //如果在滑动时收到数据，不做绘制
            return;
        }

        PlatePeriodBean en = getCurrentPeriod();
        // With no valid period, 0 is used, so the period columns are left as the TCP data has
        // them.
        int period = 0;
        if (null != en) {
            period = en.getPeriodId();
        }

        int size = tableStruct.getRow();
        //板块
        String[] plateCodes = tableStruct.getData(4);
        //rank,有序排行
        String[] outRank1 = new String[size];
        String[] outRank2 = new String[size];
        String[] outRank3 = new String[size];

        // The three rank arrays are attached before the loop, so every merged table carries the
        // rank columns, with "--" where no plate matches.
        tableStruct.putDataTable(38881, outRank1);
        tableStruct.putDataTable(38883, outRank2);
        tableStruct.putDataTable(38884, outRank3);
        for (int i = 0; i < size; i++) {
            UsPlateBean bean = UsPlateHelper.getPlateAt(list, i);
            String hexinCode = UsPlateHelper.getStringAt(plateCodes, i);
            // Rows of the TCP table and the HTTP plate list are matched by index, and both must
            // carry the same code. One mismatch drops the whole frame, so a partly merged table is
            // never applied. Without a plate list the TCP data is drawn with "--" in the HTTP
            // columns.
            if (list != null && !isSamePlate(bean, hexinCode)) {
                //当http数据和tcp数据的code不匹配时，丢弃这一帧数据
                HXLog.hkHangqingLogger().d(TAG9, "tcp and http result mapping failure.");
                // The mismatch return also skips applyHqModel, so the table keeps its last shown
                // model.
                return;
            }
            // Only periods other than 0 fill the lead and change columns from the plate data.
            if (period != 0) {
                fillPlateColumns(tableStruct, period, i, bean, hexinCode);
            }
            //设置板块rank
            UsPlateHelper.setStringAt(outRank1, getRankValue(bean, hexinCode, 38881), i);
            UsPlateHelper.setStringAt(outRank2, getRankValue(bean, hexinCode, 38883), i);
            UsPlateHelper.setStringAt(outRank3, getRankValue(bean, hexinCode, 38884), i);
        }
        HXLog.hkHangqingLogger().d(TAG9, "merge data success.");
        // applyHqModel runs on the same thread as the merge, and it is annotated @MainThread.
        applyHqModel(tableStruct);
    }


    /**
     * 服务器分页排序时，将行情数据与缓存的板块数据合并显示
     */
    private void showServerSort(StuffTableStruct stuffStruct) {
        // A null serverPlates means the paging reply has not arrived or was cleared, so this frame
        // is not drawn.
        if (serverPlates != null) {
            HXLog.hkHangqingLogger().d(TAG9, "onServerSortToShow() merge server plate and hq data to show.");
            mergePlateData(stuffStruct, serverPlates);
        } else {
            HXLog.hkHangqingLogger().d(TAG9, "onServerSortToShow() invalid tcp result, paging request has not end.");
        }
    }


    /**
     * 解析行情数据并刷新列表
     */
    @MainThread
    private void applyHqModel(@NonNull StuffTableStruct stuffTableStruct) {
        try {
            // A null model from parsing, or a missing adapter, keeps the current display.
            AndroidColumnDragableTableModel androidModel = parseReceiveData(stuffTableStruct);
            if (androidModel == null || adapter == null) {
                return;
            }
            model = filterDelistStock(androidModel);

            // In paging mode the model holds one page, so the size comes from the server total and
            // the scroll offset from mFirstPos. Example: total 120 and mFirstPos 48 give totalSize
            // 120 and scrollPos 48.
            if (plateTotal != -1) {
                model.totalSize = plateTotal;
                model.setScrollPos(mFirstPos);
            }
            // When the base check reports that the size should equal the rows, the row count
            // replaces any value set above.
            if (modelTotalSizeIsEqualRows()) {
                model.totalSize = model.rowCount;
            }
            adapter.setData(model);
            // A NullPointerException during parsing or applying is caught and logged, and the
            // previous table stays on screen.
            setListState();
        } catch (NullPointerException exception) {
            HXLog.hkHangqingLogger().d(TAG9, "parse hq data failure. {}", exception.getMessage());
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam == null) {
            return;
        }
        // For value type 42 the value must be an Integer. It becomes listCtrlId, and the period,
        // market and name come from the extras. Any other param is read only when its value is an
        // MDataModel.
        if (eqParam.getValueType() == 42) {
            listCtrlId = (Integer) eqParam.getValue();
            parseParamExtras(eqParam);
        } else {
            Object cparam = eqParam.getValue();
            if (cparam instanceof MDataModel) {
                parseModelParams((MDataModel) cparam);
            }
        }
        // Both calls run after parsing because they branch on listCtrlId. They also run when
        // neither branch matched, using the current id.
        sendPageStat();
        updateTitleName();
    }


    @Override
    public int getInflateItemLayoutId(int rowNo) {
        return com.evtanix.ifind.android.R.layout.column_dragable_list_item_hk_us;
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        // initSortData runs first so the sort state for listCtrlId exists before the request text
        // is built.
        initSortData();
        int size = headList.size();
        int[] sortIds = new int[size];
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            BaseHead head = headList.get(i);
            // A head that is null or has an empty display name leaves id 0 and a null name at its
            // index, so positions still line up with headList.
            if (head != null && !TextUtils.isEmpty(head.getDisplayName())) {
                sortIds[i] = head.getId();
                names[i] = head.getDisplayName();
            }
        }
        return new BaseDataCollect(listCtrlId,
                4115, 5211,
                2, sortIds,
                names, getPeriodRequestText());
    }

    @Override
    public String createRequestStr(int firstNum, int lastNum, String requestText, boolean needDefaultvaluesforEmptyCell) {
        StringBuilder builder = new StringBuilder();
        BaseDataCollect baseDataCollect = this.baseDataCollect;
        if (null != baseDataCollect) {
            // A null request text falls back to the default built by getPeriodRequestText when
            // getBaseDataCollect ran.
            if (requestText == null) {
                requestText = baseDataCollect.defaultRequestText;
            }
            // Example: firstNum 0, lastNum 24 and the sort text give "rowcount=24\nstartrow=0\n"
            // followed by the sort text, the stock list if any, and "\nneedmaskmarket=0". Without
            // baseDataCollect an empty string is returned.
            builder.append("rowcount=").append(lastNum).append('\n');
            builder.append("startrow=").append(firstNum).append('\n');
            builder.append(requestText);
            //根据tcp协议添加的内容，添加股票列表
            builder.append(buildStockListRequest());
            //扩展内容
            String extraRequestStr = getExtrRequestStr(needDefaultvaluesforEmptyCell);
            if (extraRequestStr != null && !"".equals(extraRequestStr.trim())) {
                builder.append('\n').append(extraRequestStr);
            }

        }
        return builder.toString();
    }

    @Override
    public void dataSetChanged(int sortId, int sortOrder) {
        // A sort change restarts at the top, cancels any poll and clears plate data. The new sort
        // then picks the paging path or a plain quote request.
        if (model != null && baseDataCollect != null) {
            mFirstPos = 0;
            mLastPos = 0;
            mWhenStopPosition = 0;
            listView.setSelection(0);
            GlobalHandler.removeCallbacks(pagingRunnable);
            resetPlateData();
            if (isPagingSort()) {
                requestPagingRank();
            } else {
                requestData(getRequestText(false, false));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //新的按下事件开始时清除上次触摸的列
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Clearing on each new press stops a column touched in an earlier gesture from
            // steering this click to the advance stock.
            touchedHeadId = -1;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View getListItemView(int position, View convertView, ViewGroup parent, AndroidColumnDragableTableModel mData,
                                String[] defStrings, int[] defColors) {
        int scrollPos = mData.getScrollPos();
        // Rows are counted relative to the current page. Positions outside the model's rows get
        // default values built from loadingText.
        int row = scrollPos > 0 ? position - scrollPos : position;
        HkUsDraggableListViewItem item;
        if (convertView == null) {
            item = (HkUsDraggableListViewItem) inflater.inflate(getInflateItemLayoutId(row), null);
        } else {
            item = (HkUsDraggableListViewItem) convertView;
        }
        // Every bound item reports touch regions back here, which is how onDraggableTouch learns
        // the touched column.
        item.setDraggableTouchListener(this);
        int marginRight = itemMarginRight;
        if (marginRight != -1) {
            item.setRebuildItemMarginRight(marginRight);
            item.setCustomDividerMargin(itemMarginRight);
        }
        item.setCustomDivider(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color), true);
        item.setFontType(fontType);
        if (getFontSize() != -1) {
            item.setContentFontSize(getFontSize());
        }
        item.setColumnDragableTableDataListener(this);
        if (row >= 0 && row < mData.getRowCount()) {
            setValues(item, row, mData);
        } else {
            setDefaultValues(item, row, mData, mData.buildZeroColumn(loadingText), defColors);
        }
        return onItemCreateOrReuse(item);
    }

    @Override
    public String getExtrRequestStr(boolean needDefaultvaluesforEmptyCell) {
        // The same extra is sent with every request, whatever the argument.
        return "needmaskmarket=0";
    }

    @Override
    public void init(Context context, AttributeSet attributeSet) {
        super.init(context, attributeSet);
        // Column 36103 holds the market that onItemClick and saveStockListToParam read.
        filterIndexes.add(36103);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        segmentTab = findViewById(com.evtanix.ifind.android.R.id.tab_segment);
        setupSegmentParam();
        // The client is created after inflation with this table as its callback. It must exist
        // before any receive or request reaches requestPlateCodes or requestPaging.
        plateHttpClient = new UsPlateHttpClient(this);
        // These are the lead code, lead market and two hexin code columns read by the click and
        // list-saving code.
        filterIndexes.add(275);
        filterIndexes.add(36258);
        filterIndexes.add(36124);
        filterIndexes.add(36125);
        header.setOrderDrawableRes(com.evtanix.form.R.drawable.sorttop, com.evtanix.form.R.drawable.sortbottom);
    }

    @Override
    public void refreshTableItems() {
        if (null != model && baseDataCollect != null && listView != null) {
            // When scrolling reaches a point that needs new rows, plate data is cleared, and the
            // paging path requests a page starting at the current mFirstPos.
            if (idNeedRequest(listView.getFirstVisiblePosition(), listView.getFooterViewsCount(), listView.getLastVisiblePosition(), model.scrollPos)) {
                //列表滚动到需要请求的位置时重新请求数据
                resetPlateData();
                if (isPagingSort()) {
                    requestPagingRank();
                } else {
                    requestData(getRequestText(false));
                }
            }
        }
    }

    @Override
    public void request() {
        // In paging mode the first load goes through the HTTP page, and the quote request follows
        // when its reply arrives.
        if (isPagingSort()) {
            requestPagingRank();
        } else {
            super.request();
        }
    }


    @Override
    public void setValues(DragableListViewItem listViewItem, int rowNo, AndroidColumnDragableTableModel androidColumnDragableTableModel) {
        DragableListViewItem dragableListViewItem = listViewItem;
        dragableListViewItem.setTableItemDrawOption(2, (byte) 3);
        dragableListViewItem.setTableItemDrawOption(1, (byte) 2);
        if (androidColumnDragableTableModel != null) {
            // Each row passes its cell values, opaque colors, the column widths, the texts of
            // columns 36018 and 4, and the model's filter index to the item.
            dragableListViewItem.setValuesWithOneLine(androidColumnDragableTableModel.getCellValues()[rowNo],
                    ColumnDragableTableModelProcessor.toOpaqueColors(androidColumnDragableTableModel.getCellColors()[rowNo]),
                    mColumnWidth, mColumnFixWidth, androidColumnDragableTableModel.getText(rowNo, 36018),
                    androidColumnDragableTableModel.getText(rowNo, 4),
                    androidColumnDragableTableModel.filterIndex);
        }
    }

    @Override
    public void initColumnWidth() {
        mColumnWidth = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.dragablelist_cell_width);
        mColumnFixWidth = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_160);
        int totalWidth = UIFrameworkConfig.getScreenWidth(MiddlewareProxy.getCurrentActivity());
        // When the screen is wider than the fixed column plus two default columns, the two
        // scrolling columns share the rest, rounded up. Example: width 1081 and fixed 480 leave
        // 601, which is odd, so each column gets 300 + 1 = 301.
        if (totalWidth > 0 && totalWidth > (mColumnFixWidth + mColumnWidth * 2)) {
            //总宽度 - 固定长度 = 剩余宽度。有两列，因此需要剩余宽度除以2。
            //除不尽时向上取整。
            if ((totalWidth - mColumnFixWidth) % 2 == 0) {
                mColumnWidth = (totalWidth - mColumnFixWidth) / 2;
            } else {
                mColumnWidth = (totalWidth - mColumnFixWidth) / 2 + 1;
            }
        } else {
            // Narrower screens, or a width of 0, keep the base class widths.
            super.initColumnWidth();
        }
    }

    public void initSortData() {
        SortItemDataState frameSortData = getSortStateData(listCtrlId);
        // The fallback is sort id 34313 in order 0. A sorted header overrides both, and otherwise
        // a valid period supplies its own sort id.
        int sortId = 34313;
        int sortOrder = 0;
        if (header != null && header.getSortId() != -1) {
            sortId = header.getSortId();
            sortOrder = header.getSortOrder();
        } else {
            PlatePeriodBean pb = getCurrentPeriod();
            if (null != pb) {
                sortId = pb.getSortId();
            }
        }
        // The first call registers new sort state under listCtrlId with the market id. Later calls
        // update that same entry.
        if (frameSortData == null) {
            frameSortData = new SortItemDataState(sortOrder, sortId, null, getPeriodRequestText());
            addFrameSortData(listCtrlId, frameSortData);
            frameSortData.setMarket(String.valueOf(paramMarketId));
        } else {
            frameSortData.update(sortOrder, sortId, null, getPeriodRequestText());
        }
    }


    //--------------------implement by ComponentContainer
    @Override
    public void onForeground() {
        // Clearing the flag first lets callbacks from the new requests be handled. The head list
        // and widths are updated before the base class's onForeground runs, and the tabs are set
        // after it.
        isBackground = false;
        header.setFixColumnVisisble(true);
        //更新表头
        refreshHeadList();
        //更新列宽
        initColumnWidth();
        super.onForeground();
        //更新segment
        setupSegmentTabs();
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }


    @Override
    public void onBackground() {
        // Setting the flag makes handleReceivedPlateData and onPlateSectorReceive ignore late
        // replies. The pending poll is cancelled and cached plate data dropped, so a return to the
        // foreground starts fresh.
        super.onBackground();
        isBackground = true;
        GlobalHandler.removeCallbacks(pagingRunnable);
        resetPlateData();
        segmentTab.setOnItemClickListener(null);
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }


    @Override
    public void onRemove() {
        super.onRemove();
        // This removes the table's state under listCtrlId and clears the shared head manager
        // cache.
        removeColumnDragableTable(listCtrlId);
        HkUsPlateHeadManager.INSTANCE.clearCache();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct struct = new TitleBarStruct();
        struct.setMiddleView(TitleBarViewBuilder.buildTitleText(getContext(), titleName));
        // The search button reports a statistic, then opens frame 7340 with an EQParam of type
        // 189.
        struct.setRightView(TitleBarViewBuilder.inflateSearchView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiddlewareProxy.reportCbasModel(new CbasModel("stockSearch", new CbasJumpPageModel(String.valueOf(2299))));
                EQAction action = new EQGotoFrameAction(1, 7340);
                action.setParam(new EQParam(189, 1));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            }
        }, false));
        return struct;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A touch on the tracked column opens the advance stock instead of the row's own stock.
        if (tryGotoAdvanceStock(position)) {
            return;
        }
        EQBasicStockInfo stockInfo = null;
        if (view instanceof DragableListViewItem) {
            stockInfo = ((DragableListViewItem) view).getStockInfo();
        }
        // Without stock info from the item, or without a model, the click is ignored.
        if (stockInfo == null || model == null) {
            return;
        }
        // The same page offset as in gotoAdvanceStock applies: with scrollPos 48, position 50
        // reads row 2.
        int scrollPos = model.getScrollPos();
        if (scrollPos > 0) {
            position -= scrollPos;
        }
        //市场
        String market = model.getText(position, 36103);
        final EQGotoFrameAction goAction = new EQGotoFrameAction(1, 5233, false);
        //发送点击统计
        sendClickStat(position, goAction, false);
        EQHQStockInfo info = new EQHQStockInfo(stockInfo.mStockName, stockInfo.mStockCode, market);

        //hexin code
        String excode = model.getText(position, 36125);
        info.setmHexinCode(excode);
        info.setCtrlID(listCtrlId);
        // The period statistic is sent only for clicks on the row's own stock, not for the advance
        // stock.
        sendPeriodStat();
        EQParam param = new EQGotoParam(1, info);
        param.index = saveStockListToParam(model, position, false, param);
        goAction.setParam(param);
        // As in gotoAdvanceStock, an empty hexin code chooses openFrameWithStock over
        // executeAction.
        if (TextUtils.isEmpty(info.getmHexinCode())) {
            MiddlewareProxy.openFrameWithStock(goAction);
        } else {
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), goAction);
        }
    }

    @Override
    public void onSegmentItemClick(int from, int to) {
        if (header == null) {
            return;
        }
        HXLog.hkHangqingLogger().d(TAG9, "is in scroll = {}", isInScroll);
        // The new index is stored first, so refreshHeadList and getBaseDataCollect read the chosen
        // period.
        periodIndex = to;
        listView.finishScroll();
        listView.scrollXRestore();
        // A new adapter replaces the old one so rows of the previous period's columns are not
        // reused.
        adapter = new SimpleListAdapter();
        listView.setAdapter(adapter);
        header.resetSelfCodeList();
        // The head list must be rebuilt before getBaseDataCollect, which reads headList for the
        // column ids and names.
        refreshHeadList();
        baseDataCollect = getBaseDataCollect();
        if (baseDataCollect == null) {
            Log.d("AM_TRADE", "HangQingUsBankuaiTable sub class do not init BaseDataCollect");
            return;
        }
        createAndroidColumnDragableTableModel();
        header.setmDragableHeaderViewOnClickLister(this);
        header.setModel(model);
        setValuesForHeader();
        header.reSetSelectView();
        mFirstPos = 0;
        mLastPos = 0;
        mWhenStopPosition = 0;
        listView.setSelection(0);
        // Resetting positions, cancelling the poll and clearing plate data stops the old period's
        // page from merging into the new one.
        GlobalHandler.removeCallbacks(pagingRunnable);
        resetPlateData();
        // The reload always goes through requestData, even when the current sort uses paging.
        requestData(getRequestText(false, false));
        sendPageStat();
    }

    @Override
    public void onDraggableTouch(@NotNull View itemView, int columnIndex) {
        // A view not in the list yields -1 and the touch is ignored.
        int pos = listView.getPositionForView(itemView);
        if (pos == -1) {
            HXLog.hkHangqingLogger().d(TAG9, "onDraggableTouch getPositionForView failure.");
            return;
        }
        PlatePeriodBean currentPeriod = getCurrentPeriod();
        if (currentPeriod == null) {
            HXLog.hkHangqingLogger().d(TAG9, "onDraggableTouch current period is invalid.");
            return;
        }
        // The column index is mapped to a head id through the current period's head layout. An
        // unmapped index leaves touchedHeadId unset.
        Integer id = HkUsPlateHeadManager.INSTANCE.getHeadId(currentPeriod.getPeriodId(), columnIndex);
        if (id == null) {
            HXLog.hkHangqingLogger().d(TAG9, "onDraggableTouch get column index failure, period={}, columnIndex={}",
                    currentPeriod.getPeriodId(), columnIndex);
            return;
        }
        HXLog.hkHangqingLogger().d(TAG9, "onDraggableTouch position={}, columnIndex={}", pos, columnIndex);
        setTouchedHeadId(id);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 板块分页排行请求的runnable对象
     */
    private Runnable pagingRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run re-requests the current page, so the delayed post in onPlateSectorReceive
            // repeats the page and quote refresh every minute.
            requestPlateRankPage();
        }
    };

    @Override
    public void onPlateSectorReceive(@Nullable ArrayList<UsPlateBean> list, int total) {
        // Replies are ignored without a header or while hidden.
        if (header != null && !isBackground) {
            //当前排序方式为服务器排序
            if (isPagingSort()) {
                HXLog.hkHangqingLogger().d(TAG9, "request hq when server plate receive.");
                // The page and its total are cached so the next quote request carries their codes
                // and applyHqModel can size the list.
                serverPlates = list;
                plateTotal = total;
                requestHqWithPlates(list);
                // Any earlier poll is replaced, so exactly one delayed refresh is pending after
                // each paging reply.
                GlobalHandler.removeCallbacks(pagingRunnable);
                //轮询请求板块列表、行情
                GlobalHandler.postDelayed(pagingRunnable, PLATE_REQUEST_DELAY_MS);
            } else {
                HXLog.hkHangqingLogger().d(TAG9, "onPlateSectorReceive() merge hq and server plate data to show.");
                // In local mode serverPlates stays null, and the reply is merged into the frame
                // held since handleReceivedPlateData. A null serverStruct returns from
                // mergePlateData without drawing.
                serverPlates = null;
                //本地排序
                mergePlateData(serverStruct, list);
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffStruct) {
        // Frames arriving before getBaseDataCollect has run, or without column ids, are dropped,
        // as is any non-table struct.
        if (baseDataCollect == null) {
            return;
        }
        if (baseDataCollect.ids == null) {
            return;
        }
        if (!(stuffStruct instanceof StuffTableStruct)) {
            return;
        }
        // Handling is posted through GlobalHandler instead of running on the caller's thread, and
        // it reaches applyHqModel, which is annotated @MainThread.
        GlobalHandler.post(() -> handleReceivedPlateData(stuffStruct));
    }
}

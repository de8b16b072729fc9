/*
 * A draggable-column ranking table for A-share quotes. Its rows are requested through the
 * superclass using the control, page and frame ids held here, and a row click opens stock details
 * in frame 5233. The constructor sets defaults and reads layout attributes. parseRuntimeParam then
 * lets the navigation parameter pick the control id, market, sort column, sort order and title,
 * and ends by writing the sort into the shared SortItemDataState. Text messages that arrive in
 * receive are shown as a dialog through the handler created in initProperty, and onBackground
 * closes that dialog.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.Log;
import com.fennevex.R;

import java.util.Map;

/**
 * A股
 * <p>
 * 换手率，涨幅榜和跌幅榜的table
 */

public class HangQingHSMoreTable extends AbsColumnDragableTable {
    private static final String logTag = "HangQingHSMoreTable";
    /**
     * Kept so onBackground can dismiss a text dialog that is still showing when the page goes to
     * the background.
     */
    private CustomDialog dialog;

    /**
     * Frame and page ids passed to getBaseDataCollect. They start from the constructor defaults
     * and are then overridden by layout attributes and by frameId/pageId entries of a map runtime
     * parameter.
     */
    private int frameId;
    private int pageId;
    private int defaultSortIndex;
    /**
     * Title shown in the title bar; it follows the ranking the runtime parameter picks.
     */
    private String title;
    /**
     * Values of an integer runtime parameter or of a map's index entry. Each non-zero value
     * selects a ranking in parseRuntimeParam, while PARAM_NONE keeps the current one.
     */
    public static final int PARAM_NONE = 0;
    public static final int PARAM_ZHANGFU = 1;
    public static final int PARAM_DIEFU = 2;
    public static final int PARAM_HS = 3;
    public static final int PARAM_ZENGSU = 4;

    /**
     * Filled with the order and then the sort id. For example, ID_ORDER_ASC and ID_SORT_ZDF give
     * sortorder=1 and sortid=34818, each line ending in a newline.
     */
    private static final String sortRequestFormat = "sortorder=%s\nsortid=%s\n";

    /**
     * 默认的市场id
     */
    private static final String defaultMarketId = "0";
    /**
     * Market sent in every request. setRequestParam resets it to the default, and only a marketId
     * string in a map parameter changes it to something else.
     */
    private String marketId = defaultMarketId;
    /**
     * Column ids that serve both as sort ids and as the column keys passed to model.getText when a
     * row is clicked.
     */
    public static final int ID_SORT_ZXJ = 10;
    public static final int ID_SORT_ZDF = 34818;
    public static final int ID_SORT_ZF = 34819;
    public static final int ID_SORT_ZD = 34387;
    public static final int ID_SORT_HS = 34312;

    public static final int ID_SORT_SYD = 34304;
    public static final int ID_SORT_SJL = 34305;
    public static final int ID_SORT_LTSZ = 34306;
    public static final int ID_SORT_ZSZ = 34307;
    public static final int ID_SORT_LB = 34311;

    public static final int ID_SORT_XS = 49;
    public static final int ID_SORT_ZS = 48;
    public static final int ID_SORT_XJ = 1110;
    public static final int ID_SORT_GPMC = 55;


    public static final int ID_SORT_TZS = 13;
    public static final int ID_SORT_JE = 19;

    /**
     * Order values written into the sortorder field of the sort request text.
     */
    public static final int ID_ORDER_DESC = 0;
    public static final int ID_ORDER_ASC = 1;

    public static final int ID_SORT_DM = 4;


    /**
     * Columns and titles used unless layout attributes supply integer and string array resources.
     */
    private static final int[] defaultColumnIds=new int[]{ID_SORT_GPMC,ID_SORT_ZXJ,ID_SORT_ZDF,34821,ID_SORT_JE,ID_SORT_TZS,36049,8,9,34312,34306,34307,4};
    private static final String[] defaultColumnTitles=new String[]{"名称代码","最新","涨幅","涨跌","成交额","成交量","市盈率(TTM)","最高","最低","换手率","流通市值","总市值"};

    /**
     * 创建请求参数
     */
    @Override
    public String createRequestStr(int firstNum, int pageSize, String sortSetRequest, boolean need2GetTitle) {
        // Builds key=value lines and appends the sort text unchanged. For example, pageSize 20,
        // firstNum 40 and marketId 0 give rowcount=20, startrow=40 and marketid=0 on separate
        // lines, followed by sortSetRequest.
        String sortRequestStr = "rowcount=" + pageSize + "\nstartrow=" + firstNum + "\nmarketid=" + marketId + "\n" + sortSetRequest;
        return sortRequestStr;
    }

    /**
     * ctrlId starts at defaultCtrlId and is replaced by setRequestParam; getBaseDataCollect reads
     * it on every call.
     */
    private int ctrlId;
    private int defaultCtrlId;
    private int[] columnIds = defaultColumnIds;
    private String[] columnTitles = defaultColumnTitles;

    public HangQingHSMoreTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are set before initAttrs so that layout attributes can override frame, page and
        // columns. The sort starts descending by ID_SORT_ZDF.
        frameId = 5204;
        pageId = 1678;
        defaultSortIndex = -1;
        defaultCtrlId = 2205;
        ctrlId = defaultCtrlId;
        sortOrder = ID_ORDER_DESC;
        sortId = ID_SORT_ZDF;
        title = "A股排行榜";
        initAttrs(context, attrs);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // A new struct is built on each call, so it shows whatever title parseRuntimeParam chose
        // last, with a search view on the right.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(title);
        titleBarStruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        return titleBarStruct;
    }

    /**
     * Current sort column and order. They change only through setRequestParam and reach the table
     * through updateSortState.
     */
    private int sortOrder;
    private int sortId;

    private void updateSortState(int sortItemId, int order) {
        // Creates the shared sort state on first use and updates it afterwards; both paths store
        // the formatted sort request text.
        SortItemDataState sortStateData = getSortStateData();
        String needSetsort = String.format(sortRequestFormat, order, sortItemId);
        if (sortStateData == null) {
            this.setSortItemDataState(new SortItemDataState(order, sortItemId,
                    null, needSetsort));
        } else {
            sortStateData.update(order, sortItemId, "", needSetsort);
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        // The superclass parses first, so the branches below override what it and the constructor
        // set.
        super.parseRuntimeParam(data);
        // An Integer value picks one of four rankings, each with its own control id from 34 to 37
        // and the default market.
        if (data.getValueType() == 40) {
            int paramValue = ((Integer) data.getValue()).intValue();
            switch (paramValue) {
                case PARAM_NONE:
                    break;
                case PARAM_ZHANGFU:
                    setRequestParam(34, HangQingHSMoreTable.defaultMarketId, ID_SORT_ZDF, ID_ORDER_DESC);
                    title = "涨幅榜";
                    break;
                case PARAM_DIEFU:
                    setRequestParam(35, HangQingHSMoreTable.defaultMarketId, ID_SORT_ZDF, ID_ORDER_ASC);
                    title = "跌幅榜";
                    break;
                case PARAM_HS:
                    setRequestParam(36, HangQingHSMoreTable.defaultMarketId, ID_SORT_HS, ID_ORDER_DESC);
                    title = "换手率榜";
                    break;
                case PARAM_ZENGSU:
                    setRequestParam(37, HangQingHSMoreTable.defaultMarketId, ID_SORT_ZS, ID_ORDER_DESC);
                    title = "5分钟快速涨幅榜";
                    break;
                default:
                    break;
            }
        } else if (data.getValueType() == 12) {
            Map<String, Object> paramsMap = (Map<String, Object>) data.getValue();
            if (paramsMap.containsKey("index")) {
                if (paramsMap.get("index") instanceof Double) {
                    // The index is read only when it is a Double. For example, 2.0 becomes
                    // PARAM_DIEFU, giving control 39, the default market and ID_SORT_ZDF
                    // ascending.
                    int index = ((Double) paramsMap.get("index")).intValue();
                    switch (index) {
                        case PARAM_NONE:
                            break;
                        case PARAM_ZHANGFU:
                            setRequestParam(39, HangQingHSMoreTable.defaultMarketId, ID_SORT_ZDF, ID_ORDER_DESC);
                            title = "涨幅榜";
                            setFixColumnClickableAndVisibleAndSortId(true, true, 4);
                            break;
                        case PARAM_DIEFU:
                            setRequestParam(39, HangQingHSMoreTable.defaultMarketId, ID_SORT_ZDF, ID_ORDER_ASC);
                            title = "跌幅榜";
                            setFixColumnClickableAndVisibleAndSortId(true, true, 4);
                            break;
                        case PARAM_HS:
                            setRequestParam(39, HangQingHSMoreTable.defaultMarketId, ID_SORT_HS, ID_ORDER_DESC);
                            title = "换手率榜";
                            setFixColumnClickableAndVisibleAndSortId(true, true, 4);
                            break;
                        case PARAM_ZENGSU:
                            setRequestParam(39, HangQingHSMoreTable.defaultMarketId, ID_SORT_ZS, ID_ORDER_DESC);
                            title = "5分钟快速涨幅榜";
                            setFixColumnClickableAndVisibleAndSortId(true, true, 4);
                            break;
                        default:
                            break;
                    }
                }
            }
            // frameId and pageId are taken only from Double entries; entries of other types leave
            // the current values.
            if (paramsMap.containsKey("frameId")) {
                if (paramsMap.get("frameId") instanceof Double) {
                    frameId = ((Double) paramsMap.get("frameId")).intValue();
                }
            }
            if (paramsMap.containsKey("pageId")) {
                if (paramsMap.get("pageId") instanceof Double) {
                    pageId = ((Double) paramsMap.get("pageId")).intValue();
                }
            }
            // This is applied after the index switch, so a marketId here overrides the default
            // market that setRequestParam has just set.
            if (paramsMap.containsKey("marketId")) {
                if (paramsMap.get("marketId") instanceof String) {
                    marketId = (String) paramsMap.get("marketId");
                }
            }
        }
        // 页面模板相关
        Object templeteName = data.getValue(242);
        if (templeteName instanceof String) {
            this.templateName = (String) templeteName;
        }
        // Runs for every parameter type, even PARAM_NONE, so the table always holds the current
        // sort. When no value is recognized, that sort is the constructor's descending
        // ID_SORT_ZDF.
        updateSortState(sortId, sortOrder);
    }

    /**
     * Only stores the four values. Inside this class, parseRuntimeParam calls updateSortState
     * afterwards so that the sort state matches them.
     */
    public void setRequestParam(int idCtrl, String idmarket, int idSort, int idOrder) {
        this.ctrlId = idCtrl;
        this.marketId = idmarket;
        this.sortOrder = idOrder;
        this.sortId = idSort;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Built fresh on each call from the current fields, so values set by parseRuntimeParam
        // reach later requests.
        return new BaseDataCollect(ctrlId, pageId, frameId, defaultSortIndex, columnIds,
                columnTitles);
    }

    private String templateName;

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without a context or attributes, the constructor defaults stay in place.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                com.evtanix.ifind.android.R.styleable.HangQingHSMoreTable);
        // Styleable indexes are 3 for fast scroll, 4 for the column id array, 0 for the column
        // title array, 1 for the frame id and 2 for the page id.
        boolean enableFastScroll = typeArray.getBoolean(3, false);
        setEnableFastScroll(enableFastScroll);
        int columnAttrId = typeArray.getResourceId(4, -1);
        // A result of -1 means the attribute is absent, so the default columns remain.
        if (columnAttrId != -1) {
            columnIds = getResources().getIntArray(columnAttrId);
        }
        int columnTitleAttrId = typeArray.getResourceId(0, -1);
        if (columnTitleAttrId != -1) {
            columnTitles = getResources().getStringArray(columnTitleAttrId);
        }

        // Falls back to the same ids the constructor set.
        int frameId = typeArray.getInt(1, 5204);
        this.frameId = frameId;
        int pageId = typeArray.getInt(2, 1678);
        this.pageId = pageId;

        // A TypedArray must be recycled after use.
        typeArray.recycle();
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        //设置加载文字
        loadingText = getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_default_str);
    }

    @Override
    public void initProperty() {
        /*设置table显示状态*/
        setFixCountLineType(2);
        // The Handler is bound to the looper of the thread calling initProperty. receive posts
        // dialogs through it and drops text messages while it is still null.
        uiHandler = new Handler();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Refreshes the rows only when the trackball moved vertically.
        if (event.getY() != 0) {
            refreshTableItems();
        }
        return super.onTrackballEvent(event);
    }

    @Override
    public void creatCustomTitleView(ActionBar titleActionBar) {

    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view,
                                              int position, long id) {
        if (model == null) {
            return;
        }
        // Only rows inside the loaded window are handled. For example, with scrollPos 40 and
        // rowCount 20, positions 40 to 59 pass and position 60 returns.
        if (position < model.scrollPos || position >= model.scrollPos + model.rowCount) {
            return;
        }
        if (!chargeDataSecurity(position, model, ID_SORT_DM)) {
            return;
        }
        // 构造stockList 数据集
        TitleLabelListStruct stockList = new TitleLabelListStruct();
        List names = new List();
        List codes = new List();
        List hexinCodes = new List();
        List marketIds = new List();

        // The lists are filled from model rows 0 to rowCount - 1, which match table positions
        // starting at scrollPos.
        for (int i = 0; i < model.rowCount; i++) {
            names.add(model.getText(i, ID_SORT_GPMC));
            codes.add(model.getText(i, ID_SORT_DM));
            hexinCodes.add(model.getText(i, 36018));
        }
        // Market ids are copied only when present, so this list may be empty while the others are
        // full.
        if (model.marketIds != null) {
            for (String marketId : model.marketIds) {
                marketIds.add(marketId);
            }
        }
        // The index is relative to the loaded window; for example, position 45 with scrollPos 40
        // gives 5.
        stockList.setStockListIndex(position - model.scrollPos);
        stockList.setStockNames(names);
        stockList.setStockCodes(codes);
        stockList.setStockHexinCodes(hexinCodes);
        stockList.setStockMarketIds(marketIds);

        int index = MiddlewareProxy.getStockListSortIndex(stockList);
        String pChild1CbasId = getClickStr(position);
        pChild1CbasId = CBASUtil.joinStrings(getCbasPre(), pChild1CbasId);
        // Click statistics are sent before navigating to frame 5233.
        CBASUtil.sendCbasToFrame(pChild1CbasId, 5233);

        EQAction requestAction = new EQGotoFrameAction(1, 5233);
        EQGotoParam param = new EQGotoParam(1, getStockInfoByPosition(position, model));
        // With no template name from the runtime parameter, the current title is used instead.
        if (TextUtils.isEmpty(templateName)) {
            DefalutTemlateSelectedManager.applyDefaultFrame(param, title);
        } else {
            DefalutTemlateSelectedManager.applyDefaultFrame(param, templateName);
        }
        // index和stocklist传给页面
        param.index = index;
        param.putExtraKeyValue("stock_list", stockList);
        param.resetDefaults();
        requestAction.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), requestAction);
    }

    @Override
    public void receive(final StuffBaseStruct stuffBaseStruct) {
        // The superclass handles the data first; text messages additionally produce a dialog.
        super.receive(stuffBaseStruct);
        if (stuffBaseStruct instanceof StuffTextStruct) {
            if (uiHandler != null) {
                // The dialog is created on the handler's thread rather than on the thread that
                // called receive.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTextDialog((StuffTextStruct) stuffBaseStruct);
                    }
                });

            }
        }
    }

    private void showTextDialog(StuffTextStruct stuffTextStruct) {
        String caption = stuffTextStruct.getCaption();
        String content = stuffTextStruct.getContent();
        // Nothing is shown for null or empty content. An empty caption falls back to the
        // system_info string.
        if (content != null && content.length() > 0) {
            if (caption == null || caption.length() <= 0) {
                caption = getContext().getResources().getString(R.string.system_info);
            }
            // Stored in the field so that onBackground can dismiss it.
            dialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).setTitle(caption)
                    .setMessage(content)
                    .setPositiveButton(getContext().getResources().getString(R.string.label_ok_key),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    .create();
            dialog.show();
            Log.speedLog(5303, 1208,
                    stuffTextStruct.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");

        }
    }

    /**
     * 该方法是在框架调用onBackground 的时候调用
     */
    @Override
    public void onBackground() {
        super.onBackground();
        // Closes a dialog left open so that it does not remain over the page once the page is in
        // the background.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }


}

/*
 * Shows the user's stock list in a draggable table so that stocks can be picked for a plot's
 * element list, and collects those picks. The table rows arrive over TCP: parseRuntimeParam
 * chooses the frame and page ids and the request text from shortName, then request and
 * sendTcpRequest dispatch the query, and receive closes the progress dialog. Tapping a row's add
 * icon stores the row in currentItem and sends an HTTP status query. NotifyHttpFinish matches the
 * reply by requestIndex, and handleQueryResult either appends the stock to addedList or shows the
 * reply's tip in a dialog. The title's confirm button merges addedList into middleList, the
 * element list taken from PlotMiddle's cache, and opens the next page. getTitleStruct must run
 * before any pick, because updateFinishText writes to the button it creates.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.plot_collect.ZjlxTitleTypeChangeListener;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlotElementAddFromSelfcodeList extends AbsColumnDragableTable implements ZjlxTitleTypeChangeListener, IHttpNofity
{

    /**
     * Every PatchProxy guard in this class passes this static field. A guard routes the call away
     * from the body below it only when this field holds a redirect that covers that method's
     * number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only by getBaseDataCollect, where it is the first argument to BaseDataCollect.
     */
    private final static int frameIdBase = 4052;
    /**
     * requestFrameId and requestPageId stay 0 until parseRuntimeParam sets them. Both
     * getBaseDataCollect and sendTcpRequest read them, so the runtime param has to be parsed
     * before the first request.
     */
    private int requestFrameId;
    private int requestPageId;
    /**
     * Starts as the empty string, which selects the default request text and the default ids. It
     * only changes when the runtime param value is a String.
     */
    private String shortName = "";

    /**
     * Both fields are static, so the dimension values written by initColumnWidthChild are shared
     * by every instance.
     */
    public static int mColumnWidth = 140;
    public static int mColumnFixWidth = 140;
    /**
     * Null when PlotMiddle had no cache data at construction. Otherwise it holds the list returned
     * by getElements, which commitSelections appends to.
     */
    private List<PlotElementData> middleList;
    /**
     * Picks that have passed the status query but are not yet committed. The list is created in
     * initLists and emptied once its items are moved into middleList.
     */
    private List<PlotElementData> addedList;

    /**
     * sendTcpRequest sends nothing while getInstanceId() returns this value.
     */
    private final static int invalidInstanceId = -1;

    private static final int defaultCount = 0;

    /**
     * 默认需要排序列号
     */
    private static final int sortIdDefault = 4;

    /**
     * 默认显示列号
     */
    private static final int[] columnIds = new int[]
            {
                    55,//名称
                    4//股票代码
            };

    /**
     * 默认显示
     */
    private static final String[] defaultTexts = new String[]
            {
                    "",
                    ""
            };

    /**
     * isSupportedMarket compares a row's market id against these strings exactly. Only rows from
     * these markets get an add icon; the others show the right-hand text view instead.
     */
    private final String[] marketIds = new String[]{"17", "20", "33", "36"};

    /**
     * Left empty; the title bar's right button comes from getTitleStruct instead.
     */
    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * Builds newline-separated key=value lines. With shortName "" and rows 0..19 the text is
     * "startrow=0\nrowcount=20\nsortid=4\nsortorder=0\n". With shortName "abc" it is
     * "shortname=abc\nrowcount=20\nstartrow=0\n", followed by sortRequest and a newline.
     */
    @Override
    public String createRequestStr(int startRow, int rowcount, String sortRequest, boolean needMarketId) {
        // PatchProxy.isSupport checks changeQuickRedirect for a replacement registered under this
        // method's number. If one exists, accessDispatch runs it with the same boxed arguments and
        // returns its result, and the else branch is skipped. The same pattern guards each method
        // below.
        if (PatchProxy.isSupport(new Object[]{new Integer(startRow), new Integer(rowcount), sortRequest, new Byte(needMarketId ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68505, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(startRow), new Integer(rowcount), sortRequest, new Byte(needMarketId ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68505, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        } else {
            StringBuilder builder = new StringBuilder();
            // Without a shortName the sortRequest argument is dropped, and the fixed sortIdDefault
            // with sortorder=0 is sent in its place.
            if (shortName.equals("")) {
                builder.append("startrow=").append(startRow).append("\n")
                        .append("rowcount=").append(rowcount).append("\n")
                        .append("sortid=").append(sortIdDefault).append("\n")
                        .append("sortorder=").append(0).append("\n");
            } else {
                builder.append("shortname=").append(shortName).append("\n")
                        .append("rowcount=").append(rowcount).append("\n")
                        .append("startrow=").append(startRow).append("\n")
                        .append(sortRequest).append("\n");
            }
            return builder.toString();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * The progress dialog shown here is closed in receive once table data arrives.
     */
    @Override
    public void request() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68508, new Class[0], Void.TYPE);
        } else {
            // The two arguments do not change the request. requestClassic's body goes straight to
            // sendTcpRequest, which builds everything from fields.
            PublicInterface.showProgressDialog();
            requestClassic(1705, String.valueOf(5201));
        }
    }

    /**
     * Every table load, whether from request or from the base class, ends in sendTcpRequest.
     */
    @Override
    public void requestClassic(int origin, String requestFid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(origin), requestFid}, this, changeQuickRedirect, false, 68506, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(origin), requestFid}, this, changeQuickRedirect, false, 68506, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            sendTcpRequest();
        }

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Only the reply to the latest status query is handled. Replies with an older index, including
     * ones from requests cancelled in queryCurrentStock, are ignored. A null obj yields an empty
     * list, and handleQueryResult does nothing with an empty list.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object obj, int nTextEncoding) {
        if (PatchProxy.isSupport(new Object[]{new Integer(nIndex), obj, new Integer(nTextEncoding)}, this, changeQuickRedirect, false, 68518, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(nIndex), obj, new Integer(nTextEncoding)}, this, changeQuickRedirect, false, 68518, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE);
        } else if (nIndex == requestIndex) {
            handleQueryResult(parseQueryResponse((String) obj));
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String strData) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Carries whatever ids parseRuntimeParam set last, or 0 for both if it has not run yet.
     */
    @Override
    public BaseDataCollect getBaseDataCollect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68500, new Class[0], BaseDataCollect.class)) {
            return (BaseDataCollect) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 68500, new Class[0], BaseDataCollect.class);
        } else {
            return new BaseDataCollect(frameIdBase, requestPageId, requestFrameId, invalidInstanceId, columnIds, defaultTexts);
        }
    }

    /**
     * Builds each row itself, since initProperty turns on custom item views. i is the adapter
     * position, which includes the scroll offset.
     */
    @Override
    public View getCustomItemView(int i, View convertView, ViewGroup parent, AndroidColumnDragableTableModel pModel, String[] texts, int[] colorIds) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), convertView, parent, pModel, texts, colorIds}, this, changeQuickRedirect, false, 68503, new Class[]{Integer.TYPE, View.class, ViewGroup.class, AndroidColumnDragableTableModel.class, String[].class, int[].class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), convertView, parent, pModel, texts, colorIds}, this, changeQuickRedirect, false, 68503, new Class[]{Integer.TYPE, View.class, ViewGroup.class, AndroidColumnDragableTableModel.class, String[].class, int[].class}, View.class);
        } else {//返回block客制化的itemView

            // A new row is inflated only when there is no view to recycle. Its four child views
            // are kept in a list in the view's tag, so later calls can skip findViewById.
            if (convertView == null) {
                ArrayList<View> itemViewList = new ArrayList<View>();
                convertView = LinearLayout.inflate(getContext(), R.layout.istrategy_selfcode_select_detail_item, null);
                TextView stockName = (TextView) convertView.findViewById(R.id.plotEditSelfcodeDetail_tv_stockName);
                TextView stockCode = (TextView) convertView.findViewById(R.id.plotEditSelfcodeDetail_tv_stockCode);
                ImageView selectView = (ImageView) convertView.findViewById(R.id.plotEditSelfcodeDetail_img_selectView);
                TextView rightView = (TextView) convertView.findViewById(R.id.plotEditSelfcodeDetail_tv_right);

                itemViewList.add(stockName);
                itemViewList.add(stockCode);
                itemViewList.add(selectView);
                itemViewList.add(rightView);
                convertView.setTag(itemViewList);
            }

            // Indices 0 to 3 must match the order in which the views were added to the tag list
            // above.
            ArrayList<View> itemViewList = (ArrayList<View>) convertView.getTag();
            TextView stockNameView = (TextView) itemViewList.get(0);
            TextView stockCodeView = (TextView) itemViewList.get(1);
            ImageView selectView = (ImageView) itemViewList.get(2);
            TextView rightTextView = (TextView) itemViewList.get(3);


            // With no model, the recycled view is returned with whatever text it showed before.
            if (pModel == null) {
                return convertView;
            }

            //如果有滚动条，则想要显示的Position要减去滚动条scrollPos个位置，
            // 否则获取到的内容是滚动条滚过的位置的那条的内容
            int scrollPos = pModel.getScrollPos();
            // Turns the adapter position into a model row. For example, with scrollPos 40 an
            // adapter position of 45 becomes row 5 of cellValues.
            if (scrollPos > 0)
                i -= scrollPos;

            // 判断第i位的数据是否在可展示的行数范围内，超出范围时显示默认内容
            int position = i;
            // Rows outside the loaded window show the default texts and hide both the icon and the
            // right-hand text, so a recycled view shows nothing from its last row.
            if (position < 0 || position >= pModel.getRowCount()) {

                stockNameView.setText(texts[0]);
                stockCodeView.setText(texts[1]);
                selectView.setVisibility(View.GONE);
                rightTextView.setVisibility(View.GONE);
                return convertView;
            }

            // cellValues  请求到股票的名称和代码
            // marketIds   请求到股票的的marketIDs
            String[][] cellValues = pModel.cellValues;
            String[] marketIDs = pModel.marketIds;

            if (cellValues == null || cellValues.length == 0 || marketIDs == null) {
                return convertView;
            }

            // Kept final because the click listener below captures them.
            final String stockName = cellValues[position][0];
            final String stockCode = cellValues[position][1];
            String marketID = marketIDs[position];

            stockNameView.setText(stockName);
            stockCodeView.setText(stockCode);

            // A row takes one of three states. A stock already picked or already in the element
            // list gets the static added icon. Any other stock from a supported market gets a
            // clickable add icon. A stock from another market shows the right-hand text.
            if (isSupportedMarket(marketID)) {

                // 已经在添加列表中
                if (isStockSelected(stockCode)) {

                    selectView.setVisibility(View.VISIBLE);
                    rightTextView.setVisibility(View.GONE);
                    SkinManager.getInstance().setImageResource(selectView, R.drawable.added_to_selfcode);
                    // The listener is cleared because convertView may be a recycled row that still
                    // holds the add listener from an unpicked stock.
                    selectView.setOnClickListener(null);

                    //未在添加列表中
                } else {
                    selectView.setVisibility(View.VISIBLE);
                    rightTextView.setVisibility(View.GONE);
                    SkinManager.getInstance().setImageResource(selectView, R.drawable.add_to_selfcode);
                    // The event name uses a 1-based row number. A tap on row 0 sends
                    // "chengfenbianji_zixuangu.add.1".
                    final int index = position;
                    selectView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 68520, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 68520, new Class[]{View.class}, Void.TYPE);
                            } else {
                                CbasModel modle = new CbasModel("chengfenbianji_zixuangu.add." + (index + 1));
                                modle.isAppendPageCbas = false;
                                CBASUtil.sendCbasModel(modle);

                                PublicInterface.reportBehavior("af_cj_zxg_xz");

                                //存储该行的股票名称和代码
                                currentItem = new QueryDataItem();
                                currentItem.stockName = stockName;
                                currentItem.hqCode = stockCode;
                                //通过query 查询currentItem的状态
                                queryCurrentStock();
                            }
                        }
                    });
                }

                //不在支持的市场中
            } else {
                // Stocks from other markets cannot be picked; no click listener is set on them.
                rightTextView.setVisibility(View.VISIBLE);
                selectView.setVisibility(View.GONE);
            }

            return convertView;

        }
    }

    /**
     * 完成按钮
     */
    private TextView finishButton;

    /**
     * Each call builds a new button and points finishButton at it, so label updates reach only the
     * button built most recently.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68496, new Class[0], TitleBarStruct.class)) {
            return (TitleBarStruct) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 68496, new Class[0], TitleBarStruct.class);
        } else {
            TitleBarStruct ts = new TitleBarStruct();
            finishButton = (TextView) HxViewUtil.createFitSmallTitleView(getContext(), "确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 68519, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 68519, new Class[]{View.class}, Void.TYPE);
                    } else {
                        CbasModel modle = new CbasModel("chengfenbianji_zixuangu.wc");
                        modle.isAppendPageCbas = false;
                        CBASUtil.sendCbasModel(modle);

                        PublicInterface.reportBehavior("af_cj_zxg_qd");
                        // Commits whatever has been picked so far. The button puts no lower limit
                        // on the number of picks.
                        commitSelections();
                    }
                }
            });
            finishButton.setPadding(0, 0, (int) getContext().getResources().getDimension(R.dimen.global_10), 0);
            // Replaces the "确定" text at once with the current total. For example, 3 cached
            // elements and no picks give "完成(3)".
            updateFinishText();
            ts.setRightView(finishButton);
            return ts;
        }
    }

    /**
     * Each constructor calls initLists after super. middleList is therefore read from the cache
     * when the view is built, not when it is shown.
     */
    public PlotElementAddFromSelfcodeList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLists();
    }

    public PlotElementAddFromSelfcodeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLists();
    }

    public PlotElementAddFromSelfcodeList(Context context) {
        super(context);
        initLists();
    }

    /**
     * These values overwrite the static widths for every instance of this class.
     */
    @Override
    public void initColumnWidthChild() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68495, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68495, new Class[0], Void.TYPE);
        } else {
            mColumnWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_fund_width);
            mColumnFixWidth = (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_width_hgt);

            setColumnWidth(mColumnWidth);
            setFixColumnWidth(110);
        }
    }

    /**
     * The self-code picker list has no footer; the base table adds none for null.
     */
    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void initProperty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68501, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68501, new Class[0], Void.TYPE);
        } else {
            // With custom item views turned on, the table draws its rows through
            // getCustomItemView.
            setNeedCustomItemView(true);
            // new Handler() binds to the looper of the thread that calls initProperty.
            uiHandler = new Handler();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68494, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68494, new Class[0], Void.TYPE);
        } else {
            super.onFinishInflate();
            // The sort state is cleared first so that initSortData, which sets a state only when
            // none exists, always installs the default.
            setSortItemDataState(null);
            //设置标题栏不可排序（点击无反应）
            setHeaderSortAble(false);
            //隐藏标题栏
            setHeaderViewVisibility(View.GONE);
            // The header is hidden and cannot be sorted, so this default is the only sort the
            // table uses.
            initSortData(sortIdDefault, 0);

        }
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 68499, new Class[]{EQParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 68499, new Class[]{EQParam.class}, Void.TYPE);
        } else {
            super.parseRuntimeParam(data);
            // A value that is null or not a String leaves shortName as it was. A second call
            // without a string therefore keeps the earlier shortName and its ids.
            if (data != null && data.getValue() != null && data.getValue() instanceof String) {
                shortName = (String) data.getValue();
            }

            //如果传入 shortName 为"" 使用 5203/1675 请求
            if (shortName.equals("")) {
                requestFrameId = 5203;
                requestPageId = 1675;

                //如果传入含有shortName 则使用 5201/1672 请求
            } else {
                requestFrameId = 5201;
                requestPageId = 1672;

            }

        }

    }


    /**
     * The click counts only if the position lies within the loaded window [scrollPos, scrollPos +
     * rowCount). For example, with scrollPos 40 and rowCount 20, positions 40 to 59 open the
     * detail page.
     */
    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parant, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parant, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 68504, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{parant, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 68504, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (model != null && position >= model.scrollPos && position < model.scrollPos + model.rowCount) {
            TitleLabelListStruct list = new TitleLabelListStruct();
            com.evtanix.ifind.tool.data.List names = new com.evtanix.ifind.tool.data.List();
            com.evtanix.ifind.tool.data.List codes = new com.evtanix.ifind.tool.data.List();
            com.evtanix.ifind.tool.data.List hexinCodes = new com.evtanix.ifind.tool.data.List();
            com.evtanix.ifind.tool.data.List marketIds = new com.evtanix.ifind.tool.data.List();

            // Copies the name, code, market id and column 36018 of every loaded row. The next page
            // receives the whole window, not just the tapped row.
            for (int i = 0; i < model.rowCount; i++) {
                names.add(model.getText(i, 55));
                codes.add(model.getText(i, 4));
                marketIds.add(model.marketIds[i]);
                hexinCodes.add(model.getText(i, 36018));
            }

            // The tapped row's index within that window; position 45 with scrollPos 40 gives 5.
            list.setStockListIndex(position - model.scrollPos);
            list.setStockNames(names);
            list.setStockCodes(codes);
            list.setStockHexinCodes(hexinCodes);
            list.setStockMarketIds(marketIds);


            EQGotoFrameAction action = new EQGotoFrameAction(1, 5233);
            // With replace-old set, the new page takes the current page's place.
            action.setReplaceOld(true);
            EQGotoParam param = new EQGotoParam(1, getStockInfoByPosition(position, model));
            //获取 index
            param.index = saveStockListStruct(position, model, param);

            action.setParam(param);

            //通过 action 做页面跳转
            PublicInterface.dispatchAction(action);
        }
    }

    /**
     * 收到数据后关闭进度框
     *
     * @param s
     */
    @Override
    public void receive(StuffBaseStruct s) {
        // The progress dialog from request is closed only after the base class has handled the
        // data.
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 68509, new Class[]{StuffBaseStruct.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 68509, new Class[]{StuffBaseStruct.class}, Void.TYPE);
        } else {
            super.receive(s);
            PublicInterface.dismissProgressDialog();
        }
    }

    private void initSortData(int sortId, int sortOrder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sortId), new Integer(sortOrder)}, this, changeQuickRedirect, false, 68502, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(sortId), new Integer(sortOrder)}, this, changeQuickRedirect, false, 68502, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            //默认进页面时排序的sortItemDateState
            if (getSortItemDataState() == null) {
                //设置 默认排序id 和 排序顺序
                String param = "sortorder=0\nsortid=4";
                // The param text fixes sortorder=0 and sortid=4. These agree with the values
                // onFinishInflate passes, sortIdDefault and 0.
                setSortItemDataState(new SortItemDataState(sortOrder, sortId, null, param));

            }

        }
    }

    /**
     * 通过query 请求，查询currentItem的状态
     */
    private void queryCurrentStock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68513, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68513, new Class[0], Void.TYPE);
        } else if (getSelectedTotalCount() >= 20) {
            ToastUtil.showTextToastOnMain(getContext(), "最多选择20个成份，请前往编辑", 1000);
            // Reaching the limit leaves this view through commitSelections, which opens the next
            // page.
            commitSelections();
        } else if (currentItem != null) {

            String hqCode = currentItem.hqCode;
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("hqcode", hqCode));

            // Only one status query is in flight at a time. NotifyHttpFinish accepts a reply only
            // when its index equals the requestIndex stored below.
            EQHttpManager.cancelHttpRequest(requestIndex);
            // 单个股票的状态查询请求
            requestIndex = EQHttpManager.sendPost(new EQHttpReqContent("istrategy_create_query_stock_status", queryStatusKey),
                    params,
                    5000,
                    PublicInterface.getCurrentPageUrl(),
                    this);
        }
    }

    /**
     * 确定添加  提交接口
     * 数据源  addedList
     */
    private void commitSelections() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68517, new Class[0], Void.TYPE);
        } else {
            // When a cached element list exists, the new picks are moved into it in place. With
            // no list but with cache data, addedList itself becomes the element list. With
            // neither, the picks are dropped, and the page still opens.
            if (middleList != null) {
                for (int i = 0; i < addedList.size(); i++) {
                    PlotElementData item = addedList.get(i);
                    middleList.add(item);
                }
                addedList.clear();
            } else {
                if (PlotMiddle.getCacheData() != null) {
                    // In this branch addedList itself becomes the cache's element list and is not
                    // cleared. Picks made later in this view go into that same list.
                    PlotMiddle.getCacheData().setElements(addedList);
                }
            }
            PublicInterface.openPageIfOnline(10007);
        }

    }

    /**
     * addedList always starts empty, while middleList stays null when PlotMiddle has no cache
     * data.
     */
    private void initLists() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68493, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68493, new Class[0], Void.TYPE);
        } else {
            if (PlotMiddle.getCacheData() != null) {
                middleList = PlotMiddle.getCacheData().getElements();
            }

            addedList = new ArrayList<PlotElementData>();
            setEnableFastScroll(false);//关闭快速滚动条
        }
    }

    /**
     * 股票状态查询请求的地址
     */
    private final String queryStatusKey = PublicInterface.getPageUrl("istrategy_create_query_stock_status");


    /**
     * http 请求序号
     */
    private int requestIndex;

    /**
     * 当前处理品种
     */
    private QueryDataItem currentItem;

    /**
     * One holder type for two sources. A row tap fills stockName and hqCode; parseQueryResponse
     * fills hqCode, thsCode, stockFlag, status and tip.
     */
    public class QueryDataItem {
        /**
         * 类型1
         */
        public static final int kindOne = 1;
        /**
         * 类型2
         */
        public static final int kindTwo = 2;
        /**
         * 类型3
         */
        public static final int kindThree = 3;
        /**
         * 股票名称
         */
        String stockName;
        /**
         * 股票代码
         */
        String hqCode;
        /**
         * 同花顺代码
         */
        String thsCode;
        /**
         * 品种标识
         */
        String stockFlag;
        /**
         * 品种状态
         */
        String status;
        /**
         * 提示框的内容
         */
        String tip;
        /**
         * dragableTable 中的index
         */
        int extraIndex;

        QueryDataItem() {
        }

    }


    /**
     * 解析状态查询返回的数据
     */
    private ArrayList<QueryDataItem> parseQueryResponse(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 68514, new Class[]{String.class}, ArrayList.class)) {
            return (ArrayList<QueryDataItem>) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 68514, new Class[]{String.class}, ArrayList.class);
        } else {
            ArrayList<QueryDataItem> items = new ArrayList<QueryDataItem>();
            // A null reply gives an empty list and no toast.
            if (json != null) {
                try {
                    JSONObject response = new JSONObject(json);
                    String errno = response.optString("errno", "1");
                    String error = response.optString("error", "");
                    if (errno.equals("1")) {
                        ToastUtil.showTextToastOnMain(getContext(), error, 500);
                    } else {
                        JSONArray dataArray = new JSONArray(response.optString("data", ""));
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject itemObject = dataArray.optJSONObject(i);
                            QueryDataItem item = new QueryDataItem();
                            item.hqCode = itemObject.optString("hqcode", "");
                            item.thsCode = itemObject.optString("thscode", "");
                            item.stockFlag = itemObject.optString("stock_flag", "0");
                            item.status = itemObject.optString("status", "0");
                            item.tip = itemObject.optString("tip", "");
                            items.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return items;
        }
    }


    /**
     * 处理查询结果
     * tip 为空时加入添加列表，否则弹窗提示
     */
    private void handleQueryResult(ArrayList<QueryDataItem> result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 68515, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 68515, new Class[]{ArrayList.class}, Void.TYPE);
        } else if (result == null) {
            return;
        } else if (result.size() == 1) {

            QueryDataItem item = result.get(0);


            // 查询接口返回值  tip 为 "" 添加列表中
            if (item.tip != null && item.tip.equals("")) {
                PlotElementData data = new PlotElementData();
                // item comes from the parsed reply, and the parser never sets stockName, so
                // the name is taken from currentItem.
                data.stockName = currentItem.stockName;
                data.stockCode = item.hqCode;
                addItemToList(data);

            } else {
                // 查询接口返回值  tip 不 为 ""  弹窗提示
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode());
                // The tip text is shown in a dialog, and the stock is not added.
                builder.setMessage(item.tip).setPositiveButton("知道了", null)
                        .createAndShow();
            }

        }
    }


    /**
     * query后 在addList 中添加品种
     * 更新finishText
     * 重新刷新table
     */
    private void addItemToList(PlotElementData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 68516, new Class[]{PlotElementData.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 68516, new Class[]{PlotElementData.class}, Void.TYPE);
        } else {
            addedList.add(data);
            // The label is updated before the refresh, and finishButton must already exist for
            // this call.
            updateFinishText();
            refreshTable();
        }

    }


    /**
     * 创建"确定"按钮视图
     */
    private View createConfirmView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68497, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 68497, new Class[0], View.class);
        } else {

            TextView testView = new TextView(getContext());
            android.widget.LinearLayout.LayoutParams llp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            testView.setLayoutParams(llp);
            testView.setText("确定");
            testView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            return testView;
        }
    }


    /**
     * 判断stockcode是否出现在已经添加的list
     */
    private boolean isStockSelected(String stockhqCode) {
        if (PatchProxy.isSupport(new Object[]{stockhqCode}, this, changeQuickRedirect, false, 68511, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{stockhqCode}, this, changeQuickRedirect, false, 68511, new Class[]{String.class}, Boolean.TYPE);
        } else {
            boolean fund = false;
            boolean stock = false;
            if (addedList != null) {
                for (int i = 0; i < addedList.size(); i++) {
                    PlotElementData data = addedList.get(i);
                    if (data.stockCode.equals(stockhqCode)) {
                        fund = true;
                    }
                }
            }
            if (fund) {
                return fund;
            }

            if (middleList != null) {
                for (int i = 0; i < middleList.size(); i++) {
                    PlotElementData data = middleList.get(i);
                    if (data.stockCode.equals(stockhqCode)) {
                        stock = true;
                    }
                }
            }

            return stock;
        }

    }

    /**
     * 判断当前品种是否在包含在marketids 列表中
     */
    private boolean isSupportedMarket(String marketID) {
        if (PatchProxy.isSupport(new Object[]{marketID}, this, changeQuickRedirect, false, 68510, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{marketID}, this, changeQuickRedirect, false, 68510, new Class[]{String.class}, Boolean.TYPE);
        } else {
            if (marketID == null) {
                return false;
            }
            for (int i = 0; i < marketIds.length; i++) {
                if (marketIds[i].equals(marketID)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 获取当前选中的总数量
     */
    private int getSelectedTotalCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68512, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 68512, new Class[0], Integer.TYPE);
        } else {
            int count = 0;
            if (addedList != null) {
                count = count + addedList.size();
            }

            if (middleList != null) {
                count = count + middleList.size();
            }

            return count;
        }
    }


    /**
     * Shows the combined count from getSelectedTotalCount, e.g. "完成(7)".
     */
    private void updateFinishText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68498, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68498, new Class[0], Void.TYPE);
        } else {
            finishButton.setText("完成(" + getSelectedTotalCount() + ")");
        }
    }

    /**
     * Sends nothing until the model exists and the view has a valid instance id.
     */
    private void sendTcpRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 68507, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 68507, new Class[0], Void.TYPE);
        } else {
            if (model != null && getInstanceId() != invalidInstanceId) {
                TCPRequestModel reqModel = new TCPRequestModel();

                reqModel.setFrameId(requestFrameId);
                reqModel.setPageId(requestPageId);
                reqModel.setInstanceId(getInstanceId());
                reqModel.setReqStr(getRequestText(false));
                reqModel.setAddRequestToBuffer(true);
                // The same request model is dispatched twice. The first dispatch has buffering on;
                // the second has buffering off, background requesting on and automatic requests
                // off.
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, reqModel));
                reqModel.setAddRequestToBuffer(false);
                reqModel.setRequestInBackground(true);
                reqModel.setAutoRequest(false);

                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, reqModel));
            }
        }

    }
}

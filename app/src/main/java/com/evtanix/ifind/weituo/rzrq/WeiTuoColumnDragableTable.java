/*
 * Turns table data pushed by the trading backend into a column-draggable list, with an optional
 * inline action bar under one selected row. receive parses a StuffTableStruct into an
 * AndroidColumnDragableTableModel on the calling thread and hands it to uiHandler3. On the main
 * thread, that handler applies the model to the adapter and header only while the view is in the
 * foreground. Row taps handled by performOnItemClickPopView toggle selectedPosition, and
 * getListItemView then binds buttons for that row from parallel arrays that subclasses fill in
 * initPopViewData. Text structs arriving through receive become either a toast or a single tracked
 * prompt dialog, which onRemove tears down.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 融资融券 单列可拖动Table
 */
public abstract class WeiTuoColumnDragableTable extends AbsColumnDragableTable {


    /**
     * 可拖动表格：点击数据项出现弹出页面
     *
     */
    public static final int PAGE_TYPE_POPUP_VIEW = 9;
    /**
     * Set only through changePageType; this class never compares it with PAGE_TYPE_POPUP_VIEW, so
     * any behaviour tied to it lives in subclasses.
     */
    protected int pageType = 8;




    /**
     * Message id that receive posts to uiHandler3 when it has a parsed table model.
     */
    protected static final int MSG_TABLE_DATA = 1;
    /**
     * Reassigned every time a row is bound, so it refers to the edit layout of whichever row view
     * was bound most recently.
     */
    protected LinearLayout editLayout;
    /**
     * A row gets at most three buttons; bindActionButtons also stops at the lengths of buttonTexts
     * and buttonGoBackFlags.
     */
    protected int[] actionButtonIds = {R.id.action_btn1, R.id.action_btn2,
            R.id.action_btn3};
    /**
     * buttonTexts, buttonActionIds, buttonSubFrameIds and buttonTags are indexed by button; the
     * loop does not check the last three, so each must be at least as long as the number of
     * buttons bound.
     */
    protected String[] buttonTexts;
    protected int[] buttonActionIds;
    protected int[] buttonSubFrameIds;
    protected String[] buttonTags;
    /**
     * 表格列表中，编辑框的显示位置
     */
    protected int selectedPosition = -1;
    /**
     * Replaced by the row view's stock info when an action button is clicked, and cloned into the
     * navigation parameter.
     */
    protected EQBasicStockInfo selectedStockInfo;
    protected boolean[] buttonGoBackFlags; //跳转时的goback2lasttab设置


    /**
     * Starts true and is set to true again on every receive call.
     */
    protected boolean hasReceivedData = true;
    protected TextView noDataTipView;
    /**
     * Its cooldown is cancelled in onRemove.
     */
    protected CommonRefreshClickHandler refreshClickHandler;

    /**
     * Paired with extraKeys by button index; a button passes an extra only when both arrays reach
     * its index and the key is not empty.
     */
    protected Object[] extraValues;
    protected String[] extraKeys;

    /**
     * Replaced from every model that uiHandler3 applies.
     */
    protected List<EQBasicStockInfo> stockInfoList = null;

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        return null;
    }

    /**
     * Gate for applying table models: models that arrive while in the background are dropped, not
     * queued.
     */
    private boolean isForeground = false;
    /**
     * Bound to the main looper so that receive can post models from whatever thread it runs on.
     */
    protected Handler uiHandler3 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TABLE_DATA: {
                    if ((msg.obj instanceof AndroidColumnDragableTableModel) && isForeground) {
                        model = (AndroidColumnDragableTableModel) msg.obj;

                        // Captured before the adapter check, so the stock list is updated even
                        // when there is no adapter.
                        stockInfoList = model.getStockInfos();
                        //根据股票数据进行表头设置
                        if (getSimpleListAdapter() != null) {
                            getSimpleListAdapter().setData(model);
                            setHeaderValues(model.getTableHead2(),
                                    model.getFilterIndex());
                            setListState();
                        }

                        // An empty model swaps the list for the no-data tip; any rows swap back.
                        if (model.getRowCount() < 1) {
                            setContentViewVisible(true, getNoDataTipStr());
                        } else {
                            setContentViewVisible(false, getNoDataTipStr());
                        }

                        // Subclass hook that runs after every applied model, including empty ones.
                        afterModelDataUpdate();

                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    public WeiTuoColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoColumnDragableTable(Context context) {
        super(context);
    }

    /**
     * Null by default; in that case onForeground keeps whatever text the tip view already has.
     */
    public String getNoDataTipStr() {
        return null;
    }


    /**
     * Called on every onForeground; subclasses must fill the button arrays here before any row is
     * expanded, because bindActionButtons reads their lengths.
     */
    public abstract void initPopViewData();

    @Override
    public void initProperty() {
        // Also replaces uiHandler with a Handler on the current thread's looper.
        setFixCountLineType(2);
        this.uiHandler = new Handler();
    }

    @Override
    public View getFooterView() {
        return null;
    }


    public void request(int mode) {

    }


    /**
     * 创建标题栏
     */
    @Override
    public void creatCustomTitleView(ActionBar bar) {

    }

    /**
     * Example: startRow 0, rowCount 20, message null and a default message M give
     * "rowcount=20\nstartrow=0\nM". Non-blank extra parameters are appended after a newline.
     * Without dataCollect the result is an empty string.
     */
    @Override
    public String createRequestStr(int startRow, int rowCount, String message,
                                   boolean add) {
        StringBuilder sb = new StringBuilder();
        if (dataCollect != null) {
            String msg = message;
            if (message == null) {
                msg = dataCollect.defaultRequestMessage;
            }
            sb.append("rowcount=").append(rowCount).append("\n");
            sb.append("startrow=").append(startRow).append("\n");
            sb.append(msg);

            String paramsStr = getExtrRequestStr(add);// 外部参数
            if (paramsStr != null && !"".equals(paramsStr.trim())) {
                sb.append("\n");
                sb.append(paramsStr);
            }
        }
        return sb.toString();
    }




    @Override
    public View getListItemView(int position, View convertView,
                                ViewGroup parent, AndroidColumnDragableTableModel mData,
                                String[] sortIds, int[] sortDrawables) {

        // Converts the adapter position to a model row. For example, scrollPos 40 and position 45
        // give row 5; a scrollPos of zero or below leaves the position unchanged.
        int scrollPos = mData.getScrollPos();
        if (scrollPos > 0) {
            position = position - scrollPos;
        }
        DragableListViewItem dragableListViewItem = null;
        View view = convertView;
        if (view == null) {
            // A new row view is inflated here. New and recycled views both get setCustomDivider below.
            view = inflater.inflate(R.layout.column_dragable_list_item, null);
        }
        dragableListViewItem = (DragableListViewItem) view;
        dragableListViewItem.setCustomDivider(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider), true
        );
        //初始化弹出布局
        editLayout = (LinearLayout) dragableListViewItem.findViewById(R.id.edit_layout);

        Drawable background =  SkinManager.getInstance().getDrawable(R.drawable.cc_function_button_bg);
        editLayout.setBackground(background);

        // Hidden first so that a recycled view that was the expanded row does not keep showing its
        // bar.
        editLayout.setVisibility(View.GONE);
        // Requiring position > -1 keeps the unselected value -1 from ever matching a row.
        if (selectedPosition == position && position > -1) {
            editLayout.setVisibility(View.VISIBLE);
            View line1 = editLayout.findViewById(R.id.line1);
            line1.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            View line2 =editLayout.findViewById(R.id.line2);
            line2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            View line3 =editLayout.findViewById(R.id.line3);
            line3.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            View line4 =editLayout.findViewById(R.id.line4);
            line4.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));

            bindActionButtons(editLayout, view, position);
        }

        dragableListViewItem.setFontType(fontType);


        // 超出数据行数的位置填充默认值
        if (position >= 0 && position < mData.getRowCount()) {
            setValues(dragableListViewItem, position, mData);
        } else {
            setDefaultValues(dragableListViewItem, position, mData,
                    mData.buildZeroColumn(loadingText), sortDrawables);
        }

        return view;
    }

    /**
     * 绑定按钮
     */
    private void bindActionButtons(final View view, final View convertView, final int position) {
        // Binds only as many buttons as the shortest of the three arrays checked here allows.
        for (int i = 0; i < actionButtonIds.length && i < buttonTexts.length && i < buttonGoBackFlags.length; i++) {
            TextView actionButton = (TextView) view.findViewById(actionButtonIds[i]);
            actionButton.setText(buttonTexts[i]);
            actionButton.setTag(buttonTags[i]);
            actionButton.setVisibility(View.VISIBLE);
            final int buttonIndex = i;
            final int actionId = buttonActionIds[i];
            final int subFrameId = buttonSubFrameIds[i];
            final boolean goBack2LastTab = buttonGoBackFlags[i];

            // Defaults of an empty key and a null value mean that no extra is added for this
            // button.
            final String extraKey = (extraKeys != null && extraKeys.length > i)? extraKeys[i] : "";
            final Object extraValue = (extraValues != null && extraValues.length > i)? extraValues[i] : null;


            actionButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        TitleLabelListStruct tabList
                                = onPopClick(buttonIndex, position, subFrameId);

                        EQGotoPageNaviAction navAction = new EQGotoPageNaviAction(1, actionId, subFrameId);
                        // The stock info of the row's own view takes precedence over the one
                        // stored by performOnItemClickPopView.
                        if(convertView instanceof DragableListViewItem){
                            selectedStockInfo = ((DragableListViewItem) convertView).getStockInfo();
                        }
                        EQParam param = new EQParam(1, selectedStockInfo.clone());

                        if (!"".equals(extraKey) && extraValue != null) {
                            param.putExtraKeyValue(extraKey, extraValue);
                        }
                        if(tabList != null){
                            param.putExtraKeyValue("stock_list", tabList);
                        }

                        navAction.setParam(param);
                        navAction.setGoback2LastTab(goBack2LastTab);
                        // Any exception thrown while building the action is logged below and the
                        // click then does nothing.
                        TradeProxy.runOnMainThread(navAction);
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }

                }
            });

            Drawable buttonBg =  SkinManager.getInstance().getDrawable(R.drawable.cc_function_button_bg);
            actionButton.setBackground(buttonBg);
            actionButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_lgt_content_color));

        }
    }


    /**
     * Returns null by default, so no stock list is passed.
     */
    public TitleLabelListStruct onPopClick(int btnIndex, int position, int subFrameId) {
        return  null;
    }

    /**
     * 初始化titlebar中的内容
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }


    /**
     * 股支列表点击事件
     */
    @Override
    public void performOnItemClickUserDefined(AdapterView<?> arg0, View arg1,
                                              int position, long arg3) {
        // Builds a row struct from the current model's column ids and that row's values and
        // colours, then hands it to the optional listener.
        if (model != null) {
            BaseRZRQStruct chiCangStruct = new BaseRZRQStruct();
            chiCangStruct.setDataAndColors(model.getColumnIds(), model.getRowValues(position), model.getRowColors(position));
            if(chiCangItemClickListener != null) {
                chiCangItemClickListener.onChiCangItemClick(chiCangStruct, position);
            }
        }
    }

    /**
     * 弹出布局的点击事件
     */
    public void performOnItemClickPopView(AdapterView<?> arg0, View arg1,
                                          int position, long arg3,
                                          EQBasicStockInfo mStockinfo) {
        // A click that has no row view is ignored.
        if (arg1 == null) {
            return;
        }
        // Hides the bar on the last bound row right away; notifyDataSetChanged below then rebinds
        // every visible row.
        if(editLayout!=null) {
            editLayout.setVisibility(View.GONE);
        }
        //刷新界面 展实编辑信息
        if (position == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        //刷新弹出界数据
        selectedStockInfo = mStockinfo;


        // Rebinding the rows makes getListItemView show the bar only on the new selection; this
        // relies on the adapter being present.
        getSimpleListAdapter().notifyDataSetChanged();

    }

    public void afterModelDataUpdate() {

    }

    /**
     * initPopViewData runs after isForeground is set, so the button arrays are in place before
     * rows are expanded.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        super.initColumnWidth();



        isForeground = true;

        //实例化pop布局
        initPopViewData();



        if(noDataTipView != null){
            if(getNoDataTipStr() != null){
                noDataTipView.setText(getNoDataTipStr());
            }
            noDataTipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // If the layout has no nodata_tips view, the no-data display is skipped everywhere.
        setHeaderFixColumnVisisble(true);
        noDataTipView = (TextView) findViewById(R.id.nodata_tips);
    }

    /**
     * 改变页面样式
     */
    public void changePageType(int pageType) {
        this.pageType = pageType;

    }

    @Override
    public void onBackground() {
        super.onBackground();
        // From here on, uiHandler3 drops incoming models.
        isForeground = false;
    }

    @Override
    public void onRemove() {
        // Clears pending table messages so that no model is applied after removal, then closes the
        // dialog and stops the refresh cooldown.
        super.onRemove();
        if (uiHandler3 != null) {
            uiHandler3.removeCallbacksAndMessages(null);
        }
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        if (refreshClickHandler != null) {
            refreshClickHandler.cancelCooldown();
        }
    }

    @Override
    public void refreshTableItems() {
        // Delegates to requestPullUpRefreshTableItems, which does nothing unless a subclass
        // overrides it.
        requestPullUpRefreshTableItems();
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // Parsing runs on the caller's thread; UI work goes through uiHandler3 or post. A null
        // model (missing head ids or head text) sends nothing.
        hasReceivedData = true;
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;
            AndroidColumnDragableTableModel mData = parseTableModelData(struct);
            if(mData != null) {
                Message msg = new Message();
                msg.obj = mData;
                msg.what = MSG_TABLE_DATA;
                uiHandler3.sendMessage(msg);
            }
        } else if (stuffBaseStruct instanceof StuffTextStruct) {
            final StuffTextStruct struct = (StuffTextStruct) stuffBaseStruct;
            final String caption = struct.getCaption();
            final String content = struct.getContent();

            final int id = struct.getId();

            post(new Runnable() {
                @Override
                public void run() {
                    // One specific message id is shown as an account toast; every other id opens
                    // the prompt dialog.
                    if (3051 == id) {
                        TradeProxy.showAccountToast(getContext(), content);
                    } else {
                        showTipsDialog(caption, content);
                    }
                }
            });


        }
    }


    /**
     * The single tracked dialog; showTipsDialog replaces it and onRemove dismisses it.
     */
    private Dialog tipsDialog;

    public void showTipsDialog(String caption, String content) {
        // Dismisses the previous dialog so that only one prompt is showing at a time.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = HXDialogFactory.createPromptDialog(
                getContext(), caption,
                content,
                getResources().getString(R.string.button_ok));
        // If the factory returns null, nothing is shown.
        if (tipsDialog == null)
            return;


        //确定按钮
        View okBtn = tipsDialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    /**
     * 点击menu事件的相应处理
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    //显示没有数据界面的显示
    public void setContentViewVisible(boolean isShow, String content) {
        // Showing the tip hides the list only when the tip view exists; otherwise the list stays
        // as it is.
        if (isShow) {
            if (noDataTipView != null) {
                noDataTipView.setText(content);
                noDataTipView.setVisibility(View.VISIBLE);
                if (getListView() != null)
                    getListView().setVisibility(View.GONE);
            }
        } else {
            if (noDataTipView != null) {
                noDataTipView.setVisibility(View.GONE);
            }
            if (getListView() != null)
                getListView().setVisibility(View.VISIBLE);
        }
    }

    public void requestPullUpRefreshTableItems() {
    }
    /**
     * 获取非默认header类型的请求参数，
     * 根据情况添加
     */
    public String getExtrRequestStr(boolean add) {
        return null;
    }

    /**
     * 解析所需数据列pid,控件中，存放IFIND格式的数据流
     */
    public AndroidColumnDragableTableModel parseTableModelData(
            StuffTableStruct struct) {
        // Cell arrays are sized by the number of head ids rather than colcount. A column whose
        // values or colours fail WeiTuoUtil's row-count checks is skipped, so its cells stay null
        // and its colours stay 0.
        int rowcount = struct.getRow();
        int colcount = struct.getCol();
        //获取股票列pid数组
        int[] pids = struct.getTableHeadId();
        String[] sortIds = struct.getTableHead();

        if (pids == null || sortIds == null)
            return null;

        //剔除无需显示的列
        ArrayList<Integer> index = new ArrayList<Integer>();
        // Collects the positions of head ids listed in requiredDataIds; for example, pids
        // [10,20,30] and required [30,10] give index [0,2].
        searchPidIndex(pids, requiredDataIds, index);


        //元数据行列初始化
        int tablecoln = pids.length;

        //数据缓存
        String[][] rowValues = new String[rowcount][tablecoln];
        int[][] rowColors = new int[rowcount][tablecoln];


        //header
        String totalSizeStr = String.valueOf(struct.getExtData(34056));
        String scrollStr = String.valueOf(struct.getExtData(34055));
        // Total size and scroll position come from the struct's extended data, parsed with
        // parseIntSafe.
        int totalSize = WeiTuoUtil.parseIntSafe(totalSizeStr);
        int scrollPos = WeiTuoUtil.parseIntSafe(scrollStr);


        for (int i = 0; i < tablecoln; i++) {
            int pid = pids[i];
            String[] innerValue =
                    struct.getData(pid);

            int[] innerColor =
                    struct.getDataColor(pid);
            if (!WeiTuoUtil.allRowsMatch(rowcount, innerColor) ||
                    !WeiTuoUtil.allArraysMatchRow(rowcount, innerValue)) {//数据异常,降级处理
                continue;
            }

            // 根据行间系（根据表头）将数据放入离散行
            for (int j = 0; j < rowcount; j++) {
                rowValues[j][i] = innerValue[j];
                rowColors[j][i] = innerColor[j];
            }
        }


        //构建表格模型
        AndroidColumnDragableTableModel model = new AndroidColumnDragableTableModel(-1);
        model.setColumnIds(pids);
        model.setRowCount(rowcount);
        model.setColCount(colcount);
        model.setCellValues(rowValues);
        model.setCellColors(rowColors);
        model.setTotalSize(totalSize);
        model.setTableHead(sortIds);
        model.setScrollPos(scrollPos);
        model.setFilterIndex(index);

        return model;
    }

    /**
     * Indexes follow the order of pids. A null pid array or a null filter leaves index empty, and
     * a repeated pid adds one index for each place it occurs.
     */
    private void searchPidIndex(int[] pids, List<Integer> requiredPidFilter, List<Integer> index) {
        if (pids != null) {
            for (int i = 0; i < pids.length; i++) {
                if (requiredPidFilter != null && requiredPidFilter.contains(pids[i])) {
                    index.add(i);
                }
            }
        }
    }

    public void setChiCangItemClickListener(ChiCangItemClickListener listener) {
        this.chiCangItemClickListener = listener;
    }

    public void removeChiCangItemClickListener() {
        this.chiCangItemClickListener = null;
    }

    /**
     * Optional receiver of row taps from performOnItemClickUserDefined; it can be null.
     */
    protected ChiCangItemClickListener chiCangItemClickListener;

    /**
     * Callback for a row tap; it receives the row's data struct and the tapped position.
     */
    public interface ChiCangItemClickListener {
        public void onChiCangItemClick(BaseRZRQStruct chiCangStruct, int pos);
    }
}

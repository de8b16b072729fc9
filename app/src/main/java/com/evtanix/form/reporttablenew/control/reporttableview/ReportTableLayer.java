/*
 * Hosts either a grid table or a chart for a report form object inside this RelativeLayout, and
 * rebuilds it when data, scale or screen state changes. showTable stores the form object, the
 * listeners and a width scale, then loadContent builds one of two views. For a FormGrid it builds
 * an EQComplexTable, with the header made by buildTitleStruct, splitColumns and buildColumnStruct.
 * For a FormChart it builds a ChartView sized to the free screen space. The grid's properties map
 * carries state such as "page", "requesting", "sort_column" and "sort_type", which the notify and
 * sort methods read and write. Most methods first offer their arguments to PatchProxy and return
 * early, with the proxy's result where they have one, when that result reports isSupported.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.ChartView;
import com.evtanix.form.reporttable.EQComplexTable;
import com.evtanix.form.reporttable.GraphicModel;
import com.evtanix.form.reporttable.ReportBaseObject;
import com.evtanix.form.reporttable.ReportChart;
import com.evtanix.form.reporttable.ReportTitleStruct;
import com.evtanix.form.reporttable.TableBaseObj;
import com.evtanix.form.reporttablenew.model.ColumnItemModel;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormChart;
import com.evtanix.form.reporttablenew.model.FormColumn;
import com.evtanix.form.reporttablenew.model.FormGrid;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.util.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表格布局；包括表格或图表
 */
public class ReportTableLayer extends RelativeLayout {

    /**
     * Sentinel netSize for notifiedChanged. It keeps the footer unchanged and restores the
     * pull-load state from before the refresh, instead of deciding that state from a row count.
     */
    public static final int NOTIFY_NO_CHANGE_FOOTER = -2000;

    private static final String LOG_TAG = "ReportTableLayer";
    /**
     * Shared static passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The grid or chart being shown. showTable replaces it only with a non-null object, so a null
     * argument keeps the previous one.
     */
    private FormBaseObject formObject;
    private ReportTableLayerInterface layerInterface;

    ArrayList<String> pendingNames = new ArrayList<>();

    private Dialog progressDialog;
    /**
     * True after a FormGrid was loaded and false after a FormChart; any other object type leaves
     * it as it was.
     */
    private boolean form = false;
    private EQComplexTable tableView;
    private ChartView chartView;
    private TableBaseObj.EQTableOnListener dataListener;

    /**
     * Shorter side of the screen, from getScreenWidth, captured once in each constructor.
     * exceedsHalfWidth compares fixed column widths against half of it.
     */
    private int screenWidth;
    /**
     * When set, addChart takes the tab bar height plus one more from the chart's height in either
     * orientation.
     */
    private boolean haveTabParent;
    /**
     * Multiplier for every column width in buildColumnStruct. showTable and notifyObjectChanged
     * recompute it from getTotalWidth through the layer interface, and set it to 1 when there is
     * no interface.
     */
    private float scale = 1f;
    private int selectedPosition = 0;
    /**
     * Chart display model handed to each new ChartView. notifyScreenChanged takes it back from the
     * old chart before rebuilding, and refreshView(true) switches it to BARCHART.
     */
    private GraphicModel model;

    /**
     * Each constructor records the screen's shorter side before any content is loaded, since
     * splitColumns depends on it.
     */
    public ReportTableLayer(Context context) {
        super(context);
        initScreenWidth();
    }

    public ReportTableLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth();
    }

    public ReportTableLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenWidth();
    }

    /**
     * Builds a ChartView sized to the space left on screen and attaches it to layout. Example in
     * portrait: height 2340, title 132, bottom 150, status 66 and tab 150 with a tab parent gives
     * 2340 - 132 - 150 - 66 - 150 - 1 = 1841.
     */
    private void addChart(FormChart obj, ViewGroup layout) {
        if (PatchProxy.proxy(new Object[]{obj, layout}, this, changeQuickRedirect, false, 51506, new Class[]{FormChart.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        //指标数组
        ReportChart.ListType[] listType = obj.getDrawableListTypes();
        //图表名称
        String chartName = obj.getName();

        //计算尺寸、配置图表展示尺寸
        Context context = ModuleProxy.getCurrentActivity();
        if (context == null) {
            context = getContext();
        }
        // The current activity is preferred for measuring; the view's own context is the fallback
        // when none is reported.
        Activity activity = ActivityUtils.getActivityByContext(context);
        float screenWidthDP = ScreenUtils.getScreenWidth(activity);
        float screenHeightDP = ScreenUtils.getScreenHeight(activity);
        float statusHeight = ScreenUtils.getStatusBarHeightFromSystem(getContext());  //状态栏高度
        float titleHeight = getResources().getDimensionPixelSize(R.dimen.DP_44);
        float bottomHeight = getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height);
        float tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_heigth);
        Log.debug(LOG_TAG, "addToChart(),\t" + screenWidthDP + "\t" + screenHeightDP + "\t" + statusHeight +
                "\t" + titleHeight + "\t" + bottomHeight + "\t" + tabHeight);

        ReportTableManager manger = ReportTableManager.getInstance();
        boolean isLandscape = false;
        // Without a ReportTableManager instance the chart is sized as in portrait.
        if (manger != null) {
            isLandscape = manger.isLandscape();
        }

        if (isLandscape) {
            // Landscape takes the bottom bar from the width and the title bar from the height; the
            // status bar is not subtracted.
            screenWidthDP = screenWidthDP - bottomHeight;
            screenHeightDP = screenHeightDP - titleHeight;
            if (haveTabParent) {
                screenHeightDP = screenHeightDP - tabHeight - 1;
            }
            Log.debug(LOG_TAG, "addToChart(),landScape\t" + screenWidthDP + "\t" + screenHeightDP + "\t" + haveTabParent);
            chartView = new ChartView(this.getContext(), chartName, screenWidthDP, screenHeightDP, 0, 0);
        } else {
            // Portrait keeps the full width and takes both the title and bottom bars from the
            // height.
            screenHeightDP = screenHeightDP - titleHeight - bottomHeight;
            // 当为dialog窗口时，不需要减去状态栏高度
            if (!CompatibilityMethod.isDialogWindow(activity)) {
                screenHeightDP = screenHeightDP - statusHeight;
            }
            if (haveTabParent) {
                screenHeightDP = screenHeightDP - tabHeight - 1;
            }
            Log.debug(LOG_TAG, "addToChart(),vertical\t" + screenWidthDP + "\t" + screenHeightDP + "\t" + haveTabParent);
            chartView = new ChartView(this.getContext(), chartName, screenWidthDP, screenHeightDP, 0, 0);
            // Only the portrait chart reacts to taps, by asking the layer interface to switch to
            // landscape; without an interface the tap does nothing.
            chartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51522, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 竖屏模式点击图表进行全屏显示
                    if (layerInterface != null) {
                        layerInterface.gotoLandscape();
                    }
                }
            });
        }

        //设置图表显示所需数据、点击等回调
        chartView.setEQTableOnListener(dataListener);
        // The listener and model are set before setReportChartViewCtrl receives the list types and
        // the layout.
        chartView.setmModel(model);
        chartView.setReportChartViewCtrl(listType, layout);
        //通知图表填充页面
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51523, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Posted on a Handler for the current thread's looper, so the fill runs after the
                // current message is done, once addChart and its callers have returned.
                chartView.notifiedPageFillView();
            }
        });

    }

    /**
     * Builds the header structure from the grid's columns, then creates a new EQComplexTable that
     * replaces any previous tableView reference and receives that header together with the layout.
     */
    private void addTable(FormGrid obj, ViewGroup layout) {
        if (PatchProxy.proxy(new Object[]{obj, layout}, this, changeQuickRedirect, false, 51502, new Class[]{FormGrid.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        //列表头部
        ReportTitleStruct mTitleStruct = buildTitleStruct(obj);
        //表格列表
        tableView = new EQComplexTable(getContext(), ModuleProxy.getCurrentActivity(), obj.getName());
        // The listener is set before the header and layout are handed over.
        tableView.setEQTableOnListener(dataListener);
        tableView.setReportTitleStruct(mTitleStruct, layout);
    }

    /**
     * Returns copies of the columns, with titles cleared when the grid hides group titles. It
     * keeps the fixed leading part narrower than half the screen and limits each fixed column to
     * two counted items. Only the leading run of fixed columns is scanned; the first non-fixed
     * column ends the scan.
     */
    private ArrayList<FormColumn> splitColumns(ArrayList<FormColumn> columns) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{columns}, this, changeQuickRedirect, false, 51503, new Class[]{ArrayList.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        float dpRatio = DisplayUtils.getDensity(getContext());

        ArrayList<FormColumn> newColumns = new ArrayList<>();
        for (FormColumn column : columns) {
            FormColumn newColumn = (FormColumn) column.copy();

            if (!((FormGrid) formObject).isShowGroupTitle()) {
                newColumn.setTitle("");
            }
            newColumns.add(newColumn);
        }

        // totalWidth runs across all scanned columns, while fixedTotal restarts for each column.
        // So once the width passes the limit, any later fixed column is unfixed as a whole at its
        // first item.
        float totalWidth = 0;
        for (int i = 0; i < newColumns.size(); i++) {
            FormColumn currentColumn = newColumns.get(i);
            List<ColumnItemModel> currentItems = currentColumn.getColumnItems();
            if (!currentColumn.isFixed())
                break;
            int fixedTotal = 0;
            List<ColumnItemModel> usedFixedItems = null;
            for (int j = 0; j < currentItems.size(); j++) {
                ColumnItemModel fixedItem = currentItems.get(j);
                // Only items with the hidden flag set add width and count. Example at density 3
                // with screenWidth 1080 (limit 540): items of dataType 80 give 240, 480, then 720,
                // so the third item and every later one are moved out.
                if (fixedItem.hidden) {
                    totalWidth = totalWidth + (fixedItem.dataType * dpRatio);
                    fixedTotal += 1;
                }
                // Both totals only grow, so once this holds it holds for every remaining item of
                // the column. If it already holds at the first item, the whole column is unfixed
                // instead of split.
                if (exceedsHalfWidth(totalWidth) || fixedTotal > 2) {
                    if (j == 0) {
                        currentColumn.setFixed(false);
                        break;
                    }
                    if (usedFixedItems == null) {
                        usedFixedItems = new ArrayList<>();
                    }
                    usedFixedItems.add(fixedItem);
                }
            }

            if (null != usedFixedItems) {
                // The overflow items leave the fixed column and go into a new non-fixed column
                // that has the same visibility.
                currentItems.removeAll(usedFixedItems);
                FormColumn moveColumn = new FormColumn();
                moveColumn.setVisible(currentColumn.isVisible());
                moveColumn.setFixed(false);
                moveColumn.setColumnItems(usedFixedItems);
                // Each split column's moved part is inserted right after it and skipped by the
                // scan.
                newColumns.add(i + 1, moveColumn);
                i++;
            }
        }
        return newColumns;
    }

    /**
     * Converts one column into a header struct with one child per item. A null item list gives a
     * column with no children.
     */
    private ReportTitleStruct buildColumnStruct(FormColumn col) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{col}, this, changeQuickRedirect, false, 51505, new Class[]{FormColumn.class}, ReportTitleStruct.class);
        if (proxyResult.isSupported) {
            return (ReportTitleStruct) proxyResult.result;
        }
        List<ColumnItemModel> items = col.getColumnItems();
        String title = col.getCaption();
        boolean visible = col.isVisible();
        ReportBaseObject.ALIGN type = ReportBaseObject.ALIGN.TPCIA_UNKNOWN;
        boolean reserve = col.isFixed();
        // The first child's left edge starts at the screen width from DpToPXUtil, and each later
        // child starts where the one before it ends.
        float leftSide = DpToPXUtil.getScreenWidth(getContext());
        String id = col.getName();
        float dpRatio = DisplayUtils.getDensity(getContext());
        int itemSize = items == null ? 0 : items.size();
        ReportTitleStruct[] reportTitleStructs = new ReportTitleStruct[itemSize];
        for (int i = 0; i < itemSize; i++) {
            // Width is dataType * density * scale, truncated to int; for example 100 * 2.75 * 0.8
            // gives 220.
            int columnWidth = (int) (items.get(i).dataType * dpRatio * scale);
            String columnid = items.get(i).itemId;
            String key = items.get(i).key;
            String columnCaption = items.get(i).title;
            String unit = items.get(i).unit;
            boolean hidden = items.get(i).hidden;
            ReportBaseObject.ALIGN align = items.get(i).align;
            if (align == null) {
                align = ReportBaseObject.ALIGN.TPCIA_UNKNOWN;
            }
            ReportTitleStruct struct = new ReportTitleStruct(columnWidth, columnid, key, reserve, columnCaption, unit, hidden, align, leftSide, 0, null, null);
            leftSide = leftSide + columnWidth;
            reportTitleStructs[i] = struct;
        }
        // The column struct gets the final running edge, which is the screen width plus the sum of
        // item widths. Its visibility goes in the same argument position where each item passes
        // its hidden flag.
        ReportTitleStruct colStruct = new ReportTitleStruct(leftSide, title, id, reserve, null, null, visible, type, 0, 0, reportTitleStructs, null);
        return colStruct;
    }

    /**
     * Builds the grid header from the columns returned by splitColumns. The array length always
     * equals the split column count.
     */
    private ReportTitleStruct buildTitleStruct(FormGrid obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 51504, new Class[]{FormGrid.class}, ReportTitleStruct.class);
        if (proxyResult.isSupported) {
            return (ReportTitleStruct) proxyResult.result;
        }

        ArrayList<FormColumn> columns = splitColumns(obj.getColumns());
        int colLen = columns.size();
        String gridId = obj.getName();
        float mHandleWidth = DpToPXUtil.getScreenWidth(getContext());
        float mHandleHeight = DpToPXUtil.getScreenHeight(getContext());
        ReportTitleStruct[] col = new ReportTitleStruct[colLen];
        for (int i = 0; i < colLen; i++) {
            FormColumn column = columns.get(i);
            // A null or invisible column leaves a null slot at its index rather than shifting
            // later columns.
            if (column != null && column.isVisible()) {
                col[i] = buildColumnStruct(column);
            }
        }
        ReportTitleStruct struct = new ReportTitleStruct(gridId, 0, 0, mHandleWidth, mHandleHeight, col, true);
        return struct;
    }

    /**
     * Returns the shorter of the screen's width and height, so the value is the same in either
     * orientation; 1080 x 2340 gives 1080.
     */
    private int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51515, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        //计算尺寸、配置表格展示尺寸
        int screenWidthDP = DpToPXUtil.getScreenWidth(getContext());
        int screenHeightDP = DpToPXUtil.getScreenHeight(getContext());
        int width;
        if (screenWidthDP >= screenHeightDP) {
            width = screenHeightDP;
        } else {
            width = screenWidthDP;
        }
        return width;
    }

    private void initScreenWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.screenWidth = getScreenWidth();
    }

    /**
     * Loads content without a hard refresh.
     */
    private void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadContent(false);
    }

    /**
     * Adds new views without removing existing children; notifyObjectChanged and
     * notifyScreenChanged clear the layout before they call it.
     */
    private void loadContent(boolean isHardRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHardRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51501, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                addTable((FormGrid) formObject, this);
                // A grid refills at once on a hard refresh, or when it has pending data and its
                // "requesting" property is "0".
                String requestStatus = (String) ((FormGrid) formObject).getProperties().get("requesting");
                if ((((FormGrid) formObject).isHaveDataPend() && "0".equals(requestStatus)) || isHardRefresh) {
                    //通知更新填充尺寸显示效果
                    notifiedChanged();
                }
                form = true;
            } else if (formObject instanceof FormChart) {
                addChart((FormChart) formObject, this);
                form = false;
            }
        }
    }

    /**
     * Integer division halves screenWidth, so 1081 gives 540, and the width must be strictly
     * greater to count.
     */
    private boolean exceedsHalfWidth(float width) {
        return width > (screenWidth / 2);
    }

    /**
     * Clears the request state of the table; it has no effect for a chart.
     */
    public void clearViewStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tableView != null) {
            tableView.clearReqState();
        }
    }

    public void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public ChartView getChartView() {
        return chartView;
    }

    /**
     * Reads the selection from the current table and returns 0 when no table has been built.
     */
    public int getCurGridSelectedPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51517, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (tableView != null) {
            return tableView.getSelectPositon();
        }
        return 0;
    }

    /**
     * Page index of the current table, 0 when none exists.
     */
    public int getCurRequestPagrIndex() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51518, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (tableView != null) {
            return tableView.getPageIndex();
        }
        return 0;
    }

    public GraphicModel getModel() {
        return model;
    }

    public FormBaseObject getObject() {
        return formObject;
    }

    public String getObjectName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51487, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (formObject == null) {
            return null;
        }
        return formObject.getName();
    }

    public float getScale() {
        return scale;
    }

    /**
     * Returns the grid's properties map, or null for a chart or when no object is set.
     */
    public HashMap<String, String> getStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51486, new Class[0], HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        if (formObject instanceof FormGrid) {
            return ((FormGrid) formObject).getProperties();
        }
        return null;
    }

    public EQComplexTable getTableView() {
        return tableView;
    }

    /**
     * Sums dataType for items with the hidden flag set in visible columns, and multiplies by
     * density once at the end; scale is not applied. Example at density 3: items of 100 and 60
     * give 480. A non-grid object or a null column list gives 0.
     */
    public float getTotalWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51520, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        float dpRatio = DisplayUtils.getDensity(getContext());
        float width = 0;
        if (formObject instanceof FormGrid) {
            ArrayList<FormColumn> cols = ((FormGrid) formObject).getColumns();
            if (cols == null) {
                return width;
            }
            for (FormColumn col : cols) {
                List<ColumnItemModel> items = col.getColumnItems();
                if (items == null) {
                    continue;
                }
                if (!col.isVisible()) {
                    continue;
                }
                for (ColumnItemModel info : items) {
                    if (info.hidden) {
                        width = width + info.dataType;
                    }
                }
            }
        }
        return width * dpRatio;
    }

    public boolean isForm() {
        return form;
    }

    /**
     * 相当于：直接调用 notifiedChanged(-100);
     */
    public void notifiedChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // -100 is neither the no-change sentinel nor a count of zero or more, so the pull-load
        // state stays as the fill set it, unless the grid requests all data.
        notifiedChanged(-100);//默认不添加数据
    }

    public void notifiedHeightChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Grid only: asks the table to re-notify its data. Charts are ignored here, unlike in
        // notifyHeightChanged.
        if (formObject != null && formObject instanceof FormGrid) {
            if (tableView != null) {
                tableView.notifyData();
            }
        }
    }

    /**
     * 根据数据刷新高度
     */
    public void notifyHeightChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The branch is chosen by the form flag from the last load, not by the object's type. For
        // a non-form layer it goes through notifyScreenChanged, which rebuilds only a chart.
        if (isForm()) {
            if (tableView != null) {
                tableView.notifyData();
            }
        } else {
            notifyScreenChanged();
        }
    }

    /**
     * 更新显示，包括表格列高度，图表宽度等。相当于调用 notifyObjectChanged(false);
     */
    public void notifyObjectChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyObjectChanged(false);
    }

    /**
     * 重新构建分栏列表（针对图表）
     */
    public void notifyScreenChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a chart is rebuilt here; a grid is left untouched.
        if (formObject != null && formObject instanceof FormChart) {
            //图表类型
            this.removeAllViews();
            if (chartView != null) {
                // The model is taken back from the old chart so the rebuilt chart keeps the
                // display model in use.
                model = chartView.getmModel();
                chartView = null;
            }
            reload();
        }
    }

    public void refreshChart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chartView != null) {
            chartView.notifiedPageFillView();
        }
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshView(false);
    }

    public void resetTableSort() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies only when the object sorts on the phone (getPhoneSort() == 1) and a table
        // exists. "-1" in both properties marks no sort, which notifyObjectChanged skips when it
        // restores sorting.
        if (tableView != null && formObject != null && formObject instanceof FormGrid && formObject.getPhoneSort() == 1) {
            HashMap<String, String> stats = ((FormGrid) formObject).getProperties();
            stats.put("sort_column", "-1");
            stats.put("sort_type", "-1");
            tableView.resetOrder();
        }
    }

    public void scrollView(int column, int row, int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(column), new Integer(row), new Integer(state)}, this, changeQuickRedirect, false, 51513, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tableView != null) {
            tableView.scrollView(column, row, state);
        }
    }

    public void setCurGridSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setCurRequestPageIndex(int pageindex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageindex)}, this, changeQuickRedirect, false, 51519, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tableView != null) {
            tableView.setRequestPageIndex(pageindex);
        }
    }

    public void setHaveTabParent(boolean haveTabParent) {
        this.haveTabParent = haveTabParent;
    }

    public void setModel(GraphicModel model) {
        this.model = model;
    }

    public void setPullLoadEnable(boolean isPullEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPullEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51509, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tableView != null) {
            tableView.setPullLoadEnable(isPullEnable);
        }
    }

    public void setReportChartViewCtrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gives an existing chart the object's current list types again, without rebuilding it.
        if (chartView != null && formObject instanceof FormChart) {
            ReportChart.ListType[] listType = ((FormChart) formObject).getDrawableListTypes();
            chartView.setReportChartViewCtrl(listType);
        }
    }

    public void setScale(float newScale) {
        if (PatchProxy.proxy(new Object[]{new Float(newScale)}, this, changeQuickRedirect, false, 51516, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A changed scale rebuilds with a hard refresh, so a grid table is refilled whether or not
        // it has pending data; an equal value does nothing. For a chart the rebuild only passes
        // its list types again.
        if (newScale != this.scale) {
            this.scale = newScale;
            //无论表格/图表，均需要重新构建
            notifyObjectChanged(true);
        }
    }


    public void setSelectPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 51521, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tableView != null) {
            tableView.setSelectPosition(position);
        }
    }

    public void showProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only one dialog is shown at a time; a dialog that is already showing is kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        Activity activity = ModuleProxy.getCurrentActivity();
        View viewForLoadProgress = LayoutInflater.from(activity).inflate(R.layout.layout_form_progress, null);
        // Built on the current activity, wrapping its content size, and it cannot be closed by a
        // touch outside it.
        progressDialog = new CustomDialog(activity, R.style.NoBackgroundDialog);
        progressDialog.addContentView(viewForLoadProgress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void showTable(FormBaseObject obj, ReportTableLayerInterface layerInterface,
                          final TableBaseObj.EQTableOnListener dataListener) {
        if (PatchProxy.proxy(new Object[]{obj, layerInterface, dataListener}, this, changeQuickRedirect, false, 51488, new Class[]{FormBaseObject.class, ReportTableLayerInterface.class, TableBaseObj.EQTableOnListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // formObject must be assigned before getTotalWidth runs, because that method reads it to
        // compute the scale.
        if (obj != null) {
            formObject = obj;
        }
        this.dataListener = dataListener;
        this.layerInterface = layerInterface;

        if (layerInterface != null) {
            scale = layerInterface.getScale(getTotalWidth());
        } else {
            scale = 1f;
        }
        // Existing children are not removed here, so this method adds a new view on top of any
        // already present.
        reload();
    }

    public void stopLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls onLoad on the table when the object is a grid; a chart is ignored.
        if (formObject != null && formObject instanceof FormGrid) {
            tableView.onLoad();
        }
    }

    public void updateHeaderItemTitle(String id, String caption, int type) {
        if (PatchProxy.proxy(new Object[]{id, caption, new Integer(type)}, this, changeQuickRedirect, false, 51494, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs buildTitleStruct on the grid's current columns, then passes the new caption for the
        // item id straight to the table.
        if (formObject != null && formObject instanceof FormGrid && tableView != null) {
            buildTitleStruct((FormGrid) formObject);

            tableView.setItemTitle(id, caption, type);
        }
    }

    /**
     * 表格设置
     */
    public void notifiedChanged(int netSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(netSize)}, this, changeQuickRedirect, false, 51493, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refills the grid table and sets pull-load from netSize. 0 to 19 rows turns it off, 20 or
        // more turns it on, NOTIFY_NO_CHANGE_FOOTER restores the earlier value, and any other
        // negative value leaves it as the fill set it. A grid that requests all data always ends
        // with pull-load off.
        if (formObject == null || !(formObject instanceof FormGrid)) {
            return;
        }

        //是否允许拖拽加载
        boolean isEnablePullLoad = tableView.isPullLoadEnable();
        tableView.notifyData();
        HashMap<String, String> properties = ((FormGrid) formObject).getProperties();
        String mPageIndexStr = properties.get("page");
        // A fill is needed unless the stored "page" is exactly "1" or the grid requests all data;
        // a missing page counts as not page 1. The page the table reports is written back after
        // the fill.
        boolean isNot1Page = mPageIndexStr == null || !"1".equals(mPageIndexStr);
        boolean isNeedFill = formObject.getPhoneRequestAll() == 1 ? false : isNot1Page;
        boolean isNotChangeFooter = ReportTableLayer.NOTIFY_NO_CHANGE_FOOTER == netSize;
        tableView.notifiedPageFillView(isNeedFill, isNotChangeFooter);
        int pageIndex = tableView.getPageIndex();
        properties.put("page", String.valueOf(pageIndex));
        // Example: netSize 15 turns pull-load off, 20 turns it on, and -100 skips both branches.
        if (netSize >= 0 && netSize < 20) {
            tableView.setPullLoadEnable(false);
        } else if (netSize >= 0 && netSize >= 20) {
            tableView.setPullLoadEnable(true);
        }
        if (ReportTableLayer.NOTIFY_NO_CHANGE_FOOTER == netSize) {
            tableView.setPullLoadEnable(isEnablePullLoad);
        }
        if (1 == formObject.getPhoneRequestAll()) {
            tableView.setPullLoadEnable(false);
        }
    }

    public void notifyObjectChanged(boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51490, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For a grid with an existing table, this recomputes the scale, clears the layout,
        // rebuilds through loadContent and then restores the sort. A grid without a table is not
        // built here. A chart keeps its view and only gets its list types passed again.
        if (formObject != null) {
            if (formObject instanceof FormGrid && tableView != null) {
                //比例重设
                if (layerInterface != null) {
                    scale = layerInterface.getScale(getTotalWidth());
                } else {
                    scale = 1f;
                }
                //层级重布局
                this.removeAllViews();
                tableView = null;
                //重新加载
                loadContent(isRefresh);
                //重新设定当前排序状态
                String sortColumn = (String) ((FormGrid) formObject).getProperties().get("sort_column");
                String sortType = (String) ((FormGrid) formObject).getProperties().get("sort_type");
                if (TextUtils.isEmpty(sortColumn) || TextUtils.isEmpty(sortType)
                        || "-1".equals(sortType) || "-1".equals(sortColumn)) {
                } else {
                    if (!tableView.setHeaderSortState(sortColumn, sortType)) {
                        ((FormGrid) formObject).getProperties().put("sort_column", "");
                        ((FormGrid) formObject).getProperties().put("sort_type", "-1");
                    }
                }

                // Without a refresh the footer is hidden; with a refresh it stays as the fill left
                // it.
                if (!isRefresh) {
                    tableView.hideFooterView();
                }
            } else if (formObject instanceof FormChart) {
                //图表类型
                if (chartView != null) {
                    chartView.setReportChartViewCtrl(((FormChart) formObject).getDrawableListTypes());
                }
            }
        }
    }

    public void refreshView(boolean isWap) {
        if (PatchProxy.proxy(new Object[]{new Byte(isWap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51498, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A chart takes precedence over a table. With isWap the chart switches to bar display, and
        // the model field keeps that choice for later rebuilds.
        if (chartView != null) {
            setReportChartViewCtrl();
            if (isWap) {
                //图表调整为柱形显示
                model = GraphicModel.BARCHART;
                chartView.setmModel(model);
            }
            chartView.notifiedPageFillView();
        } else if (tableView != null && formObject instanceof FormGrid) {
            FormGrid grid = (FormGrid) formObject;
            // A pending rebuild runs first, without a hard refresh, and the flag is cleared only
            // after it.
            if (grid.isPendRebuild()) {
                notifyObjectChanged(); //列头数据需要重新布局，需要重构
                grid.setPendRebuild(false);
            }
            clearViewStatus();//清除显示状态
            // The page is refilled only when the grid's "requesting" property is "0".
            if ("0".equals(grid.getProperties().get("requesting"))) {
                tableView.notifiedPageFillView(false);
            }
        }
    }
}

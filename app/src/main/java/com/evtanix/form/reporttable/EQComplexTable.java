/*
 * Shows one report layer as a grid with frozen leading columns and scrolling columns, and acts as
 * the EQGridCtrl's data source for cells, types and formats. setReportTitleStruct builds the
 * header tree, sorts titles into frozen and variational groups, and fills 20 blank placeholder
 * rows. requestTableData reads each last-level column in full from the listener into tableData,
 * keyed by title name. getFrozenData and getData turn those columns into one map per row, and
 * getString formats each cell through formatValue. Paging runs through onLoadMore and
 * notifiedPageFillView, while header taps cycle a shared sortOrder and report it through
 * listener.onCellEdit; most methods first offer the call to PatchProxy.proxy and return its result
 * when isSupported.
 */
package com.evtanix.form.reporttable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ParserDateFormat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EQComplexTable extends TableBaseObj implements EQCustomListViewListener, EQGridCtrl.EQGridCtrlDataSource {
    /**
     * Shared by every instance. Each method that calls PatchProxy.proxy passes it along and, when
     * the returned result isSupported, returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG = "EQComplexTable";
    public static final int BACKGROUNDCOLOR = 0;
    public static final int OVER_SCROLL_NEVER = 2;
    public static final int BACKGROUNDBLACK = 0xff000000;
    public static final int BACKGROUNDblack = android.R.color.black;
    public static final int BACKGROUNDDeepBlack = 0xff272625;
    public static final int firstHeaderBackgroundColor = 0x0f000000;
    public static final int frozenColumnsBackgroundColor = 0x2f000000;
    public static final int textColorNormal = 0xffaeaeae;
    public static final int textColorVariationalContent = 0xff666666;
    public static final int testColorDown = 0xffffff00;
    public static final int testColorUp = 0xffff0000;
    public static final int testColorNormal = 0xff00ffff;

    public static final int OVER_SCROLL_ALWAYS = 0;
    public static final int OVER_SCROLL_IF_CONTENT_SCROLLS = 1;
    /**
     * Page size threshold. getBlankData builds this many placeholder rows, and requestTableData
     * turns pull loading off when a reload adds fewer rows than this.
     */
    public static final int requestRows = 20;
    public static final int displayRows = 10;
    public static final String blankValue = ""; // when there is no data fill in blank for empty cells.
    public static final LinearLayout.LayoutParams WRAP_CONTENT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public static final LinearLayout.LayoutParams MATCH_PARENT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this table. ClearTable and onRefresh use it to stop the load-more state one second later.
     */
    private Handler handler = new Handler();
    // variables for main listview and an alpha column listview
    private EQCustomListView listView;
    private EQCustomListView secondaryListView;
    /**
     * Column count across both groups, counted at the level chosen by getHeaderDepth. It is set at
     * the end of classifyTitles.
     */
    private int idsCount = 0;
    private int defaultRowHeight = 240;
    private int defaultTextSize = 12;
    private float scrollOffset = 0;
    private float maxScrollDistance = 60;
    private float touchStartY = 0;
    private int headerDepth = 2;
    private boolean noDataReminderShown = false;

    // variables for sort arrow and related members
    private TextView sortedHeaderView;
    /**
     * Next page to pass to the listener. startRefresh and a header sort set it back to 1, and
     * notifiedPageFillView advances it after a filled page unless fromCodingParttion is set.
     */
    private int pageIndex = 1;
    /**
     * Icons drawn to the right of header text. The constructor gives each its bounds once so
     * setCompoundDrawables can draw it.
     */
    private Drawable ascendArrow;
    private Drawable descendArrow;
    private Drawable defaultArrow;
    private Drawable detailIcon;
    /**
     * Sort state of the header in sortedHeaderView: -1 shows defaultArrow, 0 descendArrow and 1
     * ascendArrow. getSortArrow and setHeaderSortState overwrite it whenever they read a stored
     * state.
     */
    private int sortOrder = -1; // by default default arrow
    /**
     * Maps a header's field id, which is its view tag, to a stored order string such as "0" or
     * "1". loadSortState swaps in the listener's properties for this layer when they are
     * non-empty.
     */
    private HashMap<String, String> sortStateMap;
    private boolean orderable = true;
    private String reportLayerName;

    /**
     * Row count at the last completed load. onLoadMore and the append branch of
     * notifiedPageFillView copy it into currentRowIndex so the grid can return to where the
     * earlier rows ended.
     */
    private int savedRowCount = 0;
    private int currentRowIndex = 0;
    /**
     * Rows in the current data. It is taken from the first frozen column's length or, when that is
     * zero, from the first variational column; getFrozenData and getData build exactly this many
     * row maps.
     */
    private int rowCount = 0;

    private int frozenColumnCount;
    /**
     * Sum of the container widths of the visible fixed top-level titles, added up in
     * classifyTitles.
     */
    private int frozenWidth = 0;

    /**
     * Root of the header tree passed to setReportTitleStruct. Its children are the top-level
     * columns, and setOrderable, refreshOrderable and the header click listener read its
     * isOrderable flag, so they need it set first.
     */
    private ReportTitleStruct titleStruct;
    // top level of titles for frozen columns
    private ArrayList<ReportTitleStruct> frozenTopTitles;
    // leaves of top level titles
    private ArrayList<ReportTitleStruct> frozenLeafTitles;
    // top level of titles for variational columns
    private ArrayList<ReportTitleStruct> variationalTopTitles;
    // leaves of top level titles
    private ArrayList<ReportTitleStruct> variationalLeafTitles;

    // values of the first frozen column
    private ArrayList<String> firstColumnValues;
    // dataList stored for frozen columns or variation columns
    private List<HashMap<String, String>> frozenDataList;
    private List<HashMap<String, String>> dataList;
    // rows built from tableData for the frozen columns
    private ArrayList<HashMap<String, String>> frozenRows;
    // rows built from tableData for the variational columns
    private ArrayList<HashMap<String, String>> dataRows;
    // columns titles for frozen columns
    private ArrayList<ReportTitleStruct> frozenLastLevelTitles;
    // titles for variational columns
    private ArrayList<ReportTitleStruct> variationalLastLevelTitles;

    private boolean hasPendingRequest = false;
    private boolean hasFrozenRows;
    /**
     * Column-oriented data: each last-level title name maps to that column's values in row order.
     * notifiedPageFillView empties it again once the row maps have been built from it.
     */
    public HashMap<String, ArrayList<String>> tableData;
    public LinearLayout mainLly;
    private View contentView;
    private Context context;

    /**
     * Inflated in setReportTitleStruct. Until then, the methods that null-check it skip their grid
     * work.
     */
    private EQGridCtrl gridCtrl;

    /**
     * Prepares empty title and row lists, the four header icons, and the horizontal root layout.
     * The grid itself is not built until setReportTitleStruct.
     */
    public EQComplexTable(Context context, Activity base, String r_key) {
        super(context);
        tableData = new HashMap<String, ArrayList<String>>();
        sortStateMap = new HashMap<String, String>();
        frozenRows = new ArrayList<HashMap<String, String>>(60);
        dataRows = new ArrayList<HashMap<String, String>>(60);
        variationalTopTitles = new ArrayList<ReportTitleStruct>(40);
        variationalLeafTitles = new ArrayList<ReportTitleStruct>(40);
        frozenTopTitles = new ArrayList<ReportTitleStruct>(10);
        frozenLeafTitles = new ArrayList<ReportTitleStruct>(10);
        frozenLastLevelTitles = new ArrayList<ReportTitleStruct>(10);
        variationalLastLevelTitles = new ArrayList<ReportTitleStruct>(40);

        // Later inflation in setReportTitleStruct uses this view's own context from the super
        // constructor, not the argument.
        this.context = getContext();
        firstColumnValues = new ArrayList<String>(15);
        sortedHeaderView = new TextView(context);
        ascendArrow = SkinManager.getInstance().getDrawable(R.drawable.ascend_arrow);
        descendArrow = SkinManager.getInstance().getDrawable(R.drawable.descend_arrow);
        defaultArrow = SkinManager.getInstance().getDrawable(R.drawable.default_arrow);
        detailIcon = SkinManager.getInstance().getDrawable(R.drawable.report_detail_icon);
        // setCompoundDrawables draws a drawable inside its current bounds, so each icon gets its
        // minimum size here; with empty bounds the arrows would draw nothing on the headers.
        ascendArrow.setBounds(0, 0, ascendArrow.getMinimumWidth(), ascendArrow.getMinimumHeight());
        descendArrow.setBounds(0, 0, descendArrow.getMinimumWidth(), descendArrow.getMinimumHeight());
        defaultArrow.setBounds(0, 0, defaultArrow.getMinimumWidth(), defaultArrow.getMinimumHeight());
        detailIcon.setBounds(0, 0, detailIcon.getMinimumWidth(), detailIcon.getMinimumHeight());
        mainLly = new LinearLayout(context);
        mainLly.setOrientation(LinearLayout.HORIZONTAL);
        mainLly.setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_table_bg));
        reportLayerName = r_key;

        orderable = true;
    }

    /**
     * Called from setReportTitleStruct right after classifyTitles. It puts the table into its
     * first-page state through initTableWithoutContent.
     */
    private void initTable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTableWithoutContent(context);
    }

    /**
     * Runs at the end of notifiedPageFillView, after the row maps already hold the values. A null
     * or empty map is left as it is.
     */
    private void clearTableData() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51112, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (tableData != null && tableData.size() > 0) {
            tableData.clear();
        }
    }

    /**
     * Reloads every column from the listener into tableData.
     */
    private void prepareData() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51118, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        requestTableData();
    }

    /**
     * Looks the field id up in sortStateMap. A stored "0" gives descendArrow, "1" gives
     * ascendArrow, and no entry or any other number gives the default arrow. The stored number is
     * also copied into sortOrder, so just drawing a header changes the shared sort state. A stored
     * value that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    private Drawable getSortArrow(String fieldID) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{fieldID}, this, changeQuickRedirect, false, 51096,
                        new Class[]{String.class}, Drawable.class);
        if (proxy.isSupported)
            return (Drawable) proxy.result;
        Drawable arrow = defaultArrow;
        if (sortStateMap.get(fieldID) != null) {
            sortOrder = Integer.valueOf(sortStateMap.get(fieldID));
            switch (sortOrder) {
                case 0:
                    arrow = descendArrow;
                    break;
                case 1:
                    arrow = ascendArrow;
                    break;
            }
        }
        return arrow;
    }

    /**
     * convert data according to datatype ;
     */
    private String formatValue(String datatype, String datafmt, String value) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{datatype, datafmt, value}, this, changeQuickRedirect, false, 51120,
                        new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        // A null value or the "--" placeholder always comes back as "--". For dt_integer the
        // number is rounded by adding 0.5 and truncating: "2.4" gives "2", "2.5" gives "3", and
        // "-2.5" gives "-2" because the cast truncates toward zero. Text that does not parse is
        // returned unchanged.
        if (value != null && !"--".equals(value) && "dt_integer".equals(datatype)) {
            try {
                value = (int) (Double.valueOf(value) + 0.5) + "";
            } catch (Exception e) {

            }
        } else if (value != null && !value.equals("--")) {
            // dt_double uses the column's format or four decimals by default, so "3.14159" becomes
            // "3.1416". A bad number or format leaves the value as it was, and any other data type
            // passes through untouched.
            if ("dt_double".equals(datatype)) {
                try {
                    if (datafmt != null) {
                        value = String.format(datafmt, Double.valueOf(value));
                    } else {
                        value = String.format("%.04f", Double.valueOf(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            value = "--";
        }
        return value;
    }

    /**
     * classify titles into frozen columns and variational columns, notice : two levels of nested lists are
     * supposed to be dealt
     */
    private void classifyTitles(ReportTitleStruct titles) {
        if (PatchProxy
                .proxy(new Object[]{titles}, this, changeQuickRedirect, false, 51090,
                        new Class[]{ReportTitleStruct.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Walks the top-level children once. A visible fixed child joins frozenTopTitles and adds
        // its container width to frozenWidth, and any other visible child joins
        // variationalTopTitles. For both groups, saturability is set to the child's full child
        // count and its visible children are appended to the matching leaf list. Entries are
        // appended to whatever these lists already hold.
        int fixedCount = 0;
        int variationalCount = 0;
        for (int i = 0; i < titles.getTitleChildren().length; i++) {
            if (titles.getTitleChildren() != null && titles.getTitleChildren().length > 0
                    && titles.getTitleChildren()[i] != null && titles.getTitleChildren()[i].isVisible()) {
                if (titles.getTitleChildren()[i].isFixed()) {
                    frozenTopTitles.add(titles.getTitleChildren()[i]);
                    frozenTopTitles.get(fixedCount)
                            .setSaturability(frozenTopTitles.get(fixedCount).getTitleChildren().length);
                    frozenWidth += frozenTopTitles.get(fixedCount).getTitleContainerWidth();
                    for (int j = 0; j < frozenTopTitles.get(fixedCount).getSaturability(); j++) {
                        if (frozenTopTitles.get(fixedCount).getTitleChildren()[j].isVisible()) {
                            frozenLeafTitles.add(frozenTopTitles.get(fixedCount).getTitleChildren()[j]);
                        }
                    }
                    fixedCount++;
                } else {
                    variationalTopTitles.add(titles.getTitleChildren()[i]);
                    variationalTopTitles.get(variationalCount)
                            .setSaturability(variationalTopTitles.get(variationalCount).getTitleChildren().length);
                    for (int k = 0; k < variationalTopTitles.get(variationalCount).getSaturability(); k++) {
                        if (variationalTopTitles.get(variationalCount).getTitleChildren()[k].isVisible()) {
                            variationalLeafTitles
                                    .add(variationalTopTitles.get(variationalCount).getTitleChildren()[k]);
                        }
                    }
                    variationalCount++;
                }
            }
        }
        frozenTopTitles.trimToSize();
        frozenLeafTitles.trimToSize();
        variationalTopTitles.trimToSize();
        variationalLeafTitles.trimToSize();
        // These steps must run in this order. getIdsCount reads the headerDepth stored just before
        // it, and the last-level lists chosen here are what requestTableData, getString,
        // getDataType and getDataFormat index by column.
        frozenColumnCount = getFrozenColumns();
        // Example: two fixed titles without children and three variational titles with four
        // visible leaves each give frozenColumnCount 2, headerDepth 1, idsCount 2 + 3 = 5, and
        // twelve variational last-level titles.
        headerDepth = getHeaderDepth();
        initLastLevelFrozenTitles();
        initLastLevelVariationalTitles();
        idsCount = getIdsCount();
    }

    // call this to scroll to current position
    private void scrollToCurrentRow() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51113, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Moves to currentRowIndex - 1, the last row that existed before a page was appended; with
        // currentRowIndex 20 the grid goes to row 19.
        if (gridCtrl != null) {
            gridCtrl.moveToNewPosition(currentRowIndex - 1);
        }
    }

    private void loadSortState() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51116, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // A null or empty property map keeps the sort states already held.
        HashMap<String, String> temp = listener.getProperties(reportLayerName);
        if (temp != null && temp.size() > 0) {
            sortStateMap = temp;
        }
    }

    // reset the table sort state
    private void resetSortState() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51117, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Nothing happens when the listener has no properties for this layer. An empty map keeps
        // the local states but still reports field "-1" with order -1 through onCellEdit.
        HashMap<String, String> temp = listener.getProperties(reportLayerName);
        if (temp == null) {
            return;
        }
        if (temp.size() > 0) {
            sortStateMap = new HashMap<String, String>();
        }
        listener.onCellEdit(reportLayerName, "-1", String.valueOf(-1));
    }

    private void selectFirstRow() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51114, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Acts only while currentRowIndex is 0, as after a fresh load, and passes row 0 of the
        // grid's list to its click handler.
        if (currentRowIndex == 0 && gridCtrl != null) {
            gridCtrl.onItemClickHandler(gridCtrl.listView, null, 0, 0);
        }
    }

    private void refreshOrderable() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51109, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Sorting is allowed only when the listener shows this layer and the title structure
        // itself is orderable; titleStruct must already be set.
        orderable = listener.isLayerShown(reportLayerName);
        boolean majorFlag = titleStruct.isOrderable() && orderable;
        orderable = majorFlag;
    }

    /**
     * clear all and reset all members as initial state.
     */
    public void ClearTable() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51103, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // startRefresh already empties firstColumnValues and tableData, zeroes the counters and
        // resets paging. The extra clears empty the row lists the grid reads. frozenDataList,
        // dataList and gridCtrl must be non-null, which they are once setReportTitleStruct has
        // built the grid.
        startRefresh();
        firstColumnValues.clear();
        tableData.clear();
        frozenDataList.clear();
        dataList.clear();
        // With both lists empty, getCount returns 0, so the grid shows no rows until the next
        // load.
        gridCtrl.notifyDataSetChanged();
        // One second later, onLoad stops the grid's load-more state.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 51139, new Class[0],
                                Void.TYPE)
                        .isSupported) {
                    return;
                }
                onLoad();
            }
        }, 1000);
    }

    // fills the grid with the rows built from the current table data
    public void addDataContent(final Context context) {
        if (PatchProxy
                .proxy(new Object[]{context}, this, changeQuickRedirect, false, 51088,
                        new Class[]{Context.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Rebuilds both row lists from tableData; the grid then reads them through getCount and
        // getString.
        if (gridCtrl != null) {
            frozenDataList = getFrozenData();
            dataList = getData();
            gridCtrl.notifyDataSetChanged();
        }
    }

    public void clearReqState() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51131, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Back to the first-page state with pull loading switched on.
        startRefresh();
        setPullLoadEnable(true);
    }

    public List<HashMap<String, String>> getBlankData(ArrayList<ReportTitleStruct> titles) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{titles}, this, changeQuickRedirect, false, 51098,
                        new Class[]{ArrayList.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<HashMap<String, String>>) proxyResult.result;
        }
        // Builds requestRows (20) rows, each mapping every given title's display title to
        // blankValue. setReportTitleStruct uses them so the grid has rows to draw before any data
        // arrives.
        List<HashMap<String, String>> blankData = new ArrayList<>();
        for (int i = 0; i <= requestRows - 1; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (int j = 0; j < titles.size(); j++) {
                map.put(titles.get(j).getTitle(), blankValue);
            }
            blankData.add(map);
        }
        return blankData;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 51121, new Class[]{},
                        Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The row count follows the frozen rows, but both lists must be set; otherwise the grid
        // sees no rows.
        if (frozenDataList != null && this.dataList != null) {
            return frozenDataList.size();
        }
        return 0;
    }

    public List<HashMap<String, String>> getData() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 51100, new Class[]{},
                        List.class);
        if (proxyResult.isSupported) {
            return (List<HashMap<String, String>>) proxyResult.result;
        }
        // Turns column lists into row maps: row i takes element i of each variational column,
        // keyed by title name. A column that is missing or shorter than i leaves that key out of
        // the row, and getString then shows "--". The returned list is the reused dataRows field,
        // so the next call clears the list an earlier caller still holds.
        dataRows.clear();
        int addrows = rowCount;
        Log.i(TAG, "getData{addrows=" + addrows + "size=" + variationalLastLevelTitles.size());
        for (int i = 0; i <= addrows - 1; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (int j = 0; j < variationalLastLevelTitles.size(); j++) {
                Log.i(TAG, "getData{i=" + i + "j=" + j);
                if (tableData.get(variationalLastLevelTitles.get(j).getTitleName()) != null
                        && tableData.get(variationalLastLevelTitles.get(j).getTitleName()).size() > i) {
                    String temp = tableData.get(variationalLastLevelTitles.get(j).getTitleName()).get(i);
                    map.put(variationalLastLevelTitles.get(j).getTitleName(), temp + "");
                }
            }
            dataRows.add(map);
        }
        dataRows.trimToSize();
        return dataRows;
    }

    @Override
    public String getDataFormat(int nRow, int nCol) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{nRow, nCol}, this, changeQuickRedirect, false, 51126,
                        new Class[]{int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Column indexes cover the frozen last-level titles first, then the variational ones. With
        // 2 frozen and 5 variational columns, nCol 4 maps to variational index 2, and nCol 7 or
        // above yields null. nRow is not read.
        if (nCol >= 0 && nCol < frozenLastLevelTitles.size()) {
            return frozenLastLevelTitles.get(nCol).getDataFormat();
        } else if (nCol >= frozenLastLevelTitles.size()
                && nCol < variationalLastLevelTitles.size() + frozenLastLevelTitles.size()) {
            return variationalLastLevelTitles.get(nCol - frozenLastLevelTitles.size()).getDataFormat();
        } else {
            return null;
        }
    }

    @Override
    public String getDataType(int nRow, int nCol) {
        PatchProxyResult t2sProxy = PatchProxy
                .proxy(new Object[]{nRow, nCol}, this, changeQuickRedirect, false, 51125,
                        new Class[]{int.class, int.class}, String.class);
        if (t2sProxy.isSupported) {
            return (String) t2sProxy.result;
        }
        // Same column mapping as getDataFormat, returning the title's data type instead.
        if (nCol >= 0 && nCol < frozenLastLevelTitles.size()) {
            return frozenLastLevelTitles.get(nCol).getDataType();
        } else if (nCol >= frozenLastLevelTitles.size()
                && nCol < variationalLastLevelTitles.size() + frozenLastLevelTitles.size()) {
            return variationalLastLevelTitles.get(nCol - frozenLastLevelTitles.size()).getDataType();
        } else {
            return null;
        }
    }

    public int getFrozenColumns() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 51094, new Class[]{},
                        Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Counts visible frozen leaves when there are any, otherwise the frozen top-level titles.
        // The result is also stored in frozenColumnCount.
        if (frozenLeafTitles != null && frozenLeafTitles.size() > 0) {
            frozenColumnCount = frozenLeafTitles.size();
        } else {
            frozenColumnCount = frozenTopTitles.size();
        }
        return frozenColumnCount;
    }

    public List<HashMap<String, String>> getFrozenData() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 51099, new Class[]{},
                        List.class);
        if (proxyResult.isSupported) {
            return (List<HashMap<String, String>>) proxyResult.result;
        }
        // Same column-to-row pivot as getData, over the frozen last-level titles. Here a null
        // entry inside a column is also left out, and titles without a name are skipped.
        frozenRows.clear();
        int addrows = rowCount;
        for (int i = 0; i <= addrows - 1; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (int j = 0; j < frozenLastLevelTitles.size(); j++) {
                if (frozenLastLevelTitles.get(j).getTitleName() != null
                        && tableData.get(frozenLastLevelTitles.get(j).getTitleName()) != null) {
                    String name = frozenLastLevelTitles.get(j).getTitleName();
                    ArrayList<String> items = tableData.get(frozenLastLevelTitles.get(j).getTitleName());
                    if (tableData.get(frozenLastLevelTitles.get(j).getTitleName()).size() > i
                            && tableData.get(frozenLastLevelTitles.get(j).getTitleName()).get(i) != null) {
                        String temp = tableData.get(frozenLastLevelTitles.get(j).getTitleName()).get(i);
                        map.put(frozenLastLevelTitles.get(j).getTitleName(), temp + "");
                    }

                }

            }
            frozenRows.add(map);
        }
        frozenRows.trimToSize();
        return frozenRows;
    }

    public int getHeaderDepth() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 51095, new Class[]{},
                        Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Only frozen leaves decide the depth: two levels when any visible fixed title has a
        // visible child, one otherwise, whatever the variational titles hold.
        if (frozenLeafTitles != null && frozenLeafTitles.size() > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    public int getIdsCount() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 51091, new Class[]{},
                        Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Reads the stored headerDepth, so it must run after getHeaderDepth's result has been
        // saved. Any depth other than 1 or 2 leaves idsCount unchanged.
        if (headerDepth == 1) {
            idsCount = frozenTopTitles.size() + variationalTopTitles.size();
        } else if (headerDepth == 2) {
            idsCount = frozenLeafTitles.size() + variationalLeafTitles.size();
        }
        return idsCount;
    }

    public LinearLayout getMainLly() {
        return mainLly;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getSelectPositon() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 51138, new Class[]{},
                        Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Without a grid, the position reads as 0.
        if (gridCtrl != null) {
            return gridCtrl.getFirstVisiblePosition();
        }
        return 0;
    }

    @Override
    public String getString(int nRow, int nCol) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{nRow, nCol}, this, changeQuickRedirect, false, 51122,
                        new Class[]{int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The local rows holds the frozen column count and cols the variational count. Columns map
        // as in getDataFormat, and each value found goes through formatValue, so a missing cell
        // shows as "--".
        if (frozenLastLevelTitles == null || variationalLastLevelTitles == null) {
            return null;
        }
        int rows = frozenLastLevelTitles.size();
        int cols = variationalLastLevelTitles.size();
        if (nCol >= 0 && nCol < rows) {
            ReportTitleStruct title = frozenLastLevelTitles.get(nCol);
            // A row past the end of the data shows the grid's no-data reminder, at most once per
            // table because noDataReminderShown is never set back to false, and the cell gets
            // null.
            if (nRow >= frozenDataList.size()) {
                if (!noDataReminderShown) {
                    gridCtrl.setNoDataReminder();
                    noDataReminderShown = true;
                }
            } else if (frozenDataList.get(nRow) != null && title != null && title.getTitleName() != null) {
                String value = frozenDataList.get(nRow).get(title.getTitleName());
                return formatValue(title.getDataType(), title.getDataFormat(), value);
            }
        } else if (dataList != null && cols > 0 && nCol >= rows && nCol < cols + rows) {
            ReportTitleStruct title = variationalLastLevelTitles.get(nCol - rows);
            if (nRow >= dataList.size()) {
                if (!noDataReminderShown) {
                    gridCtrl.setNoDataReminder();
                    noDataReminderShown = true;
                }
            } else if (dataList.get(nRow) != null && title != null && title.getTitleName() != null) {
                String value = dataList.get(nRow).get(title.getTitleName());
                String dataType = title.getDataType();
                String dataFormat = title.getDataFormat();
                if (dataFormat != null) {
                    // A variational format such as "%0.2f" is rewritten to "%.2f" before
                    // formatting; frozen column formats are used as given.
                    if (dataFormat.startsWith("%0.") && dataFormat.length() > 3) {
                        dataFormat = "%." + dataFormat.substring(3);
                    }
                }

                return formatValue(dataType, dataFormat, value);
            }
        }

        return null;
    }

    public HashMap<String, ArrayList<String>> getTableData() {
        return tableData;
    }

    public void hideFooterView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51134, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (gridCtrl != null) {
            gridCtrl.hideFooter();
        }
    }

    /**
     * Assigns the chosen list itself, so frozenLastLevelTitles and the leaf or top list are then
     * the same object.
     */
    public void initLastLevelFrozenTitles() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51092, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (frozenLeafTitles != null && frozenLeafTitles.size() > 0) {
            frozenLastLevelTitles = frozenLeafTitles;
        } else {
            frozenLastLevelTitles = frozenTopTitles;
        }
        frozenLastLevelTitles.trimToSize();
    }

    // 确定最低级子节点是二级或一级
    public void initLastLevelVariationalTitles() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51093, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Like the frozen case, the variational leaf or top list itself becomes
        // variationalLastLevelTitles.
        if (variationalLeafTitles != null && variationalLeafTitles.size() > 0) {
            variationalLastLevelTitles = variationalLeafTitles;
        } else {
            variationalLastLevelTitles = variationalTopTitles;
        }
        variationalLastLevelTitles.trimToSize();
    }

    public void initTableWithoutContent(Context context) {
        if (PatchProxy
                .proxy(new Object[]{context}, this, changeQuickRedirect, false, 51089,
                        new Class[]{Context.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Resets the table to the first page, then makes sure the grid accepts pull loading.
        initializeComplexTable();
        if (gridCtrl != null) {
            gridCtrl.setPullLoadEnable(true);
        }
    }

    public void initializeComplexTable() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51087, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Leaves the table empty, on page 1, with the grid's list hidden until a page is filled.
        startRefresh();
    }

    public boolean isPullLoadEnable() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 51133, new Class[]{},
                        Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Without a grid, pull loading counts as enabled.
        if (gridCtrl != null) {
            return gridCtrl.isPullLoadEnable();
        }
        return true;
    }

    // 通知完成页面
    public void notifiedPageFillView(boolean isRefresh) {
        if (PatchProxy
                .proxy(new Object[]{isRefresh}, this, changeQuickRedirect, false, 51110,
                        new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // A single-flag call never counts as coming from fromCodingParttion, so pageIndex advances
        // normally.
        notifiedPageFillView(isRefresh, false);
    }

    public void notifyData() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51135, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Asks the grid to recompute its height; nothing happens before the grid exists.
        if (gridCtrl != null)
            gridCtrl.notifyHeight();
    }

    @Override
    public void notifyHeaderTextViewCreate(final TextView textView) {
        if (PatchProxy
                .proxy(new Object[]{textView}, this, changeQuickRedirect, false, 51128,
                        new Class[]{TextView.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Called as the grid creates each header view. The view's tag is the field id used to look
        // up its stored sort state, and a header drawn with a non-default arrow becomes
        // sortedHeaderView so a later tap on it continues its cycle.
        String fieldId = null;
        if (textView.getTag() != null) {
            fieldId = textView.getTag().toString();
        }
        Drawable arrow = getSortArrow(fieldId);
        textView.setCompoundDrawables(null, null, arrow, null);
        if (arrow != defaultArrow) {
            sortedHeaderView = textView;
        }
        // set listener for the component
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy
                        .proxy(new Object[]{view}, this, changeQuickRedirect, false, 51143,
                                new Class[]{View.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Orderability is checked again on every tap. A hidden layer or a non-orderable
                // title structure ignores the tap, and so does a tap while ModuleProxy is not
                // ready.
                orderable = listener.isLayerShown(reportLayerName);
                boolean majorFlag = titleStruct.isOrderable() && orderable;
                orderable = majorFlag;
                if (!orderable)
                    return;
                if (!ModuleProxy.isReady(getContext())) return;
                // Tapping the sorted header cycles -1 to 0 to 1 and back to -1, that is default,
                // descending, ascending, default. Tapping another header always starts it at 0,
                // descending.
                if (sortedHeaderView == view) {
                    if (sortOrder == 1) {
                        sortOrder = -1;
                    } else {
                        sortOrder++;
                        sortOrder %= 2;
                    }
                } else {
                    sortOrder = 0;
                }
                // Arrows, paging and data change only when the listener's onCellEdit accepts the
                // new order for this field id.
                if (listener.onCellEdit(reportLayerName, view.getTag().toString(),
                        String.valueOf(sortOrder))) {
                    if (sortedHeaderView == view) {
                        switch (sortOrder) {
                            case -1:
                                ((TextView) view).setCompoundDrawables(null, null, defaultArrow, null);
                                break;
                            case 0:
                                ((TextView) view).setCompoundDrawables(null, null, descendArrow, null);
                                break;
                            case 1:
                                ((TextView) view).setCompoundDrawables(null, null, ascendArrow, null);
                                break;
                        }
                    } else {
                        // sortedHeaderView starts as the unattached TextView from the constructor,
                        // so this call has a target even before any header has been sorted.
                        sortedHeaderView.setCompoundDrawables(null, null, defaultArrow, null);
                        ((TextView) view).setCompoundDrawables(null, null, descendArrow, null);
                    }
                    //清除脚标信息
                    if (gridCtrl != null) gridCtrl.setPullLoadEnable(true);
                    // 排序的时候，需要将页与页面默认为第一页的这种
                    pageIndex = 1;
                    // ClearTable empties the rows and resets paging so the reload starts at the
                    // first page in the new order. The tapped header is recorded as sorted only
                    // after that.
                    ClearTable();
                    sortedHeaderView = (TextView) view;
                }
            }
        });
    }

    @Override
    public void notifyLoadMore() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51129, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The grid's load-more request is answered by asking the listener for the current page.
        onLoadMore();
    }

    @Override
    public void onClickTableContentListener(int value) {
        if (PatchProxy
                .proxy(new Object[]{value}, this, changeQuickRedirect, false, 51130,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Forwards the tapped value to the listener's onSetSortOrder for this layer, but only when
        // a listener is set.
        if (this.listener != null)
            listener.onSetSortOrder(reportLayerName, value);
    }

    // stop loading complete
    public void onLoad() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51101, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Ends the grid's load-more indicator, if the grid exists.
        if (gridCtrl != null) {
            gridCtrl.stopLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51105, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // 得到当前需请求第几页
        listener.onSetLayerIndex(reportLayerName, pageIndex);
        // Remembers where the existing rows end, so notifiedPageFillView can scroll back to that
        // point once the page arrives.
        currentRowIndex = savedRowCount;

    }

    @Override
    public void onRefresh() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51104, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // Starts over from page 1 and reloads every column from the listener, then stops the
        // load-more state one second later.
        startRefresh();
        requestTableData();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 51140, new Class[0],
                                Void.TYPE)
                        .isSupported) {
                    return;
                }
                onLoad();
            }
        }, 1000);
    }

    public void refreshTable() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51086, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Rebuilds both row lists, redraws, and closes any popup or extra window the grid has
        // open.
        if (gridCtrl != null) {
            frozenDataList = getFrozenData();
            dataList = getData();

            gridCtrl.notifyDataSetChanged();
            gridCtrl.dismissPopupWindow();
            gridCtrl.dismissOtherWindow();
        }
        // Records the current row count even when no grid exists yet.
        savedRowCount = rowCount;
    }

    /**
     * reloads the column values of every last level title from the listener.
     */
    public void requestTableData() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51085, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // previousCount is the first column's length before this reload, so rowCount -
        // previousCount later gives the number of rows this load added.
        int previousCount = firstColumnValues.size();
        firstColumnValues.clear();
        tableData.clear();
        // Each column is read in full from the listener by title name. The row count comes from
        // the first frozen column, or from the first variational column when that count is zero.
        for (int i = 0; i < frozenLastLevelTitles.size(); i++) {
            tableData.put(frozenLastLevelTitles.get(i).getTitleName(),
                    listener.getOptionList(reportLayerName, frozenLastLevelTitles.get(i).getTitleName()));
            Log.i(TAG, "请求固定列id:" + frozenLastLevelTitles.get(i).getTitleName());
            if (i == 0) {

                ArrayList<String> temp = listener.getOptionList(reportLayerName,
                        frozenLastLevelTitles.get(i).getTitleName());
                firstColumnValues = temp;
                if (firstColumnValues != null)
                    firstColumnValues.trimToSize();
            }

        }
        if (firstColumnValues != null)
            rowCount = firstColumnValues.size();
        for (int i = 0; i < variationalLastLevelTitles.size(); i++) {
            ArrayList<String> temps = listener.getOptionList(reportLayerName,
                    variationalLastLevelTitles.get(i).getTitleName());
            if (rowCount == 0 && temps != null && i == 0)
                rowCount = temps.size();
            tableData.put(variationalLastLevelTitles.get(i).getTitleName(), temps);
            Log.i(TAG, "请求非固定列id:" + variationalLastLevelTitles.get(i).getTitleName());
        }
        // A gain of fewer than requestRows rows is treated as the end of the data. For example, 20
        // rows before and 35 after gives 15, so pull loading is switched off, while exactly 20 new
        // rows leaves it on.
        if (firstColumnValues != null) {
            int addRows = rowCount - previousCount;
            Log.i(TAG, "addRows :" + addRows);
            if (addRows < requestRows) {
                if (gridCtrl != null) gridCtrl.setPullLoadEnable(false);
            }
        }
        savedRowCount = rowCount;
    }

    // clears the sort arrow of the sorted header
    public void resetOrder() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51097, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The arrow is removed from the sorted header altogether rather than set back to
        // defaultArrow, and sortStateMap keeps its entries.
        sortOrder = -1;
        if (sortedHeaderView != null) {
            sortedHeaderView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void scrollView(int w, int ww, int h) {
        if (PatchProxy
                .proxy(new Object[]{w, ww, h}, this, changeQuickRedirect, false, 51136,
                        new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Passes the scroll values straight to the grid, if it exists.
        if (gridCtrl != null)
            gridCtrl.scrollView(w, ww, h);
    }

    public void selectRow(int nRow) {
        if (PatchProxy
                .proxy(new Object[]{nRow}, this, changeQuickRedirect, false, 51115,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Treats row nRow as clicked in the grid's list, the same way selectFirstRow does for row
        // 0.
        if (gridCtrl != null)
            gridCtrl.onItemClickHandler(gridCtrl.listView, null, nRow, 0);
    }

    // set the specific header sort state with the tag name
    public boolean setHeaderSortState(String tag, String sortState) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{tag, sortState}, this, changeQuickRedirect, false, 51127,
                        new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Searches the whole grid for a view tagged with the field id; only an EQGridTextView is
        // updated. A sortState that is not an integer leaves value at its 100 default and returns
        // false, and the literal "100" does the same.
        View header = gridCtrl.findViewWithTag(tag);
        if (header != null && header instanceof EQGridTextView) {
            EQGridTextView headerTextView = (EQGridTextView) header;
            int value = 100;
            try {
                value = Integer.valueOf(sortState);
            } catch (NumberFormatException e) {
            }
            if (value == 100) {
                return false;
            }
            // The state is stored and becomes sortOrder, then getSortArrow picks the arrow: "0"
            // descending, "1" ascending, and any other number the default arrow.
            sortStateMap.put(tag, sortState);
            sortOrder = value;
            Drawable arrow = getSortArrow(tag);
            headerTextView.setCompoundDrawables(null, null, arrow, null);
            if (arrow != defaultArrow) {
                sortedHeaderView = headerTextView;
            }
            return true;
        }
        return false;
    }

    public void setItemTitle(String tag, String str, int id) {//实现修改列头文字
        if (PatchProxy
                .proxy(new Object[]{tag, str, id}, this, changeQuickRedirect, false, 51107,
                        new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Looks only inside the header row with id gridctrl_header and sets the text of the
        // EQGridTextView tagged with the given field id.
        EQGridItemView grid_header = (EQGridItemView) gridCtrl.findViewById(R.id.gridctrl_header);
        if (grid_header == null) {
            return;
        }
        View header = grid_header.findViewWithTag(tag);
        if (header != null && header instanceof EQGridTextView) {
            EQGridTextView headerTextView = (EQGridTextView) header;
            headerTextView.setText(str);
        }
    }

    public void setMainLly(LinearLayout mainLly) {
        this.mainLly = mainLly;
    }

    public boolean setOrderable(String flag) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{flag}, this, changeQuickRedirect, false, 51106,
                        new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // without a flag the previous orderable state is kept
        boolean flowFlag = orderable;
        // "-1,-1" turns sorting off and any other string turns it on. The result is still combined
        // with the title structure's own flag, so titleStruct must be set first.
        if (flag != null) {
            flowFlag = flag.equals("-1,-1") ? false : true;
        }

        boolean bool = titleStruct.isOrderable() && flowFlag;
        orderable = bool;
        return bool;
    }

    public void setPullLoadEnable(boolean isEnable) {
        if (PatchProxy
                .proxy(new Object[]{isEnable}, this, changeQuickRedirect, false, 51132,
                        new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (gridCtrl != null) {
            gridCtrl.setPullLoadEnable(isEnable);
        }
    }

    /**
     * builds the grid and its headers from the title structure.
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public void setReportTitleStruct(ReportTitleStruct titleStruct, ViewGroup addcontainer) {
        if (PatchProxy
                .proxy(new Object[]{titleStruct, addcontainer}, this, changeQuickRedirect, false, 51108,
                        new Class[]{ReportTitleStruct.class, ViewGroup.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Sort state is settled before the grid exists. An orderable layer loads its stored states
        // from the listener; otherwise they are reset through onCellEdit.
        this.titleStruct = titleStruct;
        orderable = listener.isLayerShown(reportLayerName);
        boolean majorFlag = titleStruct.isOrderable() && orderable;
        orderable = majorFlag;
        if (!orderable)
            resetSortState();
        else
            loadSortState();

        // The grid is inflated without a parent, sized to fill, placed at the title container's
        // left and top, and added to the given container or, when that is null, to the listener's
        // view for this layer.
        gridCtrl = (EQGridCtrl) LayoutInflater.from(context)
                .inflate(R.layout.gridctrl_layout, null);
        gridCtrl.mHeight = (int) titleStruct.getTitleContainerHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        gridCtrl.setLayoutParams(params);
        if (gridCtrl != null) {
            gridCtrl.setGridDataSource(this);
            gridCtrl.setX(titleStruct.getTitleContainerLeft());
            gridCtrl.setY(titleStruct.getTitleContainerTop());
            // 添加到控制器
            if (addcontainer == null) {
                listener.getLayerView(reportLayerName).addView(gridCtrl);
            } else {
                addcontainer.addView(gridCtrl);
            }
            // Two virtual root headers collect the columns: fixHeader for fixed titles and
            // xAxisHeader for the rest.
            EQGridCtrl.EQGridHeader fixHeader = gridCtrl.CreateEQGridHeader();
            fixHeader.setVirtual(true);
            EQGridCtrl.EQGridHeader xAxisHeader = gridCtrl.CreateEQGridHeader();
            xAxisHeader.setVirtual(true);
            // The top-level headers are marked virtual only when no child has a non-empty title.
            boolean isFixVirtual = true;
            for (int i = 0; i < titleStruct.getTitleChildren().length; i++) {
                ReportTitleStruct child = titleStruct.getTitleChildren()[i];
                if (child == null || TextUtils.isEmpty(child.getTitle())) {
                    continue;
                } else {
                    isFixVirtual = false;
                    break;
                }

            }
            for (int i = 0; i < titleStruct.getTitleChildren().length; i++) {
                ReportTitleStruct child = titleStruct.getTitleChildren()[i];
                if (child == null) {
                    continue;
                }
                if (child.isVisible()) {
                    String title = "";
                    title = child.getTitle();
                    EQGridCtrl.EQGridHeader header = gridCtrl.CreateEQGridHeader();
                    header.setTitle(title);
                    header.setAlignment(child.getAlignment());
                    header.setFieldId(child.getTitleName());
                    header.setVisible(child.isVisible());
                    header.setVirtual(isFixVirtual);
                    // A child with sub-titles gets one sub-header for each visible sub-title and
                    // width 0 itself; a child without them takes its own container width.
                    if (child.getTitleChildren() != null && child.getTitleChildren().length > 0) {
                        for (int j = 0; j < child.getTitleChildren().length; j++) {
                            ReportTitleStruct subChild = child.getTitleChildren()[j];
                            if (subChild == null) {
                                continue;
                            }
                            if (subChild.isVisible()) {
                                EQGridCtrl.EQGridHeader subHeader = gridCtrl.CreateEQGridHeader();
                                String subTitle = subChild.getTitle();
                                // an empty sub title is derived from the title tail
                                if (subTitle != null && subTitle.equals("")) {
                                    subTitle = ParserDateFormat.formatDate(subChild.getTitleTail());
                                }
                                subHeader.setTitle(subTitle);
                                subHeader.setFieldId(subChild.getTitleName());
                                subHeader.setWidth((int) subChild.getTitleContainerWidth());
                                subHeader.setAlignment(subChild.getAlignment());
                                subHeader.setVisible(subChild.isVisible());
                                header.addChild(subHeader);
                            }
                        }
                        header.setWidth(0);
                    } else {
                        header.setWidth((int) child.getTitleContainerWidth());
                    }
                    if (child.isFixed()) {
                        fixHeader.addChild(header);
                    } else {
                        // headers without children are only added when they have a title
                        if (header.getChildren() == null || (header.getChildren() != null && header.getChildren().size() == 0)) {
                            if (title != null && !title.trim().equals("")) {
                                xAxisHeader.addChild(header);
                            }

                        } else {
                            xAxisHeader.addChild(header);
                        }
                    }
                }
            }

            gridCtrl.setFixHeader(fixHeader);
            gridCtrl.setOtherHeader(xAxisHeader);
            gridCtrl.initSubView();
        }
        // Classification, the last-level lists and the first-page reset all depend on this
        // titleStruct. Only after them are 20 blank rows per group handed to the grid, so it can
        // draw before data arrives.
        classifyTitles(this.titleStruct);
        initTable();
        if (gridCtrl != null) {
            frozenDataList = getBlankData(frozenLastLevelTitles);
            dataList = getBlankData(variationalLastLevelTitles);
            gridCtrl.notifyDataSetChanged();
        }

    }

    public void setRequestPageIndex(int pageIndex) {
        // Sets the page that the next onLoadMore passes to the listener.
        this.pageIndex = pageIndex;
    }

    public void setSelectPosition(int position) {
        if (PatchProxy
                .proxy(new Object[]{position}, this, changeQuickRedirect, false, 51137,
                        new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (gridCtrl != null) {
            gridCtrl.setSelection(position);
        }
    }

    public void setTableData(HashMap<String, ArrayList<String>> tableData) {
        // Replaces the column map by reference, so later reloads clear and refill the supplied map
        // itself.
        this.tableData = tableData;
    }

    public void showIllegalDialog() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51124, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Shows the report_exception_reselect message in a themed dialog whose only button
        // dismisses it.
        new CustomDialog.Builder(getContext(),
                HxThemeManager.getThemeStyleCode())
                .setTitleText(getContext().getResources().getString(R.string.revise_notice))
                .setMessage(getContext().getResources().getString(R.string.report_exception_reselect))
                .setPositiveButton(getContext().getResources().getString(R.string.label_ok_key),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy
                                        .proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false,
                                                51142, new Class[]{DialogInterface.class, Integer.TYPE},
                                                Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }).createAndShow();
    }

    public void showIllegalToast() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51123, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // Shows the same message as a long toast on the current activity.
        ToastUtil.showTextToastOnMain(ModuleProxy.getCurrentActivity(),
                getContext().getResources().getString(R.string.report_exception_reselect),
                Toast.LENGTH_LONG);
    }

    public void startRefresh() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 51102, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Returns the table to the first-page state: pull loading on, list hidden, row and column
        // data emptied, counters zeroed, and pageIndex back to 1. The row lists are cleared in
        // place, so frozenDataList and dataList become empty too while they refer to them after
        // getFrozenData and getData.
        if (gridCtrl != null) {
            gridCtrl.setPullLoadEnable(true);
            gridCtrl.SetListVisible(false);
        }
        frozenRows.clear();
        dataRows.clear();
        firstColumnValues.clear();
        tableData.clear();
        currentRowIndex = 0;
        rowCount = 0;
        savedRowCount = 0;
        pageIndex = 1;
    }

    public void notifiedPageFillView(boolean isLoadMoreOfFailed, boolean fromCodingParttion) {
        if (PatchProxy
                .proxy(new Object[]{isLoadMoreOfFailed, fromCodingParttion}, this, changeQuickRedirect,
                        false, 51111, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The first page, or any call without isLoadMoreOfFailed, takes the refresh branch, and
        // later pages take the append branch. With isLoadMoreOfFailed set and pageIndex 0 or
        // below, neither branch runs, but the listener hand-off and the clearing below still
        // happen.
        if (gridCtrl != null) {
            gridCtrl.stopLoadMore();
        }
        if (isLoadMoreOfFailed && pageIndex != 1) {
            if (pageIndex >= 2) {
                // Worked example: 20 rows are shown and page 2 arrives. currentRowIndex becomes
                // 20, prepareData reloads all columns so savedRowCount becomes 40,
                // scrollToCurrentRow moves to row 19, and currentRowIndex is then set to 40.
                currentRowIndex = savedRowCount;
                prepareData();
                if (tableData != null) {
                    addDataContent(context); // 添加列数据到UI
                    if (gridCtrl == null) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (PatchProxy
                                        .proxy(new Object[0], this, changeQuickRedirect, false, 51141,
                                                new Class[0], Void.TYPE)
                                        .isSupported) {
                                    return;
                                }
                                contentView.postInvalidate();
                            }
                        }, 500);
                    }
                    scrollToCurrentRow();
                    gridCtrl.notifyDataSetChanged();
                    currentRowIndex = savedRowCount;
                }
                // pageIndex advances only when the call did not come from fromCodingParttion, so
                // otherwise the next onLoadMore passes the same page again.
                if (!fromCodingParttion) {
                    pageIndex++;
                }
            }
        } else {
            // Refresh branch: reload, rebuild the rows, highlight row 0 when currentRowIndex is 0,
            // and show the list that startRefresh hid.
            prepareData();
            if (tableData != null) {
                refreshTable();
                if (contentView != null) {
                    contentView.postInvalidate();
                }
                selectFirstRow(); // default highlight first row
            }
            if (listView != null && secondaryListView != null) {
                listView.setVisibility(View.VISIBLE);
                secondaryListView.setVisibility(View.VISIBLE);
            }
            if (gridCtrl != null)
                gridCtrl.SetListVisible(true);
            if (!fromCodingParttion) {
                pageIndex++;
            }
        }
        //set listener to gridCtrl
        if (listener != null) {
            // Hands the listener and the layer key to the grid's list view on every call, once all
            // three exist.
            if (gridCtrl != null && gridCtrl.listView != null && reportLayerName != null) {
                gridCtrl.listView.tableOnListener = listener;
                gridCtrl.listView.key = reportLayerName;
            }
        }
        // The row maps already hold the cell values, so tableData is emptied here and filled again
        // by the next requestTableData.
        clearTableData();
    }

    // always reports the table as orderable
    public boolean setOrderable(boolean flag) {
        // Unlike setOrderable(String), this overload leaves the orderable field unchanged.
        return true;
    }


}

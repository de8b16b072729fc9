/*
 * Builds and maintains the header row of the self-stock table: a fixed first cell (the first
 * header name, a cancel-sort "restore" button, or a cell with the edit, multi-stock and
 * column-count icons) plus a horizontally scrollable row of SelfStockHeaderItem cells. setValues
 * is the entry point: it totals the column widths, builds the fixed cell through setFixColumn,
 * then fills or reuses one content cell per unfiltered header and removes leftover cells. Sorting
 * state (selectedIndex, sortOrder, selectedSortView, lastSelectedIndex) is shared with the parent
 * class and is cycled by setSortIcon and reSetSelectView. Nearly every method first asks the
 * Robust PatchProxy whether a hot patch handles the call, and skips its own body if so.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItemExtCBAS;
import com.evtanix.android.component.hangqing.selfstock.view.SelfStockUtils;
import com.evtanix.android.component.selfcode.tableHead.CommonKt;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.exception.PerformanceMonitorProxy;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;

public class SelfStockListViewHeader extends DragableListViewItemExtCBAS
        implements SelfStockHeaderItem.OnScrollListener {
    /**
     * Set by the Robust runtime; each PatchProxy.proxy call passes it so a loaded patch can
     * replace the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sum of every width passed to setValues; totalToScroll and availableToScroll measure scroll
     * range against it.
     */
    private int totalWidth;//行总宽
    /**
     * Raw header indexes (counting the fixed column and filtered columns) whose text is centred;
     * null means no column is centred.
     */
    private int[] showInCenterIndexes = null;
    private ImageView editIcon;
    private ImageView multiStockIcon;
    private ImageView colsChangeIcon, colsChangeDgIcon;
    private LinearLayout dynamicGroupLayout;
    /**
     * Last header name reported by onScrollToRight; setValues clears it so the same name is
     * reported again after a refresh.
     */
    private String lastScrollHeaderName;
    /**
     * Measures header text at the font_26 size, and the measured width is passed to each header
     * item.
     */
    private Paint textPaint = new Paint();

    /**
     * 构造函数
     */
    public SelfStockListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size must be set before setValues runs, because setHeaderItem measures text with
        // this paint.
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_26));
    }

    /**
     * Recomputes from zero on each call, so widths from an earlier setValues never carry over; for
     * example, widths {120, 200, 200} give totalWidth 520.
     */
    private void sumColumnWidths(int[] myWidths) {
        totalWidth = 0;
        for (int myWidth : myWidths) {
            totalWidth = totalWidth + myWidth;
        }
    }

    /**
     * 判断对应列是否居中展示
     *
     * @param columnIndex 需要判断的列
     * @return true居中 false不居中
     */
    private boolean isShowInCenter(int columnIndex) {
        // With no centre list set, every column keeps its default alignment.
        if (showInCenterIndexes == null) {
            return false;
        }
        for (int i : showInCenterIndexes) {
            if (i == columnIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * 行情——自选股——编辑区域切换列数更新最新内容
     */
    private void refreshHeaderState() {
        // If a patch reports it handles this call, the body is skipped, and the same guard opens
        // the other patched methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The count is toggled first so that updateHeaderIcons reads the new value and shows the
        // icon for it.
        SelfStockUtils.toggleColumnCount();
        updateHeaderIcons();
    }

    /**
     * 自选股编辑多股同列icon
     */
    private void openMultiColumnFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //多股同列跳转
        Context context = getContext();
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), new EQGotoFrameAction(1, 2599));
    }

    /**
     * 行情——自选股——编辑区域切换列数更新icon
     */
    private void updateHeaderIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a count of exactly 4 picks the 4-column icon; any other value shows the 3-column
        // icon.
        int columnNum = SelfStockUtils.getColumnCount();
        // Both icons get the same drawable so the normal and dynamic-group entries stay in sync;
        // both views must already be found by initSlidingMenuExtHeader.
        int resId = columnNum == 4 ?
                com.evtanix.ifind.android.R.drawable.ifind_icon_selfcode_header_4_cols
                : com.evtanix.ifind.android.R.drawable.ifind_icon_selfcode_header_3_cols;
        SkinManager.getInstance().setImageResource(colsChangeIcon, resId);
        SkinManager.getInstance().setImageResource(colsChangeDgIcon, resId);
    }

    /**
     * 记录表头命中异常的日志
     *
     * @param values          接口数据内容
     * @param filterIndex     影藏列
     * @param itemWidths      列宽
     * @param columnTimeStamp 列时间戳
     */
    private void logHeaderError(String[] values, ArrayList<Integer> filterIndex, int[] itemWidths, String[] columnTimeStamp) {
        if (PatchProxy.proxy(new Object[]{values, filterIndex, itemWidths, columnTimeStamp}, this, changeQuickRedirect, false, 24305, new Class[]{String[].class, ArrayList.class, int[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The log holds the four array sizes and then every header name, each followed by a comma,
        // e.g. "{values:3,filterIndex:0,widths:2,timeStamps:2,header:[a,b,c,]}".
        StringBuilder builder = new StringBuilder();
        String value = "{values:" + values.length + ",filterIndex:" + filterIndex.size()
                + ",widths:" + itemWidths.length
                + ",timeStamps:" + columnTimeStamp.length
                + ",header:[";
        builder.append(value);
        for (String s : values) {
            builder.append(s).append(",");
        }
        builder.append("]}");
        PerformanceMonitorProxy.INSTANCE.recordException("SelfStockHeader", builder.toString());
    }

    /**
     * 表头数据设置。
     * 该方法会尝试检索子View,当列数减少时，补充的元素可实现高效复用。
     */
    private void setHeaderItem(int headerContentIndex, int resultIndex, String text, String columnTimeStamp, int itemWidth) {
        if (PatchProxy.proxy(new Object[]{headerContentIndex, resultIndex, text, columnTimeStamp, itemWidth}, this, changeQuickRedirect, false, 24306, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("SelfStockListViewH", "setContent()\t" + resultIndex + "\t" + text + "\t" + itemWidth);
        SelfStockHeaderItem headerItem;

        // The child at resultIndex is reused when it exists, so a refresh only adjusts widths
        // instead of inflating new views.
        if (contentLayout.getChildCount() > resultIndex) {
            headerItem = (SelfStockHeaderItem) contentLayout.getChildAt(resultIndex);
            ViewGroup.LayoutParams tvlp = headerItem.getLayoutParams();
            // Layout params are reassigned only when the width really changed, which avoids a
            // needless layout request.
            if (tvlp.width != itemWidth) {
                tvlp.width = itemWidth;
                headerItem.setLayoutParams(tvlp);
            }
        } else {
            // New cells get the fixed row height, this view as scroll listener and, if sortable,
            // this view as click listener. Reused cells keep the listeners from when they were
            // created.
            headerItem = (SelfStockHeaderItem) inflater.inflate(
                    com.evtanix.ifind.android.R.layout.self_stock_list_header_item, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, listItemHeight);
            contentLayout.addView(headerItem, lp);
            headerItem.setOnScrollListener(this);
            if (sortable) {
                if (getItemSortable(resultIndex)) {
                    headerItem.setOnClickListener(this);

                    // The sort icon is set only on freshly inflated cells, matched by the column
                    // id of the raw header index; reused cells get their icon through
                    // reSetSelectView or setSortIcon.
                    if (getSortId() == model.columnIds[headerContentIndex]) {
                        if (sortOrder == 0) {
                            headerItem.setSortIcon(sortDownDrawable);
                        } else if (sortOrder == 1) {
                            headerItem.setSortIcon(sortUpDrawable);
                        }

                        selectedSortView = headerItem;
                    }
                }
            }
        }
        // The child position uses resultIndex, while centring is looked up by the raw header
        // index, matching how showInCenterIndexes is indexed.
        headerItem.setValues(resultIndex, text, columnTimeStamp, itemWidth, (int) textPaint.measureText(text),
                isShowInCenter(headerContentIndex));
    }

    /**
     * 重置排序
     */
    private void resetSortState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when a sort record exists for this table's ctrlId.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.ctrlId)) {
            // A sort id of -1 means no active sort, so the selection and the list order are reset.
            // Any other id keeps the restore button shown and the icon strip hidden.
            if (getSortId() == -1) {
                this.lastSelectedIndex = -1;
                resetSelfCodeList();
                resetWencaiSort();
            } else {
                setRestoreButtonStyle();
                restoreButton.setVisibility(View.VISIBLE);
                setTableHeadExtVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the fixed first header cell once and afterwards only resizes it. Which cell is built
     * depends on editButtonVisible, restoreButtonVisible and fixColumnVisible.
     */
    private void setFixColumn(String fixColumnString) {
        if (PatchProxy.proxy(new Object[]{fixColumnString}, this, changeQuickRedirect, false, 24307, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String restoreText = getResources().getString(R.string.btn_resume);
        DimensHelper.Companion.getDimension(R.dimen.dp_16);
        if (headerLayout == null) {
            return;
        }
        // An existing fixed cell is kept and only its width is refreshed; in restore mode its text
        // is reset and the sort state re-applied.
        if (headerLayout.getChildCount() > 0) {
            TextView tv_header = (TextView) headerLayout.findViewById(com.evtanix.form.R.id.textview);
            tv_header.setWidth(getFixColumnWidth());
            if (restoreButtonVisible) {
                tv_header.setText(restoreText);
                tv_header.setContentDescription(restoreText);
                tv_header.setTextColor(getContext().getResources().getColor(titleTextColorRes));
                resetSortState();
            }
            ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
            lp.width = getFixColumnWidth();
            headerLayout.setLayoutParams(lp);
        } else {
            TextView tv_header;
            LinearLayout header_view = null;
            // With the edit button, the cell is a layout that also holds the icon strip, wired up
            // by initSlidingMenuExtHeader; otherwise it is a bare TextView.
            if (editButtonVisible) {
                header_view = (LinearLayout) inflater.inflate(
                        com.evtanix.ifind.android.R.layout.column_dragable_list_item_header_cell_slidingmenu, null);
                tv_header = (TextView) header_view.findViewById(com.evtanix.form.R.id.textview);
                initSlidingMenuExtHeader(header_view);
            } else {
                tv_header = (TextView) inflater.inflate(
                        com.evtanix.ifind.android.R.layout.column_dragable_list_item_header_cell, null);
            }
            tv_header.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
            tv_header.setContentDescription(fixColumnString);
            tv_header.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            int fixColumnWidth = getFixColumnWidth();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(fixColumnWidth,
                    listItemHeight);
            tv_header.setWidth(fixColumnWidth);
            tv_header.setHeight(this.listItemHeight);
            // In restore mode the text cell becomes the cancel-sort button: clicking it sends two
            // click events and then calls resetOrder.
            if (restoreButtonVisible) {
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        fixColumnWidth, LinearLayout.LayoutParams.FILL_PARENT);
                tv_header.setTextColor(getContext().getResources().getColor(titleTextColorRes));
                tv_header.setText(restoreText);
                tv_header.setClickable(true);
                LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
                        fixColumnWidth, LinearLayout.LayoutParams.FILL_PARENT);
                tv_header.setLayoutParams(textParams);
                lp = lpParams;
                tv_header.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24329, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        sendQuxiaoPaixuCbasInfo();
                        new NewCBASBuilder().send("ziXuan_tableheader_cancelSort", Action.CLICK, false);
                        resetOrder();
                    }
                });
            } else if (fixColumnVisible) {
                tv_header.setTextColor(ThemeManager.getSkinColor(getContext(),
                        com.evtanix.ifind.android.R.color.zixuan_tabletitle_textcolor));
                tv_header.setText(fixColumnString);
                tv_header.setVisibility(View.VISIBLE);
                headerLayout.addView(header_view != null ? header_view : tv_header);
                return;
            }
            // From here the text cell is the restore button, and its visibility follows the saved
            // restore state of this ctrlId.
            restoreButton = tv_header;
            getRestoreState(model.ctrlId);
            // A saved non-zero restore state with restore mode on shows the button and hides the
            // icon strip; otherwise the reverse.
            if (restoreState != 0 && restoreButtonVisible) {
                setRestoreButtonStyle();
                restoreButton.setVisibility(View.VISIBLE);
                setTableHeadExtVisibility(View.GONE);
            } else {
                setRestoreButtonVisibility(View.GONE);
                setTableHeadExtVisibility(View.VISIBLE);
            }
            // The layout holding the icon strip is added when one was inflated, so the text cell
            // is never added twice.
            if (header_view != null) {
                headerLayout.addView(header_view, lp);
            } else {
                headerLayout.addView(tv_header, lp);
            }

        }
    }

    /**
     * 表头编辑入口点击事件，跳转多股同列列表
     */
    private void onEditIconClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24327, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        new NewCBASBuilder().send("ziXuan_zixuan_duogutonglie", Action.CLICK, false);
        //点击多股同列列表入口，跳转多股同列
        openMultiColumnFrame();
    }

    /**
     * 获取表头点击事件的cbas id
     */
    private String getColumnCBAS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24314, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Picks the label sent as the "type" parameter of the column-count click event, based on
        // the count before it is toggled.
        int columNum = SelfStockUtils.getColumnCount();
        if (columNum == 4) {
            return getContext().getString(com.evtanix.ifind.android.R.string.string_table_4_column);
        }
        return getContext().getString(com.evtanix.ifind.android.R.string.string_table_3_column);
    }

    /**
     * 表头编辑入口，编辑布局点击事件
     */
    private void onSlidingMenuClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24328, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        new NewCBASBuilder().send("ziXuan_zixuan_optionalSet", Action.CLICK, false);
        performStockEditClick();
    }

    /**
     * 行情——自选股——编辑区域切换列数
     */
    private void onEditLayoutClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24326, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        String CBASStr = getColumnCBAS();
        new NewCBASBuilder().addParam("type", CBASStr).send("ziXuan_zixuan_columnsCountSet", Action.CLICK, false);
        refreshHeaderState();
    }

    /**
     * 动态分组下的切换列数入口点击事件
     */
    private void onSelfStockToggleClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24325, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshHeaderState();
    }

    /**
     * Changes the parent's icon area: the strip the parent chose is hidden and made non-clickable,
     * then the field is pointed at slidingmenulayout3 and that strip is shown.
     */
    @Override
    public void initSlidingMenuExtHeader(LinearLayout actionLayout) {
        if (PatchProxy.proxy(new Object[]{actionLayout}, this, changeQuickRedirect, false, 24313, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initSlidingMenuExtHeader(actionLayout);
        // This must run before the reassignment below, or the old strip would stay visible and
        // clickable.
        slidingMenuLayout1.setVisibility(View.GONE);
        slidingMenuLayout1.setClickable(false);
        slidingMenuLayout1 = (LinearLayout) actionLayout.findViewById(com.evtanix.ifind.android.R.id.slidingmenulayout3);
        slidingMenuLayout1.setVisibility(View.VISIBLE);
        editIcon = (ImageView) slidingMenuLayout1.findViewById(com.evtanix.ifind.android.R.id.slidingmenu_iv_edit);
        multiStockIcon = (ImageView) actionLayout.findViewById(com.evtanix.ifind.android.R.id.slidingmenu_iv_multi_stock);
        colsChangeIcon = (ImageView) slidingMenuLayout1.findViewById(com.evtanix.ifind.android.R.id.slidingmenu_iv_cols_change);
        // The dynamic-group container and its column-count icon sit under actionLayout, not inside
        // the strip, so they are looked up there.
        dynamicGroupLayout = (LinearLayout) actionLayout.findViewById(com.evtanix.ifind.android.R.id.ll_dynamic_group);
        colsChangeDgIcon = (ImageView) actionLayout.findViewById(com.evtanix.ifind.android.R.id.iv_cols_change_dg);
        editIcon.setOnClickListener(v -> onSlidingMenuClick(v));
        multiStockIcon.setOnClickListener(v -> onEditIconClick(v));
        colsChangeIcon.setOnClickListener(v -> onEditLayoutClick(v));
        colsChangeDgIcon.setOnClickListener(v -> onSelfStockToggleClick(v));
        // Runs after both column-count icons are found, so the current count is shown at once.
        updateHeaderIcons();
        multiStockIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public String reviseId(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 24323, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The id "-10" is rewritten to "34818"; any other id, including null, is returned
        // unchanged.
        String SUB_QUOTATION_54_6_ID = String.valueOf(-10);
        if (SUB_QUOTATION_54_6_ID.equals(id)) {
            id = String.valueOf(34818);
        }

        return id;
    }

    @Override
    public int totalToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24319, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Full scroll range is the total column width minus the visible content width, clamped at
        // zero, e.g. 900 - 700 = 200, while 500 - 700 gives 0.
        int total;
        if (contentLayout != null) {
            total = totalWidth - getContentColumnWith();
        } else {
            total = 0;
        }
        return total >= 0 ? total : 0;
    }

    @Override
    public int availableToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24318, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (contentLayout != null) {
            // The remaining range subtracts the current scroll offset and the view width; unlike
            // totalToScroll it is not clamped, e.g. 900 - 300 - 700 = -100.
            return totalWidth - contentLayout.getScrollX() - contentLayout.getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public void onScrollToRight(CharSequence headerName) {
        if (PatchProxy.proxy(new Object[]{headerName}, this, changeQuickRedirect, false, 24324, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // One "zuohua" behaviour event is sent per distinct header name, so repeated callbacks for
        // the same column send nothing.
        if (headerName != null && !TextUtils.equals(headerName, lastScrollHeaderName)) {
            lastScrollHeaderName = headerName.toString();
            StringBuilder builder = new StringBuilder();
            addZXGCBAS(builder);
            builder.append("zuohua");
            HexinCBASUtil.sendBehaviorCbas(builder.toString(), false);
        }
    }

    @Override
    public void clearSortIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the remembered sort cell is cleared; selectedSortView itself is left as it was.
        if (selectedSortView != null) {

            ((SelfStockHeaderItem) selectedSortView)
                    .setSortIcon(null);
        }
    }

    public void setShowInCenterIndexes(int[] showInCenterIndexes) {
        this.showInCenterIndexes = showInCenterIndexes;
    }

    @Override
    public void reSetSelectView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Selections are matched by view id: the icon of the earlier sorted cell is cleared unless
        // it is the current one, and the current cell gets the icon for sortOrder.
        if (sortable) {
            if (lastSelectedIndex != selectedIndex && lastSelectedIndex != -1) {
                SelfStockHeaderItem tv = (SelfStockHeaderItem) findViewById(lastSelectedIndex);
                if (tv != null) {
                    tv.setSortIcon(null);
                }
            }

            SelfStockHeaderItem tv = (SelfStockHeaderItem) findViewById(selectedIndex);
            if (tv != null) {
                this.lastSelectedIndex = selectedIndex;
                selectedSortView = tv;
                // An order of 1 shows the up icon; every other value, 0 included, shows the down
                // icon.
                if (sortOrder == 1) {
                    tv.setSortIcon(sortUpDrawable);
                } else {
                    tv.setSortIcon(sortDownDrawable);
                }
            }
        }
    }

    /**
     * 设置表头文字
     * set Table Header Display
     *
     * @param headerNames     接口服务表头名字数组
     * @param columnFilter    隐藏列
     * @param columnWidths    列宽
     * @param columnTimeStamp 列时间戳（背景显示）
     */
    public void setValues(String[] headerNames, ArrayList<Integer> columnFilter,
                          int[] columnWidths, String[] columnTimeStamp) {
        if (PatchProxy.proxy(new Object[]{headerNames, columnFilter, columnWidths, columnTimeStamp}, this, changeQuickRedirect, false, 24304, new Class[]{String[].class, ArrayList.class, int[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null header array leaves the header unchanged; columnFilter, columnWidths and
        // columnTimeStamp are read without null checks.
        if (headerNames == null) {
            return;
        }
        lastScrollHeaderName = null;
        int headerLength = headerNames.length;
        //计算sumColumnWidths宽度
        sumColumnWidths(columnWidths);
        // Filtered indexes are expected to be distinct header positions, as each one lowers the
        // visible count by one.
        this.columnCount = headerNames.length - columnFilter.size();
        //表头第一列固定内容
        setFixColumn(headerNames[0]);
        int filterCount = 0;
        // Index 0 is the fixed column, so content cells start at 1. Each filtered index seen so
        // far shifts later cells left by one.
        for (int i = 1; i < headerLength; i++) {
            if (columnFilter.contains(i)) {
                filterCount++;
            } else {
                // Worked example with fixCount 1, six headers and filter {3}: headers 1, 2, 4 and
                // 5 map to cells 0, 1, 2 and 3, and columnCount is 5.
                int contentIndex = i - fixCount - filterCount;
                // Widths and time stamps are indexed by cell position, so a short array logs the
                // sizes and leaves the remaining cells unset.
                if (contentIndex >= columnTimeStamp.length
                        || contentIndex >= columnWidths.length) {
                    //获取对应时间戳，列宽度的长度是否正常
                    logHeaderError(headerNames, columnFilter, columnWidths, columnTimeStamp);
                    //长度异常时记录日志并停止设置后续列
                    break;
                }
                setHeaderItem(i, contentIndex, headerNames[i], columnTimeStamp[contentIndex], columnWidths[contentIndex]);
            }
        }
        // Cells beyond the new content count are removed, e.g. with 6 old cells, columnCount 5 and
        // fixCount 1, two cells are removed from position 4.
        int count = contentLayout.getChildCount() - columnCount + fixCount;
        if (count > 0) {
            contentLayout.removeViews(columnCount - fixCount, count);
        }
    }

    @Override
    public boolean setSortIcon(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24320, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The previous sort cell's icon is cleared first, so only one cell shows an icon.
        clearSortIcon();
        selectedSortView = v;
        SelfStockHeaderItem tv = (SelfStockHeaderItem) v;
        // Cycle for one column: a new column starts at 0 (down); tapping again gives 1 (up). A
        // further tap either cancels the sort in place, returning true, or goes back to 0.
        if (selectedIndex == v.getId()) {
            if (sortOrder == 1) {
                if (isInPlaceResetOrder()) {

                    sendInPlaceQuxiaoPaixuCbasInfo();

                    resetOrder();
                    return true;
                }
                sortOrder = 0;
                tv.setSortIcon(sortDownDrawable);
            } else {
                sortOrder = 1;
                tv.setSortIcon(sortUpDrawable);
            }
        } else {
            sortOrder = 0;
            tv.setSortIcon(sortDownDrawable);
        }
        return false;
    }

    @Override
    public void showCancelSortBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isFixedHeaderEnabled always returns true, so the custom cancel-sort style is used unless
        // the default restore style is requested.
        if (isFixedHeaderEnabled() && !CommonKt.useDefaultRestoreStyle()) {
            restoreState = 1;
            setRestoreButtonStyle();
            restoreButton.setVisibility(View.VISIBLE);
            setTableHeadExtVisibility(View.GONE);
        } else {
            super.showCancelSortBtn();
        }
    }

    @Override
    public void setRestoreButtonStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast needs restoreButton to carry LinearLayout params, as the restore path of
        // setFixColumn gives it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) restoreButton.getLayoutParams();
        // The default style clears all margins and keeps the parent's look. The custom style below
        // makes a compact centred button with a left margin of DP_12 and a size from DP_64 and
        // DP_28.
        if (!isFixedHeaderEnabled() || CommonKt.useDefaultRestoreStyle()) {
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
            restoreButton.setLayoutParams(lp);
            restoreButton.setGravity(Gravity.LEFT | Gravity.CENTER);
            super.setRestoreButtonStyle();
        } else {
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.DP_12);
            restoreButton.setWidth(getResources().getDimensionPixelSize(R.dimen.DP_64));
            restoreButton.setHeight(getResources().getDimensionPixelSize(R.dimen.DP_28));
            restoreButton.setLayoutParams(lp);
            restoreButton.setPadding(0, 0, 0, 0);
            restoreButton.setGravity(Gravity.CENTER);
            restoreButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T6));
            // With the background turned off, resource 0 removes any background left from an
            // earlier call.
            if (useRestoreButtonBackground) {
                restoreButton.setBackgroundResource(com.evtanix.ifind.android.R.drawable.bg_self_stock_cancel_sort);
            } else {
                restoreButton.setBackgroundResource(0);
            }
        }
    }

    @Override
    public void setTableHeadExtVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 24310, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setTableHeadExtVisibility(visibility);
        // The parent's handling runs first; the strip's visibility is then set, and may be
        // overridden below for the edit layout.
        slidingMenuExtLayout.setVisibility(visibility);
        if (editButtonVisible) {
            BanKuaiModel model = StockGroupManager.getInstance().getCurrentModel();
            // In a dynamic group only dynamicGroupLayout follows the requested visibility and the
            // normal strip stays hidden; otherwise the normal strip follows it and the dynamic
            // layout is hidden.
            if (model != null && model.isDynamic()) {
                slidingMenuExtLayout.setVisibility(GONE);
                updateHeaderEditModel(GONE);
                dynamicGroupLayout.setVisibility(visibility);
            } else {
                slidingMenuExtLayout.setVisibility(visibility);
                updateHeaderEditModel(visibility);
                dynamicGroupLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void updateHeaderEditModel(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 24312, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updateHeaderEditModel(visibility);
        // After the parent update, taps go to slidingMenuLayout2 rather than the outer strip;
        // nothing is changed while either view is missing.
        if (slidingMenuExtLayout != null && slidingMenuLayout2 != null) {
            slidingMenuExtLayout.setClickable(false);
            slidingMenuLayout2.setClickable(true);
        }
    }

    /**
     * Always true, so the checks of this flag in showCancelSortBtn and setRestoreButtonStyle
     * depend only on CommonKt.useDefaultRestoreStyle().
     */
    private boolean isFixedHeaderEnabled() {
        return true;
    }

}

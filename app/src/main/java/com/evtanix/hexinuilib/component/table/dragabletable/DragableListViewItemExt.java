/*
 * Builds and refreshes the header row of a column-draggable table and turns taps on its cells into
 * a sort column and sort order. setValue creates one cell per column, or updates the cell if it
 * already exists, and onClick advances the sort state when a sortable cell is tapped. Each cell
 * shows a descending, ascending or neutral arrow. The fields sortOrder, sortId and
 * currentSelectColumn hold the live state. saveSelect copies that state into the SortItemDataState
 * owned by the sort listener, and initDefaultSelect and getRestoreState read it back. setModel
 * must run before setValue or onClick, because both read the model's column ids and heads. Every
 * sort change is logged through saveBehavior and passed to the header click listener, which
 * requests new data.
 */
package com.evtanix.hexinuilib.component.table.dragabletable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.zenvivo.event_capture_api.event.Action;

import java.util.List;

public class DragableListViewItemExt extends DragableListViewItem implements View.OnClickListener {


    public static final int DEFAULT_VALUE = -1;

    /**
     * Scroll positions passed to notifyScrollStatus; only SCROLL_STATUS_LEFT makes the right arrow
     * visible.
     */
    public static final int SCROLL_STATUS_BETWEEN = 0;
    public static final int SCROLL_STATUS_LEFT = 1;
    public static final int SCROLL_STATUS_RIGHT = 2;


    /**
     * Used by onInterceptTouchEvent, which forwards header touches to this list view.
     */
    protected ColumnDragableListView listView;
    /**
     * Per-position clickable flags for content columns. Null makes every column clickable. A
     * position past the end of the array still gets a click listener in setValue, but
     * updateColumnIcon gives it no neutral arrow.
     */
    protected boolean[] canClickColumns;
    public AndroidColumnDragableTableModel model;

    public View currentClickView;
    /**
     * Position of the sorted content column, which is also the view id setValue gives that cell;
     * -1 means none. Column ids are offset by one, so position n sorts by getColumnIds()[n + 1].
     */
    public int currentSelectColumn = -1;
    /**
     * Cell that last had an arrow drawn, so reSetSelectView can clear it when the selection moves.
     */
    public int mLastSelcetColumn = -1;
    public int currentSortOrder = -1;
    /**
     * Sort id of the selected column, or -1 when none is chosen; it is written into the saved
     * state by saveSelect.
     */
    public int sortId = -1;
    /**
     * 0 is descending, 1 ascending and -1 unsorted, matching getSortType and the onSortClick
     * documentation.
     */
    public int sortOrder = 0;
    public boolean isSortable = true;

    // 点击同一列时依次切换的排序方式
    private List<Integer> defaultSortList;

    //下拉排序的最后一项title，需要手动刷新栏目表时排序id的问题
    private int fixColumnSelectColumn = -1;
    /**
     * When true, the fixed first header cell also sorts, using fixColumnClickSortId in place of an
     * id looked up from the model.
     */
    private boolean fixColumnClickable = false;
    private int fixColumnClickSortId = -1;
    /**
     * False makes onClick ignore every tap, while the arrows stay as drawn.
     */
    private boolean dynamicSort = true;
    /**
     * When true, the fixed header cell becomes a restore button whose label replaces the value
     * passed to setValue.
     */
    public boolean isRestoreButton = false;
    public TextView restore_button;
    public int isRestore = 1;// 0-未使用户修改过排序，1-已修改过

    public static final String TAG = "DragableListViewItemExt";
    public String sortByName;

    public boolean headerFixCustomView = false;//头部第一个固定列是否是自定义view

    protected View topDivider;

    public int headerCustomViewRes = 0;

    /**
     * 0 means not yet resolved; getFontSize fills it in on first use.
     */
    public float mFontSize = 0;

    public boolean mIsFixColumnVisible = false;
    public ImageView rightArrow;

    /**
     * Loaded in initTheme. setCompoundDrawables draws with each drawable's own bounds, so these
     * need bounds before use.
     */
    public Drawable order_desc = null;
    public Drawable order_asc = null;
    public Drawable orderDef = null;
    /**
     * Scale factor read from a string resource in onFinishInflate, with a floor of 1.
     */
    public float desnity = 1;
    /**
     * 是否发送CBAS行为数据 true发送，false不发送
     */
    private boolean sendBehavior = true;

    /**
     * Stays -1 until setBackgroundColorResId is called.
     */
    private int backgroundColorRes = -1;

    /**
     * When true, setValue resizes existing cells to fit their text and rewires their click
     * listeners on every refresh.
     */
    private boolean supportTabChange = false;
    private boolean showHeaderRightArrow = true;
    /**
     * Icon resources that initTheme reloads from, so icons set through setSortImage survive a
     * theme reload.
     */
    private int sortAscRes = R.drawable.sorttop;
    private int sortDescRes = R.drawable.sortbottom;
    private int sortDefaultRes = R.drawable.sortdef;


    /**
     * The arrow view is looked up before setRightArrowVisible, which dereferences it. initTheme
     * runs last, so the sort drawables exist before any cell is built.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        String imgMultiple = getContext().getResources().getString(R.string.img_magnification);
        // The resource must parse as a float, otherwise Float.valueOf throws
        // NumberFormatException.
        desnity = Float.valueOf(imgMultiple);
        rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
        setRightArrowVisible(true);
        topDivider =  findViewById(R.id.top_divider);

        // A zero or negative scale from the resource falls back to 1.
        if (desnity <= 0) {
            desnity = 1f;
        }
        initTheme();
    }

    /**
     * 箭头可见性
     *
     * @param visible 可见
     */
    public void setRightArrowVisible(boolean visible) {

        // With the arrow disabled the call does nothing, so the arrow keeps whatever visibility it
        // already has.
        if(!showHeaderRightArrow){
            return;
        }
        if (visible) {
            rightArrow.setVisibility(VISIBLE);
        } else {
            rightArrow.setVisibility(GONE);
        }
    }

    /**
     * Shows the arrow only at the left edge and hides it in between and at the right; any other
     * value leaves it unchanged.
     */
    public void notifyScrollStatus(int preStatus) {

        switch (preStatus) {
            case SCROLL_STATUS_BETWEEN:
                setRightArrowVisible(false);
                break;
            case SCROLL_STATUS_LEFT:
                setRightArrowVisible(true);
                break;

            case SCROLL_STATUS_RIGHT:
                setRightArrowVisible(false);
                break;
        }
    }

    public void setFixColumnClickable(boolean isFixColumnClickable) {
        fixColumnClickable = isFixColumnClickable;
    }

    public void setFixColumnClickSortId(int sortId) {
        fixColumnClickSortId = sortId;
    }

    public void setDynamicSort(boolean isDynamicSort) {
        dynamicSort = isDynamicSort;
    }

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    /**
     * Passes a null listener, which replaces any listener set through setSortListener, so
     * initDefaultSelect then finds no saved state.
     */
    public void setModel(AndroidColumnDragableTableModel model) {
        setModel(model, null);
    }

    /**
     * 设置背景颜色
     * @param bac 皮肤中的颜色值  如：bac=R.color.color_B1_bg
     */
    public void setBackgroundColorResId(int bac){
        // The colour is resolved at once from the skin. initTheme sets a background of its own, so
        // a later call to it replaces this colour.
        this.backgroundColorRes = bac ;
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(),backgroundColorRes));
    }

    public void setSupportTabChange(boolean supportTabChange) {
        this.supportTabChange = supportTabChange;
    }

    public void setShowHeaderRightArrow(boolean showHeaderRightArrow) {
        this.showHeaderRightArrow = showHeaderRightArrow;
    }

    public boolean isShowHeaderRightArrow() {
        return showHeaderRightArrow;
    }


    public void setSendBehavior(boolean sendBehavior) {
        this.sendBehavior = sendBehavior;
    }


    /**
     * 初始化皮肤
     */
    @Override
    public void initTheme() {
        // Reloads the three arrow drawables from the current skin and gives each the same
        // arrowWidth by arrowHeight bounds. Without bounds, setCompoundDrawables would draw
        // nothing.
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));
        order_desc = SkinManager.getInstance().getDrawable(sortDescRes);
        order_asc = SkinManager.getInstance().getDrawable(sortAscRes);
        orderDef = SkinManager.getInstance().getDrawable(sortDefaultRes);
        orderDef.setBounds(0, 0, arrowWidth, arrowHeight);
        order_asc.setBounds(0, 0, arrowWidth, arrowHeight);
        order_desc.setBounds(0, 0, arrowWidth, arrowHeight);
    }

    /**
     * These field initializers run during construction, so the sizes are set before
     * onFinishInflate calls initTheme.
     */
    protected int arrowWidth = (int) getContext().getResources().getDimension(R.dimen.DP_7);
    protected int arrowHeight = (int) getContext().getResources().getDimension(R.dimen.DP_10);

    /**
     * Receives onSortClick on every tap that onClick accepts.
     */
    protected DragableListViewItemExt.OnClickFunctionListener onClickFunctionListener2;
    /**
     * Compared in setValue with the saved sort id to decide whether the restore button is hidden.
     */
    private int defaultSortId = -1;

    /**
     * Checks in order: no arrow when sorting is off; the neutral arrow for a clickable position or
     * when no flags are set; otherwise no arrow.
     */
    private void updateColumnIcon(View view, int position) {
        if (!isSortable || !dynamicSortable) {
            ((AutoTextView) view).setCompoundDrawables(null, null, null, null);
        } else if (canClickColumns != null && position < canClickColumns.length && canClickColumns[position]) {
            ((AutoTextView) view).setCompoundDrawables(null, null, orderDef, null);
        } else if (canClickColumns == null) {
            ((AutoTextView) view).setCompoundDrawables(null, null, orderDef, null);
        } else {
            ((AutoTextView) view).setCompoundDrawables(null, null, null, null);
        }
    }

    private boolean dynamicSortable = true;

    public void setDynamicSortable(boolean canSort) {
        this.dynamicSortable = canSort;
    }

    public boolean isDynamicSortable() {
        return dynamicSortable;
    }

    /**
     * Puts the neutral arrow back on the first TextView of every header cell, but only when the
     * fixed column is sortable.
     */
    private void resetFixColumnIcons() {
        if (fixColumnClickable) {
            for (int i = 0; i < headerLayout.getChildCount(); i++) {
                View v = headerLayout.getChildAt(i);
                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    if (vg.getChildCount() != 0) {
                        View tv = vg.getChildAt(0);
                        if (tv instanceof TextView) {
                            ((TextView) tv).setCompoundDrawables(null, null, orderDef, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Taps are ignored unless both dynamicSort and dynamicSortable are true.
     */
    @Override
    public void onClick(View clickedView) {
        if (!dynamicSort) {
            return;
        }
        if (!dynamicSortable) {
            return;
        }
        // Any accepted tap marks the sort as user-changed and shows the restore button, if that
        // button is in use.
        if (isRestoreButton && (restore_button.getVisibility() != View.VISIBLE)) {
            isRestore = 1;
            restore_button.setVisibility(View.VISIBLE);
        }
        // All arrows are reset first, so after this tap only the tapped cell shows a direction.
        if (clickedView != null) {
            resetContentColumnIcon();
            resetFixColumnIcons();
            currentClickView = clickedView;

            // A configured list makes repeated taps on one column cycle through its orders. A tap
            // on a new column always starts at descending.
            if (defaultSortList != null && defaultSortList.size() > 0) {
                if (currentSelectColumn == clickedView.getId()) {
                    // indexOf returns -1 when the current order is not in the list, so index + 1
                    // picks the first entry. Example: list [0, 1, -1] with order 1 gives index 1,
                    // and the new order is -1.
                    int index = defaultSortList.indexOf(sortOrder);
                    if (index == defaultSortList.size() - 1) {
                        //执行到头部了，跳到默认设置的第一个
                        sortOrder = defaultSortList.get(0);
                    } else {
                        sortOrder = defaultSortList.get(index + 1);
                    }
                    // Order 1 gets the ascending arrow. Any other value, such as -1, clears the
                    // arrow on the tapped cell.
                    if (sortOrder == 0) {//降序
                        ((AutoTextView) clickedView).setCompoundDrawables(null, null, order_desc, null);
                    } else {
                        Drawable drawable = null;
                        if (sortOrder == 1) {
                            drawable = order_asc;
                        }
                        ((AutoTextView) clickedView).setCompoundDrawables(null, null, drawable, null);
                    }

                } else {
                    sortOrder = 0;
                    ((AutoTextView) clickedView).setCompoundDrawables(null, null, order_desc, null);
                }
            } else {
                // Without a list, a repeat tap swaps 1 and 0. An order of -1 stays unchanged, and
                // the cell keeps the icon set by the reset above.
                if (currentSelectColumn == clickedView.getId()) {
                    if (sortOrder == 1) {
                        sortOrder = 0;
                        ((AutoTextView) clickedView).setCompoundDrawables(null, null, order_desc, null);
                    } else if (sortOrder == 0) {
                        sortOrder = 1;
                        ((AutoTextView) clickedView).setCompoundDrawables(null, null, order_asc, null);
                    }
                } else {
                    sortOrder = 0;
                    ((AutoTextView) clickedView).setCompoundDrawables(null, null, order_desc, null);
                }
            }

            // Cell view ids equal their position, so the view id becomes the selected column.
            currentSelectColumn = clickedView.getId();
            int[] ids = model.getColumnIds();
            // Index 0 of the column ids is skipped as the name column, so view id 2 reads ids[3].
            // When the array is too short, sortId keeps its previous value.
            if (ids != null && ids.length > currentSelectColumn + 1) {
                sortId = ids[currentSelectColumn + 1];
            }
            // A tap on the fixed first column sorts by its configured id instead.
            if (currentSelectColumn == fixColumnSelectColumn && fixColumnClickSortId != -1 && fixColumnClickable) {
                sortId = fixColumnClickSortId;
            }

            // Logged with the sortId just chosen, before the listener and the saved state are
            // updated.
            saveBehavior(sortId, model.ctrlId);

            if (onClickFunctionListener2 != null) {
                onClickFunctionListener2.onSortClick(model.ctrlId, sortId, sortOrder, currentSelectColumn);
            }
            // The column name is looked up after onSortClick, so during that callback sortByName
            // still holds the previous column.
            String[] headNames = model.getTableHead2();
            if (headNames != null && headNames.length > currentSelectColumn + 1) {
                sortByName = headNames[currentSelectColumn + 1];
            }

            mLastSelcetColumn = currentSelectColumn;
            // Writes the new order, id and name into the shared sort state before the header
            // listener asks for data.
            saveSelect();
            // 点排序 去同步排序
            currentSortOrder = sortOrder;
            if (mDragableHeaderViewOnClickListener != null) {
                mDragableHeaderViewOnClickListener.dataSetChanged();
            }
            // An unsorted result also asks for the default data, after dataSetChanged.
            if (sortOrder == -1 && mDragableHeaderViewOnClickListener != null) {
                mDragableHeaderViewOnClickListener.defaultRequest();
            }

        }
    }


    /**
     * 重置内容列的排序图标
     */
    public void resetContentColumnIcon() {
        // The first child of each content cell gets the icon for its position from
        // updateColumnIcon.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View v = contentLayout.getChildAt(i);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                View tv = vg.getChildAt(0);

                updateColumnIcon(tv, i);
            }
        }
    }

    /**
     * Counts how often nColId occurs among column ids 0 through nColIndex, inclusive. Example: ids
     * [5, 7, 5, 5] with index 2 and id 5 gives 2. An index past the end counts the whole array.
     */
    public int GetIndexOfSameCols(int nColIndex, int nColId) {
        int count = 0;
        for (int i = 0; i < model.getColumnIds().length; i++) {
            if (nColId == model.getColumnIds()[i])
                count++;

            if (nColIndex == i)
                break;
        }
        return count;
    }


    /**
     * A cell at the given position is updated in place; otherwise a new cell is inflated and
     * appended. Content cells get columnWidth and header cells get headerWidth.
     */
    @Override
    public void setValue(ViewGroup parent, int position, String value, int bergin) {
        if (parent.getChildCount() > position) {
            LinearLayout v = (LinearLayout) parent.getChildAt(position);
            if (v.getChildCount() > 0) {
                // For the restore button, the shown text is always the restore label. The saved
                // state then decides between the default look and the current sort's arrow.
                if (parent == headerLayout && isRestoreButton) {
                    value = getResources().getString(R.string.btn_resume);
                    if (sortListener != null && sortListener.getSortItemDataState() != null) {
                        SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
                        int dataSetId = sortItemDataState.getSortId();
                        // A saved id equal to defaultSortId counts as the default sort, so the
                        // button hides and the selection is cleared.
                        if (dataSetId == defaultSortId) {
                            // restore to default
                            restore_button.setVisibility(View.INVISIBLE);
                            currentSelectColumn = -1;
                            mLastSelcetColumn = -1;
                            if (currentClickView != null)
                                ((AutoTextView) currentClickView).setCompoundDrawables(null, null, null, null);
                        } else {
                            // restore to current sort
                            restore_button.setVisibility(View.VISIBLE);
                            if (currentClickView != null) {
                                int sortOrder = sortItemDataState.getSortOrder();
                                if (sortOrder == 0) {
                                    ((AutoTextView) currentClickView).setCompoundDrawables(null, null, order_desc, null);
                                } else if (sortOrder == 1) {
                                    ((AutoTextView) currentClickView).setCompoundDrawables(null, null, order_asc, null);
                                }
                            }
                        }
                    }

                }


                AutoTextView content_textView = (AutoTextView) v.getChildAt(0);
                // Narrow text shrinks the cell to the text width, capped at columnWidth. The
                // listener is cleared first so a column that is no longer clickable loses it.
                if (supportTabChange) {
                    int w = content_textView.getTextWidth(value);
                    if (w < columnWidth) {
                        content_textView.setWidth(w);
                        content_textView.setMaxWidth(columnWidth);
                    } else {
                        content_textView.setWidth(columnWidth);
                    }
                    content_textView.setOnClickListener(null);
                    if (isSortable) {
                        if (canClickColumns != null && canClickColumns.length > position) {
                            if (canClickColumns[position]) {
                                content_textView.setOnClickListener(this);
                            }
                        } else {
                            content_textView.setOnClickListener(this);
                        }
                    }
                }

                // Text colour comes from the skin: the chart colour for the restore button, the
                // normal text colour otherwise.
                content_textView.setText(value);

                if (parent == headerLayout && isRestoreButton) {
                    content_textView.setTextColor(SkinManager.getInstance().getColor(R.color.common_chart_column1));
                } else {
                    content_textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
                }

                ViewGroup.LayoutParams param = v.getLayoutParams();
                if (param != null) {
                    if (parent == contentLayout) {
                        param.width = columnWidth;
                    } else {
                        param.width = headerWidth;
                    }
                    v.setLayoutParams(param);
                }

            }
        } else {
            // New cells take their font size in pixels from getFontSize and their colour from the
            // skin.
            LinearLayout v = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_header_cell_new, null);
            AutoTextView content_textView = (AutoTextView) v.findViewById(R.id.textview);
            LinearLayout customViewLayout = (LinearLayout) v.findViewById(R.id.custom_view);
            content_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
            content_textView.setInitTextSize(getFontSize());

            content_textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
            LinearLayout.LayoutParams param = null;
            if (parent == contentLayout) {
                // The stock-component layout replaces the inflated cell with a two-line cell that
                // is twice the row height. The first text view from the default layout is then
                // left unused.
                if (isbStockComponent()) {
                    v = (LinearLayout) inflater.inflate(R.layout.item_resource_unfixcolum, null);
                    param = new LinearLayout.LayoutParams(columnWidth, listItemHeight * 2);
                    AutoTextView twoLine_textView = (AutoTextView) v.findViewById(R.id.textview_componentstock);
                    twoLine_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
                    twoLine_textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
                    twoLine_textView.setText(value);
                    // The position doubles as the view id, which reSetSelectView and onClick rely
                    // on to find and identify cells.
                    twoLine_textView.setId(position);
                    if (isSortable) {
                        twoLine_textView.setOnClickListener(this);
                        twoLine_textView.setCompoundDrawables(null, null, null, null);
                        if (position == currentSelectColumn) {
                            if (sortOrder == 0) {
                                twoLine_textView.setCompoundDrawables(null, null, order_desc, null);
                            } else if (sortOrder == 1) {
                                twoLine_textView.setCompoundDrawables(null, null, order_asc, null);
                            }
                            mLastSelcetColumn = position;
                            currentClickView = twoLine_textView;
                        }
                    }
                    AutoTextView textView = (AutoTextView) v.findViewById(R.id.item_header_column_unfix);
                    textView.setText(value);
                } else {
                    // The default cell gets a listener if it is clickable and a direction arrow if
                    // it is the selected column. It is also remembered as the last selected cell.
                    content_textView.setId(position);
                    if (isSortable) {
                        if (canClickColumns != null && canClickColumns.length > position) {
                            if (canClickColumns[position]) {
                                content_textView.setOnClickListener(this);
                            }
                        } else {
                            content_textView.setOnClickListener(this);
                        }

                        content_textView.setCompoundDrawables(null, null, null, null);
                        if (position == currentSelectColumn) {
                            //变色UI设置
                            if (dynamicSortable) {
                                if (sortOrder == 0) {
                                    content_textView.setCompoundDrawables(null, null, order_desc, null);
                                } else if (sortOrder == 1) {
                                    content_textView.setCompoundDrawables(null, null, order_asc, null);
                                }
                            } else {
                                content_textView.setCompoundDrawables(null, null, null, null);
                            }
                            mLastSelcetColumn = position;
                            currentClickView = content_textView;
                        }

                    }

                    param = new LinearLayout.LayoutParams(columnWidth, listItemHeight);
                    content_textView.setText(value);
                }
                // Content cells are aligned to the end and vertically centred, with a small right
                // padding.
                v.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

                v.setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_5), 0);
                v.setLayoutParams(param);
                parent.addView(v);

            } else {
                // Header cell: the restore button spans the full height. The fixed-column and
                // custom-view variants return early after adding their own cell.
                param = new LinearLayout.LayoutParams(headerWidth, listItemHeight);
                if (isRestoreButton) {
                    param = new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    setRestoreButtonValue(content_textView);
                } else {
                    if (mIsFixColumnVisible) {
                        content_textView.setText(value);
                        content_textView.setVisibility(View.VISIBLE);
                        // This branch does not set an id, so the fixed column's selection uses
                        // whatever id the inflated text view already carries.
                        fixColumnSelectColumn = content_textView.getId();
                        setFixColumnTextViewSort(content_textView);
                        v.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        v.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_15), 0, 0, 0);
                        v.setLayoutParams(param);
                        parent.addView(v);
                        return;
                    }
                    // 添加自定义控件， 注意删除 或 隐藏 原textView.
                    else if (headerFixCustomView) {
                        // The custom layout from headerCustomViewRes replaces the text view, which
                        // is hidden rather than removed.
                        customViewLayout.setVisibility(View.VISIBLE);
                        content_textView.setVisibility(View.GONE);
                        View customView = LayoutInflater.from(getContext()).inflate(headerCustomViewRes, null);
                        param = new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        customViewLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        customViewLayout.addView(customView, new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT));

                        v.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        v.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_15), 0, 0, 0);
                        v.setLayoutParams(param);
                        parent.addView(v);
                        return;
                    }
                }
                // The plain header text view becomes restore_button even when the restore feature
                // is off; it is then kept invisible.
                restore_button = content_textView;
                // Recomputes isRestore from the saved state, so the button shows only after a user
                // sort has been saved.
                getRestoreState(model.getCtrlId2());
                if (isRestore == 0 || !isRestoreButton) {
                    restore_button.setVisibility(View.INVISIBLE);
                } else {
                    restore_button.setVisibility(View.VISIBLE);
                }
                // The stock-component header hides the restore button and uses a two-line layout
                // showing the value as both name and code.
                if (isbStockComponent()) {
                    restore_button.setVisibility(GONE);
                    v = (LinearLayout) inflater.inflate(R.layout.item_resource_fixcolumn, null);
                    param = new LinearLayout.LayoutParams(columnWidth, listItemHeight * 2);
                    AutoTextView twoLine_textView = (AutoTextView) v.findViewById(R.id.textview_componentstock_fix);
                    twoLine_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
                    twoLine_textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
                    twoLine_textView.setText("");
                    AutoTextView name = (AutoTextView) v.findViewById(R.id.item_header_stock_name);
                    name.setText(value);
                    AutoTextView code = (AutoTextView) v.findViewById(R.id.item_header_stock_code);
                    code.setText(value);
                }
                v.setLayoutParams(param);
                parent.addView(v);
            }
        }
    }

    public void initHeadOnForeground() {

    }

    /**
     * Sets up the restore button. A tap resets the order to 0 and the id to -1 and saves that.
     * Because the saved id is then -1, getRestoreState later sets isRestore to 0.
     */
    private void setRestoreButtonValue(AutoTextView restore_button) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(headerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        restore_button.setText(getResources().getString(R.string.btn_resume));
        restore_button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        restore_button.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_16), 0, 0, 0);
        restore_button.setTextColor(SkinManager.getInstance().getColor(R.color.common_chart_column1));
        restore_button.setClickable(true);
        restore_button.setLayoutParams(param);
        restore_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DragableListViewItemExt.this.restore_button.setVisibility(View.INVISIBLE);
                isRestore = 0;
                sortOrder = 0;
                sortId = -1;
                currentSelectColumn = -1;
                saveSelect();
                // Logged with a fixed sort id in place of a column id.
                saveBehavior(55, model.ctrlId);
                if (mDragableHeaderViewOnClickListener != null) {
                    mDragableHeaderViewOnClickListener.defaultRequest();
                }
                resetContentColumnIcon();
            }
        });
    }

    /**
     * Returns key prefixes that line up with saveSelect's values: 3 values include the market, 2
     * do not, and any other count gives null.
     */
    public String[] getDataKeys(int dataCount) {
        String dataKeysOrdeMarketSortId[] = {"sortorder=", "marketid=", "sortid="};//orderType,marketId,sortId
        String dataKeysOrdeSortId[] = {"sortorder=", "sortid="};//orderType,sortId
        if (dataCount == 3)
            return dataKeysOrdeMarketSortId;
        else if (dataCount == 2) {
            return dataKeysOrdeSortId;
        }
        return null;

    }

    /**
     * Resolved lazily from a dimension, so a value set in mFontSize beforehand is kept.
     */
    public float getFontSize() {
        if (mFontSize == 0) {
            mFontSize = getResources().getDimensionPixelSize(R.dimen.DP_14);
        }
        return mFontSize;
    }

    /**
     * The fixed column only gets a listener when it is configured as sortable.
     */
    private void setFixColumnTextViewSort(TextView content_textView) {

        if (fixColumnClickable) {
            content_textView.setOnClickListener(this);
        }
    }

    /**
     * Builds the values as order, market, id, or as order, id for the pages listed in
     * isNoMarketOrderPage. The market comes from the previously saved state.
     */
    public void saveSelect() {
        int ctrlId = model.getCtrlId2();
        String[] dataStr = null;
        String market = "";
        if (!isNoMarketOrderPage(ctrlId)) {
            if (sortListener != null) {
                SortItemDataState state = sortListener.getSortItemDataState();
                if (state != null) {
                    market = state.getMarket();
                }
            }

            dataStr = new String[]{String.valueOf(sortOrder), market, String.valueOf(sortId)};//orderType,marketId,sortId
        } else {
            dataStr = new String[]{String.valueOf(sortOrder), String.valueOf(sortId)};
        }

        saveSortSelect(ctrlId, dataStr, sortByName, market);
    }

    /**
     * Controller ids whose saved sort state carries no market value.
     */
    public boolean isNoMarketOrderPage(int ctrlId) {
        return ctrlId == 4081 ||
                ctrlId == 4093 ||
                ctrlId == 34344 ||
                ctrlId == 34345 ||
                ctrlId == 39;
    }

    /**
     * Does nothing for a non-positive controller id or fewer than two values. Each key is joined
     * to its value, and the pairs are separated by newlines; order 1 and id 7 give
     * "sortorder=1\nsortid=7". An existing state is updated; otherwise a new one is created.
     */
    public void saveSortSelect(int ctrlid, String[] dataStr, String filedName, String market) {
        if (ctrlid <= 0 || dataStr == null || dataStr.length <= 1) {
            return;
        }

        String dk[] = getDataKeys(dataStr.length);
        if (dk != null) {
            int length = dk.length;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length; i++) {
                String tmp = dk[i] + dataStr[i];
                sb.append(tmp);
                if (i < length - 1) {
                    sb.append("\n");
                }
            }
            if (sortListener != null) {
                if (sortListener.getSortItemDataState() != null) {
                    sortListener.getSortItemDataState().updateWithMarket(sortOrder, sortId, filedName, sb.toString(), market);
                } else {
                    sortListener.setSortItemDataState(new SortItemDataState(sortOrder, sortId, filedName, sb.toString(), market));
                }
            }
        }
    }

    /**
     * Copies the saved order and id, then finds the column whose id matches, starting at index 1.
     * Ids [x, 10, 20] with saved id 20 select column 1. If no id matches, currentSelectColumn is
     * unchanged. The fixed column is selected only after setValue has recorded its id.
     */
    public void initDefaultSelect() {
        int size = 0;
        if (sortListener != null) {
            SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
            if (sortItemDataState != null) {
                sortId = sortItemDataState.getSortId();
                sortOrder = sortItemDataState.getSortOrder();
            }
        }
        if (model.getColumnIds() != null) {
            size = model.getColumnIds().length;
        }
        int i = 1;
        //此处不是从listId为0的地方开始，因为为0 的地方显示的是名称
        while (i < size) {
            if (sortId == model.getColumnIds()[i]) {
                currentSelectColumn = i - 1;
                break;
            }
            i++;
        }
        //下拉排序的最后一个建需要手动更新
        if (fixColumnClickable && fixColumnClickSortId != -1) {
            //若是排序列和下框中的一致则复位
            if (fixColumnSelectColumn != -1 && sortId == fixColumnClickSortId)
                currentSelectColumn = fixColumnSelectColumn;
        }
    }

    /**
     * This variant takes the saved sort id as the selected column directly, without mapping it
     * through the column ids.
     */
    public void initDBDefaultSelect() {
        if (sortListener != null) {
            SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
            if (sortItemDataState != null) {
                sortId = sortItemDataState.getSortId();
                sortOrder = sortItemDataState.getSortOrder();
                currentSelectColumn = sortId;
            }
        }
    }

    /**
     * Saves the order, id and name with an empty fourth argument; no market is involved.
     */
    public void saveDBSelect() {
        if (sortListener != null){
            if (sortListener.getSortItemDataState() != null) {
                sortListener.getSortItemDataState().update(sortOrder, sortId, sortByName, "");
            } else {
                sortListener.setSortItemDataState(new SortItemDataState(sortOrder, sortId, sortByName, ""));
            }
        }
    }

    public ColumnDragableListView getListView() {
        return listView;
    }

    public void setListview(ColumnDragableListView listview) {
        this.listView = listview;
    }

    /**
     * return sort type string (desc,asc,moren)
     */
    public String getSortType() {
        // Values other than 0 and 1, including -1, map to the default string.
        switch (sortOrder) {
            case 1:
                return "asc";
            case 0:
                return "desc";
            default:
                return "moren";
        }
    }

    public int getSortOrder() {
        return sortOrder;
    }


    public String getSortByName() {
        return sortByName;
    }

    /**
     * Does nothing when sorting is off. Otherwise it clears the old cell, resets every arrow, runs
     * the subclass hook, then draws the current direction on the cell whose view id equals
     * currentSelectColumn.
     */
    public void reSetSelectView() {
        if (isSortable) {
            if (mLastSelcetColumn != currentSelectColumn && mLastSelcetColumn != -1) {
                TextView lastSelectView = (TextView) findViewById(mLastSelcetColumn);
                if (lastSelectView != null) {
                    lastSelectView.setCompoundDrawables(null, null, null, null);
                }
            }
            resetContentColumnIcon();
            resetFixColumnIcons();
            onReSetOtherSelectView();
            TextView currentSelectView = (TextView) findViewById(currentSelectColumn);
            if (currentSelectView != null) {
                mLastSelcetColumn = currentSelectColumn;
                currentClickView = currentSelectView;

                // The direction is shown only with dynamic sorting on; an unsorted order leaves
                // the cell blank.
                if (sortOrder == 1 && dynamicSortable) {
                    currentSelectView.setCompoundDrawables(null, null, order_asc, null);
                } else if (sortOrder == 0 && dynamicSortable) {
                    currentSelectView.setCompoundDrawables(null, null, order_desc, null);
                } else {
                    currentSelectView.setCompoundDrawables(null, null, null, null);
                }

            }
        }

    }

    //子类需要初始化其它排序view 时，调用
    public void onReSetOtherSelectView() {

    }

    /**
     * Only content cells change: the cell at index gets the desc or asc arrow and every other
     * content cell loses its arrow.
     */
    public void setSortIcon(int index, boolean isDesc) {

        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View v = contentLayout.getChildAt(i);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                View tv = vg.getChildAt(0);
                if (i == index) {
                    Drawable drawable = null;
                    if (isDesc) {
                        drawable = order_desc;
                    } else {
                        drawable = order_asc;
                    }
                    ((AutoTextView) tv).setCompoundDrawables(null, null, drawable, null);
                } else {
                    ((AutoTextView) tv).setCompoundDrawables(null, null, null, null);
                }
            }
        }

    }

    /**
     * Callback for a sort tap, carrying the model controller id as viewId, the chosen sort id, the
     * new order and the selected column position.
     */
    public interface OnClickFunctionListener {
        /**
         * 列表头点击事件
         *
         * @param viewId
         * @param sortId
         * @param sortOrder 1表示升序，0表示降序，-1表示不排序
         * @param position
         */
        void onSortClick(int viewId, int sortId, int sortOrder, int position);
    }

    public void setSortable(boolean isSortable) {
        this.isSortable = isSortable;
    }

    public void setCanClick(boolean[] canClick) {
        this.canClickColumns = canClick;
    }

    /**
     * The list should contain Integer sort orders, since onClick looks up the boxed current order
     * with indexOf and casts entries back to int.
     */
    public void setNeedDeafultSort(List need) {
        this.defaultSortList = need;
    }


    /**
     * Read when header cells are built, so it must be set before setValue creates the first header
     * cell.
     */
    public void setRestoreButtonVisibility(boolean isRestoreButton) {
        this.isRestoreButton = isRestoreButton;
    }

    public void setOnClickFunctionListener(DragableListViewItemExt.OnClickFunctionListener onClickFunctionListener) {
        onClickFunctionListener2 = onClickFunctionListener;
    }

    /**
     * 单独控制每项topdivider的显示
     *
     * @param visiable
     */
    public void setTopDividerVisiable(int visiable) {
        if (topDivider != null) {
            topDivider.setVisibility(visiable);
        }
    }

    /**
     * Prefix for the second analytics event, which is sent only when this prefix is non-empty.
     */
    public void setNewCbasPre(String cbasPre2) {
        newCbasPre = cbasPre2;
    }

    private String cbasPre;

    private String newCbasPre;

    public void setCbasPre(String cbasPre) {
        this.cbasPre = cbasPre;
    }

    /**
     * 设置排序图片样式
     *
     * @param asc  升序 图片
     * @param desc 降序图片
     */
    public void setSortImage(int asc, int desc) {
        // The icons are loaded at once, and the resource ids are kept for the next initTheme.
        sortAscRes = asc;
        sortDescRes = desc;
        order_asc = SkinManager.getInstance().getDrawable(sortAscRes);
        order_desc = SkinManager.getInstance().getDrawable(sortDescRes);
    }



    /**
     * 根据已保存的排序状态判断是否显示恢复按钮
     *
     * @param ctrlId2
     */
    public void getRestoreState(int ctrlId2) {
        // Leaves isRestore unchanged when there is no listener or no saved state. Otherwise a
        // saved id of -1, or a disabled restore button, means no user sort.
        if (sortListener != null) {
            SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
            if (sortItemDataState != null) {
                if (sortItemDataState.getSortId() == -1 || !isRestoreButton) {
                    //not user set , or not use restore button
                    isRestore = 0;
                } else {
                    //user set
                    isRestore = 1;
                }
            }
        }
    }

    /**
     * Always records ctrlId.controllerId.sortID.sortOrder, for example 12.3.7.0. The analytics
     * events are sent only when sendBehavior is true.
     */
    public void saveBehavior(int sortID, int ctrlId) {
        int id  = com.evtanix.middleware.MiddlewareProxy.getCurrentControllerId();
        ModuleProxy.recordBehavior(ctrlId + "." + id + "." + sortID + "." + sortOrder);

        if (sendBehavior) {
            //CBAS
            CBASUtil.sendCbasToFrame(CBASUtil.joinWithDot(cbasPre, SortItemDataState.buildSortKey(sortID, sortOrder)),
                    -1);
            // The head name uses the same one-off index as onClick, falling back to an empty
            // string when out of range.
            if (!TextUtils.isEmpty(newCbasPre)) {
                String headName = "";
                String[] headNames = model.getTableHead2();
                if (headNames != null && headNames.length > currentSelectColumn + 1) {
                    headName = headNames[currentSelectColumn + 1];
                }
                new NewCBASBuilder().addParam("itemName", headName).send(newCbasPre + "_headSort", Action.CLICK, false);
            }
        }
    }

    /**
     * Drops the saved state entirely, so a later getRestoreState leaves isRestore unchanged. It
     * then asks for the default data and clears the arrow on the last tapped cell.
     */
    public void restoreDefaultSort() {
        isRestore = 0;
        sortOrder = -1;
        currentSortOrder = -1;
        clearSelectState(model.getCtrlId2());
        saveBehavior(55, model.ctrlId);
        if (mDragableHeaderViewOnClickListener != null) {
            mDragableHeaderViewOnClickListener.defaultRequest();
        }
        //初始化sortlayout的图标
        if (currentClickView != null) {
            ((AutoTextView) currentClickView).setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 清空排序状态
     *
     * @param ctrl2Id
     */
    public void clearSelectState(int ctrl2Id) {
        // Setting the state to null is the only clearing step; the ctrl2Id argument is not read.
        if (sortListener != null) {
            sortListener.setSortItemDataState(null);
        }
    }

    /**
     * Owner of the shared sort state that this row reads and writes; null means nothing has been
     * saved.
     */
    public interface IDragableListViewItemExtSortListener {

        SortItemDataState getSortItemDataState();

        void setSortItemDataState(SortItemDataState sortItem);
    }

    protected IDragableListViewItemExtSortListener sortListener;

    public void setSortListener(IDragableListViewItemExtSortListener sortItemDataStateManager) {
        sortListener = sortItemDataStateManager;
    }

    /**
     * The listener is assigned before initDefaultSelect, which reads the saved state through it.
     */
    public void setModel(AndroidColumnDragableTableModel model, IDragableListViewItemExtSortListener listener) {
        this.model = model;
        this.sortListener = listener;
        initDefaultSelect();
        Log.i(TAG, "set model");
    }

    /**
     * Receives dataSetChanged after every accepted tap, and defaultRequest when the order becomes
     * -1 or the sort is restored.
     */
    public IDragableHeaderViewOnClickListener mDragableHeaderViewOnClickListener;

    public void setmDragableHeaderViewOnClickLister(IDragableHeaderViewOnClickListener listener) {
        this.mDragableHeaderViewOnClickListener = listener;
    }

    public void setHeaderCustomView(boolean headerFixCustomView, int resId) {
        this.headerFixCustomView = headerFixCustomView;
        this.headerCustomViewRes = resId;
    }

    /**
     * Header callbacks called by onClick, the restore button and restoreDefaultSort.
     */
    public interface IDragableHeaderViewOnClickListener {
        void defaultRequest();

        void clickEdit();

        void dataSetChanged();

    }

    public void clearmDragableHeaderViewOnClickListener() {
        this.mDragableHeaderViewOnClickListener = null;
    }

    /**
     * Sort id treated as the default; when the saved id equals it, setValue hides the restore
     * button.
     */
    public void setDefaultSortId(int resetId) {
        this.defaultSortId = resetId;
    }

    //外部调用，设置左边栏图标显示
    public void setFixColumnVisisble(boolean ifVisisble) {
        // Must be set before setValue builds the fixed header cell, which then gets left alignment
        // and optional sorting.
        this.mIsFixColumnVisible = ifVisisble;
    }

    //onTouch代码底层倾向于滑动，所以需要这里要加一层
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the config switch is off, touches go to the cells normally. When it is on, every
        // event is first fed to the list view with its own handling turned off, letting it track
        // drags.
        if (!CodeSwitch.isSwitchOn("listhead_config_switch"))
            return false;
        if (listView != null) {
            listView.setCanSuperTouch(false);
            listView.onTouchEvent(event);
            listView.setCanSuperTouch(true);
            // On release, the event is intercepted only if the list was dragging, so a drag does
            // not end as a header tap. A cancel is always intercepted.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                return listView.ismIsDragging();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                return true;
            }
        }
        return false;
    }

}

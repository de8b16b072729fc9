/*
 * Builds and manages the header row of a column-draggable table: it creates header cells in a
 * fixed or a scrolling layout, draws an ascending or descending arrow on the sorted column, and
 * turns header taps into sort changes. The chosen sort (sortId, sortOrder, sortByName, optional
 * market id) lives in the static map ColumnDragableTable.ctrlIdSortItemData keyed by control id.
 * setModel reads it back through initDefaultSelect or initDBDefaultSelect, and onClick writes it
 * through saveSelect or saveDBSelect. The inherited dataBrowser flag switches between two modes
 * that shift column indices by one or two and use different cell layouts. setModel must run before
 * setValue or onClick, and initTheme after onFinishInflate, because those methods read model,
 * rightArrow and the sized arrow drawables.
 */
package com.evtanix.android.component.qita;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.databrowser.page.DBTemplateTable;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 带拖拽的列表项实现类
 *
 */
public class DragableListViewItemExt extends DragableListViewItem implements View.OnClickListener {

    public static final String TAG = "DragableListViewItemExt";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View id of the header TextView that carries the sort arrow, or -1 for none. setValue gives
     * content cells the id i, so findViewById(currentSelectColumn) locates the cell. In
     * data-browser mode the fixed cells use -2 and -1.
     */
    public int currentSelectColumn = -1;// 当前选中的列
    /**
     * Column whose arrow was last drawn, so reSetSelectView can clear it when the selection moves;
     * setValue stores -2 for a selected data-browser fixed column whatever its position.
     */
    public int mLastSelcetColumn = -1;
    /**
     * Entry of the model's column id array used as the sort key, or -1 when nothing is sorted. A
     * stored -1 is how setValue and getRestoreState recognise that there is no personalised sort.
     */
    public int sortId = -1;
    /**
     * 0 draws order_desc and 1 draws order_asc; onClick toggles between the two values.
     */
    public int sortOrder = 0;//升序或降序
    public boolean isSortable = true;//是否可以排序
    public String sortByName;//排序字段名
    public ImageView rightArrow;//右拉箭头
    public boolean isRestoreButton = false; //判断是否复原按钮
    /**
     * 1 when the restore button should be visible and 0 otherwise; getRestoreState and the first
     * sort click set it, and the restore click clears it.
     */
    public int isRestore = 0;// 复原按钮是否可显示
    public AndroidColumnDragableTableModel model;
    public TextView restore_button; // 复原按钮
    /**
     * Header text size in pixels; 0 means getFontSize has not read the dimension yet.
     */
    public float mFontSize = 0;
    /**
     * Last TextView given an arrow, so the restore click and setValue can clear or redraw that
     * arrow without searching the layouts.
     */
    public View currentClickView;
    /**
     * When true and the restore button is off, setValue shows the fixed cell's text and returns
     * before the cell becomes restore_button.
     */
    public boolean mIsFixColumnVisible = false;

    /**
     * Arrow drawables chosen at construction. setCompoundDrawables draws them at their bounds,
     * which only initTheme sets, so initTheme should run before any arrow is shown.
     */
    public Drawable order_desc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.order_desc));
    public Drawable order_asc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.order_asc));
    public IDragableHeaderViewOnClickListener mDragableHeaderViewOnClickListener;
    /**
     * Divisor that shrinks the arrow drawables in initTheme; onFinishInflate reads it from a
     * string resource and keeps it above zero.
     */
    public float desnity = 1;

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化默认选中的列
     */
    public void initDefaultSelect() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // body; most methods here begin with this guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the saved sort for this control; without a saved entry, sortId and sortOrder keep
        // their current values.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.ctrlId)) {
            SortItemDataState sortItemDataState = ColumnDragableTable.getSortStateData(model.ctrlId);
            sortId = sortItemDataState.getSortId();
            sortOrder = sortItemDataState.getSortOrder();
        }

        int itemCount = 0;
        if (model.getColumnIds() != null) {
            itemCount = model.getColumnIds().length;
        }
        // The content cell for column-id entry i has view id i-1, or i-2 in data-browser mode.
        // Example: ids {10, 20, 30} and sortId 30, not data browser, gives currentSelectColumn 2-1
        // = 1.
        int index = dataBrowser ? 2 : 1;
        // Scanning starts at entry 1, and the first match wins; with no match, currentSelectColumn
        // is left unchanged.
        for (int i = 1; i < itemCount; i++) {
            if (sortId == model.getColumnIds()[i]) {
                currentSelectColumn = i - index;
                break;
            }
        }
    }

    /**
     * 初始化默认选中的列
     */
    public void initDBDefaultSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.ctrlId)) {
            SortItemDataState ss = ColumnDragableTable.getSortStateData(model.ctrlId);
            sortId = ss.getSortId();
            sortOrder = ss.getSortOrder();
            // In data-browser mode the sort id equals the view id (onClick sets sortId =
            // currentSelectColumn), so no search of the column ids is needed.
            currentSelectColumn = sortId;
        }
    }

    public void saveDBSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Updates the stored entry in place or adds a new one; data-browser mode stores no
        // key-value text, only an empty string.
        final int ctrlId = model.getCtrlId2();
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlId)) { //如果map中含有此个性化信息，则进行更新
            SortItemDataState data = ColumnDragableTable.getSortStateData(ctrlId);
            data.update(sortOrder, sortId, sortByName, "");
        } else {  //不含有则添加进此map
            ColumnDragableTable.addFrameSortData(ctrlId, new SortItemDataState(sortOrder, sortId, sortByName, ""));
        }
    }

    public void saveSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int ctrlId = model.getCtrlId2();
        String marketId = null;
        String[] data;
        // For ctrl ids outside isNoMarketOrderPage, the market id already stored for this control
        // is carried into a three-value array {order, market, sortId}; otherwise only {order,
        // sortId} is built. marketId stays null when nothing is stored.
        if (!isNoMarketOrderPage(ctrlId)) {
            SortItemDataState sortStateData = ColumnDragableTable.getSortStateData(ctrlId);
            if (sortStateData != null) {
                marketId = sortStateData.getMarket();
            }
            data = new String[]{sortOrder + "", marketId, sortId + ""};
        } else {
            data = new String[]{sortOrder + "", sortId + ""};
        }
        saveSortSelect(ctrlId, data, sortByName, marketId);
    }

    /**
     * Builds and reports one behaviour record for a sort action; the restore click calls it with a
     * fixed sort id of 55.
     */
    public void saveBehavior(int sortID, int ctrlId) {
        if (PatchProxy.proxy(new Object[]{sortID, ctrlId}, this, changeQuickRedirect, false, 28802, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Second segment of the record is the id of the controller currently shown.
        int curSelectColumnNum = MiddlewareProxy.getCurrentControllerId();
        // Dot-separated record ctrlId.pageId.sortId.sortOrder, e.g. "4081.2205.7.0"; it reads the
        // current sortOrder field, so callers must update sortOrder before calling.
        String behaviorStr = ctrlId + "." + curSelectColumnNum + "." + sortID + "." + sortOrder;
        MiddlewareProxy.reportBehavior(behaviorStr);
    }

    /**
     * 保存一些排序信息
     */
    public void saveSortSelect(int ctrlId, String[] data, String sortByName, String marketId) {
        if (PatchProxy.proxy(new Object[]{ctrlId, data, sortByName, marketId}, this, changeQuickRedirect, false, 28807, new Class[]{Integer.TYPE, String[].class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a positive ctrlId and at least two values; getDataKeys knows only lengths 2 and 3,
        // so longer arrays are not saved either.
        if (ctrlId <= 0 || data == null || data.length <= 1) {
            return;
        }

        // Joins keys and values as key=value lines, e.g. {"0","7"} gives "sortorder=0\nsortid=7";
        // a null market id is appended by StringBuffer as the text null.
        String[] tKey = getDataKeys(data.length);
        if (tKey != null) {
            int len = tKey.length;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < len; i++) {
                sb.append(tKey[i]);
                sb.append(data[i]);
                if (i < len - 1) {
                    sb.append("\n");
                }
            }

            // The stored order and id come from the sortOrder and sortId fields, not from data,
            // while sortByName here is the parameter, which hides the field.
            if (ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlId)) { //如果map中含有此个性化信息，则进行更新
                SortItemDataState data2 = ColumnDragableTable.getSortStateData(ctrlId);
                data2.updateWithMarket(sortOrder, sortId, sortByName, sb.toString(), marketId);
            } else {  //不含有则添加进此map
                ColumnDragableTable.addFrameSortData(ctrlId, new SortItemDataState(sortOrder, sortId, sortByName, sb.toString(), marketId));
            }
        }
    }

    /**
     * 不让添加市场字段的页面
     *
     * @param ctrlId
     * @return
     */
    public boolean isNoMarketOrderPage(int ctrlId) {
        // Only these two control ids return true, and saveSelect builds no market value for them.
        return ctrlId == 4081 || ctrlId == 4093;
    }

    /**
     * 从保存的数据中读取保存的默认选中的列，并显示排序箭头
     */
    public void reSetSelectView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is drawn when sorting is disabled.
        if (isSortable) {
            // Clears the old arrow only when the selection has actually moved to another column.
            if (mLastSelcetColumn != this.currentSelectColumn && mLastSelcetColumn != -1) {
                TextView tv = (TextView) findViewById(mLastSelcetColumn);
                if (tv != null) {
                    tv.setCompoundDrawables(null, null, null, null);
                }
            }
            // Data-browser header cells keep their TextView at child 1; every arrow there is
            // cleared before the selected one is redrawn.
            if (dataBrowser) {
                for (int i = 0; i < headerLayout.getChildCount(); i++) {
                    View v = headerLayout.getChildAt(i);
                    if (v instanceof ViewGroup) {
                        TextView textView = (TextView) ((ViewGroup) v).getChildAt(1);
                        textView.setCompoundDrawables(null, null, null, null);
                    }
                }

                // Fixed data-browser cells have ids -2 and -1 (setValue gives them i-2), so adding
                // 2 gives their position: -2 maps to child 0 and -1 to child 1.
                if ((currentSelectColumn == -2 || currentSelectColumn == -1)) {
                    View v = headerLayout.getChildAt(currentSelectColumn + 2);
                    if (v instanceof ViewGroup) {
                        TextView textView = (TextView) ((ViewGroup) v).getChildAt(1);
                        mLastSelcetColumn = currentSelectColumn;
                        currentClickView = textView;
                        if (sortOrder == 1) {
                            textView.setCompoundDrawables(null, null, order_asc, null);
                        } else {
                            textView.setCompoundDrawables(null, null, order_desc, null);
                        }
                    }
                }
            }

            // Content cells are found by their view id; findViewById returns null when no child
            // has that id, and then nothing is drawn.
            TextView tv = (TextView) findViewById(currentSelectColumn);
            if (tv != null) {
                mLastSelcetColumn = currentSelectColumn;
                currentClickView = tv;
                if (sortOrder == 1) {
                    tv.setCompoundDrawables(null, null, order_asc, null);
                } else {
                    tv.setCompoundDrawables(null, null, order_desc, null);
                }
            }
        }

    }

    public void setModel(AndroidColumnDragableTableModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 28798, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = model;

        // Picks the initializer that matches the column numbering of the current mode.
        if (dataBrowser) {
            initDBDefaultSelect();
        } else {
            initDefaultSelect();
        }
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        String res = getContext().getResources().getString(R.string.img_magnification);
        // The magnification is stored as a string resource and parsed to a float.
        desnity = Float.valueOf(res);
        rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
        // A non-positive value falls back to 1, so the divisions in initTheme never use zero or a
        // negative divisor.
        if (desnity <= 0) {
            desnity = 1;
        }
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.dragable_list_title_bg_new));
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.new_bg_dark));
        // rightArrow is found in onFinishInflate, so this must run after inflation.
        rightArrow.setImageResource(ThemeManager.resolveDayColorForTheme(getContext(), 1, R.drawable.hangqing_table_header_arrow));
        order_desc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColorForTheme(getContext(), 1, R.drawable.order_desc));
        order_asc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColorForTheme(getContext(), 1, R.drawable.order_asc));
        // Bounds are the minimum size divided by desnity; e.g. a 30x30 drawable with desnity 1.5
        // becomes 20x20.
        order_asc.setBounds(0, 0, (int) (order_asc.getMinimumWidth() / desnity), (int) (order_asc.getMinimumHeight() / desnity));
        order_desc.setBounds(0, 0, (int) (order_desc.getMinimumWidth() / desnity), (int) (order_desc.getMinimumHeight() / desnity));
    }

    public void setRightArrowVisiable(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28799, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GONE also removes the arrow from the layout, whereas INVISIBLE would keep its space.
        if (isShow) {
            rightArrow.setVisibility(VISIBLE);
        } else {
            rightArrow.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28801, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before data has been fetched in data-browser mode, a dialog asks the user to fetch data
        // first and no sort happens.
        if (dataBrowser && !DBTemplateTable.bRequestAlready) {
            new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode())
                    .setTitleText("提示")
                    .setMessage("请先提取数据")
                    .setPositiveButton("确定", null)
                    .createAndShow();
            return;
        }
        // The first sort click reveals the restore button and marks it as shown.
        if (isRestoreButton && restore_button.getVisibility() != View.VISIBLE) {
            isRestore = 1;
            restore_button.setVisibility(View.VISIBLE);
        }
        if (v == null) {
            return;
        }

        // Clears the arrows on all scrolling cells; their TextView is child 1 in data-browser
        // layouts and child 0 otherwise.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof ViewGroup) {
                int index = dataBrowser ? 1 : 0;
                TextView tv = (TextView) ((ViewGroup) view).getChildAt(index);
                tv.setCompoundDrawables(null, null, null, null);
            }
        }
        if (dataBrowser) {
            for (int i = 0; i < headerLayout.getChildCount(); i++) {
                View view = headerLayout.getChildAt(i);
                if (view instanceof ViewGroup) {
                    TextView tv = (TextView) ((ViewGroup) view).getChildAt(1);
                    tv.setCompoundDrawables(null, null, null, null);
                }
            }
        }

        currentClickView = v;
        // Tapping the sorted column again flips the order, and a newly tapped column always starts
        // descending. Example: column 3 at order 0 becomes 1 when tapped again, while tapping
        // column 4 instead sets 0.
        if (currentSelectColumn == v.getId()) {
            if (sortOrder == 1) {
                sortOrder = 0;
                ((TextView) v).setCompoundDrawables(null, null, order_desc, null);
            } else {
                sortOrder = 1;
                ((TextView) v).setCompoundDrawables(null, null, order_asc, null);
            }
        } else {
            sortOrder = 0;
            ((TextView) v).setCompoundDrawables(null, null, order_desc, null);
        }
        currentSelectColumn = v.getId();

        // Maps the view id into the model arrays. Outside data-browser mode, id 2 gives sortId =
        // columnIds[3] and sortByName = tableHead2[3]. In data-browser mode the id itself is the
        // sortId and the head index is id+2.
        int index = dataBrowser ? 2 : 1;
        if (dataBrowser) {
            sortId = currentSelectColumn;
        } else {
            sortId = model.getColumnIds()[currentSelectColumn + 1];
        }
        // saveBehavior reads the sortOrder field, so the toggle above must happen first.
        saveBehavior(sortId, model.ctrlId);
        sortByName = model.getTableHead2()[currentSelectColumn + index];
        mLastSelcetColumn = currentSelectColumn;
        // The sort is saved before the listener is told, so a listener reading the shared map sees
        // the new sort.
        if (dataBrowser) {
            saveDBSelect();
        } else {
            saveSelect();
        }
        if (mDragableHeaderViewOnClickListener != null) {
            mDragableHeaderViewOnClickListener.dataSetChanged();
        }
    }

    @Override
    public void setValue(ViewGroup vg, int i, String text, int numbers) {
        if (PatchProxy.proxy(new Object[]{vg, new Integer(i), text, new Integer(numbers)}, this, changeQuickRedirect, false, 28810, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A cell that already exists at position i is updated in place; otherwise a new cell is
        // inflated and appended to vg.
        if (vg.getChildCount() > i) {
            LinearLayout ll = (LinearLayout) vg.getChildAt(i);
            if (ll.getChildCount() > 0) {
                // In restore mode the header text becomes the restore label. A stored sortId of -1
                // hides the button and clears the selection; any other value shows it and redraws
                // the last arrow from the stored order.
                if (vg == headerLayout && isRestoreButton) {
                    text = getResources().getString(com.fennevex.R.string.btn_resume);

                    if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.getCtrlId2())) {// 如果map中有默认选中列的类型数据
                        SortItemDataState ui = ColumnDragableTable.ctrlIdSortItemData.get(model.getCtrlId2());
                        if (ui.getSortId() == -1) {
                            restore_button.setVisibility(View.INVISIBLE);
                            currentSelectColumn = -1;
                            mLastSelcetColumn = currentSelectColumn;

                            if (currentClickView != null) {
                                TextView tv = (TextView) currentClickView;
                                tv.setCompoundDrawables(null, null, null, null);
                            }
                        } else {
                            Drawable res = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.button_resume));

                            TextView bt = (TextView) ll.getChildAt(0);
                            bt.setBackgroundDrawable(res);
                            restore_button.setVisibility(View.VISIBLE);

                            if (currentClickView != null) {
                                int order = ui.getSortOrder();
                                if (order == 0) {
                                    ((TextView) currentClickView).setCompoundDrawables(null, null, order_desc, null);
                                } else if (order == 1) {
                                    ((TextView) currentClickView).setCompoundDrawables(null, null, order_asc, null);
                                }
                            }
                        }
                    }
                }
                // The text child index matches the one onClick uses when it clears arrows.
                int index = dataBrowser ? 1 : 0;
                ((TextView) ll.getChildAt(index)).setText(text);
                ((TextView) ll.getChildAt(index)).setTextColor(ThemeManager.getSkinColor(getContext(), R.color.text_dark_color_qita));
            }
        } else {
            // Default cell layout; data-browser mode replaces it with its own layout that carries
            // an info icon.
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_header_cell_new, null);
            if (dataBrowser) {
                ll = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_header_cell_db, null);
                final ImageView imagePath = (ImageView) ll.findViewById(R.id.db_item_param);

                if (vg == headerLayout) {
                    imagePath.setVisibility(View.GONE);
                } else {
                    // The column id at i+2 is turned into text and its first digit dropped to form
                    // the item key, e.g. 31025 becomes "1025".
                    String ss = Integer.toString(model.getColumnIds()[i + 2]);
                    ss = ss.substring(1, ss.length());
                    // The info icon appears only when the user template has data for that item.
                    if (!DBTemplateTable.getUserTemplateNode(model.getCtrlId2()).hasItemData(ss, model.getCtrlId2())) {
                        imagePath.setVisibility(View.GONE);
                    } else {
                        // The id i+10000 lets the click handler recover the column: 10003 gives
                        // 10003-10000+2 = 5, the index into the column ids.
                        imagePath.setId(i + 10000);
                        imagePath.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28813, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                int itemID = model.getColumnIds()[v.getId() - 10000 + 2];
                                String ss = Integer.toString(itemID);
                                ss = ss.substring(1, ss.length());

                                // Counts how often this id appears up to the clicked position, so
                                // repeated columns get their own description.
                                int itemIndex = GetIndexOfSameCols(v.getId() - 10000 + 2, itemID);
                                String notice = DBTemplateTable.getUserTemplateNode(DragableListViewItemExt.this.model.getCtrlId2())
                                        .getItemDescription(ss, DragableListViewItemExt.this.model.getCtrlId2(), itemIndex);
                                final int[] location = new int[2];
                                v.getLocationOnScreen(location);

                                //一个自定义的布局，作为显示的内容
                                LinearLayout contentView = new LinearLayout(getContext());
                                contentView.setBackgroundColor(Color.GRAY);

                                TextView tvNotice = new TextView(getContext());
                                tvNotice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                tvNotice.setText(notice);
                                tvNotice.setTextSize(12);
                                contentView.addView(tvNotice);

                                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                                int width = wm.getDefaultDisplay().getWidth();
                                // The popup is half the screen width and opens at the icon's
                                // bottom-right corner. Focusable with outside touch and a
                                // background drawable, it closes when the user taps outside it.
                                final PopupWindow popupWindow = new PopupWindow(contentView, width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                                popupWindow.setFocusable(true);
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                // 显示popWindow窗口
                                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                                        location[0] + v.getWidth(),
                                        location[1] + v.getHeight());
                            }
                        });
                    }
                }
            }
            // The TextView of the default or data-browser cell; a stock-component content cell
            // uses its own views instead.
            TextView tv = (TextView) ll.findViewById(R.id.textview);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
            tv.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.text_dark_color_qita));
            // Scrolling columns get view id i so that onClick, initDefaultSelect and
            // reSetSelectView can refer to them by column.
            if (vg == contentLayout) {//unfixed
                LinearLayout.LayoutParams lp;
                // Stock-component mode swaps in a double-height layout, and its value TextView
                // takes the id, click handling and arrow.
                if (isbStockComponent()) {
                    ll = (LinearLayout) inflater.inflate(R.layout.item_resource_unfixcolum, null);
                    lp = new LinearLayout.LayoutParams(ColumnDragableTable.getColumnWidth(), itemHeight * 2);
                    TextView valueTV = (TextView) ll.findViewById(R.id.textview_componentstock);
                    valueTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
                    valueTV.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.text_dark_color_qita));
                    valueTV.setText(text);
                    valueTV.setId(i);
                    if (isSortable) {
                        valueTV.setOnClickListener(this);
                        valueTV.setCompoundDrawables(null, null, null, null);
                        // When cells are rebuilt, the arrow is redrawn on the selected column and
                        // recorded as the last selection.
                        if (i == currentSelectColumn) {
                            if (sortOrder == 0) {
                                valueTV.setCompoundDrawables(null, null, order_desc, null);
                            } else if (sortOrder == 1) {
                                valueTV.setCompoundDrawables(null, null, order_asc, null);
                            }
                            mLastSelcetColumn = i;
                            currentClickView = valueTV;
                        }
                    }
                    TextView stockNameTv = (TextView) ll.findViewById(R.id.item_header_column_unfix);
                    stockNameTv.setText(text);

                } else {
                    tv.setId(i);
                    if (isSortable) {
                        tv.setOnClickListener(this);
                        tv.setCompoundDrawables(null, null, null, null);
                        if (i == currentSelectColumn) {
                            if (sortOrder == 0) {
                                tv.setCompoundDrawables(null, null, order_desc, null);
                            } else if (sortOrder == 1) {
                                tv.setCompoundDrawables(null, null, order_asc, null);
                            }
                            mLastSelcetColumn = i;
                            currentClickView = tv;
                        }
                    }
                    // Ordinary scrolling cells are one itemHeight tall and vertically centred.
                    lp = new LinearLayout.LayoutParams(ColumnDragableTable.getColumnWidth(), itemHeight);
                    tv.setText(text);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                }
                ll.setLayoutParams(lp);
                vg.addView(ll);
            } else {//fixed
                // Sortable fixed cells in data-browser mode get id i-2, giving the ids -2 and -1
                // that reSetSelectView expects.
                if (dataBrowser && isSortable) {
                    tv.setId(i - 2);
                    tv.setOnClickListener(this);
                    tv.setCompoundDrawables(null, null, null, null);
                    if (i - 2 == currentSelectColumn) {
                        if (sortOrder == 0) {
                            tv.setCompoundDrawables(null, null, order_desc, null);
                        } else if (sortOrder == 1) {
                            tv.setCompoundDrawables(null, null, order_asc, null);
                        }
                        mLastSelcetColumn = -2;
                        currentClickView = tv;
                    }
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ColumnDragableTable.getFixColumnWidth(), itemHeight);

                // In restore mode the fixed cell becomes a full-height button that shows the
                // restore label.
                if (isRestoreButton) {
                    LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(ColumnDragableTable.getFixColumnWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                    tv.setText(getResources().getString(com.fennevex.R.string.btn_resume));
                    tv.setGravity(Gravity.CENTER);
                    tv.setClickable(true);
                    lp = new LinearLayout.LayoutParams(ColumnDragableTable.getFixColumnWidth(), ViewGroup.LayoutParams.MATCH_PARENT);

                    Drawable res = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.button_resume));
                    tv.setBackgroundDrawable(res);
                    tv.setLayoutParams(tempParams);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28814, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The restore click hides the button, sets order 1, removes the stored
                            // sort, reports the action, asks the listener for a default request
                            // and clears the last arrow.
                            restore_button.setVisibility(View.INVISIBLE);
                            isRestore = 0;
                            sortOrder = 1;
                            clearSelectState(model.getCtrlId2());
                            saveBehavior(55, model.ctrlId);
                            if (mDragableHeaderViewOnClickListener != null) {
                                mDragableHeaderViewOnClickListener.defaultRequest();
                            }
                            if (currentClickView != null) {
                                ((TextView) currentClickView).setCompoundDrawables(null, null, null, null);
                            }
                        }
                    });
                } else {
                    // This early return skips the restore_button assignment below, so
                    // restore_button keeps any earlier value.
                    if (mIsFixColumnVisible) {
                        tv.setText(text);
                        tv.setVisibility(View.VISIBLE);
                        ll.setLayoutParams(lp);
                        vg.addView(ll);
                        return;
                    }
                }
                // The fixed cell becomes restore_button, and its visibility follows the stored
                // sort read by getRestoreState.
                restore_button = tv;
                getRestoreState(model.getCtrlId2());
                if (isRestore == 0 || !isRestoreButton) {
                    restore_button.setVisibility(View.INVISIBLE);
                } else {
                    restore_button.setVisibility(View.VISIBLE);
                }

                // Stock-component mode hides the restore button and uses a two-line layout whose
                // name and code views both show text, while the value view is blank.
                if (isbStockComponent()) {
                    restore_button.setVisibility(View.GONE);
                    ll = (LinearLayout) inflater.inflate(R.layout.item_resource_fixcolumn, null);
                    lp = new LinearLayout.LayoutParams(ColumnDragableTable.getColumnWidth(), itemHeight * 2);
                    TextView valueTV = (TextView) ll.findViewById(R.id.textview_componentstock_fix);
                    valueTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
                    valueTV.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.text_dark_color_qita));
                    valueTV.setText("");
                    TextView stockNameTV = (TextView) ll.findViewById(R.id.item_header_stock_name);
                    stockNameTV.setText(text);
                    TextView stockCodeTV = (TextView) ll.findViewById(R.id.item_header_stock_code);
                    stockCodeTV.setText(text);
                }
                ll.setLayoutParams(lp);
                vg.addView(ll);
            }
        }
    }

    public int GetIndexOfSameCols(int nColIndex, int nColId) {
        // Same guard as elsewhere; when supported, the guard's result is returned instead of the
        // count.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nColIndex), new Integer(nColId)}, this, changeQuickRedirect, false, 28809, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts matches in columnIds[0..nColIndex] inclusive, giving a 1-based occurrence number.
        // Example: ids {5,9,5,5}, nColIndex 2 and nColId 5 give 2. If nColIndex lies past the end,
        // all matches are counted.
        int nRet = 0;
        for (int i = 0; i < model.getColumnIds().length; i++) {
            if (nColId == model.getColumnIds()[i]) {
                nRet++;
            }

            if (nColIndex == i) {
                break;
            }
        }

        return nRet;
    }

    /**
     * 获取字体大小
     */
    public float getFontSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28808, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The dimension is read once and cached in mFontSize.
        if (mFontSize == 0) {
            mFontSize = getResources().getDimensionPixelSize(R.dimen.dragablelist_title_textsize);
        }

        return mFontSize;
    }

    /**
     * 个性化，从默认选中的map中获取复原按钮状态
     *
     */
    public void getRestoreState(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{ctrlId}, this, changeQuickRedirect, false, 28811, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SortItemDataState data = ColumnDragableTable.getSortStateData(ctrlId);
        // With no stored entry, isRestore keeps its previous value.
        if (data != null) {
            // The button is shown only when a real sort is stored and restore mode is on.
            if (data.getSortId() == -1 || !isRestoreButton) {
                isRestore = 0;
            } else {
                isRestore = 1;
            }
        }
    }

    /**
     * 设置复原按钮显示
     */
    public void setRestoreButtonVisibility(boolean visibility) {
        isRestoreButton = visibility;
    }

    /**
     * 设置是否可以点击排序
     *
     */
    public void setSortable(boolean isSortable) {
        this.isSortable = isSortable;
    }

    /**
     * 清除默认选中map下的标志
     *
     */
    public void clearSelectState(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{ctrlId}, this, changeQuickRedirect, false, 28812, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Once the entry is removed, later lookups for this control find no saved sort.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlId)) {// 如果map中有默认选中列的类型数据
            ColumnDragableTable.ctrlIdSortItemData.remove(ctrlId);//默认选中的列
        }

    }

    public String[] getDataKeys(int length) {
        // Key order matches the arrays that saveSelect builds; any other length gives null, and
        // saveSortSelect then stores nothing.
        if (length == 3) {
            return new String[]{"sortorder=", "marketid=", "sortid="};
        } else if (length == 2) {
            return new String[]{"sortorder=", "sortid="};
        } else {
            return null;
        }
    }

    /**
     * 设置固定列显隐
     *
     */
    public void setFixColumnVisisble(boolean visisble) {
        // Read only by setValue, so it affects cells built afterwards.
        mIsFixColumnVisible = visisble;
    }

    public void clearmDragableHeaderViewOnClickListener() {
        mDragableHeaderViewOnClickListener = null;
    }

    public void setmDragableHeaderViewOnClickLister(IDragableHeaderViewOnClickListener l) {
        mDragableHeaderViewOnClickListener = l;
    }

    /**
     * dataSetChanged is called after a sort click and defaultRequest after the restore click.
     */
    public interface IDragableHeaderViewOnClickListener {
        public void dataSetChanged();

        public void defaultRequest();
    }
}

/*
 * Builds the header row of a draggable table and keeps its sort state. It creates header cells for
 * the fixed name column and the scrollable content columns, and it shows an ascending or
 * descending arrow on the chosen column. A click on a content header updates selectedColumn,
 * sortOrder, sortId and sortField and saves them through applySortSettings. It then notifies the
 * ITableSort listener, or the owner's handler with what 101 when no listener is set. For the two
 * control ids 4052 and 4983, the name cell becomes a restore button: its visibility is stored in
 * shared preferences, and pressing it posts 102. setModel must run before cells are built or
 * clicked, and onFinishInflate creates the internal reset handler and the arrow drawables that the
 * later steps use.
 */
package com.evtanix.hexinuilib.component.table;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.callback.ITableSort;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.DraggableTableSortData;
import com.evtanix.hexinuilib.component.table.model.TableSortData;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.SelfWebViewInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * Serves as the click listener for sortable header cells and for the icon cells made by the
 * five-argument setValue.
 */
public class DragableListViewItemExt extends DragableListViewItem implements View.OnClickListener {
    /**
     * Message code handled by MyHandler: clears the arrow on clickedView and writes an empty sort
     * state.
     */
    public static final int RESET_ALL_CLICKVIEW = 1;
    /**
     * Message code handled by MyHandler: moves a descending arrow to the content column whose
     * index arrives in msg.obj.
     */
    public static final int RESET_CLICKVIEW_BY_SORTID = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last header cell given an arrow. MyHandler and the restore click cast it to TextView to
     * clear its drawables, and they do nothing to it while it is null.
     */
    private View clickedView;
    /**
     * Read from the isEnabledDown attribute. When true, onClick takes the download branch and
     * returns before any sort logic runs.
     */
    protected boolean downloadEnabled;
    /**
     * Read from the isRestoreButton attribute. When false, loadRestoreState and saveRestoreState
     * neither read nor write shared preferences.
     */
    protected boolean hasRestoreButton = false;
    private DragableListViewItemHelper helper;
    /**
     * Set to 1 by a sort click on the restore tables and to 0 by the restore button, then
     * persisted per control id.
     */
    public int isRestore;

    /**
     * A value of 0 means not loaded yet; getFontSize fills it from a dimension on first use.
     */
    public float mFontSize;
    // Handler supplied by the owner; receives the sort (101) and restore (102) notifications
    private Handler mhandler;
    // Internal handler that resets the header sort indicators
    private MyHandler resetHandler;
    private AndroidColumnDragableTableModel model;
    private SelfWebViewInterface webViewInterface;
    private ITableSort sortListener;
    private Drawable descDrawable;
    private Drawable ascDrawable;
    private ArrayList<String[]> downloadInfos;
    /**
     * Column id of the sorted column, taken from model.getColumnIds() at selectedColumn + 1.
     */
    private int sortId;
    /**
     * Header text of the sorted column, taken from model.getTableHead2() at the same offset as
     * sortId.
     */
    private String sortField;
    /**
     * Content column index that carries the arrow; -1 means none is selected.
     */
    private int selectedColumn = -1;
    /**
     * 0 shows the descending drawable and 1 shows the ascending one; setValue draws no arrow for
     * other values.
     */
    private int sortOrder = 0;
    private boolean sortable = true;
    /**
     * Id of the last cell clicked while download mode is on.
     */
    private int downloadViewId = -1;
    /**
     * Divisor for the arrow drawable bounds. onFinishInflate replaces it and falls back to 1 when
     * the value is not positive.
     */
    float magnification = 1.0F;

    /**
     * For these control ids, applySortSettings needs a stored sort value and derives a market id
     * from it.
     */
    private boolean isSortCtrlId(int ctrlId) {
        return ctrlId == 4900 || ctrlId == 4050;
    }

    /**
     * Created in onFinishInflate through the no-argument Handler constructor, so it runs messages
     * on the looper of the thread that inflated the view.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // When the patch proxy reports the call as supported, a redirect has handled it and
            // the body is skipped; the other methods use the same check.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 56167, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            int what = msg.what;
            // Only what 0 and what 1 are acted on; every other code is ignored.
            if (what != 0) {
                // The full reset needs an earlier highlighted cell; without clickedView the saved
                // sort state is left as it is.
                if (what == 1 && DragableListViewItemExt.this.clickedView != null) {
                    ((TextView) DragableListViewItemExt.this.clickedView).setCompoundDrawables(null, null, null, null);
                    DragableListViewItemExt.this.sortId = -1;
                    DragableListViewItemExt.this.sortOrder = 0;
                    DragableListViewItemExt.this.selectedColumn = -1;
                    DragableListViewItemExt.this.sortField = "";
                    // Persists the cleared values (sortId -1, order 0, empty field) through the
                    // same path that a click uses.
                    DragableListViewItemExt.this.applySortSettings();
                    return;
                }
                return;
            }
            if (DragableListViewItemExt.this.clickedView != null) {
                ((TextView) DragableListViewItemExt.this.clickedView).setCompoundDrawables(null, null, null, null);
                Object obj = msg.obj;
                if (obj instanceof Integer) {
                    int columnIndex = ((Integer) obj).intValue();
                    LinearLayout linearLayout = DragableListViewItemExt.this.contentColumn;
                    if (linearLayout != null) {
                        // This lookup works because setValue gives each content header TextView an
                        // id equal to its column index. For example, obj 3 finds the cell with id
                        // 3, gives it the descending arrow, and sets sortId to getColumnIds()[4].
                        View header = linearLayout.findViewById(columnIndex);
                        if (header != null) {
                            // sortOrder is reset only when the header cell exists, but the column
                            // and id below are updated either way.
                            DragableListViewItemExt.this.sortOrder = 0;
                            ((TextView) header).setCompoundDrawables(null, null, DragableListViewItemExt.this.descDrawable, null);
                        }
                        DragableListViewItemExt.this.selectedColumn = columnIndex;
                        // Index 0 of the id and head arrays is skipped, which matches
                        // getDefaultSelect searching from index 1.
                        DragableListViewItemExt.this.sortId = DragableListViewItemExt.this.model.getColumnIds()[DragableListViewItemExt.this.selectedColumn + 1];
                        DragableListViewItemExt.this.sortField = DragableListViewItemExt.this.model.getTableHead2()[DragableListViewItemExt.this.selectedColumn + 1];
                        DragableListViewItemExt.this.applySortSettings();
                    }
                }
            }
        }
    }

    /**
     * Reads the flag only for control ids 4052 and 4983, and only when a restore button exists;
     * otherwise isRestore keeps its value. A missing key yields 0.
     */
    private void loadRestoreState(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false, 56161, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.hasRestoreButton) {
            if (ctrlId == 4052) {
                // Mode 0 is Context.MODE_PRIVATE.
                this.isRestore = getContext().getSharedPreferences("is_restore_selfcode", 0).getInt("selfcode_Restore", 0);
            } else if (ctrlId == 4983) {
                this.isRestore = getContext().getSharedPreferences("is_restore_selfcode_dde", 0).getInt("selfcode_dde_Restore", 0);
            }
        }
        Log.d("TableRestore", "getRestoreState ->ctrlId = " + ctrlId + "  isRestore  = " + this.isRestore);
    }

    /**
     * Writes isRestore under the preference file and key of the current control id, using commit
     * so the write finishes before the method returns.
     */
    private void saveRestoreState(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false, 56162, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("TableRestore", "saveRestoreState ->=========start==========isRestore  = " + this.isRestore);
        if (this.hasRestoreButton) {
            String strKey = null;
            SharedPreferences.Editor editor = null;
            if (ctrlId == 4052) {
                editor = getContext().getSharedPreferences("is_restore_selfcode", 0).edit();
                strKey = "selfcode_Restore";
            } else if (ctrlId == 4983) {
                editor = getContext().getSharedPreferences("is_restore_selfcode_dde", 0).edit();
                strKey = "selfcode_dde_Restore";
            }
            Log.d("TableRestore", "saveRestoreState ->ctrlId = " + ctrlId + "  isRestore  = " + this.isRestore);
            // For other control ids both strKey and editor stay null, so nothing is written.
            if (strKey != null && !"".equals(strKey)) {
                Log.d("TableRestore", "saveRestoreState ->key = " + strKey + "  isRestore  = " + this.isRestore);
                editor.putInt(strKey, this.isRestore);
                editor.commit();
                return;
            }
            Log.d("TableRestore", "saveRestoreState ->===================isRestore  = " + this.isRestore);
        }
    }

    /**
     * Saves the current sortId, sortOrder and sortField through the helper's shared-preference
     * keys for the model's control id. For the ids matched by isSortCtrlId it first requires a
     * stored sort value and returns without saving anything if there is none. For other ids
     * marketId stays null.
     */
    private void applySortSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int id = this.model.getCtrlId2();
        String marketId = null;
        if (isSortCtrlId(id)) {
            String sortDefaultValue = this.helper.getSortValue(id);
            if (sortDefaultValue == null) {
                return;
            } else {
                marketId = SortSaveManager.getMarketId(sortDefaultValue);
            }
        }
        String key = this.helper.getNameKey(id);
        // The stored display name is read back and passed along unchanged to saveSortState.
        String sortDefaultName = this.helper.readSpString(key);
        String orderIdKey = this.helper.getOrderIdKey(id);
        this.helper.putSpInt(orderIdKey, this.sortId);
        String groupKey = this.helper.getGroupSelectIndexKey(id);
        this.helper.putSpInt(groupKey, this.sortOrder);
        this.helper.saveSortState(id, this.sortOrder, this.sortId, marketId, sortDefaultName, this.sortField);
    }

    /**
     * Name-column cell built by the four-argument setValue. The restore click and onClick, on the
     * restore tables, use it without a null check.
     */
    private TextView restoreView;
    /**
     * Instances made in code have no restore button, no download mode and no web view interface,
     * because the attributes are never read.
     */
    public DragableListViewItemExt(Context context) {
        super(context);
        this.downloadEnabled = false;
        this.isRestore = 0;
        this.mhandler = null;
        this.mFontSize = 0.0f;
        this.helper = new DragableListViewItemHelper();
    }

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.downloadEnabled = false;
        this.isRestore = 0;
        this.mhandler = null;
        this.mFontSize = 0.0f;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DragableListViewItemExt, 0, 0);
        this.hasRestoreButton = typedArray.getBoolean(R.styleable.DragableListViewItemExt_isRestoreButton, false);
        boolean enabledDown = typedArray.getBoolean(R.styleable.DragableListViewItemExt_isEnabledDown, false);
        this.downloadEnabled = enabledDown;
        // The web view interface is fetched only in download mode, which is the only path that
        // calls it.
        if (enabledDown) {
            this.webViewInterface = ModuleProxy.getSelfWebView(context);
        }
        // Releases the TypedArray once both flags are read.
        typedArray.recycle();
        this.helper = new DragableListViewItemHelper();
    }

    /**
     * Builds header cells. A container equal to contentColumn gets sortable column cells; any
     * other container gets the name cell. A cell is inflated only when the matching list
     * (childViews or childViewsFix) has no view at this column.
     */
    @Override
    public void setValue(ViewGroup container, int column, String text, int fontColor) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(column), text, new Integer(fontColor)}, this, changeQuickRedirect, false, 56158, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<View> views;
        if (container == this.contentColumn) {
            views = this.childViews;
        } else {
            views = this.childViewsFix;
        }
        if (views.size() > column) {
            AutoTextView textview = (AutoTextView) views.get(column);
        } else {
            LinearLayout cellLayout = (LinearLayout) this.inflater.inflate(R.layout.column_dragable_list_item_header_cell_new, (ViewGroup) null);
            TextView textview2 = (AutoTextView) cellLayout.findViewById(R.id.textview);
            // TypedValue.COMPLEX_UNIT_PX applies getFontSize as raw pixels with no density
            // scaling.
            textview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
            textview2.setTextColor(SkinManager.getInstance().getColor(R.color.text_dark_color_qita));
            if (container == this.contentColumn) {
                int[] widths = this.cellWidths;
                // cellWidths covers the fixed columns first and then the content columns. For
                // example, fixCount 1 and column 2 give widths[3]. Without cellWidths, every
                // content column uses cellWidth.
                int cellWidthIndx = widths == null ? this.cellWidth : widths[this.fixCount + column];
                // Id and tag both hold the column index, which onClick and MyHandler use to map
                // the view back to its column.
                textview2.setId(column);
                textview2.setTag(column + "");
                if (isSortable()) {
                    textview2.setOnClickListener(this);
                    // When cells are rebuilt, this restores the arrow for the remembered column
                    // (from getDefaultSelect or setCurrentSelectColumn) and records the cell so
                    // that later resets can clear it.
                    if (column == this.selectedColumn) {
                        int order = this.sortOrder;
                        if (order == 0) {
                            textview2.setCompoundDrawables(null, null, this.descDrawable, null);
                        } else if (order == 1) {
                            textview2.setCompoundDrawables(null, null, this.ascDrawable, null);
                        }
                        this.clickedView = textview2;
                    } else {
                        textview2.setCompoundDrawables(null, null, null, null);
                    }
                }
                textview2.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParamsCellParam = new LinearLayout.LayoutParams(cellWidthIndx, this.cellHeight);
                textview2.setText(text);
                // The night-adjusted color replaces the skin color set after inflation.
                textview2.setTextColor(HxThemeManager.adjustColorForNight(fontColor));
                layoutParamsCellParam.gravity = Gravity.CENTER_VERTICAL;
                cellLayout.setLayoutParams(layoutParamsCellParam);
                container.addView(cellLayout);
                return;
            }
            // The name cell shows the helper's display name for the model's control id, unless the
            // restore branch below replaces it.
            textview2.setText(getTitleName());
            textview2.setTextColor(HxThemeManager.adjustColorForNight(fontColor));
            textview2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            int[] headerWidths = this.cellWidths;
            // The name cell is indexed by column alone, without the fixCount offset used for
            // content cells.
            int cellWidthIndx2 = headerWidths == null ? this.headerNameWidth : headerWidths[column];
            LinearLayout.LayoutParams layoutParamsCellParam2 = new LinearLayout.LayoutParams(cellWidthIndx2, this.cellHeight);
            if (this.model.getCtrlId2() == 4052 || this.model.getCtrlId2() == 4983) {
                // The header cell becomes a "restore" button for these tables
                textview2.setGravity(Gravity.CENTER);
                // The restore button uses the name width with wrap-content height instead of the
                // row's cellHeight.
                layoutParamsCellParam2 = new LinearLayout.LayoutParams(this.headerNameWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsCellParam2.rightMargin = 8;
                textview2.setText(getResources().getString(R.string.btn_resume));
                textview2.setClickable(true);
                textview2.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.button_resume));
                textview2.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56166, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Pressing restore hides the button, persists isRestore 0, notifies the
                        // owner with 102 and clears the arrow. selectedColumn and sortOrder are
                        // left unchanged.
                        DragableListViewItemExt.this.restoreView.setVisibility(View.INVISIBLE);
                        DragableListViewItemExt.this.isRestore = 0;
                        DragableListViewItemExt dragableListViewItemExt = DragableListViewItemExt.this;
                        dragableListViewItemExt.saveRestoreState(dragableListViewItemExt.model.getCtrlId2());
                        if (DragableListViewItemExt.this.mhandler != null) {
                            Message msg = new Message();
                            msg.what = 102;
                            DragableListViewItemExt.this.mhandler.sendMessage(msg);
                        }
                        if (DragableListViewItemExt.this.clickedView != null) {
                            ((TextView) DragableListViewItemExt.this.clickedView).setCompoundDrawables(null, null, null, null);
                        }
                    }
                });
            }
            this.restoreView = textview2;
            // Visibility comes from the stored flag: the cell is hidden only when a restore button
            // exists and the flag is 0. Tables without the attribute always show the cell.
            loadRestoreState(this.model.getCtrlId2());
            if (this.isRestore == 0 && this.hasRestoreButton) {
                this.restoreView.setVisibility(View.INVISIBLE);
            } else {
                this.restoreView.setVisibility(View.VISIBLE);
            }
            layoutParamsCellParam2.gravity = Gravity.CENTER_VERTICAL;
            cellLayout.setLayoutParams(layoutParamsCellParam2);
            container.addView(cellLayout);
        }
    }

    /**
     * Stores the model and loads the saved sort selection from it. Most other methods read model
     * without a null check, so this must come first.
     */
    public void setModel(AndroidColumnDragableTableModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 56150, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = model;
        getDefaultSelect();
    }

    public void setMhandler(Handler mhandler) {
        this.mhandler = mhandler;
    }

    /**
     * Queues what 0 on resetHandler. The argument reaches MyHandler as msg.obj and is used there
     * as a content column index. Before onFinishInflate there is no handler and the call does
     * nothing.
     */
    public void resetData(int sortId) {
        if (PatchProxy.proxy(new Object[]{new Integer(sortId)}, this, changeQuickRedirect, false, 56163, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MyHandler myHandler = this.resetHandler;
        if (myHandler != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = Integer.valueOf(sortId);
            this.resetHandler.sendMessage(msg);
        }
    }

    /**
     * Queues what 1, which clears the arrow and the saved sort state. Like resetData, it does
     * nothing before onFinishInflate and runs later on the handler's looper.
     */
    public void resetAllHeadBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyHandler myHandler = this.resetHandler;
        if (myHandler != null) {
            Message msg = new Message();
            msg.what = 1;
            this.resetHandler.sendMessage(msg);
        }
    }

    /**
     * Returns "--" when there is no helper; otherwise it returns the helper's name for the model's
     * control id.
     */
    private String getTitleName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56157, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.helper == null) {
            return "--";
        }
        int id = this.model.getCtrlId2();
        return this.helper.getDisplayName(id);
    }

    /**
     * Loads both arrow drawables from the skin and scales their bounds down by magnification. For
     * example, a minimum width of 30 with magnification 1.5 gives 20 px. The layout must contain
     * item_right_arrow, which is hidden here.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.descDrawable = SkinManager.getInstance().getDrawable(R.drawable.order_desc);
        this.ascDrawable = SkinManager.getInstance().getDrawable(R.drawable.order_asc);
        this.ascDrawable.setBounds(0, 0, (int) (this.ascDrawable.getMinimumWidth() / this.magnification), (int) (this.ascDrawable.getMinimumHeight() / this.magnification));
        this.descDrawable.setBounds(0, 0, (int) (this.descDrawable.getMinimumWidth() / this.magnification), (int) (this.descDrawable.getMinimumHeight() / this.magnification));
        this.rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
        this.rightArrow.setVisibility(View.GONE);
    }

    /**
     * Parses the stored sort value into sortOrder and sortId, then finds that id in getColumnIds
     * from index 1. For example, ids {x, 10, 20, 30} with a stored id of 20 match at i=2, so
     * selectedColumn becomes 1. With no match, selectedColumn keeps its old value.
     */
    public void getDefaultSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int id = this.model.getCtrlId2();
        String sortDefaultValue = this.helper.getSortValue(id);
        if (sortDefaultValue == null) {
            return;
        }
        this.sortOrder = SortSaveManager.getSortOrder(sortDefaultValue);
        this.sortId = SortSaveManager.getSortId(sortDefaultValue);
        for (int i = 1; i < this.model.getColumnIds().length; i++) {
            if (this.sortId == this.model.getColumnIds()[i]) {
                this.selectedColumn = i - 1;
                return;
            }
        }
    }

    /**
     * Handles clicks on content header cells and on icon cells. In download mode it only records
     * the view id. Otherwise it moves the arrow to the clicked column, saves the new sort, and
     * notifies the listener or the handler.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56154, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.downloadEnabled) {
            this.downloadViewId = v.getId();
            String[] downloadInfo = new String[2];
            final String url = downloadInfo[0];
            final String fileName = downloadInfo[1];
            if (url != null) {
                this.resetHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56165, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DragableListViewItemExt.this.webViewInterface.DownLoadFile(url, fileName);
                        Log.i("selfwebview", "runclickjs" + url + "}" + fileName);
                    }
                });
            }
            return;
        }
        // Without the model's ids and head arrays, the sort id and field cannot be derived, so the
        // click is dropped.
        if (this.model == null || this.model.getColumnIds() == null || this.model.getTableHead2() == null) {
            return;
        }
        // On the restore tables, any sort click marks the table as changed and shows the restore
        // button. This needs restoreView, so the name cell must already be built.
        if (this.model.getCtrlId2() == 4052 || this.model.getCtrlId2() == 4983) {
            this.isRestore = 1;
            this.restoreView.setVisibility(View.VISIBLE);
            saveRestoreState(this.model.getCtrlId2());
        }
        if (v != null) {
            // Clears every arrow first. A child is either a TextView or an inflated cell layout
            // whose last child is the TextView.
            for (int i = 0; i < this.contentColumn.getChildCount(); i++) {
                View child = this.contentColumn.getChildAt(i);
                if (child instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) child;
                    child = group.getChildAt(group.getChildCount() - 1);
                }
                ((TextView) child).setCompoundDrawables(null, null, null, null);
            }
            this.clickedView = v;
            // Clicking the selected column again toggles the order; a new column starts ascending
            if (this.selectedColumn == v.getId()) {
                // A repeat click flips the order: 1 becomes 0 (descending) and any other value
                // becomes 1 (ascending).
                if (this.sortOrder == 1) {
                    this.sortOrder = 0;
                    ((TextView) v).setCompoundDrawables(null, null, this.descDrawable, null);
                } else {
                    this.sortOrder = 1;
                    ((TextView) v).setCompoundDrawables(null, null, this.ascDrawable, null);
                }
            } else {
                this.sortOrder = 1;
                ((TextView) v).setCompoundDrawables(null, null, this.ascDrawable, null);
            }
            // The view id is the column index. For example, id 2 gives sortId getColumnIds()[3]
            // and sortField getTableHead2()[3].
            this.selectedColumn = v.getId();
            this.sortId = this.model.getColumnIds()[this.selectedColumn + 1];
            this.sortField = this.model.getTableHead2()[this.selectedColumn + 1];
            applySortSettings();
            // The listener takes precedence; the handler gets what 101 only when no listener is
            // set, and neither is sent any data.
            if (this.sortListener == null) {
                if (this.mhandler != null) {
                    Message msg = new Message();
                    msg.what = 101;
                    this.mhandler.sendMessage(msg);
                    return;
                }
                return;
            }
            // The listener receives only the order and the column id; sortField goes only to
            // storage.
            TableSortData sortData = new DraggableTableSortData();
            sortData.sortOrder = this.sortOrder;
            sortData.sortId = this.sortId;
            this.sortListener.sort(sortData);
            Log.i("TableSort", "table sorter" + this.sortId + this.sortOrder);
        }
    }

    /**
     * Fills a data cell, reusing the container's existing child at this index or inflating a new
     * one.
     */
    public void setValue(ViewGroup container, int column, String text, int fontColor, int sortType) {
        TextView cell;
        if (PatchProxy.proxy(new Object[]{container, new Integer(column), text, new Integer(fontColor), new Integer(sortType)}, this, changeQuickRedirect, false, 56160, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (container.getChildCount() > column) {
            cell = (TextView) container.getChildAt(column);
        } else {
            LinearLayout.LayoutParams layoutParams = null;
            if (this.cellWidths == null) {
                if (container == this.contentColumn) {
                    cell = (TextView) this.inflater.inflate(this.itemSrc, (ViewGroup) null);
                    cell.setGravity(Gravity.CENTER);
                    layoutParams = new LinearLayout.LayoutParams(this.cellWidth, this.cellHeight);
                } else {
                    cell = (TextView) this.inflater.inflate(this.itemHeaderSrc, (ViewGroup) null);
                    cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    layoutParams = new LinearLayout.LayoutParams(this.headerNameWidth, this.cellHeight);
                }
            } else {
                if (container == this.contentColumn) {
                    cell = (TextView) this.inflater.inflate(this.itemSrc, (ViewGroup) null);
                    cell.setGravity(Gravity.CENTER);
                    // For new content cells, the width index is moved past the fixed columns.
                    column += this.fixCount;
                } else {
                    cell = (TextView) this.inflater.inflate(this.itemHeaderSrc, (ViewGroup) null);
                    cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
                int[] widths = this.cellWidths;
                // An index beyond the widths array is clamped to the last width. For example, with
                // 5 widths, index 7 becomes 4.
                if (column >= widths.length) {
                    column = widths.length - 1;
                }
                layoutParams = new LinearLayout.LayoutParams(this.cellWidths[column], this.cellHeight);
            }
            container.addView(cell, layoutParams);
        }
        // The last content column shows a file icon instead of text
        if (container == this.contentColumn && column == this.columnCount - 1) {
            if (text == null || text.equals("")) {
                cell.setText("");
                cell.setClickable(false);
                cell.setVisibility(View.INVISIBLE);
                return;
            } else {
                cell.setVisibility(View.VISIBLE);
                cell.setOnClickListener(this);
                cell.setClickable(true);
                cell.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.file_extension_pdf));
                return;
            }
        }
        cell.setText(text);
        cell.setTextColor(HxThemeManager.adjustColorForNight(fontColor));
        // setTextSize(float) reads its value as scaled pixels, so data cells stay at 12 sp
        // whatever getFontSize returns.
        cell.setTextSize(12.0f);
    }

    /**
     * Caches the header text size after its first load from dimensions, using 0 to mean not
     * loaded.
     */
    public float getFontSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56159, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (this.mFontSize == 0.0f) {
            this.mFontSize = getResources().getDimensionPixelSize(R.dimen.dragablelist_title_textsize);
        }
        return this.mFontSize;
    }

    public AndroidColumnDragableTableModel getModel() {
        return this.model;
    }

    public boolean isSortable() {
        return this.sortable;
    }

    @Override
    public void setRightArrowVisiable(boolean isVisable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56153, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.rightArrow == null) {
            return;
        }
        // Keeps the arrow GONE whatever value is passed, the same as initTheme.
        this.rightArrow.setVisibility(View.GONE);
    }

    /**
     * Only the index is stored; the arrow moves the next time setValue builds header cells.
     */
    public void setCurrentSelectColumn(int curShowingColumn) {
        this.selectedColumn = curShowingColumn;
    }

    public void setSortable(boolean isSortable) {
        this.sortable = isSortable;
    }

    public void setSortListener(ITableSort sortListener) {
        this.sortListener = sortListener;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Handler getMhandler() {
        return this.mhandler;
    }

    /**
     * Creates resetHandler, so resetData, resetAllHeadBackground and the posted download step work
     * only after inflation. It then reads magnification from a string resource, where a
     * non-numeric value makes Float.valueOf throw, and it loads the theme drawables.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.resetHandler = new MyHandler();
        this.magnification = Float.valueOf(getContext().getResources().getString(R.string.img_magnification)).floatValue();
        if (this.magnification <= 0.0f) {
            this.magnification = 1.0f;
        }
        initTheme();
    }
}

/*
 * Customizes a draggable table row for DB template pages: it builds header and content cells from
 * layouts, draws sort arrows on the selected column, and opens a description popup from a content
 * cell's info icon. setModel stores the model and sort listener and loads the default selection.
 * setValue then either refreshes an existing cell's text or inflates a new cell, and wires
 * sortable text views to onClick. onClick switches sortOrder between 0 (order_desc arrow) and 1
 * (order_asc arrow), stores the choice through saveBehavior and saveDBSelect, and notifies the
 * header listener. Header text views get ids starting at -2 while content ids equal their index,
 * so selections -2 and -1 mean header cells, and the restore button clears the selection and asks
 * for the default request.
 */
package com.evtanix.ifind.databrowser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.databrowser.page.DBTemplateTable;
import com.evtanix.ifind.dialog.CustomDialog;

/**
 * DBTemplate 表格定制类
 */
public class DragableListViewItemDBTemplate extends DragableListViewItemExt {

    public DragableListViewItemDBTemplate(Context context) {
        super(context);
    }


    public DragableListViewItemDBTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handles taps on sortable column text views; while the static DBTemplateTable.bRequestAlready
     * flag is false it only shows a one-button prompt dialog and returns, leaving the sort state
     * untouched.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if(!DBTemplateTable.bRequestAlready)
        {
            CustomDialog.Builder viewbuilder = new CustomDialog.Builder(getContext());
            viewbuilder.setTitleText("\u63d0\u793a").setMessage("\u8bf7\u5148\u63d0\u53d6\u6570\u636e")
                    .setPositiveButton("\u786e\u5b9a", null)
                    .createAndShow();
            return;
        }
        // The first sort tap while the restore button is hidden sets isRestore to 1 and shows the
        // button, so there is a way back to the default request.
        if (isRestoreButton && restore_button.getVisibility() != View.VISIBLE) {
            isRestore = 1;
            restore_button.setVisibility(View.VISIBLE);
        }
        // Arrows are cleared from every cell of both layouts before one is drawn on the tapped
        // view; each ViewGroup child is assumed to hold its label TextView at child position 1, or
        // the cast fails.
        if (v != null) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View t = contentLayout.getChildAt(i);
                if (t instanceof ViewGroup) {
                    TextView txview = (TextView) ((ViewGroup) t).getChildAt(1);
                    txview.setCompoundDrawables(null, null, null, null);
                }
            }
            for (int i = 0; i < headerLayout.getChildCount(); i++) {
                View t = headerLayout.getChildAt(i);
                if (t instanceof ViewGroup) {
                    TextView txview = (TextView) ((ViewGroup) t).getChildAt(1);
                    txview.setCompoundDrawables(null, null, null, null);
                }
            }
            currentClickView = v;
            // Tapping the selected column again flips the order: 1 becomes 0 with the descending
            // arrow, and 0 becomes 1 with the ascending arrow. Tapping any other column always
            // starts at 0, descending.
            if (currentSelectColumn == v.getId()) {
                if (this.sortOrder == 1) {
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
            // The view id is the column id, so content column 3 stores 3 and the first header cell
            // stores -2; sortId mirrors it.
            currentSelectColumn = v.getId();
            sortId = currentSelectColumn;
            saveBehavior(currentSelectColumn, model.ctrlId);
            String[] strDBSelections = model.getTableHead2();

            // Column ids start at -2, so adding 2 turns the id into an index into getTableHead2;
            // for example, id -2 reads element 0 and content column 3 reads element 5.
            sortByName = strDBSelections[currentSelectColumn+2];
            mLastSelcetColumn = currentSelectColumn;

            saveDBSelect();

            // With no header listener set, the new sort state is still saved and drawn, but
            // dataSetChanged is not called.
            if (mDragableHeaderViewOnClickListener != null) {
                mDragableHeaderViewOnClickListener.dataSetChanged();
            }
        }
    }

    /**
     * Redraws header arrows only. It clears every header cell, then, if the selection is a header
     * column (-2 or -1), it puts the arrow for sortOrder back on child currentSelectColumn + 2 and
     * makes that label the current click view.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReSetOtherSelectView() {
        for (int i = 0; i < headerLayout.getChildCount(); i++) {
            View t = headerLayout.getChildAt(i);
            if (t instanceof ViewGroup) {
                TextView txview = (TextView) ((ViewGroup) t).getChildAt(1);
                txview.setCompoundDrawables(null, null, null, null);
            }
        }
        if (currentSelectColumn == -2 || currentSelectColumn == -1) {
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

    /**
     * After this, setValue on contentLayout finds no child at any index and takes the inflate
     * branch for every cell.
     */
    @Override
    public void onSetValueOtherOpera() {
        contentLayout.removeAllViews();
    }

    /**
     * The model is assigned before initDBDefaultSelect runs, so the default selection is loaded
     * against the new model.
     */
    @Override
    public void setModel(AndroidColumnDragableTableModel model, IDragableListViewItemExtSortListener l) {
        this.model = model;
        setSortListener(l);

        initDBDefaultSelect();
    }

    /**
     * Fills the cell at index in headerLayout or contentLayout. An existing child gets new text
     * and colour; a missing one is inflated, given click handling and added.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setValue(ViewGroup viewgroup, final int index, String value, int align) {
        // Reuse branch: the child is cast to a LinearLayout whose child 1 is the label and whose
        // child 0 can take the resume background.
        if (viewgroup.getChildCount() > index) {
            LinearLayout innerLayout = (LinearLayout) viewgroup.getChildAt(index);
            if (innerLayout.getChildCount() > 0) {
                // For a header with a restore button, the label is forced to the resume string,
                // and the listener's SortItemDataState, when present, drives the button state.
                if (viewgroup == headerLayout && isRestoreButton) {
                    value = getResources().getString(R.string.btn_resume);
                    boolean bRestoreSelection = false;
                    if (sortListener != null) {
                        bRestoreSelection = sortListener.getSortItemDataState() != null;
                    }
                    if (bRestoreSelection) {
                        SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
                        // A stored sort id of -1 means no sort: the button is hidden, both
                        // selection fields become -1 and the last arrow is removed. Any other id
                        // shows the button and redraws the arrow for order 0 or 1; other order
                        // values leave the arrow as it is.
                        if (sortItemDataState.getSortId() == -1) {
                            restore_button.setVisibility(View.INVISIBLE);
                            currentSelectColumn = -1;
                            mLastSelcetColumn = -1;
                            if(currentClickView != null) {
                                ((TextView)currentClickView).setCompoundDrawables(null, null, null, null);
                            }
                        } else {
                            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.button_resume);
                            ((TextView) innerLayout.getChildAt(0)).setBackgroundDrawable(drawable);
                            restore_button.setVisibility(View.VISIBLE);
                            if(currentClickView != null) {
                                int order = sortItemDataState.getSortOrder();
                                if (order == 0) {
                                    ((TextView) currentClickView).setCompoundDrawables(null, null, order_desc, null);
                                } else if (order == 1) {
                                    ((TextView) currentClickView).setCompoundDrawables(null, null, order_asc, null);
                                }
                            }
                        }
                    }
                }
                ((TextView) innerLayout.getChildAt(1)).setText(value);
                ((TextView) innerLayout.getChildAt(1)).setTextColor(SkinManager.getInstance().getColor(R.color.text_dark_color_qita));
            }
        } else { // 该位置还没有单元格，新建
            // No child exists at this index yet, so a cell layout is inflated; its image view is
            // the info icon, which header cells never show.
            LinearLayout layout_item_header_cell_db = (LinearLayout) inflater.inflate(R.layout.data_layout_column_dragable_list_item_header_cell_db, null);
            final ImageView imageView = (ImageView) layout_item_header_cell_db.findViewById(R.id.data_id_db_item_param);

            if (viewgroup == headerLayout) {
                imageView.setVisibility(View.GONE);
            } else {
                // The column id for a content cell sits at index + 2 in getColumnIds. Its decimal
                // text minus the first character is the key passed to the template node, e.g. 1234
                // becomes "234".
                int columnId = model.getColumnIds()[index + 2];
                String strColumnId = Integer.toString(columnId);
                strColumnId = strColumnId.substring(1, strColumnId.length());
                // The icon stays visible only when the user template node reports item data for
                // that key; otherwise it is set to GONE.
                if(!DBTemplateTable.getUserTemplateNode(model.getCtrlId2()).hasItemData(strColumnId, model.getCtrlId2()))
                {
                    imageView.setVisibility(View.GONE);
                }
                else {
                    // The icon id is index + 10000 so the click handler can recover the column: id
                    // 10003 gives index 3 and column-id slot 5.
                    imageView.setId(index + 10000);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int id = model.getColumnIds()[view.getId() - 10000 + 2];
                            String strid = Integer.toString(id);
                            strid = strid.substring(1, strid.length());
                            // The same key, together with the GetIndexOfSameCols result for that
                            // slot and id, is used to look up the description text.
                            int indexOfCols = GetIndexOfSameCols(view.getId() - 10000 + 2, id);
                            String strMsg = DBTemplateTable.getUserTemplateNode(model.getCtrlId2())
                                    .getItemDescription(strid, model.getCtrlId2(), indexOfCols);
                            // Shows the description in a gray popup half the screen wide, placed
                            // at the icon's bottom-right corner in screen coordinates.
                            int[] location = new int[2] ;
                            view.getLocationOnScreen(location);
                            LinearLayout g = new LinearLayout(getContext());
                            g.setBackgroundColor(Color.GRAY);
                            TextView textView = new TextView(getContext());
                            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            textView.setText(strMsg);
                            textView.setTextSize(12.0f);
                            g.addView(textView);
                            WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                            int screenW = mWindowManager.getDefaultDisplay().getWidth();
                            PopupWindow popupWindow = new PopupWindow(g, screenW/2, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Focusable plus outside-touchable lets a tap outside the popup close
                            // it.
                            popupWindow.setFocusable(true);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());       //没其他背景也要这个，否则点击外面关不掉
                            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth(), location[1] + view.getHeight());

                        }
                    });
                }

            }
            TextView textView = (TextView) layout_item_header_cell_db.findViewById(R.id.data_id_textview);
            // getFontSize is applied in raw pixels, not scaled units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.data_color_text_dark_color_qita));

            if (viewgroup == contentLayout) {
                LinearLayout.LayoutParams layoutParams = null;
                // Stock component cells switch to a separate layout at twice the row height. The
                // value is written into both the sortable text view and the stock header text
                // view.
                if (isbStockComponent()) {
                    layout_item_header_cell_db = (LinearLayout) inflater.inflate(R.layout.data_layout_item_resource_unfixcolum, null);
                    layoutParams = new LinearLayout.LayoutParams(columnWidth, listItemHeight * 2);
                    textView = (TextView) layout_item_header_cell_db.findViewById(R.id.data_id_textview_componentstock);
                    // setDefaultFocusHighlightEnabled only exists from API 26, so older devices
                    // skip the call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        textView.setDefaultFocusHighlightEnabled(false);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.data_color_text_dark_color_qita));
                    textView.setText(value);
                    // Content text views use index as their id, which onClick later reads back as
                    // the column id.
                    textView.setId(index);

                    if (isSortable) {
                        textView.setOnClickListener(this);
                        textView.setCompoundDrawables(null, null, null, null);
                        // If this cell is the selected column, its arrow is redrawn and it becomes
                        // currentClickView, so later resets can clear it.
                        if (index == currentSelectColumn) {
                            if (this.sortOrder == 0) {
                                textView.setCompoundDrawables(null, null, order_desc, null);
                            } else if (this.sortOrder == 1) {
                                textView.setCompoundDrawables(null, null, order_asc, null);
                            }
                            mLastSelcetColumn = index;
                            currentClickView = textView;
                        }
                    }

                    TextView stockTextView = (TextView) layout_item_header_cell_db.findViewById(R.id.data_id_item_header_column_unfix);
                    stockTextView.setText(value);
                } else {
                    textView.setId(index);
                    if (isSortable) {
                        textView.setOnClickListener(this);
                        textView.setCompoundDrawables(null, null, null, null);
                        if (index == currentSelectColumn) {
                            if (sortOrder == 0) {
                                textView.setCompoundDrawables(null, null, order_desc, null);
                            } else if (sortOrder == 1) {
                                textView.setCompoundDrawables(null, null, order_asc, null);
                            }
                            mLastSelcetColumn = index;
                            currentClickView = textView;
                        }
                    }
                    // Ordinary content cells are one row high and centred vertically.
                    layoutParams = new LinearLayout.LayoutParams(columnWidth, listItemHeight);
                    textView.setText(value);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                }
                layout_item_header_cell_db.setLayoutParams(layoutParams);
                viewgroup.addView(layout_item_header_cell_db);
            } else {
                if (isSortable) {
                    // Header text views get id index - 2, so header cells 0 and 1 have ids -2 and
                    // -1; a selected header always sets mLastSelcetColumn to -2.
                    textView.setId(index - 2);
                    textView.setOnClickListener(this);
                    textView.setCompoundDrawables(null, null, null, null);
                    if (index - 2 == currentSelectColumn) {
                        if (sortOrder == 0) {
                            textView.setCompoundDrawables(null, null, order_desc, null);
                        } else if (sortOrder == 1) {
                            textView.setCompoundDrawables(null, null, order_asc, null);
                        }
                        mLastSelcetColumn = -2;
                        currentClickView = textView;
                    }
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(headerWidth, listItemHeight);
                // With a restore button, the header cell becomes a full-height resume button.
                // Tapping it hides the button, sets isRestore to 0 and sortOrder to 1, clears the
                // saved selection, calls saveBehavior with 55, requests default data if a listener
                // exists, and removes the last arrow.
                if(isRestoreButton) {
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(headerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setText(getResources().getString(R.string.btn_resume));
                    textView.setGravity(Gravity.CENTER);
                    textView.setClickable(true);

                    layoutParams = new LinearLayout.LayoutParams(headerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.data_drawable_button_resume));
                    textView.setLayoutParams(textParams);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                } else if (mIsFixColumnVisible) {
                    // A visible fixed column without a restore button is added with its value, and
                    // the method returns before restore_button is reassigned.
                    textView.setText(value);
                    textView.setVisibility(View.VISIBLE);
                    layout_item_header_cell_db.setLayoutParams(layoutParams);
                    viewgroup.addView(layout_item_header_cell_db);
                    return;
                }
                // Otherwise this text view becomes restore_button. getRestoreState loads
                // isRestore, and the button is shown only when isRestore is non-zero and restore
                // buttons are enabled.
                restore_button = textView;
                getRestoreState(model.getCtrlId2());
                if (isRestore == 0 || !isRestoreButton) {
                    restore_button.setVisibility(View.INVISIBLE);
                } else {
                    restore_button.setVisibility(View.VISIBLE);
                }
                // Stock components hide the restore button and swap to a double-height
                // fixed-column layout whose stock name and stock code views both show the value,
                // with an empty label.
                if (isbStockComponent()) {
                    restore_button.setVisibility(View.GONE);
                    layout_item_header_cell_db = (LinearLayout) inflater.inflate(R.layout.data_layout_item_resource_fixcolumn, null);
                    layoutParams = new LinearLayout.LayoutParams(columnWidth, listItemHeight * 2);
                    textView = (TextView) layout_item_header_cell_db.findViewById(R.id.data_id_textview_componentstock_fix);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.data_color_text_dark_color_qita));
                    textView.setText("");
                    TextView stockName = (TextView) layout_item_header_cell_db.findViewById(R.id.data_id_item_header_stock_name);
                    stockName.setText(value);
                    TextView stockCode = (TextView) layout_item_header_cell_db.findViewById(R.id.data_id_item_header_stock_code);
                    stockCode.setText(value);
                }
                layout_item_header_cell_db.setLayoutParams(layoutParams);
                viewgroup.addView(layout_item_header_cell_db);

            }
        }
    }
}

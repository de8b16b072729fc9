/*
 * Builds and drives a sortable table header row: setValues inflates one cell per column through
 * setValue, putting fixed columns into headerLayout as edit cells and the rest into contentLayout
 * as clickable sort cells. A click on a sort cell runs onClick, which resets every sort icon,
 * advances sortOrder for that column, reads sortId and sortByName from the model at a one-position
 * offset, and persists the choice through saveSelect and saveSortSelect to the InterfaceSort
 * callback. Sort state is shared with the sort listener's SortItemDataState, which
 * initDefaultSelect and initDBDefaultSelect read back and restoreDefaultSort clears. setModel must
 * run before any click, because onClick and initDefaultSelect read the model. Most methods first
 * hand their arguments to PatchProxy.proxy and return early when it reports the call as supported.
 */
package com.evtanix.hexinuilib.component.table.dragabletable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DragableHeaderExt extends DragableListViewItemExt {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-column flags indexed from the first fixed column; setValue reads entry fixCount + index,
     * and a false entry leaves the cell without a click listener.
     */
    protected boolean[] canClickFlags;
    /**
     * Optional view ids for scroll cells; onClick compares the clicked cell's id with
     * currentSelectColumn and uses it to index the model's heads.
     */
    protected int[] clickIndexValues;
    /**
     * Selected scroll column, one less than its position in the model's arrays, or -1 when nothing
     * is selected; setValue compares it with each cell index to paint the sort icon.
     */
    public int currentSelectColumn = -1;
    /**
     * Position used to read sortId in onClick; equals currentSelectColumn unless the clicked cell
     * carries an Integer tag.
     */
    public int currentSelectSortIndex = -1;
    public int mLastSelcetColumn = -1;
    /**
     * Copy of sortOrder taken after each click; restoreDefaultSort resets it to -1.
     */
    public int currentSortOrder = -1;
    /**
     * Sort direction shown by the icons: 0 paints order_desc, 1 paints order_asc, and any other
     * value, such as -1, leaves the default icon.
     */
    public int sortOrder = 0;
    /**
     * Width multipliers indexed from the first fixed column; setValue multiplies columnWidth by
     * entry index + fixCount.
     */
    protected int[] columnWidthValues;
    /**
     * Optional tags for scroll cells; an Integer tag overrides the view id when onClick picks the
     * sortId position.
     */
    protected int[] realIndexIdValues;
    public String sortByName;
    public int sortIndex = -1;
    public int sortId = -1;
    public AndroidColumnDragableTableModel model;
    public boolean isSortable = true;
    private boolean isDynamicSort = true;
    public boolean isRestoreButton = false;
    /**
     * Set to 1 or 0 by getRestoreState and to 0 by restoreDefaultSort.
     */
    public int isRestore = 1;
    /**
     * Zero means not yet loaded; getFontSize fills it lazily from a dimension resource.
     */
    public float mFontSize = 0;
    public boolean mIsFixColumnVisible = false;

    public Drawable order_desc = null;
    public Drawable order_asc = null;
    public Drawable order_def = null;
    public Drawable bianji = null;
    /**
     * Divisor for drawable bounds, parsed from a string resource in onFinishInflate; values at or
     * below zero fall back to 1.
     */
    public float desnity = 1f;
    /**
     * Header cell whose sort icon reflects sortOrder; set by a click or by setValue for the
     * selected column, and repainted by refreshHeaderView, notifyThemeChanged and
     * restoreDefaultSort.
     */
    public View currentClickView;
    private int sortAscImageRes = R.drawable.sorttop;
    private int sortDescImageRes = R.drawable.sortbottom;
    private int sortDefImageRes = R.drawable.sortdef;
    private int editImageRes = R.drawable.bianji;
    private boolean showFixColumnTableHeaderEdit = true;
    /**
     * When true, setValues rebuilds the header even if headerLayout already has children.
     */
    private boolean forceUpdateValues = false;
    /**
     * Ordered cycle of sort orders that onClick steps through for the selected column; null or
     * empty uses the plain 0/1 toggle.
     */
    private List<Integer> needDefaultSortList;

    /**
     * Counts how many columns from position 0 through nColIndex carry the id nColId, so repeated
     * ids get an occurrence number. Example: ids {5, 7, 5, 5}, nColIndex 2, nColId 5 counts at i =
     * 0 and i = 2, then breaks, returning 2. An nColIndex beyond the array counts matches over
     * every column.
     */
    @Override
    public int GetIndexOfSameCols(int nColIndex, int nColId)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(nColIndex), new Integer(nColId)}, this, changeQuickRedirect, false, 56474, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int nOffsetCols = 0;
        for (int i=0; i<model.getColumnIds().length; ++i) {
            if (nColId==model.getColumnIds()[i])
                nOffsetCols++;
            if (nColIndex==i)
                break;
        }
        return nOffsetCols;
    }
    @Override
    public String getSortByName()
    {
        return sortByName;
    }
    @Override
    public int getSortOrder()
    {
        return sortOrder;
    }

    @Override
    public void setRestoreButtonVisibility(boolean isVisiable) {
        isRestoreButton = isVisiable;
    }

    /**
     * @param interfaceSort the interfaceSort to set
     */
    public void setInterfaceSort(InterfaceSort interfaceSort) {
        this.interfaceSort = interfaceSort;
    }


    public DragableHeaderExt(Context context) {
        super(context);
    }

    public DragableHeaderExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRealIndexIdValues(int[] realIndexIdValues) {
        this.realIndexIdValues = realIndexIdValues;
    }

    public void setClickIndexValues(int[] clickIndexValues) {
        this.clickIndexValues = clickIndexValues;
    }

    @Override
    public void setCanClick(boolean[] canSortValues) {
        canClickFlags = canSortValues;
    }

    public void setColumnWidthValues(int[] columnWidthValues) {
        this.columnWidthValues = columnWidthValues;
    }

    @Override
    public void setFixColumnVisisble(boolean flag) {
        mIsFixColumnVisible = flag;
    }

    public void setShowFixColumnTableHeaderEdit(boolean showFixColumnTableHeaderEdit) {
        this.showFixColumnTableHeaderEdit = showFixColumnTableHeaderEdit;
    }


    /**
     * The magnification string must parse as a float, since Float.valueOf throws
     * NumberFormatException otherwise. It is fixed before initTheme so the drawable bounds use the
     * final divisor.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        desnity = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
        rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
        if (desnity<=0) {// 倍率不合法时回退为1
            desnity = 1f;
        }
        initTheme();
    }
    /**
     * Loads the four drawables from SkinManager and sets each bounds to its minimum size divided
     * by desnity; for example a 48 by 48 drawable with desnity 2 gets 24 by 24 bounds.
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        order_desc = SkinManager.getInstance().getDrawable(sortDescImageRes);
        order_asc = SkinManager.getInstance().getDrawable(sortAscImageRes);
        order_def = SkinManager.getInstance().getDrawable(sortDefImageRes);
        bianji = SkinManager.getInstance().getDrawable(editImageRes);
        order_asc.setBounds(0, 0, (int) (order_asc.getMinimumWidth() / desnity), (int) (order_asc.getMinimumHeight() / desnity));
        order_desc.setBounds(0, 0, (int) (order_desc.getMinimumWidth() / desnity), (int) (order_desc.getMinimumHeight() / desnity));
        order_def.setBounds(0, 0, (int) (order_def.getMinimumWidth() / desnity), (int) (order_desc.getMinimumHeight() / desnity));
        bianji.setBounds(0, 0, (int) (bianji.getMinimumWidth() / desnity), (int) (order_desc.getMinimumHeight() / desnity));
    }

    /**
     * Stores the resource ids so that any later initTheme call reloads the same images; bounds are
     * set only when initTheme runs again.
     */
    public void setSortImage(int ascImageResouce, int descImageResource, int defImageResource, int editImageResource) {
        if (PatchProxy.proxy(new Object[]{new Integer(ascImageResouce), new Integer(descImageResource), new Integer(defImageResource), new Integer(editImageResource)}, this, changeQuickRedirect, false, 56461, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sortAscImageRes = ascImageResouce;
        sortDescImageRes = descImageResource;
        sortDefImageRes = defImageResource;
        editImageRes = editImageResource;
        order_desc = SkinManager.getInstance().getDrawable(sortDescImageRes);
        order_asc = SkinManager.getInstance().getDrawable(sortAscImageRes);
        order_def = SkinManager.getInstance().getDrawable(sortDefImageRes);
        bianji = SkinManager.getInstance().getDrawable(editImageRes);
    }

    public static final String TAG = "DragableListViewItemExt";

    /**
     * Stores the model and listener first, because initDefaultSelect reads both right away.
     */
    @Override
    public void setModel(AndroidColumnDragableTableModel carModel, IDragableListViewItemExtSortListener sortListener) {
        if (PatchProxy.proxy(new Object[]{carModel, sortListener}, this, changeQuickRedirect, false, 56462, new Class[]{AndroidColumnDragableTableModel.class, IDragableListViewItemExtSortListener.class}, Void.TYPE).isSupported) {
            return;
        }
        model = carModel;
        this.sortListener = sortListener;
        initDefaultSelect();
        Log.i(TAG, "set model");
    }

    /**
     * Writes sortOrder, sortId and sortByName into the listener's state, updating the existing
     * state in place or creating a new one, with an empty fourth argument; nothing happens without
     * a listener.
     */
    @Override
    public void saveDBSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sortListener != null) {
            if (sortListener.getSortItemDataState() != null) {
                sortListener.getSortItemDataState().update(sortOrder, sortId, sortByName, "");
            } else {
                SortItemDataState sortItemDataState = new SortItemDataState(sortOrder, sortId, sortByName, "");
                sortListener.setSortItemDataState(sortItemDataState);
            }
        }
    }

    /**
     * Builds the values that saveSortSelect pairs with keys: three (order, market, sortId) for
     * ordinary pages, two (order, sortId) for the ids isNoMarketOrderPage lists. Example:
     * sortOrder 1, sortId 7 and no listener state give {"1", null, "7"}, which saveSortSelect
     * turns into "sortorder=1\nmarketid=null\nsortid=7".
     */
    @Override
    public void saveSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String market = null;
        String[] marketValues;
        int ctrlId = model.getCtrlId2();
        if (!isNoMarketOrderPage(ctrlId)) {
            if (sortListener != null) {
                if (sortListener.getSortItemDataState() != null) {
                    SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
                    if (sortItemDataState != null) {
                        market = sortItemDataState.getMarket();
                    }
                }
            }
            marketValues = new String[]{sortOrder + "", market, sortId + ""};
        } else {
            marketValues = new String[]{sortOrder + "", sortId + ""};
        }
        saveSortSelect(ctrlId, marketValues, sortByName, market);
    }

    @Override
    public void reSetSelectView() {
    }

    /**
     * Drops the listener's saved state, so later reads of getSortItemDataState see null.
     */
    @Override
    public void clearSelectState(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false, 56478, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sortListener != null) {
            sortListener.setSortItemDataState(null);
        }
    }

    /**
     * Restores the selection from the listener state. With no saved sortIndex, it searches the
     * model ids from position 1 for sortId and selects one less than the match; for example ids
     * {0, 3, 9} with sortId 9 match at 2 and select column 1. No match leaves the selection
     * unchanged, and a null id array skips the search. The local columnCount is separate from the
     * columnCount used by setValues.
     */
    @Override
    public void initDefaultSelect() {
        int columnCount = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sortListener != null && sortListener.getSortItemDataState() != null) {
            SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
            sortId = sortItemDataState.getSortId();
            sortOrder = sortItemDataState.getSortOrder();
            this.sortIndex = sortItemDataState.getSortIndex();
        }
        if (model.getColumnIds() != null) {
            columnCount = model.getColumnIds().length;
        }
        if (sortIndex == -1) {
            // 第一列之后查找与排序id相同的列
            for (int i = 1; i < columnCount; i++) {
                if (sortId == model.getColumnIds()[i]) {
                    currentSelectColumn = i - 1;
                    return;
                }
            }
            return;
        }
        currentSelectSortIndex = currentSelectColumn = sortIndex;
    }

    @Override
    public void initHeadOnForeground() {
    }

    /**
     * Copies sortId and sortOrder from the listener state and uses sortId itself as
     * currentSelectColumn; nothing changes without a listener or state.
     */
    @Override
    public void initDBDefaultSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sortListener != null && sortListener.getSortItemDataState() != null) {
            SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
            sortId = sortItemDataState.getSortId();
            sortOrder = sortItemDataState.getSortOrder();
            currentSelectColumn = sortId;
        }
    }

    // boolean 是否为独立排序界面
    @Override
    public boolean isNoMarketOrderPage(int ctrlId) {
        // True only for these five ids; saveSelect then stores two values without a market.
        return ctrlId == 4081 || ctrlId == 4093 || ctrlId == 34344 || ctrlId == 34345 || ctrlId == 50;
    }

    /**
     * Saves nothing unless ctrlId is positive and there are at least two values; getDataKeys
     * returns null for any length but 2 or 3, which also stops the save. Keys and values are
     * paired index by index and joined with newlines; sortOrder and sortId come from the fields,
     * and the sort index comes from currentSelectColumn. Without an InterfaceSort the built state
     * is discarded.
     */
    @Override
    public void saveSortSelect(int ctrlId, String[] marketValues, String sortByName2, String market) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId), marketValues, sortByName2, market}, this, changeQuickRedirect, false, 56472, new Class[]{Integer.TYPE, String[].class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ctrlId > 0 && marketValues != null && marketValues.length > 1) {
            String[] values = getDataKeys(marketValues.length);
            if (values == null)
                return;
            int size = values.length;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                sb.append(values[i]);
                sb.append(marketValues[i]);
                if (i < size - 1) {
                    sb.append("\n");
                }
            }


            DragableHeaderExt headerExt = this;
            SortItemDataState sortItemDataState = new SortItemDataState(headerExt.sortOrder, headerExt.sortId, sortByName2, sb.toString(), market);
            sortItemDataState.setSortIndex(currentSelectColumn);
            if (this.interfaceSort != null) {
                this.interfaceSort.saveSort(sortItemDataState);
            }
        }
    }

    /**
     * Picks the key prefixes by value count: 3 adds a market key between order and id, 2 has only
     * order and id, and any other length yields null.
     */
    @Override
    public String[] getDataKeys(int length) {
        String[] values = null;
        if (length == 3) {
            values = new String[]{"sortorder=", "marketid=", "sortid="};
        } else if (length == 2) {
            values = new String[]{"sortorder=", "sortid="};
        }
        return values;
    }

    public DragableListViewItemExt.IDragableHeaderViewOnClickListener mDragableHeaderViewOnClickListener;

    private InterfaceSort interfaceSort;

    @Override
    public void setmDragableHeaderViewOnClickLister(DragableListViewItemExt.IDragableHeaderViewOnClickListener mDragableHeaderViewOnClickListener) {
        this.mDragableHeaderViewOnClickListener = mDragableHeaderViewOnClickListener;
    }

    @Override
    public void clearmDragableHeaderViewOnClickListener() {
        mDragableHeaderViewOnClickListener = null;
    }


    /**
     * A resolved size of zero keeps mFontSize at zero, so the resource is read again on every
     * call.
     */
    @Override
    public float getFontSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56473, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        if (mFontSize == 0) {
            mFontSize = getResources().getDimensionPixelSize(R.dimen.dragablelist_title_textsize);
        }
        return mFontSize;
    }

    /**
     * isRestore becomes 1 only when the saved state has a sortId other than -1 and isRestoreButton
     * is set; a missing listener or state leaves isRestore unchanged.
     */
    @Override
    public void getRestoreState(int ctrlId) {
        SortItemDataState sortItemDataState2;
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false, 56477, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sortListener != null) {
            sortItemDataState2 = sortListener.getSortItemDataState();
            if (sortItemDataState2 == null) {
                return;
            }
            if (sortItemDataState2.getSortId() != -1 && isRestoreButton) {
                isRestore = 1;
            } else {
                isRestore = 0;
            }
        }
    }

    /**
     * Clears the listener state before calling defaultRequest, so the state is already null when
     * the listener runs. Setting sortOrder to -1 means the next click on the same column starts
     * again at 0.
     */
    @Override
    public void restoreDefaultSort() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRestore = 0;
        sortOrder = -1;
        currentSortOrder = -1;
        clearSelectState(model.getCtrlId2());
        saveBehavior(55, model.ctrlId);
        if (mDragableHeaderViewOnClickListener != null) {
            mDragableHeaderViewOnClickListener.defaultRequest();//重置
        }
        if (currentClickView != null && currentClickView instanceof LinearLayout) {
            // After a reset the last clicked header shows the default icon.
            ImageView mImageViewu = (ImageView) ((LinearLayout) currentClickView).findViewById(R.id.sort);
            mImageViewu.setImageDrawable(order_def);
        }
    }

    /**
     * Matches columnIndex against each child's position in contentLayout, not its view id, and
     * searches only the first child of each group; that column gets the descending or ascending
     * icon and every other found icon gets the default.
     */
    @Override
    public void setSortIcon(int columnIndex, boolean isDesOrder) {
        if (PatchProxy.proxy(new Object[]{new Integer(columnIndex), new Byte(isDesOrder ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56467, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View parentView = contentLayout.getChildAt(i);
            if (parentView instanceof ViewGroup) {
                View childView = ((ViewGroup) parentView).getChildAt(0);

                if (childView instanceof LinearLayout) {

                    ImageView ivOrder = (ImageView) childView.findViewById(R.id.sort);
                    if (ivOrder != null) {
                        if (i == columnIndex) {
                            ivOrder.setImageDrawable(isDesOrder ? order_desc : order_asc);
                        } else {
                            ivOrder.setImageDrawable(order_def);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when sorting is disabled. Otherwise all icons go to the default first, and then
     * only currentClickView is painted from sortOrder.
     */
    public void refreshHeaderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isSortable) {
            resetHeaderView();
            if (currentClickView != null) {
                ImageView ivOrder = (ImageView) currentClickView.findViewById(R.id.sort);
                if (sortOrder == 0) {
                    ivOrder.setImageDrawable(order_desc);
                } else if (sortOrder == 1) {
                    ivOrder.setImageDrawable(order_asc);
                } else {
                    ivOrder.setImageDrawable(order_def);
                }
            }
        }
    }

    public void resetHeaderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //全部图标重置
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View parentView = contentLayout.getChildAt(i);
            if (parentView instanceof LinearLayout) {
                ImageView ivOrder = (ImageView) parentView.findViewById(R.id.sort);
                if (ivOrder != null) {
                    ivOrder.setImageDrawable(order_def);
                }
            }
        }
    }


    /**
     * Repaints only for orders 0 and 1, using whatever drawables the fields hold, so a new theme
     * shows only after initTheme has reloaded them.
     */
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 通知需排序View更换主题
        if (currentClickView != null && currentClickView instanceof LinearLayout) {
            ImageView mImageViewu = (ImageView) ((LinearLayout) currentClickView).findViewById(R.id.sort);
            if (mImageViewu != null) {
                if (sortOrder == 0) {
                    mImageViewu.setImageDrawable(order_desc);
                } else if (sortOrder == 1) {
                    mImageViewu.setImageDrawable(order_asc);
                }
            }
        }
    }

    @Override
    public void setNeedDeafultSort(List needDefaultSortArrayList) {
        needDefaultSortList = needDefaultSortArrayList;
    }

    /**
     * Ignores clicks while isDynamicSort is false. The order of steps matters: icons are reset,
     * the new order is chosen, the ids are read, and only then is the selection saved and the
     * listener told.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56466, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDynamicSort)
            return;
        if (v != null) {

            int childCount = contentLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View parentView = contentLayout.getChildAt(i);
                if (parentView instanceof LinearLayout) {
                    ImageView ivOrder = (ImageView) parentView.findViewById(R.id.sort);
                    if (ivOrder != null) {
                        // A null default drawable hides every icon instead of painting it, so only
                        // the clicked cell's icon shows.
                        if (order_def == null) {
                            ivOrder.setVisibility(View.GONE);
                        } else {
                            ivOrder.setImageDrawable(order_def);
                        }
                    }
                }
            }
            currentClickView = v;
            ImageView ivOrder = (ImageView) v.findViewById(R.id.sort);
            // Cycle example: list {0, 1, -1} with sortOrder 1 finds index 1 and moves to -1; no
            // icon is set, so the reset default stays, and the final step asks for the default
            // data. An order missing from the list gives indexOf -1, so the cycle restarts at the
            // list's first entry.
            if (needDefaultSortList != null && needDefaultSortList.size() > 0) {
                if (currentSelectColumn == v.getId()) {
                    // 按列表顺序循环切换排序状态
                    int index = needDefaultSortList.indexOf(sortOrder);
                    if (index == needDefaultSortList.size() - 1) {
                        sortOrder = needDefaultSortList.get(0);
                    } else {
                        sortOrder = needDefaultSortList.get(index + 1);
                    }
                    if (sortOrder == 0) {
                        ivOrder.setImageDrawable(order_desc);
                        ivOrder.setVisibility(View.VISIBLE);
                    } else if (sortOrder == 1) {
                        ivOrder.setImageDrawable(order_asc);
                        ivOrder.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A newly selected column always starts at 0 with the descending icon.
                    sortOrder = 0;
                    ivOrder.setImageDrawable(order_desc);
                    ivOrder.setVisibility(View.VISIBLE);
                }
            } else {
                if (currentSelectColumn == v.getId()) {// 当前选中列
                    // Without a cycle list, the selected column toggles between 1 and 0. Any
                    // other order, such as -1 after a restore, starts again with 0.
                    if (sortOrder != 0) {
                        sortOrder = 0;
                        ivOrder.setImageDrawable(order_desc);
                        ivOrder.setVisibility(View.VISIBLE);
                    } else if (sortOrder == 0) {
                        sortOrder = 1;
                        ivOrder.setImageDrawable(order_asc);
                        ivOrder.setVisibility(View.VISIBLE);
                    }
                } else {
                    sortOrder = 0;
                    ivOrder.setImageDrawable(order_desc);
                    ivOrder.setVisibility(View.VISIBLE);
                }

            }

            // The view id comes from clickIndexValues or the cell index; an Integer tag from
            // realIndexIdValues replaces it only for the sortId lookup.
            currentSelectSortIndex = currentSelectColumn = v.getId();
            if(v.getTag() instanceof Integer){
                currentSelectSortIndex = (Integer) v.getTag();
            }
            // The model's arrays are one position ahead of the scroll-column indices; for example
            // tag 2 reads column id 3.
            sortId = model.getColumnIds()[currentSelectSortIndex + 1];
            saveBehavior(sortId, model.ctrlId);
            if (onClickFunctionListener2 != null)
                onClickFunctionListener2.onSortClick(model.ctrlId,sortId,sortOrder,currentSelectColumn);
            // The head name uses currentSelectColumn, the view id, not the tag, so the two lookups
            // can point at different positions when tags are set.
            sortByName = model.getTableHead2()[(currentSelectColumn + 1)];
            mLastSelcetColumn = currentSelectColumn;
            // Runs after sortId and sortByName are updated, since saveSelect and saveSortSelect
            // persist those fields.
            saveSelect();
            currentSortOrder = sortOrder;
            if (mDragableHeaderViewOnClickListener != null) {
                mDragableHeaderViewOnClickListener.dataSetChanged();
            }
            // 无排序状态时请求恢复原始顺序
            if (mDragableHeaderViewOnClickListener != null && sortOrder == -1) {
                mDragableHeaderViewOnClickListener.defaultRequest();//重置
            }
        }
    }

    @Override
    public void setDynamicSort(boolean isDynamicSort) {
        this.isDynamicSort = isDynamicSort;
    }

    @Override
    public void setSortable(boolean isSortable) {
        this.isSortable = isSortable;
    }

    /**
     * Content cells get an id, a tag, a click listener, a sort icon and a width; cells for any
     * other group become the edit cell sized by headerWidth.
     */
    @Override
    public void setValue(ViewGroup viewGroup, int index, String value, int color) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color)}, this, changeQuickRedirect, false, 56476, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout headView = (LinearLayout) inflater.inflate(R.layout.column_self_dragable_header_cell, null);
         TextView textview = (AutoTextView) headView.findViewById(R.id.textview);
        if (viewGroup == contentLayout) {
            // Without a matching entry the id and tag fall back to the content index itself.
            if (clickIndexValues != null && clickIndexValues.length > index) {
                headView.setId(clickIndexValues[index]);
            } else {
                headView.setId(index);

            }
            if (realIndexIdValues != null && realIndexIdValues.length > index) {
                headView.setTag(realIndexIdValues[index]);
            } else {
                headView.setTag(index);
            }
            if (isSortable) {
                ImageView ivOrder = (ImageView) headView.findViewById(R.id.sort);
                // A false flag hides the icon and leaves the cell without a listener; without
                // flags every cell is clickable.
                if (canClickFlags != null && canClickFlags.length > index) {
                    if (canClickFlags[fixCount + index]) {// 没有隐藏的字段都需要从fixCount开始
                        headView.setOnClickListener(this);
                    } else {
                        ivOrder.setVisibility(View.GONE);//不能排序隐藏图标
                    }
                } else {
                    headView.setOnClickListener(this);
                }
                // The selected column's cell becomes currentClickView, so later refreshes and
                // theme changes repaint this cell.
                if (index == currentSelectColumn) {

                    if (sortOrder == 0) {
                        ivOrder.setImageDrawable(order_desc);
                    } else if (sortOrder == 1) {
                        ivOrder.setImageDrawable(order_asc);
                    } else {
                        ivOrder.setImageDrawable(order_def);
                    }
                    mLastSelcetColumn = index;
                    currentClickView = headView;
                } else {
                    ivOrder.setImageDrawable(order_def);
                }

            }

            // Example: columnWidth 100 with multiplier 2 gives a 200-pixel cell with centered
            // content; multiplier 1 keeps the layout's own gravity.
            int headWidth = columnWidth;
            if (columnWidthValues != null && columnWidthValues.length > index) {
                headWidth = columnWidth * columnWidthValues[index + fixCount];
                if (columnWidthValues[index + fixCount] > 1) {
                    headView.setGravity(Gravity.CENTER);
                }
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(headWidth, listItemHeight);
            textview.setText(value);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            headView.setLayoutParams(layoutParams);
            viewGroup.addView(headView);
        } else {
            // restore_button points at the text of the edit cell built most recently.
            LinearLayout headView2 = (LinearLayout) inflater.inflate(R.layout.view_bianji, null);
            AutoTextView textview2 = (AutoTextView) headView2.findViewById(R.id.textview);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(headerWidth, listItemHeight);
            ImageView ivOrder = (ImageView) headView2.findViewById(R.id.bianji);
            ivOrder.setImageDrawable(bianji);
            headView2.setLayoutParams(layoutParams);
            viewGroup.addView(headView2);
            restore_button = textview2;
            textview2.setVisibility(View.VISIBLE);
            // With edit hidden, the cell keeps its width but shows no text or icon and gets no
            // click listener.
            if (!showFixColumnTableHeaderEdit) {
                textview2.setText("");
                ivOrder.setVisibility(View.GONE);
            } else {
                textview2.setText(getResources().getString(R.string.bianji));
                ivOrder.setVisibility(View.VISIBLE);
                textview2.setTextColor(SkinManager.getInstance().getColor(R.color.color_707070));
                headView2.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56480, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mDragableHeaderViewOnClickListener != null) {
                            mDragableHeaderViewOnClickListener.clickEdit();
                        }
                    }
                });
            }
        }

    }

    /**
     * Leaves an existing header alone unless forced. Positions below fixCount go to headerLayout
     * with their own index; the others skip hidden indices and go to contentLayout shifted by
     * fixCount, without closing gaps. Example: fixCount 1, four values, hidden {2} builds header
     * cell 0 and content cells 0 and 2.
     */
    @Override
    public void setValues(String[] values, ArrayList<Integer> hideIndexs) {
        if (PatchProxy.proxy(new Object[]{values, hideIndexs}, this, changeQuickRedirect, false, 56475, new Class[]{String[].class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (headerLayout != null && headerLayout.getChildCount() > 0 && !forceUpdateValues) {
            return;// 已经有数据，不再增加
        }
        if (values != null) {
            // The views are cleared when forcing, when the count differs, or when scroll cells
            // already exist. columnCount stores the visible count (total minus hidden), while the
            // check compares it with the total, so any hidden index makes the next forced-off call rebuild.
            if (forceUpdateValues || columnCount != values.length || contentLayout.getChildCount() > 0) {
                headerLayout.removeAllViews();
                contentLayout.removeAllViews();
                columnCount = values.length - (hideIndexs == null ? 0 : hideIndexs.size());
            }
            
            int len = values.length;
            for (int i = 0; i < len; i++) {
                if (i < fixCount) {
                    setValue(headerLayout, i, values[i], defaultColor);
                } else if (hideIndexs == null || !hideIndexs.contains(i)) {// 隐藏删除策略
                    setValue(contentLayout, i - fixCount, values[i], defaultColor);
                }
            }
        }
        
    }

    public void setForceUpdateValues(boolean forceUpdateValues) {
        this.forceUpdateValues = forceUpdateValues;
    }

    @Override
    public void onReSetOtherSelectView() {
    }


    public static interface IDragableHeaderViewOnClickListener {
        void dataSetChanged();

        //重置，当没有选中状态时的数据更新
        void defaultRequest();
    }

    /**
     * Receives the SortItemDataState built in saveSortSelect, holding the order, id, name, joined
     * key string and market.
     */
    public static interface InterfaceSort {
        public void saveSort(SortItemDataState sortItemData);
    }

}

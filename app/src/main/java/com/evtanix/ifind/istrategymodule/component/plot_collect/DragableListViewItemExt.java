/*
 * A header row for a column-draggable table that turns taps on column titles into a stored sort
 * selection. setModel keeps the table model and, through initDefaultSelect, rebuilds the selected
 * column from any sort state already held in ColumnDragableTable's per-control map. setValue
 * builds or refills header cells, wiring content titles to onClick and turning the header cell
 * into a restore button. onClick sets or flips the sort order, draws the asc or desc icon, reports
 * the choice, writes it back to the shared map through saveSelect and saveSortState, and notifies
 * the listener. The restore button removes that map entry and asks the listener for the default
 * request.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Registers itself as the click listener of every sortable title TextView that setValue creates,
 * so one onClick serves all columns and tells them apart by view id.
 */
public class DragableListViewItemExt extends DragableListViewItem implements View.OnClickListener {

    /**
     * Implemented by the table owner. dataSetChanged runs after a title click has saved the new
     * sort state, and defaultRequest runs after the restore button has removed it.
     */
    public interface IDragableHeaderViewOnClickListener {
        /**
         * 点击刷新数据
         */
        void dataSetChanged();

        /**
         * 恢复默认值
         */
        void defaultRequest();
    }
    /**
     * Static redirect field used by the Robust patch proxy; each guarded method below returns
     * early when an installed patch reports that it handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DragableListViewItemExt";
    private IDragableHeaderViewOnClickListener headerClickListener;

    /**
     * Looked up in onFinishInflate; initTheme and setRightArrowVisiable dereference it, so they
     * need inflation to have finished.
     */
    protected android.widget.ImageView rightArrow;
    /**
     * 选中排序的框的ID，用于回退到默认
     */
    private int selectedIndex = -1;
    /**
     * 上一个选中框的ID
     */
    private int lastSelectedIndex = -1;
    /**
     * 选中排序框的排序字段ID，用于选中传递数据
     */
    private int sortId = -1;


    /**
     * 当前选中的排序字段的排序方式：0：降序，1：升序
     */
    private int sortOrder = 0;
    /**
     * When false, setValue attaches no click listener to titles and reSetSelectView does nothing,
     * so no sort icon is ever drawn.
     */
    private boolean sortable = true;
    /**
     * Controls both whether the header cell becomes a restore button and whether a sort click
     * reveals that button.
     */
    protected boolean restoreVisible = false;


    /**
     * 恢复按钮状态：0：不可见，1：可见
     */
    private int restoreFlag = 0;

    /**
     * Zero means the dimension has not been read yet; getFontSize fills it on first use.
     */
    private float fontSize = 0;
    private ColumnDragableTable.AndroidColumnDragableTableModel model;
    private TextView restoreButton;
    /**
     * 当前被选中的view
     */
    private View selectedView;

    private String sortName;

    private boolean fixColumnVisible = false;

    /**
     * setCompoundDrawables draws with a drawable's existing bounds, and these are first sized in
     * initTheme, so icons use the imageScale-reduced size only after initTheme has run.
     */
    private Drawable descDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_desc));
    private Drawable ascDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_asc));

    /**
     * Divisor for icon bounds; a minimum width of 30 with scale 1.5 gives a bound width of 20. It
     * is read in onFinishInflate, and values of zero or less fall back to 1.
     */
    float imageScale = 1f;

    public DragableListViewItemExt(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
    }

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    /**
     * Reads the title text size in pixels once and caches it; setValue applies it with
     * COMPLEX_UNIT_PX, so it is not scaled again. A resource value of 0 would be re-read on every
     * call.
     */
    private float getFontSize(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68308,
                new Class[0], float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (fontSize == 0){
            fontSize = getResources().getDimensionPixelSize(R.dimen.dragablelist_title_textsize);
        }

        return fontSize;
    }

    /**
     * 按当前主题刷新背景、箭头和排序图标
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.dragable_list_title_bg_new));
        rightArrow.setImageResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.hangqing_table_header_arrow));
        // The drawables are reloaded so the icons follow the current skin, which is why their
        // bounds must be set again right after.
        descDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_desc));
        ascDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_asc));

        ascDrawable.setBounds(0,0,(int)(ascDrawable.getMinimumWidth()/imageScale),(int)(ascDrawable.getMinimumHeight()/imageScale));
        descDrawable.setBounds(0, 0, (int) (descDrawable.getMinimumWidth() / imageScale), (int) (descDrawable.getMinimumHeight() / imageScale));

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68303, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first sort click shows the restore button if this row uses one, and restoreFlag
        // records that it is visible.
        if (restoreVisible) {
            if (restoreButton.getVisibility() != View.VISIBLE) {
                restoreFlag = 1;
                restoreButton.setVisibility(View.VISIBLE);
            }

        }
        if (v != null) {
            // Clears the icon from every title first, since each child ViewGroup holds its title
            // TextView at index 0, so only the tapped column keeps an icon.
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View childview = contentLayout.getChildAt(i);
                if (childview instanceof ViewGroup) {
                    TextView title = (TextView) ((ViewGroup) childview).getChildAt(0);
                    title.setCompoundDrawables(null, null, null, null);
                }
            }

            // 标记被点击的view
            selectedView = v;

            //如果此次点击的地方已经是上以次点击的地方，则要根据该条目的排序方法，重置当前状态
            if (selectedIndex == v.getId()) {
                // A repeated tap on the same column flips the order: 1 becomes 0 with the desc
                // icon, and 0 becomes 1 with the asc icon. A tap on a different column always
                // starts at 0 with desc, so three taps on one column give desc, asc, desc.
                if (sortOrder == 1) {
                    sortOrder = 0;
                    ((TextView) v).setCompoundDrawables(null, null, descDrawable, null);
                } else {
                    sortOrder = 1;
                    ((TextView) v).setCompoundDrawables(null, null, ascDrawable, null);
                }
            } else {
                sortOrder = 0;
                ((TextView) v).setCompoundDrawables(null, null, descDrawable, null);
            }

            // The view id is the column position set in setValue; model arrays are read one slot
            // further on, so title id 2 takes getIds()[3] and getHeaders()[3].
            selectedIndex = v.getId();
            sortId = model.getIds()[selectedIndex + 1];
            // Reports the choice with the already updated sortOrder before saveSelect stores it;
            // saveSelect relies on sortId and sortName being assigned first.
            saveSortInfo(sortId, model.ctrlId);
            //获取当前选中的排序字段的名称，用于显示
            sortName = model.getHeaders()[selectedIndex + 1];

            //保存当前选中的id，回退的时候可以用到
            lastSelectedIndex = selectedIndex;

            //保存排序状态、排序字段id、排序方式，用于显示在下次展现列表时使用
            saveSelect();

            //触发回调接口
            if(headerClickListener != null){
                headerClickListener.dataSetChanged();
            }

        }
    }

    public void setmDragableHeaderViewOnClickLister(IDragableHeaderViewOnClickListener mDragableHeaderViewOnClickListener) {
        this.headerClickListener = mDragableHeaderViewOnClickListener;
    }
    public void clearmDragableHeaderViewOnClickListener(){
        this.headerClickListener = null;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The string resource must parse as a float, otherwise Float.valueOf throws
        // NumberFormatException.
        imageScale = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
        rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
        if(imageScale <= 0){
            imageScale = 1f;
        }
    }

    /**
     * Returns true only for the two listed control ids; saveSelect stores a two-value sort array
     * without market for them.
     */
    private boolean isSpecialControl(int ctrlId){
        if(ctrlId == 4081 || ctrlId == 4093){
            return true;
        }
        return false;
    }

    /**
     * Redraws the sort icon after titles have been rebuilt. The previously selected title is
     * cleared if another column is now selected, and the selected one gets the icon matching
     * sortOrder.
     */
    public void reSetSelectView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sortable) {
            // If the sort is applied on another title drawable, displays previous title as clean and title of current view with its sorting mode
            if (lastSelectedIndex != selectedIndex && lastSelectedIndex != -1) {
                TextView lastSelectedTextView = (TextView) findViewById(lastSelectedIndex);
                lastSelectedTextView.setCompoundDrawables(null, null, null, null);
            }

            // Redraw the actually selected view -> can be the same as the previous one
            TextView selectedTextView = (TextView) findViewById(selectedIndex);
            // findViewById returns null when selectedIndex is -1 or no title has that id, and in
            // that case nothing is redrawn.
            if (selectedTextView != null) {
                lastSelectedIndex = selectedIndex;
                selectedView = selectedTextView;
                if (sortOrder == 1) {
                    selectedTextView.setCompoundDrawables(null, null, ascDrawable, null);
                } else {
                    selectedTextView.setCompoundDrawables(null, null, descDrawable, null);
                }
            }
        }
    }



    /**
     * Builds the value array for saveSortState. Normal controls store order, market and sort id,
     * with market taken from the stored state or left null. The two special controls store only
     * order and sort id.
     */
    public void saveSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68306, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int ctrlId = model.getCtrlId();

        String[] sortArray = null;
        String market = null;

        if (!isSpecialControl(ctrlId)){
            SortItemDataState sortItemDataState = ColumnDragableTable.getSortStateData(ctrlId);
            if (sortItemDataState != null){
                market = sortItemDataState.getMarket();
            }

            //获取当前请求的数据结构：sortorder=x\nmarketid=y\nsortid=z
            sortArray = new String[] { String.valueOf(sortOrder), market, String.valueOf(sortId)};
        }else {
            // With order 0 and sort id 12 this later becomes "sortorder=0\nsortid=12".
            sortArray = new String[] { String.valueOf(sortOrder), String.valueOf(sortId)};
        }

        saveSortState(ctrlId, sortArray, sortName, market);
    }
    private void saveSortInfo(int sortID, int ctrlID) {
        if (PatchProxy.proxy(new Object[]{new Integer(sortID), new Integer(ctrlID)}, this,
                changeQuickRedirect, false, 68304, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        int frameCount = PublicInterface.getFrameCount();
        StringBuffer buffer =
                new StringBuffer().append(ctrlID).append(".").append(frameCount).append(".")
                        .append(sortID).append(".").append(sortOrder);
        String pos1 = buffer.toString();
        PublicInterface.reportBehavior(pos1);
    }
    /**
     * 设置列表是否支持排序
     *
     * @param sortable true 为支持排序，false为不支持排序
     */

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    /**
     * Refills the cell at position i if the layout already has one; otherwise it inflates a new
     * cell and appends it. The model must already be set, because both paths read it.
     */
    @Override
    public void setValue(ViewGroup layout, int i, String value, int width) {
        if (PatchProxy.proxy(new Object[]{layout, new Integer(i), value, new Integer(width)}, this,
                changeQuickRedirect, false, 68309,
                new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (layout.getChildCount() > i) {
            LinearLayout linearLayout = (LinearLayout) layout.getChildAt(i);
            if (linearLayout.getChildCount() > 0) {
                //修改表头
                if (layout == headerLayout && restoreVisible) {
                    value = getResources().getString(R.string.btn_resume);
                    if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.getCtrlId())) {
                        SortItemDataState sortItemDataState = ColumnDragableTable.ctrlIdSortItemData
                                .get(model.getCtrlId());

                        if (sortItemDataState.getSortId() == -1) {
                            restoreButton.setVisibility(View.INVISIBLE);
                            selectedIndex = -1;
                            lastSelectedIndex = -1;

                            if(selectedView != null){
                                ((TextView) selectedView).setCompoundDrawables(null, null, null, null);
                            }

                        } else {
                            Drawable dragableListButtonResumeDrawable = SkinManager.getInstance()
                                    .getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.button_resume));

                            ((TextView) linearLayout.getChildAt(0)).setBackgroundDrawable(
                                    dragableListButtonResumeDrawable);
                            restoreButton.setVisibility(View.VISIBLE);

                            //显示当前选中项
                            if (selectedView != null) {
                                // This local sortOrder shadows the field and comes from the stored
                                // state. Values other than 0 and 1 leave the icon unchanged.
                                int sortOrder = sortItemDataState.getSortOrder();
                                if (sortOrder == 1) {
                                    ((TextView) selectedView).setCompoundDrawables(null, null, ascDrawable, null);
                                } else if(sortOrder == 0){
                                    ((TextView) selectedView).setCompoundDrawables(null, null, descDrawable, null);
                                }
                            }
                        }
                    }
                }
                //填充数据
                ((TextView) linearLayout.getChildAt(0)).setText(value);
                ((TextView) linearLayout.getChildAt(0)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_dark_color_qita));
            }
        } else {
            //创建此项数据
            LinearLayout item = (LinearLayout) inflater.inflate(
                    R.layout.column_dragable_list_item_header_cell_new, null);
            TextView textView = (TextView) item.findViewById(R.id.textview);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.text_dark_color_qita));
            if (layout == contentLayout) {
                // The id must equal the column position, because onClick and reSetSelectView look
                // titles up by it and map it to model index id+1.
                textView.setId(i);
                //动态设置标题。
                if (sortable) {
                    textView.setOnClickListener(this);
                    textView.setCompoundDrawables(null, null, null, null);

                    // Reapplies the icon to the column chosen by initDefaultSelect, so a stored
                    // sort survives rebuilding the cells.
                    if (i == selectedIndex) {
                        if (sortOrder == 0) {
                            textView.setCompoundDrawables(null, null, descDrawable, null);
                        } else if(sortOrder == 1) {
                            textView.setCompoundDrawables(null, null, ascDrawable, null);
                        }
                        lastSelectedIndex = i;
                        selectedView = textView;
                    }
                }
                LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ColumnDragableTable.getColumnWidth(),
                        listItemHeight);
                textView.setText(value);
                item.setLayoutParams(contentLayoutParams);
                layout.addView(item);

            } else {

                //特殊处理：设置固定列是否可见
                LinearLayout.LayoutParams headTextViewParms = new LinearLayout.LayoutParams(ColumnDragableTable.getFixColumnWidth(),
                        listItemHeight);

                if (restoreVisible) {
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ColumnDragableTable.getFixColumnWidth(),
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    textView.setText(getResources().getString(R.string.btn_resume));
                    textView.setGravity(Gravity.CENTER);
                    textView.setClickable(true);
                    headTextViewParms = new LinearLayout.LayoutParams(ColumnDragableTable.getFixColumnWidth(),
                            LinearLayout.LayoutParams.MATCH_PARENT);

                    Drawable dragableListButtonResumeDrawable = SkinManager.getInstance()
                                .getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.button_resume));

                    textView.setBackgroundDrawable(dragableListButtonResumeDrawable);
                    textView.setLayoutParams(textViewParams);

                    //恢复按钮的点击事件做处理
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68312, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            restoreButton.setVisibility(View.INVISIBLE);
                            restoreFlag = 0;
                            sortOrder = 1;
                            removeSortData(model.getCtrlId());

                            //记录恢复默认的操作
                            saveSortInfo(55, model.ctrlId);
                            if(headerClickListener != null){
                                headerClickListener.defaultRequest();
                            }

                            //重置选中列的排序图标
                            if (selectedView != null) {
                                ((TextView) selectedView).setCompoundDrawables(null, null, null, null);
                            }
                        }
                    });
                } else if(fixColumnVisible){
                    textView.setText(value);
                    textView.setVisibility(View.VISIBLE);
                    item.setLayoutParams(headTextViewParms);
                    layout.addView(item);
                    return;
                }

                // onClick and header refills use restoreButton when restoreVisible is set, so this
                // cell must be built before them.
                restoreButton = textView;
                updateRestoreState(model.getCtrlId());

                // The button stays hidden unless restoreVisible is set and updateRestoreState
                // found a stored sort id other than -1.
                if (restoreFlag == 0 || !restoreVisible) {
                    //隐藏按钮
                    restoreButton.setVisibility(View.INVISIBLE);
                } else {
                    restoreButton.setVisibility(View.VISIBLE);
                }
                item.setLayoutParams(headTextViewParms);
                layout.addView(item);
            }

        }
    }

    /**
     * Key prefixes match the value arrays from saveSelect by length. Lengths other than 2 or 3
     * return null, and saveSortState then stores nothing.
     */
    private String[] buildSortKeys(int length){
        String[] keys = null;
        if (length == 3){
            keys = new String[]{"sortorder=", "marketid=", "sortid="};
        }else if (length == 2){
            keys = new String[]{"sortorder=", "sortid="};
        }

        return keys;
    }
    /**
     * 清除保存的选中信息
     * @param ctrlId 此列表的控件ID
     */
    private void  removeSortData(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false,
                68311, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlId)) {
            ColumnDragableTable.ctrlIdSortItemData.remove(Integer.valueOf(ctrlId));
        }
    }
    /**
     * Sets restoreFlag from the stored state for this control. When no state is stored, the flag
     * keeps its previous value.
     */
    private void updateRestoreState(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false,
                68310, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SortItemDataState sortItemDataState = ColumnDragableTable.getSortStateData(ctrlId);

        if (sortItemDataState !=  null){
            if (sortItemDataState.getSortId() != -1 && restoreVisible) {
                restoreFlag = 1;
            } else {
                restoreFlag = 0;
            }
        }
    }

    private void saveSortState(int ctrlId, String[] sortArray, String sortName, String market) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId), sortArray, sortName, market},
                this, changeQuickRedirect, false, 68307,
                new Class[]{int.class, String[].class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Saves only for positive control ids with at least two values.
        if (ctrlId > 0 && sortArray != null && sortArray.length > 1) {
            String[] sortKeys = buildSortKeys(sortArray.length);
            if(sortKeys != null){
                int length = sortKeys.length;
                StringBuffer sb = new StringBuffer();
                // Pairs each key with its value and separates pairs with newlines, with no
                // trailing newline; order 1, market m and sort id 7 give
                // "sortorder=1\nmarketid=m\nsortid=7".
                for (int i = 0; i < length; i++){
                    sb.append(sortKeys[i]);
                    sb.append(sortArray[i]);
                    if (i < length - 1){
                        sb.append("\n");
                    }
                }

                // Updates the existing entry in place or adds a new one. Order and id come from
                // the fields, not from sortArray.
                if(ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlId)){
                    ColumnDragableTable.getSortStateData(ctrlId).updateWithMarket(sortOrder, sortId, sortName, sb.toString(), market);
                }else{
                    SortItemDataState sortItemData = new SortItemDataState(sortOrder, sortId, sortName, sb.toString(), market);
                    ColumnDragableTable.addFrameSortData(ctrlId, sortItemData);
                }
            }
        }

    }

    /**
     * 设置右侧箭头是否可见
     *
     * @param visiable true：可见；fasle：不可见
     */
    public void setRightArrowVisiable(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                68301, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visiable) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Restores sortId and sortOrder from the shared map, then finds the column whose model id
     * matches. It scans from index 1 and stores i-1, so ids {x, 7, 9} with sortId 9 give
     * selectedIndex 1. If nothing matches, selectedIndex keeps its previous value.
     */
    public void initDefaultSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68305, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.ctrlId)) {
            SortItemDataState sortItemDataState = ColumnDragableTable.getSortStateData(model.ctrlId);
            sortId = sortItemDataState.getSortId();
            sortOrder = sortItemDataState.getSortOrder();
        }


        // A null id array counts as empty, so the scan is skipped.
        int length = model.getIds() != null ? model.getIds().length : 0;
        for (int i = 1; i < length; i++) {
            if (sortId == model.getIds()[i]) {
                selectedIndex = i - 1;
                break;
            }
        }

    }

    /**
     * Must run before setValue, onClick or saveSelect, all of which dereference model; it also
     * sets the initial selection from stored state.
     */
    public void setModel(ColumnDragableTable.AndroidColumnDragableTableModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 68300,
                new Class[]{ColumnDragableTable.AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = model;
        initDefaultSelect();

    }

    /**
     * 设置恢复按钮是否显示，默认不显示
     */
    public void setRestoreButtonVisibility(boolean visible){
        restoreVisible = visible;
    }

    public void setFixColumnVisisble(boolean visisble) {
        this.fixColumnVisible = visisble;
    }
}

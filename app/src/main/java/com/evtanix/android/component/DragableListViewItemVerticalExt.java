/*
 * A sortable header row for a draggable table. Each content cell is a clickable TextView whose id
 * is its content position. A click toggles the sort order, which is 0 for descending and 1 for
 * ascending. It then reads the sort id and field from the model's column arrays, stores them
 * through the helper, and sends message 101 to the outer handler. The fixed cell shows the title,
 * or a resume button when the ctrl id is 4052 or 4983; that button's visibility follows an
 * isRestore flag kept in SharedPreferences. setModel must run before setValue, onClick or any
 * reset, because all of them read tableModel. Reset requests go through innerHandler, which exists
 * only after onFinishInflate.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.DragableListViewItemHelper;
import com.evtanix.hexinuilib.component.table.SortSaveManager;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;

import java.util.ArrayList;

/**
 * Sort state here is shared by the click handler, the reset handler and setValue. selectedIndex is
 * the content position of the highlighted header, or -1 for none.
 */
public class DragableListViewItemVerticalExt extends DragableListViewItemOld implements View.OnClickListener {
    /**
     * What codes for innerHandler: 1 clears the whole selection.
     */
    public static final int RESET_ALL_CLICKVIEW =1;
    /**
     * 0 moves the selection to the content position held in msg.obj.
     */
    public static final int RESET_CLICKVIEW_BY_SORTID =0;
    private int sortId;
    private int sortOrder;
    private String sortField;
    private int selectedIndex;
    /**
     * Read from styled attribute index 1 in the attribute constructor; the context-only
     * constructor leaves it false.
     */
    protected boolean isRestoreButton = false ;
    /**
     * Set to 1 by a header click and to 0 by the resume button, only for ctrl ids 4052 and 4983,
     * and saved per ctrl id.
     */
    public int isRestore ;
    private View selectedView;
    private Handler handler;
    /**
     * Null until setModel is called; nearly every method dereferences it.
     */
    private ColumnDragableTableVertical.AndroidColumnDragableTableVerticalModel tableModel;
    private DragableListViewItemHelper helper;
    private boolean sortable = true;
    /**
     * Holds the fixed-column cell built in setValue, whether it shows the title or the resume
     * text.
     */
    private TextView resumeButton;
    private MyHandler innerHandler;
    /**
     * With isRestoreButton false, getRestoreState leaves isRestore at 0 and setValue always shows
     * the fixed cell.
     */
    public DragableListViewItemVerticalExt(Context context) {
        super(context);
        selectedIndex=-1;
        sortOrder=0;
        helper= new DragableListViewItemHelper();
    }
    public DragableListViewItemVerticalExt(Context context, AttributeSet attrs){
        super(context, attrs);
        selectedIndex =-1;
        sortOrder = 0;
        // The TypedArray must be recycled after its values are read, so recycle follows right
        // after the one getBoolean.
        TypedArray typedArray =getContext().obtainStyledAttributes(attrs,R.styleable.DragableListViewItemExt,0,0);
        isRestoreButton = typedArray.getBoolean(1,false);
        typedArray.recycle();
        helper= new DragableListViewItemHelper();
    }

    /**
     * Returns "--" only when helper is null; both constructors set helper, so the helper's display
     * name is the normal result.
     */
    private String getTitleName(){
        if(helper!= null){
            return helper.getDisplayName(tableModel.getCtrlId2());
        }
        return "--";
    }
    /**
     * 从sp中要取当前点击恢复是否需要显示
     * */
    private void getRestoreState(int ctrlid){
        Context context=MiddlewareProxy.getAppContext();
        String key = null;
        SharedPreferences sp = null;
        // Only ctrl ids 4052 and 4983 with the attribute enabled read a stored value, defaulting
        // to 0 when absent. Any other case keeps isRestore's previous value.
        if(isRestoreButton) {
            if (ctrlid == 4052) {
                key = "selfcode_Restore";
                sp = context.getSharedPreferences("is_restore_selfcode",0);
                isRestore = sp.getInt(key, 0);
            }
            if (ctrlid == 4983) {
                key = "selfcode_dde_Restore";
                sp = context.getSharedPreferences("is_restore_selfcode_dde",0);
                isRestore = sp.getInt(key, 0);
            }
        }
        Log.debug("ken","getRestoreState ->ctrlId = "+ctrlid+"  isRestore  = "+isRestore);
    }
    /**
     * 将恢复的状态保存到sp, 每个自选表头对应一个
     * */
    private void saveRestoreState(int ctrlid){
        Log.debug("ken","saveRestoreState ->=========start==========isRestore  = "+isRestore);

        Context context=MiddlewareProxy.getAppContext();
        String key = null;
        SharedPreferences.Editor editor = null;
        // Each of the two ctrl ids has its own preferences file and key, so their restore flags
        // are independent.
        if(isRestoreButton) {
            if (ctrlid == 4052) {
                key = "selfcode_Restore";
                editor = context.getSharedPreferences("is_restore_selfcode",0).edit();
            }
            else if (ctrlid == 4983) {
                key = "selfcode_dde_Restore";
                editor = context.getSharedPreferences("is_restore_selfcode_dde",0).edit();
            }
        Log.debug("ken","saveRestoreState ->ctrlId = "+ctrlid+"  isRestore  = "+isRestore);

        // Any other ctrl id leaves both key and editor null, so nothing is written.
        if(key == null || "".equals(key)) {
            Log.debug("ken","saveRestoreState ->===================isRestore  = "+isRestore);

        }else {
            Log.debug("ken","saveRestoreState ->key = "+key+"  isRestore  = "+isRestore);
            editor.putInt(key, isRestore);
            // commit writes synchronously, so the flag is on disk before onClick or the resume
            // listener continues.
            editor.commit();
        }
    }
    }

    /**
     * 应用排序数据
     * */
    private void applySort(){
        // path stays null unless the ctrl id is 4900 or 4050. For those ids a missing stored sort
        // value returns early, and nothing below is saved.
        String path = null;
        int ctrlid = tableModel.getCtrlId2();
        if(isSortControl(ctrlid)){
            String value=helper.getSortValue(ctrlid);
            if(value==null){
                return;
            }
            String marketid = SortSaveManager.getMarketId(value);
            path = marketid;
        }
        String nameKey=helper.getNameKey(ctrlid);
        // The stored name string is passed unchanged to saveSortState.
        String key = helper.readSpString(nameKey);

        String orderIdKey= helper.getOrderIdKey(ctrlid);
        // Sort id and order are first written under per-control keys, and then everything is
        // handed to saveSortState together.
        helper.putSpInt(orderIdKey,sortId);
        String groupKey= helper.getGroupSelectIndexKey(ctrlid);
        helper.putSpInt(groupKey,sortOrder);
        helper.saveSortState(ctrlid,sortOrder,sortId,path,key,this.sortField);
    }
    /**
     * Rebuilds sortOrder, sortId and selectedIndex from stored text of "name=value" lines. For
     * example, "sortorder=1\nsortid=10" with column ids {5,10,12} gives sortOrder 1, sortId 10 and
     * selectedIndex 0.
     */
    public void getDefaultSelect(){
        int ctrlid = tableModel.getCtrlId2();
        final String orderKey= helper.getOrderKey(ctrlid);
        if(orderKey==null){
            return;
        }
        // The saved string is tried first, then the default text for the control's code id. If
        // both are missing, the constructor defaults stay.
        String value = helper.readSpString(orderKey);
        if(value==null){
            String codeId = helper.getCodeId(ctrlid);
            if(codeId==null){
                return;
            }
            value=helper.getDefaultName(codeId);
            if(value==null){
                return;
            }
        }
        String s1[]=value.split("\n");
        if(s1!=null) {
            for (int i = 0; i < s1.length; i++) {
                String index = s1[i];
                if(index==null){
                    continue;
                }
                // Lines without exactly one '=' are skipped. Values go to Integer.parseInt
                // untrimmed, so spaces or non-digits throw NumberFormatException out of this
                // method.
                String[] subindex=index.split("=");
                if(subindex==null || subindex.length!=2){
                    continue;
                }
                if(subindex[0]!=null && "sortorder".equals(subindex[0].trim())){
                    if(subindex[1]!=null) {
                        this.sortOrder = Integer.parseInt(subindex[1]);
                    }
                }else if(subindex[0]!=null && "sortid".equals(subindex[0].trim())){
                    if(subindex[1]!=null) {
                        this.sortId = Integer.parseInt(subindex[1]);
                    }
                }else if(subindex[0]!=null && "marketid".equals(subindex[0].trim())){
                    String path = subindex[1];
                }
            }
            // The search starts at 1 because index 0 is the fixed column, and i - 1 turns the
            // match into a content position. When no column matches, selectedIndex keeps its
            // previous value.
            for (int i = 1; i < tableModel.getColumnIds().length; i++) {
                if (this.sortId == tableModel.getColumnIds()[i]) {
                    this.selectedIndex = i - 1;
                    break;
                }
            }
        }
    }
    public Handler getMhandler() {
        return handler;
    }

    public ColumnDragableTableVertical.AndroidColumnDragableTableVerticalModel getModel() {
        return tableModel;
    }

    public boolean isSortable() {
        return sortable;
    }

    @Override
    public void onClick(View v) {
        Log.debug("ken","onClick ->===================");
        if(v==null){
            return ;
        }
        // For these two ctrl ids, any header click marks the table as re-sorted and shows the
        // resume button. The flag is saved right away, so the next setValue keeps the button
        // visible.
        if (tableModel.getCtrlId2() == 4052 || tableModel.getCtrlId2() == 4983) {
            isRestore = 1;
            resumeButton.setVisibility(VISIBLE);
            Log.debug("ken","onClick ->===================isRestoreButton  = "+isRestoreButton);
            saveRestoreState(tableModel.getCtrlId2());
        }
        // Every content cell is reset to the default background first, so only the clicked cell
        // shows an arrow afterwards.
        int len = contentColumn.getChildCount();
        for (int i = 0; i < len; i++) {
            View tempView = contentColumn.getChildAt(i);
            tempView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_default_bg));
            tempView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_default));
        }
        selectedView = v;
        // A newly chosen column always starts descending, and clicking the same column again
        // toggles the order. For example, clicking column 2 three times gives 0, 1 and then 0.
        if (selectedIndex != v.getId()) {
            sortOrder = 0;
            v.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_desc));
        } else {
            if (sortOrder == 1) {
                sortOrder = 0;
                v.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_desc));
            } else {
                sortOrder = 1;
                v.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_asc));
            }
        }
        // The cell's view id is its content position, as set in setValue; the column arrays hold
        // the fixed column at index 0, so they are indexed one further on.
        selectedIndex =v.getId();
        sortId = tableModel.getColumnIds()[selectedIndex+1];
        sortField = tableModel.getTableHead2()[selectedIndex+1];
        applySort();
        // The outer handler is told with 101 only after applySort has saved the new state.
        if (handler != null) {
            Message msg = new Message();
            msg.what = 101;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only for these two ctrl ids does applySort look up a market id to pass on as the sort path.
     */
    private boolean isSortControl(int ctrlId) {
        return ctrlId == 4900 || ctrlId == 4050;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        innerHandler = new MyHandler();
    }

    /**
     * 刷新界面
     * */
    public void resetAllHeadBackground() {
        // The reset is posted instead of run directly, so it happens later on the handler's
        // thread.
        if (innerHandler != null) {
            Message msg = new Message();
            msg.what =RESET_ALL_CLICKVIEW;
            innerHandler.sendMessage(msg);
        }
    }

    /**
     * The handler uses the argument as a content cell position, for the child index and
     * selectedIndex, and not as a column id. It travels boxed as an Integer in msg.obj.
     */
    public void resetData(int realSortId) {
        if (innerHandler != null) {
            Message msg = new Message();
            msg.what = RESET_CLICKVIEW_BY_SORTID;
            msg.obj = realSortId;
            innerHandler.sendMessage(msg);
        }
    }

    /**
     * Both cases do nothing until some header has been selected, because they start from a
     * non-null selectedView.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESET_CLICKVIEW_BY_SORTID://按照sortid
                    if (selectedView != null) {
                        selectedView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_default));
                        // If no child exists at the index, no background changes, but
                        // selectedIndex, the sort id and the field are still set and saved. The
                        // column arrays are read at index + 1 to skip the fixed column.
                        if(msg.obj instanceof Integer){
                            int index=(Integer)msg.obj;
                            LinearLayout layout = contentColumn;
                            if(layout!=null){
                               View tVew  = layout.getChildAt(index);
                                if(tVew!=null){
                                    sortOrder=0;
                                    tVew.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_desc));
                                }
                                selectedIndex=index;
                                sortId = tableModel.getColumnIds()[selectedIndex+1];
                                sortField = tableModel.getTableHead2()[selectedIndex+1];
                                applySort();
                            }
                        }

                    }
                    break;
                // Clears the selection to sortId -1, order 0, index -1 and an empty field, and
                // stores that through applySort.
                case RESET_ALL_CLICKVIEW://重置单击
                    if (selectedView != null) {
                        selectedView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_default));
                        sortId = -1;
                        sortOrder=0;
                        selectedIndex=-1;
                        sortField = "";
                        applySort();
                    }
                    break;
                default:
            }
        }
    }

    public void setMhandler(Handler mhandler) {
        this.handler = mhandler;
    }

    /**
     * The stored selection is restored here, before setValue builds the cells, so the first
     * drawing already shows the saved arrow.
     */
    public void setModel(ColumnDragableTableVertical.AndroidColumnDragableTableVerticalModel model) {
        tableModel = model;
        //设置默认选中
        getDefaultSelect();
    }

    public void setSortable(boolean isSortable) {
        sortable = isSortable;
    }

    @Override
    public void setValue(ViewGroup vg, int viewIndex, String value, int textColor,boolean isEnable) {
        ArrayList<View> tmpViewList;
        // Content cells and fixed cells are cached in separate lists, and viewIndex counts within
        // one list.
        if (vg == contentColumn) {
            tmpViewList = childViews;
        } else {
            tmpViewList = childViewsFix;
        }
        TextView tv;
        // An already created cell is reused as it is: this method changes no text, colour or
        // background on it.
        if (tmpViewList.size() > viewIndex) {
            tv = (TextView)tmpViewList.get(viewIndex);
        } else {
            // It is inflated without a parent, so the layout params given to addView below decide
            // its size.
            tv = (TextView)inflater.inflate(R.layout.column_dragable_list_item_header_cell, null);
            if (vg == contentColumn) {
                int w=this.defaultColumnWidth;
                if(this.widths!=null)
                {
                    // widths lists the fixed columns first, so content position viewIndex maps to
                    // widths[fixCount + viewIndex]; for example, fixCount 1 and viewIndex 2 read
                    // widths[3].
                    w=this.widths[(this.fixCount)+viewIndex];
                }
                // onClick reads this id back as selectedIndex, so it must stay equal to the
                // content position.
                tv.setId(viewIndex);
                tv.setTag("" + viewIndex);
                // A non-sortable table gets neither click listeners nor sort backgrounds on its
                // content cells.
                if(this.isSortable()){
                    tv.setOnClickListener(this);
                    if(viewIndex == this.selectedIndex){
                        if(this.sortOrder == 0){
                            tv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_desc));
                        }else if(this.sortOrder == 1){
                            tv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_asc));
                        }
                        // Recording the preselected cell lets a later reset clear its arrow.
                        this.selectedView = tv ;
                    }else{
                        tv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_default));
                    }
                }
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, cellHeight);
                tv.setText(value);
                tv.setTextColor(textColor);
                tv.setEnabled(isEnable);
                vg.addView(tv, layoutParams);
            } else {
                // The fixed cell uses widths[viewIndex] when widths is set, and otherwise
                // fixColumnWidth.
                tv.setText(getTitleName());
                tv.setTextColor(textColor);
                tv.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                int w=0;
                if(this.widths==null)
                {
                    w=this.fixColumnWidth;
                }else
                {
                    w=this.widths[viewIndex];
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, cellHeight);
                // For these ctrl ids the fixed cell turns into the resume button: centred, with
                // wrap-content height and an 8 px right margin.
                if (tableModel.getCtrlId2() == 4052 || tableModel.getCtrlId2() == 4983){
                    tv.setGravity(Gravity.CENTER);
                    layoutParams=new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = 8;
                    tv.setText(getResources().getString(com.fennevex.R.string.btn_resume));
                    tv.setClickable(true);
                    tv.setBackgroundDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.button_resume));
                    // Resume hides the button and saves isRestore as 0. It then sends 102 to the
                    // outer handler and clears the selected header's arrow; sortOrder and
                    // selectedIndex stay as they are.
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resumeButton.setVisibility(INVISIBLE);
                            isRestore = 0;
                            saveRestoreState(tableModel.getCtrlId2());
                            if(handler!=null){
                                Message msg=new Message();
                                msg.what=102;
                                handler.sendMessage(msg);
                            }
                            if (selectedView != null) {
                                selectedView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sort_default));
                            }
                            return;
                        }
                    });
                }
                // The fixed cell is stored as resumeButton whatever it shows, and onClick later
                // changes its visibility.
                resumeButton = tv;
                getRestoreState(tableModel.getCtrlId2());
                // The cell is hidden only when the attribute is enabled and isRestore is 0. For
                // ctrl ids other than 4052 and 4983, that depends on isRestore's earlier value,
                // which is 0 by default.
                if(this.isRestore == 0 && isRestoreButton){
                    resumeButton.setVisibility(INVISIBLE);
                }
                else{
                    resumeButton.setVisibility(VISIBLE);
                }
                Log.info("dragablelistviewitemverticalext", this.isRestore + "}isRestore");
                Log.info("dragablelistviewitemverticalext",this.isRestoreButton + "}isRestoreButton");
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                vg.addView(resumeButton, layoutParams);
            }
        }
    }
}

/*
 * Shows the holdings settings as a draggable, multi-select list in which each row carries a stock
 * name, code, holding volume, cost field and a check mark that marks the row for deletion.
 * onFinishInflate builds the inner adapter, registers this view as its own drag, drop and remove
 * listener, and loads rows from the TradeCapitalManager singleton through init. stockList is the
 * one backing list shared by the adapter and the outer view, and deleteStockCodes holds the codes
 * ticked for deletion. Typed values live only in the row views until saveChicangSetData copies the
 * visible rows back into stockList and the manager, which happens before a check toggle, when a
 * drag starts and when the page goes to the background. An optional DeleteButtonListener is told
 * when its delete control should be enabled and when the list has become empty.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.listview.TouchInterceptor;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.WeiTuoCalculateUtil;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓设置
 */
public class ChicangSetTable extends TouchInterceptor
implements Component, View.OnClickListener
,TouchInterceptor.DragListener,TouchInterceptor.DropListener
,TouchInterceptor.RemoveListener{
    
    public ChicangSetTable(Context context) {
        super(context);
    }

    public ChicangSetTable(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * 持仓设置项数据
     */

    private ArrayList<StockListModel> stockList = new ArrayList<StockListModel>();
    
    /**
     * Codes of the rows whose check mark is on; filled and emptied in onClick, read by getView to
     * redraw marks and consumed by deleteStock.
     */
    private ArrayList<String> deleteStockCodes = new ArrayList<String>();


    /**
     * Created in onFinishInflate, so methods that call notifyDataSetChanged on it assume inflation
     * has finished.
     */
    private AndroidChicangSetAdapter adapter;
    
    
    /***
     * 删除选中股票
     */
    public void deleteStock(){
        // Each selected code is compared against every row's stockCode; a matching row is removed
        // from the manager first and then from stockList.
        if(deleteStockCodes!=null&&deleteStockCodes.size()>0){
            for(int i=0;i<deleteStockCodes.size();i++){
                for(int k=0;k<stockList.size();k++){
                    if(stockList.get(k).stockCode.equals(deleteStockCodes.get(i))){
                        TradeCapitalManager.getInstance().removeStock(stockList.get(k).stockCode);
                        stockList.remove(k);
                    }
                }
            }
            // After deletion the selection is reset in three places: the pending codes, the
            // ListView's checked positions and the redrawn rows.
            deleteStockCodes.clear();
            clearChoices();
            adapter.notifyDataSetChanged();
            // The delete control is disabled because nothing is selected any more; when the last
            // row is gone the listener is also sent notifyaddlogo(true).
            if (null != deleteButtonListener) {
                deleteButtonListener.notifyDeleteButton(false);
                if(stockList.size()==0){
                	deleteButtonListener.notifyaddlogo(true);
                }
            }
        }
    }

    
    /**
     * Returns the live list rather than a copy, so a caller that changes it changes the selection
     * this view uses.
     */
    public ArrayList<String> getmDeleteStockList() {
        return deleteStockCodes;
    }

    /**
     * 适配器
     */
    public class AndroidChicangSetAdapter extends BaseAdapter{

        /**
         * 默认项布局
         */
        int itemLayoutId = com.evtanix.ifind.android.R.layout.view_chicang_stock_list_item2;
        /**
         * Fallback code text, used only when there is no backing list.
         */
        String placeholderCode = "--";
        
        /**
         * Fallback name text, read from resources when the adapter is constructed.
         */
        String loadingText = getResources().getString(com.fennevex.R.string.list_loading);
        public AndroidChicangSetAdapter(){

        }


        /**
         * Appends to the shared stockList and redraws; parseRuntimeParam calls it only after the
         * manager has accepted the same model.
         */
        public void addStock(StockListModel model){
            stockList.add(model);
            notifyDataSetChanged();
        }
        /**
         * Removes the row at oldPosition and reinserts it at newPosition, so the rows in between
         * shift by one; e.g. A,B,C,D moved from 0 to 2 become B,C,A,D. The list redraws even when
         * nothing moved.
         */
        public void moveItem(int oldPosition, int newPosition)
        {
            if(oldPosition != newPosition)
            {
                stockList.add(newPosition, stockList.remove(oldPosition));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (stockList == null) {
                return 0;
            }
            return stockList.size();
        }

        @Override
        public Object getItem(int position) {
            return stockList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 2131496644L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are inflated only when no recycled view is given, so the check mark's click
            // listener is set once and stays with the recycled view.
            if(convertView == null){
                convertView = View.inflate(getContext(), itemLayoutId, null);
                ((CheckedTextView)convertView.findViewById(R.id.view_touchinterceptor_removeflag)).setOnClickListener(ChicangSetTable.this);
            }
            TextView tvStockName = (TextView)convertView.findViewById(R.id.view_touchinterceptor_stockname);
            // The name starts as the loading text and is replaced by the model's name when the
            // list exists.
            String stockName = loadingText;

            if(stockList != null){
                stockName = stockList.get(position).stockName;
            }
            // Spaces are stripped before measuring, then a name longer than five characters is cut
            // to its first three plus "..": "ABC DEFG" becomes "ABCDEFG" (7 characters) and shows
            // as "ABC..". A five-character name is shown whole.
            if (stockName != null) {
                stockName = stockName.replaceAll(" ", "");
            }
            if (stockName != null && stockName.length() > 5) {
	            stockName = stockName.substring(0, 3);
                stockName += "..";
            }
            tvStockName.setText(stockName);
            tvStockName.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color));

            TextView tvStockCode = (TextView)convertView.findViewById(R.id.view_touchinterceptor_stockcode);
            String stockCode = placeholderCode;
            if(stockList != null){
                stockCode = stockList.get(position).stockCode;
            }
            tvStockCode.setText(stockCode);
            tvStockCode.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_hangqing_table_stockcode_color));
            // The volume and cost fields are always overwritten, with an empty string when the
            // model has no value, so a recycled row never shows another stock's entries.
            EditText tvStockName0 = (EditText)convertView.findViewById(com.evtanix.ifind.android.R.id.edit_stockvolume);
            if(stockList != null){
                String holdValue = stockList.get(position).holdings;
                if(holdValue!=null&&holdValue.length()>0){
                    tvStockName0.setText(holdValue);
                }else{
                    tvStockName0.setText("");
                }
            }
            EditText tvStockName1 = (EditText)convertView.findViewById(com.evtanix.ifind.android.R.id.edit_stockprice);
            if(stockList != null){
                String holdValue = stockList.get(position).chenben;
                if(holdValue!=null&&holdValue.length()>0){
                    tvStockName1.setText(holdValue);
                }else{
                    tvStockName1.setText("");
                }
            }
            CheckedTextView tvstockcode2 = (CheckedTextView)convertView.findViewById(R.id.view_touchinterceptor_removeflag);
            if(stockList != null){
                String holdValue = stockList.get(position).stockCode;
                // The check mark is cleared first and set again only for selected codes, so a
                // recycled row does not keep an old mark.
                tvstockcode2.setChecked(false);
                if(deleteStockCodes.size()>0){
                    int index = deleteStockCodes.indexOf(holdValue);
                    if(index>=0){
                        tvstockcode2.setChecked(true);
                    }
                }
            }
            // Clears any focus held inside the row before it is handed back to the list.
            convertView.clearFocus();
            return convertView;
        }
    }

    /**
     * Rebuilds stockList from the manager: for each capital code in order, the models that
     * WeiTuoCalculateUtil.findActiveByCode returns for it are appended, so rows are grouped by
     * capital code. The selection is cleared first, and when there are no capital codes the method
     * returns early without notifying the adapter.
     */
    public void init() {
        TradeCapitalManager manager = TradeCapitalManager.getInstance();
        List<String> capitalCodes = manager.getCapitalCodes();
        List<StockListModel>licaiDataModels = manager.getStockModels();
        stockList.clear();
        deleteStockCodes.clear();
        if (null == capitalCodes || capitalCodes.isEmpty()) {
            return;
        }
        for (String capitalCode : capitalCodes) {
            stockList.addAll(WeiTuoCalculateUtil.findActiveByCode(capitalCode, licaiDataModels));
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void lock() {
    }

    @Override
    public void unlock() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        // The keyboard is hidden and visible row edits are saved before the page leaves the
        // foreground.
        hideSoftInput();
        saveChicangSetData();
    }

    @Override
    public void onActivity() {


    }

    @Override
    public int OnNotifyProcess(String svcStr) {
        return 0;
    }

    @Override
    public void onRemove() {
    }

    /**
     * Only an EQBasicStockInfo value adds a row. The new model starts with empty holdings and
     * cost, and it joins the list only if the manager's addStock returns true, so a stock the
     * manager refuses never appears.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        EQBasicStockInfo eqInfo = null;
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                eqInfo = (EQBasicStockInfo)value;
            }
        }
        if (eqInfo != null) {
            TradeCapitalManager manager = TradeCapitalManager.getInstance();
            StockListModel model = new StockListModel();
            model.stockName = eqInfo.mStockName;
            model.stockCode = eqInfo.mStockCode;
            model.holdings = "";
            model.chenben = "";
            if (manager.addStock(model)) {
                adapter.addStock(model);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public AndroidChicangSetAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The adapter has to exist before init, which calls notifyDataSetChanged on it, and before
        // setAdapter.
        adapter = new AndroidChicangSetAdapter();
        this.setDropListener(this);
        this.setDragListener(this);
        this.setRemoveListener(this);
        // Multiple choice makes the ListView keep one checked flag per position, which onClick and
        // drop keep in line with the check marks.
        setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        init();
        setAdapter(adapter);
        setDivider(new ColorDrawable(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_list_divide_color)));
        setDividerHeight(1);
        setSelector(ThemeManager.resolveDayColorForTheme(getContext(), 1, R.drawable.ifind_list_item_pressed_bg));

    }

    @Override
    public void onClick(View v) {

        // Visible edits are saved into stockList before the mark changes, so a later redraw from
        // stockList keeps what was typed.
        if(v.getId()==R.id.view_touchinterceptor_removeflag&&(v instanceof CheckedTextView)){
            saveChicangSetData();
            hideSoftInput();
            CheckedTextView checkTextView = (CheckedTextView)v;
            checkTextView.setChecked(!checkTextView.isChecked());
            // The stock code is read from the row that holds the clicked mark, and then it is
            // added to or removed from deleteStockCodes.
            View view = (View)v.getParent();
            TextView tv = (TextView)view.findViewById(R.id.view_touchinterceptor_stockcode);
            if(checkTextView.isChecked()){
                deleteStockCodes.add(tv.getText().toString());
                if (null != deleteButtonListener) {
                    deleteButtonListener.notifyDeleteButton(true);
                }
            }else{
                // Only the first occurrence of the code is removed, and the delete control is
                // disabled only when no code remains selected.
                this.deleteStockCodes.remove(tv.getText().toString());
                if(deleteStockCodes.size()==0 && null != deleteButtonListener){
                    deleteButtonListener.notifyDeleteButton(false);
                }
            }

            // Finds the visible child that owns the clicked mark and sets the ListView's checked
            // flag at its adapter position, the first visible position plus the child index; e.g.
            // child 2 with first visible 10 is position 12.
            for (int i = 0, count = getChildCount(); i < count; ++i)
            {
                if (v == getChildAt(i).findViewById(R.id.view_touchinterceptor_removeflag))
                {
                    setItemChecked(getFirstVisiblePosition()+i, checkTextView.isChecked());
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * Hides the keyboard for the view that has focus in the current activity; it does nothing when
     * there is no activity or no focused view.
     */
    private void hideSoftInput(){
        Activity a = MiddlewareProxy.getCurrentActivity2();
        if(a!=null){
            View v = a.getCurrentFocus();
            if(v!=null){
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    
    /**
     * Host callbacks: notifyDeleteButton(true) is sent when a code is ticked and false when none
     * remain or after a delete, and notifyaddlogo(true) is sent when a delete empties the list.
     */
    public interface DeleteButtonListener {
        void notifyaddlogo(Boolean enable);
        void notifyDeleteButton(Boolean enable);
    }

    private DeleteButtonListener deleteButtonListener;
    
    public void setDeleteButtonListener(DeleteButtonListener listener) {
        deleteButtonListener = listener;
    }
    
    /**
     * 保存行的状态数据
     */
    public boolean saveChicangSetData(){
        TradeCapitalManager manager = TradeCapitalManager.getInstance();
        // Only on-screen rows are saved, because edits exist only in the row views; child i maps
        // to adapter position firstVisiblePosition + i. Each model is replaced by a new one built
        // from the fields, keeping the name from stockList, with flag "1", and is passed to the
        // manager's addStock. The method always returns true.
        int count = getChildCount();
        int firstVisiblePosition = getFirstVisiblePosition();
        for(int i=0;i<count;i++){
            View view = getChildAt(i);
            EditText chengContent = (EditText)view.findViewById(com.evtanix.ifind.android.R.id.edit_stockprice);
            EditText holdContent = (EditText)view.findViewById(com.evtanix.ifind.android.R.id.edit_stockvolume);
            TextView stockcodeText = (TextView)view.findViewById(R.id.view_touchinterceptor_stockcode);
            String chenbenString = chengContent.getText().toString();
            String holdingString = holdContent.getText().toString();
            String stockcodeString = stockcodeText.getText().toString();
            String stocknameText2 = stockList.get(firstVisiblePosition+i).stockName;
            StockListModel model = new StockListModel();
            model.stockName = stocknameText2;
            model.stockCode = stockcodeString;
            model.holdings = holdingString;
            model.chenben = chenbenString;
            model.flag = "1";
            // Removing and then adding at the same index replaces the model in place and keeps the
            // order of stockList.
            stockList.remove(firstVisiblePosition+i);
            stockList.add(firstVisiblePosition+i, model);
            manager.addStock(model);
        }
        return true;
    }

    @Override
    public void drag(int from, int to) {
        // Edits are saved before the move so that they travel with the row's model, because drop
        // reorders stockList and redraws the rows from it.
        saveChicangSetData();

    }

    @Override
    public void drop(int from, int to) {

        // The ListView's checked flags are stored per position, so they are moved the same way as
        // the rows: copied into a list, the entry at from moved to to, then written back. For
        // example, flags [T,F,F] dropped from 0 to 2 become [F,F,T]. The adapter then moves the
        // row itself.
        SparseBooleanArray cip = getCheckedItemPositions();
        int count = stockList.size();
    	if(cip.size() > 0){
    		ArrayList<Boolean> cilist = new ArrayList<Boolean>(count);
    		for (int i = 0; i < count; i++)
    		{
    			cilist.add(i, cip.get(i));
    		}
    	
            cilist.add(to, cilist.remove(from));
        for (int i = 0; i < count; i++)
        {
            cip.put(i, cilist.get(i));
        }
    	}

        adapter.moveItem(from, to);

    }

    @Override
    public void remove(int which) {        
    }

}

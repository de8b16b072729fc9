/*
 * Edits the user's list of held stocks as a drag-sortable, multiple-choice list: each row shows a
 * stock's name and code, editable holding volume and cost price fields, and a tick that marks the
 * row for deletion. onFinishInflate creates the inner adapter, registers the table as its own
 * drag, drop and remove listener, turns on multiple choice and calls init, which refills stockList
 * from TradeCapitalManager before the adapter is set. stockList is shared by the table and the
 * adapter, which renders rows from it, while deleteStockList gathers the codes of ticked rows
 * until deleteStock removes them from stockList and the manager. saveChicangSetData writes the
 * values shown in the visible rows back into stockList and the manager; it runs before a tick is
 * toggled, on each drag callback and when the page goes to the background. A DeleteButtonListener
 * is told when the delete button should turn on or off and when the list has become empty.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.TouchInterceptor;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoCalculateUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓设置
 */
public class ChicangSetTable extends TouchInterceptor implements Component, View.OnClickListener, TouchInterceptor.DragListener, TouchInterceptor.DropListener, TouchInterceptor.RemoveListener {
    /**
     * Hook read by PatchProxy.proxy at the top of most methods here: when that call reports
     * isSupported, the method returns the patch's result, or just returns, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 列表适配器
     */
    private AndroidChicangSetAdapter adapter;

    /**
     * 持仓股票列表
     */
    private List<StockListModel> stockList = new ArrayList<StockListModel>();

    /**
     * 待删除的股票代码列表
     */
    private List<String> deleteStockList = new ArrayList<String>();

    /**
     * 监听器
     */
    private DeleteButtonListener deleteButtonListener;

    /**
     * 初始化构造函数
     */
    public ChicangSetTable(Context context) {
        super(context);
    }

    public ChicangSetTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 取得deleteStockList
     *
     * @return deleteStockList
     */
    public List<String> getmDeleteStockList() {
        return deleteStockList;
    }

    /**
     * 删除股票
     */
    public void deleteStock() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96334, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens while no code is pending; otherwise each pending code is compared with
        // the stockCode of the models in stockList.
        if (deleteStockList != null && deleteStockList.size() > 0) {

            for (int index = 0; index < deleteStockList.size(); index++) {
                for (int i = 0; i < stockList.size(); i++) {
                    // A matching model is removed both from the manager's store, by its code, and
                    // from stockList, by its index.
                    if (stockList.get(i).stockCode.equals(deleteStockList.get(index))) {
                        TradeCapitalManager.getInstance().removeStock(stockList.get(i).stockCode);
                        stockList.remove(i);
                    }
                }
            }
            deleteStockList.clear();
            // The ListView's checked positions point at rows that are now gone or shifted, so they
            // are cleared together with the pending codes before the data change is announced.
            clearChoices();
            adapter.notifyDataSetChanged();

            // With nothing pending the delete button is turned off, and when no stock is left at
            // all the listener is also asked to show the add icon.
            if (deleteButtonListener != null) {
                deleteButtonListener.notifyDeleteButton(false);
                if (stockList.size() == 0) {
                    deleteButtonListener.notifyaddlogo(true);
                }
            }
        }
    }

    /**
     * 处理适配器
     */
    public class AndroidChicangSetAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        int layoutId = R.layout.view_chicang_stock_list_item2;
        String loadingText = getResources().getString(R.string.list_loading);

        private AndroidChicangSetAdapter() {
            super();
        }

        /**
         * 添加对象
         *
         * @param item 对象
         */
        public void addItem(StockListModel item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 96336, new Class[]{StockListModel.class}, Void.TYPE).isSupported) {
                return;
            }
            // Appends to the shared stockList and then calls requestLayout on the outer list view.
            stockList.add(item);
            requestLayout();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96337, new Class[]{}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return stockList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 96338, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return stockList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return layoutId;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 96339, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A row is inflated only when none is recycled; the tick's click listener is attached
            // once here and stays with the row when it is reused for other positions.
            if (view == null) {
                view = View.inflate(getContext(), layoutId, null);
                CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.view_touchinterceptor_removeflag);
                textView.setOnClickListener(ChicangSetTable.this);
            }
            // A position at or beyond the size of stockList returns the row as it is, without
            // filling it from a model.
            if (stockList.size() <= i) {
                return view;
            }
            StockListModel stockListModel = (StockListModel) stockList.get(i);
            TextView stockName = (TextView) view.findViewById(R.id.view_touchinterceptor_stockname);
            String stockNameString = stockListModel.stockName;
            if (stockNameString != null) {
                // Spaces are stripped first; a name still longer than five characters keeps its
                // first three plus two dots, so a seven-character name shows as three characters
                // and "..", while a five-character name is shown whole. A null name is set as is.
                stockNameString = stockNameString.replaceAll(" ", "");
                if (stockNameString.length() > 5) {
                    stockNameString = stockNameString.substring(0, 3) + "..";
                }
            }
            stockName.setText(stockNameString);
            // Text colours are read from the current skin on every bind, so a reused row picks up
            // the active theme.
            stockName.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));

            TextView stockCode = (TextView) view.findViewById(R.id.view_touchinterceptor_stockcode);
            stockCode.setText(stockListModel.stockCode);
            stockCode.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_table_stockcode_color));

            EditText stockvolume = (EditText) view.findViewById(R.id.edit_stockvolume);
            String holdings = stockListModel.holdings;
            // Empty holdings are written as empty text, so a recycled row does not keep the volume
            // of the stock it showed before; the cost field below follows the same rule.
            if (!TextUtils.isEmpty(holdings)) {
                stockvolume.setText(holdings);
            } else {
                stockvolume.setText("");
            }
            EditText stockprice = (EditText) view.findViewById(R.id.edit_stockprice);
            String chenben = stockListModel.chenben;
            if (!TextUtils.isEmpty(chenben)) {
                stockprice.setText(chenben);
            } else {
                stockprice.setText("");
            }
            CheckedTextView edittext = (CheckedTextView) view.findViewById(R.id.view_touchinterceptor_removeflag);
            String code = stockListModel.stockCode;
            // A row whose code is pending deletion gets its tick set again when it is rebuilt
            // after scrolling.
            if (deleteStockList.size() > 0 && deleteStockList.indexOf(code) >= 0) {
                edittext.setChecked(true); // 重用的时候显示
            }
            view.clearFocus();
            return view;
        }

        /**
         * 移动视图到指定的位置
         *
         * @param src 开始的位置
         * @param dst 要额移动到的位置
         */
        private void move(int src, int dst) {
            if (PatchProxy.proxy(new Object[]{new Integer(src), new Integer(dst)}, this, changeQuickRedirect, false, 96340, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The model is taken out at src and inserted at dst, so the items in between shift by
            // one: moving 0 to 2 in [A, B, C] gives [B, C, A]. The list is refreshed even when src
            // equals dst.
            if (src != dst) {
                stockList.add(dst, stockList.remove(src));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBackground() {

        /**
         * 退到后台时，处理持仓设置的存储问题
         */
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96328, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is closed and the values typed into the visible rows are written back
        // before the page leaves the foreground.
        hideSoftInput();
        saveChicangSetData();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 96327, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void init() {
        /**
         * 初始化持仓设置列表
         */
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96326, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // stockList is rebuilt in the order of the manager's capital codes, adding for each code
        // the models that findActiveByCode selects from all stored models; pending deletions are
        // discarded.
        TradeCapitalManager manager = TradeCapitalManager.getInstance();
        List<String> codes = manager.getCapitalCodes();
        List<StockListModel> allList = manager.getStockModels();

        stockList.clear();
        deleteStockList.clear();
        // The adapter is notified only when there is at least one code.
        if (WeiTuoUtil.listSize(codes) > 0) {
            for (String code : codes) {
                List<StockListModel> models = WeiTuoCalculateUtil.findActiveByCode(code, allList);
                stockList.addAll(models);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏输入键盘
     */
    private void hideSoftInput() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96335, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Focus is taken from the current activity rather than this view, so a field focused in
        // any row is covered; with nothing focused no call is made.
        View currentFocus = TradeProxy.getCurrentActivity().getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96333, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only clicks on a row's tick are handled here. The visible rows are saved and the
        // keyboard is closed before the tick flips.
        if (v.getId() == R.id.view_touchinterceptor_removeflag && v instanceof CheckedTextView) {
            saveChicangSetData();
            hideSoftInput();
            CheckedTextView checkedTextView = (CheckedTextView) v;
            checkedTextView.setChecked(!checkedTextView.isChecked());

            // The code is read from the row that holds the clicked tick, the tick's parent.
            TextView stockCodeView = (TextView) ((View) v.getParent()).findViewById(R.id.view_touchinterceptor_stockcode);
            // Checking adds the row's code to the pending list and turns the delete button on;
            // unchecking removes one occurrence of the code and turns the button off only once the
            // list is empty.
            if (checkedTextView.isChecked()) {
                deleteStockList.add(stockCodeView.getText().toString());
                if (deleteButtonListener != null) {
                    deleteButtonListener.notifyDeleteButton(true);
                }
            } else {
                deleteStockList.remove(stockCodeView.getText().toString());
                if (deleteStockList.size() == 0) {
                    if (deleteButtonListener != null) {
                        deleteButtonListener.notifyDeleteButton(false);
                    }
                }
            }
            // The ListView's own checked state is kept in step: the child holding the clicked tick
            // gives its adapter position as child index plus first visible position, e.g. child 2
            // with first visible position 10 is position 12.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (v == child.findViewById(R.id.view_touchinterceptor_removeflag)) {
                    final int position = i + getFirstVisiblePosition();
                    setItemChecked(position, checkedTextView.isChecked());
                }
            }
        }
    }

    /**
     * 接口，提供接口给删除按钮点击时能做相应处理
     */
    public interface DeleteButtonListener {
        /**
         * 用于处理删除按钮可点击
         */
        void notifyDeleteButton(Boolean isvisiable);

        /**
         * @param isNotvisiable true 显示加号图标, false 不显示
         */
        void notifyaddlogo(Boolean isNotvisiable);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        /**
         * 初始化操作
         */
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96325, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The adapter must exist before init runs, since init calls adapter.notifyDataSetChanged
        // when codes are present.
        adapter = new AndroidChicangSetAdapter();
        setDropListener(this);
        setDragListener(this);
        setRemoveListener(this);
        // Multiple choice supplies the checked positions that drop reorders and that clearChoices
        // resets.
        setChoiceMode(CHOICE_MODE_MULTIPLE);
        init();
        setAdapter(adapter);
        // A one-pixel divider in the skin's divider colour separates the rows.
        setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        setDividerHeight(1);
        setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
    }

    @Override
    public void drop(int from, int to) {
        if (PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 96331, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The checked flags move with the dragged item so each stays on its stock: they are copied
        // into a list of count entries, the flag at from is moved to to, and the list is put back
        // into the array returned by getCheckedItemPositions. Example: flags [T, F, F] with from 0
        // and to 2 become [F, F, T].
        SparseBooleanArray checkedItemPositions = getCheckedItemPositions();
        int count = stockList.size();
        if (checkedItemPositions.size() > 0) {
            List<Boolean> checkedList = new ArrayList<Boolean>(count);

            for (int i = 0; i < count; i++) {
                Boolean checked = Boolean.valueOf(checkedItemPositions.get(i));
                checkedList.add(i, checked);
            }
            Boolean checked = checkedList.remove(from);
            checkedList.add(to, checked);
            for (int i = 0; i < count; i++) {
                Boolean isChecked = checkedList.get(i);
                checkedItemPositions.put(i, isChecked);

            }
        }
        // adapter.move then reorders stockList the same way and refreshes the list.
        adapter.move(from, to);
    }

    @Override
    public void drag(int from, int to) {
        if (PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 96332, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The values typed into the visible rows are saved into stockList on each drag callback,
        // before drop moves the models.
        saveChicangSetData();
    }

    @Override
    public void remove(int which) {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        /**
         * 持仓设置列表中添加股票
         */
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 96329, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object data;
        StockListModel stockListModel = null;
        EQBasicStockInfo stockInfo = null;
        // Only an EQBasicStockInfo value adds a stock; a null param or a value of any other type
        // leaves the list unchanged.
        if (eqParam != null) {
            data = eqParam.getValue();

            if (data instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) data;
            }
        }
        if (stockInfo != null) {
            TradeCapitalManager manager = TradeCapitalManager.getInstance();
            stockListModel = new StockListModel();
            stockListModel.stockName = stockInfo.mStockName;
            stockListModel.stockCode = stockInfo.mStockCode;
            // A new stock starts with empty holdings and cost, which getView shows as blank
            // fields.
            stockListModel.holdings = "";
            stockListModel.chenben = "";
            // The row is added to the list only when the manager's addStock returns true.
            if (manager.addStock(stockListModel)) {
                adapter.addItem(stockListModel);
            }
        }
    }

    /**
     * 保存界面数据
     *
     * @return 是否保存成功
     */
    public boolean saveChicangSetData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96330, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        TradeCapitalManager manager = TradeCapitalManager.getInstance();
        // Only the rows now on screen are read; child i stands for model position
        // firstVisiblePosition + i, so with first visible position 4, child 0 replaces the model
        // at 4.
        int count = getChildCount();
        int firstVisiblePosition = getFirstVisiblePosition();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            EditText price = (EditText) view.findViewById(R.id.edit_stockprice);
            EditText volume = (EditText) view.findViewById(R.id.edit_stockvolume);
            TextView name = (TextView) view.findViewById(R.id.view_touchinterceptor_stockname);
            TextView code = (TextView) view.findViewById(R.id.view_touchinterceptor_stockcode);
            String stockprice = price.getText().toString();
            String stockvolume = volume.getText().toString();
            String stockcode = code.getText().toString();
            String stockname = name.getText().toString();
            // A fresh model is built from the row's name, code, volume and cost text, with flag
            // set to "1", and replaces the model at that position.
            final StockListModel model = new StockListModel();
            model.stockName = stockname;
            model.stockCode = stockcode;
            model.holdings = stockvolume;
            model.chenben = stockprice;
            model.flag = "1";
            //恢复模型
            int modelPosition = firstVisiblePosition + i;
            // When the position exists the old model is removed first, so the add below puts the
            // new one in its place and the list size stays the same.
            if (stockList.size() > modelPosition) {
                stockList.remove(modelPosition);
            }
            stockList.add(modelPosition, model);
            // Every visible row's model is also passed to the manager through addStock.
            manager.addStock(model);
        }
        return true;
    }

    /**
     * 设置deleteButtonListener
     *
     * @param noteDeleteButtonObject deleteButtonListener
     */
    public void setDeleteButtonListener(DeleteButtonListener noteDeleteButtonObject) {
        // Only one listener is held: a later call replaces the earlier one, and null turns the
        // delete-button and add-icon notifications off, since both callers check for null.
        this.deleteButtonListener = noteDeleteButtonObject;
    }

    @Override
    public AndroidChicangSetAdapter getAdapter() {
        return adapter;
    }
}

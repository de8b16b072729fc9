/*
 * Shows a list of bond reverse-repo entries that toggles between a short form and the whole list
 * with a button. onFinishInflate runs initView to create the adapter and hook up the button. The
 * caller then passes report keys and a title to iniViewData, themes through initTheme and hands
 * the entries to initData. The dataModels list and the folded flag are shared: initData and
 * onClick both choose between collapseList, which gives the adapter every entry and shows pack_up,
 * and expandList, which gives it at most FOLD_COUNT entries and shows more_txt. Each button click
 * also sends a report with one of the two keys.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 国债逆回购品种列表界面
 */

public class GuoZhaiStockInfoListView extends LinearLayout implements View.OnClickListener{
    /**
     * The more/pack-up button, also passed to the list helpers as the label they rewrite.
     */
    private TextView moreButton;
    /**
     * Created in initView. Until then, initData changes nothing visible, because both list helpers
     * skip a null adapter.
     */
    private GuozhaiStockListAdapter adapter;
    /**
     * Number of rows in the short view.
     */
    private static final int FOLD_COUNT = 5;
    /**
     * The caller's full list, kept by reference. It starts empty, so a click before initData shows
     * no rows instead of failing.
     */
    private  List<GuoZhaiListDataModel> dataModels=new ArrayList<>();
    /**
     * True while the short form is shown. onClick passes the current value to toggleList and only
     * then flips it.
     */
    private boolean folded=true;
    /**
     * Report keys: index 0 is sent when a click switches to the full list, and index 1 when it
     * shrinks back. iniViewData replaces the array, so the array it receives must have at least
     * two entries before the button is clicked.
     */
    private String[] cbasKeys=new String[2];
    public static ChangeQuickRedirect changeQuickRedirect;
    private HXNoScrollListView stockListView;
    /**
     * Written to the title view by applyTheme, so it must be set through iniViewData before
     * initTheme runs.
     */
    private String title;


    /**
     * Maps the current state to the next one: true shows every entry through collapseList, and
     * false shows the first FOLD_COUNT entries through expandList.
     */
    private void toggleList(List<GuoZhaiListDataModel> guozhaiDataModels, GuozhaiStockListAdapter guozhaiStockListAdapter,
                            TextView moreText, boolean folded) {
        if(PatchProxy.proxy(new Object[]{guozhaiDataModels,guozhaiStockListAdapter,moreText,new Byte(folded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 92672, new Class[]{List.class, GuozhaiStockListAdapter.class, TextView.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if(folded){
            collapseList(guozhaiDataModels, guozhaiStockListAdapter, moreText);
        }else{
            expandList(guozhaiDataModels, guozhaiStockListAdapter, moreText);
        }

    }

    /**
     * Colors the title bar, header labels and dividers, and writes the stored title. Any id
     * missing from the layout throws here.
     */
    private void applyTheme(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92671, new Class[0], Void.TYPE).isSupported){
            return;
        }
        int textColor=HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int bgColor=HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
        TextView titleView=((TextView)findViewById(R.id.title));
        titleView.setTextColor(textColor);
        titleView.setBackgroundColor(bgColor);
        titleView.setText(title);
        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        ((TextView)findViewById(R.id.pinzhong)).setTextColor(textColor);
        ((TextView)findViewById(R.id.nianhuayilv)).setTextColor(textColor);
        ((TextView)findViewById(R.id.rishouyi)).setTextColor(textColor);
        ((TextView)findViewById(R.id.benxidaozhang)).setTextColor(textColor);
        ((LinearLayout)findViewById(R.id.titlebar_layout)).setBackgroundColor(bgColor);
    }

    public GuoZhaiStockInfoListView(Context context) {
        super(context);
    }

    /**
     * Hands the adapter a copy of the whole list, so later changes to the caller's list do not
     * reach the adapter. The button then reads pack_up. Does nothing for a null list or a missing
     * adapter.
     */
    private void collapseList(final List<GuoZhaiListDataModel> guozhaiDataModels, final GuozhaiStockListAdapter adapter, final TextView moreText) {
        if(PatchProxy.proxy(new Object[]{guozhaiDataModels,adapter,moreText}, this, changeQuickRedirect, false, 92674, new Class[]{List.class, GuozhaiStockListAdapter.class, TextView.class}, Void.TYPE).isSupported){
            return;
        }
        if(guozhaiDataModels!=null&&adapter!=null) {
            List<GuoZhaiListDataModel> rightData = new ArrayList<> ();
            rightData.addAll (guozhaiDataModels);
            adapter.setData (rightData);
            // The label change and the refresh are queued on the view's message queue and run
            // after this call returns, while setData takes effect at once.
            post (new Runnable () {
                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92676, new Class[0], Void.TYPE).isSupported){
                        return;
                    }
                    moreText.setText (getResources ().getString (R.string.pack_up));
                    adapter.notifyDataSetChanged ();
                }
            });
        }
    }

    /**
     * Hands the adapter a new list holding only the first FOLD_COUNT entries, and the button reads
     * more_txt. The loop bound keeps the loop's get calls in range.
     */
    private void expandList(final List<GuoZhaiListDataModel> guozhaiDataModels, final GuozhaiStockListAdapter adapter, final TextView moreText) {
        if(PatchProxy.proxy(new Object[]{guozhaiDataModels,adapter,moreText}, this, changeQuickRedirect, false, 92673, new Class[]{List.class, GuozhaiStockListAdapter.class, TextView.class}, Void.TYPE).isSupported){
            return;
        }
        if(guozhaiDataModels!=null&&adapter!=null) {
            List<GuoZhaiListDataModel> rightData = new ArrayList<> ();
            // With 8 entries the bound is 5, so entries 0 to 4 are kept; with 3 entries all 3 are
            // kept; with none the loop never runs.
            for (int i = 0; i < Math.min(FOLD_COUNT, guozhaiDataModels.size()); i++) {
                rightData.add (guozhaiDataModels.get (i));
            }
            adapter.setData (rightData);
            post (new Runnable () {
                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92675, new Class[0], Void.TYPE).isSupported){
                        return;
                    }
                    moreText.setText (getResources ().getString (R.string.more_txt));
                    adapter.notifyDataSetChanged ();
                }
            });
        }
    }

    /**
     * Stores the report keys and the title only, keeping the array by reference. Nothing is
     * redrawn until initTheme calls applyTheme.
     */
    public void iniViewData(String[] cbasObj,String title){
        cbasKeys=cbasObj;
        this.title=title;
    }

    public GuoZhaiStockInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiStockInfoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null or empty list keeps the previous entries, so the rows are rebuilt from the old data.
     * The list is then shown in the form that matches folded: the short form while folded is true,
     * and the full form otherwise.
     */
    public void initData(List<GuoZhaiListDataModel> guozhaiHushiDataModels){
        if(PatchProxy.proxy(new Object[]{guozhaiHushiDataModels}, this, changeQuickRedirect, false, 92669, new Class[]{List.class}, Void.TYPE).isSupported){
            return;
        }
        if (guozhaiHushiDataModels!=null&&guozhaiHushiDataModels.size()>0){
            dataModels=guozhaiHushiDataModels;
        }
        if(folded){
            expandList(dataModels, adapter, moreButton);
        }else{
            collapseList(dataModels,adapter,moreButton);
        }
    }

    /**
     * Needs initView to have run, because it uses adapter and moreButton directly. It sets the
     * button label to more_txt whatever the folded state is.
     */
    public void initTheme(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92668, new Class[0], Void.TYPE).isSupported){
            return;
        }
        int moreTxtColor= HxThemeManager.getSkinColor(getContext (), R.color.wt_account_text_color);
        applyTheme();
        adapter.notifyDataSetChanged ();
        moreButton.setText(getResources().getString(R.string.more_txt));
        moreButton.setTextColor(moreTxtColor);
        moreButton.setBackgroundColor (HxThemeManager.getSkinColor (getContext (),R.color.ifind_white_FFFFFF));
    }

    /**
     * Called from onFinishInflate. The new adapter has no data, so the list shows zero rows until
     * initData.
     */
    public void initView(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92667, new Class[0], Void.TYPE).isSupported){
            return;
        }
        stockListView = (HXNoScrollListView) findViewById (R.id.stock_list);
        adapter = new GuozhaiStockListAdapter ();
        stockListView.setAdapter (adapter);
        moreButton= (TextView) findViewById (R.id.more);
        moreButton.setOnClickListener (this);
    }



    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92666, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        String valueClk="";
        if(v.getId()==R.id.more){
            valueClk=folded?cbasKeys[0]:cbasKeys[1];
            toggleList(dataModels, adapter, moreButton,folded);
            folded=!folded;
        }
        TradeCBASUtil.sendStandardFunctionCbas(1,valueClk,null,true);
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92665, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onFinishInflate();
        initView();
    }

    /**
     * Takes effect only after initView has found the list; a call made before inflation finishes
     * is dropped.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 92670, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported){
            return;
        }
        if (stockListView!=null){
            stockListView.setOnItemClickListener (listener);
        }
    }

    /**
     * Reads only the list last given to setData, which collapseList and expandList each build as a
     * new list. getItem and getView index it directly, so positions must stay below getCount.
     */
    public class GuozhaiStockListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<GuoZhaiListDataModel> dataModels;

        GuozhaiStockListAdapter() {}

        /**
         * Keeps the reference only. The change shows after notifyDataSetChanged, which the list
         * helpers call in their posted runnables.
         */
        public void setData(List<GuoZhaiListDataModel> guozhaiDataModelList){
            dataModels = guozhaiDataModelList;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92677, new Class[0], Integer.TYPE);
            if(result.isSupported){
                return (Integer) result.result;
            }
            // Zero before the first setData, so an unfilled list draws no rows.
            return dataModels!=null ? dataModels.size():0;
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 92678, new Class[]{Integer.TYPE}, Object.class);
            if(result.isSupported){
                return result.result;
            }
            return dataModels.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 92679, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if(result.isSupported){
                return (View) result.result;
            }
            ViewHolder viewHolder;
            // Rows are inflated once and then recycled; the ViewHolder tag saves the six lookups
            // when a row is reused.
            if (view==null){
                view= LayoutInflater.from (getContext ()).inflate (R.layout.guozhai_list_item,null);
                viewHolder=new ViewHolder ();
                viewHolder.stockNameView= (TextView) view.findViewById (R.id.stockName);
                viewHolder.stockCodeView= (TextView) view.findViewById (R.id.stockCode);
                viewHolder.annualRateView=(DigitalTextView) view.findViewById (R.id.nianhuayilv);
                viewHolder.dailyIncomeView=(DigitalTextView) view.findViewById (R.id.rishouyi);
                viewHolder.incomeView=(DigitalTextView) view.findViewById (R.id.shouyi);
                viewHolder.interestDaysView=(DigitalTextView) view.findViewById (R.id.jixiday);
                view.setTag (viewHolder);
            }else{
                viewHolder= (ViewHolder) view.getTag ();
            }
            // Divider visibility and color are reset on every bind, because a recycled row may
            // carry any earlier state.
            View dividerView=view.findViewById(R.id.guozhai_listitem_divider);
            if(dividerView!=null){
                dividerView.setVisibility(View.VISIBLE);
                dividerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_hangqing_tableitem_divider));
            }

            GuoZhaiListDataModel dataModel=dataModels.get(i);
            // A null entry skips every text update, so a recycled row keeps the texts of the entry
            // it last showed.
            if (dataModel!=null){
                viewHolder.stockNameView.setText(dataModel.stockName);
                viewHolder.stockNameView.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
                viewHolder.stockCodeView.setText(dataModel.stockCode);
                viewHolder.stockCodeView.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
                // The rate is printed as stored, followed by a percent sign: "2.35" gives "2.35%",
                // and a null rate prints "null%".
                viewHolder.annualRateView.setText (String.format ("%s%s",dataModel.annualRate,"%"));
                viewHolder.annualRateView.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
                viewHolder.dailyIncomeView.setText(dataModel.dailyIncome);
                viewHolder.dailyIncomeView.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_wt_dryk_red_color));
                viewHolder.incomeView.setText(dataModel.income);
                viewHolder.incomeView.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
                viewHolder.interestDaysView.setText(getResources().getString(R.string.fund_first_page_deadline_time,dataModel.interestDays));
                viewHolder.interestDaysView.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
            }
            // The background is reapplied on every bind from the current skin.
            view.setBackground (SkinManager.getInstance ().getDrawable (R.drawable.selector_weituo_list_item_bg));
            return view;
        }
    }

    /**
     * Holds one row's views; getView stores it as the row's tag.
     */
    public class ViewHolder {
        TextView stockNameView;
        TextView stockCodeView;
        DigitalTextView annualRateView;
        DigitalTextView dailyIncomeView;
        DigitalTextView incomeView;
        DigitalTextView interestDaysView;

        ViewHolder() {}
    }
}

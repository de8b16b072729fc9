/*
 * Shows a list of stock holdings under a column header, each row giving name, market value,
 * profit, ratio, holding, available amount, cost and current price in one colour taken from its
 * model. onFinishInflate builds the header, a 1px line and the list in that order, and it must run
 * before updateUI or setVisible because it creates the adapter and header views they use. updateUI
 * hands the rows to a Handler, which resizes the list to fit every row and then swaps the
 * adapter's data. Tapping a row opens a stock page through TradeProxy; in delete mode a row's
 * delete area calls the page's delet with the row position and stock code.
 */
package com.evtanix.ifind.weituo.handcraft;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;

import java.util.ArrayList;

public class MyTradeCapitalListHandCraft extends LinearLayout implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Row height in pixels, read in onFinishInflate; while it is still 0 the computed list height
     * covers only the divider pixels.
     */
    int listItemHeight = 0;
    int defaultSpacing = 0;
    private MyAdapter adapter;
    private Context context = null;
    private LayoutInflater layoutInflater;
    /**
     * Receiver of delete clicks; while it is null, tapping a row's delete area does nothing.
     */
    private MyTradeCaptialHandCraftPage page;
    public View header;
    /**
     * Inflated from the same layout as header but not added to this view here; setVisible still
     * toggles its cost column.
     */
    public View headerFloat;

    /**
     * Cost column of each header, shown or hidden together by setVisible.
     */
    private View headerCost;
    private View floatHeaderCost;

    /**
     * Only the one-argument constructor sets context directly; for views inflated from XML the
     * field is filled in onFinishInflate.
     */
    public MyTradeCapitalListHandCraft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        context = getContext();
        LayoutParams orionLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutInflater = LayoutInflater.from(getContext());
        this.header = LinearLayout.inflate(getContext(), R.layout.view_handcraft_list_item_header, null);
        this.headerFloat = LinearLayout.inflate(getContext(), R.layout.view_handcraft_list_item_header, null);
        headerCost = header.findViewById(R.id.chengbenxianjia);
        floatHeaderCost = headerFloat.findViewById(R.id.chengbenxianjia);
        this.addView(header);
        // A 1px separator between the header and the list, coloured from the current skin.
        View view = new View(getContext());
        view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.hand_craft_line_color));
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // 列表
        listView = new HXListView(context);
        listView.setPadding(0, 1, 0, 0);
        listView.setDivider(SkinManager.getInstance().getDrawable(R.drawable.hand_craft_list_divider));
        listView.setDividerHeight(1);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        addView(listView, orionLayout);
        listView.setOnItemClickListener(this);
        listItemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.chicang_list_height);
        defaultSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.meizu_def);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.adapter != null) {
            // Positions past the end of the current models list are ignored, so a click that
            // arrives after a data swap to a shorter list opens nothing.
            if (adapter.models != null && adapter.models.size() > position) {
                String code = adapter.models.get(position).stockCode;
                String name = adapter.models.get(position).stockName;
                // The hexin code is derived from the plain stock code and stored with the name and
                // last price, so the target page receives all three.
                String hxCode = TradeProxy.getHexinCode(code);
                String price = adapter.models.get(position).xianjia;

                EQBasicStockInfo stockInfo = new EQBasicStockInfo(name, code);
                stockInfo.mHexinCode = hxCode;
                stockInfo.mPrice = price;

                // 跳转到所选股票的页面
                EQParam param = new EQParam(1, stockInfo);
                EQAction action = new EQGotoFrameAction(1, 5236);
                action.setParam(param);
                // The jump is handed to TradeProxy to run on the main thread rather than being run
                // inline in the click callback.
                TradeProxy.runOnMainThread(action);
            }
        }
    }

    public void setMyTradeCaptialHandCraftPage(MyTradeCaptialHandCraftPage myTradeCaptialPage) {
        this.page = myTradeCaptialPage;
    }

    /**
     * VISIBLE hides both cost headers; any other status shows both cost headers. The
     * same status is passed on as the delete-button visibility of every row.
     */
    public void setVisible(int status) {
        if (status == View.VISIBLE) {
            headerCost.setVisibility(INVISIBLE);
            this.floatHeaderCost.setVisibility(INVISIBLE);
        } else {
            headerCost.setVisibility(VISIBLE);
            this.floatHeaderCost.setVisibility(VISIBLE);
        }
        this.adapter.setDeleteVisibility(status);
    }

    /**
     * A null list is dropped here, so the rows keep their last data; an empty list does reach the
     * handler and shrinks the list to height 0.
     */
    public void updateUI(final ArrayList<StockListModel> stockListModelList) {
        if (stockListModelList != null) {
            Message message = new Message();
            message.obj = stockListModelList;
            updateHandler.sendMessage(message);
        }
    }

    /**
     * A Handler built with no arguments is bound to the looper of the thread that constructs this
     * view, so updateUI may be called from another thread while the resize and data swap run on
     * that looper.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<StockListModel> myTradeCapitalListModels = (ArrayList<StockListModel>) msg.obj;
            if (myTradeCapitalListModels != null) {
                int size = myTradeCapitalListModels.size();
                // 列表高度 = 行高 × 行数 + 每行 1px 分隔线
                int height = (listItemHeight * size) + size * 1;
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                listView.setLayoutParams(llp);
                adapter.updateData(myTradeCapitalListModels);
            }
        }
    };

    /**
     * Row view holder kept as the row view's tag, so recycled rows skip the findViewById lookups.
     */
    public class Hold {
        public AutoAdaptContentTextView stockName;
        public AutoAdaptContentTextView marketValue;
        public AutoAdaptContentTextView profitLoss;
        public AutoAdaptContentTextView profitLossRatio;
        public AutoAdaptContentTextView holdingAmount;
        public AutoAdaptContentTextView availableAmount;
        public AutoAdaptContentTextView costPrice;
        public AutoAdaptContentTextView currentPrice;
        public LinearLayout deleteLayout;
        public LinearLayout contentLayout;
        public ImageView icon;

        Hold() {
        }
    }

    public class MyAdapter extends BaseAdapter {
        /**
         * Row count cached by updateData; getCount returns this value, not models.size().
         */
        int count = 0;
        ArrayList<StockListModel> models;
        /**
         * GONE shows each row's content; any other value shows the delete area in its place.
         */
        int deleteVisibility = View.GONE;

        public MyAdapter() {
            models = new ArrayList<>();
        }

        /**
         * Keeps a reference to the caller's list instead of copying it, so later edits to that
         * list appear on the next redraw while count stays at the old size until updateData runs
         * again.
         */
        public void updateData(ArrayList<StockListModel> data) {
            models = data;
            if (models != null) {
                count = data.size();
            } else {
                count = 0;
            }
            notifyDataSetChanged();
        }

        public void setDeleteVisibility(int status) {
            this.deleteVisibility = status;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Returns null for a position outside models, and that null is then passed to page.delet
         * as the code.
         */
        private String getStockCode(int position) {
            String stockCode = null;
            if (models != null && models.size() > position) {
                stockCode = models.get(position).stockCode;
            }
            return stockCode;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Hold hold;
            if (convertView == null) {
                hold = new Hold();
                convertView = View.inflate(context, R.layout.view_handcraft_list_item, null);
                convertView.setTag(hold);
                hold.stockName = (AutoAdaptContentTextView) convertView.findViewById(R.id.stockname);
                hold.marketValue = (AutoAdaptContentTextView) convertView.findViewById(R.id.shizhi);
                hold.profitLoss = (AutoAdaptContentTextView) convertView.findViewById(R.id.yingkui);
                hold.profitLossRatio = (AutoAdaptContentTextView) convertView.findViewById(R.id.yingkuibi);
                hold.holdingAmount = (AutoAdaptContentTextView) convertView.findViewById(R.id.chicang);
                hold.availableAmount = (AutoAdaptContentTextView) convertView.findViewById(R.id.keyong);
                hold.costPrice = (AutoAdaptContentTextView) convertView.findViewById(R.id.chengben);
                hold.currentPrice = (AutoAdaptContentTextView) convertView.findViewById(R.id.xianjia);
                hold.contentLayout = (LinearLayout) convertView.findViewById(R.id.view4);
                hold.deleteLayout = (LinearLayout) convertView.findViewById(R.id.deletview);
                hold.deleteLayout.setVisibility(View.GONE);

                // One listener is attached per inflated row view and reads the position from the
                // tag at click time, because a recycled row view can show a different position.
                if (hold.deleteLayout != null) {
                    hold.deleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (page != null) {
                                int po = (Integer) v.getTag();
                                String code = getStockCode(po);
                                page.delet(po, code);
                            }
                        }
                    });
                }
            } else {
                hold = (Hold) convertView.getTag();
            }
            // Refreshed on every bind, so the shared delete listener sees this row's current
            // position.
            hold.deleteLayout.setTag(position);
            int textColor = 0xffffffff;
            // If count and models disagree, positions past the list get no model and render as a
            // blank row in white text.
            StockListModel stockListModel = position < models.size() ? models.get(position) : null;
            String stockName = "";
            String marketValue = "";
            String profitLossDaily = "";
            String profitLossRatio = "";
            String holdingAmount = "";
            String availableAmount = "";
            String currentPrice = "";
            String costPrice = "";

            if (stockListModel != null) {
                // A single colour, supplied by the model, is applied to all eight text fields of
                // the row.
                textColor = stockListModel.getYingkuiColor();
                stockName = stockListModel.stockName;
                marketValue = stockListModel.marketValue;
                profitLossDaily = stockListModel.yingkui;
                profitLossRatio = stockListModel.yingkuibi;
                holdingAmount = stockListModel.holdings;
                availableAmount = stockListModel.availableFunds;
                currentPrice = stockListModel.xianjia;
                costPrice = stockListModel.chenben;

            }

            hold.stockName.setText(stockName);
            hold.marketValue.setText(marketValue);
            hold.profitLoss.setText(profitLossDaily);
            hold.profitLossRatio.setText(profitLossRatio);
            hold.holdingAmount.setText(holdingAmount);
            hold.availableAmount.setText(availableAmount);
            hold.currentPrice.setText(currentPrice);
            hold.costPrice.setText(costPrice);

            hold.stockName.setTextColor(textColor);
            hold.marketValue.setTextColor(textColor);
            hold.profitLoss.setTextColor(textColor);
            hold.profitLossRatio.setTextColor(textColor);
            hold.holdingAmount.setTextColor(textColor);
            hold.availableAmount.setTextColor(textColor);
            hold.currentPrice.setTextColor(textColor);
            hold.costPrice.setTextColor(textColor);

            // Combined with setVisible: VISIBLE shows the delete areas and hides the header cost;
            // GONE shows row content and the header cost; INVISIBLE shows both the delete areas
            // and the header cost.
            if (deleteVisibility == View.GONE) {
                hold.deleteLayout.setVisibility(View.GONE);
                hold.contentLayout.setVisibility(VISIBLE);
            } else {
                hold.deleteLayout.setVisibility(View.VISIBLE);
                hold.contentLayout.setVisibility(GONE);
            }
            return convertView;
        }
    }

    public MyTradeCapitalListHandCraft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTradeCapitalListHandCraft(Context context) {
        super(context);
        this.context = context;
    }
}

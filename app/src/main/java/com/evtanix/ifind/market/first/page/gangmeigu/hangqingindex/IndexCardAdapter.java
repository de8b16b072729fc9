/*
 * Adapter for a horizontal strip of index cards, one per row of an HQDataModel. setData stores the
 * model and rebuilds stockList, one EQBasicStockInfo per row, using the same field ids that
 * onBindViewHolder later reads for the same position. Binding sets each card's width from the
 * screen width and the stock count, then fills the card's texts and colors. A tap first sends the
 * old-style and new-style statistics built from cbasPrefix. It then packs the whole stockList into
 * a TitleLabelListStruct, registers it with StockListManager and jumps to the stock page with the
 * returned index.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.hxcbas.model.CBASVersionType;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexCardAdapter extends RecyclerView.Adapter<IndexCardAdapter.IndexCardViewHolder> {

    /**
     * Used for every resource lookup: dimensions, index short names and the first theme color.
     */
    private Context context;

    /**
     * Name text color passed to every card in updateView. It is re-read from the skin by
     * updateTheme.
     */
    private int textColor;

    /**
     * 统计使用的cbas前缀, 通过 setCbasPrefix 设置
     */
    private String cbasPrefix = "";

    /**
     * Row source for binding. Its row count is the item count, and it is null until setData is
     * called.
     */
    private HQDataModel hqDataModel;

    /**
     * One entry per model row, rebuilt by setData. It drives the card width, the stock list handed
     * to the stock page, and getStockJson.
     */
    private List<EQBasicStockInfo> stockList = new ArrayList<>();

    public IndexCardAdapter(Context context) {
        this.context = context;
        textColor = SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333);
    }

    @NonNull
    @Override
    public IndexCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the root view layout params from
        // the parent, so getLayoutParams is non-null here. The holder casts this root to
        // IndexCardView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_index_cardview_layout, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.DP_117);
        return new IndexCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndexCardViewHolder holder, int position) {

        // Width rules. On iPad the width is the even share of the screen, clamped between the
        // default width and one fifth of the screen. For example, with DP_117 = 300 px, DP_50 =
        // 130 px and a 2000 px screen: 8 stocks give average 233 and fifth 374, so min(max(300,
        // 233), 374) = 300; 3 stocks give average 623, so the width is 374.
        int defWidth = context.getResources().getDimensionPixelSize(R.dimen.DP_117);
        int defDivide = context.getResources().getDimensionPixelSize(R.dimen.DP_50);
        int resWidth = defWidth;
        if (AppProvider.INSTANCE.isIpad(context) && stockList != null && !stockList.isEmpty()){
            int averageWidth  = (ScreenUtils.getDefaultScreenWidth() - defDivide)/ stockList.size();
            // 一屏5个
            resWidth = (ScreenUtils.getDefaultScreenWidth() - defDivide)/5;
            // 5个默认宽度放不下时使用默认宽度
            if (5 * defWidth > ScreenUtils.getDefaultScreenWidth()) {
                resWidth = defWidth;
            }
           // 不小于默认宽度, 不超过上面算出的宽度
           resWidth = Math.min(Math.max(defWidth,averageWidth), resWidth);
        } else if (stockList != null && stockList.size() <= 2 ) {
            int divide = context.getResources().getDimensionPixelSize(R.dimen.DP_28);
            resWidth = (ScreenUtils.getDefaultScreenWidth() - divide)/ stockList.size();
        }
        //得到股票的信息
        StringBuffer nameBuffer = new StringBuffer();
        // Values are read by row and numeric field id, the same ids setData uses. As a result the
        // card shows the same stock its stockList entry describes.
        String stockCode = hqDataModel.getValueById(position, 4);
        String stockName = hqDataModel.getValueById(position, 55);
        String stockMarket = hqDataModel.getValueById(position, 36103);
        //新增template
        String template = hqDataModel.getValueById(position, 35036);
        String templateExt = hqDataModel.getValueById(position, 35037);
        String hxcode = hqDataModel.getValueById(position, 36018);
        String priceText = hqDataModel.getValueById(position, 10);
        // The signed text matters beyond display: IndexCardView.updateDrawable picks rise, fall or
        // neutral background colors from its leading "+" or "-".
        String risePriceText = StringUtils.formatWithSign(hqDataModel.getValueById(position, 34821), nameBuffer);
        String rasePercentText = StringUtils.formatWithSign(hqDataModel.getValueById(position, 34818), new StringBuffer());
        // The price field's color is used for the price, change and percent texts alike.
        int riseColor = hqDataModel.getColorById(position, 10);
        IndexCardView cardView = holder.getCardView();
        //替换指数名称
        stockName = getIndexName(stockCode, stockName);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode, stockMarket);
        // An empty value or the "--" placeholder is excluded here.
        boolean hasHxCode = !StringUtils.isEmptyOrPlaceholder(hxcode);
        // Each optional field is assigned only when present; otherwise it keeps whatever
        // EQBasicStockInfo starts with.
        if (hasHxCode) {
            stockInfo.mHexinCode = hxcode;
        }
        boolean hasTemplate = !StringUtils.isEmptyOrPlaceholder(template);
        if (hasTemplate) {
            stockInfo.template = template;
        }
        boolean hasTemplateExt = !StringUtils.isEmptyOrPlaceholder(templateExt);
        if (hasTemplateExt) {
            stockInfo.templateExt = templateExt;
        }
        if (null != cardView) {
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            layoutParams.width = resWidth;
            // The stock info must be set before initTheme and updateView, because the card's
            // pickColor reads it to decide whether a fund or TBM stock gets reversed rise and fall
            // colors.
            cardView.setStockInfo(stockInfo);
            cardView.initTheme();
            cardView.updateView(stockName, textColor, priceText, riseColor, risePriceText, rasePercentText);
        }
        // The lambda captures the bound position, which becomes the statistics suffix and the
        // index lookup target.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(stockInfo, position, v);
        });
    }


    /**
     * The prefix starts empty. Both statistics ids in openStockPage are parsed from it, so it is
     * set before taps are handled.
     */
    public void setCbasPrefix(String cbasPre){
        this.cbasPrefix = cbasPre;
    }

    /**
     * 点击指数卡片, 上传统计并打开个股页面
     * @param cbasPosition 卡片所在位置, 拼接在cbas id后
     */
    private void onItemClick(EQBasicStockInfo stockInfo, int cbasPosition, View view) {
        // open strock page
        openStockPage(stockInfo, cbasPosition);
    }

    /**
     * Serialises stockList in order as {"stock": ["code,market", ...]}. For example, code 399001
     * with market M gives the entry "399001,M". An empty list gives an empty array.
     */
    public JSONObject getStockJson(){
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for(EQBasicStockInfo stockInfo : stockList) {
            jsonArray.put(stockInfo.mStockCode+","+stockInfo.mMarket);
        }
        try {
            jsonObject.put("stock", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The old-style id is the parsed prefix with the position appended as text: a parsed id "abc."
     * at position 2 yields "abc.2". The new-style event is sent only when the new id is non-empty,
     * and it carries the stock's codes, market and name.
     */
    private void openStockPage(EQBasicStockInfo stockInfo, int cbasPosition) {
        NewCBASUtil cbasUtil = NewCBASUtil.Companion.getInstance();
        String cbasModuleId = cbasUtil.parseCbasId(cbasPrefix, CBASVersionType.OLD);
        CbasModel cbasModel = new CbasModel(cbasModuleId+cbasPosition);
        CBASUtil.sendCbasModel(cbasModel);
        String nCbasId = cbasUtil.parseCbasId(cbasPrefix, CBASVersionType.NEW);
        //新cbas统计
        if (!TextUtils.isEmpty(nCbasId)) {
            new NewCBASBuilder().addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("stock", stockInfo.mStockCode)
                    .send(nCbasId, Action.CLICK, false);
        }

        // jump out
        int firstPageId = (int) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(73, Integer.valueOf(5233)));
        EQGotoFrameAction action = new EQGotoFrameAction(1, firstPageId, false);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        // Defaults are reset first. The index is then set from the stock list registration, so the
        // param carries both the list extra and its registry index.
        param.resetDefaults();
        int index = saveStockListAndGetIndex(stockInfo, stockList, param);
        param.index = index;
        action.setParam(param);
        action.setReplaceOld(true);
        AppProvider.INSTANCE.jumpUnKnowPage(action);
    }

    /**
     * 获取股票名称, 上证指数、深证成指和创业板指替换成简称
     */
    private String getIndexName(String stockCode, String stockName) {
        if ("1A0001".equals(stockCode)) {
            stockName = context.getResources().getString(R.string.market_shangzhengzhishu);
        } else if ("399001".equals(stockCode)) {
            stockName = context.getResources().getString(R.string.market_shenzhengzhishu);
        } else if ("399006".equals(stockCode)) {
            stockName = context.getResources().getString(R.string.cyb_name_short);
        }
        return stockName;
    }

    /**
     * 存入数据,获取位置
     */
    private int saveStockListAndGetIndex(EQBasicStockInfo stockInfo, List<EQBasicStockInfo> stockBasics, EQGotoParam eqGotoParam) {
        // Builds six parallel lists from the stocks, skipping null entries. position holds the
        // loop index i of the last entry matching stockInfo and stays 0 when none match.
        TitleLabelListStruct structCourceIsOther = new TitleLabelListStruct();

        com.evtanix.ifind.tool.data.List stockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockMarkets = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List hexinCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List templateExt = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List template = new com.evtanix.ifind.tool.data.List();
        int position = 0;
        for (int i = 0; i < stockBasics.size(); i++) {
            EQBasicStockInfo basic = stockBasics.get(i);
            if (basic == null) {
                continue;
            }
            stockNames.add(basic.mStockName);
            stockCodes.add(basic.mStockCode);
            stockMarkets.add(basic.mMarket);
            hexinCodes.add(basic.mHexinCode);
            templateExt.add(basic.templateExt);
            template.add(basic.template);
            if (basic.isSameStockInfo(stockInfo)) {
                position = i;
            }
        }

        structCourceIsOther.setStockListIndex(position);
        structCourceIsOther.setStockNames(stockNames);
        structCourceIsOther.setStockCodes(stockCodes);
        structCourceIsOther.setStockMarketIds(stockMarkets);
        structCourceIsOther.setStockHexinCodes(hexinCodes);
        // Market types are derived from the collected market ids, so they line up entry for entry
        // with the other lists.
        structCourceIsOther.setMarketTypes(HexinUtils.getMarketTypes(stockMarkets));
        structCourceIsOther.setTemplate2List(templateExt);
        structCourceIsOther.setTemplates(template);

        // The same struct goes both into the jump param under "stock_list" and into
        // StockListManager, whose returned value becomes the param index.
        eqGotoParam.putExtraKeyValue("stock_list", structCourceIsOther);

        return StockListManager.getInstance().addStruct(structCourceIsOther);
    }

    /**
     * Rebinding every item also re-runs each card's initTheme, so the new name color and the theme
     * colors apply together.
     */
    public void updateTheme() {
        textColor = SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333);
        notifyDataSetChanged();
    }

    /**
     * Replaces the model and rebuilds stockList; a null model leaves the list empty and the item
     * count 0. No change notification is sent here.
     */
    public void setData(HQDataModel hqDataModel) {
        this.hqDataModel = hqDataModel;
        stockList.clear();
        if(null != hqDataModel) {

            for (int i = 0; i < hqDataModel.rows; i++) {
                //得到股票的信息
                String stockCode = hqDataModel.getValueById(i, 4);
                String stockName = hqDataModel.getValueById(i, 55);
                //新增template
                String template = hqDataModel.getValueById(i, 35036);
                String templateExt = hqDataModel.getValueById(i, 35037);
                String hxcode = hqDataModel.getValueById(i, 36018);
                stockName = getIndexName(stockCode, stockName);
                String stockMarket = hqDataModel.getValueById(i, 36103);
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode, stockMarket);
                boolean hasHxCode = !StringUtils.isEmptyOrPlaceholder(hxcode);
                if (hasHxCode) {
                    stockInfo.mHexinCode = hxcode;
                }
                boolean hasTemplate = !StringUtils.isEmptyOrPlaceholder(template);
                if (hasTemplate) {
                    stockInfo.template = template;
                }
                boolean hasTemplateExt = !StringUtils.isEmptyOrPlaceholder(templateExt);
                if (hasTemplateExt) {
                    stockInfo.templateExt = templateExt;
                }
                stockList.add(stockInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return hqDataModel == null ? 0 : hqDataModel.rows;
    }

    /**
     * The holder keeps the item view as an IndexCardView, so the inflated layout's root must be
     * that class.
     */
    public class IndexCardViewHolder extends RecyclerView.ViewHolder {

        private IndexCardView cardView;

        public IndexCardViewHolder(View itemView) {
            super(itemView);
            this.cardView = (IndexCardView) itemView;
        }

        public IndexCardView getCardView() {
            return cardView;
        }
    }
}

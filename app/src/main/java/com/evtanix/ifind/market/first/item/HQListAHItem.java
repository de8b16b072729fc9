/*
 * Shows one row of a table pairing an A side and an H side (names, prices, zdf values and a zdz
 * value) taken from the HQDataModel held by the view model, and opens a stock page when the row is
 * tapped. buildView reuses or inflates the row view, fills it only for rows below totalSize, and
 * attaches a listener that passes the row and the model seen at bind time to onItemClick.
 * onItemClick builds the stock info, dispatches a ModuleEvent, may send click reports taken from
 * the JSON model's ext values, and registers every row as a stock list through attachStockList. It
 * then dispatches the goto action with the list index placed in its param. init must get an
 * Activity context and setModel must run before buildView, because both are used without a check.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.view.IViewItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.hxcbas.model.CBASVersionType;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.quotes.core.StockInfoUtils;

/**
 * The context from init is later cast to Activity, and the viewModel from setModel is dereferenced
 * on every bind.
 */
public class HQListAHItem implements IViewItem {
    private Context context;
    private HxViewModel viewModel;
    private Drawable background;
    private int index;
    private LinkedTreeMap<String, Object> extData;

    /**
     * Holds the seven TextViews found once per inflated row. It is stored as the view's tag, so a
     * recycled view skips the findViewById lookups.
     */
    public static class ViewHolderAH{
        public TextView nameA;
        public TextView nameH;
        public TextView priceA;
        public TextView priceH;
        public TextView zdfA;
        public TextView zdfH;
        public TextView zdz;

        ViewHolderAH() {}
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }



    @Override
    public void onForeground(boolean pull) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public View buildView(View convertView, int groupPosition, final int childPosition) {

        View v;
        final ViewHolderAH viewHolderAH;

        // A convertView is reused only when its tag is this holder type. A view recycled from
        // another item type is dropped and a new one is inflated.
        if(convertView ==null || !(convertView.getTag() instanceof ViewHolderAH)) {
            // Inflated with no parent. The cast throws ClassCastException if init was given a
            // context that is not an Activity.
            v = ((Activity) context).getLayoutInflater().inflate(R.layout.view_simple_table_shanghaitong_ah, null);
            viewHolderAH = new ViewHolderAH();
            viewHolderAH.nameA = (TextView) v.findViewById(R.id.view_simple_table_item_name_a);
            viewHolderAH.nameH = (TextView) v.findViewById(R.id.view_simple_table_item_name_h);
            viewHolderAH.priceA = (TextView) v.findViewById(R.id.view_simple_table_item_price_a);
            viewHolderAH.priceH = (TextView) v.findViewById(R.id.view_simple_table_item_price_h);
            viewHolderAH.zdfA = (TextView) v.findViewById(R.id.view_simple_table_item_zdf_a);
            viewHolderAH.zdfH = (TextView) v.findViewById(R.id.view_simple_table_item_zdf_h);
            viewHolderAH.zdz = (TextView) v.findViewById(R.id.view_simple_table_item_zdz);
            v.setTag(viewHolderAH);
        }else{
            viewHolderAH = (ViewHolderAH) convertView.getTag();
            v = convertView;
        }
        // Throws NullPointerException if setModel has not been called yet. The data may still be
        // null, which the check below handles.
        HQDataModel dataModel = (HQDataModel) viewModel.getData();
        String nameA = "";
        String hexincodeA = "";
        String nameH = "";
        String priceA = "";
        int colorPriceA = 0;
        String zdfA = "";
        int colorZdfA = 0;
        String priceH = "";
        int colorPriceH = 0;
        String zdfH = "";
        int colorZdfH = 0;
        String zdz = "";
        int colorZdz = 0;

        // Fields are written only when the model exists and the row is inside the data. For
        // example, with totalSize 5, childPosition 4 is filled and childPosition 5 is skipped.
        if (dataModel != null && dataModel.totalSize > childPosition) {
            nameA = dataModel.getValueById(childPosition,55);
            hexincodeA = dataModel.getValueById(childPosition,4);
            nameH = dataModel.getValueById(childPosition,36019);
            priceA = dataModel.getValueById(childPosition,10);
            // Each price or zdf/zdz value takes its color id from the same column id it reads its
            // text from. HxThemeManager turns that id into a theme color, and the one colorId
            // variable is reused for each column.
            int colorId = dataModel.getColorById(childPosition,10);
            colorPriceA =  HxThemeManager.getNormalThemeColor(colorId,this.context);
            zdfA = dataModel.getValueById(childPosition,35351);
            colorId = dataModel.getColorById(childPosition,35351);
            colorZdfA =  HxThemeManager.getNormalThemeColor(colorId,this.context);

            priceH = dataModel.getValueById(childPosition,34313);
            colorId = dataModel.getColorById(childPosition,34313);
            colorPriceH =  HxThemeManager.getNormalThemeColor(colorId,this.context);
            zdfH = dataModel.getValueById(childPosition,35352);
            colorId = dataModel.getColorById(childPosition,35352);
            colorZdfH =  HxThemeManager.getNormalThemeColor(colorId,this.context);

            zdz = dataModel.getValueById(childPosition,2597);
            colorId = dataModel.getColorById(childPosition,2597);
            colorZdz =  HxThemeManager.getNormalThemeColor(colorId,this.context);

            // Only the price, zdf and zdz views get a computed color. The two name views keep the
            // color from the layout.
            viewHolderAH.nameA.setText(nameA);
            viewHolderAH.nameH.setText(nameH);
            viewHolderAH.priceA.setText(priceA);
            viewHolderAH.zdfA.setText(zdfA);
            viewHolderAH.priceH.setText(priceH);
            viewHolderAH.zdfH.setText(zdfH);
            viewHolderAH.zdz.setText(zdz);
            viewHolderAH.priceA.setTextColor(colorPriceA);
            viewHolderAH.zdfA.setTextColor(colorZdfA);
            viewHolderAH.priceH.setTextColor(colorPriceH);
            viewHolderAH.zdfH.setTextColor(colorZdfH);
            viewHolderAH.zdz.setTextColor(colorZdz);
        }



        // The listener captures the model read during this bind, so a click acts on that model
        // even if setModel later installs another one.
        final HQDataModel dataModelFinal = dataModel;
        // A new listener is set on every bind. It replaces the one left on a recycled view, so a
        // click always reports this bind's childPosition; groupPosition goes into onItemClick's
        // column parameter.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onItemClick ignores a click on a row bound while the model was null.
                onItemClick(childPosition,groupPosition,dataModelFinal);
            }
        });
        return v;
    }

    /**
     * Builds the stock from the tapped row, then sends event 4098 and after it event 4097 carrying
     * the goto action. The param is first given the default frame from the JSON title, the extras,
     * and the stock list index.
     */
    private void onItemClick(int row, int column, HQDataModel dataModel) {
        if (dataModel == null) {
            return;
        }
        String stockName = dataModel.getValueById(row, 55);
        String stockCode = dataModel.getValueById(row, 35350);
        String hexincode = dataModel.getValueById(row, 36019);
        // The stock takes its name and code from ids 55 and 35350 of the tapped row, and its hexin
        // code from id 36019.
        EQBasicStockInfo mStock = new EQBasicStockInfo(stockName, stockCode);
        mStock.mHexinCode = hexincode;
        String cbas = "2337.gegu";
        HxModuleManager.getInstance().dispatch("ifind",
            new ModuleEvent(4098, cbas));
        EQAction mAction = new EQGotoFrameAction(1, 5233);
        final EQGotoParam param = new EQGotoParam(1, mStock);
        // The field is copied to a local so the null check and the later reads use the same
        // reference.
        HxViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            JsonViewModel jsonViewModel = viewModel.getJsonModel();
            if (jsonViewModel != null) {
                String title = jsonViewModel.getTitle();
                // Runs only when a JSON model exists. The template title decides the default frame
                // set on the param.
                DefalutTemlateSelectedManager.setDefaultFrameId(param, title, 0);
                Object clickObject = jsonViewModel.getExtValue("clickStr");
                // A missing or non-String clickStr skips both click reports.
                if (clickObject instanceof String) {
                    String clickStr = (String) clickObject;
                    if (!TextUtils.isEmpty(clickStr)) {
                        // The row is sent 1-based. For example, clickStr "abc" on row 2 sends
                        // "abc3" with frame id 5233.
                        CBASUtil.sendCbasWithOptions(clickStr + (row + 1), 5233, null, true, true);
                    }
                    NewCBASUtil newCBASUtil = NewCBASUtil.Companion.getInstance();
                    // The second report is sent only when the parsed id is non-empty.
                    String clickId = newCBASUtil.parseCbasId(clickStr, CBASVersionType.NEW);
                    if (!TextUtils.isEmpty(clickId)) {
                        Object itemClickObject = jsonViewModel.getExtValue("itemClickStr");
                        // String.valueOf turns a missing itemClickStr into the text "null", so the
                        // reported id becomes clickId + "_null".
                        String itemClickStr = String.valueOf(itemClickObject);
                        StockInfoUtils.INSTANCE.reportStockClick(mStock, clickId + "_" + itemClickStr, row, title);
                    }
                }
            }
        }
        // applyExtras is called before the list is attached, so the stock_list extra and index are
        // added to an already prepared param.
        param.applyExtras();

        //添加股票到列表
        param.index = attachStockList(row, dataModel, param);
        // The param is attached only after its index is set, so the dispatched action carries the
        // list position returned by StockListManager.
        mAction.setParam(param);
        HxModuleManager.getInstance().dispatch("ifind",
            new ModuleEvent(4097, mAction));
    }

    /**
     * Copies every row of the model, from 0 to rows - 1 rather than totalSize, into four parallel
     * lists (ids 55, 35350, 36019 and 34346) and marks row as the current entry. It stores the
     * struct in params under "stock_list" when params is given, and returns what
     * StockListManager.addStruct returns; with no model it returns -1 and registers nothing.
     */
    public int attachStockList(int row, HQDataModel hqDataModel, EQParam params) {
        //没有列表不需要保存
        if (hqDataModel == null) {
            return -1;
        }
        TitleLabelListStruct tllStruct = new TitleLabelListStruct();
        List nameList = new List();
        List codeList = new List();
        List hexinCodeList = new List();
        List marketList = new List();

        // Index i refers to the same stock in all four lists. For example, with rows = 3 each list
        // gets three entries in row order.
        for (int i = 0; i < hqDataModel.rows; i++) {
            nameList.add(hqDataModel.getValueById(i, 55));
            codeList.add(hqDataModel.getValueById(i, 35350));
            hexinCodeList.add(hqDataModel.getValueById(i, 36019));
            marketList.add(hqDataModel.getValueById(i, 34346));
        }
        tllStruct.setStockListIndex(row);
        tllStruct.setStockNames(nameList);
        tllStruct.setStockHexinCodes(hexinCodeList);
        tllStruct.setStockCodes(codeList);
        tllStruct.setStockMarketIds(marketList);
        // A null params only skips the extra. The struct is still registered and its index
        // returned.
        if (params != null) {
            params.putExtraKeyValue("stock_list", tllStruct);
        }
        return StockListManager.getInstance().addStruct(tllStruct);
    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> linkedTreeMap) {
    }

    /**
     * Throws ClassCastException for any IModel that is not an HxViewModel. This must be called
     * before buildView.
     */
    @Override
    public void setModel(IModel iModel) {
        this.viewModel = (HxViewModel) iModel;
    }

    @Override
    public void onParam(EQParam eqParam) {

    }
}

/*
 * Builds one row of a market quote list that shows several instruments side by side, one per
 * column. buildView inflates a new row or reuses one whose tag holds a ViewHolderColumn array. It
 * maps each column to a flat data index and fills name, price, change and percent change from the
 * HQDataModel by field id. Field ids have fixed defaults that a "showIds" ext list can replace,
 * and setExtData can change the column count. Clicking a filled column builds a jump action, may
 * save the list position, reports click statistics and dispatches the action, while onGetData and
 * onGetDescription expose the list and card description as JSON.
 */
package com.evtanix.ifind.market.first.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.hxcbas.model.CBASVersionType;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.model.HQViewModel;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 行情列表按列显示数据的 Item。
 * Item -> ViewHolder -> View
 */

public class HQColumnItem extends BaseViewItem {

    /**
     * Ext key on the JSON view model whose string value reportColumnClick parses into an old-style
     * and a new-style statistics id.
     */
    private static final String KEY_CBAS_CLICK_STR = "clickStr";

    /**
     * 一行的表格的列数目。
     */
    protected int columnCount = 3;

    /**
     * 股票类型（int 型）。
     * 为 2 时跳转参数额外设置，且不保存列表结构。
     */
    protected int stockType;

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    /**
     * Sets neither mModel nor mContext, yet buildView and onColumnClick both read them.
     */
    public HQColumnItem() {

    }


    /**
     * 设置列数目。需要在 buildView 前调用此方法设置每行的列数目。
     *
     * @param coloumn 列数目。
     */
    public void setColumnCount(int coloumn) {
        // No validation: zero gives rows with no columns, and a negative count makes the holder
        // array allocation in buildView throw. The count is also the stride for each row's data
        // index, so it should not change while a list is shown.
        this.columnCount = coloumn;
    }

    /**
     * The model's data must be an HQDataModel, since buildView casts it without a check.
     */
    public HQColumnItem(Context context, HxViewModel model) {
        mModel = model;
        mContext = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public View buildView(final View parent, final int groupPosition, final int index) {
        ViewHolderColumn[] holders;

        // Local copy used both for the holder count of a new row and as the stride that turns a
        // row index into data indexes.
        int columnCount = this.columnCount;
        // Unchecked cast: a model holding any other data type throws ClassCastException here.
        final HQDataModel dataModel = (HQDataModel) mModel.getData();
        final ArrayList<?> showIds;
        int[] showFieldIds = null;
        // showIds comes from gson-parsed JSON, where numbers arrive as Double, hence the cast and
        // intValue; a non-number element throws. Any size other than 4 or 3 leaves showFieldIds
        // null, so all defaults apply.
        if (null != extData && null != extData.get("showIds")) {
            showIds = (ArrayList<?>) extData.get("showIds");
            // showIds 只接受 4 个或 3 个字段 id
            if (4 == showIds.size()) {
                showFieldIds = new int[showIds.size()];
                for (int i = 0; i < showIds.size(); i++) {
                    showFieldIds[i] = ((Double) showIds.get(i)).intValue();
                }

            } else if (3 == showIds.size()) {
                showFieldIds = new int[showIds.size()];
                for (int i = 0; i < showIds.size(); i++) {
                    showFieldIds[i] = ((Double) showIds.get(i)).intValue();
                }
            }
        }
        // totalSize bounds the valid data indexes; columns whose flat index reaches it are blanked
        // below.
        int size = dataModel.totalSize;
        View rowView = parent;
        // A recycled row is recognised by its tag, and its holders are reused as is, so its column
        // count is whatever it was built with.
        if (parent != null && parent.getTag() instanceof ViewHolderColumn[]) {
            holders = (ViewHolderColumn[]) parent.getTag();
        } else {
            holders = new ViewHolderColumn[columnCount];
            rowView = LayoutInflater.from(mContext).inflate(R.layout.hq_tablelayout, null, false);
            // Rows get AbsListView.LayoutParams, the type list views expect for their direct
            // children.
            AbsListView.LayoutParams para = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            rowView.setLayoutParams(para);
            LinearLayout rowContainer = rowView.findViewById(R.id.ll_row);

            for (int i = 0; i < columnCount; i++) {
                ViewHolderColumn holder = createColumnHolder(rowContainer, i);
                holders[i] = holder;
                rowContainer.addView(holder.rootView);
            }
            // Storing the holders in the tag lets the next call with this view skip inflation and
            // findViewById.
            rowView.setTag(holders);
        }

        // 默认字段 id
        int secondId = getDefaultFieldId();
        int firstId = 55;
        int thirdId = 10;
        int fourthId = 34818;

        // 按 showIds 覆盖字段 id
        if (showFieldIds != null && showFieldIds.length == 4) {
            firstId = showFieldIds[0];
            thirdId = showFieldIds[1];
            secondId = showFieldIds[2];
            fourthId = showFieldIds[3];
        } else if (showFieldIds != null && showFieldIds.length == 2) {
            firstId = showFieldIds[0];
            thirdId = showFieldIds[1];
        } else if (showFieldIds != null && showFieldIds.length == 3) {
            firstId = showFieldIds[0];
            thirdId = showFieldIds[1];
            secondId = showFieldIds[2];

        }

        for (int i = 0; i < columnCount; i++) {
            // Flat data index, row times column count plus column. Example: columnCount 3, row 2,
            // column 1 gives 2 * 3 + 1 = 7.
            final int index2 = index * columnCount + i;
            // Skips columns that a recycled row has no holder for, when it was built with fewer
            // columns than the current count.
            if (holders.length <= i || holders[i] == null) {
                continue;
            }
            ViewHolderColumn holder = holders[i];
            View view = holder.rootView;
            // Example: size 7 with 3 columns, row 2 covers indexes 6, 7 and 8; only 6 is filled
            // and the other two are blanked.
            if (index2 < size) {

                String codename = dataModel.getValueById(index2, firstId);
                // The value read with field id 4 is not shown; it is only passed to the click
                // handler as the stock code.
                String codecode = dataModel.getValueById(index2, 4);

                // Colour is reset from the skin on every bind because recycled rows keep whatever
                // was set before.
                holder.nameView.setTextColor(SkinManager.getInstance().getColor(R.color.text_name_color));
                holder.nameView.setText(codename);
                view.setClickable(true);

                String current_price = dataModel.getValueById(index2, thirdId);
                holder.priceView.setText(current_price);
                // The raw colour from the model goes through the theme manager to get the colour
                // actually drawn.
                int current_price_color = HxThemeManager.getNormalThemeColor(dataModel.getColorById(index2, thirdId),
                        mContext);

                holder.priceView.setTextColor(current_price_color);

                String rise_quote = dataModel.getValueById(index2, secondId);
                int rise_color = dataModel.getColorById(index2, secondId);
                String rise_quote_change = StringUtils.formatWithSign(rise_quote, new StringBuffer());

                holder.risePriceView.setText(rise_quote_change);

                String percent = dataModel.getValueById(index2, fourthId);
                int percent_color = dataModel.getColorById(index2, fourthId);
                String percent_change = StringUtils.formatWithSign(percent, new StringBuffer());
                holder.risePercentView.setText(percent_change);

                holder.risePriceView.setTextColor(HxThemeManager.getNormalThemeColor(rise_color, mContext));
                holder.risePercentView.setTextColor(HxThemeManager.getNormalThemeColor(percent_color, mContext));

                // Subclass hook, called after the standard fields are set and before the click
                // listener is attached.
                bindColumnHolder(holder);

                // Final copies for the anonymous listener; index2 is declared inside the loop, so
                // each column's listener keeps its own data index.
                final String finalCodename = codename;
                final String finalCodecode = codecode;
                // The listener is replaced on every bind so a recycled column never opens the
                // instrument it showed earlier.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onColumnClick(index2, groupPosition, dataModel, finalCodename, finalCodecode);
                    }
                });
                // Defaults: all four views visible and change right-aligned. With three ids the
                // percent view is GONE and the change text centred and enlarged; is_visable is
                // passed as the isRequestLimit flag.
                boolean is_visable = false;
                int gravity = Gravity.RIGHT;
                int visibility = View.VISIBLE;
                if (null != showFieldIds && 2 == showFieldIds.length) {
                    is_visable = true;
                }
                if (null != showFieldIds && 3 == showFieldIds.length) {
                    gravity = Gravity.CENTER;
                    visibility = View.GONE;
                }
                setColumnVisibility(holder, View.VISIBLE, is_visable);
                // Runs after setColumnVisibility, so in the three-id case GONE replaces the
                // VISIBLE just set on the percent view.
                holder.risePercentView.setVisibility(visibility);
                holder.risePriceView.setGravity(gravity);
                if (null != showFieldIds && 3 == showFieldIds.length) {
                    holder.risePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.gridview_itemcontent_thirdfont_single));
                }

            } else {
                // An empty column is made unclickable with its listener cleared, and its views
                // become INVISIBLE rather than GONE, so they keep their space and the other
                // columns stay aligned.
                view.setClickable(false);
                view.setOnClickListener(null);
                setColumnVisibility(holder, View.INVISIBLE, false);
            }
        }
        return rowView;
    }

    /**
     * Empty by default; an override can restyle the holder after the standard binding.
     */
    public void bindColumnHolder(final ViewHolderColumn holder) {

    }

    /**
     * 设置单列的各个子控件的可视性。
     *
     * @param holder         Holder对象。
     * @param visibility     View.VISIBLE，View.INVISIBLE。
     * @param isRequestLimit 为 true 且 visibility 为 View.VISIBLE 时，rise_price，rise_percent 设为 View.INVISIBLE。
     */
    public void setColumnVisibility(ViewHolderColumn holder, int visibility, boolean isRequestLimit) {
        // A null holder is ignored.
        if (null != holder) {
            holder.nameView.setVisibility(visibility);
            holder.priceView.setVisibility(visibility);
            // Only the two change views are affected. Example: (VISIBLE, true) shows name and
            // price and hides change and percent; (INVISIBLE, any flag) hides all four.
            if (isRequestLimit && visibility == View.VISIBLE) {
                visibility = View.INVISIBLE;
            }
            holder.risePriceView.setVisibility(visibility);
            holder.risePercentView.setVisibility(visibility);
        }
    }

    /**
     * Field id for the change view when showIds supplies neither 4 nor 3 ids; subclasses can
     * return another.
     */
    public int getDefaultFieldId() {
        return 34821;
    }

    public ViewHolderColumn createColumnHolder(ViewGroup rowView, int index) {

        ViewHolderColumn holder = new ViewHolderColumn(LayoutInflater.from(mContext).inflate(
                R.layout.hq_table_item, null, false));
        // Zero width with weight 1 splits the row equally between columns.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        param.gravity = Gravity.CENTER;
        // Only columns after the first get a left margin, giving a gap between columns but none at
        // the row's left edge.
        if (index > 0) {
            param.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.DP_8);
        }
        holder.rootView.setLayoutParams(param);
        // Starts unclickable; buildView enables clicks only on columns that have data.
        holder.rootView.setClickable(false);
        return holder;
    }

    /**
     * Caches the four text views of one column so rebinding a recycled row skips view lookups.
     */
    public static class ViewHolderColumn {
        View rootView;
        TextView nameView;
        TextView priceView;
        TextView risePriceView;
        TextView risePercentView;

        public ViewHolderColumn(View rootView) {
            this.rootView = rootView;
            this.nameView = rootView.findViewById(R.id.index_name);
            this.priceView = rootView.findViewById(R.id.index_price);
            this.risePriceView = rootView.findViewById(R.id.index_rise_price);
            this.risePercentView = rootView.findViewById(R.id.index_rise_percent);
        }
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    /**
     * A fixed dimension that does not depend on columnCount.
     */
    public int getItemWidth() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.DP_88);
    }

    /**
     * index is the flat data index computed in buildView, not the row position.
     */
    public void onColumnClick(int index, int groupPosition, HQDataModel dataModel, String codename, String codecode) {
        EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
        action.setForceJump(true);

        EQBasicStockInfo stockInfo = new EQBasicStockInfo(codename, codecode);
        stockInfo.mHexinCode = dataModel.getValueById(index, 36018);
        String[] market = dataModel.marketId;
        // Market is set only when the marketId array exists, covers this index and holds a
        // non-null entry there.
        if (market != null && market.length > index && market[index] != null) {
            stockInfo.setmMarket(market[index]);
        }
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        int startPosition = -1;
        if (stockType == 2) {
            param.setValue(1, 2);
        }

        // The list structure is saved only when stockType is not 2 and the row does not have
        // exactly two columns; the returned position becomes param.index, which otherwise stays
        // -1.
        if ((stockType != 2) && (columnCount != 2)) {
            startPosition = HQViewModel.saveTitleLabelListStruct(mModel, index, groupPosition, param);
        }

        // 设置其模板，方便跳转
        stockInfo.template = (dataModel.getValueById(index, 35036));
        stockInfo.templateExt = (dataModel.getValueById(index, 35037));

        // The index is assigned before resetDefaults, which runs last among the param edits.
        param.index = startPosition;
        param.resetDefaults();
        // Only a Boolean true under "jumpUnKnow" routes through AppProvider; a missing or other
        // value goes to the module dispatch.
        Object varJumpunknow = null;
        if (null != mModel) {
            JsonViewModel jsonViewModel = mModel.getJsonModel();
            varJumpunknow = mModel.getExtValue("jumpUnKnow");
            if (jsonViewModel != null) {
                String title = jsonViewModel.getTitle();
                if (TextUtils.isEmpty(stockInfo.template) && TextUtils.isEmpty(stockInfo.templateExt)) {
                    DefalutTemlateSelectedManager.setDefaultFrameId(param, title, 0);
                }
                // Reporting happens only when the model has a JSON view model, and uses its title
                // as the sector.
                reportColumnClick(jsonViewModel, index, stockInfo, title);
            }
        }
        action.setParam(param);
        if (varJumpunknow instanceof Boolean && (boolean) varJumpunknow) {
            AppProvider.instance.jumpToThreeToOnePage(action);
        } else {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
        }
    }

    /**
     * Sends nothing unless the click string ext value is a String; the old and new ids are sent
     * independently, so either, both or neither may go out.
     */
    private void reportColumnClick(JsonViewModel jsonViewModel, int index, EQBasicStockInfo info, String bangType) {
        Object clickStr = jsonViewModel.getExtValue(KEY_CBAS_CLICK_STR);
        if (clickStr instanceof String) {
            NewCBASUtil mNewCBASUtil = NewCBASUtil.Companion.getInstance();
            String oldCbasId = mNewCBASUtil.parseCbasId((String) clickStr, CBASVersionType.OLD);
            if (!TextUtils.isEmpty(oldCbasId)) {
                // The old-style id gets the 1-based position appended: data index 4 sends the old
                // id followed by "5".
                CBASUtil.sendCbasWithOptions(oldCbasId + (index + 1), 5233, null, true, true);//添加老的跳转切换的cbas
            }
            String newStr = mNewCBASUtil.parseCbasId((String) clickStr, CBASVersionType.NEW);
            String itemClickStr;
            if (!TextUtils.isEmpty(newStr)) {
                Object itemCliekObj = jsonViewModel.getExtValue("itemClickStr");
                if (itemCliekObj == null) {
                    // Without an "itemClickStr" ext value the event suffix defaults to
                    // "viewDetail".
                    itemClickStr = "viewDetail";
                } else {
                    itemClickStr = String.valueOf(itemCliekObj);
                }
                // Unlike the old-style id, the position parameter here is the 0-based data index.
                NewCBASBuilder builder = new NewCBASBuilder()
                        .addParam("stock", info.mStockCode).addParam("secCode", info.mHexinCode)
                        .addParam("itemName", info.mStockName).addParam("sector", bangType)
                        .addParam("marketId", info.mMarket).addParam("position", index);

                Object tabName = jsonViewModel.getExtValue("tabName");
                if (tabName != null) {
                    builder.addParam("tabName", tabName);
                }

                // Event name is the new id, an underscore and the item click suffix, for example
                // "<newId>_viewDetail".
                builder.send(newStr + "_" + itemClickStr, Action.CLICK, false);
            }
        }
    }

    @Nullable
    @Override
    public JSONObject onGetData() {
        // Returns null when there is no model or its data is not an HQDataModel.
        if (null != mModel && null != (mModel.getData()) && mModel.getData() instanceof HQDataModel) {
            HQDataModel data = (HQDataModel) mModel.getData();
            CurPageInfoManager manager = CurPageInfoManager.Companion.getInstance();
            JSONObject dataObj = manager.getStockListJson(data, -1, -1);
            return dataObj;
        }
        return null;
    }

    @Nullable
    @Override
    public JSONObject onGetDescription() {
        if (null == mModel) {
            return null;
        }
        Object objCardDescription = mModel.getExtValue("cardDescription");
        // Only a gson LinkedTreeMap is turned into a JSONObject through its Map constructor; any
        // other value falls back to the base description.
        if (objCardDescription instanceof LinkedTreeMap) {
            JSONObject jsonObject = new JSONObject((LinkedTreeMap) mModel.getExtValue("cardDescription"));
            return jsonObject;
        }
        return super.onGetDescription();
    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> data) {
        // A changed column count takes effect on the next buildView; rows already built keep the
        // holder count stored in their tag.
        super.setExtData(data);
        if (data != null && data.size() > 0 && data.get("columnCount") instanceof Double) {
            // "columnCount" is applied only when present as a number; otherwise the current count
            // is kept. The value is truncated to an int.
            double columnCountDouble = (double) data.get("columnCount");
            this.columnCount = (int) columnCountDouble;
        }
    }
}

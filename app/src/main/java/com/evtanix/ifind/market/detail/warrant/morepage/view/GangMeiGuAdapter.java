/*
 * Turns a quote table held in an HQDataModel into list rows and turns taps on those rows into page
 * navigation. One adapter-wide view type picks which of five item layouts every row uses. The
 * setters for view type, statistics prefixes, first-column width and scroll-request mode are meant
 * to be called before setDataModel, which refreshes the whole list. In scroll-request mode the
 * list spans the model's total size but only the window starting at startRow holds real data, so
 * other rows get shared placeholder arrays; otherwise only loaded rows appear and the last one
 * shows a "more" footer. handleTouchAt maps a touch to a visible child and then opens the more
 * page, closes the AH explanation, or calls handleItemClick, which sends statistics, builds a
 * stock list via saveStockList and starts the detail page.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.GangMeiGuFixedWidthCommonNewItem;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

public class GangMeiGuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fills the placeholder value cache, so items bound outside the loaded window receive non-null
     * strings.
     */
    public static final String EMPTY_VALUE = "";

    /**
     * Handed to every PatchProxy.proxy call in this class; when a call's result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starting size of both placeholder caches; getValueArray and getColorArray replace them with
     * larger arrays when a model has more columns than this.
     */
    public static final int MAX_COLUMN_COUNT = 15;
    /**
     * These constants are stored in viewType, returned as the RecyclerView view type and, in
     * handleItemClick, passed as a string to DefalutTemlateSelectedManager; TYPE_AH also switches
     * the column ids read in saveStockList and handleItemClick.
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_AH = 1;
    public static final int TYPE_SUB_NEW = 2;
    public static final int TYPE_COMMON_NEW = 3;
    public static final int TYPE_RESERVED = 4;
    public static final int TYPE_FIXED_WIDTH = 5;
    /**
     * Stays null until setDataModel; getItemCount returns 0 while it is null, so the bind methods,
     * which dereference it without checks, run only after a model is set.
     */
    protected HQDataModel dataModel;
    protected Context context;
    protected GangMeiGuContract.GangMeiGuPresenter presenter;

    /**
     * Used for every position, so all rows of one adapter share a single layout.
     */
    private int viewType = TYPE_COMMON;
    /**
     * A single array instance that is handed to every row bound outside the loaded window, so
     * those rows all point at the same values.
     */
    private String[] valueCache = new String[MAX_COLUMN_COUNT];
    private int[] colorCache = new int[MAX_COLUMN_COUNT];
    /**
     * An empty prefix turns off the matching statistics call in handleItemClick; cbasTabName is
     * only sent with the newCbasPrefix event.
     */
    private String cbasPrefix = "";
    private String newCbasPrefix = "";
    private String cbasTabName = "";
    /**
     * Read only when a fixed-width holder is constructed and only applied when above 0, so it must
     * be set before holders are created to reach them.
     */
    private int firstColumnWidth;

    protected static final String LIST_ITEM_PREFIX  = "gangmeigu_list_item_";
    /**
     * Chooses between two modes: rows sized to the model's total size and indexed relative to
     * startRow, or rows limited to the loaded rows with a "more" footer on the last one.
     */
    protected boolean needRequestWhenScroll;

    public GangMeiGuAdapter(Context context, GangMeiGuContract.GangMeiGuPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // String array elements start as null, so the cache is prefilled before any placeholder
        // row can use it.
        for (int i = 0; i < valueCache.length; i++) {
            valueCache[i] = EMPTY_VALUE;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 79415, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Each branch inflates a layout whose root the matching holder constructor casts to its
        // item class; with a null parent, the root's XML layout params are not applied by the
        // inflater.
        if (viewType == TYPE_COMMON) {
            View itemView =  LayoutInflater.from(context).inflate(R.layout.gangmeigu_common_item_layout, null);
            return new GangMeiGuCommonViewHolder(itemView);
        }
        if (viewType == TYPE_COMMON_NEW) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.gangmeigu_common_new_item_layout, null);
            return new CommonNewItemViewHolder(itemView);
        }
        if (viewType == TYPE_AH) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ganggu_ah_item_layout, null);
            return new AHViewHolder(itemView);
        }
        if (viewType == TYPE_SUB_NEW) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ganggu_subnew_item_layout, null);
            return new SubNewViewHolder(itemView);
        }
        if (viewType == TYPE_FIXED_WIDTH) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.gangmeigu_fixed_width_common_new_item_layout, null);
            return new GangMeiGuFixedWidthCommonNewItemViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 79416, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatch goes by holder class rather than by view type, so each bind method receives its
        // own holder subtype.
        if (holder instanceof GangMeiGuCommonViewHolder) {                  // 普通类型
            bindCommonItem((GangMeiGuCommonViewHolder) holder, position);
        } else if (holder instanceof CommonNewItemViewHolder) {        // 普通类型（统一样式）
            bindCommonNewItem((CommonNewItemViewHolder) holder, position);
        } else if (holder instanceof AHViewHolder) {                        // AH类型
            bindAhItem((AHViewHolder) holder, position);
        }else if (holder instanceof SubNewViewHolder) {                     // 次新类型
            bindSubNewItem((SubNewViewHolder) holder, position);
        }else if (holder instanceof GangMeiGuFixedWidthCommonNewItemViewHolder) {  // 固定列类型
            bindFixedWidthItem((GangMeiGuFixedWidthCommonNewItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (dataModel == null) {
            return 0;
        }
        // Example: totalSize 500, rows 20, startRow 40; scroll-request mode reports 500 positions
        // (only 40 to 59 carry data), otherwise 20.
        return needRequestWhenScroll ? dataModel.totalSize : dataModel.rows;
    }

    public void setDataModel(HQDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 79422, new Class[]{HQDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataModel = dataModel;
        // Rebinds every visible row, which is when earlier changes made through setViewType or
        // setNeedRequestWhenScroll first show.
        notifyDataSetChanged();
    }

    public void setNeedRequestWhenScroll(boolean needRequestWhenScroll) {
        // Changes getItemCount without notifying the list, so it should be set before
        // setDataModel.
        this.needRequestWhenScroll = needRequestWhenScroll;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setCbasParams(String cbasPre, String newCbasPre, String newCbasTab) {
        this.cbasPrefix = cbasPre;
        this.newCbasPrefix = newCbasPre;
        this.cbasTabName = newCbasTab;
    }

    public void setFirstColumnWidth(int firstColumnWidth) {
        this.firstColumnWidth = firstColumnWidth;
    }

    private String getDisplayText(HQDataModel dataModel, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModel, new Integer(index)}, this, changeQuickRedirect, false, 79427, new Class[]{HQDataModel.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the value of column 36103 for this row, falling back to column 34338 when that
        // value is empty or "--"; saveStockList uses it as the market entry for non-AH rows.
        String firstText = dataModel.getValueById(index, 36103);
        if (TextUtils.isEmpty(firstText) || firstText.equals("--")) {
            return dataModel.getValueById(index, 34338);
        }
        return firstText;
    }

    private void bindCommonItem(final GangMeiGuCommonViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 79417, new Class[]{GangMeiGuCommonViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The horizontal offset the sliding list has scrolled to, passed to the item so a newly
        // bound row shows the same columns as rows already on screen; 0 when the presenter has no
        // sliding view.
        int x = 0;
        if (presenter.getSlidingRecyclerView() != null) {
            x = presenter.getSlidingRecyclerView().getScrolledX();
        }
        if (needRequestWhenScroll) {
            int startRow = dataModel.startRow;
            // Inclusive end of the loaded window; with startRow 40 and rows 20 it is 59, and
            // position 45 reads values[5] and colors[5].
            int endRow = dataModel.startRow + dataModel.rows - 1;
            int columnCount = dataModel.ids.length;
            if (position >= startRow && position <= endRow) {
                viewHolder.item.setData(dataModel.values[position - startRow], dataModel.colors[position - startRow], dataModel.ids, x);
            } else {
                // Outside the window the row gets the shared placeholder arrays, sized to at least
                // the column count.
                viewHolder.item.setData(getValueArray(columnCount), getColorArray(columnCount), dataModel.ids, x);
            }
            // In scroll-request mode the footer is hidden on every row, since the list already
            // spans the total size.
            viewHolder.item.moreTv.setVisibility(View.GONE);
        } else {
            viewHolder.item.setData(dataModel.values[position], dataModel.colors[position], dataModel.ids, x);
            // Only the last loaded row shows the footer; handleTouchAt checks the same condition
            // before opening the more page.
            if (position == getItemCount() - 1) {
                viewHolder.item.moreTv.setVisibility(View.VISIBLE);
                viewHolder.item.moreTv.setTextColor(ThemeManager.getSkinColor(context, R.color.common_main_text_color));
            } else {
                viewHolder.item.moreTv.setVisibility(View.GONE);
            }
        }
    }

    private void bindAhItem(final AHViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 79419, new Class[]{AHViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (needRequestWhenScroll) {
            int startRow = dataModel.startRow;
            int endRow = dataModel.startRow + dataModel.rows - 1;
            int columnCount = dataModel.ids.length;
            if (position >= startRow && position <= endRow) {
                viewHolder.item.setData(dataModel.values[position - startRow], dataModel.colors[position - startRow]);
            } else {
                viewHolder.item.setData(getValueArray(columnCount), getColorArray(columnCount));
            }
            viewHolder.item.moreTv.setVisibility(View.GONE);
        } else {
            viewHolder.item.setData(dataModel.values[position], dataModel.colors[position]);
            if (position == getItemCount() - 1) {
                viewHolder.item.moreTv.setVisibility(View.VISIBLE);
                viewHolder.item.moreTvText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999));
                viewHolder.item.moreTvImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.arrow_right));
            } else {
                viewHolder.item.moreTv.setVisibility(View.GONE);
            }
        }

        // The explanation appears only on the first row, and only while the "ah_tips_show" flag in
        // the "show_hk_tips" store reads false (false when absent).
        if (position == 0 && !SPUtils.getBoolean("show_hk_tips", "ah_tips_show", false)) {
            viewHolder.item.setExplainVisibility(View.VISIBLE);
        } else {
            viewHolder.item.setExplainVisibility(View.GONE);
        }
    }

    private void bindSubNewItem(final SubNewViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 79420, new Class[]{SubNewViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (needRequestWhenScroll) {
            int startRow = dataModel.startRow;
            int endRow = dataModel.startRow + dataModel.rows - 1;
            int columnCount = dataModel.ids.length;
            if (position >= startRow && position <= endRow) {
                viewHolder.item.setData(dataModel.values[position - startRow], dataModel.colors[position - startRow]);
            } else {
                viewHolder.item.setData(getValueArray(columnCount), getColorArray(columnCount));
            }
            viewHolder.item.moreTv.setVisibility(View.GONE);
        } else {
            viewHolder.item.setData(dataModel.values[position], dataModel.colors[position]);
            if (position == getItemCount() - 1) {
                viewHolder.item.moreTv.setVisibility(View.VISIBLE);
                viewHolder.item.moreTvText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999));
                viewHolder.item.moreTvImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.arrow_right));
            } else {
                viewHolder.item.moreTv.setVisibility(View.GONE);
            }
        }
    }

    private void bindFixedWidthItem(final GangMeiGuFixedWidthCommonNewItemViewHolder viewHolder, final int position) {
        final int scrollX;
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 79421, new Class[]{GangMeiGuFixedWidthCommonNewItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same horizontal-offset rule as bindCommonItem: 0 when there is no sliding view.
        scrollX = presenter.getSlidingRecyclerView() == null ?
                0 : presenter.getSlidingRecyclerView().getScrolledX();
        if (needRequestWhenScroll) {
            int startRow = dataModel.startRow;
            int endRow = dataModel.startRow + dataModel.rows - 1;
            int columnCount = dataModel.ids.length;
            if (position >= startRow && position <= endRow) {
                // This item takes the column count instead of the id array, so in both modes it
                // gets dataModel.ids.length.
                viewHolder.item.setData(dataModel.values[position - startRow],
                        dataModel.colors[position - startRow], columnCount, scrollX);
            } else {
                viewHolder.item.setData(getValueArray(columnCount), getColorArray(columnCount), columnCount, scrollX);
            }
            // The fixed-width item exposes its footer views through getters instead of fields, and
            // uses a different arrow drawable set with setImageDrawable.
            viewHolder.item.getMoreTv().setVisibility(View.GONE);
        } else {
            viewHolder.item.setData(dataModel.values[position], dataModel.colors[position],
                    dataModel.ids.length, scrollX);
            if (position == getItemCount() - 1) {
                viewHolder.item.getMoreTv().setVisibility(View.VISIBLE);
                viewHolder.item.getMoreTvText().setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999));
                viewHolder.item.getMoreTvImage().setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.right_forward));
            } else {
                viewHolder.item.getMoreTv().setVisibility(View.GONE);
            }
        }
    }

    public void bindCommonNewItem(final CommonNewItemViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 79418, new Class[]{CommonNewItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int x;
        x = presenter.getSlidingRecyclerView() == null ?
                0 : presenter.getSlidingRecyclerView().getScrolledX();
        if (needRequestWhenScroll) {
            int startRow = dataModel.startRow;
            int endRow = dataModel.startRow + dataModel.rows - 1;
            int columnCount = dataModel.ids.length;
            if (position >= startRow && position <= endRow) {
                // Unlike bindCommonItem, this item receives both the id array and the column
                // count.
                viewHolder.item.setData(dataModel.values[position - startRow],
                        dataModel.colors[position - startRow], dataModel.ids, columnCount, x);
            } else {
                viewHolder.item.setData(getValueArray(columnCount), getColorArray(columnCount), dataModel.ids, columnCount, x);
            }
            viewHolder.item.moreTv.setVisibility(View.GONE);
        } else {
            viewHolder.item.setData(dataModel.values[position], dataModel.colors[position], dataModel.ids, dataModel.ids.length, x);
            if (position == getItemCount() - 1) {
                viewHolder.item.moreTv.setVisibility(View.VISIBLE);
                viewHolder.item.moreTvText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999));
                viewHolder.item.moreTvImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.arrow_right));
            } else {
                viewHolder.item.moreTv.setVisibility(View.GONE);
            }
        }
    }

    public void handleTouchAt(float touchX, float touchY) {
        if (PatchProxy.proxy(new Object[]{new Float(touchX), new Float(touchY)}, this, changeQuickRedirect, false, 79424, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens without a sliding view; its layout manager is cast to
        // LinearLayoutManager to read the visible range.
        if (this.presenter.getSlidingRecyclerView() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.presenter.getSlidingRecyclerView().getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Children are indexed from the first visible position: with firstPosition 3, position
            // 5 is child 2; missing children are skipped.
            for (int i = firstPosition; i <= lastPosition; i++) {
                View item = layoutManager.getChildAt(i - firstPosition);
                if (item == null) {
                    continue;
                }
                int top = item.getTop();
                int bottom = item.getBottom();
                // Only the vertical span picks the row; touchX matters only for the AH close
                // button.
                if (top <= touchY && touchY <= bottom) {
                    // 判断是否是更多
                    if (!needRequestWhenScroll && i == getItemCount() - 1) {
                        View moreLayout = getMoreView(item);
                        if (moreLayout != null && moreLayout.getVisibility() == View.VISIBLE
                                && moreLayout.getTop() + item.getTop() < touchY) {
                            presenter.openMorePage(context);
                        } else {
                            handleItemClick(i, item);
                        }
                    } else if (i == 0 && item instanceof GangGuAHItem) {  // 判断是否点击了说明“关闭”
                        GangGuAHItem ahItem = (GangGuAHItem) item;
                        ImageView closeText = ahItem.closeExplain;
                        if (closeText.getVisibility() == View.VISIBLE && closeText.getBottom() >= touchY) {
                            if (closeText.getLeft() <= touchX) {
                                ahItem.closeExplain();
                            }
                        } else {
                            handleItemClick(i, item);
                        }
                    } else {
                        handleItemClick(i, item);
                    }
                    // Stops after the first row whose span holds the touch, so at most one action
                    // fires per touch.
                    break;
                }
            }
        }
    }

    /**
     * Returns null for any other view class, and handleTouchAt then treats the touch as an item
     * click.
     */
    private View getMoreView(View item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 79425, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View moreTv = null;
        if (item instanceof GangMeiGuCommonItem) {
            moreTv = ((GangMeiGuCommonItem) item).moreTv;
        } else if (item instanceof GangGuAHItem) {
            moreTv = ((GangGuAHItem) item).moreTv;
        } else if (item instanceof GangGuSubNewItem) {
            moreTv = ((GangGuSubNewItem) item).moreTv;
        } else if (item instanceof GangGuCommonNewItem) {
            moreTv = ((GangGuCommonNewItem) item).moreTv;
        } else if (item instanceof GangMeiGuFixedWidthCommonNewItem) {
            moreTv = ((GangMeiGuFixedWidthCommonNewItem) item).getMoreTv();
        }
        return moreTv;
    }

    public void handleItemClick(int position, View itemView) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemView}, this, changeQuickRedirect, false, 79423, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stock comes from the item view that was bound; a missing stock, market or code ends
        // the click with no statistics and no navigation.
        EQBasicStockInfo stockInfo = null;
        if (itemView instanceof GangMeiGuCommonItem) {
            stockInfo = ((GangMeiGuCommonItem) itemView).stockInfo;
        } else if (itemView instanceof GangGuAHItem) {
            stockInfo = ((GangGuAHItem) itemView).stockInfo;
        } else if (itemView instanceof GangGuCommonNewItem) {
            stockInfo = ((GangGuCommonNewItem) itemView).stockInfo;
        } else if (itemView instanceof GangGuSubNewItem) {
            stockInfo = ((GangGuSubNewItem) itemView).stockInfo;
        } else if (itemView instanceof GangMeiGuFixedWidthCommonNewItem) {
            stockInfo = ((GangMeiGuFixedWidthCommonNewItem) itemView).getStockInfo();
        }
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mMarket) || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        if (!TextUtils.isEmpty(cbasPrefix)) {
            // The old-style event name is the prefix followed by the adapter position, for example
            // prefix + "7".
            CbasModel cbasModel = new CbasModel(cbasPrefix + position);
            CBASUtil.sendCbasModel(cbasModel);
        }
        if (!TextUtils.isEmpty(newCbasPrefix)) {
            new NewCBASBuilder()
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("tabName", cbasTabName)
                    .addParam("position", position)
                    .send(newCbasPrefix, Action.CLICK, false);
        }
        // Built first and filled in below; setForceJump is set before the param is attached.
        EQAction action = new EQGotoFrameAction(1, 5233, false);
        action.setForceJump(true);
        if (dataModel != null) {
            // In scroll-request mode the adapter position is converted into the loaded window:
            // position 45 with startRow 40 reads row 5.
            int row = needRequestWhenScroll ? position - dataModel.startRow : position;
            if (itemView instanceof GangGuAHItem) { // AH股hexinCode在其他字段
                stockInfo.mHexinCode = dataModel.getValueById(row, 36019);
            } else {
                stockInfo.mHexinCode = dataModel.getValueById(row, 36018);
            }
            // The market is filled from the model only when the item left it empty, and only when
            // the row is within the marketId array.
            if (dataModel.marketId != null && row >= 0 && dataModel.marketId.length > row
                    && dataModel.marketId[row] != null && TextUtils.isEmpty(stockInfo.mMarket)) {
                stockInfo.setmMarket(dataModel.marketId[row]);
            }
        }
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        // The index returned by StockListManager for the stored list is kept in param.index;
        // saveStockList also attaches the list itself as the "stock_list" extra.
        param.index = saveStockList(stockInfo, param);
        param.applyExtras();
        // The current view type, written as a string, is passed with the param to
        // DefalutTemlateSelectedManager.
        DefalutTemlateSelectedManager.setDefaultFrameId(param, viewType + "", 0);
        action.setParam(param);
        AppProvider.INSTANCE.startPage(context, action);
    }

    public int saveStockList(EQBasicStockInfo stockInfo, EQParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, param}, this, changeQuickRedirect, false, 79426, new Class[]{EQBasicStockInfo.class, EQParam.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        TitleLabelListStruct struct = new TitleLabelListStruct();
        List names = new List();
        List codes = new List();
        List hsCodes = new List();
        List markets = new List();
        List template = new List();
        List template2 = new List();
        int selectPos = 0;
        // Walks only the loaded rows 0 to rows-1, so in scroll-request mode the list covers the
        // window rather than absolute positions.
        for (int i = 0; i < dataModel.rows; i++) {
            // AH rows read names, codes, markets and hexin codes from their own column ids; the
            // two template columns are the same for every type.
            String name = dataModel.getValueById(i, viewType == TYPE_AH ? 35354 : 55);
            names.add(name);
            String code = dataModel.getValueById(i, viewType == TYPE_AH ? 35350 : 4);
            codes.add(code);
            // A later match overwrites an earlier one, so the last row whose code equals the
            // clicked stock becomes the selection; with no match it stays 0.
            if (TextUtils.equals(code, stockInfo.mStockCode)) {
                selectPos = i;
            }
            String valueById = viewType == TYPE_AH ? dataModel.getValueById(i, 34346) : getDisplayText(dataModel, i);
            markets.add(valueById);
            String valueAllById = dataModel.getValueAllById(i, viewType == TYPE_AH ? 36019 : 36018);
            hsCodes.add(valueAllById);
            String valueById2 = dataModel.getValueById(i, 35036);
            template.add(valueById2);
            String valueById3 = dataModel.getValueById(i, 35037);
            template2.add(valueById3);
        }
        struct.setStockListIndex(selectPos);
        struct.setStockNames(names);
        struct.setStockCodes(codes);
        struct.setStockMarketIds(markets);
        struct.setStockHexinCodes(hsCodes);
        struct.setTemplates(template);
        struct.setTemplate2List(template2);
        // Marks whether every market entry is the same text, judged by
        // HexinUtils.isListAllSameText.
        struct.setSameMarket(HexinUtils.isListAllSameText(markets));
        // A null param only skips the extra; the list is still handed to StockListManager and its
        // index returned.
        if (param != null) {
            param.putExtraKeyValue("stock_list", struct);
        }
        return StockListManager.getInstance().addStruct(struct);
    }

    public int[] getColorArray(int length) {
        // Only grows: a length of 20 against a cache of 15 makes a new 20-element array, while a
        // length of 10 returns the existing 15-element array unchanged.
        if (length > colorCache.length) {
            colorCache = new int[length];
        }
        return colorCache;
    }

    public String[] getValueArray(int length) {
        // A grown value array is refilled with EMPTY_VALUE, because new String arrays start with
        // null elements.
        if (length > valueCache.length) {
            valueCache = new String[length];
            for (int i = 0; i < valueCache.length; i++) {
                valueCache[i] = EMPTY_VALUE;
            }
        }
        return valueCache;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Each holder is an inner class whose constructor casts the inflated root to its item class,
     * so the layout chosen in onCreateViewHolder must have that class as its root.
     */
    public class GangMeiGuCommonViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GangMeiGuCommonItem item;

        GangMeiGuCommonViewHolder(View itemView) {
            super(itemView);
            item = (GangMeiGuCommonItem) itemView;
        }
    }

    public class AHViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GangGuAHItem item;

        AHViewHolder(View itemView) {
            super(itemView);
            item = (GangGuAHItem) itemView;
        }
    }

    public class SubNewViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GangGuSubNewItem item;

        SubNewViewHolder(View itemView) {
            super(itemView);
            item = (GangGuSubNewItem) itemView;
        }
    }

    public class CommonNewItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GangGuCommonNewItem item;

        CommonNewItemViewHolder(View itemView) {
            super(itemView);
            item = (GangGuCommonNewItem) itemView;
        }

        public GangGuCommonNewItem getItem() {
            return item;
        }
    }

    public class GangMeiGuFixedWidthCommonNewItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GangMeiGuFixedWidthCommonNewItem item;

        /**
         * Reads the outer adapter's firstColumnWidth when the holder is created; later calls to
         * setFirstColumnWidth do not reach holders that already exist.
         */
        GangMeiGuFixedWidthCommonNewItemViewHolder(View itemView) {
            super(itemView);
            item = (GangMeiGuFixedWidthCommonNewItem) itemView;
            if (firstColumnWidth > 0) {
                item.setFirstColumn(firstColumnWidth);
            }
        }
    }
}

/*
 * Shows the new stocks for one-key subscription and lets the user choose which ones to reserve.
 * request queries the server orders; on success they are saved to AutoApplyDataManager, and on
 * failure a toast is shown. Either way refreshStockList then rebuilds stockInfoList from the data
 * manager on the GlobalHandler thread and updates the views. Each NewStockInfo holds its own
 * selection flag. Item toggles come back through onSelectChange to recompute the select-all state
 * and the commit text, and the select-all button writes its flag into every stock. The adapter
 * shows a title row at position 0 followed by one row per stock.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 新股一键申购，股票选择页面
 */
public class AutoApplyStockSelectPage extends BaseRelativeComponent implements View.OnClickListener, IStockItemSelectListener, NetWorkClinet {
    private static final String TAG = "AutoApplyStockSelectPage";

    private static final int VIEW_TYPE_NONE = 0;
    /**
     * getItemViewType returns TITLE for position 0 and ITEM for every other position.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private RecyclerView stockListView;

    /**
     * Refilled only inside the posted runnable in refreshStockList. refreshAdapter hands this same
     * list object to the adapter.
     */
    private final List<NewStockInfo> stockInfoList = new ArrayList<>();
    private NewStockInfoRecyclerViewAdapter adapter;

    private RelativeLayout allSelectLayout;
    private ImageView allSelectImage;
    private TextView allSelectText;
    // 底部预约按钮
    private TextView commitButton;
    // 全选上面的线
    private View allSelectLine;

    /**
     * True when at least one unapplied stock exists. It gates select-all clicks and decides
     * whether the select-all icon is drawn as disabled.
     */
    private boolean hasSelectableStock = false;

    /**
     * Starts true. updateAllSelectState changes it only when the list is non-empty, and
     * handleAllSelectClick flips it.
     */
    private boolean allSelected = true;

    private TextView selectTipView;

    private View emptySpace;

    private EmptyView emptyView;

    /**
     * Has a single positional placeholder, filled with the number of selected stocks in
     * updateCommitButtonText.
     */
    private static final String selectCountFormat = "\u9884\u7ea6\uff08\u5df2\u9009\u4e2d %1$s \u652f\u65b0\u80a1\uff09";

    @Override
    public void request() {
        queryStockApplyOrder();
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // no use
    }

    public AutoApplyStockSelectPage(Context context) {
        super(context);
    }

    public AutoApplyStockSelectPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockSelectPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onForeground() {
        // The theme is reapplied every time the page comes to the front, before the data manager
        // decides whether to show its guide dialog.
        initTheme();
        AutoApplyDataManager.getInstance().showGuideDialogIfNeeded();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    @Override
    public void initTheme() {
        // Uses the views found in initView, so this must not run before inflation has finished.
        super.initTheme();

        stockListView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        selectTipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        selectTipView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        allSelectLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_BF666666));
        allSelectLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        emptySpace.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));

        emptyView.applyTheme();
    }

    /**
     * Builds a new list on each call, with applied stocks left out even when their flag is set.
     * Example: A (applied, selected), B (selected), C (not selected) gives [B].
     */
    private List<NewStockInfo> getSelectStockInfo() {
        List<NewStockInfo> selectList = new ArrayList<>();
        for (NewStockInfo stockInfo : stockInfoList) {
            if (!stockInfo.hasApply() && stockInfo.isSelected()) {
                selectList.add(stockInfo);
            }
        }
        return selectList;
    }

    private void initView() {
        selectTipView = this.findViewById(R.id.select_tip);
        stockListView = this.findViewById(R.id.rv_stock_list);
        allSelectLayout = this.findViewById(R.id.all_select_layout);
        allSelectImage = this.findViewById(R.id.all_select_img);
        allSelectText = this.findViewById(R.id.all_select_tv);
        commitButton = this.findViewById(R.id.commit_btn);
        allSelectLine = this.findViewById(R.id.all_select_line);

        emptyView = this.findViewById(R.id.empty_view);
        emptySpace = this.findViewById(R.id.empty_space);

        // Only the select-all image and the commit button react to taps; the select-all text does
        // not.
        allSelectImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // 设置列表属性
        adapter = new NewStockInfoRecyclerViewAdapter();
        stockListView.setLayoutManager(new LinearLayoutManager(getContext()));
        stockListView.setNestedScrollingEnabled(false);
        stockListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all_select_img) {
            handleAllSelectClick();
        } else if (id == R.id.commit_btn) {
            commitOrder();
        }
    }

    /**
     * Changes only the icon; the text color is left to updateAllSelectButton.
     */
    private void updateAllSelectImage() {
        if (allSelected) {
            SkinManager.getInstance().setImageResource(allSelectImage, R.drawable.select_img);
        } else {
            SkinManager.getInstance().setImageResource(allSelectImage, R.drawable.unselect_img);
        }
    }

    /**
     * Writes the flag into every stock, applied ones included. Applied stocks do not count toward
     * selection, because getSelectStockInfo and updateAllSelectState both skip them. All rows are
     * then rebound.
     */
    private void applyAllSelectState() {
        updateAllSelectImage();

        for (NewStockInfo stockInfo : stockInfoList) {
            stockInfo.setSelected(allSelected);
        }

        refreshAdapter();
    }

    /**
     * 更新 全选按钮的状态
     */
    private void updateAllSelectButton() {
        if (hasSelectableStock) {
            updateAllSelectImage();
            allSelectText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        } else {
            // With nothing selectable, the disabled icon and a lighter text replace the normal
            // select-all look.
            SkinManager.getInstance().setImageResource(allSelectImage, R.drawable.select_unuse_img);
            allSelectText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
        }
    }

    /**
     * 更新全选按钮
     */
    private void updateAllSelectState() {
        // An empty list leaves allSelected unchanged. If every stock is applied, selectAll stays
        // true. The icon is redrawn only when the flag actually changes.
        if (WeiTuoUtil.listSize(stockInfoList) > 0) {
            // 遍历所有数据, 如果有未选中的就是没有全选
            boolean selectAll = true;
            for (NewStockInfo stockInfo : stockInfoList) {
                if (!stockInfo.hasApply() && !stockInfo.isSelected()) {
                    selectAll = false;
                    break;
                }
            }

            if (selectAll != allSelected) {
                allSelected = selectAll;
                updateAllSelectImage();
            }
        }
    }

    private void handleAllSelectClick() {
        Log.debug(TAG, "handleAllSelectClickEvent");
        // Does nothing when no stock is selectable. The order matters: flip the flag, push it into
        // the stocks, then count for the button text from the updated stocks.
        if (hasSelectableStock) {
            allSelected = !allSelected;

            applyAllSelectState();
            updateCommitButtonText();
        }
    }

    private void commitOrder() {
        // Contains only the selected unapplied stocks. When none are selected the tap does
        // nothing, so nothing is reported and the page stays where it is.
        List<NewStockInfo> stockInfoList = getSelectStockInfo();
        if (WeiTuoUtil.listSize(stockInfoList) > 0) {
            TradeCBASUtil.sendCbasModel(1, "yuyue", true, null, null,
                    new CbasJumpPageModel(String.valueOf(3046)));
            AutoApplyUtils.gotoOrderSettingPage(stockInfoList);
        }
    }

    @Override
    public void onSelectChange(NewStockInfo stockInfo) {
        Log.debug(TAG, "onSelectChange");

        updateAllSelectState();
        updateCommitButtonText();
    }

    /**
     * Applied stocks are placed before unapplied ones. The stocks are fetched on the calling
     * thread, which may be the network callback thread, while the list, flag and views are
     * changed only in the posted runnable. hasSelectableStock must be set before refreshViews reads it.
     */
    private void refreshStockList() {
        List<NewStockInfo> stockInfos = AutoApplyDataManager.getInstance().getSelectableStocks();

        final List<NewStockInfo> appliedStockInfos = AutoApplyDataManager.getInstance().filterAppliedStocks(stockInfos);

        final List<NewStockInfo> unAppliedStockInfos = AutoApplyDataManager.getInstance().filterUnappliedStocks(stockInfos);

        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                stockInfoList.clear();
                stockInfoList.addAll(appliedStockInfos);
                stockInfoList.addAll(unAppliedStockInfos);

                // Computed from the unapplied list alone, so a list that holds only applied stocks
                // leaves select-all disabled.
                hasSelectableStock = WeiTuoUtil.listSize(unAppliedStockInfos) != 0;

                // Runs before refreshViews, so updateAllSelectButton draws the icon from the
                // freshly computed allSelected.
                updateAllSelectState();

                refreshViews();

                if (WeiTuoUtil.listSize(stockInfoList) == 0) {
                    stockListView.setVisibility(View.GONE);
                    emptySpace.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    emptySpace.setVisibility(View.VISIBLE);

                    stockListView.setVisibility(View.VISIBLE);

                    // 请求新的数据后, 刷新列表
                    refreshAdapter();
                }
            }
        });
    }

    private void queryStockApplyOrder() {
        Log.debug(TAG, "queryStockApplyOrder");

        // A new client is made for each request. Both callbacks end in refreshStockList, so after
        // a failure the list is still rebuilt from whatever the data manager already holds.
        StockApplyOrderQueryClient client = new StockApplyOrderQueryClient();
        client.request(false, new StockApplyOrderQueryClient.IRequestListener() {
            @Override
            public void onError(String message) {
                Log.debug(TAG, "queryStockApplyOrder fail");
                showFailMessage(message);

                refreshStockList();
            }

            @Override
            public void onSuccess(List<Condition> conditionList) {
                Log.debug(TAG, "queryStockApplyOrder success");

                // 保存条件单信息
                AutoApplyDataManager.getInstance().saveConditionsFromServer(conditionList);

                // 新股列表数据更新之后
                refreshStockList();
            }
        });
    }

    private void showBottomLayout() {
        // Looks the bottom views up by id on each call; it runs every time the list is refreshed.
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.all_select_line).setVisibility(View.VISIBLE);
    }

    private void refreshAdapter() {
        // Passes this page's own list object to the adapter, and notifyDataSetChanged rebinds
        // every row, the title included.
        adapter.setStockInfos(stockInfoList);
        adapter.notifyDataSetChanged();
    }

    private void showFailMessage(String text) {
        // A null or empty message falls back to the generic network error string.
        String message = TextUtils.isEmpty(text) ? getResources().getString(R.string.network_error_toast) : text;
        AutoApplyUtils.showToastOnApplyPage(getContext(), message);
    }

    private void refreshViews() {
        // 显示底部按钮
        showBottomLayout();

        updateCommitButtonText();

        // 判断显示
        updateAllSelectButton();
    }

    private void updateCommitButtonText() {
        String text;
        // Example: two selected stocks put 2 into the format and use the strong red and white.
        // Zero selected gives the plain order string with the dimmer colors. The button stays
        // clickable either way, and commitOrder ignores an empty selection.
        int selectSize = WeiTuoUtil.listSize(getSelectStockInfo());
        if (selectSize <= 0) {
            text = getResources().getString(R.string.order);
            commitButton.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.red_B3E93030));
            commitButton.setTextColor(getResources().getColor(R.color.white_B3FFFFFF));
        } else {
            text = String.format(selectCountFormat, selectSize);
            commitButton.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
            commitButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFE));
        }
        commitButton.setText(text);
    }


    /**
     * Row positions are shifted by one for the title. With 3 stocks there are 4 rows, and row 1
     * shows stock 0.
     */
    public class NewStockInfoRecyclerViewAdapter extends RecyclerView.Adapter {

        private List<NewStockInfo> stockInfos;

        private NewStockInfoRecyclerViewAdapter() {
        }

        void setStockInfos(List<NewStockInfo> newStockInfoList) {
            stockInfos = newStockInfoList;
        }

        NewStockInfo getStockInfo(int position) {
            int itemCount = WeiTuoUtil.listSize(stockInfos);
            // Returns null when the list is empty or null, or when position is not below its size.
            if ((itemCount > 0) && (itemCount > position)) {
                return stockInfos.get(position);
            }

            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_TITLE;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the title, so the title is shown even when there are no stocks.
            return WeiTuoUtil.listSize(stockInfos) + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (null == holder) {
                return;
            }
            if (holder instanceof NewStockTitleViewHolder) {
                bindTitleViewHolder((NewStockTitleViewHolder) holder);
            }else if (holder instanceof NewStockItemViewHolder) {
                bindItemViewHolder((NewStockItemViewHolder) holder, getDataPosition(position));
            }
        }

        private void bindTitleViewHolder(NewStockTitleViewHolder viewHolder) {
            viewHolder.titleItem.refreshTextColor();
        }

        private void bindItemViewHolder(NewStockItemViewHolder viewHolder, int position) {
            NewStockInfo newStockInfo = getStockInfo(position);
            if (newStockInfo != null) {
                // The listener is set on every bind because recycled item views can be bound to
                // different stocks.
                viewHolder.stockItem.setOnStockItemClickListener(AutoApplyStockSelectPage.this);
                viewHolder.stockItem.setData(newStockInfo);
            }
        }

        int getDataPosition(int index){
            // Removes the title row's offset; for example, adapter index 3 maps to stock index 2.
            if (getItemCount() > 1){
                return index -1;
            }

            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // getItemViewType only ever yields TITLE or ITEM, so the default branch is not reached
            // by this adapter.
            switch (viewType){
                case VIEW_TYPE_TITLE:
                    View titleItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_auto_apply_select_title_item, viewGroup, false);
                    return new NewStockTitleViewHolder(titleItemView);
                case VIEW_TYPE_ITEM:
                    View stockItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_auto_apply_select_item, viewGroup, false);
                    return new NewStockItemViewHolder(stockItemView);
                default:
                    break;
            }
            return null;
        }
    }
    public class NewStockItemViewHolder extends RecyclerView.ViewHolder {
        AutoApplyStockSelectItem stockItem;
        NewStockItemViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated item layout must be an AutoApplyStockSelectItem, or this
            // cast throws.
            this.stockItem = (AutoApplyStockSelectItem) itemView;
        }
    }

    public class NewStockTitleViewHolder extends RecyclerView.ViewHolder {
        AutoApplyStockSelectTitleItem titleItem;
        NewStockTitleViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated title layout must be an AutoApplyStockSelectTitleItem, or
            // this cast throws.
            this.titleItem = (AutoApplyStockSelectTitleItem) itemView;
        }
    }
}

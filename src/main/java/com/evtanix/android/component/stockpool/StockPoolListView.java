/*
 * Shows a vertical list of stock pools in a RecyclerView, in one of three display modes set by
 * whichever update method was called last. onFinishParamInflate must run first. It inflates the
 * layout, creates the shared items list and the adapter, and installs a layout manager whose
 * measured height grows with the item count. Each update method sets displayMode, then setItems
 * copies the data into items and rebinds every row, and StockPoolItemHolder.bind reads displayMode
 * to decide whether the add/delete button shows. Tapping a row marks its result read and opens a
 * pool page, while the button passes the item to the registered OnStockPoolOperateListener.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.widget.CustomAdapter;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.themeskin.SkinUtils;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.bean.StockPoolDataModel;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.SpellCharUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 股票池列表控件
 */
public class StockPoolListView extends ParameterLayoutView {

    /**
     * Read by every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "StockPoolListView";
    // 订阅列表模式
    private static final int ORDER_MODE = 1;
    // 可添加/删除的订阅列表模式
    private static final int CAN_OPERATE_ORDER_MODE = 2;
    // 未订阅列表模式
    private static final int UN_ORDER_MODE = 3;

    private RecyclerView recyclerView;

    private StockPoolAdapter adapter;

    /**
     * A single list created in onFinishParamInflate and handed to the adapter. setItems refills it
     * in place and the custom onMeasure reads its size, so it must not be swapped for another
     * list.
     */
    private List<StockPoolDataModel.StockPoolItem> items;

    /**
     * Pixel height of one row, used only to size the list in onMeasure; it stays zero until
     * onFinishParamInflate runs.
     */
    private int itemHeight;

    /**
     * Optional; while it is null, button taps in CAN_OPERATE_ORDER_MODE do nothing.
     */
    private OnStockPoolOperateListener operateListener;

    /**
     * The badge shows only when the pool has stocks, was picked today, and StockPoolUtils has no
     * read mark for this pool id, select time and count string. The row click handler sets that
     * mark with the same three values.
     */
    private boolean shouldShowRedDot(StockPoolDataModel.StockPoolItem poolItem) {
        // 股票数量为0，不显示
        if (poolItem.getStockCount() <= 0) {
            return false;
        }
        // A new formatter is built on each call and gives today's date in the default time zone as
        // zero-padded year-month-day, which selectTime must match character for character.
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String todayString = sdf.format(date);
        String selectTime = poolItem.getSelectTime();

        // 选股日期不是今天，不显示
        if (todayString != null && selectTime != null && !todayString.contentEquals(selectTime)) {
            return false;
        }
        return !StockPoolUtils.isResultRead(poolItem.getPoolId(), selectTime, String.valueOf(poolItem.getStockCount()));
    }

    /**
     * 股票池item的holder
     */
    public class StockPoolItemHolder extends RecyclerView.ViewHolder implements
            FirstpageBitmapManager.BitmapDownloadListener {

        private View itemView;
        private ImageView imageView;
        private TextView titleView;
        private TextView descriptionView;
        private ImageButton operateButton;
        private TextView redDotView;
        private TextView riskTypeView;
        private TextView techTypeView;

        /**
         * Both click listeners read this field at click time, so they always act on the item bound
         * most recently.
         */
        private StockPoolDataModel.StockPoolItem item;

        private int position;

        public StockPoolItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            redDotView = (TextView) itemView.findViewById(R.id.redDot);
            riskTypeView = (TextView) itemView.findViewById(R.id.riskType);
            techTypeView = (TextView) itemView.findViewById(R.id.techType);
            operateButton = (ImageButton) itemView.findViewById(R.id.operateButton);

            // The row click logs an event named from the spelled characters of the remark. It then
            // marks the pool read so the badge hides on the next bind, and asks MiddlewareProxy to
            // open another frame carrying a PoolPageJumpModel for this pool.
            this.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HexinCBASUtil.sendOperateCbasWithPage(1,
                            String.format("i_gpc.dy.%1$s", SpellCharUtil.getSpellChars(item.getRemark())), null, false);

                    // 标记当前池子的结果已读
                    StockPoolUtils.markResultRead(item.getPoolId(), item.getSelectTime(), String.valueOf(item.getStockCount()));

                    EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 8618);
                    PoolPageJumpModel jumpModel = new PoolPageJumpModel(item.getPoolId(), item.getRemark(), item.getLevel(), null);
                    jumpModel.setPoolId(item.getPoolId());
                    frameAction.setParam(new EQGotoParam(18, jumpModel));
                    MiddlewareProxy.executorAction(frameAction);
                }
            });
            if (operateButton != null) {
                // The item's selected flag at click time decides between delete and add. Nothing
                // here changes the flag, so the icon follows it only after a later update rebinds
                // the row.
                operateButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getSelected()) {
                            notifyDelete(item);
                        } else {
                            notifyAdd(item);
                        }
                    }
                });
            }
        }

        public void notifyAdd(StockPoolDataModel.StockPoolItem poolItem) {
            if (operateListener != null) {
                operateListener.onAddStockPool(poolItem);
            }
        }

        public void notifyDelete(StockPoolDataModel.StockPoolItem poolItem) {
            if (operateListener != null) {
                operateListener.onDeleteStockPool(poolItem);
            }
        }

        /**
         * A null item returns at once and leaves the holder showing its previous content.
         * Otherwise every view is reset before use, because holders are recycled between rows.
         */
        public void bind(int position,StockPoolDataModel.StockPoolItem item) {
            if (item == null){
                return;
            }
            this.position = position;
            this.item = item;
            titleView.setText(item.getRemark());
            descriptionView.setText(item.getDescription());
            if (shouldShowRedDot(item)){
                redDotView.setText(String.valueOf(item.getStockCount()));
                redDotView.setVisibility(VISIBLE);
            }else {
                redDotView.setVisibility(GONE);
            }
            // Both tags are hidden first so a recycled row does not keep an earlier item's tags.
            // The first two idea types fill them, and any further entries are not shown.
            riskTypeView.setVisibility(GONE);
            techTypeView.setVisibility(GONE);

            String[] ideaTypes = item.getIdeaTypes();
            if (ideaTypes != null) {
                if (ideaTypes.length >= 1) {
                    riskTypeView.setVisibility(VISIBLE);
                    riskTypeView.setText(ideaTypes[0]);
                }
                if (ideaTypes.length >= 2) {
                    techTypeView.setVisibility(VISIBLE);
                    techTypeView.setText(ideaTypes[1]);
                }
            }
            // The holder is passed as the BitmapDownloadListener whose reloadBitmap fetches the
            // icon again. Until a bitmap is available, the image shows the skin's style_item_dark
            // colour.
            Bitmap frameBitmap = FirstpageBitmapManager.getInstance().get(getContext(), item.getIconUrl(), this, true);
            if (frameBitmap != null) {
                imageView.setImageBitmap(frameBitmap);
            } else {
                SkinUtils.dynamicCreateView(imageView, "src", R.color.style_item_dark);
            }
            // Only CAN_OPERATE_ORDER_MODE shows the button, and ORDER_MODE and UN_ORDER_MODE both
            // hide it. Selected items get the delete icon and the rest get the add icon.
            if (displayMode == CAN_OPERATE_ORDER_MODE){
                operateButton.setVisibility(VISIBLE);
                if (item.getSelected()){
                    operateButton.setBackgroundResource(R.drawable.delete50_icon);
                }else{
                    operateButton.setBackgroundResource(R.drawable.add50_icon);
                }
            }else{
                operateButton.setVisibility(GONE);
            }
        }

        /**
         * Posts to the list view's queue so the image is set on the UI thread, then reads the
         * bitmap again without a listener. A null result leaves the current image as it is. The
         * task uses whatever item is bound when it runs, which may differ if the holder was
         * rebound in the meantime.
         */
        @Override
        public void reloadBitmap() {
            post(new Runnable(){
                @Override
                public void run() {
                    Bitmap bitmap = FirstpageBitmapManager.getInstance().get(getContext(), item.getIconUrl(),
                            null, false);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }});
        }
    }

    /**
     * 股票池的adapter
     */
    public class StockPoolAdapter extends CustomAdapter<StockPoolDataModel.StockPoolItem> {

        public StockPoolAdapter(Context context, List<StockPoolDataModel.StockPoolItem> items) {
            super(context, items);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
            // Every row uses the same item layout, whatever view type is requested.
            return new StockPoolItemHolder(inflateView(R.layout.view_stockpool_order_can_op_item, parent));
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other class are left untouched.
            if (holder instanceof StockPoolItemHolder){
                StockPoolItemHolder orderHolder = (StockPoolItemHolder) holder;
                orderHolder.bind(position, getItem(position));
            }
        }
    }

    public void setOnStockPoolOperateListener(OnStockPoolOperateListener listener) {
        operateListener = listener;
    }

    public StockPoolListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolListView(Context context) {
        super(context);
    }

    public StockPoolListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishParamInflate() {
        // This is the same early return used by every patched method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A value of -1 means no layout was configured, so this default is inflated. Whichever
        // layout is used must contain a RecyclerView with id stickyRecyclerView for the calls
        // below.
        if (layoutResId == -1) {
            layoutResId = R.layout.view_stockpool_order_can_op_item;
        }
        itemHeight = getResources().getDimensionPixelSize(R.dimen.default_135dp);

        FrameLayout.inflate(getContext(), layoutResId, this);
        recyclerView = (RecyclerView) this.findViewById(R.id.stickyRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        items = new ArrayList<>();
        adapter = new StockPoolAdapter(getContext(), items);
        // Sets the adapter's empty state to the no_robot icon with blank text, for when items is
        // empty.
        adapter.setEmptyText("");
        adapter.setEmptyIconRes(R.drawable.no_robot);
        recyclerView.setAdapter(adapter);

        // This manager replaces the vertical one set above, so the height rule below decides how
        // tall the list is.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {

            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                if (PatchProxy.proxy(new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 33690, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // With items, the height is itemHeight times the count, capped at the size in
                // heightSpec. For example, with itemHeight 400 and a cap of 1000, two items give
                // 800, and three give 1200, which is capped to 1000. With no items, the default
                // measuring applies.
                if (items.size() > 0) {
                    int maxHeight = MeasureSpec.getSize(heightSpec);
                    int height = itemHeight;
                    height = height * items.size() > maxHeight ? maxHeight : height * items.size();
                    setMeasuredDimension(MeasureSpec.getSize(widthSpec), height);
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            }
        });
    }

    public void updateOrderView(List<StockPoolDataModel.StockPoolItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33685, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // displayMode is set before setItems because the rebind it triggers reads the mode in
        // bind.
        displayMode = ORDER_MODE;
        setItems(list);
    }

    public void updateCanOperateOrderView(List<StockPoolDataModel.StockPoolItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33686, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        displayMode = CAN_OPERATE_ORDER_MODE;
        setItems(list);
    }

    public void updateUnOrderView(List<StockPoolDataModel.StockPoolItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33687, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        displayMode = UN_ORDER_MODE;
        setItems(list);
    }

    /**
     * 更新列表数据
     */
    private void setItems(List<StockPoolDataModel.StockPoolItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33688, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Refilling the same list keeps the adapter and onMeasure pointing at it. A null or empty
        // list leaves it empty, and notifyDataSetChanged then rebinds all rows.
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives add and delete requests from the row button: onDeleteStockPool when the item is
     * selected, onAddStockPool otherwise.
     */
    public interface OnStockPoolOperateListener {
        void onAddStockPool(StockPoolDataModel.StockPoolItem stockPoolItem);

        void onDeleteStockPool(StockPoolDataModel.StockPoolItem stockPoolItem);
    }
}

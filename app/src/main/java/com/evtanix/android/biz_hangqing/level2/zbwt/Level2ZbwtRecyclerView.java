/*
 * Shows a scrolling list of entries delivered by a ZbwtListNetWorkClient. Each entry is a
 * SparseArray of strings, with a parallel list of raw price colours. The call order is fixed:
 * onFinishInflate builds the adapter and layout manager, initList picks the list type and attaches
 * them, and initNetWorkClient registers this view as the listener and refreshes. Real-time batches
 * are prepended by onRealDataReceive. When scrolling stops at the bottom, a history request is
 * sent using the adapter's last keys, and onHistoryDataReceive appends the reply if isNewerThan
 * accepts it. Most methods first ask PatchProxy whether a patch handles the call, and return early
 * if it does.
 */
package com.evtanix.android.biz_hangqing.level2.zbwt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.customview.DigitalTextView;
import com.evtanix.android.biz_hangqing.level2.ZbwtListNetWorkClient;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class Level2ZbwtRecyclerView extends RecyclerView implements ZbwtListNetWorkClient.OnDataReceiveListener {

    /**
     * List types: 0 selects the single-column row layout and the "all" request string, 1 selects
     * "buy", and any other value is treated as 2 and selects "sell".
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_BUY = 1;
    public static final int TYPE_SELL = 2;

    /**
     * Delay passed to GlobalHandler.postDelayed before a tapped row's highlight background is
     * cleared again.
     */
    public static final int ITEM_CLICK_TIME = 200;
    /**
     * Row labels used by SingleViewHolder, chosen by whether key 12 of an entry equals "1".
     */
    private static final String sellText = "卖";
    private static final String buyText = "买";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZbwtAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * While true, real-time rows are only inserted at the top; switching from true to false in
     * lockList scrolls back to position 0.
     */
    private boolean locked = false;
    private ZbwtListNetWorkClient netClient;
    /**
     * Size of the last history batch received; starts at 40. loadMoreIfAtEnd only pages while it
     * is at least 40, so a short batch of, say, 25 stops paging until clearList or
     * initNetWorkClient resets it.
     */
    private int dataCount = 40;
    private int listType;
    /**
     * Cursor of the most recent history request, copied from the adapter's last keys in
     * loadMoreIfAtEnd.
     */
    private String requestTime = "";
    private String requestSeqNo = "";
    /**
     * Pixel sizes read from font_30 and font_22; maxPriceChars decides which one DoubleViewHolder
     * uses for a price.
     */
    private int largeTextSize;
    private int smallTextSize;
    private int maxPriceChars;

    public Level2ZbwtRecyclerView(Context context) {
        super(context);
    }

    public Level2ZbwtRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2ZbwtRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs onFinishInflate to have run, because the adapter is created there. Resetting dataCount
     * to 40 lets scrolling request history again, and clearData resets the adapter's keys to "0"
     * so the next history batch is accepted.
     */
    public void clearList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dataCount = 40;
        this.adapter.clearData();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The type must be stored before the adapter creates holders, because onCreateViewHolder reads
     * listType to choose the layout.
     */
    public void initList(int listType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(listType)}, this, changeQuickRedirect, false, 4702, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listType = listType;
        setLayoutManager(this.layoutManager);
        setAdapter(adapter);
    }

    /**
     * The client is built only when none exists, so a second call with other stock info reuses the
     * old client and its request type. Call removeNetWorkClient first to switch stocks.
     */
    public void initNetWorkClient(EQBasicStockInfo eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eqBasicStockInfo}, this, changeQuickRedirect, false, 4704, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataCount = 40;
        if (this.netClient == null) {
            this.netClient = new ZbwtListNetWorkClient(eqBasicStockInfo, getReqTypeStr());
        }
        this.netClient.setOnDataReceiveListener(this);
        this.netClient.refresh();
    }

    /**
     * Destroys the client and detaches this listener. Clearing the field stops loadMoreIfAtEnd
     * from paging and lets the next initNetWorkClient build a fresh client.
     */
    public void removeNetWorkClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZbwtListNetWorkClient client = this.netClient;
        if (client != null) {
            client.destroy();
            this.netClient.setOnDataReceiveListener(null);
            this.netClient = null;
        }
    }

    private String getReqTypeStr() {
        int i = this.listType;
        // 0 gives "all", 1 gives "buy", and 2 or any other value gives "sell".
        return i == 0 ? "all" : i == 1 ? "buy" : "sell";
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Only the change from locked to unlocked scrolls to the top; locking twice or unlocking twice
     * has no extra effect.
     */
    public void lockList(boolean lock) {
        if (PatchProxy.proxy(new Object[]{new Byte(lock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4701, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.locked && !lock) {
            scrollToPosition(0);
        }
        this.locked = lock;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // History is checked only when the scroll state becomes 0
        // (RecyclerView.SCROLL_STATE_IDLE), so a fling triggers at most one check, when it stops.
        addOnScrollListener(new OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(i)}, this, changeQuickRedirect, false, 4710, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, i);
                if (i != 0) {
                    return;
                }
                loadMoreIfAtEnd();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 4711, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter and layout manager exist only after inflation; initList, clearList and the
        // data callbacks rely on them.
        this.adapter = new ZbwtAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        this.layoutManager = manager;
        // Auto-measure is off and the size is fixed, so content changes do not re-measure the
        // view. With no item animator, frequent inserts and rebinds appear without animation.
        manager.setAutoMeasureEnabled(false);
        setHasFixedSize(true);
        setItemAnimator(null);
        // largeTextSize must be read before computeMaxPriceChars, which divides by it.
        this.largeTextSize = getResources().getDimensionPixelSize(R.dimen.font_30);
        this.smallTextSize = getResources().getDimensionPixelSize(R.dimen.font_22);
        computeMaxPriceChars();
    }

    /**
     * Holder for any list type other than 0. It has no buy/sell column, and the price text size
     * depends on the price's length.
     */
    public class DoubleViewHolder extends ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        DigitalTextView priceView;
        TextView timeView;
        TextView volumeView;

        public DoubleViewHolder(View view) {
            super(view);
            this.timeView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.zbwt_double_item_time);
            this.priceView = (DigitalTextView) view.findViewById(com.evtanix.ifind.android.R.id.zbwt_double_item_price);
            this.volumeView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.zbwt_double_item_shou);
        }

        public void bindData(SparseArray<String> sparseArray, int priceColor) {
            if (PatchProxy.proxy(new Object[]{sparseArray, Integer.valueOf(priceColor)}, this, changeQuickRedirect, false, 4714, new Class[]{SparseArray.class, Integer.TYPE}, Void.TYPE).isSupported || sparseArray == null) {
                return;
            }
            this.timeView.setText(sparseArray.get(0));
            this.volumeView.setText(sparseArray.get(13));
            String price = sparseArray.get(10);
            // A price of up to maxPriceChars characters uses the large size; a longer or null
            // price uses the small size. With maxPriceChars 6, "12.345" is large and "123.456" is
            // small.
            if (price != null && Level2ZbwtRecyclerView.this.maxPriceChars >= price.length()) {
                this.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Level2ZbwtRecyclerView.this.largeTextSize);
            } else {
                this.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Level2ZbwtRecyclerView.this.smallTextSize);
            }
            this.priceView.setText(price);
            this.timeView.setTextColor(Level2ZbwtRecyclerView.this.getThemeColor(R.color.gray_666666));
            this.volumeView.setTextColor(Level2ZbwtRecyclerView.this.getThemeColor(R.color.gray_323232));
            // priceColor comes from the adapter's colors list at the same position, and is
            // converted to a theme colour through HexinUtils.
            this.priceView.setTextColor(HexinUtils.getThemeColorForRawColor(Level2ZbwtRecyclerView.this.getContext(), priceColor));
        }
    }

    /**
     * Holder for list type 0. It adds a buy/sell label and always keeps the price's default text
     * size.
     */
    public class SingleViewHolder extends ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        TextView buySellView;
        DigitalTextView priceView;
        TextView timeView;
        TextView volumeView;

        public SingleViewHolder(View view) {
            super(view);
            this.timeView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.zbwt_single_item_time);
            this.buySellView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.zbwt_single_item_buysell);
            this.volumeView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.zbwt_single_item_shou);
            this.priceView = (DigitalTextView) view.findViewById(com.evtanix.ifind.android.R.id.zbwt_single_item_price);
        }

        public void bindData(SparseArray<String> sparseArray, int priceColor) {
            if (PatchProxy.proxy(new Object[]{sparseArray, Integer.valueOf(priceColor)}, this, changeQuickRedirect, false, 4715, new Class[]{SparseArray.class, Integer.TYPE}, Void.TYPE).isSupported || sparseArray == null) {
                return;
            }
            this.timeView.setText(sparseArray.get(0));
            this.volumeView.setText(sparseArray.get(13));
            this.priceView.setText(sparseArray.get(10));
            // Key 12 equal to "1" shows the buy label in red; any other value shows the sell label
            // in green.
            if (sparseArray.get(12).equals("1")) {
                this.buySellView.setText(Level2ZbwtRecyclerView.buyText);
                this.buySellView.setTextColor(Level2ZbwtRecyclerView.this.getThemeColor(R.color.red_E93030));
            } else {
                this.buySellView.setText(Level2ZbwtRecyclerView.sellText);
                this.buySellView.setTextColor(Level2ZbwtRecyclerView.this.getThemeColor(R.color.green_009900));
            }
            this.timeView.setTextColor(Level2ZbwtRecyclerView.this.getThemeColor(R.color.gray_666666));
            this.volumeView.setTextColor(Level2ZbwtRecyclerView.this.getThemeColor(R.color.gray_323232));
            this.priceView.setTextColor(HexinUtils.getThemeColorForRawColor(Level2ZbwtRecyclerView.this.getContext(), priceColor));
        }
    }

    /**
     * items and colors are parallel lists: index i of each belongs to the same row, so every
     * change adds to both at the same end. lastTime and lastSeqNo hold keys 56 and 1 of the last
     * row and serve as the paging cursor.
     */
    public class ZbwtAdapter extends Adapter<ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<SparseArray<String>> items;
        List<Integer> colors;
        private String lastTime = "0";
        private String lastSeqNo = "0";

        /**
         * Runs after every data change. An empty or missing list resets both keys to "0", which
         * isNewerThan reads as having no rows yet.
         */
        private void updateLastKeys() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4719, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            List<SparseArray<String>> list = items;
            if (list == null || list.isEmpty()) {
                lastTime = "0";
                lastSeqNo = "0";
                return;
            }
            SparseArray<String> sparseArray = items.get(items.size() - 1);
            lastTime = sparseArray.get(56);
            lastSeqNo = sparseArray.get(1);
        }

        private ZbwtAdapter() {
        }

        public void prependData(List<SparseArray<String>> list, List<Integer> list2) {
            if (PatchProxy.proxy(new Object[]{list, list2}, this, changeQuickRedirect, false, 4716, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            // Inserting at index 0 puts the whole batch at the top in its own order.
            items.addAll(0, list);
            if (colors == null) {
                colors = new ArrayList<>();
            }
            colors.addAll(0, list2);
            // Prepending moves the last row only when the list was empty, but the keys are
            // recomputed anyway.
            updateLastKeys();
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getLastSeqNo() {
            return lastSeqNo;
        }

        /**
         * Creates empty lists rather than null ones, so onRealDataReceive accepts batches
         * afterwards.
         */
        public void clearData() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4718, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            items = new ArrayList<>();
            colors = new ArrayList<>();
            updateLastKeys();
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4722, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<SparseArray<String>> list = items;
            // Zero until a list has been created by prependData, appendData or clearData.
            return list != null ? list.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            if (PatchProxy.proxy(new Object[]{viewHolder, Integer.valueOf(i)}, this, changeQuickRedirect, false, 4721, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            List<SparseArray<String>> list = items;
            if (list != null && !list.isEmpty()) {
                if (viewHolder instanceof SingleViewHolder) {
                    ((SingleViewHolder) viewHolder).bindData(items.get(i), colors.get(i).intValue());
                }
                if (viewHolder instanceof DoubleViewHolder) {
                    ((DoubleViewHolder) viewHolder).bindData(items.get(i), colors.get(i).intValue());
                }
                // Holders are recycled, so each bind replaces the listener left by the row that
                // used this view before. The new listener captures this row's entry and view.
                final SparseArray<String> sparseArray = items.get(i);
                final View view = viewHolder.itemView;
                view.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4723, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A tap acts only when FlashOrderManager is enabled and key 10 passes
                        // StringUtils.isUnsignedDecimal; otherwise it does nothing.
                        if (sparseArray != null && FlashOrderManager.getInstance().isEnabled()) {
                            String price = sparseArray.get(10);
                            if (StringUtils.isUnsignedDecimal(price)) {
                                // Briefly highlight the clicked row
                                view.setBackgroundColor(Level2ZbwtRecyclerView.this.getThemeColor(com.evtanix.ifind.android.R.color.item_click));
                                FlashOrderManager.getInstance().updatePrice(price, true);
                                GlobalHandler.postDelayed(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4724, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // After ITEM_CLICK_TIME, the background is set back to
                                        // colour 0, which is fully transparent.
                                        view.setBackgroundColor(0);
                                    }
                                }, ITEM_CLICK_TIME);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            int layoutId;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 4720, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            // The layout and holder follow listType, not viewType. getItemViewType is not
            // overridden, so every row in the list uses the same holder class.
            if (Level2ZbwtRecyclerView.this.listType == 0) {
                layoutId = com.evtanix.ifind.android.R.layout.view_level2_zbwt_single_list_item;
            } else {
                layoutId = com.evtanix.ifind.android.R.layout.view_level2_zbwt_double_list_item;
            }
            View inflate = LayoutInflater.from(Level2ZbwtRecyclerView.this.getContext()).inflate(layoutId, viewGroup, false);
            if (Level2ZbwtRecyclerView.this.listType == 0) {
                return new SingleViewHolder(inflate);
            }
            return new DoubleViewHolder(inflate);
        }

        /**
         * History rows go at the end, and updateLastKeys moves the cursor to the new last row.
         */
        public void appendData(List<SparseArray<String>> list, List<Integer> list2) {
            if (PatchProxy.proxy(new Object[]{list, list2}, this, changeQuickRedirect, false, 4717, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(list);
            if (colors == null) {
                colors = new ArrayList<>();
            }
            colors.addAll(list2);
            updateLastKeys();
        }
    }

    /**
     * Pages only when the last fully visible position is the last item. An empty list also
     * matches, because both sides are -1. Example: with 40 rows and position 39 fully visible,
     * dataCount at least 40 and a client present, history is requested after the last row's keys.
     */
    private void loadMoreIfAtEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null && this.adapter != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == this.layoutManager.getItemCount() - 1 && 40 <= this.dataCount && this.netClient != null) {
            // The cursor is taken from the adapter, so each request continues after the row
            // appended most recently.
            this.requestTime = this.adapter.getLastTime();
            String lastSeqNo = this.adapter.getLastSeqNo();
            this.requestSeqNo = lastSeqNo;
            this.netClient.requestHistory(this.requestTime, lastSeqNo);
        }
    }

    @Override
    public void onRealDataReceive(List<SparseArray<String>> list, List<Integer> list2) {
        if (PatchProxy.proxy(new Object[]{list, list2}, this, changeQuickRedirect, false, 4697, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        int size = list.size();
        if (adapter == null || size < 1 || list2.isEmpty() || adapter.items == null) {
            return;
        }
        // The row count before prepending is kept, so it is known when the adapter is notified.
        int oldCount = adapter.items.size();
        adapter.prependData(list, list2);
        // While locked, inserting at the top keeps the rows the user is looking at in place. When
        // unlocked, the existing positions are rebound and the extra rows are added at the end.
        if (locked) {
            // Example: 3 new rows while locked are inserted at positions 0 to 2, and the old rows
            // shift down by 3.
            adapter.notifyItemRangeInserted(0, size);
        } else {
            // The adapter is notified in the same step as the data change, so it never reports a
            // row count the list has not been told about, as a position-based diff would.
            adapter.notifyItemRangeChanged(0, oldCount);
            adapter.notifyItemRangeInserted(oldCount, adapter.items.size() - oldCount);
        }
    }

    @Override
    public void onHistoryDataReceive(List<SparseArray<String>> list, List<Integer> list2) {
        if (PatchProxy.proxy(new Object[]{list, list2}, this, changeQuickRedirect, false, 4699, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null) {
            return;
        }
        this.dataCount = list.size();
        if (!list2.isEmpty() && !list.isEmpty()) {
            SparseArray<String> sparseArray = list.get(0);
            if (sparseArray != null) {
                String time = sparseArray.get(56);
                String seqNo = sparseArray.get(1);
                if (isNewerThan(time, seqNo)) {
                    adapter.appendData(list, list2);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    // True when the list is empty or its last entry comes after the given time and entry number
    private boolean isNewerThan(String time, String seqNo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time, seqNo}, this, changeQuickRedirect, false, 4700, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String lastTime = adapter.getLastTime();
        String lastSeqNo = adapter.getLastSeqNo();
        if ("0".equals(lastTime) && "0".equals(lastSeqNo)) {
            return true;
        }
        if (!StringUtils.isNumeric(lastTime) || !StringUtils.isNumeric(time)) {
            return false;
        }
        long longValue = Long.valueOf(lastTime).longValue();
        long longValue2 = Long.valueOf(time).longValue();
        if (longValue > longValue2) {
            return true;
        }
        if (longValue != longValue2 || lastSeqNo.equals(seqNo)) {
            return false;
        }
        return true;
    }

    // Number of price characters that fit at the large text size
    private void computeMaxPriceChars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the screen width is not positive, the fallback is a third of dp_148. Otherwise it is
        // a third of half the screen width minus dp_32. Example: width 1080 and dp_32 at 96 px
        // give (540 - 96) / 3 = 148; with largeTextSize 30, maxPriceChars = 296 / 30 = 9 by
        // integer division.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_148) / 3;
        if (UIFrameworkConfig.getScreenWidth(ApplicationUtil.getApplication()) > 0) {
            dimensionPixelSize = ((UIFrameworkConfig.getScreenWidth(ApplicationUtil.getApplication()) / 2) - getResources().getDimensionPixelSize(R.dimen.dp_32)) / 3;
        }
        this.maxPriceChars = (dimensionPixelSize * 2) / this.largeTextSize;
    }

    /**
     * Resolves a colour resource through ThemeManager for the current theme. Holders use it for
     * every text colour except the price, which uses HexinUtils.
     */
    private int getThemeColor(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 4706, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ThemeManager.getThemeColor(getContext(), i);
    }
}

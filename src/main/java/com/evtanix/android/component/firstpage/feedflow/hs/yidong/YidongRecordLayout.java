/*
 * Shows a horizontal strip of stock-movement entries and keeps it in step with a
 * YidongDataManager. initYidongDataMgr registers the layout for record lists, change-percentage
 * quotes, curve tag changes and state changes. Incoming record lists are flattened into items, and
 * the Adapter renders each item plus one trailing footer entry. Selection is held as an item id; a
 * user-driven curve tag change also schedules a SelectRunnable, which smooth-scrolls the chosen
 * item to the start and then nudges it to the spacing offset. onFinishInflate must run before
 * initTheme or any selection scroll, since it binds the views and layout manager they use.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.DpBidYDEnterBtn;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.ICurveTagChangeListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IDataReceiveListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IStateChangeListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IZDFDataReceiveListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongDataManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives nothing until initYidongDataMgr registers it; before that, VH.bind passes a null state
 * listener to each row.
 */
public class YidongRecordLayout extends LinearLayout implements
        IZDFDataReceiveListener, IDataReceiveListener, ICurveTagChangeListener, IStateChangeListener {
    /**
     * Hot-patch redirect passed to the PatchProxy.proxy calls in this class's methods; when the
     * proxy reports isSupported, the patched result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last list handed to setYidongRecords, kept as given and returned by getYidongRecords; may be
     * null.
     */
    private List<YidongDataModel> records;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout noDataContainer;
    private TextView noRecorderText;
    private ImageView noRecorderImage;
    private YidongDataManager dataManager;
    /**
     * Id of the selected item. It stays null until a selection arrives or resolveTimeTagStatus
     * adopts the first eligible item it binds, and setmCurSelectedId changes it and rebinds all
     * rows.
     */
    private String curSelectedId;
    /**
     * Flattened items of every record, in record order. Adapter position p below items.size()
     * shows items.get(p), and position items.size() is the footer. setYidongRecords replaces this
     * list instead of clearing it.
     */
    private List<YidongDataModel.YidongItem> items = new ArrayList<>();

    private Adapter adapter = new Adapter();
    /**
     * Spacing in pixels from dp_16. It is the left and bottom offset of every row, the right
     * offset of the last one, and the left edge the selected item is nudged to after a scroll.
     */
    private int itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_16);

    /**
     * View types: item rows, and the single entry footer that is always at the last adapter
     * position.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;

    public YidongRecordLayout(Context context) {
        super(context);
    }

    public YidongRecordLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongRecordLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // Only the first item of a group shows a time tag: 1 for type "0", 3 when selected, 2 otherwise
    private int resolveTimeTagStatus(YidongDataModel.YidongItem item, int position) {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        // Default result for a first-of-group item that is neither type "0" nor the selection.
        int i = 2;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 22774, new Class[]{YidongDataModel.YidongItem.class, int.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // position is the item's index within its own record, set in setYidongRecords, not the
        // adapter position, so every item after the first of its record gets 0.
        if (position > 0) {
            return 0;
        }
        if (TextUtils.equals(item.getType(), "0")) {
            return 1;
        }
        // With nothing selected, the first eligible item to be bound claims the selection, so the
        // result depends on bind order. Example: records [A(type "1"), B] and [C(type "1")] bound
        // in order give A 3 (and A becomes selected), B 0, C 2.
        if (this.curSelectedId == null) {
            this.curSelectedId = item.getId();
            return 3;
        }
        if (TextUtils.equals(this.curSelectedId, item.getId())) {
            i = 3;
        }
        return i;
    }

    public class Adapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getItemCount() {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22780, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // One extra slot for the footer. With 3 items the count is 4 and position 3 is the
            // footer; with null items only the footer shows.
            return YidongRecordLayout.this.items != null ? 1 + YidongRecordLayout.this.items.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22777, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The last position is always the footer, which matches the items.size() check in
            // onBindViewHolder.
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22779, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // position equals items.size() only for the footer slot; every other position
                // indexes straight into items.
                if (position == YidongRecordLayout.this.items.size()) {
                    ((VH) holder).bindFooter();
                } else {
                    ((VH) holder).bind((YidongDataModel.YidongItem) YidongRecordLayout.this.items.get(position));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22778, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // The item layout's root must be a YidongItemView, because VH.bind casts itemView to
            // it.
            if (viewType == YidongRecordLayout.TYPE_FOOTER) {
                return new VH(LayoutInflater.from(YidongRecordLayout.this.getContext()).inflate(com.evtanix.ifind.android.R.layout.layout_dp_bid_yd_hs_page_enter, parent, false));
            }
            return new VH(LayoutInflater.from(YidongRecordLayout.this.getContext()).inflate(com.evtanix.ifind.android.R.layout.hs_yidong_item_view, parent, false));
        }
    }

    /**
     * Holds either an item row or the footer; onBindViewHolder picks bind or bindFooter by
     * position, so bind only runs on YidongItemView rows.
     */
    public class VH extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private VH(View itemView) {
            super(itemView);
        }

        /**
         * Refreshes the row's content and hands it the manager as state listener. It then sets the
         * time tag from the item's per-record index through resolveTimeTagStatus, which may also
         * set the selection.
         */
        void bind(YidongDataModel.YidongItem item) {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 22787, new Class[]{YidongDataModel.YidongItem.class}, Void.TYPE).isSupported) {
                ((YidongItemView) this.itemView).update(item);
                ((YidongItemView) this.itemView).setIStateChangeListener(YidongRecordLayout.this.dataManager);
                ((YidongItemView) this.itemView).setTimeTagStatus(YidongRecordLayout.this.resolveTimeTagStatus(item, item.getIndex()));
            }
        }

        /**
         * Restyles the footer's time text and entry button on every bind, then shows or hides the
         * whole footer row.
         */
        void bindFooter() {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22788, new Class[0], Void.TYPE).isSupported) {
                TextView foot = (TextView) this.itemView.findViewById(com.evtanix.ifind.android.R.id.yd_hs_enter_time);
                if (foot != null) {
                    foot.setTextColor(CommonThemeManager.getColor(YidongRecordLayout.this.getContext(), R.color.red_E93030));
                }
                DpBidYDEnterBtn btn = (DpBidYDEnterBtn) this.itemView.findViewById(com.evtanix.ifind.android.R.id.yd_hs_enter_btn);
                if (btn != null) {
                    btn.setCbasParam("fenshi_yidong", true);
                    btn.initTheme();
                }
                // The entry is hidden only when runtime data is present and disallows it
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
                if (runtimeDataManager == null || runtimeDataManager.isAlwaysTrue()) {
                    // 0 is View.VISIBLE, and the 8 below is View.GONE.
                    this.itemView.setVisibility(0);
                } else {
                    this.itemView.setVisibility(8);
                }
            }
        }
    }

    /**
     * Every row gets itemSpacing on its left and bottom. Only the last adapter position, the
     * footer, also gets it on the right, so the strip ends with the same gap it starts with.
     */
    public class Decoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;

        Decoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{outRect, new Integer(itemPosition), parent}, this, changeQuickRedirect, false, 22781, new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE).isSupported) {
                outRect.left = YidongRecordLayout.this.itemSpacing;
                outRect.bottom = YidongRecordLayout.this.itemSpacing;
                if (itemPosition == YidongRecordLayout.this.adapter.getItemCount() - 1) {
                    outRect.right = YidongRecordLayout.this.itemSpacing;
                }
            }
        }
    }

    /**
     * Binds child views by id from the inflated XML, then sets up the horizontal list with its
     * adapter, decoration and scroll listener, and applies the theme. initTheme and scheduleSelect
     * rely on the fields set here.
     */
    @Override
    public void onFinishInflate() {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22763, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.recyclerView = (RecyclerView) findViewById(com.evtanix.ifind.android.R.id.recycler);
            this.noDataContainer = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.no_data_contain);
            this.noRecorderText = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_norecorder);
            this.noRecorderImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_norecorder);
            // Orientation 0 is horizontal, not reversed.
            this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.addItemDecoration(new Decoration());
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                    if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 22775, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                    if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 22776, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onScrolled(recyclerView, dx, dy);
                        int count = 0;
                        // Counts real items only; the footer is excluded.
                        if (YidongRecordLayout.this.items != null) {
                            count = YidongRecordLayout.this.items.size();
                        }
                        // Fires when the last real item, not the footer, is fully visible.
                        // Example: with 5 items it fires while position 4 is the last fully
                        // visible one. It is sent on every scroll callback that meets this
                        // condition, so one gesture can send it several times.
                        if (YidongRecordLayout.this.layoutManager.findLastCompletelyVisibleItemPosition() == count - 1) {
                            HexinCBASUtil.sendBehaviorCbas("fenshi_yidong.bottom", true);
                        }
                    }
                }
            });
            // Applied only here, because initTheme dereferences the views just found.
            initTheme();
        }
    }

    /**
     * Rebuilds items from the records and rebinds every row. Each item gets setIndex(i), its
     * position within its own record, which resolveTimeTagStatus reads; this writes into the
     * caller's items. Records with null item lists are skipped, and a null list leaves only the
     * footer.
     */
    private void setYidongRecords(List<YidongDataModel> yidongRecords) {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{yidongRecords}, this, changeQuickRedirect, false, 22765, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.records = yidongRecords;
            this.items = new ArrayList();
            List<YidongDataModel> list = this.records;
            if (list != null) {
                for (YidongDataModel record : list) {
                    if (record.getItems() != null) {
                        for (int i = 0; i < record.getItems().size(); i++) {
                            ((YidongDataModel.YidongItem) record.getItems().get(i)).setIndex(i);
                        }
                        this.items.addAll(record.getItems());
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    public List<YidongDataModel> getYidongRecords() {
        return this.records;
    }

    /**
     * Reapplies theme colors to the no-record text and image, then rebinds all rows so they
     * restyle too. The views must already be bound by onFinishInflate.
     */
    public void initTheme() {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22766, new Class[0], Void.TYPE).isSupported) {
            this.noRecorderText.setTextColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.yidong_norecorder_textcolor));
            this.noRecorderImage.setImageResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.yidong_norecorder));
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the manager and registers this layout with it for curve tag, data, change-percentage
     * and state events. A null manager is stored and nothing is registered.
     */
    public void initYidongDataMgr(YidongDataManager manager) {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 22764, new Class[]{YidongDataManager.class}, Void.TYPE).isSupported) {
            this.dataManager = manager;
            YidongDataManager yidongDataManager = this.dataManager;
            if (yidongDataManager != null) {
                yidongDataManager.setCurveTagListener(this);
                this.dataManager.addDataReceiveListener(this);
                this.dataManager.addZDFDataListener(this);
                this.dataManager.addStateChangeListener(this);
            }
        }
    }

    /**
     * Selects id, then looks up its first position in items. Only a user-driven change whose id is
     * present scrolls. Example: items [A, B, C] with id B and fromUser true schedule a scroll to
     * 1, while an unknown id or fromUser false only updates the selection.
     */
    @Override
    public void onCurveTagChange(String id, boolean fromUser) {
        int index = -1;
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{id, new Byte(fromUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22767, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The selection is updated whether or not the id is found in items.
            setmCurSelectedId(id);
            int i = 0;
            if (this.items != null) {
                while (true) {
                    if (i >= this.items.size()) {
                        break;
                    } else if (TextUtils.equals(this.items.get(i).getId(), id)) {
                        index = i;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (index >= 0 && fromUser) {
                scheduleSelect(index);
            }
        }
    }

    /**
     * Updates the selection only; unlike onCurveTagChange, it never scrolls.
     */
    @Override
    public void onTagChange(String id) {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 22769, new Class[]{String.class}, Void.TYPE).isSupported) {
            setmCurSelectedId(id);
        }
    }


    /**
     * Ignores a repeat of the current id, where two nulls count as equal, to skip a needless full
     * rebind.
     */
    public void setmCurSelectedId(String id) {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 22768, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (TextUtils.equals(id, this.curSelectedId)) {
                return;
            }
            this.curSelectedId = id;
            this.adapter.notifyDataSetChanged();
        }
    }

    // 获取实时数据
    @Override
    public void onRealDataReceive(List<YidongDataModel> data) {
        // Real-time and history lists both replace the whole contents; neither is merged with what
        // is shown.
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22770, new Class[]{List.class}, Void.TYPE).isSupported) {
            setYidongRecords(data);
        }
    }

    // 获取历史数据
    @Override
    public void onHistoryDataReceive(List<YidongDataModel> data) {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22771, new Class[]{List.class}, Void.TYPE).isSupported) {
            setYidongRecords(data);
        }
    }

    /**
     * A date change has no effect here; the strip changes only when a new list arrives.
     */
    @Override
    public void onDateChange(DateModel date) {
    }

    // 获取涨跌幅
    @Override
    public void onZDFDataRecived(List<YidongStockInfo> data) {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22772, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Null data is ignored. Otherwise the quotes are keyed by stock code followed by
            // market, and a later duplicate key wins. Each matching stock of every item gets the
            // change value and color copied in, and stocks with no match keep their old values.
            if (data != null) {
                Map<String, YidongStockInfo> map = new HashMap<>();
                for (YidongStockInfo stockInfo : data) {
                    // Key example: code X and market Y give key XY; the same concatenation is
                    // rebuilt below for the lookup.
                    map.put(stockInfo.mStockCode + stockInfo.mMarket, stockInfo);
                }
                for (YidongDataModel.YidongItem yidongItem : this.items) {
                    List<YidongStockInfo> stocks = yidongItem.getStockList();
                    if (stocks != null) {
                        for (YidongStockInfo stockInfo2 : stocks) {
                            String key = stockInfo2.mStockCode + stockInfo2.mMarket;
                            if (map.containsKey(key)) {
                                YidongStockInfo stockInfo3 = map.get(key);
                                stockInfo2.mZDFValue = stockInfo3.mZDFValue;
                                stockInfo2.mZDFColor = stockInfo3.mZDFColor;
                            }
                        }
                    }
                }
                // One full rebind after all stocks are updated.
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scrolls the list to targetPosition; one instance is reused so that a newer request can
     * cancel a pending one.
     */
    public class SelectRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        int currentFinalPosition;
        int targetPosition;

        SelectRunnable() {
        }

        private void setTarget(int target, int currentFinal) {
            this.targetPosition = target;
            this.currentFinalPosition = currentFinal;
        }

        @Override
        public void run() {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22782, new Class[0], Void.TYPE).isSupported) {
                // Stops any fling first so it does not fight the smooth scroll.
                YidongRecordLayout.this.recyclerView.stopScroll();
                smoothScrollTo(this.targetPosition);
            }
        }

        /**
         * Smooth-scrolls to position with the target snapped to the list's start at half the
         * default speed, and corrects the final offset once the scroll stops.
         */
        private void smoothScrollTo(int position) {
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22783, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(YidongRecordLayout.this.getContext()) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int getHorizontalSnapPreference() {
                        // SNAP_TO_START, so the target aligns to the start rather than the nearest
                        // edge.
                        return LinearSmoothScroller.SNAP_TO_START;
                    }

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeQuickRedirect, false, 22784, new Class[]{DisplayMetrics.class}, Float.TYPE);
                        if (proxy.isSupported) {
                            return ((Float) proxy.result).floatValue();
                        }
                        // The value is milliseconds per pixel, so doubling it halves the speed.
                        // Example: the default 25 ms per inch at 480 dpi is about 0.052 ms/px, so
                        // this gives about 0.104 ms/px, and a 1000 px scroll takes about 104 ms.
                        return super.calculateSpeedPerPixel(displayMetrics) * 2.0f;
                    }

                    @Override
                    public void onStop() {
                        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22785, new Class[0], Void.TYPE).isSupported) {
                            // After scrolling, align the target item's left edge with the item spacing
                            YidongRecordLayout.this.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22786, new Class[0], Void.TYPE).isSupported) {
                                        // Runs 100 ms after the stop. The target's index among
                                        // attached children is its adapter position minus that of
                                        // the first attached child.
                                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) YidongRecordLayout.this.recyclerView.getChildAt(0).getLayoutParams();
                                        int childPosition = SelectRunnable.this.targetPosition - (lp != null ? lp.getViewAdapterPosition() : 0);
                                        // Example: a first child at adapter position 3 and a
                                        // target of 5 give childPosition 2. An index outside the
                                        // attached children yields no view, and so no correction.
                                        View childAt = (YidongRecordLayout.this.recyclerView.getChildCount() <= childPosition || childPosition < 0) ? null : YidongRecordLayout.this.recyclerView.getChildAt(childPosition);
                                        // Skipped when the target is the first attached child.
                                        // Otherwise, example: a left edge of 200 px with 48 px
                                        // spacing scrolls by 152 px, so the item sits one spacing
                                        // from the start.
                                        if (childPosition != 0 && childAt != null && childAt.getLeft() != YidongRecordLayout.this.itemSpacing) {
                                            YidongRecordLayout.this.recyclerView.smoothScrollBy(childAt.getLeft() - YidongRecordLayout.this.itemSpacing, 0);
                                        }
                                    }
                                }
                            }, 100);
                        }
                    }
                };
                // Started through the layout manager, so onStop runs when the scroll finishes.
                smoothScroller.setTargetPosition(position);
                YidongRecordLayout.this.layoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }

    /**
     * Cancels a pending scroll, records the new target and the last visible position, and posts
     * the task so it runs after the current message. Rapid selections therefore collapse to the
     * latest one.
     */
    private void scheduleSelect(int i) {
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22773, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            removeCallbacks(this.selectRunnable);
            this.selectRunnable.setTarget(i, this.layoutManager.findLastVisibleItemPosition());
            post(this.selectRunnable);
        }
    }

    /**
     * Created at construction like the other field initializers. scheduleSelect must reuse this
     * one instance for removeCallbacks to cancel it.
     */
    private SelectRunnable selectRunnable = new SelectRunnable();

}

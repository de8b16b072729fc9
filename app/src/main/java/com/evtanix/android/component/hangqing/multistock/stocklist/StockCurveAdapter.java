/*
 * Runs a RecyclerView list with one curve chart row per stock in stockList and a header above each
 * chart. The layout and view type come from StockLayoutHelper, using the stock's market and
 * whether a period is set; a periodId of -1 means no period. Binding only resets a row to the
 * current column mode and clears its charts, and the public ViewHolder.bindStock loads the stock
 * at the adapter position. Chart units report data back through listeners, which the holder turns
 * into header text and a new stock info on the chart view. periodId, columns, zoomIndex and
 * forceRefresh are adapter fields shared by every holder.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class StockCurveAdapter extends RecyclerView.Adapter<StockCurveAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null: it starts as an empty Vector, and setStockList turns a null argument into an
     * empty ArrayList. setStockList stores the caller's list itself, so later changes to that list
     * show up here.
     */
    @NonNull
    private List<EQBasicStockInfo> stockList = new Vector<>();
    /**
     * -1 means no period. getItemViewType passes periodId == -1 to the layout helper, and a new
     * holder binds fenshi listeners only in that case and kline listeners otherwise. bindStock
     * skips the period and zoom setup while it is -1.
     */
    private int periodId = -1;
    /**
     * The visible range is only stored by setVisibleRange and read back through the getters; the
     * initial range of 0 to -1 holds no position.
     */
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = -1;
    /**
     * A value of 1 selects the single-column header and the dp_169 row height in onBindViewHolder;
     * any other value selects the double-column header and dp_188.
     */
    private int columns = 1;
    // 当前页面的K线缩放
    private int zoomIndex = -1;
    /**
     * 强制刷新标记
     */
    private boolean forceRefresh = false;

    public int getSavedZoomIndex() {
        return zoomIndex;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }

    @NonNull
    @Override
    public StockCurveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // When PatchProxy reports the call as supported, its result is used in place of the body;
        // every method below opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 23990, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // viewType comes from getItemViewType, so the inflated layout depends on the stock's
        // market and on whether a period is set.
        int layout = StockLayoutHelper.getLayoutResId(viewType);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 23991, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Height and header visibility are set on every bind because columns can change between
        // binds and a holder may be reused under either mode.
        holder.itemView.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(columns == 1 ? R.dimen.dp_169 : R.dimen.dp_188);
        holder.singleColumnHeader.setVisibility(columns == 1 ? View.VISIBLE : View.GONE);
        holder.doubleColumnHeader.setVisibility(columns == 1 ? View.GONE : View.VISIBLE);
        // Binding only clears the row: both headers are reset and the charts are backgrounded and
        // removed. Loading the stock for the position is done by bindStock.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23993, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return stockList.size();
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setVisibleRange(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        this.firstVisiblePosition = firstVisibleItemPosition;
        this.lastVisiblePosition = lastVisibleItemPosition;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23994, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // For example, with periodId -1 the helper gets true for this stock's market; after
        // setPeriodId with any other value, the same stock is looked up with false.
        return StockLayoutHelper.getViewTypeForMarket(stockList.get(position).mMarket, periodId == -1);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 23992, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewDetachedFromWindow(holder);
        // A detached row sends its charts to the background, and forceRefresh is raised so that
        // isForceRefresh reports true afterwards.
        holder.curveView.onBackground();
        // bidCurveView 也需要 onBackground
        if (holder.bidCurveView != null) {
            holder.bidCurveView.onBackground();
        }
        setForceRefresh(true);
    }

    public boolean isPeriodUnset() {
        return periodId == -1;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    @NonNull
    public List<EQBasicStockInfo> getStockList() {
        return stockList;
    }

    public void setStockList(@Nullable List<EQBasicStockInfo> stockList) {
        if (PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 23995, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockList == null) {
            stockList = new ArrayList<>();
        }
        this.stockList = stockList;
    }

    public interface OnHeadDataChangeListener {
        void onHeadDataChanged(int pos, @Nullable CurveDataBean data);
    }

    public interface OnItemClickListener {
        /**
         * 曲线被点击
         *
         * @param curveView 被点击的曲线
         * @param stockInfo 被点击的股票
         * @param position  被点击的item的position
         */
        void onItemClick(@NonNull CurveSurfaceView curveView, @NonNull EQBasicStockInfo stockInfo,
                         int position);
    }

    /**
     * The holder is an inner class, not a static one, so it reads the adapter's stockList,
     * columns, periodId and zoomIndex, and writes zoomIndex and forceRefresh.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays null until setItemClickListener is called; until then, taps on the chart do
         * nothing.
         */
        @Nullable
        private OnItemClickListener itemClickListener;
        @NonNull
        private CurveSurfaceView curveView;
        /**
         * The second chart is looked up by id. Layouts without it leave this field null, and every
         * use checks for null.
         */
        @Nullable
        private CurveSurfaceView bidCurveView;
        @NonNull
        private StockHeadText singleColumnHeader;
        @NonNull
        private StockHeadText doubleColumnHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            curveView = itemView.findViewById(com.evtanix.ifind.android.R.id.curve);
            bidCurveView = itemView.findViewById(com.evtanix.ifind.android.R.id.bid);
            singleColumnHeader = itemView.findViewById(com.evtanix.ifind.android.R.id.header_layout_single_column);
            doubleColumnHeader = itemView.findViewById(com.evtanix.ifind.android.R.id.header_layout_double_column);
            this.curveView.setForbidKlineZoomUpAndDown(true);
            // Which listener set gets attached depends on periodId when this holder is created.
            bindFenshiListeners();
            bindKlineListeners();
            // A touch that the chart handles itself is reported as an item click.
            curveView.setTouchSelfListener(() -> handleItemClick());
        }

        /**
         * 更新 header 里的内容
         */
        private void updateHeadText(@Nullable CurveDataBean dataBean, final int payloadType,
                                    boolean fromFenshi, boolean isCursorMode) {
            if (PatchProxy.proxy(new Object[]{dataBean, new Integer(payloadType),
                    new Byte(fromFenshi ? (byte) 1 : (byte) 0), new Byte(isCursorMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24009,
                    new Class[]{CurveDataBean.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Nothing is shown when the bean or its curve object is missing.
            if (dataBean == null || dataBean.getCurveObj() == null) {
                return;
            }
            final CurveDataModel data;
            // Fenshi data and other data are built by different CurveDataModel factories, using
            // the same payload type.
            if (fromFenshi) {
                data = CurveDataModel.createFromStandardCurve(dataBean, payloadType);
            } else {
                data = CurveDataModel.createFromAltCurve(dataBean, payloadType);
            }
            // 只在数据与 curveView 当前的股票一致时更新
            if (curveView.getStockInfo() != null && TextUtils.equals(curveView.getStockInfo().mStockCode, data.getCode())) {
                // Only the header that matches the current column mode is written; the last
                // argument is true just for the single-column header.
                if (columns == 1) {
                    singleColumnHeader.setText(data, isCursorMode, true);
                } else {
                    doubleColumnHeader.setText(data, isCursorMode, false);
                }
            }
        }

        private void bindFenshiListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24006, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (curveView.getFenshiUnit() != null && periodId == -1) {
                curveView.getFenshiUnit().setHeadDataChangeListener((pos, data) -> onFenshiDataChanged(pos, data));
                curveView.getFenshiUnit().setFenshiDataListener(data -> onFenshiDataSelected(data));
            }
        }

        private void bindKlineListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24007, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (curveView.getKlineUnit() != null && periodId != -1) {
                curveView.getKlineUnit().setOnHeadDataChangeListener((pos, data) -> onKlineDataChanged(pos, data));
                curveView.getKlineUnit().setOnKlineUnitReceiveDataListener(data -> onKlineDataSelected(data));
            }
        }

        private void releaseBidView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23999, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The bid chart is taken down as onBackground and then onRemove, the same order
            // recycle uses for the main chart.
            if (bidCurveView != null) {
                bidCurveView.onBackground();
                bidCurveView.onRemove();
            }
        }

        private void bindBidStock(@Nullable EQBasicStockInfo stockInfo) {
            if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 23998, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (bidCurveView != null) {
                // The bid chart follows the same stock as the main chart and is brought to the
                // foreground at once.
                bidCurveView.setStockInfo(stockInfo);
                bidCurveView.onForeground();
            }
        }

        public void setItemClickListener(@NonNull OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        private void handleItemClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24016, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (itemClickListener != null) {
                // The layout position indexes the adapter's stockList and is also passed on to the
                // listener.
                itemClickListener.onItemClick(curveView, stockList.get(getLayoutPosition()),
                        getLayoutPosition());
            }
        }

        public void forwardKlineActionUp(MotionEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24002, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            // The up event goes to the kline unit as a curve-view click with action argument 8;
            // nothing happens when the chart has no kline unit.
            if (curveView.getKlineUnit() != null) {
                curveView.getKlineUnit()
                        .onCurveViewClicked(curveView.getKlineUnit(), 8, event);
            }
        }

        public void forwardKlineActionDown(MotionEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24001, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            // The down event goes to the kline unit in the same way as forwardKlineActionUp, but
            // with action argument 7.
            if (curveView.getKlineUnit() != null) {
                curveView.getKlineUnit().onCurveViewClicked(curveView.getKlineUnit(),
                        7, event);
            }
        }

        public void onPeriodChanged(int periodId) {
            if (PatchProxy.proxy(new Object[]{new Integer(periodId)}, this, changeQuickRedirect, false, 24000, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only the chart is told about the new period, with 1 as the first argument; the
            // adapter's periodId is not changed here.
            curveView.onPeroidOrTechChanage(1, periodId);
        }

        public void zoomOutIfPossible() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24004, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Bounded by the chart's minimum zoom, so repeated calls stop there rather than
            // forcing a zoom below it.
            if (curveView.getZoomIndex() > curveView.getZoomMin()) {
                curveView.forceZoomDown();
            }
        }

        public void zoomInIfPossible() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24003, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Bounded by the chart's maximum zoom in the same way as zoomOutIfPossible.
            if (curveView.getZoomIndex() < curveView.getZoomMax()) {
                curveView.forceZoomUp();
            }
        }

        public void bindStock() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23996, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // getAdapterPosition() 为 RecyclerView.NO_POSITION 时不能用它取 stockInfo
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final EQBasicStockInfo stockInfo = stockList.get(getAdapterPosition());
            // The CurveDataSource parameter decides at the end whether the main chart is brought
            // to the foreground.
            final String curvDataSource = stockInfo.getMoreParamValue("CurveDataSource", "");
            Log.i("StockCurveAdapter", "onForeground()\t" + stockInfo.mStockName + "\t" + curvDataSource);
            curveView.setStockInfo(stockInfo);
            // Both headers get the stock's default values, so they show the stock before any data
            // callback arrives.
            singleColumnHeader.setDefaultValue(stockInfo);
            doubleColumnHeader.setDefaultValue(stockInfo);
            // With a period set, the shared curve data is told the period for this market and the
            // chart switches to it. The saved adapter zoom is reapplied only if adjustZoomIndex
            // has recorded one.
            if (periodId != -1) {
                // 设置 kline
                MiddlewareProxy.getRuntimeDataManager().getCurveData().setPeriod(periodId, stockInfo.mMarket);
                curveView.setPeriodAndNotify(periodId);
                if (zoomIndex != -1) {
                    curveView.setZoomIndex(zoomIndex);
                }
            }
            // The bid chart is bound and brought to the foreground whatever the data source is;
            // only the main chart's onForeground depends on it.
            bindBidStock(stockInfo);
            curveView.filterCurvelines(stockInfo);
            // For example, CurveDataSource non_hq leaves the main chart in the background, while
            // any other value, including a missing key, brings it to the foreground.
            if (!"non_hq".equals(curvDataSource)) {
                curveView.onForeground();
            }
        }

        /**
         * @return curveView的当前缩放索引
         */
        public int getZoomIndex() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24010, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return curveView.getZoomIndex();
        }

        @Nullable
        public EQBasicStockInfo getCurrentStockInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24011, new Class[0], EQBasicStockInfo.class);
            if (result.isSupported) {
                return (EQBasicStockInfo) result.result;
            }
            return curveView.getStockInfo();
        }

        private void onFenshiDataSelected(CurveDataBean dataBean) {
            if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 24014, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
                return;
            }
            updateStockFromData(curveView.getFenshiUnit(), dataBean);
        }

        private void onKlineDataSelected(CurveDataBean dataBean) {
            if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 24012, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
                return;
            }
            updateStockFromData(curveView.getKlineUnit(), dataBean);
        }

        private void onFenshiDataChanged(int pos, CurveDataBean data) {
            if (PatchProxy.proxy(new Object[]{new Integer(pos), data}, this, changeQuickRedirect, false, 24015, new Class[]{Integer.TYPE, CurveDataBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // pos goes to updateHeadText as its payload type, and cursor mode is read from the
            // chart at the moment of the callback.
            updateHeadText(data, pos, true, curveView.isCursorVisible());
        }

        private void onKlineDataChanged(int pos, CurveDataBean data) {
            if (PatchProxy.proxy(new Object[]{new Integer(pos), data}, this, changeQuickRedirect, false, 24013, new Class[]{Integer.TYPE, CurveDataBean.class}, Void.TYPE).isSupported) {
                return;
            }
            updateHeadText(data, pos, false, curveView.isCursorVisible());
        }

        /**
         * 用分时、kline曲线的数据更新 header 的内容，以及CurveSurfaceView.stockInfo
         */
        private void updateStockFromData(@Nullable CurveUnit unit, @Nullable CurveDataBean dataBean) {
            if (PatchProxy.proxy(new Object[]{unit, dataBean}, this, changeQuickRedirect, false, 24008, new Class[]{CurveUnit.class, CurveDataBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Skipped while that unit is showing its cursor, and when either argument is null.
            if (dataBean == null || unit == null || unit.isCursorVisible()) {
                return;
            }
            CurveObj co = dataBean.getCurveObj();
            // The payload is -1 and cursor mode is off; the unit's type decides whether the fenshi
            // factory is used.
            updateHeadText(dataBean, -1, unit instanceof FenshiUnit, false);
            if (co != null) {
                // The chart's stock info is rebuilt from the curve object's name, code and market.
                // Later header updates compare incoming data against this code.
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(co.getCurveName(), co.getStockCode(), co.getMarketId());
                curveView.setStockInfo(stockInfo);
            }
        }

        public void adjustZoomIndex(boolean isZoomUp) {
            if (PatchProxy.proxy(new Object[]{new Byte(isZoomUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24005, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The first call takes the saved value from the chart. After that, zooming up only
            // raises it and zooming down only lowers it. For example, with 3 saved, a zoom up that
            // leaves the chart at 5 saves 5, and a zoom down to 4 then saves 4. A later zoom down
            // that leaves the chart at 6 keeps 4. The value is shared by all rows and reapplied in
            // bindStock.
            if (zoomIndex == -1) {
                zoomIndex = curveView.getZoomIndex();
            }
            if (isZoomUp) {
                if (curveView.getZoomIndex() > zoomIndex) {
                    zoomIndex = curveView.getZoomIndex();
                }
            } else {
                if (curveView.getZoomIndex() < zoomIndex) {
                    zoomIndex = curveView.getZoomIndex();
                }
            }
        }

        public void recycle() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23997, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // forceRefresh is raised only when the chart has a control interface.
            if (curveView.getCurveCtrlInterface() != null) {
                forceRefresh = true;
            }
            // Headers are cleared first, then the main chart is backgrounded and removed, then the
            // bid chart is released the same way.
            singleColumnHeader.resetText();
            doubleColumnHeader.resetText();
            curveView.onBackground();
            curveView.onRemove();
            releaseBidView();
        }
    }
}

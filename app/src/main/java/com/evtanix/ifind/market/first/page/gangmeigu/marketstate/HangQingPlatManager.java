/*
 * Fetches two rows of plate data for the market-state item and fills its two plate panels. The
 * constructor binds one PlatViewManager to each plate container and registers itself as their
 * click listener. request sends the query with this object as the client, receive parses the reply
 * and posts it to the item's handler, and that handler calls updateViews on its own thread. The
 * rise color is stored as a raw value so applyTheme can resolve it again when the theme changes.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.marketstate;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HangQingPlatManager implements NetWorkClinet, View.OnClickListener {
    private static final String MARKET_CODE = "48";
    /**
     * Asks for rows starting at 0 with a count of 2, matching ROW_COUNT.
     */
    private static final String REQUEST_PARAMS = "startrow=0\r\nrowcount=2\r\nadddata=1";
    private static final int ROW_COUNT = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Columns requested from the parser; updateViews reads 55 for the plate name, 35284 for the
     * stock name, 34313 for the rise text and color, and 4 for the code.
     */
    private final int[] FIELD_IDS = new int[]{55, 34313, 35284, 35286, 4};
    /**
     * Index 0 belongs to plate1 and index 1 to plate2; row i of the data fills index i.
     */
    private PlatViewManager[] platViews = new PlatViewManager[2];
    private HangQingMarketState.HangQingMarketStateHandler handler;
    private Context context;

    /**
     * Inner (non-static) class, so setRiseColor can read the outer context.
     */
    public class PlatViewManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ViewGroup container;
        /**
         * Stays gray until the first data arrives.
         */
        private int riseColor = Color.GRAY;
        private TextView platNameView;
        private TextView stockNameView;
        private TextView riseView;
        /**
         * Filled by updateViews and read by onClick.
         */
        private EQBasicStockInfo stockInfo = new EQBasicStockInfo();

        private void setRiseColor(int color) {
            if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 82653, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The raw value is kept so applyTheme can re-resolve it when the theme changes.
            riseColor = color;
            riseView.setTextColor(HxThemeManager.resolveServerColor(color, context));
        }

        /**
         * Ids are looked up inside this container only, so the two plates' views stay apart.
         */
        private PlatViewManager(ViewGroup container, int platNameId, int stockNameId, int platRiseId) {
            this.container = container;
            this.platNameView = container.findViewById(platNameId);
            this.stockNameView = container.findViewById(stockNameId);
            this.riseView = container.findViewById(platRiseId);
        }
    }

    /**
     * The plate children of rootView must already exist, since they are looked up here.
     */
    HangQingPlatManager(HangQingMarketState rootView, HangQingMarketState.HangQingMarketStateHandler handler) {
        this.handler = handler;
        this.context = rootView.getContext();
        ViewGroup plate1 = rootView.findViewById(R.id.market_state_plate1);
        platViews[0] = new PlatViewManager(plate1, R.id.market_state_plate1_plat_name,
                R.id.market_state_plate1_stock_name, R.id.market_state_plate1_plat_rise_percent);
        plate1.setOnClickListener(this);
        ViewGroup plate2 = rootView.findViewById(R.id.market_state_plate2);
        platViews[1] = new PlatViewManager(plate2, R.id.market_state_plate2_plat_name,
                R.id.market_state_plate2_stock_name, R.id.market_state_plate2_plat_rise_percent);
        plate2.setOnClickListener(this);
    }

    void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlatViewManager[] platViewManagers = this.platViews;
        for (PlatViewManager platViewManager : platViewManagers) {
            // Skin colors are read afresh on each pass, so a theme switch takes effect here.
            platViewManager.platNameView.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232));
            platViewManager.stockNameView.setTextColor(SkinManager.getInstance().getColor(R.color.gray_666666));
            platViewManager.riseView.setTextColor(HxThemeManager.resolveServerColor(platViewManager.riseColor, HangQingPlatManager.this.context));
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 82647, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies that are not tables are ignored.
        if (!(stuffBaseStruct instanceof StuffTableStruct)) return;
        HQDataModel hqDataModel = HQDataModel.parseStuffTableStruct((StuffTableStruct) stuffBaseStruct, FIELD_IDS);
        // Replies with fewer than two rows are dropped, so the two panels are never partly filled;
        // updateViews checks again for direct calls.
        if (hqDataModel.rows < ROW_COUNT) return;
        // sendToTarget delivers the parsed model to the handler's thread, where the views are
        // updated.
        handler.obtainMessage(HangQingMarketState.MSG_WHAT_UPDATE_PLAT_VIEW, hqDataModel).sendToTarget();
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both calls use the queue id for this object, so replies come back to receive.
        MarketRequest.sendBufferedRequest(2312, 4052, QueueManagement.getInstanceId(this), REQUEST_PARAMS);
        MarketRequest.sendRequest(2312, 4052, QueueManagement.getInstanceId(this), REQUEST_PARAMS);
    }

    void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from the item's onBackground and onRemove.
        QueueManagement.removeClient(this);
    }

    void updateViews(HQDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 82648, new Class[]{HQDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model.rows < ROW_COUNT) return;
        // Row 0 fills plate1 and row 1 fills plate2.
        for (int rowInModel = 0; rowInModel < ROW_COUNT; rowInModel++) {
            PlatViewManager manager = this.platViews[rowInModel];
            String platName = model.getValueById(rowInModel, 55);
            manager.platNameView.setText(platName);
            manager.stockNameView.setText(model.getValueById(rowInModel, 35284));
            manager.riseView.setText(model.getValueById(rowInModel, 34313));
            manager.setRiseColor(model.getColorById(rowInModel, 34313));
            // Both plates use the same market code; the name repeats the plate name and the code
            // comes from field 4.
            manager.stockInfo.mMarket = MARKET_CODE;
            manager.stockInfo.mStockName = platName;
            manager.stockInfo.mStockCode = model.getValueById(rowInModel, 4);
        }
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 82651, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = null;
        // The clicked container's id picks which plate's stock info is taken; any other id leaves
        // it null.
        int id = v.getId();
        if (id == R.id.market_state_plate1) {
            stockInfo = platViews[0].stockInfo;
        } else if (id == R.id.market_state_plate2) {
            stockInfo = platViews[1].stockInfo;
        }
    }
}

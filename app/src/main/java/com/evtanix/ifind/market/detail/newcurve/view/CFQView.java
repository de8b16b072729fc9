/*
 * TextView form of the price-adjustment selector: tapping it opens a popup at the bottom of the
 * window to choose the adjustment mode. setDataSource registers it with the data source through
 * event 1011. setStatu maps a status code to the shown text, and isNeedShow hides or shows the
 * view by market and stock type. Selecting an item sets the text, requests the matching data type
 * with event 1009 when a data source exists, and dispatches a module event with the matching code.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CFQListener;
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;

/**
 * 描述:复权方式选择按钮（TextView），点击弹出复权方式选项
 */

public class CFQView extends TextView implements CFQListener {

    /**
     * Labels share their index with statuValues, dataTypes and fqxzCodes.
     */
    private static final String[] priceTypeLabels = {"不复权", "前复权"};
    private static final String[] fqxzCodes = {"af_bfq_fqxz", "af_qfq_fqxz", "af_hfq_fqxz"};

    /**
     * Status 0 selects the first label and 10 the second; other codes leave the text as it is.
     */
    private final int[] statuValues = {0, 10};
    private final int[] dataTypes = {272, 273};
    private PopupWindow popupWindow;
    /**
     * Stays null when the context yields no Activity with a window; the popup then never appears.
     */
    private View decorView;
    private CurveDataSource dataSource;
    private String currentLabel = priceTypeLabels[1];

    public CFQView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        findDecorView();
    }

    public CFQView(Context context) {
        super(context);
        findDecorView();
    }

    public CFQView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findDecorView();
    }

    /**
     * Called from every constructor so the popup anchor is known before any click.
     */
    private void findDecorView() {
        Activity activity = HexinUtils.getActivity(getContext());
        if (activity != null && activity.getWindow() != null) {
            decorView = activity.getWindow().getDecorView();
        }
    }

    /**
     * Built on first show and then reused. It holds a cancel row plus one row per label, each row
     * followed by a divider inflated straight into the container.
     */
    private void createPopup() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        ViewGroup popupView = (ViewGroup) inflater.inflate(R.layout.page_gg_cfq_items, null);
        ViewGroup itemsContainer = (ViewGroup) popupView.findViewById(R.id.items_container);

        View viewCancel = popupView.findViewById(R.id.cancel);
        viewCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        final OnClickListener itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so it closes even if the tag matches no label.
                popupWindow.dismiss();

                Object item = v.getTag();
                if (item == null)
                    return;

                // For example, tapping the second label gives i = 1. The text becomes that label,
                // event 1009 carries 273 and the module event carries the second fqxz code.
                for (int i = 0; i < priceTypeLabels.length; i++) {
                    if (priceTypeLabels[i].equals(item)) {
                        setText(priceTypeLabels[i]);
                        if (dataSource != null) {
                            int dataType = dataTypes[i];
                            dataSource.execute(new CurveEvent(1009, dataType));

                        }
                        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, fqxzCodes[i]));
                        break;
                    }
                }

            }
        };

        for (int i = 0; i < priceTypeLabels.length; i++) {
            String label = priceTypeLabels[i];
            TextView tvItem = (TextView) inflater.inflate(R.layout.page_gg_landscape_minute_item, itemsContainer, false);
            tvItem.setText(label);
            tvItem.setTag(label);
            tvItem.setOnClickListener(itemClickListener);
            itemsContainer.addView(tvItem);

            inflater.inflate(R.layout.page_gg_landscape_minute_items_divider, itemsContainer);
        }

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.report_table_popupwindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The background drawable accompanies outside-touchable so that taps outside the popup can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * No data source or no market id shows the view. Futures, A-group, warrant, supported-type and
     * MARKET_CODES_E cases hide it, and other markets show it only when the manager does not treat
     * them as special.
     */
    private boolean isVisibleForStock() {
        if (dataSource == null) return true;
        final String marketId = (String) dataSource.getData(13);
        final String stockCode = (String) dataSource.getData(14);
        EQBasicStockInfo stockInfo = (EQBasicStockInfo) dataSource.getData(15);
        if (stockInfo == null) {
            StockInfoManager.getInstance().getHexinCode(stockCode);
        }
        IStockType.TTOFstockType stockType = null;
        if (null != stockInfo) {
            stockType = stockInfo.stockType;
        }

        if (!(marketId == null)) {
            if (StockMarketUtils.isFuturesMarket(marketId)
                    || StockTypeAnalyse.isMarketGroupA(marketId)) {
                // 期货和A市场不显示复权状态
                return false;
            } else if (StockTypeAnalyse.isMarketInList(StockMarketUtils.warrantMarkets, marketId)) {// 权证不支持复权
                return false;
            } else if (StockInfoManager.getInstance().isSupportedStockType(stockType)) {
                return false;
            } else if (StockTypeAnalyse.isMarketInList(EQSwitchFrameId.MARKET_CODES_E, marketId)) {
                return false;
            } else if (!StockInfoManager.getInstance().isSpecialMarket(marketId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The click listener is attached only when the view is inflated from a layout. A view made
     * with a code-only constructor does not open the popup on click.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

    }

    private void showPopup() {
        if (popupWindow == null) {
            createPopup();
        }
        if (decorView != null) {
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Uses standard View visibility and, unlike the curve-drawn button, sends no event afterwards.
     */
    @Override
    public void isNeedShow() {
        if (!isVisibleForStock()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the source and registers this view with it by passing itself as the payload of event
     * 1011; a null source is stored but not registered.
     */
    public void setDataSource(CurveDataSource datasource) {
        this.dataSource = datasource;
        if (datasource != null) {
            datasource.execute(new CurveEvent(1011, this));
        }
    }

    /**
     * Updates only the displayed text; the data type is not requested again.
     */
    @Override
    public void setStatu(int data) {
        for (int i = 0; i < statuValues.length; i++) {
            if (data == statuValues[i]) {
                setText(priceTypeLabels[i]);
                break;
            }
        }
    }

}

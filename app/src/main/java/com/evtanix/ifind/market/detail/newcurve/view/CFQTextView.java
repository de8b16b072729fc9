/*
 * Draws a price-adjustment selector button on the curve and lets the user switch the mode through
 * a popup at the bottom of the window. setDataSource registers the button with the data source
 * through event 1011. isNeedShow decides visibility from the market and stock type, and setStatu
 * maps a status code to the shown label. A tap released inside the visible button opens the lazily
 * built popup. Choosing an item updates the label, requests the matching data type with event 1009
 * and dispatches a module event with the matching code.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CFQListener;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.fennevex.RefitView;

import java.util.List;

/**
 * 描述:复权方式选择按钮（绘制在曲线上），点击弹出复权方式选项
 */

public class CFQTextView extends CurveBase implements CFQListener {

    /**
     * Index i here lines up with statuValues, dataTypes and fqxzCodes; the item click and setStatu
     * both rely on that order.
     */
    private static final String[] priceTypeLabels = {"不复权", "前复权"};
    private static final String[] fqxzCodes = {"af_bfq_fqxz", "af_qfq_fqxz", "af_hfq_fqxz"};

    /**
     * Status codes matched by position in setStatu: 0 selects the first label and 10 the second.
     * Any other code leaves the label unchanged.
     */
    private final int[] statuValues = {0, 10};
    /**
     * Data types sent with event 1009, at the same index as the labels.
     */
    private final int[] dataTypes = {272, 273};
    private PopupWindow popupWindow;
    /**
     * Window root the popup is anchored to. It stays null if the context yields no Activity with a
     * window, and then the popup never shows.
     */
    private View decorView;
    /**
     * Label drawn on the button; it is the second entry until a status or a selection changes it.
     */
    private String currentLabel = priceTypeLabels[1];

    public CFQTextView(Context context) {
        super(context);
        Activity activity = HexinUtils.getActivity(getContext());
        if (activity != null && activity.getWindow() != null) {
            decorView = activity.getWindow().getDecorView();
        }
    }

    /**
     * Builds the popup: a cancel button plus one tappable row per label, each row followed by a
     * divider.
     */
    private void createPopup() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated without a parent because it becomes the PopupWindow content.
        ViewGroup popupView = (ViewGroup) inflater.inflate(R.layout.page_gg_cfq_items, null);
        ViewGroup itemsContainer = (ViewGroup) popupView.findViewById(R.id.items_container);

        View viewCancel = popupView.findViewById(R.id.cancel);
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before acting, so the popup closes even when the tag matches no label.
                popupWindow.dismiss();

                Object item = v.getTag();
                if (item == null)
                    return;

                // Maps the tapped row back to its index through its tag. For example, tapping the
                // first label gives i = 0, which sends data type 272 with event 1009 and the first
                // fqxz code in the module event.
                for (int i = 0; i < priceTypeLabels.length; i++) {
                    if (priceTypeLabels[i].equals(item)) {
                        selectLabel(priceTypeLabels[i]);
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

            // Inflating with the container as root attaches the divider directly after the row
            // just added.
            inflater.inflate(R.layout.page_gg_landscape_minute_items_divider, itemsContainer);
        }

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.report_table_popupwindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup can dismiss it; PopupWindow relies on a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Decides from the data source's market id (key 13) and stock info (key 15) whether price
     * adjustment applies. With no data source or no market id, the button is shown.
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

        // Checks run in order and the first match returns. Futures or A-group markets, warrant
        // markets, stock types the manager reports as supported, and markets in MARKET_CODES_E all
        // hide the button. Of the rest, only markets the manager does not treat as special show
        // it.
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
     * Consumes only an ACTION_UP that lands inside the bounds while the button is visible. Every
     * other event returns false so other components can handle it.
     */
    @Override
    public boolean dispatchEvent(MotionEvent event) {
        if (contain(event.getX(), event.getY())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getVisibleAblity() == View.VISIBLE) {
                    showPopup();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The popup is built on first use, then reused, and shown full-width at the bottom of the
     * window.
     */
    private void showPopup() {
        if (popupWindow == null) {
            createPopup();
        }
        if (decorView != null) {
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void draw(int contentheight, int contentwidth, Canvas canvas) {
        super.draw(contentheight, contentwidth, canvas);
        // Nothing is drawn while the button is hidden or before it has a positive size.
        if (getVisibleAblity() == View.VISIBLE && mWidth > 0 && mHeight > 0) {
            canvas.save();
            // Drawing below uses coordinates relative to the button's top-left corner; restore
            // undoes the shift.
            canvas.translate(mLeft, mTop);
            float x = 0;
            float y = 0;
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.kline_cfq_button_bg);
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // The skin background is rescaled to the button size on every draw. A drawable
                // that is not a BitmapDrawable gives no background and leaves the text at x = 0.
                bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), mWidth, mHeight, true);
            }
            // When a background exists it is drawn first and the text is centered on it. For
            // example, with a 120 px bitmap and a 48 px label, x = (120 - 48) / 2 = 36.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, x, y, mPaint);
                // 文字在背景图中水平居中
                x = (bitmap.getWidth() - mPaint.measureText(currentLabel)) / 2;
            }
            mPaint.setColor(SkinManager.getInstance().getColor(R.color.white));
            RefitView.drawFittedText(currentLabel, mPaint.getTextSize(), mWidth, mHeight, mPaint, x, canvas, mPaint.getTextSize());
            canvas.restore();
        }
    }

    /**
     * Sets visibility from isVisibleForStock and then always sends event 1010. The data source
     * must be set here, since it is used without a check.
     */
    @Override
    public void isNeedShow() {
        if (!isVisibleForStock()) {
            setVisibleablity(View.GONE);
        } else {
            setVisibleablity(View.VISIBLE);
        }
        dataSource.execute(new CurveEvent(1010));
    }

    /**
     * Registers this view with the data source by passing it as the payload of event 1011; a null
     * source is stored but not registered.
     */
    @Override
    public void setDataSource(CurveDataSource datasource) {
        super.setDataSource(datasource);
        if (datasource != null) {
            datasource.execute(new CurveEvent(1011, this));
        }
    }

    /**
     * Updates only the drawn label and sends event 1004; the data type is not changed here. A data
     * source is required, since it is used without a check.
     */
    private void selectLabel(String label) {
        currentLabel = label;
        dataSource.execute(new CurveEvent(1004));
    }

    @Override
    public void setStatu(int data) {
        for (int i = 0; i < statuValues.length; i++) {
            if (data == statuValues[i]) {
                selectLabel(priceTypeLabels[i]);
                break;
            }
        }
    }

    /**
     * This component keeps no curve model: getModel returns null and the model hooks below do
     * nothing.
     */
    @Override
    public CurveComponentModel getModel() {
        return null;
    }
    @Override
    public void onBackGround() {

    }

    @Override
    public void clearModel(boolean isChangeVisiable) {

    }

    @Override
    public void createModel(List<TechLine> linelist, CurveUnitModel model, boolean isCreateFloatDrawer) {

    }

    @Override
    public void setModel(CurveComponentModel model) {

    }

    @Override
    public void updateModel() {

    }
}

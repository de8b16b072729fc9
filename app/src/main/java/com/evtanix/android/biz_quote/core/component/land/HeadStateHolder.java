/*
 * Fills and updates the landscape quote page header: stock name and code, market tag, small-window
 * button, stock list indicator and close button. bindViews must run first, because it looks up the
 * views that the other methods write into and caps the name width. bindStockInfo fills the name
 * and code and picks the name's text size from its length. updateSmallWindow shows the
 * small-window button only when both the device and the stock's market allow it.
 * postUpdateMarketTag defers the tag refresh to the main thread. goBack and the stock-name lookup
 * are delegated to CurveNeedProxyUtil.curveNeedProxyApi.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.customview.StockTypePresenterCmpl;
import com.evtanix.android.biz_quote.charts.pip.PIPMananger;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 页面状态管理, 头部区域
 */
public class HeadStateHolder {
    /**
     * Names shorter than this use the normal size, names of exactly this length use the smaller
     * size, and longer names use the smallest size.
     */
    private static final int STOCK_NAME_MAX_LENGTH = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView stockNameView;
    private TextView stockCodeView;
    private ImageView smallWindowIcon;
    private TextView smallWindowText;
    private TextView stockMarketView;
    protected ImageView stockListIndicator;
    protected RelativeLayout closeContainer;

    private void updateMarketTag(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 12733, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Skipped when bindViews found no market view or no stock is given.
        if (stockMarketView != null && stockInfo != null) {
            TagTextViewHelper.setFlagTag(stockMarketView.getContext(), this.stockMarketView, TagTextViewHelper.getStockTagType(stockInfo));
        }
    }

    private void adjustStockNameWidth(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12725, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Resources res = context.getResources();
        int windowWidth = res.getDimensionPixelOffset(R.dimen.land_curve_current_stockinfo_width);
        int leftPadding = CommonUtils.dpToPx(context, 2.0f);
        int rightPadding = leftPadding;
        int imageWidth = res.getDimensionPixelOffset(R.dimen.land_curve_header_stocklist_open_indicator_size);
        int imageMargin = res.getDimensionPixelOffset(R.dimen.biaozhu_land_marginright);
        // Window width minus 2dp of padding on each side, the indicator image and its margin.
        // Example: 200px window, 3px each side, 24px image and 10px margin gives 200-3-3-24-10 =
        // 160px.
        int nameWidth = windowWidth - leftPadding - rightPadding
                - imageWidth - imageMargin;

        stockNameView.setMaxWidth(nameWidth);
    }

    /**
     * 隐藏小窗口按钮
     */
    private void hideSmallWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12730, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both views must exist; if either is missing, neither one changes.
        if (smallWindowIcon != null && smallWindowText != null) {
            smallWindowText.setVisibility(View.GONE);
            smallWindowIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 展示小窗口按钮
     */
    private void showSmallWindow(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 12729, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (smallWindowIcon != null && smallWindowText != null) {
            smallWindowText.setVisibility(View.VISIBLE);
            smallWindowIcon.setVisibility(View.VISIBLE);
            // The text and the icon get the same listener, so tapping either one runs the same
            // action.
            smallWindowText.setOnClickListener(onClickListener);
            smallWindowIcon.setOnClickListener(onClickListener);
        }
    }

    public ImageView getStockListIndicator() {
        return stockListIndicator;
    }

    /**
     * 头部返回按钮
     */
    public void goBack(int fenSet, EQBasicStockInfo stockInfo,
                       String key) {
        if (PatchProxy.proxy(new Object[]{new Integer(fenSet), stockInfo, key}, this, changeQuickRedirect, false, 12732, new Class[]{Integer.TYPE, EQBasicStockInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Delegated entirely; this class keeps no state for going back.
        CurveNeedProxyUtil.curveNeedProxyApi.HeadStateHplder_goBack(fenSet,stockInfo,key);
    }

    public void bindViews(View rootView, final View.OnClickListener closeOnClickListener) {
        if (PatchProxy.proxy(new Object[]{rootView, closeOnClickListener}, this, changeQuickRedirect, false, 12724, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        this.stockNameView = rootView.findViewById(R.id.tv_stockname);
        this.stockCodeView = rootView.findViewById(R.id.tv_stockcode);
        this.stockMarketView = rootView.findViewById(R.id.stock_market_logo);
        Context context = rootView.getContext();
        // The name cap comes from dimension resources at bind time, not from measured layout.
        adjustStockNameWidth(context);

        smallWindowText = rootView.findViewById(R.id.tv_smallwindow);
        smallWindowIcon = rootView.findViewById(R.id.im_smallwindow);
        // Looked up with another module's R class; setStockListIndicator can replace it later.
        this.stockListIndicator = rootView.findViewById(com.evtanix.ifind.market.R.id.iv_list_indicator);
        // 绑定单击事件
        this.closeContainer = rootView.findViewById(R.id.layout_close_container);
        this.closeContainer.setOnClickListener(closeOnClickListener);
    }

    public void postUpdateMarketTag(String stockHexinCode, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockHexinCode, stockInfo}, this, changeQuickRedirect, false, 12727, new Class[]{String.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs updateMarketTag on the main thread with stockInfo as passed, since it writes to a
        // view.
        GlobalHandler.postToMain(() -> {
            updateMarketTag(stockInfo);
        });
    }

    public void setStockListIndicator(ImageView mStockListIndicator) {
        this.stockListIndicator = mStockListIndicator;
    }

    public void setStockListIndicatorVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12731, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // true gives VISIBLE and false gives GONE, so a hidden indicator frees its space.
        if (visible) {
            stockListIndicator.setVisibility(View.VISIBLE);
        } else {
            stockListIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 小窗口
     */
    public void updateSmallWindow(EQBasicStockInfo stockInfo, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{stockInfo, onClickListener}, this, changeQuickRedirect, false, 12728, new Class[]{EQBasicStockInfo.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // 判断设备是否支持画中画
        if (!PIPMananger.isSupportedDevice()) {
            hideSmallWindow();
            return;
        }
        // 判断股票是否支持小窗
        if (null == stockInfo || StockMarketUtils.isSpecialMarketStock(stockInfo) || !PIPMananger.isMarketAllowed(stockInfo.mMarket)) {
            hideSmallWindow();
            return;
        }
        showSmallWindow(onClickListener);
    }

    public void bindStockInfo(EQBasicStockInfo stockInfo, StockTypePresenterCmpl stockTypePresenter, int popBgColor) {
        if (PatchProxy.proxy(new Object[]{stockInfo, stockTypePresenter, new Integer(popBgColor)}, this, changeQuickRedirect, false, 12726, new Class[]{EQBasicStockInfo.class, StockTypePresenterCmpl.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // With no stock or no code nothing changes, and the header keeps its previous values.
        if (stockInfo == null || stockInfo.mStockCode == null) return;

        // 数据库查找股票名称
        if (!CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isStockNameAvailable(stockInfo.mStockName)) {
            // The looked-up name is written back into stockInfo itself, so the caller's object
            // changes too.
            stockInfo.mStockName = CurveNeedProxyUtil.curveNeedProxyApi.StockListCacheManager_getStockNameFromDB(stockInfo.mStockCode, stockInfo.mMarket);
        }
        if (TextUtils.isEmpty(stockInfo.mStockName)) {
            // A null or empty name after the lookup becomes "--", so the length check below always
            // has a non-null string.
            stockInfo.mStockName = "--";
        }
        stockTypePresenter.updateFrame(stockInfo, popBgColor);
        if (stockCodeView != null) {
            stockCodeView.setText(stockInfo.mHexinCode);
        }
        if (stockNameView != null) {
            Resources resources = stockNameView.getResources();
            // 设置股票名称
            stockNameView.setText(stockInfo.mStockName);
            int stockNameLength = stockInfo.mStockName.length();
            // Length counts chars, so a 4-char name gets the normal size, 5 gets the smaller size
            // and 6 gets the smallest size. Sizes are given in px because getDimensionPixelSize
            // has already converted them.
            if (stockNameLength == STOCK_NAME_MAX_LENGTH) {
                stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smaller));
            } else if (stockNameLength < STOCK_NAME_MAX_LENGTH) {
                stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.land_curve_current_stockname_textsize));
            } else {
                stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.land_curve_current_stockname_textsize_smallest));
            }
        }
    }
}

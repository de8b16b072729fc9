/*
 * Shows a five-day chart page for one stock, with a layout picked per market. newBuilder packs the
 * stock info and a position into the arguments; onCreateView inflates the layout chosen by
 * getLayoutId and sets the position as the root view's id, reusing one root view across view
 * recreations when CPU performance mode is on. onViewCreated calls initView2 and requestData2,
 * then sets the curve view's period and height. onResume, onPause and onDestroy forward
 * foreground, background and removal notifications, and onResume also requests data and reports
 * period 21 again.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 五日图Fragment
 */

public class Day5FenShiFragment extends BaseQuoteFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A missing position reads as -1, and only then is the view id left unchanged.
     */
    private static final String EXTRA_POSITION = "extra:position";
    /**
     * build stores the stock info under this key.
     */
    @NonNull
    private static final String EXTRA_STOCK_INFO = "extra:stockInfo";

    /**
     * Kept between onCreateView calls only in CPU performance mode; cleared in onDestroy.
     */
    @Nullable
    private View rootView;

    /**
     * 根据市场选择布局
     */
    private int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13410,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The factory is used only for a non-empty market, since its switch on a null market
        // string would throw NullPointerException.
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mMarket)) {
            return new Day5FenShiLayoutFactory().getLayoutForStock(stockInfo);
        }

        return R.layout.day_5_fenshi_fragment_default_market;
    }

    private void initViews(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 13413,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        clearComponents();
        registerComponents(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 13409,
                new Class[]{LayoutInflater.class, ViewGroup.class,
                        Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // In CPU performance mode the view is inflated once and reused; a reused view is first
        // detached from its old parent, because Android refuses to add a view that already has a
        // parent.
        if (QuoteConfigure.getInstance().isCpuPerfEnabled()) {
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            } else {
                ViewParent parent = rootView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(rootView);
                }
            }
        } else {
            // Otherwise a new view is inflated every time, replacing any earlier one.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // getArguments must be non-null, so the fragment has to be created through Builder.build
        // or with arguments set; for position 3 the root view gets id 3.
        int position = getArguments().getInt(EXTRA_POSITION, -1);
        if (position != -1) {
            rootView.setId(position);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13416,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // rootView is dropped last, so any later onCreateView inflates a fresh view.
        notifyRemove();
        rootView = null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13415,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        notifyBackground();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13414,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Data is requested on every resume, in addition to requestData2 in onViewCreated.
        notifyForeground();
        requestData();
        //容错处理
        if(ToolbarViewModel.obtainWithParentFallback(this).getMarketType()!=null){
            ToolbarViewModel.obtainWithParentFallback(this).setMarketType(2);
        }
        // Period 21 matches the period given to the curve view in onViewCreated.
        onPeriodChanged(21, stockInfo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this,
                changeQuickRedirect, false, 13411,
                new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView2(view);
        requestData2();
        CurveSurfaceView curveSurfaceView = view.findViewById(R.id.curveview);
        // Layouts without R.id.curveview are allowed; then period and height are left alone.
        if (null != curveSurfaceView) {
            curveSurfaceView.setPeriodAndNotify(21);
            // The height is fixed to the dp_430 dimension in pixels, overriding the layout's own
            // value.
            curveSurfaceView.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_430);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13412, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        // Repeats the id assignment from onCreateView after state restoration, using requireView
        // because the view exists by now.
        int position = getArguments().getInt(EXTRA_POSITION, -1);
        if (position != -1) {
            requireView().setId(position);
        }
    }

    @NonNull
    public static Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
                changeQuickRedirect, true, 13417,
                new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        return new Builder();
    }


    /**
     * Values reach the fragment only through build; position defaults to 0 when setPosition is not
     * called, and since 0 is not -1 the built fragment always sets a view id.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int position;
        @Nullable
        private EQBasicStockInfo stockInfo;

        Builder() {
        }

        @NonNull
        public Builder setPosition(@NonNull final int position) {
            this.position = position;
            return this;
        }

        @NonNull
        public Builder setStockInfo(@NonNull final EQBasicStockInfo stockInfo) {
            // If never called, stockInfo stays null and is stored as null.
            this.stockInfo = stockInfo;
            return this;
        }

        @NonNull
        public Day5FenShiFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 13418,
                    new Class[0], Day5FenShiFragment.class);
            if (result.isSupported) {
                return (Day5FenShiFragment) result.result;
            }
            final Bundle args = new Bundle();
            args.putSerializable(EXTRA_STOCK_INFO, this.stockInfo);
            args.putInt(EXTRA_POSITION, this.position);
            // Arguments are attached before the fragment is returned, so they are in place before
            // any lifecycle callback reads them.
            final Day5FenShiFragment fragment = new Day5FenShiFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }


    /**
     * The constructor is private, yet getLayoutId can create the factory because an enclosing
     * class can reach the private members of its nested classes.
     */
    public static class Day5FenShiLayoutFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Day5FenShiLayoutFactory() {
        }

        int getLayoutForStock(@NonNull EQBasicStockInfo stockInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this,
                    changeQuickRedirect, false, 13419,
                    new Class[]{EQBasicStockInfo.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            final String market = stockInfo.mMarket;
            //资产A股和股票指数优先判断
            if(StockMarketUtils.isAssetAStock(stockInfo)){
                return R.layout.day_5_fenshi_fragment_asste_a_market;
            }
            // A stock passing either check above never reaches the switch, so its market code is
            // ignored.
            if (StockMarketUtils.isStockMarketStock(stockInfo)) {
                return R.layout.day_5_fenshi_fragment_index_market;
            }
            // Codes match as exact strings, letters included; for example "180" gives the
            // hk_market layout, while an unlisted code such as "175" gives the default layout.
            switch (market) {
                case "176":
                    return R.layout.day_5_fenshi_fragment_hk_index_market;

                case "177":
                case "178":
                case "179":
                case "180":
                case "181":
                case "182":
                    return R.layout.day_5_fenshi_fragment_hk_market;

                case "161":
                case "162":
                case "169":
                case "170":
                case "171":
                case "185":
                case "186":
                case "188":
                case "189":
                case "UOCC":
                    return R.layout.day_5_fenshi_fragment_us_market;

                case "16":
                case "24":
                case "32":
                case "48":
                case "49":
                case "89":
                case "90":
                case "120":
                case "144":
                case "208":
                case "216":
                case "UZJI":
                case "UZXI":
                    // The same index_market layout is returned for stocks passing
                    // isStockMarketStock above.
                    return R.layout.day_5_fenshi_fragment_index_market;

                case "218":
                case "UAGM":
                case "ULBX":
                    return R.layout.day_5_fenshi_fragment_london_metal_market;

                case "88":
                    return R.layout.day_5_fenshi_fragment_oversea_index_market;

                case "65":
                case "66":
                case "67":
                case "81":
                case "92":
                case "113":
                case "114":
                case "217":
                case "219":
                case "UCTF":
                case "UCXF":
                case "UGFF":
                case "UMEF":
                case "UNXF":
                    return R.layout.day_5_fenshi_fragment_foreign_future_market;

                case "19":
                case "35":
                    return R.layout.day_5_fenshi_fragment_bond_market;

                case "20":
                case "36":
                    return R.layout.day_5_fenshi_fragment_hushen_fund_market;

                default:
                    return R.layout.day_5_fenshi_fragment_default_market;

            }


        }

    }


}

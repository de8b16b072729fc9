/*
 * Shows a StockLinkageView for one stock, with the layout and setup picked by a Type. Builder puts
 * the stock and Type into the arguments, onCreate reads the Type back, and getStock prefers the
 * argument stock over the StockViewModel's stock. The inflated view is cached and reused when the
 * fragment's view is recreated. onResume pushes stock info and calls onForeground, onPause calls
 * onBackground, and onViewCreated feeds TcpDataViewModel data to the view and turns
 * ToolbarViewModel flush states into flush requests.
 */
package com.evtanix.android.biz_quote.core.templatemodule.association;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.biz_quote.core.repo.TcpDataViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.hangqing.StockLinkageView;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;

public final class NavigationFragment extends BaseQuoteFragment {

    @NonNull
    private static final String EXTRA_STOCK = "extra:stock";

    @NonNull
    private static final String EXTRA_TYPE = "extra:type";

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each constant names the layout to inflate; TCBBC and A_AND_HK also set a flag on the new
     * view through initView, while the others keep the empty default.
     */
    public enum Type {

        GENERAL(R.layout.fenshi_head_bond_linkage_view),
        TCBBC(R.layout.fenshi_head_bond_linkage_view) {
            @Override
            void initView(StockLinkageView stockLinkageView) {
                stockLinkageView.setIsCBBC(true);
            }
        },
        A_AND_HK(R.layout.fenshi_head_ah_linkage_view) {
            @Override
            void initView(StockLinkageView stockLinkageView) {
                stockLinkageView.setIsAH(true);
            }
        },
        HK_AND_US(R.layout.fenshi_head_ushk_linkage_view),
        INDEX_AND_ETF(R.layout.fenshi_head_hkindex_releate_etf_linkage_view);

        @LayoutRes
        private final int mLayoutRes;

        int getLayoutRes() {
            return mLayoutRes;
        }

        void initView(StockLinkageView stockLinkageView) {
        }

        Type(@LayoutRes int layoutRes) {
            mLayoutRes = layoutRes;
        }

    }

    /**
     * Created once in onCreateView and kept across view recreations, so the same instance is
     * returned each time.
     */
    private StockLinkageView linkageView;

    /**
     * Stays GENERAL when the arguments carry no Type.
     */
    @NonNull
    private Type type = Type.GENERAL;

    /**
     * Runs from onResume, so the view is given the stock and the current frame id again each time
     * the fragment returns to the foreground.
     */
    private void refreshStockInfo() {
        StockLinkageView stockLinkageView = getLinkageView();
        Stock stockInfo = getStock();
        stockLinkageView.setStockInfo(stockInfo.getCode(), stockInfo.getMarketId());
        stockLinkageView.setFrameId(MiddlewareProxy.getCurrentFrameId());
        stockLinkageView.onForeground();
    }

    @Nullable
    private Stock getArgumentStock() {
        Bundle bundle = getArguments();
        if (bundle == null) {
           return null;
        }

        return bundle.getParcelable(EXTRA_STOCK);
    }

    /**
     * Valid only while a view exists, because requireView throws otherwise; the cast holds because
     * onCreateView returns linkageView.
     */
    @NonNull
    private StockLinkageView getLinkageView() {
        return (StockLinkageView) requireView();
    }

    /**
     * If the Builder never had setStock called, the bundle holds null under EXTRA_STOCK, so this
     * falls back to the stock held by StockViewModel.
     */
    @NonNull
    private Stock getStock() {
        Stock argumentStock = getArgumentStock();
        if (argumentStock != null) {
            return argumentStock;
        }

        return StockViewModel.obtain(this).getStock();
    }

    @Override
    public void onPreTreatmentDone() {
        // Only INDEX_AND_ETF requests flush 2 here; other types wait for a flush state from the
        // toolbar.
        if (type == Type.INDEX_AND_ETF) {
            TcpDataViewModel.obtain(this)
                    .requestFlush(2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Type type = getArguments() == null ? null : (Type) getArguments().getSerializable(EXTRA_TYPE);
        this.type = (type == null ? this.type : type);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and sets up the view; later calls detach the cached view from
        // its old parent first, since a view that still has a parent cannot be added to another
        // container.
        if (linkageView == null) {
            linkageView = (StockLinkageView) inflater.inflate(type.getLayoutRes(), container, false);
            type.initView(linkageView);
        } else {
            ViewParent parent = linkageView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(linkageView);
            }
        }
        return linkageView;
    }

    @Override
    public void onPause() {
        super.onPause();
        getLinkageView().onBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStockInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView2(view);
        requestData2();

        TcpDataViewModel tcpDataViewModel = TcpDataViewModel.obtain(this);

        StockLinkageView stockLinkageView = getLinkageView();
        stockLinkageView.setTcpDataViewModel(tcpDataViewModel);
        // Bound to the view lifecycle owner, so these observers are dropped when the view is
        // destroyed and a recreated view registers new ones.
        tcpDataViewModel.getTcpData().observe(getViewLifecycleOwner(), stockLinkageView::receive);

        ToolbarViewModel toolbarViewModel = ToolbarViewModel.obtainWithParentFallback(this);
        toolbarViewModel.getFlushState().observe(getViewLifecycleOwner(), this::onFlushStateChanged);
    }

    /**
     * Only states 2 and 0 are forwarded, as the same value, to requestFlush; any other state is
     * ignored.
     */
    public void onFlushStateChanged(int flushState) {
        if (flushState == 2) {
            TcpDataViewModel.obtain(this)
                    .requestFlush(2);
        } else if (flushState == 0) {
            TcpDataViewModel.obtain(this)
                    .requestFlush(0);
        }
    }

    public static final class Builder {

        @Nullable
        private Stock stock;

        @NonNull
        private Type type = Type.GENERAL;

        Builder() {
        }

        @NonNull
        public NavigationFragment build() {
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_STOCK, stock);
            bundle.putSerializable(EXTRA_TYPE, type);

            NavigationFragment fragment = new NavigationFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @NonNull
        public Builder setStock(@NonNull Stock stock) {
            this.stock = stock;
            return this;
        }

        @NonNull
        public Builder setType(@NonNull Type type) {
            this.type = type;
            return this;
        }
    }
}

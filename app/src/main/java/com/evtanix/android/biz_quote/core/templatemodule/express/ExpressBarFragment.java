/*
 * Drives a FenShiExpressComponent, the layout root, through the fragment's view lifecycle.
 * onViewCreated attaches ExpressPresentHelper and the flash order view model, onResume brings the
 * component to the foreground, onPause sends it to the background, and onDestroyView removes it.
 * The stock comes from the Builder's argument when one was set, and otherwise from StockViewModel.
 * It is resolved again at each step.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.ExpressPresentHelper;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.component.FenShiExpressComponent;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressComponent;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrderViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public final class ExpressBarFragment extends Fragment {

    @NonNull
    private static final String ARG_STOCK_INFO = "extra:stockInfo";

    public ExpressBarFragment() {
        super(R.layout.component_stock_fenshi_express);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is discarded; each later callback resolves the stock again.
        resolveStockInfo();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EQBasicStockInfo stockInfo = resolveStockInfo();

        //initialize express data
        ExpressPresentHelper.Companion.attach(stockInfo, (IFenShiExpressComponent) view);

        getComponent().setFlashOrderViewModel(FlashOrderViewModel.getFromFragment(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        final EQBasicStockInfo stockInfo = resolveStockInfo();
        getComponent().onForeground(stockInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        getComponent().onBackground();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment still holds its view during onDestroyView, so requireView works here.
        getComponent().onRemove();
    }

    @Nullable
    private EQBasicStockInfo getStockInfoArg() {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        } else {
            // Gives null when the key is absent, and also when build ran without setStockInfo,
            // because build then stores null.
            return (EQBasicStockInfo) arguments.getSerializable(ARG_STOCK_INFO);
        }
    }

    @NonNull
    private EQBasicStockInfo resolveStockInfo() {
        final EQBasicStockInfo argument = getStockInfoArg();
        if (argument == null) {
            //此处需要跟随Stock变化, 不能直接缓存
            return StockViewModel.obtain(this).getStockInfo();
        } else {
            return argument;
        }
    }

    @NonNull
    private FenShiExpressComponent getComponent() {
        // The cast needs the layout root to be a FenShiExpressComponent.
        return (FenShiExpressComponent) requireView();
    }

    public static final class Builder {
        @Nullable
        private EQBasicStockInfo stockInfo;

        /**
         * Package-private, so code outside the package gets builders through newBuilder or
         * FragmentFactory.
         */
        Builder() {
        }

        @NonNull
        public Builder setStockInfo(@NonNull final EQBasicStockInfo stockInfo) {
            this.stockInfo = stockInfo;
            return this;
        }

        @NonNull
        public ExpressBarFragment build() {
            final Bundle arguments = new Bundle();
            // This is null when setStockInfo was never called, and resolveStockInfo treats it as
            // absent.
            arguments.putSerializable(ARG_STOCK_INFO, stockInfo);

            final ExpressBarFragment fragment = new ExpressBarFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}

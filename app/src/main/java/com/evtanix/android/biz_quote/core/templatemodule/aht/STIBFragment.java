/*
 * Shows a FixedPriceIndicatorComponent, which is the fragment's root view, for a stock handed in
 * through Builder as a serialized argument. On each resume, and on each later change of the
 * toolbar's quote period, the component is moved to the foreground with the current period. It is
 * sent to the background on pause and removed when the view is destroyed. The period observer is
 * attached in onResume and detached in onPause, so it runs only while the fragment is resumed.
 */
package com.evtanix.android.biz_quote.core.templatemodule.aht;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.evtanix.android.biz_hangqing.subbiz.kcb.FixedPriceIndicatorComponent;
import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 科创板固定价格指标 Fragment
 */
public final class STIBFragment extends BaseQuoteFragment {

    private static final @NonNull
    String EXTRA_STOCK_INFO = "extra:stockInfo";

    private Integer lastValue;
    private final Observer<Integer> valueObserver = value -> onValueChanged(value);

    public STIBFragment() {
        super(R.layout.fixedprice_indicator_layout);
    }

    public static @NonNull
    Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView2(view);
        requestData2();
        EQBasicStockInfo stockInfo = getStockInfo();
        getIndicatorComponent().setStockInfo(stockInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        LiveData<Integer> currentPeriod = ToolbarViewModel.obtainWithParentFallback(this).getQuotePeriod();
        // The current value is recorded before observing, so the value LiveData delivers on attach
        // does not cause a second refresh right after the one above.
        lastValue = currentPeriod.getValue();
        currentPeriod.observe(getViewLifecycleOwner(), valueObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        getIndicatorComponent().onBackground();
        ToolbarViewModel.obtainWithParentFallback(this)
                        .getQuotePeriod()
                        .removeObserver(valueObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getIndicatorComponent().onRemove();
    }

    private @Nullable
    EQBasicStockInfo getArgumentStockInfo() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        // Returns null if the fragment has no arguments or if the builder stored no stock info.
        return (EQBasicStockInfo) bundle.getSerializable(EXTRA_STOCK_INFO);
    }

    private void onValueChanged(Integer value) {
        // Only a non-null period that differs from the last one causes a refresh. For example,
        // with lastValue 1, a value of 5 refreshes and becomes lastValue, and a second 5 is then
        // ignored.
        if (value == null || value.equals(lastValue)) {
            return;
        }
        refreshView();
        lastValue = value;
    }

    private void refreshView() {
        // The period is read from MiddlewareProxy rather than taken from the observed value.
        int quotePeriod = MiddlewareProxy.getCurrentQuotePeriod();
        getIndicatorComponent().onForeground(quotePeriod);
    }

    private @NonNull
    FixedPriceIndicatorComponent getIndicatorComponent() {
        // This works only while the view exists, and the root of the layout must be a
        // FixedPriceIndicatorComponent or the cast fails.
        return (FixedPriceIndicatorComponent) requireView();
    }

    public static final class Builder {

        private @Nullable
        EQBasicStockInfo stockInfo;

        Builder() {
        }

        public @NonNull
        Builder setStockInfo(@NonNull EQBasicStockInfo value) {
            stockInfo = value;
            return this;
        }

        public @NonNull
        STIBFragment build() {
            // If setStockInfo was never called, the bundle holds a null stock info.
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_STOCK_INFO, stockInfo);
            STIBFragment fragment = new STIBFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}

/*
 * Fragment that shows related-sector content only for stocks whose layout id resolves to 4, and an
 * empty Space for any other stock. The stock is read from the shared StockViewModel in onCreate,
 * before onCreateView needs it to pick the layout. Once the view exists, components are cleared,
 * registered from that view and handed the stock as a runtime parameter. Resume, pause and destroy
 * forward foreground, background and remove notifications to the registered components; resume
 * also requests data.
 */
package com.evtanix.android.biz_quote.core.templatemodule.sector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;

/**
 * 相关板块 Fragment
 */
public final class RelatedSectorFragment extends LifeCycleFragment {

    private EQBasicStockInfo stockInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any layout id other than 4 returns a bare Space, so nothing from the related-plate
        // layout is inflated.
        if (Quotes.getLayoutId(stockInfo) == 4) {
            return inflater.inflate(R.layout.fragment_fenshi_related_plate, container, false);
        }
        return new Space(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearComponents();
        registerComponents(view);
        requestRelatedData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, because onCreateView comes after onCreate and reads stockInfo to choose
        // what to inflate.
        stockInfo = getStockInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyForeground();
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifyRemove();
    }

    private void requestRelatedData() {
        // Wraps the stock read in onCreate in an EQParam of type 1 and applies it as the runtime
        // parameter.
        applyRuntimeParam(new EQParam(1, stockInfo));
    }

    @NonNull
    private EQBasicStockInfo getStockInfo() {
        return StockViewModel.obtain(this).getStockInfo();
    }
}

/*
 * Hosts an IndexRelatedEtfView, which is the root of the inflated layout. The stock info captured
 * in onCreate is passed to the view on every resume, followed by a theme refresh. Pause sends the
 * view to the background.
 */
package com.evtanix.android.biz_quote.core.templatemodule.etf;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.component.fenshi.related.IndexRelatedEtfView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class RelatedETFFragment extends BaseQuoteFragment {
    private EQBasicStockInfo stockInfo5;

    public RelatedETFFragment() {
        super(R.layout.component_index_related_etf_entry_view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation and reused on every resume.
        stockInfo5 = getStockInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView2(view);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getRelatedView().onForeground(stockInfo5, true);
        getRelatedView().initTheme();
    }

    @Override
    public void onPause() {
        super.onPause();
        getRelatedView().onBackground();
    }

    @NonNull
    private IndexRelatedEtfView getRelatedView() {
        // The cast needs the layout's root to be an IndexRelatedEtfView. requireView throws an
        // exception whenever the fragment has no view.
        return (IndexRelatedEtfView) requireView();
    }
}

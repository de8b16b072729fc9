/*
 * Shows a stock-linkage bar whose root view is a StockLinkageManagerView, and shows or hides it
 * from the price-head visibility LiveData of the shared QuoteContentInternalViewModel. The stock
 * info is read once from StockViewModel in onCreate and pushed to the view on each resume. Pause,
 * resume and destroy forward background, foreground and remove notifications through the
 * LifeCycleFragment hooks, and pause also tells the view it went to the background. Each method
 * first offers the call to PatchProxy and skips its own body when the proxy reports isSupported.
 */
package com.evtanix.quotes.core.templatemodule.associationbar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.quotation.relatedplate.view.StockLinkageManagerView;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AssocialtonBarFragment extends LifeCycleFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private EQBasicStockInfo stockInfo;
    @Nullable
    StockLinkageManagerView linkageView;

    public AssocialtonBarFragment() {
        // onViewCreated casts the root view to StockLinkageManagerView, so this layout's root must
        // be that type or the cast throws ClassCastException.
        super(R.layout.quote_fenshi_associalton_bar_layout);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar also gives up its space in the parent layout.
     */
    private void setVisible(Boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{isVisible}, this, changeQuickRedirect, false, 107734, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isVisible) {
            requireView().setVisibility(View.VISIBLE);
        } else {
            requireView().setVisibility(View.GONE);
        }
    }

    @NonNull
    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult requestProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107733, new Class[0], EQBasicStockInfo.class);
        if (requestProxy.isSupported) {
            return (EQBasicStockInfo) requestProxy.result;
        }
        return StockViewModel.obtain(this).getStockInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 107728, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Cached once per fragment instance, before any view exists, so every later resume hands
        // the view this same object.
        stockInfo = getStockInfo();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Remove is sent after the superclass has finished its own destroy work.
        notifyRemove();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        notifyBackground();
        linkageView.onBackground();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        notifyForeground();
        // linkageView stays null until onViewCreated has run, and the stock info is pushed again
        // on every resume.
        if (linkageView != null) {
            linkageView.setStockInfo(stockInfo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 107729, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        linkageView = (StockLinkageManagerView) view;
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and
        // requireView in setVisible always finds a view.
        QuoteContentInternalViewModel.getOrCreateFromStore(this).getPriceHeadVisible().observe(getViewLifecycleOwner(), isVisible -> {
            setVisible(isVisible);
        });
    }
}

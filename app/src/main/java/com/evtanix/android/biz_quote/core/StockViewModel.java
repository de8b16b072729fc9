/*
 * A ViewModel that carries one stock, its basic info and two item positions, shared by a fragment
 * and the fragments nested under it. create hands AbstractViewModelFactory a supplier that builds
 * an instance for the given fragment and returns what getViewModel yields. obtain reads the
 * instance from a fragment's ViewModelStore. When that store has none, obtain climbs to the parent
 * fragment, and it throws once no parent is left.
 */
package com.evtanix.android.biz_quote.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public final class StockViewModel extends ViewModel {
    /**
     * Patch redirect read by every PatchProxy.proxy call in this class, including the calls in the
     * static methods and the factory lambda.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final Stock stock;

    @NonNull
    private final EQBasicStockInfo stockInfo;

    @NonNull
    private final Integer itemPos;

    @NonNull
    private final Integer itemRealPos;

    public StockViewModel(
            @NonNull Stock stock,
            @Nullable EQBasicStockInfo stockInfo,
            @NonNull Integer itemPos,
            @NonNull Integer itemRealPos
    ) {
        this.stock = stock;
        // A null stockInfo is replaced by one derived from the stock through
        // Quotes.toBasicStockInfo, so callers may pass null and still read info from getStockInfo.
        this.stockInfo = Objects.nonNull(stockInfo) ? stockInfo : Quotes.toBasicStockInfo(stock);
        this.itemPos = itemPos;
        this.itemRealPos = itemRealPos;
    }

    @NonNull
    public static StockViewModel create(
            @NonNull Fragment fragment,
            @NonNull Stock stock,
            @Nullable EQBasicStockInfo stockInfo,
            @NonNull Integer itemPos,
            @NonNull Integer itemRealPos
    ) {
        // When a loaded patch reports isSupported, its result is returned and the normal body is
        // skipped; the same guard opens each patched method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, stock, stockInfo, itemPos, itemRealPos},
                null, changeQuickRedirect, true, 10843,
                new Class[]{Fragment.class, Stock.class, EQBasicStockInfo.class, Integer.class, Integer.class},
                StockViewModel.class);
        if (result.isSupported) {
            return (StockViewModel) result.result;
        }
        // The lambda builds the instance for the factory, and its own patch guard lets a patch
        // swap out the constructed object as well.
        return AbstractViewModelFactory.forFragment(fragment).getViewModel(() -> {
            PatchProxyResult lambdaResult = PatchProxy.proxy(new Object[]{stock, stockInfo, itemPos, itemRealPos},
                    null, changeQuickRedirect, true, 10844,
                    new Class[]{Stock.class, EQBasicStockInfo.class, Integer.class, Integer.class},
                    StockViewModel.class);
            if (lambdaResult.isSupported) {
                return (StockViewModel) lambdaResult.result;
            }
            return new StockViewModel(stock, stockInfo, itemPos, itemRealPos);
        });
    }

    @NonNull
    public static StockViewModel obtain(@NonNull final Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 10842,
                new Class[]{Fragment.class}, StockViewModel.class);
        if (result.isSupported) {
            return (StockViewModel) result.result;
        }
        // ViewModelProvider.get returns the instance already kept under StockViewModel's key in
        // this store and calls the factory only when none is there; the factory's result is then
        // kept in this store too, so later calls on this fragment skip the parent lookup.
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        return new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                PatchProxyResult createResult = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect,
                        false, 10845, new Class[]{Class.class}, ViewModel.class);
                if (createResult.isSupported) {
                    return (T) createResult.result;
                }
                // the view model is shared from the nearest parent fragment
                Fragment parentFragment = fragment.getParentFragment();
                // Reaching a top-level fragment without finding an instance ends the search with
                // this exception.
                if (parentFragment == null) {
                    throw new UnsupportedOperationException(
                            "Cannot find the value of type:" + modelClass + " from fragment:"
                                    + fragment);
                }
                // Recursion: for a chain A > B > C whose instance sits in A's store, obtain(C)
                // walks C, B, A, and on the way back stores A's instance in B's and C's stores.
                return Objects.requireNonNull(modelClass.cast(StockViewModel.obtain(parentFragment)));
            }
        }).get(StockViewModel.class);
    }

    @NonNull
    public Integer getItemPos() {
        return itemPos;
    }

    @NonNull
    public Integer getItemRealPos() {
        return itemRealPos;
    }

    @NonNull
    public Stock getStock() {
        return stock;
    }

    @NonNull
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }
}

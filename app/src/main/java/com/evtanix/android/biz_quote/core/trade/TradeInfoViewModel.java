/*
 * Shares one TradeInfo between a fragment and all of its nested fragments through the androidx
 * ViewModel store. An outer fragment calls getForTradeInfo first, which stores a view model
 * wrapping the given TradeInfo. A descendant then calls getForFragment, whose factory climbs the
 * parent chain until it finds a store that already holds the instance, so every level gets the
 * same object.
 */
package com.evtanix.android.biz_quote.core.trade;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public final class TradeInfoViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TradeInfo tradeInfo;

    /**
     * Looks up the view model held by the nearest ancestor fragment.
     */
    @NonNull
    public static TradeInfoViewModel getForFragment(@NonNull Fragment fragment) {
        // When the patch proxy reports the call as supported, its result replaces the whole method
        // body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 14249, new Class[]{Fragment.class}, TradeInfoViewModel.class);
        if (proxy.isSupported) {
            return (TradeInfoViewModel) proxy.result;
        }
        // The provider returns an instance already in this fragment's store without calling the
        // factory; otherwise it stores the created value here. Take fragment C inside B inside A,
        // with the model stored on A: the lookup for C recurses into B and then A, and the same
        // instance ends up cached in B and C too.
        return new ViewModelProvider(fragment.getViewModelStore(), new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public <T extends ViewModel> T create(@NonNull Class<T> cls) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 14251, new Class[]{Class.class}, ViewModel.class);
                if (proxy2.isSupported) {
                    return (T) ((ViewModel) proxy2.result);
                }
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment != null) {
                    return Objects.requireNonNull(cls.cast(TradeInfoViewModel.getForFragment(parentFragment)));
                }
                // Reached at a fragment with no parent when no level below it stored the model, so
                // getForTradeInfo must run on the fragment or an ancestor first.
                throw new UnsupportedOperationException("Cannot find the value of type:" + cls + " from fragment:" + fragment);
            }
        }).get(TradeInfoViewModel.class);
    }

    @NonNull
    public TradeInfo getTradeInfo() {
        return this.tradeInfo;
    }

    public void setTradeInfo(TradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    TradeInfoViewModel(@NonNull TradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    @NonNull
    public static TradeInfoViewModel getForTradeInfo(@NonNull Fragment fragment, @NonNull final TradeInfo tradeInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, tradeInfo}, null, changeQuickRedirect, true, 14250, new Class[]{Fragment.class, TradeInfo.class}, TradeInfoViewModel.class);
        if (proxy.isSupported) {
            return (TradeInfoViewModel) proxy.result;
        }
        // If this fragment's store already holds a model, that one is returned and the passed
        // tradeInfo is ignored; use setTradeInfo to replace it.
        return new ViewModelProvider(fragment.getViewModelStore(), new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public <T extends ViewModel> T create(@NonNull Class<T> cls) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 14252, new Class[]{Class.class}, ViewModel.class);
                if (proxy2.isSupported) {
                    return (T) ((ViewModel) proxy2.result);
                }
                return Objects.requireNonNull(cls.cast(new TradeInfoViewModel(tradeInfo)));
            }
        }).get(TradeInfoViewModel.class);
    }
}

/*
 * Holds UI state shared by a quote content fragment and its child fragments: whether the charts
 * area and price head are shown, a one-shot Action such as a share request, and the stock share
 * data. getOrCreate creates or returns the instance scoped to the given fragment.
 * getOrCreateFromStore, when the fragment's store has none, climbs to the parent fragment and
 * reuses its instance, so children and QuoteContentFragmentHelper see one object. Values are
 * written with LiveData.setValue, so the setters and the constructor must run on the main thread.
 * Most methods first defer to PatchProxy and return its result when isSupported is true.
 */
package com.evtanix.quotes.core;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.evtanix.ifind.share.model.StockInfoShareData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class QuoteContentInternalViewModel extends ViewModel {
    /**
     * Starts as true (set in the constructor), so the standard charts are shown by default.
     */
    @NonNull
    private final MutableLiveData<Boolean> chartsVisible;
    /**
     * Holds the latest one-shot command. Consumers mark it executed instead of clearing it.
     */
    @NonNull
    private final MutableLiveData<Action> action;
    /**
     * Has no initial value, so getValue() returns null until setPriceHeadVisible is called.
     */
    @NonNull
    private final MutableLiveData<Boolean> priceHeadVisible;
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private MutableLiveData<StockInfoShareData> shareData = new MutableLiveData<>();

    @NonNull
    public static QuoteContentInternalViewModel getOrCreate(@NonNull Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 107681, new Class[]{Fragment.class}, QuoteContentInternalViewModel.class);
        if (proxyResult.isSupported) {
            return (QuoteContentInternalViewModel) proxyResult.result;
        }
        // The default factory creates a fresh instance in the fragment's own store on the first
        // call. That fragment becomes the ancestor that getOrCreateFromStore climbs to.
        return ViewModelProviders.of(fragment).get(QuoteContentInternalViewModel.class);
    }

    @NonNull
    public static QuoteContentInternalViewModel getOrCreateFromStore(@NonNull final Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 107680, new Class[]{Fragment.class}, QuoteContentInternalViewModel.class);
        if (proxyResult.isSupported) {
            return (QuoteContentInternalViewModel) proxyResult.result;
        }
        // The factory runs only when this fragment's store does not yet hold the model.
        return new ViewModelProvider(fragment.getViewModelStore(), new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.lifecycle.ViewModelProvider.Factory
            @NonNull
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 107682, new Class[]{Class.class}, ViewModel.class);
                if (proxyResult.isSupported) {
                    return (T) proxyResult.result;
                }
                // Resolve the shared instance from the parent fragment's store
                Fragment parent = fragment.getParentFragment();
                if (parent != null) {
                    // Recurses upward, e.g. grandchild to child to the top fragment. Each level's
                    // ViewModelProvider stores the returned instance, so later calls from that
                    // level stop without climbing.
                    T cast = modelClass.cast(QuoteContentInternalViewModel.getOrCreateFromStore(parent));
                    Objects.requireNonNull(cast);
                    return cast;
                }
                // Reached when no ancestor store holds the model, i.e. getOrCreate was never
                // called on the top fragment.
                throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
            }
        }).get(QuoteContentInternalViewModel.class);
    }

    /**
     * Only chartsVisible gets an initial value. Because it uses setValue, instances must be
     * created on the main thread.
     */
    public QuoteContentInternalViewModel() {
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        this.chartsVisible = mutableLiveData;
        MutableLiveData<Action> mutableLiveData2 = new MutableLiveData<>();
        this.action = mutableLiveData2;
        MutableLiveData<Boolean> mutableLiveData3 = new MutableLiveData<>();
        this.priceHeadVisible = mutableLiveData3;
        mutableLiveData.setValue(true);
    }

    @NonNull
    public LiveData<Action> getAction() {
        return this.action;
    }

    /**
     * Returns the stockName of the current share data, or "" when none has been set.
     */
    public String getStockCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107679, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StockInfoShareData value = this.shareData.getValue();
        if (value != null) {
            return value.stockName;
        } else {
            return "";
        }
    }

    @NonNull
    public LiveData<Boolean> getChartsVisible() {
        return this.chartsVisible;
    }

    @NonNull
    public LiveData<Boolean> getPriceHeadVisible() {
        return this.priceHeadVisible;
    }

    /**
     * Exposes the mutable LiveData itself, so callers can write it directly without going through
     * setShareData's patch hook.
     */
    public MutableLiveData<StockInfoShareData> getShareData() {
        return this.shareData;
    }

    public StockInfoShareData getShareDataValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107678, new Class[0], StockInfoShareData.class);
        if (proxyResult.isSupported) {
            return (StockInfoShareData) proxyResult.result;
        }
        return this.shareData.getValue();
    }

    @MainThread
    public void setAction(Action action) {
        if (!PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 107676, new Class[]{Action.class}, Void.TYPE).isSupported) {
            this.action.setValue(action);
        }
    }

    @MainThread
    public void setChartsVisible(boolean visible) {
        // The boolean is boxed as byte 1 or 0 in PatchProxy's argument array, while the declared
        // parameter type stays boolean.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 107674, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.chartsVisible.setValue(Boolean.valueOf(visible));
        }
    }

    @MainThread
    public void setPriceHeadVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 107675, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.priceHeadVisible.setValue(Boolean.valueOf(visible));
        }
    }

    public void setShareData(StockInfoShareData stockInfoShareData) {
        if (!PatchProxy.proxy(new Object[]{stockInfoShareData}, this, changeQuickRedirect, false, 107677, new Class[]{StockInfoShareData.class}, Void.TYPE).isSupported) {
            this.shareData.setValue(stockInfoShareData);
        }
    }

    /**
     * Mutable one-shot command. Type 2 (TYPE_SHARE) is the only type
     * QuoteContentFragmentHelper.handleAction acts on, and it never reads params. executed starts
     * false and is set by the consumer.
     */
    public static class Action {
        public static final int TYPE_SHARE = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean executed;
        private Object params;
        private int type;

        public Action(int type, Object params) {
            this.type = type;
            this.params = params;
        }

        public Object getParams() {
            return this.params;
        }

        public int getType() {
            return this.type;
        }

        public boolean isExecuted() {
            return this.executed;
        }

        public void setExecuted(boolean executed) {
            this.executed = executed;
        }

        public void setParams(Object params) {
            this.params = params;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

/*
 * Fragment-scoped view model through which flash-order fragments share two signals: a dismiss
 * request and a scroll height. getOrCreate makes or fetches the model for an owner fragment.
 * getFromFragment lets a nested fragment reach the model of the nearest ancestor that already
 * holds one. Producers call postDismiss or post to the scroll-height data, and observers watch the
 * two LiveData objects returned by the getters.
 */
package com.evtanix.android.weituo.flashorder.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.android.biz_quote.core.AbstractViewModelFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class FlashOrderViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Carries dismiss requests. postDismiss always posts true, so observers react to the delivery
     * itself, not to the value.
     */
    @NonNull
    private final MutableLiveData<Boolean> dismissLiveData = new MutableLiveData<>();

    /**
     * Scroll heights go through QuoteScrollHeightLiveData, which forwards each value to at most
     * one observer. A later subscriber gets the value only if no observer has consumed it yet.
     */
    @NonNull
    private final MutableLiveData<Integer> scrollHeightLiveData = new QuoteScrollHeightLiveData<>();

    public FlashOrderViewModel() {
    }

    @NonNull
    public static FlashOrderViewModel getOrCreate(@NonNull Fragment owner) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{owner}, null, changeQuickRedirect, true, 45966, new Class[]{Fragment.class}, FlashOrderViewModel.class);
        if (proxy.isSupported) {
            return (FlashOrderViewModel) proxy.result;
        }
        // Creation is delegated to AbstractViewModelFactory, with the no-argument constructor as
        // the supplier.
        return AbstractViewModelFactory.forFragment(owner).getViewModel(FlashOrderViewModel::new);
    }

    @NonNull
    public static FlashOrderViewModel getFromFragment(@NonNull final Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 45965, new Class[]{Fragment.class}, FlashOrderViewModel.class);
        if (proxy.isSupported) {
            return (FlashOrderViewModel) proxy.result;
        }
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        // Resolves the view model from the parent fragment's store, walking up the fragment chain
        return new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.lifecycle.ViewModelProvider.Factory
            @NonNull
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 45967, new Class[]{Class.class}, ViewModel.class);
                if (proxy2.isSupported) {
                    return (T) proxy2.result;
                }
                // Asks the parent the same way. For example, take child C inside P, where P's
                // store already holds model M: getFromFragment(C) finds nothing in C's store, so
                // create calls getFromFragment(P), which returns M. M is then stored in C as well,
                // so C and P share M.
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment != null) {
                    // modelClass is always FlashOrderViewModel.class here, so the cast succeeds;
                    // requireNonNull makes a null result fail immediately.
                    return (T) Objects.requireNonNull(modelClass.cast(FlashOrderViewModel.getFromFragment(parentFragment)));
                }
                // Reached at the top fragment, which has no parent, when no fragment in the chain
                // held a model. The lookup then fails rather than creating a fresh model.
                throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
            }
        }).get(FlashOrderViewModel.class);
    }

    @NonNull
    public MutableLiveData<Boolean> getDismissLiveData() {
        return this.dismissLiveData;
    }

    @NonNull
    public MutableLiveData<Integer> getScrollHeightLiveData() {
        return this.scrollHeightLiveData;
    }

    public void postDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // postValue can be called from any thread. Delivery happens later on the main thread, and
        // several posts made before then collapse into one delivery of the last value.
        this.dismissLiveData.postValue(true);
    }
}

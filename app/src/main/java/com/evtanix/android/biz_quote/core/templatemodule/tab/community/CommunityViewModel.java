/*
 * Holds the stock info shared by community tab fragments as LiveData, and offers two ways to get
 * the model: one scoped to a single fragment, and one that walks up the parent-fragment chain. The
 * walking lookup caches the instance it finds in each child's store, so nested fragments observe
 * the same model.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab.community;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.android.lgt.model.LgtInputStockInfo;

import java.util.Objects;

public class CommunityViewModel extends ViewModel {
    @NonNull
    private MutableLiveData<LgtInputStockInfo> stockInfo = new MutableLiveData<>();

    @NonNull
    public static CommunityViewModel getFragmentViewModel(@NonNull Fragment fragment) {
        return ViewModelProviders.of(fragment).get(CommunityViewModel.class);
    }

    @NonNull
    public static CommunityViewModel getHostScopedViewModel(@NonNull final Fragment fragment) {
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        // The fragment's own store is checked first, and the factory runs only on a miss. It then
        // recurses to the parent, so a fragment three levels deep stores the ancestor's instance
        // at each level on the way back.
        return new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            // Reuses the instance held by the parent fragment instead of creating a new one
            @Override
            @NonNull
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                Fragment parentFragment = fragment.getParentFragment();
                // The recursion stops at a fragment whose store already holds the model, such as
                // one created by getFragmentViewModel. If it reaches a fragment with no parent
                // before that, it throws.
                if (parentFragment == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass
                            + " from fragment:" + String.valueOf(fragment));
                }
                // The cast succeeds because get is only called with CommunityViewModel.class in
                // this method.
                return Objects.requireNonNull(modelClass.cast(getHostScopedViewModel(parentFragment)));
            }
        }).get(CommunityViewModel.class);
    }

    public MutableLiveData<LgtInputStockInfo> getStockInfo() {
        return stockInfo;
    }

    /**
     * setValue notifies observers synchronously and must run on the main thread; a null argument
     * is stored and delivered as the value.
     */
    public void setStockInfo(@Nullable LgtInputStockInfo stockInfo) {
        this.stockInfo.setValue(stockInfo);
    }
}

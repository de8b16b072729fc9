/*
 * Shares one guide-visibility flag across nested fragments. forFragment creates the model in a
 * fragment's own store, forFragmentStore finds it through parent fragments, and showGuide sets the
 * flag to true for observers.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import java.util.Objects;

public class GuideViewModel extends ViewModel {

    @NonNull
    private final MediatorLiveData<Boolean> guideVisible = new MediatorLiveData<>();

    @NonNull
    public static GuideViewModel forFragment(@NonNull Fragment fragment) {
        return ViewModelProviders.of(fragment).get(GuideViewModel.class);
    }

    // 未创建时不新建实例，而是逐级从父 Fragment 中取
    @NonNull
    public static GuideViewModel forFragmentStore(@NonNull Fragment fragment) {
        // The factory runs only when this store lacks the model; it then recurses to the parent,
        // and get caches the result here. Example: when only root R holds it, a call from
        // grandchild C fills the stores of parent P and C. With no holder up the chain, the root
        // throws UnsupportedOperationException.
        return new ViewModelProvider(fragment.getViewModelStore(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                Fragment parent = fragment.getParentFragment();

                if (parent == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:"
                            + modelClass + " from fragment:" + fragment);
                }

                return Objects.requireNonNull(modelClass.cast(forFragmentStore(parent)));
            }
        }).get(GuideViewModel.class);
    }

    @NonNull
    public MediatorLiveData<Boolean> getGuideVisible() {
        return guideVisible;
    }

    public void showGuide() {
        guideVisible.setValue(Boolean.TRUE);
    }
}

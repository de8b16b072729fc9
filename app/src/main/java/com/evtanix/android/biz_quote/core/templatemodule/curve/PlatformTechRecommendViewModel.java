/*
 * ViewModel holding a single flag that records whether a request has been made. getForFragment
 * obtains an instance through AbstractViewModelFactory for the given fragment.
 * getInheritedFromParent instead looks up the fragment's ancestors so that child fragments can
 * share an instance that already exists higher up.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtanix.android.biz_quote.core.AbstractViewModelFactory;

import java.util.Objects;

public class PlatformTechRecommendViewModel extends ViewModel {

    public boolean getHasRequested() {
        return hasRequested;
    }

    public void setHasRequested(boolean hasRequested) {
        this.hasRequested = hasRequested;
    }

    /**
     * Starts as false in every new instance.
     */
    private boolean hasRequested;

    @NonNull
    public static PlatformTechRecommendViewModel getForFragment(@NonNull Fragment fragment) {
        return AbstractViewModelFactory.forFragment(fragment).getViewModel(PlatformTechRecommendViewModel::new);
    }

    /**
     * On a miss in this fragment's store, the factory recurses into the parent fragment. It stops
     * at the first ancestor whose store already holds an instance, and each level then caches that
     * same object. Reaching a fragment with no parent throws UnsupportedOperationException.
     */
    @NonNull
    public static PlatformTechRecommendViewModel getInheritedFromParent(@NonNull Fragment fragment) {
        return new ViewModelProvider(fragment.getViewModelStore(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
                }
                return Objects.requireNonNull(modelClass.cast(getInheritedFromParent(parentFragment)));
            }
        }).get(PlatformTechRecommendViewModel.class);
    }
}

/*
 * Holds the MultiTabConfig for the special second screen in LiveData, so a fragment and its nested
 * children can share one instance. forFragment creates or finds the model in the fragment's own
 * store. forFragmentWithParent finds it in the fragment's store or borrows it from the nearest
 * ancestor store that has one. An ancestor must therefore have called forFragment first.
 */
package com.evtanix.quotes.core.templatemodule.curve.special.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.quotes.core.templatemodule.curve.special.model.CompatibleTab;
import com.evtanix.quotes.core.templatemodule.curve.special.model.MultiTabConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SpecialSecondScreenViewModel extends ViewModel {

    @NonNull
    private final MutableLiveData<MultiTabConfig> configLiveData = new MutableLiveData<>();

    @NonNull
    public static SpecialSecondScreenViewModel forFragment(@NonNull Fragment fragment) {
        return ViewModelProviders.of(fragment).get(SpecialSecondScreenViewModel.class);
    }

    @NonNull
    public static SpecialSecondScreenViewModel forFragmentWithParent(@NonNull Fragment fragment) {
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        // Runs only when this fragment's store has no model yet. It then asks the parent,
        // recursing upward, and the store caches the returned instance so later lookups from this
        // fragment skip the walk.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment == null) {
                    // Reached when the walk hits a fragment with no parent and no ancestor store
                    // held the model, for example when forFragment was never called above.
                    throw new UnsupportedOperationException(
                            "Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
                }
                T model = modelClass.cast(forFragmentWithParent(parentFragment));
                Objects.requireNonNull(model);
                return model;
            }
        };
        return new ViewModelProvider(viewModelStore, factory).get(SpecialSecondScreenViewModel.class);
    }

    @NonNull
    public MutableLiveData<MultiTabConfig> getConfigLiveData() {
        return configLiveData;
    }

    /**
     * Returns a new empty list when there is no config or its tab list is null. Otherwise it
     * returns the config's own list, so edits to it change the stored config.
     */
    public List<CompatibleTab> getTabs() {
        MultiTabConfig multiTabConfig = configLiveData.getValue();
        if (multiTabConfig == null || multiTabConfig.getTabs() == null) {
            return new ArrayList<>(0);
        }
        return multiTabConfig.getTabs();
    }

    public String getType() {
          MultiTabConfig multiTabConfig = configLiveData.getValue();
        // Also falls back to TYPE_DEFAULT when the config exists but its tab list is null, even if
        // a type was set.
        if (multiTabConfig == null || multiTabConfig.getTabs() == null) {
            return MultiTabConfig.TYPE_DEFAULT;
        }
        return multiTabConfig.getType();
    }

    @MainThread
    public void setConfig(@NonNull MultiTabConfig config) {
        // MultiTabConfig inherits identity equals, so only passing the same instance again is
        // skipped. A new config with identical contents still notifies observers. setValue must
        // run on the main thread.
        if (!config.equals(configLiveData.getValue())) {
            configLiveData.setValue(config);
        }
    }
}

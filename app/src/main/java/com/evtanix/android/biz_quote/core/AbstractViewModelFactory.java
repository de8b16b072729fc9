/*
 * Hands out ViewModels scoped to a fragment or an activity while letting the caller build the
 * instance itself. getViewModel runs the Creator, uses the new model's runtime class as the lookup
 * key, and passes in a one-off ViewModelProvider.Factory that just returns that prebuilt model. If
 * the lifecycle store already holds a model under that key, the stored one is returned and the new
 * one is dropped, so state survives configuration changes.
 */
package com.evtanix.android.biz_quote.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class AbstractViewModelFactory {

    @NonNull
    public static AbstractViewModelFactory forFragment(@NonNull final Fragment fragment) {
        return new AbstractViewModelFactory() {
            @NonNull
            @Override
            public <T extends ViewModel> T getViewModel(@NonNull Creator<T> creator) {
                // The creator runs on every call, even when a stored model will be returned
                // instead.
                final ViewModel model = creator.create();
                @SuppressWarnings("unchecked")
                Class<T> modelType = (Class<T>) model.getClass();
                return ViewModelProviders.of(fragment, new ViewModelProvider.Factory() {
                    @NonNull
                    @Override
                    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        // The requested class is the prebuilt model's own class, so the cast
                        // succeeds for it.
                        return (T) Objects.requireNonNull(modelClass.cast(model));
                    }
                }).get(modelType);
            }
        };
    }

    @NonNull
    public static AbstractViewModelFactory forActivity(@NonNull final FragmentActivity activity) {
        // Works the same as forFragment, but the store belongs to the activity, so all its
        // fragments share one model per class.
        return new AbstractViewModelFactory() {
            @NonNull
            @Override
            public <T extends ViewModel> T getViewModel(@NonNull Creator<T> creator) {
                final ViewModel model = creator.create();
                @SuppressWarnings("unchecked")
                Class<T> modelType = (Class<T>) model.getClass();
                return ViewModelProviders.of(activity, new ViewModelProvider.Factory() {
                    @NonNull
                    @Override
                    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        return (T) Objects.requireNonNull(modelClass.cast(model));
                    }
                }).get(modelType);
            }
        };
    }

    /**
     * Package-private, so only code in this package can subclass it.
     */
    AbstractViewModelFactory() {

    }

    @NonNull
    public abstract <T extends ViewModel> T getViewModel(@NonNull Creator<T> creator);

    public interface Creator<T> {
        @NonNull
        T create();
    }
}

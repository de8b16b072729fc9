/*
 * A ViewModel that holds the activity or fragment it serves only through a weak reference, so
 * keeping the model across configuration changes does not keep a dead owner in memory. The
 * factories build subclasses by passing the owner to their constructor. After recreation, setOwner
 * points the model at the new owner, and onCleared drops the reference.
 */
package com.evtanix.android.component.aime.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

@MainThread
public class OwnerViewModel<T> extends ViewModel {
    @NonNull
    private Reference<T> ownerRef;

    public OwnerViewModel(@NonNull T owner) {
        // Rejects null at once, so ownerRef itself is never null and only its target can become
        // null.
        ownerRef = new WeakReference<>(Objects.requireNonNull(owner));
    }

    @Nullable
    public T getOwner() {
        // Null once the owner has been garbage collected or onCleared has cleared the reference.
        return ownerRef.get();
    }

    @NonNull
    public T requireOwner() {
        final T owner = getOwner();
        if (owner == null) {
            throw new IllegalStateException("Owner is dead.");
        }
        return owner;
    }

    public void setOwner(@NonNull T owner) {
        ownerRef = new WeakReference<>(Objects.requireNonNull(owner));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        ownerRef.clear();
    }

    /**
     * Base for the owner-passing factories; its create only delegates, so any ViewModel it builds
     * itself needs a public no-argument constructor. The package-private constructor keeps
     * subclasses within this package, and callers obtain instances through forFragment and
     * forActivity.
     */
    public abstract static class OwnerFactory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        public static OwnerFactory forFragment(@NonNull final Fragment fragment) {
            return new FragmentOwnerFactory(fragment);
        }

        @NonNull
        public static OwnerFactory forActivity(@NonNull final FragmentActivity activity) {
            return new ActivityOwnerFactory(activity);
        }

        OwnerFactory() {
            // To avoid calling from an external class.
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            return super.create(modelClass);
        }
    }

    public static final class FragmentOwnerFactory extends OwnerFactory {
        @NonNull
        private final Fragment fragment;

        FragmentOwnerFactory(@NonNull final Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            // getConstructor finds only a public constructor whose single parameter type is
            // exactly Fragment. A subclass taking a Fragment subclass, or OwnerViewModel itself,
            // whose constructor erases to Object, ends in a RuntimeException rather than falling
            // back to the no-argument path.
            if (OwnerViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    return modelClass.getConstructor(Fragment.class).newInstance(fragment);
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            // Classes outside the OwnerViewModel hierarchy are built with their no-argument
            // constructor.
            return super.create(modelClass);
        }
    }

    public static final class ActivityOwnerFactory extends OwnerFactory {
        @NonNull
        private final FragmentActivity activity;

        ActivityOwnerFactory(@NonNull final FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            // Same rule as the fragment factory, but the subclass needs a public constructor
            // taking exactly FragmentActivity.
            if (OwnerViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    return modelClass.getConstructor(FragmentActivity.class).newInstance(activity);
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            return super.create(modelClass);
        }
    }
}

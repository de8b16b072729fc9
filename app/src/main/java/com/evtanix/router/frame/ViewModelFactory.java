package com.evtanix.router.frame;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * Factory for ViewModel instances hosted by a fragment or an activity.
 * <p>
 * For example, you can obtain an instance of your ViewModel by calling
 *
 * <pre class="prettyprint">
 *      MyViewModel viewModel = ViewModelFactory.fromFragment(this).provide(
 *          this::createMyViewModel);
 * </pre>
 *
 * where {@code createMyViewModel()} is a factory method returning the ViewModel:
 *
 * <pre class="prettyprint">
 *     public MyViewModel createMyViewModel() {
 *         return new MyViewModel();
 *     }
 * </pre>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class ViewModelFactory {
    /**
     * Redirect installed by Robust hot-fix patches.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The package-private constructor keeps subclasses inside this package, so fromFragment and
     * fromActivity supply the only implementations.
     */
    ViewModelFactory() {
    }

    /**
     * A ViewModel creator.
     * <p>
     * Typically a method reference when passed to {@link ViewModelFactory#provide},
     * e.g. {@code ViewModelFactory.fromFragment(this).provide(this::createMyModel)}
     * where {@code createMyModel()} is method in the current class.
     *
     * @param <T> the ViewModel type
     */
    public interface Creator<T> {
        /**
         * Creates a new instance, for example:
         *
         * <pre class="prettyprint">
         *     public MyViewModel createMyViewModel() {
         *         return new MyViewModel();
         *     }
         * </pre>
         *
         * @return an instance of {@code T}
         */
        @NonNull
        T create();
    }

    /**
     * Returns a {@link ViewModelFactory} hosted by a {@link Fragment}.
     * <p>
     * Fetching the ViewModel again with the same type returns the object already stored
     * in the fragment, for example:
     * <pre class="prettyprint">
     *     model = ViewModelFactory.fromFragment(this).provide(this::createMyViewModel);
     *     anotherModel = ViewModelFactory.fromFragment(this).provide(this::createMyViewModel);
     *     model == anotherModel    // true so long as the ViewModel hasn't been cleared
     * </pre>
     *
     * @param fragment the hosting fragment
     *
     * @return a ViewModelFactory that uses the given fragment as the ViewModel's host
     *
     * @see ViewModelFactory#provide
     */
    @NonNull
    public static ViewModelFactory fromFragment(@NonNull final Fragment fragment) {
        // When a Robust patch is active the patched factory is returned as is, and the hosting
        // fragment may never be used.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 109964,
                new Class[]{Fragment.class}, ViewModelFactory.class);
        if (proxyResult.isSupported) {
            return (ViewModelFactory) proxyResult.result;
        }

        return new ViewModelFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public <T extends ViewModel> T provide(
                    @NonNull final Creator<T> creator) {
                // A supported patch result replaces the whole lookup, so the creator is not called
                // and nothing is stored in the fragment's ViewModel store.
                PatchProxyResult provideResult = PatchProxy.proxy(new Object[]{creator}, this, changeQuickRedirect, false,
                        109966, new Class[]{Creator.class}, ViewModel.class);
                if (provideResult.isSupported) {
                    return (T) provideResult.result;
                }

                // The creator runs on every call, even when the host already stores a model of
                // this class; in that case the new instance is dropped and the stored one is
                // returned.
                final ViewModel model = creator.create();
                //noinspection unchecked: cast always succeeds because model extends ViewModel
                Class<T> viewModelType = (Class<T>) model.getClass();
                // Keying by the runtime class of model means a creator typed as a supertype but
                // returning a subclass stores the model under the subclass, and later lookups with
                // a different runtime class get a separate instance.
                return ViewModelProviders.of(fragment, new ViewModelProvider.Factory() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @NonNull
                    @Override
                    public <VM extends ViewModel> VM create(@NonNull final Class<VM> modelClass) {
                        // A patch here only changes what is stored for the first lookup; later
                        // calls for the same class still return that stored object without calling
                        // create again.
                        PatchProxyResult createResult = PatchProxy.proxy(new Object[]{modelClass}, this,
                                changeQuickRedirect, false, 109967,
                                new Class[]{Class.class}, ViewModel.class);
                        if (createResult.isSupported) {
                            return (VM) createResult.result;
                        }
                        // Only reached when the provider has no stored model for modelClass, so
                        // the instance created above becomes the stored one; modelClass.cast
                        // throws if the two classes differ, which cannot happen while get is
                        // called with model's own class.
                        return Objects.requireNonNull(modelClass.cast(model));
                    }
                }).get(viewModelType);
            }
        };
    }

    /**
     * Returns a {@link ViewModelFactory} hosted by a {@link FragmentActivity}.
     * <p>
     * Fetching the ViewModel again with the same type returns the object already stored
     * in the activity, for example:
     * <pre class="prettyprint">
     *     model = ViewModelFactory.fromActivity(this).provide(this::createMyViewModel);
     *     anotherModel = ViewModelFactory.fromActivity(this).provide(this::createMyViewModel);
     *     model == anotherModel    // true so long as the ViewModel hasn't been cleared
     * </pre>
     *
     * @param activity the hosting activity
     *
     * @return a ViewModelFactory that uses the given activity as the ViewModel's host
     *
     * @see ViewModelFactory#provide
     */
    @NonNull
    public static ViewModelFactory fromActivity(@NonNull final FragmentActivity activity) {
        // When a Robust patch is active the patched factory is returned as is, and the hosting
        // activity may never be used.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 109965,
                new Class[]{FragmentActivity.class}, ViewModelFactory.class);
        if (proxyResult.isSupported) {
            return (ViewModelFactory) proxyResult.result;
        }

        return new ViewModelFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public <T extends ViewModel> T provide(@NonNull final Creator<T> creator) {
                PatchProxyResult provideResult = PatchProxy.proxy(new Object[]{creator}, this, changeQuickRedirect,
                        false, 109968, new Class[]{Creator.class}, ViewModel.class);
                if (provideResult.isSupported) {
                    return (T) provideResult.result;
                }

                // As with the fragment variant, a fresh model is built before the lookup, so
                // creators should be cheap and free of side effects that must happen only once.
                final ViewModel model = creator.create();
                //noinspection unchecked: cast always succeeds because model extends ViewModel
                Class<T> viewModelType = (Class<T>) model.getClass();
                // Models are scoped to the activity, so every fragment of that activity asking for
                // the same runtime class shares one instance until the activity's store is
                // cleared.
                return ViewModelProviders.of(activity, new ViewModelProvider.Factory() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @NonNull
                    @Override
                    public <VM extends ViewModel> VM create(@NonNull final Class<VM> modelClass) {
                        PatchProxyResult createResult = PatchProxy.proxy(new Object[]{modelClass}, this,
                                changeQuickRedirect, false, 109969, new Class[]{Class.class},
                                ViewModel.class);
                        if (createResult.isSupported) {
                            return (VM) createResult.result;
                        }
                        // Reached only on the first lookup of this class in the activity's store;
                        // later lookups return the stored instance and never call this method.
                        return Objects.requireNonNull(modelClass.cast(model));
                    }
                }).get(viewModelType);
            }
        };
    }

    /**
     * Returns a ViewModel of the specified type, given a {@link Creator} for that type.
     * A typical creator uses a no-argument constructor, for example,
     * {@code provide(this::createMyViewModel)}, where
     * {@code createMyViewModel()} is a {@code Creator<MyViewModel>} like this:
     *
     * <pre class="prettyprint">
     *     public MyViewModel createMyViewModel() {
     *         return new MyViewModel();
     *     }
     * </pre>
     *
     * @param creator creator of {@code T}; typically a method reference
     * @param <T> a ViewModel type
     * @return the model stored in the host for the created model's class
     */
    @NonNull
    public abstract <T extends ViewModel> T provide(@NonNull Creator<T> creator);

}

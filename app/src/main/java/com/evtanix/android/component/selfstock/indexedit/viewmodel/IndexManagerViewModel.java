/*
 * Shares one MutableLiveData<String> between fragments through a ViewModel. forFragment gets or
 * creates the instance in the fragment's own store. forFragmentOrParent looks in the fragment's
 * store and, when that holds none, climbs to the parent fragment recursively. It never creates an
 * instance itself, so some fragment up the chain must have called forFragment first; otherwise the
 * climb reaches a fragment with no parent and throws. Each method first lets an installed Robust
 * patch supply the result.
 */
package com.evtanix.android.component.selfstock.indexedit.viewmodel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class IndexManagerViewModel extends ViewModel {

    /**
     * Set by Robust when a patch for this class loads; while it is null, the patch checks fall
     * through to the normal method bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public static IndexManagerViewModel forFragment(@NonNull Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 32909, new Class[]{Fragment.class}, IndexManagerViewModel.class);
        if (proxyResult.isSupported) {
            return (IndexManagerViewModel) proxyResult.result;
        }
        return ViewModelProviders.of(fragment).get(IndexManagerViewModel.class);
    }

	/**
	 * 获取 ViewModel
	 * 优先获取当前 Fragment 作用域的 ViewModel
	 * 获取不到的时候再获取父级作用域的 ViewModel
	 */
    @NonNull
    public static IndexManagerViewModel forFragmentOrParent(@NonNull Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 32908, new Class[]{Fragment.class}, IndexManagerViewModel.class);
        if (proxyResult.isSupported) {
            return (IndexManagerViewModel) proxyResult.result;
        }
        ViewModelStore store;
        store = fragment.getViewModelStore();

        ViewModelProvider provider;
        // The factory runs only when this fragment's store has no instance, and whatever it
        // returns is then kept in this store as well, so later lookups from the child skip the
        // climb.
        provider = new ViewModelProvider(store, new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 32910, new Class[]{Class.class}, ViewModel.class);
                if (proxyResult2.isSupported) {
                    return (T) proxyResult2.result;
                }
                Fragment parent = fragment.getParentFragment();

                if (parent != null) {
                    return Objects.requireNonNull(
                            modelClass.cast(IndexManagerViewModel.forFragmentOrParent(parent)));
                }
                // Reached at the top of the chain: a fragment with no parent and no stored
                // instance.
                throw new UnsupportedOperationException(
                        "Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
            }
        });
        return provider.get(IndexManagerViewModel.class);
    }

    @NonNull
    private final MutableLiveData<String> liveData = new MutableLiveData<>();

    @NonNull
    public MutableLiveData<String> getLiveData() {
        return liveData;
    }
}

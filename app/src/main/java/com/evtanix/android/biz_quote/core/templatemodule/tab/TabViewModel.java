/*
 * Holds a one-shot tab-selection request scoped to a fragment. createWithSelectTabInfo places a
 * TabViewModel carrying the request through AbstractViewModelFactory. getOrCreate looks it up in
 * the fragment's ViewModelStore; when none is stored there, its factory walks up parent fragments
 * and returns the first instance found. QuoteTabFragment reads the request once and clears it.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.android.biz_quote.core.AbstractViewModelFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * 记录指定选中的tab信息
 */
public class TabViewModel extends ViewModel
{

    /**
     * Static hook consulted by PatchProxy.proxy; a supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Immutable carrier of the requested tab id; QuoteTabFragment only acts on ids that are
     * numeric.
     */
    public static class SelectTabInfo
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final String tabId;

        public SelectTabInfo(String tabId)
        {
            this.tabId = tabId;
        }

        public String getTabId()
        {
            return tabId;
        }
    }

    /**
     * Builds the model through AbstractViewModelFactory for the given fragment, supplying a
     * TabViewModel that carries selectTabInfo.
     */
    @NonNull
    public static TabViewModel createWithSelectTabInfo(@NonNull Fragment fragment, @NonNull final SelectTabInfo selectTabInfo)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, selectTabInfo}, null, changeQuickRedirect, true, 14145, new Class[]{Fragment.class, SelectTabInfo.class}, TabViewModel.class);
        if (result.isSupported) {
            return (TabViewModel) result.result;
        }
        return AbstractViewModelFactory
                .forFragment(fragment)
                .getViewModel(() -> {
                    PatchProxyResult lambdaResult = PatchProxy.proxy(new Object[]{selectTabInfo}, null, changeQuickRedirect, true, 14146, new Class[]{SelectTabInfo.class}, TabViewModel.class);
                    if (lambdaResult.isSupported) {
                        return (TabViewModel) lambdaResult.result;
                    }
                    return new TabViewModel(selectTabInfo);
                });
    }

    /**
     * If the fragment's store has no TabViewModel, the factory below is asked to create one. It
     * does not construct a new instance but delegates to the parent fragment.
     */
    @NonNull
    public static TabViewModel getOrCreate(@NonNull Fragment fragment)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 14144, new Class[]{Fragment.class}, TabViewModel.class);
        if (result.isSupported) {
            return (TabViewModel) result.result;
        }
        final ViewModelStore viewModelStore = fragment.getViewModelStore();

        final ViewModelProvider provider = new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass)
            {
                PatchProxyResult createResult = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 14147, new Class[]{Class.class}, ViewModel.class);
                if (createResult.isSupported) {
                    return (T) createResult.result;
                }
                // At the top of the fragment hierarchy with no stored instance, lookup fails with
                // UnsupportedOperationException.
                final Fragment parentFragment = fragment.getParentFragment();
                if (null == parentFragment) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
                }
                // Recursion: the parent's instance is returned and ViewModelProvider stores it in
                // this fragment's store as well, so later lookups here return the same object.
                T ret = modelClass.cast(TabViewModel.getOrCreate(parentFragment));
                return Objects.requireNonNull(ret);
            }
        });
        return provider.get(TabViewModel.class);
    }

    /**
     * Null when no request exists or after QuoteTabFragment has consumed it.
     */
    @Nullable
    private SelectTabInfo selectTabInfo;

    public TabViewModel(@Nullable SelectTabInfo selectTabInfo)
    {
        this.selectTabInfo = selectTabInfo;
    }

    /**
     * Called right after reading, so a request selects a tab only once.
     */
    public void clearSelectTabInfo()
    {
        this.selectTabInfo = null;
    }

    public SelectTabInfo getSelectTabInfo()
    {
        return selectTabInfo;
    }
}

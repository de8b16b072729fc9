/*
 * Holds the trade-detail screen's shared state as LiveData: the tab list, the selected tab
 * position, a table state and a just-trade flag. The fragment writes tabs through setTabs and
 * selections through selectTab. It reads the selected tab's code or name through getters that fall
 * back to position 0 and an empty string. obtain scopes an instance to one fragment, while
 * obtainFromParent walks up the fragment tree so a child fragment can share an ancestor's
 * instance.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Objects;

public class F5TodayTradeDetailViewModel extends ViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setTabs runs; the getters below treat null as no tabs.
     */
    @NonNull
    private final MutableLiveData<List<F5TodayTradeTabInfo>> tabsLiveData = new MutableLiveData<>();
    /**
     * Null until the first selectTab; getSelectedPos reads null as 0.
     */
    @NonNull
    private final MutableLiveData<Integer> selectedPos = new MutableLiveData<>();
    /**
     * This field and justTrade are plain holders: their getters return the mutable LiveData, so
     * callers can also write them directly.
     */
    @NonNull
    private final MutableLiveData<Integer> tableState = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<Boolean> justTrade = new MutableLiveData<>();

    /**
     * Scoped to the fragment's own ViewModelStore, so a configuration change returns the same
     * instance.
     */
    @NonNull
    public static F5TodayTradeDetailViewModel obtain(@NonNull Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 108833, new Class[]{Fragment.class}, F5TodayTradeDetailViewModel.class);
        if (proxy.isSupported) {
            return (F5TodayTradeDetailViewModel) proxy.result;
        }
        return ViewModelProviders.of(fragment).get(F5TodayTradeDetailViewModel.class);
    }

    /**
     * 从父容器中获取
     */
    @NonNull
    public static F5TodayTradeDetailViewModel obtainFromParent(@NonNull Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 108832, new Class[]{Fragment.class}, F5TodayTradeDetailViewModel.class);
        if (proxy.isSupported) {
            return (F5TodayTradeDetailViewModel) proxy.result;
        }
        // The fragment's own store is asked first. The factory runs only on a miss, and its result
        // is then cached in this store. Example: child C of parent P, where P already called
        // obtain. C misses, the factory calls obtainFromParent(P), P's store holds the instance
        // under the same default key, and C now shares it.
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        return new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 108834, new Class[]{Class.class}, ViewModel.class);
                if (proxy.isSupported) {
                    return (T) proxy.result;
                }
                Fragment parentFragment = fragment.getParentFragment();
                // A fragment with no parent and no stored instance fails with
                // UnsupportedOperationException instead of getting a fresh model.
                if (parentFragment == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
                }
                // get is only called with F5TodayTradeDetailViewModel, so the cast matches;
                // requireNonNull keeps the NonNull return contract.
                return Objects.requireNonNull(modelClass.cast(obtainFromParent(parentFragment)));
            }
        }).get(F5TodayTradeDetailViewModel.class);
    }

    @NonNull
    public Integer getSelectedPos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108826, new Class[]{}, Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        Integer pos = selectedPos.getValue();
        // Before any selection, the position reads as 0, so callers always get an index.
        if (pos == null) return 0;
        return pos;
    }

    @NonNull
    public LiveData<Integer> getSelectedPosLiveData() {
        return selectedPos;
    }

    public String getSelectedTabCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108828, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<F5TodayTradeTabInfo> tabTitle = tabsLiveData.getValue();
        int pos = getSelectedPos();
        // Returns an empty string when tabs are unset or the position is past the list end; for
        // example, 3 tabs with stored position 5 gives "".
        if (tabTitle != null && tabTitle.size() > pos) {
            F5TodayTradeTabInfo f5TodayTradeTabInfo = tabTitle.get(pos);
            return f5TodayTradeTabInfo.getSource();
        }
        return "";
    }

    public String getSelectedTabName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 108829, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<F5TodayTradeTabInfo> tabTitle = tabsLiveData.getValue();
        int pos = getSelectedPos();
        // Same bounds rule as getSelectedTabCode, but returns the title instead of the source.
        if (tabTitle != null && tabTitle.size() > pos) {
            F5TodayTradeTabInfo f5TodayTradeTabInfo = tabTitle.get(pos);
            return f5TodayTradeTabInfo.getTabTitle();
        }
        return "";
    }

    @NonNull
    public LiveData<List<F5TodayTradeTabInfo>> getTabsLiveData() {
        return tabsLiveData;
    }

    @NonNull
    public MutableLiveData<Boolean> getJustTradeLiveData() {
        return justTrade;
    }

    @NonNull
    public MutableLiveData<Integer> getTableStateLiveData() {
        return tableState;
    }

    public void selectTab(int currentSelectTabPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentSelectTabPos)}, this, changeQuickRedirect, false, 108827, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The first call always emits; later calls emit only on a change, so observers such as the
        // fragment's scroll-to-top fire only for a new tab. Example: stored 2, selectTab(2) emits
        // nothing, selectTab(4) emits 4.
        if (selectedPos.getValue() == null) {
            selectedPos.setValue(currentSelectTabPos);
            return;
        }
        if (selectedPos.getValue() != null && currentSelectTabPos != selectedPos.getValue()) {
            selectedPos.setValue(currentSelectTabPos);
        }
    }

    public void setTabs(List<F5TodayTradeTabInfo> tabs) {
        if (PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 108825, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // setValue dispatches even when the same list object is passed again, so the observers
        // re-render every time.
        tabsLiveData.setValue(tabs);
    }

    public void setJustTrade(Boolean justDeal) {
        if (PatchProxy.proxy(new Object[]{justDeal}, this, changeQuickRedirect, false, 108830, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        justTrade.setValue(justDeal);
    }

    public void setTableState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 108831, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tableState.setValue(state);
    }

}

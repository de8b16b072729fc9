/*
 * Holds quote detail guide state: a persisted daily count of stock switches and two LiveData
 * signals. recordSwitchStock increments one of today's counters in the same preferences that
 * QuoteDetailUserGuide's switch-count check reads, then sets true on switchCountData;
 * notifyGuideTriggered sets true on guideTriggerData. Instances come from getActivityScoped or
 * getFragmentScoped, and the latter walks up parent fragments to find an existing instance.
 */
package com.evtanix.android.biz_quote.core.guide;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.biz_quote.core.AbstractViewModelFactory;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.landevex.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * 详情页引导相关的ViewModel
 */
public class QuoteUserGuideViewModel extends ViewModel {
    @NonNull
    private static final String TAG = "QuoteUserGuideViewModel";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only ever set to true, once per recorded switch; observers learn that a switch happened,
     * while the counts themselves stay in preferences.
     */
    @NonNull
    private final MutableLiveData<Boolean> switchCountData = new MutableLiveData<>();
    /**
     * Set to true only by notifyGuideTriggered within this class.
     */
    @NonNull
    private final MutableLiveData<Boolean> guideTriggerData = new MutableLiveData<>();

    @NonNull
    public static QuoteUserGuideViewModel getActivityScoped(@NonNull Fragment owner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner}, null, changeQuickRedirect, true, 12978, new Class[]{Fragment.class}, QuoteUserGuideViewModel.class);
        if (result.isSupported) {
            return (QuoteUserGuideViewModel) result.result;
        }
        // Creation and storage are delegated to AbstractViewModelFactory for this fragment, with
        // the no-argument constructor as the creator.
        return AbstractViewModelFactory.forFragment(owner).getViewModel(QuoteUserGuideViewModel::new);
    }

    @NonNull
    public static QuoteUserGuideViewModel getFragmentScoped(@NonNull Fragment owner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner}, null, changeQuickRedirect, true, 12977, new Class[]{Fragment.class}, QuoteUserGuideViewModel.class);
        if (result.isSupported) {
            return (QuoteUserGuideViewModel) result.result;
        }
        // Looks in this fragment's own store first; the factory below runs only when that store
        // has no instance yet.
        ViewModelStore fragmentScoped = owner.getViewModelStore();
        return (QuoteUserGuideViewModel) new ViewModelProvider(fragmentScoped, new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull final Class<T> aClass) {
                PatchProxyResult createResult = PatchProxy.proxy(new Object[]{aClass}, this, changeQuickRedirect, false, 12981, new Class[]{Class.class}, ViewModel.class);
                if (createResult.isSupported) {
                    return (T) createResult.result;
                }
                // The factory builds no new model: it recurses into the parent fragment and
                // returns that fragment's instance, which the provider then also keeps in this
                // fragment's store. Unless an ancestor's store already holds an instance, the walk
                // reaches a fragment with no parent and throws.
                Fragment tabFragment = owner.getParentFragment();
                if (tabFragment == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + aClass + " from fragment:" + owner);
                }
                return Objects.requireNonNull(aClass.cast(getFragmentScoped(tabFragment)));
            }
        }).get(QuoteUserGuideViewModel.class);
    }

    public void recordSwitchStock(boolean isTop) {
        if (PatchProxy.proxy(new Object[]{isTop ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 12979, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reads both of today's counters and writes both back, even though only one was
        // incremented; with 3 normal and 0 top, a top switch stores 3 and 1. The date in the keys
        // means each new day starts both counters at 0.
        String todayDate = DateUtil.formatMillisAs(ServerTimeProvider.Companion.getServerTime(), "yyyyMMdd");
        int normalCount = SPUtils.getInt(HXCommonContext.getContext(), "_sp_stock_switch_guide_config", "sp_ss_noraml_prefix_" + todayDate, 0);
        int topCount = SPUtils.getInt(HXCommonContext.getContext(), "_sp_stock_switch_guide_config", "sp_ss_top_prefix_" + todayDate, 0);
        if (isTop) {
            HXLog.fenshiLogger().d(TAG, "calculateSwitchStockCount top++,{}", ++topCount);
        } else {
            HXLog.fenshiLogger().d(TAG, "calculateSwitchStockCount normal++,{}", ++normalCount);
        }
        SPUtils.commitInt(HXCommonContext.getContext(), "_sp_stock_switch_guide_config", "sp_ss_noraml_prefix_" + todayDate, normalCount);
        SPUtils.commitInt(HXCommonContext.getContext(), "_sp_stock_switch_guide_config", "sp_ss_top_prefix_" + todayDate, topCount);
        // setValue must be called on the main thread, so this method must run there.
        switchCountData.setValue(true);
    }

    @NonNull
    public MutableLiveData<Boolean> getGuideTriggerData() {
        return guideTriggerData;
    }

    @NonNull
    public MutableLiveData<Boolean> getSwitchCountData() {
        return switchCountData;
    }

    public void notifyGuideTriggered() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like recordSwitchStock, this uses setValue and must run on the main thread.
        guideTriggerData.setValue(true);
    }
}

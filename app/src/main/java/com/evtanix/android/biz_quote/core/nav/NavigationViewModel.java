/*
 * Holds one pending navigation result per owner scope and runs navigation actions through
 * MiddlewareProxy. forPage picks the owner: the page's parent fragment when it has one, otherwise
 * its activity, so pages with the same owner reach the same instance. navigateForResult posts the
 * goto action and returns a fresh LiveData. setResult must follow it: it delivers the Bundle to
 * that LiveData, clears the pending slot and runs a back action.
 */
package com.evtanix.android.biz_quote.core.nav;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_quote.core.AbstractViewModelFactory;
import com.evtanix.android.ui.Page;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 表示系统导航 handle.
 */
public class NavigationViewModel extends ViewModel {

    @NonNull
    public static NavigationViewModel forPage(@NonNull Page page) {
        Fragment layout = page.getFragment();
        // The page's fragment must already be added, because requireParentFragment and
        // requireActivity below need a host.
        if (!layout.isAdded()) {
            throw new IllegalStateException(layout + " is not added.");
        }

        AbstractViewModelFactory modelFactory;
        if (layout.getParentFragment() != null) {
            modelFactory = AbstractViewModelFactory.forFragment(layout.requireParentFragment());
        } else {
            modelFactory = AbstractViewModelFactory.forActivity(layout.requireActivity());
        }
        return modelFactory.getViewModel(NavigationViewModel::new);
    }

    @Nullable
    private MutableLiveData<Bundle> pendingResult;

    NavigationViewModel() {
    }

    public void setResult(Context context, @Nullable Bundle result) {
        if (pendingResult == null) {
            throw new IllegalStateException("Never expect a result navigation.");
        }
        // 将结果更新.
        MutableLiveData<Bundle> liveData = pendingResult;
        // The slot is cleared before setValue, so a second setResult for the same navigation
        // throws instead of posting again.
        pendingResult = null;
        liveData.setValue(result);

        // 后退逻辑.
        EQBackAction backAction = new EQBackAction(1);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), backAction);
    }

    @NonNull
    public LiveData<Bundle> navigateForResult(Context context, @NonNull EQGotoFrameAction action) {
        // 在下一次主线程处理中使之运行.
        GlobalHandler.post(() -> {
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
        });
        // This assignment happens at once, while the goto action runs later on the handler. The
        // caller can therefore observe the LiveData before the navigation starts.
        pendingResult = new MutableLiveData<>();
        return pendingResult;
    }
}

/*
 * Page variant that wraps its content view in a StatusFrameLayout, so show can switch status
 * frames while the content stays inside the wrapper. The overridable statusFrameCreate factory
 * builds the wrapper, and its reload callback calls reloadPage.
 */
package com.evtanix.ifind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.widget.StatusFrameCreator;
import com.evtanix.hexinuilib.widget.StatusFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbstractPageStatusFragment extends AbstractPageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private StatusFrameLayout frameLayout;

    /**
     * Hands the content view and a reload callback to the creator and returns the layout that its
     * show() builds.
     */
    private StatusFrameLayout createRootView(View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 59738, new Class[]{View.class}, StatusFrameLayout.class);
        if(result.isSupported)return (StatusFrameLayout) result.result;
        StatusFrameCreator creator = statusFrameCreate();
        return creator.setContentView(contentView).setLoadCallBack(new PageReload.ILoadCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadCallback() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59739, new Class[0], void.class).isSupported)return ;
                reloadPage();
            }
        }).show();
    }

    public final StatusFrameLayout getFrameLayout() {
        return frameLayout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 59734, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if(result.isSupported)return (View) result.result;
        context = getActivity();
        if (fragmentContainer == null) {
            View contentView;
            if (restoreFragmentContainer() == null) {
                contentView = onCreateContentView(inflater);
                // The wrapper, not the content view, becomes the saved container, so a restored
                // container is a StatusFrameLayout.
                saveFragmentContainer(frameLayout = createRootView(contentView));
            } else {
                frameLayout = (StatusFrameLayout) restoreFragmentContainer();
                // On restore the content view is taken back as the wrapper's get(0), and
                // initDataBinding receives the wrapper itself.
                contentView = frameLayout.get(0);
                initDataBinding(inflater, restoreFragmentContainer());
            }
            fragmentContainer = frameLayout;
            // Unlike the base class, onContentViewCreated receives the inner content view, not the
            // container.
            onContentViewCreated(contentView);
            initLast();
        }
        return fragmentContainer;
    }

    @Override
    public void reloadPage() {
    }

    /**
     * Shows the status without delay; does nothing until onCreateView has built the wrapper.
     */
    public final void show(int frameStatusType) {
        if(PatchProxy.proxy(new Object[]{new Integer(frameStatusType)}, this, changeQuickRedirect, false, 59735, new Class[]{int.class}, void.class).isSupported)return ;
        if (frameLayout != null) {
            frameLayout.show(frameStatusType,false);
        }
    }

    public final void show(int frameStatusType, boolean delay) {
        if(PatchProxy.proxy(new Object[]{new Integer(frameStatusType), new Byte(delay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59736, new Class[]{int.class, boolean.class}, void.class).isSupported)return ;
        if (frameLayout != null) {
            frameLayout.show(frameStatusType,delay);
        }
    }

    /**
     * Overridable factory; when reached from onCreateView the context is already the activity.
     */
    public StatusFrameCreator statusFrameCreate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59737, new Class[0], StatusFrameCreator.class);
        if(result.isSupported)return (StatusFrameCreator) result.result;
        return new StatusFrameCreator(getContext());
    }
}

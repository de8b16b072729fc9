/*
 * Shows friend applications in a FriendApplyView and reloads them when an EventBus EventResult of
 * type 31 arrives. Registration is made in onCreate and dropped in onDestroy, so reloads only
 * happen while the fragment exists and its view has been built.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.view.FriendApplyView;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

public class FriendApplyFragment extends FlowBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FriendApplyView friendApplyView;
    
    @Override
    @Nullable
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 34280, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.friendApplyView = new FriendApplyView(getActivity());
        return this.friendApplyView.getView();
    }
    
    @Override
    public String getTitle4() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34279, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getString(R.string.title_friend_apply);
    }
    
    @Override
    public void initView(View view) {
    }
    
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 34277, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Registered on every onCreate that the patch hook does not handle.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Checked because registration is missing when a patch handled onCreate and the body
        // returned early.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    public void onEventMainThread(EventResult eventResult) {
        // Patched calls and null events return without doing anything.
        if (PatchProxy.proxy(new Object[]{eventResult}, this, changeQuickRedirect, false, 34281, new Class[]{EventResult.class}, Void.TYPE).isSupported || eventResult == null) {
            return;
        }
        int i = eventResult.resultType;
        // friendApplyView is null until createContentView runs, so a type 31 event that arrives
        // earlier is dropped.
        if (i == 31 && this.friendApplyView != null) {
            this.friendApplyView.loadApplyMessages();
        }
    }
    
    @Override
    public boolean showLeftIcon() {
        return true;
    }
}

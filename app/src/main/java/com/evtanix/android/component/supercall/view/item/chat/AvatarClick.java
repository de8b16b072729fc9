/*
 * Turns a tap on a chat avatar into navigation to that user's profile. onAvatarClick puts the user
 * id under "userid" and the origin group name under "group_name_from", then pushes a new
 * UserInfoFragment with those arguments onto the fragment given at construction.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.os.Bundle;

import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.fragement.UserInfoFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class AvatarClick implements OnAvatarClickListener {

    //动态补丁插桩类
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly, so this listener does not keep the fragment from being collected; once it is
     * gone, the check in onAvatarClick turns every tap into a no-op.
     */
    private WeakReference<FlowBaseFragment> fragmentRef;

    public AvatarClick(FlowBaseFragment jumpProxy) {
        this.fragmentRef = new WeakReference<>(jumpProxy);
    }

    @Override
    public void onAvatarClick(int uniqueKey, String userId, String groupNameFrom) {
        //动态补丁拦截方法
        if(PatchProxy.proxy(new Object[]{new Integer(uniqueKey),userId,groupNameFrom},this,changeQuickRedirect,false,36232,new Class[]{int.class,String.class,String.class},Void.TYPE).isSupported) return;

        if (fragmentRef == null || fragmentRef.get() == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("group_name_from", groupNameFrom);

        this.fragmentRef.get().pushFragment(new UserInfoFragment().withArguments(bundle));
    }
}

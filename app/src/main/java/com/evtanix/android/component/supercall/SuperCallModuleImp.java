/*
 * Answers queries from the module bus for the super-call component. `get` routes an event by its
 * type to a two-way-friend check or to a state lookup, and `execute` handles events that are
 * dispatched without a result. Every method first offers the call to `PatchProxy`; when the
 * returned result reports `isSupported`, the patched result is returned instead of the body below.
 */
package com.evtanix.android.component.supercall;

import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SuperCallModuleImp implements IModule {
    /**
     * Shared by every `PatchProxy.proxy` call in this class, including the calls made from the
     * helper methods that `get` routes to.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(ModuleEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 33776, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        event.getType();
    }

    @Override
    public <T> T get(ModuleEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 33775, new Class[]{ModuleEvent.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Event types other than 40 and 41 yield null, so callers must handle a null result.
        switch (event.getType()) {
            case 40:
                return (T) isFriendTwoWay(event);
            case 41:
                return (T) getSuperCallState(event);
            default:
                return null;
        }
    }

    public Boolean getSuperCallState(ModuleEvent moduleEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 33778, new Class[]{ModuleEvent.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The event parameter is read as a string key, and an unknown key falls through the switch
        // with `flag` still false.
        String param = (String) moduleEvent.getParam();
        Boolean flag = Boolean.valueOf(false);
        switch (param) {
            case "supercall_isreview":
                // Review state counts as on only when the session's review value is exactly "1";
                // null or any other value gives false.
                flag = Boolean.valueOf("1".equals(SuperCallSession.getInstance().getReview()));
                break;
            case "supercall_islogin":
                return ConnectManager.getInstance().isConnected();
        }
        return flag;
    }

    public Boolean isFriendTwoWay(ModuleEvent moduleEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 33777, new Class[]{ModuleEvent.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The event parameter is passed as the contact id string to the contacts singleton's
        // two-way-friend check.
        return ContactsInfo.getInstance().isTwoWayFriend((String) moduleEvent.getParam());
    }
}

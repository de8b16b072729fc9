/*
 * Module entry point that the message framework drives through two calls: execute dispatches
 * events by type, and get answers queries. A type-4096 event whose parameter is a Context stores
 * that context and starts asynchronous message loading. This is the only place the context field
 * is set, so until such an event arrives get with type 38 returns null and destroyGlobalPlay
 * passes a null context. Types 4214 and 4215 open a live room or a LuyanDetailJump page from the
 * current activity, and 4230 stops the global player. Every method first asks Robust's PatchProxy
 * whether a hot patch replaces it, and returns early when one does.
 */
package com.evtanix.ifind.istrategymodule;

import android.content.Context;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.live.LiveJump;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.LuyanDetailJump;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.util.parse.HXStrategyMessageManage;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class IstrategyModuleImp implements IModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    @Override
    public void execute(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 63526, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = moduleEvent.getType();
        // Types other than the four handled here are ignored without error.
        if (type != 4096) {
            if (type == 4214) {
                this.jumpToVideoLiveroom(moduleEvent);
            } else if (type == 4215) {
                this.gotoDetailPage(moduleEvent);
            } else if (type == 4230) {
                this.destroyGlobalPlay();
            }
        } else {
            this.initialize(moduleEvent.getParam());
        }
    }

    private void initialize(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 63527, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each 4096 event that carries a Context replaces the stored context and starts another
        // load; any other parameter is ignored.
        if (obj != null && (obj instanceof Context)) {
            this.context = (Context) obj;
            HXStrategyMessageManage.getInstance().loadMessagesAsync();
        }
    }

    private void jumpToVideoLiveroom(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 63528, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter is cast without a type check, so a 4214 event must carry a
        // RealTimeLiveData or null; null does nothing.
        RealTimeLiveData data = (RealTimeLiveData) moduleEvent.getParam();
        if (data != null) {
            LiveJump.jumpToLive(data, PublicInterface.getCurrentActivity());
        }
    }


    private void gotoDetailPage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 63529, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A 4215 event carries a raw Map that is passed unchanged to loginAndJump; a fresh
        // LuyanDetailJump is built for each event against whatever activity is current at that
        // moment.
        Map map = (Map) moduleEvent.getParam();
        if (map != null) {
            LuyanDetailJump luyanDetailJump = new LuyanDetailJump(PublicInterface.getCurrentActivity());
            luyanDetailJump.loginAndJump(map);
        }
    }

    private void destroyGlobalPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalPlayerManager.getInstance(context).stopPlayer();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(ModuleEvent event) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 63525, new Class[]{ModuleEvent.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        Object result = null;
        // Type 38 hands back the stored context, and type 3 forwards the same event to the module
        // manager under the key "ifind"; any other type yields null. The cast to T is unchecked,
        // so a caller expecting the wrong type fails where it uses the result.
        switch (event.getType()) {
            case 38:
                result = context;
                break;
            case 3:
                result = HxModuleManager.getInstance().getResult("ifind", event);
            default:
                break;
        }
        return (T) result;
    }
}

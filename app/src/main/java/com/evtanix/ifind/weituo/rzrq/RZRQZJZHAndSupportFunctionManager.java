/*
 * Tracks the clients created by startClient, one per account, in a single shared list. startClient
 * creates and sends a client only when the latest account exists and has no client yet. Clients
 * remove themselves through removeClientByAccount when a reply arrives and through removeClient on
 * timeout, which frees the slot for that account.
 */
package com.evtanix.ifind.weituo.rzrq;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.apply.RZRQSupportApplyRequestCallBack;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RZRQZJZHAndSupportFunctionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Clients still waiting for a reply. A client is added only after sendRequest has set its
     * account, so matchesAccount can find it.
     */
    private List<RZRQZJZHAndSupportFunctionClient> clients = new ArrayList();

    /**
     * The holder class is loaded, and the single instance created, on the first call to
     * getInstance.
     */
    public static class RZRQZJZHAndSupportFunctionManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final RZRQZJZHAndSupportFunctionManager INSTANCE = new RZRQZJZHAndSupportFunctionManager();

        private RZRQZJZHAndSupportFunctionManagerHolder() {
        }
    }

    /**
     * Returns the first client whose account isSameAccount as the argument, or null for a null
     * account or no match.
     */
    private RZRQZJZHAndSupportFunctionClient findClient(BaseAccount baseAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 97291, new Class[]{BaseAccount.class}, RZRQZJZHAndSupportFunctionClient.class);
        if (result.isSupported) {
            return (RZRQZJZHAndSupportFunctionClient) result.result;
        }
        if (baseAccount != null) {
            for (RZRQZJZHAndSupportFunctionClient client : this.clients) {
                if (client.matchesAccount(baseAccount)) {
                    return client;
                }
            }
        }
        return null;
    }

    public static RZRQZJZHAndSupportFunctionManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 97289, new Class[0], RZRQZJZHAndSupportFunctionManager.class);
        if (result.isSupported) {
            return (RZRQZJZHAndSupportFunctionManager) result.result;
        }
        return RZRQZJZHAndSupportFunctionManagerHolder.INSTANCE;
    }

    public void removeClient(NetWorkClinet netWorkClinet) {
        if (PatchProxy.proxy(new Object[]{netWorkClinet}, this, changeQuickRedirect, false, 97293, new Class[]{NetWorkClinet.class}, Void.TYPE).isSupported) {
            return;
        }
        for (RZRQZJZHAndSupportFunctionClient client : this.clients) {
            // Matches by identity. Returning right after remove stops the loop from moving on over
            // the changed list.
            if (client == netWorkClinet) {
                this.clients.remove(client);
                return;
            }
        }
    }

    public void removeClientByAccount(BaseAccount baseAccount) {
        if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 97292, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        RZRQZJZHAndSupportFunctionClient client = findClient(baseAccount);
        if (client != null) {
            this.clients.remove(client);
        }
    }

    public void startClient(RZRQSupportApplyRequestCallBack callBack, WeituoJumpEntity weituoJumpEntity) {
        if (PatchProxy.proxy(new Object[]{callBack, weituoJumpEntity}, this, changeQuickRedirect, false, 97290, new Class[]{RZRQSupportApplyRequestCallBack.class, WeituoJumpEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(64);
        // Ends here for a null account or one that already has a client waiting. Repeated calls
        // while a reply is pending send only one request, and the callback and jump entity of the
        // later calls are dropped.
        if (account == null || findClient(account) != null) {
            return;
        }
        RZRQZJZHAndSupportFunctionClient client = new RZRQZJZHAndSupportFunctionClient();
        client.sendRequest(callBack, weituoJumpEntity);
        this.clients.add(client);
    }

    private RZRQZJZHAndSupportFunctionManager() {
    }
}

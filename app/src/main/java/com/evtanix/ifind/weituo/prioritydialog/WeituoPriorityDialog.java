/*
 * Base for priority dialogs that leaves priority, account, dialog creation and validity to
 * subclasses and supplies defaults for the rest: id 0 and a precondition list holding only "0". By
 * default, a dialog therefore waits in PriorityDialogManager until that id is recorded for its
 * account.
 */
package com.evtanix.ifind.weituo.prioritydialog;

import android.app.Dialog;

import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class WeituoPriorityDialog implements IPriorityDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getPreconditionIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96844, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Built anew on each call, so changing the returned list affects no other caller.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("0");
        return arrayList;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public abstract int getPriority();

    @Override
    public abstract BaseAccount getAccount();

    @Override
    public abstract Dialog createDialog();

    @Override
    public abstract boolean isValid();
}

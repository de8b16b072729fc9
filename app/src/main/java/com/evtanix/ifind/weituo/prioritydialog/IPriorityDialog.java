/*
 * Contract for dialogs that PriorityDialogManager queues by priority and shows once valid and once
 * their account holds every listed precondition id.
 */
package com.evtanix.ifind.weituo.prioritydialog;

import android.app.Dialog;

import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.List;

public interface IPriorityDialog {
    Dialog createDialog();

    int getId();

    int getPriority();

    BaseAccount getAccount();

    List<String> getPreconditionIds();

    boolean isValid();
}

/*
 * Logs a MoniAccount in through WeituoLoginManager and reacts to the data that login sends back.
 * loginMoniAccount builds a TransLoginInfo, makes the account current in MoniAccountManager and
 * passes loginStatusCallBack to the login. That callback sends text structs to showTextMessage and
 * resource structs to onResourceReceived. A text with id 0 becomes a one-button dialog. A resource
 * of type 1 either opens frame 2697 or, when it has no buffer, shows a notice and sends an
 * exception event. Dialogs are posted through a Handler and shown on TradeProxy's current
 * activity.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

public class MyMoniReceiver {

    /**
     * Only the application context is kept, so the singleton does not hold on to any activity that
     * was passed in.
     */
    private Context context;

    private static final String defaultFlag = "0";

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized MyMoniReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new MyMoniReceiver(context);
        }
        return instance;
    }

    private static MyMoniReceiver instance;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * posted dialogs run on that thread.
     */
    private Handler handler = new Handler();

    public MyMoniReceiver(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Success, failure and dismiss are no-ops; only handleReceiveData acts, choosing a path by the
     * runtime type of the struct.
     */
    WeituoLoginStatusCallBack loginStatusCallBack = new WeituoLoginStatusCallBack() {
        @Override
        public void onWeituoLoginSuccess(String jumpUrl, String jumpQsid, TransLoginInfo jumpLoginInfo) {}

        @Override
        public void onWeituoLoginFaild(String errorMsg, String erroCode, TransLoginInfo transLoginInfo) {}

        @Override
        public void handleReceiveData(StuffBaseStruct struct, TransLoginInfo transLoginInfo) {
            if (struct instanceof StuffTextStruct) {
                showTextMessage((StuffTextStruct)struct);
            } else if (struct instanceof StuffResourceStruct) {
                onResourceReceived((StuffResourceStruct)struct);
            }
        }
        @Override
        public void onWeituoDialogDismiss() {}
    };

    /**
     * Returns silently when the account, its capitalAccount or its yybId is null, so no login
     * starts and the current account stays unchanged. The context parameter is not read.
     */
    public void loginMoniAccount(MoniAccount moniAccount, Context context) {
        if (moniAccount == null) {
            return;
        }
        if (moniAccount.capitalAccount == null || moniAccount.yybId == null) {
            return;
        }
        TransLoginInfo transLoginInfo = new TransLoginInfo(moniAccount.capitalAccount,
                "", "", defaultFlag, defaultFlag, "",
                "555#56#1#0", defaultFlag, false, "1", false);
        // yybName is passed for both names.
        transLoginInfo.setYybAndQsName(moniAccount.yybName, moniAccount.yybName);
        // The account becomes current before the login starts, even if the login later fails.
        MoniAccountManager.getInstance().setCurrentAccount(moniAccount);
        WeituoLoginManager.getInstance().loginWeiTuo(loginStatusCallBack, transLoginInfo, 0, 5, null, 2 , 0);
    }

    private void handleResource(StuffResourceStruct resourceStruct) {
        // A null struct or a null buffer counts as a failed login: a notice dialog is shown and
        // the trade exception event (4, -1) is sent.
        boolean isDataEmpty = (resourceStruct == null || resourceStruct.getBuffer() == null);
        if (isDataEmpty) {
            showDialog(context.getResources().getString(R.string.system_info), context.getResources().getString(R.string.weituo_notice));
            TradeProxy.sendExceptionEvent(4, -1);
        } else {
            EQGotoFrameAction action = new EQGotoFrameAction(0, 2697);
            action.setRuningInUIThread(false);
            TradeProxy.sendGotoFrame(action);
        }
    }

    /**
     * Only type 1 is handled; every other resource type is ignored.
     */
    private void onResourceReceived(StuffResourceStruct resourceStruct) {
        int type = resourceStruct.getType();
        switch (type) {
            case 1:
                handleResource(resourceStruct);
                break;
        }
    }

    private void showTextMessage(StuffTextStruct textStruct) {
        if (textStruct == null) {
            return;
        }
        int nId = textStruct.getId();
        String caption = textStruct.getCaption();
        String content = textStruct.getContent();

        // Only id 0 with a non-null caption and content produces a dialog; every other id is
        // dropped.
        switch (nId) {
            case 0:
                if (caption == null || content == null) {
                    return;
                }
                showDialog(caption, content);
                break;
        }
    }

    public void showDialog(final String caption, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the Runnable runs, not when it is posted, because
                // a dialog needs a window that is still alive at show time.
                Activity dialogContext = TradeProxy.getCurrentActivity();
                if (dialogContext == null || dialogContext.isFinishing()) {
                    return;
                }
                String ok = context.getResources().getString(R.string.button_ok);
                final Dialog dialog = HXDialogFactory.createOneButtonDialog(dialogContext, caption, content, ok);
                Button button = (Button) dialog.findViewById(R.id.ok_btn);
                // The OK button closes the dialog; nothing else happens on click.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();

            }
        });
    }

}

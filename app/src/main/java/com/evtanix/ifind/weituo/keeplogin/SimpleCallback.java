/*
 * Handles login-status callbacks for a keep-login attempt on one account and reports back through
 * an optional listener. A successful login is passed to the listener by posting through
 * GlobalHandler. Text replies are also posted through GlobalHandler, then sorted by id into one of
 * three outcomes: a password-changed flow, a plain one-button dialog, or nothing. The listener
 * hears onKeepLoginFinished only when that dialog is dismissed. The failure and dialog-dismiss
 * callbacks do nothing.
 */
package com.evtanix.ifind.weituo.keeplogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindLoginComponentManager;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

public class SimpleCallback implements WeituoLoginStatusCallBack {

    /**
     * May be null, in which case every listener notification is skipped.
     */
    private OnKeepLoginFinishListener listener;

    private BaseAccount account;

    public SimpleCallback(BaseAccount account, OnKeepLoginFinishListener listener) {
        this.account = account;

        this.listener = listener;
    }

    @Override
    public void onWeituoLoginSuccess(final String qsid, final String wtid, final TransLoginInfo info) {
        if (listener != null) {
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onKeepLoginResult(qsid, wtid, info);
                }
            });
        }
    }

    @Override
    public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {

    }

    @Override
    public void onWeituoDialogDismiss() {

    }

    /**
     * Ids 3054 and 3055 both tell TokenManager the account's password changed. If a binding record
     * exists for the current user and account, the bound-login component shows the content with
     * type 3. Otherwise a dialog captioned with the revise_notice string appears. Id 3044 shows
     * nothing, and any other id shows the server's own caption and content. For example, id 3055
     * with no binding record opens the revise_notice dialog. Only the dialog paths lead to
     * onKeepLoginFinished.
     */
    public void handleTextStruct(StuffTextStruct stuffTextStruct) {
        final int id = stuffTextStruct.getId();
        final String caption = stuffTextStruct.getCaption();
        final String content = stuffTextStruct.getContent();
        if (id == 3054 || id == 3055) {
            TokenManager.getInstance().onPasswordChanged(account);
            com.evtanix.ifind.weituo.weituologin.BindingWTInfo info = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account);
            if (info != null) {
                WeituoBindLoginComponentManager.getInstance().setAccountContext(TradeProxy.getCurrentActivity(), account);
                WeituoBindLoginComponentManager.getInstance().showAlertDialog(content, 3);
            } else {
                showDialog(HXCommonContext.getAppContext().getString(R.string.revise_notice), content);
            }
        } else if (id != 3044) {
            showDialog(caption, content);
        }
    }

    /**
     * No dialog is built, and so no finish is reported, when there is no current activity, caption
     * or content is null, or the factory returns null.
     */
    private void showDialog(final String caption, final String content) {
        String btnText = HXCommonContext.getAppContext().getResources().getString(R.string.button_ok);
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity != null && caption != null && content != null) {
            final Dialog dialog = HXDialogFactory.createOneButtonDialog(activity, caption, content, btnText);
            if (dialog != null) {
                Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
                // The OK button only dismisses. The finish report sits in the dismiss listener so
                // that every way of closing the dialog reports it once.
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            GlobalHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onKeepLoginFinished();
                                }
                            });
                        }
                    }
                });
                dialog.show();
            }
        }

    }

    @Override
    public void handleReceiveData(final StuffBaseStruct stuffBaseStruct, TransLoginInfo transLoginInfo) {
        // Struct types other than StuffTextStruct are ignored.
        if (stuffBaseStruct instanceof StuffTextStruct) {
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleTextStruct((StuffTextStruct) stuffBaseStruct);
                }
            });
        }
    }
}

/*
 * Shows server text pushes to the user either as a notice dialog or as a toast. The single lazily
 * created instance posts work to the middleware UI handler, and the dialog or toast is built
 * inside that runnable. Struct type 2 produces a notice dialog from DialogFactory, and any other
 * type produces a toast. The dialog field keeps a reference to the most recently created notice
 * dialog.
 */
package com.evtanix.android.realdata;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.view.HXToast;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ServerTextPushManager {
    String TAG = "ServerTextPushManager";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call, with no locking around the null check.
     */
    private static ServerTextPushManager INSTANCE;

    /**
     * Overwritten by every type-2 push that gets past the context checks, even while an earlier
     * dialog is still showing.
     */
    private CustomDialog dialog;// 公告弹出框

    private ServerTextPushManager() {

    }

    public static ServerTextPushManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42435,
                new Class[0], ServerTextPushManager.class);
        if (patchProxyResult.isSupported) {
            return (ServerTextPushManager) patchProxyResult.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new ServerTextPushManager();
        }
        return INSTANCE;
    }

    public void showPushText(final StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 42436,
                new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Structs that are not StuffTextStruct are ignored without logging.
        if (struct instanceof StuffTextStruct) {
            final String content = ((StuffTextStruct) struct).getContent();
            Log.info(TAG, "text=" + content);
            // Null or empty content ends here before anything is posted to the UI handler.
            if (content == null || "".equals(content)) {
                return;
            }
            // With no UI handler the push is dropped, not queued for later.
            if (MiddlewareProxy.getUiHandler() == null) {
                return;
            }
            MiddlewareProxy.getUiHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42438,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The type is read inside the runnable, from the same struct captured when the
                    // push arrived.
                    if (((StuffTextStruct) struct).getType() == 2) {// 值为2时，以弹框形式显示

                        // When the main activity has finished, a dialog push is dropped, and no
                        // toast is shown in its place.
                        if (!HexinUtils.isMainActivityFinished()) {
                            Context context = MiddlewareProxy.getAppContext();
                            if (context != null && !TextUtils.isEmpty(content)) {
                                String title = context.getString(R.string.notice);
                                String okTxt = context.getString(R.string.label_ok_key);
                                // The field holds only the latest dialog; each OK button
                                // dismisses the dialog it belongs to.
                                final CustomDialog[] shown = new CustomDialog[1];
                                dialog = DialogFactory
                                        .createNoticeDialog(context, title,
                                                content, okTxt, null, null,
                                                new View.OnClickListener() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void onClick(View v) {
                                                        if (PatchProxy
                                                                .proxy(new Object[]{v}, this,
                                                                        changeQuickRedirect, false,
                                                                        42439, new Class[]{
                                                                                View.class},
                                                                        Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        // shown[0] is filled right after creation and before
                                                        // show(), so by the time OK can be tapped it holds
                                                        // this listener's own dialog.
                                                        shown[0].dismiss();
                                                    }
                                                });
                                // This must be assigned before show(); the listener reads the
                                // array rather than the field, which a later push may replace.
                                shown[0] = dialog;
                                if (dialog != null) {
                                    dialog.show();
                                }
                            }

                        }
                    } else {// toast
                        // Non-dialog pushes use the application context from HXCommonContext, so
                        // the toast path does not depend on the main-activity check or the
                        // middleware context above.
                        HXToast.makeToast(HXCommonContext.getAppContext(), content,
                                4000, 1).showUnlessBusy();
                    }
                }
            });
        }

    }

    private AlertDialog createConfirmDialog(Context ctx, String title, String msg,
                                            String okTxt) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{ctx, title, msg, okTxt}, this, changeQuickRedirect,
                        false, 42437, new Class[]{Context.class, String.class, String.class,
                                String.class},
                        AlertDialog.class);
        if (patchProxyResult.isSupported) {
            return (AlertDialog) patchProxyResult.result;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setMessage(msg);
            builder.setTitle(title);
            builder.setPositiveButton(okTxt,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,
                                    changeQuickRedirect, false, 42440, new Class[]{
                                            DialogInterface.class, Integer.TYPE},
                                    Void.TYPE).isSupported) {
                                return;
                            } else {
                                dialog.dismiss();
                            }

                        }
                    });

            return builder.create();
        }
    }

}

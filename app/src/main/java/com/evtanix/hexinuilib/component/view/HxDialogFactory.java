/*
 * Shows one of two CustomDialog kinds, chosen by the type string given to showDialog: an auth
 * dialog built from a map of title, message and options, or a network-retry prompt. Every entry
 * point is static. The auth path keeps its dialog in the static field dialog, so a new request is
 * dropped while the held one is showing, and the field is cleared on cancel or dismiss. The retry
 * path is not tracked, so each call shows a new dialog.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class HxDialogFactory {
    private static final String TAG = "HxDialogFactory";
    private static HxDialogFactory instance;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Type values for showDialog; any other value shows nothing.
     */
    public static final String TYPE_AUTH = "auth";
    public static final String TYPE_NETRETRY = "netretry";


    /**
     * Map keys read in showAuthDialog, which also reads an optional "title" key.
     */
    public static final String KEY_MESSAGE = "message";

    public static final String KEY_OPTIONS = "options";

    /**
     * Holds the last auth dialog so a second auth request does not stack on one already showing;
     * it is cleared through the cancel button or when the dialog is dismissed.
     */
    public static CustomDialog dialog;


    private HxDialogFactory(Context context) {
        this.context = context;
    }

    private Context context;

    private static void showAuthDialog(Map<String, Object> map, final DialogInterface.OnClickListener onClickListener, Context context) {
        if (PatchProxy.proxy(new Object[]{map, onClickListener, context}, null, changeQuickRedirect, true, 56863, new Class[]{Map.class, DialogInterface.OnClickListener.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty map shows nothing. Values must match the casts below: title and message
        // String, options String[]; any other type throws ClassCastException.
        if (map != null && map.size() > 0) {
            String title = (String) map.get("title");
            if (TextUtils.isEmpty(title)) {
                // A missing or empty title falls back to the default text.
                title = "提示";
            }
            String[] options = (String[]) map.get("options");
            String message = (String) map.get("message");
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitleText(title);
            builder.setMessage(message);
            builder.setItems(options, onClickListener);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    if (PatchProxy.proxy(new Object[]{arg0, new Integer(arg1)}, this, changeQuickRedirect, false, 56865, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cancel reaches the same listener as the options, so the caller tells them
                    // apart by the which value CustomDialog passes.
                    if (onClickListener != null) {
                        onClickListener.onClick(arg0, arg1);
                    }
                    dialog = null;
                }
            });

            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface d) {
                    // Clears the field only if it still holds this dialog, so dismissing an older
                    // one leaves a newer reference alone.
                    if (dialog == d) {
                        dialog = null;
                    }
                }
            });

            // A new dialog is built only when none is held or the held one is no longer showing;
            // otherwise this request's message and listener are dropped.
            if (dialog == null) {
                dialog = builder.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            } else if (!dialog.isShowing()) {
                dialog = builder.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

            }


        }
    }

    public static void showDialog(String str, Map<String, Object> map, DialogInterface.OnClickListener onClickListener, Context context) {
        if (PatchProxy.proxy(new Object[]{str, map, onClickListener, context}, null, changeQuickRedirect, true, 56862, new Class[]{String.class, Map.class, DialogInterface.OnClickListener.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unknown types, and null, fall through without showing anything.
        if (TYPE_AUTH.equals(str)) {
            showAuthDialog(map, onClickListener, context);
        } else if (TYPE_NETRETRY.equals(str)) {
            showNetRetryDialog(onClickListener, context);
        }
    }

    private static void showNetRetryDialog(DialogInterface.OnClickListener onClickListener, Context context) {
        if (PatchProxy.proxy(new Object[]{onClickListener, context}, null, changeQuickRedirect, true, 56864, new Class[]{DialogInterface.OnClickListener.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }


        String m;
        // Connectivity is checked when the dialog is built: connected selects the
        // connect_fail_retry text, not connected selects network_not_avaliable.
        if (HXNetworkManager.isNetworkConnected()) {
            m = context.getString(R.string.connect_fail_retry);
        } else {
            m = context.getString(R.string.network_not_avaliable);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitleText("提示");
        builder.setMessage(m);
        builder.setPositiveColorHex("#ace4ff");
        // Retry goes to the caller's listener; cancel only dismisses, without calling it.
        builder.setPositiveButton("重试", onClickListener);
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(arg1)}, this, changeQuickRedirect, false, 56866, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        // Not stored in dialog, so repeated calls stack retry dialogs.
        builder.create().show();
    }
}

/*
 * Shows a weak-password warning through the shared priority dialog queue. showWeakPwdDialog wraps
 * the account and message in a priority-5 WeituoPriorityDialog. When the queue calls createDialog,
 * a two-button dialog is built, its buttons are wired, and it is shown. Both buttons dismiss the
 * dialog, and each dismissal calls processNext so the queue can continue. The showing and both
 * taps are reported through TradeCBASUtil under a key built from the current page id. A holder
 * class keeps the single instance.
 */
package com.evtanix.ifind.weituo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.prioritydialog.WeituoPriorityDialog;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 在交易页面弹出密码强度不足弹窗
 */
public class WeituoWeakPwdManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first loaded, which happens on
     * the first call here.
     */
    public static WeituoWeakPwdManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87412, new Class[0], WeituoWeakPwdManager.class);
        if (result.isSupported) {
            return (WeituoWeakPwdManager) result.result;
        } else {
            return WeituoWeakPwdManagerHolder.INSTANCE;
        }
    }

    /**
     * 显示弹窗接口
     */
    public void showWeakPwdDialog(final BaseAccount account, final String msg) {
        if (PatchProxy.proxy(new Object[]{account, msg}, this, changeQuickRedirect, false, 87413, new Class[]{BaseAccount.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a trade context, nothing is queued and the warning is dropped.
        final Context context = TradeProxy.getContext();
        if (context == null) {
            return;
        }
        WeituoPriorityDialog weakPwdDialog = new WeituoPriorityDialog() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BaseAccount getAccount() {
                return account;
            }

            @Override
            public int getPriority() {
                // Fixed priority 5, which PriorityDialogManager weighs against other queued
                // dialogs.
                return 5;
            }

            @Override
            public boolean isValid() {
                // Reports itself valid unconditionally, whatever the account's state.
                return true;
            }

            @Override
            public Dialog createDialog() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87418, new Class[0], Dialog.class);
                if (result.isSupported) {
                    return (Dialog) result.result;
                } else {
                    // Uses the context current at creation time, falling back to the one captured
                    // when the dialog was queued.
                    Context current = TradeProxy.getContext();
                    return WeituoWeakPwdManager.this.createWeakPwdDialog(current != null ? current : context, msg);
                }
            }
        };
        // This only queues the dialog; it is built and shown when PriorityDialogManager calls
        // createDialog.
        PriorityDialogManager.getInstance().insertPriorityDialog(weakPwdDialog);
    }

    /**
     * 创建弹窗
     */
    private Dialog createWeakPwdDialog(Context context, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 87414, new Class[]{Context.class, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        } else if (context == null) {
            // A null context yields a null dialog, so nothing is shown or reported.
            return null;
        } else {
            TextView view = new TextView(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setText(msg);
            view.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
            // The dimension is already in pixels, so COMPLEX_UNIT_PX applies it without scaling it
            // again. Line spacing adds dp_6 with a multiplier of 1.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_34));
            view.setLineSpacing(context.getResources().getDimension(R.dimen.dp_6), 1.0f);
            // Built on the same context as the text view. The two
            // buttons are next time and change password; the final argument 3 is passed through as
            // given.
            Dialog dialog = HXDialogFactory.createTwoButtonDialog(context, context.getResources().getString(R.string.system_tip), view, context.getResources().getString(R.string.open_next_time), null, context.getResources().getString(R.string.weituo_modifypassword), 3);
            // Called before the null check; bindDialogButtons returns early on a null dialog
            // itself.
            bindDialogButtons(dialog);
            if (dialog != null) {
                // The exposure event uses the bare page prefix and is sent only when a dialog
                // exists, just before it is shown.
                TradeCBASUtil.sendOperateCbasAppend(0, getPagePrefix(), null, false);
                dialog.show();
            }
            return dialog;
        }
    }

    /**
     * 弹窗按钮点击事件绑定
     */
    private void bindDialogButtons(final Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 87416, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dialog == null) {
            return;
        }
        // A missing id leaves that button unbound. ok_btn leads to the password change and
        // cancel_btn only closes the dialog.
        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        TextView cancedBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 87419, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Navigation is started before dismiss, and dismiss then triggers processNext
                    // through the listener below.
                    WeituoWeakPwdManager.this.gotoModifyPassword();
                    dialog.dismiss();
                }
            });
        }
        if (cancedBtn != null) {
            cancedBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 87420, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Example: a prefix of P_dialog.simplepwd reports P_dialog.simplepwd.close.
                    TradeCBASUtil.sendOperateCbasAppend(1, WeituoWeakPwdManager.this.getPagePrefix() + ".close", null, false);
                    dialog.dismiss();
                }
            });
        }
        // Runs on every dismissal, including ones not caused by these buttons, so the priority
        // queue moves on whichever way the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 87421, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                PriorityDialogManager.getInstance().processNext();
            }
        });
    }

    /**
     * 跳转修改密码页面
     */
    private void gotoModifyPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The jump model and the frame action both use page id 2613. The action is handed to
        // TradeProxy to run on the main thread.
        CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(2613));
        TradeCBASUtil.sendCbasModel(1, getPagePrefix() + ".xiugai", false, null, null, model);
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2613));
    }

    /**
     * Builds the reporting key from the current page id. Example: an id of P gives
     * P_dialog.simplepwd, and a null id gives _dialog.simplepwd.
     */
    private String getPagePrefix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87415, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder cbasPage = new StringBuilder();
            String cur = TradeCBASUtil.getCurrentPageId();
            if (cur != null) {
                cbasPage.append(cur);
            }
            cbasPage.append("_");
            cbasPage.append("dialog");
            cbasPage.append(".");
            cbasPage.append("simplepwd");
            return cbasPage.toString();
        }
    }

    /**
     * Private, so instances come only from the holder.
     */
    private WeituoWeakPwdManager() {
    }

    public static class WeituoWeakPwdManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once, at the holder's class initialization.
         */
        private static final WeituoWeakPwdManager INSTANCE = new WeituoWeakPwdManager();

        private WeituoWeakPwdManagerHolder() {
        }
    }
}

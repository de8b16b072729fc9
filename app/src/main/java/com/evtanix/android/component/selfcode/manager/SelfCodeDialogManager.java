/*
 * Manages the self-code editing screens' dialogs through one lazily built instance that remembers
 * the last CustomDialog and the last group-edit PopupWindow it opened. Each show method first
 * calls dismissDialog, so opening something new closes what this manager showed before.
 * showLoginDialog and showConfirmDialog only pick texts and callbacks and delegate to
 * showCustomDialog. The group-edit popup dims the current activity window while open and restores
 * full opacity from its dismiss listener.
 */
package com.evtanix.android.component.selfcode.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.selfcode.group.SelfCodeGroupEditPopLayoutOld;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用
 * 途 "自选编辑页面通用弹窗工具"
 * 功能 "dialog显示"
 **/
public class SelfCodeDialogManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JVM initializes INSTANCE only when getInstance first touches this class, giving lazy,
     * thread-safe creation without explicit locking.
     */
    public static final class SelfCodeDialogManagerHolder {
        static final SelfCodeDialogManager INSTANCE = new SelfCodeDialogManager();

        private SelfCodeDialogManagerHolder() {
        }
    }

    private SelfCodeDialogManager() {
    }

    public static SelfCodeDialogManager getInstance() {
        return SelfCodeDialogManagerHolder.INSTANCE;
    }

    /**
     * Shared by showDialog and showCustomDialog; each call overwrites it, so dismissDialog reaches
     * only the most recently created dialog.
     */
    private CustomDialog dialog;

    /**
     * 关闭dialog或popupWindow
     * @return true 如果有打开的dialog或popupWindow 并关闭成功  false 如果其他
     */
    public boolean dismissDialog(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31563, new Class[0], Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // The dialog is checked before the popup and the method returns after the first dismissal,
        // so if both are showing only the dialog closes on this call. Null or hidden references
        // give false.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 显示自选定制化dialog
     * @param context
     * @param showTitle
     * @param showMessage
     * @param customView
     * @param positiveClick
     * @param negaClick
     * @param useCustomSelfCodeDialog
     */
    public void showDialog(Context context, String showTitle, String showMessage , View customView,
                          DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negaClick, boolean useCustomSelfCodeDialog) {
        if (PatchProxy.proxy(new Object[]{context, showTitle, showMessage, customView, positiveClick, negaClick, new Byte(useCustomSelfCodeDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31566, new Class[]{Context.class, String.class, String.class, View.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //先关闭对话框
        dismissDialog();
        // The custom view is passed through setCustomViewOnly along with title and message, and
        // useCustomSelfCodeDialog goes straight into setAutoDismiss.
        dialog = new CustomDialog.Builder(context)
                .setTitleText(showTitle)
                .setMessage(showMessage)
                .setUseCustomContent(true)
                .setCustomViewOnly(customView)
                .setAutoDismiss(useCustomSelfCodeDialog)
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getString(R.string.label_ok_key), positiveClick)
                .setNegativeButton(context.getString(R.string.cacel), negaClick).create();
        dialog.show();
    }

    /**
     * Only showGroupEditPopup assigns it; dismissDialog closes it only when no dialog is showing.
     */
    private PopupWindow popupWindow;

    /**
     * 显示自选定制化分组编辑popupwindow
     */
    public void showGroupEditPopup(Context context, SelfCodeGroupEditPopLayoutOld.SelfCodeEditPopCreateGroupListener createGroupListener, EQBasicStockInfo eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{context, createGroupListener,eqBasicStockInfo}, this, changeQuickRedirect, false, 31567, new Class[]{Context.class, SelfCodeGroupEditPopLayoutOld.SelfCodeEditPopCreateGroupListener.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the activity check, so an open dialog or popup is closed even when the
        // method then returns without showing anything.
        dismissDialog();
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        HexinBaseLayout baseLayout = null;
        // The popup is anchored on the Hexin activity's base layout; any other activity, or one
        // without a base layout, ends the call here.
        if (activity!=null && activity instanceof Hexin) {
            baseLayout = ((Hexin) activity).getBaseLayout();
        }
        if (baseLayout==null) {
            return;
        }
        SelfCodeGroupEditPopLayoutOld layout = (SelfCodeGroupEditPopLayoutOld) LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.view_selfcode_group_edit_pop_old, baseLayout, false);

        layout.setStockInfo(eqBasicStockInfo);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Fixed width of global_240dp and wrapped height, centered inside a plain RelativeLayout
        // wrapper that becomes the popup content.
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelOffset(com.evtanix.ifind.market.R.dimen.global_240dp), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(params);

        relativeLayout.addView(layout);


        layout.setListener(createGroupListener);

        popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touchability lets a tap outside the popup
        // close it; focusability lets it take keys such as back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //popupwindow 显示后添加蒙层
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window to 0.7 alpha as a backdrop; this stays until onDismiss
        // resets it to 1.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(baseLayout, Gravity.CENTER, 0, 0);

        // Attached after showAtLocation, but it still fires on any later dismissal, including one
        // from dismissDialog, so the dim is undone however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            /**
             * 监听到 PopupWindow 消失的回调
             */
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31570, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * 显示自选登录跳转dialog
     * @param context
     */
    public void showLoginDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31568, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // getInstance returns this same object, so the login prompt replaces any dialog this
        // manager had open; there is no cancel listener.
        SelfCodeDialogManager.getInstance().showCustomDialog(context, ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.selfcode_login_title),
                ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.selfcode_login_content),
                context.getString(R.string.btn_signin_str), context.getString(R.string.cacel), (di, i) -> {
                    if (PatchProxy.proxy(new Object[]{context, di, new Integer(i)}, null, changeQuickRedirect, true, 31569, new Class[]{Context.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
                    MiddlewareProxy.executeAction(ActivityUtil.findActivity(context), action);
                }, null);
    }
    /**
     * 工具类统一对话框方法
     * 标准的二次确认 tips 警告弹窗
     *
     * @param context
     * @param showTitle
     * @param showMessage
     * @param positiveClick
     * @param negaClick
     */
    public void showConfirmDialog(Context context, String showTitle, String showMessage,
                                  DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negaClick) {
        if (PatchProxy.proxy(new Object[]{context, showTitle, showMessage, positiveClick, negaClick}, this, changeQuickRedirect, false, 31565, new Class[]{Context.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only supplies the standard confirm and cancel labels; everything else comes from
        // showCustomDialog.
        showCustomDialog(context, showTitle, showMessage, context.getString(R.string.label_ok_key), context.getString(R.string.cacel), positiveClick, negaClick);
    }

    /**
     * 和showConfirmDialog 不一样的是 按钮是可以自定义展示文字的
     *
     * @param context
     * @param showTitle     题目
     * @param showMessage   展示内容
     * @param posStr        确定按钮展示文字
     * @param negaStr       取消按钮展示文字
     * @param positiveClick 确定按钮点击事件
     * @param negaClick     取消按钮点击事件
     */
    public void showCustomDialog(Context context, String showTitle, String showMessage, String posStr, String negaStr,
                                 DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negaClick) {
        if (PatchProxy.proxy(new Object[]{context, showTitle, showMessage, posStr, negaStr, positiveClick, negaClick}, this, changeQuickRedirect, false, 31564, new Class[]{Context.class, String.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        //先关闭对话框
        dismissDialog();
        // Unlike showDialog, this uses the new style without divider lines. The message padding
        // array has zeros in its first and third slots and DP_12 and DP_16 in the others. Button
        // text size comes from getDimension, an unrounded float pixel value.
        dialog = new CustomDialog.Builder(context)
                .setTitleText(showTitle)
                .setMessage(showMessage)
                .setNewStyle(true)
                .setLineVisible(false)
                .setMessagePadding(new int[]{0, context.getResources().getDimensionPixelOffset(R.dimen.DP_12), 0,
                        context.getResources().getDimensionPixelOffset(R.dimen.DP_16)})
                .setButtonTextSize(context.getResources().getDimension(R.dimen.DP_16))
                .setPositiveButton(posStr, positiveClick)
                .setNegativeButton(negaStr, negaClick).create();

        dialog.show();
    }
}

/*
 * Decides whether a runtime permission is missing and, if it is, shows a dialog whose only button
 * opens this app's system settings page. showPermissionDialog first asks
 * HeXinCheckPermissions.isPermissionDenied. Only when that reports the permission as granted does
 * it fall back to checkOpsPermission, so an AppOps mode can still overrule a grant. All three
 * methods use the Activity given to the constructor, so it must be non-null before any call.
 */
package com.evtanix.permissionlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;

public class HeXinForcePermissions {

    /**
     * Kept for the object's whole life; it supplies the system services, the package name, and the
     * context for the dialog and the settings intent.
     */
    private Activity activity = null;

    public HeXinForcePermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查AppOps权限是否被拒绝
     *
     * checkOp返回MODE_IGNORED(1)时视为权限被拒绝。
     *
     * @param permission AppOpsManager权限
     * @return boolean 权限被拒绝时返回true，Android 4.4以下直接返回true
     */
    private boolean checkOpsPermission(String permission) {
        // AppOpsManager从Android 4.4开始提供
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        /* Code compatible from Android 4.4  */
        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOp(permission, android.os.Process.myUid(), activity.getPackageName());
        // Only MODE_IGNORED counts as denied; MODE_ALLOWED, MODE_DEFAULT and MODE_ERRORED all
        // return false, so the caller treats them as granted.
        return AppOpsManager.MODE_IGNORED == mode;
    }

    /**
     * 打开应用的权限设置界面
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in its own task; the package URI, for example
        // package:com.example.app, selects this app's details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 缺少权限时显示是否前往设置权限对话框
     * @param isExitFlag 是否是退出标识 true--对话框关闭后退出应用 false--拦截返回键
     * @param dialogTitle 对话框标题内容
     * @param dialogContent 对话框主体内容
     * @param compatPermission 6.0以上版本权限：Manifest.permission.CAMERA
     * @param appOpsPermission AppOpsManager权限：AppOpsManager.OPSTR_CAMERA
     * @return boolean 弹出对话框时返回false，否则返回true
     */
    public boolean showPermissionDialog(boolean isExitFlag, String dialogTitle, String dialogContent, String compatPermission, String appOpsPermission) {
        // Below Android 6.0 nothing is checked, and the method returns true without showing a
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /* Code compatible from Android 6.0  */
            // 权限兼容处理
            boolean isLackPermission = HeXinCheckPermissions.isPermissionDenied(activity, compatPermission);
            // Example: if isPermissionDenied returns false but checkOp returns MODE_IGNORED,
            // isLackPermission becomes true and the dialog still appears.
            if (!isLackPermission) {
                // 再通过AppOps校验一次
                isLackPermission = checkOpsPermission(appOpsPermission);
            }

            if (isLackPermission) {
                String showTittle = dialogTitle;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(showTittle).setMessage(dialogContent);
                // 设置提示
                AlertDialog dialog = builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openAppSettings();
                    }
                }).create();
                dialog.show();
                // With isExitFlag true, any dismissal, including the one the 设置 button triggers,
                // finishes the activity and ends the process through System.exit(0).
                if (isExitFlag) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                            System.exit(0);
                        }
                    });
                } else {
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Consuming KEYCODE_BACK stops the back key from cancelling the
                            // dialog; every other key returns false and gets default handling.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false; //默认返回 false
                        }
                    });
                }
                // False tells the caller that a dialog is showing and the permission is still
                // missing; true means no dialog was needed.
                return false;
            }
        }
        return true;
    }

}

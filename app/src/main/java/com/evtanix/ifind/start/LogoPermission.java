/*
 * Handles the outcome of permission checks during startup and reports it to an
 * OnPermissionListener. requestStoragePermissions passes the two storage permissions to
 * onPermissionsGranted, which only calls the listener. onPermissionsResult is the callback from
 * HeXinCheckPermissions. It collects the entries that were not granted, and if there are none it
 * calls the listener. Otherwise it shows a dialog that cannot be cancelled, and both of its
 * buttons finish the activity and end the process; the positive one first opens the app settings.
 * Every method here returns early when its PatchProxy guard reports isSupported.
 */
package com.evtanix.ifind.start;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.start.logointerface.OnPermissionListener;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.permissionlibrary.HeXinCheckPermissions.PermissionEle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LogoPermission implements HeXinCheckPermissions.PermissionsResultInterface {

    /**
     * Read by every PatchProxy guard in this class, including those in the anonymous click
     * listeners; when a guard reports isSupported the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    String logTag = "LogoPermission";
    /**
     * Used for strings, resources, the dialog, the settings screen and finish(); only the dialog
     * branch checks it for null.
     */
    private Activity activity;
    OnPermissionListener permissionListener;

    public LogoPermission(Activity activity, OnPermissionListener listener) {
        this.activity = activity;
        this.permissionListener = listener;
    }

    public void requestStoragePermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84428, new Class[0], void.class).isSupported) {
            return;
        }
        String[] addPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE};
        // Storage permissions are passed straight on without a runtime request
        onPermissionsGranted(addPermissions);
    }

    /**
     * The argument is ignored: any array, even an empty one, leads to one listener call, which is
     * skipped only when no listener was given.
     */
    public void onPermissionsGranted(String[] permission) {
        if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 84429,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        if (permissionListener != null) {
            permissionListener.onPermissionResult();
        }
    }

    @Override
    public void onPermissionsResult(ArrayList<PermissionEle> thrNoPermission) {
        // Starts true so the listener is not called when the denied branch is taken; only the
        // branch for an empty set sets it false.
        boolean finish = true;
        if (PatchProxy.proxy(new Object[]{thrNoPermission}, this, changeQuickRedirect, false, 84430,
                new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }

        // Detaches the result interface from HeXinCheckPermissions before this result is handled.
        HeXinCheckPermissions.clearResultInterface();
        // Keeps each denied entry once, judged by PermissionEle equality; a list of three entries
        // with one granted and two equal denied ones leaves a set of size 1.
        Set<PermissionEle> set = new HashSet<PermissionEle>();
        for (PermissionEle ele : thrNoPermission) {
            if (!ele.granted) {
                if (!set.contains(ele)) {
                    set.add(ele);
                }
            }
        }

        // Any denied permission leads here; an empty or all-granted list goes to the else branch
        // and so straight to the listener.
        if (set.size() > 0) {
            String msg = HeXinCheckPermissions.buildFailedMessage(activity, set);
            // The failure text from buildFailedMessage fills the format argument of the
            // commen_permission_tip string.
            String dlg_msg = String.format(activity.getString(R.string.commen_permission_tip), msg);
            CustomDialog.Builder builder = null;
            // Below API 23, or with a null activity, no dialog is built, and because finish stays
            // true the listener is not called either.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
                // setCancelable(false) means the dialog closes only through one of its two
                // buttons, and each of them ends the process.
                builder = new CustomDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                        .setMessage(dlg_msg).setCancelable(false).setPositiveButtonRes(R.string.setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                        84431, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                                HeXinCheckPermissions.openAppSettings(activity);
                                activity.finish();
                                // exit(0) follows finish() so the whole process stops, not only
                                // this activity.
                                System.exit(0);
                            }
                        });
                builder.setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                84432, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        activity.finish();
                        System.exit(0);
                    }
                });
                CustomDialog dialog = builder.create();
                // Gives the message view top and bottom margins of the search_first_15 dimension
                // and no side margins, applied only when its layout params support margins.
                TextView textview = dialog.getMessageView();
                if (null != textview) {
                    ViewGroup.LayoutParams layoutParams = textview.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        final Resources resources = activity.getResources();
                        int sideSpace = resources.getDimensionPixelSize(R.dimen.search_first_15);
                        mParams.setMargins(0, sideSpace, 0, sideSpace);
                        textview.setLayoutParams(mParams);
                    }
                }
                dialog.show();
            }
        } else {
            finish = false;
        }

        // When a dialog was shown this stays false, so the listener is never reached on that path.
        if (!finish && permissionListener != null) {
            permissionListener.onPermissionResult();
        }
    }
}

package com.evtanix.permissionlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Runtime permission requests with a result callback per request: an optional notice dialog
 * before the system prompt, a trip to the app's settings screen, and the overlay (float window)
 * permission screen. System prompt results come back through
 * {@link HeXinCheckPermissions#onRequestPermissionsResult}; the settings and overlay screens are
 * answered when the app comes back to the foreground ({@link #onRequestReturn()}).
 */
public class PermissionRequestManager implements HeXinCheckPermissions.PermissionsResultInterfaceNew {

    /** First request code handed out; HeXinCheckPermissions keeps code 1 for its own requests. */
    private static final int FIRST_REQUEST_CODE = 2000;

    /**
     * Result of one permission request.
     */
    public interface OnPermissionRequestResultCallback {
        /**
         * @param isGranted               the permission is held
         * @param neverAskCheckBoxChecked denied, and the system will not prompt again
         */
        void onPermissionRequestResult(boolean isGranted, boolean neverAskCheckBoxChecked);
    }

    /**
     * Called when the app returns from the overlay permission screen, granted or not.
     */
    public interface OnFloatPermissionRequestCallback {
        void onPermissionRequestResult();
    }

    private static final class PendingRequest {
        final WeakReference<Activity> activity;
        final String permission;
        final OnPermissionRequestResultCallback callback;

        PendingRequest(Activity activity, String permission, OnPermissionRequestResultCallback callback) {
            this.activity = new WeakReference<>(activity);
            this.permission = permission;
            this.callback = callback;
        }
    }

    private static volatile PermissionRequestManager instance;

    private final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    private final Set<String> neverAskPermissions = new HashSet<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;
    private PendingRequest settingsRequest;
    private OnFloatPermissionRequestCallback floatPermissionRequestCallback;
    private boolean permissionChanged;

    private PermissionRequestManager() {
    }

    public static PermissionRequestManager getInstance() {
        if (instance == null) {
            synchronized (PermissionRequestManager.class) {
                if (instance == null) {
                    instance = new PermissionRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requests a permission through the top activity.
     */
    public void requestPermission(String permission, OnPermissionRequestResultCallback callback) {
        requestPermission(ActivityUtils.getTopActivity(), permission, callback);
    }

    /**
     * Requests a permission through the system prompt. A permission already held is answered at
     * once. The context is used as the requesting activity when it is one, otherwise the top
     * activity is.
     */
    public void requestPermission(Context context, String permission, OnPermissionRequestResultCallback callback) {
        Activity activity = toActivity(context);
        if (activity == null || TextUtils.isEmpty(permission)) {
            notifyResult(callback, false, false);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(activity, permission)) {
            notifyResult(callback, true, false);
            return;
        }
        int requestCode;
        synchronized (pendingRequests) {
            requestCode = nextRequestCode++;
            pendingRequests.put(requestCode, new PendingRequest(activity, permission, callback));
        }
        HeXinCheckPermissions.setResultInterfaceNew(this);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Shows a notice dialog (title, content, and a negative and a positive button whose texts may be
     * null for no button) before the system prompt. The positive button goes on to the request;
     * the negative one, or cancelling the dialog, answers "not granted".
     */
    public void requestPermission(Context context, final String permission,
                                  final OnPermissionRequestResultCallback callback, String title, String content,
                                  String negativeText, String positiveText,
                                  final View.OnClickListener negativeListener,
                                  final View.OnClickListener positiveListener) {
        final Activity activity = toActivity(context);
        if (activity == null || activity.isFinishing()) {
            notifyResult(callback, false, false);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(activity, permission)) {
            notifyResult(callback, true, false);
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setCancelable(true).create();
        final boolean[] answered = new boolean[1];
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, which) -> {
                answered[0] = true;
                if (positiveListener != null) {
                    positiveListener.onClick(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                }
                requestPermission(activity, permission, callback);
            });
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (d, which) -> {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
                }
            });
        }
        dialog.setOnDismissListener(d -> {
            if (!answered[0]) {
                notifyResult(callback, false, neverAskPermissions.contains(permission));
            }
        });
        dialog.show();
    }

    /**
     * Opens the app's settings screen; the callback runs when the app comes back to the
     * foreground, with the permission's state then.
     */
    public void requestPermissionFromSettings(Context context, String permission,
                                              OnPermissionRequestResultCallback callback) {
        Activity activity = toActivity(context);
        if (activity == null) {
            notifyResult(callback, false, true);
            return;
        }
        settingsRequest = new PendingRequest(activity, permission, callback);
        HeXinCheckPermissions.openAppSettings(activity);
    }

    /**
     * Keeps the callback to run when the app returns from the overlay permission screen that the
     * caller has just started.
     */
    public void setFloatPermissionRequestCallback(OnFloatPermissionRequestCallback callback) {
        floatPermissionRequestCallback = callback;
    }

    /**
     * Whether the app has left for a settings or overlay permission screen and waits to come back.
     */
    public boolean isRequesting() {
        return floatPermissionRequestCallback != null || settingsRequest != null;
    }

    /**
     * Called when the app comes back to the foreground: answers the settings and overlay requests
     * that were waiting.
     */
    public void onRequestReturn() {
        OnFloatPermissionRequestCallback floatCallback = floatPermissionRequestCallback;
        floatPermissionRequestCallback = null;
        if (floatCallback != null) {
            floatCallback.onPermissionRequestResult();
        }
        PendingRequest request = settingsRequest;
        settingsRequest = null;
        if (request != null) {
            Activity activity = request.activity.get();
            boolean granted = activity != null && isGranted(activity, request.permission);
            if (granted) {
                neverAskPermissions.remove(request.permission);
                permissionChanged = true;
            }
            notifyResult(request.callback, granted, !granted);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest request;
        synchronized (pendingRequests) {
            request = pendingRequests.get(requestCode);
            pendingRequests.remove(requestCode);
        }
        if (request == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean neverAsk = false;
        if (granted) {
            neverAskPermissions.remove(request.permission);
            permissionChanged = true;
        } else {
            Activity activity = request.activity.get();
            neverAsk = activity != null
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, request.permission);
            if (neverAsk) {
                neverAskPermissions.add(request.permission);
            }
        }
        notifyResult(request.callback, granted, neverAsk);
    }

    /**
     * Whether the last answer for this permission was a denial that the system will not prompt
     * for again.
     */
    public boolean isNeverAskAgain(String permission) {
        return neverAskPermissions.contains(permission);
    }

    /**
     * Whether a permission was granted through this manager since the last
     * {@link #clearPermissionChanged()}.
     */
    public boolean hasPermissionChanged() {
        return permissionChanged;
    }

    public void clearPermissionChanged() {
        permissionChanged = false;
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Activity toActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return ActivityUtils.getTopActivity();
    }

    private static void notifyResult(OnPermissionRequestResultCallback callback, boolean granted, boolean neverAsk) {
        if (callback != null) {
            callback.onPermissionRequestResult(granted, neverAsk);
        }
    }
}

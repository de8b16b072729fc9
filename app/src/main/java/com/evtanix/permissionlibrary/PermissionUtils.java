/*
 * Maps a request code to one permission, then either reports it as already granted through the
 * callback or asks the system. The system's answer goes to the activity's
 * onRequestPermissionsResult, which this class does not handle.
 */
package com.evtanix.permissionlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 按请求码申请权限：已有权限时直接回调 {@link PermissionGrant#onPermissionGranted}，否则向系统申请。
 */
public class PermissionUtils {

    /**
     * 读取存储（相册图片）。
     */
    public static final int CODE_READ_EXTERNAL_STORAGE = 1;

    /**
     * Code 1 maps to READ_EXTERNAL_STORAGE; requestPermission ignores any code that is not put
     * here.
     */
    private static final SparseArray<String> PERMISSIONS = new SparseArray<>();

    static {
        PERMISSIONS.put(CODE_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private PermissionUtils() {
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        String permission = PERMISSIONS.get(requestCode);
        // A null activity or an unknown code returns silently without calling grant.
        if (activity == null || permission == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (grant != null) {
                grant.onPermissionGranted(requestCode);
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}

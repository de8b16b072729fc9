/*
 * Reports the runtime permission state of an app and launches a settings round-trip for
 * permissions granted by hand. Static helpers sort each permission into GRANTED, DENIED_NOT_SHOW
 * or DENIED. They combine the system grant check, the rationale flag, platform flags read by
 * reflection and a status saved through SPLocale. The instance side is a builder: getInstance
 * gives a fresh object and addPermissions collects names. request then passes those names under
 * EXTRA_PERMISSIONS to a ManualFragment, which reports statuses back through the callback.
 */
package com.evtanix.permission.requester;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.permission.requester.manual.ManualFragment;
import com.evtanix.permission.requester.utils.SPLocale;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    /**
     * Bundle key under which request stores the permission list; ManualFragment.onCreate reads it
     * back with the same key.
     */
    public static final String EXTRA_PERMISSIONS = "extra:permissions";
    @NonNull
    private ArrayList<String> permissions = new ArrayList<>();

    private PermissionUtils() {
    }

    public static PermissionUtils getInstance() {
        return new PermissionUtils();
    }

    /**
     * From Android M, reads this package's permission flags by reflection and reports denied when
     * the user-fixed or revoked-compat bit is set. A null package name, an older platform or any
     * reflective exception falls back to denied whenever no rationale would be shown.
     */
    private static boolean isPermissionDenied(@NonNull Activity activity, @NonNull String permission) {
        PackageManager pkgManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        if (null != packageName) {
            UserHandle userHandle = Process.myUserHandle();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    //getPermissionFlags检查权限
                    Method getPermissionFlags = PackageManager.class
                            .getMethod("getPermissionFlags", String.class, String.class, UserHandle.class);
                    int flags = (int) getPermissionFlags.invoke(pkgManager, permission, packageName, userHandle);

                    Field field = PackageManager.class.getField("FLAG_PERMISSION_USER_FIXED");
                    int fieldValue = field.getInt(null);
                    Field field_REVOKED = PackageManager.class.getField("FLAG_PERMISSION_REVOKED_COMPAT");
                    int field_REVOKED_Value = field_REVOKED.getInt(null);
                    // Example: flags with only the user-fixed bit set give true; flags with
                    // neither bit give false, even if the permission is not granted.
                    return ((fieldValue & flags) != 0) || ((field_REVOKED_Value & flags) != 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Checks run in order, so a granted permission is GRANTED whatever status was stored. A
     * repeated name yields one entry, and an empty list gives an empty map.
     */
    @NonNull
    public static Map<String, PermissionStatus> getPermissionStatuses(@NonNull Activity activity,
                                                                      @NonNull List<String> permissions) {
        Map<String, PermissionStatus> permissionStatusMap = new HashMap<>();
        for (String permission : permissions) {
            if (isPermissionGranted(activity, permission)) {
                permissionStatusMap.put(permission, PermissionStatus.GRANTED);
            } else if (isDeniedNotShow(activity, permission)) {
                permissionStatusMap.put(permission, PermissionStatus.DENIED_NOT_SHOW);
            } else {
                permissionStatusMap.put(permission, PermissionStatus.DENIED);
            }
        }
        return permissionStatusMap;
    }

    /**
     * Needs a denial, no rationale, and a stored status other than NOT_REQUEST. A stored
     * NOT_REQUEST leaves the permission plain DENIED, while a null stored status does not equal it
     * and so counts as already requested.
     */
    private static boolean isDeniedNotShow(@NonNull Activity activity, @NonNull String permission) {
        if (isPermissionDenied(activity, permission)
                && (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))) {
            //permission not first request
            return !PermissionStatus.NOT_REQUEST.equals(SPLocale.getPermissionStatus(activity, permission));
        }
        return false;
    }

    /**
     * Fragment variant of getPermissionStatuses. requireContext means the fragment must be
     * attached, and its denied test skips the platform flags, using only the fragment's rationale
     * flag and the stored status.
     */
    @NonNull
    public static Map<String, PermissionStatus> getFragmentPermissionStatuses(@NonNull Fragment fragment,
                                                                              @NonNull List<String> permissions) {
        Map<String, PermissionStatus> permissionStatusMap = new HashMap<>();
        for (String permission : permissions) {
            if (isPermissionGranted(fragment.requireContext(), permission)) {
                permissionStatusMap.put(permission, PermissionStatus.GRANTED);
            } else if (isFragmentDeniedNotShow(fragment, permission)) {
                permissionStatusMap.put(permission, PermissionStatus.DENIED_NOT_SHOW);
            } else {
                permissionStatusMap.put(permission, PermissionStatus.DENIED);
            }
        }
        return permissionStatusMap;
    }

    private static boolean isFragmentDeniedNotShow(@NonNull Fragment fragment, @NonNull String permission) {
        if (!fragment.shouldShowRequestPermissionRationale(permission)) {
            return !PermissionStatus.NOT_REQUEST.equals(SPLocale.getPermissionStatus(fragment.requireContext(), permission));
        }
        return false;
    }

    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Empty input returns false, so asking about no permissions never counts as all granted;
     * otherwise it stops at the first ungranted name.
     */
    public static boolean arePermissionsGranted(@NonNull Context context, @NonNull String[] permissions) {
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the collected list to a new ManualFragment with settings navigation on; a null
     * callBack means no result is delivered.
     */
    public void request(@NonNull FragmentActivity activity, @Nullable PermissionCallBack callBack) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_PERMISSIONS, permissions);
        ManualFragment manualFragment = new ManualFragment();
        manualFragment.setCallBack(callBack);
        manualFragment.setArguments(bundle);
        manualFragment.setGoToSettings(true);
        manualFragment.show(activity);
    }

    /**
     * Appends to the list used by the next request and returns this for chaining.
     */
    public PermissionUtils addPermissions(@NonNull String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

}

package com.zenvivo.android.b2c.libandroid.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that asks the system for permissions on behalf of HXPermission, reports the
 * answer to the callback and then removes itself.
 */
public final class PermissionFragment extends Fragment {
    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0x4858;

    private OnPermissionCallback callback;

    public static void request(Activity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(KEY_PERMISSIONS, permissions);
        fragment.setArguments(arguments);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
        // A fragment restored by the system has lost its callback: there is no one to answer.
        if (callback == null || permissions == null) {
            detach();
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> doNotAskAgain = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                denied.add(permissions[i]);
            } else {
                // Refused with no rationale left to show: the user chose not to be asked again.
                doNotAskAgain.add(permissions[i]);
            }
        }
        if (permissions.length == 0) {
            // The request was interrupted and nothing was answered: report every permission as denied.
            denied.addAll(getArguments().getStringArrayList(KEY_PERMISSIONS));
        }
        OnPermissionCallback result = callback;
        detach();
        if (denied.isEmpty() && doNotAskAgain.isEmpty()) {
            result.onGranted(granted, true);
        } else {
            result.onDenied(denied, denied.isEmpty(), doNotAskAgain, !doNotAskAgain.isEmpty());
        }
    }

    private void detach() {
        callback = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

/*
 * Runs a one-shot trip to the system app-details settings screen and reports permission statuses
 * when the user returns. onCreate reads the permission list from the arguments. onResume either
 * removes the fragment or launches settings under REQUEST_CODE. onActivityResult computes statuses
 * through PermissionUtils, calls the callback and removes the fragment.
 */
package com.evtanix.permission.requester.manual;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.permission.requester.PermissionCallBack;
import com.evtanix.permission.requester.PermissionResult;
import com.evtanix.permission.requester.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Manual fragment which sends the user to the app's settings page for manually granting permissions
 * and reports the permission statuses when the user comes back.
 * <p>
 * The fragment is shown by the {@link PermissionUtils} and removes itself.
 */
public class ManualFragment extends Fragment {

    public static final int REQUEST_CODE = 3001;
    private static final String LOG_TAG = "ManualFragment";
    private PermissionCallBack callBack;
    /**
     * Set only through setGoToSettings and not saved with instance state, so a fragment recreated
     * by the system keeps false and removes itself in onResume.
     */
    private boolean goToSettings;
    private List<String> permissions = new ArrayList<>();

    public void show(@NonNull FragmentActivity activity) {
        // commitAllowingStateLoss lets the add or remove run even after the activity has saved its
        // state, at the cost that the change may not survive a restore.
        activity.getSupportFragmentManager().beginTransaction().add(this, LOG_TAG).commitAllowingStateLoss();
    }

    public void dismiss(@NonNull FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void setCallBack(@Nullable PermissionCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGoToSettings(boolean goToSettings) {
        this.goToSettings = goToSettings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The callback fires only for this fragment's own request code, yet the fragment is
        // removed for any result.
        if (requestCode == REQUEST_CODE) {
            if (callBack!=null){
                callBack.onResult(PermissionResult.create(PermissionUtils.getFragmentPermissionStatuses(this, permissions)));
            }
        }
        Log.d(LOG_TAG, "onActivityResult: requestCode=" + requestCode);
        //跳转非第3方权限界面，检测权限后一律dismiss
        dismiss(requireActivity());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            // Replaces the default empty list with the list stored under EXTRA_PERMISSIONS by
            // PermissionUtils.request.
            permissions = getArguments().getStringArrayList(PermissionUtils.EXTRA_PERMISSIONS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //goToSettings = false, 关闭fragment
        if (!goToSettings) {
            dismiss(requireActivity());
            return;
        }
        //跳转APP权限管理界面
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + requireActivity().getPackageName());
        intent.setData(uri);
        Log.d(LOG_TAG, "onResume: start request permissions");
        startActivityForResult(intent, REQUEST_CODE);
    }
}

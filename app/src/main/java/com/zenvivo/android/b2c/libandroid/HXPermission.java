/*
 * Builder that collects runtime permission names for the activity behind a context, fragment or
 * support fragment, then requests them. request checks that a list was set and that the activity
 * is not destroyed. If every permission is already granted it calls the callback at once;
 * otherwise it hands a copy of the list to PermissionFragment.
 */
package com.zenvivo.android.b2c.libandroid;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.zenvivo.android.b2c.libandroid.permission.OnPermissionCallback;
import com.zenvivo.android.b2c.libandroid.permission.PermissionFragment;
import com.zenvivo.android.b2c.libandroid.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class HXPermission {
    private Context context;
    private List<String> permissions;

    private HXPermission(Context context) {
        this.context = context;
    }

    public static HXPermission withFragment(Fragment fragment) {
        return withContext(fragment.getActivity());
    }

    public static HXPermission withContext(Context context) {
        return new HXPermission(context);
    }

    public static HXPermission withSupportFragment(androidx.fragment.app.Fragment fragment) {
        return withContext(fragment.getActivity());
    }

    public boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isDestroyed();
    }

    public HXPermission addPermissions(String... vararg) {
        if (vararg == null || vararg.length == 0) {
            return this;
        }
        // Each call starts a fresh list, so names from an earlier addPermissions or
        // addSpecialPermission call are replaced; null or empty input keeps the current list.
        // Duplicates are skipped, and any name that PermissionUtils marks as special makes the
        // call throw IllegalStateException.
        permissions = new ArrayList<>();
        //遍历，将每个参数添加到集合中
        for (String eachPermission : vararg) {
            if (PermissionUtils.isSpecialPermission(eachPermission)) {
                throw new IllegalStateException("铁子，该方法不能传入特殊权限，如果真的要传特殊权限，请使用specialPermission方法");
            }
            //去重
            if (!permissions.contains(eachPermission)) {
                permissions.add(eachPermission);
            }
        }
        return this;
    }


    public void request(final OnPermissionCallback callback) {
        // Returns without calling the callback when there is no context or no permission list; the
        // check below does the same when no live activity is found.
        if(context ==null || permissions == null || permissions.size() == 0){
            return;
        }

        Activity activity = PermissionUtils.findActivity(context);

        if(!isActivityAlive(activity)){
            return;
        }

        if(permissions!=null && !permissions.isEmpty()){
            if (PermissionUtils.isGranted(context,permissions)) {
                callback.onGranted(permissions,true);
            } else {
                //不是已经拥有
                PermissionFragment.request(activity,new ArrayList<>(permissions),callback);
            }
        }
    }

    public HXPermission addSpecialPermission(String permission) {
        if (permission == null) {
            return this;
        }

        // Replaces any earlier list with this single permission, which is not checked with
        // isSpecialPermission.
        permissions = new ArrayList<>();
        permissions.add(permission);

        return this;
    }
}

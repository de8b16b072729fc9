/*
 * Treats a permission group as granted when, position by position, the branch data stored for each
 * permission through SPLocale contains the name of the branch at the same index. The branches are
 * fixed at creation by of, which rejects an empty set. setPermissions separately builds a
 * permission-to-branch-name map read through getBranchMap, which isGranted does not consult.
 */
package com.evtanix.permission.requester.strategy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.permission.requester.Permission;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permission.requester.utils.SPLocale;

import java.util.HashMap;
import java.util.Map;

/**
 * Branch grantor that grants the permission when every permission of it is stored with
 * the matching configured branch.
 */
public final class BranchGrantor implements Grantor {

    @NonNull
    private final PermissionBranch[] branches;
    private Map<String, String> branchMap = new HashMap<>();
    @NonNull
    private final Context context;


    private BranchGrantor(@NonNull Context context, @NonNull PermissionBranch... branches) {
        this.branches = branches;
        this.context = context;
    }

    public static BranchGrantor of(@NonNull Context context, @NonNull PermissionBranch... branches) {
        if (branches.length == 0) {
            throw new IllegalArgumentException("permissionBranch is empty!");
        }
        return new BranchGrantor(context, branches);
    }

    private boolean matchesBranch(@NonNull Context context, @NonNull String permission, PermissionBranch branch) {
        return SPLocale.loadBranch(context, permission).contains(branch.getName());
    }

    private boolean matchesAllBranches(@NonNull Context context, @NonNull String[] permissions,
                                       @NonNull PermissionBranch[] branches) {
        // Indexes branches with the same i as permissions, so isGranted needs a permission array
        // no longer than branches. Example: permissions {A, B} with branches {x, y} require x
        // stored for A and y for B. A miss on A returns false before B is read, and an empty array
        // returns true.
        for (int i = 0; i < permissions.length; i++) {
            if (!matchesBranch(context, permissions[i], branches[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isGranted(@NonNull Permission permission) {
        return matchesAllBranches(context, permission.getPermissionArray(), branches);
    }

    @NonNull
    public Map<String, String> getBranchMap() {
        return branchMap;
    }

    /**
     * Requires exactly one branch per permission; a name given twice keeps the branch from its
     * last position.
     */
    public void setPermissions(@NonNull String[] permissionArray) {
        if (permissionArray.length != branches.length) {
            throw new IllegalArgumentException("permissionArray can't match the branch");
        }
        Map<String, String> permissionBranchMap = new HashMap<>();
        for (int i = 0; i < permissionArray.length; i++) {
            permissionBranchMap.put(permissionArray[i], branches[i].getName());
        }
        this.branchMap = permissionBranchMap;
    }
}

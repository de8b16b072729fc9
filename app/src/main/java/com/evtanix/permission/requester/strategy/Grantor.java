package com.evtanix.permission.requester.strategy;

import androidx.annotation.NonNull;

import com.evtanix.permission.requester.Permission;

/**
 * Strategy that used to decide whether the permission will be manually granted or not.
 */
public interface Grantor {

    /**
     * Determine whether the permission is granted by the strategy.
     *
     * @param permission to be determinate
     * @return {@code true} granted or {@code false} ungranted.
     */
    boolean isGranted(@NonNull Permission permission);

}

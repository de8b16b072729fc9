/*
 * Grantor whose answer ignores its argument; getInstance builds a new instance on each call, and
 * the class keeps no state.
 */
package com.evtanix.permission.requester.strategy;

import androidx.annotation.NonNull;

import com.evtanix.permission.requester.Permission;

/**
 * Grantor that treats every permission as granted.
 */
public class NoGrantor implements Grantor {

    private NoGrantor() {
    }

    public static NoGrantor getInstance() {
        return new NoGrantor();
    }

    @Override
    public boolean isGranted(@NonNull Permission permission) {
        return true;
    }
}

package com.evtanix.android.component.bottomtab.discover.config;

/**
 * Switch of the bottom bar's discover tab: whether it is on, and whether it is the H5 or the native
 * page. No config in the client turns a discover tab on, so it stays off.
 */
public class DiscoverSwitch {
    private static final DiscoverSwitch INSTANCE = new DiscoverSwitch();

    private boolean enabled = false;
    private boolean h5Discover = false;
    private boolean nativeDiscover = false;

    public static DiscoverSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isH5Discover() {
        return h5Discover;
    }

    public boolean isNativeDiscover() {
        return nativeDiscover;
    }
}

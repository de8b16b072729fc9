package com.evtanix.android.network;

public final class R {
    private R() {
    }
}

package com.evtanix.ifind.hxlog;

public final class R {
    private R() {
    }
}

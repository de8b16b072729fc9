package com.evtanix.ifind.message;

public final class R {

    private R() {
    }
}

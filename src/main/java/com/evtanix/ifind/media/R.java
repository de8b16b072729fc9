package com.evtanix.ifind.media;

public final class R {
    private R() {
    }
}

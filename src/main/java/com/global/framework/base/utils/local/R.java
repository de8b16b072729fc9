package com.global.framework.base.utils.local;

public final class R {

    private R() {

    }
}

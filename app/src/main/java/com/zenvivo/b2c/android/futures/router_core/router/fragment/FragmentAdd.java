/*
 * Carries one request to add a fragment: the fragment class, the frame id and optional arguments,
 * set through chained setters and read back by whoever handles the request.
 */
package com.zenvivo.b2c.android.futures.router_core.router.fragment;

import android.os.Bundle;

public class FragmentAdd extends FragmentOperation {

    private Bundle arguments;
    private Class fragmentClass;
    /**
     * Defaults to 0 if never set; FragmentRouterNavigation.navigate sets it every time, using -1
     * for none.
     */
    private int frameId;


    public FragmentAdd() {

    }

    public Bundle getArguments() {
        return arguments;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public int getFrameId() {
        return frameId;
    }

    public FragmentAdd setArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    public FragmentAdd setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public FragmentAdd setFrameId(int frameId) {
        this.frameId = frameId;
        return this;
    }

}

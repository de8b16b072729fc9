/*
 * Hands fragment routes to an action supplied by the caller. The handler records which fragment
 * class the route names, the action carried on the request decides how to open it, and the handler
 * turns the action's result or exception into a result code.
 */
package com.evtanix.router.fragment;

import android.content.ActivityNotFoundException;
import android.os.Bundle;

import com.evtanix.router.core.UriCallBack;
import com.evtanix.router.core.UriHandler;
import com.evtanix.router.core.UriRequest;

/**
 * Handler of a fragment route: it puts the fragment's class name on the request and opens it with
 * the request's {@link StartFragmentAction}. A request without one ends with 400.
 */
public class FragmentTransactionHandler extends UriHandler {
    public static final String FIELD_START_FRAGMENT_ACTION = "StartFragment";
    public static final String FIELD_FRAGMENT_CLASS_NAME = "FRAGMENT_CLASS_NAME";

    private final String fragmentClassName;

    public FragmentTransactionHandler(Class<?> fragmentClass) {
        fragmentClassName = fragmentClass.getName();
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return true;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallBack callback) {
        // The class name must be put before the action runs, because the action reads it from this
        // field; FragmentBuildUriRequest, for example, instantiates the fragment from it.
        request.putField(FIELD_FRAGMENT_CLASS_NAME, fragmentClassName);
        StartFragmentAction action = request.getField(StartFragmentAction.class, FIELD_START_FRAGMENT_ACTION);
        if (action == null) {
            callback.onComplete(UriRequest.CODE_BAD_REQUEST);
            return;
        }
        Bundle extra = request.getExtras();
        try {
            // When there is no extras Bundle an empty one is passed, so the action never gets
            // null. If the action returns false, the request ends as 500.
            boolean started = action.startFragment(request, extra == null ? new Bundle() : extra);
            callback.onComplete(started ? UriRequest.CODE_SUCCESS : UriRequest.CODE_ERROR);
        } catch (ActivityNotFoundException e) {
            callback.onComplete(UriRequest.CODE_NOT_FOUND);
        } catch (SecurityException e) {
            callback.onComplete(UriRequest.CODE_FORBIDDEN);
        }
    }
}

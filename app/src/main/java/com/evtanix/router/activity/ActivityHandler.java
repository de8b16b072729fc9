/*
 * Starts one fixed Activity for any request that reaches it: it builds an explicit Intent, copies
 * the request's extras and flags onto it, and reports the outcome to the callback as a result
 * code.
 */
package com.evtanix.router.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.router.core.UriCallBack;
import com.evtanix.router.core.UriHandler;
import com.evtanix.router.core.UriRequest;

/**
 * Handler of an Activity route: it starts the Activity with the request's extras and flags.
 */
public class ActivityHandler extends UriHandler {

    /**
     * The Activity that every request sent to this handler opens, fixed when the handler is
     * constructed.
     */
    private final Class<?> activityClass;

    public ActivityHandler(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        // Always true, so a request that reaches this handler never falls through to a later
        // handler via onNext.
        return true;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallBack callback) {
        Context context = request.getContext();
        Intent intent = new Intent(context, activityClass);
        Bundle extras = request.getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        Integer flags = request.getField(Integer.class, UriRequest.FIELD_INTENT_FLAGS);
        if (flags != null) {
            // setFlags replaces all of the Intent's flags. NEW_TASK is added after it, so that
            // flag is not overwritten.
            intent.setFlags(flags);
        }
        // Outside an Activity there is no task to start in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both catches end the request with a code instead of throwing, so the start failure
        // reaches the request's listeners as a 404 or 403 error.
        try {
            context.startActivity(intent);
            callback.onComplete(UriRequest.CODE_SUCCESS);
        } catch (ActivityNotFoundException e) {
            callback.onComplete(UriRequest.CODE_NOT_FOUND);
        } catch (SecurityException e) {
            callback.onComplete(UriRequest.CODE_FORBIDDEN);
        }
    }
}

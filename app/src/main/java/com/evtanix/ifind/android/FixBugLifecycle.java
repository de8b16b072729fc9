package com.evtanix.ifind.android;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.evtanix.ifind.tool.log.Log;

/**
 * Process-wide LifecycleRegistry whose mutators catch and print exceptions instead of throwing
 * them.
 */
public class FixBugLifecycle extends LifecycleRegistry {
    private static final String TAG = "FixBugLifecycle";
    private static FixBugLifecycle instance;

    private FixBugLifecycle(@NonNull LifecycleOwner provider) {
        super(provider);
    }

    /**
     * Only the first caller's provider is used; later providers are ignored once the instance
     * exists.
     */
    public static FixBugLifecycle getInstance(@NonNull LifecycleOwner provider) {
        if (instance == null) {
            synchronized (FixBugLifecycle.class) {
                if (instance == null) {
                    Log.debug(TAG, "======= getInstance =======");
                    instance = new FixBugLifecycle(provider);
                }
            }
        }
        return instance;
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        try {
            // Exceptions from the registry are swallowed here, so a failed add leaves the observer
            // unregistered with no error to the caller.
            super.addObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        try {
            super.removeObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void markState(@NonNull Lifecycle.State state) {
        try {
            super.markState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleLifecycleEvent(@NonNull Lifecycle.Event event) {
        try {
            super.handleLifecycleEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

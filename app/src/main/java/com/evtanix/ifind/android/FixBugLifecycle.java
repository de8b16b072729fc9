package com.evtanix.ifind.android;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.evtanix.ifind.tool.log.Log;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * LifecycleRegistry whose mutators catch and print exceptions instead of throwing them: one for each
 * owner through wrap, or one process-wide through getInstance.
 */
public class FixBugLifecycle extends LifecycleRegistry {
    private static final String TAG = "FixBugLifecycle";
    private static FixBugLifecycle instance;
    private static final Map<LifecycleOwner, FixBugLifecycle> REGISTRIES = new WeakHashMap<>();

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

    /**
     * The registry of owner, for an owner that hands it out as its own lifecycle: one for each owner, made on its
     * first call and the same on every later call, so a second activity of the same class starts in its own
     * INITIALIZED state. The map holds owners weakly, and a registry holds its owner weakly too.
     */
    public static synchronized FixBugLifecycle wrap(@NonNull LifecycleOwner owner) {
        FixBugLifecycle registry = REGISTRIES.get(owner);
        if (registry == null) {
            registry = new FixBugLifecycle(owner);
            REGISTRIES.put(owner, registry);
        }
        return registry;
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

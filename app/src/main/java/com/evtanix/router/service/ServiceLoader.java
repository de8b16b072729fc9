/*
 * Maps each service interface to its own loader, which holds the key-to-class and key-to-singleton
 * tables that register fills. load runs the generated registration class once by reflection, then
 * returns the loader. get and getAll build instances through the no-argument constructor, caching
 * singletons by implementation class in one static map shared by every interface. Every map is
 * guarded by the ServiceLoader.class monitor, so register may run before load or during it.
 */
package com.evtanix.router.service;

import android.util.Log;

import com.evtanix.router.interfaces.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of service implementations by interface and key. The generated ServiceLoaderInit
 * registers the @RouterService classes on first use; singletons are made once, other services on
 * every lookup.
 *
 * @param <I> the service interface
 */
public class ServiceLoader<I> {

    /**
     * Entries are created on the first register or load for an interface and are never removed.
     */
    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();
    /**
     * Keyed by implementation class, so two singleton keys that name the same class share one
     * instance.
     */
    private static final Map<Class<?>, Object> SINGLETONS = new HashMap<>();
    /**
     * Set before the reflective call, so a failed init is never retried, and a nested load from
     * inside the init returns at once.
     */
    private static boolean initialized;

    /**
     * Insertion-ordered; re-registering a key replaces its class but keeps the key's original
     * place in keys().
     */
    private final Map<String, Class<?>> implementations = new LinkedHashMap<>();
    private final Map<String, Boolean> singletons = new HashMap<>();

    /** Registers implClass for interfaceClass under key; a later registration of a key wins. */
    public static synchronized void register(Class<?> interfaceClass, String key, Class<?> implClass, boolean singleton) {
        ServiceLoader<?> loader = loaderOf(interfaceClass);
        loader.implementations.put(key, implClass);
        loader.singletons.put(key, singleton);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        lazyInit();
        return (ServiceLoader<T>) loaderOf(interfaceClass);
    }

    private static ServiceLoader<?> loaderOf(Class<?> interfaceClass) {
        ServiceLoader<?> loader = LOADERS.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader<>();
            LOADERS.put(interfaceClass, loader);
        }
        return loader;
    }

    /** Runs the generated registrations once. */
    private static void lazyInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            Class.forName(Const.SERVICE_LOADER_INIT_CLASS_NAME).getMethod(Const.INIT_METHOD_NAME).invoke(null);
        } catch (ClassNotFoundException e) {
            // A missing generated class is only logged, and the loader still serves whatever
            // register added directly.
            Log.w(Const.LOG_TAG, "no generated services: " + e);
        } catch (ReflectiveOperationException e) {
            Log.e(Const.LOG_TAG, "service registration failed", e);
        }
    }

    /** The service under key, or null when none is registered or it cannot be made. */
    public I get(String key) {
        return create(key);
    }

    /** Every service of this interface, in registration order. */
    public List<I> getAll() {
        List<I> services = new ArrayList<>();
        // Copied under the lock so that concurrent registration cannot disturb this iteration;
        // each create call takes the lock again.
        for (String key : keys()) {
            I service = create(key);
            // Missing or unbuildable services are dropped, so this list can be shorter than the
            // one getAllImplClasses returns.
            if (service != null) {
                services.add(service);
            }
        }
        return services;
    }

    @SuppressWarnings("unchecked")
    public Class<I> getImplClass(String key) {
        synchronized (ServiceLoader.class) {
            return (Class<I>) implementations.get(key);
        }
    }

    public List<Class<I>> getAllImplClasses() {
        List<Class<I>> classes = new ArrayList<>();
        for (String key : keys()) {
            classes.add(getImplClass(key));
        }
        return classes;
    }

    private List<String> keys() {
        synchronized (ServiceLoader.class) {
            return new ArrayList<>(implementations.keySet());
        }
    }

    @SuppressWarnings("unchecked")
    private I create(String key) {
        // Construction runs under the global lock, so a singleton is built only once even when
        // threads race.
        synchronized (ServiceLoader.class) {
            Class<?> implClass = implementations.get(key);
            if (implClass == null) {
                return null;
            }
            // For example, register(I, "a", C, true) followed by two get("a") calls returns the
            // same C instance both times; with false it returns two separate instances.
            boolean singleton = Boolean.TRUE.equals(singletons.get(key));
            Object service = singleton ? SINGLETONS.get(implClass) : null;
            if (service == null) {
                try {
                    service = implClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | RuntimeException e) {
                    Log.e(Const.LOG_TAG, "cannot create service " + implClass.getName(), e);
                    return null;
                }
                if (singleton) {
                    // Cached only after construction succeeds, so a failed attempt is retried on
                    // the next call.
                    SINGLETONS.put(implClass, service);
                }
            }
            return (I) service;
        }
    }
}

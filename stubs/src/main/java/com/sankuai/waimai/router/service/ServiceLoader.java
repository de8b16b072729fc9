/*
 * Stand-in for WMRouter's ServiceLoader (not served by any registry): the registry that the
 * generated ServiceInit classes fill with put(), read through Router. On first lookup it runs the
 * generated com.sankuai.waimai.router.generated.ServiceLoaderInit.init() when that class exists.
 * A service is made by its static @RouterProvider method, else by its no-argument constructor;
 * singletons are made once.
 */
package com.sankuai.waimai.router.service;

import com.sankuai.waimai.router.annotation.RouterProvider;
import com.sankuai.waimai.router.core.Debugger;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceLoader<I> {
    private static final String INIT_CLASS = "com.sankuai.waimai.router.generated.ServiceLoaderInit";

    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();
    private static final Map<Class<?>, Object> SINGLETONS = new HashMap<>();
    private static boolean initialized;

    private final Map<String, Class<?>> implementations = new LinkedHashMap<>();
    private final Map<String, Boolean> singletons = new HashMap<>();

    public static synchronized void put(Class interfaceClass, String key, Class implementClass, boolean singleton) {
        ServiceLoader<?> loader = loaderOf(interfaceClass);
        loader.implementations.put(key, implementClass);
        loader.singletons.put(key, singleton);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        if (!initialized) {
            initialized = true;
            try {
                Class.forName(INIT_CLASS).getMethod("init").invoke(null);
            } catch (ClassNotFoundException e) {
                Debugger.d("no generated ServiceLoaderInit");
            } catch (ReflectiveOperationException e) {
                Debugger.e(e);
            }
        }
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

    public I get(String key) {
        return create(key);
    }

    public List<I> getAll() {
        List<I> services = new ArrayList<>();
        for (String key : keys()) {
            I service = create(key);
            if (service != null) {
                services.add(service);
            }
        }
        return services;
    }

    @SuppressWarnings("unchecked")
    public List<Class<I>> getAllClasses() {
        List<Class<I>> classes = new ArrayList<>();
        synchronized (ServiceLoader.class) {
            for (Class<?> implClass : implementations.values()) {
                classes.add((Class<I>) implClass);
            }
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
        synchronized (ServiceLoader.class) {
            Class<?> implClass = implementations.get(key);
            if (implClass == null) {
                return null;
            }
            boolean singleton = Boolean.TRUE.equals(singletons.get(key));
            Object service = singleton ? SINGLETONS.get(implClass) : null;
            if (service == null) {
                try {
                    service = newInstance(implClass);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    Debugger.e(e);
                    return null;
                }
                if (singleton) {
                    SINGLETONS.put(implClass, service);
                }
            }
            return (I) service;
        }
    }

    private static Object newInstance(Class<?> implClass) throws ReflectiveOperationException {
        for (Method method : implClass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(RouterProvider.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterTypes().length == 0) {
                method.setAccessible(true);
                return method.invoke(null);
            }
        }
        return implClass.getDeclaredConstructor().newInstance();
    }
}

/*
 * Keeps one shared, lazily created instance that caches GraphAdapterImp objects by simple class
 * name, so each adapter class is built once and reused by every caller. getAdapter builds a
 * missing adapter through the class's no-argument constructor, while getOrCreateAdapter asks a
 * caller-supplied listener for it. Both methods follow the same path: reject a null or non-adapter
 * class, return a cached entry if there is one, otherwise create an adapter, check that its simple
 * name matches the requested class, then store it. Classes in different packages that share a
 * simple name map to one entry.
 */
package com.fennevex;

import com.fennevex.adapter.GraphAdapterImp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class FenneVexCollection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by getSimpleName(), so a lookup for one class can return an adapter stored for another
     * class with the same simple name.
     */
    private Map<String, GraphAdapterImp> adapterMap;

    private FenneVexCollection() {
        this.adapterMap = new HashMap<>();
    }

    public static FenneVexCollection getInstance() {
        // When PatchProxy reports the call as supported, its result replaces the method body;
        // every public method in this class opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111777, new Class[0], FenneVexCollection.class);
        if (result.isSupported) {
            return (FenneVexCollection) result.result;
        }
        // The holder class is initialized on first access, so the JVM creates INSTANCE exactly
        // once without explicit locking.
        return FenneVexCollectionHolder.INSTANCE;
    }

    public interface INoGraphAdapterListener {
        GraphAdapterImp createAdapter();
    }

    public GraphAdapterImp getOrCreateAdapter(Class clazz, INoGraphAdapterListener listener) {
        Object[] objArr = {clazz, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 111778, new Class[]{Class.class, INoGraphAdapterListener.class}, GraphAdapterImp.class);
        if (result.isSupported) {
            return (GraphAdapterImp) result.result;
        } else if (clazz != null && GraphAdapterImp.class.isAssignableFrom(clazz)) {
            if (this.adapterMap.containsKey(clazz.getSimpleName())) {
                return this.adapterMap.get(clazz.getSimpleName());
            }
            // Without a listener there is nothing to create with, so a cache miss yields null.
            if (listener == null) {
                return null;
            }
            GraphAdapterImp mAdapter = listener.createAdapter();
            // The listener may return any adapter; for example, asking for FooAdapter and
            // receiving BarAdapter gives null, and the object is not cached.
            if (mAdapter == null || !mAdapter.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                return null;
            }
            this.adapterMap.put(mAdapter.getClass().getSimpleName(), mAdapter);
            return mAdapter;
        } else {
            return null;
        }
    }

    public GraphAdapterImp getAdapter(Class clazz) {
        GraphAdapterImp mAdapter;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 111779, new Class[]{Class.class}, GraphAdapterImp.class);
        if (result.isSupported) {
            return (GraphAdapterImp) result.result;
        } else if (clazz == null || !GraphAdapterImp.class.isAssignableFrom(clazz)) {
            return null;
        } else {
            if (this.adapterMap.containsKey(clazz.getSimpleName())) {
                return this.adapterMap.get(clazz.getSimpleName());
            }
            try {
                // Needs an accessible no-argument constructor; an abstract class or a throwing
                // constructor lands in the catch, yields null and caches nothing, so a later call
                // tries again.
                mAdapter = (GraphAdapterImp) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                mAdapter = null;
            }
            if (mAdapter == null || !mAdapter.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                return null;
            }
            this.adapterMap.put(mAdapter.getClass().getSimpleName(), mAdapter);
            return mAdapter;
        }
    }

    public static class FenneVexCollectionHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final FenneVexCollection INSTANCE = new FenneVexCollection();

        private FenneVexCollectionHolder() {
        }
    }
}

/*
 * Gives each distinct MoreFunc an integer id and finds the function again from that id. Ids come
 * from the map size at first registration, so they run 0, 1, 2 in order of first sight until clear
 * resets the numbering.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.more_func;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class MoreFuncPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys compare by the functions' equals and hashCode, which for plain lambdas and anonymous
     * classes is identity.
     */
    private final HashMap<MoreFunc, Integer> funcIds = new HashMap<>();

    public int idOf(@NonNull MoreFunc func) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{func}, this, changeQuickRedirect, false, 48903, new Class[]{MoreFunc.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Integer funcId = funcIds.get(func);
        if (funcId != null) {
            return funcId;
        }
        // The next id is the current size; with two functions registered the third gets 2. Ids
        // stay unique because entries are only added or all cleared together, never removed one at
        // a time.
        funcId = funcIds.size();
        funcIds.put(func, funcId);
        return funcId;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Old ids then go stale: findFunc returns null for them until a newly registered function
        // takes the same number.
        funcIds.clear();
    }

    @Nullable
    public MoreFunc findFunc(int funcId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(funcId)}, this, changeQuickRedirect, false, 48904, new Class[]{Integer.TYPE}, MoreFunc.class);
        if (result.isSupported) {
            return (MoreFunc) result.result;
        }
        for (Map.Entry<MoreFunc, Integer> kv : funcIds.entrySet()) {
            // A linear scan; getValue() is unboxed here, so ids are compared by value, not by
            // Integer reference.
            if (kv.getValue() == funcId) {
                return kv.getKey();
            }
        }
        return null;
    }
}

/*
 * Static helpers that turn argument arrays into the forms used for reflective lookup and
 * invocation. Null or empty inputs become shared zero-length arrays, and getClazzArray maps each
 * argument to its runtime class. Only getClazzArray goes through PatchProxy first.
 */
package com.evtanix.performancemonitor.message.hook;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ThsClassAndType {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ThsClassAndType(){}

    /**
     * Shared zero-length arrays returned for null or empty input, so the ByNormal helpers never
     * return null or allocate a new empty array.
     */
    private static final Object[] normalObj = new Object[0];
    private static final Class<?>[] normalClazz = new Class<?>[0];

    static Object[] getObjectArrayByNormal(Object[] selfArgs){
        if (selfArgs == null || selfArgs.length == 0){
            return normalObj;
        }
        return selfArgs;
    }

    static Class<?>[] getClazzArrayByNormal(Class<?>[] selfArgs){
        if (selfArgs == null || selfArgs.length == 0){
            return normalClazz;
        }
        return selfArgs;
    }

    /**
     * Null stays null, and empty returns the shared array. A null element gives a null Class
     * entry. Example: {"a", null, 3} yields {String.class, null, Integer.class}, since the 3 is
     * boxed.
     */
    static Class<?>[] getClazzArray(Object... args){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 107120, new Class[]{Object[].class}, Class[].class);
        if (result.isSupported) {
            return (Class<?>[]) result.result;
        } else {
            if (args == null){
                return null;
            } else if (args.length == 0){
                return normalClazz;
            }

            Class<?>[] clazzes = new Class[args.length];
            for (int i =0;i<args.length;i++){
                clazzes[i] = args[i] == null? null:args[i].getClass();
            }
            return clazzes;
        }
    }
}

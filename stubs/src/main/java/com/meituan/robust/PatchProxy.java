/*
 * Stand-in for Meituan Robust (hot-patch runtime, not served by any registry).
 * Every patched method first asks PatchProxy whether a patch replaces it. A patch is a
 * ChangeQuickRedirect in the class's static field; this build never installs one, so with a null
 * redirect every call answers "not supported" and the method runs its own body.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, thiz, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, thiz, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupported(methodName(thiz, isStatic, methodNumber), args);
    }

    public static Object accessDispatch(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(methodName(thiz, isStatic, methodNumber), args);
    }

    public static void accessDispatchVoid(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        accessDispatch(args, thiz, redirect, isStatic, methodNumber, paramTypes, returnType);
    }

    private static String methodName(Object thiz, boolean isStatic, int methodNumber) {
        return (isStatic || thiz == null ? "" : thiz.getClass().getName() + ":") + methodNumber;
    }
}

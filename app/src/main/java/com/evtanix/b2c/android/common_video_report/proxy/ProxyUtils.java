/*
 * Builds do-nothing implementations of any interface at run time. create checks that the class is
 * an interface, then returns a dynamic proxy whose handler ignores every call and answers with a
 * default for the method's return type. Methods declared by Object run on the handler itself,
 * numeric and boolean results become zero or false, and all other results are null. Both static
 * methods and the handler first give the patch hook a chance to take over.
 */
package com.evtanix.b2c.android.common_video_report.proxy;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyUtils {

    private final static String TAG = "ProxyUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProxyUtils() {
    }

    @NonNull
    public static <T> T create(@NonNull Class<T> clazz) {
        // If the patch hook supplies a result, it is cast and returned unchecked, skipping both
        // the interface check and proxy creation.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 47751,
                new Class[]{Class.class}, Object.class);
        if (patchResult.isSupported) {
            return (T) patchResult.result;
        }
        // Runs before Proxy.newProxyInstance, so a non-interface class fails with this method's
        // own IllegalArgumentException message.
        checkInterface(clazz);
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class<?>[] { clazz }, new InvocationHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this,
                                changeQuickRedirect, false, 47753,
                                new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                        if (patchResult.isSupported) {
                            return patchResult.result;
                        }
                        Log.d(TAG,"method="+method+";returnType="+method.getReturnType());
                        //因为实现的这个接口内的方法一般都没有返回参数，所以这里一般来说不需要return对应的值
                        //但是为了以防万一，依旧return默认值，基础类型或是包装类型为默认值
                        //引用类型返回null
                        if (method.getDeclaringClass() == Object.class) {
                            // toString, hashCode and equals run on the handler instance, not on
                            // the proxy, so hashCode and toString are the handler's, and
                            // proxy.equals(proxy) compares the handler with the proxy and returns
                            // false.
                            return method.invoke(this, args);
                        }

                        // The checks run in order. Boxed types pass the Number test while
                        // primitives never do, so int.class skips ahead to the int case, and
                        // Integer.class reaches zeroOf, which returns 0 boxed as an Integer.
                        Class<?> returnType = method.getReturnType();
                        //Boolean/boolean
                        if (boolean.class.equals(returnType)
                                || Boolean.class.isAssignableFrom(returnType)) {
                            Log.d(TAG, "is Boolean");
                            return false;
                        }
                        //Number 包含子类 byte/short/int/long/float/double
                        if (Number.class.isAssignableFrom(returnType)) {
                            Log.d(TAG, "is Number,returnType="+returnType);
                            return zeroOf(returnType);
                        }
                        //int
                        if (int.class.equals(returnType)) {
                            Log.d(TAG, "case int");
                            return 0;
                        }
                        //long/float/double
                        if (long.class.equals(returnType)
                                || float.class.equals(returnType)
                                || double.class.equals(returnType)) {
                            Log.d(TAG, "case long/float/double");
                            return zeroOf(returnType);
                        }
                        //byte/short/char
                        if (byte.class.equals(returnType)
                                || short.class.equals(returnType)
                                || char.class.equals(returnType)) {
                            Log.d(TAG, "case byte/short/char");
                            return zeroOf(returnType);
                        }

                        // Reached for void, Character, String and every other reference type; each
                        // primitive return type is caught above, so no null is unboxed into a
                        // primitive.
                        return null;
                    }
                });
    }

    /**
     * Returns a zero boxed in the wrapper that matches the given primitive or wrapper class, e.g.
     * long or Long gives 0L; int, Integer and any type not listed fall through to an Integer 0.
     */
    private static Object zeroOf(Class<?> type) {
        if (long.class.equals(type) || Long.class.equals(type)) return 0L;
        if (double.class.equals(type) || Double.class.equals(type)) return 0D;
        if (float.class.equals(type) || Float.class.equals(type)) return 0F;
        if (short.class.equals(type) || Short.class.equals(type)) return (short) 0;
        if (byte.class.equals(type) || Byte.class.equals(type)) return (byte) 0;
        if (char.class.equals(type)) return (char) 0;
        return 0;
    }

    /**
     * Public, so callers can validate a class without creating a proxy; the patch hook may skip
     * the check entirely.
     */
    public static <T> void checkInterface(Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 47752, new Class[]{Class.class},
                void.class).isSupported) {
            return;
        }
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("ProxyUtils.create()" +
                    "  params must be a Interface");
        }
    }
}

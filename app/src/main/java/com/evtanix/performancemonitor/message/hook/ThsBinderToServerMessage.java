/*
 * Resolves a service binder token to the class name of its Service by reaching the current
 * ActivityThread through reflection and reading its mServices map. getActivityThreadObj loads
 * android.app.ActivityThread and calls its static currentActivityThread through filedGetResult.
 * filedGetResult normalises the arguments, finds the method with getMethod, which caches by a key
 * built in appendFiledParam, and invokes it with no receiver. binderToStr reads mServices into a
 * static map shared by all instances and answers every later lookup from it. Reflection failures
 * are logged and become null results instead of exceptions for callers of binderToStr and
 * getActivityThreadObj. Each method except checkClass first lets PatchProxy supply the result.
 */
package com.evtanix.performancemonitor.message.hook;

import android.app.Service;
import android.os.IBinder;

import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.message.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ThsBinderToServerMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached per instance; a new helper repeats the lookup, but once binderMaps is filled,
     * binderToStr no longer asks for it.
     */
    private Object activityThreadObj;
    private Class activityThreadClass;
    /**
     * Holds the map object read from the field, not a snapshot of its entries; it stays null while
     * retrieval keeps failing, so each call retries.
     */
    private static Map<IBinder, Service> binderMaps;
    /**
     * Static cache from appendFiledParam keys to Method objects, guarded by synchronizing on the
     * map itself.
     */
    private static Map<String, Method> nameToMethodMaps = new HashMap<>();

    /**
     * Returns the class name of the Service mapped to this binder, or null when the map could not
     * be read or has no entry for the binder.
     */
    String binderToStr(IBinder iBinder){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iBinder}, this, changeQuickRedirect, false, 107113, new Class[]{IBinder.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            synchronized (this){
                if (binderMaps == null){
                    try {
                        // If the ActivityThread object is null, getClass throws a
                        // NullPointerException that the catch below logs, and binderMaps stays
                        // null.
                        Object object = getActivityThreadObj();
                        Field mServicesField = ReflectUtils.getFieldByName(object.getClass(), "mServices");
                        // The cast is unchecked, so a map with other value types only fails when
                        // an entry is read as a Service below.
                        binderMaps = (Map<IBinder, Service>) mServicesField.get(object);
                    } catch (Exception e){
                        PMLog.e("ths_sign_info",  "binderToStr",e);
                    }
                }

                String serviceStr = null;
                if (binderMaps != null && binderMaps.get(iBinder) != null){
                    Service service = binderMaps.get(iBinder);
                    serviceStr = service.getClass().getName();
                }
                return serviceStr;
            }
        }
    }

    /**
     * FIXME 这个地方如果混淆了，可能会报错
     */
    public Object getActivityThreadObj(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107114, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            // Reflection runs only while nothing is cached; a failed attempt leaves the field
            // null, so the next call tries again.
            if (activityThreadObj == null) {
                try {
                    if (activityThreadClass == null){
                        // The Class is kept apart from the object, so a retry after a failed call
                        // skips Class.forName.
                        activityThreadClass = Class.forName("android.app.ActivityThread");
                    }
                    // With no extra arguments this resolves the public, parameterless, static
                    // currentActivityThread and invokes it with no receiver.
                    activityThreadObj = filedGetResult(activityThreadClass,"currentActivityThread");
                } catch (Exception e){
                    PMLog.e("ths_sign_info", "getMessageQueue",e);
                }
            }
            return activityThreadObj;
        }
    }

    /**
     * Varargs entry point: a null or empty argument list becomes the shared empty array, and the
     * parameter types come from the arguments' runtime classes via getClazzArray. Passing an
     * Object[] and a Class[] selects the four-argument overload below rather than recursing here.
     */
    private static Object filedGetResult(Class clazz, String filed, Object... selfArgs) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, filed, selfArgs}, null, changeQuickRedirect, true, 107115, new Class[]{Class.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            Object[] tempObj = ThsClassAndType.getObjectArrayByNormal(selfArgs);
            Class[] clazzes = ThsClassAndType.getClazzArray(tempObj);
            return filedGetResult(clazz,filed,tempObj,clazzes);
        }
    }

    /**
     * Invokes the named method statically. Both arrays are normalised to shared empty arrays when
     * null or empty, the method is found through getMethod, and a miss becomes a
     * NoSuchMethodException naming the method and the class.
     */
    private static Object filedGetResult(Class clazz, String filed, Object[] selfArgs,Class<?>[] parameterTypes) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, filed, selfArgs, parameterTypes}, null, changeQuickRedirect, true, 107116, new Class[]{Class.class, String.class, Object[].class, Class[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            Class[] values = ThsClassAndType.getClazzArrayByNormal(parameterTypes);
            Object[] tempObj = ThsClassAndType.getObjectArrayByNormal(selfArgs);
            Method method = getMethod(clazz,filed,values);

            if (method == null) {
                throw new NoSuchMethodException("No such accessible method: " + filed + "() on object: " + clazz.getName());
            }
            // A null receiver works only for static methods; exceptions thrown by the target
            // arrive wrapped in InvocationTargetException.
            return method.invoke(null,tempObj);
        }
    }

    /**
     * className#methodName paramType#paramType#......
     * 如果没有参数就存Void.class.toString()
     */
    private static String appendFiledParam(Class<?> tempClass, String filedName, Class<?>... parameterTypes) {
        // Example: ActivityThread with currentActivityThread and no parameter types gives "class
        // android.app.ActivityThread#currentActivityThreadclass java.lang.Void", because
        // Class.toString prefixes "class ".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tempClass, filedName, parameterTypes}, null, changeQuickRedirect, true, 107118, new Class[]{Class.class, String.class, Class[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(tempClass.toString())
                    .append("#")
                    .append(filedName);
            if (parameterTypes != null && parameterTypes.length > 0){
                for (Class<?> parameterType:parameterTypes
                ) {
                    sb.append(parameterType.toString()).append("#");
                }
            } else {
                sb.append(Void.class.toString());
            }
            return sb.toString();
        }
    }

    /**
     * Returns the public method matching the name and parameter types, from the static cache when
     * present. A miss calls Class.getMethod, tries to make the result accessible and stores it; a
     * method that does not exist yields null rather than an exception.
     */
    private static Method getMethod(Class<?> clazz,String methodName, Class<?>... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, methodName, parameterTypes}, null, changeQuickRedirect, true, 107117, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        } else {

            // className#methodName paramType#paramType#......
            String fullName = appendFiledParam(clazz,methodName,parameterTypes);
            Method method;
            synchronized(nameToMethodMaps) {
                // Only the read is locked; the reflective lookup below runs unlocked, so two
                // threads can resolve the same method and the later put replaces the earlier
                // entry.
                method = (Method) nameToMethodMaps.get(fullName);
            }

            if (method == null) {
                try {
                    method = clazz.getMethod(methodName, parameterTypes);
                    // The boolean result is ignored, so the method is cached whether or not its
                    // accessibility changed.
                    updtaeAccessibleObject(method);
                    synchronized(nameToMethodMaps) {
                        nameToMethodMaps.put(fullName, method);
                        return method;
                    }
                } catch (NoSuchMethodException e) {
                    return null;
                }
            } else if (method.isAccessible()) {
                return method;
            } else {
                method.setAccessible(true);
                return method;
            }
        }
    }

    /**
     * Makes the object accessible only when it is not already accessible, the member is public and
     * its declaring class passes checkClass. Returns true only after setAccessible succeeds; null,
     * already-accessible, other modifiers or a thrown exception give false.
     */
    static boolean updtaeAccessibleObject(AccessibleObject accessibleObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accessibleObject}, null, changeQuickRedirect, true, 107119, new Class[]{AccessibleObject.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (accessibleObject != null && !accessibleObject.isAccessible()) {
                // The cast to Member holds for the Method objects passed in from getMethod.
                Member member = (Member) accessibleObject;
                if (!accessibleObject.isAccessible() && Modifier.isPublic(member.getModifiers()) && checkClass(member.getDeclaringClass().getModifiers())) {
                    try {
                        accessibleObject.setAccessible(true);
                        return true;
                    } catch (Exception e) {
                        PMLog.e("ths_sign_info", "updtaeAccessibleObject",e);
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Mask 7 is Modifier.PUBLIC | PRIVATE | PROTECTED, so this is true only for package-private
     * access. Example: a public class has bit 1 set, so it yields false.
     */
    private static boolean checkClass(int modifiers) {
        return (modifiers & 7) == 0;
    }
}

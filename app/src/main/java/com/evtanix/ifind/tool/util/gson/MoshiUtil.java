/*
 * Wraps one shared Moshi instance and offers parse and serialize helpers over it that return null
 * instead of throwing. The instance is built when the class loads, from custom collection
 * adapters, adapters fetched from the host module manager and a Kotlin reflection fallback.
 * fromJson and toJson read a stored lenient switch on every call, and they log and swallow any
 * exception. The rest is reflection code that walks a type's class and interface hierarchy to find
 * the key and value types of its Map supertype, filling in type variables from the given context
 * type. Each method but getMoshi first offers its arguments to PatchProxy.proxy under its own
 * numeric id.
 */
package com.evtanix.ifind.tool.util.gson;

import androidx.annotation.Nullable;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * 基于 Moshi 的 Json 解析工具类
 */
@KeepNotProguard
public class MoshiUtil {

    private static final String TAG = "MoshiUtil";
    /**
     * Passed to each PatchProxy.proxy call in this class as the redirect holder.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Moshi MOSHI = new Moshi.Builder()
            // 自定义集合类型适配器
            .add(ArrayListJsonAdapter.Companion.getFactory())
            .add(HashMapJsonAdapter.FACTORY)
            .add(LinkedTreeMapJsonAdapter.FACTORY)
            .add(HashTableJsonAdapter.FACTORY)
            .add(LinkedListJsonAdapter.Companion.getFactory())
            // 由宿主模块提供的适配器
            .add((JsonAdapter.Factory) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65652)))
            .add((Object) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65653)))
            .add((Object) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65654)))
            .add(new ContentValuesAdapter())
            .add(new SparseArrayAdapter())
            .addLast(new KotlinJsonAdapterFactory())
            .build();

    /**
     * Returns the same instance the helpers use, but callers must apply leniency themselves.
     */
    public static Moshi getMoshi() {
        return MOSHI;
    }

    /**
     * Prefixes for the logged exception text, so the log shows which direction failed.
     */
    private static final String STRING_FROM_JSON = "fromJson: ";
    private static final String STRING_TO_JSON = "toJson: ";

    /**
     * 解析JsonArray：
     * 1、得到该JsonArray的type
     * 2、moshi.adapter(type).fromJson即可
     */
    @Nullable
    public static <T> T fromJson(String json, Type typeOfT) {
        // When PatchProxy reports isSupported, its result is returned in place of the body below;
        // the same check opens each method that follows.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, typeOfT}, null, changeQuickRedirect, true, 86378, new Class[]{String.class, Type.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            // Null or "" returns null without touching Moshi; whitespace-only text passes this
            // check, fails inside the adapter and lands in the catch.
            boolean checkResult = checkParam(json);
            if (checkResult) {
                // The switch is read per call, so changing the stored flag changes parsing without
                // rebuilding MOSHI; lenient() wraps the adapter so it accepts relaxed syntax that
                // the strict reader rejects.
                if (getLenientSwitch()) {
                    return MOSHI.<T>adapter(typeOfT).lenient().fromJson(json);
                } else {
                    return MOSHI.<T>adapter(typeOfT).fromJson(json);
                }
            }
            return null;
        } catch (Exception e) {
            // Malformed JSON, or a type Moshi cannot adapt, is logged and turned into null, so a
            // null result does not tell a bad input apart from a JSON null.
            Log.errorLocal(TAG, STRING_FROM_JSON + e, true);
        }
        return null;
    }


    /**
     * JsonObject的条件：
     * 该json的type就是clazz
     */
    @Nullable
    public static <T> T fromJson(String json, Class<T> classOfT) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, classOfT}, null, changeQuickRedirect, true, 86377, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            // Same flow as the Type overload; the Class form only lets the result be typed without
            // a cast.
            boolean checkResult = checkParam(json);
            if (checkResult) {
                if (getLenientSwitch()) {
                    return MOSHI.adapter(classOfT).lenient().fromJson(json);
                } else {
                    return MOSHI.adapter(classOfT).fromJson(json);
                }
            }

            return null;
        } catch (Exception e) {
            Log.errorLocal(TAG, STRING_FROM_JSON + e, true);
        }
        return null;
    }

    /**
     * 【传入参数校验】
     */
    private static boolean checkParam(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 86381, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only an exact null or an empty string is rejected, and a warning is logged before
        // returning false.
        if (json == null || "".equals(json)) {
            Log.warnLocal(TAG, "MoshiUtil_checkParam():input is null", true);
            return false;
        }
        return true;
    }

    /**
     * 是否使用宽容解析模式
     *
     * @return true:使用 false:不使用
     */
    private static boolean getLenientSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 86379, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Passes true as the second argument of the stored-flag lookup under the key
        // switch_moshi_lenient.
        return CodeSwitch.getStoredSwitchFlag("switch_moshi_lenient", true);
    }

    /**
     * 序列化
     */
    public static String toJson(Object src, Type typeOfSrc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, typeOfSrc}, null, changeQuickRedirect, true, 86380, new Class[]{Object.class, Type.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Writing follows the same lenient switch as parsing; any exception, such as an
            // unadaptable type, is logged and gives a null string.
            if (getLenientSwitch()) {
                return MOSHI.adapter(typeOfSrc).lenient().toJson(src);
            } else {
                return MOSHI.adapter(typeOfSrc).toJson(src);
            }
        } catch (Exception e) {
            Log.errorLocal(TAG, STRING_TO_JSON + e, true);
        }

        return null;
    }

    /**
     * Shared empty lower-bound array for the wildcards built in subtypeOf.
     */
    private static final Type[] EMPTY_TYPE_ARRAY = new Type[0];
    /**
     * Returns the two type arguments of context's Map supertype, with supertype as context's raw
     * class. Example: context HashMap<String,Integer> and supertype HashMap.class make
     * getGenericSupertype find HashMap's generic interface Map<K,V>, and resolve maps K and V
     * through context to [String, Integer]. A raw HashMap.class context cannot bind them, so [K,
     * V] come back. Only a resolved supertype that is not parameterized yields Object, Object.
     */
    static Type[] mapKeyAndValueTypes(Type context, Class<?> supertype) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, supertype}, null, changeQuickRedirect, true, 86382, new Class[]{Type.class, Class.class}, Type[].class);
        if (result.isSupported) {
            return (Type[]) result.result;
        }
        // Properties offers a substitute keyType and valueType.
        if (context == Properties.class) return new Type[] { String.class, String.class };

        Type mapType = getSupertype(context, supertype);
        if (mapType instanceof ParameterizedType) {
            ParameterizedType mapParameterizedType = (ParameterizedType) mapType;
            return mapParameterizedType.getActualTypeArguments();
        }
        return new Type[] { Object.class, Object.class };
    }
    private static Type getSupertype(Type context, Class<?> supertype) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, supertype}, null, changeQuickRedirect, true, 86383, new Class[]{Type.class, Class.class}, Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        // A supertype that is not a Map subtype raises IllegalArgumentException, which
        // mapKeyAndValueTypes passes on to its caller.
        if (!Map.class.isAssignableFrom(supertype)) {
            throw new IllegalArgumentException();
        }

        return resolve(context, supertype, getGenericSupertype(context, supertype, Map.class));
    }

    /**
     * Walks from rawType up to toResolve and returns the generic form in which the hierarchy names
     * it, or toResolve itself when no path is found. context comes back unchanged only when
     * rawType already is toResolve; this is how resolveTypeVariable recovers the caller's
     * parameterized type.
     */
    private static Type getGenericSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, rawType, toResolve}, null, changeQuickRedirect, true, 86386, new Class[]{Type.class, Class.class, Class.class}, Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        if (toResolve == rawType) {
            return context;
        }

        // Search through interfaces only if toResolve is an interface.
        if (toResolve.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            // Interfaces are tried in declaration order. A direct match returns the generic
            // interface at the same index; otherwise the first sub-interface of toResolve is
            // followed by recursion, with its generic form as the new context.
            for (int i = 0, length = interfaces.length; i < length; i++) {
                if (interfaces[i] == toResolve) {
                    return rawType.getGenericInterfaces()[i];
                } else if (toResolve.isAssignableFrom(interfaces[i])) {
                    return getGenericSupertype(rawType.getGenericInterfaces()[i], interfaces[i], toResolve);
                }
            }
        }

        // Check our supertypes.
        if (!rawType.isInterface()) {
            // Climbs superclasses until Object or null. When a superclass only extends toResolve,
            // recursion restarts from it, which also searches that superclass's interfaces.
            while (rawType != null && rawType != Object.class) {
                Class<?> rawSupertype = rawType.getSuperclass();
                if (rawSupertype == toResolve) {
                    return rawType.getGenericSuperclass();
                } else if (rawSupertype != null && toResolve.isAssignableFrom(rawSupertype)) {
                    return getGenericSupertype(rawType.getGenericSuperclass(), rawSupertype, toResolve);
                }
                rawType = rawSupertype;
            }
        }

        // We can't resolve this further.
        return toResolve;
    }

    /**
     * Starts substitution with a fresh, ordered visited set for this top-level call.
     */
    private static Type resolve(Type context, Class<?> contextRawType, Type toResolve) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contextRawType, toResolve}, null, changeQuickRedirect, true, 86384, new Class[]{Type.class, Class.class, Type.class}, Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        return resolve(context, contextRawType, toResolve, new LinkedHashSet<>());
    }

    private static Type resolve(Type context, Class<?> contextRawType, Type toResolve,
                                Collection<TypeVariable<?>> visitedTypeVariables) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contextRawType, toResolve, visitedTypeVariables}, null, changeQuickRedirect, true, 86385, new Class[]{Type.class, Class.class, Type.class, Collection.class}, Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        TypeVariable<?> typeVariable;
        // Substitutes again and again, because a variable can resolve to another variable. A
        // variable already seen is returned as is to stop a cycle, and one with no binding in
        // context ends the loop unchanged.
        while (true) {
            if (toResolve instanceof TypeVariable) {
                TypeVariable<?> candidate = (TypeVariable<?>) toResolve;
                if (visitedTypeVariables.contains(candidate)) {
                    return toResolve; // cannot reduce due to infinite recursion
                } else {
                    visitedTypeVariables.add(candidate);
                }
                typeVariable = candidate;
                toResolve = resolveTypeVariable(context, contextRawType, typeVariable);
                if (toResolve == typeVariable) {
                    return toResolve;
                }
            }
            else {
                break;
            }
        }

        // Array classes and generic arrays resolve their component. The original is returned when
        // the same component object comes back, so callers can detect change by identity.
        if (toResolve instanceof Class && ((Class<?>) toResolve).isArray()) {
            Class<?> original = (Class<?>) toResolve;
            Type componentType = original.getComponentType();
            Type newComponentType = resolve(context, contextRawType, componentType, visitedTypeVariables);
            return componentType == newComponentType ? original : arrayOf(newComponentType);
        }

        if (toResolve instanceof GenericArrayType) {
            GenericArrayType original = (GenericArrayType) toResolve;
            Type componentType = original.getGenericComponentType();
            Type newComponentType = resolve(context, contextRawType, componentType, visitedTypeVariables);
            return componentType == newComponentType ? original : arrayOf(newComponentType);
        }

        if (toResolve instanceof ParameterizedType) {
            ParameterizedType original = (ParameterizedType) toResolve;
            // The owner type and each argument are resolved. args is cloned at the first change so
            // the original's array is never written, and a new ParameterizedTypeImpl is built only
            // if something changed. Example: Map<K,V> under HashMap<String,Integer> clones at K,
            // stores String, then Integer for V, and returns Map<String,Integer>.
            Type ownerType = original.getOwnerType();
            Type newOwnerType = resolve(context, contextRawType, ownerType, visitedTypeVariables);
            boolean changed = newOwnerType != ownerType;

            Type[] args = original.getActualTypeArguments();
            for (int t = 0, length = args.length; t < length; t++) {
                Type resolvedTypeArgument = resolve(context, contextRawType, args[t], visitedTypeVariables);
                if (resolvedTypeArgument != args[t]) {
                    if (!changed) {
                        args = args.clone();
                        changed = true;
                    }
                    args[t] = resolvedTypeArgument;
                }
            }

            return changed
                    ? new Util.ParameterizedTypeImpl(newOwnerType, original.getRawType(), args)
                    : original;
        }

        if (toResolve instanceof WildcardType) {
            WildcardType original = (WildcardType) toResolve;
            Type[] originalLowerBound = original.getLowerBounds();
            Type[] originalUpperBound = original.getUpperBounds();

            // Only a wildcard with exactly one lower bound (? super X), or else exactly one upper
            // bound (? extends X), is rebuilt, through supertypeOf or subtypeOf, and only when
            // that bound resolves to a different type; otherwise the original is kept.
            if (originalLowerBound.length == 1) {
                Type lowerBound = resolve(context, contextRawType, originalLowerBound[0], visitedTypeVariables);
                if (lowerBound != originalLowerBound[0]) {
                    return supertypeOf(lowerBound);
                }
            } else if (originalUpperBound.length == 1) {
                Type upperBound = resolve(context, contextRawType, originalUpperBound[0], visitedTypeVariables);
                if (upperBound != originalUpperBound[0]) {
                    return subtypeOf(upperBound);
                }
            }
            return original;
        }

        return toResolve;
    }

    /**
     * Builds ? extends bound with no lower bounds; a wildcard bound gives its own upper bounds so
     * wildcards are not nested.
     */
    private static WildcardType subtypeOf(Type bound) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bound}, null, changeQuickRedirect, true, 86390, new Class[]{Type.class}, WildcardType.class);
        if (result.isSupported) {
            return (WildcardType) result.result;
        }
        Type[] upperBounds;
        if (bound instanceof WildcardType) {
            upperBounds = ((WildcardType) bound).getUpperBounds();
        } else {
            upperBounds = new Type[] { bound };
        }
        return new Util.WildcardTypeImpl(upperBounds, EMPTY_TYPE_ARRAY);
    }

    /**
     * Builds ? super bound with Object as the upper bound; a wildcard bound gives its lower bounds
     * instead of being nested.
     */
    private static WildcardType supertypeOf(Type bound) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bound}, null, changeQuickRedirect, true, 86391, new Class[]{Type.class}, WildcardType.class);
        if (result.isSupported) {
            return (WildcardType) result.result;
        }
        Type[] lowerBounds;
        if (bound instanceof WildcardType) {
            lowerBounds = ((WildcardType) bound).getLowerBounds();
        } else {
            lowerBounds = new Type[] { bound };
        }
        return new Util.WildcardTypeImpl(new Type[] { Object.class }, lowerBounds);
    }

    /**
     * Finds how context's hierarchy parameterizes the class that declares unknown, then picks the
     * argument at unknown's position among that class's type parameters. unknown itself comes back
     * when a method or constructor declares it, or when that class appears only raw, and resolve
     * reads that as "cannot reduce".
     */
    private static Type resolveTypeVariable(
            Type context, Class<?> contextRawType, TypeVariable<?> unknown) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contextRawType, unknown}, null, changeQuickRedirect, true, 86387, new Class[]{Type.class, Class.class, TypeVariable.class}, Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        Class<?> declaredByRaw = declaringClassOf(unknown);

        // We can't reduce this further.
        if (declaredByRaw == null) return unknown;

        Type declaredBy = getGenericSupertype(context, contextRawType, declaredByRaw);
        if (declaredBy instanceof ParameterizedType) {
            // indexOf throws NoSuchElementException if unknown is not among the declaring class's
            // parameters.
            int index = indexOf(declaredByRaw.getTypeParameters(), unknown);
            return ((ParameterizedType) declaredBy).getActualTypeArguments()[index];
        }

        return unknown;
    }

    /**
     * Null for variables declared by a method or constructor, which resolveTypeVariable cannot
     * bind from context.
     */
    private static @Nullable Class<?> declaringClassOf(TypeVariable<?> typeVariable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeVariable}, null, changeQuickRedirect, true, 86388, new Class[]{TypeVariable.class}, Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
        return genericDeclaration instanceof Class ? (Class<?>) genericDeclaration : null;
    }

    /**
     * Linear search with equals; a missing element throws instead of returning -1, so callers
     * never index with an invalid position.
     */
    private static int indexOf(Object[] array, Object toFind) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, toFind}, null, changeQuickRedirect, true, 86389, new Class[]{Object[].class, Object.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        for (int i = 0; i < array.length; i++) {
            if (toFind.equals(array[i])) return i;
        }
        throw new NoSuchElementException();
    }

    /**
     * Wraps the component in Moshi's internal GenericArrayTypeImpl; resolve uses it when an
     * array's component type changes.
     */
    public static GenericArrayType arrayOf(Type componentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentType}, null, changeQuickRedirect, true, 86392, new Class[]{Type.class}, GenericArrayType.class);
        if (result.isSupported) {
            return (GenericArrayType) result.result;
        }
        return new Util.GenericArrayTypeImpl(componentType);
    }
}

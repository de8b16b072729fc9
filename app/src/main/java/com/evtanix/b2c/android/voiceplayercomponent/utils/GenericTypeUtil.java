/*
 * Reads a generic type argument declared on a class's direct superclass or on one of the
 * interfaces it directly implements. It returns Object.class when the chosen supertype is not
 * parameterized or the argument index is out of range. getTypeArgument uses the superclass: for
 * class Foo extends Base<String, Integer>, index 1 gives Integer.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypeUtil {



    public static Type resolveTypeArgument(Class clazz, int targetInterfaceIndex, int targetArgIndex) {
        Type genericType = clazz.getGenericSuperclass();
        // 优先尝试获取接口上的泛型参数
        if (targetInterfaceIndex >= 0) {
            Type[] genericInterfaces = clazz.getGenericInterfaces();
            // An interface index that is out of range, or that points at a raw interface, leaves
            // the superclass in place instead of failing.
            if (genericInterfaces.length != 0 && (targetInterfaceIndex < genericInterfaces.length) && genericInterfaces[targetInterfaceIndex] instanceof ParameterizedType) {
                genericType = genericInterfaces[targetInterfaceIndex];
            }
        }

        // 如果不是参数化类型，返回 Object 类型
        if (!(genericType instanceof ParameterizedType)) {
            return Object.class;
        }

        ParameterizedType paramType = (ParameterizedType) genericType;
        Type[] typeArguments = paramType.getActualTypeArguments();

        // 安全地获取参数类型
        if (targetArgIndex < typeArguments.length && targetArgIndex >= 0) {
            return typeArguments[targetArgIndex];
        }

        // 默认返回 Object 类型
        return Object.class;
    }


    public static Type getTypeArgument(Class clazz, int argIndex) {
        return resolveTypeArgument(clazz, -1, argIndex);
    }


}

package com.evtanix.performancemonitor.message.reflect;

import java.lang.reflect.Field;

/**
 * One named field of a class, read by reflection. The field is looked up with
 * {@link ReflectUtils#getFieldByName} on the first read and kept.
 */
public class ReflectFiled<T> {
    private final Class<?> clazz;
    private final String fieldName;
    private Field field;

    public ReflectFiled(Class<?> clazz, String fieldName) {
        this.clazz = clazz;
        this.fieldName = fieldName;
    }

    /**
     * The field's value on the instance (null for a static field); throws NoSuchFieldException when
     * the class has no such field.
     */
    @SuppressWarnings("unchecked")
    public synchronized T get(Object instance) throws Exception {
        if (field == null) {
            field = ReflectUtils.getFieldByName(clazz, fieldName);
            if (field == null) {
                throw new NoSuchFieldException(clazz + "#" + fieldName);
            }
        }
        return (T) field.get(instance);
    }
}

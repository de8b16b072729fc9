/*
 * Rebuilds conditional map operations from the plain get, containsKey, putIfAbsent and remove
 * calls of a ConcurrentMap; ForwardingMap uses these helpers on releases below Android N.
 */
package com.zenvivo.android.b2c.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.util.function.CompositeFunction;

import java.util.Objects;

public final class ConcurrentMapHelper {

    public static <K, V> V computeIfAbsent(@Nullable ConcurrentMap<K, V> map, @NonNull K key, CompositeFunction<? super K, ? extends V> mappingFunction) {
        Objects.requireNonNull(mappingFunction);
        V v;
        if ((v = map.get(key)) == null) {
            V newValue;
            if ((newValue = mappingFunction.apply(key)) != null) {
                // If another value appeared after the get, putIfAbsent returns that value and it
                // is kept. A null result from the function stores nothing and returns null.
                v = map.putIfAbsent(key, newValue);
                if (v == null) {
                    v = newValue;
                }
            }
        }

        return v;
    }

    public static <K, V> V getOrDefault(ConcurrentMap<K, V> map, K key, V defaultValue) {
        V v;
        // A key mapped to null also yields defaultValue.
        return (v = map.get(key)) != null ? v : defaultValue;
    }

    public static <K, V> boolean removeIfEqual(ConcurrentMap<K, V> map, K key, V value) {
        V curValue = map.get(key);
        // When value is null, removal happens only if containsKey confirms the key is present,
        // which separates a key mapped to null from an absent key.
        if (!Objects.equals(curValue, value) ||
                (curValue == null && !map.containsKey(key))) {
            return false;
        }
        map.remove(key);
        return true;
    }
}

package com.evtanix.lib.utils;

import android.util.Pair;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * MapUtils
 */
public class MapUtils {


    /**
     * 私有构造
     */
    private MapUtils() {throw new UnsupportedOperationException("u can't instantiate me...");
    }
    /**
     * The method is used to apply the closure on all entries of the map.
     * <P>If the input map or closure is null, then only return.
     */
    public static <K,V> void forEach(final Map<K, V> map, Closure<K,V> closure) {
        // A null map or closure is a no-op, not an error.
        if(map==null||closure==null)
            return;
        for (Map.Entry<K,V> entry : map.entrySet()) {
            closure.execute(entry.getKey(), entry.getValue());
        }
    }
    /**
     * 判断map是否为null或空
     */
    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    /**
     * 判断map是否为非空
     */
    public static boolean isNotEmpty(Map map) {
        return !isEmpty(map);
    }

    /**
     * Returns a {@code HashMap} containing the provided {@code elements}.
     * The returned {@link HashMap} is mutable.
     * @param maps the elements to add to the {@code HashMap}
     * @return a {@code HashMap} of the provided {@code elements}
     */
    @SafeVarargs
    public static <K, V> HashMap<K, V> newHashMap(Pair<K, V>... maps) {
        HashMap<K, V> map = new HashMap<>();
        if (maps == null || maps.length == 0) {
            return map;
        }
        // Null pairs are skipped. For duplicate keys the last pair wins.
        for (Pair<K, V> pair : maps) {
            if (pair != null) {
                map.put(pair.first, pair.second);
            }
        }
        return map;
    }

    /**
     * Returns a {@code Hashtable} containing the provided {@code elements}.
     * The returned {@link Hashtable} is mutable.
     * @param maps the elements to add to the {@code Hashtable}
     * @return a {@code Hashtable} of the provided {@code elements}
     */
    @SafeVarargs
    public static <K, V> Hashtable<K, V> newHashtable(Pair<K, V>... maps) {
        Hashtable<K, V> map = new Hashtable<>();
        if (maps == null || maps.length == 0) {
            return map;
        }
        for (Pair<K, V> pair : maps) {
            if (pair != null) {
                // Hashtable throws NullPointerException for a null key or value.
                map.put(pair.first, pair.second);
            }
        }
        return map;
    }

    /**
     * Returns a {@code LinkedHashMap} containing the provided {@code elements}.
     * The returned {@link LinkedHashMap} is mutable.
     * @param maps the elements to add to the {@code LinkedHashMap}
     * @return a {@code LinkedHashMap} of the provided {@code elements}
     */
    @SafeVarargs
    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap(Pair<K, V>... maps) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        if (maps == null || maps.length == 0) {
            return map;
        }
        for (Pair<K, V> pair : maps) {
            if (pair != null) {
                map.put(pair.first, pair.second);
            }
        }
        return map;
    }

    /**
     * Returns a {@code TreeMap} containing the provided {@code elements}.
     * The returned {@link TreeMap} is mutable.
     * @param maps the elements to add to the {@code TreeMap}
     * @param com comparator is used to sort the map
     * @return a {@code TreeMap} of the provided {@code elements}
     */
    @SafeVarargs
    public static <K, V> TreeMap<K, V> newTreeMap(Comparator<K> com, Pair<K, V>... maps) {
        // Checked eagerly, because a null comparator would silently fall back to natural ordering.
        if (com == null) {
            throw new IllegalArgumentException("comparator must not be null");
        }
        TreeMap<K, V> map = new TreeMap<>(com);
        if (maps == null || maps.length == 0) {
            return map;
        }
        for (Pair<K, V> pair : maps) {
            if (pair != null) {
                map.put(pair.first, pair.second);
            }
        }
        return map;
    }

    /**
     * Returns an unmodifiable map containing the provided entries, collected into a {@link HashMap}.
     */
    @SafeVarargs
    public static <K, V> Map<K, V> newUnmodifiableMap(Pair<K, V>... maps) {
        // Only the wrapper escapes, since the backing HashMap is created here.
        return Collections.unmodifiableMap(newHashMap(maps));
    }

    /**
     * 获取map的size(如果为null则返回0)
     */
    public static int size(Map map) {
        if (map == null) {
            return 0;
        }
        return map.size();
    }

    /**
     * 获取map的toString(如果为null则返回"null")
     */
    public static String mapToString(Map map) {
        if (map == null) {
            return "null";
        }
        return map.toString();
    }

    /**
     * 转换map
     * <p>若map或transform为null，则返回为null
     */
    public static <K1, V1, K2, V2> Map<K2, V2> transformMap(final Map<K1, V1> map, final Transformer<K1, V1, K2, V2> transformer) {
        if (map == null || transformer == null) {
            return null;
        }
        Map resultMap;
        try {
            // The result has the source's runtime class, built through its public no-arg
            // constructor. Types without one yield null. A TreeMap result uses natural ordering,
            // because the source comparator is not carried over.
            resultMap = map.getClass().newInstance();
            forEach(map, new Closure<K1, V1>() {
                @Override
                public void execute(K1 key, V1 value) {
                    Pair<K2, V2> pair = transformer.transform(key, value);
                    // The transformer must return a non-null Pair. When two entries map to the
                    // same new key, the later one in iteration order wins.
                    resultMap.put(pair.first, pair.second);
                }
            });
            return resultMap;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <b>description:</b>A closure interface for assign operation .
     */
    public interface Closure<K, V> {
        /**
         * A closure interface for assign operation.
         * <p>
         * The method gets each entry's key and value and does some operation without return.
         */
        void execute(K key, V value);
    }

    /**
     * <b>description:</b>Transform interface.
     */
    public interface Transformer<K1, V1, K2, V2> {
        /*
         * 转换操作
         */
        Pair<K2, V2> transform(K1 key, V1 value);
    }



}

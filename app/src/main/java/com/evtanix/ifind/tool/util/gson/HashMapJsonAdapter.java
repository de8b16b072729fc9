/*
 * Moshi adapter that reads and writes a JSON object as a map of one chosen concrete class, using
 * Moshi's adapters for the declared key and value types. factoryFor binds a Factory to a raw class
 * and a creator. fromJson asks the creator for a fresh map for each object, and toJson writes
 * entries in the map's own iteration order.
 */
package com.evtanix.ifind.tool.util.gson;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 将 JSON 对象读写为 HashMap；键与值各用其类型的适配器
 */
@KeepNotProguard
public class HashMapJsonAdapter<K, V> extends JsonAdapter<Map<K, V>> {

    /**
     * Matches raw HashMap only; the Hashtable and LinkedTreeMap factories reuse factoryFor with
     * their own class.
     */
    public static final Factory FACTORY = factoryFor(HashMap.class, HashMap::new);

    private final JsonAdapter<K> keyAdapter;
    private final JsonAdapter<V> valueAdapter;
    private final Callable<Map<K, V>> creator;

    HashMapJsonAdapter(JsonAdapter<K> keyAdapter, JsonAdapter<V> valueAdapter, Callable<Map<K, V>> creator) {
        this.keyAdapter = keyAdapter;
        this.valueAdapter = valueAdapter;
        this.creator = creator;
    }

    /**
     * 只处理原始类型恰为 rawType 且不带限定注解的类型
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Factory factoryFor(Class<?> rawType, Callable<? extends Map> creator) {
        return (type, annotations, moshi) -> {
            // The raw type must equal rawType exactly, so Map, subclasses and annotated types fall
            // through to later factories.
            if (!annotations.isEmpty() || Types.getRawType(type) != rawType) {
                return null;
            }
            Type[] keyAndValue = MoshiUtil.mapKeyAndValueTypes(type, Map.class);
            // nullSafe makes a JSON null read and write as a null map instead of reaching
            // beginObject.
            return new HashMapJsonAdapter(moshi.adapter(keyAndValue[0]), moshi.adapter(keyAndValue[1]),
                    (Callable) creator).nullSafe();
        };
    }

    @Override
    public Map<K, V> fromJson(JsonReader reader) throws IOException {
        Map<K, V> result;
        try {
            result = creator.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Lets keyAdapter decode the property name as a value, e.g. the name "7" read as an
            // Integer key 7.
            reader.promoteNameToValue();
            K name = keyAdapter.fromJson(reader);
            V value = valueAdapter.fromJson(reader);
            if (value == null && result instanceof java.util.Hashtable) {
                // Hashtable 不接受 null 值
                continue;
            }
            V replaced = result.put(name, value);
            // A duplicate key fails only when the earlier value was non-null; a key whose first
            // value was null is overwritten silently.
            if (replaced != null) {
                throw new JsonDataException("Map key '" + name + "' has multiple values at path " + reader.getPath());
            }
        }
        reader.endObject();
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, Map<K, V> map) throws IOException {
        writer.beginObject();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                throw new JsonDataException("Map key is null at " + writer.getPath());
            }
            writer.promoteValueToName();
            keyAdapter.toJson(writer, entry.getKey());
            valueAdapter.toJson(writer, entry.getValue());
        }
        writer.endObject();
    }
}

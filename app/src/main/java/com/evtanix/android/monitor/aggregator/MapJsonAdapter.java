/*
 * Converts a String-to-String map to and from a flat JSON object for Gson. Reading never returns
 * null: input that is not a JSON object gives an empty map. Writing turns a null or empty map into
 * {}.
 */
package com.evtanix.android.monitor.aggregator;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapJsonAdapter implements JsonDeserializer<Map<String, String>>, JsonSerializer<Map<String, String>> {
    @Override
    public Map<String, String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        // Arrays, primitives and JSON null all give an empty map rather than an error, e.g. [1,2]
        // or "x" both read as {}.
        if ((!json.isJsonObject()) || json.isJsonNull()) {
            return map;
        }
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            return map;
        }
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            JsonElement value = jsonObject.get(key);
            if (value != null) {
                // getAsString turns numbers and booleans into text, but throws for nested objects
                // or arrays; JSON null is kept as a null value.
                map.put(key, value.isJsonNull() ? null : value.getAsString());
            }
        }
        return map;
    }

    @Override
    public JsonElement serialize(Map<String, String> src, Type type, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // Null and empty maps both write {}, so a null map reads back as empty, not null.
        if (src == null || src.isEmpty()) {
            return jsonObject;
        }
        for (Map.Entry<String, String> entry : src.entrySet()) {
            // A null value is stored as JSON null in the tree, which deserialize turns back into a
            // null entry.
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }
}

/*
 * Turns any JSON value into plain Java objects by walking the reader recursively. Arrays become
 * ArrayList, objects become LinkedHashMap in document order, and strings, booleans and null map
 * directly. Numbers go through toNumber. Writing goes the other way through a separate plain Gson
 * instance.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把任意 JSON 读成 Map/List/基本值：整数读成 Integer（超出范围为 Long），不像 Gson 默认那样都读成 Double
 */
public class CustomizedObjectTypeAdapter extends TypeAdapter<Object> {

    /**
     * Created without this adapter, so write serialises through Gson's built-in adapters for the
     * value's runtime class instead of calling back into this class.
     */
    private static final Gson WRITER = new Gson();

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            }
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // Each member value is read recursively; with a repeated key, put keeps the
                    // later value at the first key's position.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            }
            case STRING:
                return in.nextString();
            case NUMBER:
                // The number is taken as its literal text so toNumber can tell "5" from "5.0"
                // before any conversion to double.
                return toNumber(in.nextString());
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                throw new IllegalStateException("unexpected token: " + in.peek());
        }
    }

    private static Number toNumber(String text) {
        double value = Double.parseDouble(text);
        // Only text without '.', 'e' or 'E' is treated as integral: "42" gives Integer 42,
        // "3000000000" gives Long, and "1.0" and "1e3" stay Double.
        if (value == Math.rint(value) && !text.contains(".") && !text.contains("e") && !text.contains("E")) {
            long longValue = Long.parseLong(text);
            if (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE) {
                return (int) longValue;
            }
            return longValue;
        }
        return value;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            WRITER.toJson(value, value.getClass(), out);
        }
    }
}

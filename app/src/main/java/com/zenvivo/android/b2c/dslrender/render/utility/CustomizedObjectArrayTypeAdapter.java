/*
 * Reads a JSON array into an Object[] and writes an Object[] back as a JSON array. Each element is
 * passed to a single CustomizedObjectTypeAdapter that belongs to this adapter instance.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Object[] 的读写，元素按 CustomizedObjectTypeAdapter 处理
 */
public class CustomizedObjectArrayTypeAdapter extends TypeAdapter<Object[]> {

    private final CustomizedObjectTypeAdapter elementAdapter = new CustomizedObjectTypeAdapter();

    @Override
    public Object[] read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            // JSON null gives a null array, not an empty one, while [] gives an array of length 0.
            return null;
        }
        List<Object> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            list.add(elementAdapter.read(in));
        }
        in.endArray();
        // Elements keep the order they have in the JSON.
        return list.toArray();
    }

    @Override
    public void write(JsonWriter out, Object[] value) throws IOException {
        if (value == null) {
            // A null array is written as JSON null, so null survives a round trip.
            out.nullValue();
            return;
        }
        out.beginArray();
        for (Object element : value) {
            elementAdapter.write(out, element);
        }
        out.endArray();
    }
}

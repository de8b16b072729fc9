/*
 * Wraps each adapter Gson would use so that a value that fails to deserialize becomes null and
 * parsing continues past it. create asks Gson for the next adapter after this factory, and the
 * returned wrapper delegates both reading and writing to it. Before reading, the wrapper records
 * the reader's path. If the delegate throws, that path tells how far into the failed value the
 * reader got, so the rest of the value is consumed and any open containers are closed before null
 * is returned. Writing is passed through unchanged.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Passing this factory makes Gson skip it when choosing the delegate, so the wrapper never
        // wraps itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {

            // Consumes what remains of the failed value so the reader stands past it; containers
            // are entered, every element skipped, then closed.
            private void skipValue(JsonReader jsonReader) throws IOException {
                // When the reader sits at the end of a container or of the document, nothing is
                // consumed.
                if (jsonReader.hasNext()) {
                    JsonToken jsonToken = jsonReader.peek();
                    if (jsonToken == JsonToken.STRING) {
                        jsonReader.nextString();
                    } else if (jsonToken == JsonToken.BEGIN_ARRAY) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            skipValue(jsonReader);
                        }
                        jsonReader.endArray();
                    } else if (jsonToken == JsonToken.BEGIN_OBJECT) {
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            skipValue(jsonReader);
                        }
                        jsonReader.endObject();
                    } else if (jsonToken == JsonToken.END_ARRAY) {
                        jsonReader.endArray();
                    } else if (jsonToken == JsonToken.END_OBJECT) {
                        jsonReader.endObject();
                    } else if (jsonToken == JsonToken.NUMBER) {
                        // Reading a number as a string consumes its literal without any numeric
                        // conversion that could fail.
                        jsonReader.nextString();
                    } else if (jsonToken == JsonToken.BOOLEAN) {
                        jsonReader.nextBoolean();
                    } else if (jsonToken == JsonToken.NAME) {
                        // A field name is consumed together with its value, so an object member is
                        // skipped as one pair.
                        jsonReader.nextName();
                        skipValue(jsonReader);
                    } else if (jsonToken == JsonToken.NULL) {
                        jsonReader.nextNull();
                    }
                }
            }

            @Override
            public T read(JsonReader jsonReader) throws IOException {
                // The path is taken before any token is consumed, for example "$.items[2]", and
                // marks where the failed value begins.
                String path = jsonReader.getPath();
                try {
                    return delegate.read(jsonReader);
                } catch (Throwable throwable) {
                    // Skips from wherever the delegate stopped, which may be partway into the
                    // value; containers it left open are read to their end and closed.
                    if (!isInside(path, jsonReader.getPath())) {
                        skipValue(jsonReader);
                    }
                    // Each pass either skips one remaining child or closes one container, until
                    // the path no longer reaches below the recorded start.
                    while (isInside(path, jsonReader.getPath())) {
                        if (jsonReader.hasNext()) {
                            skipValue(jsonReader);
                        } else if (jsonReader.peek() == JsonToken.END_ARRAY) {
                            jsonReader.endArray();
                        } else {
                            jsonReader.endObject();
                        }
                    }
                    // The caller receives null in place of the failed value.
                    return null;
                }
            }

            // The check is true only when current strictly extends start at a member or index
            // boundary. For example, with start "$.a", "$.a.b" and "$.a[0]" match, while "$.a" and
            // "$.ab" do not.
            private boolean isInside(String start, String current) {
                return current.length() > start.length() && current.startsWith(start)
                        && (current.charAt(start.length()) == '.' || current.charAt(start.length()) == '[');
            }

            @Override
            public void write(JsonWriter jsonWriter, T t) throws IOException {
                delegate.write(jsonWriter, t);
            }
        };
    }
}

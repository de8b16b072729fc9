/*
 * Turns DSL JSON text into an AppDSL with Gson, sending every value declared as List<Event>
 * through a custom deserializer, so a non-array there leaves the field null instead of failing the
 * whole parse.
 */
package com.zenvivo.android.b2c.dslrender.container;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.dslrender.model.AppDSL;
import com.zenvivo.android.b2c.dslrender.model.Event;

import java.lang.reflect.Type;
import java.util.List;

public class DslGsonHelper {

    private DslGsonHelper() {
        // Throwing here also stops instantiation through reflection.
        throw new IllegalStateException("DslGsonHelper util class");
    }

    public static AppDSL parseAppDsl(String dslText) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The adapter matches only the exact generic type List<Event>.
        gsonBuilder.registerTypeAdapter(new TypeToken<List<Event>>() {
        }.getType(), new CustomEventTypeAdapter());
        Gson gson = gsonBuilder.create();
        return gson.fromJson(dslText, AppDSL.class);
    }

    // Only JSON arrays become event lists; any other element yields null.
    static class CustomEventTypeAdapter implements JsonDeserializer<List<Event>> {
        @Nullable
        @Override
        public List<Event> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonArray()) {
                // A fresh Gson without the adapter avoids re-entering this deserializer for the
                // same type, which passing the array back to the context would do.
                Gson gson = new Gson();
                return gson.fromJson(json, typeOfT);
            }
            return null;
        }
    }

}

/*
 * Gson adapter that wraps each object as {"type": simple class name, "properties": normal Gson
 * form}. Deserializing reverses this by loading the named class under the text package and letting
 * Gson read the properties into it. Serializing with src.getClass() makes Gson write the
 * subclass's own fields.
 */
package com.evtanix.permission.requester.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

public class CustomJsonAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, 107374, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, Object.class);
        if (stck$r$proxyResult.isSupported) return (T) stck$r$proxyResult.result;
        // Input must be a JSON object with a string "type"; for
        // {"type":"StringResText","properties":{"textRes":5}} the properties object is handed to
        // Gson as a StringResText.
        JsonObject jsonObject = json.getAsJsonObject();
        String type = jsonObject.get("type").getAsString();
        JsonElement element = jsonObject.get("properties");
        try {
            // The class name is built from "type"; for example "StringText" resolves to
            // com.evtanix.permission.requester.text.StringText. Renaming or moving a subclass makes
            // previously stored JSON unreadable.
            return context.deserialize(element, Class.forName("com.evtanix.permission.requester.text." + type));
        } catch (ClassNotFoundException e) {
            // An unknown name such as "Foo" fails as a JsonParseException with the
            // ClassNotFoundException as its cause.
            throw new JsonParseException("unknown element type: " + type, e);
        }
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{src, typeOfSrc, context}, this, changeQuickRedirect, false, 107375, new Class[]{Object.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
        if (stck$r$proxyResult.isSupported) return (JsonElement) stck$r$proxyResult.result;
        JsonObject result = new JsonObject();
        // getSimpleName drops the package, which deserialize adds back, so writer and reader must
        // agree on that package.
        result.add("type", new JsonPrimitive(src.getClass().getSimpleName()));
        result.add("properties", context.serialize(src, src.getClass()));
        return result;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

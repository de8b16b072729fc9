/*
 * Gson adapter for IGsonEnum enums: it writes each constant as the string from value() and reads a
 * JSON string back by comparing it with each constant's value().
 */
package com.zenvivo.b2c.android.future.drawlinestorage.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class GsonEnumTypeAdater<E> : JsonSerializer<E>, JsonDeserializer<E> where E : IGsonEnum {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): E? {
        // typeOfT must be the enum class itself; a string that matches no constant yields null
        // rather than an exception.
        for (e in ((typeOfT as Class<*>).enumConstants)!!) {
            if ((e as IGsonEnum).value()!! == json.asString) {
                return e as E
            }
        }
        return null
    }

    override fun serialize(src: E?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src is Enum<*>) {
            return JsonPrimitive(src.value())
        }
        return null
    }

}

/*
 * Gson adapter for String that writes null as an empty string and reads JSON null as a default
 * value. The default is empty unless one is given to the second constructor.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringDefaultAdapter : TypeAdapter<String> {
    private var defaultValue = ""

    constructor() : super()

    constructor(defaultString: String) : super() {
        defaultValue = defaultString
    }

    override fun write(out: JsonWriter, value: String?) {
        if (value == null) {
            out.value("")
        } else {
            out.value(value)
        }
    }

    override fun read(input: JsonReader): String? {
        val result: String
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            result = defaultValue
        } else {
            // nextString also returns numeric tokens as their text, so 42 reads as "42".
            result = input.nextString()
        }
        return result
    }
}

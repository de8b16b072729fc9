/*
 * Reads and writes JSON arrays as ArrayList values for Moshi. The factory accepts only unannotated
 * types whose raw class is ArrayList. It looks up the element adapter from Moshi and builds an
 * anonymous subclass whose newCollection supplies an empty ArrayList. fromJson and toJson then
 * walk the array items, passing each one through that element adapter.
 */
package com.evtanix.ifind.tool.util.gson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

@KeepNotProguard
abstract class ArrayListJsonAdapter<C : MutableCollection<T>, T>(
    private val adapter: JsonAdapter<T>
) : JsonAdapter<C>() {

    companion object {
        // Handles only ArrayList types that carry no qualifier annotations
        private val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            val rawType = Types.getRawType(type);

            // Returning null lets Moshi try its next factory, so ArrayList types with qualifier
            // annotations fall through to other adapters.
            if (annotations.isNotEmpty()) return@Factory null;

            if (rawType == ArrayList::class.java) {
                // nullSafe turns a JSON null into a null list and writes null for a null list, so
                // fromJson and toJson only handle non-null values.
                return@Factory newListAdapter<Any>(type, moshi).nullSafe()
            } else {
                return@Factory null
            }
        }

        val factory: JsonAdapter.Factory
            get() = FACTORY;

        private fun <T> newListAdapter(type: Type, moshi: Moshi): JsonAdapter<MutableCollection<T>> {
            val elementAdapter = moshi.adapter<T>(Types.collectionElementType(type, Collection::class.java));

            return object : ArrayListJsonAdapter<MutableCollection<T>, T>(elementAdapter) {
                override fun newCollection(): MutableCollection<T> {
                    return ArrayList()
                }
            }
        }
    }

    override fun fromJson(reader: JsonReader): C? {
        val result = newCollection();

        reader.beginArray()
        while (reader.hasNext()) {
            val element = adapter.fromJson(reader);
            // Null items are dropped, so reading [1, null, 2] yields a list of two elements.
            if (null != element && null != result) {
                result.add(element);
            }
        }
        reader.endArray();

        return result;
    }

    override fun toJson(writer: JsonWriter, value: C?) {
        if (null == value) return;

        writer.beginArray();
        for (e in value) {
            adapter.toJson(writer, e);
        }
        writer.endArray();
    }

    abstract fun newCollection(): C;

}

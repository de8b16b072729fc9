/*
 * Reads and writes JSON arrays as LinkedList values for Moshi. The factory accepts only
 * unannotated types whose raw class is LinkedList. It resolves the element adapter through Moshi
 * and returns an anonymous subclass whose newCollection creates an empty LinkedList. fromJson
 * appends each decoded item in array order, and toJson writes the items in iteration order.
 */
package com.evtanix.ifind.tool.util.gson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.LinkedList

@KeepNotProguard
abstract class LinkedListJsonAdapter<C : MutableCollection<T>, T>(
    private val adapter: JsonAdapter<T>
) : JsonAdapter<C>() {

    companion object {
        // Handles only LinkedList types that carry no qualifier annotations
        private val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            val rawType = Types.getRawType(type);

            // A null return tells Moshi this factory declines, so LinkedList types with qualifier
            // annotations are left to other factories.
            if (annotations.isNotEmpty()) return@Factory null;

            if (rawType == LinkedList::class.java) {
                // The nullSafe wrapper handles JSON null and null lists itself, so the methods
                // below receive only non-null values.
                return@Factory newListAdapter<Any>(type, moshi).nullSafe()
            } else {
                return@Factory null
            }
        }

        val factory: JsonAdapter.Factory
            get() = FACTORY;

        private fun <T> newListAdapter(type: Type, moshi: Moshi): JsonAdapter<MutableCollection<T>> {
            val elementAdapter = moshi.adapter<T>(Types.collectionElementType(type, Collection::class.java));

            return object : LinkedListJsonAdapter<MutableCollection<T>, T>(elementAdapter) {
                override fun newCollection(): MutableCollection<T> {
                    return LinkedList()
                }
            }
        }
    }

    override fun fromJson(reader: JsonReader): C? {
        val result = newCollection();

        reader.beginArray()
        while (reader.hasNext()) {
            val element = adapter.fromJson(reader);
            // Items that decode to null are skipped, so reading [null, 5] gives a one-element list
            // holding 5.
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

package com.evtanix.util.floatview.adapter

import android.content.ServiceConnection
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager

import com.tordabex.thssynthesize.ISynthesizeListener
import com.evtanix.android.component.annuncer.AnnouncerListener
import com.evtanix.android.service.SelfCodeTableTTSService
import com.evtanix.ifind.tool.web.OnHXWebViewListener
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException
import java.lang.reflect.Type

/**
 * Moshi adapter that skips the JSON value of any listed type and reads it as null, and writes it
 * through the two calls in toJson.
 */
class CustomIgnoreJsonAdapter : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? {
        reader.skipValue()
        return null
    }

    companion object {
        // Handles listener, service and media types that must not be serialized by reflection
        private val FACTORY: JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {

                val rawType = Types.getRawType(type)

                // Annotated requests are left to other factories, so qualified types never get
                // this adapter.
                if (annotations.isNotEmpty()) {
                    return null
                }

                // Matches the exact raw class only; subclasses and implementations of these types
                // still fall through to other adapters.
                return if (rawType === OnHXWebViewListener::class.java || rawType === AnimationDrawable::class.java
                    || rawType === AnnouncerListener::class.java || rawType === ServiceConnection::class.java
                    || rawType === AudioManager.OnAudioFocusChangeListener::class.java
                    || rawType === SelfCodeTableTTSService.OnSelfCodeTableTTSInterface::class.java
                    || rawType === ISynthesizeListener::class.java || rawType === AudioManager::class.java
                ) {
                    // nullSafe lets a JSON null read back as null and a null value write as null
                    // without reaching this adapter.
                    CustomIgnoreJsonAdapter().nullSafe()
                } else null
            }
        }

        fun getFactory(): JsonAdapter.Factory {
            return FACTORY
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Any?) {
        // Written as an empty object.
        writer.beginObject()
        writer.endObject()
    }
}

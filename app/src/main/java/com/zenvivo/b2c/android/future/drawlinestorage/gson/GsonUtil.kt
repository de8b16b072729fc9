/*
 * Wraps one shared Gson that writes nulls, maps IGsonEnum types through GsonEnumTypeAdater and
 * String through StringDefaultAdapter, and ignores any field without @SerializedName. Each parse
 * method first runs isParseable. It rejects null or empty input and primitive, wrapper or String
 * targets, and after setDebugMode(true) it also requires an annotated field. Parsed
 * SerializedFinshed objects that report unfinished are dropped by fromJson, listFromJson and
 * setFromJson. Parse errors are logged and become null or an empty collection.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.gson

import android.util.Log
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.Primitives
import com.google.gson.reflect.TypeToken
import java.io.StringReader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONObject

object GsonUtil {

    private const val TAG = "GsonUtil"
    /**
     * Set only through setDebugMode; when true, isParseable also runs checkSerializedName.
     */
    private var debugMode = false

    private val GSON: Gson = GsonBuilder()
        .serializeNulls()
        .registerTypeHierarchyAdapter(
            IGsonEnum::class.java, GsonEnumTypeAdater<IGsonEnum>()
        ).setExclusionStrategies(object : ExclusionStrategy {
            // Under this rule, a class whose fields all lack @SerializedName parses to an object
            // with no field set from the JSON.
            override fun shouldSkipField(f: FieldAttributes): Boolean {
                // 只处理带有 @SerializedName 注解的字段
                return f.getAnnotation(SerializedName::class.java) == null
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        })
        .registerTypeAdapter(String::class.java, StringDefaultAdapter())
        .create()

    private fun checkSerializedName(classOfT: Class<*>) {
        // Enums, JsonObject and JSONObject are exempt; any other class with no annotated field,
        // declared or inherited, throws IllegalArgumentException.
        if (!Enum::class.java.isAssignableFrom(classOfT)
            && !JsonObject::class.java.isAssignableFrom(classOfT)
            && !JSONObject::class.java.isAssignableFrom(classOfT)
        ) {
            if (!hasSerializedFields(classOfT)) {
                throw IllegalArgumentException(classOfT.name + " must has SerializedName annotation")
            }
        }
    }

    private fun isParseable(json: String?, classOfT: Class<*>?): Boolean {
        return if (classOfT == null || json.isNullOrEmpty()
            || Primitives.isPrimitive(classOfT)
            || Primitives.isWrapperType(classOfT)
            || String::class.java.isAssignableFrom(classOfT)
        ) {
            false
        } else {
            if (debugMode) {
                // No parse method catches this IllegalArgumentException, so it reaches their
                // callers.
                checkSerializedName(classOfT);
            }
            true
        }
    }

    private fun hasSerializedFields(classOfT: Class<*>?): Boolean {
        var clazz = classOfT
        while (clazz != null) {
            for (field in clazz.declaredFields) {
                if (field.getAnnotation(SerializedName::class.java) != null) {
                    return true;
                }
            }
            clazz = clazz.superclass
        }
        return false
    }

    /**
     * Unwraps single-argument generic types down to a class; for example, List<List<Foo>> gives
     * Foo. A type with two arguments such as Map<K, V>, or a wildcard or type variable, gives
     * null.
     */
    private fun getRawClass(type: Type): Class<*>? {
        var currentType: Type = type
        while (true) {
            when (currentType) {
                is Class<*> -> return currentType
                is ParameterizedType -> {
                    val args = currentType.actualTypeArguments
                    if (args.size != 1) return null
                    currentType = args[0]
                }
                else -> return null
            }
        }
    }


    // 未完成反序列化的 SerializedFinshed 对象视为无效
    private val <T> T.finishedOrNull
        get() : T? = if (this is SerializedFinshed && this.isFinished() == false) null else this

    fun gsonWithAdapters(typeAdapters: Map<Type, Any>): Gson {
        // Adds the given adapters on top of the shared configuration rather than starting from a
        // plain Gson.
        val gsonBuilder = GSON.newBuilder()
        typeAdapters.forEach { entry ->
            gsonBuilder.registerTypeAdapter(entry.key, entry.value)
        }
        return gsonBuilder.create()
    }

    fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
        if (!isParseable(json, classOfT)) return null
        return try {
            // JSONObject targets are built through their String constructor instead of Gson.
            if (JSONObject::class.java.isAssignableFrom(classOfT)) {
                classOfT.getDeclaredConstructor(String::class.java)
                    .newInstance(json)
            } else {
                GSON.fromJson(json, classOfT).finishedOrNull
            }
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            null
        }
    }

    fun <T> listFromJson(json: String?, clazz: Class<T>): MutableList<T> {
        val ret = mutableListOf<T>()
        if (!isParseable(json, clazz)) return ret
        return try {
            // For JSONObject targets, the array is first read as JsonElements, and each element's
            // JSON text is then passed to the String constructor.
            val (jsonObjte, list) = if (JSONObject::class.java.isAssignableFrom(clazz)) {
                val jsonObjte = clazz.getDeclaredConstructor(String::class.java)
                val list: List<*>? = GSON.fromJson(
                    json,
                    TypeToken.getParameterized(List::class.java, JsonElement::class.java).type
                )
                jsonObjte to list
            } else {
                null to GSON.fromJson<List<*>>(
                    json, TypeToken.getParameterized(List::class.java, clazz).type
                )
            }
            list?.forEach {
                if (jsonObjte != null) {
                    jsonObjte.newInstance(it.toString()).finishedOrNull?.also { ret.add(it) }
                } else {
                    // Null entries and unfinished SerializedFinshed entries are skipped, so
                    // [{...}, null] yields at most one item.
                    it?.finishedOrNull?.also { ret.add(it as T) }
                }
            }

            ret
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            // Clearing drops the items added before the failure, so one bad element anywhere
            // yields an empty list.
            ret.clear()
            ret
        }
    }

    fun <T> fromJsonWithGson(gson: Gson, jsonString: String?, typeToken: TypeToken<T>): T? =
        try {
            val type = typeToken.type
            getRawClass(type)?.let {
                // This return leaves fromJsonWithGson itself. For example, TypeToken<List<String>>
                // unwraps to String, which isParseable rejects, so the result is null.
                if (!isParseable(jsonString, it)) return null
            }
            // Unlike fromJson, this path keeps unfinished SerializedFinshed objects and catches
            // only JsonSyntaxException.
            jsonString?.let { gson.fromJson<T>(StringReader(it), type) }
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "", e)
            null
        }

    fun <T : Any> fromJsonToken(jsonString: String?, typeToken: TypeToken<T>): T? {
        return fromJsonWithGson(GSON, jsonString, typeToken)
    }

    /**
     * The reified T lets callers write gsonFromJson<List<Foo>>(s) and keep the full generic type.
     */
    inline fun <reified T : Any> gsonFromJson(jsonString: String?): T? =
        fromJsonToken(jsonString, object : TypeToken<T>() {})

    /**
     * Works like listFromJson but collects into a set, so entries that are equal under equals
     * appear once.
     */
    fun <T> setFromJson(json: String?, clazz: Class<T>): MutableSet<T> {
        val ret = mutableSetOf<T>()
        if (!isParseable(json, clazz)) return ret
        return try {
            val (jsonObjte, list) = if (JSONObject::class.java.isAssignableFrom(clazz)) {
                val jsonObjte = clazz.getDeclaredConstructor(String::class.java)
                val list: Set<*>? = GSON.fromJson(
                    json,
                    TypeToken.getParameterized(MutableSet::class.java, JsonElement::class.java).type
                )
                jsonObjte to list
            } else {
                null to GSON.fromJson<Set<*>>(
                    json, TypeToken.getParameterized(MutableSet::class.java, clazz).type
                )
            }
            list?.forEach {
                if (jsonObjte != null) {
                    jsonObjte.newInstance(it.toString()).finishedOrNull?.also { ret.add(it) }
                } else {
                    it?.finishedOrNull?.also { ret.add(it as T) }
                }
            }

            ret
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            ret.clear()
            ret
        }
    }

    fun setDebugMode(buildConfigDebug: Boolean) {
        debugMode = buildConfigDebug
    }

    fun toJson(src: Any): String {
        return GSON.toJson(src)
    }
}

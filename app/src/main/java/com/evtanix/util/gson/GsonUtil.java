/*
 * Wraps Gson for parsing and serializing, and mostly turns failures into null, an empty string or
 * a partial list instead of exceptions. The plain methods share one default Gson. The WithBuild
 * variants take an HxGsonBuild, which may supply its own GsonBuilder, a validator and a cache
 * path. After parsing, they write the raw JSON to that path in the background when the validator
 * is absent or accepts the result. Parsing by Class and by Type share one internal method chosen
 * by a mode flag.
 */
package com.evtanix.util.gson;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.android.base_common_util.serialize.gson.HxGsonBuild;
import com.evtanix.android.base_common_util.serialize.gson.IDataValide;
import com.evtanix.util.Log;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 类说明：JSON解析封装
 */

public class GsonUtil {

    private static final String TAG = "GsonUtil";

    private static final String fromJsonPrefix = "fromJson: ";

    /**
     * Gson instances are thread-safe, so all callers can share this one.
     */
    private static final Gson gson = new Gson();

    /**
     * 基本数据检查
     */
    private static boolean checkParam(String json) {


        // Only null and "" fail; a string of spaces passes and reaches Gson.
        if (json == null || "".equals(json)) {
            Log.warn(TAG, "GsonUtil_checkParam():input is null");
            return false;
        }
        return true;
    }

    /**
     * 通过JsonElement类型和Type类型有效的反序列化一个对象。如果对象类型是泛型，则传入fromJson(JsonElement json, Type typeOfT)形式。
     *
     */
    @Nullable
    public static <T> T fromJsonElement(JsonElement json, Type typeOfT) {


        // Null input and parse failure both give null; only the failure is logged, at debug level.
        if (json == null || typeOfT == null) {
            return null;
        }

        try {


            return gson.fromJson(json, typeOfT);


        } catch (Exception e) {

            Log.debug(TAG, fromJsonPrefix + e);
        }
        return null;
    }

    /**
     * 从某个属性中取出 json 内容，进行解析
     *
     * @param build 构造情况
     * @param json  json 数据
     * @param clazz class 类型
     */
    public static <T> T fromJsonWithBuild(HxGsonBuild build, String json, final Class<T> clazz) {
        // Mode 1 makes fromJsonInternal cast clazz to Class.
        final int mode = 1;
        return fromJsonInternal(build, json, clazz, mode);
    }

    /**
     * @param mode mode = 1, clazz 为 Class; mode=0, clazz 为 Type;
     */
    @SuppressWarnings("unchecked")
    private static <T> T fromJsonInternal(HxGsonBuild build, String json, Object clazz, int mode) {
        // Null build or null/empty json throws NullPointerException here, unlike the plain
        // methods, which return null.
        Objects.requireNonNull(build, "build is null");
        if (json == null || "".equals(json)) {
            throw new NullPointerException("json is empty");
        }
        Gson runtime;
        // A custom builder produces a new Gson on every call; otherwise the shared instance is
        // used.
        if (build.gsonBuilder != null) {
            runtime = build.gsonBuilder.create();
        } else {
            runtime = gson;
        }
        // Still null if fromJson throws, so the Exception branch returns null.
        T result = null;
        try {
            if (mode == 1) {

                result = runtime.fromJson(json, (Class<T>) clazz);

            } else if (mode == 0) {

                result = runtime.fromJson(json, (Type) clazz);
            }


        } catch (Exception e) {
            // 解析异常时不保存，直接返回
            return result;
        } catch (Throwable e) {
            // Reached only by Throwables that are not Exceptions, such as StackOverflowError; the
            // validator is asked about null and the raw JSON may be cached before the rethrow.
            IDataValide validator = build.validator;
            if (validator == null || validator.validate(null)) {
                saveToFile(build.cachePath, json);
            }
            throw e;
        }
        IDataValide validator = build.validator;
        // Caches when no validator is set or it accepts the parsed object; saveToFile ignores an
        // empty path.
        if (validator == null || validator.validate(result)) {
            saveToFile(build.cachePath, json);
        }
        return result;
    }


    /**
     * @param typeOfT 一般指数组的属性   Type lt = new TypeToken<List<LcMainListEntry>>() {
     *                }.getType();
     */
    public static <T> T fromJsonWithBuildType(HxGsonBuild build, String json, Type typeOfT) {
        // Mode 0 passes typeOfT as a Type, which can carry generic parameters such as List<X> that
        // a Class cannot.
        final int mode = 0;
        return fromJsonInternal(build, json, typeOfT, mode);
    }


    /**
     * 通过Reader 和class类型反序列化一个对象。如果对象类型是泛型，则传入fromJson(Reader json, Type
     * typeOfT)形式。
     */
    public static <T> T fromReader(Reader json, Class<T> classOfT) {
        try {

            T resp = null;

            resp = gson.fromJson(json, classOfT);


            return resp;

        } catch (Exception e) {

            // Malformed JSON and type mismatches land here and give null.
            Log.debug(TAG, fromJsonPrefix + e);
        }
        return null;
    }

    /**
     * 通过Reader 和Type反序列化一个对象。如果对象类型是泛型，则传入fromJson(Reader json, Type
     * typeOfT)形式。
     */
    public static <T> T fromReaderType(Reader json, Type typeOfT) {
        try {

            T resp = null;
            resp = gson.fromJson(json, typeOfT);

            return resp;
        } catch (Exception e) {

            Log.debug(TAG, fromJsonPrefix + e);
        }
        return null;
    }

    /**
     * 通过json和class类型反序列化一个对象。如果对象类型是泛型，则传入fromJson(String json, Type
     * typeOfT)形式。
     */
    @Nullable
    public static <T> T fromJson(String json, Class<T> classOfT) {

        try {

            // Invalid input skips parsing and falls through to return null.
            if (checkParam(json)) {

                T resp = null;
                resp = gson.fromJson(json, classOfT);

                return resp;
            }
        } catch (Exception e) {

            Log.debug(TAG, fromJsonPrefix + e);
        }
        return null;
    }

    /**
     * 通过json和Type类型反序列化一个对象。如果对象类型是泛型，则传入fromJson(String json, Type
     * typeOfT)形式。
     */
    public static <T> T fromJsonType(String json, Type typeOfT) {

        try {

            if (checkParam(json)) {

                T resp = null;
                resp = gson.fromJson(json, typeOfT);

                return resp;
            }
        } catch (Exception e) {
            Log.debug(TAG, fromJsonPrefix + e);
        }
        return null;
    }

    /**
     * 通过json和Class对象反序列化一个对象列表。
     */
    public static <T> List<T> fromJsonToListWithBuild(HxGsonBuild build, String json, Class<T> clazz) {
        // Parses the array into JsonElements first, then converts each element separately. If an
        // element fails with an Exception, the earlier entries are returned uncached: [a, b, bad]
        // yields [A, B].
        Objects.requireNonNull(build, "build is null");
        if (json == null || "".equals(json)) {
            throw new NullPointerException("json is empty");
        }
        Gson runtime;
        if (build.gsonBuilder != null) {
            runtime = build.gsonBuilder.create();
        } else {
            runtime = gson;
        }
        List<T> list = new ArrayList<>();
        try {

            Type type = new TypeToken<List<JsonElement>>() {
            }.getType();
            // A non-array top level throws and the empty list is returned.
            List<JsonElement> json2List = runtime.fromJson(json, type);


            for (JsonElement data : json2List) {
                T entity = runtime.fromJson(data, clazz);
                list.add(entity);
            }

        } catch (Exception e) {

            Log.debug(TAG, "fromJsonToList with GsonBuilder: " + e);
            return list;

        } catch (Throwable e) {
            IDataValide validator = build.validator;
            String cachePath = build.cachePath;
            // The validator sees the partly built list.
            if (validator == null || cachePath == null || "".equals(cachePath) || validator.validate(list)) {
                saveToFile(build.cachePath, json);
            }
            throw e;
        }
        IDataValide validator = build.validator;
        String cachePath = build.cachePath;
        // With no cache path the validator isn't consulted; saveToFile would skip the write
        // anyway.
        if (validator == null || cachePath == null || "".equals(cachePath) || validator.validate(list)) {
            saveToFile(build.cachePath, json);
        }
        return list;
    }

    /**
     * 通过json和Class对象反序列化一个对象列表。
     */
    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {

        try {
            // Any failure, Errors included, returns null rather than the partial list the build
            // variant gives.
            if (checkParam(json)) {

                Type type = new TypeToken<List<JsonElement>>() {
                }.getType();
                List<JsonElement> jsonToList = gson.fromJson(json, type);
                List<T> list = new ArrayList<>();
                for (JsonElement data : jsonToList) {
                    T entry = gson.fromJson(data, clazz);
                    list.add(entry);
                }

                return list;
            }
        } catch (Exception e) {

            Log.debug(TAG, "fromJsonToList: " + e);

        } catch (Error e) {
            Log.debug(TAG, "fromJsonToList Error:" + e);
        }
        return null;

    }

    /**
     * 根据一个对象获取JsonObject类型对象
     */
    public static JsonObject toJsonObject(Object object) {
        if (object == null) {
            return null;
        }
        JsonObject jsonObject = null;
        try {
            // Round-trips through a string; an object that serializes to a string or an array
            // makes getAsJsonObject throw, and null is returned.
            String json = GsonUtil.toJson(object);
            JsonParser parser = new JsonParser();
            jsonObject = parser.parse(json).getAsJsonObject();
        } catch (Exception e) {

            Log.printStackTrace(e);
            return null;
        }
        return jsonObject;
    }


    /**
     * The write runs on the pool executor after the parse returns, and its outcome is never
     * reported.
     */
    private static void saveToFile(final String cachePath, final String json) {
        if (cachePath == null || "".equals(cachePath)) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.writeFileText(new File(cachePath), json);
            }
        });
    }


    /**
     * Serialization failure gives "", not null; a null src gives the text "null".
     */
    public static String toJson(Object src) {

        try {

            return gson.toJson(src);


        } catch (Exception e) {

            HXLog.logLogger().w(TAG, "src={}", src, e);

            return "";

        }
    }


    /**
     * 序列化
     */
    public static String toJsonWithType(Object src, Type typeOfSrc) {
        try {
            // The given Type lets generic values serialize by their declared parameters; failure
            // also gives "".
            return gson.toJson(src, typeOfSrc);
        } catch (Exception e) {
            HXLog.logLogger().w(TAG, "src={}", src, e);
            return "";
        }
    }

}

/*
 * Converts JSON text, readers and parse trees into Java objects and lists with Gson, and turns
 * objects back into JSON strings or JsonObject trees. The plain methods use one shared default
 * Gson, log exceptions and return null or an empty string instead of throwing. The methods taking
 * an HxGsonBuild insist on non-empty input and may use that build's own GsonBuilder. After a parse
 * that did not throw, they pass the raw JSON to saveJsonToFile, subject to the build's optional
 * validator.
 */
package com.evtanix.android.base_common_util.serialize.gson;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Description: gson工具类
 */
public class GsonUtil {
    private static final String TAG = "GsonUtil";
    /**
     * Shared default instance, used whenever no GsonBuilder is supplied; Gson instances may be
     * shared across threads.
     */
    private static final Gson gson = new Gson();
    private static final String LOG_PREFIX = "fromJson: ";
    private static final int TYPE_MODE_CLASS = 1;
    private static final int TYPE_MODE_GENERIC = 0;

    /**
     * Rejects only null and ""; whitespace-only text passes and is left to Gson.
     */
    private static boolean checkParam(String json){
        if (json == null || "".equals(json)){
            Log.w(TAG,"GsonUtil_checkParam():input is null");
            return false;
        }
        return true;
    }
    /**
     * 解析json成javaBean
     */
    @Nullable
    public static <T> T fromJsonElement(JsonElement jsonElement, Type typeOfT){
        // A null argument yields null without logging, and a parse failure is logged and also
        // yields null, so callers cannot tell the two apart.
        if (jsonElement == null || typeOfT == null){
            return null;
        }
        try {
            return gson.fromJson(jsonElement,typeOfT);
        }catch (Exception e){
            Log.e(TAG,LOG_PREFIX+e);
        }
        return null;
    }

    public static <T> T fromJsonClass(HxGsonBuild build,String json, Class<T> classOfT) {
        return fromJsonCore(build,json,classOfT,TYPE_MODE_CLASS);
    }

    @SuppressWarnings("unchecked")
    private static <T> T fromJsonCore(HxGsonBuild build, String json, Object type, int intType) {
        // Unlike the plain methods, a missing build or empty json is a caller error and throws;
        // empty json raises NullPointerException, not IllegalArgumentException.
        Objects.requireNonNull(build,"build is null");
        if (json == null || "".equals(json)){
            throw new NullPointerException("json is empty");
        }

        GsonBuilder gsonBuilder = build.gsonBuilder;
        Gson gs = null;
        // A configured builder becomes a fresh Gson on every call, so changes made to that builder
        // later apply to later parses.
        if (gsonBuilder == null){
            gs = gson;
        }else{
            gs = gsonBuilder.create();
        }
        Object target = null;
        // 解析异常时不写缓存
        boolean parseFailed = false;
        // Parse errors are logged here; the caller still gets null for a failure, as for a JSON
        // null literal.
        try {
            // TYPE_MODE_CLASS uses the Class overload and TYPE_MODE_GENERIC the Type overload for
            // parameterized types; any other mode leaves target null.
            if (intType == TYPE_MODE_CLASS){
                target = gs.fromJson(json, (Class) type);
            }else if (intType == TYPE_MODE_GENERIC){
                target = gs.fromJson(json, (Type) type);
            }
        } catch (Exception e) {
            parseFailed = true;
            Log.e(TAG,LOG_PREFIX+e);
        }finally {
            // Caching happens only after a parse that did not throw. A validator receives the
            // parsed object, which is null when the input is the literal null, and must return
            // true for the JSON to be cached. With no validator the JSON is cached whenever
            // saveJsonToFile's path check passes.
            if (!parseFailed){
                IDataValide validator = build.validator;
                if (validator != null){
                    if (validator.validate(target)){
                        saveJsonToFile(build.cachePath,json);
                    }
                }else{
                    saveJsonToFile(build.cachePath,json);
                }
            }
        }
        return (T)target;
    }

    public static <T> T fromJsonType(HxGsonBuild build,String json, Type type) {
        return fromJsonCore(build,json,type,TYPE_MODE_GENERIC);
    }

    /**
     * 解析json成javaBean
     */
    public static <T> T fromReader(Reader json,Class<T> classOfT){
        try {
            return gson.fromJson(json,classOfT);
        }catch (Exception e){
            Log.e(TAG,LOG_PREFIX+e);
        }
        return null;
    }

    /**
     * 解析json成javaBean
     */
    public static <T> T fromReaderType(Reader json, Type typeOfT){
        try {
            return gson.fromJson(json,typeOfT);
        }catch (Exception e){
            Log.e(TAG,LOG_PREFIX+e);
        }
        return null;
    }
    /**
     * 解析json成javaBean
     */
    @Nullable
    public static <T> T fromString(String json,Class<T> classOfT){
        try {
            if (checkParam(json)){
                return gson.fromJson(json,classOfT);
            }
        }catch (Exception e){
            Log.e(TAG,LOG_PREFIX+e);
        }
        return null;
    }
    /**
     * 解析json成javaBean
     */
    public static <T> T fromStringType(String json, Type typeOfT){
        try {
            if (checkParam(json)){
                return gson.fromJson(json,typeOfT);
            }
        }catch (Exception e){
            Log.e(TAG,LOG_PREFIX+e);
        }
        return null;
    }
    /**
     * 将json串解析成List<T>
     */
    public static <T> List<T> fromJsonToList(HxGsonBuild build, String json, Class<T> clazz) {
        Objects.requireNonNull(build,"build is null");
        if (json == null || "".equals(json)){
            throw new NullPointerException("json is empty");
        }
        GsonBuilder gsonBuilder = build.gsonBuilder;
        Gson gs = null;
        if (gsonBuilder == null){
            gs = gson;
        }else{
            gs = gsonBuilder.create();
        }
        // Parses into raw elements first and binds each one to clazz separately, so clazz can stay
        // a plain Class without building a parameterized List type.
        List<T> list = new ArrayList<>();
        // 解析异常时不写缓存
        boolean parseFailed = false;
        // If an element fails partway, the list already holds the earlier elements and is returned
        // as is, but nothing is cached. With input null, elements is null, the loop throws, and an
        // empty list comes back uncached.
        try {
            Type type = new TypeToken<List<JsonElement>>(){
           }.getType();
            List<JsonElement> elements = gs.fromJson(json,type);
            for (JsonElement element : elements) {
                list.add(gs.fromJson(element,clazz));
            }
        }catch (Exception e){
            parseFailed = true;
            Log.e(TAG,"fromJsonToList with GsonBuilder: "+e);
        }finally {
           if (!parseFailed){
               IDataValide validator = build.validator;
               if (validator != null){
                   String path = build.cachePath;
                   // With a validator and an empty path, validate is never called; without a
                   // validator the path check happens inside saveJsonToFile instead.
                   if (path != null && !"".equals(path)){
                       // 只有path不为空 且数据有效才会去缓存
                       if (validator.validate(list)){
                           saveJsonToFile(build.cachePath,json);
                       }
                   }

               }else{
                   saveJsonToFile(build.cachePath,json);
               }
           }
        }
        return list;
    }

    /**
     * 将json串解析成List<T>
     */
    public static <T> List<T> fromStringToList(String json, Class<T> clazz) {
        // Uses the same element-by-element binding as fromJsonToList, but with the shared Gson and
        // no caching, and returns null on any failure, so there are no partial results.
        try {
            if (checkParam(json)) {
                Type type = new TypeToken<List<JsonElement>>() {
                }.getType();
                List<JsonElement> elements = gson.fromJson(json, type);
                List<T> list = new ArrayList<T>();
                for (JsonElement element : elements) {
                    list.add(gson.fromJson(element, clazz));
                }
                return list;
            }
        } catch (Exception e) {
            Log.e(TAG, "fromJsonToList: " + e);
        } catch (Error e) {
            Log.e(TAG, "fromJsonToList Error:" + e);
        }
        return null;
    }
    public static JsonObject toJsonObject(Object object){
        if (object == null){
            return null;
        }
        JsonObject obj = null;
        try {
            String json = toJson(object);
            // Round-trips through a JSON string. If serialization fails, or the value serializes
            // to something other than an object (a String becomes a JSON primitive, for example),
            // getAsJsonObject throws and null is returned.
            obj = new JsonParser().parse(json).getAsJsonObject();
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
        return obj;
    }


    private static void saveJsonToFile(final String path, final String content) {
       // A null or empty path means no caching. The write is queued on the shared pool and runs on
       // its own schedule, so the file may not exist yet when the parse method returns.
       if (path != null && !"".equals(path)){
           HexinThreadPool.getThreadPool().execute(new Runnable() {
               @Override
               public void run() {
                   FileUtils.writeFileText(new File(path),content);
               }
           });
       }

    }

    public static String toJson(Object src){
        try {
            return gson.toJson(src);
        }catch (Exception e){
            Log.w(TAG,"src="+src,e);
        }
        // An empty string signals failure; Gson's own output for a null src is "null", not "".
        return "";
    }

    public static String toJsonType(Object src, Type typeOfSrc){
        try {
            return gson.toJson(src,typeOfSrc);
        }catch (Exception e){
            Log.w(TAG,"src="+src,e);
        }
        return "";
    }
}

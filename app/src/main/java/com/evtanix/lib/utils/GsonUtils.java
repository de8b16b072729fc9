/*
 * Wraps two Gson instances, built once at class load, one writing null fields and one omitting
 * them, behind static parse, write and type-building helpers. Every parse method uses the
 * null-writing instance, since that setting affects only output; the writers default to it unless
 * told otherwise. The Type helpers build generic types through TypeToken for use with fromJsonType
 * and toJsonWithType.
 */
package com.evtanix.lib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GsonUtils {
  private GsonUtils() {
    // Throwing here also blocks creation through reflection.
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  private static final Gson gsonSerializeNulls = createGson(true);
  private static final Gson gsonPlain = createGson(false);

  private static Gson createGson(boolean serializeNulls) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    if (serializeNulls) {
      gsonBuilder.serializeNulls();
    }
    return gsonBuilder.create();
  }

  public static <T> T readJson(Reader src, Class<T> classT) throws JsonIOException, JsonSyntaxException {
    return gsonSerializeNulls.fromJson(src, classT);
  }

  public static <T> T readJsonType(Reader src, Type type) throws JsonIOException, JsonSyntaxException {
    return gsonSerializeNulls.fromJson(src, type);
  }

  public static <T> T fromJson(String json, Class<T> classT) throws JsonSyntaxException {
    return gsonSerializeNulls.fromJson(json, classT);
  }

  public static <T> T fromJsonType(String json, Type type) throws JsonSyntaxException {
    return gsonSerializeNulls.fromJson(json, type);
  }

  public static Type getArrayType(Type componentType) {
    // e.g. String.class yields the type of String[].
    return TypeToken.getArray(componentType).getType();
  }

  public static Gson getDefaultGson() {
    return getGson(true);
  }

  /**
   * The flag maps to the instances as written here: true returns gsonSerializeNulls and false
   * returns gsonPlain.
   */
  public static Gson getGson(boolean serializeNulls) {
    return serializeNulls ? gsonSerializeNulls : gsonPlain;
  }

  public static Type getListType(Type type) {
    // e.g. String.class gives List<String>; passing this to fromJsonType keeps element types that
    // a raw List.class would not carry.
    return TypeToken.getParameterized(List.class, type).getType();
  }

  public static Type getMapType(Type kType, Type vType) {
    return TypeToken.getParameterized(Map.class, kType, vType).getType();
  }

  public static Type getSetType(Type type) {
    return TypeToken.getParameterized(Set.class, type).getType();
  }

  public static Type getType(Type rawType, Type... typeArguments) {
    // typeArguments must match rawType's type parameters in count, e.g. (Map.class, String.class,
    // Integer.class); a mismatch makes TypeToken throw.
    return TypeToken.getParameterized(rawType, typeArguments).getType();
  }

  public static String toJson3(Object object) {
    return toJsonWithOption(object, true);
  }

  public static String toJsonWithType(Object object, Type targetType) {
    return toJsonWithTypeAndNulls(object, targetType, true);
  }

  public static String toJsonWithTypeAndNulls(Object object, Type targetType, boolean serializeNulls) {
    // Passing targetType makes Gson write by that declared type rather than the object's runtime
    // class.
    return serializeNulls ? gsonSerializeNulls.toJson(object, targetType) : gsonPlain.toJson(object, targetType);
  }

  public static String toJsonWithOption(Object object, boolean serializeNulls) {
    return serializeNulls ? gsonSerializeNulls.toJson(object) : gsonPlain.toJson(object);
  }
}

/*
 * Exposes only a Factory, built by HashMapJsonAdapter.factoryFor, for types whose raw class is
 * exactly Gson's LinkedTreeMap.
 */
package com.evtanix.ifind.tool.util.gson;

import com.google.gson.internal.LinkedTreeMap;
import com.squareup.moshi.JsonAdapter;

/**
 * 将 JSON 对象读写为 Gson 的 LinkedTreeMap（保持键的读入顺序）
 */
@KeepNotProguard
public final class LinkedTreeMapJsonAdapter {

    public static final JsonAdapter.Factory FACTORY = HashMapJsonAdapter.factoryFor(LinkedTreeMap.class, LinkedTreeMap::new);

    private LinkedTreeMapJsonAdapter() {
    }
}

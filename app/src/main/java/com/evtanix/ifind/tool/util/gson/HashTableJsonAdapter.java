/*
 * Exposes only a Factory, built by HashMapJsonAdapter.factoryFor, for types whose raw class is
 * exactly Hashtable.
 */
package com.evtanix.ifind.tool.util.gson;

import com.squareup.moshi.JsonAdapter;

import java.util.Hashtable;

/**
 * 将 JSON 对象读写为 Hashtable；值为 null 的键不读入
 */
@KeepNotProguard
public final class HashTableJsonAdapter {

    public static final JsonAdapter.Factory FACTORY = HashMapJsonAdapter.factoryFor(Hashtable.class, Hashtable::new);

    private HashTableJsonAdapter() {
    }
}

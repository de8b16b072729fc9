/*
 * Decides from the parsed result whether GsonUtil may cache the source JSON.
 */
package com.evtanix.android.base_common_util.serialize.gson;

public interface IDataValide<T> {
    boolean validate(T t);
}

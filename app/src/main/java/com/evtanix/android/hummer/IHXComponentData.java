package com.evtanix.android.hummer;

/**
 * @param <T> 支持的类型
 */
public interface IHXComponentData<T> {

    /**
     * Implementations receive data through this and should drop it again in clearData; T is the
     * one type the component accepts.
     */
    void setData(T data);

    void clearData();
}

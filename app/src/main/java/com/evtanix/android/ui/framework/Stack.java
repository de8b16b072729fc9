/*
 * Generic stack contract: push, peek and pop at the top, plus indexed get, remove, replace and
 * contains, where peek, pop and get may return null.
 */
package com.evtanix.android.ui.framework;

import androidx.annotation.Nullable;

/**
 * 栈接口
 */
public interface Stack<T> {
    int size();

    @Nullable
    T peek();

    @Nullable
    T pop();

    boolean push(T t);

    @Nullable
    T get(int index);

    boolean remove(T t);

    boolean replace(T old, T newT);

    boolean contains(T t);

    boolean isEmpty();

    /**
     * clear the stack
     */
    void clear();
}

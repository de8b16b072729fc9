/*
 * Holds one value and pushes each main-thread set to the registered observers; postValue lets
 * other threads store a value under a lock and schedules a single main-thread task that applies
 * the latest posted value.
 */
package com.evtanix.android.component.hangqing.etf.model.base

import android.os.Looper
import androidx.lifecycle.Observer
import com.evtanix.ifind.biz.common_utils.GlobalHandler

/**
 * 简单的可观察数据容器：观察者的增删与数据的设置须在主线程进行，postValue 可在任意线程调用。
 * */
abstract class HxLiveData<T> {

    companion object {
        // 使用私有对象作为占位符
        private val NOT_SET = Any()

        fun getNotSet(): Any {
            return NOT_SET
        }
    }
    private val lock = Any()
    @Volatile private var pendingValue: Any? = NOT_SET
    private var currentValue: Any? = NOT_SET
    private var observers = mutableListOf<Observer<T>>()
    private val postTask = Runnable {
        val newValue: Any?
        synchronized(lock) {
            newValue = pendingValue
            pendingValue = NOT_SET
        }
        // Posts made before this task runs only overwrite pendingValue, so quick posts of 1, 2 and
        // 3 deliver just 3.
        value = newValue as T
    }

    open var value: T?
        get() {
            // Before any set or post, the NOT_SET placeholder reads as null; an explicitly set
            // null also reads as null but still notifies observers.
            return (if (currentValue != NOT_SET) currentValue else null) as T?
        }
        set(value) {
            checkMainThread("setValue")
            this.currentValue = value
            notifyObservers()
        }

    open fun postValue(value: T?) {
        var shouldPost: Boolean = true
        synchronized(lock) {
            // Only a post that finds nothing pending schedules postTask.
            shouldPost = (pendingValue === NOT_SET)
            pendingValue = value
        }
        if (!shouldPost) {
            return
        }
        GlobalHandler.post(postTask)

    }

    fun addObserver(observer: Observer<T>): Boolean {
        checkMainThread("addObserver")
        // A newly added observer does not receive the current value until the next set.
        return observers.add(observer)
    }

    fun removeObserver(observer: Observer<T>): Boolean {
        checkMainThread("removeObserver")
        return observers.remove(observer)
    }

    open fun clear() {
        checkMainThread("clear")
        // Removes observers only; the stored value stays.
        observers.clear()
    }

    private fun notifyObservers() {
        if (currentValue == NOT_SET) {
            return
        }

        observers.forEach {
            it.onChanged(currentValue as T)
        }
    }

    private fun checkMainThread(methodName: String) {
        if (!isMainThread()) {
            throw IllegalStateException("Cannot invoke $methodName on a background thread");
        }

    }

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread == Thread.currentThread()

    }
}

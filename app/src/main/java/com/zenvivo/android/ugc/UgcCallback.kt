/*
 * Turns a data source's IDataCallback events into higher-level events for one request. onData
 * buffers the latest list and version. onComplete reconciles that buffer with loadCurrentData
 * according to the operation type and reports it through onDataUpdated and onDataReady. onError
 * maps error codes to empty, request and fatal handlers. Each path also tells the optional
 * QueuedWork to either move on or clear. Subclasses supply the handlers and the current list that
 * ADD, DELETE and MODIFY_PROPERTY merge against.
 */
package com.zenvivo.android.ugc

import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.OperationType
import com.zenvivo.android.ugc_api.model.RequestParams

abstract class UgcCallback<T>(
    private val requestParams: RequestParams<ArrayList<T>>,
    private val operationType: OperationType,
    private val queuedWork: QueuedWork?
) : IDataCallback<ArrayList<T>> {

    private var data = ArrayList<T>()
    /**
     * Stays at -1 until onData runs, so handlers reached without any data see version -1.
     */
    private var version: Long = INVALID_VERSION.toLong()

    abstract fun onFatalError(error: ErrorInfo)
    abstract fun onEmptyError()
    abstract fun onRequestError(error: ErrorInfo)

    abstract fun onDataReady(data: ArrayList<T>, version: Long)
    abstract fun onDataUpdated(data: ArrayList<T>, version: Long)
    abstract fun loadCurrentData(): ArrayList<T>?

    override fun onComplete() {
        // QUERY and MODIFY pass the received list through unchanged, and unlisted types skip
        // onDataUpdated. onDataReady always runs last and receives this.data, which applyChanges
        // and modifyProperty replace with the merged list.
        when (operationType) {
            OperationType.QUERY -> onDataUpdated(data, version)
            OperationType.ADD, OperationType.DELETE -> applyChanges()
            OperationType.MODIFY -> onDataUpdated(data, version)
            OperationType.MODIFY_PROPERTY -> modifyProperty()
            else -> {}
        }

        // 请求执行完成后，通知任务队列执行下一个请求
        queuedWork?.resetAndSchedule()

        // 通知数据已经就绪
        onDataReady(data, version)
    }

    override fun onData(data: ArrayList<T>, version: Long) {
        // The super call runs before the buffer is replaced; a later onData overwrites the earlier
        // list rather than appending to it.
        super.onData(data, version)

        this.data = data
        this.version = version
    }

    override fun onError(error: ErrorInfo) {
        // Codes -600 and 1 can let the queue continue, -300 and -200 clear it and report empty,
        // and any other code clears it and reports both a request and a fatal error.
        when (error.code) {
            -600 -> {
                queuedWork?.resetAndSchedule()
                onRequestError(error)
            }
            1 -> {
                // data holds what the last onData delivered, or the initial empty list. Example:
                // three items delivered before code 1 are shown and the queue keeps going, while
                // zero items clear it; onRequestError runs in both branches.
                if (data.isEmpty()) {
                    queuedWork?.clear()
                    onEmptyError()
                } else {
                    // 显示当前正在读取的数据
                    onDataUpdated(data, version)
                    // 重置异常
                    queuedWork?.resetAndSchedule()
                }
                onRequestError(error)
            }
            -300, -200 -> {
                queuedWork?.clear()
                onEmptyError()
            }
            else -> {
                queuedWork?.clear()
                onRequestError(error)
                onFatalError(error)
            }
        }
    }

    private fun modifyProperty() {
        // When loadCurrentData yields null, this returns without calling onDataUpdated, and
        // onComplete still reports the unmerged data through onDataReady.
        val currentData = loadCurrentData() ?: return

        val size = currentData.size

        // 变更现有数据中指定属性对应的数据
        for (value in data) {
            // An incoming item replaces the first stored item that equals it. Incoming items with
            // no match are not added, and the search costs incoming × stored comparisons.
            for (i in 0 until size) {
                if (value == currentData[i]) {
                    currentData[i] = value
                    break
                }
            }
        }

        this.data = currentData
        this.onDataUpdated(currentData, version)
    }

    private fun applyChanges() {
        // 从本地存储中获取当前数据
        val currentData = loadCurrentData() ?: return

        // 合并变更本地的数据
        val updateData = if (this.operationType == OperationType.ADD) {
            // Any addMode other than APPEND inserts at requestParams.position.
            val isAppend = requestParams.addMode == RequestParams.AddMode.APPEND
            mergeData(currentData, this.data, isAppend)
        } else {
            removeData(currentData, this.data)
        }

        this.data = updateData

        // 更新变更数据
        this.onDataUpdated(updateData, version)
    }

    /**
     * Builds a new list and leaves currentArray untouched, but removes from array, the received
     * buffer, every item already present.
     */
    private fun mergeData(currentArray: ArrayList<T>, array: ArrayList<T>, append: Boolean): ArrayList<T> {
        val mergeArray = ArrayList<T>()
        // 保持原有数据项
        mergeArray.addAll(currentArray)

        // With no stored items, the received list is used whole, including any duplicates within
        // it, and position is ignored.
        if (mergeArray.isEmpty()) {
            // 没有任何数据，直接显示新数据项即可
            mergeArray.addAll(array)
            return mergeArray
        }

        // 移除重复的数据
        array.removeAll(mergeArray.toSet())

        // Example: stored [a, b, c], received [b, d], position 1. b is dropped as a duplicate,
        // giving [a, d, b, c] when inserting or [a, b, c, d] when appending. A position outside
        // 0..size makes addAll throw IndexOutOfBoundsException.
        if (append) {
            // 从尾部追加数据
            mergeArray.addAll(array)
        } else {
            // 在指定位置插入数据
            mergeArray.addAll(requestParams.position, array)
        }
        return mergeArray
    }

    private fun removeData(currentArray: ArrayList<T>, array: ArrayList<T>): ArrayList<T> {
        val mergeArray = ArrayList<T>()
        // 保持原有数据项
        mergeArray.addAll(currentArray)

        // Removes every stored item equal to any received one, including repeated occurrences.
        mergeArray.removeAll(array.toSet())
        return mergeArray
    }

    companion object {
        private const val INVALID_VERSION = -1
    }
}

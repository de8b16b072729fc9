/*
 * Keeps a per-user pool of server-issued ids and a separate local counter that hands out
 * consecutive id ranges, both saved in one preferences file under keys ending in the current uid.
 * takeIds removes ids from the pool and then calls resizeIds, which asks the request proxy for the
 * missing count once fewer than a quarter of the 100 slots remain. Retries after a failed fetch go
 * through requestIds, whose shared attempt counter limits consecutive retries. loadIds and
 * loadIdCounter restore both values from preferences.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import android.util.Log
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.util.SPUtil
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import java.util.concurrent.atomic.AtomicInteger

object DrawLinesIdManager {
    private const val defaultId = 1L
    private const val idPoolSize = 100
    /**
     * With idPoolSize 100, the pool is refilled when it holds fewer than 25 ids.
     */
    private const val resizeThreshold = 0.25
    private const val maxRequestAttempts = 3

    private const val prefsName = "drawline_ids_cache_save"
    private const val idsKeyPrefix = "drawline_ids_"
    private const val localIdsKeyPrefix = "drawline_local_ids_"
    private val availableIds = ArrayList<Long>()
    /**
     * Counts consecutive fetch attempts made through requestIds; only a successful fetch sets it
     * back to zero.
     */
    private val pendingRequests = AtomicInteger(0)
    private var nextId: Long = defaultId
    /**
     * Guards nextId separately from the pool, so range reservations and pool access never wait on
     * each other.
     */
    private val idLock = ByteArray(0)

    private fun availableCount(): Int {
        return synchronized(availableIds) { availableIds.size }
    }

    private fun fetchIds(callback: IResponseCallback<List<Long>>) {
        val availableSize = availableCount()
        // Asks only for the shortfall, e.g. 18 ids held gives a request for 82.
        val size = idPoolSize - availableSize
        if (size == 0) {
            callback.onSuccess(emptyList())
            return
        }
        DrawLineStorageManager.requestProxy.requestIds(size, object : IResponseCallback<List<Long>> {
            override fun onSuccess(data: List<Long>) {
                // Success clears the attempt counter and hands the ids to the caller's callback.
                pendingRequests.set(0)
                callback.onSuccess(data)
            }

            override fun onError(code: Int, msg: String?) {
                DrawLineSynElkBean("request", "request_id").apply {
                    errorMsg = msg
                    errorCode = code
                }.upload()
                // Retries go through requestIds so they count toward the attempt limit, and the
                // caller's callback is passed along so a later success still reaches it.
                requestIds(callback)
            }

            override fun onFailure(throwable: Throwable) {
                DrawLineSynElkBean("request", "request_id").apply {
                    errorMsg = Log.getStackTraceString(throwable)
                }.upload()
                requestIds(callback)
            }
        })
    }

    private fun appendIds(data: List<Long>) {
        if (data.isEmpty()) {
            return
        }
        synchronized(availableIds) {
            availableIds.addAll(data)
            saveIds()
        }
    }

    private fun saveNextIdCounter() {
        val locKey = "$localIdsKeyPrefix${DrawLineStorageManager.uid}"
        SPUtil.putLongToPrefs(DrawLineStorageManager.mContext, prefsName, locKey, nextId)
    }

    private fun saveIds() {
        val key = "$idsKeyPrefix${DrawLineStorageManager.uid}"
        // Stored as a comma-separated list, e.g. [12, 13, 40] becomes "12,13,40".
        val value = availableIds.joinToString(",")
        SPUtil.putStringToPrefs(DrawLineStorageManager.mContext, prefsName, key, value)
    }

    fun takeIds(num: Int): List<Long> {
        if (num <= 0) {
            throw IllegalArgumentException("id request num error")
        }
        if (num > availableCount()) {
            throw IllegalStateException("current available ids Insufficient")
        }
        synchronized(availableIds) {
            val ids = availableIds.take(num)
            val iterator = availableIds.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next()
                // Removal is by value, so any duplicate of a taken id goes too: pool [4, 5, 4, 9]
                // with num 2 returns [4, 5] and leaves [9].
                if (ids.contains(id)) {
                    iterator.remove()
                }
            }
            // Runs without a callback, so a refill happens asynchronously and its ids reach the
            // pool later through appendIds.
            resizeIds()
            saveIds()
            return ids
        }
    }

    fun reserveIdRange(num: Int): Long {
        return synchronized(idLock) {
            val startId = nextId
            // Returns the start of a block of num ids: with nextId 10 and num 5 the caller owns 10
            // to 14, nextId becomes 15 and is saved at once.
            nextId += num
            saveNextIdCounter()
            startId
        }
    }

    fun loadIdCounter() {
        synchronized(idLock) {
            val locKey = "$localIdsKeyPrefix${DrawLineStorageManager.uid}"
            // Falls back to 1, the same start as defaultId, when nothing has been saved for this
            // uid.
            nextId =
                SPUtil.getLongFromPrefs(DrawLineStorageManager.mContext, prefsName, locKey, 1)
        }
    }


    fun loadIds() {
        // Taken under the availableIds lock, like the other writers.
        synchronized(availableIds) {
            availableIds.clear()
            val key = "$idsKeyPrefix${DrawLineStorageManager.uid}"
            val value = SPUtil.getStringFromPrefs(DrawLineStorageManager.mContext, prefsName, key)
            if (value.isEmpty()) {
                return
            }
            // Entries that don't parse as Long become 0, e.g. "5,x,7" loads as [5, 0, 7].
            val ids = value.split(",").map { it.toLongOrNull() ?: 0L }
            availableIds.addAll(ids)
        }
    }

    /**
     * 请求新id，连续请求次数超过上限后不再请求
     */
    fun requestIds(
        callback: IResponseCallback<List<Long>>
    ) {
        // 两次尝试(三次请求)id都没有返回，终止这次请求
        if (pendingRequests.addAndGet(1) > maxRequestAttempts) {
            // The fourth call since the last successful fetch, and every later one, returns here
            // without fetching.
            return
        }
        fetchIds(callback)
    }

    /**
     * 补充id池
     */
    fun resizeIds(callback: ((Boolean) -> Unit)? = null) {
        // E.g. 24 ids gives 0.24, below the threshold, so 76 are fetched; 25 gives exactly 0.25
        // and nothing is fetched.
        val availableRatio = availableCount().toFloat() / idPoolSize

        if (availableRatio < resizeThreshold) {
            fetchIds(
                object : IResponseCallback<List<Long>> {
                    override fun onSuccess(data: List<Long>) {
                        // Fetched ids are added to the pool and persisted before the caller hears
                        // true.
                        appendIds(data)
                        callback?.invoke(true)
                    }

                    override fun onError(code: Int, msg: String?) {
                        callback?.invoke(false)
                    }

                    override fun onFailure(throwable: Throwable) {
                        callback?.invoke(false)
                    }
                }
            )
        }
    }
}

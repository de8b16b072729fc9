/*
 * Shared defaults for file-backed string storage: an identity name adapter, a fresh adapter per
 * call that also calls enableCache and enableAsyncWrite, one shared plain adapter, a byte-sized
 * LRU cache and a single named worker thread.
 */
package com.zenvivo.b2c.android.common_storage_android.file

import com.zenvivo.b2c.android.common_storage_android.MyLruCache

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

val DEFAULT_NAME_ADAPTER: (String) -> String = { key -> key }

fun defaultFileAdapter(): FileNameAdapter<String> =
    FileConfig("").enableCache().enableAsyncWrite().withNameAdapter()
val plainFileAdapter: FileNameAdapter<String> = FileConfig("").withNameAdapter()

/**
 * The limit is 4 * 1024 * 1024 = 4,194,304, and sizeOf2 counts each entry as its value's byte
 * length in the default charset.
 */
val lruCache: MyLruCache<String, String> = object : MyLruCache<String, String>(4 * 1024 * 1024) {
    override fun sizeOf2(key: String, value: String): Int {
        return value.toByteArray().size
    }
}

val singleThreadExecutor: ExecutorService =
    Executors.newSingleThreadExecutor { Thread(it, "file_config") }

private val unsupportedType: String = "Unsupported type"

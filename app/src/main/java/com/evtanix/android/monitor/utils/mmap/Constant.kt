package com.evtanix.android.monitor.utils.mmap

const val MAPPED_TAG = "Monitor.Mapped"
/**
 * MappedByteBuffer 单位
 */
const val SIZE_UNIT = 1024L

/**
 * 单个 MappedByteBuffer 大小
 * 12K 内存
 */
const val DEFAULT_MAP_SIZE = 4 * 3 * SIZE_UNIT

/*
 * Declares seven memory and storage sizes, each returned as a double and read with a Context. The
 * fingerprint builder stores these sizes without converting them, so their units are left to the
 * implementation.
 */
package com.evtanix.b2c.android.fingerprint.core;

import android.content.Context;

public interface IMemoryInfo {

    double getTotalMemory(Context context); //内存总量

    double getAvailableMemory(Context context); //系统可用内存

    double getAvailableAppMemory(Context context); //应用可用内存

    double getTotalStorage(Context context); //手机自带内存总大小

    double getAvailableStorage(Context context); //手机自带内存可用大小

    double getTotalSdCard(Context context); //sd卡总空间

    double getAvailableSdCard(Context context); //sd卡可用空间

}

/*
 * Reports RAM, internal storage, removable-volume and app cache sizes as doubles, converting byte
 * counts through MemoryUtils. Values are in gigabytes, except the cache size, which is in
 * megabytes. RAM comes from ActivityManager.MemoryInfo and internal storage from StatFs on the
 * data directory. The two SD card methods share getExternalStoragePaths, which finds removable
 * volumes by reflection on StorageManager. The recursive getDirectorySize measures the cache
 * trees, and no method keeps state between calls.
 */
package com.evtanix.b2c.android.fingerprint.core.basic;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.evtanix.b2c.android.fingerprint.base.MemoryUtils;
import com.evtanix.b2c.android.fingerprint.core.IMemoryInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 默认：内存信息
 */

public class DefaultMemoryInfoImpl implements IMemoryInfo {

    @Override
    public double getAvailableSdCard(Context context) {
        if (context == null) {
            return 0.0D;
        }
        double availableSdcard = 0.0D;
        // A null list (no StorageManager or no volume list) and an empty list (no removable
        // volume, or reflection failed before any was found) both leave the result at 0.0.
        List<String> sdCardPaths = getExternalStoragePaths(context);
        if (sdCardPaths != null && sdCardPaths.size() > 0) {
            long blockSize;
            long blockCount;
            long size = 0L;
            // All removable volumes are summed before one conversion. For example, two volumes of
            // 1,000,000 blocks of 4096 bytes give 8,192,000,000 bytes.
            for (String sdCardPath : sdCardPaths) {
                StatFs statFs = new StatFs(sdCardPath);
                blockSize = statFs.getBlockSizeLong();
                blockCount = statFs.getBlockCountLong();
                size += blockCount * blockSize;
            }
            availableSdcard = MemoryUtils.bytesToGb(size);
        }

        return availableSdcard;
    }

    @Override
    public double getAvailableMemory(Context context) {
        if (context == null) {
            return 0.0D;
        }
        double availableMemory = 0.0D;
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (manager != null) {
            // getMemoryInfo fills the passed object in place. Without the manager, the fresh
            // MemoryInfo is never read and 0.0 is returned.
            manager.getMemoryInfo(memoryInfo);
            availableMemory = MemoryUtils.bytesToGb(memoryInfo.availMem);
        }

        return availableMemory;
    }

    @Override
    public double getTotalSdCard(Context context) {
        if (context == null) {
            return 0.0D;
        }
        double totalSdcard = 0.0D;
        List<String> sdCardPaths = getExternalStoragePaths(context);
        if (sdCardPaths != null && sdCardPaths.size() > 0) {
            long blockSize;
            long blockCount;
            long size = 0L;
            // Uses the same path discovery and summation as getAvailableSdCard; only the StatFs
            // block count multiplied by the block size differs.
            for (String sdCardPath : sdCardPaths) {
                StatFs statFs =  new StatFs(sdCardPath);
                blockSize = statFs.getBlockSizeLong();
                blockCount = statFs.getAvailableBlocksLong();
                size += blockCount * blockSize;
            }
            totalSdcard = MemoryUtils.bytesToGb(size);
        }

        return totalSdcard;
    }

    @Override
    public double getTotalMemory(Context context) {
        if (context == null) {
            return 0.0D;
        }
        double totalMemory = 0.0D;
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            // Here MemoryInfo is only built when the manager exists; a missing manager still gives
            // 0.0.
            totalMemory = MemoryUtils.bytesToGb(memoryInfo.totalMem);
        }
        return totalMemory;
    }

    @Override
    public double getAvailableStorage(Context context) {
        if (context == null) {
            return 0.0D;
        }
        // Measures the partition holding the data directory. Available blocks count only space
        // usable by apps, so space reserved for the system is excluded.
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSizeLong();
        long blockCount = statFs.getAvailableBlocksLong();
        return MemoryUtils.bytesToGb(blockCount * blockSize);

    }

    @Override
    public double getAvailableAppMemory(Context context) {
        long appMemory = 0L;
        // Sums the internal cache tree and, only when shared storage is mounted, the external
        // cache tree. getExternalCacheDir can still return null, which getDirectorySize counts as
        // 0.
        appMemory += getDirectorySize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appMemory += getDirectorySize(context.getExternalCacheDir());
        }
        // Converted to megabytes, unlike the gigabyte values elsewhere in this class.
        return MemoryUtils.bytesToMb(appMemory);
    }

    @Override
    public double getTotalStorage(Context context) {
        if (context == null) {
            return 0.0D;
        }
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSizeLong();
        long blockCount = statFs.getBlockCountLong();
        // Total size of the data partition is all blocks times the block size. For example,
        // 30,000,000 blocks of 4096 bytes give 122,880,000,000 bytes before conversion.
        return MemoryUtils.bytesToGb(blockCount * blockSize);
    }

    /**
     * Collects removable volume paths by calling StorageManager.getVolumeList and each volume's
     * getPath and isRemovable through reflection. Returns null when the service or the volume list
     * is missing. On a reflection failure it logs the error and returns the paths gathered so far,
     * possibly none.
     */
    @SuppressLint("PrivateApi")
    private List<String> getExternalStoragePaths(Context context) {
        List<String> result = new ArrayList<>();
        try {
            StorageManager manager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
            if (manager == null) {
                return null;
            }
            Method method = manager.getClass().getDeclaredMethod("getVolumeList", new Class[0]);
            Object[] obj = (Object[])method.invoke(manager, new Object[0]);
            if (obj == null) {
                return null;
            }

            for (Object object : obj) {
                Method pathMethod = object.getClass().getDeclaredMethod("getPath", new Class[0]);
                Method isRemovable = object.getClass().getDeclaredMethod("isRemovable", new Class[0]);
                String path = (String)pathMethod.invoke(object, new Object[0]);
                boolean isRemovableResult = (boolean)isRemovable.invoke(object, new Object[0]);
                // Non-removable volumes, such as built-in emulated storage, are skipped.
                if (isRemovableResult) {
                    result.add(path);
                }
            }
        } catch (NoSuchMethodException mse) {
            mse.printStackTrace();
        } catch (InvocationTargetException te) {
            te.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 目录大小
     */
    private long getDirectorySize(File dir) {
        // Depth-first sum of file lengths beneath dir. A null dir, or a listing that returns null
        // because the path is not a directory or cannot be read, contributes 0. Directory entries
        // themselves add no bytes.
        if (dir != null) {
            long size = 0L;
            File[] files = dir.listFiles();
            if(files != null) {
                int length = files.length;
                if (length > 0) {
                    for(int index = 0; index < length; ++index) {
                        if (files[index].isDirectory()) {
                            size += getDirectorySize(files[index]);
                        } else {
                            size += files[index].length();
                        }
                    }

                }
            }
            return size;
        }
        return 0L;
    }
}

/*
 * An interface with a single clear() callback and three integer level constants, 1, 2 and 3.
 */
package com.evtanix.android.ui;

/**
 *清除数据接口
 */

public interface ClearDataListener {

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    public void clear();
}

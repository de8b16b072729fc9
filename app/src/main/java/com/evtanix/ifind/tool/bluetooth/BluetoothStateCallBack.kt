/*
 * Receives phone Bluetooth and device connection events; BluetoothListenerReceiver calls the
 * opened, closed, connected and disconnected methods but neither unknown-state method.
 */
package com.evtanix.ifind.tool.bluetooth

interface BluetoothStateCallBack {

    /**
     * 手机蓝牙已打开
     */
    fun onBluetoothOpened()

    /**
     * 手机蓝牙状态未知
     */
    fun onBluetoothStateUnknown()

    /**
     * 手机蓝牙已关闭
     */
    fun onBluetoothClosed()

    /**
     * 手机和设备已连接
     */
    fun onDeviceConnected()

    /**
     * 手机和设备已断开连接
     */
    fun onDeviceDisconnected()

    /**
     * 手机和设备连接状态未知
     */
    fun onDeviceStateUnknown()
}

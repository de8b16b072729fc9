/*
 * Turns Bluetooth system broadcasts into calls on a BluetoothStateCallBack. Adapter state changes
 * become opened or closed, and ACL connect or disconnect broadcasts become device connected or
 * disconnected. Each branch first logs what it received.
 */
package com.evtanix.ifind.tool.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evtanix.ifind.tool.log.Log

class BluetoothListenerReceiver(callBack: BluetoothStateCallBack) :
    BroadcastReceiver() {

    /**
     * Public and nullable, and every dispatch uses a safe call, so setting it to null silences the
     * receiver without unregistering it.
     */
    var stateCallBack: BluetoothStateCallBack? = null

    init {
        stateCallBack = callBack
    }

    @SuppressLint("LongLogTag")
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // Read before the action is checked, but used only to log the device name in the two ACL
        // branches; it may be null.
        val remoteDevice: BluetoothDevice? =
            intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
        if (action != null) {
            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A null intent or a missing extra gives 0, which matches neither case below,
                    // so no callback fires.
                    val state =
                        intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                            ?: 0
                    Log.debug("BluetoothListenerReceiver", "state changed:$state")
                    // Values other than 12 and 10 are only logged; onBluetoothStateUnknown and
                    // onDeviceStateUnknown are never called from this receiver.
                    when (state) {
                        12 -> {
                            Log.debug("BluetoothListenerReceiver", "has opened")
                            stateCallBack?.onBluetoothOpened()
                        }
                        10 -> {
                            Log.debug("BluetoothListenerReceiver", "has closed")
                            stateCallBack?.onBluetoothClosed()
                        }
                    }

                }
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    Log.debug("BluetoothListenerReceiver", "connected")
                    Log.debug("BluetoothListenerReceiver", "device name:${remoteDevice?.name}")
                    stateCallBack?.onDeviceConnected()
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    Log.debug("BluetoothListenerReceiver", "disConnected")
                    Log.debug("BluetoothListenerReceiver", "device name:${remoteDevice?.name}")
                    stateCallBack?.onDeviceDisconnected()
                }
            }
        }
    }
}

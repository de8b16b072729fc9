/*
 * Narrows the WebRTC Camera2 device list so that callers see at most one front-facing camera and
 * one other camera when more than two are reported.
 */
package com.zendanex.sdk.hook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.Camera2Enumerator;

public class Camera2EnumeratorProxy extends Camera2Enumerator {

    public Camera2EnumeratorProxy(
            Context context) {

        super(context);
    }

    @Override
    public String[] getDeviceNames() {
        String[] deviceNames = super.getDeviceNames();
        // Null lists and lists of at most two names pass through untouched. With four names
        // ordered back, front, back, front, the loop keeps the first back camera and the first
        // front camera and then stops, preserving input order.
        if (!(deviceNames == null || deviceNames.length <= 2)) {
            List<String> deviceList = new ArrayList<>();
            boolean isFront = false;
            boolean isBack = false;
            for (int i = 0; i < deviceNames.length; i++) {
                String deviceName = deviceNames[i];
                // Anything that is not front-facing, including external cameras, counts toward the
                // single non-front slot.
                if (isFrontFacing(deviceName)) {
                    if (!isFront) {
                        deviceList.add(deviceName);
                        isFront = true;
                    }
                } else {
                    if (!isBack) {
                        deviceList.add(deviceName);
                        isBack = true;
                    }
                }
                if (isFront && isBack) {
                    break;
                }
            }

            deviceNames = new String[deviceList.size()];
            deviceNames = deviceList.toArray(deviceNames);
        }
        return deviceNames;
    }
}

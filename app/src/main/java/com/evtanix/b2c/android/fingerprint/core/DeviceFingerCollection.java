/*
 * Holds one implementation of each of the six information interfaces and returns them through the
 * DeviceFingerProvider getters. The constructor is private, so instances come only from the nested
 * Builder. The Builder starts with default implementations from the basic package; the exception
 * is system info, which it makes from the inner-version string passed to its constructor. Any of
 * these can be replaced through a setter before build(). The fields are never reassigned after
 * construction, so every getter returns the same object on each call.
 */
package com.evtanix.b2c.android.fingerprint.core;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.fingerprint.DeviceFingerProvider;
import com.evtanix.b2c.android.fingerprint.core.basic.DefaultDeviceInfoImpl;
import com.evtanix.b2c.android.fingerprint.core.basic.DefaultMemoryInfoImpl;
import com.evtanix.b2c.android.fingerprint.core.basic.DefaultNetworkInfoImpl;
import com.evtanix.b2c.android.fingerprint.core.basic.DefaultScreenInfoImpl;
import com.evtanix.b2c.android.fingerprint.core.basic.DefaultSimCardInfoImpl;
import com.evtanix.b2c.android.fingerprint.core.basic.DefaultSystemInfoImpl;

public class DeviceFingerCollection implements DeviceFingerProvider {

    private INetworkInfo networkInfo;
    private IDeviceInfo deviceInfo;
    private IMemoryInfo memoryInfo;
    private IScreenInfo screenInfo;
    private ISimCardInfo simCardInfo;
    private ISystemInfo systemInfo;

    @Override
    public ISystemInfo getSystemInfo() {
        return this.systemInfo;
    }

    @Override
    public IDeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    public INetworkInfo getNetworkInfo() {
        return this.networkInfo;
    }

    @Override
    public IMemoryInfo getMemoryInfo() {
        return this.memoryInfo;
    }

    @Override
    public IScreenInfo getScreenInfo() {
        return this.screenInfo;
    }

    @Override
    public ISimCardInfo getSimCardInfo() {
        return this.simCardInfo;
    }

    private DeviceFingerCollection(@NonNull INetworkInfo networkInfo,
                                   @NonNull IDeviceInfo deviceInfo,
                                   @NonNull IMemoryInfo memoryInfo,
                                   IScreenInfo screenInfo,
                                   ISimCardInfo simCardInfo,
                                   ISystemInfo systemInfo) {
        this.networkInfo = networkInfo;
        this.deviceInfo = deviceInfo;
        this.memoryInfo = memoryInfo;
        this.screenInfo = screenInfo;
        this.simCardInfo = simCardInfo;
        this.systemInfo = systemInfo;
    }

    public static class Builder {
        /**
         * The defaults are created as soon as a Builder is constructed, even when a setter later
         * replaces them.
         */
        private INetworkInfo networkInfo = new DefaultNetworkInfoImpl();
        private IDeviceInfo deviceInfo = new DefaultDeviceInfoImpl();
        private IMemoryInfo memoryInfo = new DefaultMemoryInfoImpl();
        private IScreenInfo screenInfo = new DefaultScreenInfoImpl();
        private ISimCardInfo simCardInfo = new DefaultSimCardInfoImpl();
        private ISystemInfo systemInfo;

        /**
         * The innerVersion string is used only to create the default system source. Calling
         * setSystemInfo afterwards discards that default, and the string then has no effect.
         */
        public Builder(String innerVersion) {
            this.systemInfo = new DefaultSystemInfoImpl(innerVersion);
        }

        /**
         * Each call creates a new collection that shares the Builder's current source objects, so
         * one Builder can produce several collections.
         */
        public DeviceFingerCollection build() {
            return new DeviceFingerCollection(networkInfo, deviceInfo, memoryInfo, screenInfo, simCardInfo, systemInfo);
        }

        /**
         * Each setter returns the same Builder so calls can be chained before build().
         */
        public Builder setDeviceInfo(IDeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setMemoryInfo(IMemoryInfo memoryInfo) {
            this.memoryInfo = memoryInfo;
            return this;
        }

        public Builder setNetworkInfo(INetworkInfo networkInfo) {
            this.networkInfo = networkInfo;
            return this;
        }

        public Builder setScreenInfo(IScreenInfo screenInfo) {
            this.screenInfo = screenInfo;
            return this;
        }

        public Builder setSimCardInfo(ISimCardInfo simCardInfo) {
            this.simCardInfo = simCardInfo;
            return this;
        }

        public Builder setSystemInfo(ISystemInfo systemInfo) {
            this.systemInfo = systemInfo;
            return this;
        }
    }
}

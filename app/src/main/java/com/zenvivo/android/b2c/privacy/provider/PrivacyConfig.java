/*
 * Holds one access level per category of device data (Wi-Fi, MAC address, Android ID, running and
 * installed app lists, IMEI, IMSI, ICCID, sensors, clipboard, location, extra network info), each
 * meant to be one of the three level constants. A Builder collects the levels, all starting at
 * NOT_ALLOWED, and build() copies them into a new config. The fields stay public and volatile, so
 * a built config can still be changed field by field and read from other threads.
 */
package com.zenvivo.android.b2c.privacy.provider;

/**
 * 隐私信息配置对象
 */
public class PrivacyConfig {

    /**
     * The three levels run from most to least restrictive; readers compare fields against these
     * constants with ==, so a value outside 0 to 2 matches none of them.
     */
    public static final int NOT_ALLOWED = 0; // 防
    public static final int CACHE_ALLOWED = 1; // 允许使用缓存
    public static final int ALLOW_ALL = 2; // 不做处理

    /**
     * Each field is volatile, so a write to one level is seen by other threads at once, but
     * several writes are not applied together: a reader may see some categories updated and others
     * not yet.
     */
    public volatile int allowLevelWIFI;
    public volatile int allowLevelMacAddress;
    public volatile int allowLevelAndroidID;
    public volatile int allowLevelRunningAppList;
    public volatile int allowLevelInstallAppList;
    public volatile int allowLevelIMEI;
    public volatile int allowLevelIMSI;
    public volatile int allowLevelICCID;
    public volatile int allowLevelSensor;
    public volatile int allowLevelClip;
    public volatile int allowLevelLocation;
    public volatile int allowLevelExtraNetworkInfo;

    /**
     * Copies every builder level at the moment build() runs; later setter calls on the same
     * Builder change neither this config nor any earlier one.
     */
    private PrivacyConfig(Builder builder) {
        allowLevelAndroidID = builder.allowLevelAndroidID;
        allowLevelMacAddress = builder.allowLevelMacAddress;
        allowLevelIMEI = builder.allowLevelIMEI;
        allowLevelIMSI = builder.allowLevelIMSI;
        allowLevelICCID = builder.allowLevelICCID;
        allowLevelInstallAppList = builder.allowLevelInstallAppList;
        allowLevelRunningAppList = builder.allowLevelRunningAppList;
        allowLevelWIFI = builder.allowLevelWIFI;
        allowLevelExtraNetworkInfo = builder.allowLevelExtraNetworkInfo;
        allowLevelLocation = builder.allowLevelLocation;
        // The clipboard level is named allowLevelCLIP in the Builder and allowLevelClip here.
        allowLevelClip = builder.allowLevelCLIP;
        allowLevelSensor = builder.allowLevelSensor;
    }


    /**
     * Every level starts at 0, NOT_ALLOWED, so a category with no setter call is denied; setters
     * store any int without a range check and return this for chaining, e.g. new
     * Builder().setAllowLevelIMEI(CACHE_ALLOWED).build() gives IMEI level 1 and 0 for every other
     * category.
     */
    public static class Builder {
        private int allowLevelAndroidID = 0;
        private int allowLevelMacAddress = 0;
        private int allowLevelIMEI = 0;
        private int allowLevelIMSI = 0;
        private int allowLevelICCID = 0;
        private int allowLevelInstallAppList = 0;
        private int allowLevelRunningAppList = 0;
        private int allowLevelWIFI = 0;
        private int allowLevelExtraNetworkInfo = 0;
        private int allowLevelLocation = 0;
        private int allowLevelCLIP = 0;
        private int allowLevelSensor = 0;

        public Builder() {

        }

        /**
         * Can be called more than once; each call returns a new, independent PrivacyConfig holding
         * the builder's current values.
         */
        public PrivacyConfig build() {
            return new PrivacyConfig(this);
        }

        public Builder setAllowLevelAndroidID(int allowLevelAndroidID) {
            this.allowLevelAndroidID = allowLevelAndroidID;
            return this;
        }

        public Builder setAllowLevelCLIP(int allowLevelCLIP) {
            this.allowLevelCLIP = allowLevelCLIP;
            return this;
        }

        public Builder setAllowLevelExtraNetworkInfo(int allowLevelExtraNetworkInfo) {
            this.allowLevelExtraNetworkInfo = allowLevelExtraNetworkInfo;
            return this;
        }

        public Builder setAllowLevelICCID(int allowLevelICCID) {
            this.allowLevelICCID = allowLevelICCID;
            return this;
        }

        public Builder setAllowLevelIMEI(int allowLevelIMEI) {
            this.allowLevelIMEI = allowLevelIMEI;
            return this;
        }

        public Builder setAllowLevelIMSI(int allowLevelIMSI) {
            this.allowLevelIMSI = allowLevelIMSI;
            return this;
        }

        public Builder setAllowLevelInstallAppList(int allowLevelInstallAppList) {
            this.allowLevelInstallAppList = allowLevelInstallAppList;
            return this;
        }

        public Builder setAllowLevelLocation(int allowLevelLocation) {
            this.allowLevelLocation = allowLevelLocation;
            return this;
        }

        public Builder setAllowLevelMacAddress(int allowLevelMacAddress) {
            this.allowLevelMacAddress = allowLevelMacAddress;
            return this;
        }

        public Builder setAllowLevelRunningAppList(int allowLevelRunningAppList) {
            this.allowLevelRunningAppList = allowLevelRunningAppList;
            return this;
        }

        public Builder setAllowLevelSensor(int allowLevelSensor) {
            this.allowLevelSensor = allowLevelSensor;
            return this;
        }

        public Builder setAllowLevelWIFI(int allowLevelWIFI) {
            this.allowLevelWIFI = allowLevelWIFI;
            return this;
        }


    }


}

/*
 * Mutable bag of start-up options for the monitor: the Android context, the
 * PerformanceMonitorContext, one on/off switch per monitoring feature, the ANR and block limit
 * counts, security-mode settings and a trigger intent. Every setter stores its argument as given
 * and every getter returns the stored value, with no validation, so the defaults declared on the
 * fields apply to anything never set.
 */
package com.evtanix.performancemonitor;

import android.app.PendingIntent;
import android.content.Context;

import com.evtanix.performancemonitor.securitymode.SecurityModeConfig;
import com.meituan.robust.ChangeQuickRedirect;

public class EntryParameter {
    /**
     * Declared as in the other classes of this package, but no method here passes it to
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for as long as this object lives, so storing an Activity rather than the application
     * context keeps that Activity reachable too.
     */
    private Context mContext;
    private PerformanceMonitorContext mpmContext;
    private boolean mLogSwitch;
    /**
     * The only switch that defaults to true; native exception monitoring stays on unless
     * setmNativeExceptionSwitch(false) is called, while all other switches start false.
     */
    private boolean mNativeExceptionSwitch = true;
    private boolean mThsNativeSwitch;
    private boolean mExceptionSwitch;
    private boolean mLeakSwitch;
    private boolean mThsAnrSwitch;
    private boolean mThsAnrMessageSwitch;
    private boolean mAnrSwitch;
    private boolean mBlockSwitch;
    private boolean mSecurityModeSwitch;
    private boolean mBatterySwitch;
    private boolean mDataSwitch;
    /**
     * Defaults of 10 block and 5 ANR counts apply when the setters are never called; the setters
     * accept any int, including zero or negative values.
     */
    private int mBlockLimitTimes = 10;
    private int mAnrLimitTimes = 5;
    /**
     * Null until setSecurityModeConfig is called, even when the security mode switch is true.
     */
    private SecurityModeConfig mSecurityModeConfig;
    /**
     * The intent and its class name are set separately; neither setter fills in or checks the
     * other.
     */
    private PendingIntent mTriggerIntent;
    private String mTriggerIntentClassName;

    public int getAnrLimitTimes() {
        return mAnrLimitTimes;
    }

    public int getBlockLimitTimes() {
        return mBlockLimitTimes;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean getLogSwitch() {
        return mLogSwitch;
    }

    public PerformanceMonitorContext getMpmContext() {
        return mpmContext;
    }

    public SecurityModeConfig getSecurityModeConfig() {
        return mSecurityModeConfig;
    }

    public PendingIntent getTriggerIntent() {
        return mTriggerIntent;
    }

    public String getTriggerIntentClassName() {
        return mTriggerIntentClassName;
    }

    public boolean isAnrSwitch() {
        return mAnrSwitch;
    }

    public boolean isBatterySwitch() {
        return mBatterySwitch;
    }

    public boolean isBlockSwitch() {
        return mBlockSwitch;
    }

    public boolean isDataSwitch() {
        return mDataSwitch;
    }

    public boolean isExceptionSwitch() {
        return mExceptionSwitch;
    }

    public boolean isLeakSwitch() {
        return mLeakSwitch;
    }

    public boolean isSecurityModeSwitch() {
        return mSecurityModeSwitch;
    }

    public boolean isThsAnrMessageSwitch() {
        return mThsAnrMessageSwitch;
    }

    public boolean isThsAnrSwitch() {
        return mThsAnrSwitch;
    }

    public boolean isThsNativeSwitch() {
        return mThsNativeSwitch;
    }

    /**
     * Keeps the m prefix in its name, unlike the other accessors, so callers must use
     * ismNativeExceptionSwitch and setmNativeExceptionSwitch.
     */
    public boolean ismNativeExceptionSwitch() {
        return mNativeExceptionSwitch;
    }

    public void setAnrLimitTimes(int mAnrLimitTimes) {
        this.mAnrLimitTimes = mAnrLimitTimes;
    }

    public void setAnrSwitch(boolean mAnrSwitch) {
        this.mAnrSwitch = mAnrSwitch;
    }

    public void setBatterySwitch(boolean mBatterySwitch) {
        this.mBatterySwitch = mBatterySwitch;
    }

    public void setBlockLimitTimes(int mBlockLimitTimes) {
        this.mBlockLimitTimes = mBlockLimitTimes;
    }

    public void setBlockSwitch(boolean mBlockSwitch) {
        this.mBlockSwitch = mBlockSwitch;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setDataSwitch(boolean mDataSwitch) {
        this.mDataSwitch = mDataSwitch;
    }

    public void setExceptionSwitch(boolean mExceptionSwitch) {
        this.mExceptionSwitch = mExceptionSwitch;
    }

    public void setLeakSwitch(boolean mLeakSwitch) {
        this.mLeakSwitch = mLeakSwitch;
    }

    public void setLogSwitch(boolean mLogSwitch) {
        this.mLogSwitch = mLogSwitch;
    }

    /**
     * Stored without a null check; passing null makes getMpmContext return null.
     */
    public void setMpmContext(PerformanceMonitorContext mpmContext) {
        this.mpmContext = mpmContext;
    }

    public void setSecurityModeConfig(SecurityModeConfig mSecurityModeConfig) {
        this.mSecurityModeConfig = mSecurityModeConfig;
    }

    public void setSecurityModeSwitch(boolean mSecurityModeSwitch) {
        this.mSecurityModeSwitch = mSecurityModeSwitch;
    }

    public void setThsAnrMessageSwitch(boolean mThsAnrMessageSwitch) {
        this.mThsAnrMessageSwitch = mThsAnrMessageSwitch;
    }

    public void setThsAnrSwitch(boolean mThsAnrSwitch) {
        this.mThsAnrSwitch = mThsAnrSwitch;
    }

    public void setThsNativeSwitch(boolean mThsNativeSwitch) {
        this.mThsNativeSwitch = mThsNativeSwitch;
    }

    public void setTriggerIntent(PendingIntent mTriggerIntent) {
        this.mTriggerIntent = mTriggerIntent;
    }

    public void setTriggerIntentClassName(String mTriggerIntentClassName) {
        this.mTriggerIntentClassName = mTriggerIntentClassName;
    }

    public void setmNativeExceptionSwitch(boolean mNativeExceptionSwitch) {
        this.mNativeExceptionSwitch = mNativeExceptionSwitch;
    }

}

/*
 * Holds a parsed payload: the raw command array, a version string and an execution window, filled
 * by MultiCommandParser.parseModel through the setters.
 */
package com.evtanix.android.multicommand;

import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;

public class MultiCommandModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The gphone_ifind array from the payload, or null when extra_cmd_set or that array is
     * missing.
     */
    private JSONArray commands;
    private long endTime;
    private long startTime;
    private String version;

    @Nullable
    public JSONArray getCommands() {
        return this.commands;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42252, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both bounds are inclusive and compared against ServerTimeProvider's clock, so they must
        // use its unit; with start 1000 and end 2000, a clock reading of 2000 passes and 2001
        // fails.
        long c = ServerTimeProvider.Companion.getCurrentTimeMillis();
        return c >= this.startTime && c <= this.endTime;
    }

    public void setCommands(@Nullable JSONArray commands) {
        this.commands = commands;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

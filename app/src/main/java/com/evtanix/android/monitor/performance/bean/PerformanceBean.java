/*
 * Immutable sample of CPU, memory and memory rate, set once by the constructor and read through
 * getters. toString returns a string from a Robust redirect when one takes the call, and otherwise
 * builds the text itself.
 */
package com.evtanix.android.monitor.performance.bean;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class PerformanceBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int cpu;

    private int memory;

    private int memoryRate;

    public PerformanceBean(int cpu, int memory, int memoryRate) {
        this.cpu = cpu;
        this.memory = memory;
        this.memoryRate = memoryRate;
    }

    public int getCpu() {
        return cpu;
    }

    public int getMemory() {
        return memory;
    }

    public int getMemoryRate() {
        return memoryRate;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41772, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only CPU gets a percent sign. For example, cpu 12, memory 300 and memoryRate 45 give "{
        // cpu=12%, memory=300, memoryRate=45 }".
        return "{ cpu=" + cpu + "%, memory=" + memory + ", memoryRate=" + memoryRate + " }";
    }
}

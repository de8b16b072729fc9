/*
 * Singleton that holds an optional period mapping and fans tracking events out to registered
 * listeners. The listener list is static, so registrations are shared across the process. Dispatch
 * calls each listener in registration order on the caller's thread.
 */
package com.zenvivo.android.b2c.formula;

import com.zenvivo.android.b2c.formula.api.IElkListener;
import com.zenvivo.android.b2c.formula.api.IPeriodMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局的公式解析器
 */
public class FormulaProcessManager {

    private IPeriodMapping periodMapping;

    /**
     * addListener drops null and duplicates, and removeListener drops null and listeners not
     * present.
     */
    private static List<IElkListener> listeners = new ArrayList<>();

    private static FormulaProcessManager INSTANCE = new FormulaProcessManager();

    public static FormulaProcessManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IElkListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public IPeriodMapping getPeriodMapping() {
        return periodMapping;
    }

    /**
     * Dispatches with a null parameter map, so listeners must accept null there.
     */
    public void logEvent(String event, String dmpParam) {
        dispatchEvent(event, dmpParam, null);
    }

    public void dispatchEvent(String event, String dmpParam, Map<String, String> eventParam) {
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onElkEvent2(event, dmpParam, eventParam);
            }
        }
    }

    public void removeListener(IElkListener l) {
        if (l != null && listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * Stays null until set; getPeriodMapping returns null before then.
     */
    public void setPeriodMapping(IPeriodMapping periodMapping) {
        this.periodMapping = periodMapping;
    }
}

/*
 * Buffers recent TCP debug log lines per module and fans each new entry out to registered
 * listeners, gated by an enabled flag persisted through SPUtils. addLog records the module,
 * appends the formatted line to that module's list after trimming the oldest, then passes the raw
 * info to every listener. The flag is static and shared by all instances, while buffers and
 * listeners belong to each instance, normally the one from getInstance.
 */
package com.evtanix.common.net.customlog;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.util.SPUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomTcpLogDebugTool {
    private static final int MAX_LOG_SIZE = 20;
    private static final String PREF_NAME = "custom_tcp_log";
    private static final String PREF_KEY_ENABLED = "custom_tcp_log_enable";
    private static boolean enabled;

    public static final String SOCKET_MODULE = "socket";

    private Set<String> modules = new HashSet<>();

    private Map<String, LinkedList<String>> logsByModule = new ArrayMap<>();

    private List<LogDataChangedListener> listeners = new ArrayList<>();


    public static final class Holder {
        private static final CustomTcpLogDebugTool INSTANCE = new CustomTcpLogDebugTool();

        private Holder() {}
    }

    public static CustomTcpLogDebugTool getInstance() {
        return Holder.INSTANCE;
    }

    public interface LogDataChangedListener {
        void onLogDataChanged(CustomTcpLogInfo logInfo);
    }

    /**
     * Reads the saved flag and writes it straight back through setEnabled, with false when nothing
     * is stored.
     */
    public CustomTcpLogDebugTool() {
        setEnabled(SPUtils.getBoolean(PREF_NAME, PREF_KEY_ENABLED, false));
    }

    private String formatLog(@NonNull CustomTcpLogInfo customLogInfo) {
        return "[" + customLogInfo.getModule() + "]" + "[" + customLogInfo.getTag() + "]\n" + customLogInfo.getContent();
    }

    /**
     * Also drops every listener, so listeners must be added again after a clear.
     */
    public void clear() {
        listeners.clear();
        modules.clear();
        logsByModule.clear();
    }

    public LinkedList<String> getLogs(@NonNull String module) {
        if (!enabled) return null;
        return logsByModule.get(module);
    }

    public Set<String> getModules() {
        return modules;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void addLog(@NonNull String module, @NonNull CustomTcpLogInfo customLogInfo) {
        if (!enabled) return;
        modules.add(module);
        LinkedList<String> logs = logsByModule.get(module);
        if (logs == null) {
            logs = new LinkedList<>();
            logsByModule.put(module, logs);
        }
        // The trim runs before the add and only when size exceeds 20, so a list grows to 21 lines
        // and then stays there: 21, remove to 20, add back to 21.
        if (logs.size() > MAX_LOG_SIZE) {
            logs.remove(0);
        }
        logs.add(formatLog(customLogInfo));

        for (LogDataChangedListener listener : listeners) {
            listener.onLogDataChanged(customLogInfo);
        }
    }

    public void addListener(LogDataChangedListener listener) {
        listeners.add(listener);
    }

    public void setEnabled(boolean enabled) {
        SPUtils.putBoolean(PREF_NAME, PREF_KEY_ENABLED, enabled);
        CustomTcpLogDebugTool.enabled = enabled;
    }
}

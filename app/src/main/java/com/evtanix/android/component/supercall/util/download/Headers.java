/*
 * Copies a response's header map into a TreeMap ordered case-insensitively, so Content-Length and
 * content-length find the same entry.
 */
package com.evtanix.android.component.supercall.util.download;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 下载响应的头信息，名字不区分大小写。
 */
public class Headers {

    private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(Map<String, List<String>> source) {
        if (source != null) {
            for (Map.Entry<String, List<String>> entry : source.entrySet()) {
                // HttpURLConnection stores the status line under a null key; it is skipped because
                // the case-insensitive comparator cannot compare null.
                if (entry.getKey() != null) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * 该名字的第一个值，没有时返回 null。
     */
    public String getValue(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> getValues(String name) {
        List<String> values = headers.get(name);
        // Returns the stored list itself or an empty list, never null.
        return values == null ? Collections.<String>emptyList() : values;
    }
}

/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.meta;

import java.util.LinkedHashMap;
import java.util.Map;

/** Script sources of a component index, by file name. */
public class ComponentJsCodeInfo {

    private final Map<String, String> codes = new LinkedHashMap<>();

    public void addJsCode(String code, String fileName) {
        codes.put(fileName, code);
    }

    public Map<String, String> getJsCodes() {
        return codes;
    }
}

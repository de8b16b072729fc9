/*
 * Turns the raw sid string into a map from ywId to SidEntity. Entries are split on semicolons, and
 * empty ones or ones without a comma are skipped. Each remaining entry goes to SidEntity.parse,
 * and nulls are dropped. A later entry with the same ywId replaces an earlier one. Null or empty
 * input returns null; otherwise the map may be empty. Example: "103,0101,30;57,1;x" yields only
 * ywId 103.
 */
package com.zenvivo.b2c.android.sidpermission.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析sid的解析器
 */
final class SidParser {
    private static final String ENTRY_SEPARATOR = ";";
    private static final String FIELD_SEPARATOR = ",";

    static Map<Integer, SidEntity> parseSidString(String originSidString) {
        if (originSidString == null || "".equals(originSidString)) {
            return null;
        }
        Map<Integer, SidEntity> sidMap = new HashMap<>();
        String[] sidEntryStr = originSidString.split(ENTRY_SEPARATOR);
        for (String str : sidEntryStr) {
            if (str == null || "".equals(str)) {
                continue;
            }
            if (!str.contains(FIELD_SEPARATOR)) {
                continue;
            }
            SidEntity entity = SidEntity.parse(str);
            if (entity != null) {
                sidMap.put(entity.getYwId(), entity);
            }
        }
        return sidMap;
    }
}

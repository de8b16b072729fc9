/*
 * Keeps the latest sid data and answers permission checks from it. receiveSidData parses the
 * string with SidParser into the entities map keyed by ywId. hasPermission maps a FunctionKey to a
 * ywId and a 1-based position through SidFunctionKeyMapping, then grants the key only if that
 * character of the entry's funcBite is '1'. Until sid data arrives, every key is denied.
 */
package com.zenvivo.b2c.android.sidpermission.core;

import com.zenvivo.b2c.android.sidpermission.PermissionService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一些多模块都可能使用到的sid
 */
public class SidPermissionService implements PermissionService {

    private Map<Integer, SidEntity> entities = new ConcurrentHashMap<>();
    private String sidString;

    /**
     * 对应位为该字符则有权限
     */
    private final static char ENABLED_CHAR = '1';

    /**
     * Position is 1-based, so position 1 reads charAt(0); zero, negative or past-the-end positions
     * and a null string all give false.
     */
    private boolean isBitEnabled(String funcBite, int position) {
        if (funcBite == null) {
            return false;
        }
        if (position <= 0) {
            return false;
        }
        if (funcBite.length() < position) {
            return false;
        }
        return funcBite.charAt(position - 1) == ENABLED_CHAR;
    }


    @Override
    public String getSidString() {
        return sidString;
    }

    @Override
    public boolean hasPermission(String key) {
        // Example: TECH_JCMM maps to {103, 2}. With entity 103 holding funcBite "0101", charAt(1)
        // is '1' and the result is true. An unmapped key or a missing entity gives false.
        int[] mapped = SidFunctionKeyMapping.keyToPosition.get(key);
        if (mapped == null || mapped.length < 2) {
            return false;
        }
        int ywId = mapped[0];
        int position = mapped[1];

        SidEntity entity = entities.get(ywId);
        if (entity == null) {
            return false;
        }
        if (ywId != entity.getYwId()) {
            throw new IllegalStateException("ywid should equals with entity's ywid");
        }
        String funcBite = entity.getFuncBite();
        if (funcBite == null || "".equals(funcBite)) {
            return false;
        }

        if (funcBite.length() < position) {
            return false;
        }
        return isBitEnabled(funcBite, position);
    }

    @Override
    public void receiveSidData(String sidString) {
        this.sidString = sidString;
        // Null or empty data clears every entity, so all later checks return false.
        if (sidString == null || "".equals(sidString)) {
            entities.clear();
            return;
        }
        Map<Integer, SidEntity> sidMap = SidParser.parseSidString(sidString);
        // If the string parses to no entities, the previous entities are kept, even though
        // sidString already holds the new value.
        if (sidMap != null && sidMap.size() > 0) {
            entities.clear();
            entities.putAll(sidMap);
        }

    }

}

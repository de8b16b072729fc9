/*
 * Maps each FunctionKey string to the sid entry, by ywId, and the character position that grant
 * it. SidPermissionService.hasPermission reads keyToPosition and checks that character of the
 * entry's funcBite. The map is filled once, in the static initialiser.
 */
package com.zenvivo.b2c.android.sidpermission.core;

import com.zenvivo.b2c.android.sidpermission.FunctionKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能KEY-SID中位置标识的映射。
 * 表示每一个功能KEY对应锁住与解锁SID中的第几位
 */
final class SidFunctionKeyMapping {

    // int[0]为ywId int[1]为位置
    static final Map<String, int[]> keyToPosition = new HashMap<>();
    private static final int FUNC_BIT_LENGTH = 12;

    static {
        // Positions are 1-based: {8, 13} means the 13th character (index 12) of funcBite in the
        // entry whose ywId is 8. A HashMap put replaces an earlier value, so each key should
        // appear only once here. Several keys share ywId 103 and differ only in position.
        keyToPosition.put(FunctionKey.TECH_ZLCC, new int[]{8, 13});
        keyToPosition.put(FunctionKey.DYJ, new int[]{57, 28});
        keyToPosition.put(FunctionKey.CFXF, new int[]{68, 18});
        keyToPosition.put(FunctionKey.JRDS, new int[]{91, 7});

        keyToPosition.put(FunctionKey.HK_FUTURE_QUOTES, new int[]{102, 1});

        keyToPosition.put(FunctionKey.TECH_QSX, new int[]{103, 1});
        keyToPosition.put(FunctionKey.TECH_JCMM, new int[]{103, 2});
        keyToPosition.put(FunctionKey.TECH_SXJC, new int[]{103, 3});
        keyToPosition.put(FunctionKey.TECH_ZLLD, new int[]{103, 4});
        keyToPosition.put(FunctionKey.TECH_ZYZS, new int[]{103, 5});
        keyToPosition.put(FunctionKey.TECH_AI_JGYJD, new int[]{103, 6});
        keyToPosition.put(FunctionKey.TECH_AI_JGHYD, new int[]{103, 7});
        keyToPosition.put(FunctionKey.TECH_ZLQSLD, new int[]{103, 8});
        keyToPosition.put(FunctionKey.TECH_AI_DPJGDL, new int[]{103, 9});
        keyToPosition.put(FunctionKey.TECH_AI_DPJGDX, new int[]{103, 10});
        keyToPosition.put(FunctionKey.TECH_AI_JGDLYY, new int[]{103, 11});
        keyToPosition.put(FunctionKey.TECH_LEVEL2, new int[]{103, 14});

        keyToPosition.put(FunctionKey.AIJTDS, new int[]{104, 1});

        keyToPosition.put(FunctionKey.TYXF, new int[]{106, 1});

        keyToPosition.put(FunctionKey.TSGJ, new int[]{107, 1});

        keyToPosition.put(FunctionKey.TECH_TYPZQS, new int[]{115, 12});

    }
}

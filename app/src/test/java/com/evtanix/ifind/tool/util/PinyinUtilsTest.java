/*
 * Turns Chinese text into lowercase pinyin initials once HXCommonContext holds the application, so
 * 中国 gives zg. The second call passes a callback that returns null and gets only the non-Chinese a
 * back.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {

    @Test
    public void chineseBecomesLowercaseTonelessPinyin() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        assertEquals("zg", PinyinUtils.toPinyinInitials("中国", 0, null));
        // characters outside the CJK range stay as they are, with no space
        assertEquals("a", PinyinUtils.toPinyinInitials("a中", 0, c -> null));
    }
}

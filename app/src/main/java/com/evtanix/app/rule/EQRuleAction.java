/*
 * Holds a rule action as an id plus a packed flags word: bits 8–11 form the category and, only for
 * categories 256 and 512, bits 4–7 hold the level. Set the category before the level, since
 * setLevel ignores its argument unless the current category is 256 or 512.
 */
package com.evtanix.app.rule;

import com.evtanix.ifind.tool.bean.ClassType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 动作定义
 */

public class EQRuleAction implements ClassType {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected int actionId; //动作关键字

    protected int flags; //标志

    /**
     * 获取该动作的等级，没有设0
     * @return
     */
    public int getLevel() {
        // The level is returned unshifted: flags 0x230 has category 0x200 (512), so the level is
        // 0x30; flags 0x330 has category 768 and gives 0.
        int level = 0;
        // 不同的flags返回的数值不同
        switch (flags & 0xF00) {
            case 256:
            case 512: {
                level = flags & 0xF0;
                break;
            }
            default:
                break;
        }
        return level;
    }

    /**
     * 获取该动作关键字
     * @return
     */
    public int getActionId() {
        return actionId;
    }

    /**
     * 获取标志列表
     * @return
     */
    public String getFlagString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46802, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        // Zero flags yield null, not an empty string; otherwise the decimal value with a plus
        // sign, so 0x230 gives "+560".
        if (flags != 0) {
            result = "+" + flags;
        }
        return result;
    }

    /**
     * 获取分类
     * @return
     */
    public int getCategory() {
        // 取出分配的内容
        return flags & 0xF00;
    }

    /**
     * 获取标志
     * @return
     */
    public int getFlags() {
        return flags;
    }

    /**
     * 设置级别
     * @param action
     */
    public void setLevel(int action) {
        switch (flags & 0xF00) {
            case 256:
            case 512: {
                // Clears bits 4–7 and copies in only those bits of the argument, so setLevel(0x35)
                // stores 0x30 and the rest of flags is kept.
                flags &= ~0xF0;
                flags |= action & 0xF0;
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置关键字
     * @param id
     */
    public void setActionId(int id) {
        this.actionId = id;
    }

    /**
     * 设置分类
     * @param tool
     */
    public void setCategory(int tool) {
        // Replaces bits 8–11 only, keeping the level bits and every other bit.
        flags &= ~0xF00;
        flags |= (tool & 0xF00);
    }

    /**
     * 设置标志位
     * @param type
     */
    public void setFlags(int type) {
        // Overwrites category and level at once.
        this.flags = type;
    }

    /**
     * 获取类类型
     * @return
     */
    @Override
    public int getClassType() {
        return 7001;
    }

    /**
     * 获取头部长度
     * @return
     */
    public static int getHeaderLength() {
        return 8;
    }
}

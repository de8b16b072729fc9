/*
 * Holds a rule request whose flags, options and periodAndStartPos words are read through bit
 * masks, plus ids, counts and two strings. The getters return masked bits in place, unshifted,
 * except getPeriodIndex, which shifts the period nibble down and subtracts one.
 */
package com.evtanix.app.rule;

import com.evtanix.ifind.tool.bean.ClassType;
import com.meituan.robust.ChangeQuickRedirect;

public class EQRuleRequest implements ClassType {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected int requestId; //请求序列号
    protected int options; //请求字段组合标识
    protected int flags; //请求标识
    protected int dataSize; //数据个数
    protected int ctrlIndex; //控件索引
    protected int periodAndStartPos; //周期与起始位置
    protected int count; //个数
    protected String label; //Key+Label
    protected String text; //用户请求的个股key

    /**
     * 获取控件索引
     * @return
     */
    public int getCtrlIndex() {
        return ctrlIndex;
    }

    /**
     * 获取数据个数
     * @return
     */
    public int getDataSize() {
        return dataSize;
    }

    /**
     * 获取Key+Label
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取个数
     * @return
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取标志组标
     * @return
     */
    public int getFlagGroup() {
        // Bits 12–15 in place: flags 0x3041 gives 0x3000.
        return flags & 0xF000;
    }

    /**
     * 获取标志低位
     * @return
     */
    public int getFlagLow() {
        // Bits 0–3: flags 0x3041 gives 0x1.
        return flags & 0xF;
    }

    /**
     * 获取标志中位
     * @return
     */
    public int getFlagMid() {
        // Only bits 8–10; bit 11 is read separately by isFlag800.
        return flags & 0x0700;
    }

    /**
     * 获取请求字段组合标识
     * @return
     */
    public int getOptionCount() {
        // Bits 0–5, so the count is at most 63.
        return options & 0x03F;
    }

    /**
     * 获取该规则类型
     * @return
     */
    public int getOptionType() {
        return options & 0x0F00;
    }

    /**
     * 获取周期信息
     * @return
     */
    public int getPeriod() {
        // The same nibble that getPeriodIndex turns into an index, here left unshifted.
        return periodAndStartPos & 0x0000F000;
    }

    /**
     * 获取周期与起始位置信息
     * @return
     */
    public int getPeriodAndStartPos() {
        return periodAndStartPos;
    }

    /**
     * 获取周期信息索引
     * @return
     */
    public int getPeriodIndex() {
        // Nibble 2 (0x2000) gives index 1; a nibble of 0 gives -1.
        return ((periodAndStartPos & 0x0000F000) >> 12) - 1;
    }

    /**
     * 获取请求序列号
     * @return
     */
    public int getRequestId() {
        return requestId;
    }

    /**
     * 获取用户请求的个股key
     * @return
     */
    public String getText() {
        return text;
    }

    public boolean isFlag40() {
        // Each flag test is true only when its single bit is set, whatever the other bits hold.
        return (flags & 0x40) == 0x40;
    }

    public boolean isFlag80() {
        return (flags & 0x80) == 0x80;
    }

    public boolean isFlag800() {
        return (flags & 0x800) == 0x800;
    }

    /**
     * 设置周期与起始位置信息
     * @param periodAndStartPos
     */
    public void setPeriodAndStartPos(int periodAndStartPos) {
        this.periodAndStartPos = periodAndStartPos;
    }

    /**
     * 设置控件索引
     * @param ctrlIndex
     */
    public void setCtrlIndex(int ctrlIndex) {
        this.ctrlIndex = ctrlIndex;
    }

    /**
     * 设置数据个数
     * @param dataSize
     */

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * 设置请求序列号
     * @param id
     */

    public void setRequestId(int id) {
        this.requestId = id;
    }

    /**
     * 获取最大长度
     * @return
     */

    public static int getMaxSize() {
        return 18;
    }


    @Override
    public int getClassType() {
        return 7003;
    }
}

package com.evtanix.app.rule;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 匹配模式
 */

public class EQRuleNode {
    /**
     * Plain holder that links one match pattern id to its object, action and command ids.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected int nodeId; //此匹配模式关键字
    protected int objectId; //主语ID
    protected int actionId; //动作ID
    protected int commandId; //命令ID

    /**
     * 获取行为id
     * @return
     */
    public int getActionId() {
        return actionId;
    }

    /**
     * 获取命令id
     * @return
     */
    public int getCommandId() {
        return commandId;
    }

    /**
     * 获取模式id
     * @return
     */
    public int getNodeId() {
        return nodeId;
    }

    /**
     * 获取主谓宾中主语的ID
     * @return
     */
    public int getObjectId() {
        return objectId;
    }

    /**
     * 设置行为的ID
     * @param actionId
     */
    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    /**
     * 设置命令ID
     * @param commandId
     */
    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    /**
     * 设置模式ID
     * @param id
     */
    public void setNodeId(int id) {
        this.nodeId = id;
    }

    /**
     * 设置主语的ID
     * @param objectId
     */
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    /**
     * 获取本对象的长度
     * @return
     */
    public static int getSize() {
        // A fixed value of 12, which matches three 4-byte ints; nodeId makes a fourth int field,
        // and nothing in this class uses the value.
        return 12;
    }
}

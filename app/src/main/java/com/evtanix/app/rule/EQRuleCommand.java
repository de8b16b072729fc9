/*
 * Holds a rule command's id, subject id and type; the setters store values as given, with no
 * checks.
 */
package com.evtanix.app.rule;

import com.evtanix.ifind.tool.bean.ClassType;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 命令定义
 */

public class EQRuleCommand implements ClassType {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected int commandId; //命令关键字

    protected int objectId; //主语

    protected int commandType; //命令类型
    /**
     * 获取命令关键字
     * @return
     */
    public int getCommandId() {
        return commandId;
    }

    /**
     * 获取主语
     * @return
     */
    public int getObjectId() {
        return objectId;
    }

    /**
     * 获取命令类型
     * @return
     */
    public int getCommandType() {
        return commandType;
    }

    /**
     * 设置命令关键字
     * @param id
     */
    public void setCommandId(int id) {
        this.commandId = id;
    }

    /**
     * 设置主语
     * @param objectId
     */
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    /**
     * 设置命令类型
     * @param type
     */
    public void setCommandType(int type) {
        this.commandType = type;
    }

    /**
     * 获取最大长度
     * @return
     */
    public static int getMaxLength() {
        return 10;
    }

    @Override

    public int getClassType() {
        // Each rule class here returns its own code: object 7000, action 7001, command 7002,
        // request 7003, page-list request 7004.
        return 7002;
    }
}

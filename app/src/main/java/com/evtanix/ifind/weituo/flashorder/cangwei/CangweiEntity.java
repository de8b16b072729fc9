/*
 * Holds one position size as the fraction child/parent, or marks a cell as the add or edit button
 * through dataType. getTitle turns an entity into the label that both lists display.
 */
package com.evtanix.ifind.weituo.flashorder.cangwei;

import java.util.Locale;

/*
    存储当前仓位信息，用于设置当前选择的是哪些数量， 例如1/3仓。
 */
public class CangweiEntity {
    public static final int TYPE_NORMAL = 1;   // 普通类型
    public static final int TYPE_ADD = 2;      // 添加按钮
    public static final int TYPE_EDIT = 3;     // 编辑按钮
    private static final String CANGWEI_FORMAT = "%d/%d仓";
    private int cangweiChild;  // 子仓数
    private int cangweiParent; // 父仓数
    private int dataType = TYPE_NORMAL;  // 1：普通cangwei， 2：添加按钮， 3：编辑按钮。

    /**
     * Used for button cells, whose two counts stay at 0.
     */
    public CangweiEntity(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Used for normal entries; dataType stays TYPE_NORMAL.
     */
    public CangweiEntity(int child, int parent) {
        this.cangweiChild = child;
        this.cangweiParent = parent;
    }

    public int getCangweiChild() {
        return cangweiChild;
    }

    public int getCangweiParent() {
        return cangweiParent;
    }

    String getTitle() {
        if (dataType == TYPE_EDIT) {
            return "编辑";
        } else {
            // Equal counts read as a full position, so 3/3 shows 全仓. Otherwise 1 and 3 become 1/3仓
            // through CANGWEI_FORMAT.
            if (cangweiChild == cangweiParent) {
                return "全仓";
            } else {
                return String.format(Locale.getDefault(), CANGWEI_FORMAT, cangweiChild, cangweiParent);
            }
        }
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Compares only the two counts and ignores dataType; a null argument gives false.
     */
    public boolean isSameCangwei(CangweiEntity entity) {
        if (entity == null) {
            return false;
        }

        return cangweiChild == entity.cangweiChild && cangweiParent == entity.cangweiParent;
    }

    public void setCangweiChild(int cangweiChild) {
        this.cangweiChild = cangweiChild;
    }

    public void setCangweiParent(int cangweiParent) {
        this.cangweiParent = cangweiParent;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}

/*
 * Base model with a type and status, both starting at 0 and exposed only through getters;
 * subclasses set them, and it reports class type 3000.
 */
package com.evtanix.ifind.tool.bean.model;

import com.evtanix.ifind.tool.bean.ClassType;
import com.meituan.robust.ChangeQuickRedirect;

public class EQModel implements ClassType {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int modelType = 0;
    protected int modelStatus = 0;

    public EQModel() {
    }

    public int getModelType() {
        return modelType;
    }

    public int getModelStatus() {
        return modelStatus;
    }

    @Override
    public int getClassType() {
        return 3000;
    }
}

/*
 * Base for page factories that builds UIController pages for an Activity from page ids. The
 * constructor copies the app frame's navigation node manager into a protected field, so subclasses
 * can consult it in their own type lookup and page creation.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>
 * <b>类描述：</b>
 *
 * <pre>
 *  子类: 通过getTypeId(int id) 获取页面类型
 *       再通过createController(int type, int id, Activity activity)
 *       创建一个页面
 * </pre>
 *
 */
public abstract class AbstractUIControllerFactory implements IControllerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 导航管理对象
     */
    protected EQNodeManager nodeManager;

    public AbstractUIControllerFactory() {
        // Read from the app frame at construction time, so the frame must exist before any factory
        // is instantiated.
        nodeManager = AppEntryHolder.getAppFrame().getNodeManager();
    }

    @Override
    public abstract UIController createController(int type, int id, Activity activity);

    @Override
    public abstract int getTypeId(int id);

}

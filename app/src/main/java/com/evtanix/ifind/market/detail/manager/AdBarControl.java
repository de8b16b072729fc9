/*
 * Abstract base for ad-bar controllers. It holds the container's Context and the current
 * TTOTemplateAdBarModel, and it decides availability from that model's visible flag. A subclass
 * supplies the view through createAdBarView and may override onPause and onResume, which do
 * nothing here. Call initContext before any code that needs context, because the field stays null
 * until a non-null container is passed.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ifind.market.detail.model.TTOTemplateAdBarModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 所有控制广告栏类继承的基类
 */
public abstract class AdBarControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 容器view的上下文
    protected Context context;
    // 用于广告栏组件数据更新的数据模型
    protected TTOTemplateAdBarModel adBarModel = null;
    /**
     * 获取当前数据模型
     *
     * @return TTOTemplateAdBarModel
     */
    public TTOTemplateAdBarModel getAdBarModel() {
        return adBarModel;
    }
    public void initContext(ViewGroup conainerView) {
        if (PatchProxy.proxy(new Object[]{conainerView}, this, changeQuickRedirect, false, 74323, new Class[]{ViewGroup.class},
              Void.TYPE).isSupported) {
            return;
        }
        // A null container leaves any previously stored context in place rather than clearing it.
        if (conainerView != null) {
            context = conainerView.getContext();
        }
    }
    /**
     * 判断是否需要显示广告栏，子类可重写
     *
     * @return 数据模型的可见状态；无数据模型时返回false
     */
    public boolean isAdBarAvailable() {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74322, new Class[0],
              Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (adBarModel != null) {
            return adBarModel.getVisible();
        }
        return false;
    }
    /**
     * 用于更新数据模型至广告栏公共变量
     *
     * @param model
     */
    public void setAdBarModel(TTOTemplateAdBarModel model) {
        this.adBarModel = model;
    }
    /**
     * 用于更新数据模型至广告栏公共变量，方法内不刷新view
     *
     * @param model
     */
    public void updateAdBarModel(TTOTemplateAdBarModel model) {
        // Does the same assignment as setAdBarModel; the two remain separate entry points so
        // subclasses can override each one independently.
        this.adBarModel = model;
    }
    /**
     * 创建广告栏组件实例view，子类需重写
     *
     * @return 如无返回null
     */
    public abstract View createAdBarView();
    /**
     * 外部 切出在background时回调，子类可重写实现 暂停action
     */
    public void onPause() {
    }
    /**
     * 外部 切入resume时回调，子类可重写实现 恢复action
     */
    public void onResume() {
    }
}

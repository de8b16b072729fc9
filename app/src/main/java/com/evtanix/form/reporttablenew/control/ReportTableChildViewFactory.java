/*
 * Lazily creates one shared factory, and on every lookup records the Context passed in, so the
 * instance holds the most recent non-null one. getInstance is the entry point: it creates the
 * instance under a class lock when needed, then refreshes its context before returning it.
 */
package com.evtanix.form.reporttablenew.control;

import android.content.Context;
import android.view.View;

import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayer;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *提供报表界面中view的缓存
 *提供三个获取方法：
 *        getManager()获取管理器
 *        getLayer()获取View
 *        getCurrentLayer()获取当前显示界面的View
 *此类单例，保存最近传入的context
 */

public class ReportTableChildViewFactory {
    private Context context;
    //缓存view的ArrayList数组
    private ArrayList<ReportTableLayer> layers = new ArrayList<>();
    //按key缓存布局view的HashMap
    private HashMap<String, ReportTableLayer> layerMap = new HashMap<>();
    //按key缓存view的HashMap
    private HashMap<String, View> viewMap = new HashMap<>();

    //单例模式所需参数
    private static volatile ReportTableChildViewFactory instance;

    /**
     * If PatchProxy handles the call, its object is returned and neither creation nor the context
     * update happens. Any Context, including null, may be passed.
     */
    public static ReportTableChildViewFactory getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 51270, new Class[]{Context.class}, ReportTableChildViewFactory.class);
        if (result.isSupported) {
            return (ReportTableChildViewFactory) result.result;
        }
        // The null check is repeated inside the lock, so threads arriving at once share a single
        // instance.
        if (instance == null) {
            synchronized (ReportTableChildViewFactory.class) {
                if (instance == null) {
                    instance = new ReportTableChildViewFactory();
                }
            }
        }
        instance.updateContext(context);
        return instance;
    }

    /**
     * Points the factory at the latest non-null argument; a null argument never clears the stored
     * Context.
     */
    private void updateContext(Context context) {
        if (context != null) {
            if (context != this.context) {
                this.context = context;
            }
        }
    }

    private ReportTableLayer getCurrentLayer() {
        return null;
    }

    public ReportTableManager getManager() {
        return null;
    }

    public ReportTableLayer getLayer() {
        return  null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;



}

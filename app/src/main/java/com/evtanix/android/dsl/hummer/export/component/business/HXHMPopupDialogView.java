/*
 * Exposes an HXHummerPopDialog as the Hummer component HXActionSheetView, forwarding JS calls for
 * a sheet view, data and an event callback to that dialog. createViewInstance builds the dialog
 * and keeps it in hxHummerPopDialog, so the three JS methods depend on it having run first. Every
 * method checks PatchProxy before running its body.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;
import com.google.gson.internal.LinkedTreeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Hummer Component.
 */
@Component("HXActionSheetView")
public class HXHMPopupDialogView extends HMBase<HXHummerPopDialog> {

  public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is set only in createViewInstance. Until then it is null, and setView, setData
     * and registerEvent would throw NullPointerException.
     */
    private HXHummerPopDialog hxHummerPopDialog;

    public HXHMPopupDialogView(HummerContext hummerContext, JSValue jsPropsValue, String viewId) {
        super(hummerContext, jsPropsValue, viewId);
    }

    @JsMethod("setView")
    public void setView(HMBase sheetView, LinkedTreeMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{sheetView, data}, this, changeQuickRedirect, false, 39878, new Class[]{HMBase.class, LinkedTreeMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The sheet view and its string map arrive already resolved by the invoker and are passed
        // on unchanged.
        hxHummerPopDialog.setView(sheetView, data);
    }

    @JsMethod("setData")
    public void setData(LinkedTreeMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 39880, new Class[]{LinkedTreeMap.class}, Void.TYPE).isSupported) {
            return;
        }
        hxHummerPopDialog.setDate(data);
    }

    @JsMethod("registerEvent")
    public void registerEvent(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 39879, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        hxHummerPopDialog.registerEvent(callback);
    }

    @Override
    public HXHummerPopDialog createViewInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 39877, new Class[]{Context.class}, HXHummerPopDialog.class);
        if (proxyResult.isSupported) {
            return (HXHummerPopDialog) proxyResult.result;
        }
        // The dialog created here is both kept for later JS calls and returned as this component's
        // view, so both refer to the same object.
        hxHummerPopDialog = new HXHummerPopDialog(context);
        return hxHummerPopDialog;
    }



}

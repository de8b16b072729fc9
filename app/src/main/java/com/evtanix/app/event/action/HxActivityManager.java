/*
 * Maps small integer activity ids to Activity classes and builds Intents for EQGotoActivityAction.
 * A lazily created singleton registers five classes, ids 0 to 4, in its constructor. createIntent
 * looks up the class from the action's goto activity id and adds extras. These are the action's
 * string param, the stock fields when the param value is EQBasicStockInfo, or a bundle built from
 * a List of EQIntentStruct, plus frameId unless it is -1. reset empties the registry and drops the
 * singleton, so the next getInstance builds a fresh, fully populated one.
 */
package com.evtanix.app.event.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.evtanix.common.component.JumpPageManager;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.ThsVipNewsActivity;
import com.evtanix.ifind.android.WebViewActivity;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQIntentStruct;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HxActivityManager {

    private static HxActivityManager instance;
    /**
     * Robust hot-patch hook; a supported PatchProxy call replaces the body with the patch's
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id to class lookup; an unregistered id yields null.
     */
    private SparseArray<Class<?>> activityClasses = new SparseArray<>();

    public static HxActivityManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46576, new Class[0], HxActivityManager.class);
        if (proxy.isSupported) {
            return (HxActivityManager) proxy.result;
        }
        // Double-checked locking creates the instance at most once per reset under the class lock.
        if (instance == null) {
            synchronized (HxActivityManager.class) {
                if (instance == null) {
                    instance = new HxActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * The ids are fixed here, and these five entries are the only ones ever registered.
     */
    private HxActivityManager() {
        activityClasses.put(0, LoginAndRegisterActivity.class);
        activityClasses.put(1, WebViewActivity.class);
        activityClasses.put(2, ThsVipNewsActivity.class);
        activityClasses.put(3, JumpPageManager.class);
        activityClasses.put(4, Hexin.class);
    }

    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46577, new Class[0], Void.TYPE).isSupported) {
            this.activityClasses.clear();
            // Code still holding the old instance now gets null for every id, while getInstance
            // builds a new registry.
            instance = null;
        }
    }

    /**
     * Returns null for ids outside 0 to 4, for example 5.
     */
    public Class<?> getActivityClass(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 46580, new Class[]{Integer.TYPE}, Class.class);
        if (proxy.isSupported) {
            return (Class) proxy.result;
        }
        return this.activityClasses.get(type);
    }

    public Intent createIntent(Activity activity, EQGotoActivityAction action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, action}, this, changeQuickRedirect, false, 46578, new Class[]{Activity.class, EQGotoActivityAction.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = null;
        // A null action yields a null Intent.
        if (action == null) {
            return null;
        }
        Class<?> activityClass = getActivityClass(action.getmGotoActivityId());
        // A null activity or an unknown activity id leaves intent null, so the method returns
        // null.
        if (!(activityClass == null || activity == null)) {
            intent = new Intent(activity, activityClass);
            String stringParam = action.getStringParam();
            if (stringParam != null) {
                intent.putExtra("param", stringParam);
            }
            EQParam param = action.getParam();
            if (param != null) {
                Object value = param.getValue();
                // Stock info is copied field by field into named extras for the target activity.
                if (value != null && (value instanceof EQBasicStockInfo)) {
                    EQBasicStockInfo stockInfo = (EQBasicStockInfo) value;
                    intent.putExtra("stockName", stockInfo.mStockName);
                    intent.putExtra("stockCode", stockInfo.mStockCode);
                    intent.putExtra("stockHXCode", stockInfo.mHexinCode);
                    intent.putExtra("stockMarketType", stockInfo.mMarketType);
                    intent.putExtra("stockMarket", stockInfo.mMarket);
                    intent.putExtra("stockPrice", stockInfo.mPrice);
                } else if (value instanceof List) {
                    Intent paramsIntent = createIntentWithParams(activity, activityClass, value);
                    if (paramsIntent != null) {
                        intent = paramsIntent;
                    }
                    if (stringParam != null) {
                        intent.putExtra("param", stringParam);
                    }
                }
            }
            int frameId = action.getFrameId();
            // -1 means no frame id, and the extra is omitted.
            if (frameId != -1) {
                intent.putExtra("frameId", frameId);
            }
        }
        return intent;
    }

    /**
     * Turns a List of EQIntentStruct into a bundle of string extras. A null or non-list params
     * gives null.
     */
    public Intent createIntentWithParams(Context context, Class<?> cls, Object params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, cls, params}, this, changeQuickRedirect, false, 46579, new Class[]{Context.class, Class.class, Object.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        if (params == null || !(params instanceof List)) {
            return null;
        }
        try {
            // The cast is unchecked, so a wrong element type only fails when the loop reads an
            // element. That ClassCastException is caught and gives null.
            List<EQIntentStruct> list = (List) params;
            // Without both a context and a class, the Intent has no target component.
            Intent intent = (context == null || cls == null) ? new Intent() : new Intent(context, cls);
            Bundle bundle = new Bundle();
            for (EQIntentStruct intentStruct : list) {
                // For duplicate keys, the later entry overwrites the earlier one in the bundle.
                bundle.putString(intentStruct.getKey(), intentStruct.getValue());
            }
            intent.putExtras(bundle);
            return intent;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }
}

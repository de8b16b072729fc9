/*
 * Opens a user's personal center after the current user has logged in. The target user comes from
 * the "ifindid" entry of the parameter map. jump starts login, then requests the "ifindid" auth
 * info, and on success passes the logged-in id and the target id to gotoPersonalCenter. That
 * method picks one of two frame ids by comparing the two ids and stores a frame action carrying
 * the user parameter in MiddlewareProxy. It then runs an activity action whose extras carry the
 * tab index and an "isActionJump" flag; auth failures with error code 1 or 2 show a toast instead.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQIntentStruct;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 策略池个人中心
 *
 */
public class FirstpageJumpIStrategyPersonalCenterImp implements FirstpageJumpInterface {
    private FirstpageJumpIStrategyPersonalCenterImp() {}

    private static FirstpageJumpIStrategyPersonalCenterImp instance;

    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when an installed patch
     * supports a method, the proxy result is returned and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Object lock = new Object();

    /**
     * Creates the instance lazily on first call; the second null check inside the lock stops a
     * thread that waited on the lock from building another instance.
     */
    public static FirstpageJumpIStrategyPersonalCenterImp getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22433, new Class[0], FirstpageJumpIStrategyPersonalCenterImp.class);
        if (result.isSupported) {
            return (FirstpageJumpIStrategyPersonalCenterImp) result.result;
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FirstpageJumpIStrategyPersonalCenterImp();
                }
            }
        }
        return instance;
    }

    /**
     * Reads "tabIndex" as text and parses it. A missing key, a null value or non-numeric text all
     * end in the catch and give 0, e.g. "2" gives 2 and "two" gives 0.
     */
    private int getTabIndex(HashMap<String, Object> paramMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 22436, new Class[]{HashMap.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int tabIndex = 0;
        try {
            tabIndex = Integer.parseInt(paramMap.get("tabIndex").toString());
        } catch (Exception ex) {
        }
        return tabIndex;
    }

    final void gotoPersonalCenter(Context context, String loginUserIfindId, String ifindId, HashMap<String, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{context, loginUserIfindId, ifindId, paramMap}, this, changeQuickRedirect, false, 22435, new Class[]{Context.class, String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null target id ends the jump silently, so no action is stored or run.
        if (ifindId == null || "".equals(ifindId)) {
            return;
        }
        // Frame 6039 is kept only when the logged-in id equals the target id: login "123" with
        // target "123" keeps 6039, while target "456" or login "no_ifindid" gives 10079.
        int frameId = 6039;

        if ("no_ifindid".equals(loginUserIfindId)) {
            frameId = 10079;
        } else {
            if (!ifindId.equals(loginUserIfindId)) {
                frameId = 10079;
            }
        }

        EQAction action = new EQGotoFrameAction(1, frameId, false);

        EQParam eqParam;
        // A caller-supplied EQParam under "eqParam" takes precedence; otherwise a parameter is
        // built from the target id.
        if (paramMap.get("eqParam") != null && paramMap.get("eqParam") instanceof EQParam) {
            eqParam = (EQParam) paramMap.get("eqParam");
        } else {
            eqParam = new EQParam(0, ifindId);
        }

        action.setParam(eqParam);

        List<EQIntentStruct> params = new ArrayList<>();
        params.add(new EQIntentStruct("isActionJump", "true"));
        // The tab index always falls back to 0, so this extra is present on every jump.
        params.add(new EQIntentStruct("tabIndex", "" + getTabIndex(paramMap)));

        // The frame action is stored before the activity action runs, so it is already set when
        // the launched activity is opened.
        MiddlewareProxy.setAction(action);

        EQParam eqGotoActivityParam = new EQParam(67, params);

        EQAction actionToActivity = new EQGotoActivityAction(1, 3, false, eqGotoActivityParam);

        Activity activity = ActivityUtil.getActivity(context);

        MiddlewareProxy.executeAction(activity, actionToActivity);
    }

    @Override
    public void jump(final Context context, final EQAction action, final String id, final HashMap<String, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{context, action, id, paramMap}, this, changeQuickRedirect, false, 22434, new Class[]{Context.class, EQAction.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // The target id is read before login starts, because the callbacks below only see these
        // captured finals.
        final String ifindId = paramMap.get("ifindid").toString();
        
        // Login runs first; each later step happens only inside its callback, so nothing navigates
        // until login and auth both succeed.
        MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
            @Override
            public void onLoginResult(boolean isSuccessLogin, Object e) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccessLogin ? (byte)1 : (byte)0), e}, this, changeQuickRedirect, false, 22437, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isSuccessLogin) {
                    return;
                }
                // login success
                MiddlewareProxy.getAuthInfo("ifindid", new AuthListener() {
                    @Override
                    public void authRet(boolean isAutn, Map<String, Object> map) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isAutn ? (byte)1 : (byte)0), map}, this, changeQuickRedirect, false, 22438, new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (isAutn) {
                            // A missing id in the auth result becomes "no_ifindid", which can
                            // never match the target and so always selects frame 10079.
                            final String loginUserIfindId = map.get("ifindid") == null ? "no_ifindid" : map.get("ifindid").toString();
                            // The new id is announced before navigating, so the change is reported
                            // even if the target id later turns out empty.
                            MiddlewareProxy.onIfindIdChanged(loginUserIfindId);
                            gotoPersonalCenter(context, loginUserIfindId, ifindId, paramMap);
                        } else if (Integer.valueOf(1).equals(map.get("error"))) {
                            // Error 1 shows the retry toast only while the network is reported
                            // available; when it is not, the failure stays silent.
                            boolean available = MiddlewareProxy.checkNetworkAvailable(MiddlewareProxy.getCurrentActivity2());
                            if (available) {
                                MiddlewareProxy.showToast(MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.connect_fail_retry), 0);
                            }
                        } else if (Integer.valueOf(2).equals(map.get("error"))) {
                            // Error 2 shows a data-error toast; any other failure leaves no trace.
                            MiddlewareProxy.showToast(MiddlewareProxy.getCurrentActivity2().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
                        }
                    }
                });
            }
        });
    }
}

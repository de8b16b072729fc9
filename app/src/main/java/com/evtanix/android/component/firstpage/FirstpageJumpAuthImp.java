/*
 * Handles first-page jumps that need the user logged in and granted a permission. jump maps the
 * entry key to a permission type and opens login. On success, requestAuth asks for the permission
 * and posts the answer to a Handler. There the action runs if granted, a no-permission dialog
 * shows if denied, or a retry dialog loops back into requestAuth on some failures. The singleton
 * also fills a hotline option array on first use for its own dialog.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.login.ApplicationLayerInvoker;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.hexinuilib.component.view.HxDialogFactory;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 需要在用户登录的情况下，检测用户权限的情况
 *
 */
public class FirstpageJumpAuthImp implements FirstpageJumpInterface {

    private static FirstpageJumpAuthImp instance;

    private static final Object LOCK = new Object();

    /**
     * Double-checked creation under LOCK. The options array is rebuilt on each call until it is
     * non-null, so callers of showAuthDialog must have gone through here first.
     */
    public static FirstpageJumpAuthImp getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FirstpageJumpAuthImp();
                }
            }
        }
        if (instance.options == null) {
            String info = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.optional_index_call_number);
            String mobile = GlobalAppInfoManager.Companion.getInstance().getHotlineShow();
            // The hotline from GlobalAppInfoManager is formatted into the string resource, giving
            // the single option the dialog shows.
            String infoStr = String.format(info, mobile);
            instance.options = new String[]{infoStr};
        }
        return instance;
    }

    private FirstpageJumpAuthImp() {
    }

    /**
     * 首页不同入口对应的权限类型
     */
    private static final Map<String, String> sessionTypeMap = new HashMap<>();

    static {
        // Keys not listed here fall back to "sessionid" in jump, so only the first two entries
        // change the permission checked.
        sessionTypeMap.put("sjtx", "data_reminder");
        sessionTypeMap.put("sjllq", "data_broswer");
        sessionTypeMap.put("zhgl", "sessionid");
        sessionTypeMap.put("tlbj", "sessionid");
        sessionTypeMap.put("ifind", "sessionid");
    }

    private String[] options = null;

    /**
     * Created with the no-argument constructor when the singleton is built, so auth results are
     * handled on that thread's Looper.
     */
    Handler handler = new Handler();

    @Override
    public void jump(final Context context, final EQAction action, String key, final HashMap<String, Object> param) {
        String sessionType = sessionTypeMap.get(key);
        // Example: key "sjtx" gives "data_reminder", and an unknown key such as "abc" gives
        // "sessionid".
        final String authType = sessionType == null ? "sessionid" : sessionType;

        MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {

            @Override
            public void onLoginResult(boolean result, Object ext) {
                // A failed or cancelled login ends the jump silently, with no permission request.
                if (!result) {
                    return;
                }

                requestAuth(context, action, authType, param);

            }
        });
    }

    /**
     * 首页定制的无权限提示弹窗
     */
    public void showAuthDialog() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("title", "提示");
        data.put("message", "本功能只针对iFinD用户，开通iFinD请联系客服电话");
        data.put("options", options);
        HxDialogFactory.showDialog("auth", data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int position) {
                // Position 0 is the only option, the hotline line. It closes the shared static
                // dialog, clears it, formats the call string and hands it to submitMobile.
                if (position == 0) {
                    HxDialogFactory.dialog.dismiss();
                    HxDialogFactory.dialog = null;
                    String telText = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.optional_index_call_number_phone);
                    String hotlineCall = GlobalAppInfoManager.Companion.getInstance().getHotlineCall();
                    String str = String.format(telText, hotlineCall);
                    ApplicationLayerInvoker.submitMobile(str);
                }
            }
        }, MiddlewareProxy.getAppContext());
    }

    /**
     * 网络请求，如果失败会弹窗重试
     *
     * @param action   跳转执行的action
     * @param authType 权限类型
     * @param param    执行action的参数
     */
    private void requestAuth(final Context context, final EQAction action, final String authType, final HashMap<String, Object> param) {
        // With a null type nothing is requested and no callback or dialog follows.
        if (authType != null) {
            MiddlewareProxy.getAuthInfo(authType, new AuthListener() {
                @Override
                public void authRet(final boolean bRet, final Map<String, Object> ret) {
                    // The listener may be called off the main thread, so all UI work, including
                    // executeAction and dialogs, is moved onto handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bRet) {
                                Object isHasGrantObj = ret.get("isHasGrant");
                                // A missing or non-Boolean value counts as false. For example, the
                                // string "true" does not grant access.
                                boolean isHasGrant = (boolean) (isHasGrantObj instanceof Boolean ? isHasGrantObj : false);
                                Object isHasGrantSessionIdAllObj = ret.get("isHasGrantSessionIdAll");
                                // Becomes 1 only when the value is Boolean true and authType is
                                // exactly "sessionid_all". Any other case, including true with
                                // type "sessionid", gives 0.
                                int isHasGrantSessionIdAll = (int) (isHasGrantSessionIdAllObj instanceof Boolean ? (authType.equals("sessionid_all") ? ((((Boolean) isHasGrantSessionIdAllObj).booleanValue()) ? 1 : 0) : 0) : 0);
                                if (isHasGrant || isHasGrantSessionIdAll != 0) {
                                    // 走跳转之后的流程
                                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
                                    // The listener is looked up in param under
                                    // "firstpage_jump_listener" and is told of success only after
                                    // the action has run.
                                    if (param != null && param.get("firstpage_jump_listener") != null && param.get("firstpage_jump_listener") instanceof FirstpageJumpManager.FirstpageJumpListener) {
                                        ((FirstpageJumpManager.FirstpageJumpListener) param.get("firstpage_jump_listener")).jumpSuccess();
                                    }
                                } else {
                                    // 弹没权限的弹框
                                    HxAuthDialogManager.Companion.getInstance().postShowAuthDialog(MiddlewareProxy.getAppContext());
                                }
                            } else if (ret.get("error") == null || ((int) ret.get("error")) == 1) {
                                // Reached when the call failed and "error" is absent or 1. Other
                                // error codes end with no dialog.
                                showNetRetryDialog(context, action, authType, param);
                            }

                        }
                    });
                }

            });
        }
    }

    /**
     * 弹出网络错误的弹框，点击后调用requestAuth
     */
    final void showNetRetryDialog(final Context context, final EQAction action, final String authType, final HashMap<String, Object> param) {
        // Tapping any button repeats requestAuth with the same arguments, so the user can retry
        // without limit.
        HxDialogFactory.showDialog("netretry", null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                requestAuth(context, action, authType, param);
            }
        }, MiddlewareProxy.getAppContext());
    }

}

/*
 * Turns push messages into SuperCall page jumps. jumpToSuperCall copies the push URL and title
 * into a map with jumpType "1" and waits 800 ms. It then registers an auth listener that opens
 * SuperCall with a type-224 param on the main thread after the next auth success. jumpToChat
 * builds a chat map, adding the user id parsed from the push URL, and passes it to
 * startSuperCallPage. That method jumps at once when a SuperCall session id exists and otherwise
 * defers through the same delayed auth-listener path. loginAndStartActivity logs in behind a
 * loading dialog when there is no session, then starts the given intent.
 */
package com.evtanix.android.component.datareminder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.android.push.PhoneCallPushHandler;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息推送跳转 SuperCall 的处理
 */
public class PushJumpToSuperCall {

    public static String TAG = "PushJumpToSuperCall";

    public static void jumpToSuperCall(final Context context, final HashMap<String, Object> map) {

        // A null context returns before anything is scheduled.
        if (context == null)
            return;

        // With a null map, the param carries only jumpType.
        final Map hashMap = new HashMap();

        if (map != null) {
            // Missing keys store null; a value that is not a String throws ClassCastException
            // here.
            String url = (String) map.get("URL");
            String title = (String) map.get("TITLE");
            hashMap.put("url", url);
            hashMap.put("title", title);
        }

        hashMap.put("jumpType", "1");

        HexinUtils.getMainHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MiddlewareProxy.addAuthProcessListener(
                        new AuthProcessListener() {

                            @Override
                            public void onAuthSuccess(boolean isRefreshPassport) {
                                HexinUtils.getMainHandler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        EQParam eQParam = new EQParam(224, hashMap);
                                        SuperCallUtil.gotoSuperCall(context, eQParam);
                                    }
                                });

                                // Removing the listener inside its own callback makes it one-shot,
                                // so later auth successes do not open SuperCall again.
                                MiddlewareProxy.removeAuthProcessListener(this);
                            }
                        });
            }
        }, 800);
    }


    /**
     * 登录, 并 启动 supper call 对应的 activity
     */
    private static void loginAndStartActivity(final Intent intent) {

        // TextUtils.isEmpty treats both null and "" as no session, which triggers a login first.
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            // The current activity must be a FragmentActivity, or this cast throws.
            Loading.show((FragmentActivity)MiddlewareProxy.getCurrentActivity(), "正在登录SuperCall");
            SuperCallUtil.login(new OnRequestFinishListener() {
                @Override
                public void onRequestFinish(String url, Object result, final int status) {

                    // new Handler() binds to the thread running this callback, which must have a
                    // Looper or the constructor throws.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Loading.dismiss((FragmentActivity)MiddlewareProxy.getCurrentActivity());
                        }
                    });

                    // On status 200 the intent starts from whatever activity is current when login
                    // finishes; any other status only shows the login-failed toast.
                    if (status == 200) {
                        MiddlewareProxy.getCurrentActivity().startActivity(intent);
                    } else {
                        ToastUtil.show(MiddlewareProxy.getCurrentActivity(), R.string.logind_fail);
                    }
                }
            });
        } else {
            MiddlewareProxy.getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * 启动 supercall 的相应页面
     */
    private static void startSuperCallPage(final Context context, final EQParam eQParam) {

        // With no session, the page opens through gotoSuperCall after an 800 ms delay and the next
        // auth success; with a session, jumpToSuperCallPage runs at once.
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            HexinUtils.getMainHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    MiddlewareProxy.addAuthProcessListener(
                            new AuthProcessListener() {

                                @Override
                                public void onAuthSuccess(boolean isRefreshPassport) {
                                    HexinUtils.getMainHandler().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            SuperCallUtil.gotoSuperCall(context, eQParam);
                                        }
                                    });

                                    MiddlewareProxy.removeAuthProcessListener(this);
                                }
                            });
                }
            }, 800);
        } else {
            SuperCallUtil.jumpToSuperCallPage(eQParam);
        }
    }

    /**
     * 跳转 chat 界面
     */
    public static void jumpToChat(Context context, String url) {
        if (context == null) {
            Log.debug(TAG, "context = null");
            return;
        }

        Map map = new HashMap();
        map.put("go_type", "type_go_to_chat");
        PhoneCallPushHandler.PhoneCallPushBean phoneCallPushBean = PhoneCallPushHandler.parse(url);
        // If the URL cannot be parsed, the map has no user id but the chat jump still goes ahead.
        if (phoneCallPushBean != null) {
            map.put("go_type_user_id", phoneCallPushBean.userId);
        }
        // Uses the same param type 224 as jumpToSuperCall, with go_type marking the chat target.
        EQParam eQParam = new EQParam(224, map);
        startSuperCallPage(context, eQParam);
    }
}

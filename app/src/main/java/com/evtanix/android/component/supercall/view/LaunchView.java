/*
 * Launch screen view that logs the user in through two chained requests, then either opens the
 * main screen or reveals itself. A button click calls fetchPubKeyAndLogin, which shows a loading
 * dialog and fetches the server key. Its callback saves the key and RSA version in
 * SuperCallSession and calls login, which encrypts the account and password with that key and
 * posts the login form. login's callback dismisses the loading dialog, stores the session,
 * nickname and contacts in their singletons, and navigates through the activity's StackManager.
 * The activity must be a FlowBaseActivity, since that callback casts it.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.MainFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.IMLoginedBean;
import com.evtanix.android.component.supercall.model.IMPubKeyBean;
import com.evtanix.android.component.supercall.request.BaseIMRequest;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.EncryptUtil;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */

public class LaunchView extends BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Its text, read at click time, is the account name every button below sends.
     */
    EditText userIdInput;
    private FragmentActivity activity;
    /**
     * Supplies the theme id used to pick the StackManager after login.
     */
    private SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();

    public LaunchView(FragmentActivity activity) {
        // layoutId is assigned before inflateView runs, and inflateView then looks up the input
        // and buttons in rootView after the superclass inflation.
        layoutId = R.layout.im_layout_launch;
        this.activity = activity;
        inflateView(activity);
    }

    private void login(String key, String ver, String userName, String pwd) {
        if (PatchProxy.proxy(new Object[]{key, ver, userName, pwd}, this, changeQuickRedirect, false, 36028, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both credentials are encrypted with the fetched public key. rsa_version is sent
        // alongside them, and platform carries the app's version name.
        final BaseIMRequest<IMLoginedBean> iamLoginRequest = new BaseIMRequest<>(
                "supercall_login", IMLoginedBean.class);
        String user = EncryptUtil.encryptWithPublicKey(userName, key);
        String password = EncryptUtil.encryptWithPublicKey(pwd, key);                                             //密码需要加密
        Map<String, String> params = new HashMap<>();
        params.put("user_account", user);
        params.put("pwd", password);
        params.put("type", "phone");
        params.put("os", "android");
        params.put("useragent", "phone");
        params.put("platform", HexinUtils.getVersionName(IMApplication.getHxApplication()));
        params.put("rsa_version", ver);

        iamLoginRequest.postForm(params, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String response, Object data, int errorCode) {
                if (PatchProxy.proxy(new Object[]{response, data, new Integer(errorCode)}, this, changeQuickRedirect, false, 36031, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissed before any other check, so the loading dialog closes on every outcome.
                // That includes the early return when the theme has no StackManager, which leaves
                // this view's visibility unchanged.
                Loading.dismiss(activity);
                // Throws ClassCastException if the activity passed to the constructor is not a
                // FlowBaseActivity.
                FlowBaseActivity baseActivity = (FlowBaseActivity) activity;
                StackManager stackManager = baseActivity.getStackManager(moduleProxy.getThemeId());
                if (stackManager == null)
                    return;
                FlowBaseFragment currentFragment = stackManager.getTopFragment();
                // Success needs both status 200 and a parsed IMLoginedBean; anything else makes
                // this view visible again.
                if (errorCode == 200 && (data instanceof IMLoginedBean)) {

                    IMLoginedBean imLoginBean = (IMLoginedBean) data;
                    //保存我的信息和联系人
                    SuperCallSession.getInstance().setUserId(imLoginBean.getUserid());
                    SuperCallSession.getInstance().setSessionId(imLoginBean.getSession());
                    IMUserInfo.getInstance().setNikName(imLoginBean.getNikname());
                    ContactsInfo.getInstance().setFriendContacts(imLoginBean.getFriend_list());
                    ContactsInfo.getInstance().setGroupContacts(imLoginBean.getGroup_list());

                    // Only a review value of exactly "1" opens the main screen; null or any other
                    // value keeps the user on this view.
                    String isReview = imLoginBean.getReview();
                    if ("1".equals(isReview)) {
                        Log.e("LaunchView", "登录成功");
                        Log.e("LaunchView", "getUserid " + imLoginBean.getUserid());
                        // The new MainFragment is opened from the fragment that was on top, and
                        // only then is that fragment removed from the stack.
                        stackManager.openFragment2(currentFragment,
                                new MainFragment(), null, 18);
                        stackManager.removeFragment(currentFragment);
                    } else {
                        Log.e("LaunchView", "需要激活");
                        // Making the view visible is the only feedback on this path and on the
                        // failure path below.
                        LaunchView.this.getView().setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.e("LaunchView", "初始化失败,检查你的网络" + data);
                    LaunchView.this.getView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Two-step login: fetch the server public key, then log in with it. The loading dialog appears
     * here and is dismissed in login's callback, or here when the key request fails.
     */
    private void fetchPubKeyAndLogin(final String username, final String pwd) {
        if (PatchProxy.proxy(new Object[]{username, pwd}, this, changeQuickRedirect, false, 36027, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Loading.showWithLabel(activity, "正在加载Supercall");
        RequestSdk.fetchPubKey(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String response, Object data, int errorCode) {
                if (PatchProxy.proxy(new Object[]{response, data, new Integer(errorCode)}, this, changeQuickRedirect, false, 36030, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // If the key request fails, the loading dialog is dismissed and the view re-shown.
                if (errorCode == 200 && (data instanceof IMPubKeyBean)) {
                    IMPubKeyBean imPubKeyBean = (IMPubKeyBean) data;
                    SuperCallSession superCall = SuperCallSession.getInstance();
                    // Strips the PEM markers together with the single space each is written with.
                    // For example, "-----BEGIN PUBLIC KEY----- abc -----END PUBLIC KEY-----"
                    // becomes "abc", while a key whose markers are separated by newlines keeps
                    // them.
                    String key = imPubKeyBean.getPubkey().replace("-----BEGIN PUBLIC KEY----- ", "").replace(" -----END PUBLIC KEY-----", "");
                    String version = imPubKeyBean.getRsa_version();
                    // The key and version are saved in the session before login runs, and the
                    // loading dialog stays up until login's callback dismisses it.
                    superCall.setPubKey(key);
                    superCall.setRsaVersion(version);
                    login(key, version, username, pwd);
                } else {
                    Loading.dismiss(activity);
                    Log.e("LaunchView", "获取公钥失败" + data);
                    LaunchView.this.getView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void inflateView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36029, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.inflateView(context);
        // All three buttons below read the input at click time and start the same fetch-then-login
        // flow with identical arguments.
        userIdInput = rootView.findViewById(R.id.test_userid);
        rootView.findViewById(R.id.test_login).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36032, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String username = userIdInput.getText().toString();
                String password = "123456";
                fetchPubKeyAndLogin(username, password);
            }
        });

        rootView.findViewById(R.id.btn_check_user).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36033, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String username = userIdInput.getText().toString();
                String password = "123456";
                fetchPubKeyAndLogin(username, password);
            }
        });
        rootView.findViewById(R.id.btn_regist_user).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36034, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String username = userIdInput.getText().toString();
                String password = "123456";
                fetchPubKeyAndLogin(username, password);
            }
        });
    }

    /**
     * Left empty because views and listeners are wired in inflateView.
     */
    @Override
    public void setupViews() {
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void refreshData() {

    }

}

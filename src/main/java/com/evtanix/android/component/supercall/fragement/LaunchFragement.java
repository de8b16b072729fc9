/*
 * Hosts a login screen for the SuperCall module: a user id and password form plus two buttons that
 * push other fragments onto the flow stack. Creating the view inflates the layout, wires the
 * buttons in initView and starts syncServerTime, which stores the gap between server and local
 * clocks in HexinUtils. Login is a two-step async chain: startLogin fetches an RSA public key, and
 * only its success callback calls sendLoginRequest, which posts the encrypted credentials. A
 * successful login fills the shared singletons (SuperCallSession, IMUserInfo, HXIMClient2,
 * ContactsInfo) before MainFragment replaces the current top fragment.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.im.ImSdkInit;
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
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LaunchFragement extends FlowBaseFragment {
    /**
     * Redirect hook shared by every PatchProxy guard in this class; each method first asks
     * PatchProxy, and if the result reports isSupported, that result is returned instead of
     * running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initView from the inflated layout and read only when the login button is clicked, so
     * both fields stay null until createContentView has run.
     */
    EditText userIdEdit;
    EditText passwordEdit;

    @Override
    public String getTitle() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34474, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return getString(R.string.title_launch);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 34476, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflated with a null root, so the view is not attached to viewGroup here and the flow
        // base class decides where it is placed.
        View view = layoutInflater.inflate(R.layout.im_layout_launch, null);
        initView(view);
        // Started on each view creation so the clock offset is being refreshed before the user can
        // press login; the request runs asynchronously and does not block returning the view.
        syncServerTime();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 34475, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34477, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both ids must exist in im_layout_launch; findViewById returns null otherwise and the
        // login click would then fail when reading the text.
        this.userIdEdit = (EditText) view.findViewById(R.id.test_userid);
        this.passwordEdit = (EditText) view.findViewById(R.id.test_password);
        view.findViewById(R.id.test_login).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String password = LaunchFragement.this.passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    password = "123456";
                }
                LaunchFragement launchFragement = LaunchFragement.this;
                // The user id text is passed exactly as typed, including an empty string; no check
                // is made before the key fetch starts.
                launchFragement.startLogin(launchFragement.userIdEdit.getText().toString(), password);
            }
        });
        view.findViewById(R.id.btn_check_user).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34482, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The proxy may be absent; in that case the user id is simply not set, but the
                // next fragment is still pushed.
                SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                if (proxy != null) {
                    proxy.setUserId("af_yz_supercall");
                }
                LaunchFragement.this.pushFragment(new ReCheckFragment());
            }
        });
        view.findViewById(R.id.btn_regist_user).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34483, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same pattern as the check button, but with a different user id and
                // RegistSuperCallFragment as the pushed screen.
                SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                if (proxy != null) {
                    proxy.setUserId("af_kt_supercall");
                }
                LaunchFragement.this.pushFragment(new RegistSuperCallFragment());
            }
        });
    }

    private void startLogin(final String userName, final String password) {
        if (PatchProxy.proxy(new Object[]{userName, password}, this, changeQuickRedirect, false, 34479, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading dialog shown here is dismissed either by the key-fetch failure branch below
        // or by the login callback, so every path through the chain closes it.
        Loading.show(getFlowActivity(), "正在加载Supercall");
        RequestSdk.fetchPubKey(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object result, int statusCode) {
                if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 34485, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Both a 200 status and a parsed IMPubKeyBean are required; any other status or
                // result type falls through to dismissing the dialog and showing the load-failed
                // toast.
                if (statusCode == 200 && (result instanceof IMPubKeyBean)) {
                    IMPubKeyBean iMPubKeyBean = (IMPubKeyBean) result;
                    SuperCallSession session = SuperCallSession.getInstance();
                    // Strips the PEM header and footer, with the space that joins each to the
                    // body, so only the key body reaches the session and the encryption step, e.g.
                    // "-----BEGIN PUBLIC KEY----- ABC -----END PUBLIC KEY-----" becomes "ABC".
                    String key = iMPubKeyBean.getPubkey().replace("-----BEGIN PUBLIC KEY----- ", "").replace(" -----END PUBLIC KEY-----", "");
                    String rsa_version = iMPubKeyBean.getRsa_version();
                    session.setPubKey(key);
                    session.setRsaVersion(rsa_version);
                    // The key and its version are stored in the session before the login call so
                    // later requests can reuse them; returning here skips the failure handling
                    // below.
                    LaunchFragement.this.sendLoginRequest(key, rsa_version, userName, password);
                    return;
                }
                Loading.dismiss(LaunchFragement.this.getFlowActivity());
                ToastUtil.showToast(LaunchFragement.this.getFlowActivity(), R.string.im_opera_load_falied);
            }
        });
    }

    private void sendLoginRequest(final String pubKey, String rsaVersion, final String userName, final String password) {
        if (PatchProxy.proxy(new Object[]{pubKey, rsaVersion, userName, password}, this, changeQuickRedirect, false, 34480, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request is parsed into IMLoginedBean, which is the type the callback checks for with
        // instanceof.
        BaseIMRequest baseIMRequest = new BaseIMRequest("supercall_login", IMLoginedBean.class);
        // Account and password are each encrypted separately with the fetched key, and rsa_version
        // is sent alongside so the server can match the key that was used.
        String encryptedAccount = EncryptUtil.encryptWithPublicKey(userName, pubKey);
        String encryptedPassword = EncryptUtil.encryptWithPublicKey(password, pubKey);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_account", encryptedAccount);
        hashMap.put("pwd", encryptedPassword);
        hashMap.put("type", "phone");
        hashMap.put("os", "android");
        hashMap.put("useragent", "phone");
        // The platform field carries the app's version name read from the application context.
        hashMap.put("platform", HexinUtils.getVersionName(IMApplication.getHxApplication()));
        hashMap.put("rsa_version", rsaVersion);
        baseIMRequest.postForm(hashMap, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object result, int statusCode) {
                if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 34486, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissed first, so the dialog closes even when the stack manager is gone and
                // the callback returns early.
                Loading.dismiss(LaunchFragement.this.getFlowActivity());
                StackManager stackManager = LaunchFragement.this.getStackManager();
                if (stackManager == null) {
                    return;
                }
                // Captured before any change so it can be both the parent passed to openFragment
                // and the fragment removed after MainFragment opens.
                FlowBaseFragment topFragment = stackManager.getTopFragment();
                // Success state is written to the session and contact singletons before the review
                // check, so it is stored even when the account still needs activation.
                if (statusCode == 200 && (result instanceof IMLoginedBean)) {
                    IMLoginedBean iMLoginedBean = (IMLoginedBean) result;
                    SuperCallSession.getInstance().setUserId(iMLoginedBean.getUserid());
                    SuperCallSession.getInstance().setSessionId(iMLoginedBean.getSession());
                    SuperCallSession.getInstance().setReview(iMLoginedBean.getReview());
                    IMUserInfo.getInstance().loadFromLogin(iMLoginedBean);
                    HXIMClient2.getInstance().setNickname(iMLoginedBean.getName());
                    HXIMClient2.getInstance().setCurrentUserId(iMLoginedBean.getUserid());
                    ContactsInfo.getInstance().setFriendList(iMLoginedBean.getFriend_list());
                    ContactsInfo.getInstance().setGroupList(iMLoginedBean.getGroup_list());
                    // Only a review value of exactly "1" opens the main screen; any other value,
                    // including null, shows the activation toast and leaves the user on this
                    // screen.
                    if ("1".equals(iMLoginedBean.getReview())) {
                        Log.e("LaunchView", "登录成功");
                        Log.e("LaunchView", "getUserid " + iMLoginedBean.getUserid());
                        Log.e("LaunchView", "getSession received");
                        stackManager.openFragment(topFragment, new MainFragment(), null, 18);
                        // Removing the previous top after opening MainFragment means back
                        // navigation does not return to this login screen.
                        stackManager.removeFragment(topFragment);
                        return;
                    }
                    ToastUtil.showToastText(LaunchFragement.this.getActivity(), "需要激活");
                    // Makes sure the login form is visible so the user can retry; getView returns
                    // null if the view has already been destroyed.
                    LaunchFragement.this.getView().setVisibility(0);
                    return;
                }
                // The raw result object is appended to the message, so a null result shows as the
                // text "null".
                ToastUtil.showToastText(LaunchFragement.this.getActivity(), "初始化失败,检查你的网络" + result);
                LaunchFragement.this.getView().setVisibility(0);
            }
        });
    }

    private void syncServerTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestSdk.fetchMqttWebServer(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object result, int statusCode) {
                if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 34484, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Local time is read when the response arrives, so network delay is counted in the
                // offset.
                long currentTimeMillis = System.currentTimeMillis();
                // Only a String response is parsed; anything else leaves the previous offset in
                // HexinUtils unchanged.
                if (result != null && (result instanceof String)) {
                    // Expects a JSON object with a "data" object holding a long "timestamp"; for a
                    // timestamp of 1000500 and a local time of 1000000 the stored offset is 500,
                    // so adding the offset to local time gives server time.
                    try {
                        // Offset between the server clock and the local clock
                        HexinUtils.serverTimeOffset = ((JSONObject) new JSONObject((String) result).get("data")).getLong("timestamp") - currentTimeMillis;
                    } catch (Exception e) {
                        // A malformed body or a missing key is only printed; the offset keeps its
                        // earlier value and no error reaches the user.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

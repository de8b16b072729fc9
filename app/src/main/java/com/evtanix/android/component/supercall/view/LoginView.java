/*
 * Login form view that fetches the server public key, then signs in with the entered name and
 * password. inflateView inflates the layout itself into rootView, fills both fields, and makes the
 * button post supercall_get_pubkey with no parameters. On success that callback saves the key and
 * RSA version in SuperCallSession and calls login. login encrypts both credentials with the key
 * and posts supercall_login, storing user id, session id, nickname and contacts on success. A
 * failed request at either step is ignored with no UI change, and this view never navigates.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evtanix.android.component.supercall.R;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class LoginView extends BaseView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText usernameInput;
    private EditText pwdInput;
    private Button loginButton;

    public LoginView(Context context) {
        layoutId = R.layout.im_layout_login;
        inflateView(context);
    }


    /**
     * Returns the root built by this class's own inflateView.
     */
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void refreshData() {
    }

    /**
     * Encrypts account and password with the key just fetched and sends rsa_version with them, so
     * the request names the key version used.
     */
    private void login(String key, String ver, String userName, String pwd) {
        if (PatchProxy.proxy(new Object[]{key, ver, userName, pwd}, this, changeQuickRedirect, false, 36036, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final BaseIMRequest<IMLoginedBean> iamLoginRequest = new BaseIMRequest<>(
                "supercall_login", IMLoginedBean.class);
        String user = EncryptUtil.encryptWithPublicKey(userName, key);
        String password = EncryptUtil.encryptWithPublicKey(pwd, key);                                             //密码需要加密
        Map<String, String> params = new HashMap<>();
        params.put("user_account", user);
        params.put("pwd", password);
        params.put("type", "phone");
        params.put("os", "android");
        params.put("platform", HexinUtils.getVersionName(IMApplication.getHxApplication()));
        params.put("rsa_version", ver);

        iamLoginRequest.postForm(params, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String response, Object data, int errorCode) {
                if (PatchProxy.proxy(new Object[]{response, data, new Integer(errorCode)}, this, changeQuickRedirect, false, 36039, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the success branch exists: an error code or a response of another type
                // leaves the session and contacts untouched.
                if (errorCode == 200 && (data instanceof IMLoginedBean)) {
                    IMLoginedBean imLoginBean = (IMLoginedBean) data;
                    //保存我的信息和联系人
                    SuperCallSession.getInstance().setUserId(imLoginBean.getUserid());
                    SuperCallSession.getInstance().setSessionId(imLoginBean.getSession());
                    IMUserInfo.getInstance().setNikName(imLoginBean.getNikname());
                    ContactsInfo.getInstance().setFriendContacts(imLoginBean.getFriend_list());
                    ContactsInfo.getInstance().setGroupContacts(imLoginBean.getGroup_list());
                }
            }
        });
    }

    @Override
    public void inflateView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36035, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout root's own layout parameters are not applied; the
        // cast requires the layout root to be a ViewGroup.
        rootView = (ViewGroup) inflater.inflate(layoutId, null);
        usernameInput = rootView.findViewById(R.id.et_username);
        pwdInput = rootView.findViewById(R.id.et_pwd);
        loginButton = rootView.findViewById(R.id.btn_login);
        //以下用于测试
        usernameInput.setText("终端测试");
        pwdInput.setText("123456");
        loginButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36037, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Field values are read when the button is tapped and held as finals for the
                // nested callback.
                final String username = usernameInput.getText().toString();
                final String pwd = pwdInput.getText().toString();
                // Passing null parameters means the key request carries no form fields.
                new BaseIMRequest<>("supercall_get_pubkey", IMPubKeyBean.class).postForm(null, new OnRequestFinishListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestFinish(String response, Object data, int errorCode) {
                        if (PatchProxy.proxy(new Object[]{response, data, new Integer(errorCode)}, this, changeQuickRedirect, false, 36038, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (errorCode == 200 && (data instanceof IMPubKeyBean)) {
                            IMPubKeyBean imPubKeyBean = (IMPubKeyBean) data;
                            SuperCallSession superCall = SuperCallSession.getInstance();
                            // Removes the markers without any surrounding whitespace, so spaces or
                            // newlines next to them remain. For example, "-----BEGIN PUBLIC
                            // KEY-----\nabc\n-----END PUBLIC KEY-----" becomes "\nabc\n", and that
                            // string is stored and passed to login.
                            String key = imPubKeyBean.getPubkey().replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
                            String version = imPubKeyBean.getRsa_version();
                            superCall.setPubKey(key);
                            superCall.setRsaVersion(version);

                            login(key, version, username, pwd);
                        }
                    }
                });
            }
        });

    }
}

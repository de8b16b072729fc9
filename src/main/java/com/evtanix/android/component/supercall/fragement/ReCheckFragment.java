/*
 * Verifies an existing account by name and password, then either activates the user directly or
 * sends them to registration. checkAccount validates both fields, takes the device id from the
 * module proxy and posts the credentials as a form. Its callback parses the JSON reply and, when
 * errno is "0" and data is a map, hands that map to submitUserInfo. submitUserInfo activates
 * through RequestSdk when name, company, position and card are all present, storing them and
 * opening MainFragment; otherwise it opens RegistSuperCallFragment prefilled with what it has. A
 * loading dialog spans this chain, and the callbacks dismiss it on both success and failure
 * branches.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.request.BaseIMRequest;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.imsdk.HXIMClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ReCheckFragment extends FlowBaseFragment {
    /**
     * Static hook that PatchProxy consults; each guarded method returns early with the proxy's
     * result when the call is reported as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the account text, which checkAccount sends under the "vanish" key.
     */
    private EditText nameEditText;
    private EditText passwordEditText;
    private ImageView clearNameButton;
    private ImageView clearPasswordButton;
    private ImageView passwordVisibleButton;
    private View checkButton;

    /**
     * Expects the server's data map with "name", "company", "position" and "card". The first three
     * are stringified and trimmed, and card is cast directly to String. It runs while the loading
     * dialog from checkAccount is still showing, and both branches below dismiss it.
     */
    private void submitUserInfo(Map<String, Object> info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 34585, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        final String name = info.get("name").toString().trim();
        final String company = info.get("company").toString().trim();
        final String position = info.get("position").toString().trim();
        final Object cardUrl = info.get("card");
        String cardFileClientPath = (String) cardUrl;
        // Activation needs all four values to be non-empty. For example, a reply with an empty
        // card skips the request and goes to registration with name, company and position
        // prefilled.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(company) && !TextUtils.isEmpty(position) && !TextUtils.isEmpty(cardFileClientPath)) {
            RequestSdk.activateByCardUrl(name, company, position, cardFileClientPath, new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String s, Object o, int i) {
                    if (PatchProxy.proxy(new Object[]{s, o, new Integer(i)}, this, changeQuickRedirect, false, 34596, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Dismissed before checking the status, so the dialog closes whether
                    // activation succeeded or failed.
                    Loading.dismiss(ReCheckFragment.this.getActivity());
                    // Only status 200 counts as success. The three fields are stored locally,
                    // review is set to "1", and the same name becomes the IM nickname.
                    if (i == 200) {
                        IMUserInfo.getInstance().setName(name);
                        IMUserInfo.getInstance().setCompany(company);
                        IMUserInfo.getInstance().setPosition(position);
                        ToastUtil.showToast(ReCheckFragment.this.getActivity(), R.string.im_opera_submit_done);
                        SuperCallSession.getInstance().setReview("1");

                        HXIMClient.get().setUserNickname(name);

                        // MainFragment is started before this screen closes itself, so the flow
                        // moves on rather than back.
                        ReCheckFragment.this.startFragment(new MainFragment());
                        ReCheckFragment.this.onAfterLeftClick();
                    } else {
                        ToastUtil.showToast(ReCheckFragment.this.getActivity(), R.string.im_opera_submit_failed);
                    }


                }
            });
        } else {
            // No request is made on this branch, so loading is dismissed here. The bundle uses the
            // same keys read from info, and "card" may be null or empty.
            Loading.dismiss(this.getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("company", company);
            bundle.putString("position", position);
            bundle.putString("card", cardFileClientPath);
            this.pushFragment(new RegistSuperCallFragment().withArguments(bundle));
            this.onAfterLeftClick();
        }

    }

    /**
     * Runs on the check button. Both fields are trimmed first, so input of only spaces counts as
     * empty and leading or trailing spaces are never sent. The toasts say the account, or the
     * password, cannot be empty.
     */
    private void checkAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String account = this.nameEditText.getText().toString().trim();
        String pwd = this.passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastText(this.getActivity(), "账号不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastText(this.getActivity(), "密码不能为空");
        } else {
            SuperCallModuleProxyInterface callModuleProxyInterface = SuperCallModuleProxy.getProxy();
            String deviceId = null;
            if (callModuleProxyInterface != null) {
                deviceId = callModuleProxyInterface.getDeviceId();
            }

            // Without a registered proxy or device id, the method returns silently before any
            // loading dialog is shown.
            if (deviceId == null) {
                return;
            }

            Loading.show6(getActivity(), getString(R.string.im_opera_check_ing));
            // The request is keyed by the device id and BaseIMRequest.keyType, and it expects a
            // raw Object reply that the callback parses itself.
            BaseIMRequest<Object> request = new BaseIMRequest<>(deviceId, Object.class, BaseIMRequest.keyType);
            Map<String, String> mapParams = new HashMap<>();
            // The account goes under "vanish" and the password under "pwd" in the form body.
            mapParams.put("vanish", account);
            mapParams.put("pwd", pwd);

            request.postForm(mapParams, new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String s, Object o, int i) {
                    if (PatchProxy.proxy(new Object[]{s, o, new Integer(i)}, this, changeQuickRedirect, false, 34597, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the status is not 200, loading is dismissed here. When it is 200,
                    // loading stays up until submitUserInfo dismisses it, or until one of the
                    // error paths below dismisses it.
                    if (200 != i) {
                        Loading.dismiss(ReCheckFragment.this.getActivity());
                    }
                    // Statuses 200 and -200 both have their body parsed; any other status only
                    // shows the generic failure toast.
                    if (i != 200 && i != -200) {
                        ToastUtil.showToast(ReCheckFragment.this.getActivity(), R.string.im_opera_check_failed);
                    } else {
                        try {
                            // Gson reads the reply into an untyped Map, so a nested JSON object
                            // arrives as a Map and passes the instanceof check below.
                            Map<String, Object> mapResult = HexinUtils.getGson().fromJson(o.toString(), Map.class);
                            Object errno = mapResult.get("errno");
                            // errno must be the JSON string "0". In an untyped Map, Gson turns a
                            // numeric 0 into a Double, which is not equal to "0", so it takes the
                            // error branch.
                            if (errno != null && errno.equals("0")) {
                                Object data = mapResult.get("data");
                                // A data value that is missing, an array or a scalar just closes
                                // the dialog, with no toast.
                                if (data != null && data instanceof Map) {
                                    ReCheckFragment.this.submitUserInfo((Map) data);
                                } else {
                                    Loading.dismiss(ReCheckFragment.this.getActivity());
                                }
                            } else {
                                // Only status 200 still has the dialog open here; for -200 it was
                                // already dismissed at the top of the callback.
                                if (200 == i) {
                                    Loading.dismiss(ReCheckFragment.this.getActivity());
                                }
                                Object error = mapResult.get("error");
                                // A string "error" from the server is shown verbatim; otherwise
                                // the generic check-failed message is shown.
                                if (error != null && error instanceof String) {
                                    ToastUtil.showToastText(ReCheckFragment.this.getActivity(), (String) error);
                                } else {
                                    ToastUtil.showToast(ReCheckFragment.this.getActivity(), R.string.im_opera_check_failed);
                                }
                            }
                        } catch (Exception e) {
                            // Also catches anything thrown by submitUserInfo before it starts its
                            // own request, such as a missing key in data, and closes the dialog
                            // for status 200.
                            if (200 == i) {
                                Loading.dismiss(ReCheckFragment.this.getActivity());
                            }
                            ToastUtil.showToast(ReCheckFragment.this.getActivity(), R.string.im_opera_check_failed);
                            e.printStackTrace();
                        }
                    }

                }
            });
        }

    }

    /**
     * "input_method" is the InputMethodManager service name. The name field's window token belongs
     * to the whole window, so this hides the keyboard whichever field has focus.
     */
    private void hideKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) this.getFlowActivity().getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(this.nameEditText.getWindowToken(), 0);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34587, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Inflated without a root; initView finds every control inside this view.
            View view = inflater.inflate(R.layout.im_layout_check_supercall, (ViewGroup) null);
            this.initView(view);
            return view;
        }
    }

    /**
     * Always shows the left title icon on this screen.
     */
    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public String getTitle4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34583, new Class[0], String.class);
        return result.isSupported ? (String) result.result : this.getString(R.string.title_check_supercall);
    }

    @Override
    public void initView(View containerView) {
        if (PatchProxy.proxy(new Object[]{containerView}, this, changeQuickRedirect, false, 34584, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.nameEditText = (EditText) containerView.findViewById(R.id.edt_name);
        this.passwordEditText = (EditText) containerView.findViewById(R.id.edt_pwd);
        this.clearNameButton = (ImageView) containerView.findViewById(R.id.iv_delete1);
        this.clearPasswordButton = (ImageView) containerView.findViewById(R.id.iv_delete2);
        this.passwordVisibleButton = (ImageView) containerView.findViewById(R.id.iv_pwd_visiable);
        this.checkButton = containerView.findViewById(R.id.btn_check);
        // The name clear button follows the text: INVISIBLE when empty, which keeps its layout
        // space, and VISIBLE otherwise.
        this.nameEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this, changeQuickRedirect, false, 34590, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                int visibility = "".equals(charSequence.toString()) ? View.INVISIBLE : View.VISIBLE;
                ReCheckFragment.this.clearNameButton.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        this.clearNameButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34591, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReCheckFragment.this.nameEditText.setText("");
            }
        });
        // The clear and show/hide buttons for the password appear and disappear together, based on
        // whether the password field is empty.
        this.passwordEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this, changeQuickRedirect, false, 34592, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                int visibility = "".equals(charSequence.toString()) ? View.INVISIBLE : View.VISIBLE;
                ReCheckFragment.this.clearPasswordButton.setVisibility(visibility);
                ReCheckFragment.this.passwordVisibleButton.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        this.clearPasswordButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34593, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReCheckFragment.this.passwordEditText.setText("");
            }
        });
        // The tag records the current mode. A null or "0" tag switches to plain text and sets "1",
        // and "1" switches back to masked and sets "0". So the first tap reveals the password and
        // the second masks it again.
        this.passwordVisibleButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {

                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34594, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Object tag = ReCheckFragment.this.passwordVisibleButton.getTag();
                boolean showPassword = true;
                if (tag != null && "1".equals(tag)) {
                    showPassword = false;
                }

                if (showPassword) {
                    ReCheckFragment.this.passwordVisibleButton.setImageResource(R.drawable.im_login_img_show);
                    ReCheckFragment.this.passwordVisibleButton.setTag("1");
                    ReCheckFragment.this.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor back to the end after the transformation method is swapped,
                    // so further typing appends.
                    ReCheckFragment.this.passwordEditText.setSelection(ReCheckFragment.this.passwordEditText.getText().length());
                } else {
                    ReCheckFragment.this.passwordVisibleButton.setImageResource(R.drawable.im_login_img_invisible);
                    ReCheckFragment.this.passwordVisibleButton.setTag("0");
                    ReCheckFragment.this.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ReCheckFragment.this.passwordEditText.setSelection(ReCheckFragment.this.passwordEditText.getText().length());
                }


            }
        });
        this.checkButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34595, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReCheckFragment.this.checkAccount();
            }
        });


    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden before the superclass stop runs, while the field's window token
        // is still attached.
        this.hideKeyBoard();
        super.onStop();
    }
}

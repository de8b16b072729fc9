/*
 * Collects two text values, either a card number and holder name or a WeChat name and number, and
 * submits or removes a WeChat binding. The host is expected to call onPageFinishInflate first to
 * find the child views, then parseRuntimeParam to load values, limits, mode and bind state, which
 * ends in setupViews wiring filters, watchers, the clause checkbox and the bind button.
 * getTitleStruct builds the title bar and keeps it in titleStruct so later checkbox and watcher
 * events can enable or disable its right button through the shared canSubmit flag. The right
 * button either forwards the entered values to another frame or, in edit mode, confirms and posts
 * a bind request; the bound-state button confirms and sends an unbind request. Many methods and
 * listeners first ask PatchProxy whether a replacement handles the call and return early if it
 * does.
 */
package com.evtanix.android.component.ruzhu.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.ruzhu.request.WeChatBindRequest;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.RuZhuBankCardInputParam;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.BlueClickableSpan;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.model.HttpRequestModel;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RuZhuBankCardInputPage extends LinearLayout implements ComponentContainer, Component {
    /**
     * Static and passed to every PatchProxy.proxy call in this class, including those inside the
     * anonymous listeners, which reach it as the outer class's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by showConfirmDialog and showUnBindDialog. A new dialog is built only when none
     * exists or the stored one is not showing, so a second tap while a dialog is open does
     * nothing.
     */
    private CustomDialog dialog;

    /**
     * Comes from the param key and is used as the title bar's middle text; it is also passed on
     * when the right button forwards the values.
     */
    private String titleName = "";
    /**
     * setupViews handles only "BANKCARD" and "WX_NUMBER". Any other value, including the empty
     * default, sets no labels, watchers or bind button.
     */
    private String bindMode = "";

    /**
     * Initial texts for the two inputs. The 214 path cuts them to their limits before setupViews
     * writes them into the fields.
     */
    private String firstContent = "";
    private String secondContent = "";
    /**
     * A negative limit means no limit. The input filters, counters and WX watchers are skipped,
     * and truncateText leaves the text whole for any limit of zero or less.
     */
    private int firstMaxLength = -1;
    private int secondMaxLength = -1;
    /**
     * Set to true only by a type 214 param. It decides whether the finish button forwards the
     * values or asks to confirm a bind.
     */
    private boolean editMode = false;
    /**
     * Notified only after a bind response whose errno is "0".
     */
    private RuZhuBankCardInputParam.OnBandWXListener bindListener;
    /**
     * Id of the last bind post. submitWechatBind cancels it before sending a new one, so at most
     * the latest request is awaited.
     */
    private int requestId = 0;
    /**
     * True only when both inputs are non-empty and the clause box is checked; the checkbox
     * listener and the WX watchers recompute it. It starts false, so the finish button is first
     * drawn disabled.
     */
    private boolean canSubmit = false;
    /**
     * Stays null until getTitleStruct runs. The checkbox listener and the watchers skip the button
     * update while it is null.
     */
    private TitleBarStruct titleStruct;
    /**
     * Created on the first unbind and reused after that; each new unbind stops the previous
     * request before starting.
     */
    private WeChatBindRequest unbindRequest;


    /**
     * All child view fields are set in onPageFinishInflate and dereferenced without null checks in
     * setupViews and refreshBindState.
     */
    private EditText firstInput;
    private EditText secondInput;

    private TextView firstTitle;
    private TextView secondTitle;


    private TextView firstLimit;
    private TextView secondLimit;

    private CheckBox clauseCheck;
    private TextView clauseText;

    /**
     * acceptLayout is shown only while unbound and bindButton only while bound; refreshBindState
     * switches the two together.
     */
    private LinearLayout acceptLayout;
    private Button bindButton;

    /**
     * "gotoBind" means unbound. Any other value read from the ext param "bind_type" is treated as
     * bound by both refreshBindState and getTitleStruct.
     */
    private String bindType = "gotoBind";//绑定方式


    /**
     * The constructors only pass through to LinearLayout; child views are looked up later in
     * onPageFinishInflate.
     */
    public RuZhuBankCardInputPage(Context context) {
        super(context);
    }

    public RuZhuBankCardInputPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RuZhuBankCardInputPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 二次确认 是否微信完成
     *
     * @param wechatName
     * @param wechatCode
     */
    private void showConfirmDialog(final String wechatName, final String wechatCode) {
        if (PatchProxy.proxy(new Object[]{wechatName, wechatCode}, this, changeQuickRedirect, false, 29655, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message formats a string resource with the name and code. OK submits the same two
        // values, and Cancel has an empty handler.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText(ResFinder.getStringResource(getContext(), R.string.dialog_title_tishi));
        builder.setMessage(String.format(getResources().getString(com.evtanix.ifind.android.R.string.dialog_msg_wechat_finish), wechatName, wechatCode));
        builder.setMessageGravity(Gravity.CENTER);
        builder.setNegativeButtonRes(
                        R.string.button_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNeutralButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 29665, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                submitWechatBind(wechatName, wechatCode);
            }
        });

        // Reuses the guard shared with showUnBindDialog, so a confirm request made while any
        // dialog from this page is still showing is dropped.
        if (dialog == null) {
            dialog = builder.create();
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog = builder.create();
            dialog.show();
        }

    }


    /**
     * Runs from a runnable posted in setupViews. It focuses the first field and opens the soft
     * keyboard for it; if the view is missing it does nothing.
     */
    private void focusInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (firstInput != null) {
            firstInput.requestFocus();
            SimpleInputMethodManager.getInstance(getContext()).showOrHideSoftInput(true, firstInput);
        }
    }

    /**
     * The parameters shadow the fields of the same name; the values come from the dialog, not from
     * the fields.
     */
    private void submitWechatBind(String firstContent, String secondContent) {
        if (PatchProxy.proxy(new Object[]{firstContent, secondContent}, this, changeQuickRedirect, false, 29656, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each value is passed through Uri.encode before it goes into the query, so a name such as
        // "a b" is sent as "a%20b" and an "&" in it cannot start a new parameter.
        String url = String.format(PublicInterface.getLocalizedValue("personal_page_set_wechat") + "?wechatName=%s&wechatCode=%s", Uri.encode(firstContent), Uri.encode(secondContent));
        // Cancels any earlier bind post so that two quick confirms cannot both deliver results to
        // this page.
        EQHttpManager.cancelHttpRequest(requestId);
        // The login cookie goes with the request. getRequestParams, onParse and onProcessControl
        // all return null, and the outcome is handled only in NotifyHttpFinish.
        requestId = EQHttpManager.sendPostEntity(new EQHttpReqContent(url), null, null, 8000, MiddlewareProxy.getLoginCookie(), new IHttpNofity() {
            @Override
            public HttpEntity getRequestParams(int param) {

                return null;
            }

            @Override
            public Object onParse(int param, String jsonString) {
                return null;
            }

            @Override
            public Object onProcessControl(int nErrorId) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int param, Object jsonResult, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{param, jsonResult, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 29666, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only status 200 is parsed. The result is turned into text with String.valueOf,
                // and any other status shows a generic network toast.
                if (nStatusCode == 200) {
                    try {
                        JSONObject resp = new JSONObject(String.valueOf(jsonResult));
                        String errno = resp.optString("errno");
                        String error = resp.optString("error");
                        // The server's error text is shown on every parsed 200 response,
                        // successful or not; optString gives "" when the key is absent.
                        ToastUtil.showTextToastOnMain(getContext(), error, 2000);
                        // optString never returns null, so equals is safe to call. Success runs
                        // the listener, posts an EventResult on the default EventBus, then leaves
                        // the page.
                        if (errno.equals("0")) {
                            if (bindListener != null) {
                                bindListener.onBind();
                            }
                            EventBus.getDefault().post(new EventResult(121));
                            MiddlewareProxy.performBackAction(getContext());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showTextToastOnMain(getContext(), "网络加载异常", 2000);
                }
            }
        });
    }


    /**
     * Enabled state and text colour follow canSubmit alone, so callers must update canSubmit
     * before calling this.
     */
    private void updateRightButton(TextView button) {
        if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 29649, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (canSubmit) {
            button.setEnabled(true);
            button.setTextColor(SkinManager.getInstance().getColor(R.color.titlebar_title_color));
        } else {
            button.setEnabled(false);
            button.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_33_5f5f5f_ffffff));
        }
    }


    /**
     * Called from the clickable span in the clause text. It runs a frame navigation action against
     * the hosting activity.
     */
    private void openClausePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int frameId = 7501;
        EQGotoFrameAction action = new EQGotoFrameAction(frameId, 7341);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Clears focus before hiding the keyboard, so the first field does not keep a cursor while the
     * page is in the background or removed.
     */
    private void hideInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (firstInput != null) {
            if (firstInput.hasFocus()) {
                firstInput.clearFocus();
            }
            SimpleInputMethodManager.getInstance(getContext()).showOrHideSoftInput(false, firstInput);
        }
    }

    /**
     * Called only from the WX_NUMBER branch of setupViews. It toggles the inputs' enabled state
     * and colour and switches between the accept layout and the bind button.
     */
    private void refreshBindState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //已绑定状态，输入不可用
        String bindType = this.bindType;
        if ("gotoBind".equals(bindType)) {//未绑定
            firstInput.setEnabled(true);
            secondInput.setEnabled(true);
            firstInput.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_ebebeb_333333));
            secondInput.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_ebebeb_333333));
            acceptLayout.setVisibility(View.VISIBLE);
            bindButton.setVisibility(View.GONE);
        } else {//已绑定
            // If setupViews runs on the main thread, this runnable is queued behind the focusInput
            // runnable posted there earlier. The keyboard that focusInput opens is therefore
            // closed again in the bound state.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29662, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MiddlewareProxy.hideSoftInput();
                }
            });
            firstInput.setEnabled(false);
            secondInput.setEnabled(false);
            firstInput.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_666666_cccccc));
            secondInput.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_666666_cccccc));
            acceptLayout.setVisibility(View.GONE);
            bindButton.setVisibility(View.VISIBLE);


        }
    }

    /**
     * It needs the views from onPageFinishInflate and the fields from parseRuntimeParam. Watchers
     * are added rather than replaced, so each further call stacks more listeners.
     */
    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starting unchecked keeps canSubmit false until the user accepts the clause.
        clauseCheck.setChecked(false);
        clauseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29661, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (titleStruct != null) {
                    // The same three-part test as the WX watchers. Checking the box with either
                    // field empty keeps the button disabled.
                    if (!TextUtils.isEmpty(secondInput.getText().toString()) && !TextUtils.isEmpty(firstInput.getText().toString()) && clauseCheck.isChecked()) {
                        canSubmit = true;
                    } else {
                        canSubmit = false;
                    }
                    TextView button = (TextView) titleStruct.getRightView();
                    updateRightButton(button);
                }

            }

        });

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_wechat_clause));
        BlueClickableSpan clickableSpan = new BlueClickableSpan(getContext()) {
            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 29670, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openClausePage();
            }
        };
        //条款文字中第 2~13 个字符可点击
        spannableStringBuilder.setSpan(clickableSpan, 2, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clauseText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass touches to the clickable span, so
        // openClausePage would never run.
        clauseText.setMovementMethod(LinkMovementMethod.getInstance());

        //设置默认文字
        firstInput.setText(firstContent);
        // Puts the cursor after the preset text instead of at its start.
        firstInput.setSelection(firstContent.length());

        secondInput.setText(secondContent);
        secondInput.setSelection(secondContent.length());


        //设置最大值
        if (firstMaxLength >= 0) {
            // It overrides filter and does not call the LengthFilter parent. It rejects any input
            // once the field already holds firstMaxLength chars, and rejects an insert that is
            // exactly one space or a newline. Returning null keeps the input unchanged; for
            // example, with a limit of 20 and 20 chars present, typing "a" returns "" and nothing
            // is added.
            InputFilter firstInputFilter = new InputFilter.LengthFilter(firstMaxLength) {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 29671, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                    if (result.isSupported) {
                        return (CharSequence) result.result;
                    }
                    if (dest.length() >= firstMaxLength) {
                        return "";
                    } else if (source.equals(" ") || source.toString().contentEquals("\n")) {
                        return "";
                    } else {
                        return null;
                    }
                }
            };
            firstInput.setFilters(new InputFilter[]{firstInputFilter});
            // The counter starts at the preset length, for example "5/20" for a five-char value
            // with a limit of 20.
            firstLimit.setText(firstContent.length() + "/" + String.valueOf(firstMaxLength));
        }
        if (secondMaxLength >= 0) {
            // Same rules as the first filter, against secondMaxLength.
            InputFilter secondInputFilter = new InputFilter.LengthFilter(secondMaxLength) {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 29672, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                    if (result.isSupported) {
                        return (CharSequence) result.result;
                    }
                    if (dest.length() >= secondMaxLength) {
                        return "";
                    } else if (source.equals(" ") || source.toString().contentEquals("\n")) {
                        return "";
                    } else {
                        return null;
                    }
                }
            };
            secondInput.setFilters(new InputFilter[]{secondInputFilter});
            secondLimit.setText(secondContent.length() + "/" + String.valueOf(secondMaxLength));
        }
        // Posting delays focus and the keyboard until the rest of setupViews has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29673, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                focusInput();
            }
        });


        //根据mode 确定页面UI展示
        if (bindMode.equals("BANKCARD")) {
            firstTitle.setText(ResFinder.getStringResource(getContext(), com.evtanix.ifind.android.R.string.ruzhu_string_bank_number));
            secondTitle.setText(ResFinder.getStringResource(getContext(), com.evtanix.ifind.android.R.string.ruzhu_string_bank_user_name));
            // Uses the bank-card labels and adds a watcher that inserts a dash after each group of
            // four chars.
            firstInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Records in onTextChanged whether the edit removed more than it inserted.
                // Backspace gives before=1 and count=0, so it is true, and afterTextChanged then
                // skips adding a dash. This lets the user delete a dash without it coming straight
                // back.
                private boolean deleting = false;

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    deleting = i2 < i1;
                }

                //每 4 位卡号后追加分隔符
                @Override
                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 29674, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String src = editable.toString();
                    // When text was added, append a dash if the length hits 4 more than a multiple
                    // of 5. For example, "1234" (length 4) becomes "1234-", and "1234-5678" (length
                    // 9) becomes "1234-5678-". Calling setText here fires this watcher again, and
                    // the new length (5 or 10) is 0 mod 5, so it does not recurse.
                    if (!deleting && src.length() % 5 == 4) {
                        firstInput.setText(src + "-");
                        // setText moves the cursor to the start, so it is put back after the new
                        // dash.
                        firstInput.setSelection(firstInput.getText().length());
                    }


                }
            });
        } else if (bindMode.equals("WX_NUMBER")) {
            // Uses the WeChat labels. The watchers below exist only for fields with a limit, so
            // with no limit typing never recomputes canSubmit.
            firstTitle.setText(ResFinder.getStringResource(getContext(), com.evtanix.ifind.android.R.string.ruzhu_string_wx_name));
            secondTitle.setText(ResFinder.getStringResource(getContext(), com.evtanix.ifind.android.R.string.ruzhu_string_wx_number));
            if (firstMaxLength >= 0) {
                firstInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 29675, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // If the text still exceeds the limit, for example 12 chars with a limit
                        // of 10, it is cut to the first 10 and written back. That setText runs
                        // this watcher again with 10 chars, which then passes through.
                        String src = editable.toString();
                        if (!TextUtils.isEmpty(src) && src.length() > firstMaxLength) {
                            src = src.substring(0, firstMaxLength);
                            firstInput.setText(src);
                        }
                        // The counter shows the kept length against the limit, for example
                        // "10/10".
                        String last = src.length() + "/" + String.valueOf(firstMaxLength);
                        firstLimit.setText(last);
                        if (titleStruct != null) {
                            if (!TextUtils.isEmpty(secondInput.getText().toString()) && !TextUtils.isEmpty(firstInput.getText().toString()) && clauseCheck.isChecked()) {
                                canSubmit = true;
                            } else {
                                canSubmit = false;
                            }
                            TextView button = (TextView) titleStruct.getRightView();
                            updateRightButton(button);
                        }
                    }
                });
            }
            if (secondMaxLength >= 0) {
                secondInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 29676, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Mirrors the first WX watcher for the second field: cut to
                        // secondMaxLength, update the counter, recompute canSubmit.
                        String src = editable.toString();
                        if (!TextUtils.isEmpty(src) && src.length() > secondMaxLength) {
                            src = src.substring(0, secondMaxLength);
                            secondInput.setText(src);
                        }
                        String last = src.length() + "/" + String.valueOf(secondMaxLength);
                        secondLimit.setText(last);
                        if (titleStruct != null) {
                            if (!TextUtils.isEmpty(secondInput.getText().toString()) && !TextUtils.isEmpty(firstInput.getText().toString()) && clauseCheck.isChecked()) {
                                canSubmit = true;
                            } else {
                                canSubmit = false;
                            }
                            TextView button = (TextView) titleStruct.getRightView();
                            updateRightButton(button);
                        }
                    }
                });
            }

            // Red filled background with rounded corners. Tapping the bind button asks for
            // confirmation before any unbind request is sent.
            Drawable drawable = new HxDrawableUtil.Builder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_ea433a)).cornerRadius(getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_3dp)).build();
            bindButton.setBackground(drawable);
            bindButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29677, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showUnBindDialog();
                }
            });
            // Applies the bound or unbound look now that the bind button and inputs are
            // configured.
            refreshBindState();
        }
    }

    //超过最大字符，截取字符串
    private String truncateText(String text, int maxLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(maxLength)}, this, changeQuickRedirect, false, 29653, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // null and "" both give "", so the fields are never set to null text.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // Only a positive limit cuts the text: "abcdef" with 4 gives "abcd", while a limit of -1
        // or 0 returns it unchanged.
        if (text.length() > maxLength && maxLength > 0) {
            return text.substring(0, maxLength);
        }
        return text;
    }


    private void requestUnbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first call creates the request, and later calls stop the running one before reusing
        // the object.
        if (unbindRequest == null) {
            unbindRequest = new WeChatBindRequest("request_id_unbind");
        } else {
            unbindRequest.stopRequest();
        }

        HttpRequestModel httpRequestModel = new HttpRequestModel();
        // The URL comes from a server key resolved by MiddlewareProxy, and the login cookie is
        // attached.
        httpRequestModel.setUrlStr(MiddlewareProxy.resolveServerUrl("wechat_unbind_url"));
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie());
        unbindRequest.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<Integer>() {
            @Override
            public void onParseFinish(Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 29668, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any non-negative parsed result counts as success: an EventResult is posted on
                // the EventBus and the page goes back.
                if (integer >= 0) {
                    EventBus.getDefault().post(new EventResult(122));
                    MiddlewareProxy.performBackAction(getContext());
                }
            }

            @Override
            public void onFailed(boolean hasResult) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29669, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A toast is shown only when the failure carried a result; otherwise the failure
                // is silent.
                if (hasResult) {
                    ToastUtil.showResToastOnMain(getContext(), com.evtanix.form.R.string.http_request_error, 2000);
                }
            }
        });
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29654, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setMiddleView((TextView) TitleBarViewBuilder.createTitleView(getContext(), titleName));
        TextView leftButton = (TextView) TitleBarViewBuilder.createTextButton(getContext(), getContext().getString(com.evtanix.ifind.market.R.string.ruzhu_string_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29663, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.performBackAction(getContext());
            }
        });
        leftButton.setPadding(getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_10dp), 0, 0, 0);
        titleBarStruct.setLeftView(leftButton);

        //未绑定状态才有完成
        String bindType = this.bindType;
        if ("gotoBind".equals(bindType)) {
            TextView rightButton = (TextView) TitleBarViewBuilder.createTextButton(getContext(), getContext().getString(com.evtanix.ifind.android.R.string.ruzhu_string_finish), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29664, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Outside edit mode, the current texts are wrapped in a new param and sent to
                    // another frame. In edit mode, both fields must be non-empty before the
                    // confirm dialog opens.
                    if (!editMode) {
                        RuZhuBankCardInputParam param = new RuZhuBankCardInputParam(titleName, bindMode, firstInput.getText().toString(), secondInput.getText().toString());
                        EQParam eqParam = new EQParam(202, param);
                        EQAction eqGotoFrameAction = new EQGotoFrameAction(1, 10301);
                        eqGotoFrameAction.setParam(eqParam);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqGotoFrameAction);
                    } else {
                        String bank = firstInput.getText().toString();
                        String name = secondInput.getText().toString();
                        if (!TextUtils.isEmpty(bank) && !TextUtils.isEmpty(name)) {
                            showConfirmDialog(bank, name);
                        }
                    }
                }
            });
            // Sets the button's first state from canSubmit.
            updateRightButton(rightButton);
            rightButton.setPadding(0, 0, getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_10dp), 0);
            titleBarStruct.setRightView(rightButton);
        }
        // Kept so the checkbox listener and the watchers can reach the right button later. In the
        // bound state no right view is set on this struct.
        this.titleStruct = titleBarStruct;
        return titleBarStruct;
    }

    @Override
    public int OnNotifyProcess(String style) {
        return 0;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the keyboard when the page goes to the background.
        hideInput();
    }


    @Override
    public void onActivity() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also hides the keyboard when the component is removed.
        hideInput();
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before parseRuntimeParam, because setupViews and refreshBindState use these
        // fields without null checks.
        firstInput = (EditText) findViewById(com.evtanix.ifind.android.R.id.edit_bank_card);
        secondInput = (EditText) findViewById(com.evtanix.ifind.android.R.id.edit_name);
        firstTitle = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_first_title);
        secondTitle = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_second_title);

        firstLimit = (TextView) findViewById(com.evtanix.ifind.android.R.id.ifind_first_limit);
        secondLimit = (TextView) findViewById(com.evtanix.ifind.android.R.id.ifind_second_limit);
        clauseCheck = (CheckBox) findViewById(com.evtanix.ifind.android.R.id.ifind_id_wechat_check);
        clauseText = (TextView) findViewById(com.evtanix.ifind.android.R.id.ifind_id_wechat_check_txt);
        acceptLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.ifind_id_band_accept_layout);
        bindButton = (Button) findViewById(com.evtanix.ifind.android.R.id.ifind_id_btn_bind);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    //解析页面参数，类型 214 时附带最大长度限制
    @Override
    public void parseRuntimeParam(EQParam paramEntity) {
        if (PatchProxy.proxy(new Object[]{paramEntity}, this, changeQuickRedirect, false, 29652, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 201 loads the values with editMode false and leaves the limits and bindType at
        // their current values. Type 214 also loads the listener, the limits and an optional
        // bind_type, then cuts the preset texts to the limits.
        if (paramEntity != null) {
            Object value = paramEntity.getValue();
            if (paramEntity.getValueType() == 201 && value instanceof RuZhuBankCardInputParam) {
                try {
                    RuZhuBankCardInputParam param = (RuZhuBankCardInputParam) value;
                    firstContent = param.getBankCard();
                    secondContent = param.getName();
                    titleName = param.getKey();
                    bindMode = param.getType();
                    editMode = false;
                } catch (Exception e) {
                    // A failed cast or read returns early, so setupViews is not run for that
                    // param.
                    e.printStackTrace();
                    return;
                }
            } else if (paramEntity.getValueType() == 214 && value instanceof RuZhuBankCardInputParam) {
                try {
                    RuZhuBankCardInputParam param = (RuZhuBankCardInputParam) value;
                    firstContent = param.getBankCard();
                    secondContent = param.getName();
                    titleName = param.getKey();
                    bindMode = param.getType();
                    bindListener = param.getOnBandWXListener();
                    editMode = true;
                    firstMaxLength = param.getFirstLimit();
                    secondMaxLength = param.getSecondLimit();

                    // Only overrides the "gotoBind" default when the key is present, and the value
                    // is cast to String.
                    if (param.getExtParam().containsKey("bind_type")) {
                        bindType = (String) param.getExtParam().get("bind_type");
                    }
                    firstContent = truncateText(firstContent, firstMaxLength);
                    secondContent = truncateText(secondContent, secondMaxLength);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // Also runs for a null param or an unmatched type, in that case with the default empty
        // texts and no limits.
        setupViews();
    }

    /**
     * Asks before unbinding, with the accept button coloured red; Cancel has an empty handler.
     */
    public void showUnBindDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(ResFinder.getStringResource(getContext(), com.evtanix.ifind.android.R.string.istrategy_string_dialog_unbind))
                .setNeutralColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_color_EA433A))
                .setNegativeButtonRes(
                        R.string.button_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setNeutralButtonRes(com.evtanix.ifind.android.R.string.istrategy_string_accept_unbind, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29667, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        requestUnbind();
                    }
                })
                .setMessageSize(getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_17))
                .setMessageViewGravity(Gravity.CENTER)
                .setMessageGravity(Gravity.CENTER);

        // The same guard as showConfirmDialog. Calling setCanceledOnTouchOutside(false) on the
        // shown dialog means a tap outside it does not dismiss it.
        if (dialog == null) {
            dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        } else if (!dialog.isShowing()) {
            dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}

/*
 * Shows a two-step privacy consent dialog and makes the agreement names in its text clickable.
 * showFirstDialog reads both consent texts from assets and calls showPrivacyDialog, which marks
 * links with applyPrivacyLink, builds the dialog with createDialog and keeps it in firstDialog or
 * secondDialog. Declining step one opens step two; declining step two clears consent and ends the
 * process. Agreeing stores consent and the current privacy version in shared preferences. A link
 * click can close its dialog and record the open step, which showCurrentDialog reads to show that
 * step again.
 */
package com.evtanix.evmelin.privacy;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.evmelin.R;
import com.evtanix.evmelin.logintool.AgreementUrlGetter;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DimensUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Each method first passes its arguments to PatchProxy.proxy. When the returned result has
 * isSupported set, the method body is skipped and the proxy's result is returned instead, so the
 * logic below runs only when no replacement handles the call.
 */
public class PrivacyDialogFactory {
    // Agreement types handled by the clickable spans
    public final static int AGREEMENT_PRIVATE = 0;
    public final static int AGREEMENT_USER = 1;
    /**
     * applyPrivacySpan reacts to agreement types 0, 1, 3, 4 and 5. Any other value, including 2,
     * gives a span whose click does nothing.
     */
    public final static int OPERATOR_MOBILE = 3;
    /**
     * Read by every PatchProxy.proxy call in this class; each anonymous listener below declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int OPERATOR_TELECOM = 4;
    public final static int OPERATOR_UNICOM = 5;

    /**
     * Default agreement addresses. getAgreementUrl returns them unchanged unless the
     * operator_agreement_self switch is on.
     */
    public final static String MOBILE_AGREEMENT_URL = "https://wap.cmpassport.com/resources/html/contract.html";
    public final static String UNICOM_CONTACT_URL = "https://wap.cmpassport.com/uni-access/contactCu.html";
    public final static String TELECOM_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

    /**
     * At most one dialog per step is held here. showPrivacyDialog replaces these fields, while
     * dismissDialog and dismissAllDialogs close them but leave the references set.
     */
    public static CustomDialog firstDialog;
    public static CustomDialog secondDialog;
    /**
     * Filled by showFirstDialog on each call. showSecondDialog reads privacyOtherText, so it shows
     * the text loaded by the latest showFirstDialog call.
     */
    private static String privacyText = "";
    private static String privacyOtherText = "";

    /**
     * Closes the dialog for one step and stores curDialog (1 for the first step, 2 for the second,
     * as applyPrivacySpan passes) so that a later showCurrentDialog call reopens that step. A null
     * field is skipped, but the step is stored either way.
     */
    private static void dismissDialog(boolean isFirst, int curDialog) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0), new Integer(curDialog)}, null, changeQuickRedirect, true, 59385, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (isFirst) {
                if (firstDialog != null) {
                    firstDialog.dismiss();
                }
            } else if (secondDialog != null) {
                secondDialog.dismiss();
            }
            SPUtils.putInt("sp_name_privacy_agree", "sp_key_current_dialog", curDialog);
        }
    }

    /**
     * Closes both dialogs without touching the stored step in preferences, unlike dismissDialog.
     */
    public static void dismissAllDialogs() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59388, new Class[0], Void.TYPE).isSupported) {
            if (firstDialog != null) {
                firstDialog.dismiss();
            }
            if (secondDialog != null) {
                secondDialog.dismiss();
            }
        }
    }

    /**
     * Inflates the consent layout, fills title, message and button texts, and wires both buttons.
     * Type 2 selects the compact second-step style; any other value keeps the default layout with
     * a grey container. The dialog is returned unshown.
     */
    public static CustomDialog createDialog(Context context, final int type, String title, CharSequence message, String cancelText, String okText, final View.OnClickListener okClickListener, final View.OnClickListener cancelClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(type), title, message, cancelText, okText, okClickListener, cancelClickListener}, null, changeQuickRedirect, true, 59377, new Class[]{Context.class, Integer.TYPE, String.class, CharSequence.class, String.class, String.class, View.OnClickListener.class, View.OnClickListener.class}, CustomDialog.class);
        if (!result.isSupported) {
            final CustomDialog customDialog = new CustomDialog(context);
            View contentView = LayoutInflater.from(context).inflate(R.layout.component_privacy_dialog_step_one, null);
            TextView textView = (TextView) contentView.findViewById(R.id.dialog_content);
            textView.setText(message);
            // Without LinkMovementMethod, the ClickableSpan objects in message would not receive
            // taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
            Button button = (Button) contentView.findViewById(R.id.cancel_btn);
            Button okButton = (Button) contentView.findViewById(R.id.ok_btn);
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.id_privacy_dialog_container);
            ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.id_dialog_scrollview);
            View bottomLine = contentView.findViewById(R.id.bottom_line);
            View verticalLine = contentView.findViewById(R.id.vline1);
            View bottomSpaceView = contentView.findViewById(R.id.id_bottom_space_view);
            // Each button closes the dialog before calling its listener. The listener is called
            // without a null check, so both okClickListener and cancelClickListener must be
            // non-null.
            okButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59389, new Class[]{View.class}, Void.TYPE).isSupported && customDialog != null) {
                        customDialog.dismiss();
                        okClickListener.onClick(view);
                    }
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59390, new Class[]{View.class}, Void.TYPE).isSupported && customDialog != null) {
                        customDialog.dismiss();
                        cancelClickListener.onClick(view);
                    }
                }
            });
            button.setText(cancelText);
            // Second-step style: divider lines shown, flat transparent buttons, a coloured OK
            // label, a 100 dp tall scroll area, a white container, smaller text sizes and no
            // bottom spacer.
            if (type == 2) {
                bottomLine.setVisibility(View.VISIBLE);
                verticalLine.setVisibility(View.VISIBLE);
                button.setText(cancelText);
                button.setBackgroundColor(0);
                okButton.setBackgroundColor(0);
                okButton.setTextColor(context.getResources().getColor(R.color.ifind_color_EA433A));
                // Fixes the scroll area's height, so longer text scrolls inside 100 dp instead of
                // growing the dialog.
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensUtils.dipToPx(context, 100.0f)));
                linearLayout.setBackgroundColor(-1);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                bottomSpaceView.setVisibility(View.GONE);
            } else {
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
            }
            okButton.setText(okText);
            titleView.setText(title);
            customDialog.setContentView(contentView);
            // Back presses and outside taps cannot close the dialog, so only the two buttons or a
            // link with dismissal end it.
            customDialog.setCancelable(false);
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return customDialog;
        }
        return (CustomDialog) result.result;
    }

    /**
     * Example: with the operator_agreement_self switch stored as true, type "yidong" gives
     * AgreementUrlGetter's URL for that type. With the switch false or never stored, defaultUrl
     * comes back unchanged.
     */
    public static String getAgreementUrl(Context context, String type, String defaultUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, defaultUrl}, null, changeQuickRedirect, true, 59384, new Class[]{Context.class, String.class, String.class}, String.class);
        return !result.isSupported ? CodeSwitch.getStoredSwitchFlag("operator_agreement_self", false) ? new AgreementUrlGetter().buildAgreementUrl(context, type, false) : defaultUrl : (String) result.result;
    }

    /**
     * Opens PrivacyBrowserActivity and passes it the resolved title string under "title" and the
     * page address under "url".
     */
    public static void openAgreementPage(Context context, String url, int titleRes) {
        if (!PatchProxy.proxy(new Object[]{context, url, new Integer(titleRes)}, null, changeQuickRedirect, true, 59378, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, PrivacyBrowserActivity.class);
            intent.putExtra("title", ResFinder.getStringResource(context, titleRes));
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Marks content characters from privacyIndex up to, but not including, endIndex as a link for
     * agreementType. A privacyIndex of -1, which is what lastIndexOf returns when the name is
     * absent, leaves the text unchanged. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
     */
    public static void applyPrivacySpan(final Context context, final int privacyIndex, int endIndex, SpannableString spannableString, final boolean isFirstDialog, final boolean shouldDismiss, final int agreementType, final IPrivacyDetailClickListener iPrivacyDetailClickListener) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(privacyIndex), new Integer(endIndex), spannableString, new Byte(isFirstDialog ? (byte) 1 : (byte) 0), new Byte(shouldDismiss ? (byte) 1 : (byte) 0), new Integer(agreementType), iPrivacyDetailClickListener}, null, changeQuickRedirect, true, 59383, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, SpannableString.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, IPrivacyDetailClickListener.class}, Void.TYPE).isSupported && privacyIndex != -1) {
            spannableString.setSpan(new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    int currentDialog;
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59393, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The step number handed to dismissDialog: 1 for the first dialog, 2 for
                        // the second, matching what showCurrentDialog tests.
                        if (!isFirstDialog) {
                            currentDialog = 2;
                        } else {
                            currentDialog = 1;
                        }
                        // Each branch resolves its URL first, then optionally closes the dialog,
                        // and then either calls the detail listener or opens the page. A non-null
                        // listener replaces opening the page, so the resolved URL is unused in
                        // that case.
                        if (agreementType == 0) {
                            String url = new AgreementUrlGetter().buildAgreementUrl(context, "privacy", false);
                            if (shouldDismiss) {
                                PrivacyDialogFactory.dismissDialog(isFirstDialog, currentDialog);
                            }
                            if (iPrivacyDetailClickListener != null) {
                                iPrivacyDetailClickListener.onDetailClick();
                            } else {
                                PrivacyDialogFactory.openAgreementPage(context, url, R.string.ths_login_privacy_agree_private_title);
                            }
                        } else if (agreementType == 1) {
                            String url = new AgreementUrlGetter().buildAgreementUrl(context, "permit", false);
                            if (shouldDismiss) {
                                PrivacyDialogFactory.dismissDialog(isFirstDialog, currentDialog);
                            }
                            if (iPrivacyDetailClickListener != null) {
                                iPrivacyDetailClickListener.onDetailClick();
                            } else {
                                PrivacyDialogFactory.openAgreementPage(context, url, R.string.ths_login_privacy_agree_user_title);
                            }
                        } else if (agreementType == 3) {
                            // Operator branches go through getAgreementUrl, so the remote switch
                            // can swap the default address. The private and user branches always
                            // ask AgreementUrlGetter directly.
                            String url = PrivacyDialogFactory.getAgreementUrl(context, "yidong", PrivacyDialogFactory.MOBILE_AGREEMENT_URL);
                            if (shouldDismiss) {
                                PrivacyDialogFactory.dismissDialog(isFirstDialog, currentDialog);
                            }
                            if (iPrivacyDetailClickListener != null) {
                                iPrivacyDetailClickListener.onDetailClick();
                            } else {
                                PrivacyDialogFactory.openAgreementPage(context, url, R.string.ifind_yidong_agreement_name);
                            }
                        } else if (agreementType == 4) {
                            String url = PrivacyDialogFactory.getAgreementUrl(context, "dianxin", PrivacyDialogFactory.TELECOM_AGREEMENT_URL);
                            if (shouldDismiss) {
                                PrivacyDialogFactory.dismissDialog(isFirstDialog, currentDialog);
                            }
                            if (iPrivacyDetailClickListener != null) {
                                iPrivacyDetailClickListener.onDetailClick();
                            } else {
                                PrivacyDialogFactory.openAgreementPage(context, url, R.string.ifind_dianxin_agreement_name);
                            }
                        } else if (agreementType == 5) {
                            String url = PrivacyDialogFactory.getAgreementUrl(context, "liantong", PrivacyDialogFactory.UNICOM_CONTACT_URL);
                            if (shouldDismiss) {
                                PrivacyDialogFactory.dismissDialog(isFirstDialog, currentDialog);
                            }
                            if (iPrivacyDetailClickListener != null) {
                                iPrivacyDetailClickListener.onDetailClick();
                            } else {
                                PrivacyDialogFactory.openAgreementPage(context, url, R.string.ifind_liantong_agreement_name);
                            }
                        }
                    }
                }

                // Paints the link in the paint's link colour without an underline.
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 59394, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setColor(textPaint.linkColor);
                        textPaint.setUnderlineText(false);
                    }
                }
            }, privacyIndex, endIndex, 17);
            // Adds a fixed colour from R.color.color_T6 over the same range as the clickable span.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_T6)), privacyIndex, endIndex, 17);
        }
    }

    /**
     * Always passes shouldDismiss as true, so a link added through this method closes its dialog
     * and records the step before opening the page.
     */
    public static void applyPrivacyLink(Context context, int privacyIndex, int endIndex, SpannableString spannableString, boolean isFirstDialog, boolean isPrivacyText, IPrivacyDetailClickListener iPrivacyDetailClickListener) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(privacyIndex), new Integer(endIndex), spannableString, new Byte(isFirstDialog ? (byte) 1 : (byte) 0), new Byte(isPrivacyText ? (byte) 1 : (byte) 0), iPrivacyDetailClickListener}, null, changeQuickRedirect, true, 59382, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, SpannableString.class, Boolean.TYPE, Boolean.TYPE, IPrivacyDetailClickListener.class}, Void.TYPE).isSupported) {
            // Privacy text links to the private agreement (0), otherwise to the user agreement (1)
            applyPrivacySpan(context, privacyIndex, endIndex, spannableString, isFirstDialog, true, !isPrivacyText ? 1 : 0, iPrivacyDetailClickListener);
        }
    }

    /**
     * Builds and shows one consent step when consent is missing or outdated. Otherwise it returns
     * without showing anything and without calling the listener.
     */
    private static void showPrivacyDialog(final Context context, final boolean isFirstDialog, String cancelText, String okText, String content, final IPrivacyDialogClickListener listener) {
        CustomDialog customDialog;
        if (!PatchProxy.proxy(new Object[]{context, new Byte(isFirstDialog ? (byte) 1 : (byte) 0), cancelText, okText, content, listener}, null, changeQuickRedirect, true, 59381, new Class[]{Context.class, Boolean.TYPE, String.class, String.class, String.class, IPrivacyDialogClickListener.class}, Void.TYPE).isSupported) {
            String title = ResFinder.getStringResource(context, R.string.dialog_privacy_title);
            String privateName = ResFinder.getStringResource(context, R.string.ths_login_privacy_agree_private);
            String userName = ResFinder.getStringResource(context, R.string.ths_login_privacy_agree_user);
            SpannableString spannableString = new SpannableString(content);
            // lastIndexOf links the last occurrence of each name. For example, a name of length 6
            // whose last match starts at 40 links characters 40 to 45.
            int lastIndexOf = content.lastIndexOf(privateName);
            int lastIndexOf2 = content.lastIndexOf(userName);
            applyPrivacyLink(context, lastIndexOf, privateName.length() + lastIndexOf, spannableString, isFirstDialog, true, (IPrivacyDetailClickListener) null);
            applyPrivacyLink(context, lastIndexOf2, userName.length() + lastIndexOf2, spannableString, isFirstDialog, false, (IPrivacyDetailClickListener) null);
            boolean isAgreed = SPUtils.getBoolean("sp_name_privacy_agree", "sp_key_is_agree", false);
            // A stored version that was never written reads as 1.
            int agreedVersion = SPUtils.getInt("sp_name_privacy_agree", "sp_key_version", 1);
            final AgreementUrlGetter agreementUrlGetter = new AgreementUrlGetter();
            // Example: consent stored with version 2 while getPrivacyVersion reports 3 shows the
            // dialog again. The same stored version 3 skips it.
            if (!isAgreed || agreedVersion < agreementUrlGetter.getPrivacyVersion(context)) {
                // The first step uses type 1, which gets the default style; the second step uses
                // type 2, which gets the compact style.
                CustomDialog createDialog = createDialog(context, !isFirstDialog ? 2 : 1, title, spannableString, cancelText, okText, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59391, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // Agreeing on either step clears the stored step so showCurrentDialog
                            // does nothing, and records consent with the version current at click
                            // time.
                            EvmeLinMiddlewareProxy.INSTANCE.sendCbasBehavior("yinsi.agree", 1, false);
                            SPUtils.putInt("sp_name_privacy_agree", "sp_key_current_dialog", 0);
                            SPUtils.putBoolean("sp_name_privacy_agree", "sp_key_is_agree", true);
                            SPUtils.putInt("sp_name_privacy_agree", "sp_key_version", agreementUrlGetter.getPrivacyVersion(context));
                            if (listener != null) {
                                listener.onDialogConfirm();
                            }
                        }
                    }
                }, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59392, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // The button handler has already dismissed this first dialog, so the
                            // user moves straight on to the second step with the same listener.
                            if (isFirstDialog) {
                                EvmeLinMiddlewareProxy.INSTANCE.sendCbasBehavior("yinsi1.disagree", 1, false);
                                SPUtils.putInt("sp_name_privacy_agree", "sp_key_current_dialog", 0);
                                PrivacyDialogFactory.showSecondDialog(context, listener);
                                return;
                            }
                            // Declining the second step stores consent as false and ends the
                            // process with exit code 0. The listener is never called in this case.
                            EvmeLinMiddlewareProxy.INSTANCE.sendCbasBehavior("yinsi2.disagree", 1, false);
                            SPUtils.putInt("sp_name_privacy_agree", "sp_key_current_dialog", 0);
                            SPUtils.putBoolean("sp_name_privacy_agree", "sp_key_is_agree", false);
                            System.exit(0);
                        }
                    }
                });
                // When the same step is already showing with the same Context, the new dialog is
                // dropped and the showing one stays. Otherwise the old dialog is closed, the field
                // is replaced and the new one is shown.
                if (isFirstDialog) {
                    if (firstDialog == null || !firstDialog.isShowing() || firstDialog.getContext() != createDialog.getContext()) {
                        if (firstDialog != null) {
                            firstDialog.dismiss();
                        }
                        firstDialog = createDialog;
                        customDialog = firstDialog;
                    } else {
                        return;
                    }
                } else if (secondDialog == null || !secondDialog.isShowing() || secondDialog.getContext() != createDialog.getContext()) {
                    if (secondDialog != null) {
                        secondDialog.dismiss();
                    }
                    secondDialog = createDialog;
                    customDialog = secondDialog;
                } else {
                    return;
                }
                customDialog.show();
            }
        }
    }

    /**
     * Reads only the stored agreed flag, not the version, so it can return true while
     * showPrivacyDialog would still ask again for a newer version.
     */
    public static boolean isPrivacyAgreed(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 59387, new Class[]{Context.class}, Boolean.TYPE);
        return !result.isSupported ? SPUtils.getBoolean(context, "sp_name_privacy_agree", "sp_key_is_agree", false) : ((Boolean) result.result).booleanValue();
    }

    /**
     * A stored step of 1 reopens the first dialog, any other positive value reopens the second,
     * and 0 or a negative value shows nothing.
     */
    public static void showCurrentDialog(Context context, IPrivacyDialogClickListener iPrivacyDialogClickListener) {
        if (!PatchProxy.proxy(new Object[]{context, iPrivacyDialogClickListener}, null, changeQuickRedirect, true, 59386, new Class[]{Context.class, IPrivacyDialogClickListener.class}, Void.TYPE).isSupported) {
            int currentDialog = SPUtils.getInt("sp_name_privacy_agree", "sp_key_current_dialog", 0);
            if (currentDialog > 0) {
                if (currentDialog == 1) {
                    showFirstDialog(context, iPrivacyDialogClickListener);
                } else {
                    showSecondDialog(context, iPrivacyDialogClickListener);
                }
            }
        }
    }

    public static void showFirstDialog(Context context, IPrivacyDialogClickListener iPrivacyDialogClickListener) {
        if (!PatchProxy.proxy(new Object[]{context, iPrivacyDialogClickListener}, null, changeQuickRedirect, true, 59379, new Class[]{Context.class, IPrivacyDialogClickListener.class}, Void.TYPE).isSupported) {
            // Under monkey testing, this skips the dialogs by storing consent with version 100 and
            // calling the listener at once. A later showPrivacyDialog then stays hidden while
            // getPrivacyVersion returns 100 or less.
            if (AppProvider.instance.isMonkeyTest()) {
                SPUtils.putInt("sp_name_privacy_agree", "sp_key_current_dialog", 0);
                SPUtils.putBoolean("sp_name_privacy_agree", "sp_key_is_agree", true);
                SPUtils.putInt("sp_name_privacy_agree", "sp_key_version", 100);
                if (iPrivacyDialogClickListener != null) {
                    iPrivacyDialogClickListener.onDialogConfirm();
                    return;
                }
                return;
            }
            // Both texts are read here, so the second step's text is ready before the first step's
            // decline opens it.
            privacyText = com.evtanix.ifind.biz.common_utils.FileUtil.readAssetAsString(context.getAssets(), "privacy_agreement/privacy.txt");
            privacyOtherText = com.evtanix.ifind.biz.common_utils.FileUtil.readAssetAsString(context.getAssets(), "privacy_agreement/privacy_other.txt");
            showPrivacyDialog(context, true, ResFinder.getStringResource(context, R.string.button_privacy_not_agree), ResFinder.getStringResource(context, R.string.button_privacy_agree), privacyText, iPrivacyDialogClickListener);
        }
    }

    /**
     * Uses privacyOtherText as filled by showFirstDialog, together with the second step's decline
     * label.
     */
    public static void showSecondDialog(Context context, IPrivacyDialogClickListener iPrivacyDialogClickListener) {
        if (!PatchProxy.proxy(new Object[]{context, iPrivacyDialogClickListener}, null, changeQuickRedirect, true, 59380, new Class[]{Context.class, IPrivacyDialogClickListener.class}, Void.TYPE).isSupported) {
            showPrivacyDialog(context, false, ResFinder.getStringResource(context, R.string.button_privacy_not_agree_other), ResFinder.getStringResource(context, R.string.button_privacy_agree), privacyOtherText, iPrivacyDialogClickListener);
        }
    }

    /**
     * Given to applyPrivacySpan to handle a link tap in place of opening PrivacyBrowserActivity.
     */
    public interface IPrivacyDetailClickListener {
        void onDetailClick();
    }

    /**
     * Called only after the user agrees, or at once in the monkey-test path of showFirstDialog.
     */
    public interface IPrivacyDialogClickListener {
        void onDialogConfirm();
    }
}

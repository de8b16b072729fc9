/*
 * Shows the confirmation page for a conditional order and submits it. The page receives the order
 * payload through parseRuntimeParam and renders the account, stock, condition, entrust details and
 * an expiry date. The user can change the validity term from a bottom dialog and pick a trigger
 * mode, and both choices are written back into that payload. Submitting checks notification
 * permission, shows a progress dialog and sends the serialized payload through ConfirmClient, with
 * a ten-second timeout message queued on the handler. The reply is parsed on GlobalHandler; on
 * success the page posts itself as a Runnable so that run() opens the result page one second
 * later. onFinishInflate must bind the views and the handler before any payload or foreground call
 * uses them.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.hexinuilib.widget.custom.CommonDivider;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page implements Runnable so it can post itself to GlobalHandler for the delayed jump to the
 * result page, and unbindListeners can cancel that jump by the same reference. It also implements
 * the logo-download callback, so loadAccountInfo can pass itself in.
 */
public class NewOrderConfirmPage extends BaseRelativeComponent implements View.OnClickListener,
        OnThemeChangeListener, WeituoQSLogoManager.notifyLogoDownloadComplete, Runnable {

    /**
     * Robust hot-patch hook. Every method begins with a PatchProxy.proxy guard carrying its own
     * integer id; when isSupported is true the patched result is returned and the body below is
     * skipped, so ids must stay unique and stable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Presence of this key in the response JSON is the only success signal parseConfirmResult
     * checks; its value is never read.
     */
    public static final String RESULT_SUCCESS = "result";
    /**
     * Action codes for logCbas; each is mapped in its switch to one event suffix, and an unknown
     * code sends nothing.
     */
    private static final int CBAS_CHANGE = 0;
    private static final int CBAS_CONFIRM_SUCCESS = 1;
    private static final int CBAS_CONFIRM_FAILED = 2;
    private static final int CBAS_CONFIRM_LIMIT = 3;
    private static final int CBAS_PUSH_CANCEL = 4;
    private static final int CBAS_PUSH_OPEN = 5;
    private static final int CBAS_SEMI_AUTO = 6;
    private static final int CBAS_AUTO = 7;
    private static final int CBAS_SHUOMING = 8;
    /**
     * Arguments for setSubmitState; any other value leaves the button unchanged.
     */
    private static final int SUBMIT_STATE_BUSY = 0;
    private static final int SUBMIT_STATE_READY = 1;

    /**
     * At most one client is live: requestConfirm replaces it, and cancelRequest detaches it from
     * QueueManagement and nulls it, which receive does on the first reply.
     */
    private ConfirmClient confirmClient;
    /**
     * Built once by showQualityDialog and reused afterwards, so the adapter and its highlight
     * state survive between openings.
     */
    private Dialog qualityDialog;
    /**
     * Created in initHandler and only ever carries MSG_NETWORK_TIMEOUT; sendDelayedMessage and
     * ConfirmClient.receive both use it, so initHandler must run before any submit.
     */
    private Handler handler;
    /**
     * Label of the chosen validity term; rows whose text equals it are drawn highlighted, and it
     * is refreshed by a dialog click and by getEndTime.
     */
    private String selectedValidity;
    /**
     * Row currently highlighted in the validity dialog, recoloured back to normal when another row
     * is chosen.
     */
    private TextView selectedQualityView;
    /**
     * True while the submit button is in its busy state; initTheme uses it to pick the button
     * colours and the progress dialog's back-key handler uses it to decide whether to leave the
     * page.
     */
    private boolean submitting;

    // confirm result
    private static final String KEY_ERROR = "error";
    /**
     * Keys inside the "error" object of a failed response: the code picks the log event, and the
     * message is shown as a toast.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "message";
    /**
     * The only message what-value the handler reacts to; ConfirmClient.receive removes it when a
     * usable reply arrives.
     */
    private static final int MSG_NETWORK_TIMEOUT = 0;

    /**
     * Time allowed for a reply before the handler resets the button and reports a network error.
     */
    private static final int REQUEST_DELAY_MILLIS = 10000;
    /**
     * Used both as the toast length and as the delay before the result page opens, so the success
     * toast is visible before the jump.
     */
    private static final int TOAST_DURATION_MILLIS = 1000;

    /**
     * View fields from here on are filled by initView from the layout ids and stay null until
     * onFinishInflate has run.
     */
    private ImageView qsLogoView;
    private Dialog progressDialog3;
    private TextView qsNameView;
    private TextView qsIdView;
    private View divider1;
    private TextView stockView;
    private TextView stockNameView;
    private DigitalTextView stockCodeView;
    private TextView conditionView;
    private TextView conditionInfoView;
    private View divider2;
    private TextView entrustView;
    private TextView entrustStatusView;
    private TextView entrustStockNameView;
    private DigitalTextView entrustStockCodeView;
    private TextView entrustPriceView;
    private TextView entrustNumberView;
    private View divider3;
    private TextView validityTimeLabel;
    private TextView validityTimeInfoView;
    private TextView validityEndView;
    private TextView validityChangeView;
    private View divider4;
    private TextView promptView;
    private TextView pushPromptView;
    private TextView submitButton;
    private TextView triggerModeView;
    private RadioGroup triggerModeGroup;
    private AppCompatRadioButton halfModeButton;
    private AppCompatRadioButton autoModeButton;
    private ImageView infoIcon;
    private RelativeLayout triggerModeLayout;

    /**
     * Order payload received in parseRuntimeParam; this page writes expiredate and entrustMode
     * into it before it is serialized for the request.
     */
    private UploadDataBean uploadData;
    /**
     * Picks the red or blue colour for the entrust status; initHandler sets it to true, and only
     * entrust types 1 and 2 change it.
     */
    private boolean isBuy;
    /**
     * Extra value read in parseRuntimeParam; when it is empty, logPageShown sends nothing and the
     * success event goes out without the "tj_" target id.
     */
    private String conditionType;
    /**
     * Holds "1" or "2" after a radio choice, or whatever the payload carried; it is copied into
     * uploadData just before each request.
     */
    private String triggerMode = "";
    /**
     * Non-null once the permission prompt has been built; onSubmitClicked then submits even if
     * notifications are still off, so the prompt appears at most once per page.
     */
    private CustomDialog pushDialog;

    /**
     * Inflation-only constructors; child views are not bound here but in onFinishInflate.
     */
    public NewOrderConfirmPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewOrderConfirmPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds one validity row from the dialog adapter. A row matching selectedValidity is drawn red
     * and remembered, so that a later click can clear it; a null label leaves the row unbound and
     * without a click listener.
     */
    private void bindQualityItem(final CommonViewHolder holder, final String quality) {
        if (PatchProxy.proxy(new Object[]{holder, quality}, this, changeQuickRedirect, false, 90987,
                new Class[]{CommonViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (quality == null) {
            return;
        } else {
            TextView textView = (TextView) holder.getView(R.id.tv_condition_quality);
            textView.setText(quality);
            if (quality.equals(selectedValidity)) {
                textView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
                selectedQualityView = textView;
            } else {
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.condition_new_setting_quality_text));
            }
            // The clicked row's label becomes the new term, and the expiry line is recomputed from
            // it.
            holder.setOnClickListener(R.id.tv_condition_quality, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91028,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Adapter positions follow the condition_confirm_time array, so position 3,
                    // for example, is logged with the ".5d" suffix and saved as the index
                    // initHandler restores on the next visit.
                    logValidityCbas(holder.getAdapterPosition());
                    setSelectToSP(holder.getAdapterPosition());
                    // The old highlight is cleared before selectedQualityView is reassigned; doing
                    // it afterwards would clear the new row instead.
                    selectedQualityView.setTextColor(SkinManager.getInstance().getColor(R.color.condition_new_setting_quality_text));
                    selectedValidity = quality;
                    selectedQualityView = (TextView) holder.getView(R.id.tv_condition_quality);
                    selectedQualityView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
                    qualityDialog.dismiss();

                    // 修改“有效期”中的显示内容
                    validityTimeInfoView.setText(quality);
                    // 修改“有效期”
                    String validityString = formatEndTime(getEndTime());
                    validityEndView.setText(validityString);
                }
            });
        }
    }

    /**
     * The busy state removes the click listener, so taps during a submission are ignored. The
     * ready state restores it and shows the resubmit text, and the submitting flag keeps initTheme
     * in step with the button's look.
     */
    private void setSubmitState(int submitState) {
        if (PatchProxy.proxy(new Object[]{submitState}, this, changeQuickRedirect, false, 90985,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (submitState) {
            case SUBMIT_STATE_BUSY:
                submitButton.setOnClickListener(null);
                submitting = true;
                submitButton.setText(getResources().getString(R.string.new_order_confirm_submit_in));
                submitButton.setTextColor(getResources().getColor(R.color.condition_new_order_confirm_submit_textcolor_submit));
                submitButton.setBackgroundColor(getThemeColor(R.color.login_split_color));
                break;
            case SUBMIT_STATE_READY:
                submitButton.setOnClickListener(this);
                submitting = false;
                submitButton.setText(getResources().getString(R.string.new_order_confirm_submit_repeat));
                submitButton.setTextColor(getThemeColor(R.color.condition_new_order_confirm_submit_textcolor));
                submitButton.setBackgroundColor(getThemeColor(R.color.ifind_red_E93030));
                break;
            default:
                break;
        }
    }

    /**
     * Reads the notification app-op through reflection on AppOpsManager's checkOpNoThrow and its
     * OP_POST_NOTIFICATION field. Below API 19 it always answers true. Any reflective failure
     * answers false, which sends the user to the permission prompt.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90989,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOps = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            String pkg = getContext().getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                Field opPostNotification = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to Field.get is ignored.
                int value = (Integer) opPostNotification.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                Log.printStackTrace(e);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Marks the auto radio button and sets triggerMode to "2". It saves that mode to
     * SharedPreferences as the default for a later page whose payload has no mode, then logs the
     * choice.
     */
    private void selectAutoTrigger() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90976,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        autoModeButton.setTextColor(getResources().getColor(R.color.white));
        halfModeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        SpannableString pushSpan = new SpannableString(String.format(getContext().getString(R.string.new_order_confirm_prompt_auto), getContext().getString(R.string.new_order_confirm_prompt_format_auto)));
        // The span covers characters 7 to 13 of the formatted prompt; these offsets depend on the
        // string resources, and SpannableString.setSpan throws if the formatted text is ever
        // shorter than the end offset.
        pushSpan.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.ifind_orange_FF801A)), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        promptView.setText(pushSpan);
        triggerMode = "2";
        SPUtils.putString("sp_name_condition_config", "sp_name_condition_trigger_mode", "2");
        logCbas(CBAS_AUTO);
    }

    /**
     * Mirror of selectAutoTrigger for mode "1", using a different prompt resource and the span
     * range 13 to 19.
     */
    private void selectHalfTrigger() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90977,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        halfModeButton.setTextColor(getResources().getColor(R.color.white));
        autoModeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        SpannableString pushSpan = new SpannableString(String.format(
                getContext().getString(R.string.new_order_confirm_prompt), getContext().getString(R.string.new_order_confirm_prompt_format_half)));
        // Offsets are tied to the formatted half-mode prompt in the same way as the auto prompt's
        // range.
        pushSpan.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.ifind_orange_FF801A)), 13, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        promptView.setText(pushSpan);
        triggerMode = "1";
        SPUtils.putString("sp_name_condition_config", "sp_name_condition_trigger_mode", "1");
        logCbas(CBAS_SEMI_AUTO);
    }

    /**
     * The dialog is built only when a current activity exists and is not finishing; otherwise the
     * click does nothing. Later calls just show the cached dialog.
     */
    private void showQualityDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90986,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (qualityDialog == null) {
            final Activity activity = TradeProxy.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                LinearLayout dialogContent = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_conditionorder_new_setting_quality, this, false);
                dialogContent.setBackgroundColor(getThemeColor(R.color.ifind_white_FFFFFF));

                qualityDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
                qualityDialog.setContentView(dialogContent);

                Window window = qualityDialog.getWindow();
                if (window == null) {
                    return;
                }
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.conditionorder_new_setting_quality_dialog);

                // This cast requires the page to be hosted in an Activity context; a different
                // context type would throw ClassCastException here.
                WindowManager windowManager = ((Activity) getContext()).getWindowManager();
                DisplayMetrics d = getResources().getDisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(d);

                WindowManager.LayoutParams params = window.getAttributes();
                // Wrap-content height with full width, combined with bottom gravity, makes the
                // dialog a bottom sheet.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);


                RecyclerView qualityListView = (RecyclerView) dialogContent.findViewById(R.id.condition_quality);
                qualityListView.setLayoutManager(new LinearLayoutManager(getContext()));
                qualityListView.setHasFixedSize(true);

                CommonDivider divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.line_height_1px), getThemeColor(R.color.qjbj_page_listitem_selected_bg));
                divider.setDrawLast(false);
                qualityListView.addItemDecoration(divider);

                // Same array that initHandler indexes, so an adapter position, a saved index and a
                // label all refer to the same term.
                List<String> qualityList = Arrays.asList(getResources().getStringArray(R.array.condition_confirm_time));

                qualityListView.setAdapter(new CommonAdapter<String>(getContext(), qualityList, R.layout.item_new_order_setting_quality) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void convert(CommonViewHolder holder, String s) {
                        if (PatchProxy.proxy(new Object[]{holder, s}, this, changeQuickRedirect, false, 91026,
                                new Class[]{CommonViewHolder.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        bindQualityItem(holder, s);
                    }
                });

                dialogContent.findViewById(R.id.splite).setBackgroundColor(getThemeColor(R.color.ifind_gray_F5F5F5));
                TextView cancelButton = (TextView) dialogContent.findViewById(R.id.condition_cancel);
                cancelButton.setTextColor(getThemeColor(R.color.ifind_gray_323232));
                cancelButton.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91027,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        qualityDialog.dismiss();
                    }
                });

                qualityDialog.show();
            }
        } else {
            qualityDialog.show();
        }
    }

    /**
     * Inserts the display date into the new_order_confirm_other format string shown under the
     * validity term.
     */
    private String formatEndTime(String endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{endTime}, this, changeQuickRedirect, false, 90982,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.format(getResources().getString(R.string.new_order_confirm_other), endTime);
    }

    /**
     * Reads the day count from a term label by dropping its last character: a three-character
     * label keeps two characters, and a two-character label keeps one. A label of any other length
     * is tested whole. For example, "30" followed by a unit character gives 30, and "5" followed
     * by one gives 5; a non-digit remainder yields 0.
     */
    private int parseValidityDays(String strValidity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strValidity}, this, changeQuickRedirect, false, 90984,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int validityDays = 0;
        if (strValidity.length() == 3) {
            strValidity = strValidity.substring(0, 2);
        } else if (strValidity.length() == 2) {
            strValidity = strValidity.substring(0, 1);
        }
        if (StringUtils.isDigits(strValidity)) {
            validityDays = Integer.valueOf(strValidity);
        }
        return validityDays;
    }

    /**
     * Resolves a colour through the current skin, so values follow theme switches; initTheme calls
     * it again on each change.
     */
    private int getThemeColor(int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorId}, this, changeQuickRedirect, false, 91002,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return HxThemeManager.getSkinColor(getContext(), colorId);
    }

    /**
     * Adds the trigger-mode suffix to a log event name, but only when trigger modes are supported.
     * For example, with mode "1" the name "p.confirm.success" becomes "p.confirm.success.semi";
     * with an empty or unknown mode the name is returned as is.
     */
    private String appendTriggerSuffix(String cbasPrefix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cbasPrefix}, this, changeQuickRedirect, false, 91004,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!MyOrderUtil.isTriggerModeSupported()) {
            return cbasPrefix;
        }
        if ("2".equals(triggerMode)) {
            return cbasPrefix + ".auto";
        } else if ("1".equals(triggerMode)) {
            return cbasPrefix + ".semi";
        }
        return cbasPrefix;
    }

    /**
     * Serializes uploadData with Gson, reparses the JSON into a JSONObject and lets
     * NewOrderUtil.buildRequestParam shape the request text for the two account flags. The
     * booleans are boxed as Bytes only for the patch guard. A JSONException yields an empty
     * string, which ConfirmClient.request treats as nothing to send.
     */
    private String buildUploadRequest(boolean supportNewEntrustFlag, boolean supportQuick) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Byte(supportNewEntrustFlag ? (byte) 1 : (byte) 0), new Byte(supportQuick ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 90994,
                new Class[]{boolean.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject base;

        try {
            Gson gson = new Gson();
            String json = gson.toJson(uploadData, UploadDataBean.class);
            base = new JSONObject(json);
            return NewOrderUtil.buildRequestParam(base, supportNewEntrustFlag, supportQuick);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return "";
    }

    /**
     * Posts a back action with argument 1 to the main thread.
     */
    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91000,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.runOnMainThread(new EQBackAction(1));
    }

    /**
     * Logs the success event before leaving, then picks the target by flow. The new-entrust flow
     * opens frame 3043 with a PostModel carrying the condition text and stock code; otherwise
     * frame 3026 opens with the int value 3028. Both use parameter type 229.
     */
    private void gotoResultPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90998,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logCbas(CBAS_CONFIRM_SUCCESS);
        EQAction action;
        if (isNewEntrustFlow()) {
            action = new EQGotoFrameAction(1, 3043);
            NewOrderCommitSuccessPage.PostModel postModel = new NewOrderCommitSuccessPage.PostModel();
            postModel.content = uploadData.getConditioninfo();
            postModel.targetId = uploadData.getStockcode();
            EQGotoParam param = new EQGotoParam(229, postModel);
            action.setParam(param);
        } else {
            action = new EQGotoFrameAction(1, 3026);
            EQGotoParam param = new EQGotoParam(229, 3028);
            action.setParam(param);
        }
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Hands the reply to GlobalHandler, so the progress dialog is dismissed and parsing happens on
     * that handler's thread rather than in the network callback.
     */
    private void onConfirmResponse(final StuffResourceStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 90996,
                new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91021,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                progressDialog3.dismiss();
                parseConfirmResult(stuff);
            }
        });
    }

    /**
     * Resets isBuy and submitting, restores the saved validity term and loads the account header.
     * It then creates the timeout handler: on MSG_NETWORK_TIMEOUT the handler closes the progress
     * dialog, re-enables submit, shows a network-error toast and logs a failure.
     */
    private void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90973,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isBuy = true;
        submitting = false;

        // Only fills in a default when no term is set; getSavedIndex is given key 9 and the array
        // length, the same key setSelectToSP writes.
        if (TextUtils.isEmpty(selectedValidity)) {
            String[] validityValue = getResources().getStringArray(R.array.condition_confirm_time);
            selectedValidity = validityValue[NewOrderUtil.getSavedIndex(9, validityValue.length)];
        }

        validityTimeInfoView.setText(selectedValidity);

        loadAccountInfo();

        handler = new Handler(new Handler.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleMessage(Message msg) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 91018,
                        new Class[]{Message.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (msg.what == MSG_NETWORK_TIMEOUT) {
                    progressDialog3.dismiss();
                    setSubmitState(SUBMIT_STATE_READY);
                    String s = getResources().getString(R.string.conditionorder_new_network_error);
                    showToast(s);
                    logCbas(CBAS_CONFIRM_FAILED);
                }
                // Returning false lets any other handling of the message proceed; it has no effect
                // on the timeout logic.
                return false;
            }
        });
    }

    /**
     * Registers the theme listener, the click targets and the trigger-mode radio group;
     * unbindListeners removes the theme listener and two of these clicks again on removal.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90975,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HxThemeManager.addThemeChangeListener(this);
        validityChangeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        triggerModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 91024,
                        new Class[]{RadioGroup.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checked ids map one-to-one to selectHalfTrigger and selectAutoTrigger; any other
                // id is ignored.
                if (checkedId == R.id.tv_confirm_rg_btn_half) {
                    selectHalfTrigger();
                } else if (checkedId == R.id.tv_confirm_rg_btn_auto) {
                    selectAutoTrigger();
                }
            }
        });
    }

    /**
     * Any earlier client is detached first, so a late reply to a previous attempt is not delivered
     * to this page.
     */
    private void requestConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90992,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (confirmClient != null) {
            cancelRequest();
        }
        confirmClient = new ConfirmClient();
        Log.debug("TJD", "initNetClient: request confirm conditionorder");
        confirmClient.request();
    }

    /**
     * With no runtime data manager the old flow is assumed. The result decides the result-page
     * frame and the frame id in the success log.
     */
    private boolean isNewEntrustFlow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90999,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        return manager != null ? manager.isAutomaticConditionalOrder() : false;
    }

    /**
     * Without notification permission, the first submit only shows the prompt and sends nothing.
     * After that, pushDialog is non-null, so every later submit shows progress and sends
     * regardless of permission.
     */
    private void onSubmitClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90988,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isNotificationEnabled()) {
            // 没有获取到推送权限
            if (pushDialog == null) {
                showPushPermissionDialog();
            } else {
                showProgressDialog();
                requestConfirm();
            }
        } else {
            showProgressDialog();
            requestConfirm();
        }
    }

    /**
     * Decodes the reply buffer as GBK and trims it. An empty reply just re-enables submit with no
     * toast. A reply holding neither "result" nor "error" also only re-enables submit. A missing
     * error code makes getString throw, which is handled like malformed JSON: the generic failure
     * toast is shown.
     */
    private void parseConfirmResult(StuffResourceStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 90997,
                new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String conditionResult = new String(stuff.getBuffer(), "GBK").trim();
            if (TextUtils.isEmpty(conditionResult)) {
                setSubmitState(SUBMIT_STATE_READY);
                return;
            }
            Log.debug("TJD", "parseConditionResult: conditionResult " + conditionResult);
            JSONObject conditionObj = new JSONObject(conditionResult);
            if (conditionObj.has(RESULT_SUCCESS)) {
                // 提交委托成功
                setSubmitState(SUBMIT_STATE_BUSY);
                if (!isNewEntrustFlow()) {
                    // The old flow shows its own success toast here; the new-entrust flow skips it
                    // and relies on the result page.
                    String message = getResources().getString(R.string.new_order_confirm_submit_success);
                    showToast(message);
                }
                // 延时1s，跳转到委托页面
                GlobalHandler.postDelayed(this, TOAST_DURATION_MILLIS);
            } else {
                setSubmitState(SUBMIT_STATE_READY);
                if (conditionObj.has(KEY_ERROR)) {
                    // 提交委托失败
                    JSONObject errorObj = conditionObj.optJSONObject(KEY_ERROR);
                    if (errorObj == null) {
                        return;
                    }
                    String code = errorObj.getString(KEY_CODE);
                    // Error code -33001 is logged as the limit event; every other code is logged
                    // as a plain failure. Both paths show the server message, or an empty toast if
                    // there is none.
                    if ("-33001".equals(code)) {
                        logCbas(CBAS_CONFIRM_LIMIT);
                    } else {
                        logCbas(CBAS_CONFIRM_FAILED);
                    }
                    String message = errorObj.optString(KEY_MESSAGE, "");
                    showToast(message);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
            setSubmitState(SUBMIT_STATE_READY);
            String message = getResources().getString(R.string.new_order_confirm_submit_failed);
            showToast(message);
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
            setSubmitState(SUBMIT_STATE_READY);
            String message = getResources().getString(R.string.new_order_confirm_submit_failed);
            showToast(message);
        }
    }

    /**
     * Besides listeners, this drops the pending timeout and the delayed navigation to the result
     * page, so neither fires after the page is removed. It requires initHandler to have run, since
     * handler is used without a null check.
     */
    private void unbindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90978,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HxThemeManager.removeThemeChangeListener(this);
        validityChangeView.setOnClickListener(null);
        submitButton.setOnClickListener(null);
        handler.removeCallbacksAndMessages(null);
        GlobalHandler.removeCallbacks(this);
    }

    /**
     * Detaches the live client from QueueManagement and forgets it; calling it with no client is a
     * no-op.
     */
    private void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90993,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (confirmClient != null) {
            QueueManagement.removeClient(confirmClient);
            confirmClient = null;
        }
    }

    /**
     * Builds a log event name from the shared prefix. Only the three confirm outcomes get the
     * trigger suffix. The success event uses a jump model whose frame id, 3043 or 3028, follows
     * the same flow test as gotoResultPage, plus "tj_" and the condition type when one is known.
     */
    private void logCbas(int action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 91003,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        String cbasPrefix = TradeCBASUtil.getCbasPrefix();
        String cbasObj;
        switch (action) {
            case CBAS_CHANGE:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasPrefix + ".change", null, false);
                break;
            case CBAS_CONFIRM_SUCCESS:
                cbasObj = appendTriggerSuffix(cbasPrefix + ".confirm.success");
                CbasJumpPageModel cbasModel = new CbasJumpPageModel();
                if (isNewEntrustFlow()) {
                    cbasModel.setmFrameId(String.valueOf(3043));
                } else {
                    cbasModel.setmFrameId(String.valueOf(3028));
                }
                if (!TextUtils.isEmpty(conditionType)) {
                    cbasModel.setExtraTargid("tj_" + conditionType);
                }
                TradeCBASUtil.sendJumpModelCbas(cbasObj, cbasModel, false);
                break;
            case CBAS_CONFIRM_FAILED:
                TradeCBASUtil.sendStandardFunctionCbas(1, appendTriggerSuffix(cbasPrefix + ".confirm.failed"), null, false);
                break;
            case CBAS_CONFIRM_LIMIT:
                TradeCBASUtil.sendStandardFunctionCbas(1, appendTriggerSuffix(cbasPrefix + ".confirm.limit"), null, false);
                break;
            case CBAS_PUSH_CANCEL:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasPrefix + ".push.quxiao", null, false);
                break;
            case CBAS_PUSH_OPEN:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasPrefix + ".push.open", null, false);
                break;
            case CBAS_SEMI_AUTO:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasPrefix + ".semi", null, false);
                break;
            case CBAS_AUTO:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasPrefix + ".auto", null, false);
                break;
            case CBAS_SHUOMING:
                TradeCBASUtil.sendStandardFunctionCbas(1, cbasPrefix + ".shuoming", null, false);
                break;
            default:
                break;
        }
    }


    /**
     * Requires handler from initHandler. The message is taken from the handler's pool, so any
     * earlier timeout still queued is not replaced and can fire on its own.
     */
    private void sendDelayedMessage(int what, Object obj, long delayMillis) {
        if (PatchProxy.proxy(new Object[]{what, obj, new Long(delayMillis)}, this, changeQuickRedirect, false, 90995,
                new Class[]{int.class, Object.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Maps a validity row position to a day suffix, for example 0 to ".30d" and 5 to ".1d". The
     * mapping assumes the array lists terms in that order; any other position logs the bare
     * prefix.
     */
    private void logValidityCbas(int which) {
        if (PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 91005,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        String cbasPrefix = TradeCBASUtil.getCbasPrefix();
        switch (which) {
            case 0:
                cbasPrefix += ".30d";
                break;
            case 1:
                cbasPrefix += ".20d";
                break;
            case 2:
                cbasPrefix += ".10d";
                break;
            case 3:
                cbasPrefix += ".5d";
                break;
            case 4:
                cbasPrefix += ".3d";
                break;
            case 5:
                cbasPrefix += ".1d";
                break;
            default:
                break;
        }
        TradeCBASUtil.sendStandardFunctionCbas(1, cbasPrefix, null, false);
    }

    /**
     * Logs the page view only when a condition type is known. It reuses the default jump model if
     * there is one, forces frame 3033, fills the log object and target id only when they are
     * missing, then clears the pending jump model with null.
     */
    private void logPageShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91010,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(conditionType)) {
            return;
        }
        CbasJumpPageModel cbasModel = TradeCBASUtil.getDefaultJumpPageModel();
        if (cbasModel == null) {
            cbasModel = new CbasJumpPageModel();
        }
        cbasModel.setmFrameId(String.valueOf(3033));
        if (cbasModel.getmCbasObj() == null) {
            cbasModel.setmCbasObj(TradeCBASUtil.getCbasPrefix());
        }
        if (TextUtils.isEmpty(cbasModel.getExtraTargid())) {
            cbasModel.setExtraTargid("tj_" + conditionType);
        }
        TradeCBASUtil.logPageModel(cbasModel);
        TradeCBASUtil.logJumpModel(null);
        TradeCBASUtil.logStockCbas(cbasModel.getmCbasObj(), null, false);
    }

    /**
     * Computes the expiry from the term shown in validityTimeInfoView and today's date. As side
     * effects it syncs selectedValidity to that label and writes the expiry into uploadData as an
     * eight-digit yyyyMMdd integer. It returns the same day as yyyy-MM-dd for display, and needs
     * uploadData to be set.
     */
    private String getEndTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90983,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String todayStr = NewOrderUtil.getFormatTime(true, "yyyyMMdd");
        int addDay = 0;
        // Before 15:00 today counts as the first day of the term. A 5-day term
        // then ends 4 days from today; otherwise it ends 5 days from today.
        boolean isTradingDate = WeituoDateTimeManager.getInstance().isBetweenTimes(true, 0, 0, 0, 15, 0, 0);
        // Example: a one-day term chosen before 15:00 adds 0 days and expires today; the same term
        // chosen after 15:00 adds 1 and expires the next day.
        if (isTradingDate) {
            addDay = parseValidityDays(validityTimeInfoView.getText().toString()) - 1;
        } else {
            addDay = parseValidityDays(validityTimeInfoView.getText().toString());
        }
        // Keeping selectedValidity equal to the shown label makes the dialog highlight whichever
        // term is on screen, even when bindUploadData or initHandler set it.
        selectedValidity = validityTimeInfoView.getText().toString();
        Long endDateStr = DateUtil.getDayStartMillis(todayStr, addDay);
        SimpleDateFormat formatBuilder = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date endDateMillis = new Date(endDateStr);
        String upLoadEndTime = formatBuilder.format(endDateMillis);
        // The digit check guards Integer.valueOf; if formatting yields anything else, uploadData
        // keeps its previous expiry.
        if (StringUtils.isDigits(upLoadEndTime)) {
            uploadData.setExpiredate(Integer.valueOf(upLoadEndTime));
        }
        // 转换为界面展示的日期格式
        formatBuilder = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String renderStr = formatBuilder.format(endDateMillis);
        return renderStr;
    }

    /**
     * Waits for a layout pass in which both the prompt and the submit button have non-zero
     * positions. If the 44dp push prompt would then reach the submit button's top, the push prompt
     * is re-laid out directly below promptView at that fixed height. The listener is removed after
     * that first measurement, so later layouts are not adjusted.
     */
    private void adjustPushPromptLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90981,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91025,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int promptBottom = promptView.getBottom();
                int submitTop = submitButton.getTop();
                // Zero positions mean layout has not happened yet, so the check is retried on the
                // next global layout.
                if (promptBottom != 0 && submitTop != 0) {
                    int pushPromptHeight = getResources().getDimensionPixelOffset(R.dimen.dp_44);
                    if (promptBottom + pushPromptHeight >= submitTop) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, pushPromptHeight);
                        params.addRule(RelativeLayout.BELOW, promptView.getId());
                        pushPromptView.setLayoutParams(params);
                    }
                    submitButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        promptView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Fills the broker header from the latest account of type 116. The logo is requested with this
     * page as the download callback, and whatever bitmap is available now is shown toned for the
     * skin. The name and account are shown only when both are present; with no account, nothing is
     * set.
     */
    private void loadAccountInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90979,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        if (account == null) {
            return;
        }
        String logoUrl = account.getQsId();
        Bitmap bitmap = HxThemeManager.toneBitmap(WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), logoUrl, this));
        qsLogoView.setImageBitmap(bitmap);
        String qsName = account.getQsName();
        String qsId = account.getLoginAccount();
        if (qsName == null || qsId == null) {
            return;
        }
        qsNameView.setText(qsName);
        qsIdView.setText(qsId);
    }

    /**
     * Binds every view field from the layout; each later method relies on these ids being present
     * in the inflated layout.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90972,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qsLogoView = (ImageView) findViewById(R.id.iv_confirm_qs_logo);
        qsNameView = (TextView) findViewById(R.id.tv_confirm_qs_name);
        qsIdView = (TextView) findViewById(R.id.tv_confirm_qs_id);
        divider1 = findViewById(R.id.confirm_splite1);
        stockView = (TextView) findViewById(R.id.tv_confirm_stock);
        stockNameView = (TextView) findViewById(R.id.tv_confirm_stock_name);
        stockCodeView = (DigitalTextView) findViewById(R.id.tv_confirm_stock_code);
        conditionView = (TextView) findViewById(R.id.tv_confirm_condition);
        conditionInfoView = (TextView) findViewById(R.id.tv_confirm_condition_info);
        divider2 = findViewById(R.id.confirm_splite2);
        entrustView = (TextView) findViewById(R.id.tv_confirm_wt);
        entrustStatusView = (TextView) findViewById(R.id.tv_confirm_wt_status);
        entrustStockNameView = (TextView) findViewById(R.id.tv_confirm_wt_stock_name);
        entrustStockCodeView = (DigitalTextView) findViewById(R.id.tv_confirm_wt_stock_code);
        entrustPriceView = (TextView) findViewById(R.id.tv_confirm_wt_price);
        entrustNumberView = (TextView) findViewById(R.id.tv_confirm_wt_number);
        divider3 = findViewById(R.id.confirm_splite3);
        validityTimeLabel = (TextView) findViewById(R.id.tv_confirm_validity_time);
        validityTimeInfoView = (TextView) findViewById(R.id.tv_confirm_validity_time_info);
        validityEndView = (TextView) findViewById(R.id.tv_confirm_validity_time_end);
        validityChangeView = (TextView) findViewById(R.id.tv_confirm_validity_time_change);
        divider4 = findViewById(R.id.confirm_splite4);
        promptView = (TextView) findViewById(R.id.tv_confirm_prompt);
        pushPromptView = (TextView) findViewById(R.id.tv_confirm_push_prompt);
        submitButton = (TextView) findViewById(R.id.tv_confirm_submit);
        triggerModeView = (TextView) findViewById(R.id.tv_confirm_trigger_mode);
        triggerModeGroup = (RadioGroup) findViewById(R.id.tv_confirm_rg);
        halfModeButton = (AppCompatRadioButton) findViewById(R.id.tv_confirm_rg_btn_half);
        autoModeButton = (AppCompatRadioButton) findViewById(R.id.tv_confirm_rg_btn_auto);
        infoIcon = (ImageView) findViewById(R.id.iv_confirm_i);
        triggerModeLayout = (RelativeLayout) findViewById(R.id.layout_trigger_mode);
    }

    /**
     * Copies the payload into the views. The trigger mode comes from the payload. The stock name
     * comes from the "extend" JSON, and stock name and code are shown only if that JSON parses;
     * otherwise both stay blank. Entrust type 1 is shown as a buy and 2 as a sell; any other type
     * keeps isBuy as it was. Two condition types use no expiry, and every other type computes one
     * through getEndTime.
     */
    private void bindUploadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90980,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (uploadData == null) {
            return;
        }
        triggerMode = uploadData.getEntrustMode();
        String stockCode = "";
        String stockName = "";
        String extend = uploadData.getExtend();

        try {
            JSONObject extendJson = new JSONObject(extend);
            stockName = extendJson.optString("stockname", "");
            stockCode = uploadData.getStockcode();
            stockNameView.setText(stockName);
            stockCodeView.setText(stockCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        conditionInfoView.setText(uploadData.getConditioninfo());

        int orderType = uploadData.getEntrusttype();
        // 委托页面的买卖标记
        if (orderType == 1) {
            isBuy = true;
            String buyStr = getResources().getString(R.string.wt_menu_mairu);
            entrustStatusView.setText(buyStr);
        } else if (orderType == 2) {
            isBuy = false;
            String buyStr = getResources().getString(R.string.wt_menu_maichu);
            entrustStatusView.setText(buyStr);
        }

        entrustStockNameView.setText(stockName);
        entrustStockCodeView.setText(stockCode);
        String priceText = NewOrderUtil.getPriceTypeText(uploadData.getExecpricetype());
        entrustPriceView.setText(priceText);
        String amountText;
        String moneyText;
        String amountStyle = uploadData.getExecamounttype();
        // Amount type "3" shows a money amount and "2" shows a share count; any other type leaves
        // the number view empty.
        if ("3".equals(amountStyle)) {
            // intValue drops fractions, so a money amount of 1500.75 is shown as 1500 with the
            // unit character appended.
            moneyText = String.valueOf(uploadData.getExecmoney().intValue()) + "元";
            entrustNumberView.setText(moneyText);
        } else if ("2".equals(amountStyle)) {
            amountText = String.valueOf(uploadData.getExecamount().intValue()) + "股";
            entrustNumberView.setText(amountText);
        }

        switch (uploadData.getConditiontype()) {
            case 100404:
                String timeString = getResources().getString(R.string.new_order_confirm_zhiyingzhisun);
                // An expiry of 0 is sent for this condition type in place of a date.
                uploadData.setExpiredate(0);
                // 不设有效期，隐藏期限调整按钮
                validityTimeInfoView.setText(timeString);
                validityEndView.setVisibility(View.GONE);
                validityChangeView.setVisibility(View.GONE);
                break;
            case 100101:
                String conditionTimeStr = uploadData.getConditioninfo();
                // This type also sends an expiry of 0 and shows the condition text in the validity
                // row.
                uploadData.setExpiredate(0);

                // 不设有效期，隐藏期限调整按钮
                validityTimeInfoView.setText(conditionTimeStr);
                validityEndView.setVisibility(View.GONE);
                validityChangeView.setVisibility(View.GONE);
                break;
            default:
                // Every other condition type gets a computed end date, which getEndTime also
                // writes into uploadData.
                String endTimeString = formatEndTime(getEndTime());
                validityEndView.setText(endTimeString);
                break;
        }
        // if  the order is buy
        if (isBuy) {
            entrustStatusView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
        } else {
            entrustStatusView.setTextColor(getThemeColor(R.color.ifind_blue_4691EE));
        }
        submitButton.setBackgroundColor(getThemeColor(R.color.ifind_red_E93030));
        // Registered after the texts are set, so the layout pass it waits for measures the final
        // prompt.
        adjustPushPromptLayout();
    }

    /**
     * Builds a new single-button help dialog on every tap; its button only dismisses it.
     */
    private void showTriggerModeHelp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91015,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CustomDialog dialog = HXDialogFactory.createSingleButtonDialog(getContext(),
                getContext().getString(R.string.condition_trigger_mode),
                getContext().getString(R.string.new_order_confirm_prompt_info),
                getContext().getString(R.string.i_know));
        Button confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91022,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Needs a live activity, and otherwise returns without creating pushDialog, so the next submit
     * shows the prompt again. The confirm button logs, opens this app's details screen in system
     * settings and dismisses; the cancel button logs and dismisses. Neither button starts the
     * submission.
     */
    private void showPushPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90990,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = TradeProxy.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        pushDialog = HXDialogFactory.createTwoButtonDialog(getContext(),
                getResources().getString(R.string.new_order_confirm_push_title),
                getResources().getString(R.string.new_order_confirm_push_content),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.new_order_confirm_push_right));
        Button okButton = (Button) pushDialog.findViewById(R.id.ok_btn);
        okButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91029,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                logCbas(CBAS_PUSH_OPEN);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                pushDialog.dismiss();
            }
        });
        Button cancelButton = (Button) pushDialog.findViewById(R.id.cancel_btn);
        cancelButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91030,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                logCbas(CBAS_PUSH_CANCEL);
                pushDialog.dismiss();
            }
        });
        pushDialog.show();
    }

    /**
     * The progress dialog is built once and then reshown. Each time it appears, onShow puts the
     * button into the busy state. If the current activity is missing or finishing on first use,
     * nothing is shown and the request still goes out.
     */
    private void showProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90991,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog3 == null) {
            final Activity activity = TradeProxy.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            final HXProgressDialogWithoutCloseBtn progressView = (HXProgressDialogWithoutCloseBtn) LayoutInflater.from(activity).inflate(R.layout.dialog_view_without_close, this, false);
            String submitString = getResources().getString(R.string.new_order_confirm_submit_wait);
            progressView.setDialogContent(submitString);
            progressDialog3 = HXProgressDialogWithoutCloseBtn.createDialog(progressView);
            if (progressDialog3 == null) {
                return;
            }
            progressDialog3.setOnShowListener(new DialogInterface.OnShowListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91031,
                            new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setSubmitState(SUBMIT_STATE_BUSY);
                    progressView.showWaitingView();
                }
            });
            progressDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91019,
                            new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    progressView.hideDialogView();
                }
            });
            progressDialog3.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, keyCode, event}, this,
                            changeQuickRedirect, false, 91020,
                            new Class[]{DialogInterface.class, int.class, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // While a submission is in flight, back leaves the page and the key is
                            // consumed; otherwise the key is left to default handling.
                            if (submitting) {
                                goBack();
                                break;
                            } else {
                                return false;
                            }
                        default:
                            return false;
                    }
                    return true;
                }
            });
            progressDialog3.show();
            // Set after show on every call, so touches outside never cancel the wait.
            progressDialog3.setCanceledOnTouchOutside(false);
        } else {
            progressDialog3.show();
            progressDialog3.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Every toast on this page lasts TOAST_DURATION_MILLIS, the same delay used before opening the
     * result page.
     */
    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false,
                91001, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(), message, TOAST_DURATION_MILLIS);
    }

    /**
     * 设置用户选择的“有效期”到SP
     */
    private void setSelectToSP(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 91006,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Key 9 pairs with NewOrderUtil.getSavedIndex(9, ...) in initHandler; both must change
        // together.
        NewOrderUtil.saveIndex(9, index);
    }

    /**
     * Reapplies skin colours to every view. The entrust status colour follows isBuy and the submit
     * colours follow submitting, so a theme switch mid-submission keeps the busy look.
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90974,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        qsNameView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        qsIdView.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        divider1.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        stockView.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        stockNameView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        stockCodeView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        conditionView.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        conditionInfoView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        divider2.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        entrustView.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        if (isBuy) {
            entrustStatusView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
        } else {
            entrustStatusView.setTextColor(getThemeColor(R.color.ifind_blue_4691EE));
        }
        entrustStockNameView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        entrustStockCodeView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        entrustPriceView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        entrustNumberView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        divider3.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        validityTimeLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        validityTimeInfoView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        validityEndView.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        validityChangeView.setTextColor(getThemeColor(R.color.first_page_new_entry_text_color));
        divider4.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        promptView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        pushPromptView.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        pushPromptView.setBackgroundColor(getThemeColor(R.color.ifind_wt_firstpage_bg_color));
        if (submitting) {
            submitButton.setTextColor(getResources().getColor(R.color.condition_new_order_confirm_submit_textcolor_submit));
            submitButton.setBackgroundColor(getThemeColor(R.color.login_split_color));
        } else {
            submitButton.setTextColor(getThemeColor(R.color.condition_new_order_confirm_submit_textcolor));
            submitButton.setBackgroundColor(getThemeColor(R.color.ifind_red_E93030));
        }
        triggerModeView.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        infoIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_info));
        halfModeButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_condition_trigger_mode));
        autoModeButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_condition_trigger_mode));
    }

    /**
     * Theme changes simply rerun initTheme.
     */
    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91013,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
    }

    /**
     * Closes whichever dialogs are showing. Closing the progress dialog here leaves the request,
     * its timeout and the busy button state untouched.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91008,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
        }
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
    }

    /**
     * The download callback may arrive on another thread, so the bitmap is applied via post on
     * this view's queue; a null bitmap leaves the current logo.
     */
    @Override
    public void onBitmapDownloadComplete(final Bitmap downloaded) {
        if (PatchProxy.proxy(new Object[]{downloaded}, this, changeQuickRedirect, false, 91016,
                new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91023,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (downloaded != null) {
                    Bitmap convert = HxThemeManager.toneBitmap(downloaded);
                    qsLogoView.setImageBitmap(convert);
                }
            }
        });
    }

    /**
     * Dispatches the three click targets by id; the submit button only reaches this while it is
     * not busy.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91014,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_confirm_validity_time_change) {
            logCbas(CBAS_CHANGE);
            showQualityDialog();
        } else if (id == R.id.tv_confirm_submit) {
            onSubmitClicked();
        } else if (id == R.id.iv_confirm_i) {
            showTriggerModeHelp();
            logCbas(CBAS_SHUOMING);
        }
    }

    /**
     * initView must run first, because initHandler and bindListeners dereference the view fields
     * it sets.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91007,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
        initHandler();
        bindListeners();
    }

    /**
     * When trigger modes are supported, the radio group is shown and checked from the payload's
     * mode, or from the saved preference when that is empty, falling back to "1". When a check
     * changes, the group listener runs selectHalfTrigger or selectAutoTrigger, which set the
     * prompt, save the mode and log it. Otherwise the group is hidden and the older prompt text is
     * used.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91009,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        if (MyOrderUtil.isTriggerModeSupported()) {
            triggerModeLayout.setVisibility(View.VISIBLE);
            String triggerType = TextUtils.isEmpty(triggerMode) ? SPUtils.getString(getContext(), "sp_name_condition_config", "sp_name_condition_trigger_mode", "1") : triggerMode;
            if ("1".equals(triggerType)) {
                halfModeButton.setChecked(true);
                autoModeButton.setChecked(false);
            } else {
                autoModeButton.setChecked(true);
                halfModeButton.setChecked(false);
            }
        } else {
            triggerModeLayout.setVisibility(View.GONE);
            promptView.setText(R.string.new_order_confirm_prompt_old);
        }
        logPageShown();
    }

    /**
     * Stops listeners and pending messages, then drops any in-flight client so no reply reaches a
     * removed page.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91011,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unbindListeners();
        cancelRequest();
    }

    /**
     * Only a value of type 229 holding an UploadDataBean binds the payload. conditionType is read
     * for every non-null param and may become null.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 91012,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null) {
            return;
        }
        if (param.getValueType() == 229) {
            if (param.getValue() instanceof UploadDataBean) {
                uploadData = (UploadDataBean) param.getValue();
                bindUploadData();
            }
        }
        conditionType = (String) param.getExtraValue("condition_type");
    }

    /**
     * Runs from GlobalHandler one second after a successful reply and opens the result page.
     */
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91017,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gotoResultPage();
    }

    /**
     * One-shot network client. It detaches itself on the first reply, and only a type-4 resource
     * with a buffer is passed on. Any other reply is dropped and leaves the timeout to reset the
     * page.
     */
    public class ConfirmClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ConfirmClient() {
        }

        @Override
        public void receive(StuffBaseStruct stuff) {
            if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 91032,
                    new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }

            cancelRequest();

            if (!(stuff instanceof StuffResourceStruct)) {
                return;
            }
            StuffResourceStruct resource = (StuffResourceStruct) stuff;
            if (resource.getBuffer() == null) {
                return;
            }
            switch (resource.getType()) {
                case 4:
                    // The timeout is cancelled before parsing, so a handled reply cannot also
                    // trigger the network-error toast.
                    if (handler != null) {
                        handler.removeMessages(MSG_NETWORK_TIMEOUT);
                    }
                    onConfirmResponse(resource);
                    break;
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91033,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The timeout is queued before any checks. If the account is invalid or the request
            // text is empty, nothing is sent, and the timeout later re-enables submit with a
            // network-error toast.
            sendDelayedMessage(MSG_NETWORK_TIMEOUT, null, REQUEST_DELAY_MILLIS);
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            if (WeituoAccountUtils.isValidAccount(account)) {
                boolean supportNewEntrustFlag = WTModuleManager.getInstance().isYybAllowedWithModule(account.getWeituoYYBInfo());
                boolean supportQuick = account.isSupportQuickCounter();
                // The current radio choice is copied into the payload just before serialization,
                // so the mode sent is always the one on screen.
                uploadData.setEntrustMode(triggerMode);
                String requestContent = buildUploadRequest(supportNewEntrustFlag, supportQuick);
                TradeRequestBuilder requestBuilder;
                if (!TextUtils.isEmpty(requestContent)) {
                    // Accounts without the new-entrust flag, or with the quick counter, are sent
                    // to frame 3033 page 1842; all others go to frame 4234 page 1101 with the
                    // default builder.
                    if (!supportNewEntrustFlag || supportQuick) {
                        requestBuilder = TradeRequestBuilder.create(true).setFrameId(3033).setPageId(1842);
                    } else {
                        requestBuilder = TradeRequestBuilder.createDefault().setFrameId(4234).setPageId(1101);
                    }
                    // The instance id ties the reply back to this client through QueueManagement,
                    // which is why cancelRequest can stop delivery by removing it.
                    requestBuilder.setInstanceId(QueueManagement.getInstanceId(this))
                            .setRequestInBackground(true).setRequestText(requestContent).send();
                }
            }
        }
    }
}

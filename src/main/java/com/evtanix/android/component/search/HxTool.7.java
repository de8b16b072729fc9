package com.evtanix.android.component.search;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import com.evtanix.android.component.vangogh.task.Config;
import com.evtanix.android.component.vangogh.task.PermissionRequest;
import com.evtanix.android.component.vangogh.task.VanGogh;
import com.evtanix.ifind.android.HXLoggerConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.HxURLIntentInstance;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Debug tool panel: each method opens a dialog that reads or writes one stored switch or value, or
 * starts a debug helper.
 */
public class HxTool {

    public static ChangeQuickRedirect changeQuickRedirect;

    EditText searchEditText;

    private final static String TAG = "HxTool";

    private static final String appVersionLabel = "查看所有小程序版本号";

    public static final int DEFAULT_LEVEL = 3;

    public static final String maidianKey = "MAIDIAN";

    private static final String pushTokenTestEnvLabel = "切换到push token测试环境";
    private static final String SUPERCALL_SWITCH_LABEL = "supercall使用新服务开关";
    private static final String bindPhoneTradeSwitchLabel = "设置验证手机号码登陆交易账号的开关";
    private static final String tradeLogLevelLabel = "修改交易直连so日志记录的级别";
    private static final String loginLimitInterceptSwitchLabel = "登录限制的接口拦截开关";
    private static final String ipv6DnsStrategySwitch = "ipv6与DNS策略开关";

    //Additional 其他开关部分
    private static final String OTHER_SWITCHES_LABEL = "其他开关";
    private LinearLayout itemContainer;
    private CustomDialog dialog = null;
    private Context context;
    public static final String APP_KEY = "123HXIFIND";
    private static List<String> stringList = null;

    private void saveHummerHost(final EditText inputEditText, final CustomDialog customDialog, final View view) {
        // Hot-patch hook: when an installed patch supports this method it runs in its place and
        // this body is skipped. Every method and listener here starts the same way.
        if (PatchProxy.proxy(new Object[]{inputEditText, customDialog, view}, this, changeQuickRedirect, false, 29780, new Class[]{EditText.class, CustomDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        String inputString = String.valueOf(inputEditText.getText());
        // The host is saved as typed, including empty text, and the load type is set to 2 in the
        // same step so the saved host is used.
        SPConfig.putString(this.context, "sp_name_hummer", "sp_key_hummer_load_host", inputString);
        SPUtils.putInt("sp_name_hummer", "sp_key_hummer_load_type", 2);
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    private void showSocketSwitchDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every dialog needs a context; without one the method does nothing.
        Context context = this.context;
        if (context == null) {
            return;
        }
        // The switch defaults to on when nothing is stored, so the message reads "support" on
        // first use.
        final boolean isOpen = SPConfig.getBoolean(context, "sp_socket_lib_remote_server", "sp_key_socket_lib_remote_server_switch", true);
        new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_support_switch_dialog_title)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (isOpen ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_support) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_support)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_support), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29847, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The global app context is used to write, so the value persists after this
                // dialog's context is gone.
                SPConfig.putBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_socket_lib_remote_server_switch", true);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_support), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29846, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.putBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_socket_lib_remote_server_switch", false);
            }
        }).create().show();
    }

    private void showTradeRequestDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        View dialogView = View.inflate(context, com.evtanix.ifind.android.R.layout.ifind_layout_tool_add_qs, null);
        final CustomDialog customDialog = new CustomDialog.Builder(this.context).setUseCustomContent(true).setCustomViewOnly(dialogView).create();
        TextView tipTextView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.textView_tip);
        tipTextView.setText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_trade_request_tips));
        final EditText text = (EditText) dialogView.findViewById(com.evtanix.ifind.android.R.id.edit_text);
        // The field starts with the current request string so the user edits rather than retypes
        // it.
        text.setText(TradeProxy.getTradeRequestString());
        dialogView.findViewById(com.evtanix.form.R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29840, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog customDialog2 = customDialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
            }
        });
        dialogView.findViewById(com.evtanix.ifind.android.R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29841, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any text, empty included, is passed to TradeProxy without checks.
                TradeProxy.setRequestValue(String.valueOf(text.getText()));
                CustomDialog customDialog2 = customDialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
            }
        });
        customDialog.show();
    }

    private void resetTradeLogLevel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        View dialogView = View.inflate(context, com.evtanix.ifind.android.R.layout.ifind_layout_tool_add_qs, null);
        final CustomDialog customDialog = new CustomDialog.Builder(this.context).setUseCustomContent(true).setCustomViewOnly(dialogView).create();
        TextView tipTextView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.textView_tip);
        tipTextView.setText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_trade_log_tips));
        final EditText text = (EditText) dialogView.findViewById(com.evtanix.ifind.android.R.id.edit_text);
        // Shows the stored log level; the OK button writes back whatever text is in the field,
        // without checking it.
        text.setText(SPUtils.getString("sp_name_wtmodule", "sp_key_log_level"));
        dialogView.findViewById(com.evtanix.form.R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29842, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog customDialog2 = customDialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
            }
        });
        dialogView.findViewById(com.evtanix.ifind.android.R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29843, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SPUtils.putString("sp_name_wtmodule", "sp_key_log_level", String.valueOf(text.getText()));
                CustomDialog customDialog2 = customDialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
            }
        });
        customDialog.show();
    }

    private void manualUrlSwitch() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HXCommonContext.getAppContext() == null) {
            return;
        }
        // The layout is inflated with the app context but placed in a container built from
        // this.context.
        View inflate = ((LayoutInflater) HXCommonContext.getAppContext().getSystemService("layout_inflater")).inflate(com.evtanix.ifind.android.R.layout.view_url_redirect, (ViewGroup) null);
        RelativeLayout frameLayout = new RelativeLayout(this.context);
        // The width is a fixed 240dp dimension; -2 is WRAP_CONTENT for the height.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams((int) this.context.getResources().getDimensionPixelOffset(com.evtanix.ifind.market.R.dimen.global_240dp), -2);
        // Rule 13 is CENTER_IN_PARENT, centring the inflated view in the container.
        relativeLayout.addRule(13);
        inflate.setLayoutParams(relativeLayout);
        frameLayout.addView(inflate);
        // Both buttons have null listeners, so they only close the dialog.
        new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_url_select_dialog_title)).setUseCustomContent(true).setCustomViewOnly(frameLayout).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getString(com.fennevex.R.string.label_ok_key), null).setNegativeButton(this.context.getString(com.fennevex.R.string.button_cancel), null).create().show();
    }

    private void showBindPhoneDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // Defaults to true, so phone binding counts as required until the user turns it off.
        final boolean support = SPConfig.getBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true);
        new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_bind_phone_dialog_title)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (support ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_bind_phone_dialog_need) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_bind_phone_dialog_no_need)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_need), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29865, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.putBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_need), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29864, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.putBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", false);
            }
        }).create().show();
    }

    private void changeHotUpdateTimeout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context == null) {
            return;
        }
        new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_hot_update_dialog_title)).setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_hot_update_dialog_positive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29855, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The positive button stores 14400000 and the negative button stores 1 under the
                // same key; later reads get whichever was chosen last.
                SPConfig.putNumber(HXCommonContext.getAppContext(), "sp_name_hotupdate_check_time", "sp_key_hotupdate_check_time", 14400000);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_hot_update_dialog_negative), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29854, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.putNumber(HXCommonContext.getAppContext(), "sp_name_hotupdate_check_time", "sp_key_hotupdate_check_time", 1);
            }
        }).create().show();
    }

    private void applyRedirectUrl(final EditText inputEditText, final CustomDialog customDialog, final View view) {
        if (PatchProxy.proxy(new Object[]{inputEditText, customDialog, view}, this, changeQuickRedirect, false, 29770, new Class[]{EditText.class, CustomDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        final String inputString = String.valueOf(inputEditText.getText());
        // An empty input opens nothing; any non-empty text goes to openClientUrl as it is.
        if (!TextUtils.isEmpty(inputString)) {
            HxURLIntentInstance.getInstance().openClientUrl(inputString);
        }
        // Both the tool's own dialog and the input dialog are closed, even when the input was
        // empty and no URL was opened.
        CustomDialog customDialog2 = dialog;
        if (customDialog2 != null) {
            customDialog2.dismiss();
        }
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    private void reloadLogDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new CustomDialog.Builder(this.context, MiddlewareProxy.getThemeMode()).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_tool)).setItems(UserDebugTool.companion.getMenuItems(), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29799, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The menu is read again by index on click, so getMenuItems must return the same
                // order as when the dialog was built.
                String clickName = UserDebugTool.companion.getMenuItems()[which];
                // Items the debug tool does not handle go to itemClickListener through a throwaway
                // view whose tag carries the item name, the same tag addToolButton sets.
                if (!UserDebugTool.companion.handleMenuItem(HxTool.this.context, clickName)) {
                    View view = new View(HxTool.this.context);
                    view.setTag(clickName);
                    HxTool.this.itemClickListener.onClick(view);
                }
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 29798, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissing again on dismiss has no further effect.
                dialog.dismiss();
            }
        }).create().show();
    }

    private void addToolButton(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 29701, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button tag holds the label so the shared itemClickListener can tell which button was
        // pressed.
        Button button = createToolButton(str, itemClickListener);
        button.setTag(str);
        this.itemContainer.addView(button);
    }

    private void initVanGogh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logging is turned off and the logger config toggled before the debug tool starts; the
        // order must stay ahead of start4.
        Log.logEnabled = false;
        HXLoggerConfig.toggleLog();
        // The device label joins the model and the user id with a dash, for example "Pixel-12345".
        Config config = new Config(Build.MODEL + "-" + MiddlewareProxy.getUserId(), MiddlewareProxy.buildDebugInfo());
        config.setPermissionRequest(new PermissionRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void requestPermissionWithRationale(@NotNull String str, @NotNull final PermissionRequest.Callback callback) {
                if (PatchProxy.proxy(new Object[]{str, callback}, this, changeQuickRedirect, false, 29871, new Class[]{String.class, PermissionRequest.Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without overlay permission, ask for it first and report back once the request returns
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(HXCommonContext.getAppContext())) {
                    callback.onResult();
                    return;
                }
                Intent createOverlayPermissionIntent = HxDebugToolUtil.createOverlayPermissionIntent();
                ComponentActivity hexin = MiddlewareProxy.getHexin();
                // With no host activity nothing is started and the callback never fires, so the
                // caller waits without a result.
                if (hexin != null) {
                    hexin.startActivityForResult(createOverlayPermissionIntent, 3002);
                    // The callback is registered after the activity starts, and runs when the
                    // permission request result comes back, whether or not the user granted it.
                    PermissionRequestManager.getInstance().setResultCallback(() -> {
                        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 29872, new Class[]{PermissionRequest.Callback.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onResult();
                    });
                }
            }

            // These two requests are ignored and their callbacks are never called; only the
            // overlay rationale path reports back.
            @Override
            public void requestPermission(@NotNull String str, @NotNull PermissionRequest.Callback callback) {
            }

            @Override
            public void requestPermissions(@NotNull String[] strArr, @NotNull PermissionRequest.Callback callback) {
            }
        });
        // Config must be set before start4, since start4 reads the config when it runs.
        VanGogh.Companion companion = VanGogh.companion;
        companion.setConfig(config);
        companion.start4(HXCommonContext.getAppContext());
    }

    private void publishProbability() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CustomDialog customDialog = new CustomDialog(this.context);
        // Feature 1 is FEATURE_NO_TITLE; it must be requested before setContentView or the window
        // rejects it.
        customDialog.requestWindowFeature(1);
        UserControlToolView userControlToolView = (UserControlToolView) LayoutInflater.from(this.context).inflate(com.evtanix.ifind.android.R.layout.usercontrol_info_tool_layout, (ViewGroup) null);
        userControlToolView.setBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29831, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                customDialog.dismiss();
            }
        });
        // The content width is fixed at the DP_350 dimension, and the height wraps its content.
        customDialog.setContentView(userControlToolView, new ViewGroup.LayoutParams(this.context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_350), -2));
        customDialog.show();
    }
}

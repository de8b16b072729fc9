package com.evtanix.android.component.search;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.evtanix.android.component.LogChangePrint;
import com.evtanix.android.component.switchserver.SwitchHTTPORHTTPSView;
import com.evtanix.android.component.switchserver.SwitchHTTPServerView;
import com.evtanix.android.component.switchserver.SwitchServerView;
import com.evtanix.android.theme.util.ThemeLog;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class HxTool {

    /**
     * Robust patch hook. When it is null, every PatchProxy.proxy call reports unsupported and the
     * original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default level used for the trade log level setting.
     */
    public static final int DEFAULT_LEVEL = 3;

    /**
     * Static list shared by every instance and read by hasQsList and containsQs. It may be null,
     * and both readers treat null as empty.
     */
    private static List<String> stringList;

    private LinearLayout itemContainer;
    private Context context;
    private Button backButton;

    private static final String loginLimitInterceptLabel = "登录限制的接口拦截开关";
    private static final String tradeLogLevelLabel = "修改交易直连so日志记录的级别";

    private static final String newPermissionFrameworkLabel = "使用新权限框架";
    private static final String ttsSdkLogSwitchLabel = "开启语音合成sdk本地日志开关";
    private static final String newUiFrameworkLabel = "新UI框架";
    private static final String mallWebUrlLabel = "同顺商城网页地址(正式\\测试)";
    private static final String leakCanaryLabel = "LeakCanary开关";

    private static final String oneKeySwitchServerLabel = "一键切换服务器";

    private static final String TAG = "HxTool";
    public static final String APP_KEY = "123HXIFIND";
    public static final String maidianKey = "MAIDIAN";

    // 主菜单的分组头部
    private static final String[] headerNames = new String[]{
        "切换服务器",
        "工具",
        "开关",
    };

    ScrollView scrollView;

    /**
     * This rebuilds the main menu from scratch. It hides the back button, clears the container and
     * scrolls to the top, so re-entering the menu never shows stale sub-items or a leftover scroll
     * offset.
     */
    private void refreshItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        itemContainer.removeAllViews();

        // 分组头部显示为标题，其余显示为工具按钮
        for (String label : mainOptionLabels) {
            // A label that matches a header name becomes a section title instead of a button. A
            // tool label must therefore never reuse a header string.
            if (ArrayUtils.contains(headerNames, label)) {
                itemContainer.addView(createTitleTextView(label));
            } else {
                addToolButton(label);
            }
        }

        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }


    private void allowSuperCallRecall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // Each choice sets the static debug flag for the whole process. It is not persisted, so it
        // resets when the process restarts.
        new CustomDialog.Builder(context).setTitleText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_back_message_switch_dialog_title)).setPositiveColorHex("#8e8e8e").setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_enable), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HexinUtils.IS_DEBUG = true;
            }
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_enable), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HexinUtils.IS_DEBUG = false;
            }
        }).create().show();
    }

    public static boolean hasQsList() {
        boolean hasList = false;
        // When a loaded Robust patch handles this method, its boxed result is returned and the
        // list check below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29733, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The static list is read once into a local so the null check and the emptiness check see
        // the same reference. A null list and an empty list both give false.
        List<String> list = stringList;
        if (list != null && !list.isEmpty()) {
            hasList = true;
        }
        return hasList;
    }

    public static boolean containsQs(String qsid) {
        boolean contained = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 29734, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null list gives false rather than throwing. The lookup uses the list's own contains,
        // so a null qsid matches only if the list holds a null entry.
        List<String> list = stringList;
        if (list != null && list.contains(qsid)) {
            contained = true;
        }
        return contained;
    }

    private void showChangeHttpServerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29723, new Class[0], Void.TYPE).isSupported || HXCommonContext.getContext() == null) {
            return;
        }
        // The layout is inflated from the application context, while the dialog is built from
        // this.context. Both must be non-null: only the application context is checked above.
        View changeServer = ((LayoutInflater) HXCommonContext.getContext().getSystemService("layout_inflater")).inflate(com.evtanix.ifind.android.R.layout.change_http_https_server_view, null);
        final SwitchHTTPORHTTPSView switchHTTPORHTTPSView = (SwitchHTTPORHTTPSView) changeServer.findViewById(com.evtanix.ifind.android.R.id.change_http_https_view);
        final SwitchHTTPServerView switchHTTPServerView = (SwitchHTTPServerView) changeServer.findViewById(com.evtanix.ifind.android.R.id.change_http_server_view);
        String title = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.change_server_title);
        String sureButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canCelButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_cancel);
        // The view id lookups below assume this factory dialog contains ok_btn and cancel_btn. If
        // either is absent, setOnClickListener throws.
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(this.context, title, changeServer, canCelButton, sureButton, false);
        Button confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29824, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each child view is null-checked because findViewById returns null when the id is
                // absent from the inflated layout.
                SwitchHTTPORHTTPSView switchHTTPORHTTPSView2 = switchHTTPORHTTPSView;
                if (switchHTTPORHTTPSView2 != null) {
                    // The protocol choice is saved before the domain is applied, and the dialog is
                    // closed only after both steps.
                    switchHTTPORHTTPSView2.save();
                }
                SwitchHTTPServerView switchHTTPServerView2 = switchHTTPServerView;
                if (switchHTTPServerView2 != null) {
                    switchHTTPServerView2.setCurrentDomain();
                }
                dialog.dismiss();
            }
        });
        // The protocol view receives the dialog before it is shown, so the view can work with it.
        // The confirm listener is attached first.
        switchHTTPORHTTPSView.setParam(dialog);
        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29825, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This is true only when Wi-Fi is enabled and the connectivity service reports the Wi-Fi
     * network as connected. A null manager or a missing service gives false.
     */
    private static boolean isWifiConnected(WifiManager wm) {
        boolean connected = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wm}, null, changeQuickRedirect, true, 29699, new Class[]{WifiManager.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (wm != null && wm.isWifiEnabled()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) HXCommonContext.getContext().getApplicationContext().getSystemService("connectivity");
            if (connectivityManager != null) {
                // Type 1 is ConnectivityManager.TYPE_WIFI. A null NetworkInfo means the device has
                // no such network and is treated as not connected.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                }
                return connected;
            }
            return false;
        }
        return false;
    }

    private void showLoadHostDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29764, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        // This reuses the add-qs layout and changes only its tip text. The ids used below must
        // exist in that layout.
        View dialogView = View.inflate(this.context, com.evtanix.ifind.android.R.layout.ifind_layout_tool_add_qs, null);
        final CustomDialog dialog = new CustomDialog.Builder(context).setCustomMode(true).setCustomViewOnly(dialogView).create();
        TextView textView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.textView_tip);
        textView.setText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_host_title));
        final EditText editText = (EditText) dialogView.findViewById(com.evtanix.ifind.android.R.id.edit_text);
        // The field is pre-filled with the stored host so an edit starts from the current value.
        editText.setText(SPConfig.readString(this.context, "sp_name_hummer", "sp_key_hummer_load_host"));
        dialogView.findViewById(com.evtanix.form.R.id.button_cancel).setOnClickListener(v -> {
            // The cancel lambda also goes through the patch proxy, so a patch can replace the
            // dismiss.
            if (PatchProxy.proxy(new Object[]{dialog, v}, null, changeQuickRedirect, true, 29781, new Class[]{CustomDialog.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(com.evtanix.ifind.android.R.id.button_ok).setOnClickListener(v -> {
            // Saving and validating the entered host is delegated. The dialog and the clicked view
            // are passed so the handler can close the dialog.
            saveHummerHost(editText, dialog, v);
        });
        dialog.show();
    }

    /**
     * This is a dialog-button callback that opens the host input dialog. The dialog and which
     * arguments are not used.
     */
    private void onLoadHostConfirm(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29783, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showLoadHostDialog();
    }

    private void printLogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29725, new Class[0], Void.TYPE).isSupported || HXCommonContext.getContext() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getContext().getSystemService("layout_inflater");
        final LogChangePrint changePrint = (LogChangePrint) inflater.inflate(com.evtanix.ifind.android.R.layout.log_change_print, null);
        final HXSwitchButtonNew checkBox = (HXSwitchButtonNew) changePrint.findViewById(com.evtanix.ifind.android.R.id.need_keep);
        // The checkbox mirrors whether the key exists at all, not its stored value. A stored false
        // still shows the box as checked.
        boolean isExist = SPUtils.containsKey("sp_name_log_switch", "sp_key_log_switch");
        if (isExist) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        String title = HXCommonContext.getContext().getResources().getString(com.evtanix.ifind.android.R.string.change_log_title);
        String sureButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canCelButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(this.context, title, changePrint, canCelButton, sureButton, false);
        Button confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29828, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The confirm path turns on theme logging only if general logging was already on,
                // and turns it off whenever the chosen value is false. The cancel path below
                // always copies the chosen value to both flags.
                boolean isPrint = changePrint.isPrint;
                if (Log.logEnabled) {
                    ThemeLog.enabled = isPrint;
                }
                Log.logEnabled = isPrint;
                // The remember checkbox decides persistence. When it is checked the chosen value
                // is stored. When it is unchecked the key is removed, so the setting reverts at
                // the next start.
                if (checkBox.isChecked()) {
                    SPUtils.putBoolean("sp_name_log_switch", "sp_key_log_switch", isPrint);
                } else {
                    SPUtils.removeKey("sp_name_log_switch", "sp_key_log_switch");
                }
                dialog.dismiss();
            }
        });
        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29829, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel does not discard the choice. It applies and persists the current
                // selection exactly like confirm, with the remember rule that follows.
                boolean isPrint = changePrint.isPrint;
                Log.logEnabled = isPrint;
                ThemeLog.enabled = isPrint;
                if (checkBox.isChecked()) {
                    SPUtils.putBoolean("sp_name_log_switch", "sp_key_log_switch", isPrint);
                } else {
                    SPUtils.removeKey("sp_name_log_switch", "sp_key_log_switch");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showSwitchServerDialog2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29721, new Class[0], Void.TYPE).isSupported || HXCommonContext.getContext() == null) {
            return;
        }
        // Inflation here uses this.context, but only the application context is checked above, so
        // a null this.context fails at this line.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        final SwitchServerView switchServer = (SwitchServerView) inflater.inflate(com.evtanix.ifind.android.R.layout.wheel_layout, null);
        String title = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.change_server_title);
        String sureButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canCelButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(this.context, title, switchServer, canCelButton, sureButton, false);
        Button confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29821, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ServerInfo serverInfo = switchServer.getSwitchServerInfo();
                // The remember flag is read from the view at the moment of confirmation, so
                // toggling it just before pressing OK is respected.
                HxTool.this.switchServer(serverInfo, switchServer.isNeedRemenberStatus());
                dialog.dismiss();
            }
        });
        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29822, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // The listener is registered only after the dialog is shown. A server change picked inside
        // the view then closes the dialog and switches at once, without waiting for the confirm
        // button.
        switchServer.addSwitchNewServerListen(new SwitchServerView.ISwitchNewServerListen() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServerChanged(ServerInfo newServerInfo) {
                if (PatchProxy.proxy(new Object[]{newServerInfo}, this, changeQuickRedirect, false, 29823, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed and the listener is removed before switching. This stops
                // a second callback from switching again while the first switch is running.
                dialog.dismiss();
                switchServer.removeSwitchNewServerListen();
                HxTool.this.switchServer(newServerInfo, switchServer.isNeedRemenberStatus());
            }
        });
    }

    private void showTestSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // The test switch is also held only in a static field. It lasts for the process lifetime
        // and affects every reader of the flag.
        new CustomDialog.Builder(context).setTitleText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_test_switch_dialog_title)).setPositiveColorHex("#8e8e8e").setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_enable), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HexinUtils.superCallTestEnabled = true;
            }
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_enable), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HexinUtils.superCallTestEnabled = false;
            }
        }).create().show();
    }

    private void showCpuX86Ui() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29726, new Class[0], Void.TYPE).isSupported || HXCommonContext.getContext() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getContext().getSystemService("layout_inflater");
        final LogChangePrint changePrint = (LogChangePrint) inflater.inflate(com.evtanix.ifind.android.R.layout.log_change_print, null);
        // 8 is View.GONE. The remember row is hidden because this dialog always persists its
        // value.
        changePrint.findViewById(com.evtanix.ifind.android.R.id.ll_remember_state).setVisibility(8);
        TextView ok = (TextView) changePrint.findViewById(com.evtanix.form.R.id.ok);
        TextView no = (TextView) changePrint.findViewById(com.evtanix.ifind.android.R.id.no);
        ok.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_cpi_x96_ui_switch_dialog_open));
        no.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_cpi_x96_ui_switch_dialog_close));
        String title = HXCommonContext.getContext().getResources().getString(com.evtanix.ifind.android.R.string.change_log_title);
        String sureButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canCelButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(this.context, title, changePrint, canCelButton, sureButton, false);
        Button confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29830, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both buttons store the current selection under the CPU key in the log-switch
                // preference file, so cancel also saves it.
                SPUtils.putBoolean("sp_name_log_switch", "sp_key_lcpu_switch", changePrint.isPrint);
                dialog.dismiss();
            }
        });
        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This matches the confirm path, so closing the dialog by either button writes the
                // same value.
                SPUtils.putBoolean("sp_name_log_switch", "sp_key_lcpu_switch", changePrint.isPrint);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showClientUrlDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29769, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        // This uses the same shared input layout as the host dialog. The field starts empty, and
        // the entered text is handled by applyRedirectUrl.
        View dialogView = View.inflate(this.context, com.evtanix.ifind.android.R.layout.ifind_layout_tool_add_qs, null);
        final CustomDialog dialog = new CustomDialog.Builder(context).setCustomMode(true).setCustomViewOnly(dialogView).create();
        TextView textView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.textView_tip);
        textView.setText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.ifind_hxtool_client_url));
        final EditText editText = (EditText) dialogView.findViewById(com.evtanix.ifind.android.R.id.edit_text);
        dialogView.findViewById(com.evtanix.form.R.id.button_cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{dialog, v}, null, changeQuickRedirect, true, 29771, new Class[]{CustomDialog.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(com.evtanix.ifind.android.R.id.button_ok).setOnClickListener(v -> {
            applyRedirectUrl(editText, dialog, v);
        });
        dialog.show();
    }

    /**
     * Pressing the LeakCanary switch only shows a toast here. The value 0 is Toast.LENGTH_SHORT.
     */
    private void onLeakCanaryUnsupportedClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29773, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this.context, "release包不支持LeakCanary", 0).show();
    }
}

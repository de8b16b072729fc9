package com.evtanix.android.component.search;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.android.component.webjs.JSPrintManager;
import com.evtanix.app.URLParse;
import com.evtanix.commonservice.approvider.provider.LeakCanaryProvider;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HxTool {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CVOICE_TYPE = "CVOICE";
    private static final String HUMMER_OFFLINE_TEST_LABEL = "Hummer离线包测试开关";
    private static final String JS_LOG_DIALOG_LABEL = "显示js日志弹窗";
    private static final String LOGIN_RISK_CONTROL_LABEL = "登录风控开关";
    private static final String PROBABILITY_RELEASE_LABEL = "概率发布";
    private static final String OTHER_SWITCHES_LABEL = "其他开关";
    private static final String OTHER_TOOLS_LABEL = "其他工具";
    private static final String SWITCH_OTHER_SERVER_LABEL = "切换其他服务器";
    private static final String ONE_KEY_SWITCH_SERVER_LABEL = "一键切换服务器";
    private Context context;

    /**
     * Shows a dialog that reports and sets the parallel switch. The state in the message is read
     * once when the dialog is built and is not refreshed after a button press. Nothing is shown
     * when context is null.
     */
    private void showParallelSwitchDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29765, new Class[0], Void.TYPE).isSupported && this.context != null) {
            // Defaults to off when the key has never been written.
            boolean readBoolean = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_key_parallel", "sp_name_multiple_activity", false);
            CustomDialog create = new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.dialog_title_parallel_switch)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.dialog_message_parallel_switch_status) + (readBoolean ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close))).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29881, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The buttons only store the flag; nothing here applies it to the running app.
                    SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_key_parallel", "sp_name_multiple_activity", true);
                }
            }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29880, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_key_parallel", "sp_name_multiple_activity", false);
                }
            }).create();
            create.show();
        }
    }

    /**
     * Same pattern for the self operator-agreement flag: read once for the message, and each
     * button stores true or false through CodeSwitch.
     */
    private void showOperatorAgreementDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is read before the null-context check. With no context, the method returns
        // after reading it and shows nothing.
        boolean i = CodeSwitch.getStoredSwitchFlag("operator_agreement_self", false);
        if (this.context == null) {
            return;
        }
        CustomDialog create = new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_title)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (i ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_postive) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_negative)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_postive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i2) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, 29878, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CodeSwitch.refreshSwitchFlag("operator_agreement_self", true);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_negative), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i2) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, 29877, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CodeSwitch.refreshSwitchFlag("operator_agreement_self", false);
            }
        }).create();
        create.show();
    }

    // Maps the chosen server type onto the search, supercall, push, agreement and logout settings
    private void applyServerType(int i) {
        // Robust hot-patch hook. If a loaded patch reports the call as supported, the patch has
        // done the work and nothing below runs. Every method and listener in this class opens with
        // the same check, each with its own id.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29712, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only types 0 to 3 are handled. Any other value writes nothing, leaving search,
        // supercall, push, agreement and logout settings as they were.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Type 3 stores search type 3 and supercall env 1. It leaves the agreement
                    // server and the supercall talk address untouched, so they keep whatever an
                    // earlier switch stored.
                    if (i == 3) {
                        // Each branch stores the cloud search type first. That call also updates
                        // the live URL parser, so searches switch before the remaining settings
                        // are written.
                        saveCloudSearchServerType(3);
                        // The static ImSdkInit.serverEnv and the stored supercall server are
                        // always set to the same number. The static field covers the running
                        // process and the stored value covers later reads.
                        ImSdkInit.serverEnv = 1;
                        SPConfig.writeInt(this.context, "sp_file_extral_setting", "sp_key_supercall_server", 1);
                        SPConfig.writeBoolean(this.context, "_sp_push_token", "_sp_push_token_test", false);
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
                        return;
                    }
                    return;
                }
                // Type 2 is the only branch that turns the push test flag and the logout test URL
                // on. Supercall env 0 is paired with the "media_server_new" address.
                saveCloudSearchServerType(2);
                ImSdkInit.serverEnv = 0;
                SPConfig.writeInt(this.context, "sp_file_extral_setting", "sp_key_supercall_server", 0);
                // The talk address is copied from the middleware URL table when the switch
                // happens. Later changes to that table are not picked up until the type is applied
                // again.
                Context context = this.context;
                SPConfig.writeString(context, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex", MiddlewareProxy.getUrlByName("media_server_new"));
                SPConfig.writeBoolean(this.context, "_sp_push_token", "_sp_push_token_test", true);
                SPConfig.writeInt(this.context, "sp_name_agreement_server", "sp_key_agreement_server", 0);
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", true);
                return;
            }
            // Type 1 maps to supercall env 3 and agreement server 1. No talk address is written,
            // so the previously stored one stays.
            saveCloudSearchServerType(1);
            ImSdkInit.serverEnv = 3;
            SPConfig.writeInt(this.context, "sp_file_extral_setting", "sp_key_supercall_server", 3);
            SPConfig.writeBoolean(this.context, "_sp_push_token", "_sp_push_token_test", false);
            SPConfig.writeInt(this.context, "sp_name_agreement_server", "sp_key_agreement_server", 1);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
            return;
        }
        // Type 0 maps to supercall env 2, the "media_server_old" address and agreement server 2.
        // Search type, supercall env and agreement number all differ for the same choice, so do
        // not reuse one index for all three.
        saveCloudSearchServerType(0);
        ImSdkInit.serverEnv = 2;
        SPConfig.writeInt(this.context, "sp_file_extral_setting", "sp_key_supercall_server", 2);
        Context context2 = this.context;
        SPConfig.writeString(context2, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex", MiddlewareProxy.getUrlByName("media_server_old"));
        SPConfig.writeBoolean(this.context, "_sp_push_token", "_sp_push_token_test", false);
        SPConfig.writeInt(this.context, "sp_name_agreement_server", "sp_key_agreement_server", 2);
        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
    }

    /**
     * When z is false, this stores HTTP index 0 and supercall env 2. When z is true, it stores
     * index 2 and env 3. Both cases turn on HTTPS DNS for native and web requests and store the
     * old media server address.
     */
    private void applyOldServerMode(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29747, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context appContext = MiddlewareProxy.getAppContext();
        // These two HTTPS DNS switches are set to true on both paths; this method never turns them
        // off.
        HttpOrHttpsSwitch.setUseHttpsDns(true);
        HttpOrHttpsSwitch.setUseHttpsWebDns(true);
        String urlByName = MiddlewareProxy.getUrlByName("media_server_old");
        int i = 0;
        int i2 = 2;
        if (z) {
            i = 2;
            i2 = 3;
        }
        SPConfig.writeInt(appContext, "sp_address_http_index", "sp_address_http_index_type", i);
        // This runs after the new HTTP index is written. Moving it above the write would refresh
        // authorization while the previous index is still stored.
        MiddlewareProxy.refreshAuthorization();
        // The in-memory env and the stored supercall server get the same value, as in
        // applyServerType.
        ImSdkInit.serverEnv = i2;
        SPConfig.writeInt(appContext, "sp_file_extral_setting", "sp_key_supercall_server", i2);
        SPConfig.writeString(appContext, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex", urlByName);
    }

    /**
     * Persists the type first, then pushes it to the current URL parser. If no parser exists yet,
     * only the stored value changes, and the live search server is unaffected until something
     * reads it.
     */
    private void saveCloudSearchServerType(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29716, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Written through the application context, so the value does not depend on the dialog's
        // context being alive.
        SPConfig.writeInt(HXCommonContext.getAppContext(), "sp_special_url_server", "sp_key_cloud_search_server_type", i);
        URLParse urlParser = MiddlewareProxy.getUrlParser();
        if (urlParser != null) {
            urlParser.setSpecialUrlType(i);
        }
    }

    /**
     * The message shows the stored LeakCanary flag, defaulting to off. The open button is handled
     * by onLeakCanaryUnsupportedClick.
     */
    private void showLeakCanarySwitchDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29768, new Class[0], Void.TYPE).isSupported && this.context != null) {
            boolean f = SPUtils.getBoolean("sp_name_leak_canary", "sp_key_leak_canary", false);
            CustomDialog create = new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_leak_canary_switch)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (f ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), (dialogInterface, i) -> onLeakCanaryUnsupportedClick(dialogInterface, i)).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), (dialogInterface, i) -> {
                // Static lambda, so the patch hook gets null as the receiver and true as the
                // static flag.
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, 29772, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is cleared before LeakCanary is disabled, so the stored state already
                // reads off even if disable fails.
                SPUtils.putBoolean("sp_name_leak_canary", "sp_key_leak_canary", false);
                LeakCanaryProvider.Companion.disable();
            }).create();
            create.show();
        }
    }

    /**
     * Captures the context in a local before the null check, so the builder and every getString
     * call use the same non-null reference.
     */
    private void showNewServerSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Context context = this.context;
        if (context == null) {
            return;
        }
        // Defaults to the old supercall server when the key has never been written.
        boolean a = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_supercal_use_new_server", "sp_key_supercal_use_new_server", false);
        CustomDialog create = new CustomDialog.Builder(context).setTitleText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_title)).setMessage(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (a ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_positive) : context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_negative)) + context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).setPositiveColorHex("#8e8e8e").setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_positive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29873, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_supercal_use_new_server", "sp_key_supercal_use_new_server", true);
            }
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_negative), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29870, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_supercal_use_new_server", "sp_key_supercal_use_new_server", false);
            }
        }).create();
        create.show();
    }

    /**
     * Builds the UI-frame panel. The three switches start from the current HexinUtils values and
     * write straight back on every toggle; there is no confirm step.
     */
    private void showUiFrameSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context. This method does not check this.context for null
        // before passing it to DialogFactory.
        View inflate = View.inflate(MiddlewareProxy.getAppContext(), com.evtanix.ifind.android.R.layout.dialog_hxtool_ui_frame_switch, null);
        final CustomDialog createTitledViewDialogWithLeftButton = DialogFactory.createTitledViewDialogWithLeftButton(this.context, "UI框架", inflate, "关闭");
        HXSwitchButtonNew hXSwitchButtonNew = (HXSwitchButtonNew) inflate.findViewById(com.evtanix.ifind.android.R.id.sb_gray_switch);
        HXSwitchButtonNew hXSwitchButtonNew2 = (HXSwitchButtonNew) inflate.findViewById(com.evtanix.ifind.android.R.id.sb_local_switch);
        HXSwitchButtonNew hXSwitchButtonNew3 = (HXSwitchButtonNew) inflate.findViewById(com.evtanix.ifind.android.R.id.sb_downgrade);
        final TextView textView = (TextView) inflate.findViewById(com.evtanix.ifind.android.R.id.tv_crash_flag_state);
        TextView textView2 = (TextView) inflate.findViewById(com.evtanix.ifind.android.R.id.tv_crash_flag_clear);
        final TextView textView3 = (TextView) inflate.findViewById(com.evtanix.ifind.android.R.id.tv_trigger_crash);
        TextView textView4 = (TextView) inflate.findViewById(com.evtanix.ifind.android.R.id.tv_final_switch_state);
        hXSwitchButtonNew.setChecked(HexinUtils.isNewUiFrame());
        hXSwitchButtonNew2.setChecked(HexinUtils.isNewUiFrameLocal());
        hXSwitchButtonNew3.setChecked(HexinUtils.isNewUiFrameDowngradeEnabled());
        // The text labels show "true" or "false" from string concatenation.
        textView.setText("" + HexinUtils.isDisabled());
        // This label is set only once. Toggling the switches does not update it while the dialog
        // is open.
        textView4.setText("" + HexinUtils.needsCompatMode());
        hXSwitchButtonNew.setOnChangedListener((hXSwitchButtonNew4, z) -> {
            if (PatchProxy.proxy(new Object[]{hXSwitchButtonNew4, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29779, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            HexinUtils.setNewUiFrame(z);
        });
        hXSwitchButtonNew2.setOnChangedListener((hXSwitchButtonNew4, z) -> {
            if (PatchProxy.proxy(new Object[]{hXSwitchButtonNew4, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29778, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            HexinUtils.setNewUiFrameLocal(z);
        });
        hXSwitchButtonNew3.setOnChangedListener((hXSwitchButtonNew4, z) -> {
            if (PatchProxy.proxy(new Object[]{hXSwitchButtonNew4, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29777, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            HexinUtils.setNewUiFrameDowngradeEnabled(z);
        });
        // Clearing sets the disabled flag to false and refreshes its label right away. It is the
        // only label updated after the dialog opens.
        textView2.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{textView, view}, null, changeQuickRedirect, true, 29776, new Class[]{TextView.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            HexinUtils.setDisabled(false);
            textView.setText("" + HexinUtils.isDisabled());
        });
        // 0 is View.VISIBLE. The crash trigger is shown only in debuggable builds, but its
        // listener is attached either way.
        if (Log.debuggable) {
            textView3.setVisibility(0);
        }
        textView3.setOnClickListener(view -> {
            if (!PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 29775, new Class[]{View.class}, Void.TYPE).isSupported) {
                // Throws on purpose to raise a crash from the panel. A patch that reports the call
                // as supported skips the throw.
                throw new IllegalArgumentException("trigger crash");
            }
        });
        // cancel_btn comes from the dialog's own layout, not from the inflated panel, so it is
        // looked up on the dialog.
        createTitledViewDialogWithLeftButton.findViewById(com.fennevex.R.id.cancel_btn).setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{createTitledViewDialogWithLeftButton, view}, null, changeQuickRedirect, true, 29774, new Class[]{CustomDialog.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            createTitledViewDialogWithLeftButton.dismiss();
        });
        createTitledViewDialogWithLeftButton.show();
    }

    /**
     * Shows the stored market flag: true is labelled as release and false as test, with false as
     * the default. Each button stores its value. Nothing is shown when context is null.
     */
    private void openMainSiteUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context == null) {
            return;
        }
        boolean z = SPUtils.getBoolean("simple_database", "sp_key_ths_market_official", false);
        CustomDialog create = new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_tongshun_market_official_dialog_title)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (z ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_release) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_test)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_release), (dialogInterface, i) -> {
            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, 29789, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SPUtils.putBoolean("simple_database", "sp_key_ths_market_official", true);
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_test), (dialogInterface, i) -> {
            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, 29788, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SPUtils.putBoolean("simple_database", "sp_key_ths_market_official", false);
        }).create();
        create.show();
    }

    /**
     * Toggles the JS print window through the JSPrintManager singleton. Whether it opens or closes
     * depends on that manager's current state.
     */
    private void toggleJsLogDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSPrintManager.getInstance().showOrCloseWindow();
    }

}

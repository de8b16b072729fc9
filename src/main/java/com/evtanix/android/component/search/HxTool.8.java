package com.evtanix.android.component.search;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.TabForwardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import java.util.HashMap;

public class HxTool {

    private static final String SCROLL_SPEED_LABEL = "自选滚动速度阈值调整";
    private static final String DIRECT_CONNECT_BROKER_LABEL = "增加支持交易直连券商";
    private static final String TRADE_SO_LOG_LEVEL_LABEL = "修改交易直连so日志记录的级别";
    private static final String TAG = "HxTool";
    private static final String CACHE_DIR_LABEL = "查看缓存目录";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SPEED = "speed";
    public static final String CVOICE_TYPE = "CVOICE";
    public static final int DEFAULT_SELECTION = 0;
    private static final String SUPERCALL_SWITCH_LABEL = "supercall使用新服务开关";
    private static final String OPERATOR_PROTOCOL_SWITCH_LABEL = "使用前端封装的运营商协议开关";
    private static final String TRADE_OFFLINE_LABEL = "交易下线相关开关";
    private static final String LOG_TOOL_LABEL = "显示梵高日志工具";
    private static final String WHITE_BALL_LABEL = "打开或者关闭小白球";
    /**
     * Same value that the hummer dialog stores and uses as its default for loading from file.
     */
    public static final int LOAD_TYPE_FILE = 3;
    private static final String OTHER_SWITCHES_LABEL = "其他开关";

    private static final String TOOL_MENU_ITEMS[] = {"切换SuperCall服务器", "切换到push token测试环境", "切换注销账户网页域名"};

    /**
     * Maps a menu index, as a string, to the value passed to TabForwardUtil. It starts empty, so
     * clicks do nothing until it is filled.
     */
    private HashMap<String, String> menuItemMap = new HashMap<>();

    /**
     * Shared by every switchServer call, so all delayed refreshes post this same instance.
     */
    Runnable superCallRefreshRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // When an installed patch handles this call, isSupported is true and the original body
            // is skipped. The same guard opens every method and listener here. Each anonymous
            // class has its own changeQuickRedirect field, so a patch must target the exact class.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29808, new Class[0], void.class).isSupported) {
                return;
            }
            SuperCallUtil.refresh();
        }
    };

    private Context context;

    /**
     * Shows which hummer load type is stored and lets the user pick url or file. It returns early
     * without a context.
     */
    private void showHummerLoadTypeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29763, new Class[0], void.class).isSupported) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        // 2 = load from url, 3 = load from file
        int loadType = SPConfig.getInt(context, "sp_name_hummer", "sp_key_hummer_load_type", 3);
        // Any stored value other than 2, including unexpected ones, leaves the file label in
        // place. Only 2 switches the text to the url label.
        String current = this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_file);
        if (loadType == 2) {
            current = this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_url);
        } else if (loadType == 3) {
            current = this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_file);
        }
        new CustomDialog.Builder(this.context).setTitle("加载hummer地址")
                .setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + current)
                .setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_url),
                (dialog, which) -> onHummerLoadUrlClick(dialog, which))
                .setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_file), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29782,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putInt("sp_name_hummer", "sp_key_hummer_load_type", 3);
        }).create().show();
    }

    /**
     * Switches to serverInfo only when the user's login state allows it. Otherwise it routes the
     * user to frame 2800 or to login. A SuperCall refresh is always scheduled afterwards.
     */
    private void switchServer(ServerInfo serverInfo, boolean isNeedRemember) {
        if (PatchProxy.proxy(new Object[]{serverInfo, new Byte(isNeedRemember ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 29722, new Class[]{ServerInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (serverInfo != null) {
            // 1: switch directly, 2: open frame 2800 first, 3: open login first
            int state;
            if (serverInfo.isNeedLogin()) {
                UserInfo info = MiddlewareProxy.getUserInfo();
                if (info == null || info.isTemporaryUser()) {
                    state = 3;
                } else if (!com.evtanix.util.HexinUtils.isUserIdValid(MiddlewareProxy.getUserId())) {
                    state = 2;
                } else {
                    state = 1;
                }
            } else {
                state = 1;
            }
            if (state == 1) {
                MiddlewareProxy.changeServer(serverInfo);
                // Only a remembered switch persists ip and port. Otherwise both keys are removed,
                // so a choice remembered earlier does not outlive a one-off switch. The pair is
                // always written or removed together.
                if (isNeedRemember) {
                    SPUtils.putString("sp_name_change_server", "sp_key_change_server_ip", serverInfo.getIp());
                    SPUtils.putInt("sp_name_change_server", "sp_key_change_server_port", serverInfo.getPort());
                } else {
                    SPUtils.remove("sp_name_change_server", "sp_key_change_server_ip");
                    SPUtils.remove("sp_name_change_server", "sp_key_change_server_port");
                }
            } else if (state == 2) {
                EQGotoFrameAction action = new EQGotoFrameAction(0, 2800);
                MiddlewareProxy.executorAction(ActivityUtil.getActivity(context), action);
            } else {
                EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executorAction(ActivityUtil.getActivity(context), action);
            }
        }
        // This runs even when serverInfo is null and whichever branch was taken, so SuperCall is
        // refreshed 8000 ms (8 s) later. new Handler() binds to the calling thread's Looper, so
        // this method must be called from a thread that has one, such as the main thread. Each
        // call posts the same runnable again, so quick repeated switches each trigger their own
        // refresh.
        new Handler().postDelayed(superCallRefreshRunnable, 8000L);
    }

    /**
     * Toggle dialog for the native web engine. The current state comes from
     * HxNativeWebEngineInitializaor and is written back through it, not through preferences.
     */
    private void showHummerTestDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29759, new Class[0], void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        boolean enabled = HxNativeWebEngineInitializaor.isNativeEngineEnabled();
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_hummer_test_dialog_title))
                .setMessage(new StringBuilder()
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is))
                .append(enabled ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open)
                : context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close))
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).toString())
                .setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29791,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            HxNativeWebEngineInitializaor.setNativeEngineEnabled(true);
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29790,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            HxNativeWebEngineInitializaor.setNativeEngineEnabled(false);
        }).create().show();
    }

    /**
     * Click handler for the tool menu. The chosen index selects a target from menuItemMap, which
     * is opened through TabForwardUtil.
     */
    private void onMenuItemClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29792,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The item index is turned into a string key. Indexes with no entry in menuItemMap are
        // ignored, so an item can be disabled by leaving it out of the map.
        if (menuItemMap.containsKey(String.valueOf(which))) {
            TabForwardUtil.forward("5", getMenuValue(String.valueOf(which)), "Jump", null, true, true);
        }
    }

    /**
     * Toggle dialog for the new-auth flag. Same pattern as the hummer test and local log dialogs.
     */
    private void showUseNewAuthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29761, new Class[0], void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // The message shows the flag as it was when the dialog opened, and the default is off.
        // Open and close each write a fixed value, so pressing the same button twice changes
        // nothing.
        boolean enabled = SPUtils.getBoolean("sp_name_use_new_auth_backdoor", "sp_key_use_new_auth_backdoor", false);
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_use_new_auth_title))
                .setMessage(new StringBuilder()
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is))
                .append(enabled ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open)
                : context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close))
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).toString())
                .setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29787,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putBoolean("sp_name_use_new_auth_backdoor", "sp_key_use_new_auth_backdoor", true);
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29786,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putBoolean("sp_name_use_new_auth_backdoor", "sp_key_use_new_auth_backdoor", false);
        }).create().show();
    }

    /**
     * Dialog with three independent switches: IPv6 support, the IPv6 plan and the DNS option. Each
     * switch writes its own flag.
     */
    private void showIpv6DnsSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29755, new Class[0], void.class).isSupported) {
            return;
        }
        // All three flags are read once. The message text and the switch positions show the values
        // from when the dialog opened, and they are not refreshed while it stays open.
        boolean ipv6Support = Ipv6SupportUtils.isIpv6SupportEnabled();
        boolean ipv6Plan = Ipv6SupportUtils.isIpv6PlanEnabled();
        boolean thsDns = Ipv6SupportUtils.isThsDnsEnabled();
        View view = LayoutInflater.from(context)
                .inflate(com.evtanix.ifind.android.R.layout.layout_hxtool_ipv6_dns_switch_view, null);
        ((TextView) view.findViewById(com.evtanix.ifind.android.R.id.current_switch_function))
                .setText(String.format(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_ipv6_dns_switch_message), Boolean.valueOf(ipv6Support),
                Boolean.valueOf(ipv6Plan), Boolean.valueOf(thsDns)));
        HXSwitchButtonNew ipv6SupportSwitch = (HXSwitchButtonNew) view.findViewById(com.evtanix.ifind.android.R.id.ipv6_support_switch);
        HXSwitchButtonNew ipv6PlanSwitch = (HXSwitchButtonNew) view.findViewById(com.evtanix.ifind.android.R.id.ipv6_support_plan);
        HXSwitchButtonNew thsDnsSwitch = (HXSwitchButtonNew) view.findViewById(com.evtanix.ifind.android.R.id.ths_dns_switch);
        // The initial state is set before the listener is attached, so setting it cannot reach the
        // listener below. Each later toggle is written through at once, with no confirm step.
        ipv6SupportSwitch.setChecked(ipv6Support);
        ipv6SupportSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew switchBtn, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{switchBtn, new Byte(checkState ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 29874, new Class[]{HXSwitchButtonNew.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                Ipv6SupportUtils.setIpv6SupportEnabled(checkState);
            }
        });
        ipv6PlanSwitch.setChecked(ipv6Plan);
        ipv6PlanSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew switchBtn, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{switchBtn, new Byte(checkState ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 29875, new Class[]{HXSwitchButtonNew.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                Ipv6SupportUtils.setIpv6PlanEnabled(checkState);
            }
        });
        thsDnsSwitch.setChecked(thsDns);
        thsDnsSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew switchBtn, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{switchBtn, new Byte(checkState ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 29876, new Class[]{HXSwitchButtonNew.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                Ipv6SupportUtils.setThsDnsEnabled(checkState);
            }
        });
        // Cancelable, with no buttons, because every change has already been saved by the switch
        // listeners.
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_ipv6_dns_switch_dialog_title))
                .setCancelable(true).setContentView(view).create().show();
    }

    /**
     * Toggle dialog for the synthesize SDK local log flag.
     */
    private void showSynthesizeLocalLogDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29762, new Class[0], void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // Defaults to off when the key has never been written.
        boolean enabled = SPUtils.getBoolean("sp_name_use_synthesize_local_log", "sp_key_use_synthesize_local_log", false);
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_use_synthesize_sdk_local_log))
                .setMessage(new StringBuilder()
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is))
                .append(enabled ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open)
                : context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close))
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).toString())
                .setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29785,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putBoolean("sp_name_use_synthesize_local_log", "sp_key_use_synthesize_local_log", true);
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29784,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putBoolean("sp_name_use_synthesize_local_log", "sp_key_use_synthesize_local_log", false);
        }).create().show();
    }

    /**
     * Lets the user pin the current law and regulations cookie, or clear the pinned one.
     */
    private void showLawAndRegulationsCookieDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29743, new Class[0], void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        com.evtanix.util.Log.d("HxTool", "changeLawAndRegualtionsCookie");
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_title))
                .setMessage(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_message))
                .setPositiveButton(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_positive),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29857,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Stores whatever MiddlewareProxy returns right now, as a snapshot that later
                // cookie changes do not update. It writes through the application context from
                // HXCommonContext, while the toast uses this tool's context.
                SPConfig.putString(HXCommonContext.getContext(), "sp_name_tool_switch", "sp_key_change_law_and_regualtions_cookie",
                        MiddlewareProxy.getLawAndRegulationsCookie());
                ToastUtil.showToast(HxTool.this.context,
                        HxTool.this.context.getResources()
                        .getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_positive_toast),
                        2000);
            }
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_negative),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29856,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Writing null clears the pinned value under the same name and key that the
                // positive button uses.
                SPConfig.putString(HXCommonContext.getContext(), "sp_name_tool_switch", "sp_key_change_law_and_regualtions_cookie", null);
            }
        }).create().show();
    }

    /**
     * Toggle dialog for the WebView debug flag. The message is drawn in grey and shows the state
     * at open time.
     */
    private void showWebViewDebugDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29745, new Class[0], void.class).isSupported) {
            return;
        }
        // A local copy is null-checked, but the code below reads this.context again. Both refer to
        // the same field, which nothing in this method reassigns.
        Context context = this.context;
        if (context == null) {
            return;
        }
        // Defaults to off. The same name and key order must be used here and in both writes below,
        // or the dialog would show a state the buttons never change.
        boolean enabled = SPConfig.getBoolean(context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", false);
        new CustomDialog.Builder(this.context)
                .setTitle(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_webview_debug_dialog_title))
                .setMessage(new StringBuilder()
                .append(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is))
                .append(enabled
                ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_webview_debug_dialog_open_state)
                : this.context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_webview_debug_dialog_no_open_state))
                .append(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).toString())
                .setMessageColor("#8e8e8e")
                .setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29863,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                SPConfig.putBoolean(HxTool.this.context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", true);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29862,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                SPConfig.putBoolean(HxTool.this.context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", false);
            }
        }).create().show();
    }
}

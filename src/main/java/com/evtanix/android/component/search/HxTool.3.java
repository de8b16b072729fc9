package com.evtanix.android.component.search;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.evtanix.android.component.WtmoduleToolView;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.android.component.switchserver.SwitchAllServerView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.falcon.main.Falcon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class HxTool {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "HxTool";

    public static final String HXIFIND_CODE = "123HXIFIND";
    public static final String MAIDIAN_CODE = "MAIDIAN";
    public static final String ZENVIVO_CODE = "ZENVIVO";
    public static final String SETLOG_KEY = "setlog";
    public static final String SPEED = "speed";
    public static final String OVOICE_TYPE = "OVOICE";
    public static final String CVOICE_TYPE = "CVOICE";
    public static final int DEFAULT_TYPE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;
    
    private static final String WHITE_BALL_LABEL = "打开或者关闭小白球";
    
    private static final String switchServerLabel = "一键切换服务器";

    private static final String klineCacheLabel = "发送K线缓存";


    private static final String loginRiskControlLabel = "登录风控开关";

    /**
     * 其他选项
     */
    private static final String otherServerLabel = "切换其他服务器";

    private static final String toolsLabel = "工具";

    private static final String switchLabel = "开关";

    private static final String hummerAddressLabel = "加载hummer地址";

    private static final String appVersionLabel = "查看所有小程序版本号";

    private static final String SCROLL_SPEED_LABEL = "自选滚动速度阈值调整";

    private static final String mallUrlLabel = "同顺商城网页地址(正式\\测试)";

    private static final String multiActivityLabel = "多ACTIVITY控制开关";

    private static final String newPermissionLabel = "使用新权限框架";

    private static final String leakCanaryLabel = "LeakCanary开关";

    private static final String logLevelLabel = "修改交易直连so日志记录的级别";


    private static final String[] otherOptionLabels = {otherServerLabel, "其他工具",
            "其他开关"};

    private static final String JQKA_CODE = "10JQKA";

    public static final double SCROLL_SPEED_THRESHOLD = 0.9;
    private static List<String> stringList;


    private CustomDialog dialog = null;
    private LinearLayout itemContainer;

    EditText searchEditText;
    private Button backButton;
    ScrollView scrollView;

    private HashMap<String, String> JUMP_MAP = new HashMap<>();

    /**
     * Returns "" when Wi-Fi is not connected or there is no connection info. The SSID is returned
     * as the platform reports it.
     */
    public static String getWifiSsid() {
        // If an installed Robust patch handles this method, its result is returned instead of
        // running the body. The same check opens every method and listener in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29698, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        WifiManager wifiManager = (WifiManager) HXCommonContext.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (isWifiConnected(wifiManager)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getSSID();
            }
        }
        return "";
    }


    private void enableDirectTradeBroker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isTestMode()) {
            LayoutInflater inflater = (LayoutInflater) HXCommonContext.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            // The view is inflated with no parent, so its own padding is set below instead of
            // coming from a container.
            final WtmoduleToolView toolView = (WtmoduleToolView) inflater.inflate(com.evtanix.ifind.android.R.layout.wtmodule_tool_layout, null);

            final Dialog confirmDialog = DialogFactory.createViewDialog(context,
                    context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_qs_wt_dialog_title),
                    toolView,
                    context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_cancel),
                    null,
                    context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_ok));
            // If the dialog factory returns null, nothing is shown and no listeners are attached.
            if (confirmDialog == null) {
                return;
            }
            int margin = this.context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_15);
            toolView.setPadding(margin, margin, margin, margin);
            Button okBtn = (Button) confirmDialog.findViewById(com.fennevex.R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29837, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    String content = toolView.getAddTextString();
                    // The broker list is rebuilt only when the text differs from the value the
                    // view was opened with. The checkbox settings below are applied either way.
                    if (!content.equals(toolView.getMAddTextString())) {
                        // An empty entry clears both the suggestions and the broker list, then
                        // closes the dialog. The checkbox settings are not applied on this path.
                        if (TextUtils.isEmpty(content)) {
                            //清空suggestion
                            clearSuggestions();
                            WTModuleManager.getInstance().setQsList(new String[]{});
                            //提示去清空
                            HXToast.makeToast(MiddlewareProxy.getCurrentActivity2(), context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_qs_wt_dialog_cleared), 2000, 1).showUnlessBusy();
                            confirmDialog.dismiss();
                            return;
                        }
                        // Input "12,34" gives ["12","34"], and "12" gives ["12"]. String.split
                        // drops trailing empty parts, so "12,," also gives ["12"].
                        String[] qs = new String[1];
                        if (content.contains(",")) {
                            qs = content.split(",");
                        } else {
                            qs[0] = content;
                        }
                        //数字判断
                        for (String q : qs) {
                            if (!StringUtils.isNumeric(q)) {
                                HXToast.makeToast(MiddlewareProxy.getCurrentActivity2(), context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_qs_wt_dialog_illegal), 2000, 1).showUnlessBusy();
                                confirmDialog.dismiss();
                                return;
                            }
                        }
                        WTModuleManager.getInstance().setQsList(qs);
                        // stringList is static, so every HxTool instance shares it. It is emptied
                        // and refilled rather than replaced.
                        if (stringList == null) {
                            stringList = new ArrayList<>();
                        }
                        stringList.clear();
                        Collections.addAll(stringList, qs);
                        WTModuleManager.getInstance().notifyInit(null);
                        // The raw comma-separated text is saved, not the split array.
                        SPConfig.writeString(context, "weituo_conntection", "weituo_conntection_qs", content);
                    }

                    // Both flags are set on every OK press, from the current checkbox state. The
                    // "close" box is inverted: checked means JNI requests are off.
                    WTModuleManager.sReadyFlag = toolView.getCheckBoxStatus("debug");
                    TradeProxy.setJniRequest(!toolView.getCheckBoxStatus("close"));

                    // These two only switch logging on. Leaving a box unchecked does not turn it
                    // off here.
                    if (toolView.getCheckBoxStatus("recoder")) {
                        TradeLogManager.getInstance().setRecordLogToCache(true);
                    }
                    if (toolView.getCheckBoxStatus("log")) {
                        TradeLogManager.getInstance().initWithContext(context);
                    }

                    confirmDialog.dismiss();
                }
            });
            Button cancelBtn = (Button) confirmDialog.findViewById(com.fennevex.R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29839, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }


    private Context context;


    /**
     * Runs a full restart through SuperCallUtil and is meant to be posted after a setting that
     * needs one.
     */
    Runnable restartTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29808, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SuperCallUtil.restart();
        }
    };

    private void setupFalconListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result arrives through a callback and is passed straight to the version display.
        Falcon.checkVersion(s -> showMiniProgramVersion(s));
    }

    private Button createToolButton(String text, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 29706, new Class[]{String.class, View.OnClickListener.class}, Button.class);
        if (result.isSupported) {
            return (Button) result.result;
        }
        Button button = new Button(context);
        button.setText(text);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER_VERTICAL;
        int verticalMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_2);
        int horizontalMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_18);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        button.setLayoutParams(params);
        // Labels in otherOptionLabels open a sub-list, so they get a different background and a
        // forward arrow. All other labels get the red background.
        if (ArrayUtils.contains(otherOptionLabels, text)) {
            button.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P3));
            Drawable drawable = SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.im_forward);
            // The arrow keeps its intrinsic size but is shifted DP_5 to the left. Both the left
            // and right bounds move by the same offset.
            drawable.setBounds(-context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_5), 0,
                    drawable.getIntrinsicWidth() - context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_5), drawable.getIntrinsicHeight());
            button.setCompoundDrawables(null, null, drawable, null);
        } else {
            button.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
        }

        button.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF));
        button.setOnClickListener(listener);
        return button;
    }

    private void requestBizVersionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is requested when the engine has not been created.
        if (HxNativeWebEngineInitializaor.getInstance().getEngine() != null) {
            HxNativeWebEngineInitializaor.getInstance().getEngine().getSyncAllBizVersionInfo((value) -> {
                showInfoDialogOnHandler(value);
            });
        }
    }


    /**
     * Returns "" for a missing key, so callers cannot tell a missing key from a key stored with
     * "".
     */
    private String getConfigValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 29751, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (JUMP_MAP.containsKey(key)) {
            return JUMP_MAP.get(key);
        }
        return "";
    }

    /**
     * 切换服务器
     */
    private void showSwitchServerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final SwitchAllServerView serverView = new SwitchAllServerView(context);
        String okButton = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canelButton = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_cancel);
        // The title text is fixed here rather than taken from switchServerLabel.
        final CustomDialog serverDialog = DialogFactory.createCustomViewDialog(context, "一键切换服务器", serverView, canelButton, okButton, false);
        Button okBtn = (Button) serverDialog.findViewById(com.fennevex.R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29800, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog closes before any setting is applied, so it is gone even if a later
                // step throws.
                serverDialog.dismiss();
                int type = 0;
                int addressType = 0;
                String mediaServerUrl = "";

                // Runs before the switch below, so any server change it makes is already in place
                // when the DNS flags and URLs are set.
                if (serverView.isChangeOtherServer()) {
                    applyServerType(serverView.getSelectedServer());
                }
                // Maps the selected server to the IM environment type and the saved address type:
                // 1 gives type 3 and address 2, 3 gives 1 and 3, 2 gives 0 and 1, and any other
                // value gives 2 and 0. Cases 1 and default turn HTTPS DNS on, and cases 2 and 3
                // turn it off. Every branch reads the same media server URL.
                switch (serverView.getSelectedServer()) {
                    case 1:
                        HttpOrHttpsSwitch.setUseHttpsDns(true);
                        HttpOrHttpsSwitch.setUseHttpsWebDns(true);
                        mediaServerUrl = MiddlewareProxy.getUrlByName("media_server_new");
                        type = 3;
                        addressType = 2;
                        break;
                    case 3:
                        HttpOrHttpsSwitch.setUseHttpsDns(false);
                        HttpOrHttpsSwitch.setUseHttpsWebDns(false);
                        mediaServerUrl = MiddlewareProxy.getUrlByName("media_server_new");
                        type = 1;
                        addressType = 3;
                        break;
                    case 2:
                        HttpOrHttpsSwitch.setUseHttpsDns(false);
                        HttpOrHttpsSwitch.setUseHttpsWebDns(false);
                        mediaServerUrl = MiddlewareProxy.getUrlByName("media_server_new");
                        type = 0;
                        addressType = 1;
                        break;
                    default:
                        HttpOrHttpsSwitch.setUseHttpsDns(true);
                        HttpOrHttpsSwitch.setUseHttpsWebDns(true);
                        mediaServerUrl = MiddlewareProxy.getUrlByName("media_server_new");
                        type = 2;
                        addressType = 0;
                        break;
                }
                /**
                 * 获取地址和上一次的比较
                 * 如果不一样，则清除登录信息，重新登陆
                 */
                int preType = SPConfig.readInt(context, "sp_address_http_index", "sp_address_http_index_type", 0);
                // Logging in again is forced only when the address type differs from the saved
                // one. Re-picking the current server keeps the passport cache. The new type is
                // written right after, so the next comparison uses this choice.
                if (preType != addressType) {
                    PassportDataManager.INSTANCE.clearPassportCache(context);
                }
                SPConfig.writeInt(context, "sp_address_http_index", "sp_address_http_index_type", addressType);

                //立即刷新MiddlewareProxy.refreshAuthorization
                MiddlewareProxy.refreshAuthorization();
                ImSdkInit.serverEnv = type;
                SPConfig.writeInt(context, "sp_file_extral_setting", "sp_key_supercall_server", type);
                //刷新前缀等
                MobileDataCache cache = MiddlewareProxy.getMobileDataCache();
                if (cache != null) {
                    cache.refreshPrefixes();
                }
                SPConfig.writeString(context, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex", mediaServerUrl);
            }
        });
        Button cancelBtn = (Button) serverDialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29801, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                serverDialog.dismiss();
            }
        });
        serverDialog.show();
    }

    private TextView createTitleTextView(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 29705, new Class[]{String.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView titleTextView = new TextView(context);
        titleTextView.setText(title);
        float textSize = context.getResources().getDimension(com.fennevex.R.dimen.DP_12);
        // Unit 0 is pixels, which matches getDimension's pixel result. Using sp here would scale
        // the size twice.
        titleTextView.setTextSize(0, textSize);
        titleTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // This repeats the -1 width passed to the constructor.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        titleTextView.setGravity(Gravity.CENTER);
        int verticalMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        int horizontalMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_18);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        titleTextView.setLayoutParams(params);
        return titleTextView;
    }

    private final void showAppInfoDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The message is built on each call, so it reflects the state at the moment the dialog
        // opens.
        String message = MiddlewareProxy.buildDebugInfo();
        CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());
        builder.setTitleRes(com.fennevex.R.string.app_info_title);
        builder.setMessage(message);
        builder.setPositiveButtonRes(com.fennevex.R.string.button_ok, null);
        CustomDialog customDialog = builder.create();
        customDialog.show();
    }

    private void showDebugToolsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog = new CustomDialog(context, com.fennevex.R.style.JiaoYiDialog);
        View contentView = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.dialog_debug_tools, null);
        scrollView = contentView.findViewById(com.fennevex.R.id.content_scroll);
        LinearLayout contentLayout = contentView.findViewById(com.fennevex.R.id.content_layout);
        // itemContainer must already exist and must have no parent, because addView rejects a view
        // that is attached elsewhere.
        contentLayout.addView(itemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button okButton = contentView.findViewById(com.fennevex.R.id.ok_btn);
        backButton = contentView.findViewById(com.fennevex.R.id.back_btn);
        // The back button stays hidden until a sub-list is shown. Pressing it resets the list and
        // clears the search text.
        backButton.setVisibility(View.GONE);
        TextView titleText = contentView.findViewById(com.fennevex.R.id.tv_title);
        searchEditText = contentView.findViewById(com.evtanix.form.R.id.et_search);
        titleText.setText(context.getString(com.evtanix.ifind.android.R.string.hxtool_dialog_title));
        searchEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29838, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty keyword restores the full item list. Any other keyword keeps only
                // labels that contain it as a case-sensitive substring. The container is cleared
                // first in both cases, so results never pile up.
                String keyword = s.toString();
                boolean isEmptyText = TextUtils.isEmpty(keyword);
                itemContainer.removeAllViews();
                if (isEmptyText) {
                    refreshItems();
                } else {
                    List<String> matchItems = new ArrayList<>();
                    for (String itemTitle : allOptionLabels) {
                        if (itemTitle.contains(keyword)) {
                            matchItems.add(itemTitle);
                        }
                    }
                    showItems(matchItems.toArray(new String[matchItems.size()]));
                }


            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29849, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29860, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                refreshItems();
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
            }
        });
        // The height is fitted to the content with SCROLL_SPEED_THRESHOLD (0.9) as the ratio.
        // Changing that constant also changes this dialog's height.
        dialog.adjustHeightByRatio(contentView, scrollView, true, (double) SCROLL_SPEED_THRESHOLD);
        // The width is fixed at DP_300, and the height wraps the content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_300), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, lp);
        dialog.show();
    }
}

package com.evtanix.android.component.search;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.evtanix.android.component.ChannelChange;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.android.HXLoggerConfig;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.burypoint.BuryPointToastManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import java.util.List;

public class HxTool {
    private final static String TAG = "HxTool";

    public static final String APP_KEY = "123HXIFIND";
    public static final int DEFAULT_TYPE = 0;//默认模式
    public static final int TYPE_MAX = 3;
    /**
     * 修改交易直连so日志记录的级别
     */
    private static final String traceLevelLabel = "修改交易直连so日志记录的级别";
    /**
     * 多ACTIVITY控制开关
     */
    private static final String multiActivityLabel = "多ACTIVITY控制开关";
    /**
     * 显示hummer日志弹窗
     */
    private static final String hummerLogLabel = "显示hummer日志弹窗";
    /**
     * 查看所有hummer资源版本号
     */
    private static final String hummerVersionLabel = "查看所有hummer资源版本号";
    /**
     * 切换服务器
     */
    private static final String switchServerLabel = "切换服务器";
    /**
     * 工具
     */
    private static final String toolLabel = "工具";

    private static final String switchLabel = "开关";

    private static final String probabilityReleaseLabel = "概率发布";

    private static final String oneKeySwitchServerLabel = "一键切换服务器";

    /**
     * 登录限制的接口拦截开关
     */
    private static final String loginLimitInterceptLabel = "登录限制的接口拦截开关";

    /**
     * 使用新权限框架
     */
    private static final String newPermissionLabel = "使用新权限框架";
    private static final String OTHER_SWITCHES_LABEL = "其他开关";

    ScrollView scrollView;
    private Context context;
    private Button backButton;
    private LinearLayout itemContainer;
    private boolean autoRefresh = true;
    private static List<String> stringList;

    private void toggleTradeOffline() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_hxtool_trade_limit_view, null);
        HXSwitchButtonNew switchButton = dialogView.findViewById(R.id.trade_usercontrol_switch);
        // The trade-offline switch defaults to on when the key has never been written. The time
        // text is stored exactly as typed, without validation, and both values are saved only when
        // the positive button is pressed.
        switchButton.setChecked(SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_switch", true));
        final EditText timeInput = dialogView.findViewById(R.id.id_announce_time);
        timeInput.setText(SPConfig.readString(HXCommonContext.getAppContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_time"));
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setUseCustomContent(true)
                .setCustomViewOnly(dialogView)
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_define), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_switch", switchButton.isChecked());
                        SPConfig.writeString(HXCommonContext.getAppContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_time", timeInput.getText().toString());
                    }
                });
        builder.create().show();
    }

    /**
     * The container is emptied before adding buttons, so each call replaces the previous page
     * instead of appending to it. The back button is shown because any page reached this way is a
     * sub-page. Scrolling to the top stops a long previous page from leaving the new one scrolled
     * down.
     */
    private void showItems(String[] labels) {
        itemContainer.removeAllViews();
        for (String label : labels) {
            addToolButton(label);
        }
        backButton.setVisibility(View.VISIBLE);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * The list is also set to null, so later code must handle a null list, not just an empty one.
     */
    public static void clearSuggestions() {
        if (stringList != null) {
            stringList.clear();
            stringList = null;
        }
    }

    /**
     * This undoes openUiAutoTest value for value: old server mode off, cloud search type back to
     * DEFAULT_TYPE, webview debug off, phone binding for trade back on. It runs only while file
     * logging is on, so it is a no-op in non-test builds.
     */
    public void closeUiAutoTest() {
        Log.debug(TAG, "closeUIAutoTestSwitch");
        if (com.evtanix.util.Log.fileLogEnabled) {
            Log.debug(TAG, "closeUIAutoTestSwitch execute");
            applyOldServerMode(false);
            saveCloudSearchServerType(DEFAULT_TYPE);
            // The first string is passed where the other calls pass the store name, and the second
            // where they pass the key. openUiAutoTest writes in the same order, so the two methods
            // read and write the same entry.
            SPConfig.writeBoolean(context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", false);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true);
        }
    }

    /**
     * The container must exist before refreshItems fills it and before the dialog is shown.
     */
    public void initLayout() {
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        refreshItems();
        showDebugToolsDialog();
    }

    /**
     * Clearing autoRefresh stops further refreshes after the dialog closes. Message 4 is posted
     * only in test mode.
     */
    public void onDismissed() {
        autoRefresh = false;
        if (isTestMode()) {
            messageHandler.sendEmptyMessage(4);
        }
    }

    /**
     * 显示测试登出开关对话框
     */
    public void showLogoutTestDialog() {
        if (context == null) {
            return;
        }
        // The message shows the opposite action: "open" when the flag is off, and "close" when it
        // is on.
        boolean logout = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
        String changeStr = context.getResources().getString(R.string.hxtool_dialog_open);
        if (logout) {
            changeStr = context.getResources().getString(R.string.hxtool_dialog_close);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_change_account_logout_dialog_title))
                .setMessage(context.getResources().getString(R.string.hxtool_change_account_logout_dialog_message) + changeStr)
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", true);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
                    }
                });
        builder.create().show();
    }

    /**
     * 显示AI上传开关对话框
     */
    public void showAiUploadDialog() {
        if (context == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_ai_upload_switch_dialog_title))
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_ai_upload", true);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_ai_upload", false);
                    }
                });
        builder.create().show();
    }

    /**
     * 显示异常捕获开关对话框
     */
    public void showCockroachDialog() {
        if (context == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_exception_handler_dialog_title))
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_cockroach", true);
                    }
                })
                .setNegativeButtonRes(R.string.hxtool_dialog_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_cockroach", false);
                    }
                });
        builder.create().show();
    }

    /**
     * 显示推送通道切换对话框
     */
    public void showPushSwitchDialog() {
        // The layout is inflated through the application context, but the dialog itself needs the
        // activity context. If context is null, line 234 throws even though the application
        // context passed the check above.
        if (HXCommonContext.getAppContext() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getAppContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final ChannelChange channelView = (ChannelChange) inflater.inflate(
                R.layout.push_open_change, null);
        String okStr = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_ok);
        String cancelStr = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(context, context.getResources().getString(R.string.hxtool_push_switch_dialog_title), channelView, cancelStr, okStr, false);

        // The ok and cancel listeners are replaced on the buttons looked up in the created dialog,
        // so the channel is saved only on ok. curChannel is stored as is and may be null if
        // nothing was chosen.
        Button okButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curChannel = channelView.curChannel;
                SPConfig.writeString(context, "sp_channel_type", "sp_channel_id", curChannel);
                dialog.dismiss();
            }
        });

        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示请求拦截开关对话框
     */
    public void showRequestInterceptDialog() {
        if (context == null) {
            return;
        }
        // Unlike the logout dialog, this message shows the current state: "close" when the flag is
        // off, "open" when it is on. The buttons still write true or false directly.
        boolean logout = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_request_intercept", "sp_key_request_intercept", false);
        String changeStr = context.getResources().getString(R.string.hxtool_dialog_close);
        if (logout) {
            changeStr = context.getResources().getString(R.string.hxtool_dialog_open);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_request_intercept_dialog_title))
                .setMessage(context.getResources().getString(R.string.hxtool_request_intercept_dialog_message) + changeStr)
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_request_intercept", "sp_key_request_intercept", true);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_request_intercept", "sp_key_request_intercept", false);
                    }
                });
        builder.create().show();
    }

    /**
     * Counterpart of closeUiAutoTest. It sets cloud search type 1, which lies inside the
     * 0..TYPE_MAX range, and turns off phone binding for trade. Keep both methods in step when
     * adding a setting.
     */
    public void openUiAutoTest() {
        Log.debug(TAG, "openUIAutoTestSwitch");
        if (com.evtanix.util.Log.fileLogEnabled) {
            Log.debug(TAG, "openUIAutoTestSwitch execute");
            applyOldServerMode(true);
            saveCloudSearchServerType(1);
            SPConfig.writeBoolean(context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", true);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", false);
        }
    }

    /**
     * File logging is the only test-environment signal here. Anything gated on isTestMode()
     * becomes active as soon as file logging is enabled.
     */
    boolean isTestMode() {
        // 记录日志，按文件日志开关判断是否为测试环境
        android.util.Log.i("HxTool", "checkCurrentIsTest()," + com.evtanix.util.Log.fileLogEnabled);
        return com.evtanix.util.Log.fileLogEnabled;
    }

    /**
     * A null or empty command returns true, the same as a handled one, so callers cannot tell
     * "nothing typed" from "command consumed". The cast to String throws ClassCastException if the
     * CharSequence is not a String (for example a SpannableString from an EditText).
     */
    public boolean handleSecretCommand(CharSequence text) {
        String tag = (String) text;
        if (tag == null || tag.length() < 1) {
            return true;
        }
        // APP_KEY and "MAIDIAN" are honoured only in test mode; outside it they return false, so
        // the text is treated as an ordinary search. "ZENVIVO", "speed", "OVOICE" and "CVOICE" are
        // consumed in every mode.
        if (APP_KEY.equals(tag)) {
            if (isTestMode()) {
                messageHandler.sendEmptyMessage(1);
                return true;
            }
            return false;
        } else if ("MAIDIAN".equals(tag)) {
            if (isTestMode()) {
                BuryPointToastManager.getInstance().checkOverlayPermission();
                return true;
            } else {
                return false;
            }
        } else if ("ZENVIVO".equals(tag)) {
            messageHandler.sendEmptyMessage(3);
            return true;
        } else if ("setlog".equals(tag.toLowerCase())) {
            // The log toggle runs even outside test mode; only the confirming toast is limited to
            // test mode. The toast reads Log.logEnabled after the toggle, so it reports the new
            // state.
            HXLoggerConfig.toggleLog();
            if (isTestMode()) {
                if (Log.logEnabled) {
                    ToastUtil.showTextToastOnMain(context, context.getString(R.string.hexin_setlog_open), 2000);
                } else {
                    ToastUtil.showTextToastOnMain(context, context.getString(R.string.hexin_setlog_close), 2000);
                }
            }
            return true;
        } else if ("speed".equals(tag)) {
            com.evtanix.util.Log.toggleSpeedLog();
            return true;
        } else if ("OVOICE".equals(tag)) {
            SPConfig.writeBoolean(context, "_sp_voice", "is_open_voice", true);
            return true;
        } else if ("CVOICE".equals(tag)) {
            SPConfig.writeBoolean(context, "_sp_voice", "is_open_voice", false);
            return true;
        } else {
            return false;
        }
    }

}

package com.evtanix.android.component.search;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.evtanix.android.base_debug_tools.service.whiteball.FloatingWhiteBallManager;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import java.util.List;

public class HxTool {
    private static final String TAG = "HxTool";

    private static final String LOG_LEVEL_LABEL = "修改交易直连so日志记录的级别";
    private static final String DIRECT_CONNECT_BROKER_LABEL = "增加支持交易直连券商";
    private static final String leakCanaryLabel = "LeakCanary开关";
    private static final String CACHE_DIR_LABEL = "查看缓存目录";
    private static final String SUPERCALL_SWITCH_LABEL = "supercall使用新服务开关";
    private static final String ipv6DnsStrategySwitch = "ipv6与DNS策略开关";

    private static final String OPERATOR_PROTOCOL_LABEL = "使用前端封装的运营商协议开关";
    private static final String OTHER_SWITCHES_LABEL = "其他开关";

    private Context context;

    EditText searchEditText;

    public static final int modeL = 1;
    public static final String SPEED = "speed";
    public static final String OVOICE_TYPE = "OVOICE";
    public static final String maidianKey = "MAIDIAN";
    public static final String zenvivoKey = "ZENVIVO";
    public static final String hxIfindKey = "123HXIFIND";

    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_LEVEL = 3;
    private static List<String> stringList;

    //一键切换服务器
    private static final String SWITCH_SERVER_LABEL = "一键切换服务器";

    private static final String LOGIN_RISK_CONTROL_LABEL = "登录风控开关";

    /**
     * Posted task that only calls SuperCallUtil.autoLogin(); it adds no retry or delay of its own.
     */
    Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            SuperCallUtil.autoLogin();
        }
    };


    /**
     * Flips the floating white ball based on its current state, so calling it twice restores the
     * original visibility.
     */
    public static void toggleFloatingWhiteBall() {
        if (FloatingWhiteBallManager.getInstance().isShowing()) {
            FloatingWhiteBallManager.getInstance().hide();
        } else {
            FloatingWhiteBallManager.getInstance().show();
        }
    }

    /**
     * Asks whether to use the test push token. Yes writes true and No writes false to the same
     * key, so either button overwrites the previous choice. Closing the dialog any other way
     * leaves the stored value unchanged.
     */
    private void showPushTokenSwitchDialog() {
        // Returns quietly with no context, since every string below comes from context resources.
        if (context == null) return;
        new CustomDialog.Builder(context).setTitleText(context.getResources()
                        .getString(com.evtanix.ifind.android.R.string.hxtool_push_token_switch_dialog_title))
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getResources()
                                .getString(com.evtanix.ifind.android.R.string.hxtool_dialog_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SPConfig.writeBoolean(context, "_sp_push_token",
                                        "_sp_push_token_test", true);
                            }
                        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SPConfig.writeBoolean(context, "_sp_push_token",
                                        "_sp_push_token_test", false);
                            }
                        })
                .create().show();
    }


    /**
     * 以信息弹窗显示内容，"|" 处换行
     */
    private void showInfoDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());
        builder.setTitleRes(com.fennevex.R.string.app_info_title);
        builder.setMessage(msg.replace("|", "\n"));
        builder.setPositiveButtonRes(com.fennevex.R.string.button_ok, null);
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    private boolean dialogShowing;

    /**
     * Shows the current PCM save setting and lets the user change it. A missing key reads as
     * false, so the message says "not saved" until a choice has been stored.
     */
    private void showRecordPcmSwitchDialog() {
        if (context == null) {
            return;
        }
        final boolean currentSetting = SPConfig.readBoolean(context, "sp_record_pcm_save", "sp_key_record_pcm_save", false);
        new CustomDialog.Builder(context).setTitleText(context.getResources()
                        .getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_dialog_title))
                .setMessage(context.getResources()
                                .getString(com.evtanix.ifind.android.R.string.hxtool_current) +
                        (currentSetting
                                ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_save)
                                : context.getResources()
                                .getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_no_save)))
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getResources()
                                .getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_save),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Written through the application context rather than the dialog
                                // context, so the write does not depend on the hosting context.
                                // Both buttons use the same file and key as the read above.
                                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_record_pcm_save", "sp_key_record_pcm_save", true);
                            }
                        })
                .setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_no_save),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_record_pcm_save", "sp_key_record_pcm_save", false);
                            }
                        })
                .create().show();
    }

    /**
     * Shows the mini program version. It may be called off the main thread, so the dialog is
     * posted to the main thread. An empty or null version shows a 2000 ms toast instead.
     */
    private void showMiniProgramVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            GlobalHandler.runOnMain(() -> showInfoDialog(version));
        } else {
            ToastUtil.showTextToastOnMain(context, "暂无小程序版本信息", 2000);
        }
    }



    //显示特殊服务器一键切换的弹窗
    private void showSpecialServerSwitchDialog() {
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout params on the root of the layout are not applied.
        // The dialog supplies the container.
        View view = inflater.inflate(com.evtanix.ifind.android.R.layout.test_first_page_title_change,
                null);
        final CustomDialog specialDialog = DialogFactory.createTitledDialogByView(context, context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_title), view);
        TextView tip = (TextView) view.findViewById(com.evtanix.form.R.id.tv_tips);
        TextView newTv = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.newTitle);
        TextView oldTv = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle);
        TextView oldTv2 = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle2);
        TextView oldTv3 = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle3);

        tip.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_tips));
        newTv.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_release));
        oldTv.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_pre));
        oldTv2.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_test));
        oldTv3.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_develop));
        tip.setVisibility(View.VISIBLE);

        // The layout hides the extra rows unless they are shown here, and this dialog needs all
        // four.
        oldTv2.setVisibility(View.VISIBLE);
        oldTv3.setVisibility(View.VISIBLE);
        // Every option starts grey (opaque ARGB). Only the stored selection is then recolored
        // blue.
        newTv.setTextColor(0xFF999999);
        oldTv.setTextColor(0xFF999999);
        oldTv2.setTextColor(0xFF999999);
        oldTv3.setTextColor(0xFF999999);
        int serverType = SPConfig.readInt(HXCommonContext.getAppContext(), "sp_special_url_server", "sp_key_cloud_search_server_type", DEFAULT_TYPE);
        // Only 1, 2 and 3 map to their own rows. Any other stored value, including the default 0
        // or an unknown number, highlights the first row.
        if (1 == serverType) {
            oldTv.setTextColor(0xFF007AFF);
        } else if (2 == serverType) {
            oldTv2.setTextColor(0xFF007AFF);
        }else if (3 == serverType) {
            oldTv3.setTextColor(0xFF007AFF);
        } else {
            newTv.setTextColor(0xFF007AFF);
        }

        newTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved value matches the branch above that highlights this row, so reopening
                // the dialog shows this choice selected.
                saveCloudSearchServerType(0);
                specialDialog.dismiss();
            }
        });
        oldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCloudSearchServerType(1);
                specialDialog.dismiss();
            }
        });
        oldTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCloudSearchServerType(2);
                specialDialog.dismiss();
            }
        });
        oldTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCloudSearchServerType(3);
                specialDialog.dismiss();
            }
        });


        // The cancel button is looked up on the dialog, not on the inflated view, because it
        // belongs to the dialog frame.
        Button cancel_btn = (Button) specialDialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialDialog.dismiss();
            }
        });

        specialDialog.show();
    }
    //显示超级电话服务器一键切换
    private void showSuperCallServerSwitchDialog() {
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(com.evtanix.ifind.android.R.layout.test_first_page_title_change, null);
        String ok = HXCommonContext.getAppContext()
                .getResources().getString(com.fennevex.R.string.button_ok);
        String cancel = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_cancel);

        final CustomDialog supercallDialog = DialogFactory.createViewDialogWithFlag(context, context.getResources()
                        .getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_title),
                view, cancel, ok, false);

        // The ok button comes from the dialog frame built by createViewDialogWithFlag. The option
        // rows come from the inflated view.
        Button ok_btn = (Button) supercallDialog.findViewById(com.fennevex.R.id.ok_btn);
        TextView newTv = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.newTitle);
        TextView oldTv = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle);
        TextView oldTv2 = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle2);
        TextView oldTv3 = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle3);
        newTv.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_release));
        oldTv.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_pre));
        oldTv2.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_test));
        oldTv3.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_develop));
        oldTv2.setVisibility(View.VISIBLE);
        oldTv3.setVisibility(View.VISIBLE);

        // The rows map to serverEnv values that are not in row order: first row 2, second 3, third
        // 0, fourth 1. Keep ImSdkInit.serverEnv and the stored int equal so the in-memory and
        // persisted values agree.
        newTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSdkInit.serverEnv = 2;
                SPConfig.writeInt(context, "sp_file_extral_setting",
                        "sp_key_supercall_server", 2);
                // Only environments 2 and 0 write a talk ip. Choosing 3 or 1 leaves whatever talk
                // ip was stored before.
                SPConfig.writeString(context, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex",
                        MiddlewareProxy.getUrlByName("media_server_old"));
            }
        });
        oldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No talk ip is written here, so the previously stored one stays in effect.
                ImSdkInit.serverEnv = 3;
                SPConfig.writeInt(context, "sp_file_extral_setting",
                        "sp_key_supercall_server", 3);
            }
        });
        oldTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSdkInit.serverEnv = 0;
                SPConfig.writeInt(context, "sp_file_extral_setting",
                        "sp_key_supercall_server", 0);
                SPConfig.writeString(context, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex",
                        MiddlewareProxy.getUrlByName("media_server_new"));
            }
        });
        oldTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSdkInit.serverEnv = 1;
                SPConfig.writeInt(context, "sp_file_extral_setting",
                        "sp_key_supercall_server", 1);
            }
        });

        // Ok only closes the dialog, because the selection has already been applied on tap.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supercallDialog.dismiss();
            }
        });

        Button cancel_btn = (Button) supercallDialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supercallDialog.dismiss();
            }
        });

        supercallDialog.show();
    }


    /**
     * Same dialog as showInfoDialog, but posted to the main thread so it can be called from a
     * worker. A null or empty msg is ignored without any feedback.
     */
    private void showInfoDialogOnHandler(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            GlobalHandler.runOnMain(new Runnable() {

                @Override
                public void run() {
                    // Runs later on the main thread and uses the context field at that moment. msg
                    // is final so the runnable can capture it.
                    CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());
                    builder.setTitleRes(com.fennevex.R.string.app_info_title);
                    builder.setMessage(msg.replace("|", "\n"));
                    builder.setPositiveButtonRes(com.fennevex.R.string.button_ok, null);
                    CustomDialog dialog = builder.create();
                    dialog.show();
                }

            });

        }

    }




}

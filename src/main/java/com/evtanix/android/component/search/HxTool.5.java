package com.evtanix.android.component.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.evtanix.android.component.market.net.ConnectInfo;
import com.evtanix.android.debugtools.FloatEntryManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.upgrade.MiniDataHeadVersionSwitch;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试环境开关
 */

public class HxTool {
    private static final String TAG = "HxTool";

    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<String> stringList;

    private static final String JQKA_CODE = "10JQKA";

    public static final String SETLOG_KEY = "setlog";
    public static final String OVOICE_TYPE = "OVOICE";
    public static final String CVOICE_TYPE = "CVOICE";

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_THREE = 3;
    /**
     * The default log level is the same value as LEVEL_THREE.
     */
    public static final int DEFAULT_LEVEL = LEVEL_THREE;

    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;

    private CustomDialog dialog = null;

    private Context context;

    public static final String APP_KEY = "123HXIFIND";

    private static final String initLayout = "查看所有hummer资源版本号";
    private static final String OTHER_SWITCHES_LABEL = "其他开关";
    private static final String CACHE_DIR_LABEL = "查看缓存目录";
    private static final String DIRECT_CONNECT_BROKER_LABEL = "增加支持交易直连券商";
    private static final String CARRIER_PROTOCOL_SWITCH_LABEL = "使用前端封装的运营商协议开关";
    private static final String SUPERCALL_SWITCH_LABEL = "supercall使用新服务开关";
    private static final String LOG_LEVEL_LABEL = "修改交易直连so日志记录的级别";
    private static final String SCAN_WEB_LABEL = "扫一扫跳转网页";

    private AlertDialog alertDialog;

    private HashMap<String, String> JUMP_MAP = new HashMap<>();

    /**
     * 读取跳转配置，并弹出功能选择列表
     */
    private void jumpToTestPage() {
        // When the Robust patch proxy reports that it handles this method, the patched code runs
        // instead and this body is skipped. The same check opens every method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The jump table is loaded only while the map is empty, so it is read once per instance. A
        // missing or unparsable file leaves the map empty, and the load is tried again on the next
        // call.
        if (JUMP_MAP.isEmpty()) {
            // The updated file cache comes first. The copy bundled in the app's assets is used
            // only when the cache has no such file.
            InputStream fileCache = FileUpdateCtrl.getInstance().getFileCache("json/test_jump.json");
            if (fileCache == null) {
                try {
                    // If opening the asset throws, the error is only printed and fileCache stays
                    // null going into readText.
                    fileCache = context.getAssets().open("fileupdate/json/test_jump.json");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String readText = FileUtil.readText(fileCache);
            try {
                // Every top-level key of the JSON object becomes one map entry, with its value
                // stored as a string through optString. A key that appears again overwrites the
                // earlier value.
                JSONObject object = new JSONObject(readText);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    JUMP_MAP.put(next, object.optString(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each label begins with its own position in this array, so `which` in the click handler
        // equals the number printed on the label. Inserting or reordering entries shifts that
        // mapping.
        String[] strings = {"0自选-资金",
                "1自选-新闻",
                "2自选-公告",
                "3自选-研报",
                "4自选-大事",
                "5更多-沪深股票",
                "6更多-深度资料",
                "7资讯-基金资讯",
                "8资讯-新闻直播",
                "9更多-策略组合",
                "10更多-观点发布",
                "11我的-supercall",
                "12行情-跳转到示例行情App",
                "13版本更新提示",
                "14更多-问财选股",
                "15更多-产业链中心",
                "16更多-数据中心",
                "17更多-图解财报",
                "18更多-K线训练营",
                "19更多-股权质押",
                "20----",
                "21更多-全球期指",
                "22更多-基金市场",
                "23更多-债券市场",
                "24更多-外汇市场",
                "25更多-国内市场",
                "26更多-交易",
                "27更多-事件驱动",
                "28更多-企业库",
                "29更多-查数据",
                "30更多-iFinD路演",
                "31更多-首席权威",
                "32更多-财经日历",
                "33更多-经济数据",
                "34更多-统计报表",
                "35更多-市场追踪",
                "36更多-研报中心",
                "37更多-公司公告",
                "38更多-法律法规",
                "39更多-AI语音同译",
                "40更多-AI扫描仪",
                "41更多-终端教学中心",
                "42更多-微信助手",
                "43更多-手工记账",
                "44我的-设置",
                "45市场",
                "46市场-一级tab(港股)",
                "47市场-二级tab(创业板)",
                "48自选",
                "49我的-收藏",
                "50更多-香港股票",
                "51全站搜索",
                "52更多-科创板",
                "53更多-龙虎榜",
                "54更多-沪深港通",
                "55更多-期现地图",
                "56更多-数据浏览器",
                "57更多-数据提醒",
                "58更多-组合管理",
                "59更多-舆情监控",
                "60更多-微信助手",
                "61跳转到资讯"
        };

        // The list dialog is built once and reused. Entries added to the array later take effect
        // only for an instance that has not yet built its dialog.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context)
                    .setTitle("选择功能")
                    .setItems(strings, (dialog, which) -> onJumpItemClicked(dialog, which))
                    .create();
        }

        // This check keeps a second show from being called while the list is already on screen.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }
    
    private void forceDelayedQuote() {
        // The method also returns early when no context has been set, since every string below is
        // read through it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29740, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        // An unset key reads as false, so the message shows "not supported" until one of the
        // buttons has been pressed.
        boolean readBoolean = SPConfig.readBoolean(context, "sp_socket_lib_remote_server", "sp_key_force_switch_server", false);
        new CustomDialog.Builder(context)
                .setTitleText("强制切换延时行情代码开关")
                .setMessage(context.getResources().getString(R.string.hxtool_dialog_current_is) + (readBoolean ? context.getResources().getString(R.string.hxtool_dialog_support) : context.getResources().getString(R.string.hxtool_dialog_no_support)) + context.getResources().getString(R.string.hxtool_dialog_switch))
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_support), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29850, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The write goes through the application context, so it does not depend on
                        // the dialog's context.
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_force_switch_server", true);
                    }
                }).setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_no_support), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29848, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_force_switch_server", false);
                    }
                }).create().show();
    }

    private void forceNewStockTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29741, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        // 1 and 2 select their own messages. 0, or any other stored value, shows the "none"
        // message.
        int readInt = SPConfig.readInt(context, "sp_name_tool_switch", "sp_key_zhongqian_switch", 0);
        String string = readInt == 1 ? context.getResources().getString(R.string.hxtool_force_zhongqian_message_1) : readInt == 2 ? context.getResources().getString(R.string.hxtool_force_zhongqian_message_2) : context.getResources().getString(R.string.hxtool_force_zhongqian_message_none);
        new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_force_zhongqian_dialog_title))
                .setMessage(string + "\n" + context.getResources().getString(R.string.hxtool_force_zhongqian_message_notice))
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getResources().getString(R.string.hxtool_force_zhongqian_dialog_positive), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29853, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The buttons store 1 (positive), 2 (neutral) and 0 (negative), matching
                        // the values read above.
                        SPConfig.writeInt(context, "sp_name_tool_switch", "sp_key_zhongqian_switch", 1);
                    }
                }).setNeutralButton(context.getResources().getString(R.string.hxtool_force_zhongqian_dialog_neutral), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29852, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPConfig.writeInt(context, "sp_name_tool_switch", "sp_key_zhongqian_switch", 2);
                    }
                }).setNegativeButton(context.getResources().getString(R.string.hxtool_force_zhongqian_dialog_negative), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29851, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPConfig.writeInt(context, "sp_name_tool_switch", "sp_key_zhongqian_switch", 0);
                    }
                }).create().show();
    }
    
    private void refreshUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is created only once. Later calls reuse it and only re-register the listeners
        // below.
        if (dialog == null) {
            createDialog();
        }
        // Whenever the dialog is dismissed, the floating entry is shown again.
        dialog.setOnDismissListener(di -> {
            if (PatchProxy.proxy(new Object[]{di}, null, changeQuickRedirect, true, 29796, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }
            FloatEntryManager.Companion.getInstance().showFloatView();
        });

        FloatEntryManager.Companion companion = FloatEntryManager.Companion;
        // This replaces any expand listener set earlier. From here on, expanding the floating
        // entry shows the dialog and collapsing it dismisses the dialog. Both steps are skipped
        // while the dialog is null.
        companion.getInstance().setExpandListener(new FloatEntryManager.OnExpandListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExpand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29882, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onCollapse() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29883, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The overlay permission is requested only after the listeners are in place.
        companion.getInstance().requestOverlayPermission();
    }


    private final void showConnectInfoDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown once the main activity has finished.
        if (HexinUtils.isMainActivityFinished()) {
            return;
        }

        // The view is inflated with the application context and no parent. It is then handed to a
        // titled dialog that uses this instance's context.
        ConnectInfo connectInfo = (ConnectInfo) LayoutInflater.from(HXCommonContext.getAppContext()).inflate(R.layout.component_connect_info, null, false);
        CustomDialog connectDialog = DialogFactory.createTitledDialogByView(context, "行情认证信息", connectInfo);

        connectInfo.findViewById(R.id.dialog_button_cancle)
                .setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29816, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The cancel button only dismisses the dialog. Cleanup is left to the
                        // dismiss listener, so it runs however the dialog is closed.
                        connectDialog.dismiss();
                    }
                });

        connectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 29817, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onRemove runs before dismiss on every close, whether from the button or by any
                // other route.
                connectInfo.onRemove();
                dialog.dismiss();
            }
        });

        connectDialog.show();
    }

    private void showNewProtocolSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29744, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        boolean isNewVersion = MiniDataHeadVersionSwitch.isNewVersion();
        boolean readBoolean = SPUtils.getBoolean("sp_name_minidatahead", "sp_key_minidatahead_force", false);
        // The message joins the current new-version flag with the forced flag, which is rendered
        // as yes or no inside brackets. The open and close buttons change only the version flag,
        // never the forced flag.
        CustomDialog dialog = new CustomDialog.Builder(context).setTitleText("行情新协议开关").setMessage(context.getResources().getString(R.string.hxtool_current) + isNewVersion + context.getResources().getString(R.string.hxtool_left_brackets) + (readBoolean ? context.getResources().getString(R.string.hxtool_dialog_yes) : context.getResources().getString(R.string.hxtool_dialog_not_yes)) + context.getResources().getString(R.string.hxtool_right_brackets) + context.getResources().getString(R.string.hxtool_force_switch)).setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29859, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MiniDataHeadVersionSwitch.setNewVersion(true);
            }
        }).setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29858, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MiniDataHeadVersionSwitch.setNewVersion(false);
            }
        }).create();
        // The click listener is attached to the message view after the dialog is shown.
        dialog.show();
        TextView messageView = dialog.getMessageView();
        // 点击提示文字切换强制开关
        messageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The toggle's starting state comes from the version flag, not from the stored forced
            // flag. Each click flips the stored forced flag and this field.
            boolean checked = MiniDataHeadVersionSwitch.isNewVersion();

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29861, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When checked is true, the forced flag is cleared, the negative tip is shown with
                // the state before the click, and checked becomes false. Example: starting from
                // true, the first click writes false and shows "true", and the next click writes
                // true and shows "false".
                if (this.checked) {
                    SPUtils.putBoolean("sp_name_minidatahead", "sp_key_minidatahead_force", false);
                    messageView.setText(String.format(HxTool.this.context.getResources().getString(R.string.hxtool_hangqing_new_protocal_negative_tips), Boolean.valueOf(this.checked)));
                    this.checked = false;
                    return;
                }
                // When checked is false, the forced flag is set, the positive tip is shown with
                // the previous value (false), and checked becomes true.
                SPUtils.putBoolean("sp_name_minidatahead", "sp_key_minidatahead_force", true);
                messageView.setText(String.format(HxTool.this.context.getResources().getString(R.string.hxtool_hangqing_new_protocal_positive_tips), Boolean.valueOf(this.checked)));
                this.checked = true;
            }
        });
    }


}

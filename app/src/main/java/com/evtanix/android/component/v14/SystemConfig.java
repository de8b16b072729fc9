/*
 * Backs the app's settings page, a LinearLayout inflated from XML. onFinishInflate wires its rows
 * and toggles once, and onClick then routes row taps to frame actions, dialogs, and the share or
 * logout flows. Each toggle's stored state is restored before its listener is attached, so only
 * user changes reach the handlers; they write the value back and pass it to the push, theme,
 * float-window or parallel-window managers. The push channel chooser is driven by three parallel
 * lists built in the constructor and by currentPushType, which the chooser reads and updates. Each
 * onForeground recomputes cache sizes into shared byte counters and a size list handed to the
 * clear-cache frame, and requests an unread count that onResult turns into a red dot.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.customerservice.CustomerServiceHelper;
import com.evtanix.android.component.systemconfig.ClearCache;
import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.ui.parallel.ParallelStackManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.ui.parallel.SwitchInstanceForGoogle;
import com.evtanix.app.DisplayCacheManager;
import com.evtanix.app.FunctionManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.SkinLoaderHelper;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.account.LogoutAuthNetWorkClientTask;
import com.evtanix.ifind.android.push.PushConnectThirdJar;
import com.evtanix.ifind.android.service.PushConnect;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.hxrecord.upload.LocalAudioUploadManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.manager.ViewPagerGroup;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.JumpPermissionSettings;
import com.evtanix.router.PageCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.floatview.FloatWindowController;
import com.evtanix.util.floatview.pagemanager.FloatViewJumpManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;
import com.vivo.push.PushClient;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页面控件
 */
public class SystemConfig extends LinearLayout implements Component, View.OnClickListener, ComponentContainer, ClearCache.cacheTotalSizeChangeListener, CustomerServiceHelper.OnFeedBackUnreadCountResultListener {

    /**
     * Redirect slot read by the PatchProxy.proxy guards at the top of most methods. When the
     * returned result isSupported, the guarded method returns at once and skips its own body;
     * non-void methods return the redirect's result. Anonymous listeners declare their own slot of
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 系统配置控件id
     */
    public static final int[] RESOURCE_SYSTEM_CONFIG = {
            R.id.system_config_resetpasswd,
            R.id.change_push_type,
            R.id.cleardata,
            R.id.system_config_about_us,
            R.id.system_config_check_update,
            R.id.system_config_customer_service,
            R.id.system_config_share,
            R.id.id_push_setting,
            R.id.app_collect_information_list,
            R.id.app_information_share_list
    };

    private static final String TAG = "SystemConfig";

    /**
     * Preference file and key holding the push on/off flag. getPushSwitcherState reads it with a
     * default of true, and savePushSetting and applyPushSetting write pushEnabled to it.
     */
    public static final String STR_RESTYPE_PUSH_SETTING = "push_setting.dat";

    public static final String OPEN_PUSH = "open_push";

    /**
     * Frame ids opened by the about-us row. The first is used when the function flag
     * system_config_modify is 0 or there is no FunctionManager; the second is used when that flag
     * is 10000.
     */
    private static final int ABOUT_US_PAGE_ID = 2010;
    private static final int ABOUT_US_PAGE_ID_ALT = 2060;

    /**
     * Keys passed to MiddlewareProxy.resolveServerUrl for the two information-list rows. The
     * resolved URL is then run through String.format with the skin name in openBrowserPage.
     */
    private static final String APP_COLLECT_INFO_LIST_KEY = "primary_app_collect_information_list";
    private static final String PERSONAL_INFO_SHARE_LIST_KEY = "primary_personal_information_share_list";

    /**
     * Cached push flag. refreshPushSwitch loads it from SPConfig and the push toggle replaces it.
     * The channel chooser reads it to decide whether the connection must be rebuilt after a
     * channel change.
     */
    private boolean pushEnabled;//记录推送开关的状态;

    /**
     * Written only by refreshThemeSwitch; the theme toggle listener works from isChecked instead.
     */
    private boolean themeEnabled;//记录换肤开关的状态;

    private ToggleButton pushSwitch;

    private ToggleButton themeSwitch;

    private ToggleButton globalFloatSwitch;

    /**
     * Toggle for the parallel-window setting. mutilActivityContainer is the row around it, hidden
     * when ParallelWindowManager reports no support.
     */
    private ToggleButton mutilActivitySwitch;

    private View mutilActivityContainer;

    private RelativeLayout loginOutLayout;

    private LinearLayout noLoginLayout;

    /**
     * Parallel lists of the channels offered in the push chooser. Index i of pushTypeKeys,
     * pushTypeTags and pushTypeNames describes the same channel, and the fallback key "default"
     * starts as the last entry. initPushTypes edits all three at the same index to keep that
     * pairing. The chooser compares the key with currentPushType, reports the tag and shows the
     * name as the row label.
     */
    private ArrayList<String> pushTypeKeys = new ArrayList<String>(Arrays.asList("huawei", "xiaomi", "meizu", "default"));
    private ArrayList<String> pushTypeTags = new ArrayList<String>(Arrays.asList("tstd.hwtd", "tstd.xmtd", "tstd.mztd", "tstd.qttd"));
    private ArrayList<Integer> pushTypeNames = new ArrayList<Integer>(Arrays.asList(R.string.opinion_huawei_push_type,
            R.string.opinion_xiaomi_push_type, R.string.opinion_meizu_push_type, R.string.opinion_default_push_type));

    private TextView versionText;

    private TextView cacheSizeText;

    /**
     * Found by updatePushTypeText and rewritten by the chooser after a selection, so that lookup
     * must happen before the chooser can be opened.
     */
    private TextView pushTypeText;

    /**
     * The tip shown when a chosen channel does not suit the device, and the bottom-sheet chooser
     * itself. Both are rebuilt on each show, and their anonymous listeners dismiss them through
     * these fields.
     */
    private CustomDialog changePushDialog;
    private CustomDialog pushChannelDialog;

    private RelativeLayout accessManagerLayout;

    private RelativeLayout pushSettingLayout;

    private View pushSettingLine;

    /**
     * Red dot on the customer service row, shown by onResult while the unread count is positive.
     */
    private View customerServiceRedPoint;

    /**
     * Three formatted sizes in a fixed order, rebuilt by getCacheSize: the luyan directory, the
     * download directory, then all other cache combined. This same list object is passed to the
     * clear-cache frame in onClick, so that frame sees whatever the last onForeground computed.
     */
    private List<String> cacheFileList = new ArrayList<String>();

    /**
     * Formatted total of all counted cache, shown in cacheSizeText by onForeground; it reads "0B"
     * until the first computation.
     */
    private String totalCacheSize = "0B";

    /**
     * Running byte counters fed by getDirCacheSize. Every existing directory adds to
     * totalCacheBytes, and those flagged as other cache also add to otherCacheBytes. getCacheSize
     * zeroes both first because these adds accumulate across calls.
     */
    private long totalCacheBytes = 0;
    private long otherCacheBytes = 0;

    /**
     * Key of the active push channel. updatePushTypeText replaces it with
     * HexinUtils.getPushType(), and the chooser replaces it on a selection and ticks the row whose
     * key equals it.
     */
    private String currentPushType = "default";

    /**
     * Holds the most recent logout task after doLogout queues it.
     */
    private LogoutAuthNetWorkClientTask logoutTask;

    /**
     * Restores the float-window toggle while no listener is attached yet. It must run before
     * initGlobalFloatSwitch, or the restored value would trigger onFloatSwitchChanged with its
     * writes and reports. Pad and fold devices use a separate key from phones, and
     * onFloatSwitchChanged picks the key by the same test. Both keys default to off.
     */
    private void initFloatWindowSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37229, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean switchStatus;
        if (AppProvider.instance.isIpad(getContext()) || ScreenFoldConfigure.isFoldDevice()) {
            switchStatus = SPConfig.readBoolean(getContext(), "sp_float_switch_name", "sp_pad_fold_float_switch_key", false);
        } else {
            switchStatus = SPConfig.readBoolean(getContext(), "sp_float_switch_name", "sp_float_switch_key", false);
        }
        globalFloatSwitch.setChecked(switchStatus);
    }

    /**
     * The rise/down row is not in RESOURCE_SYSTEM_CONFIG, so its click routing to onClick is set
     * up separately here.
     */
    private void initRiseDownTypeClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37227, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        RelativeLayout changeRiseDownType = (RelativeLayout) findViewById(R.id.change_rise_down_type);
        changeRiseDownType.setOnClickListener(this);
    }

    /**
     * Sets the parallel-window toggle from ParallelWindowManager before adding the listener, so
     * the restored value does not call onParallelSwitchChanged. When the feature is unsupported
     * the whole row is hidden rather than disabled.
     */
    private void initMutilActivitySetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37214, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean isOpen = ParallelWindowManager.getInstance().isParallelOpen(getContext());
        mutilActivitySwitch.setChecked(isOpen);
        // 分体式功能控制总开关
        mutilActivitySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onParallelSwitchChanged(buttonView, isChecked));

        // 不支持分体式时隐藏该设置项
        if (!ParallelWindowManager.getInstance().isParallelSupported()) {
            mutilActivityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the push toggle handler. On each user change it reports the new state twice, as a
     * jump tag and as a click event whose status is 1 or 0, and then applies it.
     */
    private void initPushSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37224, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37258, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChecked) {
                    MiddlewareProxy.sendCbasJump("xxtz.on", -1);
                } else {
                    MiddlewareProxy.sendCbasJump("xxtz.off", -1);
                }
                new NewCBASBuilder()
                        .addParam("status", isChecked ? 1 : 0)
                        .send("settingsPage_messageNotification_click", Action.CLICK, false);

                // pushEnabled is set first because each of the three calls below reads the field
                // rather than isChecked. The order is: persist the flag, start or stop
                // PushService, then bring the PushConnect link in line.
                pushEnabled = isChecked;
                savePushSetting();
                applyPushSetting();
                updatePushConnection();
            }
        });
    }

    /**
     * Reads the stored push flag, which is true when it was never written, and shows it.
     * onFinishInflate runs this before initPushSwitch so that this setChecked does not reach the
     * listener.
     */
    private void refreshPushSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37225, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        pushEnabled = getPushSwitcherState();
        pushSwitch.setChecked(pushEnabled);
    }

    /**
     * Maps the stored push channel key to its label and also looks up pushTypeText, which the
     * chooser later writes to. One vendor branch is also gated on not isProApp, so in that build
     * its key falls through to the default label, as any unknown key does.
     */
    private void updatePushTypeText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37219, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        currentPushType = HexinUtils.getPushType();

        pushTypeText = (TextView) findViewById(R.id.push_type);
        if ("xiaomi".equals(currentPushType)) {
            pushTypeText.setText(getContext().getString(R.string.opinion_xiaomi_push_type));
        } else if ("huawei".equals(currentPushType)) {
            pushTypeText.setText(getContext().getString(R.string.opinion_huawei_push_type));
        } else if ("meizu".equals(currentPushType) && !AppProvider.instance.isProApp()) {
            pushTypeText.setText(getContext().getString(R.string.opinion_meizu_push_type));
        } else if ("vivo".equals(currentPushType)) {
            pushTypeText.setText(getContext().getString(R.string.opinion_vivo_push_type));
        } else if ("honor".equals(currentPushType)) {
            pushTypeText.setText(getContext().getString(R.string.opinion_honor_push_type));
        } else if ("oppo".equals(currentPushType)) {
            pushTypeText.setText(getContext().getString(R.string.opinion_oppo_push_type));
        } else {
            pushTypeText.setText(getContext().getString(R.string.opinion_default_push_type));
        }

    }

    private void initThemeSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37215, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // On a user change of the night-mode toggle, the handler reports the change and switches
        // the theme through applyTheme. It then repaints the window background of the current
        // activity and, when this page is not hosted in Hexin, of the left Hexin from
        // ParallelStackManager too. Last, it evicts page 10150 from PageCacheManager.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37254, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChecked) {
                    MiddlewareProxy.sendCbasJump("yjms.on", -1);
                } else {
                    MiddlewareProxy.sendCbasJump("yjms.off", -1);
                }
                new NewCBASBuilder()
                        .addParam("status", isChecked ? 1 : 0)
                        .send("settingsPage_nightMode_click", Action.CLICK, false);

                // applyTheme stores and spreads the new theme before the backgrounds are
                // repainted, so setActivityBackground picks up the new skin drawable.
                applyTheme(isChecked);

                Context context = getContext();
                setActivityBackground(context);
                if (!(context instanceof Hexin)) {
                    setActivityBackground(ParallelStackManager.getInstance().getLeftHexin());
                }

                PageCacheManager.getInstance().removePageCache(10150);
            }
        });
    }

    /**
     * A stored theme of 0 leaves the toggle off; any other value, such as the 1 written by
     * applyTheme, turns it on. This must run before initThemeSwitch so that restoring the toggle
     * does not run applyTheme again.
     */
    private void refreshThemeSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37226, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int theme = SPConfig.readInt(getContext(), "_sp_system_theme", "system_theme", 0);
        if (theme == 0) {
            themeEnabled = false;
        } else {
            themeEnabled = true;
        }
        themeSwitch.setChecked(themeEnabled);
    }

    private void showVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37238, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Takes the version name from the tool-level HexinUtils, not the com.evtanix.util
        // HexinUtils used elsewhere in this class.
        String version = com.evtanix.ifind.tool.util.HexinUtils.getVersionName(getContext());
        versionText.setText(version);
    }

    /**
     * 判定已设置的推送通道是否正确
     */
    private boolean isRightPushType(String choosePushType) {
        // Compares the chosen channel key with the one expected for the brand from
        // HexinUtils.getPhoneBrand(); each brand branch accepts exactly one key. Two branches
        // carry an extra gate, PushClient.isSupport() and OPPO_PUSH_ENABLED, matching the gates in
        // initPushTypes. When a gate fails, the chain falls through to the last branch, which
        // accepts only "default". Example: on an unmatched brand, "default" returns true and any
        // other key returns false, so the chooser shows the change tip.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{choosePushType}, this, changeQuickRedirect, false, 37223, new Class[]{String.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean) localPatchProxyResult.result;
        }
        Log.verbose(TAG, "push judge is right_1");
        boolean judgeIsRightPushType = false;
        String phoneBrand = HexinUtils.getPhoneBrand();
        if ("xiaomi_miui".equals(phoneBrand)) {
            Log.verbose(TAG, "push judge is right_2");
            if (choosePushType.equals("xiaomi")) {
                Log.verbose(TAG, "push judge is right_3");
                judgeIsRightPushType = true;
            }

        } else if ("huawei_emui".equals(phoneBrand)) {
            Log.verbose(TAG, "push judge is right_4");
            if (choosePushType.equals("huawei")) {
                Log.verbose(TAG, "push judge is right_5");
                judgeIsRightPushType = true;
            }

        } else if ("meizu_flyme".equals(phoneBrand)) {
            Log.verbose(TAG, "push judge is right_6");
            if (choosePushType.equals("meizu")) {
                Log.verbose(TAG, "push judge is right_7");
                judgeIsRightPushType = true;
            }
        } else if ("vivo_origin".equals(phoneBrand) && PushClient.getInstance(getContext()).isSupport()) {
            Log.verbose(TAG, "push judge is right_11");
            if (choosePushType.equals("vivo")) {
                Log.verbose(TAG, "push judge is right_12");
                judgeIsRightPushType = true;
            }
        } else if ("honor_magic".equals(phoneBrand)) {
            Log.verbose(TAG, "judgeIsRightPushType() honor push");
            if (choosePushType.equals("honor")) {
                Log.verbose(TAG, "judgeIsRightPushType() honor push judge is right");
                judgeIsRightPushType = true;
            }
        } else if (HexinUtils.OPPO_PUSH_ENABLED && "oppo_colorOS".equals(phoneBrand)) {
            Log.verbose(TAG, "judgeIsRightPushType() oppo push");
            if (choosePushType.equals("oppo")) {
                Log.verbose(TAG, "judgeIsRightPushType() oppo push judge is right");
                judgeIsRightPushType = true;
            }
        } else {
            Log.verbose(TAG, "push judge is right_8");
            if (choosePushType.equals("default")) {
                Log.verbose(TAG, "push judge is right_9");
                judgeIsRightPushType = true;
            }
        }
        Log.verbose(TAG, "push judge is right_10");
        return judgeIsRightPushType;
    }

    /**
     * Opens frame 11050 with SimpleBrowserParams. The URL is url formatted with the skin name,
     * which is "black" under theme 1 and empty otherwise, and the title comes from the titlrRes
     * string resource. String.format returns url unchanged when it holds no format specifier.
     */
    private void openBrowserPage(String url, int titlrRes) {
        if (PatchProxy.proxy(new Object[]{url, Integer.valueOf(titlrRes)}, this, changeQuickRedirect, false, 37241, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 11050, false);
        String skinName = ThemeManager.getCurrentTheme() == 1 ? "black" : "";
        SimpleBrowserParams params = new SimpleBrowserParams(String.format(url, skinName), ResFinder.getStringResource(getContext(), titlrRes));
        EQParam param = new EQParam();
        param.setValue(params);
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Persists the float toggle under the pad/fold or the phone key, chosen by the same test as
     * initFloatWindowSwitch, and reports the change. It then shows or hides the floating view and
     * sends the matching on/off tag.
     */
    private void onFloatSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37250, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (AppProvider.instance.isIpad(getContext()) || ScreenFoldConfigure.isFoldDevice()) {
            SPConfig.writeBoolean(getContext(), "sp_float_switch_name", "sp_pad_fold_float_switch_key", isChecked);
        } else {
            SPConfig.writeBoolean(getContext(), "sp_float_switch_name", "sp_float_switch_key", isChecked);
        }
        // 通过cbas上报悬浮框开关状态
        new NewCBASBuilder()
                .addParam("status", isChecked ? 1 : 0)
                .send("settingsPage_xuanfu_click", Action.CLICK, false);

        if (isChecked) {
            // Turning the toggle on loads the jump configuration from file and then from
            // SharedPreferences on HexinThreadPool. Only afterwards does it post showBall to
            // GlobalHandler, so the ball appears after both loads have finished.
            HexinThreadPool.execute(() -> {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37251, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                FloatViewJumpManager.Companion companion = FloatViewJumpManager.Companion;
                companion.getInstance().loadConfigFile();
                companion.getInstance().loadJumpFromSp();
                GlobalHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37252, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    FloatWindowController.getInstance().showBall(true);
                });
            });

            MiddlewareProxy.sendCbasJump("kjgnfc.on", -1);
        } else {
            // Turning the toggle off calls hideAll directly on the calling thread, with no
            // configuration load.
            FloatWindowController.getInstance().hideAll();

            MiddlewareProxy.sendCbasJump("kjgnfc.off", -1);
        }
    }

    /**
     * Saves the new parallel-window flag through ParallelWindowManager and has
     * SwitchInstanceForGoogle update its switch before the on/off tag is sent.
     */
    private void onParallelSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37253, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ParallelWindowManager.getInstance().setParallelOpen(getContext(), isChecked);
        SwitchInstanceForGoogle.updateSwitch(getContext());
        if (isChecked) {
            MiddlewareProxy.sendCbasJump("kqpxsj.on", -1);
        } else {
            MiddlewareProxy.sendCbasJump("kqpxsj.off", -1);
        }
    }

    /**
     * Callback from gotoLoginPage for the push-setting row. Only a successful result opens frame
     * 11104; on failure nothing happens, and parameter is ignored in both cases.
     */
    private void onPushSettingResult(boolean isSuccess, Object parameter) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), parameter}, this, changeQuickRedirect, false, 37249, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuccess) {
            EQGotoFrameAction action = new EQGotoFrameAction(1, 11104, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    /**
     * 退出登录前先检测是否有未上传完毕的录音文件
     */
    private void showLogoutDialog() {
        // While audio uploads are in progress the user must confirm. Cancel only dismisses the
        // dialog, while the logout button dismisses it, pauses every upload and then logs out.
        // With no uploads, logout starts at once without a dialog.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (LocalAudioUploadManager.Companion.getInstance().hasUploading()) {
            new CustomDialog.Builder(getContext())
                    .setTitle(getResources().getString(com.fennevex.R.string.dialog_title_tishi))
                    .setMessage(getResources().getString(R.string.hxrecord_string_upload_logout_tip))
                    .setNegativeButton(getResources().getString(com.evtanix.ifind.android.R.string.cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 37260, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            })
                    .setPositiveButton(getResources().getString(R.string.personal_center_logout),
                            new android.content.DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 37259, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    // Uploads are paused before doLogout queues the logout task.
                                    LocalAudioUploadManager.Companion.getInstance().pauseAllUploads();
                                    doLogout();
                                }
                            }).create().show();
        } else {
            doLogout();
        }
    }

    /**
     * Creates a new logout task on every call, keeps it in logoutTask and queues it through
     * MiddlewareProxy.addAuthNetWorkTask.
     */
    private void doLogout(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logoutTask = new LogoutAuthNetWorkClientTask();
        MiddlewareProxy.addAuthNetWorkTask(logoutTask);
    }

    /**
     * Sets the label from HxThemeManager.isRiseDownRedUp(). onForeground calls this on every
     * return to the page, so the label follows changes made in frame 11154, which the rise/down
     * row opens.
     */
    private void refreshRiseDownType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37228, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        TextView currentRiseDownType = (TextView) findViewById(R.id.current_rise_down_type);
        if (HxThemeManager.isRiseDownRedUp()) {
            currentRiseDownType.setText(R.string.string_green_rise_down_tip);
        } else {
            currentRiseDownType.setText(R.string.string_red_rise_down_tip);
        }

    }

    /**
     * Writes pushEnabled under the push preference key; the toggle handler calls it right before
     * applyPushSetting.
     */
    private void savePushSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPConfig.writeBoolean(getContext(), STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, pushEnabled);
    }

    /**
     * Sends a broadcast with a fixed action through the activity from getCurrentActivity2; the
     * clear-cache row calls it before opening its frame.
     */
    private void sendTestBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.evtanix.ifind.android.action.test2");
        MiddlewareProxy.getCurrentActivity2().sendBroadcast(intent);

    }

    /**
     * Stores pushEnabled, then starts push, or stops it with the argument true. When
     * CommunicationService.getInstance() is null it returns right after the write and leaves
     * PushService untouched. The toggle handler still calls updatePushConnection afterwards.
     */
    private void applyPushSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPConfig.writeBoolean(getContext(), STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, pushEnabled);
        CommunicationService commService = CommunicationService.getInstance();
        if (commService == null) {
            return;
        }
        if (pushEnabled) {
            PushService.getInstance().startPush();
        } else {
            PushService.getInstance().stopPush(true);
        }
    }

    /**
     * 更换推送通道后的提示对话框
     */
    private void showChangePushTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a new cancelable tip dialog on each call and replaces the field; its OK button
        // dismisses it through changePushDialog.
        changePushDialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode())
                .setTitle((ResFinder.getStringResource(getContext(), com.fennevex.R.string.dialog_title_tishi)))
                .setMessage(ResFinder.getStringResource(getContext(), R.string.opinion_change_push_tip))
                .setCancelable(true)
                .setOutsideCancelable(true)
                .setPositiveButtonRes(com.fennevex.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 37257, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        changePushDialog.dismiss();
                    }
                }).create();

        if (!changePushDialog.isShowing()) {
            changePushDialog.show();
        }

    }

    /**
     * 显示推送通道选择对话框
     */
    private void showPushChannelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the tap, then builds a new chooser on each call, so the tick follows
        // currentPushType at the moment it opens.
        MiddlewareProxy.sendCbasJump("tstd", -1);
        new NewCBASBuilder()
                .send("settingsPage_pushChannel_click", Action.CLICK, false);

        pushChannelDialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode())
                .setCancelable(true).setOutsideCancelable(true).setHideTitle(true)
                .setCustomView(createPushChannelView()).setOnDismissListener(null).create();

        if (!pushChannelDialog.isShowing()) {
            // Styles the window as a bottom sheet: pinned to the bottom with zero offsets, full
            // parent width and wrapped height. It uses the popup animation style and dims the
            // content behind to half.
            Window window = pushChannelDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                lp.x = 0;
                lp.y = 0;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;

                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.dimAmount = 0.5f;
                window.setWindowAnimations(com.evtanix.evmelin.R.style.report_table_popupwindow_anim_style);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // FLAG_DIM_BEHIND 设置对话框背后的内容变暗
                window.setAttributes(lp);
            }
            pushChannelDialog.show();
        }
    }

    /**
     * Shows the default share dialog limited to five platforms. The link comes from the server URL
     * key weixin_share_app and, through the chained assignment, is stored as both contentId and
     * urlFriendster. mediaType 3 and shareWay 5 are passed as they stand.
     */
    private void shareApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.sendCbasJump("fx", -1);
        String[] plats = new String[]{"share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_copy_url"};
        ShareManager shareManager = new ShareManager(getContext(), plats);
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = getResources().getString(R.string.shareapp_title);
        shareModel.description = getResources().getString(R.string.shareapp_desc);
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
        String shareUrl = shareModel.contentId = MiddlewareProxy.getServerUrlCompat("weixin_share_app");
        shareModel.shareWay = 5;
        shareModel.urlFriendster = shareUrl;
        shareModel.useStrategyDetailTag("weixin_share_app");
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }

    /**
     * Brings the push connection in line with pushEnabled. When on, it reconnects and connects
     * PushConnect; when off, it refreshes, disconnects and unregisters the third-party push.
     * Either way it ends with regPushServer(pushEnabled). The toggle always calls it, and the
     * chooser calls it only while push is on.
     */
    private void updatePushConnection(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pushEnabled) {
            MiddlewareProxy.reconnectPush();
            PushConnect.getInstance().connect();
        } else {
            MiddlewareProxy.refreshPush();
            PushConnect.getInstance().disConnect();
            PushConnectThirdJar.getInstance().unregisterThirdPush();
        }
        PushConnectThirdJar.getInstance().regPushServer(pushEnabled);
    }

    /**
     * Rebuilds cacheFileList and both counters from scratch; the counters are zeroed before any
     * directory is measured. Example: luyan 2048 B, a missing download directory, kline 1024 B and
     * app cache 512 B give the list [2K, 0B, 1K]. The total is 3584 B, shown as 3K.
     */
    private void getCacheSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cacheFileList.clear();
        totalCacheBytes = 0;
        otherCacheBytes = 0;
        String luyanSize = getDirCacheSize(FileConfig.getLuyanDir(), false);
        String downloadSize = getDirCacheSize(FileConfig.getDownloadDir(), false);
        cacheFileList.add(luyanSize);
        cacheFileList.add(downloadSize);
        getOtherCacheSize();
        totalCacheSize = formatSize(totalCacheBytes);
    }

    /**
     * Measures the kline directory and the app cache directory as other cache, so both also count
     * toward the total. Their own formatted results are discarded, and only the combined size is
     * appended as the third list entry.
     */
    private void getOtherCacheSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getDirCacheSize(FileConfig.getKlineDir(HXCommonContext.getAppContext()), true);
        getDirCacheSize(HXCommonContext.getAppContext().getCacheDir().getAbsolutePath() + File.separator, true);
        String otherFilesSize = formatSize(otherCacheBytes);
        cacheFileList.add(otherFilesSize);
    }

    private boolean getPushSwitcherState() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37230, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean) localPatchProxyResult.result;
        }
        return SPConfig.readBoolean(getContext(), STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, true);
    }

    /**
     * Stores the theme as 1 for night or 0 for day and sets it on CommonThemeManager before
     * ThemeManager refreshes. It then reloads the curve settings and clears the display,
     * three-to-one and ViewPagerGroup caches before views are re-skinned.
     */
    private void applyTheme(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37217, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChecked) {
            SPConfig.writeInt(getContext(), "_sp_system_theme", "system_theme", 1);
            CommonThemeManager.setTheme(1);
            ThemeManager.refreshTheme();
        } else {
            SPConfig.writeInt(getContext(), "_sp_system_theme", "system_theme", 0);
            CommonThemeManager.setTheme(0);
            ThemeManager.refreshTheme();
        }

        CurveXMLParser.getInstance().load(getContext(), false);
        ThreeToOneCacheManager.getInstance().notifyThemeChanged();
        DisplayCacheManager.clearCache();
        DisplayCacheManager.releaseAll();
        ViewPagerGroup.clearCache();
        ViewPagerGroup.getInstance(getContext()).reset(getContext());

        ((ThemeInflaterFactory) ((Activity) getContext()).getLayoutInflater().getFactory()).applySkinToAll();
        // The line above re-skins the current activity's views; when the host activity is not
        // Hexin, the main Hexin's views are re-skinned too. Both casts require an Activity context
        // whose LayoutInflater factory is a ThemeInflaterFactory, otherwise a ClassCastException
        // is thrown.
        if (!(ActivityUtil.getActivity(getContext()) instanceof Hexin)) {
            ((ThemeInflaterFactory) MiddlewareProxy.getHexin().getLayoutInflater().getFactory()).applySkinToAll();
        }

        // 同步换肤
        SkinLoaderHelper.getInstance(getContext().getApplicationContext()).syncThemeSkin();

        // Resets CommonThemeManager from HxThemeManager after the skin sync, so it ends on the
        // theme HxThemeManager reports rather than on the value set above.
        CommonThemeManager.setTheme(HxThemeManager.getCurrentTheme());

        // Reports daymode.night or daymode.day through String.format.
        HexinCBASUtil.reportTitlebarFunction(String.format("daymode.%s", (isChecked) ? "night" : "day"));
    }

    /**
     * Replaces the window background with the skin's background drawable, but only for
     * AbstractHexin contexts. Any other context, including null, is left unchanged.
     */
    private void setActivityBackground(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 37216, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        android.graphics.drawable.Drawable d;
        if (context instanceof AbstractHexin) {
            AbstractHexin hexin = (AbstractHexin) context;
            d = SkinManager.getInstance().getDrawable(com.evtanix.ifind.market.R.drawable.background);
            hexin.getWindow().setBackgroundDrawable(d);
        }
    }

    /**
     * 创建推送通道选择对话框视图
     */
    private View createPushChannelView() {
        // Builds the chooser content with one row per entry of the parallel channel lists, each
        // inflated separately with a 2 px bottom margin and added under contentLayout in list
        // order.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37221, new Class[0], View.class);
        if (localPatchProxyResult.isSupported) {
            return (View) localPatchProxyResult.result;
        }

        View view = View.inflate(getContext(), R.layout.ifind_dialog_with_cancel, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(com.evtanix.ifind.market.R.id.contentLayout);
        View btnCancel = view.findViewById(com.evtanix.form.R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37255, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only reports and dismisses; no setting changes.
                MiddlewareProxy.sendCbasJump("tstd.qx", -1);
                pushChannelDialog.dismiss();
            }
        });
        for (int i = 0; i < pushTypeKeys.size(); i++) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ifind_choose_dialog_item, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 2);
            layout.setLayoutParams(layoutParams);
            TextView pushType = (TextView) layout.findViewById(R.id.tv_choose_des);
            ImageView ivTick = (ImageView) layout.findViewById(com.evtanix.ifind.market.R.id.iv_tick);

            pushType.setText(getContext().getString(pushTypeNames.get(i)));
            // Only the row whose key equals currentPushType shows the tick; if the stored key is
            // not in the list, no row does.
            ivTick.setVisibility(pushTypeKeys.get(i).equals(currentPushType) ? View.VISIBLE : View.GONE);

            final int position = i;
            layout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37256, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tag is reported for every tapped row, including the current one; the
                    // bounds check guards only this lookup.
                    if (position < pushTypeTags.size() && position >= 0) {
                        MiddlewareProxy.sendCbasJump(pushTypeTags.get(position), -1);
                    }
                    // Tapping the current channel only closes the chooser. Otherwise the key is
                    // stored even when it does not suit the device, in which case the tip is shown
                    // first. It is saved through HexinUtils, the connection is rebuilt only while
                    // push is on, and the row label is updated. Example: on an unmatched brand,
                    // picking a non-default key shows the tip and still switches to it.
                    if (!pushTypeKeys.get(position).equals(currentPushType)) {
                        Log.verbose(TAG, "push change_1");
                        if (!isRightPushType(pushTypeKeys.get(position))) {
                            Log.verbose(TAG, "push change_2");
                            showChangePushTipDialog();
                        }
                        Log.verbose(TAG, "push change_3 old currentPushType:" + currentPushType);
                        currentPushType = pushTypeKeys.get(position);
                        Log.verbose(TAG, "push change_4 new currentPushType:" + currentPushType);
                        HexinUtils.savePushType(currentPushType);
                        if (pushEnabled) {//若推送为开启状态，则应切换通道
                            Log.verbose(TAG, "push change_5 push is open");
                            updatePushConnection();
                        }
                        Log.verbose(TAG, "push change_6");
                        // The label comes from the same index as the key, which relies on the
                        // three lists staying parallel.
                        pushTypeText.setText(getContext().getString(pushTypeNames.get(position)));
                    }
                    pushChannelDialog.dismiss();
                }
            });
            linearLayout.addView(layout);
        }
        return view;
    }

    /**
     * Every constructor ends in the three-argument one, so the channel lists are adjusted once at
     * construction, before onFinishInflate runs.
     */
    public SystemConfig(Context context) {
        this(context, null);
    }

    public SystemConfig(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemConfig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPushTypes();
    }

    /**
     * Hides the check-update row when the function flag system_check_update is 0 or isProApp is
     * true. With no FunctionManager the row keeps the visibility from the layout.
     */
    private void initCheckUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null) {
            if (functionManager.getInt("system_check_update", 1) == 0
                    || AppProvider.instance.isProApp()) {
                View view = findViewById(R.id.system_config_check_update);
                view.setVisibility(View.GONE);
            }

            functionManager.getInt("system_avaible_hxCommond", 1);
        }
    }

    /**
     * Adjusts the channel lists to the device and always edits all three at the same index. The
     * lists start with four entries and default last, and at most one brand branch runs. The
     * PushClient-supported branch and the OPPO_PUSH_ENABLED branch insert a key at index 3, just
     * before default, giving five entries. The remaining brand branch replaces the first entry
     * instead.
     */
    private void initPushTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.tool.log.Log.debug(TAG, "ini()");
        // vivo 机型需确认支持推送后才加入该通道
        if ("vivo_origin".equals(HexinUtils.getPhoneBrand()) && PushClient.getInstance(getContext()).isSupport()) {
            pushTypeKeys.add(pushTypeKeys.size() - 1, "vivo");
            pushTypeNames.add(pushTypeNames.size() - 1, R.string.opinion_vivo_push_type);
            pushTypeTags.add(pushTypeTags.size() - 1, "tstd.vivotd");
        } else if ("honor_magic".equals(HexinUtils.getPhoneBrand())) {
            pushTypeKeys.remove(0);
            pushTypeNames.remove(0);
            pushTypeTags.remove(0);
            pushTypeKeys.add(0, "honor");
            pushTypeNames.add(0, R.string.opinion_honor_push_type);
            pushTypeTags.add(0, "tstd.rytd");
        } else if (HexinUtils.OPPO_PUSH_ENABLED && "oppo_colorOS".equals(HexinUtils.getPhoneBrand())) {
            pushTypeKeys.add(pushTypeKeys.size() - 1, "oppo");
            pushTypeNames.add(pushTypeNames.size() - 1, R.string.opinion_oppo_push_type);
            pushTypeTags.add(pushTypeTags.size() - 1, "tstd.oppotd");
        }

        // isProApp runs after the brand step and overrides it completely, leaving a single entry
        // in each list.
        if (AppProvider.instance.isProApp()) {
            pushTypeKeys.clear();
            pushTypeNames.clear();
            pushTypeTags.clear();

            pushTypeKeys.add("google");
            pushTypeNames.add(R.string.opinion_google_push_type);
            pushTypeTags.add("tstd.ggtd");
        }
    }

    private void initGlobalFloatSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attached only after initFloatWindowSwitch restored the state, so only user changes reach
        // onFloatSwitchChanged.
        globalFloatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onFloatSwitchChanged(buttonView, isChecked));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37240, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each row reports its click and then acts; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.change_push_type:
                showPushChannelDialog();

                break;
            case R.id.change_rise_down_type:
                new NewCBASBuilder()
                        .send("settingsPage_riseDownTip_click", Action.CLICK, false);

                EQGotoFrameAction fontSettingAction = new EQGotoFrameAction(11154);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), fontSettingAction);
                break;
            case R.id.cleardata:
                new NewCBASBuilder()
                        .send("settingsPage_clearCache_click", Action.CLICK, false);

                // Sends the test broadcast, then opens frame 6031 with this page as the
                // size-change listener and the size list from the last onForeground.
                sendTestBroadcast();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("listener", this);
                map.put("list", cacheFileList);
                EQAction action = new EQGotoFrameAction(1, 6031, false);
                action.setParam(new EQParam(0, map));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                break;
            case R.id.id_access_manager:
                MiddlewareProxy.sendCbasJump("qxgl", -1);
                new NewCBASBuilder()
                        .send("settingsPage_permissionManagement_click", Action.CLICK, false);

                JumpPermissionSettings.INSTANCE.open(MiddlewareProxy.getCurrentActivity2());
                break;
            case R.id.system_config_resetpasswd:
                MiddlewareProxy.reportCbasModel(new CbasModel("af_xiugaimima", new CbasJumpPageModel(String.valueOf(1))));
                new NewCBASBuilder()
                        .send("settingsPage_about_click", Action.CLICK, false);

                // When the user info is missing or has an empty mobile number, and
                // reset_passwd_switch is on (default true), frame 2748 opens with a TRUE param. In
                // every other case the zone_url_resetPasswd URL opens in a browser activity.
                UserInfo info = MiddlewareProxy.getUserInfo();
                if ((info == null || TextUtils.isEmpty(info.getCkMobile()))
                        && CodeSwitch.getSwitchFlagWithDefault("reset_passwd_switch", true)) {
                    EQAction resetPasswordAction = new EQGotoFrameAction(1, 2748);
                    resetPasswordAction.setParam(new EQParam(0, Boolean.TRUE));
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), resetPasswordAction);
                } else {
                    String url = MiddlewareProxy.getUrlOrResource(getContext(), "zone_url_resetPasswd");
                    EQAction browserAction = new EQGotoActivityAction(1, 1,
                            false, url);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), browserAction);
                }
                break;
            case R.id.system_config_share:
                new NewCBASBuilder()
                        .send("settingsPage_share_click", Action.CLICK, false);

                shareApp();
                break;
            case R.id.system_config_about_us:
                new NewCBASBuilder()
                        .send("settingsPage_about_click", Action.CLICK, false);

                // system_config_modify picks the target. A value of 0, or no FunctionManager,
                // opens ABOUT_US_PAGE_ID; 10000 opens ABOUT_US_PAGE_ID_ALT; any other value only
                // sends the click event.
                FunctionManager aboutUsFunctionManager = MiddlewareProxy.getFunctionManager();
                int aboutUsStatusId = aboutUsFunctionManager != null
                        ? aboutUsFunctionManager.getInt("system_config_modify", 0) : 0;
                if (aboutUsStatusId == 0) {
                    MiddlewareProxy.reportCbasModel(new CbasModel("af_guanyu", new CbasJumpPageModel(String.valueOf(ABOUT_US_PAGE_ID) )));
                    EQAction aboutUsAction = new EQGotoFrameAction(1, ABOUT_US_PAGE_ID, false);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), aboutUsAction);
                } else if (aboutUsStatusId == 10000) {
                    MiddlewareProxy.reportCbasModel(new CbasModel("af_guanyu", new CbasJumpPageModel(String.valueOf(ABOUT_US_PAGE_ID_ALT) )));
                    EQAction aboutUsAction = new EQGotoFrameAction(1, ABOUT_US_PAGE_ID_ALT, false);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), aboutUsAction);
                }
                break;
            case R.id.system_config_check_update: {
                new NewCBASBuilder()
                        .send("settingsPage_update_click", Action.CLICK, false);

                // The update check and its report run only when the network is available;
                // otherwise the tap sends just the click event.
                if (MiddlewareProxy.checkNetworkAvailable(getContext())) {// 网络访问
                    AutoUpdateManager.getInstance().checkAppUpdate(false, null);
                    CbasModel cbasModel = new CbasModel("shengjixinbanben");
                    cbasModel.isAppendPageCbas = false;
                    MiddlewareProxy.sendCbasModel(cbasModel);
                }
                break;
            }

            case R.id.system_config_customer_service:
                // Reports with page id 2804, the same frame opened below with a browser entity for
                // the resolved customer_service_url and cbasId kehufuwu.
                MiddlewareProxy.sendCbasJump("kehufuwu", 2804);
                new NewCBASBuilder()
                        .send("settingsPage_customerService_click", Action.CLICK, false);

                CommonBrowserEnity entity = CommonBrowserLayout.createCommonBrowserEnity(
                        ResFinder.getStringResource(getContext(), R.string.ifind_string_customer_service),
                        MiddlewareProxy.resolveServerUrl("customer_service_url"));
                entity.cbasId = "kehufuwu";
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), new EQGotoFrameAction(1, 2804, new EQGotoParam(19, entity)));
                break;

            case R.id.id_push_setting:
                new NewCBASBuilder()
                        .send("settingsPage_pushSettings_click", Action.CLICK, false);

                // Routes through the login page; onPushSettingResult opens the push settings frame
                // only on success.
                MiddlewareProxy.gotoLoginPage((isSuccess, parameter) -> onPushSettingResult(isSuccess, parameter));
                break;
            case R.id.login_out: {
                // Sends two logout reports, then showLogoutDialog checks for pending audio uploads
                // before the logout task is queued.
                CbasModel cbasModel = new CbasModel();
                cbasModel.behavior = "login_out";
                cbasModel.actionType = 1;
                CBASUtil.sendCbasModel(cbasModel);

                new NewCBASBuilder()
                        .send("settingsPage_logout_click", Action.CLICK, false);

                showLogoutDialog();
                break;
            }
            case R.id.app_collect_information_list:
                CBASUtil.sendCbas("Appsjgrxxqd");
                new NewCBASBuilder()
                        .send("settingsPage_appCollectInfoList_click", Action.CLICK, false);

                // Both information-list rows open a themed browser page through openBrowserPage
                // with the same title resource.
                openBrowserPage(MiddlewareProxy.resolveServerUrl(APP_COLLECT_INFO_LIST_KEY),
                        com.evtanix.ifind.market.R.string.ths_login_privacy_agree_private_title);
                break;
            case R.id.app_information_share_list:
                CBASUtil.sendCbas("grxxgxqd");
                new NewCBASBuilder()
                        .send("settingsPage_appInfoShareList_click", Action.CLICK, false);

                openBrowserPage(MiddlewareProxy.resolveServerUrl(PERSONAL_INFO_SHARE_LIST_KEY),
                        com.evtanix.ifind.market.R.string.ths_login_privacy_agree_private_title);
                break;
            default:
                break;
        }

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37237, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs each time the page comes to the front. It reports the page view and recomputes
        // cache sizes before cacheSizeText is set from totalCacheSize. It also refreshes the
        // rise/down label and requests the feedback unread count, which comes back through
        // onResult.
        new NewCBASBuilder()
                .send("settingsPage", Action.SHOW, false);

        getCacheSize();
        refreshRiseDownType();

        cacheSizeText.setText(totalCacheSize);
        CustomerServiceHelper.Companion.getInstance().requestUnreadCount(this, "意见反馈");
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onFinishInflate() {
        // Binds the inflated layout once. Every id in RESOURCE_SYSTEM_CONFIG must resolve to a
        // RelativeLayout, because each is cast and given this page as its click listener.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        for (int i = 0; i < RESOURCE_SYSTEM_CONFIG.length; i++) {
            RelativeLayout layout = (RelativeLayout) findViewById(RESOURCE_SYSTEM_CONFIG[i]);
            layout.setOnClickListener(this);

            // Under isProApp the push channel row is hidden, and so is its divider when that view
            // exists.
            if (AppProvider.instance.isProApp() && R.id.change_push_type == RESOURCE_SYSTEM_CONFIG[i]) {
                layout.setVisibility(View.GONE);
                View pushDivide = findViewById(R.id.push_divide);
                if (pushDivide != null) {
                    pushDivide.setVisibility(View.GONE);
                }
            }
        }
        cacheSizeText = (TextView) findViewById(R.id.cache_size);
        versionText = (TextView) findViewById(R.id.version_tv);

        accessManagerLayout = (RelativeLayout) findViewById(R.id.id_access_manager);
        pushSettingLayout = (RelativeLayout) findViewById(R.id.id_push_setting);
        pushSettingLine = findViewById(R.id.pushSettingLine);
        customerServiceRedPoint = findViewById(R.id.iv_customer_service_red_point);
        // The access management row is clickable but shown only on API 23 (M) and above.
        accessManagerLayout.setOnClickListener(this);
        //小于6.0的android系统不显示权限设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            accessManagerLayout.setVisibility(View.VISIBLE);
        } else {
            accessManagerLayout.setVisibility(View.GONE);
        }
        // 推送设置开关
        if (CodeSwitch.getSwitchFlagWithDefault("switch_push_settings", true)) {
            pushSettingLayout.setVisibility(View.VISIBLE);
            pushSettingLine.setVisibility(View.VISIBLE);
        } else {
            pushSettingLayout.setVisibility(View.GONE);
            pushSettingLine.setVisibility(View.GONE);
        }

        showVersion();
        initCheckUpdate();
        UserInfo info = MiddlewareProxy.getUserInfo();

        // These views must be looked up before the restore and init calls below use them.
        pushSwitch = (ToggleButton) findViewById(R.id.push_setting);
        themeSwitch = (ToggleButton) findViewById(R.id.theme_setting);
        globalFloatSwitch = (ToggleButton) findViewById(R.id.global_float_setting);
        mutilActivitySwitch = (ToggleButton) findViewById(R.id.mutil_activity_setting);
        mutilActivityContainer = (View) findViewById(R.id.mutil_activity_setting_container);
        loginOutLayout = (RelativeLayout) findViewById(R.id.login_out);
        noLoginLayout = (LinearLayout) findViewById(R.id.no_login);
        loginOutLayout.setOnClickListener(this);

        // The logout row and the no-login block both follow isUserInfoMissing; the block at the
        // end of this method may hide the no-login block again.
        if (MiddlewareProxy.isUserInfoMissing()) {
            loginOutLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.GONE);
        } else {
            loginOutLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
        // Order matters here: each restore call sets its toggle before the matching init call
        // attaches a listener, so restoring state causes no reports, writes or push changes.
        updatePushTypeText();
        refreshPushSwitch();
        refreshThemeSwitch();
        initRiseDownTypeClick();
        initFloatWindowSwitch();
        initPushSwitch();
        initThemeSwitch();
        initGlobalFloatSwitch();
        initMutilActivitySetting();
        android.util.Log.i("fixed", "SystemConfig fixed");
        // A logged-in user with a mobile number, while reset_passwd_switch is on, gets the
        // no-login block and R.id.view hidden, overriding the visibility set above. This is the
        // same test the reset-password click uses.
        boolean isUserLogin = info != null && !TextUtils.isEmpty(info.getCkMobile());
        if (isUserLogin && CodeSwitch.getSwitchFlagWithDefault("reset_passwd_switch", true)) {
            noLoginLayout.setVisibility(View.GONE);
            View resetPass = findViewById(R.id.view);
            if (resetPass != null) {
                resetPass.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Reports 0 for every class name.
     */
    @Override
    public int OnNotifyProcess(String className) {
        return 0;
    }

    /**
     * Size-change callback from the clear-cache frame. The result list is ignored, and the size
     * label is recomputed on the next onForeground.
     */
    @Override
    public void sizeChange(List<Boolean> result) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    private String getDirCacheSize(String dirPath, boolean isOtherCache) {
        // Measures one directory, adds its bytes to the counters and returns its formatted size. A
        // missing path returns "0B" and adds nothing. When isOtherCache is true, the bytes also go
        // to otherCacheBytes.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{dirPath, new Byte(isOtherCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37233, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }

        File file = new File(dirPath);
        if (!file.exists()) {
            return "0B";
        }

        long cacheSize = getDirectorySize(file);
        if (isOtherCache) {
            otherCacheBytes += cacheSize;
        }
        totalCacheBytes += cacheSize;
        return formatSize(cacheSize);
    }

    private long getDirectorySize(File dir) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{dir}, this, changeQuickRedirect, false, 37234, new Class[]{File.class}, Long.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Long) localPatchProxyResult.result;
        }

        // Sums file lengths recursively and skips any subdirectory whose path ends in
        // fileupdate_cache or push, at any depth. A directory whose listFiles returns null counts
        // as 0. Example: 100 B of files plus a push folder of 1 MB gives 100.
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        for (int i = 0; i < files.length; i++) {
            String dirPath = files[i].getAbsolutePath();
            if (files[i].isDirectory()
                    && (dirPath.endsWith("fileupdate_cache") || dirPath.endsWith("push"))) {//不计算硬更、推送的缓存容量
                continue;
            }
            dirSize += files[i].isDirectory() ? getDirectorySize(files[i]) : files[i].length();
        }

        return dirSize;
    }

    /**
     * 转化文件大小，并格式化
     *
     * @param sizeInBytes 单位:B
     */
    private String formatSize(double sizeInBytes) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Double(sizeInBytes)}, this, changeQuickRedirect, false, 37235, new Class[]{Double.TYPE}, String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }

        // Uses the largest unit in which the value is at least 1. Bytes and kilobytes are
        // truncated to whole numbers, megabytes keep one decimal rounded half up, and gigabytes
        // are truncated. Examples: 0 gives 0B, 512 gives 512B, 1536 gives 1K, 1572864 gives 1.5M
        // and 3758096384 gives 3G.
        double sizeInKB = (double) sizeInBytes / 1024;
        int ikb = (int) sizeInKB;
        if (sizeInBytes == 0) {
            return "0B";
        } else if (sizeInKB < 1) {
            return (int) sizeInBytes + "B";
        }
        double sizeInMB = (double) sizeInKB / 1024;
        if (sizeInMB < 1) {
            return ikb + "K";
        }
        double sizeInGB = (double) sizeInMB / 1024;
        if (sizeInGB < 1) {
            // BigDecimal is built from Double.toString and rounds that decimal text, so 1.25 MB
            // becomes 1.3M.
            return new BigDecimal(Double.toString(sizeInMB)).setScale(1,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "M";
        }
        return (int) sizeInGB + "G";
    }


    @Override
    public void onResult(int result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 37248, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unread count from CustomerServiceHelper: any positive count shows the red dot, and zero
        // or a negative value hides it.
        customerServiceRedPoint.setVisibility(result > 0 ? VISIBLE : GONE);
    }
}

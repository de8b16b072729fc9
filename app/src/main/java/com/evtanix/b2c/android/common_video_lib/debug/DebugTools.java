/*
 * Builds debug menus over DebugManager, shown only when VLog reports logging enabled. A public
 * menu call lays out one button per label with showItemDialog and tags each button with its label;
 * the shared click listener switches on that tag to open a multi-choice feature dialog or show a
 * toast. A feature dialog reads its initial check states from DebugManager and writes every toggle
 * straight back, mapping row 0 to the local-test flag and row i to feature bit i − 1. Every static
 * method and lambda first offers its call to the Robust PatchProxy hook and stops if the hook
 * handles it.
 */
package com.evtanix.b2c.android.common_video_lib.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.videocommonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DebugTools {

    /**
     * Each label constant doubles as a button tag, and the click handlers switch on the same
     * constants, so editing a label's text keeps tag and case in step; two constants in one switch
     * must not hold equal text, or the switch will not compile.
     */
    private static final String VIDEO_FEATURE_TEST_TITLE = "Video功能开关测试";
    private static final String SWITCH_SERVER = "切换服务器";
    private static final String SWITCH_CHANNEL = "切换渠道";

    /**
     * Which feature bit a row writes depends on the order in which the feature dialogs list these
     * labels, not on their declaration order here.
     */
    private static final String USE_LOCAL_TEST = "使用本地测试功能开关";
    private static final String SUPPORT_SWIPE = "支持上下滑";
    private static final String SHOW_FOLLOW_BUTTON = "显示关注按钮";
    private static final String SUPPORT_MORE_VIDEOS = "支持更多视频";
    private static final String SHOW_POPUP = "显示橱窗";
    private static final String SHOW_LOTTERY = "显示抽奖";
    private static final String SHOW_LIVE_OPERATION_POSITION = "显示直播间运营位";
    private static final String SHOW_REWARD = "显示打赏";
    private static final String SUPPORT_END_PAGE_RECOMMEND = "支持结束页直播推荐";
    private static final String SHOW_ROBOT = "显示机器人";
    private static final String SHOW_DANMAKU_LINK = "显示弹幕超链";

    private static final String LIVE_FEATURE_TEST_TITLE = "Live功能开关测试";

    private static final String SUPPORT_VIDEO_PUBLISH = "支持视频发布";
    private static final String SUPPORT_AD_CART = "支持广告&购物车";
    private static final String SHOW_FUND_TAG = "显示基金标签";
    private static final String SHOW_STOCK_TAG = "显示股票标签";
    private static final String SHOW_THEME_TAG = "显示主题标签";
    private static final String SHOW_VIDEO_LIVE_STATUS = "显示视频直播状态";
    private static final String SHOW_GRAPHIC_LIVE_STATUS = "显示图文直播状态";
    private static final String SHOW_VIDEO_COLLECTION = "显示视频合集";
    private static final String VIDEO_INTERLEAVE_LIVE = "视频穿插直播";
    private static final String SHOW_GLOBAL_OPERATION = "显示全局运营位";
    private static final String SHOW_BIG_V = "显示大V";

    /**
     * Both public menu entry points return without showing anything when this returns false.
     */
    public static boolean isDebugLogEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46867, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            // The hook returns a boxed Boolean, which is unboxed here to match the primitive
            // return type.
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return VLog.isEnabled();
    }

    /**
     * An empty view added after the last menu button, whose dp_18 margins on every side leave room
     * between that button and the dialog edge.
     */
    private static View createSpacer(@NonNull Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46869, new Class[]{Context.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View view = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // getDimensionPixelSize converts the dp resource to whole pixels for the current screen
        // density.
        int dp18 = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
        params.setMargins(dp18, dp18, dp18, dp18);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Builds a full-width button with dp_18 side margins and dp_2 top and bottom margins, so
     * buttons stacked in a vertical LinearLayout sit 2 + 2 = 4dp apart.
     */
    private static Button createButton(@NonNull Context context, @NonNull String label, @NonNull View.OnClickListener listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, label, listener}, null, changeQuickRedirect, true, 46868, new Class[]{Context.class, String.class, View.OnClickListener.class}, Button.class);
        if (patchProxyResult.isSupported) {
            return (Button) patchProxyResult.result;
        }
        Button button = new Button(context);
        button.setText(label);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        int dp2 = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        int dp18 = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
        params.setMargins(dp18, dp2, dp18, dp2);
        button.setLayoutParams(params);
        button.setBackgroundColor(context.getResources().getColor(R.color.debug_red_E93030));
        button.setTextColor(context.getResources().getColor(R.color.hux_button_white_bg));
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Uses the same layout, margins and colours as createButton, but reports check changes through
     * an OnCheckedChangeListener instead of clicks.
     */
    private static RadioButton createRadioButton(@NonNull Context context, @NonNull String label, @NonNull CompoundButton.OnCheckedChangeListener listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, label, listener}, null, changeQuickRedirect, true, 46870, new Class[]{Context.class, String.class, CompoundButton.OnCheckedChangeListener.class}, RadioButton.class);
        if (patchProxyResult.isSupported) {
            return (RadioButton) patchProxyResult.result;
        }
        RadioButton button = new RadioButton(context);
        button.setText(label);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        int dp2 = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        int dp18 = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
        params.setMargins(dp18, dp2, dp18, dp2);
        button.setLayoutParams(params);
        button.setBackgroundColor(context.getResources().getColor(R.color.debug_red_E93030));
        button.setTextColor(context.getResources().getColor(R.color.hux_button_white_bg));
        button.setOnCheckedChangeListener(listener);
        return button;
    }

    /**
     * Array order is the top-to-bottom button order in the video menu.
     */
    private static final String[] videoMenuItems = new String[]{
            VIDEO_FEATURE_TEST_TITLE, SWITCH_SERVER, SWITCH_CHANNEL
    };

    private static void showItemDialog(@NonNull Context context,
                                       @NonNull String title,
                                       @NonNull String[] items,
                                       @NonNull View.OnClickListener listener) {
        // A void method only needs isSupported, so a handled call skips the whole body.
        if (PatchProxy.proxy(new Object[]{context, title, items, listener}, null, changeQuickRedirect, true, 46866, new Class[]{Context.class, String.class, String[].class, View.OnClickListener.class}, Void.TYPE).isSupported)
            return;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        for (String item : items) {
            View view = createButton(context, item, listener);
            // The tag holds the label; one listener serves all buttons and tells them apart by
            // casting this tag back to String, so every button added here must carry a String tag.
            view.setTag(item);
            layout.addView(view);
        }

        // The spacer is added after the loop so that it always sits below the last button.
        layout.addView(createSpacer(context));

        // No dialog buttons are set, so the menu closes only by cancelling, which
        // setCancelable(true) allows; tapping a menu button leaves it open, and any feature dialog
        // opens on top of it.
        new AlertDialog
                .Builder(context)
                .setTitle(title)
                .setCancelable(true)
                .setView(layout)
                .create()
                .show();
    }

    private static final String[] liveMenuItems = new String[]{
            LIVE_FEATURE_TEST_TITLE, SWITCH_SERVER, SWITCH_CHANNEL
    };

    private static void showVideoFeatureDialog(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46865, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Row i (i ≥ 1) drives video bit i − 1, so this order must follow DebugManager's
        // positions: for example SHOW_LOTTERY at row 5 writes bit 4, which isVideoLotteryEnabled
        // reads.
        String[] items = new String[]{
                USE_LOCAL_TEST, SUPPORT_SWIPE, SHOW_FOLLOW_BUTTON, SUPPORT_MORE_VIDEOS,
                SHOW_POPUP, SHOW_LOTTERY, SHOW_LIVE_OPERATION_POSITION, SHOW_REWARD,
                SUPPORT_END_PAGE_RECOMMEND, SHOW_ROBOT, SHOW_DANMAKU_LINK
        };

        // This array must match items in length and order; it is read from DebugManager each time
        // the dialog opens, so reopening the dialog shows earlier toggles.
        boolean[] checkedItems = new boolean[]{
                DebugManager.getInstance().isVideoLocalTestEnabled(),
                DebugManager.getInstance().isVideoSwipeEnabled(),
                DebugManager.getInstance().isVideoFollowButtonEnabled(),
                DebugManager.getInstance().isVideoMoreVideosEnabled(),
                DebugManager.getInstance().isVideoPopupEnabled(),
                DebugManager.getInstance().isVideoLotteryEnabled(),
                DebugManager.getInstance().isVideoLiveOperationPositionEnabled(),
                DebugManager.getInstance().isVideoRewardEnabled(),
                DebugManager.getInstance().isVideoEndPageRecommendEnabled(),
                DebugManager.getInstance().isVideoRobotEnabled(),
                DebugManager.getInstance().isVideoDanmakuLinkEnabled()
        };

        new AlertDialog.Builder(context)
                .setTitle("Video Feature Items")
                .setMultiChoiceItems(items, checkedItems, (dialog, which, isChecked) -> {
                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which), Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 46872, new Class[]{DialogInterface.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                        return;
                    // Row 0 is the local-test flag, which lives outside the bitmask.
                    if (which == 0) {
                        DebugManager.getInstance().setVideoLocalTestEnabled(isChecked);
                    } else {
                        // Subtracting 1 skips the local-test row, so row 1 (SUPPORT_SWIPE) writes
                        // bit 0.
                        DebugManager.getInstance().setVideoFeature(which - 1, isChecked);
                    }
                })
                .setPositiveButton("back", (dialog, which) -> {
                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, null, changeQuickRedirect, true, 46871, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    public static void showLiveDebugMenu(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46863, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // This gate comes after the patch check, so a patched call skips it as well.
        if (!isDebugLogEnabled())
            return;

        // The lambda captures context from the enclosing call, so any dialog it opens uses the
        // same Context as the menu.
        showItemDialog(context, "Live Function Items", liveMenuItems, view -> {
            if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 46874, new Class[]{Context.class, View.class}, Void.TYPE).isSupported)
                return;
            String tag = (String) view.getTag();
            // A String switch compares with equals, so it matches the tag set from the same
            // constant; a tag that matches no case does nothing.
            switch (tag) {
                case LIVE_FEATURE_TEST_TITLE:
                    showVideoFeatureDialog(context);
                    break;
                case SWITCH_SERVER:
                    // This case shows only a short toast and changes no setting.
                    Toast.makeText(context, "Change server api host", Toast.LENGTH_SHORT).show();
                    break;
                case SWITCH_CHANNEL:
                    Toast.makeText(context, "Change channel", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    private static void showLiveFeatureDialog(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46864, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Row i (i ≥ 1) drives live bit i − 1: for example SHOW_STOCK_TAG at row 6 writes bit 5,
        // which isLiveStockTagEnabled reads.
        String[] items = new String[]{
                USE_LOCAL_TEST, SUPPORT_SWIPE, SHOW_FOLLOW_BUTTON, SUPPORT_VIDEO_PUBLISH, SUPPORT_AD_CART,
                SHOW_FUND_TAG, SHOW_STOCK_TAG, SHOW_THEME_TAG, SHOW_VIDEO_LIVE_STATUS,
                SHOW_GRAPHIC_LIVE_STATUS, SHOW_VIDEO_COLLECTION, VIDEO_INTERLEAVE_LIVE,
                SHOW_GLOBAL_OPERATION, SHOW_BIG_V
        };

        // This array must stay parallel to items, and it is rebuilt from DebugManager on every
        // open.
        boolean[] checkedItems = new boolean[]{
                DebugManager.getInstance().isLiveLocalTestEnabled(),
                DebugManager.getInstance().isLiveSwipeEnabled(),
                DebugManager.getInstance().isLiveFollowButtonEnabled(),
                DebugManager.getInstance().isLivePublishEnabled(),
                DebugManager.getInstance().isLiveAdCartEnabled(),
                DebugManager.getInstance().isLiveFundTagEnabled(),
                DebugManager.getInstance().isLiveStockTagEnabled(),
                DebugManager.getInstance().isLiveThemeTagEnabled(),
                DebugManager.getInstance().isLiveVideoStatusEnabled(),
                DebugManager.getInstance().isLiveGraphicStatusEnabled(),
                DebugManager.getInstance().isLiveCollectionEnabled(),
                DebugManager.getInstance().isLiveVideoInterleaveEnabled(),
                DebugManager.getInstance().isLiveGlobalOperationEnabled(),
                DebugManager.getInstance().isLiveBigVEnabled()
        };

        new AlertDialog.Builder(context)
                .setTitle("Video Feature Items")
                .setMultiChoiceItems(items, checkedItems, (dialog, which, isChecked) -> {
                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which), Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 46873, new Class[]{DialogInterface.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                        return;
                    // Row 0 maps to the live local-test flag rather than to a bit.
                    if (which == 0) {
                        DebugManager.getInstance().setLiveLocalTestEnabled(isChecked);
                    } else {
                        // The offset of 1 skips the local-test row, so row 13 (SHOW_BIG_V) writes
                        // bit 12.
                        DebugManager.getInstance().setLiveFeature(which - 1, isChecked);
                    }
                })
                .create()
                .show();
    }

    public static void showVideoDebugMenu(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46862, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Returns before any dialog is built when debug logging is off.
        if (!isDebugLogEnabled())
            return;

        showItemDialog(context, "Video Function Items", videoMenuItems, view -> {
            if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 46875, new Class[]{Context.class, View.class}, Void.TYPE).isSupported)
                return;
            // The tag was set to the label in showItemDialog, so this cast matches what was
            // stored.
            String tag = (String) view.getTag();
            switch (tag) {
                case VIDEO_FEATURE_TEST_TITLE:
                    showLiveFeatureDialog(context);
                    break;
                case SWITCH_SERVER:
                    // This case shows only a short toast and changes no setting.
                    Toast.makeText(context, "Change server api host", Toast.LENGTH_SHORT).show();
                    break;
                case SWITCH_CHANNEL:
                    Toast.makeText(context, "Change channel", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private DebugTools() {
    }

    /**
     * The Robust hook handed to every PatchProxy.proxy call in this class, including those inside
     * the lambdas.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

package com.evtanix.android.component.supercall.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.model.GsonInt;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * IM 模块的通用工具：主线程 Handler、Gson、尺寸换算、内边距、关键字高亮、姓名校验。
 */
public class HexinUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The IM server's clock minus the device clock, in milliseconds, as measured at launch.
     */
    public static long serverTimeOffset;

    private HexinUtils() {
    }

    /**
     * The IM server's current time in milliseconds: the device clock corrected by the offset.
     */
    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static Gson getGson() {
        return GsonInt.getGson();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpIntToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return left, top, right, bottom padding, to restore with setPaddings after a background
     * (such as a nine-patch) replaced them
     */
    public static int[] getPaddings(View view) {
        return new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
    }

    public static void setPaddings(View view, int[] paddings) {
        if (view != null && paddings != null && paddings.length == 4) {
            view.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        }
    }

    /**
     * @return the app's version name, "" when unknown
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return a file name that no other call returns
     */
    public static String generateUniqueName() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Colours every occurrence of keyword in text, ignoring case.
     */
    public static CharSequence highlightKeyword(String text, String keyword, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int from = lowerText.indexOf(lowerKey);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = lowerText.indexOf(lowerKey, from + keyword.length());
        }
        return span;
    }

    /**
     * 2 到 15 个汉字（可含间隔号“·”）
     */
    public static boolean isChineseName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]$");
    }

    /**
     * Whether the user may send in the conversation: always in a private chat; in a group that is
     * muted ("1".equals(forbid)) only a member above the ordinary level (manager, host, guest).
     * Without a conversation nothing can be sent.
     */
    public static boolean isMessageSendable(Conversation conversation, IMGroupItem groupItem, int level) {
        if (conversation == null) {
            return false;
        }
        if (!"group".equals(conversation.getRtype()) || groupItem == null) {
            return true;
        }
        return !"1".equals(groupItem.getForbid()) || level > IMGroupItem.LEVEL_NORMAL;
    }

    /**
     * Whether any entry of a permission result was not granted. When one was and showTip is set,
     * the tip is shown in a dialog that leads to the app's settings.
     */
    public static boolean hasMissingPermissions(Activity activity, ArrayList<HeXinCheckPermissions.PermissionEle> result,
                                                boolean showTip, String tip) {
        if (result == null) {
            return false;
        }
        for (HeXinCheckPermissions.PermissionEle ele : result) {
            if (!ele.granted) {
                if (showTip) {
                    showPermissionDialog(activity, tip, false);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the permission message with a button to the app's settings and a cancel button. When
     * finishActivity is set, the activity is closed after either button.
     */
    public static void showPermissionDialog(final Activity activity, String message, final boolean finishActivity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_hint_title)
                .setMessage(message)
                .setPositiveButton(R.string.permission_hint_go, (dialog, which) -> {
                    dialog.dismiss();
                    HeXinCheckPermissions.openAppSettings(activity);
                    if (finishActivity) {
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishActivity) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Contact order: names that start with a letter (Chinese by their pinyin, English as written)
     * come first, in pinyin order, then names that start with a digit, then all others. The pinyin
     * is read first, since it computes the name type.
     */
    public static int compareUserItems(IUserItem lhs, IUserItem rhs) {
        String lhsPinyin = lhs.getPingyin();
        String rhsPinyin = rhs.getPingyin();
        int rank = Integer.compare(sortRank(lhs.getNameType()), sortRank(rhs.getNameType()));
        if (rank != 0) {
            return rank;
        }
        return (lhsPinyin == null ? "" : lhsPinyin).compareTo(rhsPinyin == null ? "" : rhsPinyin);
    }

    private static int sortRank(int nameType) {
        if (nameType == IUserItem.TYPE_CHINESE || nameType == IUserItem.TYPE_ENGLISH) {
            return 0;
        }
        return nameType == IUserItem.TYPE_DIGIT ? 1 : 2;
    }

    private static final String SP_SUPERCALL_STATE = "sp_file_phone_state";

    private static final String KEY_NEW_MESSAGE = "supercall_new_message";

    /**
     * Marks that new supercall messages wait (true) or, on opening supercall, that they were seen.
     */
    public static void updateSp(boolean hasNewMessage) {
        com.evtanix.ifind.tool.SPConfig.writeBoolean(IMApplication.getHxApplication(), SP_SUPERCALL_STATE, KEY_NEW_MESSAGE, hasNewMessage);
    }

    /**
     * Whether supercall has something unread: the new-message mark, friend applications not yet
     * read, or a conversation with unread messages.
     */
    public static boolean hasUnreadMessage() {
        Context context = IMApplication.getHxApplication();
        if (context == null) {
            return false;
        }
        if (com.evtanix.ifind.tool.SPConfig.readBoolean(context, SP_SUPERCALL_STATE, KEY_NEW_MESSAGE, false)) {
            return true;
        }
        if (com.evtanix.android.component.supercall.orm.PropertyLocal.parseIntOrDefault(
                com.evtanix.android.component.supercall.orm.PropertyLocal.getProperty2(
                        com.evtanix.android.component.supercall.orm.PropertyLocal.APPLY_UNREAD_KEY), 0) > 0) {
            return true;
        }
        java.util.List<Conversation> conversations = com.evtanix.imsdk.HXIMClient.get().getPersistence().getConversationList(context);
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation != null && conversation.getUnread() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One unread message is taken back (a recall that deletes it, still counted in its
     * conversation when this runs): the new-message mark is cleared when nothing else stays
     * unread, that is no friend application unread and no more than that one message unread
     * across the conversations.
     */
    public static void decreaseRedCount() {
        Context context = IMApplication.getHxApplication();
        if (context == null) {
            return;
        }
        if (com.evtanix.android.component.supercall.orm.PropertyLocal.parseIntOrDefault(
                com.evtanix.android.component.supercall.orm.PropertyLocal.getProperty2(
                        com.evtanix.android.component.supercall.orm.PropertyLocal.APPLY_UNREAD_KEY), 0) > 0) {
            return;
        }
        int unread = 0;
        java.util.List<Conversation> conversations = com.evtanix.imsdk.HXIMClient.get().getPersistence().getConversationList(context);
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation != null && conversation.getUnread() > 0) {
                    unread += conversation.getUnread();
                }
            }
        }
        if (unread <= 1) {
            updateSp(false);
        }
    }
}

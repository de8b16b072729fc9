/*
 * Schedules per-account stock-application reminders with AlarmManager and handles them when they
 * fire. onAlarmIntent parses the stock info that the alarm carried as JSON. If the app is resumed
 * it queues a two-button dialog through PriorityDialogManager; otherwise it posts a system
 * notification. Either way it then marks the stored reminder as shown and schedules the next one
 * through setNextAlarm. Subclasses supply the keys, values, page ids, excluded page types,
 * cloud-sync flag and data store; those config fields must be set before any alarm is handled.
 * canShowDialog and userConfirmed are shared between createApplyDialog and its button and dismiss
 * listeners.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.app.NotificationCompat;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.cloudsync.CloudSyncApplyStatusManager;
import com.evtanix.ifind.weituo.apply.model.ApplyStockInfo;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.apply.model.TodayApplyStockInfo;
import com.evtanix.ifind.weituo.control.JumpId;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.prioritydialog.WeituoPriorityDialog;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：可复用的申购提醒通知及弹窗的AlarmManager
 * <p>
 * 1.按账号保存提醒时间，提醒后设置下一次提醒（具体参见{@link #setAlarm(ApplyStockInfo)}）。
 * 2.不同证券账户互不影响，可分别设置提醒。
 *
 */
public abstract class CommonApplyNotificationAlarmManager implements IApplyNotificationAlarmManager {

    /**
     * Every method passes this field to PatchProxy first. When that call reports isSupported, the
     * method returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CommonApplyNotification";
    // 子类设置的log的tag
    String logTag;
    // 子页面互斥类型
    int[] excludedTypes;
    // 闹钟intent中申购信息json的key
    String applyJsonKey;

    /**
     * Key under which the launch bundle tells the two entry paths apart: applyNotificationValue
     * for a notification tap, applyTypeValue for a dialog confirm. handleApplyMessage compares the
     * received type against applyTypeValue.
     */
    String applyTypeKey;

    // intent跳转唤醒和弹窗确认跳转使用的固定key
    String applyAccessKey;

    /**
     * Key under which the ApplyStockInfo is stored as a Serializable, both in the notification's
     * content intent and in the intent started on dialog confirm.
     */
    String applyStockInfoKey;

    // 闹钟intent中附加的key
    String applyExtraKey;
    // applyAccessKey对应的value
    String applyNoticeValue;

    // 通知唤醒时applyTypeKey对应的value
    String applyNotificationValue;
    // 弹窗确认跳转时applyTypeKey对应的value
    String applyTypeValue;

    // 闹钟intent中applyExtraKey对应的value
    String applyExtraValue;
    // 默认的Message的what值
    int defaultMessageWhat;
    // 目标跳转的页面id
    int pageId;
    // 目标跳转的accountType
    int accountType;

    // 当前是否可以弹出申购弹窗
    private boolean canShowDialog = true;

    /**
     * Reset to false each time a dialog is built and set to true only by the OK button. The
     * dismiss listener reads it to tell a confirm from a cancel or back press.
     */
    private boolean userConfirmed = false;

    /**
     * initConfig and initListeners run from this base constructor, before any subclass field
     * initializer or constructor body. Values they need must therefore come from inside those
     * methods, and any subclass fields they assign could later be overwritten by the subclass's
     * own initializers.
     */
    CommonApplyNotificationAlarmManager() {
        initConfig();
        initListeners();
    }

    /**
     * 由子类设置配置和监听器
     */
    public abstract void initConfig();

    public abstract void initListeners();

    /**
     * Passed to CloudSyncApplyStatusManager.hasApplyStock both when the alarm fires and again when
     * the queued dialog is validated.
     */
    public abstract boolean getCloudSyncFlag();

    @Override
    public void onAlarmIntent(Intent intent) {
        // Entry point for a fired alarm. The intent is the one built in
        // getApplyNoticePendingIntent, so its applyJsonKey extra holds
        // ApplyStockInfo.buildJsonObject output.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 87922, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.i(this.logTag, "receiveStockDiaryClock");

        // With a missing or empty JSON string, stockInfo stays blank and fails isValidApplyInfo.
        // Nothing is shown, nothing is marked, and no next alarm is scheduled.
        String jsonStr = HxBundleUtil.getStringFromIntent(intent, this.applyJsonKey);

        ApplyStockInfo stockInfo = new ApplyStockInfo();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // A parse error is only logged. Whatever fields were filled before the error stay,
                // and isValidApplyInfo alone decides whether to go on.
                stockInfo.parseApplyStockInfo(new JSONObject(jsonStr));
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }

        if (isValidApplyInfo(stockInfo)) {
            // 深拷贝stockInfo
            ApplyStockInfo resultInfo = new ApplyStockInfo();
            // resultInfo is handed to the dialog or notification, while stockInfo is rewritten by
            // setNextAlarm below (id, time, text, buttons). The reminder on screen therefore keeps
            // the fields of this alarm.
            resultInfo.copy(stockInfo);
            // 应用在前台时弹窗
            if (ActivityLifeCycleManager.isResumed()) {
                // 当前账号尚未申购
                if (!CloudSyncApplyStatusManager.getInstance().hasApplyStock(stockInfo.zjzh, getCloudSyncFlag())) {
                    // When the account has already applied or no trade account is available, a
                    // foreground alarm shows nothing. It is still marked shown and the next one is
                    // still scheduled.
                    if (ApplyCommUtil.isTradeAccountAvailable()) {
                        showWindowDialog(resultInfo);
                    }
                }
            } else {
                // 应用在后台时显示通知
                showNotification(resultInfo);
            }
            // 1.标记当前提醒已展示
            CommonApplyStockNoticeDataManager dataManager = getNoticeDataManager();
            // Notice times are keyed by zjzh. If the map is empty or has no entry for this
            // account, nothing is marked shown.
            Map<String, NoticeTimeEntity> noticeTimesMap = dataManager.loadNoticeTimes();
            if (WeiTuoUtil.mapSize(noticeTimesMap) > 0) {
                NoticeTimeEntity noticeTimeEntity = noticeTimesMap.get(stockInfo.zjzh);
                if (noticeTimeEntity != null) {
                    noticeTimeEntity.hasShow = true;
                    dataManager.putNoticeTime(stockInfo.zjzh, noticeTimeEntity);
                }
            }
            // 2.设置下一次提醒
            setNextAlarm(stockInfo);
        }
    }

    /**
     * Valid means the object is non-null and both account and notificationStr are non-empty. zjzh,
     * which is used as the storage key, is not checked here.
     */
    private boolean isValidApplyInfo(ApplyStockInfo applyStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87924, new Class[]{ApplyStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return applyStockInfo != null && !TextUtils.isEmpty(applyStockInfo.account) && !TextUtils.isEmpty(applyStockInfo.notificationStr);
    }

    /**
     * 在通知栏显示申购提醒
     */
    private void showNotification(ApplyStockInfo applyStockInfo) {
        // Posts one notification whose tap launches the activity from TradeProxy.getHexinClass.
        // Its bundle carries the access marker, the notification type value and the stock info.
        if (PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87925, new Class[]{ApplyStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (applyStockInfo == null || TextUtils.isEmpty(applyStockInfo.notificationStr)) {
            return;
        }

        // The 2 is only an initial capacity. Three entries are put below and the Bundle grows as
        // needed.
        Bundle bundle = new Bundle(2);
        android.util.Log.i("CommonApplyNotification", "showNotification: mApplyAccessKey = " + this.applyAccessKey + ", mApplyNoticeValue = " + this.applyNoticeValue);

        bundle.putString(this.applyAccessKey, this.applyNoticeValue);
        android.util.Log.i("CommonApplyNotification", "showNotification: mApplyTypeKey = " + this.applyTypeKey + ", mApplyNotificationValue = " + this.applyNotificationValue);

        bundle.putString(this.applyTypeKey, this.applyNotificationValue);
        bundle.putSerializable(this.applyStockInfoKey, applyStockInfo);

        Intent notificationIntent = new Intent(HXCommonContext.getAppContext(), TradeProxy.getHexinClass());
        notificationIntent.putExtras(bundle);

        NotificationCompat.Builder builder;

        // From Android O a channel id is required, and the id "default" is used. Older versions
        // use the channel-less builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(HXCommonContext.getAppContext(), "default");
        } else {
            builder = new NotificationCompat.Builder(HXCommonContext.getAppContext());
        }

        // 通知的小图标
        builder.setSmallIcon(R.drawable.icon_push_notify);
        // 通知的大图标
        Bitmap bitmap = BitmapFactory.decodeResource(HXCommonContext.getAppContext().getResources(), R.drawable.icon);

        builder.setLargeIcon(bitmap);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        // applyStockInfo.getId() is both the PendingIntent request code and the notify id. A later
        // reminder with the same id replaces the posted notification rather than adding a second
        // one.
        builder.setContentIntent(PendingIntent.getActivity(HXCommonContext.getAppContext(), applyStockInfo.getId(), notificationIntent, SecurityIntentUtils.getPendingIntentFlags()));
        builder.setContentTitle(HXCommonContext.getAppContext().getResources().getString(R.string.name_car));
        builder.setContentText(applyStockInfo.notificationStr);

        Notification notification;

        // BigTextStyle lets the full notificationStr show when expanded. Below Jelly Bean a plain
        // single-line notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new NotificationCompat.BigTextStyle(builder).bigText(applyStockInfo.notificationStr).build();
        } else {
            notification = builder.build();
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notifyMgr = (NotificationManager) HXCommonContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notifyMgr.notify(applyStockInfo.getId(), notification);
    }

    /**
     * Wraps the reminder as a priority-9 entry with no account and no preconditions, and inserts
     * it into PriorityDialogManager. The manager decides when to call createDialog, possibly
     * later, so isValid re-checks the conditions at that time.
     */
    private void showWindowDialog(final ApplyStockInfo applyStockInfo) {
        if (PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87926, new Class[]{ApplyStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.i(this.logTag, "showWindowDialog");

        WeituoPriorityDialog dialog = new WeituoPriorityDialog() {
            @Override
            public Dialog createDialog() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87938, new Class[0], Dialog.class);
                if (result.isSupported) {
                    return (Dialog) result.result;
                }

                return createApplyDialog(applyStockInfo);
            }

            @Override
            public boolean isValid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87939, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // Re-evaluated when the queued entry comes up, because the app may have gone to
                // the background, or the account may have applied, since the alarm fired.
                return canShowWindowDialog(applyStockInfo);
            }

            @Override
            public int getPriority() {
                return 9;
            }

            @Override
            public BaseAccount getAccount() {
                return null;
            }

            @Override
            public List<String> getPreconditionIds() {
                return null;
            }
        };
        PriorityDialogManager.getInstance().insertPriorityDialog(dialog);
    }

    /**
     * All of these must hold: valid info, app resumed, account not yet applied, no dialog of this
     * manager currently showing (canShowDialog), and the current page type not in excludedTypes.
     */
    private boolean canShowWindowDialog(ApplyStockInfo applyStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87927, new Class[]{ApplyStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return isValidApplyInfo(applyStockInfo) && ActivityLifeCycleManager.isResumed()
                && !CloudSyncApplyStatusManager.getInstance().hasApplyStock(applyStockInfo.zjzh, getCloudSyncFlag())
                && canShowDialog
                && isNotInExcludedPage();
    }

    /**
     * Compares TradeProxy.getIntEvent8() with each entry of excludedTypes. When the array has no
     * entries the loop is skipped and true is returned.
     */
    private boolean isNotInExcludedPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87930, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        int curType = TradeProxy.getIntEvent8();
        if (WeiTuoUtil.intArrayLength(this.excludedTypes) > 0) {
            for (int type : this.excludedTypes) {
                if (curType == type) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Builds and shows the dialog for the priority manager and returns it. It may return null if
     * HXDialogFactory gives no dialog, in which case canShowDialog is left unchanged.
     */
    private Dialog createApplyDialog(final ApplyStockInfo applyStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87928, new Class[]{ApplyStockInfo.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }

        CustomDialog dialog = null;
        String zjzh = applyStockInfo.account;
        // 融资融券账户（类型6）且第二步账户不为空时，使用第二步账户
        if (applyStockInfo.accountNatureType == 6 && !TextUtils.isEmpty(applyStockInfo.accountRzrqStepTwo)) {
            zjzh = applyStockInfo.accountRzrqStepTwo;
        }

        String qsName = applyStockInfo.qsName;
        String qsid = applyStockInfo.qsId;
        String notificationStr = applyStockInfo.content;
        // notificationStr here is applyStockInfo.content, not the notification text. Only a
        // non-empty result overwrites content. The object is mutated in place, so the jump intent
        // sent on OK carries the filled-in text.
        String content = buildAccountContent(zjzh, qsName, qsid, notificationStr);

        if (content != null && !TextUtils.isEmpty(content)) {
            applyStockInfo.content = content;
        }

        // Reset for each new dialog so a confirm from an earlier dialog does not suppress this
        // one's cancel handling.
        this.userConfirmed = false;

        // 显示申购提醒窗口
        dialog = HXDialogFactory.createTwoBtnDialog(TradeProxy.getCurrentActivity(),
                applyStockInfo.title,
                applyStockInfo.content,
                applyStockInfo.leftBtn,
                applyStockInfo.rightBtn);

        if (dialog != null) {
            final CustomDialog tdialog = dialog;
            // Both buttons are looked up by R.id.cancel_btn and R.id.ok_btn, so the two-button
            // layout must contain those ids.
            Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87940, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // 点击取消关闭窗口
                    tdialog.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87941, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Set before dismiss() runs, so the dismiss listener sees the confirmation and
                    // skips the cancel event and processNext.
                    userConfirmed = true;
                    // 跳转到申购页面
                    jumpToHexinPage(applyStockInfo);
                    tdialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 87942, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any dismissal re-enables dialogs. Only a non-confirmed dismissal sends the
                    // "quxiao" event and asks the priority manager to show its next dialog.
                    canShowDialog = true;
                    if (!userConfirmed) {
                        sendCbas(String.format("dialog.shengouds.%s", "quxiao"));

                        PriorityDialogManager.getInstance().processNext();
                    }
                }
            });

            // canShowDialog is cleared only after show(), so canShowWindowDialog refuses a second
            // reminder dialog while this one is open.
            dialog.show();
            canShowDialog = false;

        }
        return dialog;
    }

    /**
     * Returns null if any of the four inputs is empty. Otherwise it replaces every "XXX" in the
     * text with a suffix beginning with a space. Example: qsName "Q", maskAccountPrefix result
     * "M", text "see XXX now" gives "see  Q账户（M） now", with two spaces.
     */
    private String buildAccountContent(String account, String qsName, String qsid, String notificationStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account, qsName, qsid, notificationStr}, this, changeQuickRedirect, false, 87931, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // 如果zjzh，qsName，qsid，notificationStr有为空的，则返回null
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(qsid) || TextUtils.isEmpty(notificationStr) || TextUtils.isEmpty(qsName)) {
            return null;
        }

        // The "XXX" marker in the text is replaced by the broker name and display account; if no
        // display account is returned, only the broker name is filled in.
        String suffix = String.format(" %s账户", qsName);
        String str = BaseAccount.maskAccountPrefix(account);

        if (!TextUtils.isEmpty(str)) {
            suffix = String.format(" %s账户（%s）", qsName, str);
        }

        return notificationStr.replace("XXX", suffix);
    }

    /**
     * Launches the activity from TradeProxy.getHexinClass with the same access marker as the
     * notification, but with applyTypeValue as the type. FLAG_ACTIVITY_NEW_TASK is needed because
     * the start comes from the application context, not an activity.
     */
    private void jumpToHexinPage(ApplyStockInfo applyStockInfo) {
        if (PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87932, new Class[]{ApplyStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.i(this.logTag, "jumpToHexinPage");

        Bundle bundle = new Bundle(2);

        bundle.putString(this.applyAccessKey, this.applyNoticeValue);
        bundle.putString(this.applyTypeKey, this.applyTypeValue);
        bundle.putSerializable(this.applyStockInfoKey, applyStockInfo);

        Intent openIntent = new Intent(HXCommonContext.getAppContext(), TradeProxy.getHexinClass());
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.putExtras(bundle);
        HXCommonContext.getAppContext().startActivity(openIntent);
    }

    /**
     * Sends the given event name through TradeCBASUtil. It is used for the dialog-cancel event.
     */
    private void sendCbas(String cbasObj) {
        if (PatchProxy.proxy(new Object[]{cbasObj}, this, changeQuickRedirect, false, 87929, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        TradeCBASUtil.sendStandardFunctionCbas(0, cbasObj, null, false);
    }

    /**
     * Reschedules the account's reminder from its stored NoticeTimeEntity. If checkStatus is off,
     * the stored info and time for zjzh are deleted. If no later IPO day is found, nothing is
     * changed, so the entry stays marked shown. Both the notice time and the notice show entity
     * must exist for anything to happen.
     */
    private void setNextAlarm(ApplyStockInfo applyStockInfo) {
        if (PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87923, new Class[]{ApplyStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (applyStockInfo == null) {
            return;
        }

        // 1.拿出通知的NoticeTime 2.重置当前通知为下一次的通知
        CommonApplyStockNoticeDataManager dataManager = getNoticeDataManager();
        Map<String, NoticeTimeEntity> noticeTimesMap = dataManager.loadNoticeTimes();

        if (WeiTuoUtil.mapSize(noticeTimesMap) > 0) {
            NoticeTimeEntity noticeTimeEntity = noticeTimesMap.get(applyStockInfo.zjzh);
            ApplyStockNoticeShowEntity noticeShowEntity = ApplyStockListDataManager.getInstance().getNoticeShowEntity();

            if (noticeTimeEntity != null && noticeShowEntity != null) {
                // 设置下一次提醒
                if (noticeTimeEntity.checkStatus) {
                    //查找下一个提醒的交易日
                    ApplyStockListDataManager.IPODayModel model = dataManager.findAvailableIpoDay(noticeShowEntity, noticeTimeEntity.hour, noticeTimeEntity.minute);

                    if (model != null) {
                        //说明找到下一个可以弹的日期
                        //设置为下一个日期
                        noticeTimeEntity.setDateTime(model.date);
                        //设置非已经展示
                        noticeTimeEntity.hasShow = false;

                        long time = ApplyCommUtil.parseDateToMillis(model.date);
                        // Seconds since midnight of the reminder time. Example: hour 9, minute 30,
                        // second 0 gives 9*3600 + 30*60 + 0 = 34200. The id becomes 34200, and
                        // time becomes the millis parseDateToMillis returns for model.date plus
                        // 34,200,000.
                        long secondAdd = noticeTimeEntity.hour * 60 * 60 + noticeTimeEntity.minute * 60 + noticeTimeEntity.second;

                        // 当前需要修改的数据
                        applyStockInfo.setId((int) secondAdd);
                        applyStockInfo.time = time + secondAdd * 1000;
                        applyStockInfo.notificationStr = noticeShowEntity.pushMessage;
                        applyStockInfo.leftBtn = noticeShowEntity.leftBtn;
                        applyStockInfo.rightBtn = noticeShowEntity.rightBtn;
                        applyStockInfo.title = noticeShowEntity.title;
                        applyStockInfo.content = model.content;
                        // setAlarm silently skips a time that is not in the future, but the info
                        // and notice time are stored below either way.
                        setAlarm(applyStockInfo);
                        // 存储，顺便存储时间
                        dataManager.putApplyStockInfo(applyStockInfo.zjzh, applyStockInfo);
                        dataManager.putNoticeTime(applyStockInfo.zjzh, noticeTimeEntity);
                    }
                } else {
                    //不再提醒
                    dataManager.removeApplyStockInfo(applyStockInfo.zjzh);
                    dataManager.removeNoticeTime(applyStockInfo.zjzh);
                }
            }
        }
    }

    /**
     * Rebuilds the alarm's PendingIntent with the same service class and request code (getId).
     * AlarmManager matches on these and ignores extras, so only the id needs to match the
     * scheduled one.
     */
    @Override
    public void cancelAlarm(ApplyStockInfo applyStockInfo) {
        if (PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87934, new Class[]{ApplyStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        PendingIntent pendingIntent = getApplyNoticePendingIntent(applyStockInfo);

        if (pendingIntent != null) {
            AlarmManager alarmMgr = (AlarmManager) HXCommonContext.getAppContext().getSystemService(Context.ALARM_SERVICE);

            alarmMgr.cancel(pendingIntent);
        }
    }

    /**
     * Targets the service from TradeProxy.getCommunicationServiceClass. The
     * applyExtraKey/applyExtraValue pair marks the intent as one of this manager's alarms, and the
     * full stock info travels as JSON under applyJsonKey for onAlarmIntent to parse. Returns null
     * only for null input.
     */
    private PendingIntent getApplyNoticePendingIntent(ApplyStockInfo applyStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87935, new Class[]{ApplyStockInfo.class}, PendingIntent.class);
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }

        if (applyStockInfo == null) {
            return null;
        }

        Log.i(this.logTag, "getApplyNoticePendingIntent");

        Intent intent = new Intent(HXCommonContext.getAppContext(), TradeProxy.getCommunicationServiceClass());

        intent.putExtra(this.applyExtraKey, this.applyExtraValue);

        JSONObject jsonObj = applyStockInfo.buildJsonObject();
        String content = jsonObj.toString();

        intent.putExtra(this.applyJsonKey, content);

        return PendingIntent.getService(HXCommonContext.getAppContext(), applyStockInfo.getId(), intent, SecurityIntentUtils.getPendingIntentFlags());
    }

    /**
     * Does nothing for null input or when time is at or before now. Otherwise it sets an
     * RTC_WAKEUP alarm at time, replacing any alarm already held by a matching PendingIntent.
     */
    @Override
    public void setAlarm(ApplyStockInfo applyStockInfo) {

        if (PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87933, new Class[]{ApplyStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (applyStockInfo == null) {
            return;
        }

        long startTime = applyStockInfo.time;

        if (startTime <= System.currentTimeMillis()) {
            Log.debug(this.logTag, "addApplyNoticeToAlarmClock error startTime=" + startTime);
            return;
        }

        Log.i(this.logTag, "addApplyNoticeToAlarmClock");

        PendingIntent pendingIntent = getApplyNoticePendingIntent(applyStockInfo);

        if (pendingIntent != null) {
            AlarmManager alarmMgr = (AlarmManager) HXCommonContext.getAppContext().getSystemService(Context.ALARM_SERVICE);

            //兼容，在SDK 19 后，Alarm Manger 的时间不再如原来一样精准了
            if (Build.VERSION.SDK_INT >= 19) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            }
        }
    }

    /**
     * Builds a jump entity for type 5 that maps the info's target type to JumpId(accountType,
     * pageId). Its account map holds one entry for that target type: a list with the account found
     * by zjzh and qsId, or an empty list if none is found. Returns null for null input.
     */
    public WeituoJumpEntity buildJumpEntity(ApplyStockInfo applyStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applyStockInfo}, this, changeQuickRedirect, false, 87936, new Class[]{ApplyStockInfo.class}, WeituoJumpEntity.class);
        if (result.isSupported) {
            return (WeituoJumpEntity) result.result;
        }

        if (applyStockInfo == null) {
            return null;
        }

        WeituoJumpEntity weituoJumpEntity = new WeituoJumpEntity(5, null);
        JumpId jumpId = new JumpId(this.accountType, this.pageId);
        int targetType = applyStockInfo.getTargetType();

        weituoJumpEntity.putJumpId(targetType, jumpId);

        Map<Integer, List<BaseAccount>> accountListMap = new HashMap<Integer, List<BaseAccount>>();
        // maybe null BaseAccount
        String qsId = applyStockInfo.qsId;
        BaseAccount baseAccount = WeituoAccountUtils.findAccountByZjzh(applyStockInfo.zjzh, qsId, targetType);
        List<BaseAccount> accountList = accountListMap.get(targetType);
        if (accountList == null) {
            accountList = new ArrayList<BaseAccount>();
            accountListMap.put(targetType, accountList);
        }

        if (baseAccount != null) {
            accountList.add(baseAccount);
        }
        accountListMap.put(applyStockInfo.getTargetType(), accountList);
        weituoJumpEntity.setTargetAccountListMap(accountListMap);

        return weituoJumpEntity;
    }

    /**
     * Fills msg for the opened page. obj is always the stock info, and what defaults to
     * defaultMessageWhat. Only for applyTypeValue, with a logged-in matching account whose today's
     * info has auto stocks, is what set to 35 (and arg1 to 1 when margin or simulated trading is
     * selected). Otherwise the "zero" event is sent. Null or empty input leaves msg untouched.
     */
    public void handleApplyMessage(ApplyStockInfo applyStockInfo, Message msg, String applyType) {
        if (PatchProxy.proxy(new Object[]{applyStockInfo, msg, applyType}, this, changeQuickRedirect, false, 87937, new Class[]{ApplyStockInfo.class, Message.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (applyStockInfo == null || msg == null || TextUtils.isEmpty(applyType)) {
            return;
        }
        msg.what = this.defaultMessageWhat;
        if (TextUtils.equals(applyType, applyTypeValue)) {
            // 判断当前登录账号今日是否有可申购的股票
            TodayApplyStockInfo todayApply = AutoApplyStockManager.getInstance().getTodayApplyStockInfo(applyStockInfo.account, applyStockInfo.getTargetType());
            if (!applyStockInfo.isLogin() || !applyStockInfo.isSameCurrentLoginAccount() || todayApply == null || !todayApply.hasAutoStocks()) {
                TradeCBASUtil.sendOperateCbasAppend(1, String.format("dialog.shengouds.%s", "zero"), new CbasJumpPageModel(String.valueOf(this.pageId)), false);
            } else {
                TradeCBASUtil.sendStandardFunctionCbas(1, String.format("dialog.shengouds.%s", "ok"), null, false);
                msg.what = 35;
                if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
                    msg.arg1 = 1;
                }
            }
        }

        msg.obj = applyStockInfo;
    }

    /**
     * Store of NoticeTimeEntity and ApplyStockInfo keyed by zjzh. It is fetched afresh in both
     * onAlarmIntent and setNextAlarm.
     */
    public abstract CommonApplyStockNoticeDataManager getNoticeDataManager();
}

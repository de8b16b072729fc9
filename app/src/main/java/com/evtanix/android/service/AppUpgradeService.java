/*
 * Runs as a started service that downloads a file described by an EQSiteInfoBean and shows
 * progress in a notification. When the download ends, the file is installed as an APK or opened
 * with a viewer app. onStartCommand builds the notification and a per-download listener, then
 * startDownloadTask either reuses a complete local copy or hands the download to
 * EQDownloadManager. The listener reports completion and errors through the handler, which
 * installs, opens or cancels. downloadingCount tracks downloads in flight: each completion path
 * decrements it and calls stopServiceIfIdle, and onDestroy then ends the process.
 */
package com.evtanix.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evtanix.android.component.imagepickermodule.util.file.FileUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.evtanix.netmodule.update.EQSiteFileFetch;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.util.HexinUtils;

import java.io.File;

public class AppUpgradeService extends Service {

    private static final String TAG = "AppUpgradeService";

    /**
     * MSG_INSTALL and MSG_OPEN carry the file path in the message bundle; MSG_FAILED carries the
     * notification id in arg1.
     */
    private static final int MSG_FAILED = -1;
    private static final int MSG_INSTALL = 0;
    private static final int MSG_OPEN = 1;

    /**
     * The handler reads the path by the literal "path", which matches BUNDLE_KEY_PATH.
     */
    public static final String BUNDLE_KEY_ID = "id";
    public static final String BUNDLE_KEY_PATH = "path";

    /**
     * Shared counter for notification ids. onStartCommand pre-increments it, so starting from 100
     * the first download uses id 101 and the next uses 102.
     */
    public static int notificationId = 100;

    /**
     * Assigned only in onStartCommand when a site bean is present. Handler and listener code use
     * it without a null check, so they rely on that assignment having happened.
     */
    private NotificationManager notificationManager = null;

    /**
     * Incremented in startDownloadTask once the target folder exists. Decremented after an install
     * launch, a file open or a failure. The service stops only when the count is zero or below.
     */
    private int downloadingCount = 0;

    private void stopServiceIfIdle() {
        if (downloadingCount <= 0) {
            stopSelf();
        }
    }

    /**
     * Created with the no-argument constructor on the thread that constructs the service. Messages
     * sent from listener callbacks are handled there, so toasts, installs and counter updates all
     * happen on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSTALL:
                    ToastUtil.showToastRes(getApplicationContext(), com.fennevex.R.string.app_upgrade_download_sucess,
                            1);
                    // The path is the full file path that onNotifyfinish built from the folder and
                    // file name.
                    String path = (String) SecurityBundleUtils.getValue(msg.getData(), "path");
                    File mDestFile = new File(path);
                    installApk(mDestFile);
                    break;
                case MSG_FAILED:
                    ToastUtil.showToastRes(getApplicationContext(), com.fennevex.R.string.app_upgrade_download_fail, 1);
                    // Removes the failed download's notification, using the id the sender placed
                    // in arg1.
                    notificationManager.cancel(msg.arg1);
                    downloadingCount--;
                    stopServiceIfIdle();
                    break;
                case MSG_OPEN:
                    ToastUtil.showToastRes(getApplicationContext(), R.string.text_download_success, 1);
                    String path1 = (String) SecurityBundleUtils.getValue(msg.getData(), "path");
                    openDownloadedFile(path1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens a non-APK download with an ACTION_VIEW intent typed by the file's MIME type, passing a
     * URI from the FileUtil helper. If no app handles the type, a toast is shown. In both cases
     * the download is counted as finished.
     */
    private void openDownloadedFile(String path) {
        Log.i(TAG, "openFile: filePath = " + path);
        String fileType = FileUtil.getMimeType(path);
        File mFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(com.evtanix.ifind.biz.common_utils.FileUtil.getUriForFile(this, intent, mFile, true), fileType);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            com.evtanix.android.component.supercall.util.ToastUtil.showToastText(this,
                    "找不到可以打开该文件的应用");
        }
        downloadingCount--;
        stopServiceIfIdle();
    }

    // 校验APK 文件是否可读
    public boolean isApkFileValid(String filePath) {
        // getPackageArchiveInfo returns null for a file that cannot be parsed as a package. That
        // result, or any exception, gives false, which sends the file down the open path instead
        // of install.
        try {
            PackageInfo info = this.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Receives callbacks for one download and drives its notification. Each instance holds its own
     * id and a builder that is set before the download starts.
     */
    public class MyOnNotifyDownloadListener implements EQSiteFileFetch.OnNotifyDownloadListener {
        /**
         * Last percentage shown. Starting at -1 means the first refresh happens at 4%.
         */
        int lastProgress = -1;
        /**
         * Per-download id given by the constructor; it shadows the static counter of the same
         * name.
         */
        int notificationId = 100;

        NotificationCompat.Builder notificationBuilder = null;

        public MyOnNotifyDownloadListener(int nofiticationIndex) {
            notificationId = nofiticationIndex;
        }

        public void setNotificationBuilder(NotificationCompat.Builder builder) {
            notificationBuilder = builder;
        }

        /**
         * Only the path-based finish, the message-based error and the progress callbacks act; the
         * other overloads are empty.
         */
        @Override
        public void onNotifyStoped(boolean needRestart) {

        }

        @Override
        public void onNotifyfinish(EQSiteInfoBean mEQSiteInfoBean) {

        }

        @Override
        public void onNotifyStoped() {
        }

        @Override
        public void onNotifyfinish(String path, String fileName) {
            // The final notify with the default sound happens before the file is checked, and the
            // notification is cancelled at the end of this method whatever the outcome.
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);

            notificationManager.notify(notificationId, notificationBuilder.build());
            // The file is expected at path plus separator plus fileName. If it is missing or not a
            // regular file, nothing is posted and only the notification is cancelled.
            String filePath = path + File.separator + fileName;
            File apkFile = new File(filePath);
            if (apkFile.exists() && apkFile.isFile()) {
                if (isApkFileValid(apkFile.getPath())) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_INSTALL;
                    Bundle data = new Bundle();
                    data.putInt(BUNDLE_KEY_ID, notificationId);
                    data.putString(BUNDLE_KEY_PATH, filePath);
                    msg.setData(data);
                    handler.sendMessage(msg);
                } else {//文件不能解析成应用，尝试打开
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_OPEN;
                    Bundle data = new Bundle();
                    data.putInt(BUNDLE_KEY_ID, notificationId);
                    data.putString(BUNDLE_KEY_PATH, filePath);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
            notificationManager.cancel(notificationId);
        }

        @Override
        public void onNotifyDownLoadError(String errorMessage) {
            // The error text is dropped; only the notification id travels in arg1 for the handler
            // to cancel.
            Message msg = handler.obtainMessage();
            msg.what = MSG_FAILED;
            msg.arg1 = notificationId;
            handler.sendMessage(msg);
        }

        @Override
        public void onNotifyDownLoadError(int errorType, EQSiteInfoBean mEQSiteInfoBean) {

        }

        @Override
        public void onNotifyProgress(String fileName, boolean start, long currentDownloadLength,
                                     long fileLength) {
            // Percentage of bytes received, truncated toward zero: 512 of 1024 bytes gives 50, and
            // 1023 of 1024 gives 99.
            int p = (int) (currentDownloadLength * 1.0 / fileLength * 100);

            // 防止频繁刷新notification ,应用5%刷新一次
            if ((p >= lastProgress + 5)) {

                // Refreshes only after a gain of at least five points. With lastProgress at 4,
                // values 5 to 8 are skipped and 9 triggers a refresh.
                notificationBuilder.setProgress(100, p, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
                lastProgress = p;
            }

        }
    }

    /**
     * Launches the package installer through ACTION_VIEW with the APK MIME type. The counter is
     * decremented only if startActivity returns without throwing.
     */
    public void installApk(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(com.evtanix.ifind.biz.common_utils.FileUtil.getUriForFile(this, intent, file, true),
                    "application/vnd.android.package-archive");
            startActivity(intent);
            downloadingCount--;
            stopServiceIfIdle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownload(EQSiteInfoBean siteInfoBean,
                              MyOnNotifyDownloadListener myOnNotifyDownloadListener) {
        EQDownloadManager.getInstance().downloadFile(siteInfoBean, myOnNotifyDownloadListener);
    }

    /**
     * A local file counts as complete only when the remote size from the site URL and the local
     * length are both positive and equal, e.g. 2048 and 2048. A remote size of 0 or less always
     * leads to a fresh download.
     */
    public boolean isDownloadComplete(File mDestFile, EQSiteInfoBean siteInfoBean) {
        long siteFilesize = HexinUtils.getRemoteFileSize(siteInfoBean.getSiteURL());
        long fileSize = mDestFile.length();
        if (siteFilesize > 0 && fileSize > 0) {
            if (siteFilesize == fileSize) {
                return true;
            }
        }
        return false;
    }

    public void startDownloadTask(int mThreadNotificationId, EQSiteInfoBean mSiteInfoBean,
                                  MyOnNotifyDownloadListener myOnNotifyDownloadListener) {
        // Without mounted external storage or a usable target directory, no download starts and
        // the service stops if nothing else is in flight.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File mPath = new File(mSiteInfoBean.getFilePath());
            if (mPath.exists() || mPath.mkdirs()) {
                // Counted before the existing-file check, so the immediate install or open path
                // below also decrements it.
                downloadingCount++;
                File mDestFile =
                        new File(mPath.getPath() + File.separator + mSiteInfoBean.getFileName());
                boolean isExist = false;
                if (mDestFile.exists() && mDestFile.isFile()
                        && isDownloadComplete(mDestFile, mSiteInfoBean)) {
                    isExist = true;
                }
                if (isExist) {
                    if (isApkFileValid(mDestFile.getPath())) {
                        installApk(mDestFile);
                    } else {//文件不能解析成应用,尝试打开
                        openDownloadedFile(mDestFile.getPath());
                    }
                    // Removes the progress notification posted by onStartCommand, since no
                    // download will update it.
                    notificationManager.cancel(mThreadNotificationId);
                } else {
                    try {
                        startDownload(mSiteInfoBean, myOnNotifyDownloadListener);
                    } catch (Exception e) {
                        // A synchronous failure goes through the same MSG_FAILED path as
                        // asynchronous download errors, so the counter and notification are
                        // handled in one place.
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_FAILED;
                        msg.arg1 = mThreadNotificationId;
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
        stopServiceIfIdle();
    }

    public static final int STATE_NONE = 0;
    public static final int STATE_RUNNING = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        com.evtanix.util.Log.debug(TAG, "onDestory");
        // Killing its own process ends everything running in that process when the service is
        // destroyed.
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only a missing or zero ad_flag extra starts a download; any other value returns the
        // default result without doing anything.
        int flag = SecurityIntentUtils.getIntExtra(intent, "ad_flag", 0);
        com.evtanix.util.Log.debug(TAG, "onStartCommand flag=" + flag);
        if (flag == 0) {
            Bundle bundle = SecurityIntentUtils.getExtras(intent);
            // The site bean is read from the extras under the key "notifacation_id"; without it,
            // nothing is shown or downloaded.
            EQSiteInfoBean siteInfoBean = (EQSiteInfoBean) SecurityBundleUtils.getSerializable(bundle,
                    "notifacation_id");

            if (siteInfoBean != null) {
                NotificationCompat.Builder notification;
                notification =
                        new NotificationCompat.Builder(this, "default");
                notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                Drawable icon_down =
                        getResources().getDrawable(R.drawable.downloadicon);
                // Default look: the download icons, the app name as title, and an empty
                // determinate progress bar of 0 out of 100.
                notification.setSmallIcon(R.drawable.download24)
                        .setTicker(getResources().getString(com.fennevex.R.string.app_start_loading))
                        .setContentTitle(getText(com.fennevex.R.string.app_name))
                        .setLargeIcon(((BitmapDrawable) icon_down).getBitmap()).setProgress(100, 0,
                        false).build();
                // A non-empty notification name replaces the app-name title. A picture path that
                // decodes to a bitmap replaces the large icon; a path that cannot be decoded keeps
                // the default.
                if ((siteInfoBean.getNotificationName() != null)
                        && (!"".equals(siteInfoBean.getNotificationName()))) {
                    notification.setContentTitle(siteInfoBean.getNotificationName());
                }

                if ((siteInfoBean.getNotificationPic() != null)
                        && (!"".equals(siteInfoBean.getNotificationPic()))) {
                    Bitmap largeIcon = BitmapFactory.decodeFile(siteInfoBean.getNotificationPic());
                    if (largeIcon != null) {
                        notification.setLargeIcon(largeIcon);
                    }
                }
                // The builder is shared with the listener, which later updates progress on this
                // same notification id.
                int mThreadNotificationId = ++notificationId;
                MyOnNotifyDownloadListener myOnNotifyDownloadListener =
                        new MyOnNotifyDownloadListener(mThreadNotificationId);
                myOnNotifyDownloadListener.setNotificationBuilder(notification);
                Intent notificationIntent = new Intent();
                int requestCode = 0;
                PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode,
                        notificationIntent, SecurityIntentUtils.getPendingIntentFlags());
                notification.setContentIntent(pendingIntent);

                // notificationId here equals mThreadNotificationId, because the pre-increment
                // above just stored it.
                notificationManager.notify(notificationId, notification.build());
                startDownloadTask(notificationId,
                        siteInfoBean, myOnNotifyDownloadListener);
            }
            return super.onStartCommand(intent, flags, startId);

        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }
}

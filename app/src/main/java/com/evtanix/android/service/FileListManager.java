/*
 * Runs the app's self-update. It reads a filelist.xml description from the app files directory
 * into fileList, then compares that entry's version, purpose and file name with the record kept by
 * AutoUpdateDBController. Depending on the result, it shows an update prompt, offers an already
 * downloaded package, or starts downloads. The checkUpdate and checkUpdateOnLaunch entry points
 * rely on parseFileListWithListener to fill fileList and to clear shouldContinue when the XML
 * carries a msg tag. startUpdateDownload saves the list through the DB controller and queues
 * downloads on EQDownloadManager, which reports back through the OnNotifyDownloadListener methods
 * here. Calls that touch the DB from callbacks, install, cancel and reset are synchronized on
 * dbController.
 */
package com.evtanix.android.service;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.app.FunctionManager;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.interfacemoudle.proxy.callback.appupdate.IAppUpdateListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.evtanix.netmodule.update.EQFileStruct;
import com.evtanix.netmodule.update.EQSiteFileFetch;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.fennevex.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 完成自升级操作
 */
public class FileListManager implements EQSiteFileFetch.OnNotifyDownloadListener {

    /** 升级文件类型 **/
    public static final String FILE_TYPE_EXE = "exe";

    public static final String FILE_TYPE_TXT = "txt";

    public static final String FILE_TYPE_IMG = "img";

    public static final String FILE_TYPE_SQL = "sql";

    /** 操作方式 **/
    public static final String ACTION_ADD = "add";

    public static final String ACTION_MODIFY = "modify";

    public static final String ACTION_DELETE = "del";

    /** 用户办理的业务类型 **/
    public static final String TYPE_UPGRADE_FORCE = "upgrade_f";

    public static final String TYPE_UPGRADE = "upgrade";

    /**
     * Purpose value that the prompt methods treat as cancelable inside the weekday upgrade window
     * and non-cancelable outside it.
     */
    public static final String TYPE_UPGRADE_UNTRA = "upgrade_untra";
    
    public static final String FLAG_OFF = "0";
    
    public static final String FLAG_ON = "1";

    /** xml tag **/
    public static final String TAG_MSG = "msg";

    /** 默认值 **/
    public static final String DEFAULT_VALUE_ONE = "1";

    /**
     * Passed to saveFileStruct when startUpdateDownload stores the entries, so it is the base path
     * handed to the DB layer for download targets.
     */
    private String cacheDirPath;

    /**
     * Directory where hasFileListXml looks for filelist.xml before any check parses it.
     */
    private String filesDirPath;

    /**
     * Holds the stored upgrade record: first purpose, first file name and pending file. It also
     * serves as the lock object for the install, cancel, reset and download-finished paths.
     */
    private AutoUpdateDBController dbController;

    /** 当前active的file索引 **/
    private int currentIndex = 0;

    /** 业务Id **/
    private String updateId = "";

    /** 用户办理业务的类型 **/
    private String userPurpose = "";

    /** 通过应用场景：后台自动升级，还是前台用户点击升级**/
    private boolean isBackground = true;
    
    /**升级窗口配置**/
    private int startHour = 9;
    /**
     * Together with endMinute, these end the window: at endHour, minutes 0 to endMinute - 1 are
     * inside, so with 15 and 30 the last accepted time is 15:29.
     */
    private int endHour = 15;
    private int endMinute = 30;

    /* 升级下载监听 */
   public interface OnFriendlyUpgradeListener
    {
        /** 下载进度 **/
        void onDownloadProgress(String fileName, long currentSize, long totalSize);

        /** 下载完成 **/
        void onDownloadfinish(String filePath, String purpose);
    }

    protected OnFriendlyUpgradeListener upgradeListener;

    /**
     * Set to true at the start of each check; the parser clears it when a msg tag is met with a
     * listener present, or in the foreground.
     */
    private boolean shouldContinue;

    /**
     * Filled by the parser with at most one entry, because parsing stops at the first closing file
     * tag; startUpdateDownload replaces it with the vector returned by the DB.
     */
    protected Vector<EQFileStruct> fileList = new Vector<EQFileStruct>();

    private EQFileStruct currentFile;

    /**
     * Overwritten by the protocol attribute of the filelist tag; XmlPullParser returns null when
     * that attribute is absent.
     */
    protected String protocol = DEFAULT_VALUE_ONE;

    /**
     * Version of the package recorded in the DB; startUpdateDownload sets it to serverVersion, and
     * resetSavedVersion sets it back to "0".
     */
    protected String savedVersion = "0";

    /**
     * Version of the current entry's appletversion, refreshed by each check before it is compared
     * with savedVersion.
     */
    protected String serverVersion = "0";
    
    protected String appVersion = "0";

    /**
     * Set true by any progress callback and false by onNotifyStoped();
     * checkUpdateOnLaunchWithListener returns early while it is true.
     */
    private boolean isDownloading;

    private IAppUpdateListener updateListener;
    
    /**
     * Reads the app context at construction, so MiddlewareProxy must already hold one.
     */
    public FileListManager() {
        initialize();
    }

    /**
     * savedVersion keeps "0" when the DB has no version. appVersion is then set to a fixed
     * literal, replacing any value given earlier through setAppVersion.
     */
    public void initialize() {
        Context context = MiddlewareProxy.getAppContext();
        filesDirPath = context.getFilesDir().getPath();
        cacheDirPath = context.getCacheDir().getPath();
        dbController = new AutoUpdateDBController();
        String dbAppVersion = dbController.getAppVersion();
        if(dbAppVersion != null) {
            savedVersion = dbAppVersion;
        }
        appVersion = "AF037.08.211";
    }

    public static String getDefaultProtocol() {
        return DEFAULT_VALUE_ONE;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSavedVersion() {
        return savedVersion;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getUserPurpose() {
        return userPurpose;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }
    
    public void setUpgradeListener(OnFriendlyUpgradeListener listener)
    {
        this.upgradeListener = listener;
    }

    public void setUpdateId(String id) {
        updateId = id;
    }

    public void setUserPurpose(String purpose) {
        userPurpose = purpose;
    }

    /**
     * Posts the dialog to GlobalHandler so it is built there, and does nothing if there is no
     * current activity at that moment.
     */
    private void showSdcardMissingDialog() {
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                Activity activity = MiddlewareProxy.getCurrentActivity2();
                if (activity == null) {
                    return;
                }
                CustomDialog dialog = new CustomDialog.Builder(activity, MiddlewareProxy.getThemeMode())
                        .setMessage(activity.getResources().getString(R.string.needSdcard))
                        .setTitleText(activity.getResources().getString(R.string.notice))
                        .setNeutralButtonRes(R.string.label_ok_key, null).create();
                dialog.show();

            }
        });

    }

    /**
     * Without a UI manager the message is dropped; otherwise a tip dialog is shown and a reload
     * message is sent after it.
     */
    public void showMessage(String msg) {
        AbstractUIManager hxuimanager = MiddlewareProxy.getUiManager();
        if (hxuimanager != null) {
            hxuimanager.showTipDialog("提示", msg);
            hxuimanager.sendReloadMessage();
        }

    }

    /**
     * Installation runs under the dbController lock so it cannot interleave with a
     * download-finished callback updating the same records.
     */
    public void installUpdate() {
        if (dbController != null) {
            synchronized (dbController) {
                dbController.installPendingExe();
            }
        }
    }

    /**
     * Order matters here: pending APK tasks are cancelled, serverVersion is recorded as saved, the
     * DB list is cleared, and the entries are saved. fileList then becomes the DB's returned
     * vector, so later onNotifyfinish calls see the stored copy. An empty or null list leaves
     * everything untouched.
     */
    public void startUpdateDownload() {
        if (fileList == null || fileList.size() <= 0) {
            return;
        }
        EQDownloadManager.getInstance().cancelApkTasks();
        savedVersion = serverVersion;
        dbController.clearFileList();
        Vector<EQFileStruct> list = dbController.saveFileStruct(fileList, this.cacheDirPath);
        fileList = list;
        downloadFiles(list, this);
    }

    /**
     * Options are compared case-insensitively. "add" and "modify" both queue a download of the
     * entry's URL to its path; "del" and any other or missing option queue nothing.
     */
    public void downloadFiles(Vector<EQFileStruct> list, EQSiteFileFetch.OnNotifyDownloadListener downloadListener) {
        for (int i = 0; i < list.size(); i++) {
            EQFileStruct filestruct = list.elementAt(i);
            EQSiteInfoBean sitebean = new EQSiteInfoBean();

            sitebean.setFilePath(filestruct.getPath());
            sitebean.setSiteURL(filestruct.getUrl());
            sitebean.setFileName(filestruct.getFileName());
            if (ACTION_ADD.equalsIgnoreCase(filestruct.getOption())) {
                EQDownloadManager.getInstance().downloadFile(sitebean, downloadListener);
            } else if (ACTION_MODIFY.equalsIgnoreCase(filestruct.getOption())) {
                EQDownloadManager.getInstance().downloadFile(sitebean, downloadListener);
            } else if (ACTION_DELETE.equalsIgnoreCase(filestruct.getOption())) {

            }
        }
    }

    /**
     * The download manager is released first, then the DB is closed under its lock.
     */
    public void cancelDownload() {
        EQDownloadManager.release();
        if(dbController != null) {
            synchronized (dbController) {
                dbController.closeDatabases();
            }
        }
    }

    public void checkUpdate() {
        checkUpdateWithListener(null);
    }

    /**
     * With a listener and no msg tag, this only reports that an update is available and returns
     * without looking at the entry. Without a listener, it inspects entry currentIndex. If the
     * package is already stored, only force purposes and untra purposes outside the window act:
     * they install the stored package when it is pending and on disk, or else show the prompt. If
     * the package is new, the same purposes prompt, but only when the "luanch_check_update"
     * function flag is 1, which is its default.
     */
    public void checkUpdateWithListener(IAppUpdateListener listener) {
        shouldContinue = true;
        if (hasFileListXml()) {
            loadFileListFile("filelist.xml", listener);
            // shouldContinue still being true means the parser met no msg tag.
            if(shouldContinue) {
                if (listener != null) {
                    listener.notifyAppUpdateResult(true);
                    return;
                }
            }
            if (fileList != null && fileList.size() > 0 && shouldContinue) {
                serverVersion = fileList.get(currentIndex).getAppVer();
                this.currentFile = fileList.get(currentIndex);
                String fileType = currentFile.getPurpose();
                // Example: savedVersion is "0" on first run and the server lists "5", so
                // hasPackage is false and the new-package branch runs.
                boolean hasPackage = savedVersion.equals(serverVersion);
                if (hasPackage && matchesStoredType() && matchesStoredId()) {
                    if (TYPE_UPGRADE_FORCE.equals(fileType) || (TYPE_UPGRADE_UNTRA.equals(fileType) && !isInUpgradeWindow())) {
                    	if (isUpgradeEnabled() && isPackageDownloaded()) {
                            handleStoredUpgrade();
                        } else {
                            if (currentFile != null) {
                                EQParam param = new EQParam(26, currentFile.getTip());
                                Activity activity = MiddlewareProxy.getCurrentActivity2();
                                if (activity != null) {
                                    AppUpdateLogic appLogic = new AppUpdateLogic(activity);
                                    appLogic.showDialogOnUiThread(3, false, param);
                                }
                            }
                        }
                    }
                } else {
                    FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
                    if (functionManager != null && currentFile != null) {
                    	 if (TYPE_UPGRADE_FORCE.equals(fileType) || (TYPE_UPGRADE_UNTRA.equals(fileType) && !isInUpgradeWindow())) {	
                    		 if (functionManager.getInt("luanch_check_update", 1) == 1) {
                    			 launchCurrentFileUpgrade();
                    		 }
                    	}
                    }
                }
            }
        }
    }

    public void checkUpdateOnLaunch() {
        checkUpdateOnLaunchWithListener(null);
    }

    /**
     * Unlike checkUpdateWithListener, this returns while a download is in progress and does not
     * filter by purpose. A stored, pending, downloaded package goes to handleStoredUpgrade; every
     * other case prompts through launchCurrentFileUpgrade, as long as the "luanch_check_update"
     * flag is 1.
     */
    public void checkUpdateOnLaunchWithListener(IAppUpdateListener listener) {
        shouldContinue = true;
        if (hasFileListXml()) {
            loadFileListFile("filelist.xml", listener);

            if(shouldContinue) {
                if (listener != null) {
                    listener.notifyAppUpdateResult(true);
                    return;
                }
            }

            if (fileList != null && fileList.size() > 0 && shouldContinue) {
                if (isDownloading) {
                    return;
                }
                serverVersion = fileList.get(currentIndex).getAppVer();
                boolean hasPackage = savedVersion.equals(serverVersion);
                if (hasPackage && matchesStoredType() && matchesStoredId()) {
                    if (isUpgradeEnabled() && isPackageDownloaded()) {
                        handleStoredUpgrade(); 
                     } else {
                         FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
                         if (functionManager != null) {
                             if (functionManager.getInt("luanch_check_update", 1) == 1) {
                                 launchCurrentFileUpgrade();
                             }
                         }
                     }
                } else {
                    FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
                    if (functionManager != null) {
                        if (functionManager.getInt("luanch_check_update", 1) == 1) {
                            launchCurrentFileUpgrade();
                        }
                    }
                }
            }
        }
    }

    
    /**
     * 是否可以进行自动升级
     */
    private boolean isUpgradeEnabled() {

        // Only asks the DB whether a pending file exists; it does not check the disk, which
        // isPackageDownloaded does.
        return dbController.hasPendingFile();
    }

    /**
     * Maps the entry's purpose to a prompt. "upgrade" gets a cancelable prompt. "upgrade_f" gets
     * showDialogOnUiThread with false. "upgrade_untra" is cancelable inside the window and
     * otherwise handled like force. Any other purpose shows nothing. The entry's tip text goes
     * into the EQParam.
     */
    private void launchCurrentFileUpgrade() {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        currentFile = fileList.get(currentIndex);
        String fileType = currentFile.getPurpose();
        if (fileType.equals(TYPE_UPGRADE)) {
            if (currentFile != null) {
                EQParam param = new EQParam(26, currentFile.getTip());
                Activity activity = MiddlewareProxy.getCurrentActivity2();
                if (activity != null) {
                    AppUpdateLogic appLogic = new AppUpdateLogic(activity);
                    appLogic.showCancelable(1,param);
                }
            }
        } else if (fileType.equals(TYPE_UPGRADE_FORCE)) {
            if (currentFile != null) {
                EQParam param = new EQParam(26, currentFile.getTip());
                Activity activity = MiddlewareProxy.getCurrentActivity2();
                if (activity != null) {
                    AppUpdateLogic appLogic = new AppUpdateLogic(activity);
                    appLogic.showDialogOnUiThread(3, false, param);
                }
            }
        } else if (fileType.equals(TYPE_UPGRADE_UNTRA)) {
        	if (isInUpgradeWindow()) {
        		if (currentFile != null) {
        			EQParam param = new EQParam(26, currentFile.getTip());
        			Activity activity = MiddlewareProxy.getCurrentActivity2();
        			if (activity != null) {
        				AppUpdateLogic appLogic = new AppUpdateLogic(activity);
        				appLogic.showCancelable(1, param);
        			}
        		}
        	}else {
        		if (currentFile != null) {
        			EQParam param = new EQParam(26, currentFile.getTip());
        			Activity activity = MiddlewareProxy.getCurrentActivity2();
        			if (activity != null) {
        				AppUpdateLogic appLogic = new AppUpdateLogic(activity);
        				appLogic.showDialogOnUiThread(3, false, param);
        			}
        		}
        	}
        }	
    }

    /**
     * Uses the same purpose-to-prompt mapping as launchCurrentFileUpgrade, but reads the purpose
     * from the DB's first record and passes no param, offering the stored package instead of a new
     * one.
     */
    private void handleStoredUpgrade() {
        String storeFileType = dbController.getFirstPurpose();
        if(storeFileType.equals(TYPE_UPGRADE)) {
            Activity activity = MiddlewareProxy.getCurrentActivity2();
            if (activity != null) {
                AppUpdateLogic appLogic = new AppUpdateLogic(activity);
                appLogic.showCancelable(5, null);
            }
        } else if(storeFileType.equals(TYPE_UPGRADE_FORCE)) {
            Activity activity = MiddlewareProxy.getCurrentActivity2();
            if (activity != null) {
                AppUpdateLogic appLogic = new AppUpdateLogic(activity);
                appLogic.showDialogOnUiThread(4, false, null);
            }
        } else if (storeFileType.equals(TYPE_UPGRADE_UNTRA)) {
        	if (isInUpgradeWindow()) {
        		Activity activity = MiddlewareProxy.getCurrentActivity2();
        		if (activity != null) {
        			AppUpdateLogic appLogic = new AppUpdateLogic(activity);
        			appLogic.showCancelable(5, null);
        		}
        	}else {
        		Activity activity = MiddlewareProxy.getCurrentActivity2();
        		if (activity != null) {
        			AppUpdateLogic appLogic = new AppUpdateLogic(activity);
        			appLogic.showDialogOnUiThread(4, false, null);
        		}
        	}
        }
    }

    /**
     * Compares the entry's file name, not updateId, with the first file name stored in the DB.
     */
    private boolean matchesStoredId() {
        String storedUpdateId = dbController.getFirstFileName();
        return fileList.get(currentIndex).getFileName().equals(storedUpdateId);
    }
    
    /**
     * Equality of the entry's purpose with the first purpose stored in the DB; both this and
     * matchesStoredId must hold before a package counts as stored.
     */
    private boolean matchesStoredType() {
        String storedUpdateType = dbController.getFirstPurpose();
        return fileList.get(currentIndex).getPurpose().equals(storedUpdateType);
    }

    /**
     * Returns false when external space is insufficient, showing a dialog only in the foreground.
     * Otherwise it checks that the pending file exists under the download directory.
     */
    private boolean isPackageDownloaded() {
        String updateId = dbController.getPendingFileName();
        boolean hasSdcard = EnvironmentUtils.hasEnoughExternalSpace();
        if (!hasSdcard) {
            if (!isBackground) {
                showSdcardMissingDialog();
            }
            return false;
        }
        String targetPath = EnvironmentUtils.getFilesDirPathWithSlash("/download") + File.separator
                + updateId;
        File exeFile = new File(targetPath);
        return exeFile.exists();
    }

    /**
     * filelist.xml文件是否存在
     */
    private boolean hasFileListXml() {
        // The path is fixed as filesDirPath/filelist.xml, so the fileName passed to
        // loadFileListFile by the checks does not change where existence is tested.
        String pathForXml = filesDirPath + File.separator + "filelist.xml";
        File fileListXmlFile = new File(pathForXml);
        boolean exists = fileListXmlFile.exists();
        return exists;
    }
    
    public void checkUpdateFile(String fileName) {
    	loadFileListFile(fileName, null);
    }

    /**
     * FileConfig opens the stream. A null stream makes the parser return without touching fileList
     * or shouldContinue.
     */
    public void loadFileListFile(String fileName, IAppUpdateListener listener) {
        InputStream inputStream = FileConfig.openInputStream(MiddlewareProxy.getAppContext(), fileName);
        parseFileListWithListener(inputStream, listener);
    }

    public void parseFileList(InputStream inputStream) {
        parseFileListWithListener(inputStream, null);
    }
    
    /**
     * Walks the XML event by event. It collects at most one file entry, stops early on a msg tag,
     * and clears fileList on any exception. The stream is closed in finally on every exit,
     * including the early returns inside the loop.
     */
    public void parseFileListWithListener(InputStream inputStream, IAppUpdateListener listener) {
        if (inputStream == null) {
            return;
        }

        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, "UTF-8");
            int eventType = pullParser.getEventType();

            EQFileStruct currentStruct = null;
            
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = pullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // Clears entries from any earlier parse, so a document with no file entry
                        // leaves fileList empty.
                        fileList.removeAllElements();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("filelist".equals(tagName)) {
                            // The filelist attribute is read without a namespace; if it is absent,
                            // protocol becomes null.
                            protocol = pullParser.getAttributeValue(null, "protocol");
                        } else if (TAG_MSG.equals(tagName)) {
                            {
                                // With a listener, a msg tag clears shouldContinue, reports
                                // "no update" and returns.
                                if (listener != null) {
                                    shouldContinue = false;
                                    listener.notifyAppUpdateResult(false);
                                    return;
                                }
                                // Background runs return here with shouldContinue still true.
                                // fileList is still empty at this point, because a closed file
                                // entry would have ended the parse first, so callers find nothing
                                // to act on.
                                if (isBackground()) {// 后台操作不提示
                                    return;
                                }
                                // nextText reads the msg body, which is shown as a tip and stops
                                // the caller's further checks.
                                String infomsg = pullParser.nextText();
                                shouldContinue = false;
                                showMessage(infomsg);
                                return;
                            }
                        } else if ("file".equals(tagName)) {
                            // Child tags are stored only after a file tag opens; before that
                            // currentStruct is null and their text is read and dropped.
                            currentStruct = new EQFileStruct();
                        } else if ("type".equals(tagName)) {
                            String type = pullParser.nextText();
                            if (currentStruct != null) {
                                currentStruct.setType(type);
                            }

                        } else if ("updateid".equals(tagName)) {

                            String updateid = pullParser.nextText();
                            if (currentStruct != null) {
                                // The update id is stored on the manager, not on the entry, and
                                // only while inside a file element.
                                updateId = updateid;
                            }
                        } else if ("appletversion".equals(tagName)) {

                            String appVer = pullParser.nextText();
                            if (currentStruct != null) {
                                currentStruct.setAppVer(appVer);
                            }
                        } else if ("option".equals(tagName)) {

                            String option = pullParser.nextText();
                            if (currentStruct != null) {
                                currentStruct.setOption(option);
                            }

                        } else if ("purpose".equals(tagName)) {
                            String purpose = pullParser.nextText();
                            if (currentStruct != null) {
                                currentStruct.setPurpose(purpose);
                            }

                        } else if ("filename".equals(tagName)) {

                            String filename = pullParser.nextText();
                            if (currentStruct != null) {
                                currentStruct.setFileName(filename);
                            }

                        } else if ("url".equals(tagName)) {

                            String url = pullParser.nextText();
                            if (currentStruct != null) {
                                currentStruct.setUrl(url);
                            }

                        } else if ("tip".equals(tagName)) {

                            String tip = pullParser.nextText();
                            if (currentStruct != null) {
                                currentStruct.setTip(tip);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("file".equals(tagName)) {
                            // The first closing file tag adds the entry and ends the parse, so
                            // later file elements are never read.
                            fileList.add(currentStruct);
                            return;
                        }
                        break;

                    default:
                        break;
                }
                eventType = pullParser.next();
            }

        } catch (XmlPullParserException xmlException) {
            // On an XML, IO or any other error, the partial list is discarded, so callers see no
            // entries and do nothing.
            xmlException.printStackTrace();
            fileList.removeAllElements();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            fileList.removeAllElements();
        } catch (Exception ioException) {
            ioException.printStackTrace();
            fileList.removeAllElements();
        } finally {
            try {
                // Closing here also covers the early returns, since finally runs for a return
                // inside try.
                inputStream.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifyfinish(String filePath, String fileName) {
        if (dbController != null) {
            synchronized (dbController) {
                dbController.onFileDownloaded(filePath, fileName, upgradeListener, fileList);
            }
        }
    }

    @Override
    public void onNotifyStoped() {
        // Clears the flag that blocks checkUpdateOnLaunchWithListener.
        isDownloading = false;

    }

    @Override
    public void onNotifyProgress(String fileName, boolean bunzip, long startPos, long InfinitySize) {
        // Any progress marks a download as running. When bunzip is true and startPos is above
        // zero, a cancelable prompt is shown instead of forwarding progress; otherwise startPos
        // and InfinitySize go to the listener as current and total size.
        isDownloading = true;
        if (bunzip && startPos > 0) {
            Activity activity = MiddlewareProxy.getCurrentActivity2();
            if (activity != null) {
                AppUpdateLogic appLogic = new AppUpdateLogic(activity);
                appLogic.showCancelable(2, null);
            }
        } else {
            if (upgradeListener != null) {
                upgradeListener.onDownloadProgress(fileName, startPos, InfinitySize);
            }
        }
    }

    @Override
    public void onNotifyDownLoadError(String errormsg) {
        // The error text goes straight into the same tip dialog used for server messages.
        showMessage(errormsg);
    }

    @Override
    public void onNotifyDownLoadError(int messageType, EQSiteInfoBean sitebean) {

    }

    @Override
    public void onNotifyStoped(boolean isStop) {

    }

    @Override
    public void onNotifyfinish(EQSiteInfoBean siteInfo) {

    }
    
    /**
     * Runs only when dbController exists. With savedVersion at "0", the next check treats the
     * listed package as new unless the server version is also "0".
     */
    public void resetSavedVersion(){
        if(dbController != null){
            synchronized (dbController) {
                dbController.clearFileList();
                savedVersion = "0";
            }
        }
    }

    //判断当前时间是否在工作日的升级时间窗口内
    public boolean isInUpgradeWindow() {

		// Uses the device's local calendar: weekdays only, from startHour:00 up to
		// endHour:(endMinute - 1).
		Calendar timeCl = Calendar.getInstance();
		int currentMinute = timeCl.get(Calendar.MINUTE);
		int currentHour = timeCl.get(Calendar.HOUR_OF_DAY);
		int dayofWeek = timeCl.get(Calendar.DAY_OF_WEEK);			
		if (dayofWeek == Calendar.SATURDAY || dayofWeek == Calendar.SUNDAY) {
			return false;
		}
		
		// Example: 8:59 fails here because 8 < 9, and 16:00 fails because 16 > 15.
		if (currentHour < startHour || currentHour > endHour) {
			return false;
		}else if (currentHour == endHour && currentMinute > endMinute - 1) {
			return false;
		}
		
		return true;
	}
}

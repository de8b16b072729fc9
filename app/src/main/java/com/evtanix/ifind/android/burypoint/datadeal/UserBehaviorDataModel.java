/*
 * Collects user operation records per user name in memory, sends them through CBASDataSendHelper
 * when the connection is ready, and writes them to per-user files named cbas_<user>.txt when it is
 * not. saveOperation feeds the in-memory cache and may call handleSendOrSave at once, while
 * CBASDataTimerTaskManager, which is handed this model in the constructor, is started and stopped
 * according to sendPeriod. Records read back from files land in fileCachedList and are drained by
 * handleFileCachedData in batches of up to 50. The lifecycle callbacks for connect, disconnect,
 * exit, exception and user change switch the timers and write whatever is still cached to files.
 * The map's monitor and fileCachedList's monitor guard the compound updates shared across threads.
 */
package com.evtanix.ifind.android.burypoint.datadeal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.commonservice.approvider.model.burypoint.UserOperation;
import com.evtanix.commonservice.approvider.provider.AppBuryProvider;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class UserBehaviorDataModel {

    private static final String TAG = "UserBehaviorDataModel";

    /**
     * Upper bound applied by setPeriod.
     */
    private static final int MAX_PERIOD = 300;
    /**
     * 默认发送周期
     */
    static final int DEFAULT_PERIOD = 5;
    /**
     * saveOperation attempts a send once a user's list holds this many entries.
     */
    private static final int MIN_SEND_SIZE = 10;
    /**
     * Most entries handleFileCachedData sends per call.
     */
    private static final int BATCH_SIZE = 50;
    /**
     * While disconnected, the current user's list is written to file only once it reaches this
     * size.
     */
    private static final int MAX_CACHED_SIZE = 300;
    private static final int STATUS_CODE_WAIT = 3;
    private static final String FIELD_SEPARATOR = "@@";
    private static final String RECORD_SEPARATOR = "##";
    private static final String FILE_NAME_FORMAT = "cbas_%s.txt";
    /**
     * Cache key and file name part for operations saved while no user name is known.
     */
    private static final String TEMP_USER_NAME = "temp_username";

    /**
     * -1 makes saveOperation drop every operation, 0 makes each saved operation attempt a send,
     * and a positive value is the timer period.
     */
    private int sendPeriod = DEFAULT_PERIOD;
    /**
     * True only after updateTimerBySendPeriod sees a period of 0; saveOperation then tries to send
     * on every call.
     */
    private boolean periodicSendEnabled = false;
    /**
     * Keyed by user name; the map object is also used as the monitor for get-then-put and for
     * flushing.
     */
    private final ConcurrentHashMap<String, Vector<UserOperation>> userOperationCache = new ConcurrentHashMap<>();
    /**
     * Operations read back from files, waiting to be sent in batches or written back by
     * saveFileCachedList.
     */
    private final List<UserOperation> fileCachedList = new Vector<>();
    private CBASDataTimerTaskManager timerTaskManager = null;
    /**
     * Makes checkSdFileData run once per connection; onServerDisconnect resets it.
     */
    private boolean fileCheckStarted = false;

    UserBehaviorDataModel() {
        timerTaskManager = new CBASDataTimerTaskManager();
        timerTaskManager.setDataModel(this);
    }

    /**
     * A negative period leaves the timers as they are.
     */
    private void updateTimerBySendPeriod() {
        int period = sendPeriod;
        if (period == 0) {
            periodicSendEnabled = true;
            timerTaskManager.stopNormalDataSend();
        } else if (period > 0) {
            periodicSendEnabled = false;
            timerTaskManager.startNormalDataSend(period);
        }
    }

    /**
     * True once the list holds 10 or more entries; null gives false.
     */
    private boolean isUpToMaxSize(List<UserOperation> cachedList) {
        return cachedList != null && cachedList.size() >= MIN_SEND_SIZE;
    }

    private void flushAllCaches() {
        flushUserCache();
        saveFileCachedList();
    }

    /**
     * Each non-empty list is written to its user's file and its key removed; empty lists keep
     * their keys. Removing while iterating is allowed because ConcurrentHashMap's key set iterator
     * is weakly consistent.
     */
    private void flushUserCache() {
        if (userOperationCache.size() > 0) {
            synchronized (userOperationCache) {
                Set<String> userNames = userOperationCache.keySet();
                for (String key : userNames) {
                    Vector<UserOperation> cacheList = userOperationCache.get(key);
                    if (cacheList != null && cacheList.size() > 0) {
                        saveOperationsToFile(cacheList, key);
                        userOperationCache.remove(key);
                    }
                }
            }
        }
    }

    private List<UserOperation> parseOperations(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Vector<UserOperation> cachedList = new Vector<>();
        String[] records = content.split(RECORD_SEPARATOR);
        for (String record : records) {
            if (!TextUtils.isEmpty(record)) {
                String[] fields = record.split(FIELD_SEPARATOR);
                if (fields.length == 3) {
                    cachedList.add(new UserOperation(fields[0], fields[1], fields[2]));
                }
            }
        }
        return cachedList;
    }

    /**
     * Returns null when the name is empty or the file is missing or empty.
     */
    private List<UserOperation> readOperationsFromFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            Log.i("AM_CBAS", "UserBehaviorDataModel" + "readCBASDataFrom filePath is null");
            return null;
        }

        String fileContent = CBASFileOperationUtil.readFile(fileName);
        if (TextUtils.isEmpty(fileContent)) {
            Log.i("AM_CBAS", "UserBehaviorDataModel" + "readCBASDataFrom file = " + fileName + " is not exists or content is empty");
            return null;
        }

        // The file is deleted before parsing, so from here the records exist only in memory until
        // they are sent or written back.
        CBASFileOperationUtil.deleteFile(fileName);

        return parseOperations(fileContent);
    }

    private String serializeOperations(List<UserOperation> operationList) {
        if (operationList == null || operationList.size() == 0) {
            return "";
        }

        StringBuilder contentBuilder = new StringBuilder();
        synchronized (operationList) {
            for (UserOperation op : operationList) {
                if (op == null) {
                    continue;
                }
                contentBuilder.append(op.operation)
                        .append(FIELD_SEPARATOR)
                        .append(op.time)
                        .append(FIELD_SEPARATOR)
                        .append(op.username)
                        .append(RECORD_SEPARATOR);
            }
        }
        return contentBuilder.toString();
    }

    private void saveOperationsToFile(List<UserOperation> operationList, String username) {
        if (operationList == null) {
            return;
        }
        // E.g. user "u" gives cbas_u.txt.
        String fileName = String.format(FILE_NAME_FORMAT, username);
        String serialized = serializeOperations(operationList);
        CBASFileOperationUtil.saveUserOperation(fileName, serialized);
    }

    /**
     * The timestamp is the current epoch milliseconds as a string. The operation is cached before
     * the user check, so with an empty user name it waits under TEMP_USER_NAME and nothing is
     * reported or sent.
     */
    void saveOperation(String operation) {
        if (sendPeriod == -1) {
            Log.i("AM_CBAS", "UserBehaviorDataModel" + "saveOperation sendPeriod is " + " INVALID_PERIOAD");
            return;
        }

        String username = getCurrentUserName();
        List<UserOperation> cachedList = addToUserCache(
                new UserOperation(operation,
                        String.valueOf(System.currentTimeMillis()),
                        username), username);
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // cachedList is the live cache Vector, not a copy.
        AppBuryProvider.INSTANCE.reportUserOperations(cachedList);
        boolean flushNeeded = isUpToMaxSize(cachedList);
        if (periodicSendEnabled || flushNeeded) {
            handleSendOrSave(true);
        }
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " saveOperation isUptoMaxSizeFlag = " + flushNeeded + " sendperiod = " + periodicSendEnabled);
    }

    /**
     * An empty name maps to TEMP_USER_NAME; the returned list is the one held in the map.
     */
    private List<UserOperation> addToUserCache(UserOperation op, String username) {
        if (TextUtils.isEmpty(username)) {
            username = TEMP_USER_NAME;
        }
        Vector<UserOperation> cacheList;
        // get, put and add run under the map lock, which flushUserCache also holds while it
        // writes and removes the lists.
        synchronized (userOperationCache) {
            cacheList = userOperationCache.get(username);
            if (cacheList == null) {
                cacheList = new Vector<>();
                userOperationCache.put(username, cacheList);
            }
            synchronized (cacheList) {
                cacheList.add(op);
            }
        }
        return cacheList;
    }

    public void setPeriod(int period) {
        // The period is capped at MAX_PERIOD (300) first. The timers restart only when it is
        // positive, the connection is ready, and the value changed.
        period = Math.min(period, MAX_PERIOD);
        if (period > 0 && CBASDataSendHelper.isCommunicationReady()) {
            if (period != sendPeriod) {
                timerTaskManager.startNormalDataSend(period);
                timerTaskManager.startFileDataSend();
            }
        }
        Log.i("AM_CBAS", "UserBehaviorDataModel" + "setPeriod period == " + period);
        // The capped value, e.g. 300 for a request of 600, is stored even when the timers were not
        // restarted; updateTimerBySendPeriod reads it on the next connect.
        sendPeriod = period;
    }

    /**
     * Runs on the pool thread; reads and deletes both the current user's file and the temp user's
     * file.
     */
    void checkSdFileData() {
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String fileName = String.format(FILE_NAME_FORMAT, getCurrentUserName());
                List<UserOperation> fileData = readOperationsFromFile(fileName);
                // The temp user file is read through FILE_NAME_FORMAT, as it was written.
                List<UserOperation> tempFileData = readOperationsFromFile(String.format(FILE_NAME_FORMAT, TEMP_USER_NAME));
                Log.i("AM_CBAS", "UserBehaviorDataModel" + "startCheckSDFile tempFileData.size == " +
                        (fileData == null ? 0 : fileData.size()));

                // clear discards whatever was still queued in memory, then the list is refilled
                // from the two files; the lock keeps handleFileCachedData and saveFileCachedList
                // from interleaving.
                synchronized (fileCachedList) {
                    fileCachedList.clear();
                    if (fileData != null && fileData.size() > 0) {
                        fileCachedList.addAll(fileData);
                    }
                    if (tempFileData != null && tempFileData.size() > 0) {
                        fileCachedList.addAll(tempFileData);
                    }
                    if (fileCachedList.size() > 0) {
                        timerTaskManager.startFileDataSend();
                    }
                }
            }
        });
    }

    @NonNull
    private String getCurrentUserName() {
        return UserInfoManager.Companion.getInstance().currentUserName();
    }

    /**
     * Sends from the tail: with 120 entries, one call sends indices 70 to 119 and keeps 0 to 69,
     * the next sends 20 to 69, the third sends the last 20.
     */
    void handleFileCachedData() {
        int listSize = fileCachedList.size();
        if (listSize <= 0) {
            Log.i("AM_CBAS", "UserBehaviorDataModel" + "handlerCBASData mFileCachedList is empty to stopTask");
            // An empty list stops the file timer.
            timerTaskManager.stopFileDataSend();
        } else if (CBASDataSendHelper.isCommunicationReady()) {
            Log.i("AM_CBAS", "UserBehaviorDataModel" + "handlerFileCBASData mFileCachedList.size == " + listSize);
            Vector<UserOperation> batchList = new Vector<>();
            synchronized (fileCachedList) {
                // Re-read under the lock, since the size taken above may already be stale.
                listSize = fileCachedList.size();
                if (listSize >= BATCH_SIZE) {
                    int startIndex = listSize - BATCH_SIZE;
                    batchList.addAll(fileCachedList.subList(startIndex, listSize));
                    // The head is copied out first because subList is a view of fileCachedList and
                    // would not survive clear.
                    List<UserOperation> remaining = new ArrayList<>();
                    remaining.addAll(fileCachedList.subList(0, startIndex));
                    fileCachedList.clear();
                    fileCachedList.addAll(remaining);
                } else if (listSize < BATCH_SIZE) {
                    batchList.addAll(fileCachedList);
                    fileCachedList.clear();
                }
            }
            sendOperations(batchList);
        } else {
            Log.i("AM_CBAS", "UserBehaviorDataModel" + "handlerCBASData  is not connect To CBASServer");
            timerTaskManager.stopFileDataSend();
            // Without a connection the timer stops and the list goes back to the current user's
            // file.
            saveFileCachedList();
        }
    }

    /**
     * Sends only when the current user has cached entries; temp entries alone wait. statusUpdate
     * decides whether a failed connection is reported with STATUS_CODE_WAIT.
     */
    void handleSendOrSave(boolean statusUpdate) {
        Log.i("UserBehaviorDataModel", "handlerUserBehaviorDataSendOrSave isCanSendNow " +
                CBASDataSendHelper.isCommunicationReady());
        String username = getCurrentUserName();
        if (CBASDataSendHelper.isCommunicationReady()) {
            Vector<UserOperation> userList = userOperationCache.get(username);
            if (userList != null && userList.size() > 0) {
                // A copy, so appending the temp entries does not change the cached Vector.
                Vector<UserOperation> sendList = new Vector<>(userList);
                Vector<UserOperation> tempList = userOperationCache.get(TEMP_USER_NAME);
                if (tempList != null && tempList.size() > 0) {
                    // Anonymous operations are appended to a copy of the current user's list and
                    // sent with it; both keys are removed only after a successful send.
                    sendList.addAll(tempList);
                }
                AppBuryProvider.INSTANCE.setCbasDataSend(true);
                if (sendOperations(sendList)) {
                    synchronized (userOperationCache) {
                        userOperationCache.remove(username);
                        userOperationCache.remove(TEMP_USER_NAME);
                    }
                    Log.i("AM_CBAS", "UserBehaviorDataModel" + "remove sended cbas data = " + sendList.size());
                }
            }
        } else {
            if (statusUpdate) {
                AppBuryProvider.INSTANCE.handleCbasDataSendResult(STATUS_CODE_WAIT, 4, -1);
            }
            // Not connected: data stays in memory unless the current user's list is full.
            flushFullCurrentUserCache();
        }
    }

    /**
     * Only the operation strings are concatenated, with no separator, time or user name; null
     * entries and null operations are skipped. Returns addHeadData's result, or false when nothing
     * was built.
     */
    private boolean sendOperations(List<UserOperation> operationList) {
        if (operationList == null || operationList.size() == 0) {
            return false;
        }
        StringBuilder dataBuilder = new StringBuilder();
        synchronized (operationList) {
            for (int i = 0; i < operationList.size(); i++) {
                UserOperation op = operationList.get(i);
                if (op == null) {
                    continue;
                }
                if (op.operation != null) {
                    dataBuilder.append(op.operation);
                }
            }
            Log.i("AM_CBAS", "UserBehaviorDataModel" + " sendList sb = " + dataBuilder.toString());
        }
        if (dataBuilder.length() > 0) {
            return CBASDataSendHelper.addHeadData(dataBuilder.toString());
        }
        return false;
    }

    /**
     * Only at 300 or more entries is the list written to file and cleared; its key stays in the
     * map.
     */
    private void flushFullCurrentUserCache() {
        String username = getCurrentUserName();
        Vector<UserOperation> userList = userOperationCache.get(username);
        if (userList != null && userList.size() >= MAX_CACHED_SIZE) {
            saveOperationsToFile(userList, username);
            synchronized (userList) {
                userList.clear();
            }
        }
    }

    /**
     * Timers stop first so no scheduled send runs against caches being flushed; the flush runs on
     * the pool thread.
     */
    void onAppException() {
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " onAppException");
        timerTaskManager.stopAllTasks();
        HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                flushUserCache();
                saveFileCachedList();
            }
        });
    }

    void onServerConnect() {
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " onCBASServerConnect");
        // Needs a non-empty user name; onUserNameParseSuccess covers the case where the name
        // arrives after the connection.
        if (!TextUtils.isEmpty(getCurrentUserName()) && !fileCheckStarted) {
            checkSdFileData();
            fileCheckStarted = true;
        }
        updateTimerBySendPeriod();
    }

    void onServerDisconnect() {
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " onCBASServerDisConnect");
        // Flushes on the calling thread.
        flushUserCache();
        timerTaskManager.stopAllTasks();
        saveFileCachedList();
        // Reset so the next connect reads the files again.
        fileCheckStarted = false;
    }

    void onCommunicationServerDestroy() {
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " onCommunicationServerDestory");
        timerTaskManager.stopAllTasks();
        // The flush runs on a new thread, not the pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                flushUserCache();
                saveFileCachedList();
            }
        }).start();
    }

    void onExitApp() {
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " onExitApp");
        // Sends first without reporting a wait status; setPeriod(0) then restarts no timer, as 0
        // is not positive, but sets sendPeriod to 0.
        handleSendOrSave(false);
        setPeriod(0);
        timerTaskManager.stopAllTasks();
        // What could not be sent goes to files off the calling thread.
        HexinThreadPool.execute(() -> flushAllCaches());
    }

    void onServerPeriodInvalid() {
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " onServerPerionInvalid");
        timerTaskManager.stopNormalDataSend();
        // With the flag cleared and the timer stopped, operations are sent only when a list
        // reaches 10 entries.
        periodicSendEnabled = false;
    }

    void onUserChecked() {
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " onUserChecked");
        // Pending data is sent under the user name current at this moment, and file-cached entries
        // are written back under that name.
        handleSendOrSave(false);
        timerTaskManager.stopFileDataSend();
        saveFileCachedList();
    }

    void onUserNameParseSuccess() {
        Log.i("AM_CBAS", "UserBehaviorDataModel" + " onUserNameParseSuccess");
        // Whichever arrives second, connection or user name, triggers the one-time file check.
        if (CBASDataSendHelper.isCommunicationReady() && !fileCheckStarted) {
            checkSdFileData();
            fileCheckStarted = true;
        }
    }

    private void saveFileCachedList() {
        synchronized (fileCachedList) {
            if (fileCachedList.size() > 0) {
                // Every entry, including those read from the temp user's file, is written under
                // the current user's file name.
                saveOperationsToFile(fileCachedList, getCurrentUserName());
                fileCachedList.clear();
            }
        }
    }
}

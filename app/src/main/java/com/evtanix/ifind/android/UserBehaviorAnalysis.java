/*
 * Records user actions and network diagnostics as tab-separated records, each ended by a
 * one-character separator, and delivers them over the communication service either immediately or
 * in batches per logged-in user. When CBASUtil.useNewCbasSendLogic is set, several entry points
 * build a record with CBASActionBuilder, pass it to CBASMiddlewareProxy and return. Otherwise
 * behavior records feed one queue through addOperation, and reportEvent feeds a connection-report
 * queue through addConnectOperation while the CBAS session is up. A queue is sent in real-time
 * mode, when 10 records are pending, or when the timer calls sendPending. Records that cannot go
 * out wait in two private files, which are replayed and emptied before the matching queue is next
 * sent. setUserId and setMode store the period and onSessionEnd applies it: 0 means real-time and
 * a positive value starts the timer, while -1 makes addOperation drop records. setContext must be
 * called before any file method is used.
 */
package com.evtanix.ifind.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.approvider.model.burypoint.UserOperation;
import com.evtanix.commonservice.approvider.provider.AppBuryProvider;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.ifind.android.burypoint.HexinPMContext;
import com.evtanix.ifind.android.burypoint.datadeal.CBASActionBuilder;
import com.evtanix.ifind.android.burypoint.datadeal.CBASMiddlewareProxy;
import com.evtanix.ifind.android.burypoint.datadeal.CBASThirdExtension;
import com.evtanix.ifind.android.service.PushConnect;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.session.CommunicationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UserBehaviorAnalysis implements NetWorkClinet, UserBehaviorAnalysisInterface,
       CommunicationStatusChangeListener {
   public static final int FLOW_CODES[] = {2203,2240,2202,2239,2204,2241,2682,2604,2683,2605,2698};
   public static final String TAG = "UserBehaviorAnalysis";
    /**
     * Holds timeout events that recordCbasEvent writes while isHangqingSessionConnected is false;
     * sendBehaviorOperations replays and empties it before it sends the behavior queue.
     */
    private String netTimeoutFileName = "saveNetTimeout.txt";     // 记录断线时保存的网络时间文件
    /**
     * Holds reportEvent records written while the CBAS session is down, plus connection reports
     * that overflow while disconnected; flushOperations replays it before it sends the connection
     * queue, and writeToFile caps only this file at MAX_FILE_SIZE.
     */
    private String connectInfoFileName = "saveConnectInfo.txt";    // 记录连接接入网信息文件名
    /**
     * Set only by onSessionEnd (period 0 gives true, a positive period gives false) and cleared by
     * setEnabled when the period is negative; while true, each add call empties its queue first,
     * so only the new record is sent.
     */
    public boolean realTimeMode = false;            // true为实时模式，每次都发送给服务器，不记录数据到文件中
    /**
     * Handle of the periodic sendRunnable task; startScheduledSend replaces it and
     * stopScheduledSend cancels it.
     */
    private ScheduledFuture<?> scheduledSend;
    /**
     * Send period in seconds, as returned by getState. PERIOD_DISABLED (-1) makes addOperation
     * drop events, 0 means real-time sending, and a positive value drives the timer; setMode caps
     * it at MAX_PERIOD.
     */
    private int period = 5;
    private Context context;
    /**
     * Behavior queue keyed by user name. Each list holds formatted records that addOperation
     * appends and sendBehaviorOperations drains.
     */
    private ConcurrentHashMap<String, List<UserOperation>> behaviorOperations;
    /**
     * Connection-report queue keyed by user name, fed by addConnectOperation and drained by
     * flushOperations; it lives in memory and reaches the connection file only when it cannot be
     * sent.
     */
    private ConcurrentHashMap<String, List<UserOperation>> fileOperations;
    private static final int MAX_FILE_SIZE = 2*1024*1024;// 最大文件为2兆
    /**
     * sendContent cuts connection-file content into chunks of about this many characters,
     * splitting only at separators.
     */
    private static final int MAX_SEGMENT_LENGTH = 512; // 单个报文最大值
    public static final String USER_NAME_PREFIX = "userName=";
    public static final String NET_INFOS_PREFIX = "&netinfos=";
    public static final int MAX_PERIOD = 300;   // 最大发送周期
    public static final int PERIOD_DISABLED = -1;

    /**
     * Timer body. It flushes both queues with isUptoMaxSize false, so while the session is
     * disconnected this path neither drops records nor writes them to a file.
     */
    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            sendPending(false);
        }
    };
    public static final int MIN_OPERATIONS = 10;   // 少于最小量不发送
    public static final String ID_KEY = "id";
    public static final String PAGE_PREFIX = "page_";
    public static final String AF_PREFIX = "af_";
    public static final String PACKAGE_NAME_KEY = "packagename";
    public static final String TYPE_KEY = "type";
    public static final String OBJECT_KEY = "object";
    public static final String TO_FRAME_ID_KEY = "to_frameid";
    public static final String FROM_FRAME_ID_KEY = "from_frameid";
    public static final String TO_SCODE_KEY = "to_scode";
    public static final String TARG_ID_KEY = "targid";
    public static final String FLG_KEY = "flg";
    public static final String IS_CLICK_KEY = "isclick";
    public static final String IS_FANHUI_KEY = "is_fanhui";
    public static final String FROM_OBJECT_KEY = "from_object";
    public static final String TO_RESOURCES_ID_KEY = "to_resourcesid";
    public static final String FROM_RESOURCES_ID_KEY = "from_resourcesid";
    public static final String ACTION_TYPE_KEY = "action_type";
    public static final String UNDERSCORE = "_";
    /**
     * Static record terminator shared by every instance and reassigned by each constructor; it
     * holds the one-character string from createSeparator.
     */
    private static String separator;
    /**
     * Last encoded payload. sendData overwrites it on each call and hands it to sendBytes while
     * holding the instance lock.
     */
    private byte[] sendBuffer;

    /**
     * Builds a string of one char whose code is 1; every record ends with it, so sendContent can
     * split concatenated records apart again.
     */
    public static String createSeparator(){
        char sep[] = new char[1];
        sep[0] = 1;
        return new String(sep);
    }
    /**
     * Starts with empty queues and registers this instance as AppBuryProvider's status listener,
     * so onStatusChange receives session events from then on.
     */
    public UserBehaviorAnalysis(){
        behaviorOperations = new ConcurrentHashMap<String, List<UserOperation>>();
        fileOperations = new ConcurrentHashMap<String,List<UserOperation>>();
        separator = createSeparator();
        AppBuryProvider.INSTANCE.setCommunicationStatusChangeListener(this);
    }

    /**
     * Queues a connection report for the logged-in user the way addOperation does for behavior
     * records, but it uses fileOperations and has no disabled-period check. It returns silently
     * when the user name is null or empty, and any exception is caught and printed.
     */
    private void addConnectOperation(String operation){
        try {
            Calendar calendar = Calendar.getInstance();
            UserInfo userInfoSync = UserInfoManager.Companion.getInstance().getUserInfo();
            if (userInfoSync.getUserName() == null || userInfoSync.getUserName().equals("")) {
                return;
            }
            UserOperation userOperation = new UserOperation(operation,
                    String.valueOf(calendar.getTimeInMillis()), userInfoSync.getUserName());
            // In real-time mode the queue is emptied first, so the flush below carries only this
            // report.
            if (this.realTimeMode){
                if (null != this.fileOperations){
                    this.fileOperations.clear();
                }
           }
            List<UserOperation> operations = null;
            if (null != this.fileOperations) {
                operations = this.fileOperations.get(userInfoSync.getUserName());
            }
            if (null == operations) {
                operations = new ArrayList<UserOperation>();
            }
            if (null != operations) {
                operations.add(userOperation);
            }
            if (null != this.fileOperations && null != operations) {
                this.fileOperations.put(userInfoSync.getUserName(), operations);
            }
            // Flushes at once in real-time mode or when 10 or more reports are pending across all
            // users. For example, the 10th queued report calls flushOperations with isUptoMaxSize
            // true, which writes to the connection file if the CBAS session is down.
            boolean isUptoMaxSize = isUptoMaxSize(this.fileOperations);
            if (this.realTimeMode || isUptoMaxSize){
                flushOperations(isUptoMaxSize,canSendNow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one formatted behavior record to the current user's list while holding the same lock
     * as sendBehaviorOperations. It does nothing while the period is PERIOD_DISABLED or no user
     * name is known, and an exception loses the record silently.
     */
    private synchronized void addOperation(String operation) {
        try {
            if (this.getState() == PERIOD_DISABLED) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            UserInfo userInfoSync = UserInfoManager.Companion.getInstance().getUserInfo();
            if (userInfoSync == null || userInfoSync.getUserName() == null || userInfoSync.getUserName().equals("")) {
                return;
            }
            UserOperation userOperation = new UserOperation(operation,
                    String.valueOf(calendar.getTimeInMillis()), userInfoSync.getUserName());

            // Real-time mode keeps no backlog: pending records of every user are dropped before
            // this one is added.
            if (this.realTimeMode){
                if (null != this.behaviorOperations){
                    this.behaviorOperations.clear();
                }
            }

            List<UserOperation> operations = null;
            if (null != this.behaviorOperations) {
                operations = this.behaviorOperations.get(userInfoSync.getUserName());
            }
            if (null == operations) {
                operations = new ArrayList<UserOperation>();
            }
            if (null != operations) {
                operations.add(userOperation);
            }
            if (null != this.behaviorOperations && null != operations) {
                this.behaviorOperations.put(userInfoSync.getUserName(), operations);
            }

            Log.d("UserBehaviorAnalysis","saveOperation "+operation);

            // Sends when in real-time mode or when the queue holds MIN_OPERATIONS records.
            // canSendNow is evaluated here, so a disconnected session also gets a reconnect
            // request; at the threshold while disconnected, sendBehaviorOperations clears the
            // queue without sending.
            boolean isUptoMaxSize = isUptoMaxSize(this.behaviorOperations);
            if (this.realTimeMode || isUptoMaxSize){
                Log.i("UserBehaviorAnalysis","saveOperation "+"isInTime "+this.realTimeMode);
                sendBehaviorOperations(isUptoMaxSize,canSendNow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the data unchanged when it is non-empty and null otherwise; the user name does not
     * enter the result.
     */
    private String buildHeadData(String data, String userName) {
        String messageBody = data;
        if (null != messageBody && !messageBody.equals("")){
           return messageBody;
        }
        return null;
    }

    /**
     * Counts whole seconds from 01/01/2011 00:00:00 in the device's default time zone up to now;
     * for example, one hour past that moment gives 3600. If the fixed date fails to parse, the
     * result is 0.
     */
    public static long currentTimeSeconds(){
        SimpleDateFormat targetFormat =new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        long secondsBetween = 0;
        try {
            long startTime = targetFormat.parse("01/01/2011 00:00:00").getTime();
            long endTime = System.currentTimeMillis();
            secondsBetween = (endTime - startTime)/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return secondsBetween;
    }

    /**
     * Gives the wall-clock time of day, for example 14:05:09; recordStandard uses it to prefix the
     * collected info.
     */
    public static String currentTimeString(){
        SimpleDateFormat format =new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Encodes the payload as UTF-8 into sendBuffer and sends it in one request. No splitting
     * happens here; callers that need bounded chunks go through sendContent.
     */
    private synchronized void sendData(String data,String userName){
        String messageBody = data;
        String realData = buildHeadData(messageBody, userName);
        if(realData != null) {
            try {
                sendBuffer = realData.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Log.verbose(TAG,"send username="+userName+", addHeadData "+realData+", length="+sendBuffer.length);

        sendBytes(sendBuffer);
    }

    /**
     * True only when a communication manager exists and its CBAS session is connected. A
     * disconnected manager is asked to reconnect as a side effect, yet this call still returns
     * false.
     */
    private boolean canSendNow() {
        boolean isCbasSessionConnected = false;
        CommunicationManager manager = CommunicationService.getInstance().getCommunicationManager();
        if(manager != null) {
            if(manager.isCbasSessionConnected()) {
                isCbasSessionConnected = true;
            } else {
                manager.reconnectServer();
            }
        }
        return isCbasSessionConnected;
    }

    /**
     * Drains the connection-report queue. When connected, the file backlog goes first, then each
     * user's reports are concatenated and sent in segments through sendContent. When disconnected
     * and the threshold is reached, each report is appended to the connection file under its user
     * and the queue is emptied. Below the threshold while disconnected, the queue is left as it
     * is.
     */
    private void flushOperations(boolean isUptoMaxSize, boolean isSessionConnected) {
        if(isSessionConnected) {
            // Replaying the file before the queue keeps older reports ahead of newer ones on the
            // wire.
            sendFileContent(this.connectInfoFileName);
            if (null != this.fileOperations && this.fileOperations.size() > 0) {
                Set<String> keys = this.fileOperations.keySet();
                // Keys are user names, so each user's reports are sent under that user's own name.
                for (String key : keys) {
                    StringBuffer buffer = new StringBuffer();
                    List<UserOperation> operations = this.fileOperations.get(key);
                    for (int index = 0; index < operations.size(); index++) {
                        if (null != operations.get(index).operation) {
                            buffer.append(operations.get(index).operation);
                        }
                    }
                    sendContent(buffer.toString(),key,true);
                }
                // sendContent returns no result, so the queue is emptied once every user has been
                // handed over.
                this.fileOperations.clear();
            }
        }
        if(!isSessionConnected && isUptoMaxSize) {
            if (null != this.fileOperations && this.fileOperations.size() > 0) {
                Set<String> keys = fileOperations.keySet();
                for (String key : keys) {
                    List<UserOperation> operations = this.fileOperations.get(key);
                    for (UserOperation userOperation : operations) {
                        writeToFile(key, this.connectInfoFileName, userOperation.operation, Context.MODE_APPEND);
                    }
                }
                this.fileOperations.clear();
            }
        }
    }

    /**
     * Parses a semicolon-separated list of SessId=, GPInt=, Addr= and Port= fields. Each value is
     * taken from a fixed offset equal to its prefix length, so the prefix must start its field.
     * For example, "SessId=ab;GPInt=30;Addr=h;Port=80" yields id ab, period 30, address h and port
     * 80. A non-numeric GPInt or Port throws NumberFormatException out of this method.
     */
    @Override
    public void setUserId(String cbasInfo) {
        if(CBASUtil.useNewCbasSendLogic) {
            CBASMiddlewareProxy.handleCbasInfo(cbasInfo);
            return;
        }
        if(null == cbasInfo || cbasInfo.length() == 0) {
            return;
        }
        String [] parms = cbasInfo.split(";");
        int length = parms.length;
        String textId = null;
        String ip = null;
        int port = 0;
        int period = -1;
        for(int index = 0; index < length; index ++) {
            String parm = parms[index];
            if(null != parm && parm.length() != 0) {
                if(parm.indexOf("SessId=") >= 0 ) {
                    textId = parm.substring(7);
                }else if(parm.indexOf("GPInt=")>= 0) {
                    period = Integer.valueOf(parm.substring(6));
                }else if(parm.indexOf("Addr=") >= 0) {
                    ip = parm.substring(5);
                }else if(parm.indexOf("Port=") >= 0) {
                    port = Integer.valueOf(parm.substring(5));
                }
            }
        }

        Log.d("sendlog",cbasInfo);

        // Without GPInt the period stays -1, so setEnabled clears pending behavior records and
        // setMode(-1) below disables recording. setEnabled runs before setMode, so its getState
        // check still sees the previous period.
        if(period == -1) {
            this.setEnabled(true);
        }
        // The push server is updated even when fields are missing, with a null address or id, or
        // port 0, in that case.
        PushConnect.getInstance().updatePushServerAndStartPush(ip,port,textId);
        this.setMode(period);
    }

    /**
     * Only connection-file content longer than MAX_SEGMENT_LENGTH is segmented; any other content
     * goes out in one sendData call, and empty or null content sends nothing.
     */
    private void sendContent(String data, String userName, boolean isNetFile) {
        String content = data;
        if(TextUtils.isEmpty(content)){
            return;
        }
        if(isNetFile && content.length() > MAX_SEGMENT_LENGTH) {
            // Splitting removes the separators and any trailing empty pieces, so each piece gets
            // its separator back when it is appended.
            String operations[] = content.split(separator);
            if(operations != null && operations.length > 0) {
                StringBuffer buffer = new StringBuffer();
                int size = operations.length;
                for(int index = 0; index < size; index++) {
                    buffer.append(operations[index]);
                    buffer.append(separator);
                    // A chunk is sent once it reaches 512 chars, or early when adding the next
                    // record would exceed 512. With three 200-char records, the buffer is 201
                    // after the first and 201+200 still fits. After the second it is 402, and
                    // 402+200 > 512, so 402 chars go out; the last 201 are sent after the loop. A
                    // single record longer than 512 is sent whole.
                    if(buffer.length() >= MAX_SEGMENT_LENGTH) {
                        sendData(buffer.toString(), userName);
                        buffer.setLength(0);
                    }else if(index + 1 < size && operations[index+1] != null && buffer.length() + operations[index+1].length() > MAX_SEGMENT_LENGTH) {
                        sendData(buffer.toString(), userName);
                        buffer.setLength(0);
                    }
                }
                // 不足512发送
                if(buffer.length() > 0) {
                    sendData(buffer.toString(), userName);
                }
            }
        }else {
            sendData(data, userName);
        }
    }

    /**
     * Replays a backlog file made of "userName=<name>&netinfos=<records>" blocks. Each block's
     * records are sent under its own user name, with segmenting only for the connection file, and
     * the file is then truncated. Blocks are skipped, yet the file is still emptied, when no user
     * info is available or a block has no records after its marker. An absent or empty file does
     * nothing.
     */
    public void sendFileContent(String fileName) {
        String fileContent = "";
        if(null == fileName || "".equals(fileName)){
            return;
        }
        fileContent = readFile(fileName);
        if(null != fileContent && fileContent.length() > 0){
            String[] splitData = fileContent.split(USER_NAME_PREFIX);
            if(null != splitData && splitData.length > 0){
                StringBuffer buffer = null;
                boolean isNetFile = this.connectInfoFileName.equals(fileName);
                for(String str : splitData){
                    buffer = new StringBuffer();
                    if(str != null && str.length() > 0){
                        // Text before the first &netinfos= is the user name, and the records start
                        // right after that marker. Pieces without the marker, such as the empty
                        // piece before the first prefix, are ignored.
                        int netIndex = str.indexOf(NET_INFOS_PREFIX);
                        if(netIndex >= 0 && netIndex < str.length()){
                            String username = str.substring(0, netIndex);
                            if(null != username && null != UserInfoManager.Companion.getInstance().getUserInfo()
                                    && str.length() > username.length() + NET_INFOS_PREFIX.length()){
                                buffer.append(str.substring(username.length() + NET_INFOS_PREFIX.length()));
                                sendContent(buffer.toString(), username, isNetFile);
                            }
                        }
                    }
                }
                // Runs after the loop whatever happened to each block, since sendData reports no
                // result; the file is emptied, not removed.
                deleteFile(fileName);
            }
        }
    }

    /**
     * On the new path the record goes only to the middleware proxy and the third-party extension.
     * Otherwise "time\tobject\ttype\t" plus the separator is queued, its part without the time is
     * posted to the bury-point handler, and it is registered with the provider under the
     * SESSION_HANGQING session id.
     */
    @Override
    public void recordEvent(String actionObj ,int actionType, long actionTime) {
        if(CBASUtil.useNewCbasSendLogic) {
            Log.debug(TAG, "saveBehavior()," +
                    "actionType:" + actionType +
                    "behaviorObj:" + actionObj +
                    "actionTime:" + actionTime);
            String finalData = CBASActionBuilder.buildActionRecord(actionObj,actionType,actionTime);
            CBASMiddlewareProxy.handleOption(finalData);
            int actionTimeLength = CBASActionBuilder.getActionTimeLength(actionTime);
            CBASThirdExtension.sendCbasAction(finalData,actionTimeLength,actionObj,actionType);
            return;
        }
        Log.debug(TAG, "actionType:" + actionType);
        Log.debug(TAG, "behaviorObj:" + actionObj);
        Log.debug(TAG, "actionTime:" + actionTime);
        StringBuilder builder = new StringBuilder();
        builder.append(actionTime).append('\t');
        // offset marks the end of the time field. For example, time 100, object p and type 6 give
        // offset 4, and the handler receives "p\t6\t" plus the separator.
        int offset = builder.length();
        builder.append(actionObj).append('\t')
            .append(actionType).append('\t').append(separator);
        this.addOperation(builder.toString());
        // The handler and the provider are notified even when addOperation dropped the record
        // because recording is disabled or no user is known.
        AppBuryProvider buryProvider = AppBuryProvider.INSTANCE;
        Handler buryPointHandler = buryProvider.getHandler();
        if(buryPointHandler != null) {
            Message msg = buryPointHandler.obtainMessage();
            msg.arg1 = 0;
            msg.obj = builder.toString().substring(offset);
            buryPointHandler.sendMessage(msg);
        }
        CommunicationManager manager = null;
        CommunicationService service = CommunicationService.getInstance();
        if(service != null) {
            manager = service.getCommunicationManager();
        }
        String sessid = null;
        if(manager != null) {
            sessid = manager.getSessionId(CommunicationManager.SESSION_HANGQING);
        }
        buryProvider.addBuryPointRecord(sessid, actionObj, actionType);
    }

    // behaviors
    public void recordPage(String pagecbasId) {
        // Any non-null id, empty or blank included, is recorded as type 6 with the current time.
        if (null != pagecbasId && pagecbasId.trim().length() >= 0) {
            recordEvent(pagecbasId, 6, UserBehaviorAnalysis.currentTimeSeconds());
        }
    }

    public void recordPageView(int pageId) {
        recordEvent(String.valueOf(pageId), 6, UserBehaviorAnalysis.currentTimeSeconds());
    }

    /**
     * Works like recordEvent but appends the tap point as "x,y" after the type and does not notify
     * the bury-point handler. For example, time 100, object b, type 1 and point (12,34) give
     * "100\tb\t1\t12,34" plus the separator.
     */
    public void recordTap(String actionObj,int actionType, long actionTime, int tap_x, int tap_y) {
        if(CBASUtil.useNewCbasSendLogic) {
            Log.debug(TAG, "saveBehavior()," +
                    "actionType:" + actionType +
                    "\t" + "behaviorObj:" + actionObj +
                    "\t" + "actionTime:" + actionTime +
                    "\t" + "actionXY:" + tap_x + "|" + tap_y);
            String finalData = CBASActionBuilder.buildTapRecord(actionObj, actionType, actionTime, tap_x, tap_y);
            CBASMiddlewareProxy.handleOption(finalData);
            return;
        }
        Log.debug(TAG, "actionType:" + actionType);
        Log.debug(TAG, "behaviorObj:" + actionObj);
        Log.debug(TAG, "actionTime:" + actionTime);
        Log.debug(TAG, "actionXY:" + tap_x + "|" + tap_y);
        String behaviorOperation = actionTime + "\t" + actionObj + "\t" + actionType + "\t" + tap_x + "," + tap_y + separator;
        this.addOperation(behaviorOperation);
    }

    /**
     * On the new path, events of timeout type 23 are dropped when isFilter is set, and the others
     * go to the proxy. The old path builds "frameId.timeOutType.errorCode" with an optional tail
     * and queues it, or appends it to the timeout file when the SESSION_HANGQING session is down,
     * to be replayed by sendBehaviorOperations.
     */
    public void recordCbasEvent(int cbasType,int timeOutType,int subType,int frameId,boolean isFilter){
        if(CBASUtil.useNewCbasSendLogic) {
            if(timeOutType == 23 && isFilter) {
                return;
            }
            CBASMiddlewareProxy.handleOption(CBASActionBuilder
                    .buildFrameRecord(cbasType,timeOutType,subType,frameId));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(frameId)
                .append('.')
                .append(timeOutType)
                .append(".");
        CommunicationService service = CommunicationService.getInstance();
        if(service != null) {
            // The error code falls back to 0 when the service is missing.
            sb.append(service.getErrorCode());// 后台errorCode;
        }else {
            sb.append("0");// 后台errorCode;
        }
        if(subType != -1) {
            sb.append(".")
              .append(subType);
        }else {
            if(timeOutType == 23) {
                service = CommunicationService.getInstance();
                if(service != null) {
                    CommunicationManager manager = service.getCommunicationManager();
                    if(manager != null) {
                        sb.append(".")
                            .append(manager.getConnectStatus());
                    }
                }
            }
        }
        sb.append("");
        long actionTime = UserBehaviorAnalysis.currentTimeSeconds();
        StringBuilder builder = new StringBuilder();
        builder.append(actionTime)
                .append("\t")
                .append(sb)
                .append("\t")
                .append(cbasType)
                .append(separator);
        boolean isHangqingSessionConnected = false;
        service = CommunicationService.getInstance();
        if(service != null) {
            CommunicationManager manager = service.getCommunicationManager();
            if(manager != null) {
                isHangqingSessionConnected = manager.isHangqingSessionConnected();
            }
        }
        // Events recorded while disconnected bypass the in-memory queue entirely, so the
        // disabled-period and threshold rules of addOperation do not apply to them.
        if(isHangqingSessionConnected){
            this.addOperation(builder.toString());
        }else {
            UserInfo user = UserInfoManager.Companion.getInstance().getUserInfo();
            String userName = null;
            if (null != user){
                userName = user.getUserName();
            }
            this.writeToFile(userName, this.netTimeoutFileName, builder.toString(), Context.MODE_APPEND);
        }
    }

    public void recordKeyEvent(int keyEvent) {
        recordKeyEventForPage(keyEvent, null);
    }

    /**
     * The object is "key.page", recorded as type 5. Through recordKeyEvent the page is null, and
     * string concatenation gives, for example, "4.null".
     */
    public void recordKeyEventForPage(int keyEvent, String pageId) {
        long behaviorTime = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent(String.valueOf(keyEvent) + "." + pageId, 5, behaviorTime);
    }

    /**
     * A null or empty push id becomes 0. For example, id 77 gives "push.77.1" as type 22, while
     * recordPushShow gives "push.77" as type 13.
     */
    public void recordPushClick(String pushid) {
        long behaviorTime = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent("push" + '.' + ((pushid == null || pushid.equals("")) ? "0":pushid) + '.' + 1, 22, behaviorTime);
    }

    public void recordPushShow(String pushid) {
        long behaviorTime = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent("push" + '.' + ((pushid == null || pushid.equals("")) ? "0":pushid), 13, behaviorTime);
    }
    /**
     * 0 maps to install, 1 to cancel, and any other value to the "unknow error" text; for example,
     * 1 gives "alipay.cancel" as type 1.
     */
    public void recordAlipay(int type) {
        StringBuilder builder = new StringBuilder();
        builder.append("alipay").append(".");
        if(0 == type) {
            builder.append("install");
        }else if(1 == type) {
            builder.append("cancel");
        }else {
            builder.append("unknow error");
        }
        long isfanhuiFlg = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent(builder.toString(),1,isfanhuiFlg);
    }

    /**
     * For example, staytime 30 gives "lgt.staytime.30" as type 99.
     */
    public void recordStayTime(long staytime) {
        long behaviorTime = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent("lgt" + "." +"staytime" + '.'+ staytime, 99, behaviorTime);
    }

    /**
     * Only connect type 2 carries the mobile and SIM operator values: (2,1,3) gives "2.1.3", while
     * (1,1,3) gives just "1". Both are recorded as type 20.
     */
    public void recordConnectType(int connectType, int mobileType, int simOperType) {
        StringBuilder builder = new StringBuilder();
        builder.append(connectType);
        if(connectType == 2) {
            builder.append(".")
                    .append(mobileType)
                    .append(".")
                    .append(simOperType);
        }
        long time = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent(builder.toString(), 20, time);
    }

    public void recordToggle(int toggle) {
        long time = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent(String.valueOf(toggle), 21, time);
    }

    /**
     * For example, type 2 and position 5 give "newstoutiao.2.5" as type 1.
     */
    public void recordNewsClick(int type,int position) {
        long behaviorTime = UserBehaviorAnalysis.currentTimeSeconds();
        String pos = type + "." + position;
        recordEvent("newstoutiao" + "." + pos, 1, behaviorTime);
    }

    /**
     * The object is "6.frame.item" as type 5, the same shape recordDialogAction uses with dialogid
     * and m_id.
     */
    public void recordItemClick(int itemId, int frameId) {
        long behaviorTime = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent(6 + "." + frameId+"." + itemId, 5, behaviorTime);
    }

    /**
     * Records the frame id and the tester's total duration; for example, frame 3 with duration 120
     * gives "3.120" as type 14.
     */
    public void recordSpeedTest(SpeedTester speedTester, int frameId){
        recordEvent(frameId +"." + speedTester.getTotalDuration(), 14, UserBehaviorAnalysis.currentTimeSeconds());
    }

    public void recordDialogAction(int dialogid,int m_id){
        recordEvent(6 + "." + dialogid+"." + m_id, 5, UserBehaviorAnalysis.currentTimeSeconds());
    }

    /**
     * Page 0 is left out: (0,7) gives "0.7" and (4,7) gives "0.4.7"; both are recorded as type 99.
     */
    public void recordDialog(int pageId, int dialogid) {
        StringBuilder builder = new StringBuilder();
        if(pageId == 0){
            builder.append(0);
            builder.append('.');
            builder.append(dialogid);
        }else {
            builder.append(0);
            builder.append('.');
            builder.append(pageId);
            builder.append('.');
            builder.append(dialogid);
        }
        long behaviorTime = UserBehaviorAnalysis.currentTimeSeconds();
        recordEvent(builder.toString(), 99, behaviorTime);
    }

    /**
     * When connected, the timeout file is replayed first, then each user's pending records are
     * joined and sent in one unsegmented sendData call. The queue is cleared when connected or
     * when the threshold was reached. In the disconnected threshold case the records are
     * discarded, neither sent nor written.
     */
    public synchronized void sendBehaviorOperations(boolean isUptoMaxSize,boolean isSessionConnected){
        if(isSessionConnected){
            sendFileContent(this.netTimeoutFileName);
            if(null != behaviorOperations && behaviorOperations.size() > 0){
                Set<String> keys = behaviorOperations.keySet();
                for(String key : keys){
                    StringBuffer buffer = new StringBuffer();
                    List<UserOperation> operations = behaviorOperations.get(key);
                    for(int index = 0; index < operations.size(); index++){
                        if(null != operations.get(index).operation){
                            buffer.append(operations.get(index).operation);
                        }
                    }
                    sendData(buffer.toString(), key);
                }
            }
        }
        if((isSessionConnected || isUptoMaxSize)  && null != behaviorOperations){
            behaviorOperations.clear();
        }
    }

    @Override
    public void request() {

    }

    @Override
    public void receive(StuffBaseStruct struct) {
    }

    /**
     * Checks the CBAS session once and uses that answer for both queues, behavior records first
     * and connection reports second; the timer calls this with isUptoMaxSize false.
     */
    public void sendPending(boolean isUptoMaxSize) {
         boolean isSessionConnected = this.canSendNow();
         this.sendBehaviorOperations(isUptoMaxSize,isSessionConnected);
         this.flushOperations(isUptoMaxSize,isSessionConnected);
    }

    /**
     * Counts records across all users and compares the total with MIN_OPERATIONS: 9 pending gives
     * false, 10 gives true. A null or empty map counts as 0.
     */
    private boolean isUptoMaxSize(ConcurrentHashMap<String, List<UserOperation>> operations) {
        int operationsSize = 0;
        if(null != operations && operations.size() > 0){
            Set<String> keys = operations.keySet();
            for(String key : keys){
                List<UserOperation> operationList = operations.get(key);
                if(null != operationList){
                    operationsSize += operationList.size();
                }
            }
        }
        return operationsSize >= MIN_OPERATIONS;

    }

    /**
     * Cancels any running timer first, so at most one of these schedules runs. It runs
     * sendRunnable at once and then every sendPeriod seconds; for example, 5 gives 5000 ms.
     */
    private void startScheduledSend(int sendPeriod) {
        stopScheduledSend();
        scheduledSend = HexinThreadPool.getScheduledExecutor().scheduleAtFixedRate(sendRunnable, 0, sendPeriod * 1000, TimeUnit.MILLISECONDS);
    }

    private void stopScheduledSend() {
        if (scheduledSend != null) {
            HexinThreadPool.cancelFuture(scheduledSend, true);
        }
    }

    @Override
    public int getState() {
        return this.period;
    }

    /**
     * Sends the whole array in one request on the service's session, with fixed request
     * parameters; with no service the data is dropped.
     */
    private void sendBytes(byte[] data) {
        CommunicationService service = CommunicationService.getInstance();
        if(service != null) {
            service.sendBufferRequestWithSession(2200,65280,1179650,data,0,data.length,true,true,false,1);
        }
    }

    /**
     * Rewrites the whole file. It reads the file, rebuilds each "userName=<name>&netinfos=..."
     * block, and appends data to the block of the currently logged-in user, or adds a new block
     * for userName when none matches. For example, content "userName=a&netinfos=X" with data Y
     * becomes "userName=a&netinfos=XY" for user a, but gains "userName=b&netinfos=Y" for user b.
     * An empty file name or empty data writes nothing.
     */
    public void writeToFile(String userName,String fileName, String data,int mode) {
        if(null != fileName && fileName.length() > 0 && null != data && data.length() > 0) {
            byte[] buff = new byte[1024];
            int len = 0;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            FileInputStream fin = null;
            FileOutputStream fout = null;
            try {
                File file = new File(context.getFilesDir() + File.separator
                        + fileName);
                if(!file.exists()) {
                    file.createNewFile();
                }
                if (file.exists()) {
                    fin = context.openFileInput(fileName);
                    if (null != fin) {
                        while ((len = fin.read(buff)) != -1) {
                            outStream.write(buff, 0, len);
                        }
                    }
                    byte[] akBinData = outStream.toByteArray();
                    StringBuffer saveString = new StringBuffer();
                    boolean isPut = true;
                    if(null != akBinData && akBinData.length > 0) {
                        // Pieces without the marker, including the empty piece before the first
                        // prefix, are left out of the rewritten content.
                        String userNames[] = new String(akBinData).split(USER_NAME_PREFIX);
                        if(null != userNames && userNames.length > 0) {
                            for(String name : userNames) {
                                if(name != null) {
                                   StringBuffer buffer = new StringBuffer();
                                   int netIndex = name.indexOf(NET_INFOS_PREFIX);
                                   if(netIndex >= 0 && netIndex < name.length()){
                                       String username = name.substring(0, netIndex);
                                       if(null != username && null != UserInfoManager.Companion.getInstance().getUserInfo()){
                                           // This substring keeps the "&netinfos=" marker and the
                                           // existing records, so the block is rebuilt unchanged
                                           // apart from any appended data.
                                           buffer.append(name.substring(username.length()));
                                           if(username.equals(UserInfoManager.Companion.getInstance().getUserInfo().getUserName())){
                                               buffer.append(data);
                                               isPut = false;
                                           }
                                           saveString.append(USER_NAME_PREFIX);
                                           saveString.append(username);
                                           saveString.append(buffer.toString());
                                       }
                                   }
                                }
                            }
                        }
                    }
                    // Reached when no block matched or the file was empty; a new block is added
                    // only when user info exists.
                    if(isPut) {
                         if(null != UserInfoManager.Companion.getInstance().getUserInfo()) {
                             saveString.append(USER_NAME_PREFIX);
                             saveString.append(userName);
                             saveString.append(NET_INFOS_PREFIX);
                             saveString.append(data);
                         }
                    }
                    // Only the connection file is capped. If the rebuilt text plus data exceeds
                    // 2,097,152 chars, all earlier content is dropped and the file holds just the
                    // new block.
                    if(this.connectInfoFileName.equals(fileName)){
                        if(saveString.length() + data.length() > MAX_FILE_SIZE) {// 如果文件太大，则删除原来的数据
                            saveString = new StringBuffer();
                            saveString.append(USER_NAME_PREFIX);
                            saveString.append(userName);
                            saveString.append(NET_INFOS_PREFIX);
                            saveString.append(data);
                        }
                    }

                    // MODE_PRIVATE truncates the file, so it ends up holding exactly saveString,
                    // encoded with the platform default charset.
                    fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                    fout.write(new String("").getBytes());
                    fout.write(saveString.toString().getBytes());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(null != outStream){
                        outStream.close();
                    }
                    if(null != fin) {
                        fin.close();
                    }
                    if(null != fout) {
                        fout.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the whole file decoded with the platform default charset: "" for an empty file, and
     * null when the file is absent or an I/O error occurs before the bytes are collected.
     */
    public String readFile(String filename){
        byte[] buff = new byte[1024];
        int len = 0;
        byte[] akBinData = null;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        FileInputStream fin = null;
        try {
            if (new File(context.getFilesDir()
                    + File.separator + filename).exists()) {
                fin = context.openFileInput(filename);
                if (null != fin) {
                    while ((len = fin.read(buff)) != -1) {
                        outStream.write(buff, 0, len);
                    }
                }
                akBinData = outStream.toByteArray();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(null != outStream){
                    outStream.close();
                }
                if(null != fin) {
                    fin.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return akBinData != null ? new String(akBinData) : null;
    }

    /**
     * Checks the given path as it stands, not relative to the app's files directory as the other
     * file methods do.
     */
    public boolean fileExists(String fileName) {
        File file = new File(fileName);
        if(!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Truncates the file to zero length rather than removing it, and does nothing if the file does
     * not exist.
     */
    public void deleteFile(String filename) {
        FileOutputStream fout = null;
        try {
            File file = new File(context.getFilesDir() + File.separator + filename);
            if(file.exists()) {
                fout = context.openFileOutput(filename, Context.MODE_PRIVATE);
                fout.write(new String("").getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(null != fout) {
                    fout.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Follows the same flow as recordEvent, using buildSimpleRecord on the new path. On the old
     * path it also stores "HH:mm:ss_" plus the record without its time in HexinPMContext.
     */
    public void recordStandard(int actionType,long actionTime,String cbasInfo) {
        if(CBASUtil.useNewCbasSendLogic) {
            Log.debug(TAG, "saveBehaviorStandard()," +
                    "actionType:" + actionType +
                    "behaviorObj:" + cbasInfo +
                    "actionTime:" + actionTime);
            String finalData = CBASActionBuilder.buildSimpleRecord(cbasInfo, actionType, actionTime);
            CBASMiddlewareProxy.handleOption(finalData);
            int actionTimeLength = CBASActionBuilder.getActionTimeLength(actionTime);
            CBASThirdExtension.sendCbasAction(finalData,actionTimeLength,cbasInfo,actionType);
            return;
        }
        Log.debug(TAG, "actionType:" + actionType);
        Log.debug(TAG, "behaviorObj:" + cbasInfo);
        Log.debug(TAG, "actionTime:" + actionTime);
        StringBuilder builder = new StringBuilder();
        builder.append(actionTime).append('\t');
        int offset = builder.length();
        builder.append(cbasInfo).append('\t')
            .append(actionType).append('\t').append(separator);
        this.addOperation(builder.toString());
        AppBuryProvider buryProvider = AppBuryProvider.INSTANCE;
        Handler buryPointHandler = buryProvider.getHandler();
        if(buryPointHandler != null) {
            Message msg = buryPointHandler.obtainMessage();
            msg.arg1 = 0;
            msg.obj = builder.toString().substring(offset);
            buryPointHandler.sendMessage(msg);
        }
        CommunicationManager manager = null;
        CommunicationService service = CommunicationService.getInstance();
        if(service != null) {
            manager = service.getCommunicationManager();
        }
        String sessid = null;
        if(manager != null) {
            sessid = manager.getSessionId(CommunicationManager.SESSION_HANGQING);
        }
        buryProvider.addBuryPointRecord(sessid, cbasInfo, actionType);

        //埋点成员变量保存日志信息
        HexinPMContext.addCollectedInfo(currentTimeString() + "_" + builder.toString().substring(offset));
    }

    /**
     * 记录断网超时延时
     * @param flag           请求标识
     * @param aDur           域名解析时长
     * @param cDur           连接时长
     * @param dnsIPArr       域名解析服务器列表
     * @param ip_index       进行连接的ip服务器序号
     * @param ip_connecting  连接的ip
     * @param crossState     互联网运营商
     * @param dnsServer      域名解析服务器类型
     * @param isSwitchServer 是否是切换业务ID
     */
    @Override
    public void reportBehavior(int flag, long aDur, long cDur, String[] dnsIPArr, String ip_index, String ip_connecting, int crossState, String dnsServer, boolean isSwitchServer) {
        // Both parts are concatenated into one record for the middleware proxy. This method never
        // touches the local queues or files, whatever the send-logic flag says.
        String flowInfo = CBASActionBuilder.buildFlowRecord(flag, aDur, cDur);
        String dnsInfo = CBASActionBuilder.buildDnsInfo(dnsIPArr, ip_index, ip_connecting, crossState, dnsServer, isSwitchServer);
        CBASMiddlewareProxy.handleOption(flowInfo + dnsInfo);
    }

    /**
     * Builds "f=..^adu=..^cdu=..^dns=..^dip=..^oinf=..^ip_i=..^ip_c=..^net_s=..^net_t=.." and
     * wraps it as "time\tinfo\t25\t" plus the separator. The record is queued with
     * addConnectOperation while the CBAS session is connected and appended to the connection file
     * otherwise.
     */
    @Override
    public void reportEvent(int flag, long analysisDuration, long connectDuration, String dns, String[] dns_ip, int operatorInfo, String ip_index, String ip_connecting, int net_status, int net_type) {
        StringBuilder builder = new StringBuilder();
        StringBuilder info = builder.append("f=")
                .append(flag)
                .append("^")
                .append("adu=")
                .append(analysisDuration)
                .append("^")
                .append("cdu=")
                .append(connectDuration)
                .append("^");
        // 域名解析服务器
        String dnsServer = HXNetworkManager.getSystemProperty("net.dns1");
        // A missing or empty net.dns1 system property is reported as the literal dns1.
        if(dnsServer == null || TextUtils.equals("", dnsServer)) {
            dnsServer = "dns1";
        }
        info.append("dns=").append(dnsServer).append("^");
        StringBuffer urls = new StringBuffer();
        // dns解析的iplist
        if(null != dns_ip && dns_ip.length > 0) {
            for(String str : dns_ip) {
                urls.append(str).append("#");
            }
            int index = urls.lastIndexOf("#");
            urls = new StringBuffer(urls.substring(0, index));
        }
        info.append("dip=").append(urls.toString())
        .append("^").append("oinf=").append(operatorInfo)
        .append("^").append("ip_i=").append(ip_index)
        .append("^").append("ip_c=").append(ip_connecting)
        .append("^").append("net_s=").append(net_status)
        .append("^").append("net_t=").append(net_type);
        StringBuilder netInfo = new StringBuilder();
        netInfo.append(UserBehaviorAnalysis.currentTimeSeconds()).append('\t')
                .append(info).append('\t')
                .append(25).append('\t')
                .append(separator);

        Log.verbose("sendlog", netInfo.toString());
        boolean isCbasSessionConnected = false;
        CommunicationService service = CommunicationService.getInstance();
        if(service != null) {
            CommunicationManager manager = service.getCommunicationManager();
            if(manager != null) {
                isCbasSessionConnected = manager.isCbasSessionConnected();
            }
        }
        if(isCbasSessionConnected){
            addConnectOperation(netInfo.toString());
        }else {
            UserInfo user = UserInfoManager.Companion.getInstance().getUserInfo();
            String userName = null;
            if (null != user){
                userName = user.getUserName();
            }
            writeToFile(userName, this.connectInfoFileName, netInfo.toString(), Context.MODE_APPEND);
        }
    }

    @Override
    public void onSessionStart() {
       CBASMiddlewareProxy.dispatchScenario(0);
    }

    @Override
    public void flushEvents() {
        CBASMiddlewareProxy.dispatchScenario(6);
    }

    /**
     * Applies the period stored by setMode or setUserId. 0 switches to real-time sending and stops
     * the timer, a positive value restarts the timer with that period, and a negative period
     * leaves both mode and timer untouched.
     */
    @Override
    public void onSessionEnd() {
        synchronized (this) {
            if(0 == period) {
                realTimeMode = true;
                stopScheduledSend();
            }else if(period > 0) {
                realTimeMode = false;
                startScheduledSend(period);
            }
        }
    }

    /**
     * Always stops the timer, and turns real-time mode off only when the current period is
     * negative. With isClearRecord the pending behavior records are dropped; the connection queue
     * is never cleared here.
     */
    @Override
    public synchronized void setEnabled(boolean isClearRecord) {
        stopScheduledSend();
        if(this.getState() < 0) {
            realTimeMode = false;
        }
        if(isClearRecord) {
            if(null != behaviorOperations) {
                behaviorOperations.clear();
            }
        }
    }

    /**
     * On the new path the period goes only to the proxy. Otherwise it is stored capped at
     * MAX_PERIOD, so 600 becomes 300 while 30 and -1 stay as they are, and it takes effect on the
     * next onSessionEnd.
     */
    @Override
    public void setMode(int period) {
        if(CBASUtil.useNewCbasSendLogic) {
            CBASMiddlewareProxy.setSendPeriod(period);
            return;
        }
        synchronized (this) {
            this.period = (period > MAX_PERIOD ? MAX_PERIOD : period);
        }
    }

    /**
     * Reacts only to session type 1 with status 5, 6 or 15, forwarding fixed result codes to the
     * provider; every other combination is ignored.
     */
    @Override
    public void onStatusChange(int sessionType, int status) {
        Log.i(TAG, "onStatusChange sessionType == "+sessionType+" ;status == "+status);
        if(sessionType == 1){
            switch(status) {
                case 5:
                    AppBuryProvider buryProvider = AppBuryProvider.INSTANCE;
                    buryProvider.handleCbasDataSendResult(2, 4, -1);
                    break;
                case 6:
                    buryProvider = AppBuryProvider.INSTANCE;
                    buryProvider.handleCbasDataSendResult(2, 5, -1);
                    break;
                case 15:
                    buryProvider = AppBuryProvider.INSTANCE;
                    buryProvider.handleCbasDataSendResult(1, 5, -1);
                    buryProvider.handleCbasDataSendResult(6, -1, 0);
                    break;
            }
        }
    }

    @Override
    public void onStatusChange(int sessionType, int status, int errorCode) {

    }
}

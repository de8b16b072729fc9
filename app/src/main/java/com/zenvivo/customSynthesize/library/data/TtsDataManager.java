/*
 * Receives synthesized audio packages for one or more text batches and numbers them across
 * batches. Each package is sent to the SynthesisSpeaker singleton with audio info and shifted
 * timestamps, and saved as a numbered wav or mp3 file when progress is enabled. init must run
 * first to set the audio directory. dealSynthesisResultWithFile drives the flow: the first package
 * of a batch adds that batch's total to sendPackageCount, and each package's global order comes
 * from it. Once the handled count reaches that total it closes the session and, if the
 * TextSplitter still holds text, starts another round. dealException and onDisconnected stop
 * playback, report an error, request file deletion and reset the counters.
 */
package com.zenvivo.customSynthesize.library.data;

import android.content.Context;

import com.zenvivo.customSynthesize.library.SdkBootstrap;
import com.zenvivo.customSynthesize.library.SynthesizeConfig;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;
import com.zenvivo.customSynthesize.library.bean.SynthesisResult;
import com.zenvivo.customSynthesize.library.bean.Timestamp;
import com.zenvivo.customSynthesize.library.bean.TtsResult;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;
import com.zenvivo.customSynthesize.library.network.NetworkListener;
import com.zenvivo.customSynthesize.library.network.NetworkStatusReceiver;
import com.zenvivo.customSynthesize.library.session.SynthesizeSessionManager;
import com.zenvivo.customSynthesize.library.session.token.TokenState;
import com.zenvivo.customSynthesize.library.synthesize.SynthesisSpeaker;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * @Description: 语音合成数据管理
 */
public class TtsDataManager implements NetworkListener {
    private SynthesisSpeaker synthesisSpeaker;
    private File audioDir;
    private static TtsDataManager instance;
    /**
     * Packages expected over every batch of the current text; each batch's total is added on its
     * first package, and being static it is shared by every reader.
     */
    public static int sendPackageCount = 0;
    /**
     * Counts only packages carrying data; orderNum also counts empty ones.
     */
    private int receivePackageCount = 0;
    /**
     * Next file number to save, starting at 1; it advances only when a save is attempted.
     */
    private int packageOrder = 1;
    /**
     * Cumulative across batches, to match the cumulative sendPackageCount.
     */
    private int orderNum = 0; //收到数据包的数量
    /**
     * Offset added to every timestamp; it becomes the shifted end of each batch's last package so
     * later batches continue the timeline.
     */
    private int addSum = 0; //补充前面一个数据包的长度

    /**
     * Registering here means the first getInstance call is enough to receive onDisconnected.
     */
    private TtsDataManager() {
        synthesisSpeaker = SynthesisSpeaker.getSingleton();
        // 注册网络状态监听器
        NetworkStatusReceiver.getInstance().addListener(this);
    }

    public static synchronized TtsDataManager getInstance() {
        if (instance == null) {
            instance = new TtsDataManager();
        }
        return instance;
    }

    /**
     * True once packageOrder has moved one past the expected total, for example 7 expected and
     * packageOrder 8.
     */
    private boolean isLastPackage() {
        return packageOrder == sendPackageCount + 1;
    }

    private boolean isNotInitialized() {
        if (audioDir == null) {
            DebugLog2.logWarning("wav 文件路径未初始化");
            return true;
        }
        return false;
    }

    /**
     * Keeps the number of saved files from going past the expected package count.
     */
    private boolean hasNotReachSendCount() {
        return receivePackageCount <= sendPackageCount && packageOrder <= sendPackageCount;
    }

    /**
     * Audio type 0 selects wav and any other value mp3; the result is null until init has set the
     * directory.
     */
    public File getAudioFile(int audioNum) {
        int currAudioType = SynthesizeConfig.getInstance().getAudioType();
        if (currAudioType == 0) {
            return getWavFile(audioNum);
        }

        return getMp3File(audioNum);
    }

    public File getMp3File(int audioNum) {
        if (isNotInitialized()) {
            SdkBootstrap.logError("TtsDataManager","TtsDataManager","getMp3File hasInit");
            return null;
        }
        return new File(audioDir, audioNum + ".mp3");
    }

    public File getWavFile(int audioNum) {
        if (isNotInitialized()) {
            SdkBootstrap.logError("TtsDataManager","TtsDataManager","getWavFile hasInit");
            return null;
        }
        return new File(audioDir, audioNum + ".wav");
    }

    /**
     * 初始化方法
     */
    public void init(Context context) {
        // Files live in synthesize/audio under the app's external files directory; mkdirs also
        // creates missing parents, and its result is not checked.
        String filePath = context.getExternalFilesDir(null).toString() + "/synthesize/audio";
        audioDir = new File(filePath);
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    /**
     * Ends the whole run: stops playback, closes the session, invalidates the token, forwards the
     * code and message, requests file deletion and resets counters so the next text numbers from
     * 1.
     */
    public void dealException(TtsResult ttsResult) {
        String content = "dealException result =" + ttsResult.getMessage();
        SdkBootstrap.logError("TtsDataManager","TtsDataManager",content);
        synthesisSpeaker.stopSpeaking();
        SynthesizeSessionManager.getInstance().closeSession(0);
        TokenState.setTokenState(false);
        synthesisSpeaker.sendErrorInfo(ttsResult.getCode(), ttsResult.getMessage());
        deleteAudioFiles();
        reset();
    }

    /**
     * 处理语音合成结果
     *
     * @param dataPackage 数据包
     * @param sessionInfo 合成结果
     */
    public synchronized void dealSynthesisResultWithFile(byte[] dataPackage, SynthesisResult sessionInfo) {
        DebugLog2.log(dataPackage.length + "数据包长度");
        int rawPackageOrder = sessionInfo.getPackageOrder();//包序号
        int packageTotalCount = sessionInfo.getPackageTotalCount();//总包数
        String content = "dealSynthesisResultWithFile rawPackageOrder=" + rawPackageOrder + ",packageTotalCount=" + packageTotalCount + ",sSendPackageCount=" + sendPackageCount +","
                + "mAddSum=" + addSum + ",mOrderNum=" + orderNum + ",mReceivePackageCount=" + receivePackageCount + ",mPackageOrder=" + packageOrder + ",dataPackage.length=" + dataPackage.length+","
                +"text=" + sessionInfo.getTimestamp();
        SdkBootstrap.logInfo("TtsDataManager","TtsDataManager",content);

        // Empty packages skip all audio handling but still count toward orderNum below, so they
        // can still complete a batch.
        if (dataPackage.length > 0) {
            receivePackageCount++; //记录接收到的数据包数量
            DebugLog2.log("packageOrder before：" + rawPackageOrder);
            //计算发回来的多少包以及长度
            if (rawPackageOrder == 1) {
                SdkBootstrap.logInfo("TtsDataManager","TtsDataManager","rawPackageOrder == 1 stopTimeoutTask");
                // After batches of 3 and 4 packages this total is 7.
                sendPackageCount += packageTotalCount;
                synthesisSpeaker.stopTimeoutTask();
                DebugLog.log("把接收到第一个包的定时器关掉,停止超时计时");
                DebugLog2.log(" 把接收到第一个包的定时器关掉");
                synthesisSpeaker.updateAudioCount(sendPackageCount);
            }

            // Subtracting this batch's total gives the count from earlier batches, and adding the
            // raw order gives the global order: batch 2, raw package 2, with totals 3 and 4 is 7 -
            // 4 + 2 = 5.
            int mLastPackageOrder = sendPackageCount - packageTotalCount; //计算上次处理到了第几个数据包
            int totalPackageOrder = mLastPackageOrder + rawPackageOrder; //总包序号
            DebugLog2.log("收到语音数据包：" + receivePackageCount);
            DebugLog2.log("packageOrder after：" + totalPackageOrder);
            DebugLog2.log("packageTotalCount ：" + packageTotalCount);
            // Global order 1 marks a new text, so old files and the speaker's result list are
            // cleared before anything is added.
            if (totalPackageOrder == 1) {//第一包
                deleteAudioFiles();
                synthesisSpeaker.clearResult(); //list清空
            }
            DebugLog2.log("mLastPackageOrder ：" + mLastPackageOrder);
            if (rawPackageOrder == 1) {
                SdkBootstrap.logInfo("TtsDataManager","TtsDataManager","rawPackageOrder == 111111 stopTimeoutTask");
                synthesisSpeaker.stopTimeoutTask();
                DebugLog.log("收到第一个数据包,停止超时计时");
                DebugLog2.log("收到第一个数据包，停止超时计时");
            }
            DebugLog2.log("调用  dealResultAndAddToList ：" + sessionInfo);
            // Final only when the splitter reports nothing left and this is the last expected
            // package; for short text a reset or fully consumed splitter counts as sent.
            boolean isFinalPackage = TextSplitter.getInstance().isAllSent() && totalPackageOrder == sendPackageCount;
            AudioInfo newAudioInfo = new AudioInfo(sendPackageCount, totalPackageOrder, isFinalPackage, sessionInfo.getIndex(), sessionInfo.getTextLength(), dataPackage);
            if (synthesisSpeaker != null) {
                synthesisSpeaker.sendAudioInfo(newAudioInfo);
            }
            // The timestamp is linked to the audio info before dealResultAndAddToList shifts its
            // start and end.
            Timestamp timestamp = sessionInfo.getTimestamp();
            timestamp.setAudioInfo(newAudioInfo);
            sessionInfo.setTimestamp(timestamp);
            dealResultAndAddToList(sessionInfo);
            // Without progress enabled no file is saved and startSpeaking is not called here;
            // packages still reach the speaker through sendAudioInfo and the result list.
            if (SynthesizeConfig.getInstance().isProgressEnabled()) {
                if (hasNotReachSendCount()) {
                    String content1 = "hasNotReachSendCount getAudioType" + SynthesizeConfig.getInstance().getAudioType();
                    SdkBootstrap.logInfo("TtsDataManager","TtsDataManager",content1);
                    if (SynthesizeConfig.getInstance().getAudioType() == 0) {
                        // Files are named by global order, so the example above is saved as 5.wav
                        // or 5.mp3.
                        saveWavFile(totalPackageOrder, dataPackage); //保存wav语音合成数据
                    } else {
                        saveMp3File(totalPackageOrder, dataPackage);
                    }

                    packageOrder++;
                }
                // Playback starts on global package 1 with the total known so far, which for
                // multi-batch text is only the first batch's count.
                if (totalPackageOrder == 1) {
                    if (synthesisSpeaker != null) {
                        synthesisSpeaker.startSpeaking(sendPackageCount);
                    }
                }
            }
            if (isFinalPackage) {
                String content2 = "CustomSessionProxy.sIsRunning = false; 280" + TextSplitter.getInstance().isAllSent() + "  " + totalPackageOrder + "  " + sendPackageCount;
                SdkBootstrap.logInfo("TtsDataManager","TtsDataManager",content2);
                DebugLog.log(content2);
                // With the running flag cleared, sendTextBytes refuses further sends until the
                // flag is set again.
                CustomSessionProxy.isRunning = false;
            }
            if (isLastPackage()) {
                DebugLog2.logSummary("处理的数据包数量：" + (packageOrder - 1));
            }
        }
        // Both counters accumulate across batches, so this fires at the end of each batch, at 3
        // and then at 7 in the example.
        orderNum++;
        if (orderNum == sendPackageCount) { //当前接收到的数据包序号和本次发送的总包数相同时结束
            DebugLog2.logSummary("接收到数据包的数量：" + orderNum);
            String content3 = "接收完毕 关闭socket连接 mOrderNum=" + orderNum + ",sSendPackageCount=" + sendPackageCount;
            SdkBootstrap.logInfo("TtsDataManager","TtsDataManager",content3);
            SynthesizeSessionManager.getInstance().closeSession(0);
            synthesisSpeaker.sendText(audioDir.getAbsolutePath());
            SynthesisSpeaker.getSingleton().setReceivePackageStatus(true);
            DebugLog.log("setTokenState(false) 294");
            // sendTextBytes returns early without a valid token, so a later send needs the token
            // to be valid again.
            TokenState.setTokenState(false);

            // Text left in the splitter starts another synthesis round with the stored text and
            // voice and a true flag.
            if (!TextSplitter.getInstance().isAllSent()) {
                SdkBootstrap.logInfo("TtsDataManager","TtsDataManager","未发送完毕，继续发送");
                DebugLog.log("startSynthesis --> 307 ");
                SynthesizeSessionManager.getInstance().startSynthesis(CustomSessionProxy.appContext, SynthesizeSessionManager.getInstance().getCurrentText(), SynthesizeSessionManager.getInstance().getVoiceBean(), true);
            }
        }
    }

    /**
     * 保存mp3语音合成数据
     *
     * @param audioNum  语音合成数据包序号
     * @param dataBytes 数据包
     */
    private void saveMp3File(int audioNum, byte[] dataBytes) {
        if (isNotInitialized()) {
            SdkBootstrap.logError("TtsDataManager","TtsDataManager","saveMp3File hasInit");
            return;
        }
        File mp3File = getMp3File(audioNum);
        // Deleting an existing file of the same number first lets createNewFile succeed and the
        // new package replace it.
        if (mp3File.exists()) {
            mp3File.delete();
        }
        try {
            if (mp3File.createNewFile()) {
                // The first 4 bytes of each mp3 package are dropped; a package shorter than 4
                // bytes gives a negative array size, which throws outside the IOException catch.
                int length = dataBytes.length - 4;
                byte[] newBytes = new byte[length];
                System.arraycopy(dataBytes, 4, newBytes, 0, length); //复制数据到去掉头部的新数组
                RandomAccessFile raf = new RandomAccessFile(mp3File, "rw");
                try {
                    raf.write(newBytes);
                } finally {
                    raf.close();
                }
                // Building the log string reads at most 44 bytes of the package.
                String content = "saveMp3File 语音合成数据管理,name=" + mp3File.getName() + ",length=" + mp3File.length() + ",data=" + new String(dataBytes, 0, Math.min(44, dataBytes.length));
                SdkBootstrap.logInfo("TtsDataManager","TtsDataManager",content);
                DebugLog2.log("saveMp3File：" + mp3File.getName());
            } else {
                SdkBootstrap.logError("TtsDataManager","TtsDataManager","saveMp3File !wavFile.createNewFile()");
            }
        } catch (IOException e) {
            String content = "saveMp3File IOException e=" + e.toString();
            SdkBootstrap.logError("TtsDataManager","TtsDataManager",content);
            e.printStackTrace();
        }
    }

    /**
     * 保存wav语音合成数据
     *
     * @param audioNum  语音合成数据包序号
     * @param dataBytes 数据包
     */
    private void saveWavFile(int audioNum, byte[] dataBytes) {
        if (isNotInitialized()) {
            SdkBootstrap.logError("TtsDataManager","TtsDataManager","saveWavFile hasInit");
            return;
        }
        File wavFile = getWavFile(audioNum);
        if (wavFile.exists()) {
            wavFile.delete();
        }
        try {
            if (wavFile.createNewFile()) {
                RandomAccessFile raf = new RandomAccessFile(wavFile, "rw");
                try {
                    // Wav packages are written whole, their first bytes included.
                    raf.write(dataBytes);//波形数据
                } finally {
                    raf.close();
                }
                String head = new String(dataBytes, 0, Math.min(44, dataBytes.length));
                String content = "saveWavFile 语音合成数据管理,name=" + wavFile.getName() + ",length=" + wavFile.length() + ",data=" + head;
                SdkBootstrap.logInfo("TtsDataManager","TtsDataManager",content);
                DebugLog2.logWithTag("saveWavFile：" + head, "语音合成数据管理");
                DebugLog2.logWithTag("saveWavFile：" + wavFile.getName(), "语音合成数据管理");
                DebugLog2.logWithTag("saveWavFile size：" + wavFile.length(), "语音合成数据管理");
            } else {
                SdkBootstrap.logError("TtsDataManager","TtsDataManager","saveWavFile !wavFile.createNewFile()");
            }
        } catch (IOException e) {
            String content = "saveWavFile IOException e=" + e.toString();
            SdkBootstrap.logError("TtsDataManager","TtsDataManager",content);
            e.printStackTrace();
        }
    }

    /**
     * 将语音合成结果添加到列表，添加时，累加的进行时间加上前面数据包的end
     *
     * @param synthesisResult 语音合成结果
     */
    private void dealResultAndAddToList(SynthesisResult synthesisResult) {
        // Start and end are shifted in place: with addSum 5000 a package at 0 to 1200 becomes 5000
        // to 6200.
        synthesisResult.getTimestamp().setEnd(synthesisResult.getTimestamp().getEnd() + addSum);
        synthesisResult.getTimestamp().setStart(synthesisResult.getTimestamp().getStart() + addSum);
        DebugLog2.logWithTag("dealResultAndAddToList getStart：" + synthesisResult.getTimestamp().getStart(), "语音合成数据管理");
        DebugLog2.logWithTag("dealResultAndAddToList getEnd：" + synthesisResult.getTimestamp().getEnd(), "语音合成数据管理");
        // This compares the raw per-batch order, so the offset advances only after each batch's
        // last package.
        if (synthesisResult.getPackageOrder() == synthesisResult.getPackageTotalCount()) {
            addSum = synthesisResult.getTimestamp().getEnd();
            DebugLog2.logWithTag("dealResultAndAddToList mAddSum：" + addSum, "语音合成数据管理");
        }
        synthesisSpeaker.addResultItem(synthesisResult);
    }

    public void deleteAudioFiles() {
        SdkBootstrap.logInfo("TtsDataManager","TtsDataManager","deleteAudioFiles");
        // Nothing is deleted before init or while the speaker is not streaming.
        if (isNotInitialized() || !synthesisSpeaker.isStreaming()) {
            SdkBootstrap.logInfo("TtsDataManager","TtsDataManager","deleteAudioFiles hasInit() || !mSynthesisSpeaker.isPlayAudio()");
            return;
        }
        DebugLog2.log("deleteAudioFiles");

        File[] files = audioDir.listFiles();
        if (files == null) {
            return;
        }
        // Only direct entries of the audio directory are removed.
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void reset() {
        // Because sendPackageCount is static, clearing it here affects every reader of that field.
        sendPackageCount = 0;
        receivePackageCount = 0;
        packageOrder = 1;
        orderNum = 0;
        addSum = 0;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {
        DebugLog2.logWarning("语音合成--网络连接已断开");
        // Acts only while packages are still expected; a disconnect before any batch starts or
        // after the last package does nothing.
        if (orderNum < sendPackageCount) {
            String content = "语音合成--网络连接已断开 mOrderNum=" + orderNum + ",sSendPackageCount=" + sendPackageCount;
            SdkBootstrap.logError("TtsDataManager","TtsDataManager",content);
            DebugLog2.logWarning("语音合成--停止播放");
            synthesisSpeaker.stopSpeaking();
            // The listener gets code -2001 before files and counters are cleared.
            synthesisSpeaker.sendErrorInfo(-2001, "网络状态不可用");
            DebugLog.log("setTokenState(false) 341 ");
            TokenState.setTokenState(false);
            deleteAudioFiles();
            reset();
        }
    }
}

/*
 * Counts crashes that happen inside a startup window, keeps the count in shared preferences across
 * launches, and steps up to configured repair strategies as the count grows. start opens the
 * window by setting duringStartup and posting a delayed task on a private HandlerThread. A crash
 * passed to handleUncaughtException inside the window cancels that task, may run a strategy,
 * raises and saves the count, and writes the crash details to disk. If the delay passes with no
 * crash, the task uploads the saved files through SecuritySender, clears the stored count and
 * shuts the thread down.
 */
package com.evtanix.performancemonitor.securitymode;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.exceptionmonitor.ExceptionInfo;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.evtanix.performancemonitor.utils.NetWorkManager;
import com.evtanix.performancemonitor.utils.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class SecurityMode {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "SecurityMode";
    public static final String SECURITY_FILE_DIR_PATH = CommonInfo.ROOT_PATH + "/performancemonitor/security_exception";
    private static final String SP_NAME = "sp_security";
    private static final String SP_EXCEPTION_TIMES = "sp_exception_times";

    /**
     * Built when the class loads, so the constructor reads SecurityMonitor.mContext at that
     * moment; SecurityMonitor.start reaches getInstance only after build has set that context.
     */
    private static final SecurityMode ourInstance = new SecurityMode();
    private SecurityModeConfig mModeConfig;

    /**
     * Crash count carried across launches: read at construction and raised and saved on each crash
     * handled in the window. Once a launch survives the window, it is wiped from storage.
     */
    private int mExceptionTimes;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private Runnable mExceptionRunnable;
    private boolean duringStartup = false;

    public static SecurityMode getInstance() {
        return ourInstance;
    }

    private SecurityMode() {
        //获取本地存储的异常次数
        mExceptionTimes = SPUtils.getIntSPValue(SecurityMonitor.mContext, SP_NAME, SP_EXCEPTION_TIMES, 0);
        mHandlerThread = new HandlerThread("Security Mode");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());


        // Runs on the handler thread after judgeTimeMillis unless a startup crash removed it
        // first, so reaching it means this launch survived the window.
        mExceptionRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                // When PatchProxy reports the call as handled through changeQuickRedirect, the
                // body below is skipped; every method here opens with the same guard.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107217, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //进行异常信息的上报操作
                uploadExceptionInfo();
                //清除sp中的信息
                clearExceptionTimes();

                //结束线程
                stop();
            }
        };
    }

    /**
     * 启动模式
     * @param config 配置文件
     */
    public void start(SecurityModeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 107208, new Class[]{SecurityModeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        PMLog.i("SECURITY_MONITOR", "SecurityMode.start: securityMode start");
        duringStartup = true;
        mModeConfig = config;
        // With the default level-two value of 3, counts 0 to 5 open the window. A count of 6 or
        // more never sets up the window and leaves duringStartup false, so later crashes are not
        // handled here.
        if (mExceptionTimes > config.getLevelTwoExceptionTimes()+2) {
            //异常的次数已经超过了设置的次数,不让其重新进入了
            stop();

        }else {

            uploadInfoStart(); //启动的时候上传异常信息
            //进入安全模式--开启handlerthread等待异常上报
            if(mHandler != null && mExceptionRunnable != null)
                mHandler.postDelayed(mExceptionRunnable, config.getJudgeTimeMillis());
        }
    }

    /**
     * 为了防止内存泄漏,在不需要安全模式时调用这个方法关掉安全模式
     */
    private void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        duringStartup = false;
        // Quitting the looper drops the pending task, and nulling the handler and runnable makes
        // the null checks elsewhere skip them. Because the instance is a singleton, the mode stays
        // off for the rest of the process.
        if(mHandlerThread != null)
            mHandlerThread.quit();
        mHandlerThread = null;
        mHandler = null;
        mExceptionRunnable = null;
    }

    /**
     * 出现了异常时调用这个方法
     * @param throwable throwable
     * @return 是否是在启动过程中出现的异常
     */
    public boolean handleUncaughtException(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 107210, new Class[]{Throwable.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if(!duringStartup) {
            PMLog.e(TAG, "Not a exception during startup.");
            return false;
        }

        PMLog.e(TAG, "SecurityMode start working!");
        // An Exception from repair or saving is printed and swallowed, so a crash inside the
        // window still returns true even if handling failed.
        try {
            fixWhenExceptionOnStartup(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 在发生崩溃的时候进行修复
     * @param throwable throwable
     */
    private void fixWhenExceptionOnStartup(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 107211, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        //取消延时上报任务
        if (mHandler != null && mExceptionRunnable != null) {
            mHandler.removeCallbacks(mExceptionRunnable);
        }

        IStrategy fixStrategy = null;

        // The count before this crash picks the strategy. With defaults 2 and 3, the second
        // startup crash (count 1) runs level one, the third (count 2) runs level two, and other
        // counts run none. If both levels share a value, level one wins.
        if (mExceptionTimes == mModeConfig.getLevelOneExceptionTimes() - 1) {
            fixStrategy = mModeConfig.getLevelOneStrategy();
            PMLog.i("SECURITY_MONITOR", "SecurityMode working: use level one strategy");
        } else if (mExceptionTimes == mModeConfig.getLevelTwoExceptionTimes()-1) {
            fixStrategy = mModeConfig.getLevelTwoStrategy();
            PMLog.i("SECURITY_MONITOR", "SecurityMode working: use level two strategy");
        }
        //如果异常次数到底了进行修复
        if (fixStrategy != null) {
            fixStrategy.beforeFix(SecurityMonitor.mContext);
            fixStrategy.doFix();
        }

        //异常次数++,并存储
        mExceptionTimes++;
        // Saved before the crash details are written, so the higher count persists even if writing
        // the details throws.
        SPUtils.saveIntSPValue(SecurityMonitor.mContext, SP_NAME, SP_EXCEPTION_TIMES, mExceptionTimes);

        createAndSaveExceptionInfo(throwable);
    }

    private void createAndSaveExceptionInfo(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 107212, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ExceptionInfo exceptionInfo = new SecurityExceptionInfo();

        exceptionInfo.setExceptionQualifier(String.valueOf(mExceptionTimes));
        exceptionInfo.setExceptionTime(MonitorUtil.getTimeString());
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);

        StringBuffer sb = new StringBuffer(1000);
        sb.append(writer.toString());

        // A trace containing StackOverflowError goes through takeHeadAndTail; any other trace goes
        // through sunStringByLimit.
        int indexOfStackOver = sb.indexOf("StackOverflowError");
        if (indexOfStackOver >= 0) {
            //有栈信息,而且又有栈溢出,对堆栈信息进行截取
            exceptionInfo.setExceptionStack(MonitorUtil.takeHeadAndTail(sb));
        } else {
            exceptionInfo.setExceptionStack(MonitorUtil.sunStringByLimit(sb));
        }

        String throwableType = throwable.getClass().getName();
        if (throwableType.contains(".")) {
            exceptionInfo.setExceptionType(throwableType.substring(throwableType.lastIndexOf(".")+1));
        }

        exceptionInfo.setNetworkType(NetWorkManager.getNetWorkType(SecurityMonitor.mContext));

        exceptionInfo.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());

        //存储
        InfoWriter.save(exceptionInfo);
    }

    /**
     * 清楚上传次数
     */
    private void clearExceptionTimes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the whole sp_security file. The in-memory count keeps its value, so only the next
        // process starts again from 0.
        SPUtils.clear(SecurityMonitor.mContext, SP_NAME);
    }

    /**
     * 启动完成之后关闭模式后上传两级修复中的所有信息
     */
    private void uploadExceptionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String level = "";
        // With defaults, a count of 2 means two startup crashes and then a launch that survived,
        // so level "1" is reported as handled; a count of 3 reports level "2". Any other count
        // leaves the level empty and nothing is sent.
        if (mExceptionTimes == mModeConfig.getLevelOneExceptionTimes())
            level = "1";
        else if (mExceptionTimes == mModeConfig.getLevelTwoExceptionTimes())
            level = "2";
        // isDeal true makes SecuritySender read every saved file, and isDelete true removes them
        // after a successful send.
        buildAndUploadInfo(level, true, true);
    }

    /**
     * 在启动的时候上报修复过信息的异常崩溃
     * 把异常级数的异常信息在所有崩溃之后进行提交
     */
    private void uploadInfoStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isDelete = false;
        String level = "";
        // At start the count sits one past a level: with defaults, 3 reports level "1" and 4
        // reports level "2". If both tests match, the second sets level "2".
        if (mExceptionTimes == mModeConfig.getLevelOneExceptionTimes()+1) {
            level = "1";
        }
        if (mExceptionTimes == mModeConfig.getLevelTwoExceptionTimes()+1) {
            isDelete = true;
            level = "2";
        }
        // isDeal false makes SecuritySender leave out one file, and files are deleted only for a
        // level-two report.
        buildAndUploadInfo(level, false, isDelete);
    }


    /**
     * build信息,并上传至服务器
     * @param isDeal 是否处理过这些错误
     */
    private void buildAndUploadInfo(String level, boolean isDeal, boolean isDelete) {
        if (PatchProxy.proxy(new Object[]{level, isDeal ? (byte) 1 : (byte) 0, isDelete ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 107215, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each early return sends nothing and leaves the files on disk: when there is no level,
        // when the folder holds no file, or when there is no network.
        if (TextUtils.isEmpty(level)) {
            return;
        }
        File dirFile = getFileDir();
        if (dirFile == null) {
            return;
        }

        //上报
        Context context = PerformanceMonitor.getPMContext().provideContext();
        if (!NetWorkManager.isAvaliable(context)) {
            return;
        }
        new Thread(new SecuritySender(dirFile, level, isDeal, isDelete)).start();
    }

    /**
     * 获取Security存储的文件夹
     * @return File
     */
    private File getFileDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107216, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        /**
         * 获取存储文件的文件夹
         */
        File dirFile = new File(SECURITY_FILE_DIR_PATH);
        boolean isHaveFile = SecurityUtil.isDirContainsFile(dirFile);
        if(!isHaveFile) {
           return null;
        }

        return dirFile;
    }
}

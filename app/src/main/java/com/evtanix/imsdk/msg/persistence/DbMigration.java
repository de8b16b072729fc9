/*
 * Decides whether a package's stored messages still need moving and, if so, moves them through
 * MessageDAO one cid at a time, reporting counts through MigrationCallback. isNeedMigrationMsg and
 * migrationDbToNewMessageTable share one boolean flag kept in an SpUtil store named after the
 * package: the check reads it, and the migration sets it once the cid loop ends.
 * migrationDbToNewMessageTableAsyc only hands the synchronous migration to the MessageReceiver
 * executor. Each method first calls PatchProxy.proxy; when that reports the call as supported, its
 * result is returned and the body is skipped.
 */
package com.evtanix.imsdk.msg.persistence;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.msg.persistence.dao.MessageDAO;
import com.evtanix.imsdk.msg.receiver.MessageReceiver;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.evtanix.imsdk.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 数据库表迁移类，目前用于消息表迁移
 */
public class DbMigration {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 多用户sp标记，给sp加后缀
    private static final String SP_NAME = "mig_sp";
    // 是否已迁移标记
    private static final String SP_KEY_IS_MIGRATED = "is_migrated";


    /**
     * Callbacks run on whichever thread runs the migration; for the async entry point that is the
     * MessageReceiver executor thread, not the caller's.
     */
    public interface MigrationCallback {
        /**
         * 进度回调
         * @param total 总数
         * @param success 成功数
         * @param error 失败数
         */
        void onProgress(int total, int success, int error);

        /**
         * 结束回调
         * @param total 总数
         * @param success 成功数
         * @param error 失败数
         */
        void onFinished(int total, int success, int error);
    }

    private static String getSpName(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 101438, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives each package its own preference file, e.g. packageName "u1" yields "mig_sp_u1", so
        // the migrated flag of one package is kept apart from another's.
        return SP_NAME + "_" + packageName;
    }

    private static SpUtil getSpUtil(Context context,String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 101439, new Class[]{Context.class, String.class}, SpUtil.class);
        if (result.isSupported) {
            return (SpUtil) result.result;
        }
        // SpUtil only holds the name and context, so a new one per call uses packageName's file.
        return new SpUtil(context,getSpName(packageName));
    }
    // 判断是否需要进行表迁移
    public static boolean isNeedMigrationMsg(Context context,String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 101437, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Bad input answers false, so callers skip migration rather than fail.
        if(context==null||TextUtils.isEmpty(packageName)){
            HXIMLogger.get().debug(" isNeedMigrationMsg:input param error!", null);
            return false;
        }

        SpUtil spUtil = getSpUtil(context,packageName);
        // Defaults to false, so a package with no stored flag yet is treated as not migrated.
        boolean isMigrated = spUtil.getBooleanValue(SP_KEY_IS_MIGRATED,false);
        if (isMigrated) {
            HXIMLogger.get().debug(" isNeedMigrationMsg:migrated already!", null);
            return false;
        }
        final int migMsgCount = MessagePersistence.get(packageName)
                .getMessageDao()
                .getMessageCount(context);

        HXIMLogger.get().debug(" isNeedMigrationMsg:need migrate message count=" + migMsgCount, null);
        // 本地有消息，才需要做迁移操作
        return migMsgCount>0?true:false;
    }
    // 把旧的message表数据迁移到按照新的规则建的表中
    public static void migrationDbToNewMessageTable(Context context,String packageName, MigrationCallback migrationCallback) {
        if (PatchProxy.proxy(new Object[]{context, packageName, migrationCallback}, null, changeQuickRedirect, true, 101436, new Class[]{Context.class, String.class, MigrationCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // An early return still calls onFinished with zeros so a waiting caller is released; the
        // migrated flag is not written here.
        if(context==null||TextUtils.isEmpty(packageName)){
            HXIMLogger.get().debug(" migrationDbToNewMessageTable:input param error!", null);
            if(migrationCallback!=null){
                migrationCallback.onFinished(0,0,0);
            }
            return;
        }

        final MessageDAO messageDao = MessagePersistence.get(packageName).getMessageDao();
        final List<String> cidList = messageDao.getCidList(context);
        // A null or empty cid list ends with onFinished(0,0,0) but does not set the migrated flag,
        // so isNeedMigrationMsg keeps consulting the message count on later calls.
        if(cidList==null||cidList.size() == 0){
            HXIMLogger.get().debug(" migrationDbToNewMessageTable:no cid in message table", null);
            if(migrationCallback!=null){
                migrationCallback.onFinished(0,0,0);
            }
            return;
        }

        int count = cidList.size();
        int success = 0;
        int error = 0;
        // Each cid is migrated on its own and counted as success or error; onProgress gets running
        // totals after every cid, e.g. with three cids where the first succeeds, the first report
        // is (3,1,0).
        for(String cid:cidList){
            if(messageDao.migrationMsgFromOldTableToNew(context,cid)){
                success++;
            }else{
                error++;
            }

            if(migrationCallback!=null){
                migrationCallback.onProgress(count,success,error);
            }
        }

        // The flag is set after the loop whatever the error count, e.g. 5 cids with 2 failures
        // report onFinished(5,3,2) and isNeedMigrationMsg returns false from then on, so that
        // check does not bring the failed cids back.
        SpUtil spUtil = getSpUtil(context,packageName);
        spUtil.setBooleanValue(SP_KEY_IS_MIGRATED,true);

        if(migrationCallback!=null){
            migrationCallback.onFinished(count,success,error);
        }
    }

    /**
     * The userId argument is passed on as the packageName of the synchronous method, so it selects
     * both the MessagePersistence instance and the preference file.
     */
    public static void migrationDbToNewMessageTableAsyc(final Context context,final  String userId, final MigrationCallback migrationCallback) {
        if (PatchProxy.proxy(new Object[]{context, userId, migrationCallback}, null, changeQuickRedirect, true, 101435, new Class[]{Context.class, String.class, MigrationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns at once; results arrive only through migrationCallback, on the executor thread.
        MessageReceiver.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101440, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                migrationDbToNewMessageTable(context,userId, migrationCallback);
            }
        });
    }
}

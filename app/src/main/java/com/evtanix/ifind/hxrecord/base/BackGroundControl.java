/*
 * Syncs a voice note between the local note database and the server in the background. syncRecord
 * and saveNoteIfNotDeleted choose a path from the note's uuid and its two sync flags.
 * fetchUuidAndUpload gets a server uuid and stores it before uploadAudio runs, and a successful
 * audio upload continues straight into a text upload. Each step reports through a callback, which
 * writes uu_id, is_sync_success or is_sync_text_success back to the row matched by id. Most
 * written text-upload results are followed by an EventRecord posted on the default EventBus. Apart
 * from the patch hook the class holds no state; managers are fetched from their getInstance
 * singletons on each call.
 */
package com.evtanix.ifind.hxrecord.base;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.evtanix.ifind.hxrecord.bean.RecordNoteBean;
import com.evtanix.ifind.hxrecord.control.AudioUploadManager;
import com.evtanix.ifind.hxrecord.control.RecordNoteDBDataManager;
import com.evtanix.ifind.hxrecord.control.RecordRequestManager;
import com.evtanix.ifind.hxrecord.tool.EventRecord;
import com.evtanix.ifind.hxrecord.upload.AudioUploadCtrl;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

public class BackGroundControl {
    /**
     * Robust patch hook shared by every method and listener here. Each PatchProxy.proxy call
     * passes it with its own method id, and when a loaded patch handles that id, isSupported is
     * true and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag for every Log.i call in this class, including those inside the anonymous listeners.
     */
    private final String logTag = "BackGroundControl";

    /**
     * 保存或上传语音笔记
     *
     */
    public void saveNoteIfNotDeleted(final RecordNoteBean record, final ContentValues cv) {
        // Patch hook: if a patch claims this method, it runs instead and nothing below executes.
        // The same guard opens every method and callback in the class.
        if(PatchProxy.proxy(new Object[]{record,cv}, this, changeQuickRedirect, false, 62855, new Class[]{RecordNoteBean.class,ContentValues.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager ends the method at the next check, so no request is made and nothing is
        // written.
        RecordRequestManager mRequestManager = RecordRequestManager.getInstance();

        if (record.getUuId() != null || mRequestManager == null) {
            return;
        }

        // The result arrives in a callback. When the check itself fails, neither branch runs, so
        // the note is neither saved nor removed locally.
        mRequestManager.checkRecordDeleted(record.getUuId(), new RecordRequestManager.OnGetRecordIsDeleted() {
            @Override
            public void onCheckResult(boolean isSuccess, boolean isDeleted) {
                // Robust takes arguments as an Object array, so each boolean is boxed as a Byte of
                // 1 or 0, matching the boolean.class entries in the type array.
                if(PatchProxy.proxy(new Object[]{new Byte(isSuccess?(byte)1:(byte)0),new Byte(isDeleted?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62869, new Class[]{boolean.class,boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    if (isDeleted) {
                        saveAndUploadNote(record, cv);
                    } else {
                        // Flags the record list for reload because the local row is deleted by
                        // uuid on the next line.
                        VoiceRecordConstant.setNeedRefreshRecordList(true);
                        VoiceRecordUtils.deleteRecordNoteByUuid(record.getUuId());
                    }
                }
            }
        });
    }

    /**
     * Writes cv to the note's row and then uploads the note text. The upload step runs inside the
     * update callback, so it always follows the local write, whether that write succeeded or
     * failed.
     */
    public void saveAndUploadNote(final RecordNoteBean baseInfo, ContentValues cv) {
        if(PatchProxy.proxy(new Object[]{baseInfo,cv}, this, changeQuickRedirect, false, 62856, new Class[]{RecordNoteBean.class,ContentValues.class}, Void.TYPE).isSupported) {
            return;
        }
        final RecordNoteDBDataManager dbManager = RecordNoteDBDataManager.getInstance();
        final RecordRequestManager mRequestManager = RecordRequestManager.getInstance();

        //将修改后的文字内容写入数据库
        String where = "";
        // The row is chosen by id when one is present and by uu_id otherwise. For example, id "12"
        // gives id='12', and an empty id with uuid "u7" gives uu_id='u7'.
        if (!TextUtils.isEmpty(baseInfo.getId())) {
            where += columnEquals("id", baseInfo.getId());
        } else if (!TextUtils.isEmpty(baseInfo.getUuId())) {
            where += columnEquals("uu_id", baseInfo.getUuId());
        }
        // cv holds the caller's edited columns. This update is separate from the sync-flag updates
        // that follow, which always match on id.
        RecordNoteDBDataManager.getInstance().updateNote(where, cv, new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
            @Override
            public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                if(PatchProxy.proxy(new Object[]{request,result,new Integer(count),new Byte(isSuccess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62870, new Class[]{String.class,Object.class,int.class,boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(logTag , "保存数据库  " + isSuccess);
                // A failed save marks the text as unsynced, so a later syncRecord takes the
                // syncNoteText branch. The result of this flag write is ignored by the empty
                // listener.
                if (!isSuccess) {
                    ContentValues cv = new ContentValues();
                    cv.put("is_sync_text_success", "0");
                    dbManager.updateNote(columnEquals("id", baseInfo.getId()), cv,
                            new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                @Override
                                public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {

                                }
                            });
                }

                // The upload sends the bean itself, not cv, and is started even when the local
                // save failed.
                mRequestManager.uploadText(baseInfo, new RecordRequestManager.OnUploadCallBack() {
                    @Override
                    public void onUploadTextResult(RecordNoteBean itemBean, boolean isSuccess, boolean isSurvival, int statusCode) {
                        if(PatchProxy.proxy(new Object[]{itemBean,new Byte(isSuccess?(byte)1:(byte)0),new Byte(isSurvival?(byte)1:(byte)0),new Integer(statusCode)}, this, changeQuickRedirect, false, 62871, new Class[]{RecordNoteBean.class,boolean.class,boolean.class,int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.i(logTag , "上传  " + isSuccess);
                        // Three outcomes: success with isSurvival sets the text flag to 1 and then
                        // posts the event; success without isSurvival writes nothing and posts
                        // nothing; failure sets the flag to 0 and then posts the event.
                        if (isSuccess) {
                            if(isSurvival) {
                                ContentValues cv = new ContentValues();
                                cv.put("is_sync_text_success", "1");
                                dbManager.updateNote(columnEquals("id", baseInfo.getId()), cv,
                                        new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                            @Override
                                            public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                                                if (PatchProxy.proxy(new Object[]{request, result, new Integer(count), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 62872, new Class[]{String.class, Object.class, int.class,
                                                        boolean.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // Posting waits for the flag write, so listeners
                                                // that reload the list see the updated value.
                                                postRecordEvent();
                                            }
                                        });
                            }
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("is_sync_text_success", "0");
                            dbManager.updateNote(columnEquals("id", baseInfo.getId()), cv,
                                    new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                        @Override
                                        public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                                            if(PatchProxy.proxy(new Object[]{request,result,new Integer(count),new Byte(isSuccess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62873, new Class[]{String.class,Object.class,int.class,boolean.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            postRecordEvent();
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }


    /**
     * 同步录音笔记到后台
     *
     */
    public void syncRecord(final RecordNoteBean baseInfo) {
        // Dispatches on the note's state. With no uuid, it runs the deletion check and, when that
        // reports deleted, fetches a uuid. With a uuid but audio not synced, it uploads audio and
        // then text. With audio synced, it only uploads the text.
        if(PatchProxy.proxy(new Object[]{baseInfo}, this, changeQuickRedirect, false, 62849, new Class[]{RecordNoteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordRequestManager mRequestManager = RecordRequestManager.getInstance();

        if (baseInfo.getUuId() == null) {
            // Without a request manager, this branch does nothing and no flags change.
            if (mRequestManager != null) {
                mRequestManager.checkRecordDeleted(baseInfo.getUuId(), new RecordRequestManager.OnGetRecordIsDeleted() {
                    @Override
                    public void onCheckResult(boolean isSuccess, boolean isDeleted) {
                        if(PatchProxy.proxy(new Object[]{new Byte(isSuccess?(byte)1:(byte)0),new Byte(isDeleted?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62858, new Class[]{boolean.class,boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isSuccess) {
                            if (isDeleted) {
                                // This leads to fetchUuidAndUpload, which obtains a uuid, stores
                                // it, and then starts the audio upload.
                                fetchUuidAndUpload(baseInfo);
                            } else {
                                VoiceRecordConstant.setNeedRefreshRecordList(true);
                                VoiceRecordUtils.deleteRecordNoteByUuid(baseInfo.getUuId());
                            }
                        }
                    }
                });
            }
        } else if (!baseInfo.isSyncSuccess()) {
            Log.i(logTag, "音频同步不成功:");
            // uploadAudioAndText uploads nothing unless the note also has a local recording path.
            uploadAudioAndText(baseInfo);
        } else {
            Log.i(logTag, "音频同步成功:");
            // Both branches make the same uploadText call and write the same flag values. They
            // differ only in their log lines.
            if (!baseInfo.getIsSyncTextSuccess()) {
                syncNoteText(baseInfo);
            } else {
                uploadNoteText(baseInfo);
            }
        }
    }

    /**
     * 远程返回Uuid,上传语音文字
     *
     * @param baseInfo     RecordNoteBean
     */
    public void fetchUuidAndUpload(final RecordNoteBean baseInfo) {
        // Requests a server record for the note, saves the returned uuid in the row with the
        // returned bean's id, and starts the audio upload only after that local write succeeds. A
        // failed request writes nothing, so the note keeps no uuid and takes this path again on
        // the next syncRecord.
        if(PatchProxy.proxy(new Object[]{baseInfo}, this, changeQuickRedirect, false, 62850, new Class[]{RecordNoteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordRequestManager mRequestManager = RecordRequestManager.getInstance();
        mRequestManager.requestNewRecord(baseInfo, new RecordRequestManager.OnRecordGetNewCallBack() {
            @Override
            public void onNewRecordResult(final RecordNoteBean itemBean, boolean isSuccess, int statusCode) {
                if(PatchProxy.proxy(new Object[]{itemBean,new Byte(isSuccess?(byte)1:(byte)0),new Integer(statusCode)}, this, changeQuickRedirect, false, 62859, new Class[]{RecordNoteBean.class,boolean.class,int.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(logTag, "同步音频 ：isSuccess" + isSuccess);
                if (isSuccess) {
                    ContentValues cv = new ContentValues();
                    // The uuid is copied into baseInfo in memory before the database write.
                    // uploadAudioAndText reads it from baseInfo and returns without uploading
                    // while it is null.
                    baseInfo.setUuId(itemBean.getUuId());
                    cv.put("uu_id", baseInfo.getUuId());
                    RecordNoteDBDataManager.getInstance().updateNote(columnEquals("id", itemBean.getId()), cv,
                            new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                @Override
                                public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                                    if (PatchProxy.proxy(new Object[]{request, result, new Integer(count), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 62860, new Class[]{String.class, Object.class, int.class,
                                            boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Log.i(logTag, "保存本地 ：statusCode" + count);
                                    // If the uuid cannot be saved locally, the audio upload is not
                                    // started. baseInfo still holds the uuid in memory.
                                    if (isSuccess) {
                                        uploadAudioAndText(baseInfo);
                                    }
                                }
                            });

                }
            }
        });
    }

    /**
     * 上传录音文字
     *
     */
    private void uploadNoteText(final RecordNoteBean record) {
        // Uploads the note text and records the outcome in is_sync_text_success, matched by the id
        // of the record passed in, not the callback's itemBean.
        if(PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 62854, new Class[]{RecordNoteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordRequestManager mRequestManager = RecordRequestManager.getInstance();
        final RecordNoteDBDataManager dbManager = RecordNoteDBDataManager.getInstance();
        mRequestManager.uploadText(record, new RecordRequestManager.OnUploadCallBack() {
            @Override
            public void onUploadTextResult(final RecordNoteBean itemBean, boolean isSuccess, boolean isSurvival, int statusCode) {
                if(PatchProxy.proxy(new Object[]{itemBean,new Byte(isSuccess?(byte)1:(byte)0),new Byte(isSurvival?(byte)1:(byte)0),new Integer(statusCode)}, this, changeQuickRedirect, false, 62866, new Class[]{RecordNoteBean.class,boolean.class,boolean.class,int.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(logTag, "保存编辑 isSuccess" + isSuccess);
                // Success without isSurvival leaves the flag and the list untouched. Every other
                // outcome writes the flag and then posts the event.
                if (isSuccess) {
                    if (isSurvival) {
                        ContentValues cv = new ContentValues();
                        cv.put("is_sync_text_success", "1");
                        dbManager.updateNote(columnEquals("id", record.getId()), cv,
                                new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                    @Override
                                    public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                                        if(PatchProxy.proxy(new Object[]{request,result,new Integer(count),new Byte(isSuccess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62867, new Class[]{String.class,Object.class,int.class,boolean.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        postRecordEvent();
                                        Log.i(logTag, "保存本地成功,同步成功");
                                    }

                                });
                    }
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("is_sync_text_success", "0");
                    dbManager.updateNote(columnEquals("id", record.getId()), cv,
                            new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                @Override
                                public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                                    if(PatchProxy.proxy(new Object[]{request,result,new Integer(count),new Byte(isSuccess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62868, new Class[]{String.class,Object.class,int.class,boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Log.i(logTag, "保存本地成功，同步失败");
                                   postRecordEvent();
                                }
                            });
                }
            }
        });
    }

    /**
     * 录音从本地同步到后台
     */
    public void syncNoteText(final RecordNoteBean record) {
        // Runs the same upload and flag handling as uploadNoteText, but without its extra success
        // and failure logs. Public, so callers outside this class can push the text alone.
        if(PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 62853, new Class[]{RecordNoteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordRequestManager mRequestManager = RecordRequestManager.getInstance();
        final RecordNoteDBDataManager dbManager = RecordNoteDBDataManager.getInstance();
        mRequestManager.uploadText(record, new RecordRequestManager.OnUploadCallBack() {
            @Override
            public void onUploadTextResult(final RecordNoteBean itemBean, boolean isSuccess, boolean isSurvival, int statusCode) {
                if(PatchProxy.proxy(new Object[]{itemBean,new Byte(isSuccess?(byte)1:(byte)0),new Byte(isSurvival?(byte)1:(byte)0),new Integer(statusCode)}, this, changeQuickRedirect, false, 62863, new Class[]{RecordNoteBean.class,boolean.class,boolean.class,int.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(logTag, "同步 isSuccess:" + isSuccess);
                if (isSuccess) {
                    // isSurvival false after a successful upload writes no flag and posts no
                    // event.
                    if (isSurvival) {
                        ContentValues cv = new ContentValues();
                        cv.put("is_sync_text_success", "1");
                        dbManager.updateNote(columnEquals("id", record.getId()), cv,
                                new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                    @Override
                                    public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                                        if(PatchProxy.proxy(new Object[]{request,result,new Integer(count),new Byte(isSuccess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62864, new Class[]{String.class,Object.class,int.class,boolean.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        postRecordEvent();
                                    }

                                });
                    }
                } else {
                    // A failed upload still triggers postRecordEvent once the flag is written, so
                    // observers refresh to show the unsynced state.
                    ContentValues cv = new ContentValues();
                    cv.put("is_sync_text_success", "0");
                    dbManager.updateNote(columnEquals("id", record.getId()), cv,
                            new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                @Override
                                public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                                    if(PatchProxy.proxy(new Object[]{request,result,new Integer(count),new Byte(isSuccess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62865, new Class[]{String.class,Object.class,int.class,boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    postRecordEvent();
                                }
                            });
                }
            }
        });
    }


    /**
     * 上传音频文件
     *
     * @param baseInfo RecordNoteBean
     */
    public void uploadAudioAndText(final RecordNoteBean baseInfo) {
        // Guards uploadAudio: it needs both the uuid that names the upload and the local file
        // path. If either is null, the method returns silently with no upload and no flag change.
        // The text upload is also skipped, because it is only reached from the audio success
        // callback.
        if(PatchProxy.proxy(new Object[]{baseInfo}, this, changeQuickRedirect, false, 62851, new Class[]{RecordNoteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(logTag, "上传音频和文字");
        if (baseInfo.getUuId() != null && baseInfo.getLocalRecordPath() != null) {
            uploadAudio(baseInfo);
        }

    }

    /**
     * 上传音频文件
     *
     * @param baseInfo RecordNoteBean
     */
    public void uploadAudio(final RecordNoteBean baseInfo) {
        if(PatchProxy.proxy(new Object[]{baseInfo}, this, changeQuickRedirect, false, 62852, new Class[]{RecordNoteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds an upload control for the note's uuid and file, registers it with
        // AudioUploadManager, and starts it through stopRead. Completion goes to the listener,
        // which unregisters the control and, on success, marks audio synced and moves on to the
        // text.
        final AudioUploadManager uploadManager = AudioUploadManager.getInstance();
        final RecordNoteDBDataManager dbManager = RecordNoteDBDataManager.getInstance();
        Log.i(logTag, "baseInfo.getUuId():" +  baseInfo.getUuId());
        Log.i(logTag, "baseInfo.getLocalRecordPath():" +  baseInfo.getLocalRecordPath());
        final AudioUploadCtrl uploadCtrl = new AudioUploadCtrl(baseInfo.getUuId(), baseInfo.getLocalRecordPath(),
                new AudioUploadCtrl.IUploadListener() {
                    @Override
                    public void onUploadFinish(boolean isSuccess, String error, int statusCode) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1
                                : (byte) 0), error, new Integer(statusCode)}, this, changeQuickRedirect, false, 62861, new Class[]{boolean.class, String.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.i(logTag, "error" + error);
                        Log.i(logTag, "statusCode" + statusCode);
                        // The control is unregistered before the outcome is checked, so it is
                        // dropped on both success and failure.
                        uploadManager.removeUploadCtrl(baseInfo.getUuId());
                        if (isSuccess) {
                            ContentValues cv = new ContentValues();
                            // Only the database row gets is_sync_success set to 1. baseInfo's
                            // in-memory flag is not changed here.
                            cv.put("is_sync_success", "1");
                            dbManager.updateNote(columnEquals("id", baseInfo.getId()), cv,
                                    new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
                                        @Override
                                        public void onSqlRequestFinish(String request, Object result, int count, boolean isSuccess) {
                                            if(PatchProxy.proxy(new Object[]{request,result,new Integer(count),new Byte(isSuccess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 62862, new Class[]{String.class,Object.class,int.class,boolean.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            Log.i(logTag, "保存本地成功，同步失败");
                                        }
                                    });
                            Log.i(logTag, "上传音频成功");
                            // The text upload starts right away and does not wait for the
                            // is_sync_success write above to complete.
                            if (!baseInfo.getIsSyncTextSuccess()) {
                                syncNoteText(baseInfo);
                            } else {
                                uploadNoteText(baseInfo);
                            }
                        } else {
                            // Failure writes no flag, so the row keeps its previous
                            // is_sync_success value.
                            Log.i(logTag, "上传音频失败");
                        }
                    }
                });
        // The control is registered under the uuid before stopRead is called. That way the finish
        // callback's removeUploadCtrl finds it, even if the upload finishes quickly.
        uploadManager.addUploadCtrl(baseInfo.getUuId(), uploadCtrl);

        uploadCtrl.stopRead();
    }

    /**
     * 生成 column='value' 形式的查询条件，值按 SQL 字符串字面量转义
     */
    private static String columnEquals(String column, Object value) {
        // Wraps the value in single quotes and doubles any embedded quote. For example, ("id",
        // "a'b") gives id='a''b'. A null value passes through String.valueOf as "null" and becomes
        // id='null', so it matches no real row unless one stores that literal text.
        return column + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 发送修改事件
     */
    private void postRecordEvent() {
        // Notifies subscribers that a note's sync state changed.
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62857, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Posts synchronously to every subscriber registered for EventRecord on the default bus,
        // on the thread that calls this method.
        EventBus.getDefault().post(new EventRecord(1));
    }
}

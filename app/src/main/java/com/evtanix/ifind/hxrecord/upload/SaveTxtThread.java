/*
 * Saves live transcription results in the background through a single pending slot guarded by
 * lock. addProcess, called from another thread, stores a shallow copy of the results as
 * preparedItem and notifies. run waits while the slot is empty, then moves the item to savingItem,
 * writes its JSON to txtFilePath, builds a summary and updates the note row for localId with the
 * time and summary. A new item replaces one that has not been taken yet, so only the latest
 * snapshot is saved. The loop ends once setEnd(true) has been called and no item is pending, and
 * the database callback then posts a refresh event.
 */
package com.evtanix.ifind.hxrecord.upload;

import android.content.ContentValues;

import com.evtanix.ifind.hxrecord.base.VoiceRecordUtils;
import com.evtanix.ifind.hxrecord.base.VoiceResultList;
import com.evtanix.ifind.hxrecord.control.RecordNoteDBDataManager;
import com.evtanix.ifind.hxrecord.tool.EventRecord;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 线程，将实时转写的语音转换为字符串，保存到本地文件，同时把记录内容更新到数据库。
 */
public class SaveTxtThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String txtFilePath;
    private final String TAG = "SaveTxtThread";
    private String localId;
    private ProcessItem savingItem; //正在保存本地文件信息
    /**
     * Starts as an empty item rather than null, so the first pass of run goes straight to the save
     * branch instead of waiting.
     */
    private ProcessItem preparedItem = new ProcessItem();//计划保存信息

    /**
     * Set by setEnd. Both the loop and the database callback check it to tell when the final save
     * is done.
     */
    private boolean ended = false;
    /**
     * Guards the hand-off between preparedItem and savingItem, and is the monitor that run waits
     * on.
     */
    private final Object lock = new Object();

    public SaveTxtThread(String txtFilePath, String localId) {
        super();
        this.txtFilePath = txtFilePath;
        this.localId = localId;
    }

    /**
     * 表示一份待保存的转写结果，以及对应的计时时长
     */
    public class ProcessItem {
        private int chronometerTime;
        private ArrayList<VoiceResultList> resultList;

        public ProcessItem(ArrayList<VoiceResultList> resultList, int chronometerTime) {
            this.chronometerTime = chronometerTime;
            this.resultList = resultList;
        }

        public ProcessItem() {
            resultList = new ArrayList<VoiceResultList>();
        }

        /**
         * Shares the old item's list object rather than copying it. When that list is null or
         * empty, the new item keeps a null list and a time of 0.
         */
        public ProcessItem(ProcessItem old) {
            ArrayList<VoiceResultList> resultList = old.getResultList();
            if (null == resultList || resultList.size() == 0) {
                return;
            }
            this.resultList = resultList;
            this.chronometerTime = old.getChronometerTime();
        }

        public int getChronometerTime() {
            return chronometerTime;
        }

        public ArrayList<VoiceResultList> getResultList() {
            return resultList;
        }

        public void setChronometerTime(int chronometerTime) {
            this.chronometerTime = chronometerTime;
        }

        public void setResultList(ArrayList<VoiceResultList> resultList) {
            this.resultList = resultList;
        }
    }

    /**
     * 设置属性
     *
     * @param isAdd 是否添加条目
     * @param item  传入的属性。添加条目时需要给出该属性
     */
    private void updateProcessItem(boolean isAdd, ProcessItem item) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAdd ? (byte) 1 : (byte) 0), item}, this, changeQuickRedirect, false, 63439, new Class[]{Boolean.TYPE, ProcessItem.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            if (isAdd) {
                Log.i(TAG, "add");
                // Overwrites any item run has not taken yet, then wakes run if it is waiting on
                // lock.
                preparedItem = item;
                lock.notify();
            } else {
                Log.i(TAG, "remove");
                // Taking the item and clearing the slot in one locked step means an add that
                // arrives during the save lands in preparedItem for the next pass.
                savingItem = preparedItem;
                preparedItem = null;
            }
            Log.i(TAG, "perpareItem == null" + (preparedItem == null));
        }
    }

    /**
     * 更新数据库记录，保存时长和概要。线程结束后通知刷新列表
     *
     * @param chronometerTime 计时时长
     * @param summary         概要
     */
    private void updateRecord(String chronometerTime, String summary) {
        if (PatchProxy.proxy(new Object[]{chronometerTime, summary}, this, changeQuickRedirect, false, 63441, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("time", chronometerTime);
        values.put("description", summary);
        // Updates only the row whose id equals localId, with the time stored as a string.
        RecordNoteDBDataManager.getInstance().updateNote("id='" + localId + "'", values, new RecordNoteDBDataManager.OnSQLRequestFinishListener() {
            @Override
            public void onSqlRequestFinish(String tableName, Object queryResult, int sqlRequestType,
                                           boolean isOfflineOperation) {
                if (PatchProxy.proxy(new Object[]{tableName, queryResult, new Integer(sqlRequestType), new Byte(isOfflineOperation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63442, new Class[]{String.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(TAG, "覆盖数据库 statusCode:" + sqlRequestType);
                //2、刷新list
                if (isEnded() && (null == preparedItem)) {
                    Log.i(TAG, "refresh_note_list");
                    EventBus.getDefault().post(new EventRecord(1));
                }
            }
        });
    }


    /**
     * 将内容放到准备条目里，方便存储
     *
     * @param resultList      转写结果
     * @param chronometerTime 计时时长
     */
    public void addProcess(ArrayList<VoiceResultList> resultList, int chronometerTime) {
        if (PatchProxy.proxy(new Object[]{resultList, new Integer(chronometerTime)}, this, changeQuickRedirect, false, 63438, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is dropped, so it never replaces a pending item.
        if ((null == resultList) || (resultList.size() == 0)) {
            return;
        }
        // A shallow clone, so later adds or removes on the caller's list do not change the
        // snapshot. The VoiceResultList elements are still shared.
        ArrayList<VoiceResultList> tempList = (ArrayList<VoiceResultList>) resultList.clone();
        ProcessItem item = new ProcessItem(tempList, chronometerTime);
        updateProcessItem(true, item);
        Log.i(TAG, "addProcess:");
    }

    public boolean isEnded() {
        return ended;
    }

    /**
     * Callers set this after the final addProcess so that the loop can stop once the last item is
     * saved.
     */
    public void setEnd(boolean ended) {
        this.ended = ended;
    }


    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.run();
        while (true) {
            if (isInterrupted()) {
                break;
            }
            //1、等待
            if (null == preparedItem) {
                // wait releases lock, which lets addProcess enter, store the item and notify.
                synchronized (lock) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //1、准备数据，并清空
                updateProcessItem(false, null);
                //2、转换
                JSONArray dataArray = VoiceRecordUtils.resultsToJsonArray(savingItem.getResultList());

                //3、保存
                if (dataArray != null) {
                    // Reached only when the conversion returned a non-null array. Otherwise this
                    // pass writes nothing and leaves the database untouched.
                    VoiceRecordUtils.saveStringToFile(dataArray.toString(), txtFilePath);
                    String summary = VoiceRecordUtils.buildSummary(savingItem.getResultList());
                    String chronomeTime = String.valueOf(savingItem.getChronometerTime());
                    //4、数据库保存
                    Log.i(TAG, "保存本地---概要:" + summary);
                    Log.i(TAG, "保存本地---路径:" + txtFilePath);
                    Log.i(TAG, "保存本地---时间:" + chronomeTime);
                    updateRecord(chronomeTime, summary);
                }
            }
            // 转写结束且没有待保存条目时，线程结束
            if (isEnded() && (null == preparedItem)) {
                Log.i(TAG, "线程结束");
                break;
            }
        }
    }
}

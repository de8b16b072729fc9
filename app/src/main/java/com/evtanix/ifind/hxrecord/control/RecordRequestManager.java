/*
 * Sends the voice-note module's HTTP requests and turns each JSON reply into RecordNoteBean
 * objects or flags, handed to the matching callback interface declared at the end. The requests
 * cover the note list, search, detail, AI detail, delete, deleted-check, id allocation, type
 * output, text upload, audio upload and title update. Most requests keep the id returned by
 * EQHttpManager in a per-kind field, so a later call of the same kind, stopAllRequests or
 * stopUploadRequests can cancel it. Batch sync runs over recordList, filled by addRecord:
 * uploadRecordList obtains a server id where one is missing, then uploadSingleRecord uploads audio
 * through AudioUploadManager and follows with uploadText, writing sync flags to the local database
 * before reporting each item. Most methods first call PatchProxy.proxy and return its result
 * instead of running their own body when it reports isSupported.
 */
package com.evtanix.ifind.hxrecord.control;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.hxrecord.R;
import com.evtanix.ifind.hxrecord.base.PublicInterface;
import com.evtanix.ifind.hxrecord.base.VoiceRecordConstant;
import com.evtanix.ifind.hxrecord.base.VoiceRecordUtils;
import com.evtanix.ifind.hxrecord.bean.AIDigestBean;
import com.evtanix.ifind.hxrecord.bean.AITranslateDetail;
import com.evtanix.ifind.hxrecord.bean.RecordListResponseModel;
import com.evtanix.ifind.hxrecord.bean.RecordNoteBean;
import com.evtanix.ifind.hxrecord.upload.AudioUploadCtrl;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.request.model.HttpTransmitParamModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @overview: 处理网络请求的相关方法
 */
public class RecordRequestManager {
    private static final String TAG = "RecordRequestManager";

    /**
     * Shared instance created lazily by getInstance; the constructor is public too, so an instance
     * built directly keeps its own recordList and its own request ids.
     */
    private static RecordRequestManager instance;

    /**
     * Connection timeout used only for the audio upload: 9 × 60 × 1000 = 540000 ms, nine minutes,
     * against the 8000 ms given to every form post in this class.
     */
    private static int timeoutMs = 9 * 60 * 1000;

    /**
     * Redirect hook passed to each PatchProxy.proxy call on this class; when the proxy reports
     * isSupported, the calling method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Note type values that requestOutput swaps: a note of type "1" is sent with type "2" and a
     * note of type "2" with type "1".
     */
    private static final String typeIdTwo = "2";
    private static final String typeIdOne = "1";

    /**
     * errno value handled apart from ordinary failures: detail requests turn it into canShow
     * false, requestOutput into isRequestSuccess true with isSuccess false, and uploadText into
     * isSuccess true with canSave false. Being negative, it is only reached after the errno >= 0
     * test fails.
     */
    private static final int ERROR_CODE_EXPIRED = -3001;

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"; //返回时间格式

    /**
     * JSON key copied into RecordNoteBean.setIsFromServer by the search and detail parsers;
     * uploadRecord treats the value "1" as audio already held by the server.
     */
    private static final String KEY_IS_FROM_SERVER = "isFromServer";

    /**
     * Endpoint URLs are read from configuration by the field initialisers, once per instance, when
     * the manager is constructed.
     */
    private String uploadVoiceUrl = PublicInterface.getConfigValue("record_note_upload_voice");

    private String uploadTextUrl = PublicInterface.getConfigValue("record_note_upload_text");

    private String requestListUrl = PublicInterface.getConfigValue("record_note_request_list");

    /**
     * Used as a String.format template: deleteRecord substitutes the note id into it instead of
     * sending the id as a form field.
     */
    private String deleteNoteUrl = PublicInterface.getConfigValue("record_note_delete_note");

    private String searchNoteUrl = PublicInterface.getConfigValue("record_note_search_note");

    private String itemRecordUrl = PublicInterface.getConfigValue("record_note_item_record");

    private String itemAiRecordUrl = PublicInterface.getConfigValue("record_note_item_ai_record");

    private String outputUrl = PublicInterface.getConfigValue("record_note_output");

    private String newRecordUrl = PublicInterface.getConfigValue("record_note_new");

    private String isDeletedUrl = PublicInterface.getConfigValue("record_is_deleted");

    private String aiUploadTitleUrl = PublicInterface.getConfigValue("record_ai_upload_title");

    /**
     * Id of the latest request of each kind, -1 until one is sent. Each send overwrites its field,
     * so cancelling through these fields reaches only the newest request of that kind, never
     * earlier overlapping ones.
     */
    private int uploadRecordRequestId = -1;

    private int uploadTextRequestId = -1;

    private int outputRequestId = -1;

    private int voiceRequestId = -1;

    private int deleteRequestId = -1;

    private int searchRequestId = -1;

    private int searchItemRequestId = -1;

    private int itemAiRequestId = -1;

    private int newRecordRequestId = -1;

    private int isDeletedRequestId = -1;

    private int titleRequestId = -1;

    /**
     * Created on the first requestRecordList call and reused after that; it is stopped before
     * every later start, so at most one list request is live through it.
     */
    private GsonBaseRequestImp recordListRequest = null;

    /**
     * Queue of notes for uploadRecordList, filled by addRecord. Uploading does not remove items;
     * only clearRecords empties it.
     */
    private List<RecordNoteBean> recordList = new ArrayList<>();

    private MultipartEntity buildAudioEntity(File audioFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{audioFile}, this, changeQuickRedirect, false, 63064, new Class[]{File.class}, MultipartEntity.class);
        if (result.isSupported) {
            return (MultipartEntity) result.result;
        }

        Log.debug(TAG, "getHttpEntity_0");
        if (audioFile.exists()) {
            Log.debug(TAG, "getHttpEntity_1");
            MultipartEntity multipartEntity = new MultipartEntity();
            Log.debug(TAG, "getHttpEntity_2");
            FileBody audioBody = new FileBody(audioFile, "audio/*");
            Log.debug(TAG, "getHttpEntity_4");
            multipartEntity.addPart("audio", audioBody);
            Log.debug(TAG, "getHttpEntity_5");
            return multipartEntity;
        } else {
            Log.debug(TAG, "getHttpEntity_6");
            return null;
        }
    }

    /**
     * No-argument constructor; the endpoint URLs are resolved from configuration by the field
     * initialisers at this point.
     */
    public RecordRequestManager() {

    }

    /**
     * Lazily creates the shared manager with double-checked creation under the class lock.
     */
    public static RecordRequestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 63054, new Class[0], RecordRequestManager.class);
        if (result.isSupported) {
            return (RecordRequestManager) result.result;
        }

        // The outer null test avoids locking once the instance exists; the inner test inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (RecordRequestManager.class) {
                if (instance == null) {
                    instance = new RecordRequestManager();
                }
            }
        }
        return instance;
    }

    private RequestBody buildAudioBody(File audioFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{audioFile}, this, changeQuickRedirect, false, 63065, new Class[]{File.class}, RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }

        if (audioFile.exists()) {
            RequestBody audioBody = RequestBody.create(MediaType.parse("audio/*"), audioFile);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("audio", audioFile.getName(), audioBody)
                    .build();
            return requestBody;
        } else {
            return null;
        }
    }

    /**
     * 将搜索结果转化为可用实体
     */
    private List<RecordNoteBean> parseSearchResult(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 63073, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List<RecordNoteBean>) result.result;
        }

        Log.debug(TAG, "parseSearchResult_0");
        // Each element of the search data array becomes one bean: title, detail as description,
        // formatted createdTime as date, duration as time, isFromServer, id as uuId and type. An
        // element that is not a JSON object throws JSONException, is skipped with a stack trace,
        // and the loop goes on, so the result can be shorter than the input.
        List<RecordNoteBean> resultList = new ArrayList<>();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            Log.debug(TAG, "parseSearchResult_1");
            try {
                jsonObject = jsonArray.getJSONObject(i);
                RecordNoteBean recordNoteBean = new RecordNoteBean();
                recordNoteBean.setTitle(jsonObject.optString("title"));
                Log.debug(TAG, "parseSearchResult_2:" + jsonObject.optString("title"));
                recordNoteBean.setDescription(jsonObject.optString("detail"));
                Log.debug(TAG, "parseSearchResult_3:" + jsonObject.optString("detail"));
                recordNoteBean.setDate(HexinUtils.formatTimestamp(String.valueOf(jsonObject.optString("createdTime")),
                        "", false));
                Log.debug(TAG, "parseSearchResult_4:" + jsonObject.optString("createdTime"));
                recordNoteBean.setTime(jsonObject.optString("duration"));
                // isFromServer is stored as the raw string; uploadRecord later compares it with
                // "1" to decide whether a note without local audio counts as uploaded.
                recordNoteBean.setIsFromServer(jsonObject.optString(KEY_IS_FROM_SERVER));
                recordNoteBean.setUuId(jsonObject.optString("id"));
                recordNoteBean.setType(jsonObject.optString("type"));
                Log.debug(TAG, "parseSearchResult_5:" + jsonObject.optString("id"));
                resultList.add(recordNoteBean);
                Log.debug(TAG, "parseSearchResult_6");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }

    /**
     * 上传单个笔记（含语音和文字）
     */
    final void uploadSingleRecord(final RecordNoteBean recordNoteBean, final OnUploadListCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{recordNoteBean, callBack}, this, changeQuickRedirect, false, 63061, new Class[]{RecordNoteBean.class, OnUploadListCallBack.class}, void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "uploadSingleRecord_1");
        // Audio goes through AudioUploadManager rather than uploadRecord: the controller is
        // registered under the note's uuId and removed again in its listener, so the uuId has to
        // be set already, which is why uploadRecordList requests one first for new notes.
        final AudioUploadManager manager = AudioUploadManager.getInstance();
        // Without a local audio path nothing is uploaded and the item reports false to the list
        // callback at once.
        if (!TextUtils.isEmpty(recordNoteBean.getLocalRecordPath())) {
            Log.debug(TAG, "uploadSingleRecord_2");
            AudioUploadCtrl audioUploadCtrl = new AudioUploadCtrl(recordNoteBean.getUuId()
                    , recordNoteBean.getLocalRecordPath(), new AudioUploadCtrl.IUploadListener() {

                // Each anonymous callback carries its own redirect hook, checked at the top of its
                // callback method in the same way as the outer methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onUploadFinish(boolean isSuccess, String resPonse, int statusCode) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), resPonse, new Integer(statusCode)}, this, changeQuickRedirect, false, 63084, new Class[]{boolean.class, String.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    Log.debug(TAG, "uploadSingleRecord_3");
                    // The controller is removed on success and on failure alike, before either
                    // branch runs, so a finished upload no longer sits in the manager under this
                    // uuId.
                    manager.removeUploadCtrl(recordNoteBean.getUuId());
                    if (isSuccess) {
                        Log.debug(TAG, "uploadSingleRecord_4");
                        // With the audio done, a note whose text is not yet synced uploads its
                        // text next; otherwise the note is already complete.
                        if (!recordNoteBean.getIsSyncTextSuccess()) {
                            Log.debug(TAG, "uploadSingleRecord_5");
                            uploadText(recordNoteBean, new OnUploadCallBack() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onUploadTextResult(final RecordNoteBean recordNoteBean, final boolean uploadTextIsSuccess, boolean isSuccess, int statusCode) {
                                    if (PatchProxy.proxy(new Object[]{recordNoteBean, new Byte(uploadTextIsSuccess ? (byte) 1 : (byte) 0), new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(statusCode)}, this, changeQuickRedirect, false, 63085, new Class[]{RecordNoteBean.class, boolean.class, boolean.class, int.class}, void.class).isSupported) {
                                        return;
                                    }

                                    Log.debug(TAG, "uploadSingleRecord_6");
                                    // A failed text upload whose status equals INVALID_TIME shows
                                    // the timeout toast for 2000 ms, but the flow still continues
                                    // to the database update and the callback.
                                    if (!uploadTextIsSuccess && statusCode == VoiceRecordConstant.INVALID_TIME) {
                                        Log.debug(TAG, "uploadSingleRecord_7");
                                        ToastUtil.showTextToastOnMain(PublicInterface.getContext(),
                                                ResFinder.getStringResource(PublicInterface.getContext(), R.string.hxrecord_string_time_out_tip), 2000);
                                    }

                                    // is_sync_success is set true whatever the text result,
                                    // because the audio part already succeeded; only
                                    // is_sync_text_success follows uploadTextIsSuccess. Both
                                    // columns are written as the strings "1" or "0".
                                    recordNoteBean.setIsSyncTextSuccess(uploadTextIsSuccess);
                                    recordNoteBean.setSyncSuccess(true);
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("is_sync_text_success", recordNoteBean.getIsSyncTextSuccess() ? "1" : "0");
                                    contentValues.put("is_sync_success", !recordNoteBean.isSyncSuccess() ? "0" : "1");
                                    Log.debug(TAG, "uploadSingleRecord_9");
                                    // The item callback fires only once the row update finishes,
                                    // so a listener that reloads from the database sees the new
                                    // flags.
                                    RecordNoteDBDataManager.getInstance().updateNote("id='" + recordNoteBean.getId() + "'", contentValues, new RecordNoteDBDataManager.OnSQLRequestFinishListener() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onSqlRequestFinish(String action, Object result, int statusCode, boolean isUI) {
                                            if (PatchProxy.proxy(new Object[]{action, result, new Integer(statusCode), new Byte(isUI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63086, new Class[]{String.class, Object.class, int.class, boolean.class}, void.class).isSupported) {
                                                return;
                                            }

                                            Log.debug(TAG, "uploadSingleRecord_10");
                                            if (callBack != null) {
                                                Log.debug(TAG, "uploadSingleRecord_8");
                                                callBack.onUploadItemResult(recordNoteBean, uploadTextIsSuccess);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // Audio and text are both synced here; the in-memory sync flag is set
                            // inside the callback check, and no database row is written on this
                            // path.
                            Log.debug(TAG, "uploadSingleRecord_11");
                            if (callBack != null) {
                                Log.debug(TAG, "uploadSingleRecord_12");
                                recordNoteBean.setSyncSuccess(true);
                                callBack.onUploadItemResult(recordNoteBean, true);
                            }
                        }
                    } else {
                        // Audio upload failed: INVALID_TIME shows the timeout toast, and the item
                        // reports false without touching the database.
                        Log.debug(TAG, "uploadSingleRecord_13_0");
                        if (statusCode == VoiceRecordConstant.INVALID_TIME) {
                            Log.debug(TAG, "uploadSingleRecord_13");
                            ToastUtil.showTextToastOnMain(PublicInterface.getContext(),
                                    ResFinder.getStringResource(PublicInterface.getContext(), R.string.hxrecord_string_time_out_tip), 2000);
                        }
                        if (callBack != null) {
                            Log.debug(TAG, "uploadSingleRecord_14");
                            callBack.onUploadItemResult(recordNoteBean, false);
                        }
                    }
                }

            });
            // Registering the controller under the uuId is the last step here; the removal at the
            // start of the listener pairs with this call.
            manager.putUploadCtrl(recordNoteBean.getUuId(), audioUploadCtrl, true);
        } else {
            Log.debug(TAG, "uploadSingleRecord_15");
            if (callBack != null) {
                Log.debug(TAG, "uploadSingleRecord_16");
                callBack.onUploadItemResult(recordNoteBean, false);
            }
        }

    }

    /**
     * 对单个文本进行上传操作
     */
    private void uploadSingleText(final RecordNoteBean recordNoteBean, final OnUploadListCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{recordNoteBean, callBack}, this, changeQuickRedirect, false, 63062, new Class[]{RecordNoteBean.class, OnUploadListCallBack.class}, void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "uploadSingleText_1");
        // Text-only path, used by uploadRecordList when the audio is already synced: it needs a
        // local text path, uploads through uploadText and stores only is_sync_text_success before
        // reporting.
        if (!TextUtils.isEmpty(recordNoteBean.getLocalTextPath())) {
            uploadText(recordNoteBean, new OnUploadCallBack() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onUploadTextResult(final RecordNoteBean itemBean, final boolean uploadTextIsSuccess, boolean isSuccess, int statusCode) {
                    if (PatchProxy.proxy(new Object[]{itemBean, new Byte(uploadTextIsSuccess ? (byte) 1 : (byte) 0), new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(statusCode)}, this, changeQuickRedirect, false, 63087, new Class[]{RecordNoteBean.class, boolean.class, boolean.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    Log.debug(TAG, "uploadSingleText_2");
                    if (!uploadTextIsSuccess && statusCode == VoiceRecordConstant.INVALID_TIME) {
                        Log.debug(TAG, "uploadSingleText_3");
                        ToastUtil.showTextToastOnMain(PublicInterface.getContext(),
                                ResFinder.getStringResource(PublicInterface.getContext(), R.string.hxrecord_string_time_out_tip), 2000);
                    }

                    // The flag is set on the outer bean while the row update uses itemBean's id;
                    // uploadText passes back the same bean it was given, so both refer to one
                    // note.
                    recordNoteBean.setIsSyncTextSuccess(uploadTextIsSuccess);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("is_sync_text_success", recordNoteBean.getIsSyncTextSuccess() ? "1" : "0");
                    Log.debug(TAG, "uploadSingleText_5");
                    // As in uploadSingleRecord, the callback is held back until the database write
                    // finishes.
                    RecordNoteDBDataManager.getInstance().updateNote("id='" + itemBean.getId() + "'", contentValues, new RecordNoteDBDataManager.OnSQLRequestFinishListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSqlRequestFinish(String action, Object result, int statusCode, boolean isUI) {
                            if (PatchProxy.proxy(new Object[]{action, result, new Integer(statusCode), new Byte(isUI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63088, new Class[]{String.class, Object.class, int.class, boolean.class}, void.class).isSupported) {
                                return;
                            }

                            Log.debug(TAG, "uploadSingleText_6");
                            if (callBack != null) {
                                Log.debug(TAG, "uploadSingleText_4");
                                callBack.onUploadItemResult(itemBean, uploadTextIsSuccess);
                            }
                        }
                    });
                }
            });
        } else {
            Log.debug(TAG, "uploadSingleText_7");
            if (callBack != null) {
                Log.debug(TAG, "uploadSingleText_8");
                callBack.onUploadItemResult(recordNoteBean, false);
            }
        }
    }

    /**
     * Queues a note for the next uploadRecordList; duplicates are not filtered, so a note added
     * twice is uploaded twice.
     */
    public void addRecord(RecordNoteBean recordNoteBean) {
        if (PatchProxy.proxy(new Object[]{recordNoteBean}, this, changeQuickRedirect, false, 63056, new Class[]{RecordNoteBean.class}, void.class).isSupported) {
            return;
        }

        recordList.add(recordNoteBean);
    }

    /**
     * Empties the upload queue; needed before refilling it, because uploadRecordList leaves
     * finished items in place.
     */
    public void clearRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63055, new Class[0], void.class).isSupported) {
            return;
        }

        recordList.clear();
    }

    /**
     * 删除请求
     */
    public void deleteRecord(final String uuId, final OnDeleteRecordCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{uuId, callBack}, this, changeQuickRedirect, false, 63069, new Class[]{String.class, OnDeleteRecordCallBack.class}, void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "deleteRecord_0");
        // An empty or null uuId sends nothing and reports success to the callback straight away.
        if (!TextUtils.isEmpty(uuId)) {
            Log.debug(TAG, "deleteRecord_1");
            // The id is substituted into deleteNoteUrl by String.format, so the configured URL has
            // to hold exactly the placeholder it expects.
            String deleteUrl = String.format(deleteNoteUrl, uuId);
            Log.debug(TAG, "deleteRecord_1 deleteUrl:" + deleteUrl);
            // Any earlier delete still tracked in deleteRequestId is cancelled before the new one
            // goes out; the new one gets an 8000 ms timeout.
            EQHttpManager.cancelHttpRequest(deleteRequestId);
            deleteRequestId = EQHttpManager.sendPostWithTimeoutToast(new EQHttpReqContent(deleteUrl), null,
                    8000, PublicInterface.getAppInfo(), new IHttpNofity() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                            if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63093, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                                return;
                            }

                            Log.debug(TAG, "deleteRecord_2");
                            if (retObj != null) {
                                Log.debug(TAG, "deleteRecord_3");
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(String.valueOf(retObj));
                                    String errorCodeString = jsonObject.optString("errno");
                                    Log.debug(TAG, "deleteRecord_4");
                                    // Success means an errno of zero or more; a negative errno,
                                    // malformed JSON or a null body all fall through to the false
                                    // callback below.
                                    if (Integer.parseInt(errorCodeString) >= 0) {
                                        Log.debug(TAG, "deleteRecord_5");
                                        if (callBack != null) {
                                            Log.debug(TAG, "deleteRecord_6");
                                            callBack.onDeleteResult(uuId, true);
                                            return;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (callBack != null) {
                                Log.debug(TAG, "deleteRecord_7");
                                callBack.onDeleteResult(uuId, false);
                            }

                        }

                        // The remaining IHttpNofity hooks add nothing and return null; all
                        // handling of the reply happens in NotifyHttpFinish, which receives the
                        // raw body as retObj.
                        @Override
                        public HttpEntity getRequestParams(int requestIndex) {
                            return null;
                        }

                        @Override
                        public Object onParse(int requestIndex, String retString) {
                            return null;
                        }

                        @Override
                        public Object onProcessControl(int retcode) {
                            return null;
                        }
                    }, false);
        } else {
            // Reached only when uuId is empty; the deletion is reported as successful without a
            // server round trip.
            Log.debug(TAG, "deleteRecord_7");
            if (callBack != null) {
                Log.debug(TAG, "deleteRecord_8");
                callBack.onDeleteResult(uuId, true);
            }
        }

    }

    /**
     * 向服务器查询是否被删掉
     */
    public void checkRecordDeleted(final String uuId, final OnGetRecordIsDeleted callBack) {
        if (PatchProxy.proxy(new Object[]{uuId, callBack}, this, changeQuickRedirect, false, 63076, new Class[]{String.class, OnGetRecordIsDeleted.class}, void.class).isSupported) {
            return;
        }

        // A null uuId is answered at once with checkServerSuccess false and canShow true.
        if (uuId != null) {
            Map<String, String> param = new ArrayMap<>();
            param.put("id", uuId);
            // Earlier checks are not cancelled, so overlapping checks all run;
            // stopCheckDeletedRequest and stopAllRequests reach only the latest through
            // isDeletedRequestId.
            isDeletedRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(isDeletedUrl), param, null, 8000, PublicInterface.getAppInfo(), null, new IHttpNofity() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                    if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63083, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    if (retObj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(retObj));
                            int errorCode = jsonObject.optInt("errno");
                            // data is read before errno is tested, so a reply without a data
                            // object takes the failure path whatever its errno.
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String status = dataObject.optString("status");
                            if (errorCode >= 0) {
                                if (callBack != null) {
                                    // Only status "2" hides the note (canShow false); "1", any
                                    // other value or a missing status keeps it visible.
                                    if ("2".equals(status)) {
                                        callBack.onCheckResult(true, false);
                                    } else if ("1".equals(status)) {
                                        callBack.onCheckResult(true, true);
                                    } else {
                                        callBack.onCheckResult(true, true);
                                    }
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // When no usable reply was read, canShow is still true, so a note stays
                    // visible whenever its state cannot be checked.
                    if (callBack != null) {
                        callBack.onCheckResult(false, true);
                    }
                }

                @Override
                public HttpEntity getRequestParams(int requestIndex) {
                    return null;
                }

                @Override
                public Object onParse(int requestIndex, String retString) {
                    return null;
                }

                @Override
                public Object onProcessControl(int retcode) {
                    return null;
                }
            });
        } else {
            if (callBack != null) {
                callBack.onCheckResult(false, true);
            }
        }
    }

    /**
     * 向服务器请求分配一个uuId
     */
    public void requestNewRecord(final RecordNoteBean recordNoteBean, final OnRecordGetNewCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{recordNoteBean, callBack}, this, changeQuickRedirect, false, 63075, new Class[]{RecordNoteBean.class, OnRecordGetNewCallBack.class}, void.class).isSupported) {
            return;
        }

        // A null bean reports failure with INVALID_VALUE and sends nothing.
        if (recordNoteBean != null) {
            Map<String, String> param = new ArrayMap<>();
            // The note's type is what this request sends, under the field name account.
            param.put("account", recordNoteBean.getType());
            newRecordRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(newRecordUrl), param, null, 8000, PublicInterface.getAppInfo(), null, new IHttpNofity() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                    if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63082, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    if (retObj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(retObj));
                            String errorCodeString = jsonObject.optString("errno");
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String idString = dataObject.optString("id");
                            int errorCode = Integer.parseInt(errorCodeString);
                            if (errorCode >= 0) {
                                if (callBack != null) {
                                    // The allocated id is written into the passed bean, only when
                                    // a callback is given, and the same bean is handed back;
                                    // uploadRecordList depends on this to persist uu_id.
                                    recordNoteBean.setUuId(idString);
                                    // On success availableCount carries MAX_NOTE_COUNT; on a
                                    // failed reply it carries the HTTP status instead.
                                    callBack.onNewRecordResult(recordNoteBean, true, VoiceRecordConstant.MAX_NOTE_COUNT);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A negative errno or malformed JSON reaches this failure callback; a null
                        // body reports nothing at all.
                        if (callBack != null) {
                            callBack.onNewRecordResult(recordNoteBean, false, nStatusCode);
                        }
                    }

                }

                @Override
                public HttpEntity getRequestParams(int requestIndex) {
                    return null;
                }

                @Override
                public Object onParse(int requestIndex, String retString) {
                    return null;
                }

                @Override
                public Object onProcessControl(int retcode) {
                    return null;
                }
            });
        } else {
            if (callBack != null) {
                callBack.onNewRecordResult(recordNoteBean, false, VoiceRecordConstant.INVALID_VALUE);
            }
        }
    }

    /**
     * 与服务器交换文本和语音
     */
    public void requestOutput(final RecordNoteBean recordNoteBean, final OnOutputCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{recordNoteBean, callBack}, this, changeQuickRedirect, false, 63074, new Class[]{RecordNoteBean.class, OnOutputCallBack.class}, void.class).isSupported) {
            return;
        }

        if (recordNoteBean != null) {
            Map<String, String> param = new ArrayMap<>();
            // The request asks for the other type: a type "1" note is sent with "2" and a type "2"
            // note with "1"; any other type sends no type field.
            if (typeIdOne.equals(recordNoteBean.getType())) {
                param.put("type", typeIdTwo);
            } else if (typeIdTwo.equals(recordNoteBean.getType())) {
                param.put("type", typeIdOne);
            }
            // The current uuId identifies the source note; a successful reply supplies the id that
            // replaces it.
            param.put("id", recordNoteBean.getUuId());

            outputRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(outputUrl), param, null, 8000, PublicInterface.getAppInfo(), null, new IHttpNofity() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                    if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63081, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    if (retObj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(retObj));
                            int errorCode = jsonObject.optInt("errno");
                            // data is read before errno, so even an ERROR_CODE_EXPIRED reply needs
                            // a data object, or the JSONException sends it to the generic failure
                            // callback.
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String newIdString = dataObject.optString("id");
                            // errno zero or more: the reply's id replaces the note's uuId and the
                            // callback gets (true, true). ERROR_CODE_EXPIRED gives (true, false)
                            // and keeps the old uuId. Any other errno or bad JSON gives (false,
                            // false) with the HTTP status.
                            if (errorCode >= 0) {
                                if (callBack != null) {
                                    recordNoteBean.setUuId(newIdString);
                                    callBack.onOutputResult(recordNoteBean, true, true, VoiceRecordConstant.MAX_NOTE_COUNT);
                                }
                                return;
                            } else if (ERROR_CODE_EXPIRED == errorCode) {
                                if (callBack != null) {
                                    callBack.onOutputResult(recordNoteBean, true, false, VoiceRecordConstant.MAX_NOTE_COUNT);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a non-null body reaches a callback here; a null body reports
                        // nothing.
                        if (callBack != null) {
                            callBack.onOutputResult(recordNoteBean, false, false, nStatusCode);
                        }
                    }

                }

                @Override
                public HttpEntity getRequestParams(int requestIndex) {
                    return null;
                }

                @Override
                public Object onParse(int requestIndex, String retString) {
                    return null;
                }

                @Override
                public Object onProcessControl(int retcode) {
                    return null;
                }
            });
        } else {
            if (callBack != null) {
                callBack.onOutputResult(recordNoteBean, false, false, VoiceRecordConstant.INVALID_VALUE);
            }
        }

    }

    /**
     * 获取录音转写结果的详细信息
     */
    public void requestAiRecordItem(String uuId, final OnSearchResultItemCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{uuId, callBack}, this, changeQuickRedirect, false, 63072, new Class[]{String.class, OnSearchResultItemCallBack.class}, void.class).isSupported) {
            return;
        }

        // The note is identified by its server uuId, sent as the id form field.
        Map<String, String> param = new ArrayMap<>();
        param.put("id", uuId);
        // Cancels the previous AI detail request so only the newest one is live; it has its own id
        // field, separate from requestRecordItem.
        EQHttpManager.cancelHttpRequest(itemAiRequestId);
        itemAiRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(itemAiRecordUrl), param, null, 8000, PublicInterface.getAppInfo(), null, new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63080, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                    return;
                }

                // A fresh bean is filled from the reply; fields set before a JSONException stay
                // set, the rest keep their defaults, and the callback still reports success.
                RecordNoteBean recordNoteBean = new RecordNoteBean();

                // Only HTTP 200 counts; any other status gives a null bean with (false, false).
                if (nStatusCode == 200) {
                    // errorCode stays 0 unless errno is read, so canShow is false only when errno
                    // equals ERROR_CODE_EXPIRED; a null body at status 200 gives an empty bean
                    // with (true, true).
                    int errorCode = 0;
                    if (retObj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(retObj));
                            errorCode = jsonObject.optInt("errno");
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            recordNoteBean.setAudioSize(dataObject.optString("audioSize"));
                            recordNoteBean.setUuId(dataObject.optString("id"));
                            recordNoteBean.setTitle(dataObject.optString("title"));
                            recordNoteBean.setTxtContent(dataObject.optString("detail"));
                            // newDetail arrives as a JSON string inside data and is parsed again
                            // with the shared Gson into AITranslateDetail.
                            recordNoteBean.setNewDetail(GsonUtil.getGson().fromJson(dataObject.optString("newDetail"), AITranslateDetail.class));
                            recordNoteBean.setDescription(dataObject.optString("formatDetail"));
                            recordNoteBean.setDate(HexinUtils.formatTimestamp(dataObject.optString("createdTime"), DATE_FORMAT, false));
                            recordNoteBean.setTime(dataObject.optString("duration"));
                            recordNoteBean.setHttpRecordUrl(dataObject.optString("audioSrc"));
                            recordNoteBean.setIsFromServer(dataObject.optString(KEY_IS_FROM_SERVER));
                            recordNoteBean.setHttpText(dataObject.optString("textSrc"));
                            recordNoteBean.setType(dataObject.optString("type"));
                            recordNoteBean.setAudioOrigin(dataObject.optString("audioOrigin"));
                            recordNoteBean.setTranStatus(dataObject.optString("tranStatus"));
                            recordNoteBean.setDigestStatus(dataObject.optString("digestStatus"));

                            // Beyond the fields requestRecordItem reads, this reply also supplies
                            // newDetail, tranStatus, digestStatus and digestDetail, the last
                            // parsed with Gson into AIDigestBean.
                            recordNoteBean.setDigestDetail(GsonUtil.getGson().fromJson(dataObject.optString("digestDetail"), AIDigestBean.class));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (callBack != null) {
                        callBack.onItemResult(recordNoteBean, true, ERROR_CODE_EXPIRED != errorCode);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onItemResult(null, false, false);
                    }
                }
            }

            @Override
            public HttpEntity getRequestParams(int requestIndex) {
                return null;
            }

            @Override
            public Object onParse(int requestIndex, String retString) {
                return null;
            }

            @Override
            public Object onProcessControl(int retcode) {
                return null;
            }
        });
    }

    /**
     * 获取某一个笔记的详细信息
     */
    public void requestRecordItem(String uuId, final OnSearchResultItemCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{uuId, callBack}, this, changeQuickRedirect, false, 63071, new Class[]{String.class, OnSearchResultItemCallBack.class}, void.class).isSupported) {
            return;
        }

        Map<String, String> param = new ArrayMap<>();
        param.put("id", uuId);
        // Cancels the previous detail request so only the newest one is live; the AI detail
        // request has its own id field, so the two can run side by side.
        EQHttpManager.cancelHttpRequest(searchItemRequestId);
        searchItemRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(itemRecordUrl), param, null, 8000, PublicInterface.getAppInfo(), null, new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63079, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                    return;
                }

                // Same result rules as requestAiRecordItem: a fresh bean, HTTP 200 required, and
                // canShow false only for ERROR_CODE_EXPIRED.
                RecordNoteBean recordNoteBean = new RecordNoteBean();

                // A non-200 status returns a null bean with (false, false); at 200, parse failures
                // still report success with whatever fields were filled.
                if (nStatusCode == 200) {
                    int errorCode = 0;
                    if (retObj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(retObj));
                            errorCode = jsonObject.optInt("errno");
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            recordNoteBean.setAudioSize(dataObject.optString("audioSize"));
                            recordNoteBean.setUuId(dataObject.optString("id"));
                            recordNoteBean.setTitle(dataObject.optString("title"));
                            recordNoteBean.setTxtContent(dataObject.optString("detail"));
                            recordNoteBean.setDescription(dataObject.optString("formatDetail"));
                            recordNoteBean.setDate(HexinUtils.formatTimestamp(dataObject.optString("createdTime"), DATE_FORMAT, false));
                            recordNoteBean.setTime(dataObject.optString("duration"));
                            recordNoteBean.setHttpRecordUrl(dataObject.optString("audioSrc"));
                            recordNoteBean.setIsFromServer(dataObject.optString(KEY_IS_FROM_SERVER));
                            recordNoteBean.setHttpText(dataObject.optString("textSrc"));
                            recordNoteBean.setType(dataObject.optString("type"));
                            recordNoteBean.setAudioOrigin(dataObject.optString("audioOrigin"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (callBack != null) {
                        callBack.onItemResult(recordNoteBean,  true, ERROR_CODE_EXPIRED != errorCode);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onItemResult(null, false, false);
                    }
                }
            }

            @Override
            public HttpEntity getRequestParams(int requestIndex) {
                return null;
            }

            @Override
            public Object onParse(int requestIndex, String retString) {
                return null;
            }

            @Override
            public Object onProcessControl(int retcode) {
                return null;
            }
        });
    }

    /**
     * 向服务器请求笔记列表。
     */
    public void requestRecordList(int page, int pageSize, final OnRequestNoteListCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), new Integer(pageSize), callBack}, this, changeQuickRedirect, false, 63068, new Class[]{int.class, int.class, OnRequestNoteListCallBack.class}, void.class).isSupported) {
            return;
        }

        // The request object is created once and reused; stopping it before the new start means a
        // second list request replaces the first instead of running alongside it.
        if (recordListRequest == null) {
            recordListRequest = new GsonBaseRequestImp("", RecordListResponseModel.class);
        } else {
            recordListRequest.stopRequest();
        }

        Log.debug(TAG, "requestRecordList_0");

        Map<String, String> param = new ArrayMap<>();
        // Paging is passed straight through as strings; for example page 2 with pageSize 20 posts
        // page=2 and pageSize=20.
        param.put("page", String.valueOf(page));
        param.put("pageSize", String.valueOf(pageSize));

        Log.debug(TAG, "requestRecordList_1:" + requestListUrl);

        HttpRequestModel requestModel = new HttpRequestModel();
        requestModel.setUrlStr(requestListUrl);
        requestModel.setCookie(PublicInterface.getAppInfo());
        requestModel.setPostParams(param);
        requestModel.setTimeout(8000);

        RequestConfig requestConfig = new RequestConfig();
        // Only page 1 may be answered from the user cache; every later page is fetched with
        // NONE_CACHE, e.g. page 1 uses USER_CACHE and page 2 always hits the network.
        requestConfig.setCacheMode(RequestConfig.CacheMode.USER_CACHE);
        if (page > 1) {
            requestConfig.setCacheMode(RequestConfig.CacheMode.NONE_CACHE);

        }

        recordListRequest.startRequest(requestModel, new BaseRequest.IOnParseFinishListener<RecordListResponseModel>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onParseFinish(RecordListResponseModel recordListResponseModel) {
                if (PatchProxy.proxy(new Object[]{recordListResponseModel}, this, changeQuickRedirect, false, 63091, new Class[]{RecordListResponseModel.class}, void.class).isSupported) {
                    return;
                }

                if (recordListResponseModel != null) {
                    ArrayList<RecordNoteBean> dataList = (ArrayList<RecordNoteBean>) recordListResponseModel.getData();
                    // Items are normalised only when errno is "0": createdTime is formatted with
                    // DATE_FORMAT, local paths are cleared and both sync flags set true, so
                    // uploadRecordList treats these server notes as fully synced.
                    if ("0".equals(recordListResponseModel.getErrno())) {
                        if (dataList != null && dataList.size() > 0) {
                            for (RecordNoteBean dataItem : dataList) {
                                if (dataItem != null) {
                                    dataItem.setDate(HexinUtils.formatTimestamp(dataItem.getCreatedTime(), DATE_FORMAT, false));
                                    dataItem.setLocalRecordPath(null);
                                    dataItem.setLocalTextPath(null);
                                    dataItem.setIsSyncTextSuccess(true);
                                    dataItem.setSyncSuccess(true);
                                }

                            }
                        }
                    }
                    Log.debug(TAG, "requestRecordList_7");
                    if (callBack != null) {
                        Log.debug(TAG, "requestRecordList_8");
                        // dataList is passed on as read, so it may be null or left unnormalised
                        // when errno is not "0"; isSuccess is still true.
                        callBack.onNoteListResult(dataList, true);
                    }
                } else {
                    // A null parsed model reports an empty list with isSuccess true; only onFailed
                    // reports false.
                    if (callBack != null) {
                        Log.debug(TAG, "requestRecordList_8");
                        callBack.onNoteListResult(new ArrayList<RecordNoteBean>(), true);
                    }
                }

            }

            @Override
            public void onFailed(boolean hasCache) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63092, new Class[]{boolean.class}, void.class).isSupported) {
                    return;
                }

                // Request failure always yields an empty list with isSuccess false, whether or not
                // hasCache is set.
                if (callBack != null) {
                    Log.debug(TAG, "requestRecordList_9");
                    callBack.onNoteListResult(new ArrayList<RecordNoteBean>(), false);
                }
            }
        }, requestConfig);
    }

    /**
     * 对笔记进行搜索
     */
    public void requestSearchNote(String searchWord, int page, int pageSize, final OnSearchResultCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{searchWord, new Integer(page), new Integer(pageSize), callBack}, this, changeQuickRedirect, false, 63070, new Class[]{String.class, int.class, int.class, OnSearchResultCallBack.class}, void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "requestSearchNote_0");
        Log.debug(TAG, "requestSearchNote_1:" + searchNoteUrl);

        Map<String, String> param = new ArrayMap<>();
        // Search is paged like the list request, with the keyword sent as given.
        param.put("keyword", searchWord);
        param.put("page", String.valueOf(page));
        param.put("pageSize", String.valueOf(pageSize));
        // Cancels the previous search so results from an older keyword are not delivered after a
        // newer one is sent.
        EQHttpManager.cancelHttpRequest(searchRequestId);
        searchRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(searchNoteUrl), param, null, 8000, PublicInterface.getAppInfo(), null, new IHttpNofity() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63094, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                    return;
                }

                Log.debug(TAG, "requestSearchNote_2");
                // This local list shadows the recordList field; search results never enter the
                // upload queue.
                List<RecordNoteBean> recordList = new ArrayList<>();
                // Starts as "0" and is replaced by the reply's totalNum once a body has been
                // parsed.
                String totalNum = "0";
                if (retObj != null) {
                    Log.debug(TAG, "requestSearchNote_3");
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(String.valueOf(retObj));
                        String errorCode = jsonObject.optString("errno");
                        totalNum = jsonObject.optString("totalNum");
                        Log.debug(TAG, "requestSearchNote_4");
                        // Items are parsed only for an errno of zero or more; otherwise the
                        // callback receives an empty list with whatever totalNum was read.
                        if (Integer.parseInt(errorCode) >= 0) {
                            Log.debug(TAG, "requestSearchNote_5");
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                Log.debug(TAG, "requestSearchNote_6");
                                recordList.addAll(parseSearchResult(jsonArray));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Empty bodies, bad JSON and negative errno all still reach the callback, with an
                // empty list.
                if (callBack != null) {
                    Log.debug(TAG, "requestSearchNote_7");
                    callBack.onSearchResult(totalNum, recordList);
                }
            }

            @Override
            public HttpEntity getRequestParams(int requestIndex) {
                return null;
            }

            @Override
            public Object onParse(int requestIndex, String retString) {
                return null;
            }

            @Override
            public Object onProcessControl(int retcode) {
                return null;
            }
        });

    }

    /**
     * Cancels every tracked EQHttpManager request id; the list request held by recordListRequest
     * and audio uploads registered with AudioUploadManager are not touched here.
     */
    public void stopAllRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63057, new Class[0], void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "stopAllRequest");
        EQHttpManager.cancelHttpRequest(uploadRecordRequestId);
        EQHttpManager.cancelHttpRequest(uploadTextRequestId);
        EQHttpManager.cancelHttpRequest(outputRequestId);
        EQHttpManager.cancelHttpRequest(voiceRequestId);
        EQHttpManager.cancelHttpRequest(deleteRequestId);
        EQHttpManager.cancelHttpRequest(searchRequestId);
        EQHttpManager.cancelHttpRequest(searchItemRequestId);
        EQHttpManager.cancelHttpRequest(itemAiRequestId);
        EQHttpManager.cancelHttpRequest(newRecordRequestId);
        EQHttpManager.cancelHttpRequest(isDeletedRequestId);
        EQHttpManager.cancelHttpRequest(titleRequestId);
    }

    /**
     * Despite its name it also cancels delete, output and search requests, while leaving text
     * upload, AI detail, new-record, deleted-check and title requests running.
     */
    public void stopUploadRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63059, new Class[0], void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "stopAllRequest");
        EQHttpManager.cancelHttpRequest(uploadRecordRequestId);
        EQHttpManager.cancelHttpRequest(outputRequestId);
        EQHttpManager.cancelHttpRequest(voiceRequestId);
        EQHttpManager.cancelHttpRequest(deleteRequestId);
        EQHttpManager.cancelHttpRequest(searchRequestId);
        EQHttpManager.cancelHttpRequest(searchItemRequestId);
    }

    /**
     * Cancels only the latest checkRecordDeleted request, since earlier overlapping ones are no
     * longer tracked.
     */
    public void stopCheckDeletedRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63058, new Class[0], void.class).isSupported) {
            return;
        }

        EQHttpManager.cancelHttpRequest(isDeletedRequestId);
    }

    /**
     * 上传语音部分。
     *
     * @param recordNoteBean,原笔记对象
     */
    public void uploadRecord(final RecordNoteBean recordNoteBean, final OnUploadRecordCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{recordNoteBean, callBack}, this, changeQuickRedirect, false, 63063, new Class[]{RecordNoteBean.class, OnUploadRecordCallBack.class}, void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "uploadRecord_0");
        // Needs a non-null bean with a local audio path; otherwise the last branch decides the
        // result without any request.
        if (recordNoteBean != null && !TextUtils.isEmpty(recordNoteBean.getLocalRecordPath())) {
            Log.debug(TAG, "uploadRecord_1");
            String voicePath = recordNoteBean.getLocalRecordPath();
            Log.debug(TAG, "uploadRecord_1_path:" + voicePath);
            File audioFile = new File(voicePath);
            // A missing file yields a null entity and an INVALID_VALUE failure, with no request
            // sent.
            MultipartEntity multipartEntity = buildAudioEntity(audioFile);
            if (multipartEntity != null) {
                Log.debug(TAG, "uploadRecord_2");
                HttpTransmitParamModel httpTransmitParamModel = new HttpTransmitParamModel();
                httpTransmitParamModel.setUrl(uploadVoiceUrl);
                httpTransmitParamModel.setEntity(multipartEntity);
                // The Apache entity and the OkHttp body describe the same file, and both are set
                // on the model, so the upload carries either form.
                httpTransmitParamModel.setRequestBody(buildAudioBody(audioFile));
                // The audio upload uses timeoutMs, 540000 ms, instead of the 8000 ms used for the
                // form posts.
                httpTransmitParamModel.setConnTimeout(timeoutMs);
                httpTransmitParamModel.setCookie(PublicInterface.getAppInfo());
                httpTransmitParamModel.setNotify(new IHttpNofity() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63089, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                            return;
                        }

                        Log.debug(TAG, "uploadRecord_3");
                        if (retObj != null) {
                            Log.debug(TAG, "uploadRecord_4");
                            String response = String.valueOf(retObj);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // errno defaults to "0" when absent, so a reply without errno
                                // counts as success.
                                int errorCode = Integer.parseInt(jsonObject.optString("errno", "0"));
                                if (errorCode >= 0) {
                                    Log.debug(TAG, "uploadRecord_5");
                                    // data.id, when present, becomes the note's uuId; without data
                                    // the upload still succeeds and the uuId is left unchanged.
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    if (dataObject != null) {
                                        Log.debug(TAG, "uploadRecord_6");
                                        String uuId = dataObject.optString("id");
                                        recordNoteBean.setUuId(uuId);
                                    }
                                    if (callBack != null) {
                                        Log.debug(TAG, "uploadRecord_7");
                                        callBack.onUploadRecordResult(recordNoteBean, true, VoiceRecordConstant.MAX_NOTE_COUNT);
                                    }
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Negative errno and malformed JSON both end here with the HTTP status
                            // as availableCount.
                            if (callBack != null) {
                                Log.debug(TAG, "uploadRecord_8");
                                callBack.onUploadRecordResult(recordNoteBean, false, nStatusCode);
                            }
                        } else {
                            Log.debug(TAG, "uploadRecord_fail");
                            if (callBack != null) {
                                callBack.onUploadRecordResult(recordNoteBean, false, nStatusCode);
                            }
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int requestIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int requestIndex, String retString) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int retcode) {
                        return null;
                    }
                });
                // Unlike the form posts, this goes through submitRequest on the EQHttpManager
                // instance with the prepared model, and the returned id is kept for cancelling.
                uploadRecordRequestId = EQHttpManager.getInstance().submitRequest(httpTransmitParamModel);
            } else {
                Log.debug(TAG, "uploadRecord_9");
                if (callBack != null) {
                    Log.debug(TAG, "uploadRecord_10");
                    callBack.onUploadRecordResult(recordNoteBean, false, VoiceRecordConstant.INVALID_VALUE);
                }
            }
        } else {
            Log.debug(TAG, "uploadRecord_11");
            if (callBack != null) {
                // Without a local path, a note whose isFromServer is "1" is treated as already
                // uploaded and reported as success with MAX_NOTE_COUNT; a null bean or any other
                // note fails with INVALID_VALUE.
                if (recordNoteBean != null && "1".equals(recordNoteBean.isFromServer())) {
                    Log.debug(TAG, "uploadRecord_13");
                    callBack.onUploadRecordResult(recordNoteBean, true, VoiceRecordConstant.MAX_NOTE_COUNT);
                } else {
                    Log.debug(TAG, "uploadRecord_14");
                    callBack.onUploadRecordResult(recordNoteBean, false, VoiceRecordConstant.INVALID_VALUE);
                }
            }
        }
    }

    /**
     * Starts the sync of each queued note without waiting between them, so results arrive through
     * onUploadItemResult in whatever order the requests finish. A note takes one of four routes:
     * no uuId leads to requestNewRecord, saving uu_id, then uploadSingleRecord; audio not synced
     * leads to uploadSingleRecord; only text unsynced leads to uploadSingleText; fully synced is
     * reported true at once.
     */
    public void uploadRecordList(final OnUploadListCallBack onUploadListCallBack) {
        if (PatchProxy.proxy(new Object[]{onUploadListCallBack}, this, changeQuickRedirect, false, 63060, new Class[]{OnUploadListCallBack.class}, void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "uploadRecordList_0");
        for (final RecordNoteBean recordNoteBean : recordList) {
            Log.debug(TAG, "uploadRecordList_1");
            // An empty uuId means the server has not allocated an id yet, and every later upload
            // step needs one.
            if (TextUtils.isEmpty(recordNoteBean.getUuId())) {
                Log.debug(TAG, "uploadRecordList_2");
                requestNewRecord(recordNoteBean, new OnRecordGetNewCallBack() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNewRecordResult(final RecordNoteBean itemBean, boolean isSuccess, int availableCount) {
                        if (PatchProxy.proxy(new Object[]{itemBean, new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(availableCount)}, this, changeQuickRedirect, false, 63077, new Class[]{RecordNoteBean.class, boolean.class, int.class}, void.class).isSupported) {
                            return;
                        }

                        Log.debug(TAG, "uploadRecordList_3");
                        // The new id is saved to the uu_id column first, and the audio upload
                        // starts only after that write finishes, so the stored row holds the id
                        // before any audio goes out.
                        if (itemBean != null && !TextUtils.isEmpty(itemBean.getUuId()) && isSuccess) {
                            Log.debug(TAG, "uploadRecordList_4");
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("uu_id", itemBean.getUuId());
                            RecordNoteDBDataManager.getInstance().updateNote("id='" + itemBean.getId() + "'", contentValues, new RecordNoteDBDataManager.OnSQLRequestFinishListener() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onSqlRequestFinish(String action, Object result, int statusCode, boolean isUI) {
                                    if (PatchProxy.proxy(new Object[]{action, result, new Integer(statusCode), new Byte(isUI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63078, new Class[]{String.class, Object.class, int.class, boolean.class}, void.class).isSupported) {
                                        return;
                                    }

                                    Log.debug(TAG, "uploadRecordList_5");
                                    // recordNoteBean and itemBean are the same object here, since
                                    // requestNewRecord hands back the bean it was given with its
                                    // uuId set.
                                    uploadSingleRecord(recordNoteBean, onUploadListCallBack);
                                }
                            });

                        } else {
                            Log.debug(TAG, "uploadRecordList_6");
                            if (onUploadListCallBack != null) {
                                Log.debug(TAG, "uploadRecordList_7");
                                onUploadListCallBack.onUploadItemResult(itemBean, false);
                            }
                        }
                    }
                });
            } else {
                Log.debug(TAG, "uploadRecordList_8");
                // A note with a uuId whose audio is marked synced skips straight to text, and a
                // fully synced one is reported true without any request.
                if (!recordNoteBean.isSyncSuccess()) {
                    Log.debug(TAG, "uploadRecordList_9");
                    uploadSingleRecord(recordNoteBean, onUploadListCallBack);
                } else {
                    if (!recordNoteBean.getIsSyncTextSuccess()) {
                        Log.debug(TAG, "uploadRecordList_10");
                        uploadSingleText(recordNoteBean, onUploadListCallBack);
                    } else {
                        Log.debug(TAG, "uploadRecordList_11");
                        if (onUploadListCallBack != null) {
                            Log.debug(TAG, "uploadRecordList_12");
                            onUploadListCallBack.onUploadItemResult(recordNoteBean, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将语音对应的文字传入服务器
     */
    public void uploadText(final RecordNoteBean recordNoteBean, final OnUploadCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{recordNoteBean, callBack}, this, changeQuickRedirect, false, 63066, new Class[]{RecordNoteBean.class, OnUploadCallBack.class}, void.class).isSupported) {
            return;
        }

        Log.debug(TAG, "uploadText_0");
        if (recordNoteBean != null) {
            Log.debug(TAG, "uploadText_1");
            // Content is read from the local text file; title, date as localTime, duration and
            // type come from the bean, and uuId names the server note, so the note needs a server
            // id before this call.
            String textString = VoiceRecordUtils.readTxtFile(recordNoteBean.getLocalTextPath(), false);

            Map<String, String> param = new ArrayMap<>();
            param.put("id", recordNoteBean.getUuId());
            param.put("title", recordNoteBean.getTitle());
            param.put("content", textString);
            param.put("localTime", recordNoteBean.getDate());
            param.put("duration", recordNoteBean.getTime());
            param.put("type", recordNoteBean.getType());

            Log.debug(TAG, "uploadText_2");
            // Earlier text uploads are not cancelled, so a batch can have several in flight;
            // uploadTextRequestId tracks only the last one sent.
            uploadTextRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(uploadTextUrl), param, null, 8000, PublicInterface.getAppInfo(), null, new IHttpNofity() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                    if (PatchProxy.proxy(new Object[]{new Integer(nIndex), retObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63090, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    Log.debug(TAG, "uploadText_3");
                    if (retObj != null) {
                        Log.debug(TAG, "uploadText_4");
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(retObj));
                            int errorCode = jsonObject.optInt("errno");
                            Log.debug(TAG, "uploadText_5");
                            // Success marks isSyncTextSuccess on the bean itself before calling
                            // back with (true, true, MAX_NOTE_COUNT).
                            if (errorCode >= 0) {
                                Log.debug(TAG, "uploadText_6");
                                recordNoteBean.setIsSyncTextSuccess(true);
                                if (callBack != null) {
                                    Log.debug(TAG, "uploadText_7");
                                    callBack.onUploadTextResult(recordNoteBean, true, true, VoiceRecordConstant.MAX_NOTE_COUNT);
                                }
                                return;
                            } else if (ERROR_CODE_EXPIRED == errorCode) {
                                if (callBack != null) {
                                    callBack.onUploadTextResult(recordNoteBean, true, false, nStatusCode);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Any other errno or malformed JSON gives (false, false) with the HTTP
                        // status; a null body does the same below.
                        if (callBack != null) {
                            Log.debug(TAG, "uploadText_8");
                            callBack.onUploadTextResult(recordNoteBean, false, false, nStatusCode);
                        }
                    } else {
                        if (callBack != null) {
                            Log.debug(TAG, "uploadText_9");
                            callBack.onUploadTextResult(recordNoteBean, false, false, nStatusCode);
                        }
                    }
                }

                @Override
                public HttpEntity getRequestParams(int requestIndex) {
                    return null;
                }

                @Override
                public Object onParse(int requestIndex, String retString) {
                    return null;
                }

                @Override
                public Object onProcessControl(int retcode) {
                    return null;
                }
            });
        } else {
            Log.debug(TAG, "uploadText_9");
            if (callBack != null) {
                Log.debug(TAG, "uploadText_10");
                callBack.onUploadTextResult(recordNoteBean, false, false, VoiceRecordConstant.INVALID_VALUE);
            }
        }
    }

    /**
     * Sends the note's uuId with its current title; a null bean sends nothing. The reply is not
     * read, so no result reaches the caller.
     */
    public void updateRecordTitle(final RecordNoteBean mRecordNoteBean) {
        if (PatchProxy.proxy(new Object[]{mRecordNoteBean}, this, changeQuickRedirect, false, 63067, new Class[]{RecordNoteBean.class}, void.class).isSupported) {
            return;
        }

        if (mRecordNoteBean != null) {
            Map<String, String> param = new ArrayMap<>();
            param.put("id",mRecordNoteBean.getUuId());
            param.put("title",mRecordNoteBean.getTitle());

            // Cancels the previous title update so a quick second rename supersedes the first
            // request.
            EQHttpManager.cancelHttpRequest(titleRequestId);
            titleRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(aiUploadTitleUrl), param, null, 8000, PublicInterface.getAppInfo(), null, new IHttpNofity() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void NotifyHttpFinish(int nIndex, Object retObj, int nStatusCode) {
                }

                @Override
                public HttpEntity getRequestParams(int requestIndex) {
                    return null;
                }

                @Override
                public Object onParse(int requestIndex, String retString) {
                    return null;
                }

                @Override
                public Object onProcessControl(int retcode) {
                    return null;
                }
            });

        }
    }

    /**
     * 检查一个笔记是否被删除的回调函数
     */
    public interface OnGetRecordIsDeleted {
        /**
         * checkServerSuccess is false when no usable reply was read or uuId was null; canShow is
         * false only when the server returns status "2".
         */
        void onCheckResult(boolean checkServerSuccess, boolean canShow);
    }

    /**
     * 搜索某一个笔记结果的回调函数
     */
    public interface OnSearchResultItemCallBack {
        /**
         * recordNoteBean is null with isSuccess false for a non-200 reply; canShow is false only
         * when errno equals ERROR_CODE_EXPIRED.
         */
        void onItemResult(RecordNoteBean recordNoteBean, boolean isSuccess, boolean canShow);
    }

    /**
     * 搜索结果的回调函数
     */
    public interface OnSearchResultCallBack {
        /**
         * totalCount is the reply's totalNum as a string, "0" when no body was parsed.
         */
        void onSearchResult(String totalCount,List<RecordNoteBean> recordNoteList);
    }


    /**
     * 删除笔记的回调函数
     */
    public interface OnDeleteRecordCallBack {
        /**
         * isSuccess is also true for an empty uuId, where no request is sent.
         */
        void onDeleteResult(String uuId,boolean isSuccess);
    }

    /**
     * 请求笔记列表的回调函数
     */
    public interface OnRequestNoteListCallBack {
        /**
         * isSuccess is false only from a failed request; otherwise the list is what the server
         * returned, possibly empty or null.
         */
        void onNoteListResult(ArrayList<RecordNoteBean> recordList, boolean isSuccess);
    }

    /**
     * 批量上传单个数据项的回调函数
     */
    public interface OnUploadListCallBack {
        /**
         * Called once per note from the upload routes; after a text upload, isSuccess follows the
         * text result, and a note with no local audio or text path reports false.
         */
        void onUploadItemResult(RecordNoteBean recordNoteBean, boolean isSuccess);
    }

    /**
     * 向服务器请求分配检索的uuId的回调函数
     */
    public interface OnRecordGetNewCallBack {
        /**
         * availableCount is MAX_NOTE_COUNT on success, the HTTP status on a failed reply, and
         * INVALID_VALUE for a null bean.
         */
        void onNewRecordResult(RecordNoteBean recordNoteBean, boolean isSuccess, int availableCount);
    }

    /**
     * 转换笔记类型的回调函数。
     */
   public interface OnOutputCallBack {
        /**
         * isRequestSuccess is true for errno zero or more and for ERROR_CODE_EXPIRED; isSuccess is
         * true only for errno zero or more, when the bean also carries the new uuId.
         */
        void onOutputResult(RecordNoteBean recordNoteBean, boolean isRequestSuccess, boolean isSuccess, int availableCount);
    }

    /**
     * 上传文字的结果的回调函数。
     */
    public interface OnUploadCallBack {
        /**
         * canSave is false when the server returned ERROR_CODE_EXPIRED although isSuccess is true;
         * availableCount is MAX_NOTE_COUNT only on success and otherwise the HTTP status or
         * INVALID_VALUE.
         */
        void onUploadTextResult(RecordNoteBean recordNoteBean, boolean isSuccess, boolean canSave, int availableCount);
    }

    /**
     * 上传录音的结果的回调函数。
     */
    public interface OnUploadRecordCallBack {
        /**
         * availableCount is MAX_NOTE_COUNT on success, the HTTP status after a failed reply, and
         * INVALID_VALUE when no request could be built.
         */
        void onUploadRecordResult(RecordNoteBean recordNoteBean, boolean isSuccess, int availableCount);
    }

}

/*
 * Keeps voice-record notes and search-history keywords for the current user, by turning each
 * operation into a table bean wrapped in an SQLRequestModel and running it through one static
 * RequestCtrl shared by all instances. Every write, and every query except searchByField's indexed
 * value, is limited to rows whose user_id equals PublicInterface.getUserId(). Query methods hand
 * back raw Cursor results through callbacks, and callers pass those cursors to the parse methods,
 * which build lists and close the cursor. Write methods report a success flag worked out from the
 * returned value.
 */
package com.evtanix.ifind.hxrecord.control;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.evtanix.databasemodule.model.DeleteTableBean;
import com.evtanix.databasemodule.model.InsertTableBean;
import com.evtanix.databasemodule.model.QueryTableBean;
import com.evtanix.databasemodule.model.UpdateTableBean;
import com.evtanix.ifind.hxrecord.base.PublicInterface;
import com.evtanix.ifind.hxrecord.base.VoiceRecordConstant;
import com.evtanix.ifind.hxrecord.base.VoiceRecordUtils;
import com.evtanix.ifind.hxrecord.bean.RecordNoteBean;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.SQLRequestModel;

import java.util.ArrayList;
import java.util.List;

public class RecordNoteDBDataManager {

    private final String logTag = "RecordNoteDBDataManager";

    private static volatile RecordNoteDBDataManager instance;

    /**
     * Static and shared by every method, so starting a request from one method goes through the
     * same controller that another method's request used; most methods call stopRequest on it
     * before starting their own.
     */
    private static RequestCtrl requestCtrl;

    /**
     * Query methods share the queryDbRequest tag, and deleteSearchKey reuses deleteDbRequest, so a
     * listener cannot tell these operations apart by tag alone.
     */
    private static final String queryDbRequest = "query_db_request";

    private static final String updateDbRequest = "update_db_request";

    private static final String insertDbRequest = "insert_db_request";

    private static final String deleteDbRequest = "delete_db_request";

    private static final String querySearchHisDbRequest = "query_search_his_db_request";

    private static final String insertSearchHisDbRequest = "insert_search_his_db_request";

    private static final String clearSearchHisDbRequest = "clear_search_his_db_request";

    private static final String clearRecordHisDbRequest = "clear_record_his_db_request";

    /**
     * Double-checked lazy creation on a volatile field. The shared controller is created before
     * the instance is published, and the request methods recreate it if it is null.
     */
    public static RecordNoteDBDataManager getInstance() {
        if (instance == null) {
            synchronized (RecordNoteDBDataManager.class) {
                if (instance == null) {
                    requestCtrl = new RequestCtrl();
                    instance = new RecordNoteDBDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves a null controller alone, so calling this before getInstance has created one does
     * nothing.
     */
    public void cancelPendingRequests() {
        if (requestCtrl != null)
            requestCtrl.stopRequest();
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, for example
        // it's becomes it''s; null stays null, and concatenating it later gives the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 根据条件删除笔记记录
     *
     * @param whereString 删除条件
     */
    public void deleteByWhereClause(String whereString, final OnSQLRequestFinishListener listener) {

        // Creates the shared controller on first use, otherwise stops it before the new request;
        // the same pattern opens every method except searchByTitle and searchByField.
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }

        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        DeleteTableBean deleteTableBean = new DeleteTableBean();
        deleteTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);
        // The caller's condition is not escaped and is joined directly to the user filter, so it
        // must already be SQL text that reads correctly with AND after it.
        deleteTableBean.setWhereClause(whereString + "AND user_id = '" + PublicInterface.getUserId() + "'");

        sqlRequestModel.setTableBean(deleteTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);

        requestCtrl.startRequest(deleteDbRequest, sqlRequestModel,
                new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String tag, Object result, int status) {
                        Log.d(logTag, "deleteDB finish" + status);
                        // The success flag parses the result's string form as a long and is true
                        // for any value other than -1; a listener of null skips this step
                        // entirely.
                        if (listener != null)
                            listener.onSqlRequestFinish(tag, result, status,
                                    Long.parseLong(String.valueOf(result)) != -1);
                    }
                }, null);
    }

    /**
     * 插入一条笔记
     *
     * @param recordNoteBean 笔记
     */
    public void insertNote(RecordNoteBean recordNoteBean, final OnSQLRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }

        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        InsertTableBean insertTableBean = new InsertTableBean();
        insertTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);

        // Column names here are the ones the query and update methods filter on; user_id comes
        // from PublicInterface, not from the bean, so an inserted note always belongs to the
        // current user.
        ContentValues values = new ContentValues();
        values.put("id", recordNoteBean.getId());
        values.put("uu_id", recordNoteBean.getUuId());
        values.put("title", recordNoteBean.getTitle());
        values.put("date", recordNoteBean.getDate());
        values.put("time", recordNoteBean.getTime());
        values.put("description", recordNoteBean.getDescription());
        values.put("local_text_path", recordNoteBean.getLocalTextPath());
        values.put("http_text_url", recordNoteBean.getHttpText());
        values.put("local_record_path", recordNoteBean.getLocalRecordPath());
        values.put("http_record_url", recordNoteBean.getHttpRecordUrl());
        // Booleans are stored as the text 1 or 0, the same form parseNoteList reads back as
        // strings.
        values.put("is_sync_text_success", recordNoteBean.getIsSyncTextSuccess() ? "1" : "0");
        values.put("is_sync_success", recordNoteBean.isSyncSuccess() ? "1" : "0");
        values.put("is_from_server", recordNoteBean.isFromServer() ? "1" : "0");
        values.put("type", recordNoteBean.getType());
        values.put("user_id", PublicInterface.getUserId());

        insertTableBean.setValues(values);
        sqlRequestModel.setTableBean(insertTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        requestCtrl.startRequest(insertDbRequest, sqlRequestModel,
                new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String tag, Object result, int status) {
                        Log.d(logTag, "insert finish" + status);
                        if (listener != null)
                            listener.onSqlRequestFinish(tag, result, status,
                                    Long.parseLong(String.valueOf(result)) != -1);
                    }
                }, null);
    }

    /**
     * 更新一条笔记
     */
    public void updateNote(String whereString, ContentValues values, final
    OnSQLRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }

        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        UpdateTableBean updateTableBean = new UpdateTableBean();
        updateTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);

        // When values is not null the date column is overwritten with the current time in the
        // yyyy-MM-dd HH:mm:ss pattern, so every update also refreshes the note's date and moves it
        // within the date desc order the queries use.
        if (values != null)
            values.put(dateColumn, VoiceRecordUtils
                    .formatDate(System.currentTimeMillis(), dateTimePattern));
        updateTableBean.setValues(values);
        // The where clause is used as given, with no user filter added here, unlike
        // deleteByWhereClause.
        updateTableBean.setWhereClause(whereString);
        sqlRequestModel.setTableBean(updateTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        requestCtrl.startRequest(updateDbRequest, sqlRequestModel,
                new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String tag, Object result, int status) {
                        Log.d(logTag, "update finish" + status);
                        if (listener != null)
                            listener.onSqlRequestFinish(tag, result, status,
                                    Long.parseLong(String.valueOf(result)) != -1);
                    }
                }, null);
    }

    /**
     * 根据服务端id和本地id查询数据
     */
    public void queryNoteByIds(String id,
                               String localId, final OnRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }

        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        QueryTableBean queryTableBean = new QueryTableBean();
        queryTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);
        queryTableBean.setOrderBy("date desc");
        // Picks the selection from whichever ids are non-empty: with both, a row matches on either
        // uu_id or id; with one, only that column is compared; every branch also requires the
        // current user_id.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(localId)) {
            queryTableBean.setSelection("(uu_id = '"
                    + escapeSql(id) + "'OR id = '"
                    + escapeSql(localId) + "')AND user_id = '" + PublicInterface.getUserId() + "'");
        } else if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(localId)) {
            queryTableBean.setSelection("uu_id = '" + escapeSql(id)
                    + "'AND user_id = '" + PublicInterface.getUserId() + "'");
        } else if (!TextUtils.isEmpty(localId) && TextUtils.isEmpty(id)) {
            queryTableBean.setSelection("id = '"
                    + escapeSql(localId) + "'AND user_id = '" + PublicInterface.getUserId() + "'");
        } else {
            //两个id都为空的情况
            if (listener != null) {
                listener.onRequestFinish(null, null, -1);
            }
            return;
        }

        sqlRequestModel.setTableBean(queryTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        requestCtrl.startRequest(queryDbRequest,
                sqlRequestModel, new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String tag, Object result, int status) {
                        // Only Cursor results are passed on; any other result, or null, produces
                        // no callback at all.
                        if (result != null && result instanceof Cursor) {
                            listener.onRequestFinish(tag, result, status);
                        }
                    }
                }, null);
    }

    /**
     * 根据服务器返回的Id，查询本地记录
     *
     * @param uuId     服务端Id
     * @param listener 查询结果
     */
    public void queryNoteByUuId(String uuId, final OnRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }
        SQLRequestModel sqlRequestModel = new SQLRequestModel();
        QueryTableBean queryTableBean = new QueryTableBean();
        queryTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);
        queryTableBean.setOrderBy("date desc");
        // uuId is not checked for emptiness; a null uuId passes through escapeSql unchanged and
        // becomes the literal text uu_id = 'null'.
        queryTableBean.setSelection("uu_id = '" + escapeSql(uuId)
                + "'AND user_id = '" + PublicInterface.getUserId() + "'");

        sqlRequestModel.setTableBean(queryTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        requestCtrl.startRequest(queryDbRequest,
                sqlRequestModel, new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String tag, Object result, int status) {
                        if (result != null && result instanceof Cursor) {
                            listener.onRequestFinish(tag, result, status);
                        }
                    }
                }, null);
    }

    /**
     * 获取本地数据库的全部记录
     */
    public void getLocalNoteData(final OnRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }

        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        QueryTableBean queryTableBean = new QueryTableBean();
        queryTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);
        queryTableBean.setOrderBy("date desc");

        // No id filter, so this returns every note of the current user, newest date first.
        queryTableBean.setSelection("user_id = '" + PublicInterface.getUserId()
                + "'");

        sqlRequestModel.setTableBean(queryTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        Log.d(logTag, "getLocalNoteData_1");
        requestCtrl.startRequest(queryDbRequest,
                sqlRequestModel, new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String tag, Object result, int status) {
                        Log.d(logTag, "getLocalNoteData_2");
                        if (result != null && result instanceof Cursor) {
                            Log.d(logTag, "getLocalNoteData_3:" + status);
                            listener.onRequestFinish(tag, result, status);
                        }
                    }
                }, null);
    }

    /**
     * 将笔记的数据解析
     */
    public List<RecordNoteBean> parseNoteList(Cursor cursor) {
        // A null cursor gives an empty list and is not closed; otherwise the cursor is always
        // closed before returning, so callers must not reuse it.
        List<RecordNoteBean> noteBeanList = new ArrayList<>();
        if (cursor == null) {
            return noteBeanList;
        }
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            // Columns are read by position, not by name, so the result depends on the table's
            // column order; a row with fewer than 15 columns is skipped rather than parsed.
            if (cursor.moveToPosition(i) && cursor.getColumnCount() >= 15) {
                Log.d(logTag, "index:" + cursor.getColumnIndex("id"));
                String id = cursor.getString(0);
                String uuId = cursor.getString(1);
                String title = cursor.getString(2);
                String date = cursor.getString(3);
                String time = cursor.getString(4);
                String description = cursor.getString(5);
                String localTextPath = cursor.getString(6);
                String httpText = cursor.getString(7);
                String localRecordPath = cursor.getString(8);
                String httpRecordUrl = cursor.getString(9);
                String isSyncTextSuccess = cursor.getString(10);
                String isSyncSuccess = cursor.getString(11);
                // Positions 12 and 14 are read and the values dropped; the bean gets a fixed 0 for
                // its from-server argument instead of the stored value.
                cursor.getString(12);
                String type = cursor.getString(13);
                cursor.getString(14);
                RecordNoteBean recordNoteBean = new RecordNoteBean(id, uuId,
                        title, date, time, description, localTextPath,
                        httpText, localRecordPath, httpRecordUrl, isSyncTextSuccess,
                        isSyncSuccess, "0", type);
                noteBeanList.add(recordNoteBean);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return noteBeanList;
    }

    /**
     * 从当前查到的游标中获取标注为同步失败的数据
     */
    public List<RecordNoteBean> parseUnsyncedNotes(Cursor cursor) {
        List<RecordNoteBean> noteBeanList = new ArrayList<>();
        if (cursor == null) {
            return noteBeanList;
        }
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            if (cursor.moveToPosition(i) && cursor.getColumnCount() >= 15) {
                String id = cursor.getString(0);
                String uuId = cursor.getString(1);
                String title = cursor.getString(2);
                String date = cursor.getString(3);
                String time = cursor.getString(4);
                String description = cursor.getString(5);
                String localTextPath = cursor.getString(6);
                String httpText = cursor.getString(7);
                String localRecordPath = cursor.getString(8);
                String httpRecordUrl = cursor.getString(9);
                String isSyncTextSuccess = cursor.getString(10);
                String isSyncSuccess = cursor.getString(11);
                cursor.getString(12);
                String type = cursor.getString(13);
                cursor.getString(14);
                RecordNoteBean recordNoteBean = new RecordNoteBean(id, uuId,
                        title, date, time, description, localTextPath,
                        httpText, localRecordPath, httpRecordUrl, isSyncTextSuccess,
                        isSyncSuccess, "0", type);
                if (!recordNoteBean.isAllSyncSuccess()) {
                    noteBeanList.add(recordNoteBean);
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        return noteBeanList;
    }

    /**
     * 查询搜索历史纪录
     */
    public void querySearchHistory(final OnRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }

        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        QueryTableBean queryTableBean = new QueryTableBean();
        queryTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_SEARCH_DATA_NAME);
        // No order is set, so search history comes back in whatever order the database returns it.
        queryTableBean.setSelection("user_id = '" + PublicInterface.getUserId() + "'");

        sqlRequestModel.setTableBean(queryTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        requestCtrl.startRequest(querySearchHisDbRequest,
                sqlRequestModel, new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String tag, Object result, int status) {
                        if (result != null && result instanceof Cursor) {
                            if (listener != null)
                                listener.onRequestFinish(tag, result, status);
                        }
                    }
                }, null);
    }

    /**
     * 插入一条搜索记录
     *
     * @param key 搜索关键字
     */
    public void insertSearchKey(String key, final OnSQLRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }

        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        InsertTableBean insertTableBean = new InsertTableBean();
        insertTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_SEARCH_DATA_NAME);

        ContentValues values = new ContentValues();
        // The keyword is stored as given; nothing here prevents the same keyword for the same user
        // from being inserted more than once.
        values.put("search_key", key);
        values.put("user_id", PublicInterface.getUserId());

        insertTableBean.setValues(values);
        sqlRequestModel.setTableBean(insertTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        requestCtrl.startRequest(insertSearchHisDbRequest, sqlRequestModel, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String tag, Object result, int status) {
                if (listener != null) {
                    listener.onSqlRequestFinish(tag, result, status,
                            Long.parseLong(String.valueOf(result)) != -1);
                }
            }
        }, null);
    }

    /**
     * 删除某条搜索记录
     *
     * @param key 搜索关键字
     */
    public void deleteSearchKey(String key, final OnSQLRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }
        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        DeleteTableBean deleteTableBean = new DeleteTableBean();
        deleteTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_SEARCH_DATA_NAME);
        // Deletes every history row of the current user whose keyword equals key exactly, so
        // duplicates of that keyword are all removed together.
        deleteTableBean.setWhereClause("search_key='" +
                escapeSql(key) + "' AND user_id='" + PublicInterface.getUserId() + "'");

        sqlRequestModel.setTableBean(deleteTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);

        requestCtrl.startRequest(deleteDbRequest, sqlRequestModel, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String tag, Object result, int status) {
                if (listener != null) {
                    listener.onSqlRequestFinish(tag, result, status,
                            Long.parseLong(String.valueOf(result)) != -1);
                }
            }
        }, null);
    }

    /**
     * 将搜索历史的数据解析
     */
    public List<String> parseSearchKeys(Cursor cursor) {
        List<String> searchKeys = new ArrayList<>();
        if (cursor == null) {
            return searchKeys;
        }
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            // Only position 1 is kept as the keyword; positions 0 and 2 are read and dropped, and
            // rows with fewer than 3 columns are skipped.
            if (cursor.moveToPosition(i) && cursor.getColumnCount() >= 3) {
                cursor.getString(0);
                String keyword = cursor.getString(1);
                cursor.getString(2);
                searchKeys.add(keyword);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return searchKeys;
    }

    /**
     * 清除全部搜索历史纪录
     */
    public void clearSearchHistory(final OnSQLRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }
        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        DeleteTableBean deleteTableBean = new DeleteTableBean();
        deleteTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_SEARCH_DATA_NAME);
        // The only condition is the user, so this empties the current user's search history and
        // leaves other users' rows untouched.
        deleteTableBean.setWhereClause("user_id = '" + PublicInterface.getUserId() + "'");

        sqlRequestModel.setTableBean(deleteTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);

        requestCtrl.startRequest(clearSearchHisDbRequest, sqlRequestModel, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String tag, Object result, int status) {
                if (listener != null) {
                    listener.onSqlRequestFinish(tag, result, status,
                            Long.parseLong(String.valueOf(result)) != -1);
                }
            }
        }, null);
    }

    /**
     * 清除全部记录历史
     */
    public void clearRecordHistory(final OnSQLRequestFinishListener listener) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }
        SQLRequestModel sqlRequestModel = new SQLRequestModel();

        DeleteTableBean deleteTableBean = new DeleteTableBean();
        deleteTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);
        // Same user-only condition on the note table, so every note row of the current user is
        // removed in one request.
        deleteTableBean.setWhereClause("user_id = '" + PublicInterface.getUserId() + "'");

        sqlRequestModel.setTableBean(deleteTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);

        requestCtrl.startRequest(clearRecordHisDbRequest, sqlRequestModel, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String tag, Object result, int status) {
                if (listener != null) {
                    listener.onSqlRequestFinish(tag, result, status,
                            Long.parseLong(String.valueOf(result)) != -1);
                }
            }
        }, null);
    }

    /**
     * 据标题做模糊查询
     */
    public void searchByTitle(final String searchKey, final OnSearchLocalDateCallBack callback) {
        // Builds a LIKE pattern that matches the space-separated words in order with anything
        // between them; for example voice memo becomes %voice%memo%, and a double space yields an
        // empty word, giving %voice%%memo%. searchKey must not be null, since contains is called
        // on it.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("%");
        if (searchKey.contains(" ")) {
            String[] words = searchKey.split(" ");
            for (String word : words) {
                stringBuilder.append(escapeSql(word)).append("%");
            }
        } else {
            stringBuilder.append(escapeSql(searchKey)).append("%");
        }
        String realSearchKey = stringBuilder.toString();

        SQLRequestModel sqlRequestModel = new SQLRequestModel();
        QueryTableBean queryTableBean = new QueryTableBean();
        queryTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);
        // The raw statement carries the complete query, including its own user filter, rather than
        // the selection and order fields the other queries set.
        queryTableBean.setQueryType(5);
        queryTableBean.setRawSql("SELECT * FROM " + VoiceRecordConstant.RECORD_NOTE_DATA_NAME + " WHERE "
                + "title LIKE '" + realSearchKey + "' AND "
                + "user_id = '" + PublicInterface.getUserId() + "'");
        sqlRequestModel.setTableBean(queryTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        // Starts on the shared controller without the create-or-stop step the other methods run
        // first.
        requestCtrl.startRequest(queryDbRequest, sqlRequestModel, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String tag, Object result, int status) {
                if (callback != null && result != null && result instanceof Cursor) {
                    callback
                            .onTitleSearchResult(searchKey, tag, result, status);
                }
            }
        }, null);
    }

    /**
     * 据条件查询个字段
     */
    public void searchByField(final String indexItem, final String value, final OnSearchByKeywordCallBack callback) {
        // A null column name ends the call silently, with no callback.
        if (indexItem == null)
            return;

        SQLRequestModel sqlRequestModel = new SQLRequestModel();
        QueryTableBean queryTableBean = new QueryTableBean();
        queryTableBean.setTableName(VoiceRecordConstant.RECORD_NOTE_DATA_NAME);
        queryTableBean.setQueryType(5);
        // indexItem is placed into the SQL as a column name without quotes or escaping, while
        // value is escaped and quoted, so indexItem must be one of the table's column names.
        queryTableBean.setRawSql("SELECT * FROM " + VoiceRecordConstant.RECORD_NOTE_DATA_NAME + " WHERE "
                + indexItem + " = '" + escapeSql(value) + "' AND "
                + "user_id = '" + PublicInterface.getUserId() + "'");
        sqlRequestModel.setTableBean(queryTableBean);
        sqlRequestModel.setDbName(VoiceRecordConstant.SEARCH_DB_NAME);
        requestCtrl.startRequest(queryDbRequest, sqlRequestModel, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String tag, Object result, int status) {
                if (callback != null && result != null
                        && result instanceof Cursor) {
                    callback
                            .onKeywordSearchResult(tag, result, status);
                }
            }
        }, null);
    }

    /**
     * Gets back the original, unmodified search text along with the result, so a caller can match
     * a result to the query that produced it.
     */
    public interface OnSearchLocalDateCallBack {
        /**
         * 搜索结束后返回数据
         *
         * @param keyWord 用户的输入
         * @param tag     tag
         * @param result  结果
         * @param status  状态
         */
        public void onTitleSearchResult(String keyWord, String tag, Object result, int status);
    }

    public interface OnSearchByKeywordCallBack {
        /**
         * 搜索结束后返回数据
         *
         * @param tag    tag
         * @param result 结果
         * @param status 状态
         */
        void onKeywordSearchResult(String tag, Object result, int status);
    }

    /**
     * These hold the same column names that insertNote writes, and updateNote callers can use them
     * to build ContentValues or where clauses.
     */
    public final String syncSuccessColumn = "is_sync_success";

    public final String uuIdColumn = "uu_id";

    /**
     * success is true when the result, parsed as a long, is not -1.
     */
    public static interface OnSQLRequestFinishListener {
        public void onSqlRequestFinish(String tag, Object result, int status, boolean success);
    }

    /**
     * Column that updateNote overwrites with the current time on every update.
     */
    private static final String dateColumn = "date";

    /**
     * Fixed-width pattern, always 19 characters, so dates written through updateNote compare as
     * text in time order under date desc.
     */
    private static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
}

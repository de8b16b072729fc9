/*
 * Specializes DataHandler for a search box. Source 0 returns up to ten recent history entries from
 * a local table. Source 1 posts the question to a search service and merges its JSON string array
 * with matching local history. The table name comes from the constructor, and rows are filtered by
 * the SearchDataBean's type, with "macro" used when no bean is set. Optional listeners let callers
 * supply the request, the result URL for a question and browser loading. saveRecord and
 * reportEvent write to the same table through MiddlewareProxy.
 */
package com.evtanix.android.component.searchdata.request;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.searchdata.model.SearchDataBean;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.model.HttpRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜一搜请求类
 */

public class SearchDataHandler extends DataHandler<List<String>, String> {

    /**
     * When set, buildRequest delegates to it instead of fillRequest.
     */
    private OnRequestListener requestListener;
    private OnGetResultListener resultListener;
    private OnLoadBrowserListener browserListener;
    protected SearchDataBean dataBean;
    protected String tableName;

    /**
     * Event kinds that getEventName maps to event names.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VOICE_2 = 2;
    public static final int TYPE_VOICE_3 = 3;

    /**
     * searchDataBean may be null. The queries and reportEvent then use the type "macro", and
     * saveRecord writes nothing.
     */
    public SearchDataHandler(DataBean bean, @Nullable SearchDataBean searchDataBean, String table) {
        this(bean);
        this.dataBean = searchDataBean;
        this.tableName = table;
    }

    private SearchDataHandler(DataBean bean) {
        super(bean);
    }

    public interface OnGetResultListener {
        String onResult(String question);
    }

    public interface OnRequestListener {
        HttpRequestModel onRequest(@NonNull HttpRequestModel defaultRequest, String question);
    }

    public interface OnLoadBrowserListener {
        void onLoad(Browser browser);
    }

    /**
     * 从缓存中查询数据
     *
     * @param question 查询内容
     * @return 结果
     */
    private List<String> queryHistory(String question) {
        // Reads column index 1, the value column, because queryCursor selects _id first and value
        // second.
        List<String> results = new ArrayList<>();
        Cursor cursor = queryCursor(question);
        if (cursor != null) {
            final int size = cursor.getCount();
            for (int i = 0; i < size; i++) {
                // A new cursor sits before the first row, so the first pass always moves. Later
                // passes move only when the position differs.
                if (cursor.getPosition() != i) {
                    cursor.moveToPosition(i);
                }
                results.add(cursor.getString(1));
            }
            closeCursor(cursor);
        }
        return results;
    }


    /**
     * Used when no requestListener is set. It posts the bean's type and the loadData parameter as
     * question to the ifind_search_url server, with an 8000 ms timeout and the login cookie.
     */
    private HttpRequestModel fillRequest(@NonNull HttpRequestModel defaultRequest) {
        Map<String, String> params = new HashMap<>();
        String baseUrl = MiddlewareProxy.getServerUrlCompat("ifind_search_url");
        params.put("type", dataBean.getType());
        params.put("question", param);
        defaultRequest.setUrlStr(baseUrl);
        defaultRequest.setTimeout(8000);
        defaultRequest.setCookie(MiddlewareProxy.getLoginCookie());
        defaultRequest.setPostParams(params);
        return defaultRequest;
    }

    /**
     * 构建结果URL
     *
     * @param question 结果
     * @return url
     */
    private String buildResultUrl(String question) {
        // The unlisted-company type fills the encoded question into its own template. Any other
        // type is appended as a path segment, so type "macro" and question "gdp" give
        // find_result_url + "macro?question=gdp".
        String type = dataBean != null ? dataBean.getType() : "macro";

        String url;
        if ("unlisted-company".equals(type)) {
            url = String.format(MiddlewareProxy.getServerUrlCompat("search_result_unlisted_company"), Uri.encode(question));
        } else {
            url = MiddlewareProxy.getServerUrlCompat("find_result_url")
                    + type + "?question=" + Uri.encode(question);
        }
        return url;
    }

    /**
     * 查询所有历史
     *
     * @return 结果
     */
    private List<String> queryAllHistory() {
        // A failed query yields a null cursor. cursorToList then returns an empty list, and
        // closeCursor ignores the null.
        Cursor cursor = queryRecentCursor();
        List<String> lists = cursorToList(cursor);
        closeCursor(cursor);
        return lists;
    }

    private Cursor queryCursor(String question) {
        Cursor cursor = null;
        String sql = null;
        String type = dataBean != null ? dataBean.getType() : "macro";
        String value = "value";
        String time = "time";
        // 转义单引号，避免输入内容破坏SQL语句
        String keyword = question != null ? question.replace("'", "''") : null;
        // The %% pairs produce literal percent signs, so the match is a substring match. GROUP BY
        // value collapses repeated entries, and the newest come first.
        sql = String.format(
                "SELECT %s FROM %s WHERE value LIKE '%%%s%%' AND type= '%s' GROUP BY %s ORDER BY %s",
                "_id" + ", " + value
                , tableName
                , keyword
                , type
                , value
                , time + " DESC"
        );
        if (sql != null) {
            // Caps the matching history at ten rows.
            sql = sql + " LIMIT 10";
            try {
                cursor = MiddlewareProxy.queryDatabase(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cursor;
    }


    private Cursor queryRecentCursor() {
        String type = dataBean != null ? dataBean.getType() : "macro";
        Cursor cursor = null;
        // Selects every column, and cursorToList reads column index 1 of these rows.
        String sql = "SELECT * FROM '" + tableName + "' WHERE type='" + type + "' ORDER BY time DESC LIMIT 10";
        try {
            cursor = MiddlewareProxy.queryDatabase(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Inserts value under the bean's type. The type argument does not affect what is written.
     */
    public void saveRecord(String value, int type) {
        String dataType = dataBean != null ? dataBean.getType() : null;
        if (dataType != null) {
            MiddlewareProxy.insertRecord(tableName, value, dataType);
        }

    }


    @Override
    public HttpRequestModel buildRequest(HttpRequestModel defaultRequest) {
        // A missing default model is replaced so the listener and fillRequest always receive a
        // non-null model.
        if (defaultRequest == null) {
            defaultRequest = new HttpRequestModel();
        }

        if (requestListener != null) {
            return requestListener.onRequest(defaultRequest, param);
        } else {
            return fillRequest(defaultRequest);
        }
    }


    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * 处理历史记录
     *
     * @param valueType 行为：0清空历史；1更新历史
     * @param param     历史内容
     */

    public void reportEvent(int valueType, String param) {
        String dataType = dataBean != null ? dataBean.getType() : "macro";
        // 0 clears this type's rows in the table, and 1 updates them with the formatted content.
        // Other values do nothing.
        switch (valueType) {
            case 0: {
                MiddlewareProxy.clearDatabaseTable(tableName, dataType);
                break;
            }
            case 1: {
                String value = formatContent(param);
                MiddlewareProxy.updateDatabaseTable(tableName, dataType, value);
                break;
            }
        }
    }

    /**
     * Returns the content unchanged. It is public and non-final, so subclasses can override it to
     * change what reportEvent stores.
     */
    public String formatContent(String rawContent) {
        return rawContent;
    }

    /**
     * 获取对应事件名
     *
     * @param type 行为
     * @return 事件名
     */
    public String getEventName(int type) {
        String eventName = null;
        // Any type other than the three constants yields null.
        switch (type) {
            case TYPE_TEXT:
                eventName = "af_search_2_csj";
                break;
            case TYPE_VOICE_2:
                eventName = "af_voice_2_csj";
                break;
            case TYPE_VOICE_3:
                eventName = "af_voice_3_csj";
                break;
        }
        return eventName;
    }

    /**
     * A result listener takes precedence over the built URL.
     */
    public String resolveResult(String question) {
        return resultListener != null ? resultListener.onResult(question) : buildResultUrl(question);
    }


    public SearchDataBean getDataBean() {
        return dataBean;
    }


    public void loadBrowser(Browser browser) {
        if (browserListener != null) {
            browserListener.onLoad(browser);
        }
    }

    @Override
    public final List<String> parseResult(int dataFrom, String data, String external) {
        List<String> results = null;
        switch (dataFrom) {
            case 0: {
                results = queryAllHistory();
                break;
            }
            case 1: {
                results = parseJsonResults(data, external);
                break;
            }
        }
        return results;
    }


    /**
     * A null cursor gives an empty list. The cursor is not closed here, which leaves that to the
     * caller.
     */
    public List<String> cursorToList(Cursor cursor) {
        if (cursor == null) {
            return new ArrayList<>();
        }
        List<String> results = new ArrayList<>();
        final int size = cursor.getCount();
        for (int i = 0; i < size; i++) {
            if (cursor.getPosition() != i) {
                cursor.moveToPosition(i);
            }
            results.add(cursor.getString(1));
        }
        return results;
    }


    /**
     * History matching the question comes first, followed by server entries that are not already
     * in it. History ["abc","ab"] with JSON ["ab","abd"] gives ["abc","ab","abd"].
     */
    public List<String> parseJsonResults(String jsonStr, String externalParma) {
        List<String> moreResults = new ArrayList<>();
        List<String> finalResult = new ArrayList<>();
        try {
            List<String> results = queryHistory(externalParma);
            int size = 0;
            if (results != null && results.size() > 0) {
                size = results.size();
            }
            // An empty or "[]" reply returns an empty list even when matching history exists.
            if (jsonStr != null && jsonStr.length() > 0 && !jsonStr.equals("[]")) {
                JSONArray array = new JSONArray(jsonStr);
                final int arraySize = array.length();
                for (int i = 0; i < arraySize; i++) {
                    String first = array.getString(i);
                    if (size > 0) {
                        boolean isMore = true;
                        // Each server entry is compared with every history entry, at most ten.
                        // Repeats within the server array itself are kept.
                        for (int k = 0; k < size; k++) {
                            String last = results.get(k);
                            if (first.equals(last)) {
                                isMore = false;
                                break;
                            }
                        }
                        if (isMore) {
                            moreResults.add(first);
                        }
                    } else {
                        moreResults.add(first);
                    }
                }

                if (results != null) {
                    finalResult.addAll(results);
                }
                finalResult.addAll(moreResults);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

    /**
     * 设置结果解析监听器
     *
     * @param resultListener 结果解析监听器
     */
    public void setResultListener(OnGetResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 设置浏览器加载监听器
     *
     * @param browserListener 浏览器加载监听器
     */
    public void setBrowserListener(OnLoadBrowserListener browserListener) {
        this.browserListener = browserListener;
    }

    /**
     * 设置请求监听器
     *
     * @param requestListener 请求监听器
     */
    public void setRequestListener(OnRequestListener requestListener) {
        this.requestListener = requestListener;
    }
}

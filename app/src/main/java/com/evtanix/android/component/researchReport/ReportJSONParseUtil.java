/*
 * Loads the ordered list of report-center tabs, each a JSON entry with "type", "isSelected" and
 * "name", and turns each kept entry into a map with the keys "type", "select" and "name".
 * loadNodes is the entry point. It reads an edited copy in the app cache if one exists, and
 * otherwise reads the file-update cache entry REPORT_NODES_PATH. When an incoming stream is also
 * given, loadNodes may overwrite the edited copy with the stream's text and read it back. The
 * lists nodes, streamNodes and types are replaced on every loadNodes call and shared through the
 * getInstance singleton. A stored boolean flag decides whether a locally edited order survives a
 * new incoming list.
 */
package com.evtanix.android.component.researchReport;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportJSONParseUtil {
    private static String TAG = "ReportJSONParseUtil";
    /**
     * Type strings of the last list passed to collectTypes; the same list object is cleared and
     * refilled rather than replaced there.
     */
    private List<String> types;
    /**
     * Result of the most recent loadNodes call, static and shared by every caller of the
     * singleton.
     */
    private static List<Map<String, String>> nodes;
    private static List<Map<String, String>> streamNodes;
    private static ReportJSONParseUtil instance;
    /**
     * A key passed to FileUpdateCtrl.getFileCache (readNodes with isPath false), not a path opened
     * directly.
     */
    public static final String REPORT_NODES_PATH = "report_center_nodes/report_center_nodes.json";
    /**
     * Each method first calls PatchProxy.proxy with this; when the result reports isSupported,
     * that result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ReportJSONParseUtil() {
    }

    /**
     * Lazily creates the only instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static ReportJSONParseUtil getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29189, new Class[0], ReportJSONParseUtil.class);
        if (patchProxyResult.isSupported) {
            return (ReportJSONParseUtil) patchProxyResult.result;
        }
        if (instance == null) {
            synchronized (ReportJSONParseUtil.class) {
                if (instance == null) {
                    instance = new ReportJSONParseUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Sizes the buffer from available() and decodes the bytes as UTF-8; any failure, such as a
     * missing file, is printed and "" is returned, which readNodes then fails to parse into an
     * empty list.
     */
    private String readFileToString(String fileName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 29190, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String content = "";
        try (FileInputStream fileInputStream = new FileInputStream(fileName)) {
            int available = fileInputStream.available();
            byte[] buffer = new byte[available];
            fileInputStream.read(buffer);
            content = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Gives "" for a null stream or an IOException, and always closes a non-null stream in the
     * finally block, so the caller must not use the stream afterwards.
     */
    public String readStreamToString(InputStream inputStream) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 29191, new Class[]{InputStream.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (inputStream != null) {
            try {
                try {
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    return EncodingUtils.getString(buffer, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return "";
    }

    private boolean isTabSortEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29195, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Defaults to false until saveTabSortEnabled has written the flag once.
        return SPConfig.readBoolean(HXCommonContext.getContext(), "report_sort", "sp_key_report_tab_sort", false);
    }

    /**
     * With isPath true, source is a file path; otherwise it is a file-update cache key. An entry
     * with an empty or absent type, or whose name is "我的订阅", is skipped. For example,
     * [{"type":"a","isSelected":"1","name":"X"},{"type":"","isSelected":"0","name":"Y"}] yields
     * one map {type=a, select=1, name=X}. Text that is not a JSON array yields an empty list.
     */
    public List readNodes(String source, boolean isPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source, new Byte(isPath ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29192, new Class[]{String.class, Boolean.TYPE}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        ArrayList result = new ArrayList();
        try {
            if (isPath) {
                source = readFileToString(source);
            } else {
                source = readStreamToString(FileUpdateCtrl.getInstance().getFileCache(source));
            }
            JSONArray jsonArray = new JSONArray(source);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String type = jsonObject.optString("type");
                    // getString throws when "isSelected" or "name" is missing; the catch then ends
                    // the loop, and the entries added so far are returned.
                    String selected = jsonObject.getString("isSelected");
                    String name = jsonObject.getString("name");
                    if (!name.equals("我的订阅") && !TextUtils.isEmpty(type)) {
                        HashMap node = new HashMap();
                        node.put("type", type);
                        node.put("select", selected);
                        node.put("name", name);
                        result.add(node);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns this.types itself, so a list returned by an earlier call changes whenever
     * collectTypes runs again. A node without a "type" key adds null.
     */
    public List collectTypes(List<Map<String, String>> nodeList) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{nodeList}, this, changeQuickRedirect, false, 29188, new Class[]{List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<String> currentTypes = this.types;
        if (currentTypes != null) {
            currentTypes.clear();
        } else {
            this.types = new ArrayList();
        }
        for (int i = 0; i < nodeList.size(); i++) {
            this.types.add(nodeList.get(i).get("type"));
        }
        return this.types;
    }

    /**
     * With a null stream, returns the edited copy if it exists and the default list otherwise.
     * With a stream, parses it, loads the local list, and keeps the local list only when the flag
     * is on, both lists have the same size and every incoming type already appears locally. In any
     * other case the edited copy is overwritten with the stream's text and re-read. Example with
     * the flag on: local types [a,b,c] and incoming [c,a,b] keeps the local order, while incoming
     * [a,b,d] replaces the file because d is absent.
     */
    public List loadNodes(InputStream inputStream) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 29187, new Class[]{InputStream.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        this.types = new ArrayList();
        streamNodes = new ArrayList();
        nodes = new ArrayList();
        // Resolves to <cacheDir>/fileupdate_cache/report_center_nodes_edit.json. writeFile cannot
        // create this file unless the fileupdate_cache directory already exists.
        String absolutePath = MiddlewareProxy.getAppContext().getCacheDir() + File.separator + "fileupdate_cache" + File.separator + "report_center_nodes_edit.json";
        File file = new File(absolutePath);
        if (inputStream == null) {
            if (file.exists()) {
                nodes = readNodes(absolutePath, true);
            } else {
                nodes = readNodes(REPORT_NODES_PATH, false);
            }
        } else {
            // The text is kept so that the same content can be both compared and written to disk
            // below.
            String streamContent = readStreamToString(inputStream);
            streamNodes = parseNodes(streamContent);
            if (file.exists()) {
                nodes = readNodes(absolutePath, true);
            } else {
                nodes = readNodes(REPORT_NODES_PATH, false);
            }
            List<Map<String, String>> list = streamNodes;
            // An empty or unparseable incoming list leaves the edited copy untouched.
            if (list == null || list.isEmpty() || nodes == null) {
                return nodes;
            }
            // Keep the locally edited order unless the incoming list holds a type it lacks
            boolean isTabSortEnabled = isTabSortEnabled();
            if (isTabSortEnabled && list.size() == nodes.size()) {
                this.types = collectTypes(nodes);
                HashMap hashMap = new HashMap();
                for (int i = 0; i < streamNodes.size(); i++) {
                    Map<String, String> map = streamNodes.get(i);
                    // indexOf gives -1 when the type is absent. One missing type is enough to
                    // replace the whole file, so the loop stops there.
                    if (this.types.indexOf(map.get("type")) <= -1) {
                        getInstance().writeFile(streamContent, absolutePath);
                        nodes = readNodes(absolutePath, true);
                        break;
                    }
                }
            } else {
                if (!isTabSortEnabled) {
                    // Turning the flag on here means that later loads with equal list sizes keep
                    // whatever order the edited copy has.
                    saveTabSortEnabled(true);
                }
                getInstance().writeFile(streamContent, absolutePath);
                nodes = readNodes(absolutePath, true);
            }
        }
        return nodes;
    }

    /**
     * Applies the same filtering rules as readNodes, but to text already read, so it does no I/O.
     */
    public List parseNodes(String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 29193, new Class[]{String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        ArrayList result = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(content);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String type = jsonObject.optString("type");
                    String selected = jsonObject.getString("isSelected");
                    String name = jsonObject.getString("name");
                    if (!name.equals("我的订阅") && !TextUtils.isEmpty(type)) {
                        HashMap node = new HashMap();
                        node.put("type", type);
                        node.put("select", selected);
                        node.put("name", name);
                        result.add(node);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * FileOutputStream truncates an existing file, so the previous edited copy is fully replaced.
     * getBytes() uses Android's default charset, UTF-8, which the readers above also decode.
     * Errors are printed and not rethrown.
     */
    public void writeFile(String content, String path) {
        if (PatchProxy.proxy(new Object[]{content, path}, this, changeQuickRedirect, false, 29194, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(path);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] bytes = content.getBytes();
            if (bytes.length != -1) {
                fileOutputStream.write(bytes, 0, bytes.length);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the same group and key that isTabSortEnabled reads.
     */
    private void saveTabSortEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29196, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPConfig.writeBoolean(HXCommonContext.getContext(), "report_sort", "sp_key_report_tab_sort", enabled);
    }
}

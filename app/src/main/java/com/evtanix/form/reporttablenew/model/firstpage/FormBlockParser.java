/*
 * Resolves the market block name shown for a report entry. getBlockName prefers the node's
 * selectSector, then its customBlock. Only after both does it ask the shared instance to look up
 * category and flag in items/reportBlockConfig.json, read through the file update controller. The
 * parsed JSON is cached in config and reused. If loading fails, config stays null and the next
 * lookup tries again.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class FormBlockParser {
    public static ChangeQuickRedirect changeQuickRedirect; // patch point generate by meituan-robust
    private static final String CONFIG_PATH = "items/reportBlockConfig.json";
    private static final String STOCK_TYPE = "stock";
    private static FormBlockParser instance;
    private Map<String, Object> config;

    private FormBlockParser() {
    }

    /**
     * Returns null unless childNode is non-null and its displaySector is exactly "1". Example:
     * with selectSector empty and customBlock "ABC", the result is "ABC"; with both empty, it
     * falls through to getBlock with the node's category and flag.
     */
    public static String getBlockName(Context context, ChildrenTreeNode childNode) {
        PatchProxyResult noHexinPatchRedirect = PatchProxy.proxy(new Object[]{context, childNode}, null, changeQuickRedirect, true, 51933, new Class[]{Context.class, ChildrenTreeNode.class}, String.class);
        if (noHexinPatchRedirect.isSupported) {
            return (String) noHexinPatchRedirect.result;
        }
        String blockName = null;
        if (childNode != null) {
            String displaySector = childNode.getDisplaySector();
            // 显示市场信息
            if (!TextUtils.isEmpty(displaySector) && displaySector.equals("1")) {
                if (!TextUtils.isEmpty(childNode.getSelectSector())) {
                    blockName = childNode.getSelectSector();
                } else if (!TextUtils.isEmpty(childNode.getCustomBlock())) {
                    blockName = childNode.getCustomBlock();
                } else {//统一取 reportBlockConfig.json 的配置
                    blockName = getInstance().getBlock(context, childNode.getCategory(), childNode.getFlag());
                }
            }
        }

        return blockName;
    }

    public static FormBlockParser getInstance() {
        PatchProxyResult noHexinPatchRedirect = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51929, new Class[0], FormBlockParser.class);
        if (noHexinPatchRedirect.isSupported) {
            return (FormBlockParser) noHexinPatchRedirect.result;
        }
        // The lock is taken only while no instance exists, and the inner test keeps a second
        // thread from building another one.
        if (instance == null) {
            synchronized (FormBlockParser.class) {
                if (instance == null) {
                    instance = new FormBlockParser();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the whole stream as text in the platform default charset and appends a newline after
     * each line. The stream is closed once reading ends. A read error is printed, and the text
     * read so far is returned.
     */
    private String readStream(InputStream inputStream) {
        PatchProxyResult noHexinPatchRedirect = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 51931, new Class[]{InputStream.class}, String.class);
        if (noHexinPatchRedirect.isSupported) {
            return (String) noHexinPatchRedirect.result;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                result.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    public String getBlock(Context context, String category, String flag) {
        PatchProxyResult noHexinPatchRedirect = PatchProxy.proxy(new Object[]{context, category, flag}, this, changeQuickRedirect, false, 51932, new Class[]{Context.class, String.class, String.class}, String.class);
        if (noHexinPatchRedirect.isSupported) {
            return (String) noHexinPatchRedirect.result;
        }
        // Loads lazily on first use; a failed load leaves config null, so every later call retries
        // the file read.
        if (this.config == null) {
            loadConfig(context);
        }
        // A null config, an empty category or a category absent from the JSON all give null.
        if (this.config == null || TextUtils.isEmpty(category) || !this.config.containsKey(category)) {
            return null;
        }
        Object categoryObj = this.config.get(category);
        // Gson turns a JSON array into a List and an object into a Map, so a category must hold an
        // array of objects to match.
        if (categoryObj == null || !(categoryObj instanceof List)) {
            return null;
        }
        List categoryList = (List) categoryObj;
        // 未指定 flag 时默认取 "1"
        if (TextUtils.isEmpty(flag)) {
            flag = "1";
        }
        // The first entry whose flag matches wins. Example: with entries {flag "1", block "A"} and
        // {flag "2", block "B"}, a null flag becomes "1" and returns "A". Flags must be JSON
        // strings, because Gson reads a bare 1 as a Double, which is never equal to "1".
        for (Object item : categoryList) {
            if (item != null && item instanceof Map) {
                Map subItem = (Map) item;
                if (subItem.containsKey("flag")) {
                    if (flag.equals(subItem.get("flag"))) {
                        return (String) subItem.get("block");
                    }
                }
            }
        }
        return null;
    }

    public Map<String, Object> getConfig() {
        return this.config;
    }

    public void loadConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 51930, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        InputStream inputStream = null;
        try {
            // Without a file update controller, nothing is read and config keeps its previous
            // value.
            FileUpdateCtrlInterface fileUpdateCtrl = ModuleProxy.getFileUpdateController();
            if (fileUpdateCtrl != null) {
                inputStream = fileUpdateCtrl.getFileCache(CONFIG_PATH);
                Object tempConfig = HexinUtils.getGson().fromJson(readStream(inputStream), Object.class);
                // Only a top-level JSON object is kept; any other result, or any exception while
                // reading or parsing, leaves config unchanged.
                if (tempConfig instanceof Map) {
                    this.config = (Map) tempConfig;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }


}

/*
 * Keeps the landscape self-selected stock table's column list in step with a per-user XML
 * configuration held on a server. The constructor builds two lookup maps from string-array
 * resources and parses a cached XML, taken from the user's own file or else from the bundled
 * asset. request() sends the cached version to the server. receive() parses the reply, keeps it
 * only when its version is newer, writes it to the user's file and turns its ids into selectedIds.
 * Until receive() has run, getSelectedIds() and getSelectedHeads() fall back to DEFAULT_IDS.
 */
package com.evtanix.android.service;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.Log;
import com.fennevex.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A lazily created singleton; its Component lifecycle hooks are empty apart from onRemove, and
 * request/receive carry the network exchange.
 */
public class SelfCodeSyncPCManager implements Component, NetWorkClinet {

    private static final String TAG = "SelfCodeSyncPCManager";
    public static final String PC_SYNC_FILE_NAME = "pc_sync.xml";
    private static final int FUNCTION_ID = 2020;
    private static final int REQUEST_TYPE = 1101;


    /**
     * Built by the first getInstance call; the Context passed on any later call is ignored.
     */
    private static SelfCodeSyncPCManager instance;
    /**
     * Maps server-side data ids from selfcode_PC_dataid to the landscape data id at the same index
     * in selfcode_landscape_dataid_filter.
     */
    private Map<String, String> pcDataIdMap = new HashMap<>();
    /**
     * Maps each landscape data id string to its column head name, paired by array index.
     */
    private Map<String, String> tableNameMap = new HashMap<>();

    // 安装包默认的股票代码表格列表（横屏）
    private int[] DEFAULT_IDS = new int[]{55, 10, 34818, 34821, 1110, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 6, 7, 8, 9, 24, 30, 25, 31, 53, 4, 3250, 35290};

    /**
     * Returned by getDefaultIds and getDefaultHeads; it is a different list from DEFAULT_IDS.
     */
    public int[] ALL_IDS = new int[]{55, 10, 34818, 34821, 48, 13, 34312, 34311, 34304, 34305, 49, 7, 6, 8, 9, 53, 34306, 34307, 34819, 4, 35036, 35037, 36018};
    /**
     * Stays null until updateIds runs; getSelectedIds returns DEFAULT_IDS in the meantime.
     */
    private int[] selectedIds = null;
    /**
     * Overwritten by every getSelectedHeads, getDefaultHeads and setHeads call.
     */
    private String[] heads = null;

    /**
     * The last accepted server reply; request() sends its version, and receive() compares a new
     * reply's version against it.
     */
    private XMLItem cachedXmlItem = null;

    /**
     * Only cachedXmlItem is loaded here; selectedIds is not filled until receive() calls
     * updateIds.
     */
    private SelfCodeSyncPCManager(Context mContext) {
        loadPcDataIdMap(mContext);
        loadTableNameMap(mContext);
        loadLocalCache();
    }

    public static SelfCodeSyncPCManager getInstance(Context mContext) {
        if (instance == null) {
            instance = new SelfCodeSyncPCManager(mContext);
        }
        return instance;
    }

    private void loadTableNameMap(Context mContext) {
        String[] dataIdFilter = mContext.getResources().getStringArray(R.array.selfcode_landscape_dataid_filter);
        String[] headFilter = mContext.getResources().getStringArray(R.array.selfcode_landscape_tablenames_filter);
        // The loop runs over dataIdFilter's length, so headFilter must be at least as long or an
        // ArrayIndexOutOfBoundsException is thrown. A repeated id keeps the last name.
        for (int i = 0; i < dataIdFilter.length; i++) {
            tableNameMap.put(dataIdFilter[i], headFilter[i]);

        }
    }

    private void loadPcDataIdMap(Context mContext) {
        String[] dataIdPC = mContext.getResources().getStringArray(R.array.selfcode_PC_dataid);
        String[] dataIdFilter = mContext.getResources().getStringArray(R.array.selfcode_landscape_dataid_filter);
        // Pairs by index over dataIdPC's length, so dataIdFilter must be at least as long.
        for (int i = 0; i < dataIdPC.length; i++) {
            pcDataIdMap.put(dataIdPC[i], dataIdFilter[i]);
        }
    }

    private boolean isUserNotLoggedIn(String userId) {
        boolean isMtSwitch = MiddlewareProxy.getUserInfo().isMtUser();
        // Also returns true for Mt users, so they skip both the per-user cache file and the server
        // request.
        return userId == null || "".equals(userId.trim()) || isMtSwitch;
    }

    private void loadLocalCache() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // With no user info, cachedXmlItem stays null.
        if (userInfo == null) return;
        String userId = userInfo.getUserId();
        Activity context = MiddlewareProxy.getCurrentActivity2();

        InputStream is = null;
        if (!isUserNotLoggedIn(userId)) {
            // For example, user id " abc " gives the file name "abc_pc_sync.xml".
            Log.debug(TAG, "loadLocalCache -> fileName = " + (userId.trim() + "_" + PC_SYNC_FILE_NAME));
            is = FileConfig.openInputStream(context, userId.trim() + "_" + PC_SYNC_FILE_NAME);
        }

        //默认的文件
        if (is == null) {
            is = FileConfig.openAssetStream(context, PC_SYNC_FILE_NAME);
        }

        // If neither the user file nor the asset opens, parseXml returns null and nothing is
        // cached.
        XMLItem item = parseXml(is);
        cachedXmlItem = item;
    }

    /**
     * Decodes the stream as GBK. An XMLItem is created only at a cc_query_zxgth start tag, so ret
     * or item tags before it are ignored. Parse errors are printed and whatever was built so far
     * is returned. The stream is always closed.
     */
    private XMLItem parseXml(InputStream stream) {
        if (stream == null) return null;
        InputStreamReader reader = null;
        XMLItem item = null;
        try {
            reader = new InputStreamReader(stream, "GBK");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events; comparing from the literal side
                // avoids a NullPointerException.
                String tag = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("cc_query_zxgth".equals(tag)) {
                            item = new XMLItem();
                        } else if ("ret".equals(tag)) {
                            String code = parser.getAttributeValue(null, "code");
                            if (item != null)
                                item.setCode(code);
                        } else if ("item".equals(tag)) {
                            String version = parser.getAttributeValue(null, "version");
                            // nextText moves the parser to the item's end tag, so the
                            // parser.next() at the loop's end carries on after it.
                            String text = parser.nextText();
                            String[] ids = null;
                            if (text != null) {
                                // Keeps the part of each '|' entry before the first ':', for
                                // example "a:1|b:2" gives ["a", "b"].
                                ids = text.split("\\|");
                                for (int i = 0; i < ids.length; i++) {
                                    String id = ids[i].split(":")[0];
                                    ids[i] = id;
                                }
                            }
                            if (item != null) {
                                // A later item tag overwrites an earlier one's version and ids.
                                item.setVersion(version);
                                item.setIds(ids);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return item;
    }


    /**
     * Returns null for null input. Ids not in pcDataIdMap are dropped, for example ["x",
     * "unknown"] with x mapped to "10" gives [10]. A non-numeric resource value throws
     * NumberFormatException.
     */
    private ArrayList<Integer> mapDataIdsToCodes(String[] datas) {
        if (datas == null)
            return null;
        ArrayList<Integer> mappedCode = new ArrayList<Integer>();
        for (int i = 0; i < datas.length; i++) {
            String data = datas[i];
            if (pcDataIdMap.containsKey(data)) {
                String dataId = pcDataIdMap.get(data);
                if(dataId != null){
                    mappedCode.add(Integer.parseInt(dataId));
                }
            }
        }
        return mappedCode;
    }

    private void updateIds(XMLItem item) {
        String[] result;
        if (item != null) {
            result = item.getIds();
        } else {
            result = null;
        }
        if (result == null) {
            selectedIds = DEFAULT_IDS;
            return;
        }
        ArrayList<Integer> codes = mapDataIdsToCodes(result);
        // codes cannot be null here because result is non-null; an empty list means no server id
        // was recognised.
        if (codes.size() <= 0) {
            selectedIds = DEFAULT_IDS;
            return;
        }
        codes = reorderIds(codes);
        int[] array = new int[codes.size()];
        int i = 0;
        for (Integer integer : codes) {
            array[i++] = integer;
        }
        selectedIds = array;
    }

    // 55 放在第一位，4 放在最后，其余保持原顺序
    private ArrayList<Integer> reorderIds(ArrayList<Integer> datas) {
        // 55 always comes first and 4 always last, even when they are absent from the input. For
        // example [10, 4, 55, 48] gives [55, 10, 48, 4]. Other duplicates are kept.
        ArrayList<Integer> result = new ArrayList<>();
        result.add(55);
        for (int i = 0; i < datas.size(); i++) {
            // The Integer is unboxed, so this compares values, not references.
            if (datas.get(i) != 55 && datas.get(i) != 4) {
                result.add(datas.get(i));
            }
        }
        result.add(4);
        return result;
    }

    public String[] getSelectedHeads() {
        int[] ids = getSelectedIds();
        heads = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            String dataId = ids[i] + "";
            String head = tableNameMap.get(dataId);
            // Ids with no entry in tableNameMap leave a null head at that position.
            heads[i] = head;
        }
        return heads;
    }


    public int[] getSelectedIds() {
        if (selectedIds == null) {
            return DEFAULT_IDS;
        }
        return selectedIds;
    }

    public int registerInQueue() {
        int id = -1;
        try {
            // Returns -1 when the queue is full; that -1 is then passed on as the request's
            // instance id.
            id = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }

    public String[] getDefaultHeads() {
        int[] ids = getDefaultIds();
        heads = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            String dataId = ids[i] + "";
            String head = tableNameMap.get(dataId);
            heads[i] = head;
        }
        return heads;
    }

    public int[] getDefaultIds() {
        return ALL_IDS;
    }

    public void setHeads(String[] heads) {
        this.heads = heads;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
        // Unregisters this client from the queue it joined through registerInQueue.
        QueueManagement.removeClient(this);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam paramItem) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * 发送同步请求
     */
    @Override
    public void request() {
        String cid = MiddlewareProxy.getUserInfo().getUserId();
        if (!isUserNotLoggedIn(cid)) {
            // "1.0" is used only when nothing is cached; a cached item whose XML had no item tag
            // has a null version, which is sent as "ver=null".
            String version = "1.0";
            if (cachedXmlItem != null)
                version = cachedXmlItem.getVersion();
            String userId = cid.trim();
            String ver = "&ver=" + version;
            // Three newline-separated key=value lines: the host, a URL carrying the user id and
            // version, and the post flag.
            String request = "Host=udata\n" +
                    "Url=reqtype=cc_query_zxgth&userid=" + userId + ver + "&app=mobile&type=hq,392,0&pencoding=utf-8\n" +
                    "flag=post";
            if (request != null) {
                Log.verbose(TAG, request);
                // Registers this object in the queue again on every request; receive() removes it
                // after each reply.
                MiddlewareProxy.sendRequest(FUNCTION_ID, REQUEST_TYPE, registerInQueue(), request, true, true);
            }
        }
    }

    /**
     * 处理返回的数据。
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        XMLItem xmlItem = null;
        // Any other reply type leaves xmlItem null, so updateIds falls back to DEFAULT_IDS even
        // when a cached item exists.
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
            byte[] buffer = resourceStruct.getBuffer();
            Log.debug(TAG, "buffer.length = " + buffer.length);
            xmlItem = parseXml(new ByteArrayInputStream(buffer));
            // A missing or non-"0" code, or XML without the root tag, takes the else branch and
            // reuses the cached item.
            if (xmlItem != null && "0".equals(xmlItem.getCode())) {
                //0表示成功
                boolean ret = cachedXmlItem == null;
                if (cachedXmlItem != null) {
                    try {
                        // Versions are compared as floats: a cached "1.0" against a new "1.1"
                        // saves the reply, while an equal version keeps the cache. If either fails
                        // to parse, ret stays false and the cached item is kept.
                        float oldVer = Float.parseFloat(cachedXmlItem.getVersion());
                        float newVer = Float.parseFloat(xmlItem.getVersion());
                        ret = newVer > oldVer;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Log.debug(TAG, String.valueOf(e.getMessage()));
                    }

                }

                // With no cached item ret is true, so the new item is saved and used.
                if (ret) {
                    UserInfo userInfo = MiddlewareProxy.getUserInfo();
                    String clientId = userInfo.getUserId();
                    Activity context = MiddlewareProxy.getCurrentActivity2();
                    // Unlike isUserNotLoggedIn, this check does not exclude Mt users. The raw
                    // reply bytes are written so that loadLocalCache can parse the same file on a
                    // later start.
                    if (clientId != null && !"".equals(clientId.trim())) {
                        OutputStream os = FileConfig.openOutputStream(context, clientId.trim() + "_" + PC_SYNC_FILE_NAME);
                        try {
                            os.write(buffer);
                            os.flush();

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Only a newly accepted reply replaces the cache, whether or not the file
                    // write succeeded.
                    cachedXmlItem = xmlItem;
                } else {
                    // An older or equal version keeps the cached ids in use.
                    xmlItem = cachedXmlItem;
                }
            } else {
                //若服务器返回的错误码中有错误码，则读取本地的配置数据

                // Falls through to updateIds and removeClient below with the cached item.
                xmlItem = cachedXmlItem;
            }
        }
        // Runs on every reply path, then unregisters this client from the queue until the next
        // request().
        updateIds(xmlItem);
        QueueManagement.removeClient(this);
    }


    @Override
    public int OnNotifyProcess(String arg) {
        // Always returns 0 and ignores its argument.
        return 0;
    }
}

/*
 * Reads market classification JSON from asset files, disk files or streams and turns it into
 * lookup structures: maps from item codes to a "1" flag, a map from code to CapitalBean group, or
 * a list of FundInfoBean groups. Each public load method hands the work to a private worker, which
 * stores the raw text in jsonText, passes it to one of the parse methods, and clears lastJsonArray
 * when the result is non-empty and the type matches. Every parse method overwrites the shared
 * lastJsonArray with the array it built. Of the workers, only the "citic_industry" branch passes
 * its result on, to EQSwitchFrameId.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.ifind.market.detail.model.capital.CapitalBean;
import com.evtanix.ifind.market.detail.model.fund.FundInfoBean;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.FileParserUtils;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParseToList {
    /**
     * Holds the text most recently read by any worker. It starts empty, and the stream workers
     * parse it again unchanged when they are given a null stream.
     */
    private String jsonText = new String();
    /**
     * Shared by all parse methods, each of which replaces it with the array it just built. The
     * workers set it to null after a non-empty result of the matching type. If the JSON fails to
     * parse, it keeps its previous value, which is what the catch blocks log.
     */
    private JSONArray lastJsonArray;

    /**
     * Set to the type given to the latest load call, on the calling thread. The workers pass it to
     * the parse methods as their type argument.
     */
    private String lastType;
    private String logTag = "JSONParseToList";

    public void loadInterBankFileAsync(final String type,
                                       final String fileName) {
        // On the main looper the file read moves to a pool thread and this returns at once. On any
        // other thread the worker runs inline and has finished before the method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONParseToList.this.loadInterBankFile(type, fileName);
                }
            });

        } else {
            this.loadInterBankFile(type, fileName);
        }
        // Recorded only after the worker has been queued or, on a background thread, after it has
        // already run.
        this.lastType = type;
    }

    private void loadInterBankFile(String type, String fileName) {
        HashMap<String, String> mInterBankMap = null;

        // The result may be "" for a failed disk read or null for a failed asset read, and the
        // parser turns both into an empty map.
        this.jsonText = readFileText(fileName);
        mInterBankMap = this.parseSingleItemMap(jsonText, lastType);

        if (mInterBankMap != null && mInterBankMap.size() > 0) {
            // The cached array is dropped only when the map has at least one entry and the type is
            // exactly "inter_bank". Otherwise lastJsonArray keeps the array just parsed.
            if (type != null && type.equals("inter_bank")) {

                lastJsonArray = null;
            }
        }
    }

    /**
     * 根据文件名称来获取文件内容
     *
     * @param fileName
     * @return
     */
    public static String readFileText(String fileName) {
        String str = "";
        // Paths containing "android_asset" are read from the app's bundled assets. When splitting
        // on "android_asset/" yields at least two pieces, the last piece becomes the asset name;
        // otherwise the whole path is used as given.
        if (fileName.contains("android_asset")) {
            String string = "android_asset/";
            String[] arrays = HexinUtils.splitIgnoringTrailingEmpty(fileName,
                    string);
            if (arrays.length >= 2) {
                fileName = arrays[arrays.length - 1];
            }
            // The Context comes from the "market" module for event 1. If it is null, readAssetText
            // returns null, so an asset path can give null here while a failed disk read gives "".
            Context context = (Context) HxModuleManager.getInstance().getResult("market",new ModuleEvent(1));
            str = readAssetText(context, fileName);
        } else {
            // Other paths are read from disk with one read() into a buffer sized by available()
            // and decoded as UTF-8. try-with-resources closes the file, and any exception is
            // printed while the result stays "".
            try (FileInputStream inStream = new FileInputStream(fileName)) {
                int lenght = 0;

                lenght = inStream.available();
                byte[] buffer = new byte[lenght];
                inStream.read(buffer);
                str = EncodingUtils.getString(buffer, "UTF-8");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }


    /**
     * 根据文件名称来获取文件内容
     *
     * @param fileName
     * @return
     */
    private static String readAssetText(Context context, String fileName) {
        InputStream inputStream = null;
        // Without a Context there are no assets to open, so null is returned before any stream is
        // created.
        if (context == null) {
            return null;
        }

        try {
            inputStream = context.getAssets().open(fileName);
            // A successful read returns at once; the finally block below still closes the stream
            // first.
            String readerStr = FileParserUtils.readStreamToString(inputStream);
            return readerStr;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the asset stream whether reading succeeded or threw; a failure to close is
            // only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Unlike the other load methods, this one always queues the work on the pool, whatever the
     * calling thread. The stream is therefore read and closed later on another thread, and the
     * caller must not close or reuse it.
     */
    public void loadInterBankStream(final String type,
                                    final InputStream inputStream) {
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONParseToList.this.parseInterBankStream(type, inputStream);
            }
        });
        this.lastType = type;
    }


    private void parseInterBankStream(String type, InputStream inputStream) {
        HashMap<String, String> tempMap = null;
        SparseArray<HashMap<String, String>> itemsArray = null;
        try {
            if (inputStream != null) {
                int lenght = 0;
                // Reads everything available() reports in a single read and decodes it as UTF-8.
                // With a null stream, whatever jsonText held before is parsed instead.
                lenght = inputStream.available();
                byte[] buffer = new byte[lenght];
                inputStream.read(buffer);
                jsonText = EncodingUtils.getString(buffer, "UTF-8");

            }
            if (null != jsonText && !jsonText.equals("")
                    && !jsonText.equals("[]")) {
            }
            // parseItemSparseArray returns an empty SparseArray for null, "" or "[]", so the size
            // check below skips all branches in those cases.
            itemsArray = this.parseItemSparseArray(jsonText);

            if (itemsArray != null && itemsArray.size() > 0) {
                if (type != null && type.equals("inter_bank")) {
                    lastJsonArray = null;
                } else if (type != null && type.equals("citic_industry")) {
                    tempMap = itemsArray.get(0);
                    EQSwitchFrameId.setCiticIndustryMap(tempMap);
                    lastJsonArray = null;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every outcome, so each stream handed to a load method is
            // used exactly once.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void loadCapitalStream(final String type,
                                  final InputStream inputStream) {
        // Same thread choice as loadInterBankFileAsync: queued on the pool from the main looper,
        // run inline otherwise.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONParseToList.this.parseCapitalStream(type, inputStream);
                }
            });

        } else {
            this.parseCapitalStream(type, inputStream);
        }
        this.lastType = type;
    }


    private void parseCapitalStream(String type, InputStream inputStream) {
        HashMap<String, CapitalBean> mCapitalMap = null;
        try {
            if (inputStream != null) {
                int lenght = 0;
                lenght = inputStream.available();
                byte[] buffer = new byte[lenght];
                inputStream.read(buffer);
                jsonText = EncodingUtils.getString(buffer, "UTF-8");
            }
            // Builds a map from each item code to its capital group. lastType is passed as the
            // type argument.
            mCapitalMap = this.parseCapitalBeans(jsonText, lastType);

            if (mCapitalMap != null && mCapitalMap.size() > 0) {
                // The cached array is cleared only for type "capital" with at least one mapped
                // code.
                if (type != null && type.equals("capital")) {
                    lastJsonArray = null;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads fund-sector block definitions from a stream, queued on the pool from the main looper
     * and run inline otherwise. The worker closes the stream.
     */
    public void loadBlockItemsStream(final String type,
                                     final InputStream inputStream) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONParseToList.this.parseBlockItemsStream(type, inputStream);
                }
            });

        } else {
            this.parseBlockItemsStream(type, inputStream);
        }
        this.lastType = type;
    }


    private void parseBlockItemsStream(String type, InputStream inputStream) {
        List<FundInfoBean> mBlockItemList = null;
        try {
            if (inputStream != null) {
                int lenght = 0;
                lenght = inputStream.available();
                byte[] buffer = new byte[lenght];
                inputStream.read(buffer);
                jsonText = EncodingUtils.getString(buffer, "UTF-8");
            }
            // Yields one FundInfoBean per top-level element. If a later element fails, the beans
            // parsed before it are still in the list.
            mBlockItemList = this.parseFundInfoList(jsonText, lastType);

            if (mBlockItemList != null && mBlockItemList.size() > 0) {
                if (type != null && type.equals("block_items")) {
                    lastJsonArray = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Same flow as loadBlockItemsStream, except the text comes from readFileText, so both asset
     * and disk paths work.
     */
    public void loadBlockItemsFile(final String type,
                                   final String fileName) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONParseToList.this.parseBlockItemsFile(type, fileName);
                }
            });

        } else {
            this.parseBlockItemsFile(type, fileName);
        }
        this.lastType = type;
    }

    private void parseBlockItemsFile(String type, String fileName) {
        List<FundInfoBean> mBlockItemList = null;

        // readFileText's result goes straight to parseFundInfoList, which treats null, "" and "[]"
        // as no data and returns an empty list.
        this.jsonText = readFileText(fileName);
        mBlockItemList = this.parseFundInfoList(jsonText, lastType);

        if (mBlockItemList != null && mBlockItemList.size() > 0) {
            if (type != null && type.equals("block_items")) {

                lastJsonArray = null;
            }
        }
    }


    /**
     * Reads private-equity item codes from a stream into a single code map, with the same
     * main-looper choice as the other load methods.
     */
    public void loadPrivateEquityStream(final String type,
                                        final InputStream inputStream) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONParseToList.this.parsePrivateEquityStream(type, inputStream);
                }
            });

        } else {
            this.parsePrivateEquityStream(type, inputStream);
        }
        this.lastType = type;
    }


    private void parsePrivateEquityStream(String type, InputStream inputStream) {
        HashMap<String, String> tempMap = null;
        try {
            if (inputStream != null) {
                int lenght = 0;
                lenght = inputStream.available();
                byte[] buffer = new byte[lenght];
                inputStream.read(buffer);
                jsonText = EncodingUtils.getString(buffer, "UTF-8");

            }
            // Only a top-level array with exactly one element yields entries; any other length
            // gives an empty map.
            tempMap = this.parseSingleItemMap(jsonText, lastType);

            if (tempMap != null && tempMap.size() > 0) {
                // The cached array is cleared only for type "sunshine_private_equity" with a
                // non-empty map.
                if (type != null && type.equals("sunshine_private_equity")) {

                    lastJsonArray = null;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * File variant of loadPrivateEquityStream, reading through readFileText.
     */
    public void loadPrivateEquityFile(final String type, final String fileName) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONParseToList.this.parsePrivateEquityFile(type, fileName);
                }
            });
        } else {
            this.parsePrivateEquityFile(type, fileName);
        }


        this.lastType = type;
    }

    private void parsePrivateEquityFile(String type, String fileName) {
        HashMap<String, String> tempMap = null;

        this.jsonText = readFileText(fileName);
        // Goes through the same single-element map parsing as the stream variant.
        tempMap = this.parseSingleItemMap(jsonText, lastType);

        if (tempMap != null && tempMap.size() > 0) {
            if (type != null && type.equals("sunshine_private_equity")) {
                lastJsonArray = null;
            }
        }
    }


    /**
     * Turns a top-level array into one code map per element, stored under that element's index.
     * Each element must have an "items" array; blank strings are skipped and the rest map to "1".
     * For example, [{"items":["600000"," "]}] gives {0 -> {600000=1}}. A missing "items" throws
     * JSONException, which is caught, so maps built before that element are kept and later ones
     * are dropped.
     */
    public SparseArray<HashMap<String, String>> parseItemSparseArray(
            String thetext) {
        JSONArray temp;
        SparseArray<HashMap<String, String>> tempDatalist = new SparseArray<HashMap<String, String>>();

        // null, "" and "[]" are treated as no data and return an empty SparseArray without
        // touching lastJsonArray.
        if (thetext != null && !thetext.equals("") && !thetext.equals("[]")) {
            try {
                lastJsonArray = new JSONArray(thetext);

                int keynumber = lastJsonArray.length();
                if (keynumber >= 1) {
                    for (int i = 0; i < keynumber; i++) {
                        temp = lastJsonArray.getJSONObject(i).getJSONArray(
                                "items");
                        if (temp != null) {
                            HashMap<String, String> tempHashMap = new HashMap<String, String>();
                            for (int j = 0; j < temp.length(); j++) {
                                String tempString = temp.optString(j);
                                // Skips whitespace-only entries. A code listed twice collapses
                                // into one key.
                                if ((tempString != null)
                                        && (!tempString.trim().equals(""))
                                        ) {
                                    tempHashMap.put(tempString, "1");
                                }
                            }
                            tempDatalist.put(i, tempHashMap);
                        }

                    }

                }

                if (lastJsonArray != null) {
                    Log.debug(logTag, "datajson is==========" + lastJsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.debug(logTag, " datajson is ==========" + lastJsonArray);
            }
        }

        return tempDatalist;
    }


    /**
     * Reads the "items" of the array's only element into a code-to-"1" map. A top-level array of
     * any other length yields an empty map, but lastJsonArray is still replaced.
     */
    public HashMap<String, String> parseIndexedItemMap(String thetext, int index) {
        JSONArray temp;
        HashMap<String, String> tempDatalist = new HashMap<String, String>();

        if (thetext != null && !thetext.equals("") && !thetext.equals("[]")) {
            try {
                lastJsonArray = new JSONArray(thetext);

                int keynumber = lastJsonArray.length();
                if (keynumber == 1) {
                    temp = lastJsonArray.getJSONObject(0).getJSONArray("items");
                    if (temp != null) {
                        for (int i = 0; i < temp.length(); i++) {
                            String tempString = temp.optString(i);
                            if ((tempString != null)
                                    && (!tempString.trim().equals(""))
                                    ) {
                                tempDatalist.put(tempString, "1");
                            }
                        }
                    }

                }

                if (lastJsonArray != null) {
                    Log.debug(logTag, "datajson is==========" + lastJsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.debug(logTag, " datajson is ==========" + lastJsonArray);
            }
        }

        return tempDatalist;
    }

    /**
     * Builds a code-to-"1" map from a top-level array of exactly one element. For example,
     * [{"items":["a","b"," "]}] gives {a=1, b=1}, while a two-element array gives an empty map. A
     * parse error leaves the map empty and lastJsonArray unchanged.
     */
    public HashMap<String, String> parseSingleItemMap(
            String thetext, String type) {
        JSONArray temp;
        HashMap<String, String> tempDatalist = new HashMap<String, String>();

        if (thetext != null && !thetext.equals("") && !thetext.equals("[]")) {
            try {
                lastJsonArray = new JSONArray(thetext);

                int keynumber = lastJsonArray.length();
                if (keynumber == 1) {
                    temp = lastJsonArray.getJSONObject(0).getJSONArray("items");
                    if (temp != null) {
                        for (int i = 0; i < temp.length(); i++) {
                            String tempString = temp.optString(i);
                            if ((tempString != null)
                                    && (!tempString.trim().equals(""))
                                    ) {
                                tempDatalist.put(tempString, "1");
                            }
                        }
                    }

                }

                if (lastJsonArray != null) {
                    Log.debug(logTag, "datajson is==========" + lastJsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.debug(logTag, " datajson is ==========" + lastJsonArray);
            }
        }

        return tempDatalist;
    }

    /**
     * Each element is one capital group with "name", "template" and "items". "items" is read as a
     * string and parsed again, so it may be a real array or a string holding array text. Every
     * non-empty code maps to its group's bean; a code listed in two groups ends up mapped to the
     * later group's bean.
     */
    public HashMap<String, CapitalBean> parseCapitalBeans(
            String thetext, String type) {
        JSONObject temp;
        HashMap<String, CapitalBean> tempDatalist = new HashMap<String, CapitalBean>();

        if (thetext != null && !thetext.equals("") && !thetext.equals("[]")) {
            try {
                lastJsonArray = new JSONArray(thetext);

                for (int i = 0; i < lastJsonArray.length(); i++) {
                    temp = lastJsonArray.getJSONObject(i);
                    String tempName = temp.optString("name");
                    String tempTemplate = temp.optString("template");
                    // A missing "items" gives "", which fails to parse. The catch then keeps the
                    // groups already mapped and stops at this one.
                    JSONArray jsonarray = new JSONArray(temp.optString("items"));
                    CapitalBean tempBean = new CapitalBean();

                    HashSet<String> items = new HashSet<String>();
                    for (int j = 0; j < jsonarray.length(); j++) {
                        String tmpItem = jsonarray.optString(j);
                        if (!TextUtils.isEmpty(tmpItem)) {
                            items.add(tmpItem);
                            // The bean is mapped before its fields are set. This works because the
                            // map holds the same object, which the setters below fill in.
                            tempDatalist.put(tmpItem, tempBean);
                        }
                    }

                    tempBean.setName(tempName);
                    tempBean.setTemplate(tempTemplate);
                    tempBean.setItems(items);
                }

                if (lastJsonArray != null) {
                    Log.debug(logTag, "datajson is==========" + lastJsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.debug(logTag, " fund datajson is ==========" + lastJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
                Log.debug(logTag, " fund Exception is ==========" + e.toString());
            }
        }

        return tempDatalist;
    }

    /**
     * Builds one FundInfoBean per element from "name", "sectorid" and "template". getString throws
     * when any of these, or "items", is missing, which ends the loop, and the list keeps the beans
     * already added. Unlike the other parsers, empty item strings are not filtered out.
     */
    public List<FundInfoBean> parseFundInfoList(
            String thetext, String type) {
        JSONObject temp;
        JSONArray jsonarray;
        List<FundInfoBean> fundInfoList = new ArrayList<FundInfoBean>();

        if (thetext != null && !thetext.equals("") && !thetext.equals("[]")) {
            try {
                lastJsonArray = new JSONArray(thetext);
                Log.i(logTag, "fund total num = "+lastJsonArray.length());
                for (int i = 0; i < lastJsonArray.length(); i++) {
                    temp = lastJsonArray.getJSONObject(i);
                    String name = temp.getString("name");
                    FundInfoBean tempBean = new FundInfoBean(name,temp.getString("sectorid"),temp.getString("template"));
                    jsonarray = new JSONArray(temp.getString("items")); //这里的items是一个数组，不是json
                    Log.i(logTag, "fund name = "+temp.getString("name")+"\ntemplate="+temp.getString("template")+"\nnum="+jsonarray.length());

                    HashMap<String,String> items = new HashMap<String,String>();
                    for (int j = 0; j < jsonarray.length(); j++) {
                        items.put(jsonarray.getString(j), "1");
                    }

                    tempBean.setItems(items);
                    fundInfoList.add(tempBean);
                }

                if (lastJsonArray != null) {
                    Log.debug(logTag, "datajson is==========" + lastJsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.debug(logTag, " fund datajson is ==========" + lastJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
                Log.debug(logTag, " fund Exception is ==========" + e.toString());
            }
        }

        return fundInfoList;
    }



}

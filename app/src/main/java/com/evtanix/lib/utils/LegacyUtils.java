/*
 * Static helpers in a class that cannot be instantiated: adjusting a view's bottom edge, random
 * and rounding arithmetic, loading and saving bitmaps in the app cache directory and assets,
 * placing popups by API level, and parsing server replies in XML or JSON into a result holder.
 * File helpers resolve paths against the cache directory of the context returned by
 * Utils.getContext(), so that context must exist before they run. The parsers fill the same holder
 * fields (code, msg, type, data, text). Their failures are printed rather than thrown, so a holder
 * can be left partly filled. The XML parsers close the stream they are given; the JSON parser does
 * not.
 */
package com.evtanix.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LegacyUtils {
    /**
     * parseJsonResult reads the data array only when code equals this string; the JSON code is
     * read with getString, so a numeric 0 also compares equal as "0".
     */
    private static final String SUCCESS_CODE = "0";
    /**
     * These keys are shared by the XML attribute lookups and the JSON object lookups.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    private LegacyUtils() {
    }

    /**
     * 调整 view 的 bottom
     *
     * @param v      view
     * @param space  距离底部距离
     * @param isMine true:在 space 上加上 UIFrameworkConfig.getNavigationBarHeight()  false:不加
     * @return isMine 为 true 时返回调整 bottom 之前的值，否则返回 0
     */
    public static int adjustBottom(View v, int space, boolean isMine) {
        // A null view is left alone and the method returns 0.
        if (null != v) {
            if (isMine) {
                // With isMine, a negative space leaves the view untouched but still returns its
                // current bottom, e.g. bottom 800 and space -1 returns 800.
                if (space < 0) {
                    return v.getBottom();
                }
                int bottom = v.getBottom();
                // setBottom moves only the bottom edge, so the height changes; e.g. space 20 with
                // a navigation bar height of 48 sets the bottom to 68 and returns the old bottom.
                v.setBottom(space + UIFrameworkConfig.getNavigationBarHeight());
                return bottom;
            } else {
                // Without isMine, a zero or negative space is ignored, and the result is 0 either
                // way.
                if (space > 0) {
                    v.setBottom(space);
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * 随机生成一个指定范围的数
     *
     * @param min 随机数最小值
     * @param max 随机数的最大值（不包含）
     */
    public static int randomInt(int min, int max) {

        Random random = new Random();
        // An empty or reversed range returns min, which also keeps nextInt from getting a zero or
        // negative bound.
        if (min >= max) {
            return min;
        } else {
            // nextInt(max - min) yields 0 to max-min-1, so min 3 and max 7 give 3 to 6. If max -
            // min overflows int, the bound turns negative and nextInt throws
            // IllegalArgumentException.
            return random.nextInt(max - min) + min;
        }
    }

    /**
     * 格式化数字的小数位数，不足位置补零
     *
     * @param oldDouble 要格式化的数字
     * @param scale     格式化后的保留小数位数
     */
    public static String formatScale(double oldDouble, int scale) {
        // HALF_UP acts on the double's shortest decimal form, so 2.675 gives "2.68" at scale 2.
        // Trailing zeros are kept, e.g. 1.5 at scale 3 gives "1.500".
        return BigDecimal.valueOf(oldDouble).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 四舍五入保留一位小数点
     *
     * @param num 要格式化的数字
     */
    public static double roundToOneDecimal(double num) {

        // Math.round rounds halves toward positive infinity on the scaled value, so 2.25 gives 2.3
        // and -2.25 gives -2.2; the long result is divided by 10.0 to get back a double.
        return Math.round(num * 10) / 10.0;
    }

    /**
     * 四舍五入保留两位小数点
     *
     * @param num 要格式化的数字
     */
    public static double roundToTwoDecimals(double num) {

        // The product is a binary double, so 1.005 * 100 is 100.49999... and rounds to 1.0, not
        // 1.01.
        return Math.round(num * 100) / 100.0;
    }

    /**
     * 判断字符串是否是"0"开头的
     */
    public static boolean startsWithZero(String str) {
        // Null and "" both return false; there is no trimming, so "007" returns true but " 0"
        // returns false.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else if (str.startsWith("0")) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the name is null, the asset is missing, or decodeStream cannot decode the
     * data.
     */
    public static Bitmap loadBitmapFromAssets(String bitmapName) {
        if (bitmapName == null) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = Utils.getContext().getAssets().open(bitmapName);
            if (is != null) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (FileNotFoundException e) {
            // A missing asset surfaces as FileNotFoundException, which is only logged, so the
            // result stays null.
            Log.v("HexinUtils", "loadHeadPotraitFromCache " + bitmapName + ", FileNotFoundException " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whatever the outcome, after decodeStream has consumed it.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.v("HexinUtils", "loadHeadPotraitFromCache " + bitmapName + ", IOException " + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * 本地缓存里查找图片，以文件名fileName为标识
     *
     * @return Bitmap
     */
    public static Bitmap loadBitmapFromCache(String fileName) {
        Bitmap bitmap = null;

        File cacheDir = Utils.getContext().getCacheDir();

        // fileName may include subdirectories; it is resolved relative to the cache directory.
        File fil = new File(cacheDir, fileName);
        // A cache miss returns null here without going through the exception path.
        if (!fil.exists()) {
            return null;
        }

        FileInputStream fis = null;

        try {
            fis = new FileInputStream(fil);
            // A corrupt or non-image file decodes to null, so it looks the same as a miss to the
            // caller.
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            Log.v("HexinUtils", "loadHeadPotraitFromCache " + fileName + ", FileNotFoundException " + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.v("HexinUtils", "loadHeadPotraitFromCache " + fileName + ", IOException " + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Copies the whole stream into a cache file and returns its absolute path, or "" when an
     * argument is missing, the file cannot be opened, or reading fails. The caller keeps ownership
     * of inputStream, which is never closed here.
     */
    public static String saveStreamToCache(InputStream inputStream, String fileName) {
        String saveFilePath = "";
        if (inputStream == null || fileName == null || fileName.length() <= 0) {
            return saveFilePath;
        }
        File dataDir = Utils.getContext().getCacheDir();
        File saveFile = new File(dataDir, fileName);

        OutputStream outStream = null;

        try {
            // Missing parent directories are created so names such as "a/b.png" work.
            if (saveFile.getParentFile() != null && !saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
            outStream = new FileOutputStream(saveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.w("LegacyUtils", "HexinUtils_saveImageToCache: create new FileOutputStream  error" + e.getMessage());
        }

        // A null outStream means opening failed; the input is then never read and "" is returned.
        if (outStream != null) {
            try {
                int b;
                byte buffer[] = new byte[1024];
                // Copies in 1 KB chunks. read may return fewer than 1024 bytes, so only b bytes
                // are written, and -1 ends the loop.
                while ((b = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, b);
                }
                // The path is set only after the full copy, so an interrupted copy never reports
                // one.
                saveFilePath = saveFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                Log.w("LegacyUtils", "HexinUtils_saveImageToCache: 网络流断开 ");

                // The stream is closed before the partial file is deleted so no half-written image
                // stays in the cache; the finally block closes it again, which has no effect on a
                // closed FileOutputStream.
                try {
                    outStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                //删除下载未完全的文件
                boolean delSuccess = saveFile.delete();
                Log.w("LegacyUtils", "HexinUtils_saveImageToCache: 删除未下载完全的文件是否成功？ " + delSuccess);
            } finally {

                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveFilePath;
    }

    /**
     * Writes the bitmap as PNG, creating parent directories; PNG is lossless, so the quality value
     * 100 has no effect.
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            OutputStream outputStream = new FileOutputStream(file);
            // compress's boolean result is not read, and errors from close are swallowed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        } catch (FileNotFoundException e) {
            Log.e("LegacyUtils", "saveImageToCache():" + "FileNotFoundException e=" + e.getMessage());
        }
        // When the file is still absent, e.g. after the open failed, an empty file is attempted; a
        // failure is only logged.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("LegacyUtils", "saveImageToCache():" + "IOException e=" + e.getMessage());
            }
        }
    }

    /**
     * Same PNG write as saveBitmapToFile, but into the cache directory and without creating parent
     * directories; every failure is silent apart from a printed stack trace.
     */
    public static void saveBitmapToCache(Bitmap bitmap, String fileName) {
        if (bitmap == null || fileName == null || fileName.length() <= 0) {
            return;
        }
        File dataDir = Utils.getContext().getCacheDir();
        File fil = new File(dataDir, fileName);

        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(fil);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            try {
                outStream.close();
            } catch (Exception e) {
            }
        } catch (FileNotFoundException e) {
        }
        // Builds the same path as fil through string concatenation; if nothing was written, an
        // empty file is created in its place.
        File file = new File(dataDir + File.separator + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Little-endian, low byte first: 0x1234 gives {0x34, 0x12}, and -1 gives {-1, -1} because the
     * sign-extended int has 0xFF in both low bytes. A null Short throws NullPointerException when
     * unboxed.
     */
    public static byte[] shortToBytes(Short value) {
        int n = value;
        byte[] bb = new byte[2];
        for (int m = 0; m < bb.length; m++) {
            bb[m] = Integer.valueOf(n & 0xFF).byteValue();
            // The sign carried in by the shift does not matter, since each step keeps only the low
            // 8 bits.
            n >>= 8;
        }
        return bb;

    }

    /**
     * 判断图片是否存在于缓存目录 firstpage 下或 assets 中
     */
    public static boolean hasFirstPage(String headImageAddress) {
        // The "firstpage" subfolder of the cache is checked first; assets are tried under the same
        // name only when no file is there.
        File f = new File(Utils.getContext().getCacheDir() + File.separator
                + "firstpage", headImageAddress);
        if (f.exists()) {
            return true;
        } else {
            // try-with-resources closes the asset stream; a missing asset throws IOException,
            // which is printed and leads to false.
            try (InputStream in = Utils.getContext().getAssets().open(headImageAddress)) {
                // An asset that opens but reports zero available bytes counts as absent.
                if (null != in && in.available() > 0) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static void showDropDown(PopupWindow pop, View toAnchor) {
        // Delegates with zero offsets.
        LegacyUtils.showDropDownWithOffset(pop, toAnchor, 0, 0);
    }

    public static void showDropDownWithOffset(
            PopupWindow pop, View toAnchor, int offsetX, int offsetY) {
        if (pop == null || toAnchor == null) {
            return;
        }
        // Below API 24 the platform drop-down placement is used and both offsets are ignored. From
        // 24 on, the popup goes to absolute screen coordinates just under the anchor: an anchor at
        // (100, 300) with height 50 and offsets (10, 5) shows at (110, 355).
        if (Build.VERSION.SDK_INT < 24) {
            pop.showAsDropDown(toAnchor);
        } else {
            int[] xLocation = new int[2];
            toAnchor.getLocationOnScreen(xLocation);
            pop.showAtLocation(toAnchor, Gravity.NO_GRAVITY, xLocation[0] + offsetX, xLocation[1] + toAnchor.getHeight() + offsetY);
        }

    }

    /**
     * pop and toAnchor must be non-null. Only on API 24 exactly is the popup placed absolutely
     * under the anchor, with both offsets ignored; other levels use showAsDropDown.
     */
    public static void showPopupAtOffset(PopupWindow pop, View toAnchor, float offsetX, float offsetY) {
        if (Build.VERSION.SDK_INT == 24) {
            int[] xLocation = new int[2];
            toAnchor.getLocationOnScreen(xLocation);
            pop.showAtLocation(toAnchor, Gravity.NO_GRAVITY, xLocation[0], xLocation[1] + toAnchor.getHeight());
        } else {
            // Offsets are negated after truncation, so offsetX 10.7 shifts the popup left by 10
            // pixels.
            pop.showAsDropDown(toAnchor, -(int) offsetX, -(int) offsetY);
        }
    }

    public static void parseXmlGbk(InputStream is, ParseResult parseResult) {
        parseXmlWithCharset(is, parseResult, "GBK");
    }

    /**
     * Pull-parses XML decoded in charset. Start tags without attributes set type, a "ret" tag with
     * attributes supplies code and msg, and each "item" tag with attributes adds a map of its
     * attributes to data. The reader and the caller's stream are closed at the end. An unknown
     * charset, malformed XML or a read error is printed and keeps whatever was filled so far.
     */
    public static void parseXmlWithCharset(InputStream is, ParseResult parseResult, String charset) {
        if (is == null || parseResult == null) {
            return;
        }
        // data is replaced with a new Vector on every call; type, code, msg and text keep earlier
        // values unless overwritten.
        parseResult.data = new Vector<>();

        boolean isItem = false;
        Reader r = null;
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            r = new InputStreamReader(is, charset);
            pullparser.setInput(r);
            int event = pullparser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    // START_DOCUMENT falls through here, but getName is null and getAttributeCount
                    // returns -1 there, so no branch matches.
                    case XmlPullParser.START_DOCUMENT:
                    case XmlPullParser.START_TAG:
                        String elem = pullparser.getName();
                        // Every attribute-less start tag overwrites type, so for <root><list><item
                        // a="1"/></list></root> type ends as "list".
                        if (pullparser.getAttributeCount() == 0) {
                            parseResult.type = elem;
                        } else if ("ret".equals(elem)) {
                            parseResult.code = pullparser.getAttributeValue(null, KEY_CODE);
                            parseResult.msg = pullparser.getAttributeValue(null, KEY_MSG);
                        } else if ("item".equals(elem)) {
                            // isItem stays set until the next END_TAG, and in that span any text
                            // goes into parseResult.text.
                            isItem = true;

                            int count = pullparser.getAttributeCount();
                            HashMap<String, String> map = new HashMap<String, String>();
                            for (int i = 0; i < count; i++) {
                                String key = pullparser.getAttributeName(i);
                                String value = pullparser.getAttributeValue(i);
                                map.put(key, value);
                            }
                            parseResult.data.add(map);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        // Any end tag clears isItem, not only </item>; so for <item
                        // a="1">x<b/>y</item> only "x" reaches text.
                        isItem = false;
                        break;
                    case XmlPullParser.TEXT:

                        break;
                    default:
                        break;
                }
                if (isItem) {
                    if (pullparser.getText() != null) {
                        // Each new non-null text overwrites the last, so with several items text
                        // holds the last one captured.
                        parseResult.text = pullparser.getText();
                    }
                }

                event = pullparser.next();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same walk as parseXmlWithCharset with GBK fixed; the ret tag also supplies phone, which
     * stays null when that attribute is absent.
     */
    public static void parseXmlResult(InputStream is, XMLParseResult parseResult) {
        if (is == null || parseResult == null) {
            return;
        }
        parseResult.data = new Vector<HashMap<String, String>>();

        boolean isItem = false;
        Reader r = null;
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            r = new InputStreamReader(is, "GBK");
            pullparser.setInput(r);
            int event = pullparser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                    case XmlPullParser.START_TAG:
                        String elem = pullparser.getName();
                        if (pullparser.getAttributeCount() == 0) {
                            parseResult.type = elem;
                        } else if ("ret".equals(elem)) {
                            parseResult.code = pullparser.getAttributeValue(null, KEY_CODE);
                            parseResult.msg = pullparser.getAttributeValue(null, KEY_MSG);
                            parseResult.phone = pullparser.getAttributeValue(null, "phone");
                        } else if ("item".equals(elem)) {
                            isItem = true;

                            int count = pullparser.getAttributeCount();
                            HashMap<String, String> map = new HashMap<String, String>();
                            for (int i = 0; i < count; i++) {
                                String key = pullparser.getAttributeName(i);
                                String value = pullparser.getAttributeValue(i);
                                map.put(key, value);
                            }
                            parseResult.data.add(map);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        isItem = false;
                        break;
                    case XmlPullParser.TEXT:

                        break;
                    default:
                        break;
                }
                if (isItem) {
                    if (pullparser.getText() != null) {
                        parseResult.text = pullparser.getText();
                    }
                }

                event = pullparser.next();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * parseResult must be non-null. Reads the whole stream in the platform default charset, parses
     * one JSON object, and copies code, msg and type. Only when code equals SUCCESS_CODE are the
     * objects in the data array turned into string maps.
     */
    public static void parseJsonResult(InputStream is, ParseResult parseResult) {

        if (is == null) {
            return;
        }

        parseResult.data = new Vector<HashMap<String, String>>();

        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        try {
            String line = "";
            // readLine strips line breaks, and the joined lines are still valid JSON because line
            // breaks are only whitespace between tokens.
            while ((line = r.readLine()) != null) {
                sb.append(line);
            }
            JSONObject retJObj = new JSONObject(sb.toString());

            // getString throws JSONException for a missing key, ending the parse; e.g. a reply
            // without type keeps code and msg but yields no data.
            parseResult.code = retJObj.getString(KEY_CODE);
            parseResult.msg = retJObj.getString(KEY_MSG);
            parseResult.type = retJObj.getString(KEY_TYPE);

            if (SUCCESS_CODE.equals(parseResult.code)) {
                // getJSONArray throws instead of returning null when data is absent or is not an
                // array, so a success reply without data ends in the JSONException catch.
                JSONArray dataJArray = retJObj.getJSONArray(KEY_DATA);
                if (dataJArray != null) {
                    for (int i = 0; i < dataJArray.length(); i++) {
                        JSONObject jObj = (JSONObject) dataJArray.opt(i);
                        Map<String, String> map = new HashMap<String, String>();

                        for (Iterator<String> itera = jObj.keys(); itera.hasNext(); ) {
                            String name = itera.next();
                            // Keys with null values are left out; numbers and booleans become
                            // strings, e.g. {"n":5,"x":null} gives {n=5}.
                            if (!jObj.isNull(name)) {
                                map.put(name, jObj.getString(name));
                            }
                        }
                        // The cast always holds because the map was created as a HashMap.
                        parseResult.data.add((HashMap<String, String>) map);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

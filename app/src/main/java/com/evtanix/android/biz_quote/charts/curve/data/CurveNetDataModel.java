/*
 * Holds one chart curve's series as a map from integer key to double array inside cihd, together
 * with a cdum unit model and a page size, and merges newly fetched pages into that map. Key 1
 * serves as the ordering series: getTotalCount measures its length, and the merge methods compare
 * its values to find where incoming data meets the current head or tail. addValues prepends a
 * whole page, while appendValues and appendFirstPageValues locate overlap and then rewrite each
 * shared key through the synchronized head and tail helpers, or take the incoming cihd outright.
 * requestNext fills the $ placeholders of a request URL for the next page.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;

import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;

public class CurveNetDataModel implements Serializable {
    /**
     * 链接中需要替换的占位参数
     */
    public static final String CODE = "$code";  //替换股票码
    public static final String COUNT = "$count";//返回数据条数
    public static final String INDEX = "$index";//当前历史记录页
    public static final String TYPE = "$type";  //替换数据类型

    /**
     * Checked by PatchProxy at the start of most methods; when the proxy reports isSupported, the
     * method returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    /**
     * Set through setOnePageSize and carried over by copyInstance; none of the merge methods read
     * it.
     */
    public int pageSize = 0;

    // 基础数据的数据包装类
    public CurveItemHttpData cihd = new CurveItemHttpData();

    /**
     * Replaced by the incoming model's cdum after a merge, but only when that value is non-null,
     * so a merge never clears it.
     */
    public CurveDataUnitModel cdum = null;

    /**
     * Removes the scheme text so an http and an https form of the same address compare equal in
     * requestNext; a null URL gives an empty string.
     */
    private String urlWipeScheme(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7123, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (url == null) {
            return "";
        }
        if (url.contains("https")) {
            return url.replace("https", "");
        } else if (url.contains("http")) {
            return url.replace("http", "");
        }
        return "";
    }


    /**
     * Prepends an older page: for each key, the result is the incoming array followed by this
     * model's array.
     */
    public void addValues(CurveNetDataModel curveNetDataModel) {
        if (PatchProxy.proxy(new Object[]{curveNetDataModel}, this, changeQuickRedirect, false, 7117, new Class[]{CurveNetDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        HashMap<Integer, double[]> inCurveData = curveNetDataModel.getDataValues().getCurveData();
        HashMap<Integer, double[]> myCurveData = cihd.getCurveData();
        HashMap<Integer, double[]> newMap = new HashMap<>();

        // With no current data, the incoming map is taken as it is, and no length checks are made.
        if (myCurveData == null || myCurveData.isEmpty()) {
            this.cihd.setCurveData(inCurveData);
            if (curveNetDataModel.cdum != null) {
                this.cdum = curveNetDataModel.cdum;
            }
            return;
        }

        for (int key : myCurveData.keySet()) {
            // The incoming key-1 length is the reference that every incoming series must match.
            // Example: current key 1 has 3 values and incoming has 2, so each merged array has 5
            // slots, with the incoming values in 0..1 and the current values in 2..4.
            int inSize = ((double[]) inCurveData.get(1)).length;
            int maxSize = ((double[]) myCurveData.get(1)).length + inSize;
            double[] inObj = (double[]) inCurveData.get(key);
            double[] inmObj = (double[]) myCurveData.get(key);
            // Any key whose incoming array is missing or has a different length ends the method
            // before setCurveData, so the current map and cdum stay as they were. Keys present
            // only in the incoming map are not carried into newMap.
            if (inObj != null && inObj.length == inSize) {
                double[] out = new double[maxSize];

                System.arraycopy(inObj, 0, out, 0, inSize);
                System.arraycopy(inmObj, 0, out, inSize, inmObj.length);
                newMap.put(key, out);
            }else {
                return;
            }
        }
        this.cihd.setCurveData(newMap);
        if (curveNetDataModel.cdum != null) {
            this.cdum = curveNetDataModel.cdum;
        }
    }

    /**
     * 在数组头部追加obj中下标0到start（不含）的数据
     *
     * @param start 如果start为0，则没有添加数据
     */
    public synchronized boolean appendDataInHead(int key, double[] obj, int start) {
        Object[] objArr = {Integer.valueOf(key), obj, Integer.valueOf(start)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, double[].class, Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 7121, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // start may equal obj.length, which prepends the whole array; start 0 leaves the contents
        // unchanged but still stores a new array.
        if (start < 0 || obj == null || start > obj.length) {
            return false;
        }

        //重复数组
        Object obj1 = getDataValues().getCurveData().get(key);
        if (!(obj1 instanceof double[])) {
            return false;
        }

        double[] obj1_dou = (double[]) obj1;

        int maxSzize = obj1_dou.length + start;
        // Since start is already known to be non-negative here, this test holds whenever the
        // method gets this far.
        if (maxSzize >= obj1_dou.length) {
            double[] out = new double[maxSzize];
            // The current values are shifted right by start before obj's first start values fill
            // the front. Example: current [10,11,12], obj [8,9,10], start 2 gives [8,9,10,11,12].
            System.arraycopy(obj1, 0, out, start, obj1_dou.length);

            System.arraycopy(obj, 0, out, 0, start);

            getDataValues().getCurveData().put(key, out);

        }
        return true;
    }

    /**
     * 在数组尾部追加obj中下标start开始的数据，第一个追加的数据覆盖原数组最后一个元素
     */
    public synchronized boolean appendDataInTail(int key, double[] obj, int start) {
        Object[] objArr = {Integer.valueOf(key), obj, Integer.valueOf(start)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, double[].class, Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 7120, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (start < 0 || obj == null) {
            return false;
        }
        Object obj1 = getDataValues().getCurveData().get(key);
        if (!(obj1 instanceof double[])) {
            return false;
        }

        double[] obj1_dou = (double[]) obj1;
        // The size is one less than the sum because obj[start] overwrites the current last
        // element. Example: current [10,11,12], obj [12,13,14], start 0 gives length 3-0-1+3=5 and
        // the result [10,11,12,13,14].
        double[] out = new double[obj.length - start - 1 + obj1_dou.length];
        System.arraycopy(obj1, 0, out, 0, obj1_dou.length);
        System.arraycopy(obj, start, out, obj1_dou.length - 1, obj.length - start);

        getDataValues().getCurveData().put(key, out);

        return true;
    }

    /**
     * 在数组尾部追加obj中下标start开始的数据，不覆盖原数组的元素
     */
    private synchronized boolean appendDataAfterTail(int key, double[] obj, int start) {
        Object obj1 = getDataValues().getCurveData().get(key);
        if (start < 0 || obj == null || start > obj.length || !(obj1 instanceof double[])) {
            return false;
        }
        double[] obj1_dou = (double[]) obj1;
        // Unlike appendDataInTail, nothing is overwritten. Example: current [10,11,12], obj
        // [11,13,14], start 1 gives length 3+3-1=5 and the result [10,11,12,13,14].
        double[] out = new double[obj1_dou.length + obj.length - start];
        System.arraycopy(obj1_dou, 0, out, 0, obj1_dou.length);
        System.arraycopy(obj, start, out, obj1_dou.length, obj.length - start);
        getDataValues().getCurveData().put(key, out);
        return true;
    }

    /**
     * 先判断是否有交集 在修改
     */
    public void appendFirstPageValues(CurveNetDataModel inNdm) {
        if (PatchProxy.proxy(new Object[]{inNdm}, this, changeQuickRedirect, false, 7118, new Class[]{CurveNetDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (inNdm == null) {
            return;
        }

        // Data of five points or fewer is swapped for the incoming cihd outright rather than
        // merged, and cdum follows if it is non-null.
        int myTotalCount = getTotalCount();

        if (myTotalCount <= 5) {
            this.cihd = inNdm.cihd;
            if (inNdm.cdum != null) {
                this.cdum = inNdm.cdum;
            }
            return;
        }

        Object in_date_inobj = inNdm.getDataValues().getCurveData().get(1);
        Object cur_date_inobj = getDataValues().getCurveData().get(1);

        // Without a key-1 array on both sides no overlap can be found, so only cdum is taken and
        // the series stay as they are.
        if (!(in_date_inobj instanceof double[]) || !(cur_date_inobj instanceof double[])) {
            if (inNdm.cdum != null) {
                this.cdum = inNdm.cdum;
            }
            return;
        }

        double[] in_date_indou = (double[]) in_date_inobj;
        double[] cur_date_indou = (double[]) cur_date_inobj;

        int headStart = -1;
        int tailStart = -1;

        //取日期的第一个时间 作为是否是同一文件的索引
        double rq_fst_float = cur_date_indou[0];
        double rq_last_float = cur_date_indou[cur_date_indou.length - 1];
        boolean tailBetween = false;

        // Within one index, the head tests run first and continue, so a single incoming value sets
        // at most one of headStart and tailStart. A later match overwrites an earlier one.
        for (int i = 0; i < in_date_indou.length; i++) {
            if (in_date_indou[i] == rq_fst_float) {
                headStart = i;
                continue;
            }

            // A current date that falls between two incoming dates still counts as overlap at the
            // later index, so the earlier incoming point is kept.
            if (i + 1 < in_date_indou.length && in_date_indou[i] < rq_fst_float && rq_fst_float < in_date_indou[i + 1]) {
                headStart = i + 1;
                continue;
            }

            if (in_date_indou[i] == rq_last_float) {
                tailStart = i;
                continue;
            }

            // Example: current last value 12 with incoming [11,13,14]: at i=0, 11<12<13, so
            // tailStart becomes 1 and tailBetween is set. The merge then appends from 13 without
            // overwriting 12.
            if (i + 1 < in_date_indou.length && in_date_indou[i] < rq_last_float && rq_last_float < in_date_indou[i + 1]) {
                tailStart = i + 1;
                tailBetween = true;
            }

        }//for 结束

        // 无交集：当前数据早于新数据时直接替换
        if (headStart == -1 && tailStart == -1) {
            // Example: current [10,11,12] with incoming [20,21] finds no overlap, and since 12<20
            // the incoming cihd replaces the current one. Incoming [1,2] leaves the current data
            // alone. In both cases cdum is not updated.
            if (in_date_indou.length > 0 && rq_last_float < in_date_indou[0]) {
                this.cihd = inNdm.cihd;
            }
            return;
        }

        // 包含当前数据直接丢弃
        if (headStart >= 0 && tailStart >= 0) {
            // Both ends were found inside the incoming series, so it covers the current range and
            // replaces it. cdum is not taken on this path.
            this.cihd = inNdm.cihd;
            return;
        }

        int cutHeadSize = 0;
        if (headStart >= 0) {// 大于开始日期，切换头部
            cutHeadSize = headStart;
        }

        int cutTailSize = cutHeadSize;
        if (tailStart >= 0) {// 小于截止日期，切换尾部
            cutTailSize = in_date_indou.length - tailStart - 1;
        }

        // cutHeadSize, cutTailSize and newSize feed only the log lines below; the actual sizes
        // come from the append helpers.
        int newSize = cur_date_indou.length + cutTailSize;
        for (Integer hpKey : getDataValues().getCurveData().keySet()) {
            Log.verbose("Curve_Data", "Curve_Data_mergeFile:key=" + hpKey);
            Object obj = inNdm.getDataValues().getCurveData().get(hpKey);
            Log.verbose("Curve_Data", "Curve_Data_mergeFile:key=" + hpKey + ",newSize=" + newSize + ",sobj=" + obj);
            // A tail overlap takes precedence over a head overlap. Keys that the incoming model
            // lacks, or holds as a non-array, are only logged and keep their current values.
            if (tailStart >= 0 && obj instanceof double[]) {
                if (tailBetween) {
                    appendDataAfterTail(hpKey, (double[]) obj, tailStart);
                } else {
                    appendDataInTail(hpKey, (double[]) obj, tailStart);
                }
                continue;
            }

            if (headStart >= 0 && obj instanceof double[]) {
                appendDataInHead(hpKey, (double[]) obj, headStart);
                continue;
            }

            Log.debug("Curve_Data", "Curve_Data_mergeFile:key=" + hpKey + ",newSize=" + newSize + ",sobj=" + obj);
        }

        if (inNdm.cdum != null) {
            this.cdum = inNdm.cdum;
        }
    }

    /**
     * 先判断是否有交集 在修改
     */
    public void appendValues(CurveNetDataModel inNdm) {
        if (PatchProxy.proxy(new Object[]{inNdm}, this, changeQuickRedirect, false, 7119, new Class[]{CurveNetDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (inNdm == null) {
            return;
        }

        int myTotalCount = getTotalCount();

        // Unlike appendFirstPageValues, only a fully empty model is replaced outright; any
        // existing point forces a merge.
        if (myTotalCount == 0) {
            this.cihd = inNdm.cihd;
            if (inNdm.cdum != null) {
                this.cdum = inNdm.cdum;
            }
            return;
        }

        Object in_date_inobj = inNdm.getDataValues().getCurveData().get(1);
        Object cur_date_inobj = getDataValues().getCurveData().get(1);

        if (!(in_date_inobj instanceof double[]) || !(cur_date_inobj instanceof double[])) {
            if (inNdm.cdum != null) {
                this.cdum = inNdm.cdum;
            }
            return;
        }

        double[] in_date_indou = (double[]) in_date_inobj;
        double[] cur_date_indou = (double[]) cur_date_inobj;

        int headStart = -1;
        int tailStart = -1;

        //取日期的第一个时间 作为是否是同一文件的索引
        double rq_fst_float = cur_date_indou[0];
        double rq_last_float = cur_date_indou[cur_date_indou.length - 1];

        // Only exact matches of the current first and last values count here. There is no
        // between-values case, so every tail merge overwrites the current last element.
        for (int i = 0; i < in_date_indou.length; i++) {
            if (in_date_indou[i] == rq_fst_float) {
                headStart = i;
                continue;
            }

            if (in_date_indou[i] == rq_last_float) {
                tailStart = i;
                continue;
            }
        }//for 结束

        // 无交集：当前数据早于新数据时直接替换
        if (headStart == -1 && tailStart == -1) {
            if (in_date_indou.length > 0 && rq_last_float < in_date_indou[0]) {
                this.cihd = inNdm.cihd;
            }
            return;
        }

        // 包含当前数据直接丢弃
        if (headStart >= 0 && tailStart >= 0) {
            this.cihd = inNdm.cihd;
            return;
        }

        int cutHeadSize = 0;
        if (headStart >= 0) {// 大于开始日期，切换头部
            cutHeadSize = headStart;
        }

        int cutTailSize = cutHeadSize;
        if (tailStart >= 0) {// 小于截止日期，切换尾部
            cutTailSize = in_date_indou.length - tailStart - 1;
        }

        int newSize = cur_date_indou.length + cutTailSize;
        for (Integer hpKey : getDataValues().getCurveData().keySet()) {
            Log.verbose("Curve_Data", "Curve_Data_mergeFile:key=" + hpKey);
            Object obj = inNdm.getDataValues().getCurveData().get(hpKey);
            Log.verbose("Curve_Data", "Curve_Data_mergeFile:key=" + hpKey + ",newSize=" + newSize + ",sobj=" + obj);
            if (tailStart >= 0 && obj instanceof double[]) {
                // Example: current [10,11,12] with incoming [12,13,14] gives tailStart 0, and
                // appendDataInTail yields [10,11,12,13,14]. With incoming [8,9,10], headStart is 2
                // and appendDataInHead prepends [8,9].
                appendDataInTail(hpKey, (double[]) obj, tailStart);
                continue;
            }

            if (headStart >= 0 && obj instanceof double[]) {
                appendDataInHead(hpKey, (double[]) obj, headStart);
                continue;
            }

            Log.debug("Curve_Data", "Curve_Data_mergeFile:key=" + hpKey + ",newSize=" + newSize + ",sobj=" + obj);

        }

        if (inNdm.cdum != null) {
            this.cdum = inNdm.cdum;
        }
    }

    /**
     * The new model gets the result of cihd.copyWithCurveData(), the same cdum reference, and the
     * page size; a null cihd stays null in the new model.
     */
    public CurveNetDataModel copyInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7125, new Class[0], CurveNetDataModel.class);
        if (proxy.isSupported) {
            return (CurveNetDataModel) proxy.result;
        }
        CurveNetDataModel newInstance = new CurveNetDataModel();
        newInstance.setDataValues(this.cihd != null ? this.cihd.copyWithCurveData() : null);
        newInstance.setCdum(this.cdum);
        newInstance.setOnePageSize(this.pageSize);
        return newInstance;
    }

    public CurveDataUnitModel getCdum() {
        return this.cdum;
    }

    public CurveItemHttpData getDataValues() {
        return this.cihd;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * The count is the length of the key-1 array, or 0 when the map or that key is missing.
     */
    public int getTotalCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7124, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.cihd.getCurveData() == null || this.cihd.getCurveData().get(1) == null) {
            return 0;
        }
        return ((double[]) this.cihd.getCurveData().get(1)).length;
    }

    /**
     * Returns the URL with its placeholders replaced; an empty or null URL is returned without
     * substitution.
     */
    public String requestNext(String url, int type, String assetId, int page) {
        Object[] objArr = {url, Integer.valueOf(type), assetId, Integer.valueOf(page)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {String.class, Integer.TYPE, String.class, Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 7122, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        UnifyUrlManager manager = UnifyUrlManager.getInstance();
        // Both flags compare against the scheme-stripped forms, so a match does not depend on http
        // versus https.
        boolean isxZlldUrl = urlWipeScheme(manager.getUrl(R.string.new_zlld)).equals(urlWipeScheme(url));
        boolean isxJcmmUrl = urlWipeScheme(manager.getUrl(R.string.new_jcmm)).equals(urlWipeScheme(url));
        String strKlineType = "1"; //默认类型
        // Type 5 swaps either matched URL for its old_ counterpart and keeps type "1". Type 6 sets
        // "week" for one, and for the other swaps the URL and sets "2". Types 3, 4 and 10 set
        // "30", "60" and "120" whatever the URL, and any other type keeps "1".
        if (type == 5) {
            if (isxZlldUrl) {
                url = manager.getUrl(R.string.old_zlld);
            } else if (isxJcmmUrl) {
                url = manager.getUrl(R.string.old_jcmm);
            }
        } else if (type == 6) {
            if (isxZlldUrl) {
                strKlineType = "week";
            } else if (isxJcmmUrl) {
                url = manager.getUrl(R.string.old_jcmm);
                strKlineType = "2";
            }
        } else if (type == 3) {
            strKlineType = "30";
        } else if (type == 4) {
            strKlineType = "60";
        } else if (type == 10) {
            strKlineType = "120";
        }

        // 替换参数
        if (!TextUtils.isEmpty(url)) {
            url = url.replace(CODE, assetId);
            url = url.replace(TYPE, strKlineType);
            url = url.replace(COUNT, String.valueOf(CurveDataProvider.getScreenKlineCount()));
            url = url.replace(INDEX, String.valueOf(page));
        }

        return url;
    }

    public void setCdum(CurveDataUnitModel cdum) {
        this.cdum = cdum;
    }

    public void setDataValues(CurveItemHttpData obj) {
        this.cihd = obj;
    }

    public void setOnePageSize(int myPageSize) {
        this.pageSize = myPageSize;
    }
}

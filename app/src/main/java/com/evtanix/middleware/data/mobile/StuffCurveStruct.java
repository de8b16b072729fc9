/*
 * Stores curve series as double arrays keyed by integer ids in dataTable, with side values in
 * extDataTable and ids in typeTable, and merges newly received arrays into stored ones at the
 * head, at the tail or at a matched index. Each merge method reads the current array through
 * getData, builds a larger array with System.arraycopy, puts it back into dataTable and usually
 * sets totalPoint to the new length. checkData then drops every series whose length differs from
 * totalPoint and sets hasErrorData accordingly. The merge, insert and table-merge methods are
 * synchronized on the instance. Scalar fields and the two byte arrays travel through a Parcel in
 * one fixed order.
 */
package com.evtanix.middleware.data.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class StuffCurveStruct extends StuffBaseStruct
  implements Serializable, Parcelable, Cloneable
{
  /**
   * Passed to each PatchProxy.proxy call below; whenever the returned result has isSupported set,
   * a method returns that result and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = -6886921277076221361L;
  /**
   * Rebuilds an instance through the Parcel constructor, so the read order there must stay in step
   * with writeToParcel.
   */
  public static final Parcelable.Creator<StuffCurveStruct> CREATOR = new Parcelable.Creator<StuffCurveStruct>()
  {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public StuffCurveStruct createFromParcel(Parcel in)
    {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 105667, new Class[]{Parcel.class}, StuffCurveStruct.class);
      if (result.isSupported) {
        return (StuffCurveStruct) result.result;
      }
      return new StuffCurveStruct(in);
    }

    @Override
    public StuffCurveStruct[] newArray(int size)
    {
      return new StuffCurveStruct[size];
    }
  };
  /**
   * Series arrays keyed by data id; getData returns null for an id whose value is missing or is
   * not a double[].
   */
  public Hashtable<Integer, double[]> dataTable = null;
  public Hashtable<Integer, double[]> dataTableCopy = null;
  /**
   * Side values of any type keyed by id; getFDFenshi* and optExtDouble read ids 32784 and 32785
   * from here.
   */
  public Hashtable<Integer, Object> extDataTable = null;
  protected int firstIndex = 0;
  protected byte[] cacheBuffer = null;
  protected boolean cacheable;
  private boolean hasCQ = false;
  private int drawFirstIndex = 0;

  public byte[] srcData;
  private int mSrcChuQuanState;
  private boolean shouldClearCache = false;
  private boolean isAttachCurve = false;
  private boolean hasErrorData = false;
  private boolean isChuQuanState = true;
  private boolean isLocalCache;
  private boolean isLoadFromCache = false;
  /**
   * Ids known to this struct; containsData checks this table, not dataTable, and only the boolean
   * constructors create it.
   */
  protected Hashtable<Integer, Integer> typeTable = null;
  /**
   * Length the merge methods set from the last array they store; getInvalidateKes compares every
   * series against it.
   */
  protected int totalPoint = 0;

  /**
   * Leaves typeTable null, so containsData returns false until setTypeTable is called.
   */
  public StuffCurveStruct() {
  }

  public StuffCurveStruct(boolean cacheable) {
    this.cacheable = cacheable;
    this.typeTable = new Hashtable<>();
  }

  public StuffCurveStruct(boolean cacheable, byte[] bytes) {
    this.cacheable = cacheable;
    this.typeTable = new Hashtable<>();
    this.srcData = bytes;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, each boolean as one byte. The
   * three tables are not carried, so they stay null and typeTable is not created here.
   */
  public StuffCurveStruct(Parcel in) {
    this.firstIndex = in.readInt();
    this.totalPoint = in.readInt();
    this.cacheable = (in.readByte() != 0);
    this.cacheBuffer = in.createByteArray();
    this.hasCQ = (in.readByte() != 0);
    this.isLocalCache = (in.readByte() != 0);
    this.isAttachCurve = (in.readByte() != 0);
    this.drawFirstIndex = in.readInt();
    this.srcData = in.createByteArray();
    this.shouldClearCache = (in.readByte() != 0);
    this.hasErrorData = (in.readByte() != 0);
    this.isChuQuanState = (in.readByte() != 0);
  }

  /**
   * Writes one block per non-null array as "dataCount=N,key=[...]" followed by a blank line; does
   * nothing when the builder is null or the table is null or empty.
   */
  private void appendInfo(StringBuilder builder, Hashtable<Integer, double[]> source) {
    if (PatchProxy.proxy(new Object[]{builder, source}, this, changeQuickRedirect, false, 105666, new Class[]{StringBuilder.class, Hashtable.class}, Void.TYPE).isSupported) {
      return;
    }
    if ((source != null) && (source.size() > 0) && (builder != null)) {
      for (Integer key : source.keySet()) {
        double[] values = source.get(key);
        if (values == null) {
          continue;
        }
        builder.append("dataCount=");
        builder.append(values.length);
        builder.append(",");
        builder.append(key);
        builder.append("=");
        builder.append(Arrays.toString(values));
        builder.append("\n\n");
      }
    }
  }

  /**
   * An empty list clears hasErrorData, and removing any key sets it; when dataTable is null the
   * flag keeps its old value.
   */
  private void deleteKeyDataTable(List<Integer> deleteKeys) {
    if ((PatchProxy.proxy(new Object[]{deleteKeys}, this, changeQuickRedirect, false, 105659, new Class[]{List.class}, Void.TYPE).isSupported) || (this.dataTable == null)) {
      return;
    }
    if (deleteKeys.size() == 0) {
      this.hasErrorData = false;
    }
    for (Integer key : deleteKeys) {
      this.dataTable.remove(key);
      this.hasErrorData = true;
    }
  }

  /**
   * Collects ids whose array length differs from totalPoint. For example, with totalPoint 100,
   * arrays of 100 and 98 points yield only the id of the 98-point array. Null arrays are skipped.
   */
  private List<Integer> getInvalidateKes() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105658, new Class[0], List.class);
    if (result.isSupported) {
      return (List) result.result;
    }
    ArrayList<Integer> invalidKeys = new ArrayList<>();
    if (this.dataTable == null) {
      return invalidKeys;
    }
    for (Integer key : this.dataTable.keySet()) {
      double[] values = getData(key);
      if ((values == null) || (values.length == this.totalPoint)) {
        continue;
      }
      invalidKeys.add(key);
    }
    return invalidKeys;
  }

  public synchronized boolean appendData(int dataId, double[] value, int index, int length)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), value, new Integer(index), new Integer(length)}, this, changeQuickRedirect, false, 105644, new Class[]{Integer.TYPE, double[].class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    // Returns false only when both index is negative and length is not positive.
    if ((index < 0) && (length <= 0))
      return false;
    double[] data = getData(dataId);
    if ((data instanceof double[]))
    {
      // The write may start at the end of the stored array but not past it.
      if (index > data.length)
        return false;
      // Growing case: with 5 stored points, index 3 and length 4, newLength is 7; points 0 to 2
      // are kept and slots 3 to 6 take value[0..3].
      int newLength = index + length;
      if (newLength > data.length)
      {
        double[] merged = new double[newLength];
        System.arraycopy(data, 0, merged, 0, index);
        for (int k = 0; k < length; k++)
        {
          // Slots with no matching entry in value, including every slot when value is null,
          // receive -2147483648.0.
          if ((value != null) && (k < value.length))
            merged[index] = value[k];
          else
            merged[index] = -2147483648.0D;
          index++;
        }
        this.dataTable.put(dataId, merged);
        data = merged;
      }
      else
      {
        // In-place case: writes min(value.length, length) points starting at index without
        // resizing; a null value returns false here.
        if (value == null)
          return false;
        int count = Math.min(value.length, length);
        for (int k = 0; k < count; k++)
        {
          data[index] = value[k];
          index++;
        }
      }
      // totalPoint follows the array that now holds the series, whether it was resized or not.
      this.totalPoint = data.length;
      return true;
    }
    return false;
  }

  /**
   * Prepends value to the stored series. For example, [a,b] before [c,d,e] gives [a,b,c,d,e] and
   * totalPoint 5. Returns false for a null or empty value or when no array is stored.
   */
  public synchronized boolean appendKlineDataInHead(int dataId, double[] value)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), value}, this, changeQuickRedirect, false, 105645, new Class[]{Integer.TYPE, double[].class}, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    if ((value == null) || (value.length == 0))
      return false;
    double[] data = getData(dataId);
    if ((data instanceof double[]))
    {
      int newLength = value.length + data.length;
      double[] merged = new double[newLength];
      System.arraycopy(value, 0, merged, 0, value.length);
      System.arraycopy(data, 0, merged, value.length, data.length);
      this.dataTable.put(dataId, merged);
      this.totalPoint = newLength;
      return true;
    }
    return false;
  }

  public synchronized boolean appendKlineDataInHead(int dataId, double[] value, int firstIndex)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), value, new Integer(firstIndex)}, this, changeQuickRedirect, false, 105652, new Class[]{Integer.TYPE, double[].class, Integer.TYPE}, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    // firstIndex must lie between 0 and value.length inclusive.
    if ((firstIndex >= 0) && (value != null) && (firstIndex <= value.length))
    {
      double[] data = getData(dataId);
      if ((data instanceof double[]))
      {
        // Stored points shift right by firstIndex and value is laid over the front. For example, 4
        // stored points with firstIndex 2 give 6 slots, stored data in 2 to 5 and value written
        // from slot 0.
        int newLength = data.length + firstIndex;
        Log.debugLocal("CurveCtrl-K-merger", "mergeFile appendKlineDataInHead thread id = " + Thread.currentThread().getId()
            + "\n \u5408\u5e76\u540e\u65b0\u6570\u7ec4\u957f\u5ea6 = " + newLength
            + "\n \u672c\u5730\u6570\u636e\u957f\u5ea6 = " + data.length, true);
        // The first test always holds since firstIndex is not negative; the merge runs only when
        // value fits in the new length. For example, 7 values with firstIndex 2 and 4 stored
        // points give length 6, which is too short.
        if ((newLength >= data.length) && (newLength >= value.length))
        {
          Log.debugLocal("CurveCtrl-K-merger", "mergeFile appendKlineDataInHead thread id = " + Thread.currentThread().getId()
              + "\n \u8ffd\u52a0", true);
          double[] merged = new double[newLength];
          System.arraycopy(data, 0, merged, firstIndex, data.length);
          for (int k = 0; k < value.length; k++)
          {
            // 2147483647 marks a point that must not overwrite the existing value
            if (value[k] != 2147483647.0D)
              merged[k] = value[k];
          }
          this.dataTable.put(dataId, merged);
          data = merged;
        }
        else
        {
          Log.debugLocal("CurveCtrl-K-merger", "mergeFile appendKlineDataInHead thread id = " + Thread.currentThread().getId()
              + "\n \u4e0d\u8ffd\u52a0\uff0c\u51fa\u9519\u4e86", true);
        }
        // Reached on both branches, so the method returns true even when the array was left
        // unchanged.
        this.totalPoint = data.length;
        Log.debugLocal("CurveCtrl-K-merger", "mergeFile appendKlineDataInHead thread id = " + Thread.currentThread().getId()
            + "\n \u603b\u70b9\u6570 = " + this.totalPoint, true);
        return true;
      }
      Log.debugLocal("CurveCtrl-K-merger", "mergeFile appendKlineDataInHead thread id = " + Thread.currentThread().getId()
          + "\n \u4e0d\u5b58\u5728\u6570\u636e dataId = " + dataId, true);
      return false;
    }
    Log.debugLocal("CurveCtrl-K-merger", "mergeFile appendKlineDataInHead thread id = " + Thread.currentThread().getId() + "\n error = ", true);
    return false;
  }

  public synchronized boolean appendKlineDataInTail(int dataId, double[] value, int firstIndex)
  {
    Object[] args = new Object[3];
    args[0] = new Integer(dataId);
    args[1] = value;
    args[2] = new Integer(firstIndex);
    PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 105649, new Class[] { Integer.TYPE, double[].class, Integer.TYPE }, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    // A null value or a negative firstIndex returns false before the lookup.
    if ((firstIndex < 0) || (value == null))
      return false;
    double[] data = getData(dataId);
    if ((data instanceof double[]))
    {
      // The new points may start at the stored end but not past it.
      if (firstIndex > data.length)
        return false;
      // Example: 5 stored points, firstIndex 3 and 4 new values give 7 slots; stored points fill 0
      // to 4, and value overwrites 3 to 6.
      int newLength = value.length + firstIndex;
      if (newLength >= data.length)
      {
        double[] merged = new double[newLength];
        // All stored points are copied first, so where a value is skipped as a marker, the stored
        // point at that slot is kept.
        System.arraycopy(data, 0, merged, 0, data.length);
        for (int k = 0; k < value.length; k++)
        {
          if (k >= value.length)
            continue;
          // 2147483647 marks a point that must not be copied
          if (value[k] != 2147483647.0D)
          {
            int target = firstIndex + k;
            if (newLength > target)
              merged[target] = value[k];
          }
        }
        this.dataTable.put(dataId, merged);
        data = merged;
      }
      // When newLength is shorter than the stored array, nothing is written but the method still
      // returns true.
      this.totalPoint = data.length;
      return true;
    }
    return false;
  }

  /**
   * Merges when entry lastMatchIndexInNew of receivedFile matches the stored last point, so the
   * first lastMatchIndexInNew+1 received points overlap the stored tail. totalPoint is not updated
   * here.
   */
  public synchronized boolean appendKlineDataInTailByLastIndex(int dataId, double[] receivedFile, int lastMatchIndexInNew)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), receivedFile, new Integer(lastMatchIndexInNew)}, this, changeQuickRedirect, false, 105648, new Class[]{Integer.TYPE, double[].class, Integer.TYPE}, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    if ((lastMatchIndexInNew < 0) || (receivedFile == null))
      return false;
    double[] data = getData(dataId);
    if ((data instanceof double[]))
    {
      // Example: 10 stored points, 5 received and a match index of 1 give 5 - 2 + 10 = 13 slots.
      int newLength = receivedFile.length - (lastMatchIndexInNew + 1) + data.length;
      double[] merged = new double[newLength];

      System.arraycopy(data, 0, merged, 0, data.length);

      if (newLength - receivedFile.length >= 0)
      {
        // Continuing the example, receivedFile goes to slots 8 to 12, replacing the stored points
        // 8 and 9 that it overlaps.
        System.arraycopy(receivedFile, 0, merged, newLength - receivedFile.length, receivedFile.length);
      }
      else
      {
        // Taken when fewer points are stored than overlap. For example, 1 stored point, 5 received
        // and a match index of 2 give 3 slots, filled from received[2..4] starting at slot 0.
        System.arraycopy(receivedFile, lastMatchIndexInNew, merged, data.length - 1, receivedFile.length - lastMatchIndexInNew);
      }

      this.dataTable.put(dataId, merged);
      return true;
    }
    return false;
  }

  /**
   * Copies receivedFile into the stored series starting at lastMatchIndexInNew, keeping stored
   * points before it; totalPoint is not updated.
   */
  public synchronized boolean appendKlineRealdataInTail(int dataId, double[] receivedFile, int lastMatchIndexInNew)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), receivedFile, new Integer(lastMatchIndexInNew)}, this, changeQuickRedirect, false, 105651, new Class[]{Integer.TYPE, double[].class, Integer.TYPE}, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    if ((lastMatchIndexInNew < 0) || (receivedFile == null))
      return false;
    double[] data = getData(dataId);
    if ((data instanceof double[]))
    {
      int oldLength = data.length;
      int receivedLength = receivedFile.length;
      // The received block may start at the stored end but not past it.
      if (lastMatchIndexInNew > oldLength) {
        return false;
      }
      // The oldLength terms cancel, leaving lastMatchIndexInNew + receivedLength. For example, a
      // match index of 8 with 4 received gives 12 slots.
      int newLength = lastMatchIndexInNew + receivedLength - oldLength + oldLength;
      // Refuses merges that would shorten the series, such as 2 received at index 5 over 10 stored
      // points.
      if (newLength < oldLength) {
        return false;
      }

      double[] merged = new double[newLength];
      System.arraycopy(data, 0, merged, 0, oldLength);

      System.arraycopy(receivedFile, 0, merged, lastMatchIndexInNew, receivedLength);

      this.dataTable.put(dataId, merged);
      return true;
    }
    return false;
  }

  /**
   * Lists non-null side values as "key=value " on one line, then dumps dataTable under "Source"
   * and dataTableCopy under "Copy". The order follows Hashtable iteration.
   */
  public String buildStringInfo()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105665, new Class[0], String.class);
    if (result.isSupported)
      return (String) result.result;
    StringBuilder builder = new StringBuilder();
    if ((this.extDataTable != null) && (this.extDataTable.size() > 0))
    {
      for (Integer key : this.extDataTable.keySet())
      {
        Object extValue = this.extDataTable.get(key);
        if (extValue == null)
          continue;
        builder.append(key);
        builder.append("=");
        builder.append(extValue.toString());
        builder.append(" ");
      }
    }
    builder.append("\n");
    builder.append("Source\n");
    appendInfo(builder, this.dataTable);
    builder.append("Copy\n");
    appendInfo(builder, this.dataTableCopy);
    return builder.toString();
  }

  /**
   * Drops every series whose length differs from totalPoint and returns true only when none were
   * dropped. When dataTable is null, the result depends on the earlier value of hasErrorData.
   */
  public boolean checkData()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105657, new Class[0], Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    List<Integer> invalidKeys = getInvalidateKes();
    deleteKeyDataTable(invalidKeys);
    return !isHasErrorData();
  }

  public boolean containsData(int dataId)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(dataId) }, this, changeQuickRedirect, false, 105643, new Class[] { Integer.TYPE }, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (this.typeTable != null)
      return this.typeTable.containsKey(dataId);
    return false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public byte[] getCacheBuffer()
  {
    return this.cacheBuffer;
  }

  /**
   * Returns null rather than throwing when dataTable is null or empty, which lets callers use a
   * null result to mean no stored series.
   */
  public double[] getData(int dataType)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(dataType) }, this, changeQuickRedirect, false, 105641, new Class[] { Integer.TYPE }, double[].class);
    if (result.isSupported) {
      return (double[]) result.result;
    }
    if ((this.dataTable != null) && (this.dataTable.size() > 0))
    {
      Object values = this.dataTable.get(dataType);
      if ((values instanceof double[]))
        return (double[]) values;
    }
    return null;
  }

  public int getDrawFirstIndex()
  {
    return this.drawFirstIndex;
  }

  public Object getExtData(int dataId)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(dataId) }, this, changeQuickRedirect, false, 105642, new Class[] { Integer.TYPE }, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    if ((this.extDataTable != null) && (this.extDataTable.size() > 0))
      return this.extDataTable.get(dataId);
    return null;
  }

  public Hashtable<Integer, Object> getExtDataTable()
  {
    return this.extDataTable;
  }

  /**
   * Example: a side value of 2 under id 32785 gives 3; any other value or none gives 1.
   */
  public int getFDFenshiDays()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105660, new Class[0], Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    Object extData = getExtData(32785);
    if ((extData instanceof Integer)) {
      return ((Integer) extData).intValue() + 1;
    }
    return 1;
  }

  /**
   * Splits the summed point count evenly over the days. For example, 240 points with a side value
   * of 3 give 60 per day. Returns 49 when either input is missing or zero.
   */
  public int getFDFenshiOneDayPoint()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105655, new Class[0], Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    Object extData = getExtData(32785);
    int pointCount = getFDFenshiPointCount();
    if ((extData != null) && ((extData instanceof Integer)) && (pointCount != 0)) {
      return pointCount / (((Integer) extData).intValue() + 1);
    }
    return 49;
  }

  /**
   * Sums the int[] stored under id 32784 and returns 0 when that entry is missing or of another
   * type.
   */
  public int getFDFenshiPointCount()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105656, new Class[0], Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    Object extData = getExtData(32784);
    if ((extData != null) && ((extData instanceof int[])))
    {
      int[] counts = (int[]) extData;
      int sum = 0;
      for (int k = 0; k < counts.length; k++) {
        sum += counts[k];
      }
      return sum;
    }
    return 0;
  }

  public int getFirstIndex()
  {
    return this.firstIndex;
  }

  public int getSrcChuQuanState()
  {
    return this.mSrcChuQuanState;
  }

  public int getTotalPoint()
  {
    return this.totalPoint;
  }

  public Hashtable<Integer, Integer> getTypeTable()
  {
    return this.typeTable;
  }

  /**
   * Prepends value to the stored series or, when none exists, stores the passed array itself;
   * totalPoint becomes the resulting length. dataTable must already be non-null for the put.
   */
  public synchronized boolean insertData(int dataId, double[] value)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), value}, this, changeQuickRedirect, false, 105663, new Class[]{Integer.TYPE, double[].class}, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    if ((value == null) || (value.length == 0))
      return false;
    double[] data = getData(dataId);
    int newLength;
    if (data != null) {
      newLength = value.length + data.length;
      double[] merged = new double[newLength];
      System.arraycopy(value, 0, merged, 0, value.length);
      System.arraycopy(data, 0, merged, value.length, data.length);
      this.dataTable.put(dataId, merged);
      this.totalPoint = newLength;
      return true;
    }
    this.dataTable.put(dataId, value);
    newLength = value.length;
    this.totalPoint = newLength;
    return true;
  }

  public boolean isAttachCurve()
  {
    return this.isAttachCurve;
  }

  public boolean isChuQuanState()
  {
    return this.isChuQuanState;
  }

  public boolean isHasCQ() {
    return this.hasCQ;
  }

  public boolean isHasErrorData()
  {
    return this.hasErrorData;
  }

  public boolean isLoadFromCache()
  {
    return this.isLoadFromCache;
  }

  public boolean isLocalCache()
  {
    return this.isLocalCache;
  }

  public boolean isNullOfDatatable()
  {
    return this.dataTable == null;
  }

  /**
   * Copies only keys this struct lacks, so existing side values win over those in from. This
   * struct's extDataTable must be non-null when from has entries.
   */
  public synchronized void mergeExtDataTable(StuffCurveStruct from)
  {
    if ((PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 105647, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) || (from == null) || (from.getExtDataTable() == null) || (from.getExtDataTable().size() <= 0)) {
      return;
    }
    Hashtable<Integer, Object> sourceTable = from.getExtDataTable();
    for (Map.Entry<Integer, Object> entry : sourceTable.entrySet()) {
      if (this.extDataTable.containsKey(entry.getKey()))
        continue;
      this.extDataTable.put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Same rule as mergeExtDataTable: existing type entries are kept and only missing ids are added.
   */
  public synchronized void mergeTypeTable(StuffCurveStruct from)
  {
    if ((PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 105646, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) || (from == null) || (from.getTypeTable() == null) || (from.getTypeTable().size() <= 0)) {
      return;
    }
    Hashtable<Integer, Integer> sourceTable = from.getTypeTable();
    for (Map.Entry<Integer, Integer> entry : sourceTable.entrySet()) {
      if (this.typeTable.containsKey(entry.getKey()))
        continue;
      this.typeTable.put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Returns -2147483648.0 when the side value is missing or is not a Double.
   */
  public double optExtDouble(int dataId)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect, false, 105664, new Class[]{Integer.TYPE}, Double.TYPE);
    if (result.isSupported) {
      return (Double) result.result;
    }
    Object extData = getExtData(dataId);
    if ((extData instanceof Double)) {
      return ((Double) extData).doubleValue();
    }
    return -2147483648.0D;
  }

  /**
   * Replaces the whole series for a positive id and resets totalPoint to its length, so other
   * series of a different length will fail checkData.
   */
  public synchronized boolean replaceOrAppendData(int dataId, double[] values) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), values}, this, changeQuickRedirect, false, 105654, new Class[]{Integer.TYPE, double[].class}, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    if ((dataId > 0) && (values != null)) {
      this.dataTable.put(dataId, values);
      this.totalPoint = values.length;
      return true;
    }
    return false;
  }

  /**
   * Accepts only positive ids and non-null values; an existing entry is overwritten.
   */
  public synchronized boolean replaceOrAppendExtData(int dataId, Object value) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(dataId), value }, this, changeQuickRedirect, false, 105653, new Class[] { Integer.TYPE, Object.class }, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    if ((dataId > 0) && (value != null)) {
      this.extDataTable.put(dataId, value);
      return true;
    }
    return false;
  }

  public void setAttachCurve(boolean isAttachCurve)
  {
    this.isAttachCurve = isAttachCurve;
  }

  public void setChuQuanState(boolean isChuQuanState)
  {
    this.isChuQuanState = isChuQuanState;
  }

  public void setClearCache(boolean clearCache)
  {
    this.shouldClearCache = clearCache;
  }

  public void setDrawFirstIndex(int drawFirstIndex)
  {
    this.drawFirstIndex = drawFirstIndex;
  }

  public void setExtDataTable(Hashtable<Integer, Object> extDataTable)
  {
    this.extDataTable = extDataTable;
  }

  public void setFirstIndex(int firstIndex)
  {
    this.firstIndex = firstIndex;
  }

  public void setHasCQ(boolean hasCQ)
  {
    this.hasCQ = hasCQ;
  }

  public void setLoadFromCache(boolean loadFromCache)
  {
    this.isLoadFromCache = loadFromCache;
  }

  public void setLocalCache(boolean isLocalCache)
  {
    this.isLocalCache = isLocalCache;
  }

  public void setSrcChuQuanState(int srcChuQuanState)
  {
    this.mSrcChuQuanState = srcChuQuanState;
  }

  public void setTotalPoint(int totalPoint)
  {
    this.totalPoint = totalPoint;
  }

  public void setTypeTable(Hashtable<Integer, Integer> typeTable)
  {
    this.typeTable = typeTable;
  }

  public boolean shouldClearCache()
  {
    return this.shouldClearCache;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Any field added here must be read back at the same position in the Parcel constructor.
    if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 105661, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
      return;
    dest.writeInt(this.firstIndex);
    dest.writeInt(this.totalPoint);
    dest.writeByte((byte)(this.cacheable ? 1 : 0));
    dest.writeByteArray(this.cacheBuffer);
    dest.writeByte((byte)(this.hasCQ ? 1 : 0));
    dest.writeByte((byte)(this.isLocalCache ? 1 : 0));
    dest.writeByte((byte)(this.isAttachCurve ? 1 : 0));
    dest.writeInt(this.drawFirstIndex);
    dest.writeByteArray(this.srcData);
    dest.writeByte((byte)(this.shouldClearCache ? 1 : 0));
    dest.writeByte((byte)(this.hasErrorData ? 1 : 0));
    dest.writeByte((byte)(this.isChuQuanState ? 1 : 0));
  }

  /**
   * Uses the same overlap arithmetic as appendKlineDataInTailByLastIndex, and leaves totalPoint
   * unchanged.
   */
  public synchronized boolean appendKlineDataInTail(int dataId, double[] receivedFile, int lastMatchIndexInNew, int newStockPeriod, String newStockcode)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), receivedFile, new Integer(lastMatchIndexInNew), new Integer(newStockPeriod), newStockcode}, this, changeQuickRedirect, false, 105650, new Class[]{Integer.TYPE, double[].class, Integer.TYPE, Integer.TYPE, String.class}, Boolean.TYPE);
    if (result.isSupported)
      return (Boolean) result.result;
    if ((lastMatchIndexInNew < 0) || (receivedFile == null))
      return false;
    double[] data = getData(dataId);
    if ((data instanceof double[]))
    {
      int newLength = receivedFile.length - (lastMatchIndexInNew + 1) + data.length;
      double[] merged = new double[newLength];
      System.arraycopy(data, 0, merged, 0, data.length);
      if (newLength - receivedFile.length >= 0)
        System.arraycopy(receivedFile, 0, merged, newLength - receivedFile.length, receivedFile.length);
      else
        System.arraycopy(receivedFile, lastMatchIndexInNew, merged, data.length - 1, receivedFile.length - lastMatchIndexInNew);
      this.dataTable.put(dataId, merged);
      return true;
    }
    return false;
  }

  /**
   * Delegates to super.clone(). It prints the stack trace and returns null if
   * CloneNotSupportedException is thrown.
   */
  @Override
  public StuffCurveStruct clone()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105662, new Class[0], StuffCurveStruct.class);
    if (result.isSupported)
      return (StuffCurveStruct) result.result;
    try
    {
      return (StuffCurveStruct) super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public void setCacheBuffer(byte[] cacheBuffer)
  {
    this.cacheBuffer = cacheBuffer;
  }
}

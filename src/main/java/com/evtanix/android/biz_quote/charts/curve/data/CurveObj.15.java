package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.Arrays;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {
  public static final int MODE_NONE = 0;

  public static interface Copy {
    /**
     * 深拷贝
     */
    Object copy();
  }

  /**
   * 基本数据类
   */
  public static class CQBaseStruct implements Cloneable, Copy {
    /**
     * Robust patch hook. Each method first lets a registered patch replace its body, identified by
     * the method's fixed number.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    protected int[] time;
    protected double[] rightsAdjusted;
    protected double[] exRightsValue;
    protected int count;

    public int getCount() {
      return count;
    }

    public double[] getRightsAdjusted() {
      return rightsAdjusted;
    }

    public double[] getExRightsValue() {
      return exRightsValue;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7288, new Class[]{}, Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      CQBaseStruct copy = (CQBaseStruct) super.clone();
      // Arrays are cloned so the copy's lazily cached results and times are independent of this
      // instance. A null array stays null.
      copy.time = time != null ? time.clone() : null;
      copy.rightsAdjusted = rightsAdjusted != null ? rightsAdjusted.clone() : null;
      copy.exRightsValue = exRightsValue != null ? exRightsValue.clone() : null;

      return copy;
    }

    @Override
    public Object copy() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,7289,new Class[0],Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      try {
        return clone();
      } catch (CloneNotSupportedException e) {
        // Falls back to returning this object itself, so callers may receive a shared instance
        // rather than a copy.
        return this;
      }
    }

    public int[] getTime() {
      return time;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setTime(int[] time) {
      this.time = time;
    }

  }


  public static class CQStruct extends CQBaseStruct {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private double[] dividendRate;
    private double[] presentRate;
    private String[] pxxcontent;
    private double[] rationPrice;
    private double[] rationRate;

    @Override
    public double[] getRightsAdjusted() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7292, new Class[]{}, double[].class);
      if (proxyResult.isSupported) {
        return (double[]) proxyResult.result;
      }
      // Computed lazily on first call and cached in rightsAdjusted. Later changes to presentRate,
      // rationRate or count are not reflected until the cache is reset.
      if (this.presentRate == null || this.rationRate == null) {
        return null;
      }
      try {
        if (this.rightsAdjusted == null && this.count > 0) {
          // Both source arrays must hold at least count entries, otherwise null is returned and
          // nothing is cached. Example: presentRate 0.3 and rationRate 0.1 give 1.4.
          if (this.count <= this.presentRate.length && this.rationRate.length >= this.count) {
            this.rightsAdjusted = new double[this.count];
            // 送股股权 + 1 + 配股股权
            for (int i = 0; i < this.count; i++) {
              this.rightsAdjusted[i] = this.presentRate[i] + 1 + this.rationRate[i];
            }
          } else {
            return null;
          }
        }
        return this.rightsAdjusted;
      } catch (Exception e) {
        Log.logException(e);
      }
      // Reached only after an exception. It returns whatever was cached, possibly a partially
      // filled array.
      return this.rightsAdjusted;
    }

    @Override
    public double[] getExRightsValue() {
      // Lazily computed and cached the same way as getRightsAdjusted. Any exception yields null.
      // Example: dividendRate 0.5, rationPrice 8 and rationRate 0.1 give 0.5 - 0.8 = -0.3.
      if (this.dividendRate == null || this.rationPrice == null || this.rationRate == null) {
        return null;
      }
      try {
        if (this.exRightsValue == null && this.count > 0) {
          if (this.count <= this.dividendRate.length && this.count <= this.rationPrice.length && this.count <= this.rationRate.length) {
            this.exRightsValue = new double[this.count];
            // 分红派息股权 - 配股价 * 配股股权
            for (int i = 0; i < this.count; i++) {
              this.exRightsValue[i] = this.dividendRate[i] - (this.rationPrice[i] * this.rationRate[i]);
            }
          } else {
            return null;
          }
        }
        return this.exRightsValue;
      } catch (Exception e) {
        return null;
      }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7291, new Class[]{}, Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      // super.clone() already copies the base arrays, including any cached rightsAdjusted and
      // exRightsValue, so the copy keeps those values.
      CQStruct copy = (CQStruct) super.clone();
      copy.rationPrice = this.rationPrice != null ? this.rationPrice.clone() : null;
      copy.dividendRate = this.dividendRate != null ? this.dividendRate.clone() : null;
      copy.rationRate = this.rationRate != null ? this.rationRate.clone() : null;
      copy.presentRate = this.presentRate != null ? this.presentRate.clone() : null;
      // This clone is shallow per element, but Strings are immutable, so that is sufficient.
      copy.pxxcontent = this.pxxcontent != null ? this.pxxcontent.clone() : null;
      return copy;
    }

    /**
     * 分红派息股权
     */
    public double[] getDividendRate() {
      return dividendRate;
    }

    /**
     * 送股股权
     */
    public double[] getPresentRate() {
      return presentRate;
    }

    public String[] getPxxcontent() {
      return pxxcontent;
    }

    /**
     * 配股价
     */
    public double[] getRationPrice() {
      return rationPrice;
    }

    /**
     * 配股股权
     */
    public double[] getRationRate() {
      return rationRate;
    }

    public void setDividendRate(double[] dividendRate) {
      this.dividendRate = dividendRate;
    }

    public void setPresentRate(double[] presentRate) {
      this.presentRate = presentRate;
    }

    public void setPxxcontent(String[] pxxcontent) {
      this.pxxcontent = pxxcontent;
    }

    public void setRationPrice(double[] rationPrice) {
      this.rationPrice = rationPrice;
    }

    public void setRationRate(double[] rationRate) {
      this.rationRate = rationRate;
    }
  }





  /**
   * One indicator line: its values plus display options. The last joinCount entries of data are
   * appended values beyond the real data.
   */
  public static class EQCurveItemData implements Cloneable, Copy {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * 指标数据内容id
     */
    private int dataId;
    /**
     * 数据数组
     */
    public double[] data;
    public Object extData;
    public Object extDataColor;
    public String[] color;
    public boolean needFormat;
    /**
     * 追加数量
     */
    private int joinCount;

    public boolean symmetricalTag;

    public EQCurveItemData(int id, double[] d) {
      this.dataId = id;
      this.data = d;
    }

    public EQCurveItemData(int id) {
      this.dataId = id;
    }

    public String[] getColor() {
      return color;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7297, new Class[0], Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      EQCurveItemData copyItem = (EQCurveItemData) super.clone();
      if (copyItem != null) {
        // extData is deep-copied only when it implements Copy; otherwise the reference is shared.
        // extDataColor is never copied and is always shared.
        if (this.extData instanceof Copy) {
          copyItem.extData = ((Copy) this.extData).copy();
        } else {
          copyItem.extData = this.extData;
        }

        // Arrays are cloned so edits to the copy's data or color do not affect this item.
        copyItem.data = this.data != null ? this.data.clone() : null;
        copyItem.color = this.color != null ? this.color.clone() : null;
      }
      return copyItem;
    }

    @Override
    public Object copy() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7298, new Class[0], Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      try {
        return clone();
      } catch (Exception e) {
        // On failure the original instance is returned, not a copy.
        return this;
      }
    }

    public double[] getData7() {
      return data;
    }

    public int getDataId() {
      return dataId;
    }

    public Object getExtData() {
      return extData;
    }

    public Object getExtDataColor() {
      return extDataColor;
    }

    public int getJoinCount() {
      return joinCount;
    }

    public double max(int from, int to) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 7294, new Class[]{Integer.TYPE, Integer.TYPE}, Double.TYPE);
      if (proxyResult.isSupported) {
        return ((Double) proxyResult.result).doubleValue();
      }
      if (data == null) {
        // With no data, or no valid value in range, the result is -Integer.MAX_VALUE, not
        // -infinity. Callers compare against this sentinel.
        return -Integer.MAX_VALUE;
      }
      double max = -Integer.MAX_VALUE;
      // Upper bound is clamped to the array, but from is not, so a negative from reaches
      // data[from2] and throws. If joinCount > 0 and the clamped end equals effectiveLength(), the
      // appended tail is scanned too. Example: length 10, joinCount 3, to 7 scans up to index 10,
      // while to 6 stops at 6.
      int to2 = Math.min(to, data.length);
      // 截止位置恰为真实数据末尾时，把追加部分一并计入
      if (getJoinCount() > 0 && to2 == effectiveLength()) {
        to2 = data.length;
      }
      int from2 = from;
      while (from2 < to2) {
        double d = data[from2];
        if (!CurveUtilTool.isInvalidValue(d)) {
          max = Math.max(max, d);
        }
        from2++;
      }
      return max;
    }

    public TagMaxMin maxMin(int from, int to) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 7296, new Class[]{Integer.TYPE, Integer.TYPE}, TagMaxMin.class);
      if (proxyResult.isSupported) {
        return (TagMaxMin) proxyResult.result;
      }
      TagMaxMin tm = new TagMaxMin();
      tm.maxValue = -Integer.MAX_VALUE;
      tm.minValue = Integer.MAX_VALUE;
      if (data == null) {
        return tm;
      }
      int to2 = Math.min(to, data.length);
      // Same tail extension as max: an end exactly at the real data end also covers the joinCount
      // appended entries.
      if (getJoinCount() > 0 && to2 == effectiveLength()) {
        to2 = data.length;
      }
      boolean first = false;
      int from2 = from;
      while (from2 < to2) {
        // Unlike max and min, indices outside the array are skipped here, so a negative from is
        // tolerated.
        if (from2 < data.length && from2 >= 0) {
          double d = data[from2];
          if (!CurveUtilTool.isInvalidValue(d)) {
            tm.maxValue = Math.max(tm.maxValue, d);
            // min is seeded from the first valid value rather than compared against
            // Integer.MAX_VALUE. If no value in range is valid, the result keeps maxValue
            // -Integer.MAX_VALUE and minValue Integer.MAX_VALUE.
            if (!first) {
              first = true;
              tm.minValue = d;
            } else {
              tm.minValue = Math.min(tm.minValue, d);
            }
          }
        }
        from2++;
      }
      return tm;
    }

    public double min(int from, int to) {
      boolean first = false;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 7295, new Class[]{Integer.TYPE, Integer.TYPE}, Double.TYPE);
      if (proxyResult.isSupported) {
        return ((Double) proxyResult.result).doubleValue();
      }
      if (data == null) {
        // With no data, or no valid value in range, the result is Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
      }
      double min = Integer.MAX_VALUE;
      int to2 = Math.min(to, data.length);
      if (getJoinCount() > 0 && to2 == effectiveLength()) {
        to2 = data.length;
      }
      int from2 = from;
      while (from2 < to2) {
        double d = data[from2];
        if (!CurveUtilTool.isInvalidValue(d)) {
          if (!first) {
            first = true;
            min = d;
          } else {
            min = Math.min(min, d);
          }
        }
        from2++;
      }
      return min;
    }

    public boolean getNeedFormat() {
      return needFormat;
    }

    public void setColor(String[] color) {
      this.color = color;
    }

    public void setExtData(Object extData) {
      this.extData = extData;
    }

    public void setJoinCount(int joinCount) {
      this.joinCount = joinCount;
    }

    public void setNeedFormat(boolean needFormat) {
      this.needFormat = needFormat;
    }

    /**
     * 真实数据的长度
     *
     * @return 数据长度-追加数量
     */
    public int effectiveLength() {
      if (data == null) {
        return 0;
      }
      // Can go negative if joinCount exceeds the array length. Example: length 10 with joinCount 3
      // gives 7.
      return data.length - getJoinCount();
    }

    @Override
    public String toString() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7293, new Class[0], String.class);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("EQCurveItemData{");
      sb.append("dataId=").append(this.dataId);
      sb.append(", data=").append(Arrays.toString(this.data));
      sb.append(", extData=").append(this.extData);
      sb.append(", extDataColor=").append(this.extDataColor);
      sb.append(", color=").append(Arrays.toString(this.color));
      sb.append(", needFormat=").append(this.needFormat);
      sb.append(", joinCount=").append(this.joinCount);
      sb.append(", isSymmetricalTag=").append(this.symmetricalTag);
      sb.append('}');
      return sb.toString();
    }
  }
}

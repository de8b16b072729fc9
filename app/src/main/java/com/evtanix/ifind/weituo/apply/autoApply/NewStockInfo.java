/*
 * Holds one new-share subscription entry as display strings plus selected, newly-added and applied
 * flags, and derives display text and an apply cutoff from them. Callers fill it through the
 * setters, and setFxjg is the only setter that rewrites its input. getFormattedSgDate and
 * getSgTopText turn raw strings into display text, with "--" as the fallback. isApplyable uses
 * isSgDateToday and the server clock so that an entry dated today stops being applyable at 15:00.
 * copy returns a separate instance with every field duplicated.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.text.TextUtils;

import java.math.BigDecimal;

import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自动申购股票信息
 */

public class NewStockInfo {
    /**
     * Handed to every PatchProxy.proxy call below; each method's own body runs only when that call
     * reports the method as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored in units of ten thousand shares; getSgTopText multiplies by 10000 to show a share
     * count.
     */
    private String sgTop = "";// 申购上限（万股）
    private String stockName = "";// 股票名称
    private String ssdd = "";
    /**
     * Expected as eight digits: getFormattedSgDate splits it 4-2-2, and isSgDateToday compares it
     * verbatim to the current date string.
     */
    private String sgDate = "";//申购日期
    private String sgCode = "";// 申购代码
    private String fxjg = "";// 发行价格
    private String stockCode = "";//交易代码
    private boolean hasApply = false;// 是否已申购新股
    /**
     * New instances start marked as newly added and selected, and copy carries both flags over.
     */
    private boolean isNewAdd = true; // 是否新增
    private boolean select = true; // 是否选中
    /**
     * Together with MINUTE_ZERO this forms the 15:00 cutoff that isApplyable checks on the
     * subscription day.
     */
    private static final int APPLY_END_HOUR = 15; // 申购截止时间（时）
    private static final int MINUTE_ZERO = 0;

    public String getFxjg() {
        return fxjg;
    }

    public boolean isSelected() {
        return select;
    }

    public String getSgCode() {
        return sgCode;
    }

    public String getSgDate() {
        return sgDate;
    }

    public String getFormattedSgDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87774, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(sgDate) && sgDate.length() == 8 && StringUtils.isNumeric(sgDate)) {
            StringBuilder sb = new StringBuilder();
            sb.append(sgDate.substring(0, 4));
            sb.append("-");
            sb.append(sgDate.substring(4, 6));
            sb.append("-");
            sb.append(sgDate.substring(6, 8));
            return sb.toString();
        } else {
            return "--";
        }
    }

    public String getSgTop() {
        return sgTop;
    }

    public String getSgTopText() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87773, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(sgTop) || !StringUtils.isNumeric(sgTop)) {
            return "--";
        }
        // BigDecimal.valueOf uses the double's decimal string, so the scaling stays exact before
        // intValue drops any fraction. For example, "2" gives 2 × 10000 = 20000 and the text
        // 20000股.
        int top = BigDecimal.valueOf(Double.valueOf(sgTop)).multiply(BigDecimal.valueOf(10000)).intValue();
        return top + "股";
    }

    public String getSsdd() {
        return ssdd;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public boolean hasApply() {
        return hasApply;
    }

    public boolean matchesStock(String stockName, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockName, stockCode}, this, changeQuickRedirect, false, 87776, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both arguments must be non-empty and equal to the stored name and code. TextUtils.equals
        // tolerates a null stored field, which then simply fails to match.
        return !TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode) && TextUtils.equals(stockName, this.stockName) && TextUtils.equals(stockCode, this.stockCode);

    }


    public boolean isNewAdd() {
        return isNewAdd;
    }


    public void setFxjg(String fxjg) {
        if (PatchProxy.proxy(new Object[]{fxjg}, this, changeQuickRedirect, false, 87775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A numeric price whose float value is zero, such as "0", is stored as "--". Other numeric
        // values and any non-numeric input are stored unchanged.
        if (StringUtils.isNumeric(fxjg)) {
            this.fxjg = Float.valueOf(fxjg) == 0 ? "--" : fxjg;
        } else {
            this.fxjg = fxjg;
        }
    }

    public void setHasApply(boolean hasApply) {
        this.hasApply = hasApply;
    }


    public void setSelected(boolean select) {
        this.select = select;
    }

    public void setNewAdd(boolean newAdd) {
        isNewAdd = newAdd;
    }

    public void setSgCode(String sgCode) {
        this.sgCode = sgCode;
    }

    public void setSgDate(String sgDate) {
        this.sgDate = sgDate;
    }

    public void setSgTop(String sgTop) {
        this.sgTop = sgTop;
    }

    public void setSsdd(String ssdd) {
        this.ssdd = ssdd;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public NewStockInfo copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87777, new Class[0], NewStockInfo.class);
        if (result.isSupported) {
            return (NewStockInfo) result.result;
        }
        // Every instance field is copied, so toggling select, hasApply or isNewAdd on the copy
        // leaves this entry untouched.
        NewStockInfo copy = new NewStockInfo();
        copy.sgTop = this.sgTop;
        copy.stockName = this.stockName;
        copy.ssdd = this.ssdd;
        copy.sgDate = this.sgDate;
        copy.sgCode = this.sgCode;
        copy.fxjg = this.fxjg;
        copy.stockCode = this.stockCode;
        copy.hasApply = this.hasApply;
        copy.isNewAdd = this.isNewAdd;
        copy.select = this.select;
        return copy;
    }


    private boolean isSgDateToday() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87778, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A non-numeric date can never equal today, so this returns false early and isApplyable
        // then treats the entry as applyable.
        if (!StringUtils.isNumeric(sgDate)) {
            return false;
        }
        String today = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
        return TextUtils.equals(sgDate, today);
    }

    /**
     * 是否可以申购，仅针对申购日期是今天
     */
    public boolean isApplyable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87779, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only an entry dated today is limited by the clock: it stays applyable while server time
        // is before 15:00. Any other date, past or future, returns true.
        if (isSgDateToday()) {
            return WeituoDateTimeManager.getInstance().isBeforeTime(ServerTimeProvider.Companion.getCurrentTimeMillis(), APPLY_END_HOUR,
                    MINUTE_ZERO);
        }
        return true;
    }

}
